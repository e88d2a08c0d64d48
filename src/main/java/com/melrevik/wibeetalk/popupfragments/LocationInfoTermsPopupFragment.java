/*
 * Shows a location-terms consent popup with three checkboxes, and its agree button is enabled only
 * when all three are checked. Tapping a row toggles its checkbox, and the policy link opens
 * DontalkWebViewActivity; every click then re-evaluates the agree button. Cancel, agree and
 * tapping outside are handled by separate listener objects built with this fragment. The
 * LocationTermsListener comes from setCallback or, when the fragment is attached to
 * ChatRoomActivity, from that activity, and it is cleared on detach.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;

public class LocationInfoTermsPopupFragment extends Fragment implements View.OnClickListener {

    LocationTermsListener callback;

    RelativeLayout button1Layout, button2Layout, button3Layout;
    CheckBox checkBox1, checkBox2, checkBox3;
    TextView cancelText, agreeText, policyLinkText;
    String title, message;
    /**
     * setTexts and setRequired only store title, message and required on these fields.
     */
    boolean required = false;

    public final void setCallback(LocationTermsListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to a ChatRoomActivity replaces any callback set through setCallback; other
        // activities leave it unchanged.
        if (activity instanceof ChatRoomActivity) {
            callback = ((ChatRoomActivity) activity).locationTermsListener;
        }

    }

    public final void setTexts(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public final void setRequired(boolean required) {
        this.required = required;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so onDetach clears the callback to
        // drop the old activity's listener.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dontalk_location_terms_popup_fragment, container, false);

        v.setOnClickListener(null);

        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null listener still marks the root clickable, so taps do not pass through to views
        // below.
        getView().setOnClickListener(null);
        getView().findViewById(R.id.view_dontalk_location_terms_popup_fragment_outside).setOnClickListener(new TermsCloseClickListener(this));

        button1Layout = (RelativeLayout) getView().findViewById(R.id.rl_dontalk_location_terms_popup_fragment_button1);
        button2Layout = (RelativeLayout) getView().findViewById(R.id.rl_dontalk_location_terms_popup_fragment_button2);
        button3Layout = (RelativeLayout) getView().findViewById(R.id.rl_dontalk_location_terms_popup_fragment_button3);

        checkBox1 = (CheckBox) getView().findViewById(R.id.cb_dontalk_location_terms_popup_fragment_checkbox1);
        checkBox2 = (CheckBox) getView().findViewById(R.id.cb_dontalk_location_terms_popup_fragment_checkbox2);
        checkBox3 = (CheckBox) getView().findViewById(R.id.cb_dontalk_location_terms_popup_fragment_checkbox3);

        button1Layout.setOnClickListener(this);
        button2Layout.setOnClickListener(this);
        button3Layout.setOnClickListener(this);

        policyLinkText = (TextView) getView().findViewById(R.id.tv_dontalk_location_terms_popup_fragment_policy_link);
        policyLinkText.setOnClickListener(this);

        SpannableString content = new SpannableString(getString(R.string.usage_server));
        // Underlines the whole label so it reads as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        policyLinkText.setText(content);


        cancelText = (TextView) getView().findViewById(R.id.tv_dontalk_location_terms_popup_fragment_cancel);//취소
        agreeText = (TextView) getView().findViewById(R.id.tv_dontalk_location_terms_popup_fragment_agree);//동의
        cancelText.setOnClickListener(cancelClickListener);
        agreeText.setOnClickListener(agreeClickListener);

        // Sets the agree button to match the checkboxes as inflated.
        updateAgreeButton();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A later attach to a ChatRoomActivity restores it in onAttach.
        callback = null;
    }

    View.OnClickListener cancelClickListener = new TermsCancelClickListener(this);
    View.OnClickListener agreeClickListener = new ConfirmTermsClickListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the policy page in a separate activity; the checkbox states are left
            // unchanged.
            case R.id.tv_dontalk_location_terms_popup_fragment_policy_link:
                Intent intent = new Intent(getActivity(), DontalkWebViewActivity.class);
                intent.putExtra("dontalk_webview_mode", 12);
                startActivity(intent);
                break;

            case R.id.rl_dontalk_location_terms_popup_fragment_button1:
                checkBox1.toggle();
                break;

            case R.id.rl_dontalk_location_terms_popup_fragment_button2:
                checkBox2.toggle();
                break;

            case R.id.rl_dontalk_location_terms_popup_fragment_button3:
                checkBox3.toggle();
                break;

            default:
                break;


        }

        // Runs after every click, including the link and unmatched ids, which only re-sync the
        // button.
        updateAgreeButton();
    }

    /**
     * For example, with boxes 1 and 2 checked the button stays disabled; checking box 3 enables
     * it, and unchecking any box disables it again.
     */
    private void updateAgreeButton() {
        if (checkBox1.isChecked() && checkBox2.isChecked() && checkBox3.isChecked()) {
            agreeText.setTextColor(Color.parseColor("#0066ff"));
            agreeText.setEnabled(true);

        } else {
            agreeText.setTextColor(Color.parseColor("#cccccc"));
            agreeText.setEnabled(false);

        }

    }
}
