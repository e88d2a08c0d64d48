package com.cyritro.mbank.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.cyritro.mbank.data.ContactsData;

import java.util.ArrayList;
import java.util.List;

final class ContactSearchTask extends AsyncTask<String, Void, Void> {
	final Context context;
	final ContactSearchListener listener;
	
	ContactSearchTask(Context context, ContactSearchListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	protected Void doInBackground(String... params) {
		// Only the first keyword is read, so at least one must be passed.
		String searchKey = params[0];

		List<ContactsData> contactList = new ArrayList<ContactsData>();
		Cursor c = null;
		try {
			try {
				Uri phonesUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
				String[] protection = new String[] {
					ContactsContract.CommonDataKinds.Phone.NUMBER,
					ContactsContract.Contacts.DISPLAY_NAME
				};
				c = context.getContentResolver().query(phonesUri,
						protection,
						null, null,
						ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

				// 휴대전화 번호(010, 011, 016~019)만 수집
				if (c.moveToFirst()) {
					String phone;
					do {
						// The check uses the number as stored, so one stored as "+82..." is
						// skipped.
						phone = c.getString(0);
						if (phone.length() >= 3) {
							phone = phone.substring(0, 3);
							if ("010".equals(phone)
									|| "011".equals(phone)
									|| "016".equals(phone)
									|| "017".equals(phone)
									|| "018".equals(phone)
									|| "019".equals(phone)) {
								// Re-read because phone now holds only the three-character prefix.
								phone = c.getString(0);
								String cName = c.getString(1);
								// Index is the position among matching mobile contacts, not within
								// the search result.
								contactList.add(new ContactsData(cName, phone, contactList.size()));
							}
						}
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				// Query failures only log; the search then runs over whatever was collected,
				// possibly nothing.
				e.printStackTrace();
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}

		List<ContactsData> result = new ArrayList<ContactsData>();
		for (ContactsData contacts : contactList) {
			if (GeneralUtils.containsKoreanMatch(searchKey, contacts.getName())) {
				result.add(contacts);
			}
		}
		// 결과가 없으면 검색어 첫 글자를 빼고 다시 검색
		if (result.size() == 0 && searchKey.length() >= 3) {
			// For example, "abc" becomes "bc". Keys shorter than three characters are never
			// retried.
			searchKey = searchKey.substring(1);

			for (ContactsData contacts : contactList) {
				if (GeneralUtils.containsKoreanMatch(searchKey, contacts.getName())) {
					result.add(contacts);
				}
			}
		}
		
		// This runs inside doInBackground, so the listener is called on the worker thread.
		if (listener != null) {
			listener.onSearchResult(searchKey, result);
		}
		
		return null;
	}
}
