/*
 * Shows a live ticker of equity and derivative trades in two lists that share one split window.
 * Incoming ResponseInfo packets are parsed into ticks, filtered by sequence and pushed into one of
 * two streams. Each stream paces its ticks and delivers them on the main thread, where each tick
 * overwrites the next slot of its adapter's ring buffer and only the touched rows are redrawn.
 * onCreate must build the streams before doResumeFragment subscribes, and onFragmentLeave
 * unsubscribes and tells the server to stop. A one-time layout pass sizes the lists according to
 * the market setting.
 */
package com.brabetix.streaming.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.ResponseInfo;
import com.brabetix.protocol.message.ConnectionHolder;
import com.brabetix.protocol.model.ConnectionMode;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.FlagSet;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.adapter.TickerDvAdapter;
import com.brabetix.streaming.realtime.adapter.TickerEqAdapter;
import com.brabetix.streaming.view.StreamingSubTabFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TickerFragment extends StreamingSubTabFragment implements KeyProvider {
	static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(TickerFragment.class);
	/**
	 * All requests go through this gateway's session. The fragment registers itself as a key
	 * provider here on resume and removes itself on leave.
	 */
	private final Gateway subscriptionManager = GatewayImpl.getInstance();
	@InjectView(R.id.lv_tk_eq)
	ListView tickerEQ;
	@InjectView(R.id.lv_tk_dv)
	ListView tickerDV;
	TickerEqAdapter equityAdapter = null;
	TickerDvAdapter derivativeAdapter = null;
	@InjectView(R.id.fm_ticker)
	View tickerWindow;
	@InjectView(R.id.drag_line_group)
	View separateLine;
	/**
	 * Set on leave and cleared on resume. While it is true, refreshEqRow and refreshDvRow skip all
	 * redraws.
	 */
	boolean paused = false;
	/**
	 * Highest sequence accepted per stream. Packets at or below it are dropped.
	 */
	private long equityTimestamp = 0;
	private long derivativeTimestamp = 0;
	/**
	 * True only for a PUSH connection. It is read per tick to choose a 0 ms or a 166 ms delay.
	 */
	boolean pushMode = false;
	SessionState displaySettings;
	/**
	 * Row height in pixels. It is shared with both adapters and used to snap the split so that
	 * each list shows whole rows.
	 */
	float rowHeight;
	/**
	 * onEventMainThread feeds equity ticks in here with onNext, and onCreate builds
	 * equityObservable from it.
	 */
	private final rx.h.a<RealtimeTick> equitySubject = rx.h.a.a();
	private Observable<RealtimeTick> equityObservable = null;
	private Subscription equitySubscription = null;
	private final rx.h.a<RealtimeTick> derivativeSubject = rx.h.a.a();
	private Observable<RealtimeTick> derivativeObservable = null;
	private Subscription derivativeSubscription = null;

	public static TickerFragment newInstance (int tabIndex, int subtabIndex) {
		TickerFragment tickerFragment = new TickerFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("tabIndex", tabIndex);
		bundle.putInt("subtabIndex", subtabIndex);
		tickerFragment.setArguments(bundle);
		return tickerFragment;
	}

	@Override
	public final String key() {
		return getString(R.string.ticker_display_id);
	}

	@Override
	public final void doResumeFragment() {
		super.doResumeFragment();
		paused = false;
		// Dropping old subscriptions first keeps a repeated resume from adding a second consumer,
		// which would write each tick twice.
		unsubscribeAll();
		// Needs equityObservable from onCreate. An error is only logged and ends the subscription
		// until the next resume.
		equitySubscription = equityObservable.subscribe(
				new Action1 () {
					@Override
					public final void call (Object tick) {
						appendEquityTick((RealtimeTick) tick);
					}
				},
				new Action1 () {
					@Override
					public final void call (Object throwable) {
						log.warn("Ticker error", (Throwable) throwable);
					}
				}
		);
		derivativeSubscription = derivativeObservable.subscribe(
				new Action1 () {
					@Override
					public final void call (Object tick) {
						appendDerivativeTick((RealtimeTick) tick);
					}
				},
				new Action1 () {
					@Override
					public final void call (Object throwable) {
						log.warn("Ticker error", (Throwable) throwable);
					}
				}
		);
		subscriptionManager.addServiceKey(this);
		FlagSet fs;
		// 'A' requests both the E and the D feeds, while 'E' and 'D' request one feed each. Any
		// other value throws.
		switch (displaySettings.systemMarket) {
			case 'A':
				fs = FlagSet.of(new boolean[]{ false, false }, new String[]{ "E", "D" });
				break;
			case 'E':
				fs = FlagSet.of(new boolean[]{ false }, new String[]{ "E" });
				break;
			case 'D':
				fs = FlagSet.of(new boolean[]{ false }, new String[]{ "D" });
				break;
			default:
				throw new IllegalStateException("Invalid DisplayMode: " + displaySettings.systemMarket);
		}
		subscriptionManager.getSession().sendWith(getString(R.string.ticker_display_id), fs);
		// Reads the current connection mode, so pacing is right before any ConnectionHolder event
		// arrives.
		setUpdateMode(subscriptionManager.getSession().getConnection());
	}

	@Override
	public final void onFragmentLeave() {
		super.onFragmentLeave();
		// paused stops redraws. The byte command to the ticker display id is sent before the
		// gateway drops this key.
		paused = true;
		unsubscribeAll();
		subscriptionManager.getSession().sendTo(getString(R.string.ticker_display_id), (byte) 4);
		subscriptionManager.removeServiceKey(this);
	}

	@Override
	public final String getScreenName() {
		return PageName.Android_Realtime_Ticker.toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// concat starts each one-tick inner observable only after the previous one completes, so
		// delays add up. Three ticks that arrive together show at about 166, 332 and 498 ms, still
		// in order. pushMode is read as each tick is mapped.
		equityObservable = Observable.concat(
				equitySubject.map(
						new Func1() {
							final int zeroDelay = 0;
							final int slowDelay = 166;

							@Override
							public final Object call (Object tick) {
								return Observable.just((RealtimeTick) tick).delay(
										pushMode ? 0 : slowDelay, TimeUnit.MILLISECONDS);
							}
						}
				)
		).subscribeOn(Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
		// Paced like the equity stream but independent of it. Both streams deliver on the main
		// thread because the adapters and lists are touched there.
		derivativeObservable = Observable.concat(
				derivativeSubject.map(
						new Func1() {
							final int zeroDelay = 0;
							final int slowDelay = 166;

							@Override
							public final Object call (Object tick) {
								return Observable.just((RealtimeTick) tick).delay(
										pushMode ? 0 : slowDelay, TimeUnit.MILLISECONDS);
							}
						}
				)
		).subscribeOn(Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
		displaySettings = SessionState.getInstance();
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fm_rt_ticker, container, false);
		ButterKnife.inject(this, view);
		rowHeight = getResources().getDimensionPixelSize(R.dimen.ticker_row_height);
		equityAdapter = new TickerEqAdapter(getActivity(), rowHeight);
		derivativeAdapter = new TickerDvAdapter(getActivity(), rowHeight);
		tickerEQ.setAdapter(equityAdapter);
		tickerDV.setAdapter(derivativeAdapter);
		// With both lists disabled, rows change only through the tick path, never through user
		// input.
		tickerEQ.setEnabled(false);
		tickerDV.setEnabled(false);
		// The sizing needs measured heights. The listener removes itself only after a pass made
		// while visible, so hidden passes leave it registered to try again.
		tickerWindow.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public final void onGlobalLayout () {
						if (getUserVisibleHint()) {
							int splitWindowHeight = tickerWindow.getHeight();
							int eqDisplayHeight = tickerEQ.getHeight();
							int separateLineHeight = separateLine.getHeight();
							float delta;
							int emptyPixel;
							switch (displaySettings.systemMarket) {
								case 'A':
									// The leftover pixels become bottom padding on DV. A 410 px
									// window with 40 px rows gives 10 px.
									emptyPixel = (int) (splitWindowHeight % rowHeight);
									// EQ snaps to the nearer row boundary. With 40 px rows, 130 px
									// gives delta 10 and shrinks to 120, and 150 px gives delta 30
									// and grows to 160. DV takes the rest, and the separator is
									// centred on the new boundary.
									delta = eqDisplayHeight % rowHeight;
									if (delta != 0) {
										if (delta > rowHeight / 2)
											delta = (int) (rowHeight - delta);
										else
											delta = (int) -delta;
										tickerEQ.getLayoutParams().height = (int) (eqDisplayHeight + delta);
										tickerDV.getLayoutParams().height = (int) (splitWindowHeight - eqDisplayHeight - delta);
										separateLine.setY(eqDisplayHeight + delta - (separateLineHeight / 2));
									} else {
										separateLine.setY(eqDisplayHeight - (separateLineHeight / 2));
									}
									tickerDV.setPadding(0, 0, 0, emptyPixel);
									tickerWindow.requestLayout();
									int[] position = new int[2];
									tickerWindow.getLocationOnScreen(position);
									// The drag listener receives the window's top on screen and
									// the heights as they are read now, before the requested
									// layout runs.
									separateLine.setOnTouchListener(
											new TickerSplitTouchListener(
													TickerFragment.this,
													position[1],
													tickerWindow.getHeight(),
													separateLine.getHeight()
											)
									);
									break;
								case 'E':
									// 'E' and 'D' give the whole window to one list and hide the
									// other list and the separator, so no drag listener is
									// attached.
									tickerEQ.getLayoutParams().height = splitWindowHeight;
									tickerDV.getLayoutParams().height = 0;
									tickerEQ.setVisibility(View.VISIBLE);
									tickerDV.setVisibility(View.GONE);
									separateLine.setVisibility(View.GONE);
									tickerWindow.requestLayout();
									break;
								case 'D':
									tickerEQ.getLayoutParams().height = 0;
									tickerDV.getLayoutParams().height = splitWindowHeight;
									tickerEQ.setVisibility(View.GONE);
									tickerDV.setVisibility(View.VISIBLE);
									separateLine.setVisibility(View.GONE);
									tickerWindow.requestLayout();
									break;
								default:
									throw new IllegalStateException("Invalid DisplayMode: " + displaySettings.systemMarket);
							}
							tickerWindow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					}
				}
		);
		return view;
	}

	@Override
	public void onDestroyView () {
		super.onDestroyView();
		ButterKnife.reset(this);
		// Zeroing the marks lets the first packet after the view is recreated pass the sequence
		// check.
		equityTimestamp = 0;
		derivativeTimestamp = 0;
	}

	/**
	 * Handles null or already-ended subscriptions, so it can run on every resume and leave. Both
	 * fields end up null.
	 */
	private void unsubscribeAll() {
		if ((equitySubscription != null && (!equitySubscription.isUnsubscribed())))
			equitySubscription.unsubscribe();
		if ((derivativeSubscription != null && (!derivativeSubscription.isUnsubscribed())))
			derivativeSubscription.unsubscribe();
		equitySubscription = null;
		derivativeSubscription = null;
	}

	public void onEventMainThread (ConnectionHolder model) {
		setUpdateMode(model.connection);
	}

	private void setUpdateMode(ConnectionMode mode) {
		// Any mode other than PUSH, including null, turns pacing on.
		pushMode = (mode == ConnectionMode.PUSH);
	}

	// The adapters keep ticks in a ring buffer: advance the write index, wrap past the last slot,
	// store the tick and redraw both the previous and the new row.
	private void appendEquityTick(RealtimeTick tick) {
		// Read before advancing, so the row that loses the selection is redrawn too. With
		// visibleRowCount 5, position 5 wraps to 0, and rows 5 and 0 are refreshed.
		int previousIndex = equityAdapter.selectedPosition;
		TickerEqAdapter adapter = equityAdapter;
		adapter.selectedPosition++;
		if (adapter.selectedPosition > adapter.visibleRowCount) {
			adapter.selectedPosition = 0;
		}
		// rows must already hold visibleRowCount + 1 entries, because set replaces entries and never
		// grows the list.
		adapter.rows.set(adapter.selectedPosition, tick);
		int currentIndex = adapter.selectedPosition;
		refreshEqRow(previousIndex);
		refreshEqRow(currentIndex);
	}

	/**
	 * Same ring-buffer step, applied to the derivative adapter and list.
	 */
	private void appendDerivativeTick(RealtimeTick tick) {
		int previousIndex = derivativeAdapter.selectedPosition;
		TickerDvAdapter adapter = derivativeAdapter;
		adapter.selectedPosition++;
		if (adapter.selectedPosition > adapter.visibleRowCount) {
			adapter.selectedPosition = 0;
		}
		adapter.rows.set(adapter.selectedPosition, tick);
		int currentIndex = adapter.selectedPosition;
		refreshDvRow(previousIndex);
		refreshDvRow(currentIndex);
	}

	/**
	 * ListView children cover only the visible range, so the adapter position is turned into a
	 * child index. With first visible 3 and row 5, child 2 is rebound in place by getView. Rows
	 * off screen are skipped.
	 */
	final void refreshEqRow(int row) {
		if (!paused) {
			int firstPosition = tickerEQ.getFirstVisiblePosition();
			int wantedChild = row - firstPosition;
			if (row >= firstPosition && row <= tickerEQ.getLastVisiblePosition()) {
				View view = tickerEQ.getChildAt(wantedChild);
				equityAdapter.getView(row, view, tickerEQ);
			}
		}
	}

	/**
	 * Same in-place redraw for the derivative list.
	 */
	private void refreshDvRow(int row) {
		if (!paused) {
			int firstPosition = tickerDV.getFirstVisiblePosition();
			int wantedChild = row - firstPosition;
			if (row >= firstPosition && row <= tickerDV.getLastVisiblePosition()) {
				View view = tickerDV.getChildAt(wantedChild);
				derivativeAdapter.getView(row, view, tickerDV);
			}
		}
	}

	public void onEventMainThread (ResponseInfo info) {
		// Packets are ignored while the fragment isn't visible.
		if (getUserVisibleHint()) {
			RealtimeTick[] realtimeTicks = RealtimeTick.parse(info);
			// Service types 0 and 3 feed the equity stream, and every other type feeds the
			// derivative stream.
			switch (info.serviceType) {
				case 0:
				case 3:
					// With equityTimestamp 50, a packet with sequence 49 or 50 is dropped. A
					// packet with 51 is pushed tick by tick, then 51 is recorded.
					if (equityTimestamp < info.sequence) {
						for (RealtimeTick tick : realtimeTicks)
							equitySubject.onNext(tick);
						equityTimestamp = info.sequence;
					} else {
						if (equityTimestamp > info.sequence + 1000) { }
					}
					break;
				default:
					// Same sequence filter, kept separately for the derivative stream.
					if (derivativeTimestamp < info.sequence) {
						for (RealtimeTick tick : realtimeTicks)
							derivativeSubject.onNext(tick);
						derivativeTimestamp = info.sequence;
					} else {
						if (derivativeTimestamp > info.sequence + 1000) { }
					}
					break;
			}
		}
	}
}
