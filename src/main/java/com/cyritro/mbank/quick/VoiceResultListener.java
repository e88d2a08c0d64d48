/*
 * Callback for voice recognition: one method receives recognized text, one reports that
 * recognition stopped.
 */
package com.cyritro.mbank.quick;

public interface VoiceResultListener{
	void onRecognitionStopped();
	
	void onResult(String result);
}
