/*
 * Forwards a member selection from the member list adapter to the reader view's listener as
 * onUserSelected. It drops null user ids and does nothing while the reader view has no listener.
 */
package com.melrevik.wibeetalk.moim.view;

final class NoticeReaderUserSelectListener implements UserSelectListener
{
    final MoimNoticeReaderView readerView;

    NoticeReaderUserSelectListener(final MoimNoticeReaderView readerView)
    {
        this.readerView = readerView;
    }

    @Override
    public final void onMemberSelected(final String userId)
    {
        if (userId == null)
        {
            return;
        }
        else
        {
            if (readerView.listener != null)
            {
                readerView.listener.onUserSelected(userId);
            }
        }
    }
}
