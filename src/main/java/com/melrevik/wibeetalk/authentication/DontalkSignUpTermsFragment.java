package com.melrevik.wibeetalk.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Holds UI specific to displaying the terms & policy agreements and
 * any other extra items such as the event receiving agreement
 */
public class DontalkSignUpTermsFragment extends Fragment {

    /**
     * Any value other than 1 keeps the default terms title.
     */
    int mode = 0; // 1 shows the "new member" title

    View backButton;

    LinearLayout agreementLayout;
    LinearLayout agreementAgreeLayout;
    LinearLayout policyAgreementLayout;
    LinearLayout policyAgreeLayout;
    LinearLayout agreeAllLayout;
    LinearLayout eventReceiveAgreementLayout;
    LinearLayout eventReceiveAgreeLayout;

    CheckBox agreementCheckBox;
    CheckBox policyCheckBox;
    CheckBox eventReceiveCheckBox;

    TextView agreementText;
    TextView policyText;
    TextView eventReceiveText;

    View agreeAllCheckBox;
    TextView agreeAllText;

    TermsAgreedCallback callback;

    public DontalkSignUpTermsFragment() {

    }

    /**
     * Updates the bottom button. If the terms and policy checkboxes are checked,
     * "Ok" appears and confirms the agreement. Otherwise, "Agree All" appears.
     */
    final void updateAgreeAllState() {
        // Only the terms and policy boxes decide the button state. The event receive box never
        // affects it, so that agreement is optional.
        if(policyCheckBox.isChecked() && agreementCheckBox.isChecked()) {
            agreeAllText.setText(getString(R.string.ok));
            agreeAllLayout.setEnabled(true);
            agreeAllCheckBox.setVisibility(View.GONE);
            // The listener is swapped on the same layout. Any later path that changes a checkbox
            // must call this method again, or the button keeps the wrong action.
            agreeAllLayout.setOnClickListener(confirmClickListener);
        } else {
            agreeAllText.setText(getString(R.string.dontalk_sign_up_terms_agree_all));
            agreeAllLayout.setEnabled(true);
            agreeAllCheckBox.setVisibility(View.VISIBLE);
            agreeAllLayout.setOnClickListener(agreeAllClickListener);
        }
    }

    /**
     * Sets the callback that will receive events from DontalkSignUpTermsFragment.
     *
     * @param callback
     * @see TermsAgreedCallback
     */
    public final void setCallback(TermsAgreedCallback callback) {
        // The callback may stay null. submitEventReceiveSetting then skips sending.
        this.callback = callback;
    }

    /**
     * Retains the Fragment across configuration changes.
     *
     * @param savedInstanceState Previous state before a configuration change occurs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained, so mode, callback and the listener fields survive a
        // configuration change. The view fields are reassigned in each onCreateView.
        setRetainInstance(true);
    }

    /**
     * @param inflater Used to inflate the layout to the Fragment.
     * @param container Pointer to the parent's ViewGroup
     * @param savedInstanceState Previous state before a configuration change occurs.
     * @return Returns the root view of dontalk_signup_terms_view_new.xml
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dontalk_signup_terms_view_new, container, false);
        // Clearing the click listener still leaves the root clickable, since
        // setOnClickListener(null) does not reset that flag. Touches on the root are consumed
        // rather than reaching views beneath it.
        view.setOnClickListener(null);

        // back button
        ((TextView) view.findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.dontalk_signup_terms_title));
        backButton = view.findViewById(R.id.view_dontalk_title_bar_back);
        // The back button is shown on this screen. Its click listener is attached only in
        // onViewCreated.
        backButton.setVisibility(View.VISIBLE);

        // main content
        agreementLayout = (LinearLayout) view.findViewById(R.id.ll_dontalk_signup_terms_view_new_agreement);
        agreementAgreeLayout = (LinearLayout) view.findViewById(R.id.ll_dontalk_signup_terms_view_new_agreement_agree);
        policyAgreementLayout = (LinearLayout) view.findViewById(R.id.ll_dontalk_signup_terms_view_new_policy_agreement);
        policyAgreeLayout = (LinearLayout) view.findViewById(R.id.ll_dontalk_signup_terms_view_new_policy_agree);
        agreeAllLayout = (LinearLayout) view.findViewById(R.id.ll_dontalk_signup_terms_view_new_agree_all);

        agreementCheckBox = (CheckBox) view.findViewById(R.id.cb_dontalk_signup_terms_view_new_agreement_agree);
        policyCheckBox = (CheckBox) view.findViewById(R.id.cb_dontalk_signup_terms_view_new_policy_agree);
        eventReceiveCheckBox = (CheckBox) view.findViewById(R.id.cb_dontalk_signup_terms_view_event_receive_agree);

        agreeAllText = (TextView) view.findViewById(R.id.tv_dontalk_signup_terms_view_agree_all);
        agreeAllCheckBox = view.findViewById(R.id.cb_dontalk_signup_terms_view_agree_all_checkbox);

        // event receiving agreement
        eventReceiveAgreementLayout = (LinearLayout) view.findViewById(R.id.ll_dontalk_signup_terms_view_event_receive_agreement);
        eventReceiveAgreeLayout = (LinearLayout) view.findViewById(R.id.ll_dontalk_signup_terms_view_event_receive_agree);

        agreementText = (TextView) view.findViewById(R.id.tv_dontalk_signup_terms_view_new_agreement_agree_text);
        policyText = (TextView) view.findViewById(R.id.tv_dontalk_signup_terms_view_new_policy_agree_text);
        eventReceiveText = (TextView) view.findViewById(R.id.tv_dontalk_signup_terms_view_event_receive_agree_text);

        // This runs before onViewCreated, so the button reflects the checkbox states right after
        // inflation. It may replace the listener set in onViewCreated.
        updateAgreeAllState();
        return view;
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} has
     * returned, but before any saved state has been restored in to the view
     * @param view Pointer to the inflated Fragment contents
     * @param savedInstanceState Previous state before a configuration change occurs.
     *
     * @see #onCreate(Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has set the default title, so mode 1 overrides it. The mode
        // must be set before the view is created.
        if(mode == 1) {
            ((TextView) getView().findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.new_member));
        }

        backButton.setOnClickListener(backClickListener);
        agreementLayout.setOnClickListener(agreementClickListener);
        agreementAgreeLayout.setOnClickListener(agreementAgreeClickListener);
        policyAgreementLayout.setOnClickListener(policyAgreementClickListener);
        policyAgreeLayout.setOnClickListener(policyAgreeClickListener);
        eventReceiveAgreementLayout.setOnClickListener(eventReceiveAgreementClickListener);
        eventReceiveAgreeLayout.setOnClickListener(eventReceiveAgreeClickListener);
        // This sets the agree all listener unconditionally. If both boxes are already checked, the
        // confirm listener set by updateAgreeAllState is overwritten until a checkbox changes.
        agreeAllLayout.setOnClickListener(agreeAllClickListener);

        // The checked listeners are attached after updateAgreeAllState has run. Check changes made
        // during inflation or state restore before this point do not trigger them.
        agreementCheckBox.setOnCheckedChangeListener(agreementCheckedListener);
        policyCheckBox.setOnCheckedChangeListener(policyCheckedListener);
        eventReceiveCheckBox.setOnCheckedChangeListener(eventReceiveCheckedListener);
    }

    /**
     * Submits the event receive setting when request 1901 returns an OK result.
     *
     * @param requestCode Only 1901 is handled.
     * @param resultCode Only an OK result is handled.
     * @param data Not used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and an OK result are required. A canceled result, or any other
        // request, leaves the setting unsent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1901) {
            submitEventReceiveSetting();
        }
    }

    /**
     * Calls the fragment manager and, if a callback is set, sends it a JSON list
     * holding 1 if the event receive box is checked and 0 otherwise.
     */
    final void submitEventReceiveSetting() {
        // The fragment manager is called before the callback, so this runs even when no callback
        // is set.
        getFragmentManager().popBackStack();

        if(callback != null) {
            ArrayList<Integer> dataList = new ArrayList<>();
            // The list always holds exactly one element: 1 for checked, 0 for unchecked. With the
            // box checked, the callback receives "[1]".
            dataList.add((eventReceiveCheckBox.isChecked()) ? (1) : (0));
            String stringToSend = new Gson().toJson(dataList);
            callback.onMessage(stringToSend);
        }
    }

    /**
     * These listeners are created with the fragment and reused across view recreations. Each one
     * holds this fragment instance.
     */
    View.OnClickListener backClickListener = new TermsBackClickListener(this);

    View.OnClickListener agreementClickListener = new TermsWebViewClickListener(this);

    View.OnClickListener policyAgreementClickListener = new PrivacyTermsWebViewClickListener(this);

    View.OnClickListener eventReceiveAgreementClickListener = new MarketingTermsWebViewClickListener(this);

    View.OnClickListener agreementAgreeClickListener = new TermsFirstToggleClickListener(this);

    View.OnClickListener policyAgreeClickListener = new TermsSecondToggleClickListener(this);

    View.OnClickListener eventReceiveAgreeClickListener = new TermsThirdToggleClickListener(this);

    View.OnClickListener agreeAllClickListener = new TermsSelectAllClickListener(this);

    View.OnClickListener confirmClickListener = new TermsNextClickListener(this);

    /**
     * Listener for the {@link #agreementCheckBox}
     */
    CompoundButton.OnCheckedChangeListener agreementCheckedListener = new TermsFirstCheckListener(this);

    /**
     * Listener for the {@link #policyCheckBox}
     */
    CompoundButton.OnCheckedChangeListener policyCheckedListener = new TermsSecondCheckListener(this);

    /**
     * Listener for the {@link #eventReceiveCheckBox}
     */
    CompoundButton.OnCheckedChangeListener eventReceiveCheckedListener = new TermsThirdCheckListener(this);
}
