/*
 * Validates the sub-account form on submit. If every check passes, it hides the keyboard, shows
 * the progress bar and asks UserManager to create the sub-account with the typed id and password.
 * Checks run in order and stop at the first failure, each with its own long toast: empty id, id
 * not cleared by the server check, empty password, password not ready or not matching the pattern,
 * and password differing from its confirmation.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.widget.Toast;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.regex.Pattern;

final class SubAccountSubmitClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        if (activity.accountIdInput.getText().toString().length() == 0) {
            Toast.makeText(activity,
                    activity.getString(R.string.profilemakesubpopuperror1), Toast.LENGTH_LONG).show();
            return;
        }

        // passwordEnabled is set true when the id-check dialog for a usable id is dismissed and
        // reset by each id edit, so a changed id must pass the server check again.
        if (!activity.passwordEnabled) {
            Toast.makeText(activity,
                    activity.getString(R.string.profilemakesubpopupidduplicationcheckerror), Toast.LENGTH_LONG).show();
            return;
        }

        if (activity.passwordInput.getText().toString().length() == 0) {
            Toast.makeText(activity,
                    activity.getString(R.string.profilemakesubpopuperror2), Toast.LENGTH_LONG).show();
            return;
        }

        // The pattern is checked again here because the confirmation watcher can set
        // passwordFieldReady without testing it.
        if (!(activity.passwordFieldReady
                && Pattern.matches(CommonJNI.getWibeePasswordPattern(), activity.passwordInput.getText().toString()))) {
            Toast.makeText(activity,
                    activity.getString(R.string.checkbrierror5), Toast.LENGTH_LONG).show();
            return;
        }

        if (!activity.passwordInput.getText().toString().equals(
                activity.passwordConfirmInput.getText().toString())) {
            Toast.makeText(activity,
                    activity.getString(R.string.profilemakesubpopuperror3), Toast.LENGTH_LONG).show();
            return;
        }

        Global.hideSoftKeyboard(activity);
        activity.progressBar.setVisibility(View.VISIBLE);

        // SubAccountMakeCallback hides the progress bar and, on success, shows the dialog that
        // closes the form.
        UserManager.getInstance().makeSubAccount(activity,
                activity.accountIdInput.getText().toString(),
                activity.passwordInput.getText().toString(), new SubAccountMakeCallback(this));
    }

    final MakeSubAccountActivity activity;

    SubAccountSubmitClickListener(MakeSubAccountActivity activity) {
        super();

        this.activity = activity;
    }
}
