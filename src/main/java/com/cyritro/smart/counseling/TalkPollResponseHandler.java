/*
 * Handles the talk status poll response. On code "0000" it merges the returned messages, copies
 * during_talk_flag and during_talk_node_id into the activity and CounselingSession, and takes the
 * channel id from the newest message. It then updates the request button, input and selected
 * choice according to activity.talkStatus. If the session's ended flag is set at the end, polling
 * is marked on and the next refresh is scheduled; other codes change nothing.
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import com.cyritro.smart.counseling.data.ChildNode;
import com.cyritro.smart.counseling.data.TalkMessage;
import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 대화 상태 응답: 메시지 반영 후 상담 상태에 따라 화면 갱신.
 */
final class TalkPollResponseHandler extends BaseResponseHandler {

    final CounselingTalkActivity activity;

    TalkPollResponseHandler(CounselingTalkActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String errorCode, JSONObject message) {
        if ("0000".equals(errorCode)) {
            try {
                String messagesArray = CounselingJsonUtil.getStringOrEmpty(message, "messages");
                CounselingTalkActivity.handleMessages(activity, messagesArray);

                // getString throws JSONException when either field is missing; the messages have
                // already been merged by then, and every later step is skipped.
                String duringTalkFlag = message.getString("during_talk_flag");
                activity.reservedNodeId = message.getString("during_talk_node_id");
                CounselingSession.getInstance().setInnerId(activity.reservedNodeId);
                // The ended flag is true exactly when during_talk_flag is "Y"; both the switch and
                // the final check below read it.
                CounselingSession.getInstance().setEnded(duringTalkFlag.equals("Y"));

                // The channel id is taken from the last message's talkId and replaces the session
                // value only when that talkId is non-empty.
                if (activity.messages.size() > 0) {
                    TalkMessage last = activity.messages.get(activity.messages.size() - 1);
                    if (last.talkId != null && last.talkId.length() > 0) {
                        CounselingSession.getInstance().setChannelId(last.talkId);
                    }
                }

                // INACTIVE and DELAYED refresh the request button when there are no messages or
                // the session flag is false; NORMAL checks the last message's type instead.
                switch (activity.talkStatus) {
                    case TalkStatus.INACTIVE: {
                        if (activity.messages.size() == 0) {
                            CounselingTalkActivity.updateRequestButton(activity);
                        } else if (!CounselingSession.getInstance().isEnded()) {
                            CounselingTalkActivity.updateRequestButton(activity);
                        }
                        if (CounselingSession.getInstance().isEnded()) {
                            // When childNodes is null or empty, no selection is restored, but
                            // input is still disabled below.
                            if (activity.childNodes != null && activity.childNodes.size() > 0) {
                                for (ChildNode choice : activity.childNodes) {
                                    // reservedNodeId comes from during_talk_node_id; the first choice
                                    // with a matching nodeId is shown as the selection.
                                    boolean isSelected = activity.reservedNodeId.equals(choice.nodeId);
                                    if (isSelected) {
                                        activity.selectedNodeId = choice.nodeId;
                                        activity.selectText.setText(choice.nodeName);
                                        break;
                                    }
                                }
                            }
                            // In INACTIVE state an ended session disables input after restoring the
                            // selection.
                            activity.setInputEnabled(false);
                        }
                        break;
                    }
                    case TalkStatus.DELAYED: {
                        if (activity.messages.size() == 0) {
                            CounselingTalkActivity.updateRequestButton(activity);
                        } else if (!CounselingSession.getInstance().isEnded()) {
                            CounselingTalkActivity.updateRequestButton(activity);
                        }
                        break;
                    }
                    case TalkStatus.NORMAL: {
                        if (activity.messages.size() == 0) {
                            CounselingTalkActivity.updateRequestButton(activity);
                        } else {
                            TalkMessage last = activity.messages.get(activity.messages.size() - 1);
                            // A last message from C or A sets the flag, enables input and calls
                            // refreshList(300); any other type, such as I, only refreshes the
                            // button while the flag is false.
                            if ("A".equals(last.type) || "C".equals(last.type)) {
                                CounselingSession.getInstance().setEnded(true);
                                activity.setInputEnabled(true);
                                activity.refreshList(300);
                            } else if (!CounselingSession.getInstance().isEnded()) {
                                CounselingTalkActivity.updateRequestButton(activity);
                            }
                        }
                        break;
                    }
                    default:
                        // Any other status leaves the screen as it is; the final flag check below
                        // still runs.
                        break;
                }

                // Runs after the switch, so a flag set in NORMAL above also restarts polling
                // here.
                if (CounselingSession.getInstance().isEnded()) {
                    CounselingTalkActivity.markRefreshing(activity);
                    activity.scheduleRefresh();
                }
            } catch (JSONException e) {
                e.getMessage();
            }
        }
    }
}
