/*
 * Runs a two-mode account registration screen. An integer extra on the launching intent selects
 * either a sub-account ID form (mode 0) or an email account form (mode 1), and onCreate sets that
 * form's hints, texts, length limits, input types, filters and watchers. The watcher, listener and
 * filter fields are built at field initialization with a reference to this activity, and they
 * share its idValid and passwordValid flags and its helper methods. requestAccountRegister sends
 * the typed ID and password to UserManager with a callback, and onDestroy records teardown in the
 * destroyed flag.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.regex.Pattern;

import stringguard.StringDecoder;

public class DontalkAccountRegisterActivity extends BaseFragmentActivity {
   TextView           titleText;
   View               titleBackButton;
   TextView           titleRightButton;
   EditText           accountIdInput;
   EditText           passwordInput;
   EditText           passwordConfirmInput;
   View               idCheckIcon;
   View               passwordCheckIcon;
   View               passwordConfirmCheckIcon;
   TextView           idCheckText;
   View               progressBar;
   TextView           informationText;
   View               emailTipLayout;
   TextView           joinButton;
   /**
    * Created once in onCreate, so every later use shows the same Toast instance instead of
    * building a new one.
    */
   Toast              unsupportedCharToast;
   /**
    * 0 selects the sub-account form and 1 the email form. Any other value matches no case in
    * onCreate's switch, so no hints, filters or watchers are set up.
    */
   int                registerMode            = 0;
   /**
    * Both flags start false, so updateJoinButtonState keeps the join button disabled until each
    * has been set true.
    */
   boolean            idValid                 = false;
   boolean            passwordValid           = false;
   /**
    * Set only in onDestroy, after the superclass teardown has run.
    */
   boolean            destroyed               = false;

   /**
    * Acts only when aComponent is joinButton or idCheckText; any other view is ignored. Enabled
    * state follows anIsSatisfied. The join button turns white when satisfied and gray otherwise,
    * and the ID check text turns blue or light gray. A null anIsSatisfied throws
    * NullPointerException when it is unboxed for setEnabled.
    */
   final void styleValidityIndicator(View aComponent, Boolean anIsSatisfied) {
      if (aComponent.equals(joinButton)) {
         aComponent.setEnabled(anIsSatisfied);

         if (anIsSatisfied) {
            ((TextView) aComponent).setTextColor(Color.WHITE);
         }
         else {
            ((TextView) aComponent).setTextColor(0xFFC2C2C2);
         }
      }
      else if (aComponent.equals(idCheckText)) {
         aComponent.setEnabled(anIsSatisfied);

         if (anIsSatisfied) {
            ((TextView) aComponent).setTextColor(0xFF00A8FF);
         }
         else {
            ((TextView) aComponent).setTextColor(0xFFD4D4D4);
         }
      }
   }

   public static boolean isValidPassword(String aPassword) {
      // The pattern comes from native code and is compiled again on every call, so each check pays
      // the compile cost.
      Pattern rule = Pattern.compile(CommonJNI.getWibeePasswordPattern());
      // matches() requires the whole password to fit the pattern, not just a substring of it. A
      // null password throws NullPointerException from matcher.
      if (rule.matcher(aPassword).matches()) {
         return true;
      }

      return false;
   }

   static int getCheckIconResource(Boolean aValid) {
      // Unboxing a null aValid throws NullPointerException here.
      if (aValid) {
         return R.drawable.subaccount_input_check_on;
      }

      return R.drawable.subaccount_input_check_off;
   }

   // 아이디 체크 아이콘 갱신
   void updateIdCheckIcon() {
      // findViewById returns null when the id is absent from the layout, and this field is null
      // before onCreate runs. The guard makes either case a no-op.
      if (idCheckIcon != null) {
         idCheckIcon.setBackgroundResource(getCheckIconResource(idValid));
      }
   }

   // 아이디와 비밀번호가 모두 유효할 때만 가입 버튼 활성화
   void updateJoinButtonState() {
      // Both flags must hold. For example, idValid true and passwordValid false takes the path
      // below and leaves the button disabled and gray.
      if (idValid && passwordValid) {
         styleValidityIndicator(joinButton, Boolean.TRUE);
         return;
      }

      styleValidityIndicator(joinButton, Boolean.FALSE);
   }

   // 입력한 아이디와 비밀번호로 계정 등록 요청
   void requestAccountRegister() {
      // Shown before the hand-off so the screen shows work in progress while the callback is
      // pending. Nothing in this method hides it again.
      progressBar.setVisibility(View.VISIBLE);
      UserManager.getInstance();
      // Text is read at the moment of the call. Only the first password field is sent; the
      // confirmation field is not read here.
      UserManager.registerAccount(this, accountIdInput.getText().toString(),
            passwordInput.getText().toString(), new RegisterSignUpResponseCallback(this));
   }

   // 아이디 입력박스 입력 상태 갱신을 위한 TextWatcher
   TextWatcher  idWatcher                       = new RegisterSubAccountIdWatcher(this);
   // 펻계아이디 입력박스 입력 상테 갱신을 위한 TextWatcher
   TextWatcher  idEmailWatcher                  = new RegisterDontalkIdWatcher(this);
   // 비빌번호 입력박스 입력 상태 갱신을 위한 TextWatcher
   TextWatcher  passwordWatcher                 = new RegisterPrimaryFieldWatcher(this);
   // 비밀번호 확인 입력박스 입력 상태 갱신을 위한 TextWatcher
   TextWatcher  passwordConfirmWatcher          = new RegisterConfirmFieldWatcher(this);
   // 아이디 중복 체크 버튼 Click Listener
   View.OnClickListener idCheckClickListener    = new RegisterSubmitClickListener(this);
   // 가입 버튼 Click Listener
   View.OnClickListener joinClickListener       = new RegisterCreateClickListener(this);
   // 취소 버튼 Click Listener
   View.OnClickListener backClickListener       = new RegisterCloseClickListener(this);

   // 비밀번호를 위한 글자 필터
   InputFilter  passwordFilter                  = new RegisterPasswordFilter(this);

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.dontalk_account_management_account_register_view);

      // Looked up before any listener is wired, because requestAccountRegister uses it directly
      // without a null check.
      progressBar = findViewById(R.id.custom_progressbar);// 프로그래스 바 표시

      titleBackButton = findViewById(R.id.view_dontalk_title_bar_back);
      titleBackButton.setVisibility(View.VISIBLE);
      titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
      titleRightButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
      titleRightButton.setVisibility(View.GONE);

      joinButton = (TextView) findViewById(R.id.tv_dontalk_account_management_account_register_view_join);
      accountIdInput = (EditText) findViewById(R.id.et_dontalk_account_management_account_register_view_account_id);
      passwordInput = (EditText) findViewById(R.id.et_dontalk_account_management_account_register_view_password);
      passwordConfirmInput = (EditText) findViewById(R.id.et_dontalk_account_management_account_register_view_password_confirm);
      idCheckIcon = findViewById(R.id.view_dontalk_account_management_account_register_view_id_check);
      passwordCheckIcon = findViewById(R.id.view_dontalk_account_management_account_register_view_password_check);
      passwordConfirmCheckIcon = findViewById(R.id.view_dontalk_account_management_account_register_view_password_confirm_check);
      emailTipLayout = findViewById(R.id.ll_dontalk_account_management_account_register_view_input_email_tip);
      informationText = (TextView) findViewById(R.id.tv_dontalk_account_management_account_register_view_information);
      idCheckText = (TextView) findViewById(R.id.tv_dontalk_account_management_account_register_view_id_check);

      // Back, join and ID-check listeners are attached before the mode switch, so they work in
      // either mode.
      titleBackButton.setOnClickListener(backClickListener);
      joinButton.setOnClickListener(joinClickListener);
      idCheckText.setOnClickListener(idCheckClickListener);

      Intent theIntent = getIntent();
      // A null intent and an absent extra both leave registerMode at 0. Without the extra, the
      // screen therefore opens in sub-account mode.
      if (theIntent != null) {
         registerMode = theIntent.getIntExtra(StringDecoder.decode("\u3529))^$m.y632yVF?"), 0);
      }

      // The message comes from a shared string resource about unsupported characters.
      unsupportedCharToast = Toast.makeText(this, getString(R.string.wibeetalk_moim_keword_unsupport_character), Toast.LENGTH_SHORT);

      // One transformation instance is shared by both password fields in either mode.
      PasswordTransformationMethod aPasswordTransformation = new PasswordTransformationMethod();

      switch (registerMode) {
         // 서브 계정 아이디 등록
         case 0: {
            titleText.setText(getString(R.string.dontalk_account_management_sub_account_add));
            accountIdInput.setHint(getString(R.string.userid));
            emailTipLayout.setVisibility(View.GONE);
            passwordInput.setHint(getString(R.string.dontalk_myprofile_dontalk_sub_account_password_temp_hint));
            passwordConfirmInput.setHint(getString(R.string.dontalk_myprofile_dontalk_sub_account_again_password));

            informationText.setText(getString(R.string.dontalk_myprofile_dontalk_sub_account_caution));
            informationText.setTextColor(Color.parseColor(StringDecoder.decode("\u3d0dG.~TYfG-Fx,")));
            joinButton.setText(getString(R.string.dontalk_myprofile_dontalk_sub_account_add));

            // Plain text input for the ID, with no email keyboard variation.
            accountIdInput.setInputType(InputType.TYPE_CLASS_TEXT);

            // appendInputFilter is passed the field's current filters together with the new one.
            // The sub-account ID is capped at 12 characters and both password fields at 30.
            accountIdInput.setFilters(GeneralUtils.appendInputFilter(accountIdInput.getFilters(), new InputFilter.LengthFilter(12)));
            passwordInput.setFilters(GeneralUtils.appendInputFilter(passwordInput.getFilters(), new InputFilter.LengthFilter(30)));
            passwordConfirmInput.setFilters(GeneralUtils.appendInputFilter(passwordConfirmInput.getFilters(), new InputFilter.LengthFilter(30)));
            passwordInput.setFilters(GeneralUtils.appendInputFilter(passwordInput.getFilters(), passwordFilter));
            passwordConfirmInput.setFilters(GeneralUtils.appendInputFilter(passwordInput.getFilters(), passwordFilter));

            // The sub-account ID uses idWatcher, while mode 1 attaches idEmailWatcher instead.
            // Both password fields get the same watcher pair in either mode.
            accountIdInput.addTextChangedListener(idWatcher);
            passwordInput.addTextChangedListener(passwordWatcher);
            passwordConfirmInput.addTextChangedListener(passwordConfirmWatcher);

            joinButton.setOnClickListener(joinClickListener);

            // The password variation together with an explicit PasswordTransformationMethod masks
            // the typed characters in both fields.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordConfirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setTransformationMethod(aPasswordTransformation);
            passwordConfirmInput.setTransformationMethod(aPasswordTransformation);
         }
         break;
         // 이메일 계정 등록
         case 1: {
            titleText.setText(getString(R.string.new_member));
            accountIdInput.setHint(getString(R.string.dontalk_email));
            // The email tip is shown only in mode 1. Mode 0 hides it.
            emailTipLayout.setVisibility(View.VISIBLE);
            passwordInput.setHint(getString(R.string.login_input_box2));
            passwordConfirmInput.setHint(getString(R.string.dontalk_password_confirm));

            informationText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password_invalid));
            informationText.setTextColor(Color.parseColor(StringDecoder.decode("\u3808=<N5ykcZV~j")));
            joinButton.setText(getString(R.string.dontalk_account_register));
            // Email keyboard variation. Unlike mode 0, no length filter is added to the ID field
            // here.
            accountIdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // Passwords keep the same 30-character cap as in mode 0.
            passwordInput.setFilters(GeneralUtils.appendInputFilter(passwordInput.getFilters(), new InputFilter.LengthFilter(30)));
            passwordConfirmInput.setFilters(GeneralUtils.appendInputFilter(passwordConfirmInput.getFilters(), new InputFilter.LengthFilter(30)));
            passwordInput.setFilters(GeneralUtils.appendInputFilter(passwordInput.getFilters(), passwordFilter));
            passwordConfirmInput.setFilters(GeneralUtils.appendInputFilter(passwordInput.getFilters(), passwordFilter));

            // The email watcher replaces idWatcher for this form, so ID validity is judged by
            // email-specific rules.
            accountIdInput.addTextChangedListener(idEmailWatcher);
            passwordInput.addTextChangedListener(passwordWatcher);
            passwordConfirmInput.addTextChangedListener(passwordConfirmWatcher);

            // Masking is set up the same way as in mode 0.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordConfirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setTransformationMethod(aPasswordTransformation);
            passwordConfirmInput.setTransformationMethod(aPasswordTransformation);
         }
         break;
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Code holding a reference to this activity can read this flag to tell that it has been
      // destroyed.
      destroyed = true;
   }
}
