/*
 * Button callback that closes the notice popup activity it was built with when its action fires.
 */
package com.melrevik.wibeetalk;

final class NoticePopupFinishListener implements com.melrevik.wibeetalk.tools.ButtonCallback
{
    final NoticePopupActivity activity;

    NoticePopupFinishListener(NoticePopupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAction()
    {
        activity.finish();
    }
}
