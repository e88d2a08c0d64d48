/*
 * Runs when the user confirms a sub-account deletion. It closes the confirm dialog, shows the
 * activity's progress bar and starts the deletion for the owning listener's account id.
 * SubAccountDeleteResultCallback receives the outcome.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class DeleteConfirmListener implements SimpleActionCallback
{
  final DeleteProfileClickListener owner;
  final CustomAlertDialog dialog;

  DeleteConfirmListener(DeleteProfileClickListener owner, CustomAlertDialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public final void onAction()
  {
    // The dialog may be null, so it is only dismissed when one was passed.
    if (this.dialog != null)
      this.dialog.dismiss();
    // The progress bar is hidden again in SubAccountDeleteResultCallback.
    this.owner.activity.progressBar.setVisibility(View.VISIBLE);
    UserManager.getInstance().deleteSubAccount(owner.activity, owner.accountId, new SubAccountDeleteResultCallback(this));
  }
}
