/*
 * Drives the widget provider through Robolectric's widget manager. Tests place a widget, send it
 * per-widget click intents directly through onReceive, and inspect the view the manager holds for
 * that id. Login goes through AppStartTest.loginToMain against the server started once for the
 * class, after which the provider should start its service. The collection factories are built
 * from their services and loaded by calling onDataSetChanged, as the host would. The last test
 * closes the gateway session first: the portfolio then comes back empty, the watchlist still has
 * three rows, and both progress views end hidden.
 */
package com.brabetix.streaming.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.StartupActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import server.StandInServer;

/**
 * The home-screen widget: disclaimer until confirmed, then the login prompt that opens the app, then its service asked
 * to fill it after login; the portfolio list after login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class StreamingWidgetTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow manager lets the tests create widgets and read back the views last set for each
     * id.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** Places a widget and confirms its disclaimer; returns its id. */
    private int placeAndConfirm() {
        // Clears the singleton session left by an earlier login, so the new widget starts in its
        // logged-out layout.
        SessionState.getInstance().reset();
        int id = widgets.createWidget(StreamingWidget.class, R.layout.widget_prelogin);
        // Before confirmation, the prelogin layout offers the disclaimer's confirm button.
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.widget_confirm_button));

        // The action string ends with the widget id, so each placed widget has its own action; the
        // id is also sent as an extra.
        new StreamingWidget().onReceive(app, new Intent("com.brabetix.widget.TEXT_CONFIRM_CLICK" + id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.widget_login_button));
        return id;
    }

    @Test
    public void placedWidgetAsksForTheDisclaimerThenOffersLoginThatOpensTheApp() {
        int id = placeAndConfirm();
        new StreamingWidget().onReceive(app, new Intent("com.brabetix.widget.TEXT_LOGIN_CLICK" + id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // The login button does not log in by itself; it opens StartupActivity.
        assertEquals(StartupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginAsksTheConfirmedWidgetToFillItselfThroughItsService() {
        int id = placeAndConfirm();
        AppStartTest.loginToMain();
        final Intent[] service = new Intent[1];
        // Started services are drained one by one until the widget service appears; the
        // one-element array lets the lambda hand back the match.
        AppStartTest.await(() -> (service[0] = shadowOf(app).getNextStartedService()) != null
                && StreamingWidgetService.class.getName().equals(service[0].getComponent().getClassName()));
        // Only the confirmed widget's id is passed to the service.
        assertArrayEquals(new int[] {id}, service[0].getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
    }

    @Test
    public void portfolioListShowsTheDefaultAccountsPositionsAndHeader() throws Exception {
        AppStartTest.loginToMain();
        int id = widgets.createWidget(StreamingWidget.class, R.layout.widget_postlogin);

        // the list as the widget's collection view binds it: the factory pulls AccountInfo,Portfolio for account 0011111
        RemoteViewsService.RemoteViewsFactory list = Robolectric.setupService(PortfolioViewService.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // Loads the data as the host would; the count and the row views are read only after this
        // call.
        list.onDataSetChanged();
        assertEquals(2, list.getCount());
        // Each row is a RemoteViews, so it is applied to a real view before its symbol text can be
        // read.
        assertEquals("KBANK", ((TextView) list.getViewAt(0).apply(app, null).findViewById(R.id.symbol)).getText().toString());
        View header = widgets.getViewFor(id);
        // The header on the widget's own view shows the account's available figure, and its
        // progress view is hidden once loading ends.
        assertEquals("2,000,000.00", ((TextView) header.findViewById(R.id.widget_acc_line_avail)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.linlaHeaderProgress2).getVisibility());
    }

    @Test
    public void listsRefreshedWithNoSessionPullNothingAndHideTheirProgress() {
        AppStartTest.loginToMain();
        int id = widgets.createWidget(StreamingWidget.class, R.layout.widget_postlogin);
        // no session while the accounts and the watchlist are held, as between a login's reply and the start of its session
        GatewayImpl.getInstance().getSession().close();

        RemoteViewsService.RemoteViewsFactory portfolio = Robolectric.setupService(PortfolioViewService.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        portfolio.onDataSetChanged();
        // With no session the portfolio pulls nothing and has no rows.
        assertEquals(0, portfolio.getCount());
        RemoteViewsService.RemoteViewsFactory favourites = Robolectric.setupService(FavouriteViewService.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        favourites.onDataSetChanged();
        // The watchlist still yields three rows from the symbols held without a session.
        assertEquals(3, favourites.getCount());
        View header = widgets.getViewFor(id);
        assertEquals(View.GONE, header.findViewById(R.id.linlaHeaderProgress2).getVisibility());
        // Both header progress views are hidden even though nothing was pulled.
        assertEquals(View.GONE, header.findViewById(R.id.linlaHeaderProgress).getVisibility());
    }
}
