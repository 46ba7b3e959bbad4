/*
 * Shows a dialog with the notification sender id and this device's notification token. It inflates
 * the shared detail layout, binds two TextViews with ButterKnife, fills them from ServerConfig and
 * NotificationHelper, and adds an OK button. The layout's title and label views are not touched
 * here.
 */
package com.brabetix.streaming.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.notification.receiver.NotificationHelper;
import com.brabetix.streaming.prelogin.ServerConfig;

public class DetailDialogFragment extends DialogFragment {
    @InjectView(R.id.project)
    TextView project;
    @InjectView(R.id.token)
    TextView tokenID;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogContent = inflater.inflate(R.layout.li_dialog_detail, null);

        ButterKnife.inject(this, dialogContent);

        project.setText(ServerConfig.notiSenderId);
        // The token is looked up for the current activity, which is attached while onCreateDialog
        // runs, so getActivity is usable here.
        String token = NotificationHelper.getToken(getActivity());
        tokenID.setText(token);

        AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
        builder.setView(dialogContent)
                .setPositiveButton("OK", null);

        return builder.create();
    }

}
