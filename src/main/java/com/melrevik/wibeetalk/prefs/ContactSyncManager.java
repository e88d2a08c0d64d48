/*
 * Coordinates contact syncing: it reads the device phone book, normalizes numbers, uploads them,
 * and fetches the friend ids that fill contactNames. syncContactsWithProgress runs the upload in
 * ContactUploadTask, and the syncing flag blocks a second upload until hideProgress resets it.
 * showProgress and hideProgress share progressView, which is the one view whose rotation animation
 * reflects the running sync. The fetch methods differ only in their listener: the success listener
 * also records the sync time and posts a reload notice, while the two toast listeners show failure
 * messages.
 */
package com.melrevik.wibeetalk.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.tools.CountryCodeSelector;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ContactSyncManager {
    /**
     * Display names longer than this many characters are cut before upload.
     */
    public static int MAX_NAME_LENGTH;
    /**
     * Created lazily by the first getInstance call and reused after that.
     */
    static ContactSyncManager instance;
    /**
     * Set when a sync starts without a progress view; it stops showProgress from animating until
     * hideProgress clears it.
     */
    boolean cancelled;
    public ArrayList<String> contactNames;
    /**
     * The view currently animating, if any; it is replaced or cleared so only one view spins.
     */
    View progressView;
    /**
     * True from the start of syncContactsWithProgress until hideProgress, so repeated calls in
     * between are ignored.
     */
    boolean syncing;

    static {
        MAX_NAME_LENGTH = 30;
    }

    public static ContactSyncManager getInstance() {
        if (instance == null) {
            instance = new ContactSyncManager();
        }
        return instance;
    }

    public ContactSyncManager() {
        this.contactNames = new ArrayList();
        this.syncing = false;
        this.cancelled = false;
        this.progressView = null;
    }

    public final void syncContacts(Context context, ResultCallback callback) {
        PreferenceStore.getInstance();
        PreferenceStore.getContactSyncTime(context);
        System.currentTimeMillis();
        // ContactSyncSuccessCallback stores the ids, reports the result, saves the current time as
        // the sync time and posts the friend-recommendation reload.
        UserManager.getInstance().fetchFriendIds(context,
                new ContactSyncSuccessCallback(this, callback, context));
    }

    /** Adds the user as a friend; the callback hears whether the server took it. */
    public final void addFriend(Context context, String userIdx, ResultCallback callback) {
        // Passes 0 as the club index to UserManager.addFriend.
        UserManager.getInstance().addFriend(context, userIdx, 0L, new FriendAddRelay(callback, null));
    }

    /** The same from a club's screen (moimIdx is -1 outside one). */
    public final void addFriend(Context context, String userIdx, long moimIdx, FriendActionCallback callback) {
        UserManager.getInstance().addFriend(context, userIdx, moimIdx, new FriendAddRelay(null, callback));
    }

    public final void syncContactsForUser(Context context, String jid,
                                          ResultCallback callback) {
        // Failures are shown as a toast by ContactSyncToastCallback before the callback hears
        // false.
        UserManager.getInstance().fetchFriendIdsForUser(context, jid,
                new ContactSyncToastCallback(this, callback, context));
    }

    public final void syncAllContactsForUser(Context context, String jid,
                                             ResultCallback callback) {
        // -1 is passed as the since value for the full fetch.
        syncContactsSince(context, jid, -1L, callback);
    }

    public final void syncContactsSince(Context context, String jid, long sinceSeconds,
                                        ResultCallback callback) {
        UserManager.getInstance().fetchFriendIdsSince(context, jid, sinceSeconds,
                new ContactSyncErrorToastCallback(this, callback, context));
    }

    public final void syncContactsWithProgress(Context context, View progressView, ResultCallback callback) 
	{
        // A call made while a sync is running does nothing, and its callback is never invoked.
        if (!this.syncing) 
		{
            if (progressView == null) 
			{
                this.cancelled = true;
            }
            this.syncing = true;
            // The animation starts only if a view was given, because cancelled was set just above
            // when it was not.
            showProgress(context, progressView);
            // Reading the phone book happens off the UI thread; the task's onPostExecute then
            // uploads the list or reports failure.
            new ContactUploadTask(this, callback, context).execute(new Context[]{context});
        }
    }

    /**
     * Can be called again while a sync runs to move the spinner to a new view; the old view's
     * animation is always cleared first.
     */
    public final void showProgress(Context context, View progressView) {
        boolean running = true;
        if (this.progressView != null) {
            this.progressView.clearAnimation();
        }
        this.progressView = progressView;
        if (this.syncing && !this.cancelled) {
            if (this.progressView == null) {
                running = false;
            }

            if (running) {
                this.progressView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.progress_rotation));
            }
        }
    }

    public final void hideProgress() {
        // Resetting both flags lets the next syncContactsWithProgress start and animate again.
        this.syncing = false;
        this.cancelled = false;
        if (this.progressView != null) {
            this.progressView.clearAnimation();
            this.progressView = null;
        }
    }

    /**
     * Reads every phone row from the contacts provider, sorted by display name, and returns one
     * map per usable row with "phone" and "name" keys. It returns an empty list, not null, when
     * the query yields no cursor.
     */
    public static ArrayList<Map<String, String>> collectPhoneContacts(Context context) 
	{
        String digits;
        Uri phoneContactUri = Phone.CONTENT_URI;
        String[] projection = new String[]{Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME};
        Cursor contactCursor = 
				context.getContentResolver()
						.query(phoneContactUri, 
								projection, 
								null, 
								null, 
								"display_name COLLATE LOCALIZED ASC");
        ArrayList<Map<String, String>> phoneContactList = new ArrayList();
        // The home dial code comes from the signed-in user's own number, falling back to the SIM
        // when none can be extracted; it is used for numbers without their own code.
        String dCountryCode = CountryCodeSelector.extractDialCode(UserManager.getInstance().getCurrentUser().getPhoneNo(context));
        if (dCountryCode == null || dCountryCode.length() == 0) 
		{
            dCountryCode = CountryCodeSelector.getSimDialCode(context);
        }
        if (contactCursor != null && contactCursor.moveToFirst()) 
		{
            do {
                if (contactCursor.getString(contactCursor.getColumnIndex(Phone.NUMBER)) != null) 
				{
                    // All non-digits are removed; for example, "+82 10-1234-5678" becomes
                    // "821012345678".
                    digits = 
							contactCursor.getString(contactCursor.getColumnIndex(Phone.NUMBER)).replaceAll("[^0-9]", "");
                } 
				else 
				{
                    digits = "";
                }

                // Only for home code "82", listed prefixes are cut in sequence; for example,
                // "00700821012345678" loses 5 digits and becomes "821012345678".
                if ("82".equals(dCountryCode))
				{
                    if (digits.startsWith("00700")) 
					{
                        digits = digits.substring(5);
                    }
                    if (digits.startsWith("00777")) 
					{
                        digits = digits.substring(5);
                    }
                    if (digits.startsWith("00365")) 
					{
                        digits = digits.substring(5);
                    }
                    if (digits.startsWith("00361")) 
					{
                        digits = digits.substring(5);
                    }
                    if (digits.startsWith("001")) 
					{
                        digits = digits.substring(3);
                    }
                    if (digits.startsWith("002")) 
					{
                        digits = digits.substring(3);
                    }
                }

                // An empty result means no dial code was recognized at the front, so the home code
                // chooses the region below.
                String dialCode = CountryCodeSelector.extractDialCode(digits);
                String displayName = 
						contactCursor.getString(contactCursor.getColumnIndex(Phone.DISPLAY_NAME));
                if (displayName == null) 
				 {
                    displayName = "";
                }

                // For example, a 35-character name keeps its first 30 characters.
                if (displayName.length() > MAX_NAME_LENGTH) 
				{
                    displayName = displayName.substring(0, MAX_NAME_LENGTH);
                }

                // Rows with no digits or no name are skipped and do not appear in the result.
                if (digits.length() != 0 && displayName.length() != 0) 
				{
                    // One leading zero is removed; for example, "01012345678" becomes "1012345678"
                    // before parsing.
                    if (digits.charAt(0) == '0') 
					{
                        digits = digits.substring(1);
                    }

                    Map<String, String> pairs = new HashMap();
                    Phonenumber.PhoneNumber phoneNumber;
                    PhoneNumberUtil util;
                    if (dialCode.length() == 0) 
					{
                        // dCountryCode must be numeric here; a null or non-numeric value throws
                        // NumberFormatException and ends the whole scan.
                        int cc = Integer.valueOf(dCountryCode);
                        phoneNumber = null;
                        util = PhoneNumberUtil.getInstance();

                        try 
						{
                            // If parsing fails, the stack trace is printed, phoneNumber stays null
                            // and the digits are used as they stand.
                            phoneNumber = util.parse(digits, util.getRegionCodeForCountryCode(cc));
                        } 
						catch (NumberParseException e) 
						{
                            e.printStackTrace();
                        }
                    } 
					else 
					{
                        // The number's own leading dial code selects the parsing region instead of
                        // the home code.
                        int cc = Integer.valueOf(dialCode);
                        phoneNumber = null;
                        util = PhoneNumberUtil.getInstance();

                        try 
						{
                            phoneNumber = util.parse(digits, util.getRegionCodeForCountryCode(cc));
                        } 
						catch (NumberParseException e) 
						{
                            e.printStackTrace();
                        }
                    }

                    if (phoneNumber != null) 
					{
                        // E.164 adds a plus and the country code; for example, "1012345678" parsed
                        // for region KR becomes "+821012345678".
                        digits = util.format(phoneNumber, PhoneNumberFormat.E164);
                    }

                    // The plus is removed, so stored phones are digits only, such as
                    // "821012345678".
                    String phoneNo = digits.replace("+", "");
                    pairs.put("phone", phoneNo);
                    boolean isEnable = true;
                    if (displayName.length() == 0 || displayName.trim().replaceAll("\\s+", "").length() > 0) 
					{
                        isEnable = false;
                    }

                    // A name made only of whitespace falls back to the phone number
                    if (isEnable) 
					{
                        pairs.put("name", phoneNo);
                    } 
					else 
					{
                        pairs.put("name", displayName);
                    }

                    phoneContactList.add(pairs);
                }
            } while (contactCursor.moveToNext());
        }

        // The cursor is closed after the loop, once every row has been read.
        if (contactCursor != null) {
            contactCursor.close();
        }
        return phoneContactList;
    }


    /**
     * Records that a contact sync has run, in the private "dontalk" preferences under the
     * "executed_sync_contact" key.
     */
    public static void markContactsSynced(Context context) 
	{
        SharedPreferences.Editor editor = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit();
        editor.putBoolean("executed_sync_contact", true);
        // commit writes synchronously, so the flag is on disk before this method returns.
        editor.commit();
    }
}
