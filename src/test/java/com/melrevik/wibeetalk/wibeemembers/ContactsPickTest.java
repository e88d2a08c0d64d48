package com.melrevik.wibeetalk.wibeemembers;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The contact picker lists the phone's mobile contacts; typing an initial consonant keeps the names it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsPickTest {

	/** The phone's contacts: id, number, name, photo id. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor rows = new MatrixCursor(projection);
			rows.addRow(new Object[] {1, "01011112222", "김민수", 0});
			rows.addRow(new Object[] {2, "01033334444", "박지영", 0});
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void anInitialConsonantFindsTheNamesItStarts() throws Exception {
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		ContactsPick pick = Robolectric.buildActivity(ContactsPick.class).setup().get();
		final ListView list = (ListView) pick.findViewById(R.id.lv_contact_list);
		assertEquals(2, list.getAdapter().getCount());

		((EditText) pick.findViewById(R.id.et_search)).setText("ㄱ");
		Screens.await(() -> list.getAdapter().getCount() == 1);

		assertEquals(1, list.getAdapter().getCount());
		assertEquals("김민수", ((ContactsAdapter) list.getAdapter()).filteredContacts.get(0).getName());
	}
}
