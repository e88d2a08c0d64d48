/*
 * Builds a terms-agreement screen with three agreement checkboxes, an all-agree box, an OK button
 * and an optional frame. onCreateView inflates the layout, looks up each view, resets every
 * checkbox to unchecked and disables OK. Clicks on the rows, boxes, text and button all go to one
 * listener built with this fragment. refreshButtonState recomputes the all-agree box and the OK
 * button from the three individual boxes, so it must run only after onCreateView has assigned
 * them.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * 서비스 약관 동의 프래그먼트
 */
public class IntegrationJoinTermsAgreeFragment extends Fragment {
    View terms1Row;
    View agree1Row;
    TextView wibeeOnlyText;
    View terms2Row;
    View agree2Row;
    boolean accepted = false;
    CheckBox agree2Box;
    View terms3Row;
    View agree3Row;
    CheckBox agree3Box;
    private View wibeeOnlyFrame;
    Button okButton;
    View progressBar;
    CheckBox allAgreeBox;
    CheckBox agree1Box;
    IntegrationJoinStepListener joinPresenter;

    /**
     * Constructed once with this fragment, so every clickable view registered in onCreateView
     * shares one listener instance.
     */
    View.OnClickListener clickListener = new TermsAgreeClickListener(this);

    /**
     * 동의 체크 상태에 따라 모두 동의 체크박스와 확인 버튼 상태를 갱신합니다.
     */
    public final void refreshButtonState() {
        // Example: boxes 1, 2 and 3 checked sets all-agree and enables OK; the all-agree box is
        // only ever set here.
        if (agree1Box.isChecked() && agree2Box.isChecked() && agree3Box.isChecked()) {
            allAgreeBox.setChecked(true);
            this.okButton.setEnabled(true);
            return;
        }
        // The third agreement is optional: the first two alone enable OK. The all-agree box is
        // cleared here, since not all three are checked.
        if (agree1Box.isChecked() && agree2Box.isChecked()) {
            this.allAgreeBox.setChecked(false);
            this.okButton.setEnabled(true);
            return;
        }
        // Reached whenever box 1 or box 2 is unchecked, e.g. 1 and 3 checked with 2 unchecked,
        // which disables OK regardless of box 3.
        this.allAgreeBox.setChecked(false);
        this.okButton.setEnabled(false);
    }

    /**
     * 약관 동의 UI를 구성합니다.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.integration_join_terms_agree_layout, container, false);
        // Setting any click listener, even null, makes the root clickable, so taps on empty areas
        // are consumed by this view instead of passing to views beneath it.
        view.setOnClickListener(null);

        allAgreeBox = (CheckBox) view.findViewById(R.id.view_integration_join_terms_agree_btn_all_agree);
        allAgreeBox.setOnClickListener(this.clickListener);
        // The boxes start unchecked, which together with OK disabled below matches what
        // refreshButtonState yields when nothing is checked.
        allAgreeBox.setChecked(false);

        terms1Row = view.findViewById(R.id.ll_integration_join_terms_agree_btn_wibeetalk_terms1);
        agree1Row = view.findViewById(R.id.ll_integration_join_terms_agree_btn_wibeetalk_agree1);
        agree1Box = (CheckBox) view.findViewById(R.id.cb_integration_join_terms_agree_btn_wibeetalk_agree1);
        this.terms1Row.setOnClickListener(this.clickListener);
        agree1Row.setOnClickListener(this.clickListener);
        agree1Box.setChecked(false);

        terms2Row = view.findViewById(R.id.ll_integration_join_terms_agree_btn_wibeetalk_terms2);
        agree2Row = view.findViewById(R.id.ll_integration_join_terms_agree_btn_wibeetalk_agree2);
        agree2Box = (CheckBox) view.findViewById(R.id.cb_integration_join_terms_agree_btn_wibeetalk_agree2);
        this.terms2Row.setOnClickListener(this.clickListener);
        this.agree2Row.setOnClickListener(this.clickListener);
        this.agree2Box.setChecked(false);

        terms3Row = view.findViewById(R.id.ll_integration_join_terms_agree_btn_wibeetalk_terms3);
        agree3Row = view.findViewById(R.id.ll_integration_join_terms_agree_btn_wibeetalk_agree3);
        agree3Box = (CheckBox) view.findViewById(R.id.cb_integration_join_terms_agree_btn_wibeetalk_agree3);
        this.terms3Row.setOnClickListener(this.clickListener);
        this.agree3Row.setOnClickListener(this.clickListener);
        this.agree3Box.setChecked(false);

        wibeeOnlyFrame = view.findViewById(R.id.ll_integration_join_only_wibeetalk_frame);
        wibeeOnlyText = (TextView) view.findViewById(R.id.tv_integration_join_only_wibeetalk);
        this.wibeeOnlyText.setOnClickListener(this.clickListener);

        okButton = (Button) view.findViewById(R.id.btn_integration_join_terms_agree_ok);
        okButton.setOnClickListener(this.clickListener);
        okButton.setEnabled(false);

        progressBar = view.findViewById(R.id.pb_integration_join_terms_progressbar);

        // For the WIBEETALK send type the button and frame texts are replaced; for any other send
        // type the layout's texts are kept and the frame is always shown.
        if (UserManager.getInstance().sendType == AccountType.WIBEETALK) {
            okButton.setText(getString(R.string.wibeetalk_integration_join_make_account));
            wibeeOnlyText.setText(getString(R.string.wibeetalk_integration_join_make_only_wibee_account));

            // Frame visibility is set explicitly on every return path, so the layout's default
            // visibility never decides it.
            if (UserManager.getInstance().getCurrentUser().getIdType() == 3) {
                wibeeOnlyFrame.setVisibility(View.VISIBLE);
                return view;
            }
            wibeeOnlyFrame.setVisibility(View.GONE);

            return view;
        }
        wibeeOnlyFrame.setVisibility(View.VISIBLE);
        return view;
    }
}
