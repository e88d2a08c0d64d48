/*
 * Callback used by the load and search tasks to hand over the talk list together with the tasks'
 * reached flag.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

public interface TalkListListener {
	public void onTalkListLoaded(ArrayList<NewTalkInfo> result, boolean reached);
}
