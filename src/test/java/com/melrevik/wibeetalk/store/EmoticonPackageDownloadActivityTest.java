package com.melrevik.wibeetalk.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.StoreJavascriptInterface;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The store's download dialog: it asks the store server for the package and installs its archive,
 * and the screen or store page that opened it is told how the download ended.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonPackageDownloadActivityTest {
	HttpServer server;

	@After
	public void stop() {
		System.clearProperty("wibeetalk.server");
		server.stop(0);
	}

	/** Starts the store server: it offers the one package, whose archive is the given bytes. */
	private void startStore(String packageId, byte[] archive) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body;
			if (path.endsWith("/getAvailablePackage/idInfoList")) {
				body = ("{\"code\":\"success\",\"contents\":[{\"packageId\":\"" + packageId + "\",\"packageName\":\"Cats\"}]}").getBytes();
			} else if (path.endsWith("/getPackage/packageInfo/" + packageId)) {
				body = ("{\"code\":\"success\",\"contents\":{\"packageId\":\"" + packageId + "\",\"packageName\":\"Cats\",\"downloadUrl\":\""
						+ base + "/files/" + packageId + ".zip\",\"itemList\":[]}}").getBytes();
			} else {
				body = archive;
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("wibeetalk.server", base);
	}

	private static byte[] archive(String entry) throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream entries = new ZipOutputStream(zip);
		entries.putNextEntry(new ZipEntry(entry));
		entries.write(new byte[] {1, 2, 3});
		entries.close();
		return zip.toByteArray();
	}

	@Test
	public void aPackageFromTheStoreIsDownloadedAndInstalled() throws Exception {
		startStore("p1", archive("p1/cat.png"));

		EmoticonPackageDownloadActivity screen = Robolectric.buildActivity(EmoticonPackageDownloadActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EmoticonPackageDownloadActivity.class).putExtra("packageId", "p1"))
				.setup().get();
		EmoticonPackageDownloader dialog = (EmoticonPackageDownloader) screen.getSupportFragmentManager().findFragmentByTag("downloader");
		String done = screen.getString(R.string.dontalk_emoticon_download_complete_message);
		for (int i = 0; i < 400 && !done.equals(dialog.messageView.getText().toString()); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(done, dialog.messageView.getText().toString());
		assertTrue(EmoticonStore.getInstance().getDownloadedPackageIds(screen).contains("p1"));
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());

		// The OK button closes the dialog and the screen with it.
		((TextView) dialog.getView().findViewById(R.id.tv_dontalk_emoticon_download_button)).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theStorePageIsToldThatItsDownloadCompleted() throws Exception {
		startStore("p3", archive("p3/owl.png"));

		DontalkWebViewActivity store = Robolectric.buildActivity(DontalkWebViewActivity.class).setup().get();
		new StoreJavascriptInterface(store).downloadPackage("p3");
		WebView page = (WebView) store.findViewById(R.id.wvContent);
		for (int i = 0; i < 400 && !String.valueOf(Shadows.shadowOf(page).getLastLoadedUrl()).startsWith("javascript:onDownload"); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("javascript:onDownloadComplete('p3');", Shadows.shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aBrokenPackageArchiveIsReportedAsAFailureAndNotInstalled() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream entries = new ZipOutputStream(zip);
		entries.putNextEntry(new ZipEntry("p2/dog.png"));
		for (int i = 0; i < 4000; i++) {
			entries.write(i * 31 % 251);
		}
		entries.close();
		// The archive arrives whole, as the server sent it, but it ends in the middle of its entry.
		startStore("p2", java.util.Arrays.copyOf(zip.toByteArray(), zip.size() / 2));

		EmoticonPackageDownloadActivity screen = Robolectric.buildActivity(EmoticonPackageDownloadActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EmoticonPackageDownloadActivity.class).putExtra("packageId", "p2"))
				.setup().get();
		EmoticonPackageDownloader dialog = (EmoticonPackageDownloader) screen.getSupportFragmentManager().findFragmentByTag("downloader");
		String failed = screen.getString(R.string.dontalk_emoticon_download_failure_message);
		String done = screen.getString(R.string.dontalk_emoticon_download_complete_message);
		for (int i = 0; i < 400 && !failed.equals(dialog.messageView.getText().toString())
				&& !done.equals(dialog.messageView.getText().toString()); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(failed, dialog.messageView.getText().toString());
		assertFalse(EmoticonStore.getInstance().getDownloadedPackageIds(screen).contains("p2"));
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
	}
}
