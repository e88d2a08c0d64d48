/*
 * Opens the translation language picker for one of the two language labels in the chat side menu.
 * The clicked view's id picks the request code and the language to preselect from the room's saved
 * settings, then the picker is added over the activity content with a LanguageChosenCallback that
 * keeps the clicked view's id.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.translation.TranslationLanguageChooseFragment;

final class LanguageClickListener implements OnClickListener
{
    final RightSideMenuFragmentInChatting fragment;

    LanguageClickListener( RightSideMenuFragmentInChatting fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View v )
    {
        // A detached fragment has no activity to read settings from or host the picker, so the
        // click is dropped.
        if ( fragment.detached || !Global.canClick() )
            return;

        // 1 for "other languages", 2 for "my language".
        int requestCode = 0;
        
        String languageCode = "ko";
        // With no saved room settings, the other-language label falls back to "device_lang" and
        // the my-language label to "no_translate"; any other view keeps code 0 and "ko".
        if (v.getId() == fragment.otherMsgLangText.getId()) {
        	requestCode = 1;
        	languageCode = PreferenceStore.getInstance().loadRoomTranslateInfo(fragment.getActivity(),fragment.chatRoom.roomInfo.getRoomIdx()) != null ? (String)PreferenceStore.getInstance().loadRoomTranslateInfo(fragment.getActivity(),fragment.chatRoom.roomInfo.getRoomIdx()).get("SET_OTHER_CHAT_LANG") : "device_lang";
        } else if (v.getId() == fragment.myMsgLangText.getId()) {
        	requestCode = 2;
        	languageCode = PreferenceStore.getInstance().loadRoomTranslateInfo(fragment.getActivity(),fragment.chatRoom.roomInfo.getRoomIdx()) != null ? (String)PreferenceStore.getInstance().loadRoomTranslateInfo(fragment.getActivity(),fragment.chatRoom.roomInfo.getRoomIdx()).get("SET_MY_CHAT_LANG") : "no_translate";
        }
        
        // Create a TranslationLanguageChooseFragment and open it up
        TranslationLanguageChooseFragment langFrag = new TranslationLanguageChooseFragment(requestCode);
        langFrag.setLanguage(languageCode);
        langFrag.setListener(new LanguageChosenCallback(this, v.getId()));
        
        // commitAllowingStateLoss lets the picker open even after the activity state was saved;
        // the back stack entry lets Back close it.
        fragment.getFragmentManager().beginTransaction()
            .add(android.R.id.content, langFrag, "TranslationLanguageChooseFragment")
            .addToBackStack("TranslationLanguageChooseFragment")
            .commitAllowingStateLoss();
    }
}
