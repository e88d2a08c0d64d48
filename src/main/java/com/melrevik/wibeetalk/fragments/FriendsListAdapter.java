/*
 * Turns a list of SelectionItem sections, each holding user ids, into display rows: one row per id
 * when viewType is 0, or rows of up to columnCount ids when it is 1. getCount and getRowAt walk
 * the sections in order on every call, so row counts and the per-row SelectionItem built for each
 * position follow the current contents. getView inflates or resizes the row view, draws the
 * section header, then calls bindFriendView for each user, which starts thumbnail loading through
 * ImageLoader with a FriendImageCallback and attaches click listeners chosen by mode. The listener
 * classes read listener, mode and context from this adapter directly.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.tools.StringMatcher;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are computed, not stored: every underlying ArrayAdapter item is cast to SelectionItem, and
 * getItem returns a newly built row object rather than a stored section.
 */
public final class FriendsListAdapter extends ArrayAdapter implements SectionIndexer {

    /** 0: list rows | 1: grid rows */
    int viewType = 0;
	
	/**
	 * Used for inflation, resources, pixel conversion and user lookups, and also read by
	 * FriendImageCallback and by RoundCornerTask through it.
	 */
	Context context = null;

	/** 0: default | 1: add button | 2: block and hide buttons | 3: selection
	 *
	 */
	int mode = 0; 
	
	/**
	 * Inflated row views, recycled by recycleViews().
	 */
	private List<WeakReference<View>> viewRefs = new ArrayList<WeakReference<View>>();

	/**
	 * Keywords matched against row display names by getPositionForSection; setSectionTitles
	 * replaces the contents, so this list is never the caller's own list.
	 */
	ArrayList<String> sectionTitles = new ArrayList<String>();
	
	/**
	 * User indices drawn with a grey name and a disabled view, and given the disabled select
	 * background in mode 3; null means none.
	 */
	ArrayList<String> disabledIds;
	
	/**
	 * User indices shown as selected in mode 3; in grid rows their position in this list sets the
	 * number shown on the thumbnail.
	 */
	ArrayList<String> selectedIds;
	
	/**
	 * Receives row events from the click listener classes; each of them checks for null, so
	 * leaving it unset just ignores clicks.
	 */
	FriendSelectListener listener;
	
	/**
	 * Slots per grid row; it is used as a divisor in getCount and getRowAt, so it must be positive
	 * whenever viewType is 1.
	 */
	int columnCount;
	
	public FriendsListAdapter(Context context, int viewType, int columnCount) {
		// Resource id 0 is passed because getView is overridden and inflates its own layouts.
		super(context, 0);
		this.context = context;
		this.viewType = viewType;
		this.columnCount = columnCount;
	}
	
	/**
	 * Releases every row view inflated so far; a view already collected yields null from its weak
	 * reference and is passed on as is.
	 */
	public final void recycleViews() {
		for (WeakReference<View> viewRef : viewRefs) {
			try {
				GeneralUtils.recycleView(viewRef.get());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Takes effect at the next bind, since bindFriendView reads mode while filling each row.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}
	
	public final void setListener(FriendSelectListener listener) {
		this.listener = listener;
	}
	
	public final void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}
	
	/**
	 * Copies the given titles into the existing list instead of keeping the caller's reference.
	 */
	public final void setSectionTitles(ArrayList<String> sectionTitles) {
	    this.sectionTitles.clear();
	    this.sectionTitles.addAll(sectionTitles);
	}
	
    @Override
    public final int getCount() {
    	// Counts display rows, not sections: list mode adds each section's id count, grid mode
    	// adds the ceiling of count / columnCount. Example: sections of 2 and 5 ids with
    	// columnCount 3 give 7 list rows, or 1 + 2 = 3 grid rows.
    	int superCount = super.getCount();
    	int count = 0;
    	for (int i = 0; i < superCount; i++) {
    		SelectionItem item = (SelectionItem) super.getItem(i);
    		int numItem = 0;
    		if (item.getIds() != null) {
    			numItem = item.getIds().size();
    		}
    		if (viewType == 0) {
    			count += numItem;
    		} else if (viewType == 1) {
    			count += numItem / columnCount;
    			// A partly filled last row still counts as one row.
    			if (numItem % columnCount > 0) {
    				count += 1;
    			}
    		}
    	}
    	return count;
    }
    
	/**
	 * Counts users in all sections whose id type is not 4, the type that bindFriendView marks with
	 * the admin icon; each id is looked up through UserManager.
	 */
	public final int countFriends(Context context) {
		int superCount = super.getCount();
    	int count = 0;
    	for (int i = 0; i < superCount; i++) {
    		SelectionItem item = (SelectionItem) super.getItem(i);
    		
    		// Unlike getCount, null sections are skipped here.
    		if (item == null) continue;
    		if (item.getIds() != null) {
    			for (String id : item.getIds()) {
    			    UserInfo user = UserManager.getInstance().getUserInfo(context, id);
    			    if (user.getIdType() != 4) {
    			    	count++;
    			    }
    			}
    		}
    	}
    	
    	return count;
	}
    
    @Override
    public final Object getItem(int position) {
    	// Returns the synthesized row for a display position, so the result is a new SelectionItem
    	// on each call and differs from super.getItem.
    	return getRowAt(position);
    }
    
    /**
     * Walks sections while keeping count, the number of rows before the current section, until the
     * section holding position is found. Example in list mode: sections of 2 and 3 ids, position
     * 3; the first section covers rows 0 and 1, count becomes 2, and the second section returns
     * its id at index 3 - 2 = 1.
     */
    private SelectionItem getRowAt(int position) {
    	
    	int superCount = super.getCount();
    	int count = 0;
    	for (int i = 0; i < superCount; i++) {
    		SelectionItem item = (SelectionItem) super.getItem(i);
    		int numItem = 0;
    		if (item.getIds() != null) {
    			numItem = item.getIds().size();
    		}
    		
    		if (viewType == 0) {
    			if (count + numItem > position) {
    				ArrayList<String> ids = new ArrayList<String>();
    				// The row holds the single id at the row's offset within its section.
    				ids.add(item.getIds().get(position - count));
    				SelectionItem newItem;
    				// Only the first row of a section gets a non-null name, which getView uses to
    				// decide whether to show the section header.
    				if (position - count == 0) {
    					// The first row of a section carries its header name and checked state.
    					newItem = new SelectionItem(item.getName(), ids);
    					newItem.setOverrideName(item.getDisplayName());
        				newItem.setChecked(item.isChecked());
    				} else {
    					// A null name marks a continuation row; the display name is still copied
    					// so new-friend highlighting and section lookup work on every row.
    					newItem = new SelectionItem(null, ids);
    					newItem.setOverrideName(item.getDisplayName());
    				}
    				
    				return newItem;
    			}
    			count += numItem;
    		} else if (viewType == 1) {
    			// Rows this section takes up, rounded up; for 7 ids in 3 columns that is 3.
    			int pages = numItem / columnCount;
    			if (numItem % columnCount > 0) {
    				pages += 1;
    			}
    			if (count + pages > position) {
    				ArrayList<String> ids = new ArrayList<String>();
    				int upper = 0;
    				int lower = 0;
    				// The first row of a section takes ids from 0 up to at most columnCount, or
    				// fewer when the section is shorter.
    				if (count == position) {
    					lower = 0;
    					upper = lower + numItem;
    					upper = upper > columnCount ? columnCount : upper;
    				} else {
    					// Later rows start at offset times columnCount and are cut at the section
    					// end. Example: 7 ids, 3 columns, offset 2 gives lower 6 and upper min(9,
    					// 7) = 7, so one id.
    					lower = (position - count) * columnCount;
    					upper = lower + columnCount;
    					upper = upper > numItem ? numItem : upper;
    				}
    				// List.subList(fromIndex, toIndex): Returns a view of the portion of 
    				// this list between fromIndex, inclusive, and toIndex, exclusive. 
    				// (If fromIndex and toIndex are equal, the returned list is empty.)
    				ids.addAll(item.getIds().subList(lower, upper));
    				SelectionItem newItem;
    				if (lower == 0) {
    					// The first row of a section carries its header name and checked state.
    					newItem = new SelectionItem(item.getName(), ids);
    					newItem.setOverrideName(item.getDisplayName());
        				newItem.setChecked(item.isChecked());
    				} else {
    					newItem = new SelectionItem(null, ids);
    					newItem.setOverrideName(item.getDisplayName());
    				}
    				
    				return newItem;
    			}
    			count += pages;
    		}
    	}
    	// A position past the last row yields null.
    	return null;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	
    	View v = convertView;
    	
    	// The row is built before the view so binding below works from the same snapshot.
    	SelectionItem item = getRowAt(position);
    	
        // No view to reuse, so a new one is inflated and tracked for recycleViews.
        if (null == convertView) {
        	if (viewType == 0) {
        		LayoutInflater vi = LayoutInflater.from(context);
                v = vi.inflate(R.layout.dontalk_friends_list_item, null);
                
                RoundedImageView profileImageView = (RoundedImageView)v.findViewById(R.id.iv_dontalk_friends_list_item_profile);
                profileImageView.setCornerRadius((float) Global.getPixels(context, 45));
        		profileImageView.setBorderWidth(Global.getPixels(context, .5f));
        		profileImageView.setBorderColor(context.getResources().getColor(R.color.dontalk_divide_line));
        	} else {
        		LayoutInflater vi = LayoutInflater.from(context);
                v = vi.inflate(R.layout.dontalk_friends_grid_item, null);
                
                // Inflating without a parent leaves no layout params, so the list row gets
                // full-width, wrap-content params here.
                v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                
                LinearLayout ll = (LinearLayout)v.findViewById(R.id.ll_dontalk_friends_grid_item_frame);
                // Each slot gets width 0 and weight 1, so the columns split the row width equally.
                for (int i = 0; i < columnCount; i++) {
                	View column = LayoutInflater.from(context).inflate(R.layout.dontalk_friends_grid_item_slot, null);
                	ll.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                	
                	RoundedImageView profileImageView = (RoundedImageView)column.findViewById(R.id.iv_dontalk_friends_list_item_profile);
                	profileImageView.setCornerRadius((float) Global.getPixels(context, 90));
            		profileImageView.setBorderWidth(Global.getPixels(context, .5f));
            		profileImageView.setBorderColor(context.getResources().getColor(R.color.dontalk_divide_line));
            		
            		((TextView)column.findViewById(R.id.tv_dontalk_friends_list_item_message)).setEllipsize(TextUtils.TruncateAt.END);
                }
        	}
            
            // Held weakly so tracking a view does not keep it alive after the list drops it.
            viewRefs.add(new WeakReference<View>(v));
        } else {
        	// A reused grid row may come from a different column count, so slots are removed from
        	// the front or new ones appended until there are exactly columnCount.
        	if (viewType == 1) {
        		LinearLayout viewFrame = (LinearLayout)convertView.findViewById(R.id.ll_dontalk_friends_grid_item_frame);
        		int numSlot = viewFrame.getChildCount();
        		if (numSlot > columnCount) {
        			for (int i = 0; i < numSlot - columnCount; i++) {
        				viewFrame.removeViewAt(0);
        			}
        		} else if (columnCount > numSlot) {
        			for (int i = 0; i < columnCount - numSlot; i++) {
                    	View column = LayoutInflater.from(context).inflate(R.layout.dontalk_friends_grid_item_slot, null);
                    	viewFrame.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    	
                    	RoundedImageView profileImageView = (RoundedImageView)column.findViewById(R.id.iv_dontalk_friends_list_item_profile);
                    	profileImageView.setCornerRadius((float) Global.getPixels(context, 90));
                		profileImageView.setBorderWidth(Global.getPixels(context, .5f));
                		profileImageView.setBorderColor(context.getResources().getColor(R.color.dontalk_divide_line));
                    }
        		}
        	}
        }
        
        // The position tag is replaced by the user in bindFriendView; in list mode it also makes
        // bindFriendView's same-user check fail, so the name colour and enabled state are always
        // reset.
        v.setTag(position);
        // Rows whose display name starts with the new_friend text get the focused background;
        // others clear it, since reused views may still carry it.
        if (item.getDisplayName() != null && item.getDisplayName().startsWith(
        		context.getResources().getText(R.string.new_friend).toString())) {
        	v.setBackgroundColor(context.getResources().getColor(R.color.dontalk_focused_background));
        } else {
        	v.setBackgroundResource(0);
        }
        
        if (viewType == 0) {
        	// Rows without ids are left unbound.
        	if (item.getIds() != null && item.getIds().size() > 0) {
        		UserInfo user = UserManager.getInstance().getUserInfo(context, item.getIds().get(0));
        		// Null is passed for the blur target and divider, so loadThumbnails and
        		// FriendImageCallback skip their blur steps for these rows.
        		bindFriendView(user, v, null, null);
        		
        		View tag = v.findViewById(R.id.ll_dontalk_main_item_tag);
        		TextView tagName = (TextView) v.findViewById(R.id.tv_dontalk_main_item_tag_name);
        		View divider = v.findViewById(R.id.v_dontalk_friends_list_item_top_divider);
        		
        		String myUseridx = UserManager.getInstance().getMyUserIdx();
        		// The user's own row always shows the header, falling back to the my_profile text
        		// when the section has no name.
        		if (myUseridx != null && myUseridx.equals(user.useridx())) {
        			tag.setVisibility(View.VISIBLE);
        			if (item.getName() == null || item.getName().isEmpty()) {
        				tagName.setText(context.getString(R.string.my_profile));
        			} else {
        				tagName.setText(item.getName());
        			}
        			divider.setVisibility(View.INVISIBLE);
        		} else {
        			// Continuation rows hide the header and show the top divider; section starts
        			// show the header and hide the divider.
        			if (item.getName() == null) {
        				tag.setVisibility(View.GONE);
        				divider.setVisibility(View.VISIBLE);
        			} else {
        				tag.setVisibility(View.VISIBLE);
        				tagName.setText(item.getName());
        				divider.setVisibility(View.INVISIBLE);
        			}
        			
        			View tagMoreButton = v.findViewById(R.id.ll_wibeetalk_main_item_tag_btn_more);
        			// The header's more button appears only for a checked section.
        			if (item.isChecked()) {
        				tagMoreButton.setVisibility(View.VISIBLE);
        				tagMoreButton.setOnClickListener(new TagMoreClickListener(this));
        			} else {
        				tagMoreButton.setVisibility(View.GONE);
        			}
        		}
        		
        		View bottomDivider = v.findViewById(R.id.v_dontalk_friends_list_item_bottom_divider);
            	// Only the last row shows the bottom divider; getCount walks all sections again
            	// for this check.
            	if (getCount() == position + 1) {
            		bottomDivider.setVisibility(View.VISIBLE);
            	} else {
            		bottomDivider.setVisibility(View.INVISIBLE);
            	}
        	}
        	
        } else if (viewType == 1) {
        	LinearLayout ll = (LinearLayout)v.findViewById(R.id.ll_dontalk_friends_grid_item_frame);
        	
        	// Rows with more ids than slots are left as they are.
        	if (item.getIds() != null && item.getIds().size() > 0 && columnCount >= item.getIds().size()) {
    			for (int i = 0; i < item.getIds().size(); i++) {
    				// Slots hidden by an earlier, shorter row are made visible again before
    				// binding.
    				ll.getChildAt(i).setVisibility(View.VISIBLE);
    				
    				UserInfo user = UserManager.getInstance().getUserInfo(context, item.getIds().get(i));
            		bindFriendView(user, ll.getChildAt(i), null, null);
            		
            		// The header for the whole grid row follows the first slot's user and the
            		// row's section name.
            		if (i == 0) {
            			View tag = v.findViewById(R.id.ll_dontalk_main_item_tag);
                		TextView tagName = (TextView) v.findViewById(R.id.tv_dontalk_main_item_tag_name);
                		String myUseridx = UserManager.getInstance().getMyUserIdx();
                		if (myUseridx != null && myUseridx.equals(user.useridx())) {
                			tag.setVisibility(View.VISIBLE);
                			if (item.getName() == null || item.getName().isEmpty()) {
                				tagName.setText(context.getString(R.string.my_profile));
                			} else {
                				tagName.setText(item.getName());
                			}
                		} else {
                			if (item.getName() == null) {
                				tag.setVisibility(View.GONE);
                			} else {
                				tag.setVisibility(View.VISIBLE);
                				tagName.setText(item.getName());
                			}
                		}
                		
                		View tagMoreButton = v.findViewById(R.id.ll_wibeetalk_main_item_tag_btn_more);
                		if (item.isChecked()) {
                			tagMoreButton.setVisibility(View.VISIBLE);
                			tagMoreButton.setOnClickListener(new GridMoreClickListener(this));
                		} else {
                			tagMoreButton.setVisibility(View.GONE);
                		}
            		}
    			}
    			// Unused trailing slots are made invisible rather than gone, so the filled slots
    			// keep their column width.
    			for (int i = item.getIds().size(); i < columnCount; i++) {
    				if (ll.getChildAt(i) != null) {
    					ll.getChildAt(i).setVisibility(View.INVISIBLE);
    				}
        		}
        	}
        	
        } 
        
        return v;
        
    }
	
	@Override
	public final Object[] getSections() {
		// No section objects are supplied; only getPositionForSection is used for lookup.
		return null;
	}
	
	@Override
	public final int getPositionForSection(int section) {
		// Returns the first row whose display name matches the section's keyword through
		// StringMatcher, or -1 when the index is out of range or nothing matches. Since getRowAt
		// walks the sections for each row, this costs about rows times sections.
		if (sectionTitles == null || sectionTitles.size() <= section) return -1;
		
		int count = getCount();
		
		String keyword = sectionTitles.get(section);
		for (int i = 0; i < count; i++) {
			// A null display name becomes the text "null" before matching.
			String user = String.valueOf(((SelectionItem)getRowAt(i)).getDisplayName());
			if (StringMatcher.match(user, keyword)) {
	            return i;
	        }
		}
		
		return -1;
	}

	@Override
	public final int getSectionForPosition(int position) {
		// Every position reports section 0.
		return 0;
	}
	
	/**
	 * Picks the thumbnail key for the view type, shows a placeholder, then either stops or hands
	 * loading to ImageLoader with a FriendImageCallback.
	 */
	private void loadThumbnails(ImageView profileImageView, final ImageView bgCircleImageView,
								final View topDivider, final UserInfo user) {
        String useridx = null;
        String selectedImgUrl = null;
		
		// Despite its name, useridx holds the photo key from UserInfo, small for list rows and
		// regular for grid rows; any other viewType leaves it null.
		if (viewType == 0) {
			useridx = user.getDefaultSmallThumbnailPhotoKey(context);
			selectedImgUrl = useridx;
		} else if (viewType == 1) {
			useridx = user.getDefaultThumbnailPhotoKey(context);
			selectedImgUrl = useridx;
		}
		
		// FriendImageCallback compares this tag with its own url, so a result for a view that has
		// since been rebound to another user is not applied.
		profileImageView.setTag(R.string.tag_friends_list_url, selectedImgUrl);
		
		final String myUseridx = UserManager.getInstance().getMyUserIdx();
		
		// Users who have left get a fixed placeholder, but execution continues, so a non-null key
		// still goes on to load below.
		if (user.isDropOut()) {
			if (viewType == 0) {
				DrawableLoader.setImageView(context, profileImageView, "img_profile_default_t_non");
			} else if (viewType == 1) {
				DrawableLoader.setImageView(context, profileImageView, "img_profile_default_s_non");
				if (bgCircleImageView != null) {
					if (topDivider != null) {
						topDivider.setVisibility(View.INVISIBLE);
					}
					if (myUseridx != null && myUseridx.equals(user.useridx())) {
						bgCircleImageView.setImageResource(R.drawable.friend_bg_profile_default);
					} else {
						bgCircleImageView.setImageDrawable(null);
					}
				}
			}
		}
		
		// With no key, a default background chosen from the user index is shown and nothing is
		// loaded.
		if (useridx == null) {
			if (viewType == 0) {
				DrawableLoader.setImageView(context, profileImageView, Global.chooseDefaultSmallThumbBackground(Global.Int(user.useridx())));
			} else if (viewType == 1) {
				DrawableLoader.setImageView(context, profileImageView, Global.chooseDefaultThumbBackground(Global.Int(user.useridx())));
				if (bgCircleImageView != null) {
					if (topDivider != null) {
						topDivider.setVisibility(View.INVISIBLE);
					}
					if (myUseridx != null && myUseridx.equals(user.useridx())) {
						bgCircleImageView.setImageResource(R.drawable.friend_bg_profile_default);
					} else {
						bgCircleImageView.setImageDrawable(null);
					}
				}
			}
			return;
		} else if ("no_thumbnail".equals(useridx)) {
			profileImageView.setImageResource(R.drawable.profile_default_movie_icon);
			return;
		}

		// The caller's own user index is passed as the callback's userIdx, which it compares with
		// the bound user to decide on the blur step.
		FriendImageCallback friendImageCallback = new FriendImageCallback(this, selectedImgUrl, profileImageView, bgCircleImageView, myUseridx, user, topDivider);
        // The requested size follows the view type: small thumbnail dimensions for list rows,
        // regular ones for grid slots.
        if (viewType == 0) {                        
    		ImageLoader.load(profileImageView, selectedImgUrl, 
                    UserManager.smallThumbWidth , UserManager.smallThumbHeight, 
                    friendImageCallback);
        } else if (viewType == 1) {            
            ImageLoader.load(profileImageView, selectedImgUrl, 
                    UserManager.thumbWidth , UserManager.thumbHeight,  
                    friendImageCallback);
        }
	}

    /**
     * Fills one list row or grid slot for a user: thumbnail, name, message or mode-specific
     * buttons, enabled state, and click and long-press listeners; it ends by tagging the view with
     * the user.
     */
    public final void bindFriendView(UserInfo user,
    		View v, ImageView bgCircleImageView, View topDivider) {
		
		RoundedImageView thumbView = (RoundedImageView) v.findViewById(R.id.iv_dontalk_friends_list_item_profile);
		loadThumbnails(thumbView, bgCircleImageView, topDivider, user);

        TextView name = (TextView) v.findViewById(R.id.tv_dontalk_friends_list_item_name);
        
        TextView message = (TextView) v.findViewById(R.id.tv_dontalk_friends_list_item_message);
        // In mode 0, users of id type 4 show the admin icon.
        if (mode == 0) {
	        View iconAdmin = v.findViewById(R.id.view_dontalk_friends_row_slot_admin_icon);
	        if (4 == user.getIdType()) {
	        	iconAdmin.setVisibility(View.VISIBLE);
	        } else {
	        	iconAdmin.setVisibility(View.GONE);
	        }
        }
        
        String myUseridx = UserManager.getInstance().getMyUserIdx();
        // Only the user's own grid slot uses the own-message colour.
        if (viewType == 1 && myUseridx != null 
        		&& myUseridx.equals(user.useridx())) {
        	message.setTextColor(context.getResources().getColor(R.color.dontalk_friend_message_color_mine));
        } else {
        	message.setTextColor(context.getResources().getColor(R.color.dontalk_friend_message_color));
        }
        
        name.setText(user.getUserName(context));
        name.requestLayout();
        
        // Colour and enabled state are reset unless this view was last bound to the same user,
        // which clears a grey state left by another user on a reused view.
        if (v.getTag() == null || !v.getTag().equals(user)) {
        	name.setTextColor(Color.parseColor("#000000"));
            v.setEnabled(true);
        }
        // Checked after the reset, so a disabled user always ends grey and disabled.
        if (disabledIds != null && disabledIds.contains(user.useridx())) {
        	name.setTextColor(Color.parseColor("#59000000"));
            v.setEnabled(false);
        }
        
        if (mode == 0) {
        	message.setVisibility(View.VISIBLE);
	        message.setText(user.getProfileMessage());
	        if (viewType == 0) {
		        // Available width is the screen extent for the current orientation minus 75 dp and
		        // 15 dp, converted to pixels.
		        int CANDY_WIDTH = Global.getPixels(context, 75);
		        int PROFILE_WIDTH = Global.getPixels(context, 15);
		        int WIDTH = 0;
		        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		        	WIDTH = Global.getScreenHeight(context) - CANDY_WIDTH - PROFILE_WIDTH;
	            } else {
	            	WIDTH = Global.getScreenWidth(context) - CANDY_WIDTH - PROFILE_WIDTH;
	            }
		        
				// measure(0, 0) uses unspecified specs, giving the text's natural width before any
				// weight is applied.
				name.measure(0, 0);
		        int nameWidth = name.getMeasuredWidth();
	
		        message.measure(0, 0);
		        int messageWidth = message.getMeasuredWidth();
		        
		        LinearLayout.LayoutParams nameLayout = (LinearLayout.LayoutParams) name.getLayoutParams();
		        LinearLayout.LayoutParams msgLayout = (LinearLayout.LayoutParams) message.getLayoutParams();
		        
		        // A side counts as long at half the width or more: the long one gets weight 1 and
		        // the short one wraps; otherwise both share equally. Example: width 900 px, name
		        // 500 px, message 200 px gives a weighted name and a wrapped message.
		        if (nameWidth * 2 >= WIDTH && messageWidth * 2 < WIDTH) {
		        	nameLayout.width = 0;
		        	nameLayout.weight = 1.0f;
		        	msgLayout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		        	msgLayout.weight = 0;
		        } else if (nameWidth * 2 < WIDTH && messageWidth * 2 >= WIDTH) {
		        	nameLayout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		        	nameLayout.weight = 0f;
		        	msgLayout.width = 0;
		        	msgLayout.weight = 1.0f;
		        } else {
		        	nameLayout.width = 0;
		        	nameLayout.weight = 1.0f;
		        	msgLayout.width = 0;
		        	msgLayout.weight = 1.0f;
		        }
		        
		        name.setLayoutParams(nameLayout);
		        message.setLayoutParams(msgLayout);
	        }
        } else if (mode == 1) {
        	message.setVisibility(View.GONE);
        	
			View addBtn = v.findViewById(R.id.v_dontalk_friends_list_item_add);
			
			// The add button shows only for users not already in the friend list, checked with the
			// list's contains.
			if (UserManager.getInstance().getFriendList().contains(user)) {
				addBtn.setVisibility(View.GONE);
			} else {
				addBtn.setVisibility(View.VISIBLE);
				addBtn.setOnClickListener(new AddFriendClickListener(this, user));
			}
        } else if (mode == 2) {
        	message.setVisibility(View.GONE);
        	
			if (viewType == 0) {
				View blockBtn = v.findViewById(R.id.tv_dontalk_friends_list_item_block);
				blockBtn.setVisibility(View.VISIBLE);
				// In list rows, the block and hide buttons get InviteClickListener and
				// RemoveClickListener for this user.
				blockBtn.setOnClickListener(new InviteClickListener(this, user));
				
				View hideBtn = v.findViewById(R.id.tv_dontalk_friends_list_item_hide);
				hideBtn.setVisibility(View.VISIBLE);
				hideBtn.setOnClickListener(new RemoveClickListener(this, user));
			}
        } else if (mode == 3) {
			message.setVisibility(View.GONE);
        	
			if (viewType == 0) {
				View selectBtn = v.findViewById(R.id.v_dontalk_friends_list_item_select);
				selectBtn.setVisibility(View.VISIBLE);
				
				// Disabled takes priority over selected, and a null selection list shows every row
				// as not selected.
				if (disabledIds != null && disabledIds.contains(user.useridx())) {
		            selectBtn.setBackgroundResource(R.drawable.friend_btn_s_dis);
		    	} else if (selectedIds != null) {
		        	if (selectedIds.contains(user.useridx())) {
		        		selectBtn.setBackgroundResource(R.drawable.friend_btn_s_on);
		        	} else {
		        		selectBtn.setBackgroundResource(R.drawable.friend_btn_s_off);
		        	}
		        } else {
		        	selectBtn.setBackgroundResource(R.drawable.friend_btn_s_off);
		    	}
			} else if (viewType == 1) {
				TextView dimText = (TextView)v.findViewById(R.id.tv_dontalk_friends_list_item_profile_dim);
				if (selectedIds != null) {
		        	if (selectedIds.contains(user.useridx())) {
		        		dimText.setVisibility(View.VISIBLE);
		        		// The number counts from the end of the list: for selected ids a, b, c,
		        		// user b shows 3 - 1 = 2 and c shows 1.
		        		dimText.setText(String.valueOf(selectedIds.size() - selectedIds.indexOf(user.useridx())));
		        	} else {
		        		dimText.setVisibility(View.INVISIBLE);
		        	}
		        } else {
		        	dimText.setVisibility(View.INVISIBLE);
		        }
			}
			
        }
        
        // Set last, so the next bind of this view can tell whether it is showing the same user.
        v.setTag(user);

        // Row click
        v.setOnClickListener(new SelectClickListener(this, user));
        
        // Row long press
        v.setOnLongClickListener(new ProfileLongClickListener(this, user));

        // Profile update indicator for other users.
        if (mode == 0) {
        	// The update marker shows for other users with a positive update time; if the own user
        	// index is null, any user with an id counts as another user.
        	if (user.useridx()!= null && !user.useridx().equals(myUseridx)) {
        		View updated = v.findViewById(R.id.view_dontalk_friends_list_item_profile_update);
        		if (user.getUpdatedNotiTime() > 0) {
        			updated.setVisibility(View.VISIBLE);
        		} else {
        			updated.setVisibility(View.GONE);
        		}
        	} else {
        		v.findViewById(R.id.view_dontalk_friends_list_item_profile_update).setVisibility(View.GONE);
        	}
        }
        
    }
    
}
