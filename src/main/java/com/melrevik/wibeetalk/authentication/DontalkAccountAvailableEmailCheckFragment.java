/*
 * Shows a screen where the user types an email address, with a title and notice chosen by a mode
 * number, and passes the address to UserManager to check it or submit it. The constructor creates
 * the back, clear, OK and text-change listeners once. onCreateView inflates the layout, attaches
 * those listeners to the views and sets the texts for the current mode. Results come back through
 * EmailAvailableCheckCallback or EmailCheckResponseHandler, each built with this fragment.
 * switchToAccountChangeMode only changes the texts if it is called before onCreateView runs,
 * because that is where the mode is applied.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserManager;

public class DontalkAccountAvailableEmailCheckFragment extends Fragment {
    EmailEnteredCallback callback;
    boolean checking;
    View.OnClickListener clearClickListener;
    View.OnClickListener backClickListener;
    View backButton;
    TextView titleText;
    TextView noticeText;
    EditText emailInput;
    View clearButton;
    TextView okButton;
    View progressBar;
    /**
     * 0 gives the forgot-password texts, and 2 and 5 give account-change titles with the new-email
     * notice. Any other value leaves the layout's own title and notice.
     */
    int mode;
    View.OnClickListener okClickListener;
    TextWatcher emailWatcher;

    public DontalkAccountAvailableEmailCheckFragment() {
        this.checking = false;
        this.mode = 0;
        this.backClickListener = new BackClickListener(this);
        this.clearClickListener = new EmailCheckClearClickListener(this);
        this.emailWatcher = new EmailTextWatcher(this);
        this.okClickListener = new EmailCheckClickListener(this);
    }

    // Shows the progress bar and passes the entered email to the user object manager.
    static void checkEmail(DontalkAccountAvailableEmailCheckFragment fragment) {
        // This uses progressBar and emailInput, which are set in onCreateView, so call it only
        // once the view exists.
        fragment.progressBar.setVisibility(View.VISIBLE);
        UserManager.getInstance();
        UserManager.checkEmail(fragment.getActivity(), fragment.emailInput.getText().toString(),
                new EmailAvailableCheckCallback(fragment));
    }

    // Shows the progress bar and passes the entered email to the user object manager.
    static void submitEmail(DontalkAccountAvailableEmailCheckFragment fragment) {
        // Same precondition as checkEmail. The text is read at the moment of the call, so later
        // edits are not sent.
        fragment.progressBar.setVisibility(View.VISIBLE);
        UserManager.getInstance();
        UserManager.submitEmail(fragment.getActivity(), fragment.emailInput.getText().toString(),
                new EmailCheckResponseHandler(fragment));
    }

    public final void switchToAccountChangeMode() {
        this.mode = 5;
    }

    public final void setCallback(EmailEnteredCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps mode, callback and the listeners across configuration
        // changes. onCreateView still runs again and binds them to the new views.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.dontalk_account_available_email_check_view, container, false);
        // Setting a click listener, even a null one, makes the root clickable. Taps on empty areas
        // are then consumed here instead of reaching the views underneath.
        root_view.setOnClickListener(null);
        this.emailInput = (EditText) root_view.findViewById(R.id.et_dontalk_account_available_email_check_view_email_edit);
        this.clearButton = root_view.findViewById(R.id.view_dontalk_account_available_email_check_view_email_clear);
        this.okButton = (TextView) root_view.findViewById(R.id.tv_dontalk_account_available_email_check_view_ok_btn);
        this.progressBar = root_view.findViewById(R.id.pb_dontalk_account_available_email_check_view_progressBar);
        this.titleText = (TextView) root_view.findViewById(R.id.tv_dontalk_title_bar_text);
        this.noticeText = (TextView) root_view.findViewById(R.id.tv_dontalk_account_available_email_check_view_input_notice);
        this.backButton = root_view.findViewById(R.id.view_dontalk_title_bar_back);
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this.backClickListener);
        this.emailInput.addTextChangedListener(this.emailWatcher);
        this.clearButton.setOnClickListener(this.clearClickListener);
        this.okButton.setOnClickListener(this.okClickListener);
        // OK starts disabled and grey every time the view is created, whatever the restored input
        // holds.
        this.okButton.setEnabled(false);
        this.okButton.setTextColor(Color.parseColor("#c2c2c2"));
        switch (this.mode) {
            case 0:
                this.titleText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password));
                this.noticeText.setText(getString(R.string.dontalk_dontalk_account_login_forgot_password_input_notice));
                break;
            case 2:
                this.titleText.setText(getString(R.string.dontalk_account_change));
                this.noticeText.setText(getString(R.string.dontalk_account_new_email));
                // The hint is cleared in both account-change modes, while mode 0 keeps the hint
                // from the layout.
                this.emailInput.setHint("");
                break;
            case 5:
                // Mode 5, set by switchToAccountChangeMode, differs from mode 2 only in the title
                // string.
                this.titleText.setText(getString(R.string.wibeetalk_setting_wibee_integration_account_change));
                this.noticeText.setText(getString(R.string.dontalk_account_new_email));
                this.emailInput.setHint("");
                break;
        }
        return root_view;
    }
}
