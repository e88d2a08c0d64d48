/*
 * Shows the user's friends in a searchable list or grid, with an alphabetical index bar and two
 * copies of a "my profile" header above the entries. onCreateView builds the views, reads the
 * layout mode from the "dontalk" shared preferences, creates the adapter and starts a first load.
 * Each search start cancels any running FriendsLoadTask and runs a new one on the thread pool.
 * updateList rebuilds the adapter's sections from the id lists it is given and from the
 * indexLetters and friendGroups fields. updateIndexBar thins the index letters to fit the screen
 * height, and refreshList sets the empty-state footer, background and search bar visibility.
 * listMode, columnCount and the two index fields are shared by these steps, and onResume rebuilds
 * the adapter when the stored mode has changed.
 */
package com.melrevik.wibeetalk.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.IndexScrollView;
import com.melrevik.wibeetalk.tools.IndexableListView;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class FriendsFragment extends Fragment {

    /**
     * Layout mode read from the "friends_list_key" preference, defaulting to 0. bindMyProfile
     * shows the list-style header for 0 and the grid-style header for 1, and only mode 1 reacts to
     * column count changes.
     */
    private int listMode = 0;

    FriendsListAdapter contactAdapter;

    UserInfo currentUser;
    /**
     * Section letters in display order. addFavoriteGroup puts the star character at index 0 when a
     * favorites group is added, and updateIndexBar works on a copy of this list.
     */
    ArrayList<String> indexLetters = new ArrayList<String>();
    /**
     * Maps an index letter to the friend ids in that section. updateList removes the user's own id
     * from these lists in place, so the stored lists change.
     */
    HashMap<String, ArrayList<String>> friendGroups;
    /** Number of friends that the last load found. */
    int friendCount;

    /**
     * Columns for grid mode, recomputed from screen size by computeColumnCount and handed to the
     * adapter when it is built and after rotation.
     */
    public int columnCount = 3;

    int pendingColumns;


    IndexableListView listView;

    EditText searchEdit;
    View searchClearButton, myProfileHeader, myProfileHeaderSecond, searchBar, gridProfileHeader, gridProfileHeaderSecond, listProfileHeader, listProfileHeaderSecond, searchBarContainer, noResultView;
    TextView noResultText;
    /**
     * Set by onAttach and onDetach, so updateIndexBar can skip its screen measurements when there
     * is no activity.
     */
    boolean detached = false;
    /**
     * Remembers the last show or hide padding call, so onResume can apply it again to a list view
     * that may not have existed at the time of the call.
     */
    boolean showingBottomPadding = false;

    TextWatcher searchWatcher = new FriendsSearchTextWatcher(this);

    /**
     * A retained instance keeps its fields, including listMode and the running searchTask, when
     * the activity is recreated.
     */
    public FriendsFragment() {
        super();
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        detached = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.dontalk_friend_view, container, false);
        // Must run before setupAdapter at the end of this method, which passes columnCount to the
        // adapter.
        computeColumnCount();
        listView = (IndexableListView) view.findViewById(R.id.lvFriend);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);


        RelativeLayout indexContainer = (RelativeLayout) view.findViewById(R.id.rl_dontalk_friend_indexbar_container);
        // The index bar is created in code and linked both ways with the list view. It starts
        // hidden.
        IndexScrollView indexBar = new IndexScrollView(getActivity(), listView);
        indexContainer.addView(indexBar, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        listView.setIndexScrollView(indexBar);
        indexBar.setVisibility(View.GONE);

        searchBar = view.findViewById(R.id.ll_dontalk_liset_search_bar);
        searchBarContainer = searchBar.findViewById(R.id.ll_dontalk_list_search);


        // The header layout is inflated twice, and each copy is added as its own list header. The
        // first copy carries the user's profile, and the second copy's visibility is controlled
        // through hideSecondHeader.
        View myProfile = inflater.inflate(R.layout.dontalk_friends_list_header, null);
        myProfileHeader = myProfile.findViewById(R.id.ll_dontalk_list_myprofile);
        gridProfileHeader = myProfileHeader.findViewById(R.id.rl_dontalk_friends_header_myprofile_grid);
        listProfileHeader = myProfileHeader.findViewById(R.id.ll_dontalk_friends_header_myprofile_list);

        final RoundedImageView gridProfileImage = (RoundedImageView) gridProfileHeader.findViewById(R.id.iv_dontalk_friends_list_item_profile);
        // The grid avatar gets a 90dp corner radius and the list avatar 45dp, both with a 0.5dp
        // border in the divider colour.
        gridProfileImage.setCornerRadius((float) Global.getPixels(getActivity(), 90.0f));
        gridProfileImage.setBorderWidth(Global.getPixels(getActivity(), 0.5f));
        gridProfileImage.setBorderColor(getResources().getColor(R.color.dontalk_divide_line));

        final RoundedImageView listProfileImage = (RoundedImageView) listProfileHeader.findViewById(R.id.iv_dontalk_friends_list_item_profile);
        listProfileImage.setCornerRadius((float) Global.getPixels(getActivity(), 45.0f));
        listProfileImage.setBorderWidth(Global.getPixels(getActivity(), 0.5f));
        listProfileImage.setBorderColor(getResources().getColor(R.color.dontalk_divide_line));

        //hide the unused views
        listProfileHeader.findViewById(R.id.ll_dontalk_main_item_tag).setVisibility(View.GONE);

        final View gridProfileSlot = gridProfileHeader.findViewById(R.id.ll_dontalk_list_myprofile_slot);
        // measure(0, 0) measures with UNSPECIFIED specs, giving the slot's natural content height
        // before layout. The background image and its blind overlay are then sized to exactly that
        // height.
        gridProfileSlot.measure(0, 0);
        int slotHeight = gridProfileSlot.getMeasuredHeight();
        gridProfileHeader.findViewById(R.id.iv_dontalk_friends_grid_background).getLayoutParams().height = slotHeight;
        gridProfileHeader.findViewById(R.id.v_dontalk_friends_grid_background_blind).getLayoutParams().height = slotHeight;

        // Both headers are added before setAdapter below, because older ListView versions reject
        // addHeaderView after an adapter is set.
        listView.addHeaderView(myProfile);

        View myProfile2 = inflater.inflate(R.layout.dontalk_friends_list_header, null);
        myProfileHeaderSecond = myProfile2.findViewById(R.id.ll_dontalk_list_myprofile);
        gridProfileHeaderSecond = myProfileHeaderSecond.findViewById(R.id.rl_dontalk_friends_header_myprofile_grid);
        listProfileHeaderSecond = myProfileHeaderSecond.findViewById(R.id.ll_dontalk_friends_header_myprofile_list);

        final RoundedImageView gridProfileImage2 = (RoundedImageView) gridProfileHeaderSecond.findViewById(R.id.iv_dontalk_friends_list_item_profile);
        gridProfileImage2.setCornerRadius((float) Global.getPixels(getActivity(), 90.0f));
        gridProfileImage2.setBorderWidth(Global.getPixels(getActivity(), 0.5f));
        gridProfileImage2.setBorderColor(getResources().getColor(R.color.dontalk_divide_line));

        final RoundedImageView listProfileImage2 = (RoundedImageView) listProfileHeaderSecond.findViewById(R.id.iv_dontalk_friends_list_item_profile);
        listProfileImage2.setCornerRadius((float) Global.getPixels(getActivity(), 45.0f));
        listProfileImage2.setBorderWidth(Global.getPixels(getActivity(), 0.5f));
        listProfileImage2.setBorderColor(getResources().getColor(R.color.dontalk_divide_line));

        //hide the unused views
        listProfileHeaderSecond.findViewById(R.id.ll_dontalk_main_item_tag).setVisibility(View.GONE);

        View gridProfileSlot2 = gridProfileHeaderSecond.findViewById(R.id.ll_dontalk_list_myprofile_slot);
        gridProfileSlot2.measure(0, 0);
        int slotHeight2 = gridProfileSlot2.getMeasuredHeight();
        gridProfileHeaderSecond.findViewById(R.id.iv_dontalk_friends_grid_background).getLayoutParams().height = slotHeight2;
        gridProfileHeaderSecond.findViewById(R.id.v_dontalk_friends_grid_background_blind).getLayoutParams().height = slotHeight2;

        listView.addHeaderView(myProfile2);



        // Inflated once and reused. refreshList adds it as a footer only when the adapter is
        // empty.
        noResultView = inflater.inflate(R.layout.dontalk_friends_list_noresult, null);
        noResultText = (TextView) noResultView.findViewById(R.id.tv_dontalk_friends_list_noresult);

        listView.setFastScrollEnabled(true);

        searchEdit = (EditText) searchBar.findViewById(R.id.et_dontalk_list_search);
        searchEdit.setImeActionLabel("Search", EditorInfo.IME_ACTION_UNSPECIFIED);
        // The search action shows on the keyboard, and NO_EXTRACT_UI stops the full-screen editor
        // in landscape.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchClearButton = searchBar.findViewById(R.id.v_dontalk_list_search_delete);
        searchClearButton.setOnClickListener(new FriendsSearchClearClickListener(this));
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.setOnTouchListener(new SearchTouchListener(this));
        listView.setOnTouchListener(new SearchHideKeyboardTouchListener(this));

        // The same file and key are read again in onResume to detect a changed mode.
        SharedPreferences p = getActivity().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
        listMode = p.getInt("friends_list_key", 0);
        setupAdapter();
        // Starts the first load, using the current search text or null when the field is empty.
        refreshSearch();
        return view;
    }

    private void setupAdapter() {
        // The adapter gets the application context, so it holds no reference to the activity.
        final Context context = getActivity().getApplicationContext();

        contactAdapter = new FriendsListAdapter(
                context,
                listMode,
                columnCount
        );

        listView.setAdapter(contactAdapter);

        // Item events go to a FriendsItemListener that keeps a reference back to this fragment.
        contactAdapter.listener = new FriendsItemListener(this);

    }
    ///Calculate how many columns we can feasibly fit on the screen.
    private void computeColumnCount() {
        // Each column needs about 115dp, and the integer division drops any remainder. For
        // example, a 1080px width at density 3 gives 1080 / 345 = 3 columns. In landscape the
        // screen height is divided instead.
        int idealWidth = Global.getPixels(getActivity(), 115);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenHeight = Global.getScreenHeight(getActivity());
            columnCount = screenHeight / idealWidth;
        } else {
            int screenWidth = Global.getScreenWidth(getActivity());

            columnCount = screenWidth / idealWidth;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only grid mode depends on the column count. The index bar is recomputed in every mode
        // because the height available for it changes with orientation.
        if (listMode == 1) {
            computeColumnCount();
            if (contactAdapter != null) {
                contactAdapter.columnCount = columnCount;
                contactAdapter.notifyDataSetChanged();
            }
        }
        updateIndexBar();
    }


    public final void refreshSearch() {
        // An empty search field is passed on as null rather than as an empty string.
        if (searchEdit!= null && searchEdit.getText().toString().length() != 0) {
            startSearch(searchEdit.getText().toString());
        } else {
            startSearch(null);
        }
    }

    AsyncTask<String, Void, ArrayList<Object>> searchTask = null;
    final void startSearch(String search) {

        try {

            // cancel(true) interrupts the previous load, and a cancelled AsyncTask does not run
            // onPostExecute, so only the newest search delivers results.
            if (searchTask != null) {
                searchTask.cancel(true);
                searchTask = null;
            }
            searchTask = new FriendsLoadTask(this);

            // Using the thread pool keeps the load from queueing behind other AsyncTasks on the
            // default serial executor. Exceptions from starting the task are caught and printed.
            searchTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    search
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the padding state, which may have been set while the list view was missing.
        if (showingBottomPadding) {
            showBottomPadding();
        } else {
            hideBottomPadding();
        }
        try {
            hideKeyboardAndCursor();
        } catch (Exception e) {
        }
        // When the stored mode differs from the current one, both headers are hidden, the old
        // adapter's views are recycled, the columns are recomputed and a new adapter replaces the
        // old one.
        int oldListMode = listMode;
        SharedPreferences p = getActivity().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
        listMode = p.getInt("friends_list_key", 0);
        if (oldListMode != listMode) {
            //Wipe and restart
            if (myProfileHeader != null) {
                myProfileHeader.setVisibility(View.GONE);
            }
            if (myProfileHeaderSecond != null) {
                myProfileHeaderSecond.setVisibility(View.GONE);
            }
            if (contactAdapter != null) {
                contactAdapter.recycleViews();
            }
            computeColumnCount();
            setupAdapter();
        }

        // Both branches start a load with the current text, because refreshSearch on empty text
        // calls startSearch(null).
        if (searchEdit.getText().toString().length() == 0) {
            refreshSearch();

        } else {
            startSearch(searchEdit.getText().toString());
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping focus here goes with onResume hiding the keyboard and cursor.
        searchEdit.clearFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: adapter views first, then the fragment's view tree, then the pending
        // load is cancelled. The task reference is cleared so a later startSearch has nothing to
        // cancel.
        if (contactAdapter != null) {
            contactAdapter.recycleViews();
        }
        if (getView() != null) {
            GeneralUtils.recycleView(getView());
        }
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        searchTask = null;
    }

    private void bindMyProfile() {
        // Mode 0 shows the list sub-header and mode 1 the grid sub-header. Any other value leaves
        // both as they were.
        myProfileHeader.setVisibility(View.VISIBLE);

        if (this.listMode==0) {
            gridProfileHeader.setVisibility(View.GONE);
            listProfileHeader.setVisibility(View.VISIBLE);
        } else if (this.listMode==1) {
            gridProfileHeader.setVisibility(View.VISIBLE);
            listProfileHeader.setVisibility(View.GONE);
        }

        // The adapter binds the user's own info into the chosen slot. In list mode the whole list
        // header is the slot, the grid background views stay null, and the bottom divider is
        // hidden.
        if (contactAdapter != null) {
            UserInfo myUser = UserManager.getInstance().getMyInfo();
            View listSlot = null;
            ImageView gridBg = null;
            View gridGrey = null;
            if (this.listMode==0) {
                listSlot = listProfileHeader;
                listProfileHeader.findViewById(R.id.v_dontalk_friends_list_item_bottom_divider).setVisibility(View.GONE);
            } else if (this.listMode==1) {
                listSlot = gridProfileHeader.findViewById(R.id.ll_dontalk_list_myprofile_slot);
                gridBg = (ImageView) gridProfileHeader.findViewById(R.id.iv_dontalk_friends_grid_background);
                gridGrey = gridProfileHeader.findViewById(R.id.v_dontalk_friends_grid_background_blind);
            }
            contactAdapter.bindFriendView(myUser, listSlot, gridBg, gridGrey);

            View tag = myProfileHeader.findViewById(R.id.ll_dontalk_main_item_tag);
            TextView tagText = (TextView) myProfileHeader.findViewById(R.id.tv_dontalk_main_item_tag_name);
            String myUserIndex = UserManager.getInstance().getMyUserIdx();
            // The "my profile" tag is shown only when the stored own index matches the bound
            // user's useridx.
            if (myUserIndex != null && myUserIndex.equals(myUser.useridx())) {
                tag.setVisibility(View.VISIBLE);
                tagText.setText(getString(R.string.my_profile));
            }
        }
    }

    private void hideSecondHeader() {
        myProfileHeaderSecond.setVisibility(View.GONE);
    }

    /**
     * Builds the favorites section and does nothing when the fragment has no activity.
     */
    private void addFavoriteGroup(List<String> recommendFriendList, List<String> newFriendList, List<String> yellowIdList) {
        if(getActivity() == null)
            return;
        Context context = getActivity();
        ArrayList<String> guestList = new ArrayList<String>();

        Collection<String> friendList = UserManager.getInstance().getFavoriteIds();
        for(String str : friendList) {
            UserInfo info = UserManager.getInstance().getUserInfo(context, str);
            String friendName = info.getUserName(context);
            // Because && binds tighter than ||, an id is skipped if it is dropped out, or if it is
            // inactive and its name equals the inactive-account label.
            if(info.getIsActive() == false && context.getString(R.string.dontalk_account_inactive).equals(friendName) || info.isDropOut()) {
                continue;
            }
            // Ids already in the recommend, new or yellow lists are left out, so a friend is not
            // listed twice.
            if(recommendFriendList.contains(str))
                continue;
            if(newFriendList.contains(str))
                continue;
            if(yellowIdList.contains(str))
                continue;
            guestList.add(str);
        }
        // The star letter is added only when the group has entries, and the title count is capped.
        // For example, 12000 favorites give the favorite label followed by "9999+".
        if(guestList.size() > 0) {

            if (indexLetters != null) {
                indexLetters.add(0, String.valueOf('\u2606'));
            }
            ArrayList<String> sub = FriendListUtils.sortActiveUsers(getActivity().getApplicationContext(), guestList);
            int num = sub.size();
            String numString = String.valueOf(num);
            if (num > 9999) {
                numString = "9999+";
            }
            SelectionItem guestProfile = new SelectionItem(getString(R.string.favorite) + " " + numString, sub);
            guestProfile.setIndexLetter(String.valueOf('\u2606'));

            contactAdapter.add(guestProfile);
        }
    }

    /**
     * Order of sections: new friends, then favorites, then one section per index letter. All of
     * them are added after the adapter is cleared.
     */
    public final void updateList(List<String> recommendFriendList, List<String> newFriendList, List<String> yellowIdList) {

        // Does nothing before setupAdapter has created the adapter.
        if (contactAdapter != null) {
            // clear adapter
            contactAdapter.clear();

            // While a search is active, both profile headers are hidden and the new-friend and
            // favorite groups are not built.
            if (searchEdit != null && searchEdit.getText().length() != 0) {
                hideSecondHeader();
                myProfileHeader.setVisibility(View.GONE);
            } else {
                bindMyProfile();

                // The second header is hidden when the preference says so, and also whenever the
                // fragment has no activity.
                if(getActivity() != null) {
                    if(PreferenceStore.getInstance().isSecondHeaderHidden(getActivity())) {
                        hideSecondHeader();
                    }
                } else {
                    hideSecondHeader();
                }

                if (getActivity() != null) {
                    Context context = getActivity();
                    ArrayList<String> recommendList = new ArrayList<String>();
                    // The new-friend section uses the same filters as the favorites group and gets
                    // no index letter.
                    Collection<String> friendList = UserManager.getInstance().getNewFriendIds();
                    for(String str : friendList) {
                        UserInfo info = UserManager.getInstance().getUserInfo(context, str);
                        String friendName = info.getUserName(context);
                        if( info.getIsActive() == false && context.getString(R.string.dontalk_account_inactive).equals(friendName) || info.isDropOut()) {
                            continue;
                        }
                        if(recommendFriendList.contains(str))
                            continue;
                        if(newFriendList.contains(str))
                            continue;
                        if(yellowIdList.contains(str))
                            continue;
                        recommendList.add(str);
                    }

                    if(recommendList.size() > 0) {
                        ArrayList<String> sub = FriendListUtils.sortActiveUsers(getActivity().getApplicationContext(), recommendList);
                        int num = sub.size();
                        String numString = String.valueOf(num);
                        if (num > 9999) {
                            numString = "9999+";
                        }
                        SelectionItem guestProfile = new SelectionItem(getString(R.string.new_friend) + " " + numString, sub);
                        contactAdapter.add(guestProfile);
                    }
                }
                addFavoriteGroup(recommendFriendList, newFriendList, yellowIdList);
            }

            if (indexLetters != null) {
                // Runs before the letter sections are added, so the adapter and list view hold the
                // current section titles first.
                updateIndexBar();
                for (int i = 0; i < indexLetters.size(); i++) {

                    // The star entry is skipped here because addFavoriteGroup has already added
                    // the favorites section.
                    if(!"\u2606".equals(indexLetters.get(i))) {
                        // A letter missing from friendGroups becomes an empty list and is skipped.
                        // If the user's own id is in a group, it is removed and the profile header
                        // is bound instead.
                        ArrayList<String> sub = friendGroups.get(indexLetters.get(i));
                        if (sub == null) {
                            sub = new ArrayList<String>();
                        } else {
                            //Ok, better go find ourselves in the friend list...
                            String myId = UserManager.getInstance().getMyUserIdx();
                            if (sub.contains(myId)) {
                                bindMyProfile();
                                sub.remove(myId);
                            }
                        }
                        if (sub.size() > 0) {
                            SelectionItem item = new SelectionItem(indexLetters.get(i), sub);
                            contactAdapter.add(item);
                        }
                    }
                }
            }

        }
    }

    private void updateIndexBar() {
        // Needs the activity for screen metrics, so it returns while detached or before any
        // letters exist.
        if (detached || indexLetters == null) {
            return;
        }
        // Available height is the screen height, or the screen width in landscape, minus the
        // status bar, title bar, tab bar, 20dp and the list's bottom padding. Each letter gets
        // 25dp.
        int screenheight = Global.getScreenHeight(getActivity());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenheight = Global.getScreenWidth(getActivity());
        }
        int statusbar = Global.getStatusBarHeight(getActivity());
        int titlebar = getResources().getDimensionPixelSize(R.dimen.dontalk_main_title_height);
        int tabbar = getResources().getDimensionPixelSize(R.dimen.dontalk_main_tabbar_height);
        int bottomListPadding=listView.getPaddingBottom();//bottom padding of the list
        int heightForEntries = screenheight - statusbar - titlebar - tabbar - Global.getPixels(getActivity(), 20) - bottomListPadding;//reduce the allowed height by the padding on the list
        int pixelsPerCharacter = Global.getPixels(getActivity(), 25);
        // max # characters supported
        int capacity = heightForEntries / pixelsPerCharacter;
        ArrayList<String> outgoingIndexEntries = new ArrayList<String>();
        ArrayList<String> localIndexEntries = new ArrayList<String>(indexLetters);
        //store the special star character if it was included.
        if (capacity > 0 && capacity < localIndexEntries.size()) {
            String firstCharacter = String.valueOf('\u2606');
            if (firstCharacter.equals(localIndexEntries.get(0))) {
                outgoingIndexEntries.add(firstCharacter);
                localIndexEntries.remove(0);
                capacity--;
            }
            String lastCharacter = null;
            if (localIndexEntries.size() > 0) {
                lastCharacter = localIndexEntries.get(localIndexEntries.size() - 1);
                capacity--;
            }
            if (localIndexEntries.size() > 0) {
                float jumpspace = (float) localIndexEntries.size() / capacity;
                for (int i = 0; i < capacity; i++) {
                    outgoingIndexEntries.add(localIndexEntries.get((int)(i*jumpspace)));
                }
            }
            if (lastCharacter != null) {
                outgoingIndexEntries.add(lastCharacter);
            }
        } else {
            // When everything fits, or the capacity is zero or less, all letters are passed
            // through unchanged.
            outgoingIndexEntries.addAll(localIndexEntries);
        }
        if (contactAdapter != null) {
            // The adapter and the list view get the same list, so section titles and positions
            // agree.
            contactAdapter.setSectionTitles(outgoingIndexEntries);
        }
        if (listView != null) {
            listView.setSections(outgoingIndexEntries);
        }
    }

    public final void refreshList() {
        // Any exception in this method is caught and ignored.
        try {
            // If the views are not built yet, a FriendsRefreshRunnable is posted 100 ms later on a
            // Handler for the current thread, and the method returns.
            if(listView == null || contactAdapter == null) {
                new Handler().postDelayed(new FriendsRefreshRunnable(this), 100);
                return;
            }
            // 스크롤 맨 위로.
            listView.scrollTo(0, 0);
            contactAdapter.notifyDataSetChanged();


            // The white background is the default. Only the no-friends state below switches to
            // gray with a transparent cache hint.
            listView.setBackgroundResource(R.drawable.dontalk_white_background);
            listView.setCacheColorHint(getResources().getColor(R.color.dontalk_white));

            listView.invalidateViews();

            // With no entries and no search text, the footer shows the empty-list message with
            // 75dp padding, the search bar is hidden and the keyboard is closed.
            if (contactAdapter.getCount() == 0) {
                if (searchEdit.getText().length() == 0) {
                    //No result view should display "You have no friends"
                    listView.addFooterView(noResultView);
                    noResultText.setText(R.string.dontalk_friendslist_empty);
                    int padding = Global.getPixels(getActivity(), 75);
                    noResultText.setPadding(0, padding, 0, padding);
                    searchBarContainer.setVisibility(View.GONE);
                    //Remove the white layover
                    listView.setBackgroundResource(R.drawable.dontalk_gray_background);
                    listView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
                    hideKeyboardAndCursor();
                } else {
                    // With a search that has no results, the footer with 25dp padding is added
                    // only when the profile header is not visible.
                    if (myProfileHeader.getVisibility() == View.VISIBLE) {
                        //No results, but the profile header is shown instead of the footer
                        searchBarContainer.setVisibility(View.VISIBLE);
                    } else {
                        listView.addFooterView(noResultView);
                        //No result view should display "No friends match that search"
                        noResultText.setText(R.string.no_search_result);
                        int padding = Global.getPixels(getActivity(), 25);
                        noResultText.setPadding(0, padding, 0, padding);
                        searchBarContainer.setVisibility(View.VISIBLE);
                    }

                    // The second header's divider follows that header's visibility.
                    if (myProfileHeaderSecond.getVisibility() == View.VISIBLE) {
                        listProfileHeaderSecond.findViewById(R.id.v_dontalk_friends_list_item_bottom_divider).setVisibility(View.VISIBLE);
                    } else {
                        listProfileHeaderSecond.findViewById(R.id.v_dontalk_friends_list_item_bottom_divider).setVisibility(View.GONE);
                    }
                }
            } else {
                searchBarContainer.setVisibility(View.VISIBLE);
            }
        } catch(Exception ignored) {
        }
    }

    //Close the soft keyboard, and stop the cursor from blinking.
    private void hideKeyboardAndCursor() {
        searchEdit.setCursorVisible(false);
        if (getActivity() != null) {
            Global.hideSoftKeyboard(getActivity());
        }
    }



    

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public final void scrollToTop() {
        if (listView != null) {
            // Posting lets the scroll run after any pending layout pass on the list.
            listView.post(new FriendsScrollToTopRunnable(this));
        }
    }


    public final void showBottomPadding() {
        showingBottomPadding = true;
        if (getActivity() != null && listView != null) {
            // The 75dp bottom padding also reduces the height updateIndexBar computes for the
            // index bar, since that method subtracts the list's bottom padding.
            listView.setPadding(0, 0, 0, Global.getPixels(getActivity(), 75));
            listView.invalidate();
        }
    }

    public final void hideBottomPadding() {
        showingBottomPadding = false;
        if (getActivity() != null && listView != null) {
            listView.setPadding(0, 0, 0, 0);
            listView.invalidate();
        }
    }
}
