/*
 * Shows emoticon packages as a horizontal row of tabs above a ViewPager that pages through the
 * selected package's items, plus separate areas for recommended and not-installed packages. The
 * constructor gathers several package lists from EmoticonStore into one list. reloadEmoticons
 * reorders that list by a group order saved as JSON in the "dontalk" SharedPreferences, puts a
 * synthetic recent tab first and a synthetic recommended tab last, builds one tab view per
 * package, and shows the first package in the pager. Listener and callback objects created here
 * get this view as their first argument. The static helpers load an item image either from the
 * memory cache or by decoding its WebP file.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.dontalk2.webp.WebpDecoder;
import com.melrevik.wibeetalk.domains.AvailablePackageInfo;
import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.domains.RecommendEmoticonInfo;
import com.melrevik.wibeetalk.domains.RecommendEmoticonItemInfo;
import com.melrevik.wibeetalk.fragments.GroupInfo;
import com.melrevik.wibeetalk.fragments.NotInstalledEmoticonFragment;
import com.melrevik.wibeetalk.fragments.RecommendEmoticonNetworkErrorFragment;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.CustomProgressBar;
import com.melrevik.wibeetalk.tools.EmoticonListItemView;
import com.melrevik.wibeetalk.tools.RecommendEmoticonItemView;
import com.melrevik.wibeetalk.webp.WebpView;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most fields are package-private rather than private, and the listener and callback objects built
 * below receive this view when they are constructed.
 */
public class DontalkEmoticonView extends LinearLayout {

	public DontalkEmoticonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Kept because the Android Context-taking calls below need it, and later methods cast it
		// to Activity or FragmentActivity, so the view must be created inside a FragmentActivity
		// for those paths to work.
		this.context = context;
		
		// Inflates straight into this layout, which is what lets the findViewById calls below
		// resolve.
		LayoutInflater.from(context)
		.inflate(R.layout.chatting_room_emoticon_sticon,
				this);
		
		viewPager = (ViewPager) findViewById(R.id.vp_dontalk_chatting_room_charactors_detail);
		recommendLayout = (LinearLayout) findViewById(R.id.ll_dontalk_chatting_room_recommend_sticon_layout);
		notInstalledLayout = (LinearLayout) findViewById(R.id.ll_dontalk_chatting_room_not_installed_sticon_layout);
		charactorScrollView = (HorizontalScrollView) findViewById(R.id.hsv_dontalk_chatting_room_charactors_scrollview);
		charactorLayout = (LinearLayout) findViewById(R.id.ll_dontalk_chatting_room_charactors);
		
		packages = new ArrayList<PackageInfo>();
		downloadedPackages = EmoticonStore.getDefaultEmoticonPackages(context);
		ownedPackages = EmoticonStore.getDefaultSticonPackages(context);
		defaultPackages = EmoticonStore.getAniconPackages(context);
		installedPackages = EmoticonStore.getInstance().getPackageInfoList(context);
		packageIndexMap = EmoticonStore.getEmoticonResourceIds(context);
		// The order of these addAll calls is the fallback tab order used when no saved order
		// exists; refreshPackages repeats it. The downloaded and owned lists may be null and are
		// skipped, but the installed and default lists are added without a check.
		packages.addAll(installedPackages);
		if(downloadedPackages != null)
		packages.addAll(downloadedPackages);
		packages.addAll(defaultPackages);
		
		if(ownedPackages != null)
		packages.addAll(ownedPackages);
		
		View setting = findViewById(R.id.view_dontalk_chatting_room_emoticon_setting);
		setting.setOnClickListener(new EmoticonClickListener(this));
	}

	public final void setListener(final EmoticonCallback listener) {
		this.listener = listener;
	}
	
	public DontalkEmoticonView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DontalkEmoticonView(Context context) {
		this(context, null);
	}
	
	EmoticonCallback listener;
	Gson gson = new Gson();
	/**
	 * Rebuilt on each reload with one tab view per entry in packages, in the same order.
	 */
	List<EmoticonListItemView> itemViews = null;
	LinearLayout recommendLayout;
	LinearLayout notInstalledLayout;
	HorizontalScrollView charactorScrollView;
	LinearLayout charactorLayout;
	int scrollPosition = 0;
	int lastPosition = 0;
	ViewPager viewPager;
	/**
	 * Kept so the next reload can remove the previous listener before adding a new one; otherwise
	 * every reload would add another listener to the pager.
	 */
	private ViewPager.OnPageChangeListener indicatorPageListener;
	private List<PackageInfo> packages;
	private List<PackageInfo> downloadedPackages;
	private List<PackageInfo> ownedPackages;
	private List<PackageInfo> defaultPackages;
	private List<PackageInfo> installedPackages;
	HashMap<String, Integer> packageIndexMap;
	
	public int maxRecentCount = 10;
	/**
	 * Dereferenced without a null check by showRecommendEmoticons, so it must be set before that
	 * method runs.
	 */
	RecommendEmoticonInfo recommendEmoticonInfo;
	Context context;
	
	/**
	 * Sentinel package names that mark the two synthetic tabs built in reloadEmoticons and tell
	 * them apart from real packages.
	 */
	private final static String RECENT_EMOTICON_PACKAGE_NAME = "emoticon_recent";
	private final static String RECOMMENDED_EMOTICON_PACKAGE_NAME = "emoticon_recommended";
	
	/**
	 * Rebuilds the tab row and pager from packages. It returns to pager mode, restores or creates
	 * the saved order, merges it with the current packages, fixes the recent and recommended tabs,
	 * then draws tabs with the first one selected.
	 */
	public final void reloadEmoticons() {
		
		viewPager.setVisibility(View.VISIBLE);
		recommendLayout.setVisibility(View.GONE);
		notInstalledLayout.setVisibility(View.GONE);
		charactorScrollView.scrollTo(0, 0);
		
		if(packages != null) {
			
			// Drops the tab views of the previous reload, because charactorLayout is emptied just
			// below and new views are built.
			if(itemViews != null)	{
				itemViews.clear();
				itemViews = null;
			}
			
			itemViews = new ArrayList<EmoticonListItemView>();
			
			charactorLayout.removeAllViews();
			//charactor들 보이기
			SharedPreferences pref = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
			//JSON으로 저장된 groupName을 복원 - groupNameList
			String json = pref.getString("groupNameSortList", null);
			// Stays null when nothing is saved or when parsing throws, and both cases fall through
			// to building a fresh order below.
			List<GroupInfo> groupList = null;
			
			if(json != null) {
				try {
					// The token subclass carries the generic List<GroupInfo> type for Gson, which
					// a plain class literal cannot express.
					Type arrayType = new GroupInfoListToken(this).getType();
					groupList = gson.fromJson(json, arrayType);
				} catch(Exception e) {
					e.printStackTrace();
				}			
			}
			
			// With no usable saved order, one is built from the current packages and saved. Item
			// types map to group types as "1"→3, "0"→1, "2"→5, "100"→0, "101"→2, "102"→4 and
			// "-1"→-1; any other item type leaves the group type unset.
			if(groupList == null || groupList.size() == 0) {
			
				groupList = new ArrayList<GroupInfo>();
				for(PackageInfo pi : packages) {
					GroupInfo groupInfo = new GroupInfo();
					groupInfo.setGroupName(pi.getPackageName());
					if("1".equals(pi.getItemType())) {
						groupInfo.setGroupType(3);
					} else if("0".equals(pi.getItemType())) {
						groupInfo.setGroupType(1);
					} else if("2".equals(pi.getItemType())) {
						groupInfo.setGroupType(5);
					} else if("100".equals(pi.getItemType())) {
						groupInfo.setGroupType(0);
					} else if("101".equals(pi.getItemType())) {
						groupInfo.setGroupType(2);
					} else if("102".equals(pi.getItemType())) {
						groupInfo.setGroupType(4);
					} else if("-1".equals(pi.getItemType())) {
						groupInfo.setGroupType(-1);
					}
					
					groupList.add(groupInfo);
				}
				
				json = gson.toJson(groupList);
				Editor editor = pref.edit();
				editor.putString("groupNameSortList", json);
				editor.commit();
			}
			
			if(groupList != null) {
				
				// Packages whose name is missing from the saved order are collected here and later
				// placed in front, keeping their relative order. Example: saved order [B, A] with
				// packages [A, B, C] gives exceptions [C], sorted [B, A] and a result of [C, B,
				// A].
				List<PackageInfo> exceptionList = new ArrayList<PackageInfo>();
				for(PackageInfo pi : packages) {
					boolean bFind = false;
					for(GroupInfo groupInfo : groupList) {
						if(groupInfo.getGroupName().equals(pi.getPackageName())) {
							bFind = true;
							break;
						}
					}
					
					if(!bFind) {
						exceptionList.add(pi);
					}
				}
				
				// Names in the saved order that match no current package are skipped, so removed
				// packages simply drop out of the order.
				List<PackageInfo> sortedPackages = new ArrayList<PackageInfo>();
				for(GroupInfo groupInfo : groupList) {
					for(PackageInfo pi : packages) {
						if(groupInfo.getGroupName().equals(pi.getPackageName())) {
							sortedPackages.add(pi);
							break;
						}
					}
				}
				
				packages = sortedPackages;
				packages.addAll(0, exceptionList);
				
				// Rewrites the saved order from the merged list, so newly added packages keep
				// their front position in later reloads.
				groupList = new ArrayList<GroupInfo>();
				for(PackageInfo pi : packages) {
					GroupInfo groupInfo = new GroupInfo();
					groupInfo.setGroupName(pi.getPackageName());
					if("1".equals(pi.getItemType())) {
						groupInfo.setGroupType(3);
					} else if("0".equals(pi.getItemType())) {
						groupInfo.setGroupType(1);
					} else if("2".equals(pi.getItemType())) {
						groupInfo.setGroupType(5);
					} else if("100".equals(pi.getItemType())) {
						groupInfo.setGroupType(0);
					} else if("101".equals(pi.getItemType())) {
						groupInfo.setGroupType(2);
					} else if("102".equals(pi.getItemType())) {
						groupInfo.setGroupType(4);
					} else if("-1".equals(pi.getItemType())) {
						groupInfo.setGroupType(-1);
					}
					
					groupList.add(groupInfo);
				}
				
				json = gson.toJson(groupList);
				Editor editor = pref.edit();
				editor.putString("groupNameSortList", json);
				editor.commit();
			}
			
			// Adds the recent tab only when it is not already first. A previous reload can leave
			// it at index 0, and removePackages strips it first so that it is rebuilt.
			if(packages.size() > 0 && packages.get(0) != null && packages.get(0).getPackageName() != null && !packages.get(0).getPackageName().equals(RECENT_EMOTICON_PACKAGE_NAME)) {
				// 이미 설치됐던 패키지 중 사라졌던 패키지를 최근에 삭제
				List<PackageItemInfo> recentItemList = EmoticonStore.getRecentIcons(context);
				
				List<String> deleteList = new ArrayList<String>();
				for(PackageItemInfo pii : recentItemList) {
					// Entries without a package id, and entries of item types 100, 101 and 102,
					// are never checked. Any other entry whose package id is missing from
					// installedPackages has its package's recent icons removed.
					if(pii.getPackageId() == null || pii.getItemType().equals("102") || pii.getItemType().equals("100") || pii.getItemType().equals("101"))
						continue;
					
					boolean bFound = false;
					
					for(PackageInfo pi : installedPackages) {
						if(pii.getPackageId().equals(pi.getPackageId())) {
							bFound = true;
							break;
						}
					}
					
					if(!bFound) {
						deleteList.add(pii.getPackageId());
					}
				}
				
				// Set only when deleteList is non-empty, so the recent list is read again only
				// after something was actually removed.
				boolean bDeleted = false;
				
				for(String packageId : deleteList) {
					EmoticonStore.removeRecentIconsOfPackage(context, packageId);
					bDeleted = true;
				}
				
				if(bDeleted) {
					recentItemList = EmoticonStore.getRecentIcons(context);
				}
				
				PackageInfo recentEmoticon = new PackageInfo();
				recentEmoticon.setItemType("101");
				recentEmoticon.setPackageName(RECENT_EMOTICON_PACKAGE_NAME);
				
				recentEmoticon.setItemList(recentItemList);
				packages.add(0, recentEmoticon);
			}
			
			// Recommended entries are collected first and removed afterwards, because removing
			// from packages while iterating it would throw ConcurrentModificationException. A
			// fresh entry with no items is then appended, so it is the last tab after every
			// reload.
			List<PackageInfo> recommendedPackage = new ArrayList<PackageInfo>();
			
			for(PackageInfo pi : packages) {
				if(RECOMMENDED_EMOTICON_PACKAGE_NAME.equals(pi.getPackageName())) {
					recommendedPackage.add(pi);
				}
			}
			
			for(PackageInfo pi : recommendedPackage) {
				packages.remove(pi);
			}
			
			PackageInfo recommendedEmoticon = new PackageInfo();
			recommendedEmoticon.setItemType("101");
			recommendedEmoticon.setPackageName(RECOMMENDED_EMOTICON_PACKAGE_NAME);
			
			recommendedEmoticon.setItemList(null);
			packages.add(recommendedEmoticon);
			
			// Each tab's icon is chosen first by sentinel name, then by item type, falling back to
			// the package's "off" icon from the store.
			for(int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				EmoticonListItemView view = new EmoticonListItemView(context);
				
				ImageView image = (ImageView) view.findViewById(R.id.iv_emoticon_image);
				
				if(RECENT_EMOTICON_PACKAGE_NAME.equals(packageInfo.getPackageName())) {
					image.setImageDrawable(getResources().getDrawable(R.drawable.chat_ic_recent_off));
				} else if(RECOMMENDED_EMOTICON_PACKAGE_NAME.equals(packageInfo.getPackageName())) {
					image.setImageDrawable(getResources().getDrawable(R.drawable.chat_ic_emoticon_add_off));
				} else if("100".equals(packageInfo.getItemType())) {
					// Type "100" icons are drawable resources named after the icon file. For
					// example, "Floor_Icon.png" becomes the resource name "floor_icon".
					String floorTypeName = packageInfo.getPackageIconOff().getItemFileName().toLowerCase().replace(".png", "");
					int iconResId = getResources().getIdentifier(floorTypeName, "drawable", context.getPackageName());
					image.setImageDrawable(getResources().getDrawable(iconResId));
				} else if("-1".equals(packageInfo.getItemType())) {
					AvailablePackageInfo availablePackage = EmoticonStore.getInstance().getAvailablePackage(context, packageInfo.getPackageId());
					if(availablePackage != null) {
						EmoticonStore.getInstance().displayEmoticonIcon(context, image, availablePackage.getProductEmoticonIDOff(), null);
					}
				} else {
					PackageItemInfo packageIcon = packageInfo.getPackageIconOff();
					EmoticonStore.getInstance().displayItemIcon(context, image, packageIcon);
				}
				
				// Each tab is 50dp wide and fills the row's height.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Global.getPixels(context, 50f), LayoutParams.MATCH_PARENT);
				charactorLayout.addView(view, params);
				
				view.setTag(packageInfo);
				itemViews.add(view);
				
				// The first tab is drawn as selected, with a grey background, 5dp of side padding,
				// and the "on" icon in place of the "off" icon set above.
				if(i == 0) {
					image.setBackgroundColor(Color.parseColor("#bbbdc2"));
					image.setPadding(Global.getPixels(context, 5f), 0, Global.getPixels(context, 5f), 0);
					
					if(RECENT_EMOTICON_PACKAGE_NAME.equals(packageInfo.getPackageName())) {
						image.setImageDrawable(getResources().getDrawable(R.drawable.chat_ic_recent_on));
					} else if(RECOMMENDED_EMOTICON_PACKAGE_NAME.equals(packageInfo.getPackageName())) {
						image.setImageDrawable(getResources().getDrawable(R.drawable.chat_ic_emoticon_add_on));
					} else if("100".equals(packageInfo.getItemType())) {
						String floorTypeName = packageInfo.getPackageIconOn().getItemFileName().toLowerCase().replace(".png", "");
						int iconResId = getResources().getIdentifier(floorTypeName, "drawable", context.getPackageName());
						image.setImageDrawable(getResources().getDrawable(iconResId));
					} else if("-1".equals(packageInfo.getItemType())) {
						AvailablePackageInfo availablePackage = EmoticonStore.getInstance().getAvailablePackage(context, packageInfo.getPackageId());
						if(availablePackage != null) {
							EmoticonStore.getInstance().displayEmoticonIcon(context, image, availablePackage.getProductEmoticonIDOn(), null);
						}
					} else {
						PackageItemInfo packageIcon = packageInfo.getPackageIconOn();
						EmoticonStore.getInstance().displayItemIcon(context, image, packageIcon);
					}
				}
				
				// The listener gets the tab's ImageView and package, so it can swap that tab's
				// icon and content when tapped.
				view.setOnClickListener(new PackageTabClickListener(this, image, packageInfo));
			}
			
		}
		
		// The pager opens on the first package, which is normally the recent tab.
		EmoticonPagerAdapter pagerAdapter = new EmoticonPagerAdapter(this, packages.get(0));
		viewPager.setAdapter(pagerAdapter);
		TextView tv = (TextView) findViewById(R.id.tv_dontalk_chatting_room_not_exist_recent);
		
		// Shows the "no recent" message when the first package has no items, such as an empty
		// recent list.
		if(packages.get(0).getItemList() == null || packages.get(0).getItemList().size() == 0) {
			tv.setText(context.getString(R.string.emoticon_not_exist_recent));
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}
		
		LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.ll_dontalk_chatting_room_indicator_layout);
		
		// Looks up the pager again, then swaps the indicator listener for one bound to the current
		// indicator layout.
		viewPager = (ViewPager) findViewById(R.id.vp_dontalk_chatting_room_charactors_detail);
		if(indicatorPageListener != null)
			viewPager.removeOnPageChangeListener(indicatorPageListener);
		indicatorPageListener = new IndicatorPageListener(this, indicatorLayout);
		viewPager.addOnPageChangeListener(indicatorPageListener);
	}
	
	/**
	 * Returns null until reloadEmoticons or showPackage has set an adapter.
	 */
	public final android.support.v4.view.PagerAdapter getAdapter() {
		return viewPager.getAdapter();
	}

	/**
	 * Installs a new adapter for the given package each time. Visibility of the pager and the
	 * other layouts is left unchanged here.
	 */
	public final void showPackage(final PackageInfo packageInfo) {
		
		EmoticonPagerAdapter pagerAdapter = new EmoticonPagerAdapter(this, packageInfo);
		viewPager.setAdapter(pagerAdapter);

	}
	
	final void showNotInstalledEmoticon(final String packageId) {
		
		// The layout is cleared before the lookup, so an unknown package id leaves it empty.
		notInstalledLayout.removeAllViews();
		
		AvailablePackageInfo availablePackage = EmoticonStore.getInstance().getAvailablePackage(context, packageId);
		if(availablePackage == null)
			return;
		
		// The download and detail listeners both get the package id, so they act on the same
		// package shown in the fragment. commitAllowingStateLoss lets the commit run after the
		// activity has saved its state, at the cost that the change may be lost on restore.
		NotInstalledEmoticonFragment fragment = new NotInstalledEmoticonFragment();
		fragment.setPackageInfo(availablePackage);
		fragment.setReinstallListener(new EmoticonDownloadClickListener(this, packageId));
		fragment.setDetailListener(new StickerNameClickListener(this, packageId));
		
		((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
				.replace(R.id.ll_dontalk_chatting_room_not_installed_sticon_layout, fragment).commitAllowingStateLoss();
				
	}

	/**
	 * 인터넷에서 이모티콘 추천 리스트를 조회
	 */
	final void loadRecommendEmoticons() {
		
		// When offline, the network error fragment is shown and no fetch starts.
		if(!Global.isNetworkAvailable(context)) {
			showNetworkError();
			return;
		}
		
		recommendLayout.removeAllViews();
		
		// A progress bar fills the area while the fetch runs, and RecommendEmoticonCallback
		// receives the result.
		CustomProgressBar progressBar = new CustomProgressBar(context);
		recommendLayout.addView(progressBar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		EmoticonStore.getInstance().fetchEmoticonList(context, new RecommendEmoticonCallback(this));
	}
	
	final void showRecommendEmoticons() {

		// Clears out the progress bar or error content before the list is inflated.
		recommendLayout.removeAllViews();
		
		View recommendView = ((Activity)context).getLayoutInflater().inflate(R.layout.dontalk_chatroom_recommend_emoticon, null);
		
		// A null listener still marks the view clickable, so touches on it are consumed and do not
		// reach views beneath.
		recommendView.setOnClickListener(null);
		recommendLayout.addView(recommendView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		LinearLayout recommendItemLayout = (LinearLayout) recommendView.findViewById(R.id.ll_dontalk_chatroom_recommend_emoticon_layout);
		
		// With a null list, only the title, description and "more" link are shown.
		if(recommendEmoticonInfo.getEmoticonList() != null) {
			for(RecommendEmoticonItemInfo item : recommendEmoticonInfo.getEmoticonList()) {
				RecommendEmoticonItemView view = new RecommendEmoticonItemView(context);
				view.setItemInfo(item);
				recommendItemLayout.addView(view);
				
				view.setOnClickListener(new RecommendEmoticonItemClickListener(this, item));
			}
		}
		
		View morePage = recommendView.findViewById(R.id.ll_dontalk_chatroom_recommend_emoticon_more);
		morePage.setOnClickListener(new MoreUrlClickListener(this));

		TextView title = (TextView) recommendView.findViewById(R.id.tv_dontalk_chatroom_recommend_emoticon_title);
		title.setText(recommendEmoticonInfo.getTitleName());
		
		TextView description = (TextView) recommendView.findViewById(R.id.tv_dontalk_chatroom_recommend_emoticon_message);
		description.setText(recommendEmoticonInfo.getTitleDescription());
		
	}
	
	final void showNetworkError() {
		recommendLayout.removeAllViews();
		RecommendEmoticonNetworkErrorFragment fragment = new RecommendEmoticonNetworkErrorFragment();
		// The retry listener is an EmoticonToggleClickListener built with this view.
		fragment.setRetryListener(new EmoticonToggleClickListener(this));
		
		((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
				.replace(R.id.ll_dontalk_chatting_room_recommend_sticon_layout, fragment).commitAllowingStateLoss();
		
	}
	
	/**
	 * Uses the store's anicon item when one exists for the name and loads it as a package image
	 * without a talk context. Otherwise the store displays it by name and reports through
	 * AniconCallback.
	 */
	public static void loadEmoticonImage(final Context context, final ImageView view, final String imageName) {
		
		PackageItemInfo itemInfo = EmoticonStore.getInstance().getAniconItem(imageName);
		
		if(itemInfo != null) {
		
			loadPackageImage(context, view, itemInfo, null);
		
		} else {
			EmoticonStore.getInstance().displayEmoticonIcon(context, view, imageName, new AniconCallback(context, imageName, view));
		}
	}
	
	/**
	 * Handles only item types "2" and "102". Any other type, a null item, or an item named
	 * groupIconOn or groupIconOff returns without changing the view.
	 */
	public static void loadPackageImage(final Context context, final ImageView view, final PackageItemInfo item, final NewTalkInfo newTalkInfo) {
		
		String absolutePath = null;
		if(item == null)
			return;
		
		if("2".equals(item.getItemType()) || "102".equals(item.getItemType())) {
			
			if("102".equals(item.getItemType())) {
				// Type "102" files are resolved with getInternalFilePath, while type "2" files are
				// resolved with getEmoticonFilePath.
				absolutePath = EmoticonStore.getInstance().getInternalFilePath(context, item.getItemFileName());
			} else {				
				absolutePath = EmoticonStore.getInstance().getEmoticonFilePath(context, item.getItemFileName());
			}
		} else {
			return;
		}
		
		// The item's symmetric key and, when a talk info is given, its ckey are passed on for
		// decoding.
		String encryptionKey = item.getSymmetricKey();
		String ckey = null;
		
		if(newTalkInfo != null) {
			ckey = newTalkInfo.getCkey();
		}
		
		if(!"groupIconOn".equals(item.getItemName())
				&& !"groupIconOff".equals(item.getItemName())) {
			// 메모리 캐시에서 우선 검색
			Bitmap memoryCachedBitmap = EmoticonStore.getInstance().getCachedBitmap(item.getItemFileName());
			
			// A WebpView shows any cached bitmap at once and still starts loadWebp. A plain
			// ImageView stops at a cache hit.
			if(view instanceof WebpView) {
				
				if(memoryCachedBitmap != null) {
					view.setImageBitmap(memoryCachedBitmap);
				}
				((WebpView) view).loadWebp(absolutePath, encryptionKey, ckey);
				
			} else if(view instanceof ImageView){
				
				if(memoryCachedBitmap != null) {
					view.setImageBitmap(memoryCachedBitmap);
					return;
				}
				
				// On a cache miss, only the first frame is decoded. It is cached only when it is
				// non-null, and the decoder is released either way.
				WebpDecoder decoder = new WebpDecoder(context, absolutePath, encryptionKey);
				Bitmap bitmap = decoder.getFirstFrameBitmap();
				
				if(bitmap != null) {
					// 메모리 캐시에 저장
					EmoticonStore.getInstance().cacheBitmap(item.getItemFileName(), bitmap);
				}
				decoder.release();
				
				new StringBuilder("item name is ").append(item.getItemFileName());
				new StringBuilder("bitmap is ").append(bitmap);
				// A null bitmap here clears the view's image.
				view.setImageBitmap(bitmap);
			}
		}
		
	}

	
	/**
	 * Only a WebpView is affected: its decode is cancelled and its drawable cleared. Other
	 * ImageViews are left as they are.
	 */
	public static void releaseImage(ImageView view) {
		
		if(view == null) 
			return;
		
		if(view instanceof WebpView) {
			((WebpView)view).cancelDecode();
			view.setImageDrawable(null);
		}
	}

	/**
	 * For each id, the first matching package is removed from both lists. The break right after
	 * each remove stops iteration before the modified list can throw
	 * ConcurrentModificationException.
	 */
	public final void removePackages(final ArrayList<String> removedPackageIdList) {
		
		if(removedPackageIdList != null && removedPackageIdList.size() > 0) {
			
			for(String packageId : removedPackageIdList) {
				
				for(PackageInfo pi : installedPackages) {
					if(packageId.equals(pi.getPackageId())) {
						installedPackages.remove(pi);
						break;
					}
				}
				
				for(PackageInfo pi : packages) {
					if(packageId.equals(pi.getPackageId())) {
						packages.remove(pi);
						break;
					}
				}
			}
			
			// Drops the leading recent tab so reloadEmoticons rebuilds it, which purges recent
			// items of packages now missing from installedPackages.
			if(packages.size() > 0 && packages.get(0).getPackageName().equals(RECENT_EMOTICON_PACKAGE_NAME)) {
				packages.remove(0);
			}
			
			reloadEmoticons();
		}
	}
	
	public final void refreshPackages() {
		
		// Only the installed list is read again. The other three lists keep the contents loaded in
		// the constructor.
		installedPackages = EmoticonStore.getInstance().getPackageInfoList(context);
		
		// Rebuilding in the constructor's order drops the synthetic recent and recommended tabs,
		// and reloadEmoticons adds them again.
		packages.clear();
		packages.addAll(installedPackages);
		if(downloadedPackages != null)
		packages.addAll(downloadedPackages);
		packages.addAll(defaultPackages);
		
		if(ownedPackages != null)
		packages.addAll(ownedPackages);
		
		reloadEmoticons();
	}
	
	// 페이지 수만큼 인디케이터 점을 만든다. 추천 화면이 보이거나 페이지가 하나뿐이면 비워 둔다.
	static void updateIndicator(DontalkEmoticonView emoticonView, int pageCount) {
		LinearLayout indicatorLayout = (LinearLayout) emoticonView.findViewById(R.id.ll_dontalk_chatting_room_indicator_layout);
		indicatorLayout.removeAllViews();
		
		if(emoticonView.recommendLayout.getVisibility() != View.VISIBLE && pageCount >= 2) {
			for(int i = 0; i < pageCount; i++) {
				View dot = new View(emoticonView.context);
				// Dot 0 starts as "on" no matter which page the pager is on.
				if(i == 0) {
					dot.setBackgroundResource(R.drawable.indicator_dot_on);
				} else {
					dot.setBackgroundResource(R.drawable.indicator_dot);
				}
				
				// Dots are 7dp square, with half that size as each side margin under integer
				// division. For example, a 21px dot gets margins of 10px.
				int dotSize = Global.getPixels(emoticonView.context, 7f);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
				params.leftMargin = params.rightMargin = dotSize / 2;
				indicatorLayout.addView(dot, params);
			}
		}
	}
	
}
