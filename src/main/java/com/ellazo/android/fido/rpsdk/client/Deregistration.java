/*
 * Checks whether FIDO can run on the device and starts deregistration by launching FidoSDKActivity
 * with the operation "Dereg". It also deletes the stored certificate through AuthCmpHelper. The
 * availability check and the finger-state mapping follow the same rules as Authentication. Results
 * come back through its own static mTransCallback, which startDeregistration replaces before each
 * launch. Timeout, dialog and blacklist settings take effect only if they are set before
 * startDeregistration.
 */
package com.ellazo.android.fido.rpsdk.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ellazo.android.fido.rpsdk.callback.FIDOCallbackResult;
import com.ellazo.android.fido.rpsdk.util.TransactionCallback;
import com.ellazo.android.kfido.authenticator.common.auth.crypto.SecurityStore;

import java.util.ArrayList;
import java.util.Hashtable;

public class Deregistration
{
    private Context mContext = null;
    FIDOCallbackResult callback = null;
    private String reqURL = null;

    private int conTimeOut = 30000;//30s
    private int readTimeOut = 30000;//30s
    private boolean useDialog = false;

    String postData = null;

    private AuthInstallPolicy installPolicy = null;
    private BlackDeviceChecker blackDeviceFilter = null;


    private AuthCmpHelper certManager = null;

    /**
     * Static and separate from the field of the same name in Authentication, so all Deregistration
     * instances share one slot.
     */
    public static TransactionCallback mTransCallback = null;

    public Deregistration(Context context, FIDOCallbackResult callback, String serverURL)
    {
        this.mContext = context;
        this.callback = callback;
        this.reqURL = serverURL;
        this.installPolicy = AuthInstallPolicy.getInstance(this.mContext);
    }

    /**
     * Builds a new helper on each call and returns the result of its delete.
     */
    public boolean deleteCert()
    {
        certManager = new AuthCmpHelper(mContext, null);
        return certManager.deleteCert();
    }

    public void disUseWaitDialog()
    {
        useDialog = true;
    }

    /**
     * Same conversion as in Authentication: 3010 to 3013 for the four known states, and any other
     * value unchanged.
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
     * Gives 3005 when FIDO is unavailable. Otherwise it queries the verify state again.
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

    /**
     * The checks run in order: blacklist, Android major version 6 or higher, then a verify state
     * other than 3005. Unlike Authentication, the outer catch does not reset the result, so it
     * keeps whatever value it had when the exception occurred.
     */
    public boolean isAvailableFIDO ()
    {
        boolean result = false;

        try
        {
            if (blackDeviceFilter != null && blackDeviceFilter.matchesBlackDevice())
            {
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
        }

        return result;
    }

    public void setFIDOBlackDeviceList(ArrayList deviceList) {
        blackDeviceFilter = new BlackDeviceChecker();
        blackDeviceFilter.setBlackDevices(deviceList);
    }

	/**
	 * The policy values passed in are not read. Only AuthInstallPolicy.reset is called.
	 */
	public void setInstallAuthenticatorByPolicy(int... policiys) {
    	AuthInstallPolicy.reset();
    }

    public void setNetworkTimeout(int connectTO, int readTO)
    {
        conTimeOut = connectTO;
        readTimeOut = readTO;
    }

    /**
     * On an unavailable device, this reports 1007 with REQUEST_CODE_DEREG and does not launch. No
     * resURL or retry table is sent, and mContext must be an Activity for the cast to succeed.
     */
    public void startDeregistration(Hashtable data)
    {
        if ( !isAvailableFIDO() )
        {
            callback.onFIDOResult(FIDORequestCode.REQUEST_CODE_DEREG, false, new FidoResult(1007, "FIDO를 사용 할 수 없는 단말기 입니다."));
            return;
        }

        mTransCallback = new DeregistrationCallback(this);

        Intent intent = new Intent(mContext, FidoSDKActivity.class);
        intent.putExtra("fidoType", 1001);
        intent.putExtra("opCode", "Dereg");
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
