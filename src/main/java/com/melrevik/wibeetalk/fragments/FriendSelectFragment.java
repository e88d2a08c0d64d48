/*
 * Provides a friend picker: it loads the user's friends into a list, lets the user pick them, and
 * shows each pick as a chip in a row above the list. The host sets limits, filters, listeners and
 * a pay-button mode through the setters before the view is built. Searches run in a background
 * task, and updateView then redraws the list, the empty-state footer and the pay buttons from
 * selectedFriends. That list of ids is shared with the adapter and the chip row, so every add or
 * remove goes through methods that update both the list and the chips.
 */
package com.melrevik.wibeetalk.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.FriendSelectActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FriendSelectFragment extends Fragment {
   /**
    * Adapter for the list. It is built in onCreateView with listMode and columnCount, and its item
    * listener is attached in onViewCreated.
    */
   FriendsListAdapter friendAdapter;

   PickListener changeListener;
   DialogListener selectListener;
   FriendSelectView actionListener;
   
   /**
    * User whose view opened the context menu, kept so onContextItemSelected can act on the same
    * user.
    */
   UserInfo contextUser;
   
   String filterName;
   String filterValue;
   /**
    * -1 means no tag filter has been set through setTagFilter.
    */
   int tagIndex = -1;
   long syncTime;
   
   /**
    * Records that setSourceKey was called, so a null key can still be told apart from a key that
    * was never given.
    */
   boolean sourceKeySet = false;
   String sourceKey;
   boolean isLoading = false;
   boolean filterToggle = false;
   boolean autoRefresh = false;
   int payButtonMode = 0;

   boolean removeSelf = false;
   
   Toast toast;
  
   /**
    * Ids from the "shouldRemove" argument. The favorite and new-friend sections leave these out.
    */
   ArrayList<String> removeList = null;   //삭제할 리스트
   /**
    * Selected ids, newest first because addSelectedFriend inserts at index 0. Chip i in
    * selectedFrame matches entry i, and updateView hands this same list object to the adapter.
    */
   ArrayList<String> selectedFriends = new ArrayList<String>();
   
   ArrayList<String> extraFriends;
   /**
    * Passed to the adapter as its disabled ids on each updateView.
    */
   ArrayList<String> pendingFriends = new ArrayList<String>();

   // 새로이 추가된 친구들에 대해서 고정적으로 처리해줄 친구 리스트
   ArrayList<String> fixedFriends = null;

   /**
    * List layout read from preferences. Only value 1 makes a configuration change recompute the
    * column count.
    */
   private int listMode = 0;
   /**
    * Replaced in onCreateView by updateColumnCount, so 3 only holds until the view is built.
    */
   public int columnCount = 3;
   /**
    * -1 is the default for both limits until setSelectionOptions replaces them.
    */
   int selectionLimit = -1;
   int extraLimit = -1;
   
   EditText searchField;
   
   View searchContainer;
   View searchBar;
   View noResultView;
   TextView noResultText;
   View progressBar;
   View searchDeleteButton;
   ListView listView;
   LinearLayout selectedFrame;
	
   public final void setChangeListener(PickListener changeListener) {
      this.changeListener = changeListener;
   }
   
   public final void setSelectListener(DialogListener selectListener) {
      this.selectListener = selectListener;
   }
   
   public final void setActionListener(FriendSelectView actionListener) {
      this.actionListener = actionListener;
   }
   
   /**
    * Stores the limits and filter flags. It must be called before the list is loaded for the
    * values to take effect, since none of the setters refresh the view.
    */
   public final void setSelectionOptions(int selectionLimit, int extraLimit, String filterName, boolean filterToggle) {
      this.selectionLimit = selectionLimit;
      this.extraLimit = extraLimit;
      this.filterName = filterName;
      this.filterToggle = filterToggle;
   }
   
   public final void setTagFilter(int tagIndex, String filterValue) {
      this.tagIndex = tagIndex;
      this.filterValue = filterValue;
   }
   
   /**
    * Sets the flag as well as the key, so even a null key counts as set.
    */
   public final void setSourceKey(String sourceKey) {
      this.sourceKeySet = true;
      this.sourceKey = sourceKey;
   }
   
   /**
    * Stores the refresh flag together with the sync timestamp.
    */
   public final void setAutoRefresh(boolean autoRefresh, long syncTime) {
      this.autoRefresh = autoRefresh;
      this.syncTime = syncTime;
   }
   
   public final void setPayButtonMode(int payButtonMode) {
      this.payButtonMode = payButtonMode;
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Keeps this instance across activity re-creation, so the selection, filters and listeners
      // survive a rotation.
      setRetainInstance(true);
      // Reads the saved list mode from the "dontalk" preferences, with 0 when no value is stored.
      listMode = getActivity().getSharedPreferences("dontalk", Context.MODE_PRIVATE).getInt("friends_list_key", 0);
   }
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View ret = inflater.inflate(R.layout.dontalk_select_friend_fragment, container, false);
      // Must run before the adapter is built, because the adapter takes columnCount in its
      // constructor.
      updateColumnCount();
                  
      progressBar = ret.findViewById(R.id.pb_dontalk_friend_select_view_progressBar);
      listView = (ListView)ret.findViewById(R.id.lvFriend);
      
      // 검색 바 관련 설정
      searchBar = ret.findViewById(R.id.ll_dontalk_liset_search_bar);      
      searchContainer = searchBar.findViewById(R.id.ll_dontalk_list_search);
      
      // 검색 결과가아무것도 없을 경우, 나타냄.
      noResultView = inflater.inflate(R.layout.dontalk_friends_list_noresult, null);
      noResultText = (TextView)noResultView.findViewById(R.id.tv_dontalk_friends_list_noresult);
      // Added before setAdapter because older ListView versions accept footers only before an
      // adapter is set. It then starts hidden, so it keeps its place in the list without showing.
      listView.addFooterView(noResultView);
      noResultView.setVisibility(View.INVISIBLE);      
      
      friendAdapter = new FriendsListAdapter(getActivity(), listMode, columnCount);
      // Puts the adapter in its selection mode, value 3, for this picker.
      friendAdapter.setMode(3);
      listView.setAdapter(friendAdapter);

      selectedFrame = (LinearLayout)ret.findViewById(R.id.ll_dontalk_select_friend_selected_frame);
      
      View payBtnFrame = ret.findViewById(R.id.ll_pay_btn_frame);
      // Starts hidden. updateView shows a pay frame only when payButtonMode is 2, 3 or 4 and at
      // least one friend is selected.
      payBtnFrame.setVisibility(View.GONE);
      
      return ret;
   }
   

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // Arguments are optional. Without them removeList and fixedFriends stay null and removeSelf
      // stays false.
      if (getArguments() != null) {
         Bundle b = getArguments();
         removeList = b.getStringArrayList("shouldRemove");
         fixedFriends = b.getStringArrayList("fixedFriends");
         removeSelf = b.getBoolean("removeMeFromFriendsList");
      }
      
      // 검색 관련
      searchField = (EditText)searchBar.findViewById(R.id.et_dontalk_list_search);
      searchField.setImeActionLabel("Search", 0);
      // Shows a search action on the keyboard and keeps the keyboard from opening its full-screen
      // edit view in landscape.
      searchField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
      searchField.setOnEditorActionListener(new SelectSearchEditorActionListener(FriendSelectFragment.this));
      searchField.addTextChangedListener(new SelectSearchTextWatcher(FriendSelectFragment.this));
      
      // 검색 삭제 버튼.
      searchDeleteButton = searchBar.findViewById(R.id.v_dontalk_list_search_delete);
      searchDeleteButton.setOnClickListener(new SelectSearchClearClickListener(FriendSelectFragment.this));

      // Touches on the list go to a listener that hides the keyboard.
      listView.setOnTouchListener(new HideKeyboardTouchListener(FriendSelectFragment.this));
      friendAdapter.listener = new FriendSelectItemListener(FriendSelectFragment.this);
     
      // Pushes the current count and view choice to the action listener before the chip row is
      // rebuilt.
      updateSelectionState();
      
      // With no selection, any leftover chips are cleared and the row is hidden.
      if (selectedFriends == null || selectedFriends.size() == 0) {
         this.selectedFrame.removeAllViews();
         this.selectedFrame.setVisibility(View.GONE);
      }
      
      int friendCount = selectedFriends.size();
      int selectedViewCount = this.selectedFrame.getChildCount();
      
      // Brings the chip row in line with selectedFriends after the view is rebuilt. With no chips,
      // it creates one per id in order. Otherwise it adds chips for the ids that come before the
      // current top chip. For example, with ids [c,b,a] and one chip a, c goes in at 0 to give
      // [c,a], b goes in at 1 to give [c,b,a], and the loop stops when it reaches a.
      if (friendCount > selectedViewCount) {
         if (selectedViewCount == 0) {
            for (int i = 0; i < friendCount; i++) {
               addSelectedView(selectedFriends.get(i), i);
            }
         }
         else {
            View curTopView = selectedFrame.getChildAt(0);
            Object objFirst = curTopView.getTag();
            if (objFirst != null) {
               String firstKey = objFirst.toString();
               for (int i = 0; i < friendCount; i++) {
                  if (firstKey.equals(selectedFriends.get(i))) {
                    break;
                  }
                  else {
                     addSelectedView(selectedFriends.get(i), i);
                  }
               }
            }
         }
      }
      else if (friendCount < selectedViewCount) {
         // With more chips than ids, it removes the surplus from the front, one removal at index 0
         // per extra chip.
         for (int i = 0; i < selectedViewCount - friendCount; i++) {
            removeSelectedView(0);
         }
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      
      // Reloads the list on each resume and keeps any query still in the search field, passing
      // null when the field is empty.
      if (searchField != null && searchField.getText().length() != 0) {
         search(searchField.getText().toString());   
      }
      else {
         search(null);
      }      
   }
   
   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Inside FriendSelectActivity, the activity's fragmentListener replaces any listener set
      // through setActionListener.
      if (activity != null && activity instanceof FriendSelectActivity) {
         actionListener = ((FriendSelectActivity) activity).fragmentListener;
      }
      this.detached = false;
   }
   
   /**
    * Set to false on attach and true on detach, so other code holding this fragment can check
    * whether it is still attached.
    */
   boolean detached = false;
   @Override
   public void onDetach() {
      super.onDetach();
      this.detached = true;
   }
   
   @Override
   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, v, menuInfo);
      // The long-pressed view must carry a UserInfo as its tag, because contextUser.useridx() is
      // called at once.
      contextUser = (UserInfo)v.getTag();
      
      menu.setHeaderTitle(getString(R.string.select_menu));
      // The first item's title switches between adding and removing a favorite, based on the
      // user's current favorite state.
      menu.add(0, v.getId(), 0, UserManager.getInstance().isFavorite(contextUser.useridx()) ? getString(R.string.delete_favorite) : getString(R.string.favorite));
      menu.add(0, v.getId(), 1, getString(R.string.hide_friend));
      menu.add(0, v.getId(), 2, getString(R.string.block_friend));   
      menu.add(0, v.getId(), 3, getString(R.string.cancel));
   }
   
   @Override
   public boolean onContextItemSelected(MenuItem item) {
      // Items are told apart by order, not by id, because all four share the view's id. Order 0
      // toggles favorite, 1 hides, 2 blocks, and 3 (cancel) falls through to return false. Each
      // action gets a callback that holds this fragment.
      if (item.getOrder() == 0) {
         UserManager.getInstance().toggleFavorite(getActivity(), contextUser.useridx(), new FriendSelectRefreshCallback(FriendSelectFragment.this));
         return true;
      }
      else if (item.getOrder() == 1) {
         UserManager.getInstance().hideFriend(getActivity(), contextUser.useridx(), new FriendSelectRetryCallback(FriendSelectFragment.this));
         return true;
      }
      else if (item.getOrder() == 2) { 
         UserManager.getInstance().blockFriend(getActivity(), contextUser.useridx(), new FriendSelectLoadCallback(FriendSelectFragment.this));
         return true;
      }
      return false;
   }
   
   /**
    * Returns the live list, not a copy, so changes the caller makes reach the adapter and the
    * chips.
    */
   public final ArrayList<String> getSelectedFriends() {
      return selectedFriends;
   }
   
   
   /**
    * Sets how many columns fit across the screen by integer division of the screen size by a
    * 115-unit guide width converted to pixels. For example, a width of 1080 px and a guide of 345
    * px give 3 columns. In landscape the screen height is divided instead.
    */
   private void updateColumnCount() {
      final int singleItemWidthGuide = Global.getPixels(getActivity(), 115);
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         columnCount = Global.getScreenHeight(getActivity()) / singleItemWidthGuide;
      }
      else {
         columnCount = Global.getScreenWidth(getActivity()) / singleItemWidthGuide;
      }
   }
   
   
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

      // Only list mode 1 depends on the column count, so other modes ignore rotation.
      if (listMode == 1) {
         updateColumnCount();

         if (friendAdapter != null) {
            friendAdapter.columnCount = columnCount;
            friendAdapter.notifyDataSetChanged();
         }
      }
   }
   
   
   /**
    * Same rule as onResume: search with the current text, or with null when the field is empty or
    * not built yet.
    */
   public final void refreshSearch() {
      if (searchField != null && searchField.getText().length() != 0) {
         search(searchField.getText().toString());   
      }
      else {
         search(null);
      }
   }
   
   /**
    * Holds the running load task, so a new search can cancel the previous one before it finishes.
    */
   AsyncTask<String, Void, ArrayList<String>> searchTask = null;
   final void search(String text) {
      // Only MEMBER accounts load anything. For other account types the list is left as it is.
      if (UserManager.getInstance().accountType == AccountType.MEMBER) {
         if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
         }
         searchTask = new FriendSelectLoadTask(FriendSelectFragment.this);
         // Runs on the shared thread pool rather than the default serial executor, so it does not
         // queue behind other AsyncTasks.
         searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, text);
      }
   }
   
   public final void updateView() {
      // Any exception in these steps, such as one thrown while the view is gone, ends the update
      // quietly with the remaining steps skipped.
      try {         
         if (selectedFriends != null) {
            // Plain assignment, so the adapter reads the same lists this fragment changes.
            friendAdapter.selectedIds = selectedFriends;   
         }
         
         if (pendingFriends != null) {
            friendAdapter.disabledIds = pendingFriends;
         }
         
         friendAdapter.notifyDataSetChanged();
                  
         listView.setBackgroundResource(R.drawable.dontalk_white_background);
         listView.setCacheColorHint(getResources().getColor(R.color.dontalk_white));
         listView.invalidateViews();
         
         // The footer is re-added if it was removed, then styled for one of two empty cases.
         if (friendAdapter.getCount() == 0) {
            // 아무것도 결과가 없는 경우, 기본적인 뷰를 보여줌.
            noResultView.setVisibility(View.VISIBLE);
            if (listView.getFooterViewsCount() == 0) {
               listView.addFooterView(noResultView);
            } 
            
            // 검색어가 없는 경우
            if (searchField.getText().length() == 0) {
               noResultText.setText(R.string.dontalk_friendslist_empty);

               int sideMargin = Global.getPixels(this.getActivity(), 75);
               noResultText.setPadding(0, sideMargin, 0, sideMargin);

               Drawable d = DrawableLoader.loadDrawable(this.getActivity(), "no_friend");
               // Bounds must be set by hand because setCompoundDrawables draws a drawable at its
               // own bounds and does not use its intrinsic size.
               d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
               
               noResultText.setCompoundDrawablePadding(Global.getPixels(this.getActivity(), 20));
               noResultText.setCompoundDrawables(null, d, null, null);
               
               searchContainer.setVisibility(View.GONE);
               
               listView.setBackgroundResource(R.drawable.dontalk_gray_background);
               listView.setCacheColorHint(this.getResources().getColor(android.R.color.transparent));
               Global.hideSoftKeyboard(this.getActivity());
               
               actionListener.refreshList();
            }
            else {
               // With a query, an empty list means no match. It shows a short message with smaller
               // padding, keeps the search box visible and clears the image.
               noResultText.setText(R.string.no_search_result);
               
               int sideMargin = Global.getPixels(this.getActivity(), 25);
               noResultText.setPadding(0, sideMargin, 0, sideMargin);
               
               noResultText.setCompoundDrawables(null, null, null, null);
               
               searchContainer.setVisibility(View.VISIBLE);
               
               actionListener.onLoadStart();
            }
         }
         else {
            noResultView.setVisibility(View.INVISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
            actionListener.onLoadStart();
         }
         
         // Modes 2, 3 and 4 each use their own button frame. The frame shows only while at least
         // one friend is selected, and its click listeners are attached again on every update.
         if (payButtonMode == 2) {
            if (selectedFriends.size() > 0) {
                getView().findViewById(R.id.ll_pay_btn_frame).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.tv_pay_btn_dutchpay).setOnClickListener(new SelectNextClickListener(FriendSelectFragment.this));
               getView().findViewById(R.id.tv_pay_btn_send).setOnClickListener(new SelectDoneClickListener(FriendSelectFragment.this));
             }else {
                getView().findViewById(R.id.ll_pay_btn_frame).setVisibility(View.GONE);
            }
         }
         else if (payButtonMode == 3) {
            if (selectedFriends.size() > 0) {
                getView().findViewById(R.id.ll_pay_btn_frame_for_mbank).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.tv_pay_btn_dutchpay_for_mbank).setOnClickListener(new SelectFinishClickListener(FriendSelectFragment.this));
                getView().findViewById(R.id.tv_pay_btn_send_for_mbank).setOnClickListener(new SelectConfirmClickListener(FriendSelectFragment.this));
             }else {
                getView().findViewById(R.id.ll_pay_btn_frame_for_mbank).setVisibility(View.GONE);
            }
         }
         else if (payButtonMode == 4) {
             if (selectedFriends.size() > 0) {
                getView().findViewById(R.id.ll_pay_btn_frame_for_mbank_pay).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.tv_pay_btn_send_for_mbank_pay).setOnClickListener(new SelectSubmitClickListener(FriendSelectFragment.this));
             }else {
                getView().findViewById(R.id.ll_pay_btn_frame_for_mbank_pay).setVisibility(View.GONE);
            }
          }
         
      }
      catch (Exception e) {
      }
   }
   
    /**
     * Builds the favorites section. A favorite is skipped if its UserInfo is missing, has id type
     * 4, is inactive or has dropped out, or appears in any of the three given lists. Ids in
     * removeList and the user's own id are then removed, and the rest are sorted.
     */
    final void addFavoriteSection(List<String> syncedFavoriteList,
            List<String> revealProposalList, List<String> hiddenProposalList) {

        if (getActivity() == null) {
            return;
        }

        UserManager uManager = UserManager.getInstance();
        FragmentActivity activity = getActivity();
        
        ArrayList<String> myFavoriteIds = new ArrayList<String>();
        Collection<String> realFavorites = uManager.getFavoriteIds();
        for (String itr : realFavorites) {
            UserInfo user = UserManager.getInstance().getUserInfo(activity, itr);
            if (user == null || (user.getIdType() == 4 || !user.getIsActive() || user.isDropOut())) {
                continue;
            }
            
            if (syncedFavoriteList.contains(itr)) {
                continue;
            }
            
            if (revealProposalList.contains(itr)) {
                continue;
            }
            
            if (hiddenProposalList.contains(itr)) {
                continue;
            }
            myFavoriteIds.add(itr);
        }
        
        if (removeList != null) {
           myFavoriteIds.removeAll(removeList);
        }
        
        myFavoriteIds.remove(uManager.getMyInfo().useridx());
        
        if (myFavoriteIds.size() > 0) {
            ArrayList items = FriendListUtils.sortActiveUsers(getActivity().getApplicationContext(), myFavoriteIds);

            int userCnt = items.size();
            String userCntString = String.valueOf(userCnt);

            // The header shows the count, capped at "9999+". For example, 9999 shows as "9999" and
            // 10000 as "9999+".
            if (userCnt > 9999) {
                userCntString = "9999+";
            }

            SelectionItem syncedFavoriteInfo = new SelectionItem(
                    getString(R.string.favorite) + " " + userCntString, items);

            // The section is added only when it has at least one user, so an empty favorites list
            // gets no header.
            friendAdapter.add(syncedFavoriteInfo);
        }
    }

    /**
     * Same filters and header format as the favorites section, applied to new friends. The user's
     * own id is not removed here.
     */
    final void addNewFriendSection(List<String> syncedFavoriteList, List<String> revealProposalList, List<String> hiddenProposalList) {
        if (getActivity() == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        
        ArrayList<String> newFriendIds = new ArrayList<String>();
        Collection<String> nFriends = UserManager.getInstance().getNewFriendIds();
        for (String itr : nFriends) {
            UserInfo user = UserManager.getInstance().getUserInfo(activity, itr);
            if (user == null || (user.getIdType() == 4 || !user.getIsActive() || user.isDropOut())) {
                continue;
                
            }
            
            if (syncedFavoriteList.contains(itr)) {
                continue;
            }
            
            if (revealProposalList.contains(itr)) {
                continue;
            }
            
            if (hiddenProposalList.contains(itr)) {
                continue;
            }
            newFriendIds.add(itr);
        }

        if (removeList != null) {
            newFriendIds.removeAll(removeList);
         }
        
        if (newFriendIds.size() > 0) {
            ArrayList items = FriendListUtils.sortActiveUsers(getActivity().getApplicationContext(),newFriendIds);

            int userCnt = items.size();
            String userCntString = String.valueOf(userCnt);

            if (userCnt > 9999) {
                userCntString = "9999+";
            }

            SelectionItem hiddenFavoriteInfo = new SelectionItem(getString(R.string.new_friend) + " " + userCntString, items);

            friendAdapter.add(hiddenFavoriteInfo);
        }
    }

   final void addSelectedFriend(String id) {
      // New ids go to the front so that list index 0 matches the chip inserted at 0.
      if (!selectedFriends.contains(id)) {
         selectedFriends.add(0, id);
      }
      addSelectedView(id, 0);
   }
   
   final void removeSelectedFriend(String id) {
      // The index is taken before the removal so it still points at the matching chip. It is -1
      // for an unknown id, which removeSelectedView ignores.
      int index = selectedFriends.indexOf(id);
      selectedFriends.remove(id);
      removeSelectedView(index);
   }
   
   /**
    * Empties the selection and the chip row, redraws, and resets the host's count to 0 with the
    * list shown. It does nothing if the view has not been built.
    */
   public final void clearSelection() {
      if (selectedFriends.size() < 0 || selectedFrame == null) {
         return;
      }
      selectedFriends.clear();
      selectedFrame.removeAllViews();
      selectedFrame.setVisibility(View.GONE);
      updateView();
      if (actionListener != null) {
         actionListener.setCount(0);
         actionListener.showList();
      }
   }
   
   private void addSelectedView(String id, int index) {
      if (getActivity() == null) {
         return;
      }
      
      // An index past the current chip count, or a negative one, is changed to 0 so that addView
      // does not throw.
      if (selectedFrame.getChildCount() < index || index < 0) {
         index = 0;
      }
      
      FragmentActivity activity = getActivity();
      UserInfo user = UserManager.getInstance().getUserInfo(activity, id);
      selectedFrame.setVisibility(View.VISIBLE);
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.dontalk_friends_list_selected_item, null);
      RoundedImageView remoteView = (RoundedImageView)view.findViewById(R.id.iv_dontalk_friends_list_selected_item_profile);
      remoteView.setCornerRadius((float) Global.getPixels(getActivity(), 50));
      String url = user.getDefaultSmallThumbnailPhotoKey(getActivity());
      
      String existUrl = (String)remoteView.getTag(R.string.tag_friends_list_url);
      if (url != null && existUrl != null && existUrl.equals(url) && remoteView.getDrawable() != null) {
         return;
      }
      
      remoteView.setTag(R.string.tag_friends_list_url, url);
      // The avatar is chosen by case. A dropped-out user gets a fixed default image, a null URL
      // gets a default background picked from the user's index, and the "no_thumbnail" marker gets
      // the movie icon. Any other value goes to ImageLoader with a callback.
      if (user.isDropOut()) {
         DrawableLoader.setImageView(getActivity(), remoteView, "img_profile_default_t_non");
      }
      if (url == null) {
         DrawableLoader.setImageView(getActivity(), remoteView, Global.chooseDefaultSmallThumbBackground(Global.Int(user.useridx())));
      }
      if ("no_thumbnail".equals(url)) {
         remoteView.setImageResource(R.drawable.profile_default_movie_icon);
      }
      else {
         ThumbnailLoadCallback callback = new ThumbnailLoadCallback(FriendSelectFragment.this, url, remoteView, user);
         ImageLoader.loadImage(remoteView,url, UserManager.THUMBNAIL_WIDTH, UserManager.THUMBNAIL_HEIGHT, callback);
      }
      
      TextView tv = (TextView)view.findViewById(R.id.tv_dontalk_friends_list_selected_item_name);
          
      tv.setText(user.getUserName(getActivity()));
      
      // The id tag lets onViewCreated match the top chip against selectedFriends.
      view.setTag(id);
      selectedFrame.addView(view, index);
      
      view.setOnClickListener(new SelectionChipClickListener(FriendSelectFragment.this, id));
   }
   
   private void removeSelectedView(int index) {      
      // Ignores indexes outside the current chips. The row is hidden once nothing is selected.
      if (index >= 0 && selectedFrame != null && selectedFrame.getChildCount() > index) {
         selectedFrame.removeViewAt(index);
      }
      
      if (selectedFriends.size() == 0) {
         selectedFrame.setVisibility(View.GONE);
      }
   }
   
   /**
    * Tells the host the count and which view to show. Nothing is sent when the selection is empty.
    * For example, with a limit of 3, one or two picks call showList, and three or more call
    * showEmptyView.
    */
   public final void updateSelectionState() {
      if (actionListener != null) {
         if (selectedFriends.size() > 0) {
            actionListener.setCount(selectedFriends.size());
            if (selectedFriends.size() > 0 && selectedFriends.size() >= selectionLimit) {
               actionListener.showEmptyView();
            }
            else {
               actionListener.showList();
            }
         }
      }
   }
}
