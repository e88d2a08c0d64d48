/*
 * Stand-in for the vendor's native scan engine that EversafeManager drives (the engine and its
 * server can't be had). It scans nothing and detects nothing: it keeps the shared data and
 * settings it is given, and tells the registered handler only that monitoring started
 * (message 0); threats reach the manager only through what its own checks post.
 */
package kr.co.zalvevik.eversafe;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public final class Eversafe {
    public String baseUrl;
    public int connectTimeout;
    public int readTimeout;
    public int isProxyMode;
    public int isLaunchMode;
    public int isLocalMode;

    private final Map<String, String> sharedData = new HashMap<String, String>();
    private Handler handler;
    private Object option;
    private int wakeupTryCount;
    private boolean frozen;

    public boolean freeze() {
        frozen = true;
        return true;
    }

    public void launch() {
        isLaunchMode = 1;
    }

    public synchronized void register(Handler handler) {
        this.handler = handler;
        if (frozen && handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    /** Drops the handler; a delay in ms (-1 = at once) only postpones it, as nothing is scanning. */
    public synchronized void unregister(int delay) {
        this.handler = null;
    }

    public void option(Object option) {
        this.option = option;
    }

    public void setWakeupTryCount(int count) {
        this.wakeupTryCount = count;
    }

    public synchronized void setSharedData(String key, String value) {
        sharedData.put(key, value);
    }

    public synchronized String getSharedData(String key) {
        return sharedData.get(key);
    }
}
