/*
 * Music playback states as int codes, from 0 (idle) to 4 (error).
 */
package com.cyritro.music;

/**
 * 음악 재생 상태.
 */
interface PlaybackState {
    int IDLE = 0;
    int PREPARING = 1;
    int PLAYING = 2;
    int COMPLETED = 3;
    int ERROR = 4;
}
