package com.cyritro.mbank;

import android.content.Context;
import android.os.Message;
import android.speech.RecognitionListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.melrevik.wibeetalk.pay.pin.PayCheckPinFragment;
import com.naver.speech.clientapi.SpeechRecognitionResult;
import com.cyritro.mbank.adapter.BotMessage;
import com.cyritro.mbank.adapter.ChatMessage;
import com.cyritro.mbank.adapter.MessageAdapter;
import com.cyritro.mbank.adapter.UserMessage;
import com.cyritro.mbank.common.RecognizerEventRelay;
import java.util.List;
import strings.StringDecoder;

public class MBankActivity extends BaseFragmentActivity implements View.OnClickListener,
		com.telsarix.v3mobileplus.interfaces.k {
	
	static final String TAG;
	String currentValue;
	List<String> selectedItems;
	private ImageView bannerImage;
	EditText inputField;
	private LinearLayout contentLayout;
	private RecognizerEventRelay session;
	Context context;
	MessageAdapter adapter;
	com.telsarix.v3mobileplus.interfaces.g secureKeypad;
	private RoomUser currentItem;
	String extraText;
	String bankCode;
	InputMode state;
	RecognitionListener recognitionListener;

	// Opens the PIN check screen unless the activity is closing or it is already shown.
	static void showPinCheck(MBankActivity activity, Context context, String data) {
		if (!activity.isFinishing() && activity.getSupportFragmentManager()
				.findFragmentByTag(StringDecoder.decode("\u5851P1YxT?92=v[r/@9^<}lRzb<y0"))
				== null) {
			PayCheckPinFragment fragment = new PayCheckPinFragment(StringDecoder.decode("\u5213*T6u3#@lC5ZU"));
			fragment.setRequestData(data);
			fragment.setOnPinCheckListener(new PinCheckListener(activity, fragment, data, context));
			// The tag passed here must match the one looked up above, or repeated calls would
			// stack several PIN screens.
			activity.getSupportFragmentManager().beginTransaction().b(android.R.id.content, fragment, "PayCheckPinFragment").c();
		}
	}

	// Handles the speech recognizer's events.
	static void handleSpeechMessage(MBankActivity activity, Message message) {
		switch (message.what) {
			case R.id.audioRecording:
				return;
			case R.id.clientInactive:
				// Only leave listening mode if still in it, so an inactive client does not
				// override a mode set elsewhere.
				if (activity.state == InputMode.LISTEN) {
					activity.setMode(InputMode.NORMAL);
				}
				break;
			case R.id.clientReady:
				// A ready recognizer switches to listening mode unconditionally.
				activity.setMode(InputMode.LISTEN);
				return;
			case R.id.finalResult:
				{
					List<String> results = ((SpeechRecognitionResult) message.obj).getResults();
					// A null or empty result list adds no message at all and only resets the mode.
					if (results != null && results.size() > 0) {
						String recognized = results.get(0);
						// An empty top result gets the "don't mean" bot reply, which is shown and
						// spoken instead of being sent as a query.
						if (recognized.length() > 0) {
							activity.inputField.setText(recognized);
							UserMessage userMessage = new UserMessage(recognized);
							activity.addMessage(userMessage);
							// The query text is read back from the added message rather than the
							// raw result.
							String text = userMessage.text;
							activity.sendQuery(text,
									StringDecoder.decode("\u4633Ksf]"),
									null);
						} else {
							BotMessage botMessage = new BotMessage(activity.getString(R.string.mbank_dont_mean_message));
							activity.addMessage(botMessage);
							activity.speak(botMessage.text);
						}
					}
					// Listening ends after any final result, whether or not text was recognized.
					if (activity.state == InputMode.LISTEN) {
						activity.setMode(InputMode.NORMAL);
						return;
					}
					break;
				}
			case R.id.partialResult:
				// Partial results only preview text in the input field; nothing is sent until the
				// final result.
				activity.inputField.setText(String.valueOf(message.obj));
				return;
			case R.id.recognitionError:
				if (activity.state == InputMode.LISTEN) {
					activity.setMode(InputMode.NORMAL);
					return;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Static relays let nested listener classes reach these instance methods.
	 */
	static void appendMessage(MBankActivity activity, ChatMessage message) {
		activity.addMessage(message);
	}

	static void changeMode(MBankActivity activity, InputMode mode) {
		activity.setMode(mode);
	}
}
