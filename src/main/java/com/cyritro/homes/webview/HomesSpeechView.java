/*
 * Speech-to-text overlay. create() inflates the layout, sizes its contents from the visible window
 * width and wires the start and view buttons. startRecognition() stores the page callback, builds
 * a SpeechRecognizer with this view as its listener and queues a start message. SpeechHandler
 * passes start and stop messages to handleMessage, which launches recognition with a Korean
 * language intent and tracks the listening flag. Readiness, results and errors update the two text
 * views through posted runnables, and results and most errors queue a stop message. release(),
 * used by ViewCleanupRunnable, destroys the recognizer.
 */
package com.cyritro.homes.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

import java.util.ArrayList;
import java.util.Locale;

public class HomesSpeechView extends RelativeLayout implements RecognitionListener
{
    /**
     * Handler message codes; handleMessage compares message.what against these two values and
     * ignores any other.
     */
    private final static int MSG_REALLY_STOP = 200;
    private final static int MSG_REALLY_START = 100;

    /* member for stt */
    TextView sttText = null;
    /**
     * Created anew on each startRecognition call when recognition is available; release() destroys
     * it and sets it back to null.
     */
    SpeechRecognizer recognizer = null;
    /**
     * Set only by create(); startRecognition and the listener callbacks send messages through it.
     */
    SpeechHandler handler = null;
    /**
     * Set together with callbackName on every startRecognition call, including the call where
     * recognition turns out to be unavailable.
     */
    SpeechResultCallback resultCallback = null;
    String callbackName = null;
    /**
     * True from the moment handleMessage starts a session until a stop or cancel clears it; a
     * start message is ignored while it is true.
     */
    boolean listening = false;
    /**
     * Set only by create(); it is the context for the recognizer and the source of the package
     * name put into the intent.
     */
    Activity activity = null;

    private ImageButton startButton = null;
    private TextView infoText = null;
    private Button viewButton = null;

    /**
     * The constructors leave every field null; only create() fills in the activity, handler, text
     * views and buttons.
     */
    public HomesSpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomesSpeechView(Context context) {
        super(context);
    }

    public HomesSpeechView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("InflateParams")
    public static HomesSpeechView create(Activity activity)
    {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(android.app.Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's root must be a HomesSpeechView for the cast
        // to hold, and layout params are set explicitly below because no parent supplies them.
        HomesSpeechView speechView = (HomesSpeechView) inflater.inflate(R.layout.layout_homes_stt, null);
        speechView.activity = activity;
        speechView.handler = new SpeechHandler(speechView);
        Rect screenFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(screenFrame);
        int statusBarHeight = screenFrame.top;
        int screenWidth = screenFrame.width();
        int screenHeight = screenFrame.height();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        speechView.setLayoutParams(params);
        speechView.sttText = (TextView) speechView.findViewById(R.id.txt_stt_text);
        speechView.infoText = (TextView) speechView.findViewById(R.id.txt_stt_info);
        speechView.startButton = (ImageButton) speechView.findViewById(R.id.btn_start_stt);
        speechView.startButton.setTag("off");
        // Each side margin is 6% of the visible width and the square content area takes the rest,
        // e.g. a 1080 px frame gives sttButtonWidth 64 (64.8 truncated) and a 952x952 content
        // area.
        int sttButtonWidth = (int)(screenWidth * 0.06f);
        int sttContentSize = screenWidth - (sttButtonWidth * 2);
        RelativeLayout contentsLayout = (RelativeLayout) speechView.findViewById(R.id.popup_stt_contents_view);
        RelativeLayout.LayoutParams contentsParam = (RelativeLayout.LayoutParams) contentsLayout.getLayoutParams();
        contentsParam.width = sttContentSize;
        contentsParam.height = sttContentSize;
        contentsParam.leftMargin = sttButtonWidth;
        contentsParam.rightMargin = sttButtonWidth;
        contentsParam.topMargin = 0;
        contentsParam.bottomMargin = 0;
        contentsLayout.setLayoutParams(contentsParam);

        // start button 설정, width와 height를 부모 컨텐츠 크기의 30% 사이즈로 지정
        ViewGroup.LayoutParams buttonParam = speechView.startButton.getLayoutParams();
        // With the 952 px content size from the example above, this gives a 285 px square button
        // (285.6 truncated).
        buttonParam.width = (int)(sttContentSize * 0.30f);
        buttonParam.height = buttonParam.width;
        speechView.startButton.setLayoutParams(buttonParam);

        speechView.viewButton = (Button) speechView.findViewById(R.id.btn_stt_view);
        ViewGroup.LayoutParams viewButtonParam = speechView.viewButton.getLayoutParams();
        viewButtonParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewButtonParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        speechView.viewButton.setLayoutParams(viewButtonParam);

        // Both listeners keep a reference back to this view.
        speechView.startButton.setOnClickListener(new StartClickListener(speechView));
        speechView.viewButton.setOnClickListener(new ViewClickListener(speechView));

        return speechView;
    }

    public final void startRecognition(String callbackName, SpeechResultCallback resultCallback)
    {
        this.resultCallback = resultCallback;
        this.callbackName = callbackName;
        if (SpeechRecognizer.isRecognitionAvailable(activity)) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            // Every RecognitionListener callback below comes from this recognizer; the actual
            // startListening call happens later, in handleMessage.
            recognizer.setRecognitionListener(this);
            /* 음성인식 시작. 상황이 커스텀한 상황이니 Handler를 이용한다 */
            handler.sendEmptyMessage(MSG_REALLY_START);
        } else {
            // Reports, with code 0, that speech input is not enabled; no recognizer is created and
            // no start message is queued.
            postResult(0, "음성입력 기능이 활성화 되어 있지 않습니다.");
        }
    }

    /**
     * Any exception is printed and swallowed, so a stop never throws back into handleMessage or
     * release().
     */
    final void stopListening() {
        try {
            listening = false;
            if(recognizer != null && listening)
                recognizer.stopListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A second call does nothing, because recognizer is null after the first destroy.
     */
    public final void release() {
        if (recognizer != null) {
            stopListening();
            recognizer.destroy();
            recognizer = null;
        }
    }

    /**
     * Clears the flag and cancels the session but, unlike release(), keeps the recognizer
     * instance.
     */
    public final void cancelListening() {
        listening = false;
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    /**
     * Posting to this view's queue delivers the ErrorPostRunnable on the UI thread after the
     * current callback returns.
     */
    final void postResult(int start, String result)
    {
        Runnable r = new ErrorPostRunnable(this, start, result);
        post(r);
    }
    /**
     * Posting through the target TextView makes the text change run on the UI thread, even when
     * the recognizer callback arrives elsewhere.
     */
    private void postText(TextView textView, String text)
    {
        Runnable r = new TextPostRunnable(this, textView, text);
        textView.post(r);
    }

    /**
     * 음성인식이 오동작 하는경우 호출된다.
     * @param error
     * 7 == 적절한 결과를 찾지 못하엿습니다.
     */
    @Override
    public void onError(int error) {
        // Every error code maps to a message; only no-match and speech-timeout also show a retry
        // hint in the info text.
        String message = "";
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                message = "음성 녹음 오류가 발생하였습니다.";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                message = "클라이언트 오류가 발생하였습니다.";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                message = "안드로이드 앱 녹음 권한이 없습니다.";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                message = "네트워크 에러가 발생하였습니다.";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                message = "네트워크 타임아웃 오류가 발생하였습니다.";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                message = "적당한 결과를 찾지 못하였습니다.";
                postText(infoText, "적당한 결과를 찾지 못했어요.\n마이크 버튼을 누른 다음 다시 말씀해 주세요.");
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                message = "음성 겁색 서비스가 이미 사용중입니다.";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                message = "서버에서 오류가 발생하였습니다.";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                message = "일정시간 음성 입력이 없습니다.";
                postText(infoText, "말씀을 이해하지 못했어요.\n마이크 버튼을 누른 다음 다시 말씀해 주세요.");
                break;
            default:
                message = "오류가 발생하였습니다.";
                break;
        }

        // No-match and speech-timeout are not reported to the page, and a stop is queued only
        // while listening; every other error posts its message with code 0 and always queues a
        // stop.
        if(error == SpeechRecognizer.ERROR_NO_MATCH
                || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT)
        {
            if(listening)
                handler.sendEmptyMessage(MSG_REALLY_STOP);
        }
        else {
            postResult(0, message);
            handler.sendEmptyMessage(MSG_REALLY_STOP);
        }
    }

    @Override
    public void onPartialResults(Bundle results) {
        // When the bundle has no recognition list, the method returns without doing anything.
        ArrayList<String> matches = results.get(SpeechRecognizer.RESULTS_RECOGNITION) == null ? null
                :(ArrayList) results.get(SpeechRecognizer.RESULTS_RECOGNITION);
        if(matches == null) return;

        int len = matches.size();
        for(int i=0; i<len; ++i) {
            String resultMatchs = matches.get(i);
        }
    }

    /**
     * 음성 입력 준비가 완료되면 호출됩니다.
     * @param params
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
        // Once the recognizer is ready, the text from the previous attempt is cleared and the
        // listening hint is shown.
        postText(sttText, "");
        postText(infoText, "듣고 있습니다.");
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> matches = results.get(SpeechRecognizer.RESULTS_RECOGNITION) == null ? null
                :(ArrayList) results.get(SpeechRecognizer.RESULTS_RECOGNITION);
        // When the bundle lacks the list, nothing below runs, including the stop message.
        if(matches == null) return;

        int len = matches.size();
        for(int i=0; i<len; ++i) {
            String resultMatchs = matches.get(i);
        }

        // Only the first of the up to five requested matches is shown; an empty list still updates
        // the info text and queues a stop.
        if(len > 0) {
            String resultMatch = matches.get(0);
            postText(sttText, resultMatch);
        }

        postText(infoText, "음성 입력 결과입니다.\n다시 시도하려면 마이크 버튼을 누른 다음 다시 말씀해 주세요.");
        // The stop clears the listening flag, so the next start message is accepted.
        handler.sendEmptyMessage(MSG_REALLY_STOP);
    }

    /**
     * Handler 메시지에 따라 음성인식을 시작하거나 중지한다.
     */
    static void handleMessage(HomesSpeechView speechView, Message message) {
        int what = message.what;
        if (what == MSG_REALLY_START) {
            if (!speechView.listening && speechView.recognizer != null) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, speechView.activity.getPackageName());
                // Requests Korean recognition on behalf of the calling package, with at most five
                // candidate results.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.KOREAN.toString());
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
                speechView.recognizer.startListening(intent);
                // Set only here, after startListening, so the flag reflects a session that was
                // actually started.
                speechView.listening = true;
            }
        } else if (what == MSG_REALLY_STOP) {
            speechView.stopListening();
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        /* we don't need this func */
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        /* we don't need this func */
   }

    @Override
    public void onEndOfSpeech() {
        /* we don't need this func */
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        /* we don't need this func */
   }

    @Override
    public void onRmsChanged(float rmsdB) {
        /* we don't need this func */
    }
}
