/*
 * Completes a sub-account deletion. Unless the profile activity is destroyed, it hides the
 * progress bar. It reloads the sub accounts only when the deletion succeeded.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class SubAccountDeleteResultCallback implements BooleanCallback 
{
  final DeleteConfirmListener owner;

  SubAccountDeleteResultCallback(DeleteConfirmListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onResult(boolean result)
  {
    if (this.owner.owner.activity.destroyed)
      return;
    this.owner.owner.activity.progressBar.setVisibility(View.GONE);
    if (result)
    	this.owner.owner.activity.updateSubAccounts();
  }
}
