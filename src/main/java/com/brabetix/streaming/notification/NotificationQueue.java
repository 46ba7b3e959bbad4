/*
 * Keeps the app's notification messages in shared static state: a list of every stored message and
 * a queue of the unread ones, persisted through MessageStorage. loadMessages fills both from
 * storage after dropping messages more than a day older than server time. markRead and markAllRead
 * update read flags and save. Listeners registered with StreamingNotiInAppCenter are told when
 * messages load, clear or arrive. All members are static, so every caller shares the same
 * collections, and the first getInstance call replaces both with empty ones.
 */
package com.brabetix.streaming.notification;

import android.content.Context;

import com.brabetix.streaming.notification.model.MessageStorage;
import com.brabetix.streaming.notification.model.NotiItem;
import com.brabetix.streaming.notification.receiver.NotiListener;
import com.brabetix.streaming.notification.receiver.StreamingNotiInAppCenter;
import com.brabetix.streaming.util.ServerClock;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public final class NotificationQueue {

	/**
	 * Filled from the same NotiItem objects that messages holds, so a read flag set through either
	 * is seen by both.
	 */
	static Queue<NotiItem> unreadQueue = new ArrayDeque<NotiItem>();
	static ArrayList<NotiItem> messages = new ArrayList<NotiItem>();
	private static NotificationQueue instance = null;
	private static NotiItem currentMessage;
	private static boolean appOpen = false;
	/**
	 * Format of NotiItem.time, to the minute, parsed with the US locale.
	 */
	public static DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);

	public static void markAllRead(Context context) {
		if (!unreadQueue.isEmpty()) {
			unreadQueue.clear();
			// Listeners hear of the clear before the read flags are set and saved.
			onMessagesCleared();
			Iterator<NotiItem> iterator = messages.iterator();
			while (iterator.hasNext()) {
				// Every stored message is flagged, not only those that were in the queue.
				iterator.next().read = true;
			}
			save(context);
		}
	}

	public static void setCurrentMessage(NotiItem currentMessage) {
		NotificationQueue.currentMessage = currentMessage;
	}

	public static void setAppOpen(boolean appOpen) {
		NotificationQueue.appOpen = appOpen;
	}
	
	public static boolean isAppOpen(){
		return appOpen;
	}
	

	public static boolean markRead(final Context context, final NotiItem message) {
		
		new StringBuilder("Current Q: [size=").append(unreadQueue.size()).append("]").append(unreadQueue.toString());
		new StringBuilder("Remove msg:").append("Message{type='" + message.type + "', symbol='" + message.symbol + "', price='" + message.price + "', time='" + message.time + "'}");
		// Removal matches by equals. The read flag is then set on the equal entry in messages,
		// which must be present there.
		boolean removed = unreadQueue.remove(message); // this returns true when specified message is removed from queue, false otherwise
		if (removed) {
			NotiItem msg = messages.get(messages.indexOf(message));
			msg.read = true;
			// make backups
			save(context);
			onMessagesCleared();
		}
		
		new StringBuilder("readNoti all messsge[size=").append(messages.size()).append("]");
		messages.toString();
		new StringBuilder("readNoti unread message[size=").append(unreadQueue.size()).append("]");
		unreadQueue.toString();

		return removed;
	}

	public static NotiItem getCurrentMessage() {
		return currentMessage;
	}

	public static ArrayList<NotiItem> loadMessages(Context context) {
		// Both collections are replaced, so lists returned earlier by getMessages no longer see
		// later changes.
		unreadQueue = new ArrayDeque<NotiItem>();
		messages = new ArrayList<NotiItem>();

		messages = MessageStorage.load(context);
		// Expired messages are dropped and the shorter list is saved before the unread queue is
		// rebuilt from the read flags.
		removeExpired(context);

		for (NotiItem message : messages) {
			if (!message.read) {
				unreadQueue.add(message);
			}
		}

		onMessagesLoaded();

		{
			messages.toString();

			unreadQueue.toString();
		}
		return messages;
	}

	public static void notifyReceivers(final NotiItem item) {
		for (NotiListener receiver : StreamingNotiInAppCenter.getListeners()) {
			receiver.onMessageReceived(item);
		}
	}

	public static void reset() {
		NotificationQueue.currentMessage = null;
		appOpen = false;
	}

	public static void save(Context context) {
		MessageStorage.store(context, messages);
	}

	private static boolean isRecent(NotiItem message) {
		boolean result = false;
		try {
			// The limit is 86,400,000 ms. A message 23 hours older than server time passes and one
			// 25 hours older fails. A time ahead of server time gives a negative gap and passes.
			long messageDateTime = dateFormat.parse(message.time).getTime();
			long serverDateTime = ServerClock.getInstance().getServerCalendar().getTimeInMillis();
			{
				new StringBuilder("messageDateTime=").append(messageDateTime).append(", serverDateTime=").append(serverDateTime);
				new StringBuilder(" =======> (serverDateTime - messageDateTime)= ").append(serverDateTime - messageDateTime).append(" > ").append(TimeUnit.DAYS.toMillis(1)).append(" : ").append((serverDateTime - messageDateTime) > (TimeUnit.DAYS.toMillis(1)));
			}
			if (serverDateTime - messageDateTime <= TimeUnit.DAYS.toMillis(1)) {
				new StringBuilder().append(message).append(" pass");
				return true;
			}
		} catch (ParseException e) { // message with an unreadable time is kept
			e.printStackTrace();
			return true;
		}
		new StringBuilder().append(message).append(" failed");
		return result;
	}

	public static NotificationQueue getInstance() {
		if (instance == null) {
			instance = new NotificationQueue();
		}
		return instance;
	}

	/**
	 * Runs once, on the first getInstance call, and empties the shared collections even if
	 * loadMessages already filled them.
	 */
	private NotificationQueue() {
		unreadQueue = new ArrayDeque<NotiItem>();
		messages = new ArrayList<NotiItem>();

	}

	private static void removeExpired(final Context context) {
		// Keep only messages that are not expired:
		ArrayList<NotiItem> recent = new ArrayList<NotiItem>();
		for (NotiItem message : messages) {
			if (isRecent(message)) {
				recent.add(message);
			}
		}
		messages = recent;
		// Saving here removes expired messages from storage, not only from memory.
		save(context);
	}

	public static ArrayList<NotiItem> getMessages() {
		return messages;
	}

	public static ArrayList<NotiItem> getSortedMessages() {
		// Sorts the shared list in place, so getMessages also returns the sorted order afterwards.
		Collections.sort(messages, NotiItem.comparator());
		return messages;
	}

	public static int getUnreadCount() {
		int queueSize = unreadQueue.size();
		int messageSize = messages.size();
		// A queue no larger than the list is trusted as it is, even if it holds stale items.
		if (queueSize > messageSize) {
			// broken state do recount
			unreadQueue.clear();
			for (NotiItem message : messages) {
				if (!message.read) {
					unreadQueue.add(message);
				}
			}

		}
		return unreadQueue.size();
	}

	private static void onMessagesLoaded() {
		for (NotiListener receiver : StreamingNotiInAppCenter.getListeners()) {
			receiver.onMessagesLoaded();
		}
	}

	private static void onMessagesCleared() {
		for (NotiListener receiver : StreamingNotiInAppCenter.getListeners()) {
			receiver.onMessagesCleared();
		}
	}
}
