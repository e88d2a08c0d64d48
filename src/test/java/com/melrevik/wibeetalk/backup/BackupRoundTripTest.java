package com.melrevik.wibeetalk.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.TalkStoreStandIn;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.pay.Screens;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A backup copies the room's text talks into the "Backup" database; a restore downloads that file
 * from the backup address and, with the password it was made with only, puts the talks the store
 * lacks back into it; the restore screen fetches the same backup when the system rebuilds it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRoundTripTest {
	static final String[] COLUMNS = {MessageContract.idxKey, "roomidx", MessageContract.typeKey, MessageContract.chatKey,
			MessageContract.textKey, MessageContract.stickerKey, MessageContract.animatedStickerKey, MessageContract.senderKey,
			MessageContract.listenerKey, MessageContract.timeKey, MessageContract.pungKey, MessageContract.imageUrlKey,
			MessageContract.soundUrlKey, MessageContract.videoUrlKey, MessageContract.thumbUrlKey, MessageContract.imageRate,
			MessageContract.userName, MessageContract.phoneNumber, MessageContract.users, MessageContract.address,
			MessageContract.addressLat, MessageContract.addressLng, MessageContract.metaData, MessageContract.emoticonId,
			MessageContract.senderText, MessageContract.imageLinkUrl, MessageContract.senderThumbUrl,
			MessageContract.senderImageLinkUrl, MessageContract.metaFlag, MessageContract.settingUrl, MessageContract.contractText,
			MessageContract.contractIconUrl, MessageContract.settingText, MessageContract.senderSettingUrl,
			MessageContract.senderSettingText, MessageContract.titleText, MessageContract.senderTitleText,
			MessageContract.timeCapsule, MessageContract.mVer, MessageContract.receiver, MessageContract.mediaTime};

	HttpServer server;

	@After
	public void stop() {
		TalkStoreStandIn.drain();
		Global.s3 = null;
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void talksBackedUpComeBackIntoTheStore() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TalkStoreStandIn store = TalkStoreStandIn.install();
		store.rows = talks(new Object[][] {{5L, "hello"}, {6L, "bye"}});
		ChatManager.getInstance(context).clearCache(context);
		RoomInfo room = new RoomInfo();
		room.setRoomIdx("7");
		ChatManager.getInstance(context).saveRoom(context, room);

		new BackupTask(context, "secret").run();
		File backup = context.getDatabasePath("Backup");
		assertTrue(backup.exists());
		byte[] saved = Files.readAllBytes(backup.toPath());

		// The backup address serves the file back; the store holds talk 5 already.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, saved.length);
			exchange.getResponseBody().write(saved);
			exchange.close();
		});
		server.start();
		DontalkAPIResponse signIn = new Gson().fromJson("{\"settings\":{\"WIBEE_BACKUPCHATDATA_CDN\":\"http://127.0.0.1:"
				+ server.getAddress().getPort() + "\"}}", DontalkAPIResponse.class);
		PreferenceStore.saveSettings(context, signIn);
		store.rows = talks(new Object[][] {{5L, "hello"}});
		store.inserted.clear();

		// Another password opens nothing: the worker stops at the wrong-password branch.
		BackupWorker wrong = new BackupWorker(context, "backup_file");
		wrong.setPassword("wrong999");
		wrong.run();
		assertTrue(store.inserted.isEmpty());

		BackupWorker restore = new BackupWorker(context, "backup_file");
		restore.setPassword("secret");
		restore.run();

		assertEquals(1, store.inserted.size());
		ContentValues back = store.inserted.get(0);
		assertEquals("bye", back.getAsString(MessageContract.textKey));
		assertEquals(6L, (long) back.getAsLong(MessageContract.idxKey));
		assertEquals("7", back.getAsString("roomidx"));
		assertFalse(restore.cancelled);
	}

	@Test
	public void aRestoreScreenRebuiltAfterARotationFetchesTheSameBackup() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List<String> gets = new CopyOnWriteArrayList<String>();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			gets.add(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		PreferenceStore.saveSettings(context, new Gson().fromJson("{\"settings\":{\"WIBEE_BACKUPCHATDATA_CDN\":\"http://127.0.0.1:"
				+ server.getAddress().getPort() + "\"}}", DontalkAPIResponse.class));
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		controller.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new MessageRestoreFragment("backup_42"), "MessageRestoreFragment").commitNow();
		Screens.await(() -> gets.size() == 1);

		controller.recreate();
		Screens.await(() -> gets.size() == 2);
		assertEquals(Arrays.asList("/backup_42", "/backup_42"), gets);
	}

	@Test
	public void backupGoesToTheBackupBucket() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TalkStoreStandIn.install().rows = talks(new Object[][] {{5L, "hello"}});
		List<String> puts = new CopyOnWriteArrayList<String>();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			puts.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(403, -1);
			exchange.close();
		});
		server.start();
		PreferenceStore.saveSettings(context, new Gson().fromJson("{\"settings\":{\"AWS_HOST\":\"http://127.0.0.1:"
				+ server.getAddress().getPort() + "\",\"AWS_S3_ACCESS_KEY_ID\":\"key-id\",\"AWS_S3_SECRET_KEY\":\"key\","
				+ "\"AWS_BACKUPCHATDATA_BUCKET\":\"chat-backups\"}}", DontalkAPIResponse.class));
		Global.s3 = null;

		new BackupTask(context, "secret").run();

		assertTrue(puts.toString(), puts.get(0).startsWith("PUT /chat-backups/backup_"));
	}

	private static MatrixCursor talks(Object[][] idxAndText) {
		MatrixCursor rows = new MatrixCursor(COLUMNS);
		for (Object[] talk : idxAndText) {
			Object[] row = new Object[COLUMNS.length];
			row[0] = talk[0];
			row[1] = "7";
			row[2] = "text";
			row[3] = "k" + talk[0];
			row[4] = talk[1];
			row[7] = "200";
			row[10] = 0;
			row[COLUMNS.length - 1] = 0L;
			rows.addRow(row);
		}
		return rows;
	}
}
