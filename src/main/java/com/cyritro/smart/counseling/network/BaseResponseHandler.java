/*
 * Turns each ApiResult into either a success callback or an error popup, then reports the call to
 * a logging server. onResponse is final. A body whose code is "0000" goes straight to the
 * subclass's onSuccess. An error array, any other code, a transport error code or a parsing
 * failure goes to sendRequest, which shows an AlertPopup. The popup's DeferredResponse calls
 * onSuccess once the popup reports back, so subclasses see both paths through one method.
 */
package com.cyritro.smart.counseling.network;

import android.content.Context;

import com.melrevik.wibeetalk.R;
import com.cyritro.smart.counseling.ServerConfig;
import com.cyritro.smart.counseling.CounselingSession;
import com.cyritro.smart.counseling.common.security.AntiVirusGuard;
import com.cyritro.smart.counseling.common.util.AlertPopup;
import com.cyritro.smart.counseling.common.util.ServerLogger;
import com.cyritro.smart.counseling.common.http.ApiResult;
import com.cyritro.smart.counseling.common.http.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponseHandler implements ResponseListener {

    private static final String EMPTY = "";
    private Context context;

    public BaseResponseHandler(Context context) {
        this.context = context;
    }

    /**
     * Called with "0000" and the data object on success. DeferredResponse also calls it after an
     * error popup, passing the error code and the original data object, which is null for
     * error-array and transport-failure responses.
     */
    public abstract void onSuccess(String errCode, JSONObject jsonData);

    @Override
    public final void onResponse(String service, ApiResult data) {
        new StringBuilder().append(service).append(EMPTY).append(data);

        // data must not be null: it is read outside the try, so nothing below catches a failure
        // here.
        JSONObject jsonData = data.getJsonData();
        String exceptionCode = data.getErrorCode();
        try {
            // A body takes priority over the error code. When both are null, no popup is shown and
            // only the finally block runs.
            if (jsonData != null) {
                // Only the first element of the error array is read. An empty array makes
                // getJSONObject throw, which ends in the parse-error popup.
                if (jsonData.has(EMPTY)) {
                    JSONArray errArray = jsonData.getJSONArray(EMPTY);
                    JSONObject errData = errArray.getJSONObject(0);
                    String errCode = errData.getString(EMPTY);
                    int errAction = errData.getInt(EMPTY);
                    String errMsg = errData.getString(EMPTY);

                    // No original message or data is carried, so the later onSuccess call gets
                    // null data.
                    sendRequest(service, errCode, errMsg, errAction, null, null);
                } else {
                    // The code is required: getString throws when it is missing, which leads to
                    // the parse-error popup. Action, message and data fall back to defaults
                    // through the opt getters.
                    String errCode = jsonData.getString(EMPTY);
                    int errAction = jsonData.optInt(EMPTY, 0);
                    String errMsg = jsonData.optString(EMPTY);
                    JSONObject data1 = jsonData.optJSONObject(EMPTY);

                    if ("0000".equals(errCode)) {
                        onSuccess(errCode, data1);
                    } else {
                        // The popup shows the value read by getString here, while errMsg rides
                        // along in DeferredResponse as its extra field.
                        sendRequest(service, errCode, jsonData.getString(EMPTY), errAction, errMsg, data1);
                    }
                }
            } else if (exceptionCode != null) {
                // Each transport code maps to a localized message; when none matches, errMsg keeps
                // this initial value.
                String errMsg = EMPTY;

                if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_unusable_internet_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_network_timeout_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_page_not_found_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_res_parsing_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_etc_io_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_unknown_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_etc_io_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_etc_io_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_etc_io_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_etc_io_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_etc_io_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_etc_io_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_etc_io_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_etc_io_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_etc_io_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_etc_io_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_etc_io_error_msg);
                } else if (exceptionCode.equals(EMPTY)) {
                    errMsg = this.context.getString(R.string.alert_etc_io_error_msg);
                }

                // Transport failures always use action 1000 and carry no original data.
                sendRequest(service, exceptionCode, errMsg, 1000, null, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sendRequest(service, EMPTY, this.context.getString(R.string.alert_res_parsing_error_msg), 1000, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            sendRequest(service, EMPTY, this.context.getString(R.string.alert_unknown_error_msg), 1000, null, null);
        } finally {
            // Whatever the outcome, report the call to the logging server
            final ServerLogger logger = new ServerLogger(this.context, ServerConfig.dgServiceUrl);
            // Stays null unless service matches one of the checks below. A null url with a
            // disconnected session means nothing is logged.
            String url = null;

            if (EMPTY.equals(service)) {
                url = ServerLogger.buildUrl(ServerConfig.jccUrl, service, EMPTY);
            } else if (EMPTY.equals(service)) {
                url = ServerLogger.buildUrl(ServerConfig.jccUrl, service, EMPTY);
            } else if (EMPTY.equals(service)) {
                url = ServerLogger.buildUrl(ServerConfig.jccUrl, service, EMPTY);
            } else if (EMPTY.equals(service)) {
                url = ServerLogger.buildUrl(ServerConfig.jccUrl, service, EMPTY);
            }

            final CounselingSession session = CounselingSession.getInstance();

            // Connected sessions log with the customer's name and true; otherwise a matched url is
            // logged with no customer and false.
            if (session.isConnected()) {
                if (url != null) {
                    final String headerName = AntiVirusGuard.getInstance(BaseResponseHandler.this.context).isInstalledFromPlayStore() ? EMPTY : EMPTY;
                    logger.sendLog(headerName, url, session.getCustomerName(), true);
                } else {
                    ServerLogger.buildUrl(ServerConfig.brandUrl, service, null);
                }
            } else if (url != null) {
                logger.sendLog(AntiVirusGuard.getInstance(BaseResponseHandler.this.context).isInstalledFromPlayStore() ? EMPTY : EMPTY, url, EMPTY, false);
            }
        }
    }

    /**
     * Common error exit; it only shows a popup and sends nothing over the network. A non-empty
     * errCode is placed before the message text. The popup's DeferredResponse keeps the code,
     * action, original message and data for the later onSuccess call.
     */
    private void sendRequest(String service, String errCode, String errMsg, int errAction, String origMsg, JSONObject origData) {
        if (errCode != null && errCode.length() > 0) errMsg = errCode + EMPTY + errMsg;

        new AlertPopup(this.context).showInfo(errMsg, new DeferredResponse(this, service, errCode, errAction, origMsg, origData));
    }
}
