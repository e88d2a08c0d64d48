/*
 * Receives the MQTT publish outcome for one talk and moves the follow-up to the main thread.
 * Success runs PublishSuccessRunnable, and failure runs PublishFailureRunnable, which queues the
 * talk. Both runnables read the activity, context and talk from this listener.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class PublishResultListener implements IMqttActionListener {

	final ChatRoomActivity activity;
	final Context context;
	final NewTalkInfo info;

	PublishResultListener(ChatRoomActivity activity, Context context, NewTalkInfo info) {
		this.activity = activity;
		this.context = context;
		this.info = info;
	}

	@Override
	public final void onSuccess(IMqttToken token) {
		Global.runOnMainThread(new PublishSuccessRunnable(this));
	}

	@Override
	public final void onFailure(IMqttToken token, Throwable exception) {
		new StringBuilder("messagePublish(), message publish fail. error is ").append(
				exception.getMessage());

		Global.runOnMainThread(new PublishFailureRunnable(this));
	}
}
