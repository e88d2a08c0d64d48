package com.cyritro.mbank;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.melrevik.wibeetalk.pay.PayManager;
import com.cyritro.mbank.adapter.ViewTypeItem;
import com.cyritro.mbank.data.ProductInfo;
import com.cyritro.smart.counseling.network.ServiceClient;
import decoder.StringDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MBankActivity extends BaseFragmentActivity
        implements View.OnClickListener, com.telsarix.v3mobileplus.interfaces.k
{
	static final String TAG = "MBankActivity";

	private LinearLayout contentLayout;
	ProductInfo dataModel;
	
	// service 관련
	ServiceClient counselingClient;
	SpeechRecognizer speechRecognizer;

	// 음성 인식 animation
	private AnimationDrawable listenAnimation;
	// 음성 인식 감지 or 입력 toggle button
	private ImageButton inputButton;
	EditText inputField;
	ImageButton sendButton;
	Handler handler;
	
	String chatTitle;
	
	String defaultNick;
	Context context;
	
	private ImageView bannerImage;
	
	
	/**
	 * The item is added about 100 ms later on the handler's thread, not before this method
	 * returns.
	 */
	private void postResult(ViewTypeItem item)
	{
		handler.postDelayed(new ItemAddTask(this, item), 100);
	}

	// Input state

	InputMode state;
	private RoomUser currentItem;

	/**
	 * Each mode fixes which of the voice toggle, listening banner and send button shows. TEXT and
	 * VOICE clear the field; KEYPAD keeps its text so typing can go on.
	 */
	private void setState(InputMode state)
	{
		new StringBuilder(StringDecoder.decode("\u5304ZrW.48?^r/H71{NJZ]>7d8<4/eYy{gu)0K")).append(state);

		// save state
		this.state = state;

		switch (state)
		{
			case TEXT:
			{
				// 음성 toggle button 표시, animation 숨김, 전송 button 숨김
				inputButton.setVisibility(View.VISIBLE);
				bannerImage.setVisibility(View.GONE);
				// Stopping here keeps the listening animation from running while its banner is
				// hidden.
				listenAnimation.stop();
				sendButton.setVisibility(View.GONE);
				// 입력 field 설정
				inputField.setHint(R.string.mbank_input_hint);
				inputField.setCursorVisible(false);
				inputField.setEnabled(true);
				inputField.setText("");

				break;
			}

			case VOICE:
			{
				// 음성 toggle button 숨김, animation 표시, 전송 button 숨김
				inputButton.setVisibility(View.GONE);
				bannerImage.setVisibility(View.VISIBLE);
				listenAnimation.start();
				sendButton.setVisibility(View.GONE);

				// 입력 field 설정
				inputField.setHint(R.string.mbank_listen_hint);
				inputField.setCursorVisible(false);
				// The field is disabled while listening so typed text cannot mix with the
				// recognized speech.
				inputField.setEnabled(false);
				inputField.setText("");
				break;
			}

			case KEYPAD:
			{
				// 키패드 입력일때, 음성 toggle button, animation 숨김, 전송 button 표시
				inputButton.setVisibility(View.GONE);
				bannerImage.setVisibility(View.GONE);
				listenAnimation.stop();
				sendButton.setVisibility(View.VISIBLE);

				// 입력 field 설정
				inputField.setHint(R.string.mbank_input_hint);
				inputField.setCursorVisible(true);
				inputField.setEnabled(true);
				break;
			}
		}

	}

	final void requestPay(String msg, String dis)
	{
		PayManager pManager = PayManager.getInstance();
		// The callback gets both msg and dis, so it can carry on with this request once
		// authentication finishes.
		pManager.submitWithToken(context, msg, new BioAuthLaunchCallback(this, msg, dis));
	}
	

	private void sendUserMessage(String message, String apl_dis, Map<String, String> et)
	{
		new StringBuilder(StringDecoder.decode("\u5707n]h|]aqu@xIY+ySY3%AdOMmS$o|83/#%")).append(message).append(StringDecoder.decode("\u3a2bzu4lmdEid}h[6:@_TA")).append(apl_dis);
		// When all these match, the receiver name prompt is shown and no request goes to the
		// server.
		if ((StringDecoder.decode("\u3227ixrB").equals(apl_dis) || StringDecoder.decode("\u5149&I:g").equals(apl_dis))
				&& dataModel != null
				&& StringDecoder.decode("\u592fu|^=H[F%([Gl}+.29,PF").equals(dataModel.status2)
				&& message.indexOf(StringDecoder.decode("\u380cUqyEGQrf#q")) != -1
				&& StringDecoder.decode("\u3c35r$@").equals(dataModel.owner))
		{
			showReceiverNameInput();
			return;
		}

		JSONObject requestInfo = new JSONObject();
		try
		{
			requestInfo.put("_TALK_INTRO_TYPE", chatTitle);
			requestInfo.put("_TALK_MSG_TXT", message);

			requestInfo.put("_TALK_ACTION_DIS", apl_dis);

			// currentItem must be set before this call, or this line throws.
			requestInfo.put("_WBTLK_MY_NICK", currentItem.userName);
			String answer_msg = joinSelectedTexts();
			// Falls back to defaultNick when no texts are selected.
			requestInfo.put("_WBTLK_NICK", (answer_msg == null) ? defaultNick : answer_msg);

			// The step fields are only sent when there is a data model and its branch is not "E".
			if (dataModel != null && !"E".equals(dataModel.branch))
			{
				requestInfo.put("_TALK_APL_DIS", dataModel.status2);
				requestInfo.put("_TALK_CURR_STEP", dataModel.branch);
				requestInfo.put("_TALK_NEGA_STEP", dataModel.phone);
			}

			// 추가 파라미터
			if (et != null && et.size() > 0)
			{
				// Extra parameters are put last, so a key already set above is overwritten by the
				// caller's value.
				for (Map.Entry<String, String> entry : et.entrySet())
				{
					requestInfo.put(entry.getKey(), entry.getValue());
				}
			}

			new StringBuilder("sendUserMessage, request:").append(requestInfo.toString(2));
		} catch (JSONException e1)
		{
			// On a JSON error the request is still sent, holding only the fields put before the
			// failure.
			e1.printStackTrace();
		}

		// 서버 request
		counselingClient = new ServiceClient(context);
		counselingClient.request("BRMWB0014", requestInfo, new ProfileDataReceiveHandler(this, context));
	}

}
