/*
 * Finishes the public profile edit activity on any tap, with no Global.canClick check and no
 * keyboard handling.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class ClosePublicProfileEditClickListener implements View.OnClickListener
{
  final MyPublicProfileEditActivity activity;

  ClosePublicProfileEditClickListener(MyPublicProfileEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
