/*
 * Callback for loading recommended emoticons: the RecommendEmoticonInfo, or onError.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.RecommendEmoticonInfo;

public interface RecommendEmoticonListener {
	void onRecommendLoaded(RecommendEmoticonInfo info);
	
	void onError();
}
