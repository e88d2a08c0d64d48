/*
 * Turns each network outcome of an authentication run into a FidoResult on the owning
 * AuthenticationHandler, then drives that handler by posting message codes. A response with a
 * server certificate starts the UAF operation (type 178). A plain response goes to the bridge for
 * final handling and always ends at message 6. Network errors are counted in a static counter on
 * FidoSDKActivity.
 */
package com.ellazo.android.fido.rpsdk;

import android.os.Bundle;

import com.ellazo.android.fido.rpsdk.client.FidoResult;
import com.ellazo.android.fido.rpsdk.client.FidoSDKActivity;
import com.ellazo.android.fido.rpsdk.util.FidoLogger;
import com.ellazo.android.fido.rpsdk.util.ProgressIndicator;

import java.util.Hashtable;

import javax.security.cert.X509Certificate;

final class AuthenticationCallback implements ResponseCallback {
    /**
     * AuthenticationHandler 에 대한 참조
     */
    private AuthenticationHandler owner;
        
    /**
     * 생성자
     * @param owner 이 Callback 의 소유 Auth Handler 객체를 설정한다
     */    
    AuthenticationCallback(AuthenticationHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onError(String message) {
            ProgressIndicator.dismiss();                             // progress dialog 를 제거한다

            // Pre-increment: a count of 4 becomes 5, giving code 9000 and a reset to 0; any lower
            // count gives 4001 with the message as received.
            if( ++FidoSDKActivity.networkCnt == 5 ){                // 네트워크 오류가 5회 연속 발생한 경우
                FidoSDKActivity.networkCnt = 0;
                owner.result = new FidoResult(9000, "일시적인 오류로 FIDO를 사용 할 수 없습니다. 확인 후 다시 이용해 주세요."); 
            } else {
                owner.result = new FidoResult(4001, message); // 전달받은 에러 메시지를 에러정보 객체에 삽입한다
            }
            // Both branches set a nonzero code, so message 6 follows every error.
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
            
            // 에러코드가 0이면 성공, 아니면 실패
            if( owner.result.getErrorCode() == 0 ){
                // The header name is matched ignoring case; without headers rseed keeps its
                // earlier value.
                if(resHeader != null)
                    owner.rseed = RegistrationCallback.findHeader(resHeader, "X-RSeed");
                // Message 6 passes rseed and post data on only when this flag is true.
                owner.showProgressFlag = true;
            } else {
                owner.showProgressFlag = false;
            }
            // The counter resets on every server response, whatever its error code.
            FidoSDKActivity.networkCnt =0;
            
            owner.sendEmptyMessage(6);            
    }

    @Override
    public final void onResultWithCertificate(String response,
            X509Certificate cert, Hashtable resHeader) {
        ProgressIndicator.dismiss();         
        
        owner.result = owner.sendUafOperation(cert, response, 178); // 인증을 요청한다
        
        // In user-check mode, message 7 reports the client result without rseed or post data;
        // otherwise a success posts nothing here.
        if( owner.userCheck ){
            FidoLogger.log(owner.TAG , "FIDO Check User");
            owner.showProgressFlag = (owner.result.getErrorCode() == 0);
            owner.sendEmptyMessage(7);
        } else {
            if ( owner.result.getErrorCode() != 0 ) {
                owner.sendEmptyMessage(6);
            }
        }
    }
}
