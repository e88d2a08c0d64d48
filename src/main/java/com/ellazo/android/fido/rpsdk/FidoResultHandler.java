/*
 * Turns each step of a FIDO UAF exchange into a Bundle with "ErrorCode" and "ErrorMessage", where
 * code 0 means success. handleUafRequest parses the relying-party server's ReturnUAFRequest and,
 * on status 1200, launches the FIDO client through a new UafIntentLauncher. handleOperationResult
 * reads the client's reply intent and rewraps its UAF message as SendUAFResponse JSON under
 * "MessageData". handleServerResponse parses the server's verdict on that response and sends a
 * completion-status intent back to the client through the same launcher. The launcher, the
 * collected signed data, and the post data and tokens kept from a 1200 reply are instance state,
 * so one handler instance serves one whole flow.
 */
package com.ellazo.android.fido.rpsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.internal.LinkedTreeMap;
import com.ellazo.android.fido.rpsdk.client.Registration;
import com.ellazo.android.fido.rpsdk.util.FidoLogger;
import com.ellazo.android.fido.uaf.application.ReturnUAFRequest;
import com.ellazo.android.fido.uaf.application.SendUAFResponse;
import com.ellazo.android.fido.uaf.application.ServerResponse;
import com.ellazo.android.fido.uaf.application.StatusCode;
import com.ellazo.android.fido.uaf.application.Token;
import com.ellazo.android.fido.uaf.application.UAFMessage;
import com.ellazo.android.fido.uaf.exception.RPServerException;
import com.ellazo.android.fido.uaf.util.Base64URLHelper;
import com.ellazo.android.fido.uaf.util.ConvertObject;
import com.ellazo.android.kfido.authenticator.common.asm.db.ASMDBHelper;

import java.util.ArrayList;

/**
 * <p>
 * Fido 연산 결과를 처리한다.
 * </p>
 *
 */
public class FidoResultHandler {

    /**
     * Created on demand by handleOperationResult and replaced by every 1200 reply in
     * handleUafRequest. sendCompletionStatus sends through it, so one of those two calls must come
     * first.
     */
    private UafIntentLauncher mUafCall = null;
    /**
     * When true, handleUafRequest stops after accepting a 1200 reply: it neither checks for stored
     * keys nor launches the client.
     */
    private boolean mSkipOperation = false;
    /**
     * Post data from the most recent server reply with status 1200. It is read through
     * getPostData.
     */
    private String mPostData = null;
    /**
     * Tokens from that same reply, read through getAdditionalTokens.
     */
    private Token[] addTokens = null;
    /**
     * Holds the Base64URL-decoded bytes of each ID_KFIDO_RP_SIGNED_DATA entry. It is created on
     * the first match and only ever appended to, so entries build up across calls on one handler.
     */
    private ArrayList mDatas = null;

    /**
     * Every result of this class is built here. Code 0 with a null message is the plain success
     * bundle, which callers may then extend with "MessageData".
     */
    private static Bundle createErrorBundle(int err, String errString) {
        Bundle b = new Bundle();
        b.putInt("ErrorCode", err);
        b.putString("ErrorMessage", errString);
        return b;
    }

    /**
     * Takes the intent the launcher holds, marks it as a completion status and starts it from the
     * caller's Activity. The context must be an Activity or the cast fails. Throws UafException
     * when the launcher has no intent.
     */
    private void sendCompletionStatus(Context con, short responseCode, String message) throws UafException {
        Intent i = mUafCall.getIntent();
        if (i == null)
            throw new UafException("Not initialized Fido client app");
        i.putExtra("UAFIntentType", "UAF_OPERATION_COMPLETION_STATUS");
        i.putExtra("responseCode", responseCode);
        if (message != null)
            i.putExtra("message", message);
        ((Activity)con).startActivity(i); // 결과와 함께 FIDO 클라이언트에게
        // 인텐트를 보냄.
    }

    /**
     * Acts only when the additional data is a list, which is how Gson returns a JSON array. Each
     * element is cast to LinkedTreeMap, so a non-object element or an entry without "id" throws,
     * and the caller's catch turns that into error 1005.
     */
    private void processAdditionalData(final UAFMessage message) {
        if (message.getAdditionalData() instanceof ArrayList) {
            FidoLogger.info(FidoResultHandler.class.getName(), "Additional Data");
            final ArrayList tempAdditionalData = (ArrayList) message.getAdditionalData();
            for (int k = 0; k < tempAdditionalData.size(); k++) {
                final LinkedTreeMap<String, Object> dataMap = (LinkedTreeMap) tempAdditionalData.get(k);
                // Ids are compared ignoring case.
                if (((String) dataMap.get("id")).equalsIgnoreCase("ID_KFIDO_RP_SIGNED_DATA")) {
                    if (mDatas == null) mDatas = new ArrayList();
                    String data = (String) dataMap.get("data");
                    mDatas.add(Base64URLHelper.decode(data));
                }
                // Extra data is decoded only so its length can be logged; nothing is kept.
                if (((String) dataMap.get("id")).equalsIgnoreCase("ID_KFIDO_EXTRA_DATA")) {
                    String extra = (String) dataMap.get("data");
                    processExtraData(extra);
                }

            }
        }
    }

    /**
     * Any decode failure is printed and swallowed, so callers may pass any string, including a
     * plain error text.
     */
    private static void processExtraData(String data) {
        try {
            byte[] extras = Base64URLHelper.decode(data);
            if (extras != null) {
                FidoLogger.info(FidoResultHandler.class.getName(), "Extra data length : " + extras.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The intent must carry extras and a "UAFIntentType" string, because neither read is guarded
     * and a missing one throws. If the intent names a sending component, that name must contain
     * the current package, otherwise the result is error 1006. An operation result with errorCode
     * 0 and a message yields MessageData. A nonzero errorCode yields a mapped error. Any other
     * intent type has only its errorCode checked.
     */
    final protected Bundle handleOperationResult(Context ctxt, Intent intent) {
        Bundle bundle = null;
        // Created if absent, so a later handleServerResponse has a launcher to send the completion
        // status through.
        if (mUafCall == null) {
            mUafCall = new UafIntentLauncher(ctxt);
        }

        String appName = intent.getExtras().getString("componentName");
        if (appName != null) {
            // 실제 현재 FIDO 클라이언트로 왔는지 확인...
            if (appName.indexOf(UafIntentLauncher.getCurrentPackage()) == -1)
                return createErrorBundle(1006, "Not Match Sending FIDO Client with Receive FIDO Client");
        }
        String type = intent.getExtras().getString("UAFIntentType");
        // Starts as the success bundle. The branches below either replace it with an error or add
        // MessageData to it.
        bundle = createErrorBundle(0, null);

        if (type.equalsIgnoreCase("UAF_OPERATION_RESULT")) {
            // getShort returns 0 when "errorCode" is absent, so a missing code counts as success.
            final short erroCode = intent.getExtras().getShort("errorCode");
            final String uafmsg = intent.getExtras().getString("message");
            if (erroCode != 0) {
                FidoLogger.info(((Activity) ctxt).getLocalClassName(),
                        "erroCode : " + erroCode);
                if (uafmsg != null) {
                    // On failure the message is only passed to the extra-data logger; its content
                    // is not returned.
                    processExtraData(uafmsg);
                }
                // The returned code is mapped from the client's code, while the text is looked up
                // with the unmapped code.
                bundle = createErrorBundle(UafException.mapErrorCode(erroCode),
                        UafException.getErrorMessage(erroCode));
                return bundle;
            } else {
                // errorCode 0 with no message returns the plain success bundle, without
                // MessageData.
                if (uafmsg != null) {
                    FidoLogger.info(((Activity) ctxt).getLocalClassName(),
                            "uafmsg = " + uafmsg);
                    try {
                        FidoLogger.info(((Activity) ctxt).getLocalClassName(),
                                "RegRespons in..");
                        FidoLogger.info(((Activity) ctxt).getLocalClassName(),
                                uafmsg);
                        // UAFMessage로 변환
                        UAFMessage Impluafmsg = UAFMessage.fromJSON(uafmsg);

                        FidoLogger.info(((Activity) ctxt).getLocalClassName(),
                                "uafmsg = "
                                        + Impluafmsg.getUafProtocolMessage());

                        SendUAFResponse sendUAFMsg = new SendUAFResponse();
                        sendUAFMsg.setUafResponse(Impluafmsg.getUafProtocolMessage());
                        // Collects RP-signed data into mDatas as a side effect. A cast error here
                        // also ends in the 1005 catch below.
                        processAdditionalData(Impluafmsg);

                        String rpMsg = sendUAFMsg.toJSON();
                        FidoLogger.info(((Activity) ctxt).getLocalClassName(),
                                "[GEN] server send msg is "
                                        + sendUAFMsg.getContext());
                        FidoLogger.info(((Activity) ctxt).getLocalClassName(),
                                "[GEN] server send msg is " + rpMsg);
                        FidoLogger.info(((Activity) ctxt).getLocalClassName(),
                                "uafmsg.getUafProtocolMessage() = "
                                        + Impluafmsg.getUafProtocolMessage());

                        // The caller reads the JSON to post to the server from this key.
                        bundle.putString("MessageData",  rpMsg);

                    } catch (Exception e) {
                        e.printStackTrace();
                        bundle = createErrorBundle(1005, "UAFRes parser error : " + e.getMessage());
                        return bundle;

                    }
                }
            }
        } else {
                // Intents of any other type only have their message logged through
                // processExtraData.
                String message = intent.getExtras().getString("message");
            if (message != null) {
                processExtraData(message);
            }
                short erroCode = intent.getExtras().getShort("errorCode");
                if (erroCode != 0) {
                    FidoLogger.info(((Activity) ctxt).getLocalClassName(), "erroCode : " + erroCode);

                    // Both branches yield the mapped code paired with the message looked up from
                    // the raw code.
                    int errcode = UafException.mapErrorCode((short)erroCode);
                    if (errcode == erroCode) bundle = createErrorBundle(erroCode, UafException.getErrorMessage((short)erroCode));
                    else bundle = createErrorBundle(errcode, UafException.getErrorMessage((short)erroCode));

                    return bundle;
                }
            }


        // Reached on success, and also when a non-result intent carries errorCode 0.
        return bundle;
    }

    /**
     * A null or empty reply gives 1001, and unparseable JSON gives 1005 with the raw reply as the
     * message. Otherwise the client is sent a completion status carrying the server's status code,
     * plus newUAFRequest if present or else the original uafmsg wrapped as UAFMessage JSON. Any
     * later exception, including a launcher without an intent, gives 9999.
     */
    final protected Bundle handleServerResponse(Context ctxt, String resultMsg, String uafmsg) {
        if (resultMsg == null || resultMsg.isEmpty()) {
            FidoLogger.error(((Activity)ctxt).getLocalClassName(), "server response is null");
            return createErrorBundle(1001, "전달 인자값이 올바르지 않습니다.(server response is null)");
        }
        ServerResponse svrResp = null;
        try {
            svrResp = ServerResponse.fromJSON(resultMsg);
        } catch (Exception e) {
            e.printStackTrace();
            return createErrorBundle(1005, resultMsg);
        }
        int statuscode = svrResp.getStatusCode();

        try {
            String resMessage = null;
            if (svrResp.getNewUAFRequest() != null) {
                resMessage = svrResp.getNewUAFRequest();
            } else {
                UAFMessage message = new UAFMessage();
                message.setUafProtocolMessage(uafmsg);
                resMessage = message.toJSON();
            }
            // Sent before the status is judged, so the client is told about failures too.
            sendCompletionStatus(ctxt, (short)statuscode, resMessage);

            // 1200 is the only success status. Any other status comes back as its own code, with
            // the StatusCode text or, if that has none, the whole raw reply.
            if (statuscode != 1200) {
                FidoLogger.error(((Activity)ctxt).getLocalClassName(), "server response for authentication is fail.. \nresmsg is " + resultMsg);

                String statusMsg = StatusCode.getStatusMessage(statuscode);
                if (statusMsg == null)
                    statusMsg = resultMsg;
                return createErrorBundle(statuscode, statusMsg);
            } else {
                FidoLogger.info(((Activity)ctxt).getLocalClassName(), "server response for registration is success..\nresmsg is " + resultMsg);
                // These are overwritten only on success, so after a failed reply the getters still
                // return values from the last successful one.
                mPostData = svrResp.getPostData();
                Token[] tokens = svrResp.getAdditionalTokens();
                addTokens = tokens; // return 값에 세팅
            }
        } catch (Exception e) {
            e.printStackTrace();
            return createErrorBundle(9999, e.getMessage());
        }

        return createErrorBundle(0, "성공");
    }



    /**
     * Parses the server's ReturnUAFRequest. Any status other than 1200 becomes an error bundle. On
     * 1200 a fresh launcher is created and, unless skipping is set, the client is launched with
     * appPackage, the UAF request, facet, OK_CODE and userVerification. A launch failure gives
     * code 255. Success returns code 0 with the success text.
     */
    final protected Bundle handleUafRequest(Context ctxt, String resultMsg, String facet, int OK_CODE, String appPackage, String userVerification)
    {
        Bundle bundle = null;
        FidoLogger.info(((Activity)ctxt).getLocalClassName(), "requestUAFTypeCallback : " + resultMsg);

        if (resultMsg == null || resultMsg.isEmpty()) {
            FidoLogger.error(((Activity)ctxt).getLocalClassName(), "Server response is null");
            return createErrorBundle(1001, "전달 인자값이 올바르지 않습니다.(Server response is null)");
        }
        ReturnUAFRequest resp = null;
        try {
            resp = ReturnUAFRequest.fromJSON(resultMsg);
        } catch (Exception e) {
            e.printStackTrace();
            return createErrorBundle(1005, "JSON 메세지 분석 중 오류가 발생하였습니다.(" + e.getMessage() + ")");
        }

        if (resp.getStatusCode() != 1200) {
            FidoLogger.info(((Activity)ctxt).getLocalClassName(), "ReturnUAFRequest statuscode = " + resp.getUafRequest());

            int sCode = (int)resp.getStatusCode();
            String statusMsg = StatusCode.getStatusMessage(sCode);

            // 추가로 서버에서 사용자 정의 예외 메시지 전달을 하였을 경우 처리
            if (sCode == 1500) {
                try {
                    UAFMessage uafMessage = UAFMessage.fromJSON(resp.getUafRequest());
                    RPServerException excep = RPServerException.fromJSON(uafMessage.getUafProtocolMessage());
                    sCode = excep.getMessageCode() + 10000;
                    statusMsg = excep.getConvertServerMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Falls back to the raw uafRequest only when StatusCode has no text for the
                    // code.
                    if (statusMsg == null) statusMsg = resp.getUafRequest();
                }
            } else {
                if (statusMsg == null) {
                    statusMsg = resp.getUafRequest();
                }
            }

            return createErrorBundle(sCode, statusMsg);
        } else {
            FidoLogger.info(((Activity)ctxt).getLocalClassName(),  "call startActivityForResult");

            // Replaces any earlier launcher, so the later completion status goes through the
            // intent of this launch.
            mUafCall = new UafIntentLauncher(ctxt);

            bundle = createErrorBundle(0, "성공");
            if(!mSkipOperation) {
                // Only an Auth request with no stored key handles blocks the launch, giving 1009.
                if (!hasKeysOrNot(ctxt, resp, true)) {
                    FidoLogger.info(((Activity)ctxt).getLocalClassName(), "S/W Authenticator does not exist keyIDs");
                    return createErrorBundle(1009, "인증 하려는 아이디의 데이터가 존재하지 않습니다. 해지 후 재등록하여 사용해 주시기 바랍니다.");
                }
                try {
                    mUafCall.launchUaf(appPackage, resp.getUafRequest(), facet, OK_CODE, userVerification);
                } catch (UafException e) {
                    e.printStackTrace();
                    return createErrorBundle(255, e.getMessage());
                }
            }
        }
        return bundle;
    }

    /**
     * Returns the flag for any operation other than "Auth", and also when the database check
     * throws. For Auth it returns whether the authenticator database holds at least one key
     * handle.
     */
    private boolean hasKeysOrNot(Context ctxt, ReturnUAFRequest resp, boolean flag) {
        boolean hasKey = flag;
        try {
            if (resp.getOp().equalsIgnoreCase("Auth")) {
                // Looking the class up by name first means that if it is absent, the result is an
                // exception caught below, which leaves hasKey at the flag passed in.
                Class.forName("com.ellazo.android.kfido.authenticator.common.asm.db.ASMDBHelper");
                ASMDBHelper dbHelper = ASMDBHelper.getInstance(ctxt);
                dbHelper.beginTransaction();
                int nCount = dbHelper.getKeyHandlesCount();
                dbHelper.endTransaction();
                if (nCount <= 0) {
                    hasKey = false;
                } else  {
                    hasKey = true;
                    FidoLogger.info(Registration.class.getName(), "등록 된 놈이 있음.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasKey;
    }

    final protected String getPostData() { return mPostData; }
    /**
     * Set to true before handleUafRequest to accept the server request without checking keys or
     * launching the client.
     */
    final protected void setSkipOperation(boolean skip) { mSkipOperation = skip; }
    final protected Token[] getAdditionalTokens() {
        return addTokens;
    }
}
