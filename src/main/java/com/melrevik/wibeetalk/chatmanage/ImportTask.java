/*
 * Restores chats from a backup file and inserts into the message provider only those not already
 * stored. The file is a sequence of serialized byte arrays. Each one is AES-decrypted with a key
 * built from the current user's id and the given key, decompressed, and deserialized again. A
 * block holding a NewExportChatsHeader must name the current user and supplies the total count.
 * Other blocks are maps from chat index to NewTalkInfo and go through insertChats. Start, progress
 * and final result are posted to the main thread as dispatcher runnables. cancel() makes
 * insertChats stop early.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melrevik.api.CompressionUtil;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.NewExportChatsHeader;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

final class ImportTask implements Runnable {
	private String key;
	private String filePath;
	private Context context;
	Thread thread;
	/**
	 * Read and written only through the synchronized cancel and isCancelled, so a flag set from
	 * another thread is seen by the worker.
	 */
	boolean cancelled;
	ImportListener listener;

	/**
	 * Zero or less means no filter on the container column when looking for existing chats.
	 */
	private int chatType = 0;

	/**
	 * Class names the inner stream accepts besides the app's own package and primitive arrays.
	 */
	private static final Set<String> BACKUP_CLASSES = new HashSet<>(Arrays.asList(
			"java.util.HashMap", "java.util.ArrayList", "java.lang.Number", "java.lang.Long",
			"java.lang.Integer", "java.lang.Short", "java.lang.Byte", "java.lang.Double",
			"java.lang.Float", "java.lang.Boolean", "java.lang.Character", "java.lang.String"));

	ImportTask(Context context, String filePath, String key, int chatType, ImportListener l) {
		this.context = context;
		this.filePath = filePath;
		this.key = key;
		this.listener = l;
		this.chatType = chatType;
	}

	/**
	 * Codes used by run: 1 once every block has been handled, 2 for any failure or a foreign
	 * backup.
	 */
	private void postResult(int result) {
		Global.runOnMainThread(new ResultDispatcher(this, result));
	}

	private void postProgress(int progress, int total) {
		Global.runOnMainThread(new ProgressDispatcher(this, progress, total));
	}

	@Override
	public final void run() {
		// A path without the recovery marker, or a missing file, ends the task with nothing
		// posted.
		if (filePath.contains("wibeetalk2_chats_recovery_")) {
			File file = new File(filePath);
			if (file.exists()) {
				int gProgress = 0;
				HashMap<Long, NewTalkInfo> chats;
				FileInputStream fis = null;
				ObjectInputStream ois = null;
				CompressionUtil compressionUtil = new CompressionUtil();
				String deskey = buildKey(key);
				try {
					// read backup file
					fis = new FileInputStream(file.getPath());
					// The outer stream resolves only byte[], so any other class throws
					// InvalidClassException, which the catch below reports as 2.
					ois = new ObjectInputStream(fis) {
						@Override
						protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
							// the backup file holds only encrypted byte blocks
							if (!byte[].class.getName().equals(desc.getName())) {
								throw new InvalidClassException(desc.getName(), "unexpected class in backup file");
							}
							return super.resolveClass(desc);
						}
					};
					chats = new HashMap<Long, NewTalkInfo>();

					int total = 0;
					NewExportChatsHeader header = null;
					while (fis.available() > 0) {
						byte[] backupData = (byte[]) ois.readObject();
						// Decrypting comes before decompressing, so the inner bytes are a complete
						// serialized object stream.
						byte[] decryptedData = GeneralUtils.decryptAes(deskey, backupData);
						byte[] uncompressedData = CompressionUtil.decompress(decryptedData);
						long start = System.currentTimeMillis();
						ByteArrayInputStream arrayStream = new ByteArrayInputStream(uncompressedData);
						ObjectInputStream stream = new ObjectInputStream(arrayStream) {
							@Override
							protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
								// the decrypted block holds only the app's chat objects and basic value types
								String name = desc.getName();
								if (!name.startsWith("com.melrevik.wibeetalk.") && !BACKUP_CLASSES.contains(name)
										&& !(name.length() == 2 && name.charAt(0) == '[')) {
									throw new InvalidClassException(name, "unexpected class in backup data");
								}
								return super.resolveClass(desc);
							}
						};
						Object object = stream.readObject();
						new StringBuilder("ObjectInputStream readObject time is ").append(System.currentTimeMillis() - start);
						if (object instanceof NewExportChatsHeader) {
							try {
								header = (NewExportChatsHeader) object;
								// A header without an owner is rejected before anything is
								// inserted.
								if (header.userIdx == null) {
									postResult(2);
									try {
										fis.close();
										ois.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
									return;
								}

								String myIdx = UserManager.getInstance().getCurrentUser().useridx();
								String myAccount = UserManager.getInstance().getCurrentUser().getUserAccount(context);

								// The owner may match either the user index or the account string.
								if (header.userIdx.equals(myIdx) || header.userIdx.equals(myAccount)) {
									total = header.total;
									Global.runOnMainThread(new StartDispatcher(this, total));
									// Skips the map handling below, which would otherwise cast the
									// header to a HashMap.
									continue;
								} else {
									postResult(2);
									try {
										fis.close();
										ois.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
									return;
								}
							} catch (Exception e) {
								postResult(2);
								e.printStackTrace();
								return;
							}
						}
						// Any other object type fails this cast, and the outer catch reports it as
						// 2.
						chats = (HashMap<Long, NewTalkInfo>) object;
						int progressStep = chats.size();
						// The block's lowest and highest indexes limit the duplicate query. An
						// empty map makes Collections.min throw, and the failure is reported as 2.
						long minIdx = Collections.min(chats.keySet());
						long maxIdx = Collections.max(chats.keySet());
						// Progress runs across blocks: after a first block of 100 entries, the
						// second block starts counting at 100.
						insertChats(context, chats, key, chatType, minIdx, maxIdx, gProgress, total);
						gProgress += progressStep;
						new StringBuilder("contentResolver insert time is ").append(System.currentTimeMillis() - start);
					}

					postResult(1);

					return;
				} catch (ClassNotFoundException e) {
					postResult(2);
					e.printStackTrace();
					return;
				} catch (Exception e) {
					postResult(2);
					e.printStackTrace();
					return;
				} finally {
					try {
						if (fis != null) fis.close();
						if (ois != null) ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Removes from chats every entry whose index already has a row matching the filters, then
	 * bulk-inserts the remaining entries. Each entry posts exactly one progress step, either when
	 * removed or when converted, so progress advances by the map's original size.
	 */
	private void insertChats(Context context, HashMap<Long, NewTalkInfo> chats, String key, int chatType, long minIdx, long maxIdx, int progress, int total) {
		// skip chats that are already in the database
		ContentResolver contentResolver = context.getContentResolver();

		ArrayList<String> whereClauses = new ArrayList<>();
		ArrayList<String> args = new ArrayList<>();
		String whereClause = null;
		if (key != null) {
			args.add(key);
			whereClauses.add("roomidx=?");
		}

		if (chatType > 0) {
			whereClauses.add(MessageContract.containerKey + "=?");
			args.add(String.valueOf(chatType));
		}

		// Bounds are added only when positive, so an index of 0 or less leaves that side of the
		// range open.
		if (minIdx > 0L) {
			whereClauses.add(MessageContract.idxKey + ">=?");
			args.add(String.valueOf(String.valueOf(minIdx)));
		}

		if (maxIdx > 0L) {
			whereClauses.add(MessageContract.idxKey + "<=?");
			args.add(String.valueOf(String.valueOf(maxIdx)));
		}

		// Clauses and args are appended in the same order, so the placeholders line up. Key, chat
		// type 3, min 10 and max 50 give four clauses joined by AND, with args key, "3", "10",
		// "50".
		for (String clause : whereClauses) {
			if (whereClause != null && whereClause.length() > 0) {
				whereClause += " AND ";
				whereClause += clause;
			} else {
				whereClause = clause;
			}
		}

		// With no filters, both selection and args are null and every row is scanned.
		String[] arr = (args.size() > 0 ? args.toArray(new String[args.size()]) : null);

		long startTime = System.currentTimeMillis();
		Cursor talkCursor = contentResolver.query(MessageContract.roomListUri, null, whereClause, arr, "idx ASC");
		try {
			// A missing column throws here, and run reports it as 2.
			int idx = talkCursor.getColumnIndexOrThrow(MessageContract.idxKey);
			while (talkCursor.moveToNext()) {
				if (isCancelled()) {
					return;
				}
				try {
					long m = talkCursor.getLong(idx);
					NewTalkInfo tmp = chats.get(m);
					if (tmp != null) {
						chats.remove(m);
						postProgress(progress++, total);
						try {
							// A 5 ms pause per entry means 1000 entries take at least 5 s across
							// both loops.
							Thread.sleep(5);
						} catch (Exception e) {
						}
					}
				} catch (Exception e) {

				}
			}
		} finally {
			talkCursor.close();
		}
		long endTime = System.currentTimeMillis() - startTime;
		new StringBuilder("contentResolver query time is ").append(endTime);

		ContentValues[] contentValues;
		long startTime2 = System.currentTimeMillis();
		ArrayList<ContentValues> contentValuesArrayList = new ArrayList<>();

		Set<Long> idxSets = chats.keySet();
		for (long fine : idxSets) {
			NewTalkInfo info = chats.get(fine);
			ContentValues values = new ContentValues();
			info.onAddToDatabase(context, values);
			contentValuesArrayList.add(values);

			// Returning here skips bulkInsert, so a cancelled block writes nothing.
			if (isCancelled()) {
				return;
			}
			postProgress(progress++, total);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		contentValues = contentValuesArrayList.toArray(new ContentValues[contentValuesArrayList.size()]);
		// A single bulkInsert per block, holding only entries not found in the database.
		contentResolver.bulkInsert(MessageContract.roomListUri, contentValues);
	}

	/**
	 * Called from another thread. It takes effect at the next isCancelled check in insertChats.
	 */
	public final synchronized void cancel() {
		cancelled = true;
	}

	public final synchronized boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Appends the key to the user index and pads the result with '1' up to 16 characters. For
	 * example, "42" + "room7" becomes "42room7111111111". A longer result is left as it is,
	 * because the loop then runs zero times.
	 */
	private static String buildKey(String key) {
		String userIdx = UserManager.getInstance().getCurrentUser().useridx();
		String deskey = String.format("%s", userIdx + key);

		// pad the key up to 16 characters
		int len = 16 - deskey.length();
		for (int i = 0; i < len; i++) {
			deskey += "1";
		}

		return deskey;
	}
}
