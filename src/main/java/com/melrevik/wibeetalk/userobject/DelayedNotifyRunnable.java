/*
 * When run, posts the friend-reload notification through Global.postNoti, using the context of the
 * UserInitTask this runnable was built with.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;

final class DelayedNotifyRunnable implements Runnable {
    final UserInitTask task;

    DelayedNotifyRunnable(UserInitTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Global.postNoti(task.context, DontalkService.friendReloadAction);
    }
}
