/*
 * Done listener that reloads the fragment's rooms when the awaited operation finishes, so the list
 * reflects its result.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.chatmanage.DoneListener;

final class SearchCallback implements DoneListener
{
    final ChatroomSelectFragment fragment;

    SearchCallback( ChatroomSelectFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onDone()
    {
        fragment.loadRooms();
    }
}
