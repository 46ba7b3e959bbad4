/*
 * Shows a fixed build-information dialog. onCreateDialog inflates the detail layout, binds its
 * TextViews with ButterKnife and fills them with hardcoded labels and values. It then wraps the
 * view in an AlertDialog with a single OK button. DetailDialogFragment uses the same layout.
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

public class DetailBuildDialogFragment extends DialogFragment {
    @InjectView(R.id.Title)
    TextView title;
    @InjectView(R.id.projectID_label)
    TextView projectLabel;
    @InjectView(R.id.project)
    TextView project;
    @InjectView(R.id.token_label)
    TextView tokenLabel;
    @InjectView(R.id.token)
    TextView tokenID;

    /**
     * The TextView fields are null until ButterKnife.inject runs, so every setText call must come
     * after it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // With a null parent, the root's layout params are not applied; the AlertDialog becomes
        // the view's container through setView.
        View dialogContent = inflater.inflate(R.layout.li_dialog_detail, null);

        ButterKnife.inject(this, dialogContent);

        title.setText("Build Data");
        projectLabel.setText("Application:");
        project.setText("com.brabetix.streaming.ks , type: release");

        tokenLabel.setText("Build & Version:");
        tokenID.setText("18/09/2015 14:18:48 versionCode: 6");

        AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
        // A null listener on OK means the button only dismisses the dialog.
        builder.setView(dialogContent)
                .setPositiveButton("OK", null);

        return builder.create();
    }

}
