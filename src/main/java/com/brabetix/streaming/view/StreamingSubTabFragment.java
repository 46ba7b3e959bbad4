/*
 * Base class for fragments nested inside main tabs, turning the platform's overlapping visibility
 * signals into a single resume and leave pair. onResume and setUserVisibleHint both go through
 * doResumeCheck when the fragment, its parent and its resumed state all report visible; onPause
 * and lost visibility go through doPauseFragment. The fragmentResumed flag makes doResumeFragment
 * and onFragmentLeave each run once per visible period, and subclasses override those two hooks
 * rather than the lifecycle methods. The hosting activity must be a MainActivity, since both
 * resume paths cast to it.
 */
package com.brabetix.streaming.view;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.protocol.Gateway;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.config.PageTracker;
import com.brabetix.streaming.config.ScreenNamed;
import com.brabetix.streaming.event.BoolEvent;
import com.brabetix.streaming.theme.ThemeManager;

public abstract class StreamingSubTabFragment extends Fragment implements ScreenNamed {
    /**
     * True between a completed doResumeFragment and the next onFragmentLeave.
     */
    public boolean fragmentResumed = false;
    private Gateway tracker = GatewayImpl.getInstance();

    public void onScrollOffsetChanged(int scrollOffset, int scrollState) {}

    public boolean shouldCheckOrientation() {
        return true;
    }

    public boolean isOverlayActive() {
        return false;
    }

    /**
     * Default resume hook: refreshes the theme if needed and records a screen view; an override
     * that skips super loses both.
     */
    public void doResumeFragment() {
        ThemeManager.refreshIfNeeded();
        PageTracker.trackScreen(getActivity(), this);
        getFragmentTag();
    }

    public void onFragmentLeave() {
        getFragmentTag();
    }

    public final String getFragmentTag() {
        // For example, a fragment of class com.x.Foo with id 5 gives "com.x.Foo[5]".
        return getClass().getName() + "[" + this.getId() + "]";
    }

    public final void doResumeCheck() {
        getFragmentTag();
        new StringBuilder("Check if Fragment Resume: ").append(fragmentResumed);
        if (!fragmentResumed) {
            getFragmentTag();
            new StringBuilder("do On Resume Check Orientation: ").append(shouldCheckOrientation());
            ((MainActivity) getActivity()).onEventMainThread(new BoolEvent(shouldCheckOrientation()));
            // The actual resume waits 100 ms and then rechecks every condition. A page swiped past
            // quickly, or one whose parent main tab is still scrolling, never runs
            // doResumeFragment; a parent that is not a StreamingMainTabFragment counts as scroll
            // state 0.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Resume only while still visible and the parent main tab reports state 0
                    if (getUserVisibleHint() && isParentVisible() && isResumed() && !fragmentResumed
                            && (getParentFragment() != null && getParentFragment() instanceof StreamingMainTabFragment
                                    ? ((StreamingMainTabFragment) getParentFragment()).scrollState : 0) == 0) {
                        long t1 = System.currentTimeMillis();
                        doResumeFragment();
                        fragmentResumed = true;
                        long t2 = System.currentTimeMillis();
                        getFragmentTag();
                        new StringBuilder("doResumeFragment in ").append(t2 - t1).append(" ms.");
                    }
                }
            }, 100L);
        } else {
            getFragmentTag();
            new StringBuilder("do On Resume Check Orientation2: ").append(shouldCheckOrientation());
            ((MainActivity) getActivity()).onEventMainThread(new BoolEvent(shouldCheckOrientation()));
            // Already resumed: the orientation event is sent again but doResumeFragment is not
            // repeated.
            fragmentResumed = true;
        }
    }

    public final void doPauseFragment() {
        getFragmentTag();
        new StringBuilder("doOnPauseFragment Check if Fragment Resume: ").append(fragmentResumed);
        // Leaving is skipped when no resume happened, so the two hooks stay paired.
        if (fragmentResumed) {
            long t1 = System.currentTimeMillis();
            onFragmentLeave();
            fragmentResumed = false;
            long t2 = System.currentTimeMillis();
            getFragmentTag();
            new StringBuilder("doLeaveFragment in ").append(t2 - t1).append(" ms.");
        }
    }

    public final boolean isParentVisible() {
        // A top-level fragment with no parent counts as visible.
        return getParentFragment() != null ? getParentFragment().getUserVisibleHint() : true;
    }

    @Override
    public void onPause() {
        getFragmentTag();
        doPauseFragment();
        super.onPause();
    }

    @Override
    public void onResume() {
        getFragmentTag();
        super.onResume();
        if (getUserVisibleHint() && isParentVisible()) {
            doResumeCheck();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getFragmentTag();
        new StringBuilder("setUserVisibleHint: ").append(isVisibleToUser).append(" getParentUserVisibleHint(): ").append(isParentVisible());
        if (isVisibleToUser && isParentVisible() && isResumed()) {
            doResumeCheck();
        } else {
            // Any hint change that does not qualify for resume, including becoming visible before
            // onResume, is treated as a leave; doPauseFragment ignores it if nothing was resumed.
            doPauseFragment();
        }
    }
}
