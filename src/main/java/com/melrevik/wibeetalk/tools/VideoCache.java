/*
 * Keeps downloaded videos in a disk LRU cache in a videos folder under the app's cache directory,
 * shared through one static instance. loadVideo opens the cache and records each caller's callback
 * per URL. For the first caller of a URL, it starts a VideoDownloadTask when no cached file is
 * found. getVideoFile waits on lock until initDiskCache has finished, and addVideoToCache copies a
 * finished file into a new entry keyed by an MD5 hex string.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.melrevik.wibeetalk.imagecache.DiskCacheEditor;
import com.melrevik.wibeetalk.imagecache.DiskCacheSnapshot;
import com.melrevik.wibeetalk.imagecache.DiskLruCache;
import com.melrevik.wibeetalk.imagecache.ImageCache;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

public final class VideoCache {
    /**
     * Null until initDiskCache opens it, and left null if opening fails or the size works out to
     * zero; lookups then return null and adds store nothing.
     */
    DiskLruCache diskCache;
    File videoDir;
    public static VideoCache instance = null;
    /**
     * Guards diskCache and loading; getVideoFile waits on it and initDiskCache notifies it.
     */
    final Object lock = new Object();
    /**
     * Downloads started by loadVideo, keyed by URL and created on first use; a URL already present
     * here is not downloaded again.
     */
    HashMap<String, AsyncTask<Void, Void, Boolean>> pendingTasks;
    private boolean loading = true;
    /**
     * Callbacks waiting on each URL; only a list holding one entry leads loadVideo to check for a
     * download.
     */
    HashMap<String, ArrayList<VideoCacheCallback>> listeners = new HashMap<String, ArrayList<VideoCacheCallback>>();

    public static VideoCache getInstance(Context context) {
        if (instance == null) {
            instance = initDiskCache(context);
        }
        return instance;
    }

    /**
     * Builds the instance only on the first call and returns it unchanged after that. The folder
     * is the internal cache dir when hasExternal is true. Otherwise it is the external cache dir
     * if the platform gives one, else the internal dir.
     */
    private static VideoCache initDiskCache(Context context) {
        if (instance == null) {
            String cachePath;
            instance = new VideoCache();
            synchronized (instance.lock) {
                if (instance.diskCache == null || instance.diskCache.isClosed()) {
                    boolean hasExternal = (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                            Environment.isExternalStorageRemovable());
                    cachePath = hasExternal ? context.getCacheDir().getPath() :
                            ((context.getExternalCacheDir() != null) ? context.getExternalCacheDir().getPath() : context
                                    .getCacheDir().getPath());
                    instance.videoDir = new File(cachePath + File.separator + "videos");
                    if (instance.videoDir != null) {
                        // Starts at 100 MB and is cut when less space is free: 40 MB usable plus
                        // 10 MB already in the folder gives 50 MB. Only a positive size leads to
                        // opening the cache.
                        long diskCacheSize = 100 * 1024 * 1024L;
                        if (!instance.videoDir.exists()) {
                            instance.videoDir.mkdirs();
                        }
                        long availableMemory = instance.videoDir.getUsableSpace();
                        if (diskCacheSize > availableMemory) {
                            diskCacheSize = availableMemory + ImageCache.directorySize(instance.videoDir);
                        }
                        if (diskCacheSize > 0) {
                            try {
                                instance.diskCache = DiskLruCache.open(instance.videoDir, 100 * 1024 * 1024L);
                            } catch (IOException err) {
                                new StringBuilder("initDiskCache - ").append(err);
                            }
                        }
                    }
                }
                // Cleared and waiters woken even when opening failed, so getVideoFile does not
                // wait for a cache that will never open.
                instance.loading = false;
                instance.lock.notifyAll();
            }
        }

        return instance;
    }

    public static void loadVideo(Context context, String url, VideoCacheCallback callback) {
        instance = VideoCache.initDiskCache(context);

        // A second call for the same URL only appends its callback, so one download can serve
        // several waiters.
        if (instance.listeners.containsKey(url) == false) {
            ArrayList<VideoCacheCallback> callbackList = new ArrayList<VideoCacheCallback>();
            callbackList.add(callback);
            instance.listeners.put(url, callbackList);
        } else {
            instance.listeners.get(url).add(callback);
        }

        VideoCache loader = VideoCache.instance;
        // Only the first listener for a url starts the download
        if (loader.listeners != null && loader.listeners.containsKey(url) &&
                loader.listeners.get(url).size() < 2) {
            File videoFile;
            String videoPath = PreferenceStore.buildFilePath(context, url);
            videoFile = loader.getVideoFile(videoPath);
            // A download starts only when the cache has no file for this path and no task is
            // recorded for the URL.
            if ((videoFile == null || videoFile.exists() == false) &&
                    (loader.pendingTasks == null || loader.pendingTasks.containsKey(url) == false)) {
                AsyncTask<Void, Void, Boolean> task = new VideoDownloadTask(loader, context, videoPath, url);
                if (loader.pendingTasks == null) {
                    loader.pendingTasks = new HashMap<String, AsyncTask<Void, Void, Boolean>>();
                }
                if (!loader.pendingTasks.containsKey(url)) {
                    loader.pendingTasks.put(url, task);
                }
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }
    }

    /**
     * A list emptied here stays in the map, so the next loadVideo for that URL again counts as the
     * first listener.
     */
    public final void removeListener(String url, VideoCacheCallback callback) {
        if (url != null && callback != null && listeners != null && listeners.containsKey(url)) {
            listeners.get(url).remove(callback);
        }
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex digits, two per byte. The mask 0xFF drops the
     * sign, so -1 becomes ff, and a single digit such as a is padded to 0a. If MD5 is unavailable,
     * the key's decimal hashCode is used instead.
     */
    public static String md5Hex(String key) {
        String cacheKey;
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            byte digest[] = mDigest.digest();
            StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                String hex = Integer.toHexString(0xFF & digest[i]);
                if (hex.length() == 1) {
                    strBuilder.append('0');
                }
                strBuilder.append(hex);
            }
            cacheKey = strBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Returns null when the cache did not open, the lookup throws or no entry exists for the key.
     * Otherwise it returns the file videoKey.0 in videoDir, which may not exist, so callers check
     * exists().
     */
    public final File getVideoFile(String key) {
        File cacheFile = null;
        String videoKey = md5Hex(key);

        synchronized (lock) {
            // Wait until the disk cache has been opened
            while (loading) {
                try {
                    // An interrupt is swallowed and the loop waits again until loading is false.
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }

            if (diskCache != null) {
                try {
                    DiskCacheSnapshot snapshot = diskCache.get(videoKey);
                    if (snapshot == null) {
                        return cacheFile;
                    }

                    cacheFile = new File(videoDir, videoKey + ".0");
                    if (cacheFile.exists() == false) {
                        return cacheFile;
                    }
                } catch (IOException err) {
                    new StringBuilder("getVideoFileFromDiskCache - ").append(err);
                }
            }
            return cacheFile;
        }
    }

    /**
     * Copies videoFile into a new entry under the MD5 of url, 1 KB at a time. It holds lock
     * throughout, so getVideoFile waits for the copy. videoFile must not be null, and nothing is
     * written when the cache is not open or the key already has an entry.
     */
    public final void addVideoToCache(String url, File videoFile) {
        if (url != null && videoFile.exists()) {
            synchronized (lock) {
                if (diskCache != null) {
                    String videoKey = md5Hex(url);
                    OutputStream cacheOutputStream = null;
                    try {
                        DiskCacheSnapshot snapshot = diskCache.get(videoKey);
                        if (snapshot == null) {
                            DiskCacheEditor editor = diskCache.edit(videoKey);
                            if (editor != null) {
                                cacheOutputStream = editor.newOutputStream();
                                FileInputStream inStream = new FileInputStream(videoFile);
                                try {
                                    int CHUNK_SIZE = 1024;
                                    byte[] data = new byte[CHUNK_SIZE];
                                    int len;
                                    while ((len = inStream.read(data, 0, CHUNK_SIZE)) != -1) {
                                        cacheOutputStream.write(data, 0, len);
                                    }
                                } finally {
                                    inStream.close();
                                }
                                // The entry is committed only after the whole file has been
                                // copied.
                                editor.commit();
                                cacheOutputStream.close();
                            }
                        } else {
                            // An existing entry is left as it is; only its snapshot stream is
                            // closed.
                            snapshot.getInputStream().close();
                        }
                    } catch (IOException e) {
                        new StringBuilder("addBitmapToCache - ").append(e);
                    } catch (Exception e) {
                        new StringBuilder("addBitmapToCache - ").append(e);
                    } finally {
                        // Closes the stream on every path, including when an exception skipped the
                        // close after commit.
                        try {
                            if (cacheOutputStream != null) {
                                cacheOutputStream.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
    }
}
