/*
 * Contract for showing a text message or a list of DetectionResult to the user, each call carrying
 * an issueInspect flag that the implementation interprets.
 */
package kr.co.zalvevik.eversafe.callback;

import android.content.Context;

import kr.co.zalvevik.eversafe.DetectionResult;

/**
 * 메시지 표시를 위한 인터페이스 입니다.
 */
public interface MessageDisplay {
	public void showMessage(Context context, final String message, final boolean issueInspect);
	public void showThreats(Context context, final java.util.ArrayList<DetectionResult> array, final boolean issueInspect);	
}
