/*
 * Exercises the settings page of the More tab: the save-changes guard, PIN and password changes,
 * and a saved PIN used by an order cancel. Helpers open the page and fill each dialog through
 * typeSecret, which also checks that every field is shown, hinted and masked. Each change test
 * changes the secret and then changes it back, so the account keeps folio1234 and PIN 123456 for
 * the other tests, which share the server started once per class.
 */
package com.brabetix.streaming.more;

import static com.brabetix.streaming.portfolio.OrderStatusJobTest.await;
import static com.brabetix.streaming.portfolio.OrderStatusJobTest.awaitAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.account2.CodeConstants;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.OrderFragment;
import com.brabetix.streaming.portfolio.OrderStatusJobTest;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

/** The settings page of the More tab against the stand-in: saving through the save-changes guard, changing the PIN, saving the PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class SettingsJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    static SettingFragment openSettings(MainActivity main) {
        MoreFragment more = MoreMenuJobTest.openMore(main, 3);
        SettingFragment settings = (SettingFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(3);
        await(() -> settings.fragmentResumed);
        return settings;
    }

    @Test
    public void leavingWithUnsavedChangesAsksAndYesSavesThem() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        SettingFragment settings = openSettings(main);
        String before = SettingManager.getInstance().defaultAutoPosition;
        // The opposite of the current auto position is chosen so the tap is a real change.
        String wanted = "C".equals(before) ? "O" : "C";
        settings.getView().findViewById("C".equals(wanted) ? R.id.position_close : R.id.position_open).performClick();
        // The active overlay marks the page as holding unsaved changes.
        assertTrue(settings.isOverlayActive());

        // Leaving for page 0 with changes pending brings up the confirm-save dialog.
        main.selectSubTab(SessionState.getInstance().customizer.getMorePosition(), 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.alert_confirm_save_change), String.valueOf(shadowOf(ask).getMessage()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving may finish after the click, so the stored value is polled.
        await(() -> wanted.equals(SettingManager.getInstance().defaultAutoPosition));
    }

    /** Types a secret into a dialog's field as a user does: the field is shown, says what it takes, and hides what is typed. */
    public static void typeSecret(AlertDialog dialog, int id, String text) {
        EditText field = (EditText) dialog.findViewById(id);
        assertTrue(AppStartTest.shown(field) && !android.text.TextUtils.isEmpty(field.getHint()));
        assertTrue(field.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        field.setText(text);
    }

    /** Fills the change-PIN dialog opened from the settings row and submits it. */
    static void changePin(SettingFragment settings, MainActivity main, String old, String neu) {
        // Idling after the tap lets the dialog fragment be committed before it is looked up by
        // tag.
        settings.getView().findViewById(R.id.changePIN_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) main.getFragmentManager().findFragmentByTag("ChangePINDialogFragment")).getDialog();
        typeSecret(dialog, R.id.old_pin, old);
        typeSecret(dialog, R.id.new_pin, neu);
        // The new secret is entered twice the same way, so only the old one can be refused.
        typeSecret(dialog, R.id.re_enter_pin, neu);
        dialog.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void changePinRefusesAWrongOldPinAndTakesTheRightOne() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        SettingFragment settings = openSettings(main);
        // A wrong old PIN comes first, so the refusal text from the server is checked before any
        // change.
        changePin(settings, main, "111111", "654321");
        awaitAlert(null, "The old PIN is not correct");

        changePin(settings, main, "123456", "654321");
        awaitAlert(null, "PIN changed");
        // Changing back restores 123456 for later tests.
        changePin(settings, main, "654321", "123456");
        awaitAlert(null, "PIN changed");
    }

    /** Fills the change-password dialog opened from the settings row and submits it. */
    static void changePassword(SettingFragment settings, MainActivity main, String old, String neu) {
        settings.getView().findViewById(R.id.change_password_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) main.getFragmentManager().findFragmentByTag("ChangePasswordDialogFragment")).getDialog();
        typeSecret(dialog, R.id.old_password, old);
        typeSecret(dialog, R.id.new_password, neu);
        typeSecret(dialog, R.id.re_enter_password, neu);
        dialog.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndTakesTheRightOne() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        SettingFragment settings = openSettings(main);
        // A wrong old password comes first; the two successful changes that follow end on
        // folio1234 again.
        changePassword(settings, main, "wrong1234", "folio5678");
        awaitAlert(null, "The old password is not correct");

        changePassword(settings, main, "folio1234", "folio5678");
        awaitAlert(null, "Password changed");
        changePassword(settings, main, "folio5678", "folio1234");
        awaitAlert(null, "Password changed");
    }

    @Test
    public void savedPinIsUsedByALaterCancelUntilItExpires() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        SettingFragment settings = openSettings(main);
        // The toggle's text starting with "Save PIN" shows the page opened with the PIN not saved.
        assertTrue(((android.widget.ToggleButton) settings.getView().findViewById(R.id.savePIN_switch)).getText().toString().startsWith("Save PIN"));
        settings.getView().findViewById(R.id.savePIN_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) main.getFragmentManager().findFragmentByTag("SavePINDialogFragment")).getDialog();
        typeSecret(dialog, R.id.input_pin, "123456");
        // The five-minute choice is what manager.savePinOption records as CODE_ONE below.
        dialog.findViewById(R.id.five_minutes).performClick();
        dialog.findViewById(R.id.agree_button).performClick();
        awaitAlert(main.getString(R.string.alert_successful), "Save PIN successful!");
        SettingManager manager = SettingManager.getInstance();
        assertTrue(manager.savePin);
        assertEquals("123456", manager.savePinOption.name);
        assertEquals(CodeConstants.CODE_ONE, manager.savePinOption.value);

        // The order is placed at 32.00 so it stays open and can be cancelled.
        String no = OrderStatusJobTest.placeOpenOrder(main, "PTT", "32.00");
        OrderFragment orders = OrderStatusJobTest.openOrders(main);
        await(() -> OrderStatusJobTest.row(orders, no) != null);
        OrderStatusJobTest.cancelSelected(orders, no);
        awaitAlert("Cancel Order", "Cancel order " + no + " completed");
        // No CheckPINDialogFragment means the cancel used the saved PIN without asking for it.
        assertNull(main.getFragmentManager().findFragmentByTag("CheckPINDialogFragment"));

        // idleFor advances Robolectric's clock by five minutes and runs the delayed tasks, which
        // expire the saved PIN: savePin turns false and the name empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(manager.savePin);
        assertEquals("", manager.savePinOption.name);
    }
}
