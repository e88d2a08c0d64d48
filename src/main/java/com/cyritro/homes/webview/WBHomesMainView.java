/*
 * Extends the main homes web view to handle extra native requests, which the page sends as JSON
 * behind an iwebaction: prefix. Permission requests (ACT2030) are handled for every app. Other
 * actions depend on appId: WiBeeBank hands ACT1009 back to the calling activity, and WBTALK
 * handles counseling booking (ACT2014) and session info (ACT2001). Every action except ACT2030 and
 * WiBeeBank's ACT1009 is also passed to the parent handler. A permission check may open
 * PermissionCheckActivity with request code 10, and its answer reaches the page through
 * pendingCallback.
 */
package com.cyritro.homes.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionData;
import com.cyritro.pot.smart.common.permission.PermissionHelper;
import com.cyritro.pot.smart.common.permission.PermissionType;
import com.cyritro.smart.counseling.CounselingJsonUtil;
import com.cyritro.smart.counseling.network.ServiceClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WBHomesMainView extends HomesMainView {

    /**
     * Page callback name saved by checkPermissions and read in handleActivityResult. Each
     * permission request overwrites it, so the answer goes to the most recent request's callback.
     */
    private String pendingCallback = null;

    public WBHomesMainView(Context context, AttributeSet attrs, int defState) {
        super(context, attrs, defState);
    }

    public WBHomesMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WBHomesMainView(Context context) {
        super(context);
    }

    /**
     * @param requestCode startActivityForResult 요청을 보낼때 사용한 code
     * @param resultCode  응답 값
     * @param intent      응답 데이터
     * @return 처리에 성공하거나 간단한 메서드 호출로 처리하였다면 true 이외는 false를 리턴하자.
     */
    @Override
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {

        // 권한 체크 화면의 결과
        if (requestCode == 10) {
            // The grant flag defaults to false when the extra is absent. With pendingCallback
            // permDone and a grant, the page gets permDone(true);.
            boolean result = intent.getBooleanExtra("intent_cho_permission", false);
            callJs(String.format("%s(%s);", pendingCallback, result ? "true" : "false"));

            return true;
        }
        // Any other request code goes to the parent, whose return value is passed on.
        return super.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected final void handleNativeRequest(String strJson) {

        // iwebaction: 와 js내용 분리
        String json = strJson.replace("iwebaction:", "");
        JSONObject jsonObject = null;
        String strAct = null;
        JSONObject actionParams = null;
        String callback = null;

        try {
            // After every iwebaction: occurrence is removed, the text must be a JSON object with
            // ACTION_CODE. Otherwise the request is dropped and never reaches the parent.
            // ACTION_PARAM and ACTION_CALLBACK_FUNC are optional and stay null when absent.
            jsonObject = new JSONObject(json);
            strAct = jsonObject.getString("ACTION_CODE");
            if(jsonObject.has("ACTION_PARAM"))
                actionParams = jsonObject.getJSONObject("ACTION_PARAM");
            if (jsonObject.has("ACTION_CALLBACK_FUNC")) {
                callback = jsonObject.getString("ACTION_CALLBACK_FUNC");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // ACT2030은 공통 권한요청이므로 어플리케이션 별 구분없이 바로 처리한다.
        if (strAct.equals("ACT2030")) {
            // Returns before the appId checks and without calling the parent handler.
            checkPermissions(actionParams, callback);
            return;
        }

        // Set to false only for WiBeeBank's ACT1009. ACT2014 and ACT2001 leave it true, so the
        // parent handler also receives them.
        boolean callSuper = true;

        /* ACT1009 동작만 처리한다. */
        if ("WiBeeBank".equals(appId)) {
            switch (strAct) {
                case "ACT1009":
                    // The raw request, prefix included, is returned to the calling activity in the
                    // result intent, and that activity is finished.
                    Intent iwebaction = new Intent();
                    iwebaction.putExtra("intent_request_iwebacton", true);
                    iwebaction.putExtra("intent_data_iwebacton", strJson);
                    activity.setResult(Activity.RESULT_OK, iwebaction);
                    activity.finish();
                    callSuper = false;
                    break;
            }
        } else if (!"WiBeeMembers".equals(appId) && "WBTALK".equals(appId)) {
            switch (strAct) {
                case "ACT2014":

                    final JSONObject reqParam = new JSONObject();
                    final UserInfo user = UserManager.getInstance().getCurrentUser();
                    // Accounts with id type 2 get a message dialog instead of the booking request,
                    // and the page callback is not called.
                    if (user.getIdType() == 2) {
                        CustomAlertDialog messageDialog = new CustomAlertDialog(activity);
                        messageDialog.setMessageWithButtons(activity.getString(R.string.wibeetalk_sub_account_can_not_use_service), null, null);
                        messageDialog.show();
                    } else {
                        try {
                            // Most fields are copied from ACTION_PARAM through getStringOrEmpty.
                            // The customer name and phone come from the current user instead of
                            // the page.
                            reqParam.put("service", CounselingJsonUtil.getStringOrEmpty(actionParams, "service"));
                            reqParam.put("command", CounselingJsonUtil.getStringOrEmpty(actionParams, "command"));
                            reqParam.put("visit_id", CounselingJsonUtil.getStringOrEmpty(actionParams, "visit_id"));
                            reqParam.put("customer_ci", CounselingJsonUtil.getStringOrEmpty(actionParams, "customer_ci"));
                            reqParam.put("customer_name", user.getUsername());
                            reqParam.put("customer_tel", user.getPhoneNo(activity));
                            reqParam.put("visit_type", CounselingJsonUtil.getStringOrEmpty(actionParams, "visit_type"));
                            reqParam.put("visit_typenm", CounselingJsonUtil.getStringOrEmpty(actionParams, "visit_typenm"));
                            reqParam.put("visit_date", CounselingJsonUtil.getStringOrEmpty(actionParams, "visit_date"));
                            reqParam.put("visit_time", CounselingJsonUtil.getStringOrEmpty(actionParams, "visit_time"));
                            reqParam.put("visit_store", CounselingJsonUtil.getStringOrEmpty(actionParams, "visit_store"));
                            reqParam.put("visit_storenm", CounselingJsonUtil.getStringOrEmpty(actionParams, "visit_storenm"));
                            reqParam.put("message", CounselingJsonUtil.getStringOrEmpty(actionParams, "message"));
                            reqParam.put("app_channel", CounselingJsonUtil.getStringOrEmpty(actionParams, "app_channel"));
                        } catch (JSONException e) {

                        }

                    /* API 전문 호출 */
                        ServiceClient client = new ServiceClient(activity);
                        // The request is sent under code BRGTW0013, and ServiceResultCallback
                        // receives the activity and the page callback name.
                        client.requestCancelable("BRGTW0013", reqParam, false,
                                new ServiceResultCallback(this, activity, callback));
                    }
                    break;
                case "ACT2001":
                    // A null session token becomes an empty string, so a null or an empty token
                    // both take the user CI request path.
                    String info = PayManager.getInstance().getSessionToken() == null ? "" : PayManager.getInstance().getSessionToken();
                    if(!info.isEmpty())
                    {
                        // The token is passed as a single-quoted string argument. For example,
                        // token abc and callback cb give cb('abc');.
                        callJs(String.format("%s('%s');", callback, info == null ? "null" : info));
                    }
                    else
                    {
                        // With no token available, the user CI is requested, and PayInfoCallback
                        // receives the page callback name.
                        UserManager.getInstance().requestUserCi(activity, new PayInfoCallback(this, callback));
                    }
                    break;
            }
        }
        if (callSuper) {
            super.handleNativeRequest(strJson);
        }
    }

    /**
     * 웹페이지에서 요청한 권한 체크 액션을 처리한다.
     *
     * @param actionMap  요청 파라메터 Map
     * @param onComplete 권한 체크 완료 후 웹페이지에서 불릴 콜백의 이름
     */
    private void checkPermissions(JSONObject actionMap, String onComplete) {
        try {
            // Without ACTION_PARAM or a PERMISSIONS key, the method returns before any callback is
            // called, and pendingCallback keeps its previous value.
            if (actionMap == null || !actionMap.has("PERMISSIONS")) {
                return;
            }
            this.pendingCallback = onComplete;

            JSONArray permArray = actionMap.getJSONArray("PERMISSIONS");
            ArrayList<PermissionData> permissions = new ArrayList<>();

            // Entries missing any of the four text fields are skipped, and permissionRequiredYN
            // defaults to Y. An entry that is not a JSON object throws, which ends the whole
            // request without a callback.
            for (int i = 0; i < permArray.length(); i++) {
                JSONObject perm = permArray.getJSONObject(i);
                String permissionID = perm.optString("permission");
                String permissionTitle = perm.optString("permissionTitle");
                String permissionMessage = perm.optString("permissionMessage");
                String permissionGroup = perm.optString("permissionGroup");
                String permissionRequiredYN = perm.optString("permissionRequiredYN", "Y");

                if (isNotEmpty(permissionID) && isNotEmpty(permissionTitle) && isNotEmpty(permissionMessage) && isNotEmpty(permissionGroup)) {
                    permissions.add(new PermissionData(permissionID, permissionTitle, permissionMessage, permissionGroup, permissionRequiredYN));
                }
            }
            // If a listed permission is not granted, the check screen opens with request code 10
            // and the answer returns through handleActivityResult. Otherwise the page is told true
            // at once.
            if (PermissionHelper.getInstance().hasUngrantedPermission(activity, permissions)) {
                Intent perCheckIntent = new Intent(activity, PermissionCheckActivity.class);
                perCheckIntent.putParcelableArrayListExtra("intent_required", permissions);
                perCheckIntent.putExtra("intent_per_type", PermissionType.Choice);
                activity.startActivityForResult(perCheckIntent, 10);
            } else {
                callJs(String.format("%s(true);", pendingCallback));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean isNotEmpty(final String val) {
        // Returns true for non-null, non-empty text. A string made only of spaces counts as not
        // empty.
        return val != null && !val.equals("") && val.length() != 0;
    }

}
