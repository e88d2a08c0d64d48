/*
 * Keeps one chat room's in-memory message lists in step with the local talk store. chats holds
 * confirmed messages in ascending idx order, pendingChats holds own messages still sending, and
 * galleryChats holds media messages. Loads go through talkDb with callback objects, while server
 * updates pass through updateChats and updatePublishChat, which match copies by ckey and sender,
 * place them with insertChat and persist them via TalkLoader. An own message moves from
 * pendingChats to chats when updatePublishChat confirms it, and is recorded in publishedChats so
 * the next updateChats replaces it rather than adding it twice.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.TalkLoader;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class ChatListManager {
	/**
	 * Rows added per page by loadNextPage, which asks for pageCount * PAGE_SIZE rows.
	 */
	private static final int PAGE_SIZE = 20;

	// idx 순으로 정렬된 채팅 list
	ArrayList<NewTalkInfo> chats;

	// 내가 채팅을 보냈을때 sending 처리 동안 나타나는 임시 채팅 list
	ArrayList<NewTalkInfo> pendingChats;

	// 이벤트 버블 이미지 list
	ArrayList<NewTalkInfo> galleryChats;

	/**
	 * Own chats that updatePublishChat already placed in chats; updateChats looks here first so
	 * the later copy of the same chat replaces that entry instead of being added twice.
	 */
	private ArrayList<NewTalkInfo> publishedChats;
	/**
	 * Counts loadNextPage calls, including calls made after reachedEnd is set.
	 */
	private long pageCount;
	boolean loading;
	/**
	 * When true, loadChats keeps the current chats and reports to the listener at once instead of
	 * reloading.
	 */
	private boolean cached;
	private boolean galleryLoaded;
	private boolean initialized;
	/**
	 * When true, loadNextPage and loadPreviousChats load nothing.
	 */
	boolean reachedEnd;
	boolean dirty;

	public String roomKey;

	final ChatManager controller;

	public ChatListManager(ChatManager controller, String roomKey) {
		this.controller = controller;
		chats = new ArrayList<NewTalkInfo>();
		pendingChats = new ArrayList<NewTalkInfo>();
		galleryChats = new ArrayList<NewTalkInfo>();
		publishedChats = new ArrayList<NewTalkInfo>();
		pageCount = 0;
		loading = false;

		cached = false;
		galleryLoaded = false;
		initialized = false;
		reachedEnd = false;
		dirty = false;

		this.roomKey = roomKey;
	}

	public final boolean isLoading() {
		return this.loading;
	}

	public final boolean setCached(boolean c) {
		return cached = c;
	}

	public final boolean setGalleryLoaded(boolean b) {
		return galleryLoaded = b;
	}

	public final ArrayList<NewTalkInfo> getChats() {
		return chats;
	}

	public final ArrayList<NewTalkInfo> getPendingChats() {
		return pendingChats;
	}

	public final ArrayList<NewTalkInfo> getGalleryChats() {
		new StringBuilder("floatingGalleries.size() ").append(galleryChats.size());
		return galleryChats;
	}

	/**
	 * Scans from the newest end and returns the last entry matching both ckey and sender. The scan
	 * stops after checking the first entry whose idx is below -1, so entries before it are never
	 * searched.
	 */
	public static NewTalkInfo findChat(ArrayList<NewTalkInfo> array, String ckey, String sender) {
		if (array == null || ckey == null || sender == null)
			return null;

		for (int i = array.size() - 1; i >= 0; i--) {
			NewTalkInfo info = array.get(i);
			if (info.getSender() != null && info.getSender().equals(sender) && info.getCkey().equals(ckey)) {
				return info;
			}
			if (info.getIdx() < -1)
				break;
		}

		return null;
	}

	/**
	 * Removes every match scanned from the end, with the same stop at an idx below -1. Entries
	 * with a null sender or ckey are skipped before that check, so they never end the scan.
	 */
	public static void removeChat(ArrayList<NewTalkInfo> array, String ckey, String sender) {
		if (array == null || ckey == null || sender == null)
			return;

		for (int i = array.size() - 1; i >= 0; i--) {
			NewTalkInfo info = array.get(i);
			if (info.getSender() == null || info.getCkey() == null)
				continue;

			if (info.getSender() != null && info.getSender().equals(sender) && info.getCkey() != null
					&& info.getCkey().equals(ckey)) {
				array.remove(i);
			}
			if (info.getIdx() < -1)
				break;
		}
	}

	/**
	 * Non-positive idx values are ignored. A chat already marked deleted is passed over, so it is
	 * never marked again.
	 */
	public final void deleteChatByIdx(final Context context, final ArrayList<NewTalkInfo> array, final long idx, final DeleteListener listener) {
		if (idx <= 0) {
			return;
		}

		NewTalkInfo targetChat = null;

		if (array != null) {
			for (NewTalkInfo c : array) {
				if (c.getType().equals("deleted"))
					continue;

				if (c.getIdx() == idx) {
					targetChat = c;
					break;
				}
			}
		}

		// When the chat is not in memory, the room is queried for that idx and ChatDeleteCallback
		// handles the result.
		if (targetChat == null) {
			this.controller.talkDb.startLoader(
					context,
					roomKey,
					MessageContract.TYPE_TEXT,
					idx,
					0,
					0,
					null,
					new ChatDeleteCallback(this, listener, idx, context));
			return;
		}
		{
			// Expired placeholder rows are left as they are.
			if ("chatDataExpired".equals(targetChat.getType())) {
				return;
			}

			// The row is kept but turned into a deleted marker with a localized text and no image,
			// then saved and dropped from the gallery.
			targetChat.setType("deleted");
			targetChat.setMessage(context.getString(R.string.chats_list_deleted));
			targetChat.setImageUrl(null);

			TalkLoader.insertTalk(context, targetChat);
			removeChat(galleryChats, targetChat.getCkey(), targetChat.getSender());
		}
	}

	/**
	 * Marks the time-capsule chat at refIdx as done. Only chats that carry a time-capsule value
	 * can match.
	 */
	private void markTimeCapsuleDone(final Context context, final ArrayList<NewTalkInfo> array, final long refIdx) {
		NewTalkInfo targetChat = null;

		if (array != null) {
			for (NewTalkInfo c : array) {
				if (c.getTimeCapsule() == null) {
					continue;
				}

				if (c.getIdx() == refIdx) {
					targetChat = c;
					break;
				}
			}
		}

		if (targetChat == null) {
			// The store is queried only when the list is empty; a non-empty list without the chat
			// means nothing changes.
			if (array.size() > 0)
				return;
			this.controller.talkDb.startLoader(
					context,
					roomKey,
					MessageContract.TYPE_TEXT,
					refIdx,
					0,
					0,
					null,
					new TimeCapsuleOpenCallback(this, context));
		}
		else {
			targetChat.setTimeCapsule("done", false);
			TalkLoader.insertTalk(context, targetChat);
		}
	}

	public final void loadChats(Context context, String rkey, final long maxIdx, final ChatsLoadListener listener) {
		roomKey = rkey;
		this.loading = true;
		// Without a cache, chats is emptied before loading so ChatInitialLoadCallback starts from
		// a blank list.
		if (!this.cached) {
			this.chats.clear();
			this.controller.talkDb.startLoader(context, roomKey, MessageContract.TYPE_TEXT, 0, 0, maxIdx, null,
					new ChatInitialLoadCallback(this, listener));
		} else {
			// With a cache, the listener gets null and false, and loading is cleared right here
			// because no callback will run.
			if (listener != null)
				listener.onChatsLoaded(null, false);
			this.loading = false;
		}
	}

	public final void loadGalleries(Context context, final GalleriesLoadListener listener) {
		if (!this.galleryLoaded) {
			// Media types the gallery query asks for; updateGallery itself adds only the first
			// five.
			ArrayList<String> galleryTypes = new ArrayList<String>();
			galleryTypes.add("video");
			galleryTypes.add("image");
			galleryTypes.add("contact");
			galleryTypes.add("audio");
			galleryTypes.add("place");
			galleryTypes.add("listchat");
			this.controller.talkDb.startLoader(context, roomKey, MessageContract.TYPE_TEXT, 0, 0, 0, galleryTypes,
					new GalleryLoadCallback(this, listener));
		} else {
			if (listener != null) {
				listener.onGalleriesLoaded();
			}
		}
	}

	final void loadNextPage(Context context, String rkey, PageLoadListener listener) {
		this.pageCount++;
		if (this.reachedEnd) {
			return;
		}
		this.loading = true;
		long minIdx = 0;
		// chats is kept in ascending idx order, so its first entry gives the smallest loaded idx.
		if (this.chats != null && this.chats.size() > 0) {
			minIdx = this.chats.get(0).getIdx();
		}

		// The row count grows with each call: the third call asks for 3 * 20 = 60.
		this.controller.talkDb.startLoader(context, rkey, MessageContract.TYPE_TEXT, 0, minIdx, this.pageCount
				* PAGE_SIZE, null, new ChatNewerLoadCallback(this, listener));
	}

	/**
	 * 이전 채팅을 불러와 chats 앞에 추가한다.
	 */
	final void loadPreviousChats(Context context, String rkey, final long maxIdx, final ChatsLoadListener listener) {
		roomKey = rkey;
		if (this.reachedEnd) {
			if (listener != null)
				listener.onChatsLoaded(new ArrayList<NewTalkInfo>(), false);
			return;
		}

		long minIdx = 0;
		if (this.chats != null && this.chats.size() > 0) {
			minIdx = this.chats.get(0).getIdx();
		}
		// If the oldest loaded chat already lies below maxIdx, nothing older is needed; with a
		// first idx of 40 and maxIdx 100 the listener gets an empty list.
		if ((minIdx > 0 && minIdx < maxIdx)) {
			if (listener != null)
				listener.onChatsLoaded(new ArrayList<NewTalkInfo>(), false);
			return;
		}
		this.loading = true;
		this.controller.talkDb.loadTalksFromIdx(context, roomKey, MessageContract.TYPE_TEXT, minIdx, maxIdx,
				new ChatOlderLoadCallback(this, maxIdx, listener));
	}

	/**
	 * 채팅을 보냈을때 잠깐 나타나는 sending 상태 처리
	 */
	public final void sendChat(Context context, final NewTalkInfo talk) {
		if (talk == null) {
			return;
		}
		// Invite and announce messages never get a pending entry.
		if (talk.getType().equals("invite") || talk.getType().equals("announce")) {
			return;
		}
		// The send time is stamped in GMT+9 as yyMMddHHmmss, so 14:05:09 ends in "140509".
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+0900"));
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA);
		simpledateformat.setTimeZone(TimeZone.getTimeZone("GMT+0900"));

		talk.setTime(simpledateformat.format(cal.getTime()));

		// Pending chats use the image container until the server copy resets them to text in
		// updateChats or updatePublishChat.
		talk.setContainer(MessageContract.TYPE_IMAGE);
		this.pendingChats.add(talk);
		TalkLoader.addTalk(context, talk);
	}

	public final void updateSentChat(final Context context, NewTalkInfo chat) {
		if (chat == null) {
			return;
		}
		// Only a chat still present in pendingChats is saved again.
		NewTalkInfo t = findChat(this.pendingChats, chat.getCkey(), chat.getSender());
		if (t != null) {
			chat.setContainer(MessageContract.TYPE_IMAGE);
			TalkLoader.insertTalk(context, t);
		}
	}

	/**
	 * 이벤트 버블 이미지를 추가한다. <br>
	 * 같은 chat이 있다면 대체하며, atStart 이면 맨 앞에 추가한다.
	 */
	public final void updateGallery(NewTalkInfo chat, boolean atStart) {
		// Chats that are pung, or time capsules not yet opened, never enter the gallery.
		if (ChatManager.hasPung(chat)) {
			return;
		}
		if ((chat.getTimeCapsule() != null) && !"opened".equals(chat.getTimeCapsule())) {
			return;
		}
		// Equal entries are removed first so a changed chat replaces its older copy instead of
		// appearing twice.
		ArrayList<NewTalkInfo> removes = new ArrayList<NewTalkInfo>();
		for (NewTalkInfo t : galleryChats) {
			if (t.equals(chat)) {
				removes.add(t);
			}
		}

		if (removes.size() > 0) {
			galleryChats.removeAll(removes);
		}
		// Other types such as listchat are only removed here, never added.
		if ("video".equals(chat.getType()) || "image".equals(chat.getType())
				|| "contact".equals(chat.getType()) || "audio".equals(chat.getType())
				|| "place".equals(chat.getType())) {
			if (atStart) {
				this.galleryChats.add(0, chat);
			} else {
				this.galleryChats.add(chat);
			}
		}
	}

	public final boolean containsGalleryChat(NewTalkInfo info) {
		if (this.galleryChats == null) {
			return false;
		}
		for (NewTalkInfo e : this.galleryChats) {
			if (e.equals(info)) {
				return true;
			}
		}
		return false;
	}

	public final void updateGalleries(ArrayList<NewTalkInfo> nChats) {
		if (nChats == null) {
			return;
		}
		for (int i = 0; i < nChats.size(); i++) {
			NewTalkInfo chat = nChats.get(i);
			boolean updatable = true;
			// A chat is appended only if its idx is above the last gallery entry's: with the last
			// at 50, idx 48 is skipped and 51 is added, and 51 then becomes the bound for the next
			// chat.
			if ((this.galleryChats != null) && (this.galleryChats.size() > 0)) {
				if (this.galleryChats.get(this.galleryChats.size() - 1).getIdx() >= chat.getIdx()) {
					updatable = false;
				}
			}
			if (updatable) {
				updateGallery(chat, false);
			}
		}
	}

	public final ArrayList<NewTalkInfo> updateChats(Context context, ArrayList<NewTalkInfo> talks) {
		// A null context returns null instead of an empty list.
		if (context == null) {
			return null;
		}
		new StringBuilder("updateChats(), talks size is ").append(talks.size());
		String myId = UserManager.getInstance().getUserId();

		ArrayList<NewTalkInfo> updatedTalks = new ArrayList<NewTalkInfo>();
		for (int i = 0; i < talks.size(); i++) {
			NewTalkInfo chat = talks.get(i);
			if (chat == null) {
				continue;
			}
			// The server copy drops local file paths, send time and content path, and moves to the
			// text container.
			if (chat.getLocalPath() != null) {
				chat.setLocalPath(null);
			}
			if (chat.getThumbLocalPath() != null) {
				chat.setThumbLocalPath(null);
			}
			if (chat.getSendTime() > 0L) {
				chat.setSendTime(0L);
			}
			if (chat.getContentPath() != null) {
				chat.setContentPath(null);
			}
			chat.setContainer(MessageContract.TYPE_TEXT);
			// Own messages are matched first against publishedChats, then pendingChats, so the
			// local object is reused and merged with the server fields.
			if (myId.equals(chat.getSender())) {
				NewTalkInfo toBeRemovedChat = null;
				boolean processed = false;

				NewTalkInfo publishedChat = findChat(this.publishedChats, chat.getCkey(), chat.getSender());
				if (publishedChat != null) {
					new StringBuilder("updateChat(), found publish chat. idx is ").append(publishedChat.getIdx());

					// The published copy is taken out of all three lists before reinsertion, so
					// insertChat places it again by its new idx.
					removeChat(this.pendingChats, publishedChat.getCkey(), publishedChat.getSender());
					removeChat(this.chats, publishedChat.getCkey(), publishedChat.getSender());
					removeChat(this.publishedChats, publishedChat.getCkey(), publishedChat.getSender());

					publishedChat.putAll(chat);
					toBeRemovedChat = publishedChat;
					processed = insertChat(context, toBeRemovedChat);
				} else {
					NewTalkInfo pendingChat = findChat(this.pendingChats, chat.getCkey(), chat.getSender());
					if (pendingChat == null) {
						toBeRemovedChat = chat;
						processed = insertChat(context, chat);
					} else {
						new StringBuilder("updateChat(), found sending chat. idx is ").append(pendingChat.getIdx());
						new StringBuilder("updateChat(), local path is ").append(pendingChat.getLocalPath());

						removeChat(this.pendingChats, pendingChat.getCkey(), pendingChat.getSender());

						pendingChat.putAll(chat);
						toBeRemovedChat = pendingChat;

						processed = insertChat(context, pendingChat);
					}
				}

				// If insertChat refused the chat, such as a duplicate, it is dropped from the
				// result and never reaches the gallery or the store.
				chat = processed ? toBeRemovedChat : null;
			} else if (!insertChat(context, chat)) {
				chat = null;
			}
			if (chat != null) {
				updatedTalks.add(chat);
				updateGallery(chat, true);
				// An incoming real time capsule with a positive refIdx marks the referenced chat
				// as done.
				if ((chat.getTimeCapsule() != null) && "real".equals(chat.getTimeCapsule())
						&& chat.getRefIdx() > 0) {
					markTimeCapsuleDone(context, this.chats, chat.getRefIdx());
				}
			}
		}
		// Only accepted chats are saved, in one batch.
		if (updatedTalks.size() > 0) {
			TalkLoader.saveTalks(context, updatedTalks);
		}
		return updatedTalks;
	}

	/**
	 * Moves a pending chat into chats when the server confirms it, and records it in
	 * publishedChats for the later updateChats pass. An unknown chat changes nothing.
	 */
	public final void updatePublishChat(final Context context, NewTalkInfo chat) {
		if (chat == null) {
			return;
		}
		new StringBuilder("updatePublishChat(), talk is ").append(chat);
		new StringBuilder("updatePublishChat(), idx is ").append(chat.getIdx()).append(", ckey is ")
				.append(chat.getCkey());

		if (chat.getLocalPath() != null) {
			chat.setLocalPath(null);
		}
		if (chat.getThumbLocalPath() != null) {
			chat.setThumbLocalPath(null);
		}
		if (chat.getSendTime() > 0L) {
			chat.setSendTime(0L);
		}
		if (chat.getContentPath() != null) {
			chat.setContentPath(null);
		}
		chat.setContainer(MessageContract.TYPE_TEXT);

		NewTalkInfo toBeRemovedChat = null;
		boolean processed = false;
		// The match uses the ckey and sender of the server copy against the pending list.
		NewTalkInfo sentChat = findChat(this.pendingChats, chat.getCkey(), chat.getSender());
		if (sentChat != null) {
			removeChat(this.pendingChats, sentChat.getCkey(), sentChat.getSender());
			sentChat.putAll(chat);
			toBeRemovedChat = sentChat;
			processed = insertChat(context, toBeRemovedChat);

			// The chat is saved and recorded as published only when insertChat placed it.
			if (processed) {
				TalkLoader.insertTalk(context, sentChat);
				this.publishedChats.add(sentChat);
			}
		}
	}

	/**
	 * Keeps chats sorted by ascending idx. Scanning from the end, it inserts after the first entry
	 * with a smaller idx, or at the front if none is found. For [3, 5, 9] and idx 7 it inserts at
	 * index 2. It returns false for an equal entry met during the scan, and an expired placeholder
	 * borrows the time of the chat before it but is refused when that chat is also expired.
	 */
	private boolean insertChat(final Context context, final NewTalkInfo info) {
		if (this.chats.size() == 0) {
			if ("chatDataExpired".equals(info.getType())) {
				// With an empty list, the stored row for that idx decides: if it is also expired
				// the chat is refused, otherwise its time is copied.
				ArrayList<NewTalkInfo> tList = this.controller.talkDb.queryTalks(context, this.roomKey,
						MessageContract.TYPE_TEXT, info.getIdx());
				if ((tList != null) && (tList.size() > 0)) {
					NewTalkInfo t = tList.get(0);
					if ("chatDataExpired".equals(t.getType())) {
						return false;
					} else {
						info.setTime(t.getTime());
					}
				}
			}
			this.chats.add(0, info);
			return true;
		}

		for (int i = this.chats.size() - 1; i >= 0; i--) {
			NewTalkInfo t = this.chats.get(i);
			if (t.equals(info)) {
				return false;
			}
			if (t.getIdx() < info.getIdx()) {
				int index = i + 1;
				if ("chatDataExpired".equals(info.getType())) {
					if (!"chatDataExpired".equals(t.getType())) {
						info.setTime(t.getTime());
					} else {
						return false;
					}
				}
				this.chats.add(index, info);
				return true;
			}
			if (i == 0) {
				this.chats.add(0, info);
				return true;
			}
		}
		return false;
	}

	public final void deleteChat(Context context, NewTalkInfo o) {
		// The chat is removed from both in-memory lists, and its stored row is deleted by its id.
		removeChat(this.chats, o.getCkey(), o.getSender());
		removeChat(this.galleryChats, o.getCkey(), o.getSender());

		TalkLoader.deleteTalk(context, o.getId());
	}
}
