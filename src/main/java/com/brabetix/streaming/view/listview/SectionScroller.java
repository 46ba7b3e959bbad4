/*
 * Holds the state and geometry of a list's section index bar and turns touches on it into list
 * selections. setState and a Handler drive a four-state cycle: hidden, fade in, visible and fade
 * out. During a fade, alpha moves by a fifth of what remains every 10 ms, and the fade-out waits 3
 * s before its first step. The owning list view reads the package fields to draw, sets trackRect
 * and the view size, and forwards touches to handleTouch. handleTouch maps y to a section and
 * selects the position the adapter's SectionIndexer gives for it.
 */
package com.brabetix.streaming.view.listview;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import org.slf4j.Logger;

public class SectionScroller {

	/**
	 * Logger
	 */
	private static final Logger	log				= org.slf4j.LoggerFactory.getLogger(SectionScroller.class);

	final static int			STATE_HIDDEN	= 0;
	final static int			STATE_FADEIN	= 1;
	final static int			STATE_VISIBLE	= 2;
	final static int			STATE_FADEOUT	= 3;

	float						alpha;
	float						cornerRadius;

	float						barWidth;
	float						density;
	float						scaledDensity;

	int							viewHeight;
	int							viewWidth;

	float						padding;
	RectF						trackRect;
	boolean						active;
	/**
	 * Starts as FADEOUT with alpha 0 and no message queued, so nothing fades until setState is
	 * called.
	 */
	int							state			= STATE_FADEOUT;
	/**
	 * -1 means no selection; the hint bubble is drawn only for 0 or more.
	 */
	int							selectedIndex	= -1;
	private boolean				touching			= false;
	ListView					listView			= null;
	private SectionIndexer		sectionIndexer	= null;
	/**
	 * Null until an adapter that implements SectionIndexer is set.
	 */
	String[]					sections			= null;
	boolean						alphabetShown	= true;

	boolean						fastScrollEnabled	= true;
	/**
	 * Each message runs one step of the current state. FADEIN and FADEOUT reschedule themselves
	 * every 10 ms until they settle, and a message that arrives in VISIBLE starts the fade-out.
	 */
	private Handler				handler			= new Handler() {
														@Override
														public void handleMessage(Message msg) {
															super.handleMessage(msg);
															switch (state) {

																case STATE_FADEIN:
																	// Closes 20% of the gap each step (0, 0.2, 0.36,
																	// 0.49, ...), passing 0.9 after 11 steps, then snaps
																	// to 1.
																	alpha += (1.0f - alpha) * 0.2;
																	if (alpha > 0.9) {
																		alpha = 1.0f;
																		setState(STATE_VISIBLE);
																	}

																	listView.invalidate();
																	// Scheduled after setState, so even after the
																	// fade-in ends, one more message arrives 10 ms later
																	// and, in VISIBLE, begins the fade-out.
																	scheduleFade(10);
																	break;
																case STATE_VISIBLE:
																	setState(STATE_FADEOUT);
																	break;
																case STATE_FADEOUT:
																	alpha -= alpha * 0.2;
																	if (alpha < 0.1) {

																		alpha = .0f;
																		setState(STATE_HIDDEN);
																	}

																	listView.invalidate();
																	// The extra message that follows reaching HIDDEN
																	// matches no case and does nothing.
																	scheduleFade(10);
																	break;
															}
														}
													};

	public SectionScroller(Context c, ListView listview) {
		density = c.getResources().getDisplayMetrics().density;
		scaledDensity = c.getResources().getDisplayMetrics().scaledDensity;
		listView = listview;

		Adapter adapter = listView.getAdapter();
		setAdapter(adapter);

		// Sized in dp after setAdapter; trackRect stays null until the list view sets it on a size
		// change.
		barWidth = 20 * density;
		padding = 10 * density;
		cornerRadius = 5 * density;
	}

	/**
	 * Matches the label layout in IndexableListView: above the padded area gives 0, at or below
	 * the bottom padding gives the last section, otherwise the slot index; e.g. top 20, padding
	 * 20, 20 px slots and y 85 give (85 - 40) / 20 = 2.
	 */
	private int sectionAt(float y) {

		int section = 0;

		if (sections == null || sections.length == 0) {
			return 0;
		}

		if (y < trackRect.top + padding) {
			return 0;
		}

		if (y >= trackRect.top + trackRect.height() - padding) {
			return sections.length - 1;
		}

		float sectionHeight = (trackRect.height() - 2 * padding) / sections.length;
		section = (int) ((y - trackRect.top - padding) / sectionHeight);

		return section;
	}

	/**
	 * Every message uses what 0, so removing before posting keeps at most one step pending.
	 */
	private void scheduleFade(long delay) {
		handler.removeMessages(0);
		handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
	}

	/**
	 * Tests the left edge and the vertical span only, so any x from the bar's left side rightward
	 * counts.
	 */
	private boolean isInTrack(float x, float y) {
		return x >= trackRect.left && y >= trackRect.top && y <= trackRect.top + trackRect.height();
	}

	/**
	 * Out-of-range values are ignored. HIDDEN and VISIBLE cancel pending steps, FADEIN restarts
	 * from alpha 0 at once, and FADEOUT resets alpha to 1 and waits 3 s before its first step.
	 */
	final void setState(int newState) {

		if (newState < STATE_HIDDEN || newState > STATE_FADEOUT) {
			return;
		}

		state = newState;

		switch (state) {
			case STATE_HIDDEN:
				handler.removeMessages(0);
				break;
			case STATE_FADEIN:
				// Gradually appear the bar showing sections' names
				alpha = 0.0f;
				scheduleFade(0);
				break;
			case STATE_VISIBLE:
				handler.removeMessages(0);
				break;
			case STATE_FADEOUT:
				// Gradually disappear the bar showing sections' names
				alpha = 1.0f;
				scheduleFade(3000);
				break;
		}
	}

	public final void setAdapter(Adapter adapter) {
		// Adapters that are not SectionIndexers leave the previous indexer and sections in place;
		// getSections is cast to String[], so it must return a String array.
		if (adapter instanceof SectionIndexer) {
			sectionIndexer = (SectionIndexer) adapter;
			sections = (String[]) sectionIndexer.getSections();
		}
	}

	@SuppressWarnings("deprecation")
	public final boolean handleTouch(MotionEvent event) {
		boolean ret = false;
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				if (state != STATE_HIDDEN && isInTrack(event.getX(), event.getY())) {
					setState(STATE_VISIBLE);
					touching = true;

					selectedIndex = sectionAt(event.getY());

					// Jumps the list to the section's position; the new selectedIndex also makes
					// the list view draw the hint bubble.
					listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
					ret = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (touching) {
					touching = false;
					selectedIndex = -1;
				}
				if (state == STATE_VISIBLE) {
					setState(STATE_FADEOUT);
				}
				break;
			case MotionEvent.ACTION_MOVE:

				if (touching) {
					// Moves outside the track keep the last selection but are still consumed while
					// touching.
					if (isInTrack(event.getX(), event.getY())) {
						selectedIndex = sectionAt(event.getY());
						listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
					}

					ret = true;
				}

				break;
		}

		return ret;
	}

}
