package com.melrevik.wibeetalk.multiphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.melrevik.wibeetalk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageFolderActivityTest {
	/** The device's photos, as the media store lists them. */
	public static class Photos extends ContentProvider {
		static MatrixCursor rows;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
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
	public void aPhotoPickedFromAFolderIsHandedBack() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Robolectric.buildContentProvider(Photos.class).create("media");
		Photos.rows = new MatrixCursor(new String[] {"_data", "_id", "bucket_display_name", "bucket_id", "orientation", "date_added"});
		Photos.rows.addRow(new Object[] {photo(context, "a.jpg"), 1, "Camera", "b1", 0, 100});
		Photos.rows.addRow(new Object[] {photo(context, "b.jpg"), 2, "Screenshots", "b2", 0, 200});

		ImageFolderActivity folders = Robolectric.buildActivity(ImageFolderActivity.class,
				new Intent(context, ImageFolderActivity.class)).setup().get();
		ListView list = (ListView) folders.findViewById(R.id.imagefolder_listView);
		waitUntil(() -> list.getAdapter().getCount() > 0);
		// All photos first, then one folder per bucket.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.INVISIBLE, folders.findViewById(R.id.ll_items_list_no_photo).getVisibility());

		list.performItemClick(null, 1, 1);
		folders.getSupportFragmentManager().executePendingTransactions();
		Fragment grid = folders.getSupportFragmentManager().getFragments().get(0);
		GridView photos = (GridView) grid.getView().findViewById(R.id.gridGallery);
		photos.performItemClick(null, 0, 0);
		grid.getView().findViewById(R.id.tv_dontalk_title_bar_right_text_btn).performClick();

		assertTrue(folders.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(folders).getResultCode());
		ArrayList<MultiPhotoItem> picked = (ArrayList<MultiPhotoItem>) Shadows.shadowOf(folders).getResultIntent()
				.getSerializableExtra("multiPhotoInfoList");
		assertEquals(1, picked.size());
		assertEquals("Camera", picked.get(0).getBucketName());

		// With no photos on the device the empty notice shows instead of the list.
		Photos.rows = null;
		ImageFolderActivity empty = Robolectric.buildActivity(ImageFolderActivity.class,
				new Intent(context, ImageFolderActivity.class)).setup().get();
		View noPhoto = empty.findViewById(R.id.ll_items_list_no_photo);
		waitUntil(() -> noPhoto.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, empty.findViewById(R.id.imagefolder_listView).getVisibility());
	}

	@Test
	public void aPickedStillPhotoIsNotHandedBackAsAGif() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Robolectric.buildContentProvider(Photos.class).create("media");
		Photos.rows = new MatrixCursor(new String[] {"_data", "_id", "bucket_display_name", "bucket_id", "orientation", "date_added"});
		Photos.rows.addRow(new Object[] {photo(context, "c.jpg"), 1, "Camera", "b1", 0, 100});

		ImageFolderActivity folders = Robolectric.buildActivity(ImageFolderActivity.class,
				new Intent(context, ImageFolderActivity.class)).setup().get();
		ListView list = (ListView) folders.findViewById(R.id.imagefolder_listView);
		waitUntil(() -> list.getAdapter().getCount() > 0);
		list.performItemClick(null, 1, 1);
		folders.getSupportFragmentManager().executePendingTransactions();
		Fragment grid = folders.getSupportFragmentManager().getFragments().get(0);
		((GridView) grid.getView().findViewById(R.id.gridGallery)).performItemClick(null, 0, 0);
		grid.getView().findViewById(R.id.tv_dontalk_title_bar_right_text_btn).performClick();

		ArrayList<MultiPhotoItem> picked = (ArrayList<MultiPhotoItem>) Shadows.shadowOf(folders).getResultIntent()
				.getSerializableExtra("multiPhotoInfoList");
		// A club post types each picked photo by isGif (file type 2 for a GIF, 1 for a photo).
		assertFalse(picked.get(0).isGif());
	}

	private static String photo(Context context, String name) throws Exception {
		File file = new File(context.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff});
		out.close();
		return file.getPath();
	}

	private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}
}
