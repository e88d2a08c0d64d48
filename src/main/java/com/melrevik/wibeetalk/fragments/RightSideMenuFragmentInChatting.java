/*
 * Builds the right-hand drawer of a chat room and keeps it in step with the host ChatRoomActivity,
 * which supplies room info, the member list and the font size. onCreateView inflates the menu plus
 * a translation-option header for the member list. onViewCreated wires the click listeners, then
 * runs refreshState for the alarm, favorite, translation and invite rows, and refreshUserList for
 * the member list with the current user first. Both refresh methods are public and return early
 * when the fragment is detached or has no view. onActivityResult applies results for request 1501
 * (chat font size) and 1720 (room rename).
 */
package com.melrevik.wibeetalk.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

public class RightSideMenuFragmentInChatting extends Fragment
{
    View alarmSettingContainer;
    View favoriteSettingContainer;
    View translateSettingContainer;
    View albumContainer;
    View settingsContainer;
    View exitContainer;
    View gridHeaderInvite;
    View gridHeaderGap;
    View translateOptionView;

    TextView otherMsgLangText, myMsgLangText;

    //변수 모음
    ArrayList<String> userList;
    UserListAdapter adapter;
    ListView listView;
    /**
     * Only read when the adapter is first built in refreshUserList, so changing it afterwards does
     * not affect the existing adapter.
     */
    public int columnCount = 3;
    /**
     * Read in onCreateView from the "dontalk" preferences under "friends_list_key", defaulting to
     * 0, and passed to the adapter as its layout mode.
     */
    int friendsListMode = 0;

    //콜백 모음
    ChatroomMenuListener callback;
    boolean detached = false;

    /**
     * Assigned by casting the host activity in onCreateView, so hosting this fragment in any other
     * activity throws ClassCastException there.
     */
    ChatRoomActivity chatRoom;

    public final void setCallback(ChatroomMenuListener callback)
    {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives activity recreation; onCreate does not run again, but onCreateView
        // does, which reassigns chatRoom and the views from the new activity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //********** 메소드 초기화 시작 *************
        View view = inflater.inflate(R.layout.dontalk_chatroom_right_menu_view, container, false);
        // A null listener still makes the root clickable, so taps on empty menu space do not fall
        // through to the chat screen behind it.
        view.setOnClickListener(null);

        chatRoom = (ChatRoomActivity) getActivity();
        // When the parent is a RelativeLayout, the menu is pinned to the parent's right edge.
        if (view.getLayoutParams() != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams)
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        //그리드 or 리스트설정
        friendsListMode = getActivity().getSharedPreferences("dontalk", Context.MODE_PRIVATE).getInt("friends_list_key", 0);

        listView = (ListView) view.findViewById(R.id.lv_dontalk_chatroom_right_menu_listView);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        alarmSettingContainer = view.findViewById(R.id.ll_dontalk_chatroom_right_menu_alarm_setting_container);
        favoriteSettingContainer = view.findViewById(R.id.ll_dontalk_chatroom_right_menu_alarm_favorite_container);
        translateSettingContainer = view.findViewById(R.id.ll_dontalk_chatroom_right_menu_translate_setting_container);
        albumContainer = view.findViewById(R.id.ll_dontalk_chatroom_right_menu_album);
        settingsContainer = view.findViewById(R.id.ll_dontalk_chatroom_right_menu_settings);
        exitContainer = view.findViewById(R.id.ll_dontalk_chatroom_right_menu_exit);

        // Inflated without a parent, so it is given explicit AbsListView parameters, which a
        // ListView header needs.
        translateOptionView = inflater.inflate(R.layout.wibee_chatroom_right_menu_translate_option_view, null);
        AbsListView.LayoutParams tempParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        translateOptionView.setLayoutParams(tempParam);


        // Added here, before refreshUserList sets the adapter; on older platform versions a
        // ListView only accepts headers before setAdapter.
        listView.addHeaderView(translateOptionView);

        otherMsgLangText =  (TextView) translateOptionView.findViewById(R.id.tv_chatroom_translate_option_other_msg);
        myMsgLangText =  (TextView) translateOptionView.findViewById(R.id.tv_chatroom_translate_option_my_msg);

        gridHeaderInvite = view.findViewById(R.id.ll_dontalk_chatroom_right_menu_grid_header_invite);
        gridHeaderGap = view.findViewById(R.id.view_dontalk_chatroom_right_menu_grid_header_gap);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is reset because a recreated view has a new ListView; refreshUserList then
        // builds a fresh adapter and attaches it to that list.
        userList = new ArrayList<>();
        adapter = null;

        alarmSettingContainer.setOnClickListener(alarmClickListener);
        favoriteSettingContainer.setOnClickListener(favoriteClickListener);
        translateSettingContainer.setOnClickListener(translateClickListener);

        otherMsgLangText.setOnClickListener(languageClickListener);
        myMsgLangText.setOnClickListener(languageClickListener);

        albumContainer.setOnClickListener(albumClickListener);
        settingsContainer.setOnClickListener(settingsClickListener);
        exitContainer.setOnClickListener(exitClickListener);
        gridHeaderInvite.setOnClickListener(inviteClickListener);

        // Safe to run here because the view already exists; both methods return early without one.
        refreshState();
        refreshUserList();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        this.detached = true;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.detached = false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Lets the adapter release the item views it holds when the fragment is destroyed.
        if (this.adapter != null)
            this.adapter.recycleViews();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode)
        {
            // Without data the font size is left as is; otherwise the new size is applied and
            // stored per room, e.g. room key "r12" gives the preference key "r12_chatFontSize".
            // commit() writes synchronously before the method returns.
            case 1501: //챗방전용 폰트사이즈 조정
                if(data == null)
                    break;
                int fontSizePos = data.getIntExtra("fontsize", chatRoom.getChatFontSize());
                chatRoom.setChatFontSize(fontSizePos);

                String key = String.format("%s_chatFontSize", chatRoom.getRoomKey());
                SharedPreferences pref = getActivity().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putInt(key, chatRoom.getChatFontSize());
                edit.commit();
                break;
            // A null or empty title is sent as "", and RightSideMenuRefreshListener receives this
            // fragment for the rename response.
            case 1720:
                String strChangeTitle = data.getStringExtra("result");
                chatRoom.setResultState(0);
                if (strChangeTitle == null || strChangeTitle.isEmpty())
                    strChangeTitle = "";

                ChatRoomManager.getInstance(chatRoom).requestChangeRoomName(chatRoom, strChangeTitle, chatRoom.getRoomKey(), new RightSideMenuRefreshListener(this));
                break;
            default:
                break;
        }

    }

    /**
     * Needs both the host activity and the view; any missing piece skips the whole refresh.
     */
    public final void refreshState() {
        if(this.detached || this.chatRoom == null || this.getView() == null) {
            return;
        }

        refreshAlarmSetting();
        refreshFavoriteSetting();
        refreshTranslateSetting();
        this.refreshInviteVisibility();
    }

    public final void refreshUserList() {

        // Returns early only when the fragment is detached and the room has no member list or
        // fewer than two members; an attached fragment always continues to the view check.
        if(this.detached && (this.chatRoom == null || this.chatRoom.roomUserList == null || this.chatRoom.roomUserList.size() < 2)) {
            return;
        }

        if (getView() == null) {
            return;
        }

        // Rebuilds the list by dropping the current user and empty ids, then putting the current
        // user first, e.g. members ["3","7",""] with current user "7" give ["7","3"].
        userList.clear();

        String myIdx = UserManager.getInstance().getCurrentUser().useridx();
        for (int i = 0; i < chatRoom.roomUserList.size(); i++) {
            if(!chatRoom.roomUserList.get(i).equals(myIdx) && chatRoom.roomUserList.get(i) != null && chatRoom.roomUserList.get(i).length() > 0) {
                userList.add(chatRoom.roomUserList.get(i));
            }
        }
        userList.add(0, myIdx);
        ArrayList<String> arr = userList;

        // The first call creates and attaches the adapter with the application context; later
        // calls reuse it and only swap its contents.
        if (this.adapter == null) {
            this.adapter = new UserListAdapter(getActivity().getApplicationContext(), friendsListMode, columnCount);

            this.adapter.listener = new RightSideMenuProfileListener(this);
            this.adapter.addAll(arr);
            this.listView.setAdapter(adapter);
        } else {
            this.adapter.clear();
            this.adapter.addAll(arr);
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * On shows chat_icon_on with wibee_font_color text; off shows chat_icon_off with grey #7d7d7d
     * text. refreshFavoriteSetting uses the same scheme.
     */
    final void refreshAlarmSetting()
    {
        if(detached || chatRoom == null || chatRoom.roomInfo == null)
            return;

        boolean state = chatRoom.roomInfo.getRoomAlarm();
        View iconView = getView().findViewById(R.id.view_dontalk_chatroom_right_menu_alarm_setting);
        TextView textView = (TextView) getView().findViewById(R.id.tv_dontalk_chatroom_right_menu_alarm_setting);

        if (state) {
            iconView.setBackgroundResource(R.drawable.chat_icon_on);
            textView.setTextColor(getResources().getColor(R.color.wibee_font_color));
        } else {
            iconView.setBackgroundResource(R.drawable.chat_icon_off);
            textView.setTextColor(Color.parseColor("#7d7d7d"));
        }
    }

    final void refreshFavoriteSetting()
    {
        if(detached || chatRoom == null || chatRoom.roomInfo == null)
            return;

        boolean state = chatRoom.roomInfo.getRoomFavorite();
        View iconView = getView().findViewById(R.id.view_dontalk_chatroom_right_menu_favorite_setting);
        TextView textView = (TextView) getView().findViewById(R.id.tv_dontalk_chatroom_right_menu_favorite_setting);

        if (state) {
            iconView.setBackgroundResource(R.drawable.chat_icon_on);
            textView.setTextColor(getResources().getColor(R.color.wibee_font_color));
        } else {
            iconView.setBackgroundResource(R.drawable.chat_icon_off);
            textView.setTextColor(Color.parseColor("#7d7d7d"));
        }
    }

    final void refreshTranslateSetting()
    {
        if(detached || chatRoom == null || chatRoom.roomInfo == null)
            return;


        View translateOptionContainer = translateOptionView.findViewById(R.id.ll_dontalk_chatroom_right_menu_translate_option_container);

        // Translation is blocked only when the room has a dropped-out user and at least one other
        // member has id type 4 without admin translation; in that case the toggle row, its divider
        // and the language options are all hidden.
        boolean hasDropOutUser = ChatRoomManager.getInstance(chatRoom).hasDropOutUser(chatRoom, chatRoom.getRoomKey());
        boolean allowTranslate = true;

        // 나간 사용자가 있을 때만 대화상대별 번역 가능 여부 확인
        if (hasDropOutUser) {
            for (String userIdx : chatRoom.roomUserList) {
                if (!UserManager.getInstance().getMyUserIdx().equals(userIdx)  //본인UserIdx 와 다르면
                        && UserManager.getInstance().getUserInfo(chatRoom, userIdx).getIdType() == 4
                        && !UserManager.getInstance().getUserInfo(chatRoom, userIdx).isAdminTranslateAvailable()) {
                    allowTranslate = false;
                }
            }
        }


        //자동번역 설정불가
        if (allowTranslate == false) {
            this.translateSettingContainer.setVisibility(View.GONE);
            getView().findViewById(R.id.view_dontalk_chatroom_right_menu_translate_divider).setVisibility(View.GONE);
            translateOptionContainer.setVisibility(View.GONE);
            return;
        }
        //자동번역 설정가능
        else {
            boolean isTranslateOn;

            //저장된 자동번역 값이 없으면
            if (PreferenceStore.getInstance().loadRoomTranslateInfo(getActivity(), chatRoom.roomInfo.getRoomIdx()) == null) { //없으면

                isTranslateOn = false;
            } else { //저장된 자동번역 값이 있으면
                // Boolean.parseBoolean accepts "true" in any letter case, so "TRUE" turns it on,
                // while "yes", other text or a missing entry leave it off.
                if (Boolean.parseBoolean((String) PreferenceStore.getInstance().loadRoomTranslateInfo(getActivity(), chatRoom.roomInfo.getRoomIdx()).get("IS_TRANSLATE_ON")) != true)
                    isTranslateOn = false;
                else
                    isTranslateOn = true;
            }


            // on/off 설정
            View ivTranslate = getView().findViewById(R.id.view_dontalk_chatroom_right_menu_translate_setting);
            TextView tvTranslate = (TextView) getView().findViewById(R.id.tv_dontalk_chatroom_right_menu_translate_setting);
            if (isTranslateOn) {
                ivTranslate.setBackgroundResource(R.drawable.chat_icon_on);
                tvTranslate.setTextColor(getResources().getColor(R.color.wibee_font_color));
                translateOptionContainer.setVisibility(View.VISIBLE);

                //저장된 언어를 TextView에 표시
                if (PreferenceStore.getInstance().loadRoomTranslateInfo(getActivity(), chatRoom.roomInfo.getRoomIdx()) != null){

                    // Each language label is updated only when its code is stored; otherwise the
                    // label keeps its current text.
                    if (PreferenceStore.getInstance().loadRoomTranslateInfo(getActivity(), chatRoom.roomInfo.getRoomIdx()).get("SET_OTHER_CHAT_LANG") != null)
                        otherMsgLangText.setText(getLanguageName((String) PreferenceStore.getInstance().loadRoomTranslateInfo(getActivity(), chatRoom.roomInfo.getRoomIdx()).get("SET_OTHER_CHAT_LANG")));

                    if (PreferenceStore.getInstance().loadRoomTranslateInfo(getActivity(), chatRoom.roomInfo.getRoomIdx()).get("SET_MY_CHAT_LANG") != null)
                        myMsgLangText.setText(getLanguageName((String) PreferenceStore.getInstance().loadRoomTranslateInfo(getActivity(), chatRoom.roomInfo.getRoomIdx()).get("SET_MY_CHAT_LANG")));
                }
            } else {
                ivTranslate.setBackgroundResource(R.drawable.chat_icon_off);
                tvTranslate.setTextColor(Color.parseColor("#7d7d7d"));

                translateOptionContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Field initialisers run at construction, before onViewCreated attaches these listeners; each
     * one receives this fragment.
     */
    View.OnClickListener inviteClickListener = new RightSideMenuInviteClickListener(this);
    View.OnClickListener alarmClickListener = new RightSideMenuAlarmClickListener(this);
    View.OnClickListener favoriteClickListener = new FavoriteClickListener(this);
    View.OnClickListener translateClickListener = new TranslateToggleClickListener(this);
    View.OnClickListener languageClickListener = new LanguageClickListener(this);
    View.OnClickListener albumClickListener = new GalleryClickListener(this);
    View.OnClickListener settingsClickListener = new SettingsClickListener(this);
    View.OnClickListener exitClickListener = new ExitClickListener(this);

    /**
     * The invite row is hidden in four cases: the room has a dropped-out user, a two-member room
     * is not between friends, a room of under three members has an inactive user, or the room type
     * is 5. For example, two active members who are friends in a room of another type keep it
     * visible. The gap view is shown exactly when the invite row is hidden.
     */
    private void refreshInviteVisibility() {
        boolean visible = true;
        if (this.chatRoom != null && ChatRoomManager.getInstance(chatRoom).hasDropOutUser(chatRoom, chatRoom.getRoomKey()))
            visible = false;
        else
        {
            //챗방에 사용자가 2명이면서 FRIENDS 가 아닐 경우 보이지 않음
            if (this.chatRoom != null && this.chatRoom.roomUserList.size() == 2) {
                boolean isNotFriend = this.chatRoom.isNotFriend(this.chatRoom);
                if (isNotFriend)
                    visible = false;
            }

            ArrayList<String> users = this.chatRoom.roomUserList;
            if (users.size() < 3) {
                for (final String userIdx : users) {
                    if (!UserManager.getInstance().getUserInfo(this.chatRoom, userIdx).getIsActive())
                        visible = false;
                }
            }

            if (this.chatRoom != null && this.chatRoom.roomInfo != null && this.chatRoom.roomInfo.getRoomType() == 5)
                visible = false;
        }
        if (visible) {
            this.gridHeaderInvite.setVisibility(View.VISIBLE);
            this.gridHeaderGap.setVisibility(View.GONE);
        } else {
            this.gridHeaderInvite.setVisibility(View.GONE);
            this.gridHeaderGap.setVisibility(View.VISIBLE );
        }
    }

    /**
     * Maps a stored language code to its display string; null or any unlisted code yields "", and
     * "no_translate" and "device_lang" map to the chat-room specific labels.
     */
    String getLanguageName(String languageCode){
        String language = "";
        if ("ko".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_ko);
        else if("en".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_en);
        else if("zh".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_zh_rcn);
        else if("in".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_in);
        else if("vi".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_vi);
        else if("km".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_km);
        else if("pt".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_pt);
        else if("ru".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_ru);
        else if("ja".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_ja);
        else if("bn".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_bn);
        else if("de".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_de);
        else if("es".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_es);
        else if("it".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_it);
        else if("th".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_th);
        else if("tr".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_tr);
        else if("fr".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_language_fr);
        else if("no_translate".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_chatroom_no_translate);
        else if("device_lang".equals(languageCode))
            language = getString(R.string.wibeetalk_translation_chatroom_set_my_lang);

        return language;
    }
}
