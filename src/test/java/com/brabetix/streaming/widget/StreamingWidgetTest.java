package com.brabetix.streaming.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.brabetix.streaming.StartupActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget before login: disclaimer until confirmed, then the login prompt that opens the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class StreamingWidgetTest {

    @Test
    public void placedWidgetAsksForTheDisclaimerThenOffersLoginThatOpensTheApp() {
        SessionState.getInstance().reset();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(StreamingWidget.class, R.layout.widget_prelogin);
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.widget_confirm_button));

        new StreamingWidget().onReceive(app, new Intent("com.brabetix.widget.TEXT_CONFIRM_CLICK" + id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.widget_login_button));

        new StreamingWidget().onReceive(app, new Intent("com.brabetix.widget.TEXT_LOGIN_CLICK" + id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertEquals(StartupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
