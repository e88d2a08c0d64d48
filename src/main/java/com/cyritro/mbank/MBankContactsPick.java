/*
 * Shows a screen that lists the device's phone contacts whose numbers begin with one of six listed
 * prefixes, and lets the user search them. onCreate reads the contacts provider once into the
 * contacts list. It then gives that list to ContactsPickAdapter, wires the search field to
 * ContactsFilterWatcher and wires item taps to ContactsItemClickListener. The close icon clears
 * the search, and onDestroy releases the adapter and the list.
 */
package com.cyritro.mbank;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.cyritro.mbank.adapter.ContactsPickAdapter;
import com.cyritro.mbank.data.ContactsData;

import decoder.StringDecoder;

import java.util.ArrayList;

public class MBankContactsPick extends BaseFragmentActivity implements View.OnClickListener {

	private ListView				contactList		= null;
	private EditText				searchInput		= null;
	ContactsPickAdapter				contactAdapter	= null;
	private ArrayList<ContactsData>	contacts		= null;

	@Override
	public void onClick(View v) {
		final int ID = v.getId();

		// The filter is also cleared directly so the full list comes back at once; the adapter is
		// null when no contacts were found, hence the check.
		if (ID == R.id.iv_close) {
			searchInput.setText("");
			if (contactAdapter != null)
				contactAdapter.getFilter().filter("");
			// 키보드 내림
			final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		} else if (ID == R.id.view_dontalk_title_bar_back) {
			finish();
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When ensureLoggedIn returns false, no layout is set and every view field stays null;
		// onDestroy null-checks what it touches.
		if (!ensureLoggedIn()) {
			return;
		}

		setContentView(R.layout.activity_mbank_contacts_pick);

		TextView tvTitle = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.wibeetalk_contacts_pick_title);

		// 공통 타이틀바의 백버튼 셋팅.
		View viewBack = findViewById(R.id.view_dontalk_title_bar_back);
		viewBack.setVisibility(View.VISIBLE);
		viewBack.setOnClickListener(this);

		// 공통 타이틀바의 완료 버튼 사용안함.
		findViewById(R.id.tv_dontalk_title_bar_right_text_btn).setVisibility(View.GONE);

		contacts = new ArrayList<ContactsData>();

		Cursor cursor = null;

		try {
			final Uri PHONES = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			final String[] PROJECTION = new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_ID };

			final StringBuilder SORT_ORDER = new StringBuilder();
			// Localized collation orders display names by the device locale's rules rather than by
			// raw character codes.
			SORT_ORDER.append("display_name").append(" COLLATE LOCALIZED ASC");

			cursor = getContentResolver().query(PHONES, PROJECTION, null, null, SORT_ORDER.toString());

			// 조회한 연락처에서 핸드폰 번호를 추출 및 연락처 정보를 담는다.
			if (cursor.moveToFirst()) {
				do {
					final String phoneNumber = cursor.getString(1);
					// The number is checked exactly as stored, so "01012345678" gives header "010"
					// and is kept, while "021234567" gives "021" and is skipped, as is a number
					// that begins with a space or "+".
					if (phoneNumber.length() >= 3) { // 앞 3자리를 확인할 수 없는 번호는 제외
						final String header = phoneNumber.substring(0, 3);
						if ("010".equals(header) || "011".equals(header) || "016".equals(header) || "017".equals(header) || "018".equals(header) || "019".equals(header)) {
							// 번호가 존재하면 연락처 정보..
							final String name = cursor.getString(2);
							// The index is the current list size, so kept entries are numbered 0,
							// 1, 2 in order. A duplicate rejected by contains (through
							// ContactsData.equals) uses up no index.
							final ContactsData contacts = new ContactsData(name, phoneNumber, this.contacts.size());
							if (!this.contacts.contains(contacts)) {
								this.contacts.add(contacts);
							}
						}
					}
				} while (cursor.moveToNext());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// 연락처 화면 셋팅
		findViewById(R.id.iv_close).setOnClickListener(this);

		contactList = (ListView) findViewById(R.id.lv_contact_list);
		searchInput = (EditText) findViewById(R.id.et_search);

		// With an empty list the adapter stays null and no listeners are attached, so only the
		// empty message shows.
		if (contacts.size() <= 0) {
			// 주소록 없는 경우
			contactList.setVisibility(View.GONE);
			findViewById(R.id.ll_search_bar).setVisibility(View.GONE);
			findViewById(R.id.tv_dontalk_title_bar_right_text_btn).setVisibility(View.INVISIBLE);

			final TextView tvNoData = (TextView) findViewById(R.id.tv_empty);
			tvNoData.setText(R.string.wibeetalk_contacts_pick_empty);
			tvNoData.setVisibility(View.VISIBLE);
		} else {
			contactAdapter = new ContactsPickAdapter(this, contacts);

			searchInput.addTextChangedListener(new ContactsFilterWatcher(this));
			contactList.setOnItemClickListener(new ContactsItemClickListener(this));
			contactList.setAdapter(contactAdapter);
		}

		// 검색바 전화번호 입력값 셋팅.
		String keyword = getIntent().getStringExtra(StringDecoder.decode("\u4153=Q-gx]AR;({xK)4+5d{N-w6u"));
		// setText fires the text watcher registered above, if one was attached.
		if (!TextUtils.isEmpty(keyword)) {
			searchInput.setText(keyword);
		}
	}

	@Override
	public void onDestroy() {
		// The adapter is reset before the references are dropped, and the list is cleared after
		// that.
		if (contactAdapter != null) {
			contactAdapter.reset();
		}
		contactAdapter = null;
		if (contacts != null) {
			contacts.clear();
		}
		contacts = null;

		super.onDestroy();
	}

	private static final String resourceTag = StringDecoder.decode("\u3e09|0o;Iet93(,Yv9in<Y(XjvNc");

}
