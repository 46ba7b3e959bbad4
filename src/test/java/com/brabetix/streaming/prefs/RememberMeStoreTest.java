/*
 * Stores and reads back the remembered login through RememberMeStore's static methods, using
 * Robolectric's shared preferences. It checks that saved values come back trimmed, that switching
 * remember-me off brings back the default values, and that clearing the login values empties the
 * "LOGIN_VALUE" preferences file.
 */
package com.brabetix.streaming.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The manifest's application class is not needed for the preference stores. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RememberMeStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedLoginIsReadBackTrimmed() {
        // The spaces around the username and broker are stripped by the time the login is read
        // back.
        RememberMeStore.setRememberMe(context, new SavedLogin(" user1 ", "011 "), true);
        SavedLogin saved = RememberMeStore.getRememberMe(context);
        assertEquals("user1", saved.username);
        assertEquals("011", saved.broker);
    }

    @Test
    public void rememberMeOffForgetsTheSavedLogin() {
        RememberMeStore.setRememberMe(context, new SavedLogin("user1", "011"), true);
        // Saving again with the flag false drops the stored login, so reading gives the defaults:
        // an empty username and broker "0".
        RememberMeStore.setRememberMe(context, new SavedLogin("user1", "011"), false);
        SavedLogin saved = RememberMeStore.getRememberMe(context);
        assertEquals("", saved.username);
        assertEquals("0", saved.broker);
    }

    @Test
    public void clearLoginValuesEmptiesTheStoredSession() {
        // commit writes synchronously, so both keys are stored before clearLoginValues runs.
        context.getSharedPreferences("LOGIN_VALUE", Context.MODE_PRIVATE).edit()
                .putString("LOGIN_SYSTEM", "T|a|b|c|d|k").putString("LOGIN_USERNAME", "user1").commit();
        RememberMeStore.clearLoginValues(context);
        // An empty getAll means every key in "LOGIN_VALUE" is gone, including ones the test did
        // not write itself.
        assertTrue(context.getSharedPreferences("LOGIN_VALUE", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
