/*
 * Receives the contacts that match a name and branches on how many were found. With none, it
 * announces that no contact matched, sets busy and opens the contacts picker 4.5 seconds later.
 * With exactly one, it stores that contact's name and phone in the activity, announces the choice
 * and submits the request after the same delay. With more than one, it opens the picker preset
 * with the searched name.
 */
package com.cyritro.mbank;

import com.melrevik.wibeetalk.R;
import com.cyritro.mbank.adapter.SessionToken;
import com.cyritro.mbank.common.ContactSearchListener;
import com.cyritro.mbank.data.ContactsData;

import java.util.List;

/**
 * 연락처 검색 결과 수에 따라 안내하고 다음 단계로 넘어가는 콜백
 */
final class ContactsLookupCallback implements ContactSearchListener {

    final MBankActivity activity;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     */
    ContactsLookupCallback(final MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchResult(final String name,
            final List<ContactsData> users) {
        // Voice input is stopped before any branch runs, whatever the number of results.
        this.activity.stopVoiceInput();

        switch (users.size()) {
            case 0: {
                String FailSendMsg =
                    this.activity.getString(
                            R.string.mbank_send_no_contact_user);
                MBankActivity.addMessage(this.activity, new SessionToken(FailSendMsg));
                this.activity.speak(FailSendMsg);
                // busy makes ButtonClickListener ignore taps until ContactsNoUserResetTask clears
                // it 4500 ms later.
                MBankActivity.setBusy(this.activity, true);
                MBankActivity.getHandler(this.activity).postDelayed(
                        new ContactsNoUserResetTask(this),
                        4500L);
                break;
            }

            case 1: {
                ContactsData user = users.get(0);
                // bankCode receives the contact's name and defaultNick its phone, so both are
                // already set when ContactsUserResetTask calls submitParams(null).
                this.activity.bankCode = user.getName();
                this.activity.defaultNick = user.getPhone();

                String sendMsg =
                    this.activity.getString(
                            R.string.mbank_send_contact_user_format,
                            this.activity.bankCode);
                MBankActivity.addMessage(this.activity, new SessionToken(sendMsg));
                this.activity.speak(sendMsg);
                // The same 4500 ms pause applies here; ContactsUserResetTask clears busy before it
                // submits.
                MBankActivity.setBusy(this.activity, true);
                MBankActivity.getHandler(this.activity).postDelayed(
                        new ContactsUserResetTask(this),
                        4500L);
                break;
            }

            // Two or more matches go to the picker, with name as the preset search.
            default:
                MBankActivity.openContactsPicker(this.activity, name);
        }
    }
}
