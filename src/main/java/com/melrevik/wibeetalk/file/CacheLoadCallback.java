package com.melrevik.wibeetalk.file;

import android.content.Context;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;

import java.util.ArrayList;
import java.util.Map;

/**
 * Wraps a caller's callback so stale file entries are pruned from the shared cache first, then the
 * same result is forwarded as is.
 */
final class CacheLoadCallback implements Callback {
	final FileInfoManager owner;
	final Context context;
	final Callback callback;

	CacheLoadCallback(FileInfoManager owner, Context context, Callback callback) {
		this.owner = owner;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void onResult(boolean result, Map<String, Object> data) {
		// 파일함 목록 얻기에 성공한 경우
		if(result && Global.safeRet(data)) {
			// 파싱
			final ArrayList<FileInfo> infos = owner.parseFileInfoList(data);
			// 파일 원본 경로가 존재하지 않는 것들의 파일 정보 삭제
			if(infos != null) {
				// Prunes the shared CacheHolder instance, not owner, so parsing and pruning can
				// touch different FileInfoManager objects.
				CacheHolder.shared.removeStaleFilePaths(context, infos);
			}
		}
		// callback 호출
		if(callback != null) {
			callback.onResult(result, data);
		}
	}
}
