/*
 * Lets the user pick contacts from the device phone list and returns them to the caller. onCreate
 * reads the pick limit from the intent and loads phone rows sorted by name. It keeps numbers with
 * one of six listed three-digit prefixes and then wires the search box, list click listener and
 * adapter. The adapter and ContactItemClickListener share this activity's fields, and OK returns
 * the checked contacts as a parcelable list under "extra_result_contacts" with RESULT_OK.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.ArrayList;

public class ContactsPick extends BaseFragmentActivity implements View.OnClickListener {

	ListView listView = null;
	private EditText searchBox = null;
	ContactsAdapter adapter = null;
	/**
	 * This is the same list object the adapter keeps as allContacts.
	 */
	private ArrayList<ContactsData> contacts = null;

	private int pickMode = -1;
	/**
	 * Read from "CONTACTS_PICK_MAX" by ContactItemClickListener; the -1 default, kept when the
	 * extra is absent, means no limit.
	 */
	int maxCount = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When ensureLoggedIn returns false no layout is set, and listView, searchBox and adapter
		// stay null.
		if (!ensureLoggedIn())
			return;

		this.setContentView(R.layout.activity_contacts_pick);

		// Title
		TextView titleText = (TextView)this.findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.wibeetalk_contacts_pick_title);

		// Close
		View backView = this.findViewById(R.id.view_dontalk_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		// OK
		TextView okText = (TextView)this.findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		okText.setVisibility(View.VISIBLE);
		okText.setText(android.R.string.ok);
		okText.setOnClickListener(this);

		if (this.getIntent() != null) {
			this.pickMode = this.getIntent().getIntExtra("CONTACTS_PICK_MODE", -1);
			this.maxCount = this.getIntent().getIntExtra("CONTACTS_PICK_MAX", -1);
		}

		// Contacts
		contacts = new ArrayList<ContactsData>();
		Cursor phones = null;
		try {
			final String p_displayName = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
			final String p_number = ContactsContract.CommonDataKinds.Phone.NUMBER;
			final String p_contactId = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
			final String p_photoId = ContactsContract.CommonDataKinds.Phone.PHOTO_ID;

			Uri u = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			String[] colums = new String[] {
				p_contactId,
				p_number,
				p_displayName,
				p_photoId
			};
			String where = null;
			String[] whereParam = null;
			String sortOrder = p_displayName + " COLLATE LOCALIZED ASC";

			// The projection order fixes the column indexes read below: 1 is the number and 2 the
			// display name.
			phones = getContentResolver().query(u, colums, where, whereParam, sortOrder);
			if (phones.moveToFirst()) {
				do {
					String phone = phones.getString(1);
					// Numbers shorter than three characters are skipped before substring(0, 3);
					// for example "010-1234-5678" passes the prefix test and "+8210..." does not.
					if (phone.length() >= 3) {
						if (phones.getString(1).substring(0, 3).equals("010")
							|| phones.getString(1).substring(0, 3).equals("011")
							|| phones.getString(1).substring(0, 3).equals("016")
							|| phones.getString(1).substring(0, 3).equals("017")
							|| phones.getString(1).substring(0, 3).equals("018")
							|| phones.getString(1).substring(0, 3).equals("019")){
							String name = phones.getString(2);
							// Using contacts.size() as the index gives each added contact its own
							// position in contacts, which ContactsAdapter uses to map filtered
							// rows back.
							ContactsData cd = new ContactsData(name, phone, contacts.size());
							if (!contacts.contains(cd)) {  // duplicated
								contacts.add(cd);
							}
						}
					}
				} while (phones.moveToNext());
			}
		} catch (Exception e) {
			// Any exception, such as a null cursor or null number, stops loading; contacts added
			// up to that point are still shown.
			e.printStackTrace();
		} finally {
			if (phones != null) {
				phones.close();
			}
		}

		View ivclose = findViewById(R.id.iv_close);
		ivclose.setOnClickListener(this);

		// List
		this.listView = (ListView)this.findViewById(R.id.lv_contact_list);

		// Search
		this.searchBox = (EditText)this.findViewById(R.id.et_search);

		// With no contacts the adapter stays null and no search watcher or click listener is
		// attached, and the OK button is hidden.
		if (contacts.size() <= 0) {
			listView.setVisibility(View.GONE);
			this.findViewById(R.id.ll_search_bar).setVisibility(View.GONE);
			this.findViewById(R.id.tv_dontalk_title_bar_right_text_btn).setVisibility(View.INVISIBLE);

			TextView emptyView = (TextView)this.findViewById(R.id.tv_empty);
			emptyView.setText(R.string.wibeetalk_contacts_pick_empty);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			adapter = new ContactsAdapter(this, contacts);

			this.searchBox.addTextChangedListener(new SearchTextWatcher(this));

			// Multiple-choice mode lets the ListView track checked positions, which the OK handler
			// counts.
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			listView.setOnItemClickListener(new ContactItemClickListener(this));

			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// clearData empties the shared list, so contacts is already empty before its own clear.
		if (adapter != null)
			adapter.clearData();
		adapter = null;

		if (contacts != null)
			contacts.clear();
		contacts = null;

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			// Clearing the text also fires SearchTextWatcher; the explicit filter("") is a second
			// request to restore the full list.
			this.searchBox.setText("");
			if (this.adapter != null) {
				this.adapter.getFilter().filter("");
			}

			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.searchBox.getWindowToken(), 0);
			
			break;
	
		case R.id.tv_dontalk_title_bar_right_text_btn:
			// The emptiness test uses the ListView's checked count, kept in step by
			// ContactItemClickListener, while the returned list comes from the adapter's contact
			// flags.
			if (this.listView.getCheckedItemCount() <= 0) {
				CustomAlertDialog alertDialog = new CustomAlertDialog(this);
				alertDialog.setMessageWithButtons(
						this.getString(R.string.wibeetalk_contacts_pick_choose_empty),
						(String)null, (String)null);
				alertDialog.show();
			} else {
				ArrayList<ContactsData> result = adapter.getCheckedContacts();

				Intent resultIntent = new Intent();
				// Each contact is parceled with only name and number, so the receiver sees checked
				// false and index 0.
				resultIntent.putParcelableArrayListExtra("extra_result_contacts", result);

				this.setResult(RESULT_OK, resultIntent);
				this.finish();
			}
			
			break;
			
		case R.id.view_dontalk_title_bar_back:
			this.finish();
			break;
		}
	}

}
