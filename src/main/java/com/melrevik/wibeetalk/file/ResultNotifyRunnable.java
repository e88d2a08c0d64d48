/*
 * When the result succeeded and Global.safeRet accepts the map, parses the file box list through
 * the handler's manager and passes the parsed list to removeStaleFilePaths. Then hands the
 * original flag and map to the handler's callback, if one is set.
 */
package com.melrevik.wibeetalk.file;

import com.melrevik.wibeetalk.Global;

import java.util.ArrayList;
import java.util.Map;

/**
 * 결과 처리 Runnable
 */
final class ResultNotifyRunnable implements Runnable {
	final FileBoxListResponseHandler owner;
	final boolean success;
	final Map result;
	ResultNotifyRunnable(FileBoxListResponseHandler owner, boolean result, Map data) {
		this.owner = owner;
		this.success = result;
		this.result = data;
	}

	@Override
	public final void run() {
		// 파일함 목록 얻기에 성공한 경우
		if(success && Global.safeRet(result)) {
			// 파싱
			final ArrayList<FileInfo> infos = owner.mgr.parseFileInfoList(result);
			if(infos != null) {
				owner.mgr.removeStaleFilePaths(owner.context, infos);
			}
		}
		// callback 호출
		if(owner.callback != null) {
			owner.callback.onResult(success, result);
		}
	}
}
