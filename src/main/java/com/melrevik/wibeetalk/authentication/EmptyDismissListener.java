/*
 * Dismissal listener that takes no action when its dialog closes; it only keeps the
 * EmailCheckResponseHandler that created it.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class EmptyDismissListener
  implements DialogInterface.OnDismissListener
{
  final EmailCheckResponseHandler parent;

  EmptyDismissListener(EmailCheckResponseHandler parent)
  {
    this.parent = parent;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
  }
}
