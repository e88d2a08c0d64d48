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
                // Messages are appended before the status fields are read, so a missing
                // during_talk_flag still keeps new messages.
                CounselingTalkActivity.handleMessages(activity, messagesArray);

                String duringTalkFlag = message.getString("during_talk_flag");
                activity.agentId = message.getString("during_talk_node_id");
                CounselingSession.getInstance().setInnerId(activity.agentId);
                // Ended is set true exactly when during_talk_flag is "Y"; the session treats that
                // as an active talk.
                CounselingSession.getInstance().setEnded(duringTalkFlag.equals("Y"));

                if (activity.messages.size() > 0) {
                    TalkMessage last = activity.messages.get(activity.messages.size() - 1);
                    // Channel id follows the last message's talkId, but an empty or null talkId
                    // keeps the previous one.
                    if (last.talkId != null && last.talkId.length() > 0) {
                        CounselingSession.getInstance().setChannelId(last.talkId);
                    }
                }

                switch (activity.talkStatus) {
                    case INITIAL: {
                        if (activity.messages.size() == 0) {
                            activity.handleAvailableState();
                        } else if (!CounselingSession.getInstance().isEnded()) {
                            activity.handleAvailableState();
                        }
                        if (CounselingSession.getInstance().isEnded()) {
                            if (activity.choices != null && activity.choices.size() > 0) {
                                for (ChildNode choice : activity.choices) {
                                    // agentId comes from during_talk_node_id; the first choice
                                    // with a matching nodeId is shown as the selection.
                                    boolean isSelected = activity.agentId.equals(choice.nodeId);
                                    if (isSelected) {
                                        activity.nodeId = choice.nodeId;
                                        activity.selectText.setText(choice.nodeName);
                                        break;
                                    }
                                }
                            }
                            // In INITIAL state an ended session disables input after restoring the
                            // selection.
                            activity.setInputEnabled(false);
                        }
                        break;
                    }
                    case UNAVAILABLE: {
                        if (activity.messages.size() == 0) {
                            activity.handleAvailableState();
                        } else if (!CounselingSession.getInstance().isEnded()) {
                            activity.handleAvailableState();
                        }
                        break;
                    }
                    case AVAILABLE: {
                        if (activity.messages.size() == 0) {
                            activity.handleAvailableState();
                        } else {
                            TalkMessage last = activity.messages.get(activity.messages.size() - 1);
                            // A last message of type "A" or "C" marks the session ended, enables
                            // input and refreshes the list after 300.
                            if ("A".equals(last.type) || "C".equals(last.type)) {
                                CounselingSession.getInstance().setEnded(true);
                                activity.setInputEnabled(true);
                                activity.refreshList(300);
                            } else if (!CounselingSession.getInstance().isEnded()) {
                                activity.handleAvailableState();
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }

                // Runs after the switch, so a flag set in AVAILABLE above also starts the
                // closed-message loop here.
                if (CounselingSession.getInstance().isEnded()) {
                    activity.startClosedMessageLoop();
                    activity.scheduleRefresh();
                }
            } catch (JSONException e) {
                e.getMessage();
            }
        }
    }
}
