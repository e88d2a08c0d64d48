package com.cyritro.mbank;

import android.content.Context;
import android.content.Intent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.cyritro.mbank.adapter.OkClickListener;
import com.cyritro.mbank.common.AlertHelper;
import com.cyritro.mbank.common.RecognizerEventRelay;
import com.cyritro.mbank.data.TransferInfo;
import com.cyritro.smart.counseling.common.ui.LoadingDialog;
import strings.StringDecoder;

public class MBankActivity extends BaseFragmentActivity implements View.OnClickListener , com.telsarix.v3mobileplus.interfaces.k {
  static final String TAG;
  boolean busy;
  EditText inputField;
  LoadingDialog loadingDialog;
  private RecognizerEventRelay session;
  Context context;
  SpeechRecognizer speechRecognizer;
  TransferInfo dataModel;

  @Override
  public void onBackPressed() {
    // 처리중이면 back-key가 작동되지 않도록
    if (busy) {
      return;
    }

    super.onBackPressed();
  }


  @Override
  public void onClick(View v) {
    // 처리중이면 무시한다.
    if (busy) {
      return;
    }

    switch (v.getId()) {
      // 음성인식
      case R.id.ib_mic:
        // Any running recognition is stopped before a new one starts, so two listens never
        // overlap.
        stopSpeech();

        // The platform recognizer is preferred; the relay session is started only when no
        // recognizer exists and it is not already listening, so a second tap does not restart it.
        if (speechRecognizer != null) {
          Intent intent = new Intent(StringDecoder.decode("\u3906f$|!dCW|;J^Sq_|58n@.l^a|V{o/LD;5fo@:}C$/44|bfVSz]t*MNA"));
          intent.putExtra(StringDecoder.decode("\u49269dFKQTN-0d{VBmp6M9l)T"),
                  getPackageName());
          intent.putExtra(StringDecoder.decode("\u333d9(V%:<97Mo<QYV:9~~E*-tMb%?kSWE~<=8%&+{yx<Q"),
                  StringDecoder.decode("\u4941!QIlH2UE"));
          intent.putExtra(StringDecoder.decode("\u3d3byF5I+,~ako))j]F#i}ygh;2*,%~?|MT+t$qng2Fr%aVwI,mn]g"), true);

          speechRecognizer.startListening(intent);
        } else if (session != null && !session.getState().isListening()) {
          session.startRecognition();
        }
        // The input mode switches to LISTEN even when neither recognizer nor session could start.
        setState(InputMode.LISTEN);
        break;

      // CAPTURE(카메라) & LISTEN(음성입력) ==> NORMAL(일반메시지 입력) 모드로 전환
      case R.id.iv_listen:
        stopVoiceInput();
        setState(InputMode.NORMAL);
        break;

      // 종료버튼 - 메인화면으로 이동
      case R.id.ib_close:
        finish();
        break;

      // 전송버튼
      case R.id.ib_send: {
        String str = inputField.getText().toString().trim();
        // Input is trimmed first, so a field holding only spaces counts as empty and nothing is
        // sent or added to the list.
        if (str.length() == 0) {
          int id = R.string.mbank_no_input_message;
          // An empty field gets a different alert when it expects a number, so the user is told an
          // amount is missing rather than a message.
          if (inputField.getInputType() == InputType.TYPE_CLASS_NUMBER) {
            id = R.string.mbank_no_input_amount;
          }
          AlertHelper.showMessageById(context, id);
          return;
        }

        // 본인 요청 메시지 추가
        addItem(new OkClickListener(str));

        // 금액을 입력받는 경우 메시지 포멧을 적용
        if (inputField.getInputType() == InputType.TYPE_CLASS_NUMBER) {
            // Amount input is only reformatted for the four status2 values checked here; any other
            // value, including a null status2, leaves the trimmed amount sent as typed.
            if (StringDecoder.decode("\u5425@qb(Hn@ZZA2#_j+As9t)").equals(dataModel.status2)) {
              // 이체 화면에서...
              str = getString(R.string.mbank_app_send_msg_format, dataModel.extra, str);
            } else if (StringDecoder.decode("\u4e57&]0xjgE@RwD&swN;})}PqGWlcuAb").equals(dataModel.status2)) {
              // 충전
              str = getString(R.string.mbank_app_send_msg_format2, str);
            } else if (StringDecoder.decode("\u4921DQpzO~J2t)-VOq<C17C{A?Gc?lAjB").equals(dataModel.status2)) {
              // 송금요청
              str = getString(R.string.mbank_app_request_msg_format, dataModel.extra, str);
            } else if (StringDecoder.decode("\u42189}p4!T?[p>,Uh$2_$Owv$3_()ljEz").equals(dataModel.status2)) {
              // N빵 송금
              str = getString(R.string.mbank_app_dutch_pay_msg_format, str);
            }
        }

        // 실제 전송할 메시지
        sendUserMessage(str, StringDecoder.decode("\u3f1dUOn("), null);
        break;
      }
    }
  }
}
