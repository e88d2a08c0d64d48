package com.melrevik.wibeetalk.tools;

/**
 * Receives the result of a video file cache download.
 */
public interface VideoCacheCallback {
    /**
     * 파일캐시 다운로드 결과를 전달받는 함수
     *
     * @param success 성공 여부
     */
    public void onCacheResult(boolean success);
}
