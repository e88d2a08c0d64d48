/*
 * Runs a chat-style banking assistant: the user types, taps a button or speaks, sendUserMessage
 * packs the text and the current dialog step into a JSON request to the counseling service, and
 * handleResponse turns each reply into chat items, spoken text and quick-reply buttons. A type 0
 * reply is stored in dataStore and builds the intro and the voice setup. A type 1 reply is stored
 * in dataModel, and its service code, step and result code choose a pay action such as a PIN
 * check, a send, a recharge, a dutch pay or another pay screen. The handler, busy, state,
 * chatTitle, defaultNick and selectedItems are shared by the UI callbacks, the delayed tasks and
 * the pay result paths. onCreate has to pass the login and V3 checks before the intent extras are
 * read and text-to-speech starts, and onStop drops every callback still waiting on the handler.
 */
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

import android.os.Message;
import com.melrevik.wibeetalk.pay.pin.PayCheckPinFragment;
import com.naver.speech.clientapi.SpeechRecognitionResult;
import android.os.Build;
import android.text.TextUtils;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.WibeePayActivity;
import com.cyritro.bio.BioConfig;
import com.cyritro.mbank.adapter.ContactList;
import com.cyritro.mbank.adapter.ListRecord;
import com.cyritro.pot.smart.common.toast.ToastUtil;
import com.cyritro.mbank.data.PreferenceStore;
import com.cyritro.mbank.data.BaseData;
import com.cyritro.mbank.data.ProductSection;
import java.util.HashMap;
import java.util.Map;
import android.os.Bundle;
import com.telsarix.v3mobileplus.interfaces.ServiceEventListener;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.domains.DutchPayReceiverInfo;
import com.melrevik.wibeetalk.dutchpay.DutchPayHelper;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendCompleteFragment;
import com.google.gson.Gson;
import java.lang.reflect.Type;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendToMultipleUserConfirmationFragment;
import com.cyritro.mbank.adapter.ViewTypeItem;
import com.cyritro.mbank.adapter.ValueRecord;
import com.cyritro.mbank.adapter.SummaryItem;
import com.cyritro.mbank.adapter.TransferList;
import com.cyritro.mbank.adapter.ContactRecord;
import com.cyritro.mbank.adapter.DetailRecord;
import com.cyritro.mbank.adapter.SummaryRecord;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.LayoutInflater;
import android.widget.Button;
import com.cyritro.mbank.data.DetailItem;
import com.cyritro.smart.counseling.common.util.AlertPopup;
import com.cyritro.mbank.common.CommonUtils;
import com.telsarix.v3mobileplus.interfaces.V3ServiceClient;
import com.telsarix.v3mobileplus.interfaces.V3ServiceListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.support.v4.app.FragmentTransaction;
import com.melrevik.wibeetalk.pay.sendanddutch.PayInputReceiverNameFragment;
import com.cyritro.mbank.adapter.SessionToken;
import android.text.InputType;
import com.cyritro.mbank.adapter.OkClickListener;
import android.support.v7.widget.LinearLayoutManager;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
public class MBankActivity extends BaseFragmentActivity implements View.OnClickListener,
		com.telsarix.v3mobileplus.interfaces.V3ServiceListener {

	static final String TAG = StringDecoder.decode("\u3259YY!OvW<DeO4G0oq*VC(I");

	/**
	 * Set to null once a by-phone send completes in handlePayResponse.
	 */
	String currentValue;
	/**
	 * Read from the launching intent. When it is non-empty, the intro reply shows it as a user
	 * message and schedules ReloadRunnable 500 ms later.
	 */
	String extraTarget;
	/**
	 * Read from the launching intent in onCreate.
	 */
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
	/**
	 * The intro reply (response type 0). Its voiceOption decides whether a speech recognizer is
	 * created.
	 */
	ServiceInfo dataStore;
	MessageAdapter adapter;
	TextToSpeech textToSpeech;
	/**
	 * Created in handleResponse only when the intro's voice option matches and the device reports
	 * speech recognition as available, so it stays null otherwise. onClick, stopVoiceInput and
	 * onDestroy all check it for null.
	 */
	SpeechRecognizer speechRecognizer;
	ServiceClient serviceClient;
	boolean listening;
	/**
	 * The latest dialog-step reply (response type 1). It is null until the first such reply
	 * arrives, and sendUserMessage only adds the step fields once it is set.
	 */
	ProductInfo dataModel;
	com.telsarix.v3mobileplus.interfaces.V3ServiceClient v3MobilePlus;
	/**
	 * The current user, read from the intent. sendUserMessage sends its userName as the sender
	 * nick, and onCreate compares its userIdx against the room users.
	 */
	private RoomUser currentItem;
	/**
	 * Room users from the intent. Their count picks chatTitle, a BYTALK result uses the first
	 * entry as the receiver when roomType is not "1", and sendPayRequest builds one transfer row
	 * per entry.
	 */
	ArrayList<RoomUser> itemList;
	/**
	 * One of four decoded codes picked in onCreate from the room size. handleResponse and
	 * requestCounseling branch on it.
	 */
	String chatTitle;
	/**
	 * Cleared together with defaultNick before a contact lookup starts for a new recipient.
	 */
	String bankCode;
	/**
	 * Sent as _WBTLK_NICK when nothing is selected. At the final send step, an empty value routes
	 * to requestSend and a set value routes to sendRecharge with this nick.
	 */
	String defaultNick;
	/**
	 * The current input mode. Assign it through setState(InputMode) so the buttons, the animation
	 * and the field follow the mode.
	 */
	InputMode state;
	/**
	 * Created with no arguments in the constructor, so it runs on the looper of the thread that
	 * builds the activity. It carries every delayed UI step, and onStop removes all of them.
	 */
	Handler handler;
	/**
	 * Shared by every quick-reply button built in populateButtons. Each button carries its
	 * DetailItem as its tag.
	 */
	private View.OnClickListener clickListener;
	/**
	 * Attached to speechRecognizer when handleResponse creates it.
	 */
	RecognitionListener recognitionListener;

	/**
	 * These fields exist before onCreate runs, while the views are still null.
	 */
	public MBankActivity() {
		super();
		// Assigned directly, not through setState(InputMode), because that method touches views
		// that are not inflated yet.
		state = InputMode.NORMAL;
		handler = new Handler();
		clickListener = new ButtonClickListener(this);
		recognitionListener = new SpeechRecognitionListener(this);
	}

	// Opens the payment failure screen with the server's result text and closes this activity.
	static void openPayFail(MBankActivity activity, Context context, PayAPIResponseData data) {
		UserInfo info = UserManager.getInstance().getCurrentUser();
		Intent intent = new Intent(context, PayFailActivity.class);
		// Falls back to the unknown-error string when data is null or its result text is null or
		// empty. For example, a response with COM_RSLT_TXT "" shows the generic message.
		String s1 = data != null && data.COM_RSLT_TXT != null && data.COM_RSLT_TXT.length() > 0 ? data.COM_RSLT_TXT
				: activity.getString(R.string.wibeetalk_pay_send_error_unknown_message);
		intent.putExtra(StringDecoder.decode("\u4950?oxEu)o.HFQ=hhk^QYaDdh]Yqkq{{"),
				StringDecoder.decode("\u4542!3<cWs6a@a0}"));
		intent.putExtra(StringDecoder.decode("\u4424UwlwJ0q]2kl_#9HS!qh1/Fyl"),
				info.getUsername());
		intent.putExtra(StringDecoder.decode("\u4101S|867V#hYWL2;i><qQESrk[kb"),
				s1);
		context.startActivity(intent);
		// The chat closes as soon as the failure screen is started, whatever the response held.
		activity.finish();
	}

	/**
	 * The static accessors below each read or write one field of the given activity and do nothing
	 * else.
	 */
	static MessageAdapter getAdapter(MBankActivity o) {
		return o.adapter;
	}

	static Context getContext(MBankActivity o) {
		return o.context;
	}

	static ProductInfo getDataModel(MBankActivity o) {
		return o.dataModel;
	}

	static Handler getHandler(MBankActivity o) {
		return o.handler;
	}

	static EditText getInputField(MBankActivity o) {
		return o.inputField;
	}

	static ArrayList<RoomUser> getItemList(MBankActivity o) {
		return o.itemList;
	}

	static InputMode getState(MBankActivity o) {
		return o.state;
	}

	/**
	 * Writes the field only. Unlike the private setState(InputMode), it leaves the buttons, the
	 * animation and the input field unchanged.
	 */
	static void setState(MBankActivity o, InputMode v) {
		o.state = v;
	}
	/**
	 * Entries picked in a ContactList reply. They are joined with "," as the nick in each request
	 * and reset to null whenever a new ContactList item is built.
	 */
	List<String> selectedItems;
	/**
	 * A second recognizer path: onClick and stopVoiceInput use it only when speechRecognizer is
	 * null, while onStart and onStop start and stop its recognizer whenever it is set.
	 */
	private RecognizerEventRelay session;
	/**
	 * The V3 security client. onCreate connects it with mode 1, and onDestroy connects it with
	 * mode 2 and removes this listener.
	 */
	com.telsarix.v3mobileplus.interfaces.V3ServiceClient v3Client;

	// Opens the PIN check screen unless the activity is closing or it is already shown.
	static void showPinCheck(MBankActivity activity, Context context, String data) {
		// The tag lookup keeps a second PIN screen from being stacked when the same step arrives
		// twice, and isFinishing keeps a fragment off a closing activity.
		if (!activity.isFinishing() && activity.getSupportFragmentManager()
				.findFragmentByTag(strings.StringDecoder.decode("\u5851P1YxT?92=v[r/@9^<}lRzb<y0"))
				== null) {
			PayCheckPinFragment fragment = new PayCheckPinFragment(strings.StringDecoder.decode("\u5213*T6u3#@lC5ZU"));
			// The pay key travels with the fragment, and PinRequestResultListener receives the
			// same key together with the activity and the context.
			PayCheckPinFragment.setPayKey(fragment, data);
			fragment.setListener(new PinRequestResultListener(activity, fragment, data, context));
			// commitAllowingStateLoss does not throw once the state has been saved, but the
			// transaction can be lost if the activity is later restored from that state.
			activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, "PayCheckPinFragment").commitAllowingStateLoss();
		}
	}

	// Handles the speech recognizer's events.
	static void handleSpeechMessage(MBankActivity activity, Message message) {
		switch (message.what) {
			// Audio chunk events carry nothing to show, so they end the handling at once.
			case R.id.audioRecording:
				return;
			// Falls back to NORMAL only from LISTEN, so a client going inactive does not clear
			// text the user is typing in TEXT_INPUT.
			case R.id.clientInactive:
				if (activity.state == InputMode.LISTEN) {
					activity.setState(InputMode.NORMAL);
				}
				break;
			// Calls the view-updating setState(InputMode), which disables the field, shows the
			// listening image and starts its animation.
			case R.id.clientReady:
				activity.setState(InputMode.LISTEN);
				return;
			case R.id.finalResult:
				{
					// Only the first entry of the result list is used. A null or empty list posts
					// nothing and only resets the mode below.
					List<String> results = ((SpeechRecognitionResult) message.obj).getResults();
					if (results != null && results.size() > 0) {
						String recognized = results.get(0);
						// A non-empty result is shown in the field, posted as the user's bubble
						// and sent to the server with a fixed action code, all before the mode
						// reset below clears the field.
						if (recognized.length() > 0) {
							activity.inputField.setText(recognized);
							OkClickListener userMessage = new OkClickListener(recognized);
							activity.postResult(userMessage);
							String text = userMessage.message;
							activity.sendUserMessage(text,
									strings.StringDecoder.decode("\u4633Ksf]"),
									null);
						} else {
							// An empty first result gets a bot bubble with the "don't understand"
							// string, which is also spoken.
							SessionToken botMessage = new SessionToken(activity.getString(R.string.mbank_dont_mean_message));
							activity.postResult(botMessage);
							activity.speak(botMessage.token);
						}
					}
					// The mode reset to NORMAL clears the field that was filled at the top of this
					// case. The text has already been sent by then, so nothing is lost.
					if (activity.state == InputMode.LISTEN) {
						activity.setState(InputMode.NORMAL);
						return;
					}
					break;
				}
			// Partial results overwrite the field as they arrive, so the user sees the text grow
			// while speaking.
			case R.id.partialResult:
				activity.inputField.setText(String.valueOf(message.obj));
				return;
			// Any recognition error ends listening only when the screen is in LISTEN.
			case R.id.recognitionError:
				if (activity.state == InputMode.LISTEN) {
					activity.setState(InputMode.NORMAL);
					return;
				}
				break;
			default:
				break;
		}
	}

	static void addMessage(MBankActivity activity, ViewTypeItem message) {
		activity.postResult(message);
	}

	/**
	 * The one-argument call resolves to the private setState(InputMode), so the views update too.
	 */
	static void changeMode(MBankActivity activity, InputMode mode) {
		activity.setState(mode);
	}
    /**
     * True while a delayed launch or finish is pending. onBackPressed and onClick ignore input
     * while it is set, and onStart clears it.
     */
    boolean busy=false;
    /**
     * A new client is created for every request, and onStop cancels the last one stored here.
     */
    ServiceClient counselingClient;
    /**
     * The dialog that showLoadingDialog opens last. hideProgress dismisses only this one.
     */
    LoadingDialog counselingPanel;

    // Applies a server response: type 0 is the intro screen, type 1 a dialog step.
    static void handleResponse(MBankActivity activity, BaseData response) {
        // getSize() acts as the reply kind here: 0 builds the intro and 1 a dialog step. Any other
        // value falls through both branches and changes nothing.
        int type = response.getSize();
        if (type == 0) {
            // The cast relies on type 0 replies being ServiceInfo, and the reply stays in
            // dataStore for later use.
            activity.dataStore = (ServiceInfo) response;
            List<ViewTypeItem> list = new ArrayList<>();
            // Items are added in display order: the title, the spoken message, the children list,
            // the subtitle, then the echoed extraTarget. Empty parts are left out.
            list.add(new ValueRecord(activity.dataStore.title));
            if (!TextUtils.isEmpty(activity.dataStore.message)) {
                list.add(new SessionToken(activity.dataStore.message));
                // Speech starts at once, while the list only appears after showResults' 100 ms
                // delay.
                activity.speak(activity.dataStore.message);
            }
            if (activity.dataStore.children != null && activity.dataStore.children.size() > 0) {
                list.add(new TransferList(activity.dataStore.children));
            }
            if (!TextUtils.isEmpty(activity.dataStore.subtitle)) {
                list.add(new SummaryItem(activity.dataStore.subtitle));
            }
            // The launch text is echoed as a user bubble, and ReloadRunnable is queued 500 ms out,
            // which lands after the 100 ms ListAddTask that showResults posts below, so the intro
            // is on screen first.
            if (!TextUtils.isEmpty(activity.extraTarget)) {
                list.add(new OkClickListener(activity.extraTarget));
                activity.handler.postDelayed(new ReloadRunnable(activity), 500L);
            }
            activity.showResults(list);
            // Voice input is offered only when the intro's voiceOption equals this code and the
            // device has a recognizer. In every other case the mic button is disabled.
            if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4a3c^|w").equals(activity.dataStore.voiceOption)) {
                if (SpeechRecognizer.isRecognitionAvailable(activity.context)) {
                    activity.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity.context);
                    activity.speechRecognizer.setRecognitionListener(activity.recognitionListener);
                } else {
                    activity.disableVoiceInput();
                }
            } else {
                activity.disableVoiceInput();
            }
            // For this chat title, the intro immediately asks the server for the next step with
            // two fixed parameters, sent with an empty message and action. The return skips the
            // second title check.
            if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4148tt$").equals(activity.chatTitle)) {
                Map<String, String> map = new HashMap<>();
                map.put(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3435R:*pw+,%Ijee,$I>&{@>u&T"),
                        protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u554cn!E"));
                map.put(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u5648)_VS8g/;Ft*1/z623d"),
                        protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4b3ccWlF,]?r|[ZU0OTRP(p0fzD>^bpz"));
                // submitParams sends an empty message and an empty action code, so
                // sendUserMessage's name-input shortcut cannot fire here.
                activity.submitParams(map);
                return;
            }
            if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u543fS7g").equals(activity.chatTitle)) {
                Map<String, String> map = new HashMap<>();
                map.put(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u5709^O]^Xu&gSQQ)N^Nl[ol1"),
                        protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3512ggS"));
                map.put(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3926=W8f@Z_8sXl^pj|SHO)"),
                        protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4f04/AZw.!N/wZ*VN!xj,ME6XbT+XBs{"));
                activity.submitParams(map);
            }
            return;
        }
        if (1 == type) {
            // A dialog step: it replaces dataModel, and the branches below read its serviceCode,
            // step, resultCode, answerType and inputMode.
            activity.dataModel = (ProductInfo) response;
            List list = new ArrayList<>();
            // A plain answer shows message, children and guide, while every other service code
            // shows answerText around a step-specific item.
            boolean plainAnswer = protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3149Z&P6N/ZP{mM9lj")
                    .equals(activity.dataModel.serviceCode);
            String[] lines = null;
            Object extraItem = null;
            if (plainAnswer) {
                if (!TextUtils.isEmpty(activity.dataModel.message)) {
                    // Only the first part is shown, but the whole array is spoken at the end
                    // through submitJoinedParts.
                    lines = activity.dataModel.message.split(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u474f2]O=r"));
                    extraItem = lines;
                    list.add(new SessionToken(lines[0]));
                }
                if (activity.dataModel.children != null && activity.dataModel.children.size() > 0) {
                    list.add(new TransferList(activity.dataModel.children));
                }
                if (!TextUtils.isEmpty(activity.dataModel.guide)) {
                    list.add(new SummaryItem(activity.dataModel.guide));
                }
            } else {
                SessionToken firstText;
                SessionToken secondText;
                if (!TextUtils.isEmpty(activity.dataModel.answerText)) {
                    // If answerText splits into three parts, the first is shown before the step
                    // item, the second after it, and the third is only spoken, because
                    // submitJoinedParts speaks every part.
                    lines = activity.dataModel.answerText.split(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4742*or&S"));
                    firstText = new SessionToken(lines[0]);
                    if (lines.length > 1) {
                        secondText = new SessionToken(lines[1]);
                    } else {
                        secondText = null;
                    }
                } else {
                    lines = null;
                    firstText = null;
                    secondText = null;
                }
                SummaryItem guideItem;
                // answerGuide becomes the last item when it is non-empty.
                if (!TextUtils.isEmpty(activity.dataModel.answerGuide)) {
                    guideItem = new SummaryItem(activity.dataModel.answerGuide);
                } else {
                    guideItem = null;
                }
                // With this action code the screen locks input and FinishRunnable runs 4500 ms
                // later, and none of the service branches below run.
                if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4c0fNP^M").equals(activity.dataModel.actionCode)) {
                    activity.busy = true;
                    activity.handler.postDelayed(new FinishRunnable(activity), 4500L);
                } else {
                    // Within the pay scenario, the step or result code chooses between
                    // authentication, amount choices and opening the pay screen.
                    boolean isPayScenario = protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3814JslAw(_e8{T/lOGL(;jUA?")
                            .equals(activity.dataModel.serviceCode);
                    if (isPayScenario) {
                        // The authentication step does nothing while the activity is finishing, so
                        // no fragment is added to a closing screen.
                        if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4819MZX")
                                .equals(activity.dataModel.step)) {
                            if (!activity.isFinishing()) {
                                // When BioConfig.authType matches this code, the API level and the
                                // stored preference decide between a bio message and a PIN; any
                                // other auth type goes straight to the PIN screen.
                                if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3719b{I")
                                        .equals(BioConfig.authType)) {
                                    // Above API 28 (P), a set flag in PreferenceStore shows the
                                    // bio-disable notice with BioSettingResetCallback, and a
                                    // cleared flag shows the PIN screen.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                        if (PreferenceStore.getFlag(activity.context)) {
                                            CustomAlertDialog popup = new CustomAlertDialog(activity.context);
                                            popup.showMessageWithListener(activity.getString(R.string.bio_disable_message),
                                                    activity.getString(R.string.ok), new BioSettingResetCallback(activity, popup));
                                            popup.show();
                                        } else {
                                            activity.showCheckPinFragment();
                                        }
                                    } else {
                                        // On API 28 and lower, a fixed message with an empty
                                        // action is sent to the server instead of showing the PIN
                                        // screen.
                                        activity.sendUserMessage(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u524arR?=o^]*le.%"),
                                                "", null);
                                    }
                                } else {
                                    activity.showCheckPinFragment();
                                }
                            }
                        } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u5a58Sgg")
                                .equals(activity.dataModel.step)) {
                            // amountChoices is split into parts, and an item appears only when
                            // there are exactly three.
                            String[] amounts = activity.dataModel.amountChoices.split(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3e2cetc9"));
                            // For example, three parts become the title, phone and email lines,
                            // each formatted with mbank_format_won. Two or four parts leave
                            // extraItem null, so no choice item is shown.
                            if (amounts.length == 3) {
                                ContactRecord amountItem = new ContactRecord();
                                extraItem = amountItem;
                                amountItem.title = activity.getString(R.string.mbank_format_won, amounts[0]);
                                amountItem.phone = activity.getString(R.string.mbank_format_won, amounts[1]);
                                amountItem.email = activity.getString(R.string.mbank_format_won, amounts[2]);
                            }
                        } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4409iYv")
                                .equals(activity.dataModel.resultCode)) {
                            // A null context skips the launch. Otherwise the pay activity opens
                            // with CLEAR_TOP and int extra 4.
                            Context ctx = activity.context;
                            if (ctx != null) {
                                Intent intent = new Intent(ctx, WibeePayActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4256BnaCvcSFqT%Pfl*><9K~lAk$n++vAH/.Nj<C$qjT<k%"),
                                        4);
                                ctx.startActivity(intent);
                            }
                        }
                    } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u410aaC{61j#.DG-ag")
                            .equals(activity.dataModel.serviceCode)) {
                        // This service locks input and runs SendRequestTask 2500 ms later, which
                        // leaves time for the reply bubbles posted below to show first.
                        activity.busy = true;
                        activity.handler.postDelayed(new SendRequestTask(activity), 2500L);
                    } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3821C)Jg@j7?qV#g*o[s5inRg@")
                            .equals(activity.dataModel.serviceCode)) {
                        if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u48241z?")
                                .equals(activity.dataModel.step)) {
                            if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4b2dkZ2Sl")
                                    .equals(activity.dataModel.inputMode)) {
                                // The numeric keyboard is set right away, and ContactSyncDelayTask
                                // follows 300 ms later.
                                activity.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                activity.handler.postDelayed(new ContactSyncDelayTask(activity), 300L);
                            }
                        } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3613:?6")
                                .equals(activity.dataModel.step)) {
                            // For this chat title, the recipient is looked up in the contacts and
                            // ContactsLookupCallback takes over. defaultNick and bankCode are
                            // cleared first so an earlier lookup cannot leak into the send.
                            if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4040szH")
                                    .equals(activity.chatTitle)) {
                                activity.defaultNick = null;
                                activity.bankCode = null;
                                String recipient = activity.dataModel.recipient;
                                ContactsLookupCallback callback = new ContactsLookupCallback(activity);
                                CommonUtils.searchContacts(activity.context, recipient, callback);
                            } else {
                                // Other titles move the dialog on at once with an empty request.
                                activity.submitParams(null);
                            }
                        } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4b32v{H")
                                .equals(activity.dataModel.step)) {
                            // The confirmation item shows the recipient, the amount formatted with
                            // mbank_format_won, and the recipient info.
                            DetailRecord confirmItem = new DetailRecord();
                            extraItem = confirmItem;
                            confirmItem.label = activity.dataModel.recipient;
                            confirmItem.description = activity.getString(R.string.mbank_format_won, activity.dataModel.amount);
                            confirmItem.note = activity.dataModel.recipientInfo;
                        } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4341TUO")
                                .equals(activity.dataModel.resultCode)
                                && protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4420oB=cB")
                                .equals(activity.dataModel.answerType)) {
                            // An empty defaultNick sends through requestSend, and a set one sends
                            // through sendRecharge with that nick.
                            boolean empty = TextUtils.isEmpty(activity.defaultNick);
                            if (empty) {
                                String recipient = activity.dataModel.recipient;
                                String amount = activity.dataModel.transferAmount;
                                new StringBuilder(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u5345=+$@aZq.rh5_C_;5OTkZT2_BnYrR"))
                                        .append(recipient)
                                        .append(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3c0aLCKjPIz<W95a93"))
                                        .append(amount);
                                // The one-time limit is 2,000,000: "2000000" goes through, while
                                // "2000001" only shows a toast and sends nothing.
                                if (Integer.parseInt(amount) > 2000000) {
                                    ToastUtil.show(activity.context,
                                            activity.getString(R.string.wibeetalk_pay_one_time_send_avilable_mount));
                                } else {
                                    // The loading dialog stays up until TalkPayResultCallback
                                    // handles the result.
                                    activity.showLoadingDialog();
                                    PayManager.getInstance().requestSend(activity.context, recipient, amount, new TalkPayResultCallback(activity));
                                }
                            } else {
                                String recipient = activity.dataModel.recipient;
                                String amount = activity.dataModel.transferAmount;
                                String nick = activity.defaultNick;
                                new StringBuilder(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u5651gr_*lfFBA?^i4)kCCk%f/-vQp/_PxLh~/4Ez"))
                                        .append(recipient)
                                        .append(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4725&g}H9o}VaIpnz"))
                                        .append(amount)
                                        .append(protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4c24{P^k(y=bkMhdj,=9P_("))
                                        .append(nick);
                                if (Integer.parseInt(amount) > 2000000) {
                                    ToastUtil.show(activity.context,
                                            activity.getString(R.string.wibeetalk_pay_one_time_send_avilable_mount));
                                } else {
                                    activity.showLoadingDialog();
                                    PayManager payManager = PayManager.getInstance();
                                    Context ctx = activity.context;
                                    // A null is passed as the argument after the nick, and
                                    // PhonePayResultCallback receives the outcome.
                                    payManager.sendRecharge(ctx, recipient, amount, nick, null, new PhonePayResultCallback(activity));
                                }
                            }
                        }
                    } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4053_s#)7|#)7|dI+6ddNhd#Npd6xpdIJC")
                            .equals(activity.dataModel.serviceCode)) {
                        if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u42153:c")
                                .equals(activity.dataModel.step)) {
                            if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4103{i-b4")
                                    .equals(activity.dataModel.inputMode)) {
                                activity.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                activity.handler.postDelayed(new ContactSyncRetryTask(activity), 300L);
                            }
                        } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u5740CT_")
                                .equals(activity.dataModel.step)) {
                            // The section's title, summary, member names and descriptions fill the
                            // ContactList item.
                            ProductSection info = activity.dataModel.section;
                            ContactList detailItem = new ContactList();
                            detailItem.name = info.title;
                            detailItem.phone = info.summary;
                            detailItem.names = info.members;
                            detailItem.phones = info.description;
                            // Earlier selections are dropped, so a new pick list starts empty and
                            // the nick falls back to defaultNick.
                            activity.selectedItems = null;
                            extraItem = detailItem;
                        } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3a28NYo")
                                .equals(activity.dataModel.resultCode)
                                && protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3417!QIV@I")
                                .equals(activity.dataModel.answerType)) {
                            ProductSection info = activity.dataModel.section;
                            // The section's room id, the room users, the members and the amounts
                            // go to sendPayRequest, which checks the limit and builds one row per
                            // room user.
                            activity.sendPayRequest(info.roomId, activity.itemList, info.members, info.amounts);
                        }
                    } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3211N_CMfS1E[YL9C/S]VS&SnT:%xxnPSe}")
                            .equals(activity.dataModel.serviceCode)) {
                        if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3f0d/nI")
                                .equals(activity.dataModel.step)) {
                            if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4a07f^$T]")
                                    .equals(activity.dataModel.inputMode)) {
                                activity.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                activity.handler.postDelayed(new ContactSyncStartTask(activity), 300L);
                            }
                        } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u353911j")
                                .equals(activity.dataModel.step)) {
                            // The payment item shows the recipient and the amount formatted with
                            // mbank_format_won.
                            SummaryRecord paymentItem = new SummaryRecord();
                            extraItem = paymentItem;
                            paymentItem.label = activity.dataModel.recipient;
                            paymentItem.description = activity.getString(R.string.mbank_format_won, activity.dataModel.amount);
                        } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3f00<=O")
                                .equals(activity.dataModel.resultCode)
                                && protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3425oNzmIz")
                                .equals(activity.dataModel.answerType)) {
                            // Input is locked and PayPage2Launcher runs 2500 ms later.
                            activity.busy = true;
                            activity.handler.postDelayed(new PayPage2Launcher(activity), 2500L);
                        }
                    } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3a0b8y]R|t?mf]<<[f]}ky{~Dm[T1q(LXl")
                            .equals(activity.dataModel.serviceCode)) {
                        if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u3e4bb9l")
                                .equals(activity.dataModel.step)) {
                            if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u5130Cn)dD")
                                    .equals(activity.dataModel.inputMode)) {
                                activity.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                activity.handler.postDelayed(new ContactSyncTask(activity), 300L);
                            }
                        } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u454f>?#")
                                .equals(activity.dataModel.step)) {
                            ProductSection info = activity.dataModel.section;
                            // The request item keeps the member array. showReceiverNameFragment
                            // can later edit one of its rows.
                            ListRecord requestItem = new ListRecord();
                            extraItem = requestItem;
                            requestItem.label = info.title;
                            requestItem.description = info.summary;
                            requestItem.items = info.members;
                            requestItem.tags = info.description;
                        } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u5823T.C")
                                .equals(activity.dataModel.resultCode)
                                && protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u4823bNxzN")
                                .equals(activity.dataModel.answerType)) {
                            // Input is locked and PayPage3Launcher runs 2500 ms later.
                            activity.busy = true;
                            activity.handler.postDelayed(new PayPage3Launcher(activity), 2500L);
                        }
                    } else if (protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder.decode("\u582f(<t:dL1yk!PLxPa=W]!%x/FT]@8bkt~_s;R")
                            .equals(activity.dataModel.serviceCode)) {
                        // Input is locked and SendRequestWithParamsTask runs 2500 ms later.
                        activity.busy = true;
                        activity.handler.postDelayed(new SendRequestWithParamsTask(activity), 2500L);
                    }
                }
                // The display order is first text, step item, second text, guide, and any null
                // part is skipped.
                if (firstText != null) {
                    list.add(firstText);
                }
                if (extraItem != null) {
                    list.add(extraItem);
                }
                if (secondText != null) {
                    list.add(secondText);
                }
                if (guideItem != null) {
                    list.add(guideItem);
                }
            }
            // Every split part is spoken joined together before the list appears. A null lines
            // value, from an empty message or answerText, speaks nothing.
            activity.submitJoinedParts(lines);
            activity.showResults(list);
            // populateButtons replaces the previous buttons, and a null or empty item list hides
            // the button row.
            activity.populateButtons(activity.dataModel.items);
        }
    }
    /**
     * For a BYTALK result, roomType "1" makes receiverId the receiver. Any other value uses the
     * first room user.
     */
    String roomType;
    String receiverId;

    static void relayNotice(MBankActivity activity, String message) {
        AlertPopup.showMessage(activity.context, message);
    }

    static void relayAlert(MBankActivity activity, String title, String message) {
        activity.showAlert(title, message);
    }

    // 서비스 코드/업무 코드별 응답 처리
    static void handlePayResponse(MBankActivity activity, String serviceCode, String actionCode,
            PayAPIResponseData data) {
        try {
            // Only two service codes are handled. Any other code, or an unknown action code,
            // returns without touching the loading dialog.
            if ("WIBTALKS".equals(serviceCode)) {
                // The LOOP JSON is parsed into user items, and each becomes a DutchPayReceiverInfo
                // with its name and amount.
                if ("REGIST_DUTCHPAY".equals(actionCode)) {
                    ArrayList<DutchPayReceiverInfo> list = new ArrayList<>();
                    Gson gson = new Gson();
                    Type type = new DutchPayUserListTypeToken(activity).getType();
                    for (PayAPIResponseData.PayDutchPayUserItem item
                            : (List<PayAPIResponseData.PayDutchPayUserItem>) gson.fromJson(data.LOOP, type)) {
                        DutchPayReceiverInfo info = new DutchPayReceiverInfo();
                        // HP_NO is copied as the receiver id only when REQ_AVL_DSCD is "1". Other
                        // users keep the default useridx.
                        if (item.REQ_AVL_DSCD != null && "1".equals(item.REQ_AVL_DSCD)) {
                            info.useridx = item.HP_NO;
                        }
                        info.realName = item.ATND_NM;
                        info.amount = item.PI_AM;
                        list.add(info);
                    }
                    // The progress dialog closes before DutchPayHelper takes over with the search
                    // number, the name, the total, the text and the receiver list.
                    activity.hideProgress();
                    DutchPayHelper.requestDutchPay(activity.context, data.SRCH_NO, data.PAY_NM,
                            data.PAY_TOT_AM, data.PAY_TXT, list, new DutchPayRequestListener(activity));
                    return;
                }
                if ("BYPHONE".equals(actionCode)) {
                    // A by-phone send ends on the completion fragment with the receiver name and
                    // amount. It is committed with commit(), which throws if the state has already
                    // been saved.
                    activity.currentValue = null;
                    PaySendCompleteFragment fragment = new PaySendCompleteFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("PAY_SEND_COMPLETE_KEY_REAL_NAME", data.RCPE_NM);
                    bundle.putString("PAY_SEND_COMPLETE_KEY_AMOUNT", data.RMT_AMT);
                    bundle.putInt("PAY_SEND_COMPLETE_KEY_THUMB_URL", 1);
                    fragment.setArguments(bundle);
                    fragment.setCompleteListener(new SendAndDutchCloseListener(activity));
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(android.R.id.content, fragment, "PaySendCompleteFragment").commit();
                    return;
                }
                if ("BYTALK".equals(actionCode)) {
                    // The receiver comes from receiverId in a one-to-one room ("1"), or otherwise
                    // from the first room user, and the room is opened with the sent amount and
                    // the search number.
                    String receiver = "1".equals(activity.roomType)
                            ? activity.receiverId : activity.itemList.get(0).userIdx;
                    String amount = data.SND_AMT;
                    String searchNo = data.SRCH_NO;
                    activity.hideProgress();
                    DutchPayHelper.createDutchPayRoom(activity.context, receiver, amount, searchNo,
                            new ChatRoomOpenListener(activity));
                    return;
                }
                // A null data or LOOP skips this branch, and nothing else in this method runs for
                // it.
                if ("SEND_MULTIPLE".equals(actionCode) && data != null && data.LOOP != null) {
                    Gson gson = new Gson();
                    Type type = new StringMapListTypeToken(activity).getType();
                    // The LOOP JSON becomes a list of string maps, which goes both to the chat
                    // manager and to TransferConfirmCallback together with the response.
                    ArrayList list = (ArrayList) gson.fromJson(data.LOOP, type);
                    ChatRoomManager.getInstance(activity).sendMultipleRemitMsg(activity, list,
                            new TransferConfirmCallback(activity, data, list));
                    return;
                }
            } else if ("WIBTALKC".equals(serviceCode)) {
                // This query passes fixed filter arguments, and BalanceResultCallback receives the
                // outcome.
                BalanceResultCallback callback = new BalanceResultCallback(activity);
                activity.hideProgress();
                PayManager payManager = PayManager.getInstance();
                Context context = activity.context;
                payManager.queryTransactions(context, "0", "N", "0", "0", "1", "1", "0", "1", callback);
            }
        } catch (Exception e) {
            // Any exception, including a JSON parse failure or a null data, is printed and
            // swallowed, so the caller gets no error.
            e.printStackTrace();
        }
    }

	static void startDutchPay(MBankActivity activity, String roomId, String title, ArrayList members, String[] amounts) {
		// members and amounts must both be non-null and of equal length. Otherwise showSendError
		// closes the dialog and shows the unknown error.
		if (members != null && amounts != null && members.size() == amounts.length) {
			// Every amount is checked against the limit
			for (String amount : amounts) {
				long value;
				try {
					// Every amount is checked before any request is built. A null amount becomes
					// "", which fails parsing and shows the send error, and " 1500 " is trimmed to
					// 1500.
					value = Long.parseLong(amount == null ? "" : amount.trim());
				} catch (NumberFormatException e) {
					activity.showSendError();
					return;
				}
				// For example, amounts {"1000", "2000001"} stop at the second entry with the limit
				// alert, and nothing is sent.
				if (value > 2000000) {
					AlertPopup.showResMessage(activity.context, R.string.wibeetalk_dutch_pay_amount_over_limt, null);
					return;
				}
			}
			// memberInfos[i] pairs members[i] with amounts[i], so both lists must stay in the same
			// order.
			ArrayList<HashMap<String, String>> memberInfos = new ArrayList<>();
			for (int index = 0; index < members.size(); index++) {
				RoomUser member = (RoomUser) members.get(index);
				HashMap<String, String> memberInfo = new HashMap<>();
				// The current user's row gets one flag value and every other member the other.
				// Amount, name and id are added to each row.
				if (UserManager.getInstance().getCurrentUser().useridx().equals(member.userIdx)) {
					memberInfo.put(shield.guard.vault.core.layer.wrap.cover.mask.seal.lock.key.box.crate.shell.hull.coat.skin.veil.cloak.hood.screen.filter.mesh.net.web.grid.frame.StringDecoder.decode("\u3a06T;!UCoMHJSnn!(jVIT"),
							shield.guard.vault.core.layer.wrap.cover.mask.seal.lock.key.box.crate.shell.hull.coat.skin.veil.cloak.hood.screen.filter.mesh.net.web.grid.frame.StringDecoder.decode("\u4932vd)"));
				} else {
					memberInfo.put(shield.guard.vault.core.layer.wrap.cover.mask.seal.lock.key.box.crate.shell.hull.coat.skin.veil.cloak.hood.screen.filter.mesh.net.web.grid.frame.StringDecoder.decode("\u420dgG^h4GC8lzfj~FTBv"),
							shield.guard.vault.core.layer.wrap.cover.mask.seal.lock.key.box.crate.shell.hull.coat.skin.veil.cloak.hood.screen.filter.mesh.net.web.grid.frame.StringDecoder.decode("\u3920N?z"));
				}
				memberInfo.put(shield.guard.vault.core.layer.wrap.cover.mask.seal.lock.key.box.crate.shell.hull.coat.skin.veil.cloak.hood.screen.filter.mesh.net.web.grid.frame.StringDecoder.decode("\u393bPtSIZ2f1"), String.valueOf(amounts[index]));
				memberInfo.put(shield.guard.vault.core.layer.wrap.cover.mask.seal.lock.key.box.crate.shell.hull.coat.skin.veil.cloak.hood.screen.filter.mesh.net.web.grid.frame.StringDecoder.decode("\u4550?&x8C$hcehg"), member.userName);
				memberInfo.put(shield.guard.vault.core.layer.wrap.cover.mask.seal.lock.key.box.crate.shell.hull.coat.skin.veil.cloak.hood.screen.filter.mesh.net.web.grid.frame.StringDecoder.decode("\u580cflmns{sd"), member.userIdx);
				memberInfo.put(shield.guard.vault.core.layer.wrap.cover.mask.seal.lock.key.box.crate.shell.hull.coat.skin.veil.cloak.hood.screen.filter.mesh.net.web.grid.frame.StringDecoder.decode("\u490c3%$4Oo&V?NNntl)f9"),
						shield.guard.vault.core.layer.wrap.cover.mask.seal.lock.key.box.crate.shell.hull.coat.skin.veil.cloak.hood.screen.filter.mesh.net.web.grid.frame.StringDecoder.decode("\u4645=0."));
				memberInfos.add(memberInfo);
			}
			// The member count is sent as a string, and DutchPayRegistrationCallback gets the
			// result while the loading dialog is up.
			activity.showLoadingDialog();
			PayManager.getInstance().submitPayment(activity.context, roomId, title,
					String.valueOf(memberInfos.size()), memberInfos, new DutchPayRegistrationCallback(activity));
			return;
		}
		activity.showSendError();
	}

	/**
	 * Passes the service code through as the message text and the step as the action code.
	 */
	static void dispatchTransaction(MBankActivity activity, String serviceCode, String step, Map params) {
		activity.sendUserMessage(serviceCode, step, params);
	}

	/**
	 * The fragment is added over the chat with a back-stack entry, so Back removes it and returns
	 * to the conversation.
	 */
	static void showMultipleSendConfirmation(MBankActivity activity, String message, ArrayList receivers) {
		PaySendToMultipleUserConfirmationFragment fragment = new PaySendToMultipleUserConfirmationFragment(2);
		fragment.setRequestInfo(null, message, null, receivers);
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment, "PaySendToMultipleUserConfirmationFragment")
				.addToBackStack("PaySendToMultipleUserConfirmationFragment").commit();
	}

	/**
	 * A single value is sent under one fixed key. Any other length sends the current step under
	 * _TALK_CURR_STEP instead.
	 */
	static void sendStepRequest(MBankActivity activity, String serviceCode, String[] values) {
		Map<String, String> params = new HashMap<>();
		if (values.length == 1) {
			params.put(shield.guard.vault.core.layer.wrap.cover.mask.seal.lock.key.box.crate.shell.hull.coat.skin.veil.cloak.hood.screen.filter.mesh.net.web.grid.frame.StringDecoder.decode("\u3324/lqlu[(0[]:%AU7=]q9hNb$"), values[0]);
		} else {
			params.put("_TALK_CURR_STEP", activity.dataModel.currentStep);
		}
		// The action code is "AC" in both cases.
		activity.sendUserMessage(serviceCode, "AC", params);
	}
	
	
	/**
	 * Every chat item goes through the handler 100 ms later. Items posted in order with the same
	 * delay are added in that order.
	 */
	private void postResult(ViewTypeItem item)
	{
		handler.postDelayed(new ItemAddTask(this, item), 100);
	}

	/**
	 * Keeps the mode and the input views in step. It must not run before onCreate has found the
	 * views.
	 */
	private void setState(InputMode state)
	{
		new StringBuilder(decoder.StringDecoder.decode("\u5304ZrW.48?^r/H71{NJZ]>7d8<4/eYy{gu)0K")).append(state);

		// save state
		this.state = state;

		switch (state)
		{
			// NORMAL shows the mic, hides the listening image and the send button, and clears the
			// field.
			case NORMAL:
			{
				// 음성 toggle button 표시, animation 숨김, 전송 button 숨김
				inputButton.setVisibility(View.VISIBLE);
				bannerImage.setVisibility(View.GONE);
				listenAnimation.stop();
				sendButton.setVisibility(View.GONE);
				// 입력 field 설정
				inputField.setHint(R.string.mbank_input_hint);
				inputField.setCursorVisible(false);
				inputField.setEnabled(true);
				inputField.setText("");

				break;
			}

			// LISTEN disables the field so typing cannot mix with the recognized text.
			case LISTEN:
			{
				// 음성 toggle button 숨김, animation 표시, 전송 button 숨김
				inputButton.setVisibility(View.GONE);
				bannerImage.setVisibility(View.VISIBLE);
				listenAnimation.start();
				sendButton.setVisibility(View.GONE);

				// 입력 field 설정
				inputField.setHint(R.string.mbank_listen_hint);
				inputField.setCursorVisible(false);
				inputField.setEnabled(false);
				inputField.setText("");
				break;
			}

			// TEXT_INPUT does not clear the field, so text already typed stays. Any mode not
			// listed only updates the field.
			case TEXT_INPUT:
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

	/**
	 * BioAuthLaunchCallback receives the same message and action values that were submitted.
	 */
	final void requestPay(String msg, String dis)
	{
		PayManager pManager = PayManager.getInstance();
		pManager.submitWithToken2(context, msg, new BioAuthLaunchCallback(this, msg, dis));
	}
	

	/**
	 * Builds and sends one step request. Every user message, button tap and automatic follow-up
	 * goes through here.
	 */
	void sendUserMessage(String message, String apl_dis, Map<String, String> et)
	{
		new StringBuilder(decoder.StringDecoder.decode("\u5707n]h|]aqu@xIY+ySY3%AdOMmS$o|83/#%")).append(message).append(decoder.StringDecoder.decode("\u3a2bzu4lmdEid}h[6:@_TA")).append(apl_dis);
		// When the action is one of two codes, the step status and owner match and the message
		// contains a given marker, the receiver name input opens instead of a request.
		if ((decoder.StringDecoder.decode("\u3227ixrB").equals(apl_dis) || decoder.StringDecoder.decode("\u5149&I:g").equals(apl_dis))
				&& dataModel != null
				&& decoder.StringDecoder.decode("\u592fu|^=H[F%([Gl}+.29,PF").equals(dataModel.status2)
				&& message.indexOf(decoder.StringDecoder.decode("\u380cUqyEGQrf#q")) != -1
				&& decoder.StringDecoder.decode("\u3c35r$@").equals(dataModel.owner))
		{
			showReceiverNameInput();
			return;
		}

		// A JSONException is printed and the request is still sent with the fields put before it.
		JSONObject requestInfo = new JSONObject();
		try
		{
			// The chat title, the message and the action code are always sent, even when they are
			// empty.
			requestInfo.put("_TALK_INTRO_TYPE", chatTitle);
			requestInfo.put("_TALK_MSG_TXT", message);

			requestInfo.put("_TALK_ACTION_DIS", apl_dis);

			// currentItem must be set here, because its userName is the sender nick.
			requestInfo.put("_WBTLK_MY_NICK", currentItem.userName);
			String answer_msg = joinSelectedTexts();
			// Selections {"A","B"} are sent as "A,B". With nothing selected, defaultNick is used,
			// and a null defaultNick leaves the key out, since JSONObject.put with a null value
			// removes the key.
			requestInfo.put("_WBTLK_NICK", (answer_msg == null) ? defaultNick : answer_msg);

			// The step fields are sent only when a dialog step exists and its branch is not "E".
			if (dataModel != null && !"E".equals(dataModel.branch))
			{
				requestInfo.put("_TALK_APL_DIS", dataModel.status2);
				requestInfo.put("_TALK_CURR_STEP", dataModel.branch);
				requestInfo.put("_TALK_NEGA_STEP", dataModel.phone);
			}

			// 추가 파라미터
			if (et != null && et.size() > 0)
			{
				for (Map.Entry<String, String> entry : et.entrySet())
				{
					// These entries are put last, so a key such as _TALK_CURR_STEP given here
					// replaces the value set above.
					requestInfo.put(entry.getKey(), entry.getValue());
				}
			}

			new StringBuilder("sendUserMessage, request:").append(requestInfo.toString(2));
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}

		// 서버 request
		counselingClient = new ServiceClient(context);
		// The reply goes to ProfileDataReceiveHandler. onStop cancels the client kept in
		// counselingClient.
		counselingClient.requestWithDialog("BRMWB0014", requestInfo, new ProfileDataReceiveHandler(this, context));
	}
	boolean stateFlag;

	// The texts picked in the list, joined with ","; null when nothing is picked.
	private String joinSelectedTexts() {
		if (selectedItems == null || selectedItems.isEmpty()) {
			return null;
		}
		return TextUtils.join(",", selectedItems);
	}
	
	// 수신자별 이체 정보를 만들어 이체를 요청한다.
	final void sendPayRequest(String total,ArrayList<RoomUser> dutchlist,String[] strs,String [] moneys){
		// Any null input shows the send error and sends nothing.
		if(dutchlist==null||strs==null||moneys==null){
			showSendError();
			return;
		}
		// total must be a decimal integer. Above 2,000,000 only the limit alert is shown.
		if(Integer.parseInt(total)>2000000){//user가 몇명이든 1회 이체가능금액은 200만원으로 제한
			AlertPopup.showResMessage(context, R.string.wibeetalk_pay_one_time_send_avilable_mount, null);
			return;
		}
		ArrayList<HashMap<String, String>> fndto = new ArrayList<HashMap<String,String>>();
		// Row i reads moneys[i] and strs[i], so both arrays must have at least as many entries as
		// dutchlist.
		for(int i=0;i<dutchlist.size();i++){
			RoomUser phoneItem = dutchlist.get(i);
			HashMap<String,String> fndtomap = new HashMap<String,String>();
			fndtomap.put(strings.StringDecoder.decode("\u3d54;btLRDP5|!S"),moneys[i]);
			fndtomap.put(strings.StringDecoder.decode("\u4e26ZcS2L1p!31"),strs[i]);
			fndtomap.put(strings.StringDecoder.decode("\u354fI(L;?fB>P"),phoneItem.userIdx);
			fndtomap.put(strings.StringDecoder.decode("\u5a52-KHPUwkb8SRS[,p;"),strings.StringDecoder.decode("\u39092fX"));
			fndto.add(fndtomap);
		}
		// PayCallback receives the result while the loading dialog is shown.
		showLoadingDialog();
		PayManager.getInstance().submitPayList(context, total, fndto, new PayCallback(this));
	}
		
	/**
	 * Replaces the quick-reply buttons with one button per item.
	 */
	private void populateButtons(List<DetailItem> items) {
		// A null or empty list hides the whole scroll row and leaves the old buttons inside it.
		if (items != null && items.size() > 0) {
			buttonScroll.setVisibility(View.VISIBLE);
			// The old buttons are removed first so that replies do not pile up.
			contentLayout.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(context);
			for (int i = 0; i < items.size(); i++) {
				DetailItem item = items.get(i);
				Button btn;
				// An item whose value matches this code gets the highlighted layout, and the rest
				// get the normal one. The label is item.type.
				if (strings.StringDecoder.decode("\u4942[gR[C").equals(item.value)) {
					btn = (Button) inflater.inflate(R.layout.item_mbank_button_yes, contentLayout, false);
				} else {
					btn = (Button) inflater.inflate(R.layout.item_mbank_button_normal, contentLayout, false);
				}
				btn.setText(item.type);
				// The cast holds because the button is inflated against contentLayout, so its
				// layout params are LinearLayout params even though it is not attached yet.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getLayoutParams(); 
				
				// Every button after the first is spaced 10 dp from the one before, converted to
				// pixels for the device.
				if (i > 0) {
					params.leftMargin = CommonUtils.dpToPx(context, 10.0F);
				}
				// The tag hands the item to clickListener. RemoveLastItemTask runs 200 ms later,
				// after the 100 ms ListAddTask that handleResponse posts before calling this.
				contentLayout.addView(btn, params);
				btn.setTag(item);
				btn.setOnClickListener(clickListener);
			}
			
			// Remove last item after a while.
			handler.postDelayed(new RemoveLastItemTask(this), 200L);
		} else {
			buttonScroll.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sends only the parameters, with an empty message and an empty action code.
	 */
	void submitParams(Map<String, String> params) {
		sendUserMessage("", "", params); // Call method to send text to server. 
	}
	
	// 나뉜 문자열들을 이어 붙여 전달한다.
	private void submitJoinedParts(String [] joins){
		// A null or empty array speaks nothing.
		if(joins==null||joins.length==0)return;
		StringBuilder sb = new StringBuilder();
		// Parts are joined with no separator, so any spacing must already be in them.
		for(String diff : joins) sb.append(diff);
		speak(sb.toString());
	}
	/**
	 * The engine speak() uses. It is created last in onCreate and shut down in onDestroy, and
	 * speak() stays silent while it is null.
	 */
	TextToSpeech tts;
	
	EditText mSendText;
	ImageButton mSendButton;
		
	private LinearLayout dragLayer;
	private RoomUser item;	

	List<String> contents;
	
	String totalContent;
	String oldContent;

	/**
	 * Asks for today's transaction history while showing the loading dialog. TempPayDataCallback
	 * keeps both arguments for the result.
	 */
	void requestTodayHistory(String first, String second) {
		showLoadingDialog();
		TempPayDataCallback callback = new TempPayDataCallback(this, first, second);
		// today's date is used as both the start and the end of the range
		String today = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
		PayManager manager = PayManager.getInstance();
		// Today's date in yyyyMMdd form, taken from the default time zone, is both the start and
		// the end of the range.
		manager.requestTransactionHistory(context, today, today,
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5912Jrj"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4b21Nj^"), callback);
	}

	/**
	 * An empty list is ignored. Otherwise all items are added together by ListAddTask after 100
	 * ms.
	 */
	private void showResults(List<ViewTypeItem> results) {
		if(results.size() == 0)
			return;
		handler.postDelayed(new ListAddTask(this, results), 100);			
	}
	boolean flag;




	/**
	 * 텍스트를 음성으로 출력한다.
	 * 
	 * @param text
	 */
	final void speak(String text) {
		// QUEUE_FLUSH drops whatever is still being spoken, so only the newest text is heard.
		if (tts != null) {
			// Before API 21 (LOLLIPOP) the three-argument speak is used; later versions use the
			// four-argument form.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
			} else {
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
			}
		}
	}

	/**
	 * 연락처 선택 화면을 띄운다. 값이 있으면 함께 넘긴다.
	 */
	static void openContactsPicker(MBankActivity activity, String initialValue) {
		// The picker opens even with no value. A non-empty value is passed as an extra.
		Intent intent = new Intent(activity.context, MBankContactsPick.class);
		if (!TextUtils.isEmpty(initialValue)) {
			intent.putExtra(com.cyritro.mbank.decoder.StringDecoder.decode("\u410bm$TXkjf,lpok3>2w[7o]T(xt"),
					initialValue);
		}
		// The picker's result comes back under request code 1001.
		activity.startActivityForResult(intent, 1001);
	}

	/**
	 * Shows the PIN check over the content view and leaves its outcome to PinCheckResultListener.
	 * Unlike showPinCheck, it passes no pay key and does not check isFinishing.
	 */
	final void showCheckPinFragment() {
		int varValue113 = 8155 / -13323;
		int varValue114 = varValue113 / 18435;
		int varValue115 = varValue113 % -27330 - 18387;
		int varValue116 = varValue115 - 13478;
		if (varValue115 - 10656 == 0) {
			int varValue117 = ~0x281d & 0x11d2;
			int varValue118 = varValue117 / 4904;
			int varValue119 = varValue117 / -30781;
			int varValue120 = 16701 % 7381;
			int varValue121 = varValue120 | 0x7e97;
			int varValue122 = varValue120 % -20058 & ~0xde2;
			int varValue123 = varValue122 % 16649;
			int varValue124 = varValue122 % 9165 + 18007;
			int varValue125 = varValue124 / 20339;
			int varValue126 = varValue124 - -30079;
			int varValue232;
			do {
				int varValue127 = 0x5494 & 0x291c;
				int varValue128 = varValue127 | 0x56d;
				int varValue129 = varValue127 / -29397;
				int varValue130 = 0x56f2 | 0xffffa71e;
				int varValue131 = varValue130 & 0x23da;
				int varValue132 = varValue130 % 20712 - 5822;
				int varValue133 = varValue132 & ~0x137;
				if (varValue132 % -25179 == 0) {
					int varValue134 = -8122 % 15880;
					int varValue135 = varValue134 % 13889;
					int varValue136 = (varValue134 - 13216) % -18238;
					int varValue137 = varValue136 / 8513;
					int varValue138 = varValue136 + 16121;
					int varValue139 = 0x35c3 & ~0x6de6;
					int varValue140 = varValue139 | 0xffffedaa;
					int varValue141 = varValue139 / 8298 - 10020;
					int varValue142 = varValue141 | 0x6df1;
					int varValue143 = varValue141 % 22442 & 0;
				}
				int varValue135 = 6513 - 31532;
				int varValue136 = varValue135 | 0xfffff18c;
				int varValue137 = varValue135 % 1929 & ~0x6d6d;
				int varValue138 = varValue137 - 26551;
				int varValue139 = varValue137 - 7342;
				int varValue140 = 0xfffff458 | 0xffffef31;
				int varValue141 = varValue140 | 0xffffa7a6;
				int varValue142 = varValue140 - -7420 | 0xffff9980;
				int varValue143 = varValue142 | 0x20d4;
				varValue232 = varValue142 & ~0x1fc2 & 0x2a3b;
				int varValue144 = varValue232 | 0x38e8;
			} while ((varValue232 % -4334 & 0) != 0);
			int varValue127 = -22810 / 2223;
			int varValue128 = varValue127 / -14964;
			int varValue129 = (varValue127 - -27467) / 14860;
			int varValue130 = varValue129 | 0x2dfc;
			int varValue131 = varValue129 + 1312;
			int varValue132 = -18796 / 6509;
			int varValue133 = varValue132 | 0x14da;
			int varValue134 = varValue132 & ~0x44ba | 0x387b;
			int varValue135 = varValue134 % 29105;
			int varValue136 = varValue134 - 25559 & 0;
		}
		int varValue117 = 0x5fed | 0x7cd0;
		int varValue118 = varValue117 & 0x58bf;
		int varValue119 = varValue117 / 5424 / 2134;
		int varValue120 = varValue119 % 17346;
		int varValue121 = varValue119 & ~0x2b72;
		// A fragment already attached under this tag ends the call, so the PIN screen is never
		// stacked.
		if (getSupportFragmentManager()
				.findFragmentByTag(strings.StringDecoder.decode(
						"\u5453/!-=hIj@l)v@-gux@O@7|S9b1")) != null) {
			return;
		}
		int varValue122 = -14848 - 24483;
		int varValue123 = varValue122 + 13003;
		if ((varValue122 & ~0x5fb8) == 0) {
			int varValue124 = 0xddc & 0x2dd4;
			int varValue125 = varValue124 % -1913;
			int varValue126 = varValue124 % -28370 % 3886;
			int varValue127 = varValue126 / 14699;
			int varValue128 = varValue126 - 4211;
			int varValue129 = 0xffffed7c | 0xffffa7a1;
			int varValue130 = varValue129 & 0x64ae;
			int varValue131 = varValue129 % 23662 & 0x6cef;
			int varValue132 = varValue131 | 0xffffaa0f;
			int varValue133 = varValue131 - 30039 & 0;
		}
		int varValue124 = ~0x5b6b & ~0x236b;
		int varValue125 = varValue124 + 12367;
		int varValue126 = (varValue124 & ~0x514c) % 22564;
		int varValue127 = varValue126 + 20746;
		int varValue128 = varValue126 / 15572;
		// The fragment is built with a fixed decoded argument, and the listener gets both this
		// activity and the fragment.
		PayCheckPinFragment fragment = new PayCheckPinFragment(
				strings.StringDecoder.decode("\u3120lRVbOM=!*M0xd"));
		fragment.setListener(new PinCheckResultListener(this, fragment));
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		int varValue129 = 0x54e3 | 0x41f6;
		int varValue130 = varValue129 - 3263;
		int varValue131 = (varValue129 & 0x78ff) - 505;
		int varValue132 = varValue131 - 29265;
		if (varValue131 % 26706 == 0) {
			int varValue133 = -13986 - 27128;
			int varValue134 = varValue133 | 0xffffd1cb;
			int varValue135 = varValue133 - -18790 & 0xdfa;
			int varValue136 = varValue135 / -8937;
			int varValue137 = (varValue135 & 0x2ca0) % 18776;
			int varValue138 = varValue137 + 17402;
			int varValue139 = varValue137 & 0x6eb0;
			int varValue140 = 5281 - 29308;
			int varValue141 = varValue140 | 0x3776;
			int varValue142 = varValue140 / -18192 & 0x1a97;
			int varValue143 = varValue142 / 12522;
			int varValue144 = varValue142 / -223 - 22417;
			int varValue145 = varValue144 % 1466;
			int varValue146 = varValue144 % -4341 & 0;
		}
		int varValue133 = -16290 / -14171;
		int varValue134 = varValue133 / -18941;
		int varValue135 = varValue133 - 25036;
		// replace removes whatever fragment is in the content view, and commitAllowingStateLoss
		// allows the commit after the state has been saved.
		transaction.replace(
				android.R.id.content,
				fragment,
				strings.StringDecoder.decode(
						"\u4138H^,!E^UOeTy+dR8sHNc:KPuG(Pd"))
				.commitAllowingStateLoss();
	}

	/**
	 * Asks for the receiver's real name, both as a bot bubble and out loud, then opens the name
	 * entry fragment.
	 */
	final void showReceiverNameInput() {
		int varValue113 = 12730 % -6418;
		int varValue114 = varValue113 / 13818;
		int varValue115 = (varValue113 + 5150) / -21010;
		int varValue116 = varValue115 & 0x1cec;
		if (varValue115 + 15645 == 0) {
			int varValue117 = 14593 / 2973;
			int varValue118 = varValue117 + 15161;
			int varValue119 = varValue117 % 6280 & ~0x1f64;
			int varValue120 = varValue119 % 18835;
			int varValue121 = varValue119 / 9212 / -15020;
			int varValue122 = varValue121 / 17109;
			int varValue123 = varValue121 % 23345;
			int varValue124 = 0x4705 | 0xffffbf66;
			int varValue125 = varValue124 / 28066;
			int varValue126 = varValue124 & ~0x319a & 0x7016;
			int varValue127 = varValue126 & ~0xa1a;
			int varValue128 = varValue126 - -16403;
			int varValue158;
			do {
				int varValue129 = -27341 / -23954;
				int varValue130 = varValue129 | 0xffffcac2;
				int varValue131 = varValue129 / 30861 & ~0xe28;
				int varValue132 = varValue131 & 0x5744;
				int varValue133 = varValue131 + 15250 | 0x4b7;
				int varValue134 = varValue133 & ~0x74fb;
				int varValue135 = varValue133 % 11044;
				int varValue136 = 0x2e7b | 0xffff9033;
				int varValue137 = varValue136 - 493;
				int varValue138 = varValue136 / -31988 + 4773;
				int varValue139 = varValue138 / -10919;
				int varValue140 = varValue138 / 27757 & ~0x49cd;
				int varValue141 = varValue140 - 8962;
				if (varValue140 / -12092 == 0) {
					int varValue142 = ~0x3048 & ~0x4d22;
					int varValue143 = varValue142 & 0x5c02;
					int varValue144 = varValue142 & ~0xcf5;
					int varValue145 = -11540 % -24059;
					int varValue146 = varValue145 | 0x6cff;
					int varValue147 = varValue145 - -19878 & ~0x63b2;
					int varValue148 = varValue147 | 0x75c2;
					int varValue149 = varValue147 & 0x545 | 0xffffcac4;
					int varValue150 = varValue149 - 9191;
					int varValue151 = varValue149 - 18353 & 0;
				}
				int varValue142 = -28566 - 6823;
				int varValue143 = varValue142 - 21887;
				int varValue144 = varValue142 - 31880;
				int varValue145 = ~0x4565 & 0x725c;
				int varValue146 = varValue145 / -27317;
				varValue158 = varValue145 & 0x7284 | 0x4038;
				int varValue159 = varValue158 | 0x3902;
			} while ((varValue158 % 11375 & 0) != 0);
			int varValue129 = 0x5b2a | 0xffff9716;
			int varValue130 = varValue129 & ~0x366f;
			int varValue131 = varValue129 % -32640;
			int varValue132 = -2974 + 16611;
			int varValue133 = varValue132 & ~0x4b44;
			int varValue134 = varValue132 / 23888 % 17380;
			int varValue135 = varValue134 | 0xffff8c58;
			int varValue136 = varValue134 - -25059 + 2553;
			int varValue137 = varValue136 / -31169;
			int varValue138 = varValue136 + 6650 & 0;
		}
		int varValue117 = 0xfffffa9e | 0x385c;
		int varValue118 = varValue117 % -15767;
		int varValue119 = varValue117 / 180;
		// The same prompt string is posted to the chat and spoken.
		String realNameLabel = getString(R.string.mbank_input_real_name);
		postResult(new SessionToken(realNameLabel));
		speak(realNameLabel);
		// Both of the fragment's text arguments start from dataModel.extra. sendUserMessage calls
		// this only when dataModel is set.
		PayInputReceiverNameFragment fragment = new PayInputReceiverNameFragment();
		fragment.setInputState(0, dataModel.extra, dataModel.extra);
		// NickInputCallback receives the entered name.
		fragment.setCallback(new NickInputCallback(this));
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		int varValue120 = ~0x1398 & ~0x6eaf;
		int varValue121 = varValue120 % 13091;
		if (varValue120 / 22859 == 0) {
			int varValue122 = -11604 / 20655;
			int varValue123 = varValue122 | 0xffffc7f9;
			int varValue124 = varValue122 & 0x40ec;
			int varValue125 = 21601 % 14813;
			int varValue126 = varValue125 | 0xfffffa4a;
			int varValue127 = varValue125 / -15981 | 0x496f;
			int varValue128 = varValue127 | 0xffffe412;
			int varValue129 = varValue127 + 27981 & 0;
		}
		int varValue122 = -8853 - 8;
		int varValue123 = varValue122 | 0xffffeaf9;
		int varValue124 = varValue122 - 14155;
		// Added over the chat with a back-stack entry, so Back closes the name entry.
		transaction
				.add(android.R.id.content,
						fragment,
						strings.StringDecoder
								.decode("\u590fNvPTL/Ju$_c!BC(}IJWm;}ws}WJT[TYDg4>n"))
				.addToBackStack(strings.StringDecoder
						.decode("\u3a29OOXID9V0L.0zH~]t6L$ru%JcnOt%XJ66Icg^%EU6"))
				.commitAllowingStateLoss();
	}

	/**
	 * Cancels whichever recognizer is active.
	 */
	final void stopVoiceInput() {
		int varValue113 = 0xde0 | 0xcf4;
		int varValue114 = varValue113 - 23940;
		int varValue115 = varValue113 / 12644 % -22935;
		int varValue116 = varValue115 - 10126;
		if ((varValue115 & 0x5fa6) == 0) {
			int varValue117 = ~0xe88 & ~0x7f9a;
			int varValue118 = varValue117 / 666;
			int varValue119 = varValue117 - 21754 & 0x58b6;
			int varValue120 = varValue119 & ~0x536a;
			int varValue121 = varValue119 - 29503;
			int varValue122 = 0x7db | 0xffffe1bb;
			int varValue123 = varValue122 % 32662;
			int varValue124 = varValue122 & ~0x7790 | 0xffffeec7;
			int varValue125 = varValue124 / -16372;
			int varValue126 = varValue124 % -16311 & 0x395b;
			int varValue127 = varValue126 | 0x1fc1;
			int varValue128 = varValue126 - -2688;
			int varValue187;
			do {
				int varValue129 = ~0x62b6 & ~0x5ee9;
				int varValue130 = varValue129 | 0xffff9ff9;
				int varValue131 = (varValue129 - 25080) % 19974;
				int varValue132 = varValue131 - 18118;
				int varValue133 = varValue131 & ~0xd7a;
				int varValue134 = 9668 / 29337;
				int varValue135 = varValue134 - 8623;
				int varValue136 = varValue134 % 14994 | 0x24ac;
				int varValue137 = varValue136 / 17901;
				int varValue138 = varValue136 & 0x2180 & ~0x255d;
				int varValue139 = varValue138 | 0xffffdfc2;
				if (varValue138 - 10393 == 0) {
					int varValue140 = ~0x1293 & ~0xd8f;
					int varValue141 = varValue140 / 26499;
					int varValue142 = (varValue140 - -29815) / -27949;
					int varValue143 = varValue142 / -13658;
					int varValue144 = varValue142 / 107;
					int varValue145 = -32508 - 6197;
					int varValue146 = varValue145 - 20342;
					int varValue147 = varValue145 / 3985 & 0;
				}
				int varValue140 = 0x66b0 & 0x4637;
				int varValue141 = varValue140 + 22737;
				int varValue142 = (varValue140 - 31625) / -3336;
				int varValue143 = varValue142 / -22980;
				int varValue144 = varValue142 - 26816;
				int varValue145 = 0xfffff149 | 0x1485;
				int varValue146 = varValue145 - 3768;
				varValue187 = varValue145 & ~0x5f39 | 0x3b6b;
				int varValue188 = varValue187 % 11597;
			} while ((varValue187 / -19456 & 0) != 0);
			int varValue129 = 3772 % 17552;
			int varValue130 = varValue129 - 8294;
			int varValue131 = varValue129 & ~0x69e | 0xffffbe33;
			int varValue132 = varValue131 - 29974;
			int varValue133 = varValue131 / -4483;
			int varValue134 = -32700 % -13539;
			int varValue135 = varValue134 / 12797;
			int varValue136 = varValue134 / -27638 % 15504;
			int varValue137 = varValue136 % 787;
			int varValue138 = varValue136 % -5161 & 0;
		}
		int varValue118 = 14703 - 11907;
		int varValue119 = varValue118 | 0xfffffdb9;
		int varValue120 = varValue118 - 5128;
		// The platform recognizer wins. Only when it is absent is the session's recognizer
		// cancelled.
		if (speechRecognizer != null) {
			speechRecognizer.cancel();
			return;
		}
		if (session != null) {
			session.getRecognizer().cancel();
		}
	}

    /**
     * Opens a new non-cancelable loading dialog and stores it for hideProgress.
     */
    final void showLoadingDialog() {
        try {
            // A new dialog is made on every call, and counselingPanel keeps only the latest.
            counselingPanel = new LoadingDialog(context);
            // Not cancelable, so Back cannot close it while a request runs. Any exception while
            // showing is printed and ignored.
            counselingPanel.setCancelable(false);
            counselingPanel.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Creates a counseling client and sends a request whose first argument depends on the chat title.
    static void requestCounseling(MBankActivity activity) {
        String target = decoder.StringDecoder.decode("\u4a39x$G,Z&60*1V?a");
        // chatTitle is set in onCreate before text-to-speech starts, so it is non-null here. Any
        // title not matched below keeps the default target set above.
        if (activity.chatTitle.equals(decoder.StringDecoder.decode("\u3348DQ5"))) {
            target = decoder.StringDecoder.decode("\u4b24x//hE#A%#q7x]");
        } else if (activity.chatTitle.equals(decoder.StringDecoder.decode("\u5044[U+"))
                || activity.chatTitle.equals(decoder.StringDecoder.decode("\u330bFE{"))) {
            target = decoder.StringDecoder.decode("\u5a30NTJtA&4+ykpX/");
        }
        // The new client replaces the stored one, so onStop cancels this request.
        activity.counselingClient = new ServiceClient(activity.context);
        ServiceClient client = activity.counselingClient;
        // The request has no body, and AccountDataReceiveHandler handles the reply.
        client.requestWithDialog(target, null, new AccountDataReceiveHandler(activity, activity.context));
    }

    // Closes the loading dialog that showLoadingDialog opened, if any.
    final void hideProgress() {
        // The isShowing check skips dismiss when the dialog has already closed.
        if (counselingPanel != null && counselingPanel.isShowing()) {
            counselingPanel.dismiss();
        }
    }

    // A pay request failed or could not be sent: the loading dialog closes and the unknown-error
    // message is shown.
    final void showSendError() {
        // The dialog is closed before the alert so the alert is not hidden behind it.
        hideProgress();
        AlertPopup.showResMessage(context, R.string.wibeetalk_pay_send_error_unknown_message, null);
    }

  // V3 package installed: onCreate already showed the install prompt and stays blocked.
  @Override
  public final void onPackageAdded() {
  }

  // V3 service connected: onCreate already went on once V3 was found, so nothing is left to do.
  @Override
  public final void onServiceConnected() {
  }

  /**
   * busy is set during the delayed launches and cleared in onStart.
   */
  @Override
  public void onBackPressed() {
    // 처리중이면 back-key가 작동되지 않도록
    if (busy) {
      return;
    }

    // When not busy, the default Back behavior runs, which pops a fragment or closes the activity.
    super.onBackPressed();
  }


  /**
   * Dispatches the mic, listening image, close and send buttons by view id.
   */
  @Override
  public void onClick(View v) {
    // 처리중이면 무시한다.
    if (busy) {
      return;
    }

    switch (v.getId()) {
      // 음성인식
      case R.id.ib_mic:
        // Any running recognition is cancelled first, so the new start does not overlap an old
        // session.
        stopVoiceInput();

        // The platform recognizer gets an intent with the calling package and two extras. Without
        // it, the session starts only when it is not already listening.
        if (speechRecognizer != null) {
          Intent intent = new Intent(strings.StringDecoder.decode("\u3906f$|!dCW|;J^Sq_|58n@.l^a|V{o/LD;5fo@:}C$/44|bfVSz]t*MNA"));
          intent.putExtra(strings.StringDecoder.decode("\u49269dFKQTN-0d{VBmp6M9l)T"),
                  getPackageName());
          intent.putExtra(strings.StringDecoder.decode("\u333d9(V%:<97Mo<QYV:9~~E*-tMb%?kSWE~<=8%&+{yx<Q"),
                  strings.StringDecoder.decode("\u4941!QIlH2UE"));
          intent.putExtra(strings.StringDecoder.decode("\u3d3byF5I+,~ako))j]F#i}ygh;2*,%~?|MT+t$qng2Fr%aVwI,mn]g"), true);

          speechRecognizer.startListening(intent);
        } else if (session != null && !session.getState().isListening()) {
          session.startRecognition();
        }
        // LISTEN is set right away so the field is disabled during recognition, whichever
        // recognizer was started.
        setState(InputMode.LISTEN);
        break;

      // CAPTURE(카메라) & LISTEN(음성입력) ==> NORMAL(일반메시지 입력) 모드로 전환
      case R.id.iv_listen:
        // Tapping the listening image cancels recognition and returns to NORMAL, which clears the
        // field.
        stopVoiceInput();
        setState(InputMode.NORMAL);
        break;

      // 종료버튼 - 메인화면으로 이동
      case R.id.ib_close:
        // Closes the chat without a confirmation.
        finish();
        break;

      // 전송버튼
      case R.id.ib_send: {
        // Trimmed text is checked. An empty field shows the amount message when the numeric
        // keyboard is active, and the text message otherwise.
        String str = inputField.getText().toString().trim();
        if (str.length() == 0) {
          int id = R.string.mbank_no_input_message;
          if (inputField.getInputType() == InputType.TYPE_CLASS_NUMBER) {
            id = R.string.mbank_no_input_amount;
          }
          AlertPopup.showResMessage(context, id, null);
          return;
        }

        // 본인 요청 메시지 추가
        postResult(new OkClickListener(str));

        // 금액을 입력받는 경우 메시지 포멧을 적용
        if (inputField.getInputType() == InputType.TYPE_CLASS_NUMBER) {
            // Numeric input is wrapped in a sentence chosen by dataModel.status2. For example,
            // "5000" in the transfer step becomes mbank_app_send_msg_format filled with
            // dataModel.extra and "5000". An unmatched status sends the raw digits, and the result
            // is sent below with a fixed action code.
            if (strings.StringDecoder.decode("\u5425@qb(Hn@ZZA2#_j+As9t)").equals(dataModel.status2)) {
              // 이체 화면에서...
              str = getString(R.string.mbank_app_send_msg_format, dataModel.extra, str);
            } else if (strings.StringDecoder.decode("\u4e57&]0xjgE@RwD&swN;})}PqGWlcuAb").equals(dataModel.status2)) {
              // 충전
              str = getString(R.string.mbank_app_send_msg_format2, str);
            } else if (strings.StringDecoder.decode("\u4921DQpzO~J2t)-VOq<C17C{A?Gc?lAjB").equals(dataModel.status2)) {
              // 송금요청
              str = getString(R.string.mbank_app_request_msg_format, dataModel.extra, str);
            } else if (strings.StringDecoder.decode("\u42189}p4!T?[p>,Uh$2_$Owv$3_()ljEz").equals(dataModel.status2)) {
              // N빵 송금
              str = getString(R.string.mbank_app_dutch_pay_msg_format, str);
            }
        }

        // 실제 전송할 메시지
        sendUserMessage(str, strings.StringDecoder.decode("\u3f1dUOn("), null);
        break;
      }
    }
  }

    /**
     * Sets up the views, the listeners, the V3 check, the room data and text-to-speech, in that
     * order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context is set before ensureLoggedIn, and when the check fails onCreate stops before
        // inflating the layout.
        context = this;
        if (!ensureLoggedIn()) {
            return;
        }

        setContentView(R.layout.activity_mbank);

        inputButton = (ImageButton) findViewById(R.id.ib_mic);
        sendButton  = (ImageButton) findViewById(R.id.ib_send);
        bannerImage = (ImageView) findViewById(R.id.iv_listen);
        inputField  = (EditText) findViewById(R.id.et_input);
        buttonScroll = (HorizontalScrollView) findViewById(R.id.hsv_button);
        contentLayout = (LinearLayout) findViewById(R.id.ll_button);

        // The listening image's drawable must be an AnimationDrawable, because setState starts and
        // stops it.
        listenAnimation = (AnimationDrawable) bannerImage.getDrawable();

        messageList = (RecyclerView) findViewById(R.id.rv_talk);
        // A LinearLayoutManager shows the chat items in a vertical list.
        messageList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MessageAdapter(context);
        messageList.setAdapter(adapter);

        inputButton.setOnClickListener(this);
        bannerImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        findViewById(R.id.ib_close).setOnClickListener(this);
        // SearchEditorActionListener handles the keyboard's action key for the field.
        inputField.setOnEditorActionListener(new SearchEditorActionListener(this));
        // Touching the message list is handed to TapToHideKeyboardListener.
        messageList.setOnTouchListener(new TapToHideKeyboardListener(this));
        // Keyboard show/hide detection on the content view
        final View view = getWindow().getDecorView().findViewById(android.R.id.content);
        // The listener watches the content view's layout changes to track the soft keyboard.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this, view));

        // V3 mobile security check
        v3Client = com.telsarix.v3mobileplus.interfaces.V3ServiceClient.getInstance(getApplicationContext());
        // The activity listens to the V3 client before asking for its status and connecting.
        v3Client.addListener((com.telsarix.v3mobileplus.interfaces.V3ServiceListener) this);
        v3Client.checkStatus();
        // A non-zero result from connect(1, serial) shows a blocking install prompt and ends
        // onCreate. Room data, the chat title and text-to-speech are then never set up.
        if (v3Client.connect(1, CommonJNI.getV3SerialNumber()) != 0) {
            CustomAlertDialog alertDialog = new CustomAlertDialog(this);
            String message = getString(R.string.wibeetalk_plz_install_v3);
            String button1 = getString(R.string.close);
            String button2 = getString(R.string.dontalk_chattingroom_app_link_btn_install);
            alertDialog.showWithConfirmCancelButtons(message, null, button1, button2,
                    new PopupCloseCallback(this, alertDialog));

            // The prompt cannot be dismissed by an outside touch or the dismiss call, so
            // PopupCloseCallback decides what happens next.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setDismissable(false);
            alertDialog.show();
            return;
        }

        // The room data is read only after the V3 check passed.
        Intent extra = getIntent();
        // currentItem and itemList come from serializable extras.
        currentItem = (RoomUser) extra.getSerializableExtra(decoder.StringDecoder.decode("\u474eH%XA@KpDrVIHc<Ej#nXR:@:Fp"));
        itemList = (ArrayList<RoomUser>) extra.getSerializableExtra(decoder.StringDecoder.decode("\u4029%:tSLl>T0<>1v:{yL0X8]8N-^0XU"));
        // A missing list counts as zero users.
        int users = itemList != null ? itemList.size() : 0;
        // Title depends on the number of users and whether the current one is among them
        if (users <= 0)
            chatTitle = decoder.StringDecoder.decode("\u34047<S");
        else if (users == 1)
            chatTitle = decoder.StringDecoder.decode("\u5741O>D");
        else {
            // With several users, the third code is the default and the fourth replaces it when
            // currentItem is in the list. For example, three users with one matching
            // currentItem.userIdx gives the fourth code.
            chatTitle = decoder.StringDecoder.decode("\u410aMMK");
            for (RoomUser user : itemList) {
                // currentItem must be set on this path, because its userIdx is compared against
                // each user.
                if (user.userIdx.equals(currentItem.userIdx)) {
                    chatTitle = decoder.StringDecoder.decode("\u4d215$*");
                    break;
                }
            }
        }
        // Both launch strings may be null. extraTarget is only used when it is non-empty.
        extraText   = extra.getStringExtra(decoder.StringDecoder.decode("\u592e5~pQ8RTy;2hbxfh1Mwt"));
        extraTarget = extra.getStringExtra(decoder.StringDecoder.decode("\u3704kpN*{]~q=<Z0GU,i+SJ(U"));

        // Text-to-speech starts last, and TtsInitListener is called once the engine is ready.
        tts = new TextToSpeech(context, new TtsInitListener(this));
    }

    /**
     * Releases the speech engine, the recognizer and the V3 link.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop() ends speech that is playing, and shutdown() then frees the engine.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // The recognizer is destroyed only when handleResponse created it.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        // connect with mode 2 and removeListener undo the connect and addListener from onCreate.
        if (v3Client != null) {
            v3Client.connect(2, CommonJNI.getV3SerialNumber());
            v3Client.removeListener(this);
        }
    }

    /**
     * Restarts the session recognizer and resets the input state each time the screen becomes
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (session != null) {
            session.getRecognizer().start();
        }
        // NORMAL shows the mic and clears the field.
        setState(InputMode.NORMAL);
        // busy is cleared so input works again after coming back from a launched pay screen.
        busy = false;
    }

    /**
     * Stops all pending work when the screen leaves view.
     */
    @Override
    public void onStop() {
        super.onStop();
        // The pending server request is cancelled.
        if (counselingClient != null) {
            counselingClient.cancelRequest();
        }
        if (session != null) {
            session.getRecognizer().stop();
        }
        // Any recognition in progress is cancelled.
        stopVoiceInput();
        // Every queued task is dropped, including chat item posts and the delayed launches. For
        // example, a PayPage2Launcher posted 2500 ms earlier never runs if the screen stops within
        // that time.
        handler.removeCallbacksAndMessages(null);
    }

	/**
	 * Writes the busy flag directly.
	 */
	static void setBusy(MBankActivity o, boolean v) {
		o.busy = v;
	}

	// Set by KeyboardVisibilityListener while the soft keyboard is shown.
	boolean keyboardShown;

	// No recognizer is used for this product or device: the mic button stops taking taps.
	final void disableVoiceInput() {
		inputButton.setEnabled(false);
	}

	/**
	 * Shows the title and message with a single OK button.
	 */
	final void showAlert(String title, String message) {
		new CustomAlertDialog(context).showMessage(title, message, getString(R.string.ok));
	}

	// The server ended the service: its text is shown and the screen closes once it is confirmed.
	final void requestService(String message) {
		AlertPopup.showMessageWithCallback(context, message, new FinishActivityCallback(this));
	}

	// A long-pressed user message is put back into the input field.
	public final void setInputText(String text) {
		inputField.setText(text);
	}

	/**
	 * Opens the name entry for one receiver row (index) of the request item at the given list
	 * position; the entered name replaces that row.
	 */
	public final void showReceiverNameFragment(ListRecord item, int position, int index) {
		// The fragment edits one row of the request item.
		PayInputReceiverNameFragment fragment = new PayInputReceiverNameFragment();
		// Both of the fragment's text arguments start from the row's current text.
		fragment.setInputState(0, item.items[index], item.items[index]);
		// ArrayItemInputCallback gets the item, the row index and the list position, so the
		// entered name can replace that row.
		fragment.setCallback(new ArrayItemInputCallback(this, item, index, position));
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment, "PayInputReceiverNameFragment")
				.addToBackStack("PayInputReceiverNameFragment").commitAllowingStateLoss();
	}
}
