package com.cyritro.mbank;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.dutchpay.RecipientFinder;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.WibeePayActivity;
import com.melrevik.wibeetalk.popupfragments.MessagePopup;
import com.cyritro.bio.BioConfig;
import com.cyritro.mbank.adapter.AmountChoiceItem;
import com.cyritro.mbank.adapter.BotTextItem;
import com.cyritro.mbank.adapter.ChatItem;
import com.cyritro.mbank.adapter.GuideTextItem;
import com.cyritro.mbank.adapter.MessageAdapter;
import com.cyritro.mbank.adapter.OptionListItem;
import com.cyritro.mbank.adapter.PaymentConfirmItem;
import com.cyritro.mbank.adapter.SettlementDetailItem;
import com.cyritro.mbank.adapter.SettlementRequestItem;
import com.cyritro.mbank.adapter.TransferConfirmItem;
import com.cyritro.mbank.adapter.UserTextItem;
import com.cyritro.mbank.adapter.WelcomeItem;
import com.cyritro.mbank.common.RecognizerEventRelay;
import com.cyritro.mbank.common.ToastUtil;
import com.cyritro.mbank.data.AppSettings;
import com.cyritro.mbank.data.ProductInfo;
import com.cyritro.mbank.data.ResponseData;
import com.cyritro.mbank.data.ServiceInfo;
import com.cyritro.mbank.data.SettlementInfo;
import com.cyritro.smart.counseling.network.ServiceClient;
import com.cyritro.smart.counseling.common.ui.LoadingDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view.StringDecoder;

/** 챗봇 화면 */
public class MBankActivity extends BaseFragmentActivity implements View.OnClickListener,
        com.telsarix.v3mobileplus.interfaces.k {
    static final String TAG;
    private LinearLayout contentLayout;
    private ImageView bannerImage;

    MessageAdapter adapter;
    SpeechRecognizer speechRecognizer;	//google Voice Recognizer


    private RecognizerEventRelay session;
    boolean busy=false;             //대화처리중
    String chatTitle;
    ProductInfo dataModel;
    ServiceInfo dataStore;


    ArrayList<RoomUser> itemList;
    private RoomUser currentItem;


    Handler handler;
    ServiceClient counselingClient;
    String extraText;
    String extraTarget;
    String currentValue;
    String bankCode;
    String defaultNick;
    EditText inputField;
    Context context;
    RecognitionListener recognitionListener;
    com.telsarix.v3mobileplus.interfaces.g secureKeypad;

    private View.OnClickListener clickListener;
    LoadingDialog counselingPanel;
    private AnimationDrawable listenAnimation;
    List<String> selectedItems;

    // Applies a server response: type 0 is the intro screen, type 1 a dialog step.
    static void handleResponse(MBankActivity activity, ResponseData response) {
        // Only types 0 and 1 are handled. Any other type leaves the screen unchanged.
        int type = response.getType();
        if (type == 0) {
            activity.dataModel = (ProductInfo) response;
            List<ChatItem> list = new ArrayList<>();
            list.add(new WelcomeItem(activity.dataModel.title));
            // The greeting is spoken only when it is non-empty, and it is shown as a bot bubble in
            // that case too.
            if (!TextUtils.isEmpty(activity.dataModel.greeting)) {
                list.add(new BotTextItem(activity.dataModel.greeting));
                activity.speakText(activity.dataModel.greeting);
            }
            // The option list is added only when it exists and has at least one entry. A null or
            // empty list adds nothing.
            if (activity.dataModel.options != null && activity.dataModel.options.size() > 0) {
                list.add(new OptionListItem(activity.dataModel.options));
            }
            if (!TextUtils.isEmpty(activity.dataModel.guide)) {
                list.add(new GuideTextItem(activity.dataModel.guide));
            }
            if (!TextUtils.isEmpty(activity.extraTarget)) {
                list.add(new UserTextItem(activity.extraTarget));
                // The carried-over text is added to the list at once as a user bubble, but its
                // processing runs 500 ms later through InitialTextTask, after the intro items have
                // been added.
                activity.handler.postDelayed(new InitialTextTask(activity), 500L);
            }
            activity.addChatItems(list);
            // The speech recognizer is created only when the product's voice option matches and
            // the device reports recognition as available. In every other case voice input is
            // disabled, so speechRecognizer stays unset.
            if (StringDecoder.decode("\u4a3c^|w").equals(activity.dataModel.voiceOption)) {
                if (SpeechRecognizer.isRecognitionAvailable(activity.context)) {
                    activity.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity.context);
                    activity.speechRecognizer.setRecognitionListener(activity.recognitionListener);
                } else {
                    activity.disableVoiceInput();
                }
            } else {
                activity.disableVoiceInput();
            }
            if (StringDecoder.decode("\u4148tt$").equals(activity.chatTitle)) {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode("\u3435R:*pw+,%Ijee,$I>&{@>u&T"),
                        StringDecoder.decode("\u554cn!E"));
                map.put(StringDecoder.decode("\u5648)_VS8g/;Ft*1/z623d"),
                        StringDecoder.decode("\u4b3ccWlF,]?r|[ZU0OTRP(p0fzD>^bpz"));
                activity.sendRequest(map);
                // Returning here means at most one of the two title-specific startup requests is
                // sent per intro response.
                return;
            }
            if (StringDecoder.decode("\u543fS7g").equals(activity.chatTitle)) {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode("\u5709^O]^Xu&gSQQ)N^Nl[ol1"),
                        StringDecoder.decode("\u3512ggS"));
                map.put(StringDecoder.decode("\u3926=W8f@Z_8sXl^pj|SHO)"),
                        StringDecoder.decode("\u4f04/AZw.!N/wZ*VN!xj,ME6XbT+XBs{"));
                activity.sendRequest(map);
            }
            return;
        }
        if (1 == type) {
            activity.dataStore = (ServiceInfo) response;
            List list = new ArrayList<>();
            // The plain-answer service shows message, options and guide directly. All other
            // services build their items from answerText and answerGuide and branch on the step.
            boolean plainAnswer = StringDecoder.decode("\u3149Z&P6N/ZP{mM9lj")
                    .equals(activity.dataStore.serviceCode);
            String[] lines = null;
            Object extraItem = null;
            if (plainAnswer) {
                if (!TextUtils.isEmpty(activity.dataStore.message)) {
                    lines = activity.dataStore.message.split(StringDecoder.decode("\u474f2]O=r"));
                    extraItem = lines;
                    // Only the first split segment is shown as a bubble here. The full array is
                    // passed to setMessageLines afterwards.
                    list.add(new BotTextItem(lines[0]));
                }
                if (activity.dataStore.options != null && activity.dataStore.options.size() > 0) {
                    list.add(new OptionListItem(activity.dataStore.options));
                }
                if (!TextUtils.isEmpty(activity.dataStore.guide)) {
                    list.add(new GuideTextItem(activity.dataStore.guide));
                }
            } else {
                BotTextItem firstText;
                BotTextItem secondText;
                if (!TextUtils.isEmpty(activity.dataStore.answerText)) {
                    lines = activity.dataStore.answerText.split(StringDecoder.decode("\u4742*or&S"));
                    firstText = new BotTextItem(lines[0]);
                    // A second bubble is created only when the split yields more than one segment.
                    // Extra segments beyond the second are not shown as bubbles.
                    if (lines.length > 1) {
                        secondText = new BotTextItem(lines[1]);
                    } else {
                        secondText = null;
                    }
                } else {
                    // With no answer text, lines stays null and setMessageLines receives null.
                    lines = null;
                    firstText = null;
                    secondText = null;
                }
                GuideTextItem guideItem;
                if (!TextUtils.isEmpty(activity.dataStore.answerGuide)) {
                    guideItem = new GuideTextItem(activity.dataStore.answerGuide);
                } else {
                    guideItem = null;
                }
                if (StringDecoder.decode("\u4c0fNP^M").equals(activity.dataStore.actionCode)) {
                    // busy marks the conversation as being processed until the delayed task runs
                    // 4.5 s later. Any code that checks busy waits for that task.
                    activity.busy = true;
                    activity.handler.postDelayed(new ActionDelayTask(activity), 4500L);
                } else {
                    boolean isPayScenario = StringDecoder.decode("\u3814JslAw(_e8{T/lOGL(;jUA?")
                            .equals(activity.dataStore.serviceCode);
                    if (isPayScenario) {
                        if (StringDecoder.decode("\u4819MZX")
                                .equals(activity.dataStore.step)) {
                            // No popup or PIN screen is started while the activity is finishing,
                            // because it could not be shown.
                            if (!activity.isFinishing()) {
                                if (StringDecoder.decode("\u3719b{I")
                                        .equals(BioConfig.authType)) {
                                    // SDK_INT above 28 means Android 10 or later. Only there is
                                    // the user asked to turn off biometrics before PIN
                                    // authentication. Older versions send a message to the server
                                    // instead.
                                    if (Build.VERSION.SDK_INT > 28) {
                                        if (AppSettings.isBioEnabled(activity.context)) {
                                            MessagePopup popup = new MessagePopup(activity.context,
                                                    (byte) 0);
                                            popup.setContent(activity.getString(R.string.bio_disable_message),
                                                    activity.getString(R.string.ok), new BioDisableConfirmListener(activity, popup));
                                            popup.show();
                                        } else {
                                            activity.startPinAuth();
                                        }
                                    } else {
                                        activity.sendMessage(StringDecoder.decode("\u524arR?=o^]*le.%"),
                                                "");
                                    }
                                } else {
                                    activity.startPinAuth();
                                }
                            }
                        } else if (StringDecoder.decode("\u5a58Sgg")
                                .equals(activity.dataStore.step)) {
                            String[] amounts = activity.dataStore.amountChoices.split(StringDecoder.decode("\u3e2cetc9"));
                            // The amount card is built only when the split yields exactly three
                            // parts. With any other count no card is added, and the step shows
                            // text only. For example, three parts become three won-formatted
                            // labels in order.
                            if (amounts.length == 3) {
                                AmountChoiceItem amountItem = new AmountChoiceItem();
                                extraItem = amountItem;
                                amountItem.firstAmount = activity.getString(R.string.mbank_format_won, amounts[0]);
                                amountItem.secondAmount = activity.getString(R.string.mbank_format_won, amounts[1]);
                                amountItem.thirdAmount = activity.getString(R.string.mbank_format_won, amounts[2]);
                            }
                        } else if (StringDecoder.decode("\u4409iYv")
                                .equals(activity.dataStore.resultCode)) {
                            Context ctx = activity.context;
                            if (ctx != null) {
                                Intent intent = new Intent(ctx, WibeePayActivity.class);
                                // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing
                                // WibeePayActivity in the task is brought back and the activities
                                // above it are closed.
                                intent.setFlags(67108864);
                                intent.putExtra(StringDecoder.decode("\u4256BnaCvcSFqT%Pfl*><9K~lAk$n++vAH/.Nj<C$qjT<k%"),
                                        4);
                                ctx.startActivity(intent);
                            }
                        }
                    } else if (StringDecoder.decode("\u410aaC{61j#.DG-ag")
                            .equals(activity.dataStore.serviceCode)) {
                        activity.busy = true;
                        // busy is set before the 2.5 s delay, so the conversation stays marked as
                        // in progress until ScenarioResetTask runs.
                        activity.handler.postDelayed(new ScenarioResetTask(activity), 2500L);
                    } else if (StringDecoder.decode("\u3821C)Jg@j7?qV#g*o[s5inRg@")
                            .equals(activity.dataStore.serviceCode)) {
                        if (StringDecoder.decode("\u48241z?")
                                .equals(activity.dataStore.step)) {
                            if (StringDecoder.decode("\u4b2dkZ2Sl")
                                    .equals(activity.dataStore.inputMode)) {
                                // Input type 2 is InputType.TYPE_CLASS_NUMBER, so the keyboard
                                // switches to digits for entering an amount. Focus is requested
                                // 300 ms later through the posted task.
                                activity.inputField.setInputType(2);
                                activity.handler.postDelayed(new SendInputFocusTask(activity), 300L);
                            }
                        } else if (StringDecoder.decode("\u3613:?6")
                                .equals(activity.dataStore.step)) {
                            if (StringDecoder.decode("\u4040szH")
                                    .equals(activity.chatTitle)) {
                                // Both values are cleared before the recipient lookup starts. A
                                // value left over from an earlier transfer would otherwise make
                                // the later transfer step take the nickname path.
                                activity.defaultNick = null;
                                activity.bankCode = null;
                                String recipient = activity.dataStore.recipient;
                                RecipientLookupCallback callback = new RecipientLookupCallback(activity, recipient);
                                RecipientFinder.find(activity.context, recipient, callback);
                            } else {
                                // A null map is passed when the chat title does not match, so the
                                // request carries no extra parameters.
                                activity.sendRequest((Map) null);
                            }
                        } else if (StringDecoder.decode("\u4b32v{H")
                                .equals(activity.dataStore.step)) {
                            TransferConfirmItem confirmItem = new TransferConfirmItem();
                            extraItem = confirmItem;
                            confirmItem.recipient = activity.dataStore.recipient;
                            confirmItem.amount = activity.getString(R.string.mbank_format_won, activity.dataStore.amount);
                            confirmItem.recipientInfo = activity.dataStore.recipientInfo;
                        } else if (StringDecoder.decode("\u4341TUO")
                                .equals(activity.dataStore.resultCode)
                                && StringDecoder.decode("\u4420oB=cB")
                                .equals(activity.dataStore.answerType)) {
                            // An empty defaultNick selects the plain transfer call. A non-empty
                            // one selects the call that also passes the nickname.
                            boolean empty = TextUtils.isEmpty(activity.defaultNick);
                            if (empty) {
                                String recipient = activity.dataStore.recipient;
                                String amount = activity.dataStore.transferAmount;
                                new StringBuilder(StringDecoder.decode("\u5345=+$@aZq.rh5_C_;5OTkZT2_BnYrR"))
                                        .append(recipient)
                                        .append(StringDecoder.decode("\u3c0aLCKjPIz<W95a93"))
                                        .append(amount);
                                // Transfers above 2,000,000 are refused with a toast and never
                                // reach PayManager. Exactly 2,000,000 is still sent.
                                // Integer.parseInt throws NumberFormatException if the amount is
                                // not a plain integer string.
                                if (Integer.parseInt(amount) > 2000000) {
                                    ToastUtil.show(activity.context,
                                            R.string.wibeetalk_pay_one_time_send_avilable_mount);
                                } else {
                                    activity.showProgress();
                                    PayManager.getInstance().requestTransfer(activity.context, recipient, amount, new SendResultCallback(activity));
                                }
                            } else {
                                String recipient = activity.dataStore.recipient;
                                String amount = activity.dataStore.transferAmount;
                                String nick = activity.defaultNick;
                                new StringBuilder(StringDecoder.decode("\u5651gr_*lfFBA?^i4)kCCk%f/-vQp/_PxLh~/4Ez"))
                                        .append(recipient)
                                        .append(StringDecoder.decode("\u4725&g}H9o}VaIpnz"))
                                        .append(amount)
                                        .append(StringDecoder.decode("\u4c24{P^k(y=bkMhdj,=9P_("))
                                        .append(nick);
                                // Same 2,000,000 per-transfer ceiling as the nick-less path, so
                                // both transfer routes share one limit.
                                if (Integer.parseInt(amount) > 2000000) {
                                    ToastUtil.show(activity.context,
                                            R.string.wibeetalk_pay_one_time_send_avilable_mount);
                                } else {
                                    activity.showProgress();
                                    PayManager payManager = PayManager.getInstance();
                                    Context ctx = activity.context;
                                    payManager.requestTransferWithNick(ctx, recipient, amount, nick, null, new SendWithNickResultCallback(activity));
                                }
                            }
                        }
                    } else if (StringDecoder.decode("\u4053_s#)7|#)7|dI+6ddNhd#Npd6xpdIJC")
                            .equals(activity.dataStore.serviceCode)) {
                        if (StringDecoder.decode("\u42153:c")
                                .equals(activity.dataStore.step)) {
                            if (StringDecoder.decode("\u4103{i-b4")
                                    .equals(activity.dataStore.inputMode)) {
                                activity.inputField.setInputType(2);
                                activity.handler.postDelayed(new DutchPayInputFocusTask(activity), 300L);
                            }
                        } else if (StringDecoder.decode("\u5740CT_")
                                .equals(activity.dataStore.step)) {
                            SettlementInfo info = activity.dataStore.accountInfo;
                            SettlementDetailItem detailItem = new SettlementDetailItem();
                            detailItem.title = info.title;
                            detailItem.summary = info.summary;
                            detailItem.members = info.members;
                            detailItem.description = info.description;
                            // The selected-item list is cleared whenever a new settlement detail
                            // is shown, so an earlier choice is not carried into this one.
                            activity.selectedItems = null;
                            extraItem = detailItem;
                        } else if (StringDecoder.decode("\u3a28NYo")
                                .equals(activity.dataStore.resultCode)
                                && StringDecoder.decode("\u3417!QIV@I")
                                .equals(activity.dataStore.answerType)) {
                            SettlementInfo info = activity.dataStore.accountInfo;
                            // The room id, member list and amounts all come from the same
                            // accountInfo and are handed over together with the activity's item
                            // list.
                            activity.openDutchPay(info.roomId, activity.itemList, info.members, info.amounts);
                        }
                    } else if (StringDecoder.decode("\u3211N_CMfS1E[YL9C/S]VS&SnT:%xxnPSe}")
                            .equals(activity.dataStore.serviceCode)) {
                        if (StringDecoder.decode("\u3f0d/nI")
                                .equals(activity.dataStore.step)) {
                            if (StringDecoder.decode("\u4a07f^$T]")
                                    .equals(activity.dataStore.inputMode)) {
                                activity.inputField.setInputType(2);
                                activity.handler.postDelayed(new PaymentInputFocusTask(activity), 300L);
                            }
                        } else if (StringDecoder.decode("\u353911j")
                                .equals(activity.dataStore.step)) {
                            PaymentConfirmItem paymentItem = new PaymentConfirmItem();
                            extraItem = paymentItem;
                            paymentItem.recipient = activity.dataStore.recipient;
                            paymentItem.amount = activity.getString(R.string.mbank_format_won, activity.dataStore.amount);
                        } else if (StringDecoder.decode("\u3f00<=O")
                                .equals(activity.dataStore.resultCode)
                                && StringDecoder.decode("\u3425oNzmIz")
                                .equals(activity.dataStore.answerType)) {
                            // The payment result is held for 2.5 s with busy set before
                            // PaymentDoneTask continues the flow.
                            activity.busy = true;
                            activity.handler.postDelayed(new PaymentDoneTask(activity), 2500L);
                        }
                    } else if (StringDecoder.decode("\u3a0b8y]R|t?mf]<<[f]}ky{~Dm[T1q(LXl")
                            .equals(activity.dataStore.serviceCode)) {
                        if (StringDecoder.decode("\u3e4bb9l")
                                .equals(activity.dataStore.step)) {
                            if (StringDecoder.decode("\u5130Cn)dD")
                                    .equals(activity.dataStore.inputMode)) {
                                activity.inputField.setInputType(2);
                                activity.handler.postDelayed(new RequestInputFocusTask(activity), 300L);
                            }
                        } else if (StringDecoder.decode("\u454f>?#")
                                .equals(activity.dataStore.step)) {
                            SettlementInfo info = activity.dataStore.accountInfo;
                            SettlementRequestItem requestItem = new SettlementRequestItem();
                            extraItem = requestItem;
                            requestItem.title = info.title;
                            requestItem.summary = info.summary;
                            requestItem.members = info.members;
                            requestItem.description = info.description;
                        } else if (StringDecoder.decode("\u5823T.C")
                                .equals(activity.dataStore.resultCode)
                                && StringDecoder.decode("\u4823bNxzN")
                                .equals(activity.dataStore.answerType)) {
                            // The request result uses the same 2.5 s busy hold before
                            // RequestDoneTask runs.
                            activity.busy = true;
                            activity.handler.postDelayed(new RequestDoneTask(activity), 2500L);
                        }
                    } else if (StringDecoder.decode("\u582f(<t:dL1yk!PLxPa=W]!%x/FT]@8bkt~_s;R")
                            .equals(activity.dataStore.serviceCode)) {
                        // This service ends the scenario after a 2.5 s busy hold.
                        activity.busy = true;
                        activity.handler.postDelayed(new ScenarioEndTask(activity), 2500L);
                    }
                }
                if (firstText != null) {
                    list.add(firstText);
                }
                // Order matters: the first answer line comes first, then the step-specific card
                // (amount choices, transfer, payment or settlement), then the second answer line,
                // then the guide. The card therefore always sits between the two text bubbles when
                // both exist.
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
            // setMessageLines runs before the items are added and quick replies are shown. It runs
            // for both the plain and scenario paths, with null when no text was split.
            activity.setMessageLines(lines);
            activity.addChatItems(list);
            activity.showQuickReplies(activity.dataStore.quickReplies);
        }
    }
}
