/*
 * Keeps the app's emoticon, sticon and anicon data and draws their icons into views. A
 * process-wide singleton holds maps of server-listed packages and of downloaded package and item
 * info, read lazily from the "dontalk" SharedPreferences. It also holds a 30-entry recently-used
 * bitmap cache. Static maps hold the built-in sets parsed from string resources; the emoticon and
 * sticon sets are rebuilt when the device's ISO3 language differs from the one saved at their last
 * load. Icons flow from displayEmoticonIcon to loadEmoticonIconInto, which finds item info locally
 * or fetches it from the store server, then to loadItemIconInto, which decodes plain files at once
 * or hands encrypted ones to a three-thread pool, with a view tag rejecting loads meant for
 * another item. Recent icons are kept as JSON, capped at 36 and moved once from an older
 * preference key.
 */
package com.melrevik.wibeetalk.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.api.ApiClient;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.AvailablePackageInfo;
import com.melrevik.wibeetalk.domains.EmoticonIcon;
import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.google.webp.libwebp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.NoSuchPaddingException;

public final class EmoticonStore {
	
	/**
	 * Keys of the form "/name/" in the order loadDefaultEmoticons reads them from the resource
	 * JSON.
	 */
	private static ArrayList<String> defaultEmoticonNames;
	private static List<PackageInfo> defaultEmoticonPackages;
	/**
	 * Maps each "/name/" key to a drawable resource id; getIdentifier yields 0 for a file name
	 * with no matching drawable, and that 0 is stored as is.
	 */
	private static HashMap<String, Integer> defaultEmoticonResIds;
	private static List<PackageInfo> defaultSticonPackages;
	/**
	 * Built-in sticon items keyed by item id, rebuilt by loadDefaultSticons; getPackageItemInfo
	 * consults it before any downloaded data.
	 */
	private static HashMap<String, PackageItemInfo> sticonItems;
	/**
	 * Maps a built-in sticon's item name to its item id, filled alongside sticonItems.
	 */
	private static HashMap<String, String> sticonNames;
	private static List<PackageInfo> defaultAniconPackages;
	/**
	 * Built-in anicon items keyed by item id; stays null until getDefaultAniconPackages first
	 * runs, and getAniconItem and the recent-list pruning both allow for that.
	 */
	private static HashMap<String, PackageItemInfo> aniconItems;
	
	private final String emoticonTypeCode = "90001";
	private final String sticonTypeCode = "90002"; 

	Gson gson = new Gson();

	/**
	 * Package info keyed by package id, filled from "pkg_<id>" preferences by
	 * loadDownloadedPackages and directly by savePackageInfo.
	 */
	private HashMap<String, PackageInfo> downloadedPackages = new HashMap<String, PackageInfo>();
	/**
	 * Item info keyed by item id, filled lazily from "pkg_item_<id>" preferences by
	 * getPackageItemInfo and by saveDownloadedPackageItemInfo.
	 */
	private HashMap<String, PackageItemInfo> downloadedItems = new HashMap<String, PackageItemInfo>();

	/**
	 * Together with bitmapCacheKeys this forms an LRU cache: the key list runs from least to most
	 * recently used, and the map holds the bitmaps.
	 */
	private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	private ArrayList<String> bitmapCacheKeys = new ArrayList<String>();
	private static final int BITMAP_CACHE_SIZE = 30;

	/**
	 * Null until first needed; loadAvailablePackages sets it to an empty list when nothing is
	 * stored, so later reads do not reload it.
	 */
	List<AvailablePackageInfo> availablePackages;
	
	AsyncHttpClient httpClient = ApiClient.getInstance().getClient();
	
	/**
	 * Decodes encrypted icons off the calling thread; at most three LoadItemIconTask jobs run at
	 * once and the rest queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * first triggers StoreHolder's initialisation.
	 */
	Handler handler = new Handler();
	
	private EmoticonStore() {
	}

	/**
	 * The JVM initialises this holder lazily and under its class-init lock on first access, so
	 * exactly one store is built however many threads call getInstance.
	 */
	static class StoreHolder {
		static EmoticonStore store = new EmoticonStore();
	}

	public static EmoticonStore getInstance() {
		return StoreHolder.store;
	}

	
	private void loadAvailablePackages(Context context) {
		// All persistent store data lives in this one private preference file.
		SharedPreferences prefs = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		
		// Key spelling must match whatever writes the list, since a mismatch would leave the list
		// permanently empty.
		String jsonString = prefs.getString("avilablePackageInfoList", null);
		
		// With no stored list, downloaded packages are not loaded either, because
		// loadDownloadedPackages only reads packages named in this list.
		if (jsonString == null) {
			availablePackages = new ArrayList<AvailablePackageInfo>();
			return;
		}
		
		Type listType = new TypeToken<ArrayList<AvailablePackageInfo>>(){}.getType();
		// Assigned before loadDownloadedPackages runs so that its own null check finds the list
		// already set.
		availablePackages = gson.fromJson(jsonString, listType);
		loadDownloadedPackages(context);
	}
	
	/**
	 * 로컬에 저장된 내 이모티콘 패키지 info id 리스트를 리턴
	 */
	public ArrayList<String> getDownloadedPackageIds(Context context) {
		// Returns ids in the order of the available list, keeping only those already decoded into
		// downloadedPackages; e.g. available [a, b, c] with a and c downloaded gives [a, c].
		ArrayList<String> ids = new ArrayList<String>();
		
		if (availablePackages == null) {
			loadAvailablePackages(context);
		}
		
		for (AvailablePackageInfo packageItem : availablePackages) {
			String packageId = packageItem.getPackageId();
			
			if (downloadedPackages.containsKey(packageId)) {
				ids.add(packageId);
			}
		}
		
		return ids;
	}

	/**
	 * 로컬에 저장된 내 이모티콘 패키지 info를 리턴
	 */
	public List<PackageInfo> getPackageInfoList(Context context) {
		
		// Builds the list from the available packages: a downloaded package contributes its full
		// info, one with download status 1 contributes a stub, and any other is omitted.
		List<PackageInfo> result = new ArrayList<PackageInfo>();
		
		if (availablePackages == null) {
			loadAvailablePackages(context);
		}
		
		for (AvailablePackageInfo packageItem : availablePackages) {
			String packageId = packageItem.getPackageId();
			
			if (downloadedPackages.containsKey(packageId)) {
				PackageInfo info = downloadedPackages.get(packageId);
				result.add(info);
			}
			else if (packageItem.getDownloadStatus() == 1) {
				// Stub holds only the id and name; item type "-1" marks it as not yet downloaded
				// for whoever renders the list.
				PackageInfo info = new PackageInfo();
				info.setPackageId(packageItem.getPackageId());
				info.setPackageName(packageItem.getPackageName());
				info.setItemType("-1");
				result.add(info);
			}
		}
		
		return result;
	}
	
	/**
	 * Linear search over the available list; returns null when the list is empty or no package id
	 * matches.
	 */
	public AvailablePackageInfo getAvailablePackage(Context context, String packageId) {
		if (availablePackages == null) {
			loadAvailablePackages(context);	
		}
		if (availablePackages != null && availablePackages.size() > 0) {
			// if packageId information is exist, get it......
			for (AvailablePackageInfo packageItem : availablePackages) {
				if (packageItem.getPackageId().equals(packageId)) return packageItem;
			}	
		}
		
		return null;
	}
	
	/**
	 * Reads every available package not already in memory from its "pkg_<id>" preference and
	 * decodes it; a package whose read or decrypt fails is logged and skipped, so the others still
	 * load.
	 */
	void loadDownloadedPackages(Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		
		if (availablePackages == null) {
			loadAvailablePackages(context);	
		}
		
		for (AvailablePackageInfo packageItem : availablePackages) {
			String packageId = packageItem.getPackageId();
			
			if (!downloadedPackages.containsKey(packageId)) {
				
				try {

					String prefKey = String.format("pkg_%s", packageId);
					String packageEnc = prefs.getString(prefKey, null);
					
					if (packageEnc != null) {

						try {
							// Stored value is Base64 text decrypted with the same literal key that
							// encryptToBase64 uses elsewhere in this class.
							String packageJson = GeneralUtils.decryptFromBase64("PLACEHOLDER_KEY_", packageEnc);
							
							PackageInfo info = gson.fromJson(packageJson, PackageInfo.class);
							
							downloadedPackages.put(packageId, info);
						}
						catch (Exception ex) {
							ex.printStackTrace();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		}
	}
	
	/**
	 * 로컬에 저장된 패키지를 삭제
	 */
	public void deletePackage(Context context, String packageId, boolean isUseCheck) {
		
		// 로컬 메모리 상의 데이터를 삭제
		if (downloadedPackages.containsKey(packageId)) {
			downloadedPackages.remove(packageId);
		}
		
		deletePackageFromLocalPreference(context, packageId);
		
		// 서버에서 삭제 한다.
		if (isUseCheck) {
			sendDeletePackageRequest(context, packageId);	
		}
		
	}
	
	private void deletePackageFromLocalPreference(Context context, String packageId) {
		
		SharedPreferences prefs = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		
		String prefKey = String.format("pkg_%s", packageId);
		
		// 값을 null로 지정 하고 commit 한다.
		prefs.edit().putString(prefKey, null).commit();
	}
	
	private void sendDeletePackageRequest(Context context, String packageId) {
		// When offline nothing is sent and the posted Runnable does nothing, so the server is not
		// told of this deletion.
		if (!Global.isNetworkAvailable(context)) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {

				}
			});

			return;
		}
		
		//?userToken=&externalID=&appVersion=&osType=&locale=&language=&packageId=
		String urlSend = CommonJNI.getServerStoreApi(Global.DONTALK_BUILD_SERVER_CURRENT) + "/getAvailablePackage/deleteID";

		RequestParams params = createRequestParams(context);
		params.put("packageId", packageId);

		Type stringObjectType = new StringResultTypeToken(this).getType();
		// The response is parsed as a string result and handed to NoOpResponseHandler; no caller
		// is notified of the outcome.
		httpClient.post(urlSend, params, new NoOpResponseHandler(this, gson, stringObjectType));
	}
	
	public PackageItemInfo getPackageItemInfo(Context context, String itemName) {
		
		// The argument is treated as an item id: built-in sticons first (which may reload them on
		// a language change), then the in-memory cache, then the encrypted "pkg_item_<id>"
		// preference.
		if (getSticonItems(context).containsKey(itemName)) {
			// Reads the static field directly because getSticonItems has just made sure it is
			// loaded.
			return sticonItems.get(itemName);
		}
		
		if (downloadedItems.containsKey(itemName)) {
			return downloadedItems.get(itemName);
		}
	
		SharedPreferences prefs = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		
		String prefKey = String.format("pkg_item_%s", itemName);
		String packageEnc = prefs.getString(prefKey, null);

		if (packageEnc != null) {
			try {
				String packageJson = GeneralUtils.decryptFromBase64("PLACEHOLDER_KEY_", packageEnc);
				
				PackageItemInfo info = gson.fromJson(packageJson, PackageItemInfo.class);
				// Cached so the next lookup of this id skips decryption.
				downloadedItems.put(itemName, info);
				
				return info;
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		// Null when no source knows the id or when decryption or JSON parsing failed.
		return null;
	}


	public void fetchAvailablePackages(Context context, FriendActionCallback listener) {
		// One handler object serves both the offline error path below and the network response.
		final AvailablePackageListHandler callback = new AvailablePackageListHandler(this, context, listener);
		
		if (!Global.isNetworkAvailable(context)) {
			// The error is posted rather than called directly, so the listener always hears back
			// asynchronously, as it would after a real request.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					callback.onError();
				}
			});

			return;
		}

		//?userToken=&externalID=&appVersion=&osType=&locale=&language=
		String urlSend = CommonJNI.getServerStoreApi(Global.DONTALK_BUILD_SERVER_CURRENT) + "/getAvailablePackage/idInfoList";

		RequestParams params = createRequestParams(context);
		Type listType = new AvailablePackagesResponseType(this).getType();
		httpClient.post(urlSend, params, new AvailablePackagesRequest(this, gson, listType, callback));
	}


	public void savePackageInfo(Context context, PackageInfo packageInfo, String packageJson) {
		// Memory is updated first, so the package counts as downloaded even if the preference
		// write below fails.
		downloadedPackages.put(packageInfo.getPackageId(), packageInfo);
		
		SharedPreferences prefs = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		
		String prefKey = String.format("pkg_%s", packageInfo.getPackageId());
		
		try {
			// The string is stored exactly as passed; loadDownloadedPackages runs
			// decryptFromBase64 on whatever is under this key when it reloads.
			prefs.edit().putString(prefKey, packageJson).commit();	
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		// SERIAL_EXECUTOR runs these caching tasks one at a time in submission order across all
		// calls.
		new PackageCacheTask(this, packageInfo, context).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		
	}
	
	public void saveDownloadedPackageItemInfo(Context context, PackageItemInfo packageItemInfo)
	{
		// Memory is updated first; the preference copy is JSON encrypted and Base64-encoded, which
		// is the form getPackageItemInfo decrypts.
		downloadedItems.put(packageItemInfo.getItemId(), packageItemInfo);
		
		SharedPreferences prefs = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		
		new StringBuilder("updateDownloadedPackageItemInfo(), thread id is ").append(android.os.Process.myTid());
		
		String prefKey = String.format("pkg_item_%s", packageItemInfo.getItemId());
		String packageJson = gson.toJson(packageItemInfo);

		try {
			String packageEnc = GeneralUtils.encryptToBase64("PLACEHOLDER_KEY_", packageJson);

			prefs.edit().putString(prefKey, packageEnc).commit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	public void displayItemIcon(final Context context, final View view, final PackageItemInfo imageInfo) {
		// Clearing the tag lets this call pass the stale-view guard in loadItemIconInto even if
		// the view last showed another item.
		view.setTag(R.string.sticon_drawble_tag, null);
		
		loadItemIconInto(context, view, imageInfo, null);
	}

	/**
	 * Finds the item's image file, then either decodes a plain file on this thread or, for an
	 * encrypted file, serves it from the bitmap cache or queues LoadItemIconTask. A missing file
	 * falls back to refetching the item info. The listener may be null.
	 */
	void loadItemIconInto(Context context, final View view, PackageItemInfo packageItem, IconLoadListener iconLoadListener) {
		
		if (packageItem == null || packageItem.getItemFileName() == null) {
			
			if (iconLoadListener != null) {
				iconLoadListener.onFailure();
			}
			
			return;
		}
		
		// A view tagged with a different item id has since been claimed by another load, as
		// happens with recycled list cells, so this call gives up.
		if (view.getTag(R.string.sticon_drawble_tag) != null && !view.getTag(R.string.sticon_drawble_tag).equals(packageItem.getItemId())) {
			
			if (iconLoadListener != null) {
				iconLoadListener.onFailure();
			}
			
			return;
		}

		
		File imageFile = null;
		InputStream assetInputStream = null;
		String filePath = null;
		
		// Types "101" and "102" are built-in sticons and anicons read from the APK assets; a
		// failed open is swallowed, leaving the stream null so the missing-file branch runs.
		if ("101".equals(packageItem.getItemType()) || "102".equals(packageItem.getItemType())) {
			filePath = getInternalFilePath(context, packageItem.getItemFileName());
			try {
				assetInputStream = context.getAssets().open(packageItem.getItemFileName());	
			}
			catch (Exception ex) {
				
			}
		}
		else {
			filePath = EmoticonStore.getEmoticonFilePath(context, packageItem.getItemFileName());
			imageFile = new File(filePath);
		}
		
		
		// A zero-length cache file counts as missing, as does an asset that could not be opened.
		if ((imageFile != null && imageFile.exists() && imageFile.length() > 0) || assetInputStream != null) {

			// Items without a symmetric key are plain image files decoded right here on the
			// calling thread.
			if (packageItem.getSymmetricKey() == null) {
				// 암호화 되지 않은 파일
				
				if ("2".equals(packageItem.getItemType())) {
					if (iconLoadListener != null) {
						iconLoadListener.onSuccess();
					}
				}
				else if ("1".equals(packageItem.getItemType())) {
					
					Bitmap bitmap = BitmapFactory.decodeFile(filePath);
					((ImageView)view).setImageBitmap(bitmap);
					
					if (iconLoadListener != null) {
						iconLoadListener.onSuccess();
					}
				}
				else if ("101".equals(packageItem.getItemType()) || "102".equals(packageItem.getItemType())) {
					
					Bitmap bitmap = BitmapFactory.decodeStream(assetInputStream);
					((ImageView)view).setImageBitmap(bitmap);
					
					if (iconLoadListener != null) {
						iconLoadListener.onSuccess();
					}
					
				}
				else {
					if (iconLoadListener != null) {
						iconLoadListener.onFailure();
					}
				}
				
				// The asset stream was opened for every 101/102 item, so it is closed whichever
				// type branch ran.
				if (assetInputStream != null) {
					try {
						assetInputStream.close();
					}
					catch (Exception ex) {
						
					}
				}
			}
			else {
				// 암호화된 파일
				
				if (bitmapCache.containsKey(packageItem.getItemFileName())) {
					
					if ("2".equals(packageItem.getItemType())) {
						// For type "2" only the group icons are drawn; any other type-2 item still
						// reports success without an image.
						if ("groupIconOn".equals(packageItem.getItemName()) || "groupIconOff".equals(packageItem.getItemName())) {
							Bitmap bitmap = getCachedBitmap(packageItem.getItemFileName());
							((ImageView)view).setImageBitmap(bitmap);	
						}
					}
					else {
						Bitmap bitmap = getCachedBitmap(packageItem.getItemFileName());
						((ImageView)view).setImageBitmap(bitmap);
					}
					
					if (iconLoadListener != null) {
						iconLoadListener.onSuccess();
					}
					
					if (assetInputStream != null) {
						try {
							assetInputStream.close();
						}
						catch (Exception ex) {
							
						}
					}
					
					return;
				}
				
				if (assetInputStream != null) {
					try {
						assetInputStream.close();
					}
					catch (Exception ex) {
						
					}
				}

			    // Tagging before queueing makes later calls for a different item on this view fail
			    // the stale-view guard.
			    view.setTag(R.string.sticon_drawble_tag, packageItem.getItemId());
				executor.execute(new LoadItemIconTask(this, packageItem, filePath, view, iconLoadListener));
			}
		}
		else {
			// 로컬에 해당 파일이 없음.
			if (downloadedItems.containsKey(packageItem.getItemId())) {
				// The cached info pointed at a file that is gone, so it is dropped and
				// loadEmoticonIconInto is told to force a server refetch.
				downloadedItems.remove(packageItem.getItemId());
			}
			
			loadEmoticonIconInto(context, view, packageItem.getItemId(), true, iconLoadListener);
		}
	}
	
	/**
	 * Keeps at most 30 bitmaps; e.g. with 30 keys stored, a new key evicts the key at index 0
	 * along with its bitmap. A key already present is only moved to the end; its stored bitmap is
	 * not replaced. Null or empty keys are ignored.
	 */
	public void cacheBitmap(String key, Bitmap bitmap) {
		
		if (key == null || key.length() == 0)
			return;
		
		if (bitmapCacheKeys.contains(key)) {
			bitmapCacheKeys.remove(key);
			bitmapCacheKeys.add(key);
			return;
		}
		
		if (bitmapCacheKeys.size() >= BITMAP_CACHE_SIZE) {
			bitmapCache.remove(bitmapCacheKeys.get(0));
			bitmapCacheKeys.remove(0);
		}
		
		bitmapCache.put(key, bitmap);
		bitmapCacheKeys.add(key);
	}
	
	public Bitmap getCachedBitmap(String fileName) {
		// A hit moves the key to the end, making it the last to be evicted; a miss returns null.
		if (bitmapCacheKeys.contains(fileName)) {
			bitmapCacheKeys.remove(fileName);
			bitmapCacheKeys.add(fileName);
		}
		
		return bitmapCache.get(fileName);
	}

	
	public void displayEmoticonIcon(final Context context, final View view, final String itemName, IconLoadListener iconLoadListener) {
		
		view.setTag(R.string.sticon_drawble_tag, null);
		loadEmoticonIconInto(context, view, itemName, false, iconLoadListener);
	}

	/**
	 * Resolves item info by id and either draws it through loadItemIconInto or shows the fail
	 * image while info or the file is fetched. isForceTry skips the local info and always
	 * refetches.
	 */
	private void loadEmoticonIconInto(Context context, final View view, String itemId, boolean isForceTry, IconLoadListener iconLoadListener) {
		
		if (itemId == null) {
			
			if (iconLoadListener != null) {
				iconLoadListener.onFailure();
			}
			
			return;
		}
		
		// Same stale-view guard as loadItemIconInto, keyed by item id.
		if (view.getTag(R.string.sticon_drawble_tag) != null && !view.getTag(R.string.sticon_drawble_tag).equals(itemId)) {
			
			if (iconLoadListener != null) {
				iconLoadListener.onFailure();
			}
			
			return;
		}
		
		PackageItemInfo itemInfo = getPackageItemInfo(context, itemId);

		// Here the view is tagged, the listener hears onCancelled, the fail image is shown, and
		// PackageDownloadCallback carries on once the info arrives.
		if (itemInfo == null || isForceTry) {
		    view.setTag(R.string.sticon_drawble_tag, itemId);
			if (iconLoadListener != null) {
				iconLoadListener.onCancelled();
			}
			
			((ImageView)view).setImageResource(R.drawable.icon_sticker_fail);
			
			fetchPackageItemInfo(context, itemId, new PackageDownloadCallback(this, view, itemId, iconLoadListener, context));
		}
		else {
			
			// While isDownloading reports this id, the fail image is shown and IconCacheLoader is
			// passed to startItemDownload to finish the load later.
			if (EmoticonPackageDownloader.isDownloading(itemId)) {
				view.setTag(R.string.sticon_drawble_tag, itemId);
				
				if (iconLoadListener != null) {
					iconLoadListener.onCancelled();
				}
				
				((ImageView)view).setImageResource(R.drawable.icon_sticker_fail);

				EmoticonPackageDownloader.startItemDownload(context, itemInfo, new IconCacheLoader(this, context, itemInfo, itemId, view, iconLoadListener));			
			}
			else {
				loadItemIconInto(context, view, itemInfo, iconLoadListener);
			}
		}
	}
	
	/**
	 * 에니콘, 스티콘 그림 파일 복호화 한다.
	 */
	static Bitmap decryptSticonBitmap(String packageId, String packageUrl, String imageFileName)
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
		
		byte[] bitmapBytes = null;
		
		long decryptStart = System.currentTimeMillis();
		if ((bitmapBytes = libwebp.AESDecryptFromFile(packageId, imageFileName)) == null) {
			return null;
		}
		
		long decryptTime = System.currentTimeMillis() - decryptStart;
		new StringBuilder("Sticon Decrypt Time : ").append(decryptTime).append("ms, name : ").append(packageUrl);
    	
		return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
	}
	
	public static Drawable getItemDrawable(Context context, PackageItemInfo itemInfo) {
		
		if (itemInfo == null || itemInfo.getItemFileName() == null) {
			return null;
		}
		
		String imageFilePath = EmoticonStore.getEmoticonFilePath(context, itemInfo.getItemFileName());
		Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath);
		Drawable image = new BitmapDrawable(context.getResources(), bitmap);
		
		return image;
	}
	
	/**
	 * Builds the fields every store request carries: user token and index, app version, OS type
	 * "0", the default locale's country code and the ISO3 language.
	 */
	private static RequestParams createRequestParams(Context context) {

		UserInfo userInfo = UserManager.getInstance().getUserInfo();
		RequestParams params = new RequestParams();
		params.put("userToken", userInfo.getUserToken());
		params.put("externalID", userInfo.useridx());
		params.put("appVersion", Global.getVersion(context).toString());
		params.put("osType", "0");
		params.put("locale", Locale.getDefault().getCountry());
		params.put("language", Global.getISO3Language(context));
		return params;
	}
	
	
	public void fetchEmoticonList(Context context, RecommendEmoticonListener listener) {
		if (!Global.isNetworkAvailable(context)) {
			new Handler().post(new RecommendErrorRunnable(this, listener));
			return;
		}

		//?userToken=&externalID=&appVersion=&osType=&locale=&language=
		String urlSend = CommonJNI.getServerStoreApi(Global.DONTALK_BUILD_SERVER_CURRENT) + "/getAvailablePackage/emoticonList";
		
		RequestParams params = createRequestParams(context);
		Type listType = new RecommendEmoticonTypeToken(this).getType();
		
		// RecommendEmoticonResponseHandler parses the body with listType and reports to listener.
		httpClient.post(urlSend, params, new RecommendEmoticonResponseHandler(this, gson, listType, listener));
	}
	
	public void fetchPackageInfo(Context context, String packageId, PackageDownloadListener listener) {
		if (!Global.isNetworkAvailable(context)) {
			new Handler().post(new NullPackageInfoRunnable(this, listener));
			return;
		}

		//?userToken=&externalID=&appVersion=&osType=&locale=&language=
		String urlSend = CommonJNI.getServerStoreApi(Global.DONTALK_BUILD_SERVER_CURRENT) + "/getPackage/packageInfo/" + packageId;

		RequestParams params = createRequestParams(context);
		Type theType = new PackageInfoTypeToken(this).getType();
		httpClient.post(urlSend, params, new PackageInfoResponseHandler(this, gson, theType, listener));
	}
	
	private void fetchPackageItemInfo(Context context, String itemId, PackageItemListener listener) {
		if (!Global.isNetworkAvailable(context)) {
			new Handler().post(new PackageItemInfoCallbackRunnable(this, listener));
			return;
		}

		//?userToken=&externalID=&appVersion=&osType=&locale=&language=
		String urlSend = CommonJNI.getServerStoreApi(Global.DONTALK_BUILD_SERVER_CURRENT) + "/getPackageItem/packageItemInfo/" + itemId;

		RequestParams params = createRequestParams(context);
		// The request start time goes to the response handler along with the item id.
		long startTime = System.currentTimeMillis();
		Type theType = new PackageItemInfoTypeToken(this).getType();
		httpClient.post(urlSend, params, new PackageItemInfoResponseHandler(this, gson, theType, itemId, startTime, listener, context));
	}

	
	public void checkSelectedUser(Context context, String externalIDList, String selectedType, String token, StringPairListener listener) {
		if (!Global.isNetworkAvailable(context)) {
			new Handler().post(new ErrorCallbackRunnable(this, listener));
			return;
		}

		String urlSend = CommonJNI.getServerStoreApi(Global.DONTALK_BUILD_SERVER_CURRENT) + "/checkUser/checkSelectedUser";

		RequestParams params = createRequestParams(context);
		// The caller's id list is sent as "selectedIndex" and selectedType as "userName"; "param"
		// is added only when a token is given.
		params.put("selectedIndex", externalIDList);
		params.put("userName", selectedType);
		if (token != null) params.put("param", token);

		Type listType = new StringResponseTypeToken(this).getType();
		httpClient.post(urlSend, params, new DataResponseHandler(this, gson, listType, listener));
	}
	
	
	public void fetchEticketInfo(Context context, String eticketId, ETicketListener listener) {
		// A null ticket id takes the same posted error path as having no network.
		if (!Global.isNetworkAvailable(context) || eticketId == null) {
			new Handler().post(new ETicketErrorRunnable(this, listener));
			return;
		}

		String urlSend = CommonJNI.getServerStoreApi(Global.DONTALK_BUILD_SERVER_CURRENT) + "/getEticket/eticketInfo/" + eticketId;

		RequestParams params = createRequestParams(context);
		Type listType = new ETicketInfoResponseType(this).getType();
		httpClient.post(urlSend, params, new ETicketInfoResponseHandler(this, gson, listType, listener));
	}
	
	// The names other screens call these lists by.
	public static List<PackageInfo> getAniconPackages(Context context) {
		return getDefaultAniconPackages(context);
	}

	public static List<PackageItemInfo> getRecentIcons(Context context) {
		return getRecentIconList(context);
	}

	public static HashMap<String, Integer> getEmoticonResourceIds(Context context) {
		return getDefaultEmoticonResIds(context);
	}

	public static HashMap<String, String> getEmoticonIdMap(Context context) {
		return getSticonNames(context);
	}

	public static void addRecentlyUsed(Context context, PackageItemInfo itemInfo) {
		addRecentIcon(context, itemInfo);
	}

	/** Makes sure the default anicon packages are loaded. */
	public static void checkAniconController(Context context) {
		// Called only for its side effect of loading the anicon packages and copying their files.
		getDefaultAniconPackages(context);
	}

	public void notifyPackageUsed(Context context, String url) {
		sendUrlRequest(context, url);
	}

	public static String getEmoticonFilePath(Context context, String packageFileName) {
		// Downloaded package images live under the image cache directory in "Emoticon"; built-in
		// asset copies live in the app's files directory instead.
		return ImageLoader.getCacheDirPath(context) + "/Emoticon/" + packageFileName;	
	}
	
	public static String getInternalFilePath(Context context, String packageFileName) {
		return context.getFilesDir() + "/" + packageFileName;
	}
	
	/**
	 * Draws a default emoticon from its cache file, or downloads it first; listener must not be
	 * null, since it is called without a check.
	 */
	public void displayDefaultEmoticonIcon(final Context context, final View view, final String imageFileName, String imageUrl, IconLoadListener listener) {

		if (imageFileName == null) {
			listener.onFailure();
			return;
		}

		String filePath = EmoticonStore.getDefaultEmoticonFilePath(context, imageFileName);
		File imageFile = new File(filePath);
		
		// A non-empty file is decoded off the UI thread by BitmapLoadTask.
		if (imageFile.exists() && imageFile.length() > 0) {
			BitmapLoadTask loadTask = new BitmapLoadTask(this, filePath, view, listener);
			loadTask.execute();
		}
		else {
			
			// An empty file is renamed with a ".delete" suffix and the renamed file deleted,
			// clearing the path before the download writes to it.
			if (imageFile.exists() && imageFile.length() == 0) {
				imageFile.renameTo(new File(imageFile.getAbsolutePath() + ".delete"));
				new File(imageFile.getAbsolutePath() + ".delete").delete();
			}
			
			EmoticonPackageDownloader.startPackageDownload(context, imageFileName, imageUrl, new CachedImageLoader(this, context, imageFileName, view, listener));
		}
	}
	
	public static String getDefaultEmoticonFilePath(Context context, String imageFileName) {
		return ImageLoader.getCacheDirPath(context) + "/Emoticon_default/" + imageFileName;		
	}

	/**
	 * Sends a GET whose response is ignored; when offline the request is dropped without retry.
	 */
	public void sendUrlRequest(Context context, String url) {
		if (!Global.isNetworkAvailable(context)) {
			return;
		}
		
		httpClient.get(url, null, new SilentResponseHandler(this));
	}
	
	/**
	 * 최근 사용한 아이콘 리스트를 리턴
	 */
	public static List<PackageItemInfo> getRecentIconList(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		String oldJson = prefs.getString("recentIconList", null);
		Gson recentGson = new GsonBuilder().serializeNulls().create();
		List<PackageItemInfo> recentList;
		
		if (oldJson != null) {
			// 이전 키(recentIconList)에 저장된 리스트를 newRecentIconList 형식으로 옮긴다.
			recentList = null;
			try {
				List<EmoticonIcon> oldList = recentGson.fromJson(oldJson, new TypeToken<List<EmoticonIcon>>(){}.getType());
				if (oldList != null) {
					Iterator<EmoticonIcon> iterator = oldList.iterator();
					recentList = null;
					while (iterator.hasNext()) {
						EmoticonIcon icon = iterator.next();
						if (recentList == null) {
							recentList = new ArrayList<PackageItemInfo>();
						}
						PackageItemInfo info = new PackageItemInfo();
						info.setItemName(icon.getName());
						info.setItemFileName(icon.getIcon());
						// Old numeric types map 0 to "100", 1 to "101" and 2 to "102"; any other
						// value leaves the item type unset.
						switch (icon.getType()) {
							case 0:
								info.setItemType("100");
								break;
							case 1:
								info.setItemType("101");
								break;
							case 2:
								info.setItemType("102");
								break;
							default:
								break;
						}
						recentList.add(info);
					}
				}
				else {
					recentList = null;
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			
			// The new key is written only when migration produced entries, but the old key is
			// removed either way, so migration runs once.
			if (recentList != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("newRecentIconList", recentGson.toJson(recentList));
				editor.commit();
			}
			else {
				recentList = new ArrayList<PackageItemInfo>();
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("recentIconList", null);
			editor.commit();
		}
		else {
			// A missing key defaults to "[]", which parses to an empty list.
			String newJson = prefs.getString("newRecentIconList", "[]");
			recentList = null;
			try {
				recentList = recentGson.fromJson(newJson, new TypeToken<List<PackageItemInfo>>(){}.getType());
				
				// 기본 아이콘 목록에 더 이상 없는 아이콘은 지운다.
				ArrayList<PackageItemInfo> removeList = new ArrayList<PackageItemInfo>();
				for (PackageItemInfo info : recentList) {
					String itemType = info.getItemType();
					if (!"2".equals(itemType) && !"0".equals(itemType) && !"1".equals(itemType)) {
						if ("102".equals(itemType)) {
							// Anicons are matched by item id. Sticons below are also matched by
							// item id.
							if (aniconItems != null && !aniconItems.containsKey(info.getItemId())) {
								removeList.add(info);
							}
							continue;
						}
						if ("101".equals(itemType)) {
							if (sticonItems != null && !sticonItems.containsKey(info.getItemId())) {
								removeList.add(info);
							}
							continue;
						}
						if ("100".equals(itemType) && defaultEmoticonResIds != null) {
							// Builds the same key format as loadDefaultEmoticons; e.g. item name "
							// smile " becomes "/smile/".
							String emoticonName = String.format("/%s/", info.getItemName().trim());
							if (!defaultEmoticonResIds.containsKey(emoticonName)) {
								removeList.add(info);
							}
						}
					}
				}
				
				// Preferences are rewritten only when something was pruned.
				if (removeList.size() > 0) {
					for (PackageItemInfo info : removeList) {
						recentList.remove(info);
					}
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("newRecentIconList", recentGson.toJson(recentList));
					editor.commit();
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			
			if (recentList == null) {
				recentList = new ArrayList<PackageItemInfo>();
			}
		}
		
		return recentList;
	}
	
	public static void addRecentIcon(Context context, PackageItemInfo itemInfo) {
		if (itemInfo == null) {
			return;
		}
		
		// Reading the list first also runs any pending migration and pruning.
		List<PackageItemInfo> recentList = getRecentIconList(context);
		for (PackageItemInfo recentItem : recentList) {
			// Matches by item name, not id, and removes only the first match before the new item
			// goes to the front.
			if (recentItem.getItemName() != null && recentItem.getItemName().equals(itemInfo.getItemName())) {
				recentList.remove(recentItem);
				break;
			}
		}
		
		recentList.add(0, itemInfo);
		// Keeps the newest 36; e.g. 36 stored plus one new gives 37, and the oldest is dropped
		// from what is saved.
		List<PackageItemInfo> savedList = recentList.size() > 36 ? recentList.subList(0, 36) : recentList;
		
		SharedPreferences.Editor editor = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit();
		editor.putString("newRecentIconList", new GsonBuilder().serializeNulls().create().toJson(savedList));
		editor.commit();
	}
	
	/**
	 * Drops every recent icon whose package id equals packageId and always rewrites the list;
	 * packageId must not be null.
	 */
	public static void removeRecentIconsOfPackage(Context context, String packageId) {
		List<PackageItemInfo> recentList = getRecentIconList(context);
		List<PackageItemInfo> removeList = new ArrayList<PackageItemInfo>();
		
		for (PackageItemInfo info : recentList) {
			if (packageId.equals(info.getPackageId())) {
				removeList.add(info);
			}
		}
		
		for (PackageItemInfo info : removeList) {
			recentList.remove(info);
		}
		
		SharedPreferences.Editor editor = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit();
		editor.putString("newRecentIconList", new GsonBuilder().serializeNulls().create().toJson(recentList));
		editor.commit();
	}
	
	private static void saveEmoticonSetLanguage(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit();
		// Records the language the default emoticon set was last built for, which
		// getDefaultEmoticonPackages compares against.
		editor.putString("EmoticonSetLanguage", Global.getISO3Language(context));
		editor.commit();
	}
	
	private static String getEmoticonSetLanguage(Context context) {
		return context.getSharedPreferences("dontalk", Context.MODE_PRIVATE).getString("EmoticonSetLanguage", null);
	}
	
	public static List<PackageInfo> getDefaultEmoticonPackages(Context context) {
		String iso3Language = Global.getISO3Language(context);
		// Reloads when nothing is loaded yet or the current language is known and differs from the
		// saved one; the lock is the Context passed in, so only callers sharing that object are
		// serialised.
		if (defaultEmoticonPackages == null || iso3Language != null && !iso3Language.equals(getEmoticonSetLanguage(context))) {
			synchronized (context) {
				loadDefaultEmoticons(context);
			}
		}
		return defaultEmoticonPackages;
	}
	
	public static HashMap<String, Integer> getDefaultEmoticonResIds(Context context) {
		String iso3Language = Global.getISO3Language(context);
		if (defaultEmoticonResIds == null || iso3Language != null && !iso3Language.equals(getEmoticonSetLanguage(context))) {
			synchronized (context) {
				loadDefaultEmoticons(context);
			}
		}
		return defaultEmoticonResIds;
	}
	
	private static void loadDefaultEmoticons(Context context) {
		// The language is saved before parsing, so a failed parse is not retried until the
		// language changes or the process restarts.
		saveEmoticonSetLanguage(context);
		defaultEmoticonNames = new ArrayList<String>();
		defaultEmoticonResIds = new HashMap<String, Integer>();
		
		String jsonString = context.getString(R.string.dontalk_default_emoticon);
		defaultEmoticonPackages = null;
		Gson defaultGson = new Gson();
		try {
			defaultEmoticonPackages = defaultGson.fromJson(jsonString, new TypeToken<List<PackageInfo>>(){}.getType());
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// On a parse failure the package list stays null while the name and res-id maps are left
		// empty.
		if (defaultEmoticonPackages == null) {
			return;
		}
		
		for (PackageInfo info : defaultEmoticonPackages) {
			info.setItemType("100");
			for (PackageItemInfo itemInfo : info.getItemList()) {
				// "/이름/" 형식의 키를 drawable 리소스 id에 매핑한다.
				String emoticonName = String.format("/%s/", itemInfo.getItemName().trim());
				// Derives the drawable name from the file name; e.g. "Smile.PNG" lowercases to
				// "smile.png" and loses ".png" to give "smile".
				String resourceName = itemInfo.getItemFileName().toLowerCase().replace(".png", "");
				itemInfo.setItemType("100");
				int resId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
				defaultEmoticonNames.add(emoticonName);
				defaultEmoticonResIds.put(emoticonName, resId);
			}
		}
	}
	
	private static void saveSticonSetLanguage(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit();
		editor.putString("SticonSetLanguage", Global.getISO3Language(context));
		editor.commit();
	}
	
	private static String getSticonSetLanguage(Context context) {
		return context.getSharedPreferences("dontalk", Context.MODE_PRIVATE).getString("SticonSetLanguage", null);
	}
	
	public static List<PackageInfo> getDefaultSticonPackages(Context context) {
		String iso3Language = Global.getISO3Language(context);
		if (defaultSticonPackages == null || iso3Language != null && !iso3Language.equals(getSticonSetLanguage(context))) {
			synchronized (context) {
				loadDefaultSticons(context);
			}
		}
		return defaultSticonPackages;
	}
	
	private static HashMap<String, PackageItemInfo> getSticonItems(Context context) {
		String iso3Language = Global.getISO3Language(context);
		if (sticonItems == null || iso3Language != null && !iso3Language.equals(getSticonSetLanguage(context))) {
			synchronized (context) {
				loadDefaultSticons(context);
			}
		}
		return sticonItems;
	}
	
	public static HashMap<String, String> getSticonNames(Context context) {
		String iso3Language = Global.getISO3Language(context);
		if (sticonItems == null || iso3Language != null && !iso3Language.equals(getSticonSetLanguage(context))) {
			synchronized (context) {
				loadDefaultSticons(context);
			}
		}
		return sticonNames;
	}
	
	private static void loadDefaultSticons(Context context) {
		// Same save-first order as loadDefaultEmoticons, with the sticon language key.
		saveSticonSetLanguage(context);
		sticonItems = new HashMap<String, PackageItemInfo>();
		sticonNames = new HashMap<String, String>();
		
		String jsonString = context.getString(R.string.dontalk_default_sticon);
		defaultSticonPackages = null;
		Gson defaultGson = new GsonBuilder().serializeNulls().create();
		try {
			defaultSticonPackages = defaultGson.fromJson(jsonString, new TypeToken<List<PackageInfo>>(){}.getType());
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		if (defaultSticonPackages == null) {
			return;
		}
		
		for (PackageInfo info : defaultSticonPackages) {
			info.setItemType("101");
			for (PackageItemInfo itemInfo : info.getItemList()) {
				itemInfo.setItemType("101");
				sticonItems.put(itemInfo.getItemId(), itemInfo);
				// Item names map to ids so an id can be found from a name.
				sticonNames.put(itemInfo.getItemName(), itemInfo.getItemId());
				// Built-in sticons are copied from assets to the files directory only when no copy
				// exists yet.
				copyAssetToFilesDir(context, itemInfo.getItemFileName(), false);
			}
			if (info.getPackageIconOn() != null) {
				PackageItemInfo packageIconOn = info.getPackageIconOn();
				packageIconOn.setItemType("101");
				copyAssetToFilesDir(context, packageIconOn.getItemFileName(), false);
			}
			if (info.getPackageIconOff() != null) {
				PackageItemInfo packageIconOff = info.getPackageIconOff();
				packageIconOff.setItemType("101");
				copyAssetToFilesDir(context, packageIconOff.getItemFileName(), false);
			}
		}
	}
	
	public static List<PackageInfo> getDefaultAniconPackages(Context context) {
		// Unlike the emoticon and sticon sets, anicons load once per process with no language
		// check; if parsing fails the list stays null and the next call tries again.
		if (defaultAniconPackages == null) {
			aniconItems = new HashMap<String, PackageItemInfo>();
			
			String jsonString = context.getString(R.string.dontalk_default_anicon);
			defaultAniconPackages = null;
			Gson defaultGson = new GsonBuilder().serializeNulls().create();
			try {
				defaultAniconPackages = defaultGson.fromJson(jsonString, new TypeToken<List<PackageInfo>>(){}.getType());
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			
			if (defaultAniconPackages != null) {
				// Until the copied flag is set, every anicon item file is overwritten from assets;
				// on/off icons are only copied when missing. The flag is set after the loop.
				boolean isCopied = PreferenceStore.isDefaultAniconCopied(context);
				for (PackageInfo info : defaultAniconPackages) {
					info.setItemType("102");
					for (PackageItemInfo itemInfo : info.getItemList()) {
						itemInfo.setItemType("102");
						aniconItems.put(itemInfo.getItemId(), itemInfo);
						// 아직 복사 표시가 없으면 기존 파일을 덮어쓴다.
						copyAssetToFilesDir(context, itemInfo.getItemFileName(), !isCopied);
					}
					if (info.getPackageIconOn() != null) {
						PackageItemInfo packageIconOn = info.getPackageIconOn();
						packageIconOn.setItemType("102");
						copyAssetToFilesDir(context, packageIconOn.getItemFileName(), false);
					}
					if (info.getPackageIconOff() != null) {
						PackageItemInfo packageIconOff = info.getPackageIconOff();
						packageIconOff.setItemType("102");
						copyAssetToFilesDir(context, packageIconOff.getItemFileName(), false);
					}
				}
				if (!isCopied) {
					PreferenceStore.setDefaultAniconCopied(context);
				}
			}
		}
		return defaultAniconPackages;
	}
	
	public static PackageItemInfo getAniconItem(String itemId) {
		// Null until getDefaultAniconPackages has built the map.
		if (aniconItems == null) {
			return null;
		}
		return aniconItems.get(itemId);
	}
	
	private static void copyAssetToFilesDir(Context context, String assetFileName, boolean overwrite) {
		AssetManager assets = context.getAssets();
		try {
			// Opening the asset comes first, so a missing asset throws, is logged, and nothing is
			// written.
			InputStream inputStream = assets.open(assetFileName);
			EmoticonStore store = StoreHolder.store;
			String filePath = getInternalFilePath(context, assetFileName);
			File file = new File(filePath);
			// An existing file is kept unless overwrite is true, in which case it is deleted and
			// written fresh.
			if (!file.exists() || overwrite) {
				if (overwrite && file.exists()) {
					file.delete();
				}
				GeneralUtils.saveStreamToFile(inputStream, file.getAbsolutePath());
			}
			inputStream.close();
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
