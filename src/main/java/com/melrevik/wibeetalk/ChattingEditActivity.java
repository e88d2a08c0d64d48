/*
 * Lists the user's chat rooms so several can be selected and the choice confirmed. loadRooms
 * starts RoomSortTask on the thread pool, cancelling any earlier one. refreshList redraws the list
 * and shows the no-result view when rooms is empty. selectedRoomIdxs holds the indexes of the
 * selected rooms. isSelected and updateSelectionUi read it, and the confirm button is enabled only
 * while it is non-empty.
 */
package com.melrevik.wibeetalk;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.image.DrawableLoader;

import java.util.ArrayList;

/**
 * 채팅방 편집 Activity
 * @filename ChattingEditActivity.java
 *
 */
public class ChattingEditActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dontalk_chatting_edit_view);

        this.progressBar = findViewById(R.id.custom_progressbar);
        this.noResultLayout = (LinearLayout) findViewById(R.id.ll_chatting_view_noresult);
        TextView title = (TextView) this.findViewById(R.id.tv_dontalk_title_bar_text);
        title.setText(getString(R.string.dontalk_chatting_edit_title));

        View backButton = this.findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new CloseClickListener(this));

        selectedCountText = (TextView) this.findViewById(R.id.tv_dontalk_title_bar_subtext);
        confirmText = (TextView) this.findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
        confirmText.setText(getString(R.string.chatting_exit_ok));
        confirmText.setVisibility(View.VISIBLE);
        confirmText.setEnabled(false);
        confirmText.setOnClickListener(new ExitConfirmClickListener(this));

        DrawableLoader.setImageView(ChattingEditActivity.this, findViewById(R.id.iv_chatting_view_no_contents), "bg_no_contents");

        // The load task starts before the list view and adapter below are created.
        this.loadRooms();

        this.roomListView = (ListView) this.findViewById(R.id.lvRooms);
        adapter = new RoomSelectAdapter(this);
        roomListView.setAdapter(adapter);

    }
    
    @Override
    protected void onDestroy() {

        super.onDestroy();
        this.destroyed = true;
    }
    
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    public final void loadRooms() {

        // Cancelling the previous task stops its onPostExecute from running, so only the latest
        // load reports back.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        
        this.loadTask = new RoomSortTask(this);
        this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    final void refreshList() {

        // Any exception here is caught and ignored, including one from a null rooms list, which
        // leaves the no-result view as it was.
        try {
            adapter.notifyDataSetChanged();
            roomListView.invalidateViews();

            if (this.rooms.size() > 0) {
                noResultLayout.setVisibility(View.GONE);
            } else {
                noResultLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {}
    }

    /**
     * Returns the last chat's time as text, or an empty string when the room has no last chat or
     * the chat has no time.
     */
    public final String getTimeText(RoomInfo room) {

        String roomIndex = room.getRoomIdx();
        ChatManager chatManager = ChatManager.getInstance(ChattingEditActivity.this);
        
        NewTalkInfo lastChat = chatManager.getLastChat(roomIndex);
        if (lastChat != null && lastChat.getTime() != null) {
            return lastChat.getTime().toString();
        }
        
        return "";
    }
    
    final boolean isSelected(String roomIndex) {

        // indexOf compares with equals and returns -1 when the room index is absent.
        int index = this.selectedRoomIdxs.indexOf(roomIndex);
        
        if (index < 0 || index >= this.selectedRoomIdxs.size()) {
            return false;
        }
        return true;
    }
    
    final void updateSelectionUi() {

        // With three rooms selected, the subtitle shows "3" and the confirm button is enabled.
        if (this.selectedRoomIdxs.size() > 0) {
            this.selectedCountText.setVisibility(View.VISIBLE);
            this.selectedCountText.setText(String.valueOf(this.selectedRoomIdxs.size()));
            this.confirmText.setEnabled(true);
        } else {
            this.selectedCountText.setVisibility(View.INVISIBLE);
            this.confirmText.setEnabled(false);
        }
    }
    
    public ArrayList<RoomInfo> rooms = null;
    
    ListView roomListView;
    RoomSelectAdapter adapter;
    TextView confirmText;
    TextView selectedCountText;
    View progressBar;
    
    private LinearLayout noResultLayout;
    boolean destroyed = false;
    AsyncTask<Void, Void, ArrayList<RoomInfo>> loadTask = null;
    ArrayList<String> selectedRoomIdxs = new ArrayList<String>();
}
