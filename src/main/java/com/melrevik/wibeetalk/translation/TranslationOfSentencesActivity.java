/*
 * Hosts a two-mode translation screen: a text mode that sends typed text to TranslationTask, and a
 * voice mode that records speech through VoiceRecorder and SpeechService. onCreate wires the views
 * to one shared click listener, resolves the text-mode and voice-mode language pairs from
 * PreferenceStore, the launching intent and the device locale, and then applies the current mode
 * through updateLanguageTabs. Translation results come back through SourceTranslateCallback or
 * TargetTranslateCallback, and speech results reach speechListener once serviceConnection has
 * bound SpeechService in onStart. The static helpers translateIndexed, showLanguageChooser and
 * startPermissionCheck take the activity as an argument, while onPause and onStop stop recording,
 * playback and queued tasks.
 */
package com.melrevik.wibeetalk.translation;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.TranslateInfo;
import com.melrevik.wibeetalk.preference.PreferenceStore;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.TranslationTask;
import com.melrevik.wibeetalk.tts.SpeechPlayer;
import com.google.cloud.android.speech.SpeechService;
import com.google.cloud.android.speech.VoiceRecorder;
import com.cyritro.mbank.data.DataDecoder;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 문장 번역 액티비티
 */
public class TranslationOfSentencesActivity extends BaseFragmentActivity {


    private final String TAG = TranslationOfSentencesActivity.class.getSimpleName();

    /**
     * 액티비티가 종료 되었는 지의 여부
     */
    boolean destroyed = false;

    /**
     * 텍스트 모드 시작 언어
     */
    String startLanguage = "";
    /** 목표 지정 언어 */
    String resultLanguage = "";

    /**
     *  0:text , 1:voice
     */
    int mode = 1;

    /** 마이크(음성인식용) 시작 언어 */
    String voiceStartLanguage = "";
    /** 마이크(음성인식용) 목표 언어 */
    String voiceResultLanguage = "";
    /** 음성 인식에 사용할 언어 */
    String voiceCurrentLanguage = "";
    /** 음성 모드 번역 결과 언어 */
    String voiceTargetLanguage = "";
    /** 보이스 입력 상태 (녹음중) */
    boolean listening = false;
    /** 구글 번역 API키 */
    String apiKey = "";

    /** 텍스트 탭 타이틀 */
    private TextView textTabTitle;
    /** 보이스 탭 타이틀 */
    private TextView voiceTabTitle;
    /** 텍스트 탭 인디케이터 */
    private View textTabIndicator;
    /** 보이스 탭 인디케이터 */
    private View voiceTabIndicator;

    /** 타이틀 바 닫기버튼 */
    View closeButton;
    /** 텍스트 모드(번역) 탭 */
    View textTabView;
    /** 음성 모드(마이크) 탭 */
    View voiceTabView;
    /** 텍스트 모드(번역) 레이아웃 */
    private View textLayout;
    /** 음성 모드(마이크) 레이아웃 */
    private View voiceLayout;
    /** 텍스트 입력 시작 언어 */
    View startLanguageLayout;
    /** 시작 언어 출력 텍스트 */
    TextView startLanguageText;
    /** 결과 언어 */
    View resultLanguageLayout;
    /** 결과 언어 출력 텍스트 */
    TextView resultLanguageText;
    /** 시작 - 결과 언어 교차 버튼 */
    View crossLanguageButton;
    /** 결과 보기 확정 버튼 */
    View confirmButton;
    /** 텍스트 입력 EditText */
    EditText inputEditText;
    /** 텍스트 입력 개수 텍스트 */
    TextView inputLengthText;
    /** 텍스트 모드 결과 텍스트 */
    TextView resultText;
    /** 결과 버튼 복사 */
    View copyButton;
    /** 결과 버튼 삭제 */
    View deleteButton;
    /** Loading 중이냐? */
    View progressBar;
    /** 원문 TTS 버튼 */
    View ttsSourceButton;
    /** 결과 TTS 버튼 */
    View ttsResultButton;

    /** 음성 모드(마이크) 소스 텍스트 */
    TextView voiceSourceText;
    /** 음성 모드(마이크) 결과 텍스트 */
    TextView voiceResultText;
    /** 음성 모드(마이크) 소스 TTS 버튼 */
    View voiceSourceTtsButton;
    /** 음성 모드(마이크) 결과 TTS 버튼 */
    View voiceResultTtsButton;
    /** 음성 모드(마이크) 첫번째 버튼*/
    View voiceFirstLanguageLayout;
    /** 음성 모드(마이크) 두번째 버튼*/
    View voiceSecondLanguageLayout;
    /** 음성 모드(마이크) 언어선택 버튼*/
    View voiceLanguageSelectButton;
    /** 음성 모드(마이크) 첫번째 언어 버튼 텍스트*/
    private TextView voiceFirstLanguageText;
    /** 음성 모드(마이크) 두번째 언어 버튼 텍스트 */
    private TextView voiceSecondLanguageText;

    /** Google Cloud Speech 서비스 */
    SpeechService speechService;
    /** 음성 모드(마이크) Voice Recorder */
    VoiceRecorder voiceRecorder;
    /** 음성 모드(마이크) Voice Recorder Callback */
    private final VoiceRecorder.Callback voiceCallback = new VoiceRecorderCallback(this);
    /** Listener for callbacks from the {@link SpeechService} */
    final SpeechService.Listener speechListener = new SpeechResultListener(this);
    /** Speech Service Connection 객체 */
    private final ServiceConnection serviceConnection = new SpeechServiceConnection(this);

    /** 시작 언어 인텐트 KEY */
    public static String EXTRA_START_LANG = "startLang";
    /** 번역할 원문 텍스트 인텐트 KEY */
    public static String EXTRA_SOURCE = "source";
    /** 결과 언어 인텐트 KEY */
    public static String EXTRA_TARGET_LANG = "targetLang";

    /** 화면 클릭 리스너 */
    private View.OnClickListener clickListener = new ActivityClickListener(this);

    /** 텍스트 모드(번역) 입력 텍스트 변경 리스너 */
    private TextWatcher textWatcher = new InputLengthWatcher(this);

    /**
     * Counters reset to zero in onStop together with the cancelled translationTasks, so a
     * restarted screen begins with no pending work counted.
     */
    int pendingVoiceCount = 0;
    int pendingTextCount = 0;
    int pendingTtsCount = 0;
    /** 진행 중인 번역 작업 목록 */
    ArrayList<TranslationTask> translationTasks = null;


    /**
     * <pre>
     *     1. 로그인 여부 확인
     *     2. 레이아웃 및 View 설정
     *     3. 텍스트 모드 언어 설정 (저장값, 인텐트, 시스템 언어 순)
     *     4. 음성 모드 언어 설정
     *     5. 번역 API 키 설정
     * </pre>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first; if ensureLoggedIn fails the method returns before setContentView, so
        // every view field below stays null for this instance.
        super.onCreate(savedInstanceState);

        /*
         *  로그인 확인에 실패하면 더 진행하지 않는다.
         */
        if(! ensureLoggedIn() )
            return;

        // The layout must be set before any findViewById below, because each lookup depends on ids
        // inside this layout.
        setContentView(com.melrevik.wibeetalk.R.layout.wibee_translation_activity_layout );

        ((TextView)findViewById(R.id.tv_dontalk_title_bar_text)).setText( R.string.wibeetalk_translation );
        closeButton = findViewById(R.id.view_dontalk_title_bar_close);
        closeButton.setVisibility(View.VISIBLE);
        // The close button and the other clickable views registered below all share the single
        // clickListener instance.
        closeButton.setOnClickListener(clickListener);

        textTabView = findViewById(R.id.rl_wibee_translation_activity_layout_tab_by_text);
        voiceTabView = findViewById(R.id.rl_wibee_translation_activity_layout_tab_by_voice);

        textTabTitle = (TextView)findViewById(R.id.tv_wibee_translation_activity_layout_tab_by_text_title);
        voiceTabTitle = (TextView)findViewById(R.id.tv_wibee_translation_activity_layout_tab_by_voice_title);

        textTabIndicator = findViewById(R.id.view_wibee_translation_activity_layout_tab_by_text_bar);
        voiceTabIndicator = findViewById(R.id.view_wibee_translation_activity_layout_tab_by_voice_bar);

        textTabView.setOnClickListener(clickListener);
        voiceTabView.setOnClickListener(clickListener);

        textLayout = findViewById(R.id.ll_wibee_translation_by_text_layout);
        voiceLayout = findViewById(R.id.ll_wibee_translation_by_voice_layout);


        /*
         * Text 모드 Setting
         */

        startLanguageLayout = findViewById(R.id.ll_wibee_translation_start_language);
        startLanguageLayout.setOnClickListener(clickListener);
        startLanguageText = (TextView)findViewById(R.id.tv_wibee_translation_start_language);

        resultLanguageLayout = findViewById(R.id.ll_wibee_translation_reuslt_language);
        resultLanguageLayout.setOnClickListener(clickListener);
        resultLanguageText = (TextView)findViewById(R.id.tv_wibee_translation_reuslt_language);

        crossLanguageButton = findViewById(R.id.view_wibee_translation_cross_language);
        crossLanguageButton.setOnClickListener(clickListener);

        confirmButton = findViewById(R.id.view_wibee_translation_btn_confirm);
        confirmButton.setOnClickListener(clickListener);

        inputEditText = (EditText)findViewById(R.id.et_wibee_translation_start);

        /* 기존 필터에 입력 길이 필터를 추가 */
        inputEditText.setFilters(GeneralUtils.appendFilter(inputEditText.getFilters(), new MaxLengthFilter(this)));
        // appendFilter adds MaxLengthFilter to the EditText's existing filters instead of
        // replacing them, and the watcher attached afterwards sees each change only after those
        // filters have run.
        inputEditText.addTextChangedListener(this.textWatcher);

        inputLengthText = (TextView)findViewById(R.id.tv_wibee_translation_input_text_length);
        resultText = (TextView)findViewById(R.id.tv_wibee_translation_result);
        // ScrollingMovementMethod lets a long translation scroll inside resultText instead of
        // being cut off at the view's height.
        resultText.setMovementMethod( new ScrollingMovementMethod() );

        copyButton = findViewById(R.id.view_wibee_translation_btn_copy);
        copyButton.setOnClickListener(clickListener);

        deleteButton = findViewById(R.id.view_wibee_translation_btn_del);
        deleteButton.setOnClickListener(clickListener);

        progressBar = findViewById(R.id.progressbar);

        // Saved codes are the first source; the intent block may override them, and the locale
        // fallback fills in whatever is still null or empty.
        startLanguage = PreferenceStore.getInstance().getTranslateSource(this);
        resultLanguage = PreferenceStore.getInstance().getTranslateTarget(this);

        /** 인텐트로 전달된 원문과 언어를 반영한다. */
        if( getIntent() != null ) {
            Intent intent = getIntent();

            if (intent.getStringExtra(EXTRA_SOURCE) != null) {
                inputEditText.setText(intent.getStringExtra(EXTRA_SOURCE));
            }

            // An intent language is taken only when TranslateInfo.contains accepts the code, so an
            // unrecognised value leaves the saved preference in place.
            if (intent.getStringExtra(EXTRA_START_LANG) != null && TranslateInfo.contains(intent.getStringExtra(EXTRA_START_LANG))) {
                startLanguage = intent.getStringExtra(EXTRA_START_LANG);
            }

            if (intent.getStringExtra(EXTRA_TARGET_LANG) != null && TranslateInfo.contains(intent.getStringExtra(EXTRA_TARGET_LANG))) {
                resultLanguage = intent.getStringExtra(EXTRA_TARGET_LANG);
            }
        }

        // Locale fallback: the checks run in order and the first code contained in the locale's
        // language wins. For example, a device language of "ko" selects "ko", while one that
        // matches none of the listed codes, such as "pl", falls through to "en".
        if (startLanguage == null || startLanguage.isEmpty()) {
            String language = Locale.getDefault().getLanguage();

            if (language != null) {
                if(language.contains(Locale.KOREA.getLanguage())) {
                    startLanguage = "ko";
                } else if(language.contains(Locale.ENGLISH.getLanguage())) {
                    startLanguage = "en";
                } else if(language.contains(Locale.CHINA.getLanguage())) {
                    startLanguage = "zh";
                } else if(language.contains("in")) {
                    startLanguage = "in";
                } else if(language.contains("vi")) {
                    startLanguage = "vi";
                } else if(language.contains("km")) {
                    startLanguage = "km";
                } else if(language.contains("pt")) {
                    startLanguage = "pt";
                } else if(language.contains("ru")) {
                    startLanguage = "ru";
                } else if( language.contains("ja")) {
                    startLanguage = "ja";
                } else if( language.contains("bn")) {
                    startLanguage = "bn";
                } else if (language.contains("de")){
                    startLanguage = "de";
                } else if(language.contains("es")) {
                    startLanguage = "es";
                } else if(language.contains("it")) {
                    startLanguage = "it";
                } else if(language.contains("th")) {
                    startLanguage = "th";
                } else if(language.contains("tr")) {
                    startLanguage = "tr";
                } else if(language.contains("fr")) {
                    startLanguage = "fr";
                } else {
                    startLanguage = "en";
                }
            }
        }

        // The target defaults to the other side of an English pair: a start of "en" gives "ko",
        // and any other start, such as "ja", gives "en".
        if (resultLanguage == null || resultLanguage.isEmpty()) {
            if (startLanguage.equals("en")) {
                resultLanguage = "ko";
            } else {
                resultLanguage = "en";
            }
        }

        // An unknown code shows as an empty label because getLanguageName returns "" for it;
        // updateConfirmButton then reflects any text the intent put into inputEditText.
        startLanguageText.setText(getLanguageName(startLanguage));
        resultLanguageText.setText(getLanguageName(resultLanguage));
        updateConfirmButton();

        // Text supplied through EXTRA_SOURCE is translated at once, before the TTS and voice views
        // below are looked up.
        if (inputEditText.getText() != null && !inputEditText.getText().toString().isEmpty()) {
            translate(startLanguage, resultLanguage, inputEditText.getText().toString());
        }

        ttsSourceButton = findViewById(R.id.view_wibee_translation_btn_source_tts);
        ttsResultButton = findViewById(R.id.view_wibee_translation_btn_result_tts);

        ttsSourceButton.setOnClickListener(clickListener);
        ttsResultButton.setOnClickListener(clickListener);

        voiceSourceText = (TextView)findViewById(R.id.tv_wibee_translation_by_voice_layout_source_text);
        voiceResultText = (TextView)findViewById(R.id.tv_wibee_translation_by_voice_layout_result_text);

        voiceSourceTtsButton = findViewById(R.id.view_wibee_translation_by_voice_layout_btn_source_tts);
        voiceResultTtsButton = findViewById(R.id.view_wibee_translation_by_voice_layout_btn_result_tts);

        voiceFirstLanguageLayout = findViewById(R.id.ll_wibee_translation_by_voice_layout_btn_tts_language_first);
        voiceSecondLanguageLayout = findViewById(R.id.ll_wibee_translation_by_voice_layout_btn_tts_language_second);
        voiceLanguageSelectButton = findViewById(R.id.view_wibee_translation_by_voice_layout_btn_language_select);

        voiceFirstLanguageText = (TextView)findViewById(R.id.tv_wibee_translation_by_voice_layout_tts_language_first_text);
        voiceSecondLanguageText = (TextView)findViewById(R.id.tv_wibee_translation_by_voice_layout_tts_language_second_text);

        voiceFirstLanguageLayout.setOnClickListener(clickListener);
        voiceSecondLanguageLayout.setOnClickListener(clickListener);
        voiceLanguageSelectButton.setOnClickListener(clickListener);

        /** 음성 레이아웃의 언어는 인텐트로 넘어오지 않고 항상 {@link PreferenceStore} 에서 읽어온다. */
        voiceStartLanguage = PreferenceStore.getInstance().getVoiceStartLanguage(this);
        voiceResultLanguage = PreferenceStore.getInstance().getVoiceResultLanguage(this);

        // Same locale fallback and first-match order as the text-mode block, applied to the voice
        // pair independently, so the two modes can hold different languages.
        if (voiceStartLanguage == null || voiceStartLanguage.isEmpty()) {
            String language = Locale.getDefault().getLanguage();

            if (language != null) {
                if(language.contains(Locale.KOREA.getLanguage())) {
                    voiceStartLanguage = "ko";
                } else if(language.contains(Locale.ENGLISH.getLanguage())) {
                    voiceStartLanguage = "en";
                } else if(language.contains(Locale.CHINA.getLanguage())) {
                    voiceStartLanguage = "zh";
                } else if(language.contains("in")) {
                    voiceStartLanguage = "in";
                } else if(language.contains("vi")) {
                    voiceStartLanguage = "vi";
                } else if(language.contains("km")) {
                    voiceStartLanguage = "km";
                } else if(language.contains("pt")) {
                    voiceStartLanguage = "pt";
                } else if(language.contains("ru")) {
                    voiceStartLanguage = "ru";
                } else if( language.contains("ja")) {
                    voiceStartLanguage = "ja";
                } else if( language.contains("bn")) {
                    voiceStartLanguage = "bn";
                } else if (language.contains("de")){
                    voiceStartLanguage = "de";
                } else if(language.contains("es")) {
                    voiceStartLanguage = "es";
                } else if(language.contains("it")) {
                    voiceStartLanguage = "it";
                } else if(language.contains("th")) {
                    voiceStartLanguage = "th";
                } else if(language.contains("tr")) {
                    voiceStartLanguage = "tr";
                } else if(language.contains("fr")) {
                    voiceStartLanguage = "fr";
                } else {
                    voiceStartLanguage = "en";
                }
            }
        }

        // Same rule as the text pair: "en" pairs with "ko", and every other start pairs with "en".
        if (voiceResultLanguage == null || voiceResultLanguage.isEmpty()) {
            if (voiceStartLanguage.equals("en")) {
                voiceResultLanguage = "ko";
            } else {
                voiceResultLanguage = "en";
            }
        }

        // Recognition starts in the first language and translates toward the second;
        // updateTtsButtons reads these current and target copies rather than the stored pair.
        voiceCurrentLanguage = voiceStartLanguage;
        voiceTargetLanguage = voiceResultLanguage;

        voiceFirstLanguageText.setText(getLanguageName(voiceStartLanguage));
        voiceSecondLanguageText.setText(getLanguageName(voiceResultLanguage));

        voiceSourceTtsButton = findViewById(R.id.view_wibee_translation_by_voice_layout_btn_source_tts);
        voiceResultTtsButton = findViewById(R.id.view_wibee_translation_by_voice_layout_btn_result_tts);

        voiceSourceTtsButton.setOnClickListener(clickListener);
        voiceResultTtsButton.setOnClickListener(clickListener);

        // This marks the text tab as selected at view level, but the visible layout is still
        // chosen by mode in updateLanguageTabs.
        textTabView.setSelected(true);

        try {
            // The resource value is passed through DataDecoder.decode; if that throws IOException,
            // apiKey keeps its empty initial value and later tasks receive the empty key.
            apiKey = DataDecoder.decode(getString(R.string.google_translate_api_key));
        } catch (IOException e) {
            e.getMessage();
        }

        // mode starts at 1, so this first call shows the voice layout and sets the TTS buttons for
        // the voice languages.
        updateLanguageTabs();
    }



    /**
     * Bind the {@link SpeechService}
     */
    @Override
    protected void onStart() {
        // Binding happens on every start and is undone in onStop, so the connection exists only
        // between these two callbacks; BIND_AUTO_CREATE creates the service if it is not already
        // running.
        bindService(new Intent(this, SpeechService.class), serviceConnection, BIND_AUTO_CREATE);
        super.onStart();
    }



    /**
     * Unbind the {@link SpeechService} and cancel running tasks
     */
    @Override
    protected void onStop() {
        // Recording stops first, before the listener and the binding are removed.
        stopVoiceRecording();

        // speechService is only set once the connection callback runs, so the listener is
        // removed only when the binding has completed before onStop.
        if (speechService != null) {
            speechService.removeListener(speechListener);
        }
        // unbindService runs unconditionally because onStart always called bindService;
        // speechService is then cleared, so later code sees no service until the next connection.
        unbindService(serviceConnection);
        speechService = null;

        // Playback from the shared SpeechPlayer instance is stopped here as well as in onPause.
        SpeechPlayer.getInstance().stop();

        // Pending counts return to zero so that a later start does not inherit them.
        pendingVoiceCount = 0;
        pendingTextCount = 0;
        pendingTtsCount = 0;

        // Each queued indexed task is cancelled and released; the list is emptied but kept, so
        // translateIndexed reuses it.
        if( translationTasks != null) {
            for(TranslationTask uttr : translationTasks) {
                uttr.cancel();
                uttr.release();
            }
            translationTasks.clear();
        }

        super.onStop();
    }



    /**
     * 음성 언어 버튼 상태 갱신
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the voice buttons match the current listening
        // flag and the labels are refreshed.
        updateVoiceLanguageViews();
    }



    /**
     * 음성인식 및 재생 정지
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopVoiceRecording();
        /* speaker 정지 */
        SpeechPlayer.getInstance().stop();
    }

    /**
     * 음성인식 시작
     */
    final void startVoiceRecording(){
        // Any previous recorder is stopped before a new one replaces it, so this method leaves at
        // most one VoiceRecorder running, always with voiceCallback.
        if(voiceRecorder != null) {
            voiceRecorder.stop();
        }
        voiceRecorder = new VoiceRecorder(voiceCallback);
        voiceRecorder.start();
    }


    /**
     * 음성인식 정지
     */
    final void stopVoiceRecording(){
        // The null check lets onPause and onStop both call this; a second call only clears
        // listening again.
        if(voiceRecorder != null) {
            voiceRecorder.stop();
            voiceRecorder = null;
        }
        listening = false;
    }


    /**
     * 종료 여부 표시
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy; translate, translateIndexed and showLanguageChooser check
        // this flag and do nothing once it is true.
        destroyed = true;
    }



    /**
     * 화면 설정 변경 시 키보드를 숨긴다.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change that reaches this method closes the soft keyboard.
        Global.hideSoftKeyboard(this);
    }

    /**
     * 확정 버튼 활성화 /비활성화
     */
    final void updateConfirmButton() {
        // Only an empty string disables the button; whitespace such as "  " counts as input and
        // enables it.
        if (inputEditText.getText() != null && !inputEditText.getText().toString().isEmpty()) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }


    /**
     * 언어 코드에 해당하는 언어 이름
     * @param languageCode Two character language code for the desired language's name
     * @return The language name, or an empty string for an unknown code
     */
    final String getLanguageName(String languageCode) {
        // Stays "" when no branch matches, including for a null code, because each test calls
        // equals on the literal.
        String result = "";

        if("ko".equals(languageCode) ) {
            result = (getString(R.string.wibeetalk_translation_language_ko));
        } else if("en".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_en));
        } else if("zh".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_zh_rcn));
        } else if("in".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_in));
        } else if("vi".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_vi));
        } else if("km".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_km));
        } else if("pt".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_pt));
        } else if("ru".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_ru));
        } else if("ja".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_ja));
        } else if("bn".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_bn));
        } else if("de".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_de));
        } else if("es".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_es));
        } else if("it".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_it));
        } else if("th".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_th));
        } else if("tr".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_tr));
        } else if("fr".equals(languageCode)) {
            result = (getString(R.string.wibeetalk_translation_language_fr));
        }

        return result;
    }

    /**
     * 텍스트를 번역한다.<BR>
     * 결과는 {@link SourceTranslateCallback} 으로 전달된다.
     * @param src  source language code
     * @param dst  destination language code
     * @param text text to translate
     */
    final void translate(String src, String dst, String text) {

        // Null arguments or a destroyed activity end the call before the keyboard or the progress
        // bar change.
        if(destroyed || src == null || dst == null || text == null) {
            return;
        }

        Global.hideSoftKeyboard(this);
        // The progress bar is shown before the task starts; the callback receives the activity for
        // handling the result.
        progressBar.setVisibility(View.VISIBLE);

        /* 언어 코드 정보 저장 */
        if(!src.isEmpty()) {
            // Empty codes are not saved but are still passed to the task below, and the saved
            // values become the defaults read on the next onCreate.
            PreferenceStore.getInstance().setTranslateSource(this, src);

        }
        if(!dst.isEmpty()) {
            PreferenceStore.getInstance().setTranslateTarget(this, dst);
        }

        // Unlike translateIndexed, this task is not added to translationTasks, so onStop does not
        // cancel it; its result goes to SourceTranslateCallback.
        final TranslationTask playTask = new TranslationTask(text, src, dst, apiKey, new SourceTranslateCallback(this) );
        playTask.execute();
    }


    /**
     * 텍스트 모드 탭 전환
     * <pre>
     *     0: translation mode
     *     1: voice mode
     * </pre>
     */
    final void updateLanguageTabs() {
        /* tab 활성 설정 */
        if(mode == 0) {
            // The active tab gets the highlight text colour and its indicator bar; the other tab
            // gets the dimmed colour, with its bar and layout hidden.
            textTabTitle.setTextColor(Color.parseColor("#00a8ff"));
            voiceTabTitle.setTextColor(Color.parseColor("#80000000"));
            textTabIndicator.setVisibility(View.VISIBLE);
            voiceTabIndicator.setVisibility(View.GONE);

            textLayout.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);

        } else {
            textTabTitle.setTextColor(Color.parseColor("#80000000"));
            voiceTabTitle.setTextColor(Color.parseColor("#00a8ff"));
            textTabIndicator.setVisibility(View.GONE);
            voiceTabIndicator.setVisibility(View.VISIBLE);

            textLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
        }

        // Which TTS buttons are visible depends on the active mode's languages, so they are
        // recomputed after every tab switch.
        updateTtsButtons();
    }



    /**
     * 언어의 TTS 지원 여부에 따라 TTS 버튼 표시 전환
     */
    final void updateTtsButtons() {

        if(mode == 0 ) {
            // Text mode checks the stored text pair. For example, if SpeechPlayer does not support
            // resultLanguage, only the source speaker button stays visible.
            if(SpeechPlayer.getInstance().isSupportedLanguage(startLanguage)) {
                ttsSourceButton.setVisibility(View.VISIBLE);
            } else {
                ttsSourceButton.setVisibility(View.GONE);
            }
            if(SpeechPlayer.getInstance().isSupportedLanguage(resultLanguage)) {
                ttsResultButton.setVisibility(View.VISIBLE);
            } else {
                ttsResultButton.setVisibility(View.GONE);
            }
        } else {
            // Voice mode uses the current recognition and target languages rather than the stored
            // voice pair.
            if(SpeechPlayer.getInstance().isSupportedLanguage(voiceCurrentLanguage)) {
                voiceSourceTtsButton.setVisibility(View.VISIBLE);
            } else {
                voiceSourceTtsButton.setVisibility(View.GONE);
            }
            if(SpeechPlayer.getInstance().isSupportedLanguage(voiceTargetLanguage)) {
                voiceResultTtsButton.setVisibility(View.VISIBLE);
            } else {
                voiceResultTtsButton.setVisibility(View.GONE);
            }
        }

    }



    /**
     * 음성입력 레이아웃 업데이트
     */
    final void updateVoiceLanguageViews() {
        // While listening, the button whose language equals voiceCurrentLanguage gets the
        // highlight and the other gets the alternate colour. If both stored languages are equal
        // the first branch wins, and if neither matches, the backgrounds are left as they were.
        if(listening) {
			/* 인식 중인 언어 버튼은 노랑, 다른 언어 버튼은 파란색으로 표현 */
			/* 음성 입력버튼은 두개 임 */
            if(voiceCurrentLanguage != null && !voiceCurrentLanguage.isEmpty()) {
                if(voiceCurrentLanguage.equals(voiceStartLanguage)) {
                    voiceFirstLanguageLayout.setBackgroundColor(Color.parseColor("#ffc600"));
                    voiceSecondLanguageLayout.setBackgroundColor(Color.parseColor("#00a8ff"));
                } else if(voiceCurrentLanguage.equals(voiceResultLanguage) ){
                    voiceFirstLanguageLayout.setBackgroundColor(Color.parseColor("#00a8ff"));
                    voiceSecondLanguageLayout.setBackgroundColor(Color.parseColor("#ffc600"));
                }
            }
        } else {
            // When not listening, both language buttons go back to a plain background.
            voiceFirstLanguageLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            voiceSecondLanguageLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The labels are rewritten on each call, so any change to the voice pair shows up the next
        // time this runs, for example in onResume.
        voiceFirstLanguageText.setText(getLanguageName(voiceStartLanguage));
        voiceSecondLanguageText.setText(getLanguageName(voiceResultLanguage));
    }

    /**
     * 권한 확인 화면의 결과. 권한이 허용되면 음성 인식을 시작한다.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1902 is the request code that startPermissionCheck uses; recording starts only for an OK
        // result whose data carries intent_cho_permission as true.
        if( resultCode == RESULT_OK ) {
            if( requestCode == 1902 ) {
                if( data.getBooleanExtra("intent_cho_permission", false) ) {
                    // listening is set before updateVoiceLanguageViews so that the highlight
                    // colours apply, and then a fresh recorder is started.
                    listening = true;
                    updateVoiceLanguageViews();
                    startVoiceRecording();
                }
            }
        }
    }

    /**
     * 번호를 붙여 텍스트를 번역한다.<BR>
     * 생성된 작업은 목록에 보관되어 onStop 에서 취소된다.
     * @param src   source language code
     * @param dst   destination language code
     * @param text  text to translate
     * @param index 번역 요청 번호
     */
    static void translateIndexed(TranslationOfSentencesActivity activity, String src, String dst, String text, int index) {

        // Same guards and preference saving as translate, but without showing the progress bar.
        if(activity.destroyed || src == null || dst == null || text == null) {
            return;
        }

        // The keyboard is hidden before each request, as in translate.
        Global.hideSoftKeyboard(activity);

        /* 언어 코드 정보 저장 */
        if(!src.isEmpty()) {
            PreferenceStore.getInstance().setTranslateSource(activity, src);
        }
        if(!dst.isEmpty()) {
            PreferenceStore.getInstance().setTranslateTarget(activity, dst);
        }

        // The list is created lazily on first use and is reused after onStop clears it.
        if(activity.translationTasks == null) {
            activity.translationTasks = new ArrayList<>();
        }

        // The index is handed to the task together with the text and languages, and results go to
        // TargetTranslateCallback; keeping the task in the list lets onStop cancel and release it.
        TranslationTask task = new TranslationTask(text, src, dst, index, activity.apiKey, new TargetTranslateCallback(activity));
        activity.translationTasks.add(task);
        task.execute();
    }

    /**
     * 언어 선택 화면을 띄운다. 이미 떠 있으면 무시한다.
     */
    static void showLanguageChooser(TranslationOfSentencesActivity activity, String language, boolean isFirst) {

        // The fragment tag doubles as a guard: while a chooser with that tag is still in the
        // fragment manager, a second request does nothing.
        if(activity.destroyed || activity.getSupportFragmentManager().findFragmentByTag("TranslationLanguageChooseFragment") != null) {
            return;
        }

        TranslationLanguageChooseFragment fragment = new TranslationLanguageChooseFragment();
        fragment.setLanguage(language);
        fragment.setListener(new LanguagePickHandler(activity, isFirst));
        // The chooser is added over android.R.id.content and pushed on the back stack, so Back
        // removes it; commitAllowingStateLoss lets the commit go through even after the activity's
        // state has been saved.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "TranslationLanguageChooseFragment")
                .addToBackStack("TranslationLanguageChooseFragment").commitAllowingStateLoss();
    }

    /**
     * 필요한 권한 확인 화면을 띄운다.
     */
    static void startPermissionCheck(TranslationOfSentencesActivity activity, ArrayList permissions) {
        Intent intent = new Intent(activity, PermissionCheckActivity.class);
        // The permission list is a raw ArrayList passed as a parcelable list extra, so each
        // element must be Parcelable.
        intent.putExtra("intent_per_type", PermissionType.Choice);
        intent.putParcelableArrayListExtra("intent_required", permissions);
        // Request code 1902 must match the check in onActivityResult, which starts recording when
        // the permission result comes back granted.
        activity.startActivityForResult(intent, 1902);
    }
}
