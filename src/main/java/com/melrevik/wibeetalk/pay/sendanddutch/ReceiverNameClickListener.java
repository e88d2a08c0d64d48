/*
 * Handles taps on three views of the receiver-name input screen. OK closes the screen and reports
 * the typed name, or the hint when nothing was typed. Tapping outside closes the screen and
 * reports the name already stored. The cut button strips whitespace and trims the typed text to
 * three characters. The close paths also hide the soft keyboard.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * 이름 입력 이벤트 리스너.
 */
final class ReceiverNameClickListener implements View.OnClickListener {

    final PayInputReceiverNameFragment fragment;

    ReceiverNameClickListener(PayInputReceiverNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored after the fragment is destroyed or while Global.canClick() returns
        // false.
        if (PayInputReceiverNameFragment.isDestroyed(fragment) || !Global.canClick()) {
            return;
        }
        // The tapped view is matched by id against the fragment's own views.
        int id = v.getId();
        if (id == PayInputReceiverNameFragment.getOkButton(fragment).getId()) {
            // 확인 버튼
            // 선택된 이름 처리
            fragment.getFragmentManager().popBackStack();
            // Empty input counts as no input, so the hint becomes the name.
            if (PayInputReceiverNameFragment.getNameInput(fragment).getText() != null &&
                    PayInputReceiverNameFragment.getNameInput(fragment).getText().toString() != null
                    && !PayInputReceiverNameFragment.getNameInput(fragment).getText().toString().isEmpty()) {
                // 직접 입력 처리
                PayInputReceiverNameFragment.setName(fragment,
                        PayInputReceiverNameFragment.getNameInput(fragment).getText().toString());
            } else {
                // 힌트의 값을 받게 처리
                PayInputReceiverNameFragment.setName(fragment,
                        PayInputReceiverNameFragment.getHint(fragment));
            }

            // 소프트 키보드 감춤
            if (fragment.getActivity() != null) {
                // Uses the fragment's activity, which may already be null after the pop.
                Global.hideSoftKeyboard(fragment.getActivity());
            }

            // onSelected 콜백
            if (fragment.callback != null) {
                // Receives the name just stored.
                fragment.callback.onReceiverNameSelected(PayInputReceiverNameFragment.getName(fragment));
            }
        } else if (id == PayInputReceiverNameFragment.getOutsideView(fragment).getId()) {
            // Outside 버튼
            // 선택된 이름이 없는 상태 처리.
            fragment.getFragmentManager().popBackStack();

            // 소프트 키보드 감춤
            if (fragment.getActivity() != null) {
                // Hides the keyboard only while the fragment is still attached to an activity.
                Global.hideSoftKeyboard(fragment.getActivity());
            }

            // Nothing is read from the input on this path, so the listener gets whatever name was
            // stored before, possibly null.
            if (fragment.callback != null) {
                // This path reports a name just as OK does, so the listener cannot tell the two
                // apart.
                fragment.callback.onReceiverNameSelected(PayInputReceiverNameFragment.getName(fragment));
            }
        } else if (id == PayInputReceiverNameFragment.getCutButton(fragment).getId()
                && PayInputReceiverNameFragment.getNameInput(fragment).getText() != null
                && !PayInputReceiverNameFragment.getNameInput(fragment).getText().toString().isEmpty()) {
            // 스페이스 제거 및 3자리 절삭
            String source = PayInputReceiverNameFragment.getNameInput(fragment).getText().toString().replaceAll("\\s+", "");
            // Example: "Kim Min Su" becomes "KimMinSu" here.
            String last = source;
            // ...and then "Kim". Text of three or fewer characters is kept whole.
            if (source.length() > 3) last = source.substring(0, 3);
            // The cut branch runs only for non-empty input; empty input does nothing.
            PayInputReceiverNameFragment.getNameInput(fragment).setText(last);
            // Puts the cursor after the last character of the trimmed text.
            PayInputReceiverNameFragment.getNameInput(fragment).setSelection(
                    PayInputReceiverNameFragment.getNameInput(fragment).getText().toString().length());
        }
    }
}
