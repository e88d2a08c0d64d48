/*
 * Android support fragment for an account login form: id and password fields with clear buttons, a
 * login button, forgot-id and forgot-password links, and a lower section that depends on the mode.
 * The constructor builds every click and text listener once, each given this fragment.
 * onCreateView finds the views, attaches those listeners and lays out the screen from the mode
 * value, so the mode must be set before the view is created. The static request methods show the
 * progress bar, read both fields and hand them to UserManager, each with its own callback that
 * also receives the fragment. The destroyed flag set in onDestroy lets setProgressVisibility
 * ignore calls that arrive after the fragment is gone.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserManager;

import protect.guard.encrypt.runtime.module.extension.obscure.utility.resource.internal.misc.vault.registry.data.exchange.base.core.impl.object.helper.order.layer.handler.value.block.unit.vector.StringDecoder;

import java.util.Map;

public class DontalkSignUpDontalkAccountLoginFragment extends Fragment {
    /**
     * Both state and mode start at 0, so onCreateView lays out the mode 0 screen unless mode is
     * changed before the view is built. The listener objects are created here rather than in
     * onCreateView, so the same instances are reattached when a retained fragment rebuilds its
     * view.
     */
    public DontalkSignUpDontalkAccountLoginFragment() {
        state = 0;
        mode = 0;
        destroyed = false;
        listener = null;
        idWatcher = new LoginTextWatcher(this);
        passwordWatcher = new LoginFieldsTextWatcher(this);
        backClickListener = new LoginBackClickListener(this);
        idClearListener = new ClearFirstFieldClickListener(this);
        passwordClearListener = new ClearSecondFieldClickListener(this);
        loginClickListener = new SubmitClickListener(this);
        forgotIdListener = new TertiaryActionClickListener(this);
        forgotPasswordListener = new SecondaryActionClickListener(this);
        integrationJoinListener = new LoginNextClickListener(this);
        reservedListener = new PrimaryActionClickListener(this);
    }
    /**
     * Returns false for a null map or one without the checked key. Otherwise the stored value's
     * toString goes through Boolean.parseBoolean, so only "true" in any letter case gives true:
     * "TRUE" gives true, while "yes" or "1" give false.
     */
    public static boolean hasTrueResult(Map<String, Object> map) {
        return (map != null && map.containsKey(StringDecoder.decode("\u3828stbNdE!sx!6k:m:")))
                ? Boolean.parseBoolean(map.get(StringDecoder.decode("\u5724UB#rg3?v*xgjgo")).toString()) : false;
    }
    /**
     * Same pattern as hasTrueResult, with different decoded key strings.
     */
    public static boolean hasSuccessResult(Map<String, Object> map) {
        return (map != null && map.containsKey(StringDecoder.decode("\u4125R:m(Ypgah$>!a?r$nzt")))
                ? Boolean.parseBoolean(map.get(StringDecoder.decode("\u5a04Ib.q.pPCO_!Xi02PC")).toString()) : false;
    }
    View backButton;
    TextView titleText;
    EditText idEdit;
    EditText passwordEdit;
    View idClearButton;
    View passwordClearButton;
    TextView loginButton;
    TextView forgotIdButton;
    TextView forgotPasswordButton;
    View progressBar;
    TextView infoText;
    TextView reservedDescription;
    TextView reservedButton;
    TextView subTitle;
    View joinAppListLayout;
    TextView integrationJoinButton;
    int state;
    AccountManageListener listener;
    /**
     * Chooses the layout in onCreateView. Mode 0 is the certification screen with the new-start
     * button. Mode 1 is the settings screen with the join app list and the forgot-id link.
     */
    int mode;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy and read by setProgressVisibility, so progress updates that
        // arrive late do nothing.
        destroyed = true;
    }
    /**
     * Reads a string from the host activity's private shared preferences and returns null when no
     * value is stored. The fragment must be attached, because getActivity is dereferenced
     * directly.
     */
    final String getStoredToken() {
        return (getActivity().getSharedPreferences(
                StringDecoder.decode("\u4f0aAA!%K<.q8%"), Context.MODE_PRIVATE)
        ).getString(
                StringDecoder.decode("\u4d14h_P_rW_0FB4o:jUitK"),
                null
        );
    }
    /**
     * The progress bar is shown before the request goes out. The field values are read at the time
     * of the call, and the stored token is passed as is, even when it is null.
     * LoginSubmitResponseListener receives the fragment so it can reach these views when the
     * response comes back.
     */
    static void requestLogin(DontalkSignUpDontalkAccountLoginFragment fragment) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        String id = fragment.idEdit.getText().toString();
        String password = fragment.passwordEdit.getText().toString();
        UserManager.getInstance();
        UserManager.loginAccount(fragment.getActivity(), id, password, fragment.getStoredToken(), new LoginSubmitResponseListener(fragment));
    }
    /**
     * Same inputs as requestLogin, but uses the integrated-account login and its own callback.
     */
    static void requestIntegratedLogin(DontalkSignUpDontalkAccountLoginFragment fragment) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        String id = fragment.idEdit.getText().toString();
        String password = fragment.passwordEdit.getText().toString();
        UserManager.getInstance().loginIntegratedAccount(fragment.getActivity(), id, password, fragment.getStoredToken(), new ProfileResponseListener(fragment));
    }
    /**
     * Unlike the two login requests, this passes no stored token. The result goes to
     * LoginResponseListener.
     */
    static void requestAccountCheck(DontalkSignUpDontalkAccountLoginFragment fragment) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        UserManager.getInstance()
                .checkAccount(fragment.getActivity(), fragment.idEdit.getText().toString(), fragment.passwordEdit.getText().toString(),
                new LoginResponseListener(fragment));
    }
    TextWatcher idWatcher;
    TextWatcher passwordWatcher;
    boolean destroyed;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            listener.onRequestStarted();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps mode, listener and the listener objects through
        // configuration changes. The view fields are reassigned on each onCreateView.
        setRetainInstance(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.dontalk_signup_dontalk_account_login_view, container, false);
        // Setting a click listener, even null, makes the root view clickable. Touches on empty
        // areas are then consumed here instead of reaching views underneath.
        view.setOnClickListener(null);
        idEdit = (EditText)view.findViewById(R.id.et_dontalk_signup_dontalk_account_login_view_id_edit);
        this.passwordEdit = (EditText)view.findViewById(R.id.et_dontalk_signup_dontalk_account_login_view_password_edit);
        idClearButton = view.findViewById(R.id.view_dontalk_signup_dontalk_account_login_view_id_clear);
        this.passwordClearButton = view.findViewById(R.id.view_dontalk_signup_dontalk_account_login_view_password_clear);
        loginButton = (TextView)view.findViewById(R.id.tv_dontalk_signup_dontalk_account_login_view_login_btn);
        forgotIdButton = (TextView)view.findViewById(R.id.tv_dontalk_signup_dontalk_account_login_view_forgot_id_btn);
        this.forgotPasswordButton = (TextView)view.findViewById(R.id.tv_dontalk_signup_dontalk_account_login_view_forgot_password_btn);
        reservedButton = (TextView)view.findViewById(R.id.tv_dontalk_signup_dontalk_account_login_reserved_btn);
        reservedDescription = (TextView)view.findViewById(R.id.tv_dontalk_signup_dontalk_account_login_reserved_description);
        progressBar = view.findViewById(R.id.pb_dontalk_signup_dontalk_account_login_view_progressbar);
        subTitle = (TextView)view.findViewById(R.id.tv_dontalk_signup_dontalk_account_login_view_sub_title);
        infoText = (TextView)view.findViewById(R.id.tv_dontalk_signup_dontalk_account_login_view_ifno);
        titleText = (TextView)view.findViewById(R.id.tv_dontalk_title_bar_text);
        titleText.setText(getString(R.string.dontalk_certification));
        this.backButton = view.findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        SpannableStringBuilder forgotIdText = new SpannableStringBuilder(forgotIdButton.getText());
        // The underline covers exactly the current text and does not spread to inserted text.
        forgotIdText.setSpan(new UnderlineSpan(), 0, this.forgotIdButton.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold uses the same exclusive range as the underline, so it too covers only the existing
        // link text.
        forgotIdText.setSpan(new StyleSpan(Typeface.BOLD), 0, this.forgotIdButton.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.forgotIdButton.setText(forgotIdText);
        SpannableStringBuilder forgotPasswordText = new SpannableStringBuilder(this.forgotPasswordButton.getText());
        forgotPasswordText.setSpan(new UnderlineSpan(), 0, this.forgotPasswordButton.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgotPasswordText.setSpan(new StyleSpan(Typeface.BOLD), 0, this.forgotPasswordButton.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.forgotPasswordButton.setText(forgotPasswordText);
        backButton.setOnClickListener(backClickListener);
        this.idEdit.addTextChangedListener(idWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        EditText passwordField = this.passwordEdit;
        // Passes the field's current filters plus a 30-character LengthFilter to
        // GeneralUtils.appendInputFilter and installs the result. Any filters set on the field
        // before this call go in with the new one.
        passwordField.setFilters(GeneralUtils.appendInputFilter(passwordEdit.getFilters(), new InputFilter.LengthFilter(30)));
        idClearButton.setOnClickListener(idClearListener);
        passwordClearButton.setOnClickListener(passwordClearListener);
        loginButton.setOnClickListener(loginClickListener);
        forgotIdButton.setOnClickListener(forgotIdListener);
        forgotPasswordButton.setOnClickListener(forgotPasswordListener);
        reservedButton.setOnClickListener(reservedListener);
        joinAppListLayout = view.findViewById(R.id.ll_integration_join_app_list_layout);
        this.integrationJoinButton = (TextView)view.findViewById(R.id.tv_wibeetalk_integration_join_information_btn_integration_join);
        integrationJoinButton.setOnClickListener(integrationJoinListener);
        // The login button starts disabled and is given a decoded text color.
        loginButton.setEnabled(false);
        loginButton.setTextColor(
                Color.parseColor(
                        StringDecoder.decode("\u463dE8Br5A8b*q;")
                )
        );
        // Mode values other than 0 and 1 match no case, so the title set above, the disabled login
        // button and the layout's own defaults stay as they are.
        switch (this.mode) {
            case 0:
                titleText.setText(getString(R.string.dontalk_certification));
                subTitle.setText(getString(R.string.dontalk_dontalk_account_login));
                infoText.setVisibility(View.VISIBLE);
                infoText.setText(getString(R.string.dontalk_dontalk_account_login_info));
                reservedDescription.setText(getString(R.string.auth_new_start_description));
                reservedDescription.setVisibility(View.VISIBLE);
                // 17 is Gravity.CENTER: CENTER_VERTICAL (16) combined with CENTER_HORIZONTAL (1).
                reservedDescription.setGravity(17);
                reservedButton.setText(getString(R.string.dontalk_dontalk_account_login_new_start));
                reservedButton.setVisibility(View.VISIBLE);
                joinAppListLayout.setVisibility(View.GONE);
                forgotIdButton.setVisibility(View.GONE);
                break;
            case 1:
                titleText.setText(getString(R.string.dontalk_setting_dontalk_account));
                subTitle.setText(getString(R.string.dontalk_dontalk_account_login));
                infoText.setVisibility(View.VISIBLE);
                infoText.setText(getString(R.string.dontalk_my_profile_guest_info_manage));
                reservedButton.setVisibility(View.GONE);
                joinAppListLayout.setVisibility(View.VISIBLE);
                forgotIdButton.setVisibility(View.VISIBLE);
                break;
        }
        return view;
    }
    View.OnClickListener integrationJoinListener;
    View.OnClickListener reservedListener;
    View.OnClickListener forgotIdListener;
    View.OnClickListener backClickListener;
    View.OnClickListener loginClickListener;
    /**
     * Call this before the view is created if onViewCreated should report onRequestStarted to the
     * listener.
     */
    public final void setListener(AccountManageListener listener) {
        this.listener = listener;
    }
    /**
     * Does nothing after onDestroy, or while progressBar is still null because onCreateView has
     * not run, so response callbacks can call it at any point in the lifecycle.
     */
    public final void setProgressVisibility(int visibility) {
        if (destroyed) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }
    View.OnClickListener passwordClearListener;
    View.OnClickListener forgotPasswordListener;
    View.OnClickListener idClearListener;
}
