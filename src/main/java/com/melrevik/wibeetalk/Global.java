/*
 * Static helpers shared across the app, holding runtime flags, request and result codes, and
 * lazily cached device and display values. The device identifier is derived once, moved from an
 * older plain preference to an encrypted one in the "dontalk" preferences file, and decrypted on
 * each read. A single AmazonS3Client in the static field s3 is built on demand from stored
 * credentials. Upload, download, copy and metadata methods use it, and uploads keep their Upload
 * handles on the item so the abort methods can reach them. setRunOnUiHandler must run on a thread
 * with a Looper before runOnMainThread can post anything; until then, posts are dropped.
 */
package com.melrevik.wibeetalk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.CopyObjectRequest;
import com.amazonaws.services.s3.model.GetObjectMetadataRequest;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.melrevik.wibeetalk.domains.InspectionTimeItem;
import com.melrevik.wibeetalk.domains.NoticeInfo;
import com.melrevik.wibeetalk.domains.S3CopyItem;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.CipherUtil;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ImageUtils;
import com.cyritro.smart.counseling.ServerMode;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.TimeZone;

/**
 * Every member that does work is static; an instance is only handed out by inst(), and its
 * constructor ignores the context it is given.
 */
public class Global {

	/**
	 * Overwritten with whatever context is passed on each inst() call, so it holds the most recent
	 * one, not the first.
	 */
	public static Context sApplicationcontext;
	/**
	 * Created lazily by getIntentActionQueue; read it through that method, because the field stays
	 * null until the first call.
	 */
	private static HashMap<Integer, Intent> mActionQueue;
	/**
	 * Public and lazily created by getShareActionQueue; direct readers can see null before that
	 * method has run once.
	 */
	public static ArrayList<NewTalkInfo> mShareActionQueue;
	/**
	 * Null until setRunOnUiHandler runs. While it is null, both runOnMainThread overloads return
	 * without running or queueing the Runnable.
	 */
	private static Handler mHandler = null;
	
	

	/**
	 * Final connection mode passed to the counseling component; changing it needs a rebuild.
	 */
	public final static ServerMode WIBEE_COUNSELING_BASIC_CONNECT_MODE = ServerMode.REAL;
	public final static boolean DEBUG = false;
	
	
	/**
	 * Non-final switches, unlike DEBUG above, so any code can flip them at run time. Readers see
	 * whatever value was last assigned.
	 */
	public static boolean CONFIG_WIBEE_PAY_TEST = false;
	
	public static boolean CONFIG_MOIM_INCLUDE_FIRST_RELESE = false;
	public static boolean CONFIG_SUPPORT_CHINA = false;
	public static String CONFIG_MARKET_TYPE_CHINA = "101";
	public static boolean CONFIG_SUPPORT_DIVIDED_DOWNLOAD = true;
	public static boolean CONFIG_SUPPORT_PC_MANAGEMENT = true; 
	public static boolean CONFIG_SUPPORT_MOIM_USE_IDTYPE_NONE = true;	
	public static boolean CONFIG_SUPPORT_CODE_GUARD = true;	
	public static boolean CONFIG_SUPPORT_LOCATION_SERVICE = true;
	
	/**
	 * Compared against all three file names in each batch upload method; a slot whose name matches
	 * is neither counted for progress nor uploaded.
	 */
	public static final String EXPIRED_KEY = "expired";  // 업로드 파일명이 이 명칭인 경우, 업로드 처리를 안함. (만료된 경우 사용)
	
	/**
	 * Checked only for the second slot in the batch upload methods; the first and third slots are
	 * never compared with it.
	 */
	public static final String NO_THUMBNAIL_KEY = "no_thumbnail";  // 썸네일 업로드 안하는 경우 파일명 > 썸네일이 없는 경우 사용
	public static final String ARRAY_SEPARATOR = ",";
	
	public static final int GCM_IMPORTANCE = 4; 
	
	/**
	 * Plain integer server-type codes; the values in this group differ from one another.
	 */
	public static final int DONTALK_BUILD_SERVER_CURRENT = 4000;
	
	public static final int WIBEE_HOMES_SERVER_TYPE = 2;
	
	
	public static final int WIBEE_MEMBERS_SERVER_CURRENT = 6001;
	public static final int WIBEE_PAY_SERVER_CURRENT = 5002;
	public static final int WIBEE_MARKET_SERVER_CURRENT = 8001;
	public static final int WIBEE_PAY_CABINET_CURRENT = 7000;
	public static final int WIBEE_CONTENTS_TAB_URL = 9000;
	public static final int TERMINATE_POPUP_SERVER_CURRENT = 10000;
	
	/**
	 * Keys in the "dontalk" preferences file. DEVICE_KEY holds a plain key that getOldDeviceKey
	 * removes on first read, and NEW_DEVICE_KEY holds the encrypted key written by
	 * setNewDeviceKey.
	 */
	static final String DONTALK_PREFERENCES_DEVICE_KEY = "dontalk_preferences_device_key";
	static final String DONTALK_PREFERENCES_POPUP_MESSAGE = "dontalk_preferences_popup_message";
	static final String DONTALK_PREFERENCES_POPUP_DATE = "dontalk_preferences_popup_date";
	static final String DONTALK_PREFERENCES_POPUP_ONOFF = "dontalk_preferences_popup_onoff";	
	static final String DONTALK_PREFERENCES_NEW_DEVICE_KEY = "dontalk_preferences_new_device_key";
	/**
	 * Put into getSystemInfo's map only when non-null and non-empty.
	 */
	public static  String deviceToken = "";
	/**
	 * Caches the encrypted form of the device key. getDeviceKey decrypts it on every call instead
	 * of keeping the plain value.
	 */
	private static String deviceKey = null;	
	/**
	 * Filled once by setSystemDisplay and never replaced, so later rotations or configuration
	 * changes do not refresh it.
	 */
	static DisplayMetrics displayMetrics;
	/**
	 * screenWidth always receives the shorter side and screenHeight the longer, whatever the
	 * orientation was when they were measured.
	 */
	private static int screenWidth;
	private static int screenHeight;
	private static int density;

	public static NoticeInfo sNoticeInfo = null;

	/**
	 * Five drawable resource ids in display order; index 0 is sticker_01.
	 */
	public static int sticker[] = { R.drawable.sticker_01, R.drawable.sticker_02, R.drawable.sticker_03, 
		R.drawable.sticker_04, R.drawable.sticker_05 };
	
	public static boolean shouldFinish = false;
	private static int statusbarHeight;

	/**
	 * Zero means "not yet read"; getVersion fills it from the package manager and then returns the
	 * cached value.
	 */
	public static int appVersion = 0;
	
	// 연속 클릭 방지용
	public static Boolean justClicked = Boolean.FALSE;

    
    /**
     * 10 * 60 * 1000 = 600000 ms, a ten-minute socket timeout applied to the shared S3 client in
     * createS3.
     */
    public static final int S3_SOCKET_TIMEOUT = 10*60*1000;
    
    /**
     * Integer codes from here down to REQUEST_RESULT_FOR_MAKE_SUB_ACCOUNT (leaving out the
     * MEDIATYPE values) are all distinct, so a result or permission callback can tell its caller
     * apart by value alone. Keep new codes unique within this set.
     */
    public static final int REQUEST_CHATNAME_EDIT_FROM_NORMAL = 1303;   // 일반 메시징 이름 설정 변경
    public static final int REQUEST_SIGN_UP = 1300;
    public static final int REQUEST_SIGN_UP_DONTALK_ACCOUNT_LOGIN = 1304;
    public static final int REQUEST_TUTORIAL = 1306;
    public static final int REQUEST_RECOMMEND_USER = 1307;   // 친구를 위한 새로운 추천 유저
    public static final int REQUEST_RESULT_FOR_CHECK_CODE_GUARD_ENGINE = 1308;  // 코드가드 동작 여부 확인을 위한(액티비티 결과 수신)
    public static final int REQUEST_INTEGRATION_JOIN = 1309;                // 통합회원 처리
    
    public static final int CHATTING_ROOMS_POPUP = 1330;  

    public static final int FRIENDS_SELECT_FOR_CHATTING = 1313;  // 친구 선택을 위한 팝업창 선언
    public static final int FRIENDS_SELECT_FOR_WIBEE_PAY = 1318;
    public static final int FRIENDS_SELECT_FOR_SHOPPING = 1316;  // SHOPPING CART.  
    public static final int FRIENDS_SELECT_FOR_WIBEE_MBANK = 1319;  // WIBEE M-BANK 
    public static final int REQUEST_GO_TO_PROFILE_SLIDING_ACTIVITY = 1000;
    
    public static final int REQUEST_RESULT_FOR_PUBLIC_PROFILE_EDIT = 1660;
    public static final int REQUEST_RESULT_FOR_ROOM_SETTINGS = 1661;           // 채팅방 설정
    public static final int REQUEST_RESULT_FOR_PROFILE_PHOTO_DETAIL = 1600;    // 사진 상세
    public static final int REQUEST_RESULT_FOR_VIDEO_RECORDER = 1700;          // 비디오 녹화
    public static final int REQUEST_RESULT_FOR_WEB_FILE_CHOOSE = 1800;
    public static final int REQUEST_RESULT_FOR_INVITE_MOIM_MEMBER_CHOOSE = 1801;
    public static final int REQUEST_RESULT_FOR_MOIM_INVITATION = 1802;           // 모임 초대
    
    public static final int REQUEST_RESULT_FOR_TEXT_EDIT_CHATROOM_TITLE = 1720;
    public static final int REQUEST_RESULT_FOR_TEXT_EDIT_CHATNAME = 1721;
    public static final int REQUEST_RESULT_FOR_TEXT_EDIT_MESSAGE = 1722;
    
    
    public static final int REQUEST_RESULT_FOR_FONT_SIZE_SELECT = 1501;
    public static final int REQUEST_RESULT_FOR_FONT_BG_SELECT = 1502;
    public static final int REQUEST_RESULT_FOR_ALARM_SOUND_SELECT = 1500;
    
    /**
     * The specific permission codes that follow run consecutively from 1901 to 1908, directly
     * after this one.
     */
    public static final int REQ_ESSENTIAL_PERMISSION = 1900;
    
    public static final int REQ_PERMISSION_SMS = 1901;
    public static final int REQ_PERMISSION_MICROPHONE = 1902;
    public static final int REQ_PERMISSION_CONTACTS = 1903;
    public static final int REQ_PERMISSION_LOCATION = 1904;
    public static final int REQ_PERMISSION_STORAGE = 1905;
    public static final int REQ_PERMISSION_PHONE = 1906;
    public static final int REQ_PERMISSION_CAMERA_IMAGE = 1907;
    public static final int REQ_PERMISSION_CAMERA_VIDEO = 1908;
    
    public static final int CAMERA_FOR_ALBUM = 1325;    
    public static final int CAMERA_FOR_ALBUM_VIDEO = 1326;
    public static final int CAMERA_FOR_PICK = 1324;
    public static final int CAMERA_FOR_ALBUM_FOR_FRIENDS_FRAGMENT = 1337;
    public static final int CAMERA_FOR_PICK_FOR_FRIENDS_FRAGMENT = 1336;
    public static final int CAMERA_FOR_VIDEO_FOR_FRIENDS_FRAGMENT = 1339;
    public static final int CAMERA_FOR_ALBUM_FOR_DEFBACK = 1335;
    public static final int CAMERA_FOR_PICK_FOR_DEFBACK = 1338;
    
    
    /**
     * Media type tags numbered 0 to 4; they form their own small range and are not request codes.
     */
    public static final int MEDIATYPE_IMAGE = 0;
    public static final int MEDIATYPE_VIDEO = 1;
    public static final int MEDIATYPE_AUDIO = 2;
    public static final int MEDIATYPE_FILE = 3;
    public static final int MEDIATYPE_MOIM = 4;
    
    public static final int REQUEST_RESULT_FOR_PAY_NOTICE = 2000;  // 페이 공지사항
    public static final int REQUEST_RESULT_FOR_DONTALK_STORE_VISITED = 1503;  // 톡 스토어 방문 후 복귀
    
    public static final int CHANGE_PASSWORD = 1350; // 비밀번호 바꾸기
    
    public static final int REQUEST_FOR_SIGNUP = 1351;
    public static final int REQUEST_RESULT_FOR_MAKE_SUB_ACCOUNT = 1710;
    
    
    
    /**
     * Result codes of the upload methods. SUCCESS means the wait finished; INVALID_DATA covers no
     * eligible files, a missing client or an item canceled before start; FILE_NOT_FOUND and
     * NETWORK_ERROR come from the exception's cause; UPLOAD_CANCEL means the item was canceled by
     * the time the wait returned; UNEXPECTED covers any other failure.
     */
    public static final int REASON_CODE_SUCCESS = 10000;
	public static final int REASON_CODE_INVALID_DATA_ERROR = 10002;
	public static final int REASON_CODE_FILE_NOT_FOUND_ERROR = 10003;
	public static final int REASON_CODE_NETWORK_ERROR = 10004;	
	public static final int REASON_CODE_UPLOAD_FAIL = 10005;
	public static final int REASON_CODE_UPLOAD_CANCEL = 10007;
	public static final int REASON_CODE_UNEXPECTED_ERROR = 10010; 
    
	private static final String TAG = "Global";
	
	/**
	 * Shared by every S3 method below. Both stay null until createS3 finds stored credentials, so
	 * each caller checks s3 for null after calling createS3.
	 */
	public static BasicAWSCredentials mCredentials = null;
	public static AmazonS3Client s3 = null;
	
	/**
	 * Runs the Runnable on the Looper thread that called setRunOnUiHandler, since that is the
	 * thread new Handler() bound to.
	 */
	public static void runOnMainThread(Runnable runnable) {
		if (mHandler != null) {
			mHandler.post(runnable);
		}
	}
	
	/**
	 * Same as above but delayed by millis milliseconds; also dropped while mHandler is null.
	 */
	public static void runOnMainThread(Runnable runnable, long millis) {
		if (mHandler != null) {
		    mHandler.postDelayed(runnable, millis);
		}
	}
	
    /**
     * Package-private and empty; the context argument is not stored.
     */
    Global(Context context) {
    }

	/**
	 * Sets sApplicationcontext on every call, then double-checks GlobalHolder.globalInstance while
	 * holding a lock on the passed context, so GlobalHolder.init runs only when the holder is
	 * still empty.
	 */
	public static Global inst(Context App) {
		sApplicationcontext = App;		
		if (GlobalHolder.globalInstance == null) {
			synchronized (App) {
				if (GlobalHolder.globalInstance == null) {
					GlobalHolder.init(App);
				}
			}
		}
		return GlobalHolder.globalInstance;
	}	
	

	
	/**
	 * new Handler() binds to the calling thread's Looper, so call this on the main thread. Calling
	 * it again replaces the handler, and later posts go to the new one.
	 */
	public static void setRunOnUiHandler() {
		mHandler = new Handler();
	}
	
	@SuppressLint("UseSparseArrays")
	public static HashMap<Integer, Intent> getIntentActionQueue(){
		if (mActionQueue == null) mActionQueue = new HashMap<Integer, Intent>(); 
		return mActionQueue;
	}
	
	public static ArrayList<NewTalkInfo> getShareActionQueue(){
		if (mShareActionQueue == null) mShareActionQueue = new ArrayList<NewTalkInfo>(); 
		return mShareActionQueue;
	}
	
	/**
	 * <pre>
	 * 입   력 : 컨텍스트 
	 * 처리내용 : 화면사이즈 설정
	 * </pre>
	 * 
	 * @param context
	 */
	public static void setSystemDisplay(Context context) {
		// A null context leaves every cached value unchanged. Example: portrait metrics of
		// 1080x1920 give width 1080 and height 1920; landscape metrics of 1920x1080 are swapped so
		// the result is the same.
		if (context != null) {
			if (displayMetrics == null) {
				displayMetrics = context.getResources().getDisplayMetrics();
			}
			density = displayMetrics.densityDpi; 	
			if (displayMetrics.heightPixels < displayMetrics.widthPixels) {
				screenHeight = displayMetrics.widthPixels;
				screenWidth = displayMetrics.heightPixels;				
			}
			else {
				screenHeight = displayMetrics.heightPixels;
				screenWidth = displayMetrics.widthPixels;				
			}
			statusbarHeight = Global.getStatusBarHeight(context);
		}
	}
	
	/**
	 * <pre>
	 * 입   력 : 컨텍스트
	 * 처리내용 : 화면폭을 반환한다.
	 * </pre>
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// Measures only on first use; if the context is null at that point, the result stays 0
		// until a later call passes a real context.
		if (displayMetrics == null) {
			setSystemDisplay(context);
		}
		return screenWidth;
	}
	
	/**
	 * <pre>
	 * 입   력 : 컨텍스트
	 * 처리내용 : 화면 높이를 반환한다.
	 * </pre>
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		if (displayMetrics == null) {
			setSystemDisplay(context);
		}
		return screenHeight;
	}

	/**
	 * <pre>
	 * 입   력 : 컨텍스트
	 * 처리내용 : 밀도를 반환한다. 
	 * </pre>
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenDensity(Context context) {
		if (displayMetrics == null) {
			setSystemDisplay(context);
		}
		return density;
	}

	/**
	 * <pre>
	 * 입   력 : Activity 
	 * 처리내용 : 소프트버튼바 높이를 찾는다. 
	 * </pre>
	 * 
	 * @param activity
	 * @return
	 */
	@SuppressLint("NewApi")
	public static int getSoftButtonsBarHeight(Activity activity) {
		// On API 17 and up, returns real height minus usable height. For example, a real height of
		// 1920 and usable height of 1776 give 144. Earlier APIs, or equal heights, return 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int usableHeight = metrics.heightPixels;
			activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
			int realHeight = metrics.heightPixels;
			if (realHeight > usableHeight) {                
				return realHeight - usableHeight;
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * <pre>
	 * 입   력 : 컨텍스트 
	 * 처리내용 : 저장된 키 또는 ANDROID_ID 로 디바이스 키를 만든다.  
	 * </pre>
	 * 
	 * @param context
	 * @return
	 */
	public static String createDeviceKey(Context context) {
		// Returns the plain key still stored under DONTALK_PREFERENCES_DEVICE_KEY if there is one;
		// otherwise returns ANDROID_ID from Settings.Secure. Nothing is written here.
		if (context == null) {
			return null;
		}
		// 저장된 키 사용
		SharedPreferences pref = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		String uuid = pref.getString(Global.DONTALK_PREFERENCES_DEVICE_KEY, null);
		if (uuid != null) {
			return uuid;
		}

		ContentResolver cr = context.getContentResolver();
		if (cr == null)
			return null;
		uuid = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
		return uuid;		
	}
	
	/**
	 * Returns the plain device key. On the first call it moves an old plain key into encrypted
	 * storage, or loads the encrypted key, or generates one. The cached ciphertext is then
	 * decrypted; if decryption throws, a fresh key is generated and decrypted once more, and a
	 * second failure returns null.
	 */
	public static String getDeviceKey(Context context) {
		if(context == null) {
			return null;
		}

        if(deviceKey == null) {
            String code = getOldDeviceKey(context);
            // Old key found: it has just been removed from preferences, so it is encrypted and
            // saved under the new key here, and the plain value is returned without a decryption
            // round trip.
            if (code != null) {
                deviceKey = setNewDeviceKey(context, code);
                return code;
            }
            deviceKey = getNewDeviceKey(context);
            if (deviceKey == null) {
                deviceKey = generateDeviceKey(context);
            }
        }

        try {
            // Decryption uses CipherUtil.getKey(context), so the same key material must be
            // available on each call, or the catch branch replaces the stored key.
            String ret = CipherUtil.decrypt(deviceKey, CipherUtil.getKey(context));
            return ret;
        } catch (Exception e) {
            // Overwrites both the cached field and the stored preference, so any earlier device
            // key is replaced after a decryption failure.
            deviceKey = generateDeviceKey(context);
            try {
                String ret = CipherUtil.decrypt(deviceKey, CipherUtil.getKey(context));
                return ret;
            } catch (Exception e2) {
                return null;
            }
        }
	}
	
	/**
	 * Picks a raw identifier, encrypts and stores it, and returns the ciphertext, which
	 * getDeviceKey then caches and decrypts.
	 */
	private static String generateDeviceKey(Context context) {
		String deviceID = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Zero is PackageManager.PERMISSION_GRANTED. Without READ_PHONE_STATE, this returns an
            // empty string at once and stores nothing.
            if(android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != 0) {
            	return "";
            }
            deviceID = telephonyManager.getDeviceId();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // A null or empty telephony id, or either of the two literal values compared here, is
        // replaced by createDeviceKey's stored or ANDROID_ID value.
        if(deviceID == null || deviceID.length() == 0 || "000000000000000".equals(deviceID) || "0".equals(deviceID)) {
            deviceID = createDeviceKey(context);
        }
        
        // Any exception leaves deviceID as the plain value, but setNewDeviceKey catches its own
        // exceptions, so in practice a null return is what signals failure.
        try {
        	deviceID = setNewDeviceKey(context, deviceID);
		}catch(Exception e){
			
		}

        return deviceID;
    }

    /**
     * Reads the plain key and removes it in the same pass, so it can be returned only once.
     * commit() writes synchronously before returning.
     */
    private static String getOldDeviceKey(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("dontalk", Context.MODE_PRIVATE);

        String code = pref.getString(DONTALK_PREFERENCES_DEVICE_KEY, null);
        SharedPreferences.Editor edit = pref.edit();
        edit.remove(DONTALK_PREFERENCES_DEVICE_KEY);
        edit.commit();

        return code;
    }

    /**
     * Returns the stored ciphertext, or null if no key has been saved yet.
     */
    private static String getNewDeviceKey(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
        return pref.getString(DONTALK_PREFERENCES_NEW_DEVICE_KEY, null);
    }


    /**
     * Returns the ciphertext once encryption succeeds, even if the write after it fails. If
     * encryption itself throws, it returns null and writes nothing.
     */
    private static String setNewDeviceKey(Context context, String deviceKey) {
        String ret = null;
        try {
            ret = CipherUtil.encrypt(deviceKey, CipherUtil.getKey(context));
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString(DONTALK_PREFERENCES_NEW_DEVICE_KEY, ret);
            edit.commit();
        }catch(Exception e){

        }
        return ret;
    }



	/**
	 * <pre>
	 * 입   력 : dp 값
	 * 처리내용 : dp 값을 현재 밀도의 픽셀 수로 변환해 반환한다. 
	 * </pre>
	 * 
	 * @param context
	 * @param dios
	 * @return
	 */
	public static int getPixels(Context context, float dios) {
	    // Converts dp to pixels with the live display metrics, not the cached ones. For example,
	    // 16 dp on a 480 dpi screen (scale 3.0) gives 48; the int cast drops any fraction.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dios, context.getResources().getDisplayMetrics());

	}
	

	/**
	 * <pre>
	 * 입   력 : sp 값
	 * 처리내용 : sp 값을 현재 밀도의 픽셀 수로 변환해 반환한다. 
	 * </pre>
	 * 
	 * @param context
	 * @param sdp
	 * @return
	 */
	public static int getPixelsFromSP(Context context, float sdp) {
		// Like getPixels, but also applies the user's font scale. For example, 14 sp at scale 3.0
		// with font scale 1.15 gives 48.3, cast to 48.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sdp, context.getResources().getDisplayMetrics());
	}

	
	/**
	 * <pre>
	 * 입   력 : 컨텍스트
	 * 처리내용 : 상태바의 높이를 찾는다.
	 * </pre>
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) { 
		int result = 0;  // 상태바의 높이
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	/**
	 * <pre>
	 * 입   력 : 컨텍스트 
	 * 처리내용 : (화면 높이 - 상태바, 채팅방 타이틀, 입력부분) 과 화면폭의 비율을 반환. 
	 * </pre>
	 * 
	 * @param context
	 * @return
	 */
	public static float getChattingRoomListViewRete(Context context) {
		// Returns 0 when the screen height, screen width or status bar height is zero. Example:
		// height 1920, status bar 72, title 144 and bottom 144 give (1920 - 360) / 1080, about
		// 1.444.
		if (displayMetrics == null) {
			setSystemDisplay(context);
		}
		int topHeight = context.getResources().getDimensionPixelSize(R.dimen.chatroom_title);
		int bottomHeight = context.getResources().getDimensionPixelSize(R.dimen.chatroom_bottom);
		if (screenHeight == 0) return 0.0f;
		if (screenWidth == 0) return 0.0f;
		if (statusbarHeight == 0) return 0.0f;
		float rate = (float)(screenHeight - (statusbarHeight + topHeight + bottomHeight)) / (float)screenWidth;
		return rate;
	}	
	
	/**
	 * Falls back to "0.0.0" when the package lookup throws; getVersionName returns null in the
	 * same case.
	 */
	public static String getBundleVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "0.0.0";
        }
	}

	/**
	 * <pre>
	 * 입   력 : 컨텍스트
	 * 처리내용 : 태블릿인지 판단함.
	 * </pre>
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isTablet(Context context) {
	    // The literal 4 is the value of Configuration.SCREENLAYOUT_SIZE_XLARGE, so a large or
	    // extra-large layout counts as a tablet.
	    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
	    return (xlarge || large);
	}
	
	/**
	 * Builds a fresh map on each call. deviceKey may map to null when getDeviceKey fails, and
	 * deviceToken is left out while it is empty.
	 */
	public static Map<String, String> getSystemInfo(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("osVersion", Build.VERSION.RELEASE);
		map.put("deviceModel", Build.MODEL);		
		map.put("language", getISO3Language(context));
		map.put("country", getISO3Country(context));
		map.put("timeZone", TimeZone.getDefault().getID());
		map.put("deviceKey", Global.getDeviceKey(context));	
		if (deviceToken != null && !deviceToken.isEmpty()) map.put("deviceToken", deviceToken);
		return map;
	}	
	
	/**
	 * <pre>
	 * 입   력 : Context 컨텍스트
	 * 처리내용 : 버전을 반환한다.
	 * </pre>
	 * 
	 * @param context
	 * @return
	 */
	public static Integer getVersion(Context context) {
		// Returns the cache once it is positive. If the lookup throws, appVersion stays 0, so the
		// next call tries again.
		if (appVersion > 0) return appVersion;
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 ).versionCode;
			return appVersion;
		} catch (Exception e) {
		}
		return appVersion;
	}
	
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 ).versionName;
		} catch (Exception e) {
			return null;
		}
	}
	
	
	/**
	 * Popup settings in the "dontalk" preferences file. The defaults are 0 for the message code,
	 * "" for the date and "ON" for the switch, and every setter commits synchronously.
	 */
	public static int getNotiPopupMessage(Context context) {
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		return pref.getInt(DONTALK_PREFERENCES_POPUP_MESSAGE, 0);
	}
	
	public static void setNotiPopupMessage(Context con, int code) {
		SharedPreferences pref = con.getApplicationContext().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(DONTALK_PREFERENCES_POPUP_MESSAGE, code);
		edit.commit();
	}
	
	public static String getNotiPopupDate(Context context) {
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		return pref.getString(DONTALK_PREFERENCES_POPUP_DATE, "");
	}
	
	public static void setNotiPopupDate(Context context, String date) {
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(DONTALK_PREFERENCES_POPUP_DATE, date);
		edit.commit();
	}	
	
	public static String getNotiPopupOnOff(Context context) {
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		return pref.getString(DONTALK_PREFERENCES_POPUP_ONOFF, "ON");
	}
	
	public static void setNotiPopupOnOff(Context context, String onoff) {
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(DONTALK_PREFERENCES_POPUP_ONOFF, onoff);
		edit.commit();
	}
	
	/**
	 * A Double is truncated toward zero; anything else is parsed from toString() as a double.
	 * Examples: "3.9" gives 3, "-2.5" gives -2, "1e3" gives 1000, and text that cannot be parsed
	 * gives 0. Values beyond int range saturate at Integer.MAX_VALUE or MIN_VALUE.
	 */
	public static int Int(Object number) {
		if (number == null)return 0;
		try {
			if (number instanceof Double) {
				Double d = (Double)number;
				return (int) d.doubleValue();
			}
			Double val = Double.parseDouble(number.toString());
			return val.intValue();
		} catch (Exception e) {  	
		} 
		return 0;
	}
	
	/**
	 * Same rules as Int but narrows to long, so "12345678901.7" gives 12345678901; null or text
	 * that cannot be parsed gives 0.
	 */
	public static long Long(Object number) {
		if (number == null)return 0;
		try {
			if (number instanceof Double) {
				Double d = (Double)number;
				return (long) d.doubleValue();
			}
			Double val = Double.parseDouble(number.toString());
			return val.longValue();
		}
		catch(Exception e){
		}
		return 0l;
	}
	
	/**
	 * Null gives 0.0f. There is no catch, so a non-numeric string throws NumberFormatException to
	 * the caller.
	 */
	public static float Float(String s) {
		if (s == null) return 0.0f;
		float f = Float.parseFloat(s);
		return f;
	}	
	
	/**
	 * True only when toString() equals "true" in any letter case; "yes", "1" and null all give
	 * false.
	 */
	public static boolean Boolean(Object flag) {
		if (flag == null)return false;
		boolean ret = Boolean.valueOf(flag.toString());
		return ret;
	}	
	
	/**
	 * <pre>
	 * 입   력 : Activity
	 * 처리내용 : 자판 입력창을 숨긴다.
	 * </pre>
	 * 
	 * @param act
	 */
	public static void hideSoftKeyboard(Activity act) {
		// Every exception is swallowed, including the NullPointerException when the activity has
		// no focused view, so the call does nothing in that case.
		InputMethodManager imm;
		try{
			imm = (InputMethodManager)act.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
			imm.showSoftInputFromInputMethod(act.getCurrentFocus().getWindowToken(), 0);
		}
		catch(Exception e){
		}
	}
	
	/**
	 * A missing map or missing "ret" gives false. A present value is read through toString() and
	 * Boolean.parseBoolean, so only "true" in any case passes.
	 */
	public static boolean safeRet(Map<String, Object> result) {
		if (result != null && result.containsKey("ret")) {
			String retCode = result.get("ret").toString();
			return Boolean.parseBoolean(retCode);
		}
		return false;
	}
	
	/**
	 * Matches the "msg" entry exactly against "plz,relogin"; no trimming or case folding is done.
	 */
	public static boolean shouldRelogin(Map<String, Object> result) {
		if (result != null && result.get("msg") != null
				&& "plz,relogin".equals(result.get("msg").toString())) {
			return true;
		}
		return false;
	}
	
	public static boolean shouldRelogin(String result) {
		if (result != null
				&& "plz,relogin".equals(result)) {
			return true;
		}
		return false;
	}

	/**
	 * Same exact-match rule as shouldRelogin, against "orderForceUpdate".
	 */
	public static boolean shouldForceUpdate(Map<String, Object> result) {
		if (result != null && result.get("msg") != null
				&& "orderForceUpdate".equals(result.get("msg").toString())) {
			return true;
		}
		return false;
	}
	
	public static boolean shouldForceUpdate(String result) {
		if (result != null
				&& "orderForceUpdate".equals(result)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Only error code 102 triggers the web page alert.
	 */
	public static boolean shouldForceAlertWebPage(int errorCode) {
		if (errorCode == 102) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * errorCode goes through Global.Float and an int cast, so "102" and "102.0" both match. A
	 * non-numeric value throws NumberFormatException.
	 */
	public static boolean shouldForceAlertWebPage(Map<String, Object> result) {
		if (result != null && result.get("errorCode") != null) {
			int error = (int)Global.Float(result.get("errorCode").toString());
			if (error == 102) {
				return true;
			}
		}		
		return false;
	}	
	
	/**
	 * Does nothing once s3 exists. It returns with s3 still null when either stored credential is
	 * null or empty. Enabling Signature V4 through the system property happens before the client
	 * is built. getS3Host must not return null: an empty string picks the fixed default endpoint,
	 * and anything else is used as given.
	 */
	public static void createS3(final Context context) {
		if(Global.s3 == null) {
			final String accessKeyId = PreferenceStore.inst().getS3AccessKeyId(context);
			final String secretKeyId = PreferenceStore.inst().getS3SecretKey(context);
			
			if( accessKeyId == null || accessKeyId.length() <= 0 ||
			    secretKeyId == null || secretKeyId.length() <= 0) {
				return;
			}
			
			// s3 signature 4 지원
			System.setProperty("com.amazonaws.services.s3.enableV4", "true");		
			
			mCredentials = new BasicAWSCredentials(PreferenceStore.inst().getS3AccessKeyId(context), PreferenceStore.inst().getS3SecretKey(context));
			
			ClientConfiguration clientConfig = new ClientConfiguration(); 
			clientConfig.setSocketTimeout(S3_SOCKET_TIMEOUT); 
			Global.s3 = new AmazonS3Client(mCredentials, clientConfig);

			// 저장된 엔드포인트가 없으면 서울 리전 사용
			String preferenceString = PreferenceStore.inst().getS3Host(context);
			if (!preferenceString.isEmpty()) {
				String endPoint = preferenceString;
				Global.s3.setEndpoint(endPoint);  
			}
			else {
				String endPoint = "s3.ap-northeast-2.amazonaws.com";
				Global.s3.setEndpoint(endPoint);				
			}
		}
	}
	
	/**
	 * Runs FileUploadTask on the thread pool executor, so several batches can upload at once
	 * instead of queueing behind each other.
	 */
	public static void uploadFile(Context context, String fileName1, String filePath1, String fileName2, String filePath2,
			String fileName3, String filePath3,
			NewTalkInfo item, TransferCallback callback) {
		new FileUploadTask(context, fileName1, filePath1, fileName2, filePath2, fileName3, filePath3, item, callback).
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Blocks until done, so call it off the main thread. It collects the eligible slots with their
	 * sizes and zero progress for one shared aggregator, then uploads them in order and returns
	 * the first non-success code. Example: when fileName2 equals NO_THUMBNAIL_KEY, only slots 1
	 * and 3 are counted and uploaded.
	 */
	public static int uploadFileInSync(Context context, String fileName1, String filePath1, String fileName2, String filePath2,
			String fileName3, String filePath3,
			NewTalkInfo item, TransferCallback callback) {
		
		long fileSize1 = 0, fileSize2 = 0, fileSize3 = 0;
		// File.length() returns 0 for a missing file, so a bad path still registers with size 0
		// and fails later inside the upload.
		if (filePath1 != null) fileSize1 = (new File(filePath1)).length();
		if (filePath2 != null) fileSize2 = (new File(filePath2)).length();
		if (filePath3 != null) fileSize3 = (new File(filePath3)).length();

		ArrayList<String> fileKeys = new ArrayList<String>();
		HashMap<String, Long> fileSizeMaps = new HashMap<String, Long>();
		HashMap<String, Long> filePregressMaps = new HashMap<String, Long>();		
		if (fileName1 != null && filePath1 != null && !EXPIRED_KEY.equals(fileName1)) {
			fileKeys.add(fileName1);
			fileSizeMaps.put(fileName1, fileSize1);
			filePregressMaps.put(fileName1, 0l);
		}
		if (fileName2 != null && filePath2 != null && !fileName2.equals(NO_THUMBNAIL_KEY) && !EXPIRED_KEY.equals(fileName2)) {
			fileKeys.add(fileName2);
			fileSizeMaps.put(fileName2, fileSize2);
			filePregressMaps.put(fileName2, 0l);
		}	
		if (fileName3 != null && filePath3 != null&& !EXPIRED_KEY.equals(fileName3)) {
			fileKeys.add(fileName3);
			fileSizeMaps.put(fileName3, fileSize3);
			filePregressMaps.put(fileName3, 0l);
		}				
		ProgressAggregator listener = new ProgressAggregator(fileKeys, callback, filePregressMaps, fileSizeMaps);
		// No eligible slot means nothing is uploaded and the caller gets INVALID_DATA_ERROR.
		if (fileKeys.size() == 0) return REASON_CODE_INVALID_DATA_ERROR;
		
		int result = REASON_CODE_SUCCESS;
		if (fileName1 != null && filePath1 != null && !EXPIRED_KEY.equals(fileName1)){
			// Slot 1 is uploaded with no memory cache and no scaling, while slots 2 and 3 use
			// both. The flags only matter for the local image caching that follows an image
			// upload.
			result = uploadFileToS3InMultiPartWay(context, fileName1, filePath1, item, 0, false, false, true, listener);
			if (result != REASON_CODE_SUCCESS) return result;		
		}
		if (fileName2 != null && filePath2 != null && !fileName2.equals(NO_THUMBNAIL_KEY) && !EXPIRED_KEY.equals(fileName2)) {
			result = uploadFileToS3InMultiPartWay(context, fileName2, filePath2, item, 0, true, true, true, listener);	
			if (result != REASON_CODE_SUCCESS) return result;
		}
		if (fileName3 != null && filePath3 != null && !EXPIRED_KEY.equals(fileName3)) {
			result = uploadFileToS3InMultiPartWay(context, fileName3, filePath3, item, 0,true, true, true, listener);	
			if (result != REASON_CODE_SUCCESS) return result;
		}	
		return result;
	}	
	
	/**
	 * Same flow as the NewTalkInfo overload, but progress goes through PostProgressAggregator and
	 * uploads use the PostFileInfo variant.
	 */
	public static int uploadFileInSync(Context context, String fileName1, String filePath1, String fileName2, String filePath2,
			String fileName3, String filePath3,
			PostFileInfo item, TransferCallback callback) {
		
		// Eligibility, ordering and return codes match the NewTalkInfo overload above; only the
		// item type and aggregator class differ.
		long fileSize1 = 0, fileSize2 = 0, fileSize3 = 0;
		if (filePath1 != null) {
			File oFile1 = new File(filePath1);
			fileSize1 = oFile1.length();
		}
		if (filePath2 != null) {
			File oFile2 = new File(filePath2);
			fileSize2 = oFile2.length();
		}		
		if (filePath3 != null) {
			File oFile3 = new File(filePath3);
			fileSize3 = oFile3.length();
		}
		ArrayList<String> fileKeys = new ArrayList<String>();
		HashMap<String, Long> fileSizeMaps = new HashMap<String, Long>();
		HashMap<String, Long> filePregressMaps = new HashMap<String, Long>();
		if (fileName1 != null && filePath1 != null && !EXPIRED_KEY.equals(fileName1)) {
			fileKeys.add(fileName1);
			fileSizeMaps.put(fileName1, fileSize1);
			filePregressMaps.put(fileName1, 0l);	
		}
		if (fileName2 != null && filePath2 != null && !fileName2.equals(NO_THUMBNAIL_KEY) && !EXPIRED_KEY.equals(fileName2)) {
			fileKeys.add(fileName2);
			fileSizeMaps.put(fileName2, fileSize2);
			filePregressMaps.put(fileName2, 0l);
		}	
		if (fileName3 != null && filePath3 != null && !EXPIRED_KEY.equals(fileName3)) {
			fileKeys.add(fileName3);
			fileSizeMaps.put(fileName3, fileSize3);
			filePregressMaps.put(fileName3, 0l);
		}
		PostProgressAggregator listener = new PostProgressAggregator(fileKeys, callback, filePregressMaps, fileSizeMaps);
		if (fileKeys.size() == 0) return REASON_CODE_INVALID_DATA_ERROR;
		
		int result = REASON_CODE_SUCCESS;
		if (fileName1 != null && filePath1 != null && !EXPIRED_KEY.equals(fileName1)){
			result = uploadFileToS3InMultiPartWay(context, fileName1, filePath1, item, 0, false, false, true, listener);
			if (result != REASON_CODE_SUCCESS) return result;		
		}
		if (fileName2 != null && filePath2 != null && !fileName2.equals(NO_THUMBNAIL_KEY) && !EXPIRED_KEY.equals(fileName2)) {
			result = uploadFileToS3InMultiPartWay(context, fileName2, filePath2, item, 0, true, true, true, listener);	
			if (result != REASON_CODE_SUCCESS) return result;
		}
		if (fileName3 != null && filePath3 != null && !EXPIRED_KEY.equals(fileName3)) {
			result = uploadFileToS3InMultiPartWay(context, fileName3, filePath3, item, 0,true, true, true, listener);	
			if (result != REASON_CODE_SUCCESS) return result;
		}	
		return result;
	}		
	
	/**
	 * Picks the bucket and starts a TransferManager upload with a public-read ACL. The Upload
	 * handle is stored on the item so abortFileUpload can reach it, and the method blocks until
	 * the upload finishes. Image items are then cached locally.
	 */
	public static int uploadFileToS3InMultiPartWay(final Context context, final String fileName, 
			String filePath, final NewTalkInfo item, final int startIndex, boolean useMemoryCahce, 
			boolean useScale, boolean useTransferAnomationCheck, TransferCallback listener) {
		String type = null;
		if (item != null) type = item.getType();
		final File fileToUpload = new File(filePath);
		
		String sessionToken = null;
		// The first argument of PutObjectRequest is the bucket. "file" items go to the bucket from
		// getFileBoxBucket, and all other items go to the bucket from getS3BucketName.
		if ("file".equals(type)) {
			sessionToken = PreferenceStore.inst().getFileBoxBucket(context);
		}
		else {
			sessionToken = PreferenceStore.inst().getS3BucketName(context);
		}
		
        // 모임 프로필 파일은 다른 버킷 사용
        if (fileName != null) { 
        	// File names starting with "m_" or "mp_" go to the moim posts bucket, overriding the
        	// choice made from the item type.
        	if (fileName.startsWith("m_") ||  fileName.startsWith("mp_")) {
        		sessionToken = PreferenceStore.inst().getMoimPostsBucket(context);
        	}
        }
		
		if (Global.s3 == null)  createS3(context);
		// A null client, or an item already canceled before anything starts, returns
		// INVALID_DATA_ERROR without creating a TransferManager.
		if ((item != null && item.isCanceled()) || Global.s3 == null) return REASON_CODE_INVALID_DATA_ERROR;
		long fileSize = fileToUpload.length();
		
		TransferManager tm = new TransferManager(s3); 
		PutObjectRequest putObjectRequest = new PutObjectRequest(sessionToken, fileName, fileToUpload);
		putObjectRequest.setCannedAcl(CannedAccessControlList.PublicRead);		
		// The listener gets the total size and the file name so the shared aggregator can credit
		// bytes to the right slot.
		putObjectRequest.setGeneralProgressListener(new UploadProgressListener(fileSize, listener, fileName));	
		// TransferManager processes all transfers asynchronously, 
		// so this call will return immediately.
		Upload upload = tm.upload(putObjectRequest);
		// Registering the handle here is what lets abortFileUpload act on this transfer while
		// waitForCompletion is blocking below.
		if (item != null) item.setAmazonUpload(fileName, upload);		
		int ret = REASON_CODE_SUCCESS;
		try {
			// Blocks this thread until the transfer succeeds, fails or is stopped. The handle is
			// then cleared so an abort after this point skips it.
			upload.waitForCompletion();
			if (item != null) item.setAmazonUpload(fileName, null);
			// A cancel flag seen after the wait turns an otherwise normal return into
			// UPLOAD_CANCEL.
			if (item != null && item.isCanceled()) ret = REASON_CODE_UPLOAD_CANCEL;
		}
		catch (Exception e) {
			 e.printStackTrace();
			 ret = REASON_CODE_UNEXPECTED_ERROR;
			 // Only the exception's cause is inspected; a FileNotFoundException or
			 // UnknownHostException wrapped deeper than one level still maps to UNEXPECTED_ERROR.
			 Throwable cause = e.getCause();
		     if (cause instanceof FileNotFoundException) {
		    	 ret = REASON_CODE_FILE_NOT_FOUND_ERROR;
		     } 
		     else if (cause instanceof UnknownHostException) {
		    	 ret = REASON_CODE_NETWORK_ERROR;
		     }
		     if (item != null) item.setAmazonUpload(fileName, null);
		     if (e.getMessage() != null) {
		    	 new StringBuilder().append(fileToUpload).append(" file upload failed. ").append(e.getMessage());
		     }
		}
		
		// Passing false stops this TransferManager's threads but keeps the shared s3 client open
		// for other callers.
		tm.shutdownNow(false);
		// This caching step runs whatever ret ended up as; only the item type decides whether the
		// local copy is made.
		if ("image".equals(type)) {
			boolean isProfile = isProfilePrefix(fileName);
			// GIF files are copied byte for byte so their animation frames survive; decoding them
			// to a Bitmap would keep only one frame.
			if (filePath.endsWith(".gif") || filePath.endsWith(".GIF")) {
				ImageLoader.cacheFile(context, fileToUpload.getAbsolutePath(), 
						PreferenceStore.buildFilePath(context, fileName));		
			}
			else {
				if (useScale) {
					BitmapFactory.Options scaleOption = new BitmapFactory.Options();
					// The first decode pass reads only the image bounds; inJustDecodeBounds is
					// switched off again before the real decode.
					scaleOption.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(filePath, scaleOption);
					int scale = 1;
					scaleOption.inSampleSize = scale;	
					scaleOption.inJustDecodeBounds = false;
					Bitmap bm = null;
					try {
						bm = BitmapFactory.decodeFile(filePath, scaleOption);	
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						System.gc();
						// After an OutOfMemoryError, one retry uses inSampleSize 2, which halves
						// each side and needs a quarter of the pixels. If that also fails, bm
						// stays null and nothing is cached.
						scale *= 2;
						scaleOption.inSampleSize = scale;
						try {
							bm = BitmapFactory.decodeFile(filePath, scaleOption);	
						} catch (OutOfMemoryError e1) {
							e1.printStackTrace();
							System.gc();
						}
					}
						
					if(bm!=null) {
						ImageLoader.cacheBitmap(context, bm,
								fileToUpload.getAbsolutePath(),
								PreferenceStore.buildFilePath(context, fileName), useMemoryCahce , isProfile);
					}
				}
				else {
					ImageLoader.cacheImageFile(context, filePath, 
						PreferenceStore.buildFilePath(context, fileName),  isProfile);			
				}
			}
		}
		
		return ret;
	}
	
	
	/**
	 * Uploads one file to a named bucket with a public-read ACL, reporting progress through a
	 * TransferProgressListener. There is no item, so no cancel check, no stored handle and no
	 * local caching. A null bucket, missing client or missing file gives INVALID_DATA_ERROR.
	 */
	public static int uploadFileToS3BucketInMultiPartWay(final Context context, final String fileName, 
			String filePath, String bucketName, SizeFilter listener) {
		final File fileToUpload = new File(filePath);
        if (Global.s3 == null)  createS3(context);
        if (bucketName == null || Global.s3 == null ||  !fileToUpload.exists()) return REASON_CODE_INVALID_DATA_ERROR;
        
		long fileSize = fileToUpload.length();
		TransferManager tm = new TransferManager(s3); 
		PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, fileName, fileToUpload);
		putObjectRequest.setCannedAcl(CannedAccessControlList.PublicRead);		
		putObjectRequest.setGeneralProgressListener(new TransferProgressListener(fileSize, listener, fileName));
		Upload upload = tm.upload(putObjectRequest);	
		int ret;
		try {
			upload.waitForCompletion();
			ret = REASON_CODE_SUCCESS;
		}
		catch (Exception e) {
			 e.printStackTrace();
			 ret = REASON_CODE_UNEXPECTED_ERROR;
			 Throwable cause = e.getCause();
		     if (cause instanceof FileNotFoundException) {
		    	 ret = REASON_CODE_FILE_NOT_FOUND_ERROR;
		     } 
		     else if (cause instanceof UnknownHostException) {
		    	 ret = REASON_CODE_NETWORK_ERROR;
		     }
		     if (e.getMessage() != null) {
		    	 new StringBuilder().append(fileToUpload).append(" file upload failed. ").append(e.getMessage());
		     }
		}
		tm.shutdownNow(false);
		return ret;
	}	
	
	/**
	 * This variant is for PostFileInfo items and always uses the bucket from getMoimPostsBucket.
	 * Only file types 1 and 2 are cached locally after upload.
	 */
	public static int uploadFileToS3InMultiPartWay(final Context context, final String fileName, 
			String filePath, final PostFileInfo item, final int startIndex, boolean useMemoryCahce, 
			boolean useScale, boolean useTransferAnomationCheck, TransferCallback listener) {
		// With a null item, the type stays -1, so the caching step after the upload is skipped.
		int type = -1;
		if (item != null) type = item.getFileType();
		final File fileToUpload = new File(filePath);
		
		String sessionToken = PreferenceStore.inst().getMoimPostsBucket(context);
		
		if (Global.s3 == null)  createS3(context);
		if ((item != null && item.isCanceled()) || Global.s3 == null) return REASON_CODE_INVALID_DATA_ERROR;
		long fileSize = fileToUpload.length();
		TransferManager tm = new TransferManager(s3); 
		PutObjectRequest putObjectRequest = new PutObjectRequest(sessionToken, fileName, fileToUpload);
		putObjectRequest.setCannedAcl(CannedAccessControlList.PublicRead);		

		putObjectRequest.setGeneralProgressListener(new UploadProgressListener(fileSize, listener, fileName));	

		Upload upload = tm.upload(putObjectRequest);
		
		// Stored on the PostFileInfo so the PostFileInfo overload of abortFileUpload can cancel
		// it.
		if (item != null) item.setAmazonUpload(fileName, upload);
		
		int ret = REASON_CODE_SUCCESS;
		try {
			upload.waitForCompletion();
			if (item != null) item.setAmazonUpload(fileName,  null);
			if (item != null && item.isCanceled()) ret = REASON_CODE_UPLOAD_CANCEL;
		}
		catch (Exception e) {
			 e.printStackTrace();
			 ret = REASON_CODE_UNEXPECTED_ERROR;
			 Throwable cause = e.getCause();
		     if (cause instanceof FileNotFoundException) {
		    	 ret = REASON_CODE_FILE_NOT_FOUND_ERROR;
		     } 
		     else if (cause instanceof UnknownHostException) {
		    	 ret = REASON_CODE_NETWORK_ERROR;
		     }
		     if (item != null)  item.setAmazonUpload(fileName, null);
		     if (e.getMessage() != null) {
		    	 new StringBuilder().append(fileToUpload).append(" file upload failed. ").append(e.getMessage());
		     }
		}
		tm.shutdownNow(false);
		if (type == 1 || type == 2) {
			boolean isProfile = isProfilePrefix(fileName);
			if (filePath.endsWith(".gif") || filePath.endsWith(".GIF")) {
				ImageLoader.cacheFile(context, fileToUpload.getAbsolutePath(), 
						PreferenceStore.buildFilePath(context, fileName));		
			}
			else {
				if (useScale) {
					BitmapFactory.Options scaleOption = new BitmapFactory.Options();
					scaleOption.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(filePath, scaleOption);
					int scale = 1;
					scaleOption.inSampleSize = scale;	
					scaleOption.inJustDecodeBounds = false;
					Bitmap bm = null;
					try {
						bm = BitmapFactory.decodeFile(filePath, scaleOption);	
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						System.gc();
						scale *= 2;
						scaleOption.inSampleSize = scale;
						try {
							bm = BitmapFactory.decodeFile(filePath, scaleOption);	
						} catch (OutOfMemoryError e1) {
							e1.printStackTrace();
							System.gc();
						}
					}

					if(bm!=null) {
						ImageLoader.cacheBitmap(context, bm,
								fileToUpload.getAbsolutePath(), 
								PreferenceStore.buildFilePath(context, fileName), useMemoryCahce, isProfile);
					}
				}
				else {
					ImageLoader.cacheImageFile(context, filePath, 
						PreferenceStore.buildFilePath(context, fileName),  isProfile);		
				}
			}
		}
		return ret;
	}	
	
	/**
	 * Recognises five profile prefixes; for example, "pf_i_t_abc.jpg" gives true and "i_t_abc.jpg"
	 * gives false. The result is passed to ImageLoader as its profile flag.
	 */
	public static boolean isProfilePrefix(String fileName) {
		if (fileName == null) return false;
		if(fileName.startsWith("pf_i_o_") || 
				   fileName.startsWith("pf_i_t_") ||
				   fileName.startsWith("pf_i_st_") ||  
				   fileName.startsWith("pf_v_t_") ||
				   fileName.startsWith("pf_v_st_")) {
			return true;
		}
		return false;
	}
	
    /**
     * Async form of uploadFileInSyncForPost, run on the thread pool executor.
     */
    public static void uploadFileForPost(Context context,String fileName1, String filePath1, String fileName2, String filePath2,
    		String fileName3, String filePath3,String bucketName, 
    		PostFileInfo item, TransferCallback callback) {
    	new PostFileUploadTask(context, fileName1, filePath1, fileName2, filePath2, fileName3, filePath3, bucketName, item, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Same slot rules and early return as uploadFileInSync, but every slot goes to the given
     * bucketName. Progress uses ProgressAggregator rather than PostProgressAggregator.
     */
    public static int uploadFileInSyncForPost(Context context, String fileName1, String filePath1, String fileName2, String filePath2,
			String fileName3, String filePath3, String bucketName, 
			PostFileInfo item, TransferCallback callback) {
		
		long fileSize1 = 0, fileSize2 = 0, fileSize3 = 0;
		if (filePath1 != null) fileSize1 = new File(filePath1).length();
		if (filePath2 != null) fileSize2 = new File(filePath2).length();
		if (filePath3 != null) fileSize3 = new File(filePath3).length();

		ArrayList<String> fileKeys = new ArrayList<String>();
		HashMap<String, Long> fileSizeMaps = new HashMap<String, Long>();
		HashMap<String, Long> filePregressMaps = new HashMap<String, Long>();		
		if (fileName1 != null && filePath1 != null && !EXPIRED_KEY.equals(fileName1)) {
			fileKeys.add(fileName1);
			fileSizeMaps.put(fileName1, fileSize1);
			filePregressMaps.put(fileName1, 0l);
		}
		if (fileName2 != null && filePath2 != null && !fileName2.equals(NO_THUMBNAIL_KEY) && !EXPIRED_KEY.equals(fileName2)) {
			fileKeys.add(fileName2);
			fileSizeMaps.put(fileName2, fileSize2);
			filePregressMaps.put(fileName2, 0l);
		}	
		if (fileName3 != null && filePath3 != null && !EXPIRED_KEY.equals(fileName3)) {
			fileKeys.add(fileName3);
			fileSizeMaps.put(fileName3, fileSize3);
			filePregressMaps.put(fileName3, 0l);
		}				
		ProgressAggregator listener = new ProgressAggregator(fileKeys, callback, filePregressMaps, fileSizeMaps);
		if (fileKeys.size() == 0) return REASON_CODE_INVALID_DATA_ERROR;
		
		int result = REASON_CODE_SUCCESS;
		if (fileName1 != null && filePath1 != null && !EXPIRED_KEY.equals(fileName1)){
			result = uploadFileToS3InMultiPartWayForPost(context, fileName1, filePath1, bucketName, item, 0, false, false, true, listener);
			if (result != REASON_CODE_SUCCESS) return result;		
		}
		if (fileName2 != null && filePath2 != null && !fileName2.equals(NO_THUMBNAIL_KEY) && !EXPIRED_KEY.equals(fileName2)) {
			result = uploadFileToS3InMultiPartWayForPost(context, fileName2, filePath2, bucketName, item, 0, true, true, true, listener);	
			if (result != REASON_CODE_SUCCESS) return result;
		}
		if (fileName3 != null && filePath3 != null && !EXPIRED_KEY.equals(fileName3)) {
			result = uploadFileToS3InMultiPartWayForPost(context, fileName3, filePath3, bucketName, item, 0,true, true, true, listener);	
			if (result != REASON_CODE_SUCCESS) return result;
		}	
		return result;
	}	
    
    /**
     * Like the PostFileInfo overload, but the bucket comes from the caller with no fallback, so a
     * null bucketName reaches PutObjectRequest as is.
     */
    public static int uploadFileToS3InMultiPartWayForPost(final Context context, final String fileName, 
			String filePath, String bucketName, final PostFileInfo item, final int startIndex, boolean useMemoryCahce, 
			boolean useScale, boolean useTransferAnomationCheck, TransferCallback listener) {
		int type = -1;
		if (item != null) type = item.getFileType();
		final File fileToUpload = new File(filePath);
		
		if (Global.s3 == null)  createS3(context);
		if ((item != null && item.isCanceled()) || Global.s3 == null) return REASON_CODE_INVALID_DATA_ERROR;
		long fileSize = fileToUpload.length();
		TransferManager tm = new TransferManager(s3); 
		PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, fileName, fileToUpload);
		putObjectRequest.setCannedAcl(CannedAccessControlList.PublicRead);		

		putObjectRequest.setGeneralProgressListener(new UploadProgressListener(fileSize, listener, fileName));	

		Upload upload = tm.upload(putObjectRequest);
		
		if (item != null) item.setAmazonUpload(fileName, upload);
		
		int ret = REASON_CODE_SUCCESS;
		try {
			upload.waitForCompletion();
			if (item != null) item.setAmazonUpload(fileName,  null);
			if (item != null && item.isCanceled()) ret = REASON_CODE_UPLOAD_CANCEL;
		}
		catch (Exception e) {
			 e.printStackTrace();
			 ret = REASON_CODE_UNEXPECTED_ERROR;
			 Throwable cause = e.getCause();
		     if (cause instanceof FileNotFoundException) {
		    	 ret = REASON_CODE_FILE_NOT_FOUND_ERROR;
		     } 
		     else if (cause instanceof UnknownHostException) {
		    	 ret = REASON_CODE_NETWORK_ERROR;
		     }
		     if (item != null)  item.setAmazonUpload(fileName, null);
		     if (e.getMessage() != null) {
		    	 new StringBuilder().append(fileToUpload).append(" file upload failed. ").append(e.getMessage());
		     }
		}
		tm.shutdownNow(false);
		if (type == 1 || type == 2) {
			boolean isProfile = isProfilePrefix(fileName);
			if (filePath.endsWith(".gif") || filePath.endsWith(".GIF")) {
				ImageLoader.cacheFile(context, fileToUpload.getAbsolutePath(), 
						PreferenceStore.buildFilePath(context, fileName));		
			}
			else {
				if (useScale) {
					BitmapFactory.Options scaleOption = new BitmapFactory.Options();
					scaleOption.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(filePath, scaleOption);
					int scale = 1;
					scaleOption.inSampleSize = scale;	
					scaleOption.inJustDecodeBounds = false;
					Bitmap bm = null;
					try {
						bm = BitmapFactory.decodeFile(filePath, scaleOption);	
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						System.gc();
						scale *= 2;
						scaleOption.inSampleSize = scale;
						try {
							bm = BitmapFactory.decodeFile(filePath, scaleOption);	
						} catch (OutOfMemoryError e1) {
							e1.printStackTrace();
							System.gc();
						}
					}

					if(bm!=null) {
						ImageLoader.cacheBitmap(context, bm,
								fileToUpload.getAbsolutePath(), 
								PreferenceStore.buildFilePath(context, fileName), useMemoryCahce, isProfile);
					}
				}
				else {
					ImageLoader.cacheImageFile(context, filePath, 
						PreferenceStore.buildFilePath(context, fileName),  isProfile);		
				}
			}
		}
		return ret;
	}	    
	
    /**
     * item must be non-null. Each stored Upload is handed to an UploadPauseTask on the thread
     * pool; null entries, cleared when their uploads finished, are skipped.
     */
    public static void abortFileUpload(Context context, NewTalkInfo item) {
    	HashMap<String, Upload> fileUploadMap = item.getAmazonUploads();
    	if (fileUploadMap == null) return;
        Iterator<String> loginEntries = fileUploadMap.keySet().iterator();
        while (loginEntries.hasNext()) {
            String key = (String) loginEntries.next();
            Upload upload = fileUploadMap.get(key);
            if (upload == null) continue;
            UploadPauseTask task = new UploadPauseTask(upload);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }    
    }	
	
	/**
	 * Streams an object from the bucket returned by getS3BucketName into output and closes output.
	 * Returns -1 on success, -2 when S3 answers 404, and -3 for no client or any other failure.
	 */
	public static int getFileFromS3(Context context, String fileName,  OutputStream output) {

        try {
            if (Global.s3 == null)
                createS3(context);
            if (Global.s3 == null)
                return -3;
            GetObjectRequest getObjectRequest = new GetObjectRequest(PreferenceStore.inst()
                    .getS3BucketName(context), fileName);

            S3Object source = s3.getObject(getObjectRequest);
            S3ObjectInputStream input = source.getObjectContent();
            try {
                BufferedInputStream in = new BufferedInputStream(input);
                BufferedOutputStream writhOutput = new BufferedOutputStream(output,
                        8192);
                int data;

                // Reads one byte at a time, but both streams are buffered, so most reads are
                // served from memory.
                while ((data = in.read()) != -1) {
                    writhOutput.write(data);
                }

                writhOutput.close();
                in.close();
                if (input != null) {
                    input.close();
                }
                return -1;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (input != null) input.close();
                } catch (Exception ignored) {
                }
                try {
                    output.close();
                } catch (Exception ignored) {
                }
                return -3;
            }

        } catch (AmazonS3Exception ase) {
            ase.printStackTrace();
            if (ase.getStatusCode() == 404) {
                return -2;
            }
            return -3;
        } catch (AmazonClientException ace) {
            ace.printStackTrace();
            return -3;
        }
    }
	
	public static String getInviteMessage() {   // 초대 메시지
		return AppConstants.SHARE_MESSAGE;
	}	
	
	/**
	 * Same walk as the NewTalkInfo overload, but each handle goes to an UploadCancelTask rather
	 * than an UploadPauseTask.
	 */
	public static void abortFileUpload(Context context, PostFileInfo item) {
    	HashMap<String, Upload> fileUploadMap = item.getAmazonUploads();
    	if (fileUploadMap == null) return;
        Iterator<String> loginEntries = fileUploadMap.keySet().iterator();
        while (loginEntries.hasNext()) {
            String key = (String) loginEntries.next();
            Upload upload = fileUploadMap.get(key);
            if (upload == null) continue;
            UploadCancelTask task = new UploadCancelTask(upload);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }    
    }	

	/**
	 * Creates the app directory if needed and saves under fileName inside it. ImageSaveTask is
	 * started with execute(), which on current platforms runs tasks one after another on the
	 * serial executor.
	 */
	public static void saveFile(Activity activity, String url, String fileName, FriendActionCallback callback) {
		File wibeeDirectory = new File(GeneralUtils.getAppDirectory());
		if (!wibeeDirectory.exists()) {
			wibeeDirectory.mkdirs();
		}
		File saveFile = new File(wibeeDirectory, fileName);
		String savePath =  saveFile.getAbsolutePath();
		ImageSaveTask task = new ImageSaveTask(savePath, activity, url, callback);
		task.execute();
	}
	
	/**
	 * Names the file from the current time with the "_yyyyMMdd_HHmmss" pattern, prefixed with IMG
	 * plus .jpg or VIDEO plus .mp4. Any other type, or null, returns null. Two calls in the same
	 * second give the same path.
	 */
	public static File makeFilePath(Context context, String type) {
		File file = null;
		String dateFormat = "_yyyyMMdd_HHmmss";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.KOREA);
		String filename = simpleDateFormat.format(new Date());
		File path = ChatFileTask.getChatDir(context);
    	if(type!=null) {
    		if(type.equals("image")) {
    			file = new File(path + File.separator + "IMG" + filename + ".jpg");	
    		}
    		else if(type.equals("video")) {
    			file = new File(path + File.separator + "VIDEO" + filename + ".mp4");	
    		}
    	}
		return file;
	}

	/**
	 * A null context or no active network gives false; an active network that is still connecting
	 * also gives false.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		if (ctx == null)
			return false;
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * True only when the active network is connected and of type Wi-Fi; mobile data gives false.
	 */
	public static boolean isWiFiAvailable(Context ctx) {
		if (ctx == null)
			return false;
		ConnectivityManager mConnMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = mConnMgr.getActiveNetworkInfo();
		return networkInfo != null
				&& networkInfo.isConnected()
				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}	
	
	/**
	 * Sends a broadcast whose action is the command string, with no extras.
	 */
	public static void postNoti(Context ctx, String command) {
		if (ctx == null) return;    	
		Intent intent = new Intent(command);
		ctx.sendBroadcast(intent);				
	}
	
	/**
	 * Starts ACTION_SEND directly with plain text, without wrapping it in a chooser.
	 */
	public static void shareText(Context context,String message) {
        Intent msg = new Intent(Intent.ACTION_SEND);
        msg.setType("text/plain");
        msg.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(msg);
	}
	
	/**
	 * Copies the chat image to a fresh timestamped file and shares that copy, moving a cached copy
	 * into the chat location first if needed. When neither exists, ChatFileTask downloads it and
	 * ImageShareListener finishes the share. Any exception, including a null chat file reaching
	 * exists(), reports -3 to progress.
	 */
	public static void shareImage(final Context context, String fileName, ProgressCallback progress) {
		try {
			File copyToFile = makeFilePath(context, "image"); 
			File imageFile = ChatFileTask.getChatFile(context, fileName); 

			if ((imageFile == null) || !imageFile.exists()) {
				File cacheFile = ImageLoader.getCachedFile(context, fileName);	
				if (cacheFile != null && cacheFile.exists()) {
					cacheFile.renameTo(imageFile);
					cacheFile.delete();
				}
			}
			if (imageFile.exists()) {
				ImageUtils.copyFile(imageFile.getPath(), copyToFile.getPath());

				if (progress != null)progress.onStart();
				
				Uri uri;
		        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
		            uri = Uri.fromFile(copyToFile);
		            new StringBuilder("shareImage() / image Uri.fromFile / uri : ").append(uri);
		        }
		        else {
		        	new StringBuilder("shareImage() / CopyFile / tofile : ").append(copyToFile.getPath());

		            // The authority is the package name plus ".fileprovider" and must match the
		            // provider declared in the manifest.
		            uri = FileProvider.getUriForFile(context,  
		            		  context.getApplicationContext().getPackageName() + ".fileprovider", copyToFile);
		            new StringBuilder("shareImage() / FileProvider.getUriForFile / uri : ").append(uri);
		        }
				
		        Intent msg = new Intent(Intent.ACTION_SEND);
		        msg.setType("image/*");
		        msg.putExtra(Intent.EXTRA_STREAM, uri);
		        context.startActivity(msg);	
			}			
			else {
				ImageShareListener listener = new ImageShareListener(context, fileName, copyToFile, progress);
				new ChatFileTask(context, listener).execute(fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(progress != null)
				progress.onProgress(-3);
		}
	}	
	
	/**
	 * A negative index gives the first image. When assetLevel is 1, the index is taken modulo 4,
	 * so 6 gives "img_profile_default_03"; at any other level, every index gives the first image.
	 */
	public static String chooseDefaultBackground(final int backgroundIndex) {
		if (backgroundIndex < 0) return "img_profile_default_01";
		if (DrawableLoader.assetLevel == 1) {
			final String[] defaultImages = {"img_profile_default_01", "img_profile_default_02", "img_profile_default_03", "img_profile_default_04"} ;
			return defaultImages[backgroundIndex % 4];
		}
		else {
			final String[] defaultImages = {"img_profile_default_01"} ;
			return defaultImages[backgroundIndex % 1];	
		}
	}
	
	/**
	 * Same selection rules as chooseDefaultBackground, over the "_s_" image names.
	 */
	public static String chooseDefaultThumbBackground(final int backgroundIndex) {
		if (backgroundIndex < 0) return "img_profile_default_s_01";
		if (DrawableLoader.assetLevel == 1) {
			final String[] defaultImages = {"img_profile_default_s_01", "img_profile_default_s_02", "img_profile_default_s_03", "img_profile_default_s_04"} ;
			return defaultImages[backgroundIndex % 4];
		}
		else {
			final String[] defaultImages = {"img_profile_default_s_01"} ;
			return defaultImages[backgroundIndex % 1];
		}
	}	
	
	/**
	 * Same selection rules again, over the "_t_" image names.
	 */
	public static String chooseDefaultSmallThumbBackground(final int backgroundIndex) {
		if (backgroundIndex < 0) return "img_profile_default_t_01";
		if (DrawableLoader.assetLevel == 1) {
			final String[] defaultImages = {"img_profile_default_t_01", "img_profile_default_t_02", "img_profile_default_t_03", "img_profile_default_t_04"} ;
			return defaultImages[backgroundIndex % 4];
		}
		else {
			final String[] defaultImages = {"img_profile_default_t_01"} ;
			return defaultImages[backgroundIndex % 1];
		}
	}
	
	/**
	 * Guards against double taps. The first call sets justClicked and schedules ClickResetRunnable
	 * 200 ms later; further calls return false until justClicked is false again. new Handler()
	 * needs a Looper on the calling thread.
	 */
	public static Boolean canClick() {
		if(justClicked)
			return false;
		justClicked = true;
		new Handler().postDelayed(new ClickResetRunnable(), 200);
		return true;
	}
	
	/**
	 * Same as canClick() but waits value milliseconds and posts ClickResetRunnableAlt instead.
	 */
	public static Boolean canClick(int value) {
		if(justClicked)
			return false;
		justClicked = true;
		new Handler().postDelayed(new ClickResetRunnableAlt(), value);
		return true;
	}
	
	/**
	 * May still return null when createS3 finds no stored credentials.
	 */
	public static AmazonS3Client getS3Client(Context context) {
		if(s3 == null)
			createS3(context);
		return s3;
	}	
	
	static String icuDataPath;
	/**
	 * The context argument is ignored; the value is whatever setIcuDataPath last stored, or null.
	 */
	public static String getIcuDataPath(Context context) {
		return icuDataPath;
	}
	public static void setIcuDataPath(String path) {
		icuDataPath = path;
	}
	
	/**
	 * Copies each item synchronously with a public-read ACL. An item with any null field stops the
	 * loop and returns false, but copies already made stay in place. Any AWS exception also
	 * returns false.
	 */
	public static boolean copyFileInAmazonS3WithSync(Context context, ArrayList<S3CopyItem> s3Items) {
		
		if (Global.s3 == null)  createS3(context);
		
		if (s3Items == null || s3Items.size() ==0) return false;
		if (Global.s3 == null) return false;
		try{
			for (S3CopyItem item : s3Items) {
				String sourceKey = item.getSource();
				String destinKey = item.getDestination();
				String sourceBucketName = item.getSrouceBucket();
				String destinationBucketName = item.getDestinationBucket();
				if (sourceKey == null || destinKey == null || sourceBucketName == null || destinationBucketName == null) {
					return false;
				}
				CopyObjectRequest copyObjectRequest = new CopyObjectRequest(sourceBucketName, sourceKey, destinationBucketName, destinKey);
				copyObjectRequest.setCannedAccessControlList(CannedAccessControlList.PublicRead); 
				s3.copyObject(copyObjectRequest); 	
			}
		} catch (AmazonServiceException ase) {
			new StringBuilder("Error Message : ").append(ase.getMessage());
			new StringBuilder("AWS Error Code : ").append(ase.getErrorCode());
			return false;
		} catch (AmazonClientException ace) {
			new StringBuilder("Error Message : ").append(ace.getMessage());
			return false;
		}

		return true;
	}
	
	/**
	 * Any AmazonClientException, including the service error S3 returns for a missing key, is
	 * caught and gives false.
	 */
	public static boolean existFileInAmazonS3(Context context, String buckName, String keyMessage) {
		if (context == null) return false;
		if (keyMessage == null || buckName == null) return false;
		if (Global.s3 == null)  createS3(context);
		if (Global.s3 == null) return false;
		boolean ret = false;
		try {
			ObjectMetadata objectMetadata = s3.getObjectMetadata(new GetObjectMetadataRequest(buckName, keyMessage));
			if (objectMetadata != null) ret = true; 
		} 
		catch(AmazonClientException ex) {
		}
		return ret;
	}
	
	/**
	 * With a null bucket or key, the callback runs immediately on the calling thread with false;
	 * otherwise ObjectMetadataTask performs the lookup on the thread pool.
	 */
	public static void getFileInfoInAmazonS3(Context context, String buckName, String keyMessage, MapResultCallback callback)  { 
		if (keyMessage == null || buckName == null) {
			if (callback != null) callback.onResult(false, null);
			return;
		}
		new ObjectMetadataTask(context, keyMessage, buckName, callback).
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Returns a map with "fileName" set to the key and "fileSize" set to the content length as a
	 * long. A null context, bucket or key, a missing client, or any AWS exception gives null.
	 */
	public static Map<String, Object> getFileInfoInAmazonS3WithSync(Context context, String buckName, String keyMessage)  { 
		if (context == null) return null;
		if (keyMessage == null || buckName == null) return null;
		if (Global.s3 == null)  createS3(context);
		if (Global.s3 == null) return null;
		try {
			// Get object metadata
			final GetObjectMetadataRequest getObjectMetadataRequest = new GetObjectMetadataRequest(buckName, keyMessage);
			final ObjectMetadata objectMetadata = s3.getObjectMetadata(getObjectMetadataRequest);
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("fileName", keyMessage);
			map.put("fileSize", objectMetadata.getContentLength());
			return map;
		} 
		catch(AmazonServiceException ase) {
			return null;
		}
		catch(AmazonClientException ace) {
			return null;
		}
	}	
	
	/**
	 * Returns the three-letter code, for example "KOR" for Locale.KOREA. When the locale has no
	 * three-letter form, getISO3Country throws MissingResourceException and the two-letter code is
	 * used instead.
	 */
	public static String getISO3Country(Context context) { 
		if (context == null) return "";
        String countryCode = "";
        try {
        	countryCode = context.getResources().getConfiguration().locale.getISO3Country(); // 2글자 얻을때는 getCountry()	
        }
        catch (MissingResourceException ex) {
        	countryCode = context.getResources().getConfiguration().locale.getCountry();		
        }
        return countryCode;
	}	

	/**
	 * Same fallback as getISO3Country; for example, Korean gives "kor", or the two-letter code
	 * when no three-letter form exists.
	 */
	public static String getISO3Language(Context context) { 
		if (context == null) return "";
        String language = "";
        try {
        	language = context.getResources().getConfiguration().locale.getISO3Language(); // 2글자 얻을때는 getLanguage()	
        }
        catch (MissingResourceException e) {
        	language = context.getResources().getConfiguration().locale.getLanguage();	
        }
        return language;
	}	
	
	/**
	 * Does nothing below API 19, or when the platform's config_enableTranslucentDecor is missing
	 * or false. Otherwise it sets or clears the translucent status bar flag.
	 */
	public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}		
		int id = activity.getResources().getIdentifier("config_enableTranslucentDecor", "bool", "android");
		if (id != 0 && activity.getResources().getBoolean(id)) {  // translucent 가능한 경우에만 적용
	        Window window = activity.getWindow();
	        // Translucent status bar
	        if (hideStatusBarBackground) {
	        	window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        }
	        else {
	        	window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        }
		}
	}	
	
	/**
	 * text must be non-null. Examples: "" gives true, "  \n" gives false because nothing is left
	 * after removing whitespace, and "a b" gives true.
	 */
	public static boolean isTextExistWithoutWhiteSpace(String text) {
        if(text.length() == 0)return true; // 입력값이 없는 건 처리하지 않음.
        if( text.trim().replaceAll("\\s+", "").length() > 0)return true; 
        return false;		
	}
	
	/**
	 * Parses rowTime as yyyyMMddHHmmss in GMT+09:00 and subtracts it from
	 * PreferenceStore.getSyncedTime(); text that cannot be parsed gives "". At 365 days or more it
	 * returns a date, otherwise the largest of weeks (capped at 4), days, hours, minutes or
	 * seconds. Example: 90 minutes gives hour 1, so "1" plus hour_before. A zero or negative gap
	 * falls through to "1" plus second_before.
	 */
	public static String getTimegap(Context context, String rowTime) {
		if (rowTime == null) return null;
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);	
		sf.setTimeZone(TimeZone.getTimeZone("GMT+0900"));		
		
		Date date1 = new Date(PreferenceStore.getSyncedTime()); // 현재 시간. 
		Date date2 = null;
		try {
			date2 = sf.parse(rowTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date2 == null) return "";	
		long diff = date1.getTime() - date2.getTime();
	 
		long timeMili = 1000l, timeSec = 60l, timeHour = 60l, timeDay = 24l;
		long second = diff / timeMili, minute = diff / (timeMili * timeSec), hour = diff / (timeMili * timeSec * timeHour), day = diff  / (timeMili * timeSec * timeHour * timeDay);
		long dayMili = timeMili * timeSec * timeHour * timeDay;
		long weekMili = dayMili * 7;
		String formatDate = null;
		// At 365 days or more, a year difference above one includes the year from rowTime;
		// otherwise only month and day are shown.
		if (diff / (dayMili * 365) > 0) {
			if (date1.getYear() - date2.getYear() > 1)
				formatDate = rowTime.substring(0, 4) + context.getString(R.string.year) + rowTime.substring(4, 6) + context.getString(R.string.month) + rowTime.substring(6, 8) + context.getString(R.string.day); 
			else 
				formatDate = rowTime.substring(4, 6) + context.getString(R.string.month) + rowTime.substring(6, 8) + context.getString(R.string.day); 
			return formatDate;
		}			  
		else if (diff / (weekMili * 4) > 0) return 4 + context.getString(R.string.weekend_before);
		else if (diff / (weekMili * 3) > 0) return 3 + context.getString(R.string.weekend_before);
		else if (diff / (weekMili * 2) > 0) return 2 + context.getString(R.string.weekend_before);
		else if (diff / weekMili > 0) return 1 + context.getString(R.string.weekend_before);
		else if (day 	> 0) return day 	+ context.getString(R.string.day_before);
		else if (hour 	> 0) return hour 	+ context.getString(R.string.hour_before);
		else if (minute > 0) return minute  + context.getString(R.string.min_before);
		else if (second > 0) return second	+ context.getString(R.string.second_before);
		else  return  1	+ context.getString(R.string.second_before);
	}	
	
	
	/**
	 * A null context gives true. When PreferenceStore reports a current inspection period, its
	 * message is shown in a CustomAlertDialog and false is returned, so the context must be able
	 * to host a dialog.
	 */
	public static boolean isWibeeServiceAvailable(final Context context) {
		if (context == null) return true;
		InspectionTimeItem item = PreferenceStore.findCurrentInspectionTime(context);
		if (item != null) {   //팝업창 표시
			CustomAlertDialog alertDialog = new CustomAlertDialog(context);
			alertDialog.setMessageWithButtons(item.getMsg(), (String) null, (String) null);
			alertDialog.show();
			return false;
		}
		return true;
	}	
	
	/**
	 * Reads the boolean stored under KEY_USE_PREV_VERSION in the "dontalk" file, defaulting to
	 * false.
	 */
	public static boolean getUsePrevVersion(Context context) {
		return context.getSharedPreferences("dontalk", Context.MODE_PRIVATE).getBoolean(Global.KEY_USE_PREV_VERSION, false);
	}
	
	/**
	 * The stored key text is "tutorial_pref_key", not the constant's name. Keep it as is, or
	 * values already saved on devices are no longer found.
	 */
	static final String KEY_USE_PREV_VERSION = "tutorial_pref_key";
}
