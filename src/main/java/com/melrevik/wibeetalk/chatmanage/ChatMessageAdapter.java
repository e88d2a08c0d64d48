/*
 * Supplies chat message rows to a list: the owning ChatRoomActivity builds each row, observes its
 * message and binds its date, and each returned row is remembered through a weak reference so
 * recycleViews can release them later. The message list is stored by reference, so changes to it
 * show up on the next getCount and getView.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
    public ArrayList<NewTalkInfo> messages;
    final ChatRoomActivity activity;
    /**
     * Weak references let remembered rows be collected; a cleared one yields null in recycleViews.
     */
    private List<WeakReference<View>> viewRefs;

    public ChatMessageAdapter(ChatRoomActivity activity, ArrayList<NewTalkInfo> messages) {
        this.activity = activity;
        this.viewRefs = new ArrayList();
        this.messages = messages;
    }

    public void recycleViews() {
        for (WeakReference it : this.viewRefs) {
            try {
                GeneralUtils.recycleView((View) it.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getCount() {
        return this.messages.size();
    }

    public Object getItem(int i) {
        return this.messages.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // Once the activity has released its views, the recycled view is handed back unbound.
        if (this.activity.viewsReleased) {
            return view;
        }
        if (i >= this.messages.size()) {
            return new View(this.activity);
        }
        NewTalkInfo newTalkInfo = this.messages.get(i);
        // Drops observers from an earlier binding before observeTalk registers this row.
        newTalkInfo.deleteObservers();
        View talkView = this.activity.createTalkView(view, i, newTalkInfo);
        // The previous message lets bindTalkDate compare dates; row 0 gets null.
        NewTalkInfo previousTalkInfo = (i - 1 < 0 ? null : this.messages.get(i - 1));
        this.activity.observeTalk(talkView, newTalkInfo);
        this.activity.bindTalkDate(talkView, newTalkInfo, previousTalkInfo);
        this.viewRefs.add(new WeakReference(talkView));
        return talkView;
    }
}
