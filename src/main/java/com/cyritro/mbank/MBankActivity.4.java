package com.cyritro.mbank;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import com.telsarix.v3mobileplus.interfaces.ServiceEventListener;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.domains.DutchPayReceiverInfo;
import com.melrevik.wibeetalk.dutchpay.PayMessageSender;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendCompleteFragment;
import com.google.gson.Gson;
import com.cyritro.mbank.common.RecognizerEventRelay;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MBankActivity extends BaseFragmentActivity implements
        View.OnClickListener, ServiceEventListener {
    // ------------------------------------------------------
    // member
    // ------------------------------------------------------
    static final String TAG;

    private ImageView bannerImage;

    private RecognizerEventRelay session;

    Context context;
    ArrayList<RoomUser> itemList;

    String currentValue;
    String roomType;
    String receiverId;

    static void relayNotice(MBankActivity activity, String message) {
        activity.showNotice(message);
    }

    static void relayAlert(MBankActivity activity, String title, String message) {
        activity.showAlert(title, message);
    }

    // 서비스 코드/업무 코드별 응답 처리
    static void handlePayResponse(MBankActivity activity, String serviceCode, String actionCode,
            PayAPIResponseData data) {
        try {
            if ("WIBTALKS".equals(serviceCode)) {
                if ("REGIST_DUTCHPAY".equals(actionCode)) {
                    ArrayList<DutchPayReceiverInfo> list = new ArrayList<>();
                    Gson gson = new Gson();
                    Type type = new DutchPayUserListTypeToken(activity).getType();
                    for (PayAPIResponseData.PayDutchPayUserItem item
                            : (List<PayAPIResponseData.PayDutchPayUserItem>) gson.fromJson(data.LOOP, type)) {
                        DutchPayReceiverInfo info = new DutchPayReceiverInfo();
                        // Only receivers whose REQ_AVL_DSCD is "1" get a useridx set from HP_NO.
                        // Others keep the default and are still added with name and amount.
                        if (item.REQ_AVL_DSCD != null && "1".equals(item.REQ_AVL_DSCD)) {
                            info.useridx = item.HP_NO;
                        }
                        info.realName = item.ATND_NM;
                        info.amount = item.PI_AM;
                        list.add(info);
                    }
                    // The progress indicator is hidden before the message is sent, so the callback
                    // runs with no progress showing.
                    activity.hideProgress();
                    PayMessageSender.sendDutchPayRequest(activity.context, data.SRCH_NO, data.PAY_NM,
                            data.PAY_TOT_AM, data.PAY_TXT, list, new DutchPayRegisterCallback(activity));
                    return;
                }
                if ("BYPHONE".equals(actionCode)) {
                    // Clears currentValue before the completion screen replaces the whole content
                    // view.
                    activity.currentValue = null;
                    PaySendCompleteFragment fragment = new PaySendCompleteFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("PAY_SEND_COMPLETE_KEY_REAL_NAME", data.RCPE_NM);
                    bundle.putString("PAY_SEND_COMPLETE_KEY_AMOUNT", data.RMT_AMT);
                    bundle.putInt("PAY_SEND_COMPLETE_KEY_THUMB_URL", 1);
                    fragment.setArguments(bundle);
                    fragment.setOnCompleteListener(new SendCompleteListener(activity));
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(android.R.id.content, fragment, "PaySendCompleteFragment").commit();
                    return;
                }
                if ("BYTALK".equals(actionCode)) {
                    // Room type "1" sends to receiverId. Any other type uses the first entry of
                    // itemList, which throws on an empty or null list; the catch below swallows
                    // that.
                    String receiver = "1".equals(activity.roomType)
                            ? activity.receiverId : activity.itemList.get(0).userId;
                    String amount = data.SND_AMT;
                    String searchNo = data.SRCH_NO;
                    activity.hideProgress();
                    PayMessageSender.sendTransferMessage(activity.context, receiver, amount, searchNo,
                            new TalkSendCallback(activity));
                    return;
                }
                // This is the only branch that checks data and LOOP for null. In the branches
                // above, a null data throws and is swallowed by the catch.
                if ("SEND_MULTIPLE".equals(actionCode) && data != null && data.LOOP != null) {
                    Gson gson = new Gson();
                    Type type = new SendMultipleListTypeToken(activity).getType();
                    // The list is raw-typed, and its element type depends on
                    // SendMultipleListTypeToken. The same list is passed to the callback along
                    // with data.
                    ArrayList list = (ArrayList) gson.fromJson(data.LOOP, type);
                    ChatRoomManager.getInstance(activity).sendMultiple(activity, list,
                            new SendMultipleCallback(activity, data, list));
                    return;
                }
            } else if ("WIBTALKC".equals(serviceCode)) {
                PayStatusCallback callback = new PayStatusCallback(activity);
                activity.hideProgress();
                PayManager payManager = PayManager.getInstance();
                Context context = activity.context;
                // The flag arguments are fixed values sent for every WIBTALKC response. The action
                // code is ignored for this service.
                payManager.requestPaySettings(context, "0", "N", "0", "0", "1", "1", "0", "1", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
