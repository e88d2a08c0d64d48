/*
 * Runs a counseling chat screen. onCreate reads a CounselingData extra and optional inner and
 * visit ids from the intent, derives the talk status and child nodes, applies a room background,
 * wires the views and sends an AUTHS request answered by AuthResponseHandler. Every later request
 * (config, condition, channel connect, question start, message read, chat send and end) goes
 * through ServiceClient with the same transaction code and its own response handler, sharing
 * authId, nowSeq and the CounselingSession singleton. Polling runs through refreshHandler and
 * refreshRunnable: scheduleRefresh arms them, while stopRefresh, resetTalk and end messages stop
 * or drop them. handleMessages parses server messages into the messages list behind talkAdapter.
 */
package com.cyritro.smart.counseling;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.ChatRoomBackgroundCache;
import com.melrevik.wibeetalk.chatmanage.ChatRoomBackgroundItem;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.tools.ImageUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.smart.counseling.network.ServiceClient;
import com.cyritro.smart.counseling.common.DeviceUtils.AlertPopup;
import com.cyritro.smart.counseling.common.DeviceUtils.DateUtil;
import com.cyritro.smart.counseling.data.ChildNode;
import com.cyritro.smart.counseling.data.CounselingData;
import com.cyritro.smart.counseling.data.TalkMessage;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to clicks on its own views; onClick dispatches on the view id.
 */
public class CounselingTalkActivity extends BaseFragmentActivity implements View.OnClickListener {
    private final String TAG = "CounselingTalkActivity";

    // 상담 화면 구성 요소
    LinearLayout inputLayout; // 입력 창

    /**
     * Shown only for delayed or inactive talks that have child nodes; tapping it opens a picker of
     * those nodes.
     */
    RelativeLayout selectLayout; // 하단부
    TextView selectText; // 선택 타이틀
    Button requestButton; // 상담 신청 버튼

    /**
     * Built on the same messages list, so appending to messages and then calling
     * notifyDataSetChanged updates the list view.
     */
    TalkMessageAdapter talkAdapter;
    EditText messageInput; // 메시지 입력 창
    ImageView sendButton; // 메시지 전송 버튼
    ListView talkListView; // 메시지 리스트 뷰
    View progressView; // 로딩 프로그레스바

    // 상담 상태

    int delayMillis = 500;
    /**
     * While true, scheduleRefresh waits 1 second instead of the interval and setTalking skips its
     * immediate fetch; clearFirstRun clears it and resetTalk sets it again.
     */
    boolean firstRun = true; // 최초 실행 여부
    /**
     * Set by setTalking, onStart and markRefreshing; cleared by onStop, end messages and
     * resetTalk.
     */
    boolean refreshing = false; // 메시지 타이머 구동 여부
    /**
     * Sent as seq in CHGET, CHATS and CHEND; handleMessages overwrites it with the seq of each
     * newly appended message, starting from "0".
     */
    String nowSeq = "0"; // 요청한 메시지 시퀀스
    String lastReadSeq = "0"; // 마지막으로 받은 메시지 시퀀스
    /**
     * In seconds; scheduleRefresh multiplies it by 1000, so the default 5 gives a 5000 ms delay.
     */
    int refreshInterval = 5; // 메시지 호출 시간
    /**
     * Created together with refreshRunnable on first use in scheduleRefresh; nulling both, as
     * resetTalk and end messages do, makes the next scheduleRefresh build a fresh pair.
     */
    Handler refreshHandler;
    Runnable refreshRunnable;
    /**
     * handleMessages compares this with "END" before enabling input on an ASS message.
     */
    String talkState;
    /**
     * Shared with talkAdapter; handleMessages and addInfoMessage append to it, and resetTalk
     * empties it through the adapter.
     */
    ArrayList<TalkMessage> messages;

    /**
     * Read from the DATA extra; supplies the status, child count, child nodes, nodeId and nodeName
     * used across the screen.
     */
    CounselingData counselingData;
    /**
     * Set true by an ASS message and false by an end message or resetTalk.
     */
    boolean counselorAssigned;
    boolean guideLocked;
    /**
     * One of TalkStatus.DELAYED, INACTIVE or NORMAL; talkStatus minus one indexes
     * TalkStatusSwitchMap.ordinalMap, so the value must lie between 1 and that array's length.
     */
    int talkStatus;
    /**
     * Sent as auth_id in every request after AUTHS.
     */
    String authId; // Auth id
    /**
     * In onClick, a non-empty value blocks a new request in case 2 and, in case 3, blocks it only
     * when it differs from counselingData.nodeId.
     */
    String reservedNodeId;
    /**
     * Text that addInfoMessage appends as a message with flag "I".
     */
    String infoMessage;
    /**
     * When above zero, the select layout and child picker are used and sendQuestion sends
     * selectedNodeId instead of counselingData.nodeId.
     */
    int childCount;
    /**
     * Defaults to the first child in onCreate; sent as node_id by sendQuestion when childCount is
     * above zero.
     */
    String selectedNodeId;
    /**
     * Assigned only when childCount is above zero.
     */
    ArrayList<ChildNode> childNodes;
    /**
     * For delayed or inactive talks, while false, tapping send asks for confirmation instead of
     * sending; a flag "A" message in case 2 sets it, and an end message clears it.
     */
    boolean messageAllowed;
    /**
     * From the INNER_ID extra, with a missing value turned into ""; sent with the question-start
     * request.
     */
    private String innerId;
    /**
     * From the VISIT_ID extra; sendQuestion sends it once and then clears it, so later questions
     * send "".
     */
    String visitId;
    boolean sentByMe;

    /**
     * Chosen in onCreate from the background cache when no migrated room background exists.
     */
    ChatRoomBackgroundItem backgroundItem = null;
    /**
     * TalkInputWatcher bound to this activity, attached to messageInput in onCreate.
     */
    TextWatcher textWatcher = new TalkInputWatcher(this);

    /**
     * Static bridge to the private sendQuestion, callable with an activity instance.
     */
    static void startQuestion(CounselingTalkActivity activity, String question) {
        activity.sendQuestion(question);
    }

    /**
     * Clears sentByMe and returns false, the flag's new value.
     */
    static boolean clearSentByMe(CounselingTalkActivity activity) {
        activity.sentByMe = false;
        return false;
    }

    /**
     * Sets refreshing and returns true, the flag's new value.
     */
    static boolean markRefreshing(CounselingTalkActivity activity) {
        activity.refreshing = true;
        return true;
    }

    /**
     * Clears firstRun and returns false, the flag's new value.
     */
    static boolean clearFirstRun(CounselingTalkActivity activity) {
        activity.firstRun = false;
        return false;
    }

    /**
     * Returns early in two places: when ensureLoggedIn fails no layout is set, and when the DATA
     * extra is missing the layout is shown but no views are wired and no request is sent.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!this.ensureLoggedIn())
            return;

        this.setContentView(R.layout.cs_talk_activity);

        // A missing or non-CounselingData extra stops setup here; the cast throws if the extra
        // holds another Serializable type.
        this.counselingData = (CounselingData) this.getIntent().getSerializableExtra("DATA");
        if (this.counselingData == null)
            return;
        this.innerId = this.getIntent().getStringExtra("INNER_ID");
        // A missing or empty INNER_ID becomes "", so the JSON field always gets a string.
        if (this.innerId == null || this.innerId.length() == 0)
            this.innerId = "";
        this.visitId = this.getIntent().getStringExtra("VISIT_ID");
        if (this.visitId == null || this.visitId.length() == 0)
            this.visitId = "";

        // 진행 상태 초기화
        if (this.counselingData.status.equals("DELAYED")) {
            // A status of "DELAYED" gives DELAYED, the exact string "INACTIV" gives INACTIVE, and
            // any other value gives NORMAL; status must be non-null, or equals throws.
            this.talkStatus = TalkStatus.DELAYED;
        } else if (this.counselingData.status.equals("INACTIV")) {
            this.talkStatus = TalkStatus.INACTIVE;
        } else {
            this.talkStatus = TalkStatus.NORMAL;
        }
        // A missing, blank or non-numeric childCount counts as zero children.
        this.childCount = CounselingJsonUtil.parseIntOrZero(this.counselingData.childCount);
        // A positive count preselects the first child, so childNodes must then hold at least one
        // entry.
        if (this.childCount > 0) {
            this.childNodes = this.counselingData.childNodes;
            this.selectedNodeId = this.childNodes.get(0).nodeId;
        }

        // The "dontalk" preferences hold the chosen background index.
        SharedPreferences prefs = this.getSharedPreferences(
                "dontalk", Context.MODE_PRIVATE);

        String backgroundImageKey =
                String.format("%s_room_backgroundImage", (Object[]) new String[]{"def"});


        String backgroundImageFileName =
                String.format("%s_room_backgroundImage.jpg", (Object[]) new String[]{"def"});

        this.backgroundItem = null;
        // When migrateRoomBackground returns true, the image is loaded from the room background
        // path; any load failure is swallowed and the view keeps its default.
        if (ChatManager.getInstance(this).migrateRoomBackground(this, "def")) {
            try {
                ((ImageView) this.findViewById(R.id.counselingback)).setImageBitmap(ImageUtils.loadScaledBitmap(this, ChatManager.getInstance(this).getRoomBackgroundPath(this, "def")));
            } catch (Exception e) {
            }
        }

        // 배경 이미지 로딩
        else {
            // The key is "def_room_backgroundImage"; a saved index wins, otherwise the first
            // cached background's index, otherwise 0.
            String key = String.format("%s_room_backgroundImage", (Object[]) new String[]{"def"});
            int imageIndex = 0;
            if (prefs.contains(key)) {
                imageIndex = prefs.getInt(key, 0);
            } else {
                List<ChatRoomBackgroundItem> bgListTemp = ChatRoomBackgroundCache.getInstance(this).getBackgroundList();

                if (bgListTemp != null && bgListTemp.size() > 0) {
                    ChatRoomBackgroundItem tmp = bgListTemp.get(0);
                    if (tmp != null) {
                        imageIndex = tmp.getIndex();
                    }
                }
            }
            ((ImageView) this.findViewById(R.id.counselingback)).setImageDrawable(null);
            // The index is looked up in the background map; if absent, the first list item is
            // used, and if the list is empty backgroundItem stays null and nothing is applied.
            HashMap<Integer, ChatRoomBackgroundItem> bgMap = ChatRoomBackgroundCache.getInstance(this).getBackgroundMap();
            if (bgMap.containsKey(imageIndex)) {
                this.backgroundItem = bgMap.get(imageIndex);
            } else {
                List<ChatRoomBackgroundItem> bgListTemp = ChatRoomBackgroundCache.getInstance(this).getBackgroundList();
                if (bgListTemp != null && bgListTemp.size() > 0) {
                    this.backgroundItem = bgListTemp.get(0);
                }
            }

            if (this.backgroundItem != null) {
                // Type 0 holds a color string for Color.parseColor, such as "#FFFFFF"; type 1 a
                // resource loaded as a tiled background; type 3 a resource shown as a bitmap in
                // the ImageView; other types do nothing. Parse and load errors are caught and
                // printed.
                if (this.backgroundItem.getType() == 0) {
                    if (this.backgroundItem.getColor() != null) {
                        try {
                            this.findViewById(R.id.counselingback).setBackgroundColor(Color.parseColor(this.backgroundItem.getColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (this.backgroundItem.getType() == 1) {
                    if (this.backgroundItem.getResource() != null) {
                        try {
                            BitmapDrawable d = DrawableLoader.loadTiledDrawable(this, this.backgroundItem.getResource());
                            if (d != null) {
                                ImageUtils.setBackgroundCompat(
                                        this.findViewById(R.id.counselingback), d);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (this.backgroundItem.getType() == 3) {
                    if (this.backgroundItem.getResource() != null) {
                        try {
                            BitmapDrawable d = DrawableLoader.loadBitmapDrawable(this, this.backgroundItem.getResource());
                            // If loadBitmapDrawable returns null, getBitmap throws and the catch
                            // below prints it, leaving the image empty.
                            Bitmap bm = d.getBitmap();

                            ((ImageView) this.findViewById(R.id.counselingback)).setImageBitmap(bm);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // 타이틀 설정
        ((TextView) this.findViewById(R.id.cs_txt_title)).setText(this.counselingData.nodeName);
        // The end button and back button both route to onClick.
        this.findViewById(R.id.cs_img_end).setOnClickListener(this); // 종료 버튼
        this.findViewById(R.id.cs_img_back).setOnClickListener(this);

        // 입력 창
        this.inputLayout = (LinearLayout) this.findViewById(R.id.cs_layout_input);
        this.selectLayout = (RelativeLayout) this.findViewById(R.id.cs_layout_select);
        this.selectText = (TextView) this.findViewById(R.id.cs_txt_select);
        this.requestButton = (Button) this.findViewById(R.id.cs_btn_req);
        this.inputLayout.setOnClickListener(this);
        this.selectLayout.setOnClickListener(this);
        this.requestButton.setOnClickListener(this);

        // 초기 비활성화 상태
        this.inputLayout.setVisibility(View.GONE);
        this.selectLayout.setVisibility(View.GONE);

        // Only delayed or inactive talks with children show the select layout, titled with the
        // first child's name.
        if (this.talkStatus == TalkStatus.DELAYED || this.talkStatus == TalkStatus.INACTIVE) {
            // 자식 카테고리
            if (this.childCount > 0) {
                this.selectLayout.setVisibility(View.VISIBLE);
                this.selectText.setText(this.counselingData.childNodes.get(0).nodeName); // 최초 값 설정
            } else {
                this.selectLayout.setVisibility(View.GONE);
            }
        } else {
            this.selectLayout.setVisibility(View.GONE);
        }

        // The label depends on ordinalMap[talkStatus - 1]: case 1 shows "상담 남기기" and every other
        // case shows "상담 신청".
        switch (TalkStatusSwitchMap.ordinalMap[this.talkStatus - 1]) {
            case 1:
                this.requestButton.setText("상담 남기기");
                break;
            default:
                this.requestButton.setText("상담 신청");
                break;
        }

        this.messageInput = (EditText) this.findViewById(R.id.et_talk_send);
        this.sendButton = (ImageView) this.findViewById(R.id.cs_img_send);
        // TalkTouchListener handles touches on the input field.
        this.messageInput.setOnTouchListener(new TalkTouchListener(this));
        this.messageInput.addTextChangedListener(this.textWatcher);
        this.sendButton.setOnClickListener(this);

        // 스크롤 관련 셋팅
        this.talkListView = (ListView) this.findViewById(R.id.lv_talk_list);
        messages = new ArrayList<TalkMessage>();
        // 리스트 하단 푸터 끼워넣기
        this.talkListView.addFooterView(this.getLayoutInflater().inflate(R.layout.cs_talk_list_footer, null));
        // The adapter receives this activity both as context and as owner.
        talkAdapter = new TalkMessageAdapter(this, this, this.messages);
        this.talkListView.setAdapter(talkAdapter);

        progressView = this.findViewById(R.id.custom_progressbar);
        this.sendButton = (ImageView) this.findViewById(R.id.cs_img_send);

        // 인증 정보 설정
        JSONObject json_auth = new JSONObject();

        // The current user supplies the name, phone number and user index for the auth request.
        UserInfo userinfo = UserManager.getInstance().getCurrentUser();

        // A JSONException or a null current user throws inside the try and is swallowed, so the
        // request is still sent with only the fields put before the failure.
        try {
            json_auth.put("service", "talk");
            json_auth.put("command", "AUTHS");
            json_auth.put("domain_id", "CYRITRO_DOMAIN");
            json_auth.put("channel_id", "APP_TALK");
            json_auth.put("customer_id", "NON_MEMBER");

            json_auth.put("customerAuthFlag", "Y");
            json_auth.put("module_type", "CS_TALK");
            json_auth.put("locale", Locale.getDefault().getLanguage());
            json_auth.put("device_id", Global.getDeviceKey(this));
            json_auth.put("device_platform", "Android");
            json_auth.put("device_version", Build.VERSION.RELEASE);
            json_auth.put("device_model", Build.MODEL);
            json_auth.put("nick_name", "");
            json_auth.put("customer_name", userinfo.getUsername());
            json_auth.put("mobile_no", userinfo.getPhoneNo(this));
            json_auth.put("customer_no", "");
            json_auth.put("user_index", userinfo.useridx());
        } catch (Exception e) {
            e.getMessage();
        }

        // 트랜잭션 제출
        new ServiceClient(this).requestWithView("BRGTW0013", json_auth, progressView, new AuthResponseHandler(this, this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * While the session's isEnded flag is true, stopping marks polling off; in every case the
     * session stops listening.
     */
    @Override
    public void onStop() {
        new StringBuilder("TALK onStop SessionManager.getInstance().isTalkIng() : ").append(CounselingSession.getInstance().isEnded());
        if (CounselingSession.getInstance().isEnded()) {
            refreshing = false;
        }
        CounselingSession.getInstance().setListening(false);
        super.onStop();
    }

    @Override
    public void onStart() {
        new StringBuilder("TALK onStart SessionManager.getInstance().isTalkIng() : ").append(CounselingSession.getInstance().isEnded());
        // While the session's isEnded flag is true, which handleMessages sets when a counselor is
        // assigned, returning to the screen restarts polling.
        if (CounselingSession.getInstance().isEnded()) {
            refreshing = true;
            this.scheduleRefresh();
        }
        // The session's listening flag is true only between onStart and onStop.
        CounselingSession.getInstance().setListening(true);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending poll so the runnable does not fire after the activity is gone.
        this.stopRefresh();
        super.onDestroy();
    }

    /** 메시지를 전송한다 */
    private void sendQuestion(String question) {
        // Sends CHINS with the question; node_id is the selected child when children exist,
        // otherwise the data's nodeId.
        JSONObject request = new JSONObject();
        try {
            request.put("service", "talk");
            request.put("command", "CHINS");
            request.put("auth_id", authId);
            if (childCount > 0) {
                request.put("node_id", selectedNodeId);
            } else {
                request.put("node_id", counselingData.nodeId);
            }
            request.put("message", "");
            request.put("title", "");
            request.put("customer_question", question);
            request.put("before_log_id", ""); // 이전 ID
            request.put("option18", "Y");
            request.put("option20", "APP_WIBEETALK");

            request.put("inner_id", this.innerId);
            request.put("visit_id", this.visitId);
        } catch (Exception e) {
            e.getMessage();
        }
        // Cleared once the request body is built, regardless of the response, so a retry sends "".
        visitId = ""; // 최초 실행 후 VISIT_ID 초기화

        // 트랙잭션 제출
        new ServiceClient(this)
                .requestWithView("BRGTW0013", request, progressView, new StartTalkResponseHandler(this, this, question));
    }

    /** 메시지 읽기를 요청한다 */
    final void fetchMessages(boolean ignoreError) {

        // CHGET asks for messages after nowSeq on the session's channel; ignoreError adds
        // ignore_error "Y", which setTalking always passes.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("service", "talk");
            requestBody.put("command", "CHGET");
            requestBody.put("auth_id", authId);
            requestBody.put("talk_id", CounselingSession.getInstance().getChannelId());

            // 이전 시퀀스 번호 설정 (처음 0)
            requestBody.put("seq", this.nowSeq);
            if (ignoreError) {
                requestBody.put("ignore_error", "Y");
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        // 트랙잭션 제출
        new ServiceClient(this).requestCancelable("BRGTW0013", requestBody, false, new ReadMessagesResponseHandler(this, this));
    }

    /** 진행 뷰를 숨긴다 */
    public final void hideProgress() {
        // progressView is null until onCreate reaches the view lookups.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * The request button's branch depends on the session flag and on ordinalMap[talkStatus - 1];
     * the other buttons act directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cs_btn_req:
                // While the session's isEnded flag is set, the request button only shows the talk
                // guide.
                if (CounselingSession.getInstance().isEnded()) {
                    AlertPopup.showTalkGuide(CounselingTalkActivity.this);
                    return;
                }
                switch (TalkStatusSwitchMap.ordinalMap[this.talkStatus - 1]) {
                    case 1:
                        if (CounselingSession.getInstance().isEnded()) {
                            AlertPopup.showTalkGuide(CounselingTalkActivity.this);
                        } else {
                            // 입력창 활성화
                            setInputEnabled(true);
                        }
                        return;
                    case 2:
                        // Case 2 opens the input only when nothing is reserved.
                        if (this.reservedNodeId != null && !this.reservedNodeId.equals("")) {
                            // 이미 예약된 상태
                            AlertPopup.showTalkGuide(CounselingTalkActivity.this);
                        } else {
                            setInputEnabled(true);
                        }
                        return;
                    case 3:
                        // Case 3 is blocked only when a reservation exists for another node;
                        // otherwise sendQuestion("") starts the talk with an empty question.
                        if (this.reservedNodeId != null && !this.reservedNodeId.equals("") && !counselingData.nodeId.equals(this.reservedNodeId)) {
                            // 기존의 선택한 내용과 상이함
                            AlertPopup.showTalkGuide(CounselingTalkActivity.this);
                            return;
                        } else {
                            this.sendQuestion("");
                        }
                        return;
                }
                return;
            case R.id.cs_img_back:
                // Back stops polling and hides the keyboard before leaving.
                this.stopRefresh();
                this.onBackPressed();
                return;
            case R.id.cs_img_end:
                // With the session's isEnded flag set, the end button asks for confirmation
                // through ConfirmDialogListener; otherwise setTalking(false) clears refreshing,
                // hides progress and clears session waiting before finishing.
                if (CounselingSession.getInstance().isEnded()) {
                    AlertPopup.showConfirmResMessage(CounselingTalkActivity.this, R.string.talk_exit_yn, new ConfirmDialogListener(this));
                } else {
                    this.setTalking(false);
                    finish();
                }
                return;
            case R.id.cs_img_send:
                // Delayed or inactive talks without messageAllowed get a confirmation through
                // SendMessageConfirmListener instead of a send.
                if ((this.talkStatus == TalkStatus.DELAYED || this.talkStatus == TalkStatus.INACTIVE) && !this.messageAllowed) {
                    AlertPopup.showConfirmResMessage(CounselingTalkActivity.this, R.string.talk_question, new SendMessageConfirmListener(this));
                } else {
                    String msg = this.messageInput.getText().toString();
                    // isBlank skips the request for empty input; the progress view is shown only
                    // when a request is sent.
                    if (!CounselingJsonUtil.isBlank(msg)) {
                        JSONObject requestMessages = new JSONObject();
                        if (progressView != null) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        // Semicolons become the full-width semicolon U+FF1B before sending, so
                        // "a;b" is sent as "a；b".
                        try {
                            // unicode
                            URLEncoder.encode(msg, "UTF-8");
                            // new line
                            msg.replaceAll("\n", "\\\n");
                            // quotes
                            msg.replaceAll("\"", "\\\"");
                            // semicolon
                            String messageR = msg.replaceAll(";", "\uff1b");
                            requestMessages.put("service", "talk");
                            requestMessages.put("command", "CHATS");
                            requestMessages.put("auth_id", authId);
                            requestMessages.put("talk_id", CounselingSession.getInstance().getChannelId());
                            requestMessages.put("message", messageR);

                            // The current nowSeq goes with the chat;
                            // RefreshMessagesResponseHandler gets the reply.
                            requestMessages.put("seq", nowSeq);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        // 트랜잭션 제출
                        new ServiceClient(CounselingTalkActivity.this).requestCancelable("BRGTW0013", requestMessages, false, new RefreshMessagesResponseHandler(CounselingTalkActivity.this, CounselingTalkActivity.this));
                    }
                    // The input is cleared whether or not anything was sent.
                    this.messageInput.setText("");
                }
                return;
            case R.id.cs_layout_input:
                return;
            case R.id.cs_layout_select:
                // One item per child node, each with a TalkSelectCallback holding that node and
                // the dialog; the select layout is shown only when childCount is above zero, the
                // only case where childNodes is assigned.
                CustomAlertDialog dlg = new CustomAlertDialog(this);
                ArrayList<AlertListItem> alertItems = new ArrayList<AlertListItem>();
                for (ChildNode node : this.childNodes) {
                    alertItems.add(new AlertListItem(node.nodeName, null, false, new TalkSelectCallback(this, node, dlg)));
                }
                dlg.addItemList(alertItems);
                dlg.show();
                return;
            default:
                return;
        }
    }

    /** 로그아웃 한 경우 초기화 */
    public final void resetTalk() {
        // Returns the screen to its pre-talk state: session flags cleared, input disabled and
        // emptied, adapter cleared, handler and runnable dropped so scheduleRefresh builds new
        // ones, and both sequences set back to "0" so the next CHGET starts over.
        CounselingSession.getInstance().setEnded(false);
        CounselingSession.getInstance().setInnerId("");
        this.setInputEnabled(false);
        this.messageInput.setText("");
        talkAdapter.clear();
        refreshHandler = null;
        refreshRunnable = null;
        refreshing = false;
        firstRun = true;
        nowSeq = "0";
        lastReadSeq = "0";
        counselorAssigned = false;
        guideLocked = false;
    }

    public final void scheduleRefresh() {
        // Creates the handler and a ToggleStateRunnable on first use, removes any pending post so
        // only one stays queued, then posts after 1000 ms on the first run or refreshInterval *
        // 1000 ms afterwards, 5000 ms by default.
        if (refreshHandler == null) {
            refreshHandler = new Handler();
            refreshRunnable = new ToggleStateRunnable(this);
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        if (firstRun) {
            // 최초 호출
            if (refreshHandler != null)
                refreshHandler.postDelayed(refreshRunnable, 1000);
        } else {
            if (refreshHandler != null)
                refreshHandler.postDelayed(refreshRunnable, refreshInterval * 1000);
        }
    }

    /** 타이머 시작 및 진행 상태 표시 */
    public final void setTalking(boolean talking) {
        // When true, fetches at once unless this is the first run, then schedules the next poll;
        // false only clears the flag. Either way progress is hidden and session waiting is
        // cleared.
        this.refreshing = talking;
        if (talking) {
            if (!firstRun)
                // 새로 가져오기
                fetchMessages(true);
            this.scheduleRefresh();
        }
        hideProgress();
        CounselingSession.getInstance().clearWaiting();
    }

    private void stopRefresh() {
        // Cancels the pending poll but keeps the handler and runnable, so a later scheduleRefresh
        // can post again; also hides progress and the keyboard.
        this.hideProgress();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        this.toggleKeyboard(false);
    }

    /** 날자를 포멧한다 */
    public static String formatDate(String date) {
        // yyyyMMdd -> yyyy년 M월 d일 X요일
        String year = date.substring(0, 4);
        // Needs at least 8 characters, or substring throws; month and day go through
        // Integer.valueOf to drop leading zeros, so "03" prints as 3.
        String month = date.substring(4, 6);
        String day = date.substring(6, 8);
        String weekday = DateUtil.getWeekdayName(year + month + day) + "요일";
        return year + "년 " + Integer.valueOf(month) + "월 " + Integer.valueOf(day) + "일 " + weekday;
    }

    /** 입력 창 활성화 / 비활성화 */
    final void setInputEnabled(boolean enabled) {
        // Does nothing before onCreate has found the input view.
        if (this.messageInput == null)
            return;

        if (!enabled) {
            // 입력을 비활성화하면 기존 텍스트가 나타나지 않음
            this.messageInput.setText("");
        }

        // Only for delayed or inactive talks does the select layout swap with the input, and only
        // when children exist; for other statuses it is left as it is.
        if (TalkStatus.DELAYED == this.talkStatus || TalkStatus.INACTIVE == this.talkStatus) {
            if (this.childCount > 0)
                this.selectLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
            else
                this.selectLayout.setVisibility(View.GONE);
        }

        // The request button and input layout swap visibility, and the input's clickable, enabled
        // and focus flags and the keyboard follow enabled.
        this.requestButton.setVisibility(enabled ? View.GONE : View.VISIBLE);
        this.inputLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        this.messageInput.setClickable(enabled);
        this.messageInput.setEnabled(enabled);
        this.messageInput.setFocusable(enabled);
        this.messageInput.setFocusableInTouchMode(enabled);
        this.toggleKeyboard(enabled);
    }

    /** 동적으로 키보드를 표시한다 */
    public final void toggleKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Returns without action when there is no input method service or no input view.
        if (imm == null || this.messageInput == null)
            return;
        if (show) { // 표시
            imm.showSoftInput(this.messageInput, InputMethodManager.SHOW_IMPLICIT);
        } else { // 숨김
            imm.hideSoftInputFromWindow(this.messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** 목록을 새로 고침한다 */
    public final void refreshList(int time) {
        // Zero notifies the adapter at once; any other value posts a RefreshAdapterRunnable after
        // that many milliseconds, as with the 300 used by handleMessages.
        if (time == 0) {
            talkAdapter.notifyDataSetChanged();
        } else {
            Handler h = new Handler();
            h.postDelayed(new RefreshAdapterRunnable(this), time);
        }
    }

    /** 리스트 뷰에 갱신 작업을 게시한다 */
    static void postListUpdate(CounselingTalkActivity activity) {
        // Queues a ScrollToBottomRunnable on the list view's UI thread.
        activity.talkListView.post(new ScrollToBottomRunnable(activity));
    }

    /** 설정 정보를 요청한다 */
    static void requestConfig(CounselingTalkActivity activity) {
        // CNFGS with version "0"; ConfigResponseHandler gets the reply.
        JSONObject request = new JSONObject();
        try {
            request.put("service", "talk");
            request.put("command", "CNFGS");
            request.put("auth_id", activity.authId);
            request.put("version", "0");
        } catch (JSONException e) {
            e.getMessage();
        }
        new ServiceClient(activity).requestWithView("BRGTW0013", request, activity.progressView, new ConfigResponseHandler(activity, activity));
    }

    /** 선택한 노드의 상태를 요청한다 */
    static void requestCondition(CounselingTalkActivity activity) {
        // CNDTN always uses the data's nodeId, not the selected child; WelcomeResponseHandler gets
        // the reply.
        JSONObject request = new JSONObject();
        try {
            request.put("service", "talk");
            request.put("command", "CNDTN");
            request.put("auth_id", activity.authId);
            request.put("node_id", activity.counselingData.nodeId);
        } catch (JSONException e) {
            e.getMessage();
        }
        new ServiceClient(activity).requestWithView("BRGTW0013", request, activity.progressView, new WelcomeResponseHandler(activity, activity));
    }

    /** 상태에 맞게 선택 영역과 신청 버튼을 갱신한다 */
    static void updateRequestButton(CounselingTalkActivity activity) {
        // Hides both layouts first; cases 1 and 2 show the select layout when children exist and
        // label the button "상담 남기기", every other case labels it "상담 신청".
        activity.inputLayout.setVisibility(View.GONE);
        activity.selectLayout.setVisibility(View.GONE);
        switch (TalkStatusSwitchMap.ordinalMap[activity.talkStatus - 1]) {
            case 1:
                if (activity.childCount > 0) {
                    activity.selectLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.selectLayout.setVisibility(View.GONE);
                }
                activity.requestButton.setText("상담 남기기");
                return;
            case 2:
                if (activity.childCount > 0) {
                    activity.selectLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.selectLayout.setVisibility(View.GONE);
                }
                activity.requestButton.setText("상담 남기기");
                return;
            default:
                activity.requestButton.setText("상담 신청");
                return;
        }
    }

    /** 상담 연결을 요청한다 */
    static void requestChannelConnect(CounselingTalkActivity activity) {
        // CHNCN with the current user's phone and index and the data's nodeId;
        // TalkPollResponseHandler gets the reply.
        JSONObject request = new JSONObject();
        UserInfo userinfo = UserManager.getInstance().getCurrentUser();
        try {
            request.put("service", "talk");
            request.put("command", "CHNCN");
            request.put("domain_id", "CYRITRO_DOMAIN");
            request.put("customer_tel", userinfo.getPhoneNo(activity));
            request.put("user_index", userinfo.useridx());
            request.put("auth_id", activity.authId);
            request.put("node_id", activity.counselingData.nodeId);
            request.put("version", "0");
        } catch (JSONException e) {
            e.getMessage();
        }
        new ServiceClient(activity).requestWithView("BRGTW0013", request, activity.progressView, new TalkPollResponseHandler(activity, activity));
    }

    /** 수신한 메시지 목록을 반영한다 */
    static void handleMessages(CounselingTalkActivity activity, String json) {
        // Null or empty input and an empty array only refresh the list; malformed JSON is printed
        // and returns without refreshing.
        if (json != null && json.length() > 0) {
            try {
                JSONArray array = new JSONArray(json);
                if (array.length() > 0) {
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject jsonObject = array.getJSONObject(index);
                        if (jsonObject != null) {
                            TalkMessage message = new TalkMessage();
                            message.talkId = CounselingJsonUtil.getStringOrEmpty(jsonObject, "talk_id");
                            message.seq = CounselingJsonUtil.getStringOrEmpty(jsonObject, "seq");
                            message.type = CounselingJsonUtil.getStringOrEmpty(jsonObject, "type");
                            message.sender = CounselingJsonUtil.getStringOrEmpty(jsonObject, "sender");
                            message.flag = CounselingJsonUtil.getStringOrEmpty(jsonObject, "flag");
                            message.msg = CounselingJsonUtil.getStringOrEmpty(jsonObject, "msg");
                            message.ext = CounselingJsonUtil.getStringOrEmpty(jsonObject, "ext");
                            message.cdate = CounselingJsonUtil.getStringOrEmpty(jsonObject, "cdate");
                            message.fileName = CounselingJsonUtil.getStringOrEmpty(jsonObject, "filename");
                            // A message whose seq equals the current nowSeq is not appended again;
                            // with nowSeq "12" and a reply with seqs 12 and 13, only 13 is added
                            // and nowSeq becomes "13". The type and flag checks below still run
                            // for the skipped message.
                            if (!activity.nowSeq.equals(message.seq)) {
                                activity.nowSeq = message.seq;
                                activity.messages.add(message);
                            }
                            // Types CEN, AEN, WEN and TEN end the talk: polling references are
                            // dropped, input is disabled, messages are disallowed and the session
                            // is cleared. ASS marks a counselor assigned and, unless talkState is
                            // "END", sets the session flag, opens input and refreshes the list
                            // after 300 ms.
                            if (!"CEN".equals(message.type) && !"AEN".equals(message.type) && !"WEN".equals(message.type) && !"TEN".equals(message.type)) {
                                if ("ASS".equals(message.type)) {
                                    activity.counselorAssigned = true;
                                    if (!"END".equals(activity.talkState)) {
                                        CounselingSession.getInstance().setEnded(true);
                                        activity.setInputEnabled(true);
                                        activity.refreshList(300);
                                    }
                                }
                            } else {
                                // 상담 종료 메시지
                                activity.counselorAssigned = false;
                                activity.refreshHandler = null;
                                activity.refreshRunnable = null;
                                activity.refreshing = false;
                                activity.setInputEnabled(false);
                                activity.messageAllowed = false;
                                CounselingSession.getInstance().setEnded(false);
                                CounselingSession.getInstance().setInnerId("");
                            }
                            // In case 2 a message with flag "A" opens input, sets the session flag
                            // and allows messages.
                            switch (TalkStatusSwitchMap.ordinalMap[activity.talkStatus - 1]) {
                                case 2:
                                    if ("A".equals(message.flag)) {
                                        CounselingSession.getInstance().setEnded(true);
                                        activity.setInputEnabled(true);
                                        activity.refreshList(300);
                                        activity.messageAllowed = true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            new StringBuilder("mNowSeq = ").append(activity.nowSeq);
                            new StringBuilder("mLastReadSeq = ").append(activity.lastReadSeq);
                            new StringBuilder("data.msg = ").append(message.msg);
                        }
                    }
                    // After a non-empty array the adapter is notified at once, and a
                    // RefreshAdapterRunnable is also queued on the list view.
                    activity.refreshList(0);
                    activity.talkListView.post(new RefreshAdapterRunnable(activity));
                    return;
                }
                activity.refreshList(0);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        activity.refreshList(0);
    }

    /** 안내 메시지를 목록에 추가한다 */
    static void addInfoMessage(CounselingTalkActivity activity) {
        // cdate keeps the first 8 characters of the current time in yyyyMMddHHmmss, the yyyyMMdd
        // form that formatDate takes; flag "I" marks an info message.
        TalkMessage message = new TalkMessage();
        message.msg = activity.infoMessage;
        message.cdate = DateUtil.formatNow("yyyyMMddHHmmss").trim().substring(0, 8);
        message.flag = "I";
        activity.messages.add(message);
        activity.talkAdapter.notifyDataSetChanged();
    }

    /** 상담 종료를 요청한다 */
    static void requestEnd(CounselingTalkActivity activity) {
        // The session's inner id and flag are cleared before the CHEND request is sent, so local
        // state ends regardless of the reply; EndTalkResponseHandler gets the reply.
        CounselingSession.getInstance().setInnerId("");
        CounselingSession.getInstance().setEnded(false);
        JSONObject request = new JSONObject();
        try {
            request.put("service", "talk");
            request.put("command", "CHEND");
            request.put("auth_id", activity.authId);
            request.put("talk_id", CounselingSession.getInstance().getChannelId());
            request.put("seq", activity.nowSeq);
        } catch (JSONException e) {
            e.getMessage();
        }
        new ServiceClient(activity).requestWithView("BRGTW0013", request, activity.progressView, new EndTalkResponseHandler(activity, activity));
    }
}
