/*
 * Receives the language picked in the translation chooser and stores it for the current room. The
 * view id captured at click time decides whether the code is saved as the other-message language
 * or the my-message language, and it also decides which label is updated. Afterwards the chooser
 * is popped from the back stack and the menu callback's onSecondary is notified.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.translation.LanguageChosenListener;

final class LanguageChosenCallback implements LanguageChosenListener
{
    final LanguageClickListener owner;
    final int viewId;

    LanguageChosenCallback( LanguageClickListener owner, int viewId )
    {
        this.owner = owner;
        this.viewId = viewId;
    }

    @Override
    public final void onLanguageChosen( String langCode )
    {
    	// Nothing is touched once the fragment is detached, because the code below uses its views
    	// and activity.
    	if ( owner.fragment.detached )
            return;
    	
    	// A null or empty code closes the chooser without saving anything or notifying the
    	// callback.
    	if ( langCode == null || langCode.isEmpty() ) 
    	{
    		owner.fragment.getFragmentManager().popBackStack();
    		return;
    	}
    	
    	// The current on/off state is read first so that saving a language keeps it. A room with
    	// no saved record counts as off.
    	boolean savedOn = PreferenceStore.getInstance().loadRoomTranslateInfo(owner.fragment.getActivity(),owner.fragment.chatRoom.roomInfo.getRoomIdx()) != null 
        		&& Boolean.parseBoolean((String)PreferenceStore.getInstance().loadRoomTranslateInfo(owner.fragment.getActivity(),owner.fragment.chatRoom.roomInfo.getRoomIdx()).get("IS_TRANSLATE_ON"));
    	
        if ( viewId == owner.fragment.otherMsgLangText.getId() ) {
        	owner.fragment.otherMsgLangText.setText( owner.fragment.getLanguageName(langCode) );
        	
        	PreferenceStore.getInstance().saveRoomTranslate(owner.fragment.getActivity(), owner.fragment.chatRoom.roomInfo.getRoomIdx(), savedOn, null,langCode);
        } else if ( viewId == owner.fragment.myMsgLangText.getId() ) {
        	owner.fragment.myMsgLangText.setText( owner.fragment.getLanguageName(langCode) );
        	
        	PreferenceStore.getInstance().saveRoomTranslate(owner.fragment.getActivity(), owner.fragment.chatRoom.roomInfo.getRoomIdx(), savedOn, langCode,null);
        }
        // The chooser is popped even when the view id matches neither label, so it closes on every
        // non-empty choice.
        owner.fragment.getFragmentManager().popBackStack();
        if (owner.fragment.callback != null) owner.fragment.callback.onSecondary();
    }
}
