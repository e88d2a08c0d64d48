package kr.co.zalvevik.eversafe.callback;

import kr.co.zalvevik.eversafe.DetectionResult;

/**
 * Receives security results: free-form messages, key/detail pairs, numeric codes and lists of
 * detected threats.
 */
public interface Reporter {
	/**
	 * 에러 메시지를 전달 합니다.
	 * 
	 * @param msg 보고할 에러 메시지 스트링
	 */
    public void reportMessage(final String msg);
    /**
     * 추가적인 정보를 전달 합니다.
     */
    public void reportDetail(final String key, final String detail);
	/**
	 * 에러 코드를 전달 합니다.
	 * 
	 * @param code 보고할 에러 코드
	 */    
    public void reportCode(int code);
	/**
	 * 탐지된 위험요소를 전달 합니다.  
	 * 
	 * @param array 탐지 결과가 들어 있는 DetectionResult 목록
	 */       
    public void reportThreats(java.util.ArrayList<DetectionResult> array);
}
