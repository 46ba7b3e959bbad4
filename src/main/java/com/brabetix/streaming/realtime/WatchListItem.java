/*
 * Shows one watch-list symbol as a row. The constructor inflates rt_watch_item and injects its
 * views, and bind fills them from a SymbolItem's quote through QuoteViewBinder. bind compares the
 * binder's previous and current snapshots to choose which cells get a background highlight, and it
 * posts WatchListItem$1 to finish sizing the symbol. A details popup built on the first click is
 * toggled by clickCA and dismissed by hidePopup on rebinding, detaching or hiding. slideOut
 * animates removal and hands the delete to the list through operateListener.
 */
package com.brabetix.streaming.realtime;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.binary.StringPair;
import com.brabetix.streaming.account.QuoteListManager;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.TradeAccount;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.adapter.OperateListener;
import com.brabetix.streaming.realtime.model.SymbolItem;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.util.QuoteViewBinder;
import com.brabetix.streaming.view.StreamingTextView;

public class WatchListItem extends FrameLayout {

	/**
	 * This is the item last passed to bind and is null before the first bind, so resetDeleteMode
	 * needs a prior bind.
	 */
	public SymbolItem stockData;

	public WatchListItem(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this makes the row the layout root, where inject looks up its ids, so the
		// inject call must follow the inflate.
		inflater.inflate(R.layout.rt_watch_item, this);
		ButterKnife.inject(this);
	}

	@InjectView(R.id.watch_item)
	LinearLayout watchItem;
	/**
	 * Set by setOnOperateItemListener and read by the slideOut animation listener to remove the
	 * row from its list.
	 */
	public OperateListener operateListener;
	@InjectView(R.id.watch_stock_data)
	public LinearLayout stockDataLayout;
	@InjectView(R.id.watch_edit_layout)
	public LinearLayout stockEditLayout;

	@InjectView(R.id.watch_item_delete)
	public ImageView deleteSymbol;
	@InjectView(R.id.watch_item_chg_seq)
	public ImageView changeSeq;
	@InjectView(R.id.watch_item_delete_confirm)
	public TextView deleteSymbolConfirm;

	@InjectView(R.id.symbol)
	public TextView symbol;
	@InjectView(R.id.symbol_edit)
	public TextView symbolEdit;
	@InjectView(R.id.watch_ts)
	public TextView ts;
	@InjectView(R.id.watch_ca)
	public TextView ca;

	@InjectView(R.id.price)
	public TextView px;
	@InjectView(R.id.chg)
	public TextView change;
	@InjectView(R.id.pChg)
	public TextView pChange;
	@InjectView(R.id.close)
	public TextView close;
	@InjectView(R.id.vol)
	public TextView volume;
	@InjectView(R.id.bid)
	public TextView bid;
	@InjectView(R.id.offer)
	public TextView offer;
	@InjectView(R.id.projPrice)
	public TextView projPx;
	@InjectView(R.id.tvHigh)
	public TextView tvHigh;
	@InjectView(R.id.tvLow)
	public TextView tvLow;
	@InjectView(R.id.tvVal)
	public TextView tvVal;

	@InjectView(R.id.watch_ca_layout)
	LinearLayout caLayout;
	@InjectView(R.id.watch_symbol_layout)
	LinearLayout symbolDataLayout;

	/**
	 * Built on the first clickCA and reused afterwards; only its text is replaced on each show.
	 */
	private PopupWindow popup = null;
	/**
	 * Holds the toggle state for clickCA; hidePopup clears it even when no popup exists yet.
	 */
	private boolean popupShowing = false;
	/**
	 * Holds lines of "name : text", rebuilt while details are loading and cleared when the row
	 * receives another symbol.
	 */
	public String tooltipText = null;

	/**
	 * Stays false until a bind sees a previous price section, so the details setup repeats on each
	 * bind until then.
	 */
	public boolean detailsLoaded = false;

	public final void hidePopup() {
		if (popup != null) {
			popup.dismiss();
		}
		popupShowing = false;
	}

	/**
	 * The position is captured now and is used unchanged when the animation ends.
	 */
	public final void slideOut(final int position) {
		Animation slide = AnimationUtils.loadAnimation(getContext(),
				R.anim.slide_out_left);
		slide.setAnimationListener(new WatchListItem$3(this, position));
		startAnimation(slide);
	}

	public final void bind(SymbolItem stockData) {
		this.stockData = stockData;
		QuoteListManager accounts = SessionState.getInstance().symbols;

		// symbolEdit still holds the symbol from the previous bind, so empty or different text
		// means this recycled row now shows another symbol and its details must be reset.
		if (symbolEdit.getText().toString().length() <= 0
				|| !symbolEdit.getText().toString().equals(stockData.symbol)) {
			detailsLoaded = false;
			hidePopup();
			tooltipText = "";
		}
		// Each highlight below fires only when its field differs between binder.previous and
		// binder.current.
		QuoteViewBinder binder = stockData.getQuote(true);
		binder.bindTitle(symbol);
		symbolEdit.setText(binder.symbol);
		binder.bindLastPrice(px);
		binder.bindChange(change);
		binder.bindChangePercent(pChange, "%s");
		bind_bindClose(binder);
		bind_bindVolume(binder);
		binder.bindAsk(tvHigh);
		binder.bindBid(tvLow);

		// The total-value cell is filled only in modes 0 and 3; other modes blank it.
		if (binder.previous.mode == 0 || binder.previous.mode == 3) {
			final TextView tvVal = this.tvVal;
			// large values are shortened to millions or thousands
			if (binder.current.quoteSection.total >= 1E08) {
				// For example, a total of 250,000,000 is at least 1E08, so 250 is formatted with
				// amountFormat and "M" is appended, while 3,500,000 gives 3500 followed by "K".
				tvVal.setText(binder.amountFormat
						.format(binder.current.quoteSection.total / 1000000L) + "M");
			} else if (binder.current.quoteSection.total >= 1E06) {
				tvVal.setText(binder.volumeFormat
						.format(binder.current.quoteSection.total / 1000L) + "K");
			} else {
				tvVal.setText(binder.volumeFormat
						.format(binder.current.quoteSection.total));
			}
			if (binder.previous.quoteSection.total != binder.current.quoteSection.total) {
				binder.highlighter.addBackgroundView(tvVal);
			}
		} else {
			tvVal.setText("");
		}
		// Mode 3 blanks the bid, offer and projected price cells; every other mode fills them.
		if (binder.previous.mode != 3) {
			binder.bindAmountOrZero(bid, true);
			binder.bindAmountOrZero(offer, false);
			final TextView projPx = this.projPx;
			// projPx shows tradeSection.bidPrice divided by divisor. An invalid value leaves the
			// cell empty, and zero keeps the default color.
			if (QuoteViewBinder.isValid(binder.current.tradeSection.bidPrice)) {
				projPx.setText(binder.priceFormat
						.format(binder.current.tradeSection.bidPrice / binder.divisor));
				if (binder.current.tradeSection.bidPrice == 0) {
					QuoteViewBinder.resetColor(projPx);
				} else {
					// For example, a projected 1050 against a reference of 1000 gives gainer, 1000
					// gives unchange and 950 gives loser, while an invalid reference falls back to
					// defaultText.
					int projected = binder.current.tradeSection.bidPrice;
					String color;
					if (binder.current == null || binder.current.priceSection == null) {
						color = PriceColor.defaultText.toString();
					} else {
						// the projected price is compared with the close of the matching type
						int reference;
						if (binder.current.mode != 0 && binder.current.mode != 3) {
							reference = binder.current.priceSection.startTime;
						} else {
							reference = binder.current.priceSection.status;
						}
						if (QuoteViewBinder.isValid(reference)) {
							if (projected == reference) {
								color = PriceColor.unchange.toString();
							} else if (projected > reference) {
								color = PriceColor.gainer.toString();
							} else {
								color = PriceColor.loser.toString();
							}
						} else {
							color = PriceColor.defaultText.toString();
						}
					}
					// A StreamingTextView takes the color name directly, while any other TextView
					// gets the name resolved by ThemeManager and parsed by Color.parseColor.
					if (projPx instanceof StreamingTextView) {
						((StreamingTextView) projPx).setCurrentColor(color);
					} else {
						projPx.setTextColor(Color.parseColor(ThemeManager
								.getInstance().getColorValue(color)));
					}
				}
			} else {
				projPx.setText("");
			}
			if (binder.previous.tradeSection.bidPrice != binder.current.tradeSection.bidPrice) {
				binder.highlighter.addBackgroundView(projPx);
			}
		} else {
			bid.setText("");
			offer.setText("");
			projPx.setText("");
		}

		if (!detailsLoaded) {

			detailsLoaded = (binder != null && binder.previous != null && binder.previous.priceSection != null);
			// With a sub account, ts gets its text but stays INVISIBLE until WatchListItem$1
			// reveals it after sizing; without one, ts is GONE.
			TradeAccount a = accounts.getPageItem(stockData.symbol);
			if (a != null && a.hasSubAccount()) {
				ts.setVisibility(View.INVISIBLE);
				ts.setText(a.subAccount);
			} else {
				ts.setVisibility(View.GONE);
				ts.setText("");
			}
			tooltipText = "";
			if (binder != null && binder.previous != null
					&& binder.previous.priceSection != null
					&& binder.previous.priceSection.items != null) {
				int i = 0;
				// For example, the pairs (A, 1) and (B, 2) give "A : 1\nB : 2", with a newline
				// before every pair after the first.
				for (StringPair pair : binder.previous.priceSection.items) {

					if (i == 0) {
						tooltipText += pair.name + " : " + pair.text;
					} else {
						tooltipText += "\n" + pair.name + " : " + pair.text;
					}
					i++;
				}
			}

			// ca is held INVISIBLE like ts when there is tooltip text, and it is GONE when the
			// text is empty, so an empty popup cannot be opened from it.
			if (tooltipText.length() > 0) {
				ca.setVisibility(View.INVISIBLE);
			} else {
				ca.setVisibility(View.GONE);
			}

			// The symbol is reset to the large font with a weighted zero width so it takes the
			// space left in its row; the posted runnable then fits the size and restores wrap
			// content.
			symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
					.getResources().getDimension(R.dimen.font_size_xbig));
			symbol.setLayoutParams(new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 1f));

			// Posting defers that work until the current main-thread task, including this bind,
			// has finished.
			new Handler(Looper.getMainLooper()).post(new WatchListItem$1(this));
		}
		// start is called after every addBackgroundView of this bind.
		binder.highlighter.start();
	}

	/**
	 * The color goes back to defaultText on each bind, since this cell never takes a price color.
	 */
	private void bind_bindVolume(QuoteViewBinder binder) {
		final TextView volume = this.volume;
		if (volume instanceof StreamingTextView) {
			((StreamingTextView) volume)
					.setCurrentColor(PriceColor.defaultText.toString());
		} else {
			volume.setTextColor(Color.parseColor(ThemeManager.getInstance()
					.getColorValue(PriceColor.defaultText.toString())));
		}

		// Mode 3 shows the amount followed by "K"; other modes show it plain.
		if (binder.previous.mode == 3) {
			volume.setText(binder.volumeFormat
					.format(binder.current.quoteSection.amount) + "K");
		} else {
			volume.setText(binder.volumeFormat.format(binder.current.quoteSection.amount));
		}
		if (binder.previous.quoteSection.amount != binder.current.quoteSection.amount) {
			binder.highlighter.addBackgroundView(volume);
		}
	}

	private void bind_bindClose(QuoteViewBinder binder) {
		final TextView view = this.close;
		String text;
		// The first choice is index minus tradeCount when both are valid and index is positive;
		// for example, index 1050 and tradeCount 20 format 1030 divided by divisor. Otherwise the
		// close is status in modes 0 and 3 or startTime in modes 1 and 2, each only if valid, and
		// empty in any other case.
		if (QuoteViewBinder.isValid(binder.current.quoteSection.index)
				&& QuoteViewBinder.isValid(binder.current.quoteSection.tradeCount)
				&& binder.current.quoteSection.index > 0) {
			text = binder.priceFormat.format((binder.current.quoteSection.index - binder.current.quoteSection.tradeCount)
					/ binder.divisor);
		} else if ((binder.previous.mode == 0 || binder.previous.mode == 3)
				&& QuoteViewBinder.isValid(binder.current.priceSection.status)) {
			text = binder.priceFormat.format(binder.current.priceSection.status
					/ binder.divisor);
		} else if ((binder.previous.mode == 1 || binder.previous.mode == 2)
				&& QuoteViewBinder.isValid(binder.current.priceSection.startTime)) {
			text = binder.priceFormat.format(binder.current.priceSection.startTime
					/ binder.divisor);
		} else {
			text = "";
		}
		view.setText(text);
		// The close cell always returns to the default color, whichever source gave its text.
		QuoteViewBinder.resetColor(view);
	}

	@OnClick(R.id.watch_ca)
	protected void clickCA() {

		// Each click reverses the previous one, alternating between showing and hiding.
		if (popupShowing) {
			hidePopup();
		} else {
			if (popup == null) {
				View popupView = TextView.inflate(ca.getContext(),
						R.layout.rt_watch_item_popup, null);
				// The popup is built not focusable, and with clipping off it may extend past the
				// screen edge.
				popup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, false);
				popup.setClippingEnabled(false);
			}
			if (popup != null) {
				((TextView) popup.getContentView().findViewById(
						R.id.symbol_popup)).setText(tooltipText);
				// A drop-down is anchored at the anchor's bottom left, so these offsets place the
				// popup to the right of ca with its top level with ca's top.
				popup.showAsDropDown(ca, ca.getWidth(), -ca.getHeight());
			}
			popupShowing = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Dismissing before detaching keeps the popup window from staying on screen once its
		// anchor is gone.
		hidePopup();
		super.onDetachedFromWindow();
	}

	/**
	 * Leaves delete confirmation: the delete and reorder icons return, the confirm label hides,
	 * and the bound item is deselected.
	 */
	public final void resetDeleteMode() {
		deleteSymbol.setVisibility(View.VISIBLE);
		changeSeq.setVisibility(View.VISIBLE);
		deleteSymbolConfirm.setVisibility(View.GONE);
		stockData.selected = false;
	}

	public void setOnOperateItemListener(OperateListener listener) {
		operateListener = listener;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Hiding the row also closes its popup, so the popup does not remain over a hidden anchor.
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			hidePopup();
		}
	}

	public boolean deleteMode = false;

	/** Column mode the row was last laid out for; -1 until the first layout. */
	public int colMode = -1;

	/** Last price text shown by the row; cleared when the row is blanked. */
	public String lastPrice;

	/**
	 * Lays the row out again after its visible parts or text sizes changed.
	 */
	public final void updateLayout() {
		watchItem.requestLayout();
	}

	public int position = -1;

}
