/*
 * Callback for the end of a voice recording: either the saved file paths and duration, or a
 * cancellation.
 */
package com.melrevik.wibeetalk.popupfragments;

import java.util.ArrayList;

public interface VoiceRecordListener {

	public void onRecordFinished(String wavPath, String rawPath, long duration, ArrayList<String> savedWavPathList);

	public void onRecordCancelled();
}
