package com.ellazo.android.fido.rpsdk;

import android.os.Bundle;

import com.ellazo.android.fido.rpsdk.client.FidoResult;
import com.ellazo.android.fido.rpsdk.client.FidoSDKActivity;
import com.ellazo.android.fido.rpsdk.util.ProgressIndicator;

import java.util.Hashtable;

import javax.security.cert.X509Certificate;

/**
 * Maps server replies into owner state and always ends the flow with message 6, unless the UAF
 * client was launched successfully.
 */
final class RegistrationCallback implements ResponseCallback {
    /**
     * RegistrationHandler 에 대한 참조
     */    
    private RegistrationHandler owner;      
        
    /**
     * 생성자
     * @param owner 이 Callback 의 소유 Registration Handler 객체
     */    
    RegistrationCallback(RegistrationHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onError(String message) {
            ProgressIndicator.dismiss();                             // progress dialog 를 제거한다
            
            // The counter is static and shared with the authentication flow. The fifth consecutive
            // failure reports 9000 and resets it; earlier ones report 4001.
            if(++FidoSDKActivity.networkCnt == 5 ){                // 네트워크 오류가 5회 연속 발생한 경우
                FidoSDKActivity.networkCnt = 0;
                owner.result = new FidoResult(9000, "일시적인 오류로 FIDO를 사용 할 수 없습니다. 확인 후 다시 이용해 주세요."); 
            } else {
                owner.result = new FidoResult(4001, message); // 전달받은 에러 메시지를 에러정보 객체에 삽입한다
            }
            // This is always true here, because both branches set a nonzero code.
            if ( owner.result.getErrorCode() != 0 ) { // 에러가 발생하였으면
                owner.sendEmptyMessage(6);                      // 최종 에러 처리 핸들러로 이동한다
            }
    }
    
    @Override
    public final void onResult(String response, Hashtable resHeader) {
            
            // 서버 응답을 처리한다
            Bundle bundle = owner.uafBridge.handleServerResponse(owner.context, response, owner.messageData);
            int errorCode = bundle.getInt("ErrorCode");
            owner.result = new FidoResult(errorCode, bundle.getString("ErrorMessage"));
            // Any response that gets parsed, even a failed one, resets the shared network error
            // count.
            FidoSDKActivity.networkCnt =0;
            // 에러코드가 0이면 성공, 아니면 실패
            if( owner.result.getErrorCode() == 0 ){
                if(resHeader != null)
                    owner.rseed = findHeader(resHeader, "X-RSeed");
                owner.succeeded = true;
            } else {
                owner.succeeded = false;
            }
            owner.sendEmptyMessage(6); // 종료 핸들러로 메시지를 전달한다.
    }

    @Override
    public final void onResultWithCertificate(String response,
            X509Certificate cert, Hashtable resHeader) {
        ProgressIndicator.dismiss();
        
        // 162 is the request code for the registration operation. On success, the flow continues
        // when the Activity receives the client result and sends message 4.
        owner.result = owner.sendUafOperation(cert, response, 162); // UAFClient로 등록을 요청한다
        if ( owner.result.getErrorCode() != 0 ) {
            owner.sendEmptyMessage(6);
        }
    }

    static String findHeader(Hashtable headers, String name) {
        for (Object key : headers.keySet()) {
            if (key instanceof String && ((String) key).equalsIgnoreCase(name)) {
                return (String) headers.get(key);
            }
        }
        return null;
    }
}
