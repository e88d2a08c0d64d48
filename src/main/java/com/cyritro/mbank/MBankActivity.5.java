package com.cyritro.mbank;

import android.content.Context;
import android.speech.RecognitionListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendToMultipleUserConfirmationFragment;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.cyritro.mbank.adapter.MessageAdapter;
import com.cyritro.mbank.common.DialogUtil;
import com.cyritro.mbank.common.RecognizerEventRelay;
import com.cyritro.mbank.data.ProductInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import shield.guard.vault.core.layer.wrap.cover.mask.seal.lock.key.box.crate.shell.hull.coat.skin.veil.cloak.hood.screen.filter.mesh.net.web.grid.frame.StringDecoder;

public class MBankActivity extends BaseFragmentActivity implements View.OnClickListener,
		com.telsarix.v3mobileplus.interfaces.k {

	static final String TAG;
	MessageAdapter adapter;
	Context context;
	private ImageView bannerImage;
	ProductInfo dataModel;
	private LinearLayout contentLayout;
	private RoomUser currentItem;
	List<String> selectedItems;

	private RecognizerEventRelay session;
	RecognitionListener recognitionListener;
	String bankCode;
	com.telsarix.v3mobileplus.interfaces.g secureKeypad;
	String extraText;

	static void startDutchPay(MBankActivity activity, String roomId, String title, ArrayList members, String[] amounts) {
		// Members and amounts are paired by index, so a null list or array, or a size mismatch,
		// sends nothing and reports failure.
		if (members != null && amounts != null && members.size() == amounts.length) {
			// Every amount is checked against the limit
			for (String amount : amounts) {
				long value;
				try {
					// A null amount becomes an empty string, so it fails parsing like any
					// non-numeric text and the whole request is abandoned through onRequestFailed.
					value = Long.parseLong(amount == null ? "" : amount.trim());
				} catch (NumberFormatException e) {
					activity.onRequestFailed();
					return;
				}
				// The limit is inclusive: 2000000 passes, 2000001 shows the over-limit message and
				// nothing is sent. Negative values are not rejected here.
				if (value > 2000000) {
					DialogUtil.showMessage(activity.context, R.string.wibeetalk_dutch_pay_amount_over_limt);
					return;
				}
			}
			ArrayList<HashMap<String, String>> memberInfos = new ArrayList<>();
			for (int index = 0; index < members.size(); index++) {
				RoomUser member = (RoomUser) members.get(index);
				HashMap<String, String> memberInfo = new HashMap<>();
				// The current user's entry gets a different marker pair from every other member's,
				// so the caller's own share is distinguishable in the request.
				if (UserInfo.getInstance().getUserId().equals(member.userId)) {
					memberInfo.put(StringDecoder.decode("\u3a06T;!UCoMHJSnn!(jVIT"),
							StringDecoder.decode("\u4932vd)"));
				} else {
					memberInfo.put(StringDecoder.decode("\u420dgG^h4GC8lzfj~FTBv"),
							StringDecoder.decode("\u3920N?z"));
				}
				memberInfo.put(StringDecoder.decode("\u393bPtSIZ2f1"), String.valueOf(amounts[index]));
				memberInfo.put(StringDecoder.decode("\u4550?&x8C$hcehg"), member.userName);
				memberInfo.put(StringDecoder.decode("\u580cflmns{sd"), member.userId);
				memberInfo.put(StringDecoder.decode("\u490c3%$4Oo&V?NNntl)f9"),
						StringDecoder.decode("\u4645=0."));
				memberInfos.add(memberInfo);
			}
			// Loading is shown only once every amount has passed validation;
			// DutchPayResultListener receives the outcome of the request.
			activity.showLoading();
			PayManager.getInstance().requestDutchPay(activity.context, roomId, title,
					String.valueOf(memberInfos.size()), memberInfos, new DutchPayResultListener(activity));
			return;
		}
		activity.onRequestFailed();
	}

	static void dispatchTransaction(MBankActivity activity, String serviceCode, String step, Map params) {
		activity.sendTransaction(serviceCode, step, params);
	}

	static void showMultipleSendConfirmation(MBankActivity activity, String message, ArrayList receivers) {
		// The confirmation screen is pushed onto the back stack, so Back removes it and returns to
		// this activity.
		PaySendToMultipleUserConfirmationFragment fragment = new PaySendToMultipleUserConfirmationFragment(2);
		fragment.setData(null, message, null, receivers);
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment, "PaySendToMultipleUserConfirmationFragment")
				.addToBackStack("PaySendToMultipleUserConfirmationFragment").commit();
	}

	static void sendStepRequest(MBankActivity activity, String serviceCode, String[] values) {
		Map<String, String> params = new HashMap<>();
		// A single value is sent under its own key; any other count, including zero, sends only
		// the model's current step and ignores the values.
		if (values.length == 1) {
			params.put(StringDecoder.decode("\u3324/lqlu[(0[]:%AU7=]q9hNb$"), values[0]);
		} else {
			params.put("_TALK_CURR_STEP", activity.dataModel.currentStep);
		}
		activity.sendTransaction(serviceCode, "AC", params);
	}
}
