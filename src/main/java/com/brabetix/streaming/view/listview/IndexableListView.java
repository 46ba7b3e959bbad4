/*
 * A ListView that draws a section index bar and passes touches to it through a SectionScroller.
 * The scroller is created when setFastScrollEnabled(true) or setIndexAlphabetShow is called. It
 * receives the adapter in setAdapter and its track rectangle in onSizeChanged. draw then paints
 * the track, the section labels and a centred hint bubble from the scroller's fields. onTouchEvent
 * offers each event to the scroller before normal list handling. The view and the scroller share
 * state directly through package fields such as state, alpha, sections, selectedIndex and
 * trackRect.
 */
package com.brabetix.streaming.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.slf4j.Logger;

public class IndexableListView extends ListView {

	private static final Logger	log					= org.slf4j.LoggerFactory.getLogger(IndexableListView.class);
	private boolean				fastScrollEnabled	= false;
	private SectionScroller		indexer				= null;
	private GestureDetector		gestureDetector		= null;
	private boolean				alwaysShowBar		= true;
	private boolean				indexAlphabetShown	= true;

	public IndexableListView(Context context) {
		super(context);

	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// The bar is drawn only while alwaysShowBar, indexAlphabetShown and an existing scroller
		// all hold.
		if (alwaysShowBar) {
			if (indexAlphabetShown) {
				if (indexer != null) {

					if (indexer.state != SectionScroller.STATE_HIDDEN) {
						// Draw the index bar
						Paint trackPaint = new Paint();
						trackPaint.setColor(Color.BLACK);
						// Track opacity follows the scroller's fade: alpha 1 gives 64 of 255,
						// alpha 0.5 gives 32.
						trackPaint.setAlpha((int) (64 * indexer.alpha));
						trackPaint.setAntiAlias(true);
						canvas.drawRoundRect(indexer.trackRect, 5 * indexer.density, 5 * indexer.density, trackPaint);

						if (indexer.sections != null && indexer.sections.length > 0) {
							// selectedIndex is 0 or more only while a touch on the track is in
							// progress, so the bubble appears only then.
							if (indexer.selectedIndex >= 0) {
								// Draw the hint bubble
								Paint bubblePaint = new Paint();
								bubblePaint.setColor(Color.BLACK);
								bubblePaint.setAlpha(96);
								bubblePaint.setAntiAlias(true);
								bubblePaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

								Paint hintPaint = new Paint();
								hintPaint.setColor(Color.WHITE);
								hintPaint.setAntiAlias(true);
								hintPaint.setTextSize(40 * indexer.scaledDensity);

								float textWidth = hintPaint.measureText(indexer.sections[indexer.selectedIndex]);
								float textHeight = hintPaint.descent() - hintPaint.ascent();
								// The bubble is a square whose side is one text line plus two
								// corner radii; e.g. a 47 px line and a 10 px radius give 67 px,
								// centred using viewWidth and viewHeight.
								float bubbleWidth = indexer.cornerRadius * 2 + textHeight;
								RectF bubbleRect = new RectF((indexer.viewWidth - bubbleWidth) / 2, (indexer.viewHeight - bubbleWidth) / 2, (indexer.viewWidth - bubbleWidth) / 2 + bubbleWidth, (indexer.viewHeight - bubbleWidth) / 2 + bubbleWidth);

								canvas.drawRoundRect(bubbleRect, 5 * indexer.density, 5 * indexer.density, bubblePaint);
								// The label is centred across the bubble, and its baseline sits
								// one corner radius below the top plus the ascent, with small
								// fixed pixel nudges.
								canvas.drawText(indexer.sections[indexer.selectedIndex], bubbleRect.left + (bubbleWidth - textWidth) / 2 - 1, bubbleRect.top + indexer.cornerRadius - hintPaint.ascent() + 1, hintPaint);
							}

							Paint indexPaint = new Paint();
							indexPaint.setColor(Color.WHITE);
							indexPaint.setAlpha((int) (255 * indexer.alpha));
							indexPaint.setAntiAlias(true);
							indexPaint.setTextSize(12 * indexer.scaledDensity);

							// Labels split the padded track height evenly, as
							// SectionScroller.sectionAt does: a 560 px track with 20 px padding
							// and 26 sections gives 20 px slots.
							float sectionHeight = (indexer.trackRect.height() - 2 * indexer.padding) / indexer.sections.length;
							// Centres one text line vertically in its slot; paddingLeft below
							// centres each label across barWidth.
							float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2;
							for (int i = 0; i < indexer.sections.length; i++) {
								float paddingLeft = (indexer.barWidth - indexPaint.measureText(indexer.sections[i])) / 2;
								canvas.drawText(indexer.sections[i], paddingLeft + indexer.trackRect.left, indexer.trackRect.top + indexer.padding + i * sectionHeight + paddingTop - indexPaint.ascent(), indexPaint);
							}

						}
					}

					// setState(STATE_VISIBLE) removes pending handler messages, so while the gates
					// above hold, every draw stops any fade that is in progress.
					indexer.setState(SectionScroller.STATE_VISIBLE);
				}
			}
		}

	}

	@Override
	public boolean isFastScrollEnabled() {
		return fastScrollEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting every event sends all touches to this view's onTouchEvent rather than to
		// the child rows.
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (indexer != null) {
			indexer.viewWidth = w;
			indexer.viewHeight = h;
			// trackRect is assigned only here, so it exists only after a size change that happens
			// once the scroller has been created; the rect hugs the right edge inside the padding.
			indexer.trackRect = new RectF(w - indexer.padding - indexer.barWidth, indexer.padding, w - indexer.padding, h - indexer.padding);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {

		// The scroller gets the event first when it is active, or when its fast scroll and
		// alphabet flags are both on; otherwise it is hidden. List handling runs only if the
		// scroller does not consume the event.
		if (indexer != null) {
			boolean handled = false;
			if (indexer.active) {
				handled = indexer.handleTouch(me);
			} else if (indexer.fastScrollEnabled && indexer.alphabetShown) {
				handled = indexer.handleTouch(me);
			} else {
				indexer.setState(SectionScroller.STATE_HIDDEN);
			}
			if (handled) {
				return true;
			}

		}

		if (gestureDetector == null) {
			// Created on the first touch and reused afterwards; the listener only defers to the
			// default fling handling.
			gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					return super.onFling(e1, e2, velocityX, velocityY);
				};

			});
		}

		gestureDetector.onTouchEvent(me);

		return super.onTouchEvent(me);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Only an existing scroller is updated here; a scroller created later reads the list's
		// current adapter in its own constructor.
		if (indexer != null)
			indexer.setAdapter(adapter);
	}

	public void setAlwaysShowBar(boolean s) {
		alwaysShowBar = s;
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		// Enabling creates and shows a scroller once. Disabling starts a fade only when the
		// scroller was visible, then drops the reference, so draw and onTouchEvent stop using it.
		fastScrollEnabled = enabled;
		if (fastScrollEnabled) {
			if (indexer == null) {
				indexer = new SectionScroller(getContext(), this);
				indexer.setState(SectionScroller.STATE_VISIBLE);
			}
		} else {
			if (indexer != null) {
				if (indexer.state == SectionScroller.STATE_VISIBLE) indexer.setState(SectionScroller.STATE_FADEOUT);
				indexer = null;

			}
		}
	}

	public void setIndexAlphabetShow(boolean show) {

		indexAlphabetShown = show;

		// Creates the scroller even when fast scroll is off, so the bar can be toggled on its own;
		// alphabetShown is the flag onTouchEvent checks before forwarding touches.
		if (indexer == null) indexer = new SectionScroller(getContext(), this);
		log.info("IndexScollor Show = " + show);

		if (show) {
			indexer.setState(SectionScroller.STATE_VISIBLE);
			indexer.alphabetShown = true;
		} else {
			indexer.setState(SectionScroller.STATE_HIDDEN);
			indexer.alphabetShown = false;
		}
	}

}
