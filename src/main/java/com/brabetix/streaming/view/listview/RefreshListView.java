/*
 * A ListView whose first row is a pull-to-refresh header. onInterceptTouchEvent records the down
 * position, and dispatchTouchEvent turns drags at the top of the list into a header height of a
 * quarter of the drag. On release, onTouchEvent animates the header back to zero, or holds it at
 * the threshold and calls the listener. The header state moves between pull and release as the
 * height crosses the threshold and becomes refreshing on release. onRefreshComplete collapses the
 * header, stamps the last-update time from the server clock and returns to pull.
 * HeaderOffsetAnimation reads headerView, headerLayout and refreshThreshold directly.
 */
package com.brabetix.streaming.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.ServerClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RefreshListView extends ListView {

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	private OnRefreshListener	refreshListener;
	View						headerView;
	RelativeLayout				headerLayout;
	private LayoutInflater		inflater;
	private ProgressBar			progressBar;
	private ImageView			arrowView;
	private TextView			commentView;
	private TextView			dateView;
	private Date				lastUpdateDate;
	private boolean				dateEnabled;
	private int					state;

	private float				downY;
	int							refreshThreshold;
	ServerClock					timeSource			= ServerClock.getInstance();

	private SimpleDateFormat	dateFormat;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Sizes the header row and pulls the inner layout up by the threshold, so the content slides
	 * in from above; with a 120 px threshold, height 60 gives top margin -60. Each threshold
	 * crossing flips the arrow and the prompt once, because each branch requires the opposite
	 * state, and a height exactly at the threshold changes nothing.
	 */
	private void setHeaderHeight(int height) {

		updateHeaderVisibility(height);

		AbsListView.LayoutParams headLayout = (AbsListView.LayoutParams) headerView.getLayoutParams();
		headLayout.height = height;
		headerView.setLayoutParams(headLayout);

		LinearLayout.LayoutParams headerLayout2 = (LinearLayout.LayoutParams) this.headerLayout.getLayoutParams();
		headerLayout2.topMargin = height - refreshThreshold;

		this.headerLayout.setLayoutParams(headerLayout2);

		if ((height > refreshThreshold) && (state == HeaderState.PULL_TO_REFRESH)) {
			arrowView.startAnimation(createArrowAnimation(RefreshState.RELEASE));
			commentView.setText(getResources().getString(R.string.refreshlistview_release));

			state = HeaderState.RELEASE_TO_REFRESH;
		} else if ((height < refreshThreshold) && (state == HeaderState.RELEASE_TO_REFRESH)) {
			arrowView.startAnimation(createArrowAnimation(RefreshState.PULL_DOWN));
			commentView.setText(getResources().getString(R.string.refreshlistview_pulldown));

			state = HeaderState.PULL_TO_REFRESH;
		}
	}

	private void init(Context context) {
		// Dates are formatted in the GMT+7 zone, with month names from the default locale.
		dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+7"));
		inflater = LayoutInflater.from(context);

		headerView = inflater.inflate(R.layout.layout_refreshlistview_header, null);
		headerLayout = (RelativeLayout) headerView.findViewById(R.id.header);
		arrowView = (ImageView) headerView.findViewById(R.id.arrow);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progress);
		dateView = (TextView) headerView.findViewById(R.id.date);
		commentView = (TextView) headerView.findViewById(R.id.comment);

		headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Added in the constructor, so the header is always list position 0, which
		// performItemClick relies on.
		addHeaderView(headerView);

		// 60 dp in pixels: on a density 2 screen the threshold is 120 px.
		refreshThreshold = (int) (60 * getContext().getResources().getDisplayMetrics().density);

		// Starts collapsed, which also hides the inner layout; the pull state is then set
		// explicitly.
		setHeaderHeight(0);
		commentView.setText(getResources().getString(R.string.refreshlistview_pulldown));
		state = HeaderState.PULL_TO_REFRESH;

		setEnabledDate(true);
	}

	final void updateHeaderVisibility(int height) {
		if (height <= 0) {
			headerLayout.setVisibility(GONE);
		} else {
			headerLayout.setVisibility(VISIBLE);
		}
	}

	/**
	 * RELEASE turns the arrow from 0 to 180 degrees about its centre, and any other value turns it
	 * back from 180 to 0; fillAfter keeps the end angle after the 200 ms run.
	 */
	private static Animation createArrowAnimation(int to) {
		int from = 0;
		if (to == RefreshState.RELEASE) {
			from = 0;
			to = 180;
		} else {
			from = 180;
			to = 0;
		}
		RotateAnimation flipAnimation = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		flipAnimation.setDuration(200);
		flipAnimation.setFillAfter(true);

		return flipAnimation;
	}

	/**
	 * Callers make sure lastUpdateDate is non-null first, since formatting a null Date throws.
	 */
	private String getLastUpdate() {
		Date date = lastUpdateDate;
		SimpleDateFormat dateFormatlist = dateFormat;
		return "Last updated: " + dateFormatlist.format(date);
	}

	public final void onRefreshComplete() {

		// Read before the header collapses; a null result falls back to the device clock below.
		Date updateTimeDate = getUpdateTimeDate();
		headerLayout.startAnimation(new HeaderOffsetAnimation(this, 0));

		progressBar.setVisibility(View.INVISIBLE);
		arrowView.setVisibility(View.VISIBLE);

		if (updateTimeDate == null) {
			lastUpdateDate = new Date();
		} else {
			lastUpdateDate = updateTimeDate;
		}

		dateView.setText(getLastUpdate());

		commentView.setText(getResources().getString(R.string.refreshlistview_pulldown));
		state = HeaderState.PULL_TO_REFRESH;
		invalidate();

		setEnabled(true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Handled at dispatch, which this view sees before its children, so the header follows
		// every move even when a row consumes the events.
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (getFirstVisiblePosition() == 0) {
					float moveY = event.getY();
					boolean slopExceeded = Math.abs(downY - moveY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
					// Reduces to: not refreshing, or refreshing with the finger below the down
					// point, so during a refresh only downward drags resize the header.
					boolean canPull = !(state == HeaderState.REFRESHING && (state != HeaderState.REFRESHING || !(moveY - downY > 0.0f)));
					boolean shouldResize = slopExceeded && canPull;
					if (shouldResize) {
						// A quarter of the drag, clamped at 0: a 402.7 px drag truncates to 402
						// and gives 100 px, and upward drags give 0.
						setHeaderHeight(Math.max(((int) (event.getY() - downY) / 4), 0));
					}
				}
				break;
		}
		return super.dispatchTouchEvent(event);
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	public Date getUpdateTimeDate() {
		return timeSource.getServerCalendar().getTime();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// downY is recorded only on ACTION_DOWN, and dispatchTouchEvent measures drags
				// from it.
				downY = ev.getY();
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			// Past the threshold, release holds the header at threshold height and starts a
			// refresh. Below it, the header slides back to 0. While a refresh is already running,
			// the header returns to threshold height.
			case MotionEvent.ACTION_UP:
				if (state != HeaderState.REFRESHING) {
					if (state == HeaderState.RELEASE_TO_REFRESH) {
						headerLayout.startAnimation(new HeaderOffsetAnimation(this, refreshThreshold));
						arrowView.clearAnimation();
						arrowView.setVisibility(View.INVISIBLE);
						progressBar.setVisibility(View.VISIBLE);
						commentView.setText(getResources().getString(R.string.refreshlistview_updating));

						// Set before the listener runs, so a listener that calls onRefreshComplete at
						// once leaves PULL_TO_REFRESH. The listener is optional; without one the header
						// stays REFRESHING until onRefreshComplete is called.
						state = HeaderState.REFRESHING;
						if (refreshListener != null) refreshListener.onRefresh(this);
					} else {
						headerLayout.startAnimation(new HeaderOffsetAnimation(this, 0));
					}
				} else {
					headerLayout.startAnimation(new HeaderOffsetAnimation(this, refreshThreshold));
				}

				break;
		}

		return super.onTouchEvent(event);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Position 0 is the refresh header
		if (position == 0) {
			return true;
		}

		// Other positions are shifted down by the header count, so with the one header, row 3
		// reaches the listener as position 2.
		return super.performItemClick(view, position - getHeaderViewsCount(), id);
	}

	public void setEnabledDate(boolean enabledDate) {
		// Uses the server clock's current time as the last-update time.
		setEnabledDate(enabledDate, getUpdateTimeDate());
	}

	/**
	 * The date is stored even when the row is hidden, so getLastUpdateDate still returns it; a
	 * null date with the row shown displays the no-update text instead.
	 */
	public void setEnabledDate(boolean enabledDate, Date lastUpdateDate) {
		dateEnabled = enabledDate;
		this.lastUpdateDate = lastUpdateDate;

		if (enabledDate) {
			dateView.setVisibility(View.VISIBLE);
			if (lastUpdateDate != null) {
				dateView.setText(getLastUpdate());
			} else {
				dateView.setText(getResources().getString(R.string.refreshlistview_no_update));
			}
		} else {
			dateView.setVisibility(View.GONE);
		}
	}

	public void setRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

}
