package com.brabetix.streaming.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.SymbolSelectorActivity;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.StreamingSubTabFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowInstrumentation;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Reaches the realtime sub tabs as the app does, after a login against the stand-in. */
final class RealtimeScreens {

    /** Awaits while the main looper's clock moves on (the screens resume and subscribe after delays). */
    static void await(BooleanSupplier condition) {
        AppStartTest.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Logs in, selects the realtime tab and its sub tab (0 Sum .. 4 Ticker) and awaits its resume. */
    static <T extends StreamingSubTabFragment> T open(int page) {
        return open(page, "demo", "demo1234");
    }

    /** The same as another user of the stand-in. */
    @SuppressWarnings("unchecked")
    static <T extends StreamingSubTabFragment> T open(int page, String user, String password) {
        // Frames every 100 ms of looper time: the lists' smooth scrolls then take a few frames, not hundreds.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        MainActivity main = AppStartTest.loginToMain(user, password);
        int tab = SessionState.getInstance().customizer.getRealtimePosition();
        main.selectSubTab(tab, page);
        shadowOf(Looper.getMainLooper()).idle();
        RealtimeFragment realtime = (RealtimeFragment) main.getRegisteredFragment(tab);
        final T fragment = (T) ((BaseTabPagerAdapter) realtime.viewPager.getAdapter()).getFragment(page);
        assertNotNull(fragment);
        await(() -> fragment.fragmentResumed);
        return fragment;
    }

    /** A finger's touch at a point of the window (window coordinates), which the window hands to the view drawn there. */
    static void touch(View window, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Where the view is drawn once its window is laid out; fails when it is hidden, has no size or lies outside its window. */
    static Rect drawn(View view) {
        await(() -> !view.getRootView().isLayoutRequested());
        Rect drawn = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(drawn) && !drawn.isEmpty());
        return drawn;
    }

    /** A tap where the user sees the view: the middle of its drawn part (a control of no size fails). */
    static void tap(View view) {
        Rect drawn = drawn(view);
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, drawn.exactCenterX(), drawn.exactCenterY());
        touch(view.getRootView(), MotionEvent.ACTION_UP, drawn.exactCenterX(), drawn.exactCenterY());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the popup the main screen just started as Android does: the main screen pauses, the popup opens and
     * the user acts in it (it closes itself), the popup pauses and the main screen resumes (the realtime screens
     * read the popup's choice from the session on that resume).
     */
    static <T extends Activity> void popup(Activity main, Class<T> type, Consumer<T> user) {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        instrumentation.callActivityOnPause(main);
        ActivityController<T> popup = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        user.accept(popup.get());
        assertTrue(popup.get().isFinishing());
        popup.pause();
        instrumentation.callActivityOnResume(main);
    }

    /**
     * The symbol picker the main screen just opened: a tap on the symbol in its list (headers of an A-Z list count
     * in its positions); returns the entries the picker offered.
     */
    static List<String> pick(Activity main, String symbol) {
        List<String> offered = new ArrayList<String>();
        popup(main, SymbolSelectorActivity.class, picker -> {
            ListView list = picker.findViewById(R.id.all_symbol_listview);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) offered.add((String) adapter.getItem(i));
            int position = offered.indexOf(symbol);
            list.performItemClick(null, position, adapter.getItemId(position));
        });
        return offered;
    }
}
