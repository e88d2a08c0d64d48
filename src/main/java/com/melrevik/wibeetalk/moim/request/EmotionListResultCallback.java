/*
 * Callback for an emotion list request, given a success flag, the emotions and paging info.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.Emotion;
import com.melrevik.wibeetalk.moim.domain.PageInfo;

import java.util.List;

public abstract interface EmotionListResultCallback
{
	public abstract void onResult(boolean success,
			List<Emotion> emotions, PageInfo pageInfo);
}
