/*
 * Binds the six views of the change-password dialog layout into the fragment's fields and clears
 * them again. inject looks up each view by resource ID in the given source, requires it to exist
 * and casts it to the field's type. reset sets every bound field back to null, so the fragment
 * keeps no views after teardown.
 */
package com.brabetix.streaming.prelogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class ForceChangePasswordDialogFragment$$ViewInjector<T extends ForceChangePasswordDialogFragment> implements ButterKnife.Injector<T> {
    /**
     * The text passed with each lookup names the target field and appears in the error ButterKnife
     * raises when the view is missing or has the wrong type; the title field is taken from the
     * detailText view.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.detailText, "field 'titleDialog'");
        target.titleDialog = (TextView) finder.castView(view, R.id.detailText, "field 'titleDialog'");
        view = (View) finder.findRequiredView(source, R.id.old_password, "field 'oldPass'");
        target.oldPass = (EditText) finder.castView(view, R.id.old_password, "field 'oldPass'");
        view = (View) finder.findRequiredView(source, R.id.new_password, "field 'newPass'");
        target.newPass = (EditText) finder.castView(view, R.id.new_password, "field 'newPass'");
        view = (View) finder.findRequiredView(source, R.id.re_enter_password, "field 'reEnterPass'");
        target.reEnterPass = (EditText) finder.castView(view, R.id.re_enter_password, "field 'reEnterPass'");
        view = (View) finder.findRequiredView(source, R.id.submit_button, "field 'submitButton'");
        target.submitButton = (Button) finder.castView(view, R.id.submit_button, "field 'submitButton'");
        view = (View) finder.findRequiredView(source, R.id.cancel_button, "field 'cancelButton'");
        target.cancelButton = (Button) finder.castView(view, R.id.cancel_button, "field 'cancelButton'");
    }

    @Override
    public void reset(T target) {
        target.titleDialog = null;
        target.oldPass = null;
        target.newPass = null;
        target.reEnterPass = null;
        target.submitButton = null;
        target.cancelButton = null;
    }
}
