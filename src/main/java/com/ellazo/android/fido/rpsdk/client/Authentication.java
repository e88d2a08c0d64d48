/*
 * Checks whether FIDO can run on the device and starts authentication or a registered-user-ID
 * check by launching FidoSDKActivity with the settings as intent extras. Before each launch, the
 * static mTransCallback is replaced with a callback object bound to this instance, so only the
 * latest request's callback can be reached. onCMPProcessWithIP runs a CMP exchange through
 * AuthCmpHelper after checking the seed, host, port and operation code, and reports rejections
 * through callback with REQUEST_CODE_CMP_MODE. The setters must be called before a start method,
 * because their values are read only when the intent or helper is built.
 */
package com.ellazo.android.fido.rpsdk.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ellazo.android.fido.rpsdk.callback.FIDOCallbackResult;
import com.ellazo.android.fido.rpsdk.util.TransactionCallback;
import com.ellazo.android.fido.uaf.protocol.kfido.KCertificateInfo;
import com.ellazo.android.fido.uaf.util.ConvertObject;
import com.ellazo.android.kfido.authenticator.common.auth.crypto.SecurityStore;

import java.util.ArrayList;
import java.util.Hashtable;

public class Authentication
{
    private Context mContext = null;
    FIDOCallbackResult callback = null;
    String postData = null;

    private String reqURL = null;
    private String resURL = null;

    private int conTimeOut = 30000;//30s
    private int readTimeOut = 30000;//30s

    /**
     * Becomes true through disUseWaitDialog. The start methods add a "useDialog" extra only when
     * it is true.
     */
    private boolean useDialog = false;

    private int tryCountLocal = 0;
    private int maxTryLocal = 5;
    private int retryLocal = 0;
    /**
     * maxTryLocal and maxTryCertLocal are sent as the starting try limits in the "localRetry"
     * table built by startAuthentication.
     */
    private int maxTryCertLocal = 5;

    boolean registedUserId = false;
    private boolean verifyCertDisabled = false;
    private AuthInstallPolicy installPolicy = null;
    private BlackDeviceChecker blackDeviceFilter = null;


    private String cmpRefNum = null;
    private String cmpRefCode = null;
    private AuthCmpHelper certManager = null;

    /**
     * getRandomData and getSignedDataWithTobeData need both of these to be non-null.
     * onCMPProcessWithIP checks only randomSeed and passes randomData on as it is.
     */
    String randomSeed = null;
    byte[] randomData = null;

    /**
     * Static, so every Authentication instance shares it. Each start method and onCMPProcessWithIP
     * overwrites it with a callback for the current request.
     */
    public static TransactionCallback mTransCallback = null;

    /**
     * resURL is sent only by startAuthentication; startCheckRegUserID does not pass it on.
     */
    public Authentication(Context context, FIDOCallbackResult callback, String serverURL, String resURL)
    {
        this.mContext = context;
        this.callback = callback;
        this.reqURL = serverURL;
        this.resURL = resURL;
        this.installPolicy = AuthInstallPolicy.getInstance(this.mContext);
    }

    public void disUseWaitDialog()
    {
        useDialog = true;
    }

    /**
     * A new helper is built on every call, and randomData is passed even when it is still null.
     */
    public KCertificateInfo[] getCertificate() {
        certManager = new AuthCmpHelper(mContext, null);
        return certManager.getCertInfos(randomData);
    }

    /**
     * Converts SecurityStore states into SDK codes: not supported 3010, not registered 3011,
     * changed 3012, normal 3013. Any other value comes back unchanged. A null packageName falls
     * back to this app's package when a context is present.
     */
    public int getFingerState(String packageName)
    {
        String targetPackage = packageName;
        if( packageName == null && mContext != null )
        {
            targetPackage = mContext.getPackageName();
        }

        SecurityStore securityStore = new SecurityStore(this.mContext);
        int ret = securityStore.isChangedState(targetPackage);

        if (ret == SecurityStore.STATE_NOT_SUPPORT_DEVICE)
        {
            ret = 3010;
        }
        else if (ret == SecurityStore.STATE_NOT_REGI_STATE)
        {
            ret = 3011;
        }
        else if (ret == SecurityStore.STATE_CHANGED)
        {
            ret = 3012;
        }
        else if (ret == SecurityStore.STATE_NORMAL)
        {
            ret = 3013;
        }
        return ret;
    }

    /**
     * Returns 3005 when isAvailableFIDO fails. Otherwise it returns the verify state, so
     * getVerifyState runs twice, once inside the availability check.
     */
    public int getLocalVerifyState ()
    {
        int result = 3005;

        if (this.isAvailableFIDO())
        {
            result = CommonFunc.getVerifyState(this.mContext);
        }

        return result;

    }

    public String getPostData() {
        return postData;
    }

	public byte[] getRandomData() {
		if (randomSeed == null || randomData == null) {
			return null;
		}
		certManager = new AuthCmpHelper(mContext, null);
		return certManager.getRandom2(randomSeed, randomData);
	}

	/**
	 * When the seed or data is missing, this returns error text in place of signed data, so
	 * callers can tell a failure only by the content of the string.
	 */
	public String getSignedDataWithTobeData(String toBeData) {
		if (randomSeed == null || randomData == null) {
			return "ERROR: RandomSEED값이 없습니다.확인해주세요.";
		} else {
			certManager = new AuthCmpHelper(mContext, null);
			return certManager.getSignedData2(randomSeed, toBeData, randomData);
		}
	}

    /**
     * The checks run in order: the blacklist, then an Android major version of 6 or higher, then a
     * verify state other than 3005. For example, release "5.1" gives false, while release "9" with
     * a verify state of 3006 gives true. An exception from the verify-state query leaves the
     * result true, and an exception anywhere else gives false.
     */
    public boolean isAvailableFIDO ()
    {
        boolean result = false;

        try
        {

        		//블랙디바이스 체크
            if (blackDeviceFilter != null && blackDeviceFilter.matchesBlackDevice()) {
               return false;
            }
            //0.OS VERSION 6.0 이상체크
            result = CommonFunc.isSupportedOsVersion(1001);

            if (result)
            {
                try
                {
                    //2. Verify 상태 조회(지문API)
                    int retCode = CommonFunc.getVerifyState(this.mContext);

                    if (retCode == 3005)
                    {
                        result = false;
                    }
                }
                catch (Exception e)
                {
                }
            }


        }
        catch (Exception e)
        {
        	result = false;
        }

        return result;
    }

    public boolean isExistCert()
    {
        certManager = new AuthCmpHelper(mContext, null);
        return certManager.hasBioCert();
    }

    public boolean isRegistedUserID ()
    {
        return this.registedUserId;
    }


    /**
     * Rejections are checked in this order: missing seed (7103), null host or negative port
     * (7101), then operation code 0x30 or 0x31 (7107). Port 0 passes the check. The callback is
     * installed before startCmp so it is in place for the result.
     */
    public void onCMPProcessWithIP(String host, int port, int operationCode)
    {
        if( randomSeed == null )
        {
            FidoResult resultObj = null;

            resultObj = new FidoResult(7103, "RandomSEED값이 없습니다.확인해주세요.");
            callback.onFIDOResult(FIDORequestCode.REQUEST_CODE_CMP_MODE, false, resultObj);
            return;
        }

        if( host == null || port < 0 )
        {
            FidoResult resultObj = null;

            resultObj = new FidoResult(7101,"CMP IP와 PORT를 확인해주세요.");
            callback.onFIDOResult(FIDORequestCode.REQUEST_CODE_CMP_MODE, false, resultObj);
            return;
        }

        if( operationCode == 0x30 ||
            operationCode == 0x31 )
        {
            FidoResult resultObj = null;

            resultObj = new FidoResult(7107,"인증에서 지원하지 않는 CMP타입 입니다.");
            callback.onFIDOResult(FIDORequestCode.REQUEST_CODE_CMP_MODE, false, resultObj);
            return;
        }


        mTransCallback = new AuthenticationCmpCallback(this);

        this.certManager = new AuthCmpHelper(this.mContext, this.randomSeed);
        this.certManager.startCmp(1,
                                  host,
                                  port,
                                  operationCode,
                                  cmpRefNum,
                                  cmpRefCode,
                                  randomData);
    }

    /**
     * Must be called before onCMPProcessWithIP. Otherwise null reference values are passed to
     * startCmp.
     */
    public void setCMPWithRefNum(String refNum, String refCode)
    {
        cmpRefNum = refNum;
        cmpRefCode = refCode;
    }

    /**
     * Each call replaces the filter with a new one built from this list.
     */
    public void setFIDOBlackDeviceList(ArrayList deviceList)
    {
        blackDeviceFilter = new BlackDeviceChecker();
        blackDeviceFilter.setBlackDevices(deviceList);
    }

	/**
	 * The policy values passed in are not read. The call only triggers AuthInstallPolicy.reset.
	 */
	public void setInstallAuthenticatorByPolicy(int... policiys) {
    	AuthInstallPolicy.reset();
    }


    /**
     * The values are stored without checks and used by the next start call.
     */
    public void setNetworkTimeout(int connectTO, int readTO)
    {
        conTimeOut = connectTO;
        readTimeOut = readTO;
    }

    /**
     * On an unavailable device, this reports 1007 and does not launch. mContext must be an
     * Activity, because it is cast before startActivity. The retry table starts both counters at 0
     * with cert verification not disabled, and it is serialized to bytes before being sent as an
     * extra.
     */
    public void startAuthentication(Hashtable data)
    {
        if ( !isAvailableFIDO() )
        {
        	callback.onFIDOResult(FIDORequestCode.REQUEST_CODE_AUTH, false, new FidoResult(1007, "FIDO를 사용 할 수 없는 단말기 입니다."));
            return;
        }

        mTransCallback = new AuthenticationCallback(this);

        Intent intent = new Intent(mContext, FidoSDKActivity.class);
        intent.putExtra("fidoType", 1001);
        intent.putExtra("opCode", "Auth");
        intent.putExtra("contextKey", data);
        intent.putExtra("conTimeOut", conTimeOut);
        intent.putExtra("readTimeOut", readTimeOut);
        intent.putExtra("reqURL", reqURL);
        intent.putExtra("resURL", resURL);
        if( useDialog == true )
        {
            intent.putExtra("useDialog", useDialog);
        }

        Hashtable<String, Object> localRetry = new Hashtable<String, Object>();
        localRetry.put("ReqAuth_MAXTryLocal", maxTryLocal);
        localRetry.put("ReqAuth_RetryLocal", Integer.valueOf(0));
        localRetry.put("ReqAuth_MAXTryCertLocal", maxTryCertLocal);
        localRetry.put("ReqAuth_RetryCertLocal", Integer.valueOf(0));
        localRetry.put("ReqAuth_DisalbeVerifyCert", Boolean.valueOf(false));
        byte[] convertRetry = ConvertObject.objectToByteArray(localRetry);
        intent.putExtra("localRetry", convertRetry);

        ((Activity)mContext).startActivity(intent);
    }

    /**
     * Unlike startAuthentication, this skips the availability check, adds intentType 5264 and
     * sends no resURL or retry table.
     */
    public void startCheckRegUserID(Hashtable data)
    {
        mTransCallback = new CertCheckCallback(this);

        Intent intent = new Intent(mContext, FidoSDKActivity.class);
        intent.putExtra("fidoType", 1001);
        intent.putExtra("intentType", 5264);
        intent.putExtra("opCode", "Auth");
        intent.putExtra("contextKey", data);
        intent.putExtra("conTimeOut", conTimeOut);
        intent.putExtra("readTimeOut", readTimeOut);
        intent.putExtra("reqURL", reqURL);
        if( useDialog == true )
        {
            intent.putExtra("useDialog", useDialog);
        }
        ((Activity)mContext).startActivity(intent);
    }
}
