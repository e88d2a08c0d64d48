/*
 * Moves talk rows between a content provider and NewTalkInfo objects on one shared background
 * HandlerThread. The static insert, add, delete and save methods wrap their work in task objects
 * and pass them to runOnLoaderHandler. That method runs a task inline on the loader thread and
 * posts it from any other thread, while the instance load methods always post. readTalks turns a
 * cursor into NewTalkInfo objects, drops duplicate text talks and deletes them through applyBatch;
 * queryTalks and countTalks build the selections for their queries. The instance methods pass this
 * to their tasks, and runOnUiThread queues runnables on the instance's queue when called on the
 * loader thread.
 */
package com.melrevik.wibeetalk;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.melrevik.wibeetalk.tools.RunnableQueue;

import java.util.ArrayList;

public final class TalkLoader {
	/**
	 * One thread serves every TalkLoader, so tasks posted to it run one at a time in posting
	 * order, whichever instance or static method queued them.
	 */
	private static final HandlerThread loaderThread = new HandlerThread("talk-loader");
	private static final Handler loaderHandler;

	Object lock = new Object();
	/**
	 * Per-instance queue that runOnUiThread fills whenever it is called on the loader thread; the
	 * constructor creates it, so each loader has its own.
	 */
	private RunnableQueue mainThreadQueue;

	static {
		// The thread must be started before getLooper, which returns null for a thread that is not
		// running. Doing both in the static block means the handler exists before any method can
		// post.
		TalkLoader.loaderThread.start();
		loaderHandler = new Handler(TalkLoader.loaderThread.getLooper());
	}

	public TalkLoader() {
		mainThreadQueue = new RunnableQueue();
	}

	/**
	 * Running inline when already on the loader thread lets a task started there do nested work at
	 * once instead of waiting behind other posted tasks. From any other thread the runnable is
	 * posted and this returns immediately.
	 */
	private static void runOnLoaderHandler(final Runnable runnable) {
		if (loaderThread.getThreadId() == Process.myTid()) {
			runnable.run();
		} else {
			loaderHandler.post(runnable);
		}
	}

	/**
	 * Targets the single message URI built from the talk's row id and hands it to UpdateItemTask
	 * with an empty ContentValues. A null info is ignored, but a null context throws here before
	 * anything is queued.
	 */
	public static void insertTalk(final Context context, final NewTalkInfo info) {
		if (info == null) {
			return;
		}
		final Uri uri = MessageContract.buildMessageUri(info.getId(), false);
		final ContentValues values = new ContentValues();
		final ContentResolver resolver = context.getContentResolver();
		runOnLoaderHandler(new UpdateItemTask(info, context, values, resolver, uri));
	}

	/**
	 * Unlike insertTalk this goes to the room list URI and uses InsertItemTask, so no row id is
	 * needed.
	 */
	public static void addTalk(final Context context, final NewTalkInfo info) {
		if (info == null) {
			return;
		}
		final Uri uri = MessageContract.roomListUri;
		final ContentValues values = new ContentValues();
		final ContentResolver resolver = context.getContentResolver();
		runOnLoaderHandler(new InsertItemTask(info, context, values, resolver, uri));
	}

	/**
	 * An idx of -1 is treated as no talk, so nothing is queued for it or for a null context.
	 */
	public static void deleteTalk(final Context context, final long idx) {
		if (context == null) {
			return;
		}
		if (idx == -1) {
			return;
		}
		final ContentResolver resolver = context.getContentResolver();
		runOnLoaderHandler(new DeleteItemTask(idx, resolver));
		return;
	}

	/**
	 * There are no null checks here, so a null context throws on the calling thread.
	 */
	public static void deleteContainer(final Context context, final String idx, final int container) {
		final ContentResolver resolver = context.getContentResolver();
		runOnLoaderHandler(new DeleteRoomTalksTask(idx, container, resolver));
	}

	/**
	 * Runs synchronously on the caller's thread. It acquires a provider client for the uri and
	 * calls applyBatchOperations directly on the local provider object. It does nothing for a null
	 * context, an empty request list or when no client can be acquired.
	 */
	protected static void applyBatch(final Context context, final Uri uri, final ArrayList<DbRequest> requests) {
		final long start_millis;
		ContentResolver resolver;
		int numOperations;
		ContentProviderClient client;
		if (context == null || requests.size() == 0) {
			return;
		}
		resolver = context.getContentResolver();
		start_millis = System.currentTimeMillis();
		numOperations = 0;
		client = resolver.acquireContentProviderClient(uri);
		TalkProvider provider;
		if (client == null) {
			return;
		} else {
			// getLocalContentProvider returns the provider object itself when it runs in this
			// process, and the cast requires it to be a TalkProvider.
			provider = (TalkProvider)client.getLocalContentProvider();
		}
		try {
			// After an OperationApplicationException only the stack trace is printed, and
			// execution continues to the client release below.
			numOperations = provider.applyBatchOperations(requests);
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
		long end_millis = System.currentTimeMillis();
		client.release();
	}

	/**
	 * Always posts, even from the loader thread, so the load queues behind work already pending.
	 * The priority reset applies to the shared thread and so to every task that runs on it
	 * afterwards.
	 */
	public final void startLoader(final Context context, final String idx, final int container, final long firstIdx, final long startIdx, final long limit, final ArrayList<String> users, final TalkListListener listener) {
		final Runnable task = new LoadTalkListTask(this, context, idx, container, firstIdx, startIdx, limit, users, listener);
		loaderThread.setPriority(Thread.NORM_PRIORITY);
		loaderHandler.post(task);
	}

	/**
	 * Follows the same posting rule as startLoader, but runs LoadMoreTalkListTask without a limit
	 * or user list.
	 */
	public final void loadTalksFromIdx(final Context context, final String roomidx, final int container, final long firstId, final long startId, final TalkListListener listener) {
		final Runnable task = new LoadMoreTalkListTask(this, context, roomidx, container, firstId, startId, listener);
		loaderThread.setPriority(Thread.NORM_PRIORITY);
		loaderHandler.post(task);
	}

	/**
	 * Follows the same posting rule as startLoader, with the filter string and user list handed to
	 * SearchTalkListTask.
	 */
	public final void loadRoomTalks(final Context context, final String filter, final String roomIdx, final int container, final ArrayList<String> users, final TalkListListener listener) {
		final Runnable task = new SearchTalkListTask(this, context, filter, roomIdx, container, users, listener);
		loaderThread.setPriority(Thread.NORM_PRIORITY);
		loaderHandler.post(task);
	}

	/**
	 * Returns at most one talk: the one in the given room and container with the highest idx below
	 * startIdx. For rows with idx 47, 48 and 52 and a startIdx of 50, the result holds only the
	 * idx 48 talk. It returns null if the query gives no cursor.
	 */
	public static ArrayList<NewTalkInfo> queryTalks(final Context context, final String roomIdx, final int container, final long startIdx) {
		final Uri uri = MessageContract.roomListUri;
		final ContentResolver resolver = context.getContentResolver();
		// The provider receives this as the sort order, and the appended LIMIT 1 caps the result
		// at one row.
		final String sortByIdx = MessageContract.idxKey + " DESC LIMIT 1";

		String[] selection;
		String selectionClause;
		Cursor cursor;

		selection = new String[] {
			roomIdx,
			String.valueOf(container),
			String.valueOf(startIdx),
		};
		selectionClause = "roomidx=? AND " + MessageContract.containerKey + "=? AND " + MessageContract.idxKey + "<?";
		cursor = resolver.query(uri, null, selectionClause, selection, sortByIdx);
		if (cursor == null) {
			return null;
		}
		return readTalks(context, cursor);
	}

	/**
	 * Reads every remaining cursor row into a NewTalkInfo. Once past the null checks it always
	 * closes the cursor, even when it throws. It returns null for a null context or cursor.
	 * Duplicate text talks found along the way become delete requests, which are applied before
	 * the list is returned.
	 */
	static ArrayList<NewTalkInfo> readTalks(final Context context, final Cursor cursor) {
		if (context == null) {
			return null;
		}
		if(cursor == null) {
			return null;
		}
		ArrayList<NewTalkInfo> infos;
		NewTalkInfo info = null;
		DbRequest request;
		ArrayList<DbRequest> requests;

		try {
			// Column indices are looked up once before the loop. If any column is missing,
			// getColumnIndexOrThrow throws, the finally block closes the cursor, and the exception
			// leaves this method.
			final int idColumn = cursor.getColumnIndexOrThrow("_id");
			final int containerColumn = cursor.getColumnIndexOrThrow(MessageContract.containerKey);
			final int idxColumn = cursor.getColumnIndexOrThrow(MessageContract.idxKey);
			final int typeColumn = cursor.getColumnIndexOrThrow(MessageContract.typeKey);
			final int chatColumn = cursor.getColumnIndexOrThrow(MessageContract.chatKey);
			final int roomidxColumn = cursor.getColumnIndexOrThrow("roomidx");
			final int messageColumn = cursor.getColumnIndexOrThrow(MessageContract.textKey);
			final int delidxColumn = cursor.getColumnIndexOrThrow(MessageContract.delIdxKey);
			final int sticonColumn = cursor.getColumnIndexOrThrow(MessageContract.stickerKey);
			final int anIconColumn = cursor.getColumnIndexOrThrow(MessageContract.animatedStickerKey);
			final int senderColumn = cursor.getColumnIndexOrThrow(MessageContract.senderKey);
			final int listenerColumn = cursor.getColumnIndexOrThrow(MessageContract.listenerKey);
			final int timeColumn = cursor.getColumnIndexOrThrow(MessageContract.timeKey);
			final int pungColumn = cursor.getColumnIndexOrThrow(MessageContract.pungKey);
			final int autoPungColumn = cursor.getColumnIndexOrThrow(MessageContract.autoPungKey);
			final int imageURLColumn = cursor.getColumnIndexOrThrow(MessageContract.imageUrlKey);
			final int videoURLColumn = cursor.getColumnIndexOrThrow(MessageContract.videoUrlKey);
			final int soundURLColumn = cursor.getColumnIndexOrThrow(MessageContract.soundUrlKey);
			final int thumbURLColumn = cursor.getColumnIndexOrThrow(MessageContract.thumbUrlKey);
			final int userNameColumn = cursor.getColumnIndexOrThrow(MessageContract.userName);
			final int phoneNumberColumn = cursor.getColumnIndexOrThrow(MessageContract.phoneNumber);
			final int usersColumn = cursor.getColumnIndexOrThrow(MessageContract.users);
			final int roomnameColumn = cursor.getColumnIndexOrThrow(MessageContract.roomName);
			final int imageRateColumn = cursor.getColumnIndexOrThrow(MessageContract.imageRate);
			final int addressColumn = cursor.getColumnIndexOrThrow(MessageContract.address);
			final int addressLatColumn = cursor.getColumnIndexOrThrow(MessageContract.addressLat);
			final int addressLngColumn = cursor.getColumnIndexOrThrow(MessageContract.addressLng);
			final int metadataColumn = cursor.getColumnIndexOrThrow(MessageContract.metaData);
			final int failedColumn = cursor.getColumnIndexOrThrow(MessageContract.failed);
			final int pungReceivedTimeColumn = cursor.getColumnIndexOrThrow(MessageContract.pungReceivedTime);
			final int pungExpireCounterColumn = cursor.getColumnIndexOrThrow(MessageContract.pungExpireCounter);
			final int pungClickColumn = cursor.getColumnIndexOrThrow(MessageContract.pungClick);
			final int localPathColumn = cursor.getColumnIndexOrThrow(MessageContract.localPath);
			final int thumbLocalPathColumn = cursor.getColumnIndexOrThrow(MessageContract.thumbLocalPath);
			final int emoticonIdColumn = cursor.getColumnIndexOrThrow(MessageContract.emoticonId);
			final int senderTextColumn = cursor.getColumnIndexOrThrow(MessageContract.senderText);
			final int imageLinkUrlColumn = cursor.getColumnIndexOrThrow(MessageContract.imageLinkUrl);
			final int senderThumbUrlColumn = cursor.getColumnIndexOrThrow(MessageContract.senderThumbUrl);
			final int senderImageLinkUrlColumn = cursor.getColumnIndexOrThrow(MessageContract.senderImageLinkUrl);
			final int metaFlagColumn = cursor.getColumnIndexOrThrow(MessageContract.metaFlag);
			final int settingUrlColumn = cursor.getColumnIndexOrThrow(MessageContract.settingUrl);
			final int contractTextColumn = cursor.getColumnIndexOrThrow(MessageContract.contractText);
			final int contractIconUrlColumn = cursor.getColumnIndexOrThrow(MessageContract.contractIconUrl);
			final int contractPopupTextColumn = cursor.getColumnIndexOrThrow(MessageContract.contractPopupText);
			final int settingTextColumn = cursor.getColumnIndexOrThrow(MessageContract.settingText);
			final int senderSettingUrlColumn = cursor.getColumnIndexOrThrow(MessageContract.senderSettingUrl);
			final int senderSettingTextColumn = cursor.getColumnIndexOrThrow(MessageContract.senderSettingText);
			final int titleTextColumn = cursor.getColumnIndexOrThrow(MessageContract.titleText);
			final int senderTitleTextColumn = cursor.getColumnIndexOrThrow(MessageContract.senderTitleText);
			final int timeCapsule = cursor.getColumnIndexOrThrow(MessageContract.timeCapsule);
			final int mversion = cursor.getColumnIndexOrThrow(MessageContract.mVer);
			final int receiverColumn = cursor.getColumnIndexOrThrow(MessageContract.receiver);
			final int mediaTimeColumn = cursor.getColumnIndexOrThrow(MessageContract.mediaTime);
			infos = new ArrayList<NewTalkInfo>();
			requests = new ArrayList<DbRequest>();
			while(cursor.moveToNext()) {
				boolean deleteTalk = false;
				// Each row has its own try, so a row that fails to read, including one where
				// findTalk throws, is dropped without stopping the loop.
				try {
					info = new NewTalkInfo();
					info.setId(cursor.getLong(idColumn));
					info.setContainer(cursor.getInt(containerColumn));
					info.setIdx(cursor.getLong(idxColumn));
					info.setType(cursor.getString(typeColumn));
					info.setCkey(cursor.getString(chatColumn));
					info.setRoomIdx(cursor.getString(roomidxColumn));
					info.setMessage(cursor.getString(messageColumn));
					info.setDelIdx(cursor.getLong(delidxColumn));
					info.setSticon(cursor.getString(sticonColumn));
					info.setAnicon(cursor.getString(anIconColumn));
					info.setSender(cursor.getString(senderColumn));
					info.setListener(cursor.getString(listenerColumn));
					info.setTime(cursor.getString(timeColumn));
					info.setPung(cursor.getInt(pungColumn));
					info.setAutopung(cursor.getInt(autoPungColumn));
					info.setImageUrl(cursor.getString(imageURLColumn));
					info.setVideoUrl(cursor.getString(videoURLColumn));
					info.setSoundUrl(cursor.getString(soundURLColumn));
					info.setThumbUrl(cursor.getString(thumbURLColumn));
					info.setContactName(cursor.getString(userNameColumn));
					info.setContactPhone(cursor.getString(phoneNumberColumn));
					info.setUsers(cursor.getString(usersColumn));
					info.setRoomname(cursor.getString(roomnameColumn));
					info.setImageRate(cursor.getFloat(imageRateColumn));
					info.setAddress(cursor.getString(addressColumn));
					info.setAddressLat(cursor.getString(addressLatColumn));
					info.setAddressLng(cursor.getString(addressLngColumn));
					info.setMetaData(cursor.getString(metadataColumn));
					info.setSenderText(cursor.getString(senderTextColumn));
					info.setImageLinkUrl(cursor.getString(imageLinkUrlColumn));
					info.setSenderThumbUrl(cursor.getString(senderThumbUrlColumn));
					info.setSenderImageLinkUrl(cursor.getString(senderImageLinkUrlColumn));
					info.setMetaFlag(cursor.getInt(metaFlagColumn));
					info.setSettingUrl(cursor.getString(settingUrlColumn));
					info.setContractText(cursor.getString(contractTextColumn));
					info.setContractIconUrl(cursor.getString(contractIconUrlColumn));
					info.setContractPopupText(cursor.getString(contractPopupTextColumn));
					info.setSettingText(cursor.getString(settingTextColumn));
					info.setSenderSettingUrl(cursor.getString(senderSettingUrlColumn));
					info.setSenderSettingText(cursor.getString(senderSettingTextColumn));
					info.setTitleText(cursor.getString(titleTextColumn));
					info.setSenderTitleText(cursor.getString(senderTitleTextColumn));
					info.setTimeCapsule(cursor.getString(timeCapsule), false);
					info.setmVer(cursor.getString(mversion));
					info.setReceiver(cursor.getString(receiverColumn));
					// Talks in the image container are always marked failed, whatever the failed
					// column says. For every other container a non-zero failed value sets the
					// flag, and deleteTalk carries that flag into setFailed.
					if (info.getContainer() == MessageContract.TYPE_IMAGE) {
						deleteTalk = true;
					} else {
						deleteTalk = cursor.getInt(failedColumn) == 0 ? false : true;
					}
					info.setFailed(deleteTalk);
					info.setPungReceivedTime(cursor.getLong(pungReceivedTimeColumn));
					info.setPungExpireCounter(cursor.getInt(pungExpireCounterColumn));
					info.setPungclick(cursor.getLong(pungClickColumn));
					info.setLocalPath(cursor.getString(localPathColumn));
					info.setThumbLocalPath(cursor.getString(thumbLocalPathColumn));
					info.setEmoticonId(cursor.getString(emoticonIdColumn));
					info.setMediaTime(cursor.getLong(mediaTimeColumn));
					request = null;
					// A duplicate text talk is not listed but queued for deletion
					if (info.getContainer() == MessageContract.TYPE_TEXT) {
						// findTalk only checks talks already accepted, so the first copy is kept
						// and later copies in the cursor become deletes by row id.
						if (findTalk(infos, info) != null) {
							request = DbRequest.create(context, MessageContract.buildMessageUri(info.getId(), false), info, DbRequest.ACTION_DELETE);
						} else {
							infos.add(info);
						}
					} else {
						infos.add(info);
					}
					if (request != null) {
						// At most 100 delete requests are collected per call. Duplicates beyond
						// that are still left out of the returned list, but their rows stay in the
						// database.
						if (requests.size() < 100) {
							requests.add(request);
						}
					}
				} catch (Exception e) {
					// rows that cannot be read are skipped
				}
			}
		} finally {
			cursor.close();
		}

		// Runs after the cursor is closed and on the calling thread, so the caller waits until the
		// deletes are applied.
		if (requests.size() > 0) {
			applyBatch(context, TalkContract.contentUri, requests);
		}
		return infos;
	}

	/**
	 * Counts only the filters that are set: a non-null roomIdx, a positive container and a
	 * positive startIdx each add one condition. For roomIdx "r1", container 0 and startIdx 30, the
	 * selection has two conditions, roomidx and idx below, with args r1 and 30. With no filters
	 * the selection is null and every row under the room list URI is counted.
	 */
	public static int countTalks(Context context, String roomIdx, int container, long startIdx) {
		ArrayList<String> clauses = new ArrayList<String>();
		ArrayList<String> args = new ArrayList<String>();
		if (roomIdx != null) {
			args.add(roomIdx);
			clauses.add("roomidx=?");
		}
		if (container > 0) {
			clauses.add(MessageContract.containerKey + "=?");
			args.add(String.valueOf(container));
		}
		if (startIdx > 0) {
			clauses.add(MessageContract.idxKey + "<?");
			args.add(String.valueOf(startIdx));
		}

		// Joins the clauses with AND. The string stays null when there are none, so the query gets
		// no selection.
		String clauseStr = null;
		for (String entry : clauses) {
			if (clauseStr == null || clauseStr.length() <= 0) {
				clauseStr = entry;
			} else {
				clauseStr = clauseStr + " AND " + entry;
			}
		}

		String[] argsStr = args.toArray(new String[args.size()]);
		// The projection asks the provider for a single aggregate column, which is read below as
		// column 0.
		Cursor cursor = context.getContentResolver().query(MessageContract.roomListUri, new String[] {"count(*) AS count"}, clauseStr, argsStr, null);
		// A missing cursor counts as zero talks.
		if (cursor == null) {
			return 0;
		}
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Scans the accepted talks from the last entry backwards and stops at the first talk of the
	 * same room with a smaller idx. So only the trailing same-room entries at or above the new idx
	 * are compared, and duplicates are found only when a room's rows arrive in non-decreasing idx
	 * order. A match needs the same room, chat key, a non-null equal sender and an equal idx. For
	 * example, with the list A/10 then A/12 (key k, sender s), a new A/12 with k and s returns the
	 * second entry. With the list A/12 then A/11, the scan stops at A/11 and returns null.
	 */
	private static NewTalkInfo findTalk(final ArrayList<NewTalkInfo> talks, final NewTalkInfo info) {
		for (int i = talks.size() - 1; i >= 0 ; i--) {
			NewTalkInfo reader = talks.get(i);
			if (reader.getRoomIdx().equals(info.getRoomIdx()) && reader.getIdx() < info.getIdx()) {
				break;
			}
			if (reader.getRoomIdx().equals(info.getRoomIdx()) && reader.getCkey().equals(info.getCkey()) && reader.getSender() != null && reader.getSender().equals(info.getSender()) && reader.getIdx() == info.getIdx()) {
				return reader;
			}
		}
		return null;
	}

	protected final void runOnUiThread(final Runnable runnable) {
		// On the loader thread the runnable is handed to the queue, elsewhere it runs directly
		if (loaderThread.getThreadId() == Process.myTid()) {
			mainThreadQueue.enqueue(runnable);
		} else {
			runnable.run();
		}
	}

	/**
	 * Queues a SaveTalkListTask with the list, running it inline when already on the loader
	 * thread. A null context or an empty list queues nothing.
	 */
	public static void saveTalks(final Context context, final ArrayList<NewTalkInfo> infos) {
		if (context == null || infos.size() == 0) {
			return;
		}
		final Runnable task = new SaveTalkListTask(infos, context);
		runOnLoaderHandler(task);
	}
}
