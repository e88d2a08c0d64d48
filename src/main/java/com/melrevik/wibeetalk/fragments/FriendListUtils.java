/*
 * Builds the friend lists for the friend screens from the id lists held by UserManager.
 * loadFriendSections drives the main path. It refreshes the caller's favorite, new and hidden
 * lists, then passes the remaining friend ids through filterFriends, which ends in
 * sortActiveUsers. Finally it groups the result by index label and orders the labels. countFriends
 * and the get methods return a count or filtered copies of single UserManager lists. Index labels
 * are memoised in a static map shared across calls.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Context;

import com.melrevik.dontalk2.icu.AddressBookLabels;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.userobject.UserNameComparator;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class FriendListUtils {
    // first character of a user name -> index label
    private static HashMap<String, String> labelCache = new HashMap();

    /**
     * Returns three entries in this order: a map from index label to the friend ids under it, the
     * labels sorted with "#" last, and the number of friends that passed the filter. The three id
     * lists are outputs too: each is cleared and refilled from UserManager, but left untouched
     * when UserManager returns null for it.
     */
    public static ArrayList<Object> loadFriendSections(Context context, String query, List<String> favoriteIds, List<String> newFriendIds, List<String> hiddenIds, boolean excludeMe) {
        ArrayList result = new ArrayList();
        List favorites = UserManager.getInstance().getFavoriteFriendIds();
        if(favorites != null) {
            favoriteIds.clear();
            favoriteIds.addAll(favorites);
        }

        List newFriends = UserManager.getInstance().getNewFriendIds();
        if(newFriends != null) {
            newFriendIds.clear();
            newFriendIds.addAll(newFriends);
        }

        List hidden = UserManager.getInstance().getHiddenFriendIds();
        if(hidden != null) {
            hiddenIds.clear();
            hiddenIds.addAll(hidden);
        }

        // Filtering removes entries from the list it is given, so a copy is passed rather than
        // UserManager's own list.
        ArrayList allFriends = new ArrayList();
        allFriends.addAll(UserManager.getInstance().getFriendIds());
        // Mode 0 drops inactive pending friends, and no ids are excluded here.
        ArrayList friends = filterFriends(context, query, allFriends, favoriteIds, newFriendIds, hiddenIds, (List)null, 0, excludeMe);
        Integer count = Integer.valueOf(0);
        if(friends != null) {
            count = Integer.valueOf(friends.size());
        }

        HashMap sections = groupByIndexLabel(context, friends);
        ArrayList labels = sortIndexLabels(sections.keySet());
        result.add(sections);
        result.add(labels);
        result.add(count);
        return result;
    }

    /**
     * Removes ids from the given list in place, so callers see it shrink, then returns a new
     * sorted list without dropped-out users. Removing by value drops only the first occurrence of
     * each id. Mode 1 removes id type 4, inactive users and excludedIds. Mode 0 removes ids of
     * getAddFriends whose user is inactive and whose name equals the inactive-account string.
     * Other modes skip both.
     */
    public static ArrayList<String> filterFriends(Context context, String query, List<String> ids, List<String> favoriteIds, List<String> newFriendIds, List<String> hiddenIds, List<String> excludedIds, int mode, boolean excludeMe) {
        ArrayList<String> unmatchedIds = new ArrayList();
        if(favoriteIds != null) {
            for(String id : favoriteIds) {
                ids.remove(id);
            }
        }

        if(newFriendIds != null) {
            for(String id : newFriendIds) {
                ids.remove(id);
            }
        }

        if(hiddenIds != null) {
            for(String id : hiddenIds) {
                ids.remove(id);
            }
        }

        if(mode == 1) {
            // Walks backwards so that removing at index leaves the positions still to visit
            // unchanged.
            for(int index = ids.size() - 1; index >= 0; --index) {
                String id = ids.get(index);
                UserInfo info = UserManager.getInstance().getUserInfo(context, id);
                if(info.getIdType() == 4) {
                    ids.remove(index);
                } else if(!info.getIsActive()) {
                    ids.remove(index);
                }
            }

            if(excludedIds != null) {
                ids.removeAll(excludedIds);
            }
        } else if(mode == 0) {
            List<String> addFriends = UserManager.getInstance().getMyInfo().getAddFriends();
            if(addFriends != null) {
                for(String id : addFriends) {
                    UserInfo info = UserManager.getInstance().getUserInfo(context, id);
                    String userName = info.getUserName(context);
                    if(!info.getIsActive() && context.getString(R.string.dontalk_account_inactive).equals(userName)) {
                        ids.remove(id);
                    }
                }
            }
        }

        // With excludeMe false the own id is put at the front if absent, but its final place is
        // still decided by the sort at the end.
        String myId = UserManager.getInstance().getMyInfo().useridx();
        if(excludeMe) {
            ids.remove(myId);
        } else if(!ids.contains(myId)) {
            ids.add(0, myId);
        }

        // A null query keeps every id.
        if(query != null) {
            String trimmedQuery = query.trim();
            List<String> contactIds = UserManager.getInstance().getContactFriendIds();
            // Names are compared in upper case against the untrimmed query, while phone numbers
            // use the trimmed one. For example, query "ab" becomes "AB" and matches the name
            // "Abby" through contains on "ABBY".
            String upperQuery = query.toUpperCase();

            for(String id : ids) {
                UserInfo info = UserManager.getInstance().getUserInfo(context, id);
                String userName = info.getUserName(context);
                if(userName != null) {
                    userName = userName.toUpperCase();
                }

                // A null user name never matches by name.
                if(userName == null || !GeneralUtils.matchesInitialConsonants(upperQuery, userName) && !userName.contains(upperQuery)) {
                    // contacts and the own profile may still match by phone number
                    if(contactIds.contains(id) || id.equals(myId)) {
                        if(!info.hasPhone(context, trimmedQuery)) {
                            unmatchedIds.add(id);
                        }
                    } else {
                        unmatchedIds.add(id);
                    }
                }
            }

            // Removal waits until the loop ends, since removing from ids while iterating over it
            // would throw ConcurrentModificationException.
            for(String id : unmatchedIds) {
                ids.remove(id);
            }
        }

        return sortActiveUsers(context, new ArrayList<String>(ids));
    }

    /**
     * Drops users marked as dropped out and sorts the rest with UserNameComparator; the input list
     * is not modified.
     */
    public static ArrayList<String> sortActiveUsers(Context context, ArrayList<String> ids) {
        ArrayList<String> activeIds = new ArrayList();

        for(String id : ids) {
            if(!UserManager.getInstance().getUserInfo(context, id).isDropOut()) {
                activeIds.add(id);
            }
        }

        try {
            Collections.sort(activeIds, new UserNameComparator(context));
        } catch (Exception e) {
            // the unsorted order is kept
        }
        return activeIds;
    }

    /**
     * Builds the label map for loadFriendSections, skipping ids without user info and dropped-out
     * users. Each label's list keeps the order of the input ids, so a sorted input yields sorted
     * sections.
     */
    private static HashMap<String, ArrayList<String>> groupByIndexLabel(Context context, List<String> ids) {
        HashMap<String, ArrayList<String>> sections = new HashMap();
        String icuDataPath = Global.getIcuDataPath(context);
        Locale locale = Locale.getDefault();
        AddressBookLabels labels = AddressBookLabels.getInstance(locale, icuDataPath);
        AddressBookLabels.reset(locale, icuDataPath);

        for(String id : ids) {
            UserInfo info = UserManager.getInstance().getUserInfo(context, id);
            if(info != null && !info.isDropOut()) {
                // An empty or null name uses the empty string as its first character.
                String firstChar = "";
                String userName = info.getUserName(context);
                if(userName != null && userName.length() > 0) {
                    firstChar = userName.subSequence(0, 1).toString();
                }

                String label;
                // The cache is static and keyed by locale and first character, so a locale
                // change does not reuse labels of the old locale.
                String cacheKey = locale.toString() + "|" + firstChar;
                if(labelCache.containsKey(cacheKey)) {
                    label = labelCache.get(cacheKey);
                } else {
                    // The label is computed from the whole name but cached under its first
                    // character, so later names starting with the same character reuse it. For
                    // example, under locale ko_KR the name "Kim" is stored under key "ko_KR|K".
                    label = labels.getLabel(userName);
                    labelCache.put(cacheKey, label);
                }

                ArrayList<String> sectionIds = sections.get(label);
                if(sectionIds == null) {
                    sectionIds = new ArrayList();
                    sections.put(label, sectionIds);
                }

                sectionIds.add(id);
            }
        }
        return sections;
    }

    /**
     * Drops null labels, sorts the others with the default locale's Collator, and appends "#"
     * after them. Since the input is a set, "#" appears at most once.
     */
    private static ArrayList<String> sortIndexLabels(Set<String> labelSet) {
        ArrayList<String> labels = new ArrayList();
        ArrayList<String> otherLabels = new ArrayList();

        for(String label : labelSet) {
            if(label != null) {
                if(label.equals("#")) {
                    otherLabels.add(label);
                } else {
                    labels.add(label);
                }
            }
        }

        Collator collator = Collator.getInstance(Locale.getDefault());
        Collections.sort(labels, new NameComparatorAdapter(collator));
        // "#" always comes last
        labels.addAll(otherLabels);
        return labels;
    }

    /**
     * Counts the friend ids left after removing the three lists, without the activity, drop-out or
     * query checks of filterFriends, so it can differ from the count returned by
     * loadFriendSections.
     */
    public static int countFriends(List<String> favoriteIds, List<String> newFriendIds, List<String> hiddenIds) {
        ArrayList<String> friendIds = new ArrayList();
        friendIds.addAll(UserManager.getInstance().getFriendIds());
        if(favoriteIds != null) {
            for(String id : favoriteIds) {
                friendIds.remove(id);
            }
        }

        if(newFriendIds != null) {
            for(String id : newFriendIds) {
                friendIds.remove(id);
            }
        }

        if(hiddenIds != null) {
            for(String id : hiddenIds) {
                friendIds.remove(id);
            }
        }

        return friendIds.size();
    }

    /**
     * Returns a copy of the new friend ids without users that are inactive and shown under the
     * inactive-account name, and without dropped-out users. The list held by UserManager is
     * unchanged.
     */
    public static ArrayList<String> getNewFriends(Context context) {
        List ids = UserManager.getInstance().getNewFriendIds();
        ArrayList result = new ArrayList(ids);

        // Iterates from the end so removing by index does not skip the next entry.
        for(int index = result.size() - 1; index >= 0; --index) {
            UserInfo info = UserManager.getInstance().getUserInfo(context, (String)result.get(index));
            if(!info.getIsActive() && info.getUserName(context).equals(context.getString(R.string.dontalk_account_inactive))) {
                result.remove(index);
            } else if(info.isDropOut()) {
                result.remove(index);
            }
        }

        return result;
    }

    /**
     * Same filtering as getNewFriends, applied to the favorite friends.
     */
    public static ArrayList<String> getFavoriteFriends(Context context) {
        List ids = UserManager.getInstance().getFavoriteFriendIds();
        ArrayList result = new ArrayList(ids);

        for(int index = result.size() - 1; index >= 0; --index) {
            UserInfo info = UserManager.getInstance().getUserInfo(context, (String)result.get(index));
            if(!info.getIsActive() && info.getUserName(context).equals(context.getString(R.string.dontalk_account_inactive))) {
                result.remove(index);
            } else if(info.isDropOut()) {
                result.remove(index);
            }
        }

        return result;
    }

    /**
     * Same filtering as getNewFriends, applied to the hidden friends.
     */
    public static ArrayList<String> getHiddenFriends(Context context) {
        return dropInactive(context, UserManager.getInstance().getHiddenIds());
    }

    /**
     * Same filtering as getNewFriends, applied to the blocked friends.
     */
    public static ArrayList<String> getBlockedFriends(Context context) {
        return dropInactive(context, UserManager.getInstance().getBlockedIds());
    }

    /**
     * Shared copy-and-filter for the hidden and blocked lists. An inactive user is removed only
     * when its name equals the inactive-account string; otherwise only drop-outs are removed.
     */
    private static ArrayList<String> dropInactive(Context context, List<String> ids) {
        ArrayList<String> result = new ArrayList<String>(ids);

        for(int index = result.size() - 1; index >= 0; --index) {
            UserInfo info = UserManager.getInstance().getUserInfo(context, result.get(index));
            if(!info.getIsActive() && info.getUserName(context).equals(context.getString(R.string.dontalk_account_inactive))) {
                result.remove(index);
            } else if(info.isDropOut()) {
                result.remove(index);
            }
        }

        return result;
    }
}
