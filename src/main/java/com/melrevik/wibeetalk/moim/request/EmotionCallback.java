/*
 * Callback receiving a result flag, an Emotion and an int named newEmotionType.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.Emotion;

public abstract interface EmotionCallback
{
	public abstract void onResult(boolean result, Emotion emotion, int newEmotionType);
}
