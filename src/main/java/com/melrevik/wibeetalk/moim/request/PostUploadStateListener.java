package com.melrevik.wibeetalk.moim.request;

/*
* 상태 변화를 알려주는 Listener.
* 파일 전송과 포스트 전송 진행 상황을 리스너를 통해서 알려준다.
*/
public abstract interface PostUploadStateListener {
	/**
	 * 상태가 바뀌거나 진행 상황이 갱신되었을 때 호출되는 함수.
	 */
	public abstract void onStateChanged(int state, int error, int progress, int maxProgress, int total);
}
