package com.cyritro.mbank;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.join.PayFailActivity;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.mbank.adapter.MessageAdapter;
import com.cyritro.mbank.common.RecognizerEventRelay;
import com.cyritro.mbank.data.ProductInfo;
import com.cyritro.mbank.data.ServiceInfo;
import com.cyritro.smart.counseling.network.ServiceClient;
import com.cyritro.smart.counseling.common.ui.LoadingDialog;
import java.util.ArrayList;
import java.util.List;
import text.StringDecoder;

/**
 * Chat screen that combines typed and spoken input with text-to-speech replies and list views of
 * messages and room users.
 */
public class MBankActivity extends BaseFragmentActivity implements View.OnClickListener,
		com.telsarix.v3mobileplus.interfaces.k {

	static final String TAG = StringDecoder.decode("\u3259YY!OvW<DeO4G0oq*VC(I");

	String currentValue;
	String extraTarget;
	String extraText;
	boolean initialized;
	List<String> resultList;
	private ImageButton sendButton;
	ImageButton inputButton;
	private ImageView bannerImage;
	private AnimationDrawable listenAnimation;
	EditText inputField;
	RecyclerView messageList;
	private HorizontalScrollView buttonScroll;
	private LinearLayout contentLayout;
	LoadingDialog loadingDialog;
	private RecognizerEventRelay recognizerEventRelay;
	Context context;
	ServiceInfo dataStore;
	MessageAdapter adapter;
	TextToSpeech textToSpeech;
	SpeechRecognizer speechRecognizer;
	ServiceClient serviceClient;
	boolean listening;
	ProductInfo dataModel;
	com.telsarix.v3mobileplus.interfaces.g v3MobilePlus;
	private RoomUser currentItem;
	ArrayList<RoomUser> itemList;
	String chatTitle;
	String bankCode;
	String defaultNick;
	InputMode state;
	Handler handler;
	private View.OnClickListener clickListener;
	RecognitionListener recognitionListener;

	public MBankActivity() {
		super();
		// Input starts in NORMAL mode; the listeners below receive this activity so they can read
		// and change that mode.
		state = InputMode.NORMAL;
		handler = new Handler();
		clickListener = new ButtonClickListener(this);
		recognitionListener = new SpeechListener(this);
	}

	// Opens the payment failure screen with the server's result text and closes this activity.
	static void openPayFail(MBankActivity activity, Context context, PayAPIResponseData data) {
		// The current user is read without a null check, so this assumes a signed-in user; if
		// getCurrentUser returns null, the getUsername call below throws before any screen opens.
		UserInfo info = UserManager.getInstance().getCurrentUser();
		Intent intent = new Intent(context, PayFailActivity.class);
		// The fallback message is used when data is null, when COM_RSLT_TXT is null, or when it is
		// empty, so the failure screen never receives a blank or missing result text.
		String s1 = data != null && data.COM_RSLT_TXT != null && data.COM_RSLT_TXT.length() > 0 ? data.COM_RSLT_TXT
				: activity.getString(R.string.wibeetalk_pay_send_error_unknown_message);
		intent.putExtra(StringDecoder.decode("\u4950?oxEu)o.HFQ=hhk^QYaDdh]Yqkq{{"),
				StringDecoder.decode("\u4542!3<cWs6a@a0}"));
		intent.putExtra(StringDecoder.decode("\u4424UwlwJ0q]2kl_#9HS!qh1/Fyl"),
				info.getUsername());
		intent.putExtra(StringDecoder.decode("\u4101S|867V#hYWL2;i><qQESrk[kb"),
				s1);
		// The failure screen is started before finish so that it takes this activity's place;
		// finishing first would leave nothing to launch it from.
		context.startActivity(intent);
		activity.finish();
	}
}
