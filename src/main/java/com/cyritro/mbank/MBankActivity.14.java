package com.cyritro.mbank;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.cyritro.mbank.adapter.MessageAdapter;
import com.cyritro.mbank.common.RecognizerEventRelay;
import com.cyritro.smart.counseling.network.ServiceClient;
import decoder.StringDecoder;
import java.util.ArrayList;

public class MBankActivity extends BaseFragmentActivity
        implements View.OnClickListener, com.telsarix.v3mobileplus.interfaces.k {
    static final String TAG;

    Context context;

    RecyclerView    messageList;
    private ImageButton     inputButton;
    EditText        inputField;
    ImageButton     sendButton;
    private ImageView       bannerImage;
    MessageAdapter  adapter;
    private AnimationDrawable listenAnimation;
    private HorizontalScrollView    buttonScroll;
    private LinearLayout    contentLayout;

    Handler         handler;
    private RecognizerEventRelay  session;
    SpeechRecognizer speechRecognizer;
    TextToSpeech    tts;
    ServiceClient   counselingClient;
    com.telsarix.v3mobileplus.interfaces.g secureKeypad;

    boolean         busy;

    private RoomUser currentItem;
    ArrayList<RoomUser> itemList;
    String              chatTitle;
    String              extraText;
    String              extraTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Returns early when the login check fails, so no layout is set and every view field stays
        // null; later lifecycle callbacks must tolerate that.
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

        // The cast assumes the banner image's drawable is an AnimationDrawable; any other drawable
        // in the layout throws ClassCastException here.
        listenAnimation = (AnimationDrawable) bannerImage.getDrawable();

        messageList = (RecyclerView) findViewById(R.id.rv_talk);
        messageList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MessageAdapter(context);
        messageList.setAdapter(adapter);

        inputButton.setOnClickListener(this);
        bannerImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        findViewById(R.id.ib_close).setOnClickListener(this);
        inputField.setOnEditorActionListener(new SearchEditorActionListener(this));
        messageList.setOnTouchListener(new TapToHideKeyboardListener(this));
        // Keyboard show/hide detection on the content view
        final View view = getWindow().getDecorView().findViewById(android.R.id.content);
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this, view));

        // V3 mobile security check
        secureKeypad = com.telsarix.v3mobileplus.interfaces.g.a(getApplicationContext());
        secureKeypad.a((com.telsarix.v3mobileplus.interfaces.k) this);
        secureKeypad.c();
        // Any nonzero result blocks the screen: the dialog cannot be dismissed by touch, and
        // onCreate returns before intent extras are read and before text-to-speech is created.
        if (secureKeypad.a(1, CommonJNI.getV3SerialNumber()) != 0) {
            CustomAlertDialog alertDialog = new CustomAlertDialog(this);
            String message = getString(R.string.wibeetalk_plz_install_v3);
            String button1 = getString(R.string.close);
            String button2 = getString(R.string.dontalk_chattingroom_app_link_btn_install);
            alertDialog.showMessageWithTwoButtons(message, null, button1, button2,
                    new PopupCloseCallback(this, alertDialog));

            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setDismissable(false);
            alertDialog.show();
            return;
        }

        Intent extra = getIntent();
        currentItem = (RoomUser) extra.getSerializableExtra(StringDecoder.decode("\u474eH%XA@KpDrVIHc<Ej#nXR:@:Fp"));
        itemList = (ArrayList<RoomUser>) extra.getSerializableExtra(StringDecoder.decode("\u4029%:tSLl>T0<>1v:{yL0X8]8N-^0XU"));
        // A missing list counts as zero users, so the title branches below never see null.
        int users = itemList != null ? itemList.size() : 0;
        // Title depends on the number of users and whether the current one is among them
        if (users <= 0)
            chatTitle = StringDecoder.decode("\u34047<S");
        else if (users == 1)
            chatTitle = StringDecoder.decode("\u5741O>D");
        else {
            chatTitle = StringDecoder.decode("\u410aMMK");
            for (RoomUser user : itemList) {
                // Only reached with two or more users; currentItem and each userIdx must be
                // non-null or this throws NullPointerException.
                if (user.userIdx.equals(currentItem.userIdx)) {
                    // The loop stops at the first match, so duplicate entries for the same user do
                    // not change the result.
                    chatTitle = StringDecoder.decode("\u4d215$*");
                    break;
                }
            }
        }
        extraText   = extra.getStringExtra(StringDecoder.decode("\u592e5~pQ8RTy;2hbxfh1Mwt"));
        extraTarget = extra.getStringExtra(StringDecoder.decode("\u3704kpN*{]~q=<Z0GU,i+SJ(U"));

        // Created last, so text-to-speech only starts once the security check has passed and all
        // extras are loaded.
        tts = new TextToSpeech(context, new TtsInitListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // tts stays null when onCreate returned early, so it is shut down only if it was actually
        // created.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        if (secureKeypad != null) {
            // Passes mode 2 with the same serial number used in the mode 1 check in onCreate, then
            // unregisters this listener so the object is not called back after destruction.
            secureKeypad.a(2, CommonJNI.getV3SerialNumber());
            secureKeypad.b(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (session != null) {
            session.getRecognizer().start();
        }
        // Each return to the foreground resets the input mode and clears busy, so a request cut
        // off by onStop cannot leave the screen locked.
        setState(InputMode.NORMAL);
        busy = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (counselingClient != null) {
            // Pending counseling requests are cancelled so their replies are not delivered while
            // the activity is stopped.
            counselingClient.cancelRequest();
        }
        if (session != null) {
            session.getRecognizer().stop();
        }
        stopSpeech();
        // handler is dereferenced without a null check and is never assigned in onCreate, so it
        // must be set before the first onStop.
        handler.removeCallbacksAndMessages(null);
    }
}
