/*
 * Lets the user pick the server tier the app talks to (dev, QA, prod or a typed address) and
 * toggle the maintenance-test option with a username, then saves the choice. onCreateDialog reads
 * the current settings from the StreamingApplication object, maps the active URL to a tier index
 * from 0 to 3 and checks the matching radio button. Radio clicks update selectedTier through
 * selectTier. Save writes the chosen URL and maintenance fields back to the application object and
 * persists the URL to shared preferences on a background thread. It restarts from SplashActivity
 * when the tier index differs from the one seen when the dialog opened.
 */
package com.brabetix.streaming.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.streaming.SplashActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.ks.R;

public class OptionDialogFragment extends DialogFragment {

    @InjectView(R.id.login_dev)
    RadioButton loginDev;
    @InjectView(R.id.login_qa)
    RadioButton loginQa;
    @InjectView(R.id.login_prod)
    RadioButton loginProd;
    @InjectView(R.id.login_ip)
    RadioButton loginIP;
    @InjectView(R.id.login_ip_url)
    EditText loginIpUrl;
    @InjectView(R.id.login_ma)
    CheckBox loginOptionMa;
    @InjectView(R.id.login_ma_username)
    EditText loginMaUsername;

    StreamingApplication app;
    /**
     * Static tier index from the last dialog opening or save. Save compares it with selectedTier
     * to decide whether to restart; being static, it outlives the fragment.
     */
    public static int savedTier =0;
    /**
     * Set to true just before a restart from this dialog; this class never sets it back to false.
     */
    public static boolean restartPending = false;
    /**
     * Tier index currently chosen in the dialog: 0 dev, 1 QA, 2 prod, 3 the typed address.
     */
    int selectedTier = 0;

    /**
     * Clears all four radio buttons, then checks the one for p, so at most one stays checked. A p
     * outside 0–3 leaves none checked but is still stored in selectedTier.
     */
    private void selectTier(int p) {
        this.selectedTier = p;
        loginDev.setChecked(false);
        loginQa.setChecked(false);
        loginProd.setChecked(false);
        loginIP.setChecked(false);
        switch (selectedTier) {
            case 0:
                loginDev.setChecked(true);
                break;
            case 1:
                loginQa.setChecked(true);
                break;

            case 2:
                loginProd.setChecked(true);
                break;

            case 3:
                loginIP.setChecked(true);
                break;

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The application context is cast to StreamingApplication, which holds the active URL,
        // alternate URL and user token that this dialog reads and writes.
        app = (StreamingApplication) getActivity().getApplicationContext();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogContent = inflater.inflate(R.layout.li_dialog_options, null);

        ButterKnife.inject(this, dialogContent);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The maintenance box starts checked only when alternateUrl equals the maintenance-test
        // string. Comparing from the resource side tolerates a null alternateUrl.
        if (getString(R.string.login_option_maintenance_test).equals(app.alternateUrl)) {
            loginOptionMa.setChecked(true);
        } else {
            loginOptionMa.setChecked(false);
        }
        // A null token is shown as an empty field.
        if(app.userToken != null) {
            loginMaUsername.setText(app.userToken);
        } else {
            loginMaUsername.setText("");
        }
        {
            // Maps the active URL to a tier by exact string match against the three tier
            // resources. Anything else, null included, counts as a custom address and is copied
            // into loginIpUrl. Example: a URL equal to the QA resource gives p = 1, and loginIpUrl
            // keeps its layout text.
            int p =0;
            String tier = app.getActiveUrl();
            if (getString(R.string.login_option_dev_tier).equals(tier)) {
                p=0;
            } else if (getString(R.string.login_option_qa_tier).equals(tier)) {
                p=1;
            } else if (getString(R.string.login_option_prod_tier).equals(tier)) {
                p=2;
            } else {
                p=3;
                loginIpUrl.setText(tier);
            }
            // Recording the opening tier here is what lets Save detect a change.
            savedTier = p;
            selectTier(p);
        }

        builder.setView(dialogContent)
                .setPositiveButton(R.string.login_option_save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Turns the chosen tier back into a URL. For tier 3 the typed text is used
                        // unchanged, so an empty field yields an empty URL.
                        String s = "";
                        switch (selectedTier) {
                            case 0:
                                s = getString(R.string.login_option_dev_tier);
                                break;
                            case 1:
                                s = getString(R.string.login_option_qa_tier);
                                break;
                            case 2:
                                s = getString(R.string.login_option_prod_tier);
                                break;
                            case 3:
                                s = loginIpUrl.getText().toString();
                                break;
                        }
                        // The maintenance URL and username are set together and cleared together,
                        // so after Save userToken is null whenever alternateUrl is.
                        if(loginOptionMa.isChecked()) {
                            app.alternateUrl = getString(R.string.login_option_maintenance_test);
                            app.userToken = loginMaUsername.getText().toString();
                        } else {
                            app.alternateUrl = null;
                            app.userToken = null;
                        }
                        app.overrideUrl = s;

                        // Copied to a final local so the anonymous AsyncTask can read it.
                        final String mainServer = s;
                        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void... params) {
                                // Stores the URL under OPTION_MAIN_SERVER in the prelogin option
                                // preferences. commit writes synchronously, which is why this runs
                                // on a worker thread rather than the UI thread.
                                SharedPreferences prefs = app.getSharedPreferences(
                                        "PREF_GROUP_PRELOGIN_OPTION", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("OPTION_MAIN_SERVER", mainServer);
                                editor.commit();
                                return true;
                            }

                            @Override
                            protected void onPostExecute(Boolean result) {
                            }
                        };
                        // THREAD_POOL_EXECUTOR lets the write run alongside other tasks instead of
                        // queueing behind them on the serial executor.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        // A changed tier restarts the app from the splash screen
                        if (savedTier != selectedTier) {
                            savedTier = selectedTier;

                            // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
                            // SplashActivity in the task, and the current activity is then
                            // finished. Toggling maintenance mode without a tier change does not
                            // restart.
                            restartPending = true;
                            Intent intent = new Intent(getActivity(), SplashActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }).setNegativeButton(R.string.login_option_cancel, new DialogInterface.OnClickListener() {
            // Cancel writes nothing back to the application or preferences; the AlertDialog
            // dismisses itself.
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        return builder.create();
    }

    /**
     * Maps the clicked button's id to its tier index; an unknown id falls back to 0 (dev).
     */
    @OnClick({R.id.login_dev, R.id.login_qa, R.id.login_prod, R.id.login_ip})
    public void onRadioButtonClicked(View v) {
        int p = 0;
        switch (v.getId()) {
            case R.id.login_dev:
                p = 0;
                break;
            case R.id.login_qa:
                p = 1;
                break;
            case R.id.login_prod:
                p = 2;
                break;
            case R.id.login_ip:
                p = 3;
                break;
            default:
                p = 0;
        }
        selectTier(p);
    }
}
