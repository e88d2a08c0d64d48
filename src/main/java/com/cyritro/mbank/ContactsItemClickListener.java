/*
 * Returns the tapped contact's name and phone digits to the caller as an OK result, then closes
 * the picker.
 */
package com.cyritro.mbank;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyritro.mbank.data.ContactsData;

/**
 * 선택한 연락처를 결과로 돌려주고 화면을 닫는 리스너
 */
final class ContactsItemClickListener implements AdapterView.OnItemClickListener {

    final MBankContactsPick pick;

    /**
     * 생성자
     *
     * @param pick MBankContactsPick 인스턴스
     */
    ContactsItemClickListener(final MBankContactsPick pick) {
        this.pick = pick;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView,
            final View view, final int position, final long id) {
        ContactsData user = pick.contactAdapter.getContact(position);
        Intent result = new Intent();

        result.putExtra("result_name", user.getName());
        // The caller reads the extras result_name and result_phone_number; the number comes from
        // getPhoneDigits.
        result.putExtra("result_phone_number",
                user.getPhoneDigits());

        // The result is set before finish() so that it is delivered to the activity that started
        // the picker.
        pick.setResult(Activity.RESULT_OK, result);
        pick.finish();
    }
}
