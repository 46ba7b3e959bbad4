/*
 * Tests SettingUpdateCallback, which handles the reply to a settings save. A 200 reply starting
 * with T copies the edited values into SettingManager, the session's default account and the
 * PREF_GROUP_SETTING preferences, and calls the listener once. A refused reply, a 500 status and a
 * transport failure each post an ErrorEvent and leave the settings as they were. The error
 * collector is on the gateway for each test, and afterward SettingManager.instance is nulled so
 * the next getInstance starts from defaults.
 */
package com.brabetix.streaming.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.brabetix.protocol.Callback;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.prefs.SettingValues;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings store: a saved settings reply updates the live settings and the preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingUpdateCallbackTest {

    public static final class Errors implements Callback {
        /**
         * Holds the message of each ErrorEvent in arrival order, so the assertions can check which
         * reply gave which text.
         */
        final List<String> messages = new ArrayList<String>();

        public void onEvent(ErrorEvent event) {
            messages.add(event.message);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Errors errors = new Errors();
    private final SettingManager manager = SettingManager.getInstance();
    /**
     * Number of onSettingChanged calls made by the callbacks built in save.
     */
    private int notified;

    @Before
    public void listen() {
        GatewayImpl.getInstance().addListener(errors);
    }

    @After
    public void stopListening() {
        GatewayImpl.getInstance().removeListener(errors);
        // Other tests see the settings defaults again.
        SettingManager.instance = null;
        // A successful save writes the default account into SessionState, so it is cleared as
        // well.
        SessionState.getInstance().defaultAccount = null;
    }

    private SettingUpdateCallback save(SettingValues edited) {
        // Each call builds a new callback around the same manager and edited values; the listener
        // only counts notifications.
        return new SettingUpdateCallback(manager, edited, new SettingListener() {
            @Override
            public void onSettingChanged() {
                notified++;
            }
        }, context);
    }

    @Test
    public void acceptedSettingsAreAppliedAndStored() throws IOException {
        SettingValues edited = new SettingValues();
        edited.isNVDR = true;
        edited.defaultAccount = "E1";
        edited.defaultAccountMarket = "E";
        edited.localSettingValue.mode = 2;
        edited.localSettingValue.enabled = true;

        save(edited).onResponse(Responses.of(200, "T^OK"));
        // The main looper is run so any work posted to it finishes before the assertions read
        // state.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.nvdr);
        assertEquals("E1", manager.defaultAccount);
        assertEquals("E1", SessionState.getInstance().defaultAccount.accountNo);
        SharedPreferences stored = context.getSharedPreferences("PREF_GROUP_SETTING", Context.MODE_PRIVATE);
        // localSettingValue.mode is stored under SETTING_CHART_STYLE and enabled under
        // SETTING_IS_ALWAYS_ON_MODE.
        assertEquals(2, stored.getInt("SETTING_CHART_STYLE", 0));
        assertTrue(stored.getBoolean("SETTING_IS_ALWAYS_ON_MODE", false));
        assertEquals(1, notified);
        assertTrue(errors.messages.isEmpty());
    }

    @Test
    public void refusedOrFailedSaveShowsAnErrorAndKeepsSettings() throws IOException {
        manager.nvdr = false;
        SettingValues edited = new SettingValues();
        edited.isNVDR = true;

        // An F reply; its third caret field, "Invalid setting", is the error message expected
        // first.
        save(edited).onResponse(Responses.of(200, "F^E01^Invalid setting^x"));
        save(edited).onResponse(Responses.of(500, ""));
        save(edited).onFailure(null, new IOException("down"));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(manager.nvdr);
        assertEquals(0, notified);
        assertEquals("Invalid setting", errors.messages.get(0));
        assertEquals("Update Setting fail.", errors.messages.get(1));
        // One error per failed save: the refusal's own text, the generic text for status 500, and
        // one for the IOException whose text is not checked.
        assertEquals(3, errors.messages.size());
    }
}
