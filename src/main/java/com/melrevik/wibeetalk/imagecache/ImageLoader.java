/*
 * Supplies the disk-backed fetching step of an image loader built on AnimatedImageChecker, as one
 * shared instance. processBitmap fills a target file by trying sources in order: a DiskLruCache
 * entry, then a local chat file, then an HTTP or HTTPS download (split into parallel ranged chunks
 * when allowed), then Global.getFileFromS3. Any fetch that yields data is written back to the disk
 * cache. The disk cache is opened, deleted, flushed and closed under one lock, and readers wait on
 * that lock until the first open is done. The static load, cache and cancel methods check the
 * path, build a URL through PreferenceStore, get the shared instance and hand the work to the
 * superclass; the one-line methods at the end are aliases for them.
 */
package com.melrevik.wibeetalk.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.cyritro.pot.smart.common.toast.MessageToaster;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

public final class ImageLoader extends AnimatedImageChecker {
	/**
	 * Set by getInstance. Most static helpers write the getInstance result back here, which leaves
	 * the value unchanged once it is set.
	 */
	public static ImageLoader instance;

	/**
	 * Null before the first open, after a failed or skipped open, and after a successful close.
	 * Every use checks it for null while holding lock.
	 */
	private DiskLruCache diskCache;
	private Context context;
	private File cacheDir;
	private String cachePath;
	/**
	 * Starts true so that processBitmap blocks until openDiskCache has run at least once.
	 * flushCache sets it back to true while it reopens the cache.
	 */
	private boolean opening = true;

	/**
	 * Holds at most 10 tasks. Because the maximum pool size below is Integer.MAX_VALUE, a full
	 * queue makes the pool add threads instead of rejecting work. The discard-oldest handler
	 * therefore runs only when the executor cannot accept a task at all, for example after
	 * shutdown.
	 */
	private final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10 /* Max 10 tasks */);
	private static final ThreadFactory threadFactory = new BitmapThreadFactory();
	/**
	 * Runs the chunk ImageDownloadTask jobs started by downloadBitmap. Threads beyond the first 10
	 * are stopped after 1 second idle.
	 */
	public final static Executor executor = new ThreadPoolExecutor(10 /* Initial pool size */,
			Integer.MAX_VALUE /* Max pool size */, 1 /* Idle thread keep alive time */,
			TimeUnit.SECONDS /* Keep Alive Seconds */, workQueue /* Work Queue */, threadFactory,
			new ThreadPoolExecutor.DiscardOldestPolicy() /* Handler for rejected tasks */);

	/**
	 * Guards diskCache and opening, and is the monitor for the wait and notifyAll handshake
	 * between openDiskCache and processBitmap.
	 */
	private final Object lock = new Object();

	/**
	 * Reached only through getInstance. With no active network it shows a toast but still builds
	 * the loader. Cached files go under the "http" disk cache directory, and the disk cache itself
	 * is opened later in initCache.
	 */
	private ImageLoader(Context context) {
		super(context);
		this.context = context;

		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting())
			MessageToaster.showNoNetworkToast(context);

		cacheDir = ImageCache.getDiskCacheDir(context, "http");
		cachePath = cacheDir.getPath();
		init();
	}

	/**
	 * The context is used only when the instance is first created; later calls ignore it. The
	 * memory cache size is a quarter of the maximum heap in kilobytes. For example, a
	 * 268435456-byte heap gives 0.25 × 268435456 / 1024 = 65536.
	 */
	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			ImageCacheParams params = new ImageCacheParams(context, "thumbs", "thumbsProfile");
			final long memClass = Runtime.getRuntime().maxMemory();
			final int cacheSize = Math.round(0.25f * memClass / 1024);
			params.memoryCacheSize = cacheSize;
			instance = new ImageLoader(context);
			instance.setCacheParams(params);
		}
		return instance;
	}

	/** The loader, made with the application context if there is none yet. */
	public static ImageLoader getInstance() {
		return getInstance(Global.sApplicationcontext);
	}

	/**
	 * Gives outside callers downloadBitmap with the same return values: the content length on
	 * success, -2 on HTTP 404, and -3 or 0 on failure.
	 */
	public final long download(Context context, String urlString, String fileNameKey, OutputStream outputStream, ProgressCallback callback) {
		return downloadBitmap(context, urlString, fileNameKey, outputStream, callback);
	}

	/**
	 * Never creates an instance, so it returns null until getInstance has run.
	 */
	public static ImageLoader peekInstance() {
		return instance;
	}

	/**
	 * Creates the loader on first use so the path is ready even before any image has been loaded.
	 */
	public static String getCachePath(Context context) {
		if (instance != null)
			return instance.cachePath;
		instance = ImageLoader.getInstance(context);
		if (instance != null)
			return instance.cachePath;
		return null;
	}

	public static File getCacheDir(Context context) {
		if (instance != null)
			return instance.cacheDir;
		instance = ImageLoader.getInstance(context);
		if (instance != null)
			return instance.cacheDir;
		return null;
	}

	/**
	 * Opens the disk cache after the superclass cache setup. Opening it also releases any
	 * processBitmap calls waiting on lock.
	 */
	@Override
	protected final void initCache() {
		super.initCache();
		openDiskCache();
	}

	/**
	 * The directory is created outside the lock. The computed size only decides whether to open at
	 * all, and the cache is always opened with a 10 MB limit. More than 10 MB already cached gives
	 * 10 MB. Otherwise the result is half the cached size plus the free space: 4 MB cached and
	 * nothing free gives 2 MB, which is positive, so the cache opens. An empty directory on a full
	 * disk gives 0, and the cache stays unopened.
	 */
	private void openDiskCache() {
		if (!cacheDir.exists())
			cacheDir.mkdirs();
		synchronized (lock) {
			long size = ImageCache.getCacheSize(cacheDir);

			size = size > 1024 * 1024 * 10 ? 1024 * 1024 * 10 : size / 2
					+ ImageCache.getAvailableSpace(cacheDir);
			if (size > 0) {
				try {
					diskCache = DiskLruCache.open(cacheDir, 1024 * 1024 * 10);
				} catch (IOException e) {
					diskCache = null;
				}
			}

			// Cleared even when the open failed or was skipped, so waiting readers wake up and
			// then skip the disk cache because diskCache is null.
			opening = false;
			lock.notifyAll();
		}
	}

	/**
	 * Deletes every disk entry and opens a new empty cache with the same limit. This runs only
	 * when a cache exists and is still open; otherwise only the superclass step runs.
	 * openDiskCache takes lock again, which works because Java monitors are reentrant.
	 */
	@Override
	protected final void flushCache() {
		super.flushCache();
		synchronized (lock) {
			if (diskCache != null && !diskCache.isClosed()) {
				try {
					diskCache.delete();
				} catch (IOException e) {
					new StringBuilder().append("clearCacheInternal - ").append(e);
				}
				// Reached even when delete failed, so the cache is always reopened.
				diskCache = null;
				opening = true;
				openDiskCache();
			}
		}
	}

	/**
	 * Writes out the disk cache's pending state but keeps the cache open and all its entries in
	 * place.
	 */
	@Override
	protected final void clearCache() {
		super.clearCache();
		synchronized (lock) {
			if (diskCache != null) {
				try {
					diskCache.flush();
				} catch (IOException e) {
					new StringBuilder().append("flush - ").append(e);
				}
			}
		}
	}

	/**
	 * diskCache becomes null only after a successful close. opening stays false, so later
	 * processBitmap calls go straight to the network path.
	 */
	@Override
	protected final void closeCache() {
		super.closeCache();
		synchronized (lock) {
			if (diskCache != null) {
				try {
					if (!diskCache.isClosed()) {
						diskCache.close();
						diskCache = null;
					}
				} catch (IOException e) {
					new StringBuilder().append("closeCacheInternal - ").append(e);
				}
			}
		}
	}

	/**
	 * Returns -1 when srcFile now holds the image data. It returns -2 for an HTTP 404, the value
	 * from getFileFromS3 on the S3 route, and a download's length cast to int when that length is
	 * not positive. Every other case returns -3. The disk key is a hash of the full filePath, so
	 * both the lookup and the later store use the same key.
	 */
	@Override
	protected final int processBitmap(String filePath, String firstPath, String fileNameKey, File srcFile) {
		final String key = ImageCache.hashKeyForDisk(filePath);
		synchronized (lock) {
			// Interrupts are ignored, and the loop keeps waiting until openDiskCache clears the
			// flag.
			while (opening) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
				}
			}

			if (diskCache != null) {
				FileInputStream inputStream = null;
				OutputStream outputStream = null;
				DiskCacheSnapshot snapshot = null;
				try {
					snapshot = diskCache.get(key);
					if (snapshot != null) {
						// The cast relies on the snapshot returning a file-backed stream.
						inputStream = (FileInputStream) snapshot.getInputStream();
						if (srcFile.exists())
							srcFile.delete();

						outputStream = new FileOutputStream(srcFile);
						long copySize = GeneralUtils.copyStream(inputStream, outputStream);
						inputStream.close();
						inputStream = null;
						outputStream.close();
						outputStream = null;
						// An empty cached entry does not count as a hit, and the code goes on to
						// fetch the file.
						if (copySize > 0)
							return -1;
					}
				} catch (final IOException e) {
					new StringBuilder().append("processBitmap - ").append(e);
				} catch (IllegalStateException e) {
					new StringBuilder().append("processBitmap - ").append(e);
				} finally {
					try {
						if (inputStream != null)
							inputStream.close();
					} catch (IOException e) {
					}
					try {
						if (outputStream != null)
							outputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}

		// This default stays when filePath is neither under the download server nor an http URL.
		int returnVal = -3;
		FileInputStream inputStream = null;
		FileOutputStream streamOut = null;

		try {
			if (srcFile.exists())
				srcFile.delete();
			// srcFile is truncated before any fetch, so a failed fetch leaves it empty.
			streamOut = new FileOutputStream(srcFile);

			// This route needs a fileNameKey and a filePath that contains the configured download
			// server URL.
			if (fileNameKey != null
					&& filePath != null
					&& PreferenceStore.getInstance().getDownloadServerUrl(context) != null
					&& filePath.contains(PreferenceStore.getInstance().getDownloadServerUrl(context))) {
				// A copy already in the chat folder is used before any network request.
				File flyFile = ChatFileTask.getChatFile(context, fileNameKey);
				if (flyFile != null && flyFile.exists()) {
					try {
						inputStream = new FileInputStream(flyFile);
						GeneralUtils.copyStream(inputStream, streamOut);
						inputStream.close();
						inputStream = null;
						returnVal = -1;
					} catch (FileNotFoundException e) {
					} catch (Exception e) {
						return -3;
					}
				}
				if (returnVal != -1) {
					// The base is firstPath when given, else the download server URL. An http base
					// downloads base + "/" + fileNameKey; any other base, including null, goes to
					// S3.
					String defaultUrl = null;
					if (firstPath != null) {
						defaultUrl = firstPath;
					} else {
						defaultUrl = PreferenceStore.getInstance().getDownloadServerUrl(context);
					}
					if (defaultUrl != null && defaultUrl.startsWith("http")) {
						String fullUrl = defaultUrl + File.separator + fileNameKey;
						long lDownloadVal = downloadBitmap(context, fullUrl, fileNameKey,
								streamOut, null);
						// A positive content length counts as success. When the server sends no
						// length, getContentLength gives -1, which passes through the cast
						// unchanged.
						if (lDownloadVal > 0) {
							returnVal = -1;
						} else {
							returnVal = (int) lDownloadVal;
						}
					} else {
						returnVal = Global.getFileFromS3(context, fileNameKey, streamOut);
					}
				}
			} else if (filePath != null && filePath.startsWith("http")) {
				// A direct http path is downloaded with no fileNameKey, so it is never split into
				// chunks.
				long lDownloadVal = downloadBitmap(context, filePath, null, streamOut, null);
				if (lDownloadVal > 0) {
					returnVal = -1;
				} else {
					returnVal = (int) lDownloadVal;
				}
			}

			// a successfully fetched file is also stored in the disk cache
			if (returnVal == -1) {
				// srcFile holds the fetched data and is reread to fill the cache entry.
				if (inputStream == null && srcFile.exists()) {
					// The local-copy route sets inputStream back to null after its copy, so the
					// cache entry is always filled by rereading srcFile.
					inputStream = new FileInputStream(srcFile);
				}
				if (inputStream != null) {
					synchronized (lock) {
						// Same wait as above, so a fetch that finishes before the first open still
						// gets stored.
						while (opening) {
							try {
								lock.wait();
							} catch (InterruptedException e) {
							}
						}

						DiskCacheEditor editor = null;
						if (diskCache != null) {
							editor = diskCache.edit(key);
							OutputStream editorOut = editor.newOutputStream();
							try {
								GeneralUtils.copyStream(inputStream, editorOut);
							} finally {
								// The editor stream is closed before commit, so the committed
								// entry holds the full copy and later diskCache.get(key) calls can
								// find it.
								editorOut.close();
							}
							inputStream.close();
							inputStream = null;
							editor.commit();
						}
					}
				}
			}
		} catch (Exception e) {
		} finally {
			// streamOut is closed on every path, including the early returns above.
			if (streamOut != null) {
				try {
					streamOut.close();
				} catch (IOException e) {
				}
			}
		}
		// An exception while storing into the disk cache after a successful fetch is swallowed,
		// and -1 is still returned.
		return returnVal;
	}

	/**
	 * Returns the Content-Length on success, -2 on HTTP 404, and -3 on any IOException or chunk
	 * failure. A malformed URL raises an IOException and so also returns -3. Closing out in
	 * finally also closes the caller's outputStream, because BufferedOutputStream.close closes the
	 * stream it wraps.
	 */
	public final long downloadBitmap(Context context, String urlString, String fileNameKey,
			OutputStream outputStream, ProgressCallback callback) {
		configureHttp();
		// Hash prefix for the chunk file names written into the chat folder.
		final String keyUrl = ImageCache.hashKeyForDisk(urlString);
		final int IO_BUFFER_SIZE = 8 * 1024;
		HttpURLConnection urlConnection = null;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;

		try {
			final URL url = new URL(urlString);
			long fileSize = 0;
			if (urlString != null && urlString.startsWith("https://")) {
				// HTTPS never uses chunking and returns the values of downloadHttpsBitmap.
				return downloadHttpsBitmap(urlString, outputStream);
			} else {
				urlConnection = (HttpURLConnection) url.openConnection();
			}
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				return -2;
			}

			// -1 when the server sends no length, and then the chunk rules below keep a single
			// stream.
			fileSize = urlConnection.getContentLength();
			int segmentCount = 1;
			// Above 100 KB the file is split into 4 chunks, and above 500 KB into 8.
			if (fileSize > 100 * 1024) {
				segmentCount = 4;
				if (fileSize > 500 * 1024) {
					segmentCount = 8;
				}
			}
			// Chunking also needs a fileNameKey and the Global.CONFIG_SUPPORT_DIVIDED_DOWNLOAD
			// switch.
			if (fileNameKey == null || !Global.CONFIG_SUPPORT_DIVIDED_DOWNLOAD) {
				segmentCount = 1;
			}

			if (segmentCount == 1) {
				in = new BufferedInputStream(urlConnection.getInputStream());
			} else {
				// The chunk size is rounded up to a multiple of 1024, and the count is recomputed
				// to cover the file. For 300000 bytes in 4 chunks: 75000 leaves 248 over 1024, so
				// the size becomes 75776. Then 300000 / 75776 = 3 with a remainder, so the count
				// is 4 again. For 204800 bytes, 51200 is an exact multiple with no remainder, so
				// the count stays 4.
				long segmentSize = fileSize / segmentCount;
				long mod = segmentSize % 1024;
				if (mod > 0) {
					segmentSize += 1024 - mod;
					segmentCount = (int) (fileSize / segmentSize);
					if ((fileSize % segmentSize) > 0) {
						segmentCount++;
					}
				} else {
					if ((fileSize % segmentSize) > 0) {
						segmentCount++;
					}
				}

				// All chunk listeners share these collections. The loop below treats a non-empty
				// finishSize as a failure and an empty listProgress as every chunk being done.
				final ArrayList<String> listProgress = new ArrayList<String>();
				final HashMap<String, Long> listSize = new HashMap<String, Long>();
				final ArrayList<String> finishSize = new ArrayList<String>();
				// Adds the start time to each chunk name, so downloads of the same URL started at
				// different milliseconds use separate files.
				String suffixTime = String.valueOf(System.currentTimeMillis());

				for (int i = 0; i < segmentCount; i++) {
					String keyName = keyUrl + "_" + suffixTime + "_" + String.valueOf(i);
					listProgress.add(keyName);
					listSize.put(keyName, 0L);
					ChunkDownloadListener downLoadLis = new ChunkDownloadListener(this,
							listProgress, keyName, finishSize, callback, listSize, fileSize,
							fileNameKey);
					// Chunk i starts at byte i × segmentSize and asks for segmentSize bytes, so
					// the last chunk may reach past the end of the file. For example, 4 × 75776 =
					// 303104 against 300000.
					ImageDownloadTask chunkDownLoad = new ImageDownloadTask(context, keyName,
							urlString, i * segmentSize, segmentSize, downLoadLis);
					chunkDownLoad.executeOnExecutor(executor, new Void[0]);
				}

				// poll until all chunk tasks are done or one of them has failed
				while (true) {
					try {
						// Blocks the calling thread, checking every 10 ms.
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
					if (finishSize.size() > 0) {
						// On failure, any chunk files already written are moved off their names,
						// and -3 is returned.
						File parentFile = ChatFileTask.getChatDir(context);
						for (int k = 0; k < segmentCount; k++) {
							String name = keyUrl + "_" + suffixTime + "_" + String.valueOf(k);
							File file = new File(parentFile, name);
							if (file.exists()) {
								file.renameTo(new File(parentFile, name + ".$$$"));
								file.delete();
							}
						}
						return -3;
					} else if (listProgress.size() == 0) {
						break;
					}
				}

				// Joins the chunk files in index order into the caller's stream and deletes each
				// file once copied. The total length is returned, not a byte count.
				File parentFile = ChatFileTask.getChatDir(context);
				out = new BufferedOutputStream(outputStream);
				for (int j = 0; j < segmentCount; j++) {
					in = null;
					String name = keyUrl + "_" + suffixTime + "_" + String.valueOf(j);
					FileInputStream reader = new FileInputStream(new File(parentFile, name));
					try {
						byte[] ch = new byte[IO_BUFFER_SIZE];
						int len = 0;
						while ((len = reader.read(ch)) != -1) {
							out.write(ch, 0, len);
						}
					} finally {
						reader.close();
					}
					File file = new File(parentFile, name);
					file.delete();
				}
				return fileSize;
			}

			// Single-stream copy. The buffered wrappers make the byte-at-a-time read and write
			// loop workable.
			out = new BufferedOutputStream(outputStream);
			int b;
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			return fileSize;
		} catch (final IOException e) {
			new StringBuilder().append("Error in downloadBitmap - ").append(e);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (final IOException e) {
			}
		}
		// Reached only after an IOException was caught above.
		return -3;
	}

	/**
	 * Returns the Content-Length on success. It returns -2 for a 404 or a FileNotFoundException
	 * when opening the body, and -3 for any other error while opening the body. It returns 0 for a
	 * non-https URL or an IOException. The caller treats a 0 as not successful.
	 */
	private static long downloadHttpsBitmap(String urlString, OutputStream outputStream) {
		configureHttp();
		long fileSize = 0;
		HttpsURLConnection urlConnection = null;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;

		try {
			final URL url = new URL(urlString);
			if (urlString != null && urlString.startsWith("https://")) {
				urlConnection = (HttpsURLConnection) url.openConnection();
			} else
				return 0;
			if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_NOT_FOUND) {
				fileSize = urlConnection.getContentLength();
			} else
				return -2;
			if (urlConnection != null) {
				try {
					in = new BufferedInputStream(urlConnection.getInputStream());
				} catch (FileNotFoundException e) {
					return -2;
				} catch (Exception e) {
					return -3;
				}
			} else
				return 0;

			out = new BufferedOutputStream(outputStream);
			int b;
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			return fileSize;
		} catch (final IOException e) {
			new StringBuilder().append("Error in downloadBitmap - ").append(e);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (final IOException e) {
			}
		}
		return 0;
	}

	/**
	 * The "no_thumbnail" and "expired" markers, and a null path, are dropped without any callback.
	 * A width or height of 0 falls back to the view's current size, which is 0 before layout.
	 */
	public static void loadThumbnail(ImageView imageView, String filePath, int ww, int wh) {
		if (filePath == null || "no_thumbnail".equals(filePath))
			return;
		if ("expired".equals(filePath))
			return;

		String url = null;
		url = PreferenceStore.buildFilePath(imageView.getContext(), filePath);
		if (url != null) {
			instance = ImageLoader.getInstance(imageView.getContext());
			instance.clearBitmap();

			if (ww != 0 && wh != 0) {
				instance.loadImage(url, null, filePath, imageView, ww, wh, true, false, null);
			} else {
				instance.loadImage(url, null, filePath, imageView, imageView.getWidth(),
						imageView.getHeight(), true, false, null);
			}
		}
	}

	/**
	 * Reports the markers to the callback: -3 for null or "no_thumbnail", -2 for "expired". The
	 * callback must be non-null for those cases. A null URL from buildFilePath gives -3 through
	 * loadImageFromUrl.
	 */
	public static void loadThumbnailWithCallback(ImageView imageView, String filePath, int ww,
			int wh, ImageLoadCallback callback) {
		if (filePath == null || "no_thumbnail".equals(filePath)) {
			callback.onLoadFailed(-3);
			return;
		}
		if ("expired".equals(filePath)) {
			callback.onLoadFailed(-2);
			return;
		}

		String url = null;
		url = PreferenceStore.buildFilePath(imageView.getContext(), filePath);
		ImageLoader.loadImageFromUrl(imageView, url, filePath, ww, wh, true, false, callback);
	}

	/**
	 * Uses filePath as the URL without building it or checking the markers, and passes no file key
	 * to loadImage. listener must be non-null when filePath is null.
	 */
	public static void loadImageOrNotify(ImageView imageView, String filePath,
			int decodeWidth, int decodeHeight, ImageLoadCallback listener) {
		if (filePath == null) {
			listener.onLoadFailed(-3);
			return;
		}

		ImageLoader.loadImageFromUrl(imageView, filePath, null, decodeWidth, decodeHeight, true,
				false, listener);
	}

	/**
	 * Same marker checks as loadThumbnailWithCallback, but the caller chooses the fade and
	 * thumbnail flags.
	 */
	public static void loadImageWithFlags(ImageView imageView, String filePath,
			int decodeWidth, int decodeHeight, boolean fadeInBitmap, boolean isThumb,
			ImageLoadCallback listener) {
		if (filePath == null || "no_thumbnail".equals(filePath)) {
			listener.onLoadFailed(-3);
			return;
		}
		if ("expired".equals(filePath)) {
			listener.onLoadFailed(-2);
			return;
		}

		String url = null;
		url = PreferenceStore.buildFilePath(imageView.getContext(), filePath);
		ImageLoader.loadImageFromUrl(imageView, url, filePath, decodeWidth, decodeHeight,
				fadeInBitmap, isThumb, listener);
	}

	/**
	 * Like loadImageOrNotify, except the caller chooses whether the bitmap fades in.
	 */
	public static void loadImageWithFade(ImageView imageView, String filePath, int decodeWidth,
			int decodeHeight, boolean fadeInBitmap, ImageLoadCallback listener) {
		if (filePath == null) {
			listener.onLoadFailed(-3);
			return;
		}

		ImageLoader.loadImageFromUrl(imageView, filePath, null, decodeWidth, decodeHeight,
				fadeInBitmap, false, listener);
	}

	/**
	 * Shared end of the ImageView loads above. A null listener is allowed here, and a zero size
	 * falls back to the view's size.
	 */
	private static void loadImageFromUrl(ImageView imageView, String url, String filePath,
			int decodeWidth, int decodeHeight, boolean fadeInBitmap, boolean isThumb,
			ImageLoadCallback listener) {
		if (url == null) {
			if (listener != null)
				listener.onLoadFailed(-3);
			return;
		}

		instance = ImageLoader.getInstance(imageView.getContext());
		instance.clearBitmap();

		if (decodeWidth != 0 && decodeHeight != 0) {
			instance.loadImage(url, null, filePath, imageView, decodeWidth, decodeHeight,
					fadeInBitmap, isThumb, listener);
		} else {
			instance.loadImage(url, null, filePath, imageView, imageView.getWidth(),
					imageView.getHeight(), fadeInBitmap, isThumb, listener);
		}
	}

	/**
	 * Passes the MultiPhotoItem itself to loadImage instead of a URL. callback must be non-null
	 * when item or its path is missing.
	 */
	public static void loadMultiPhotoThumbnail(ImageView imageView, MultiPhotoItem item,
			int decodeWidth, int decodeHeight, ImageLoadCallback callback) {
		if (item != null && item.getFilePath() != null) {
			instance = ImageLoader.getInstance(imageView.getContext());
			instance.clearBitmap();

			if (decodeWidth != 0 && decodeHeight != 0) {
				instance.loadImage(item, null, null, imageView, decodeWidth, decodeHeight,
						true, false, callback);
			} else {
				instance.loadImage(item, null, null, imageView, imageView.getWidth(),
						imageView.getHeight(), true, false, callback);
			}
			return;
		}
		callback.onLoadFailed(-3);
	}

	/**
	 * Null-safe for the view, the path and the callback. The post file URL and the server URL are
	 * both built from preferences.
	 */
	public static void loadImageWithKey(ImageView imageView, String filePath, int decodeWidth,
			int decodeHeight, boolean fadeInBitmap, boolean isThumb,
			ImageLoadCallback callback) {
		if (imageView == null || filePath == null) {
			if (callback != null)
				callback.onLoadFailed(-3);
			return;
		}

		final Context context = imageView.getContext();
		// fileUrl is the main source and serverUrl an optional second one, both passed to loadImage.
		String fileUrl = PreferenceStore.getMoimPostFilePath(context, filePath);
		String serverUrl = PreferenceStore.getInstance().getMoimPostsServerUrl(context);
		instance = ImageLoader.getInstance(imageView.getContext());
		instance.clearBitmap();

		if (decodeWidth != 0 && decodeHeight != 0) {
			instance.loadImage(fileUrl, serverUrl, filePath, imageView, decodeWidth, decodeHeight,
					fadeInBitmap, isThumb, callback);
		} else {
			instance.loadImage(fileUrl, serverUrl, filePath, imageView, imageView.getWidth(),
					imageView.getHeight(), fadeInBitmap, isThumb, callback);
		}
	}

	public static void cancelLoad(ImageView imageView) {
		ImageLoader.cancelWork(imageView);
	}

	public static void cancelViewLoad(View imageView) {
		ImageLoader.cancelViewWork(imageView);
	}

	/**
	 * A camera bitmap is put into the memory cache as a drawable under key. In every case the file
	 * at firstPath is then recorded under the same key.
	 */
	public static void addBitmapToCache(Context context, Bitmap bitmap, String firstPath,
			String key, boolean fromCamera, boolean memCacheOnly) {
		instance = ImageLoader.getInstance(context);

		if (fromCamera) {
			final BitmapDrawable value = new BitmapDrawable(context.getResources(), bitmap);
			instance.getImageCache().putDrawable(key, value);
		}

		instance.getImageCache().putFile(key, firstPath, memCacheOnly);
	}

	public static void addToCacheWithFlag(Context context, String filePath, String fileName,
			boolean memCacheOnly) {
		instance = ImageLoader.getInstance(context);
		instance.getImageCache().putFile(fileName, filePath, memCacheOnly);
	}

	/**
	 * Loads through the superclass drawable path, which this class's GIF listener methods use. The
	 * path is first turned into a URL.
	 */
	public static void loadFile(View imageView, String filePath, GifLoadListener listener) {
		if (filePath == null || "no_thumbnail".equals(filePath)) {
			listener.onLoadFailed(-3);
			return;
		}

		final String url = PreferenceStore.buildFilePath(imageView.getContext(), filePath);
		ImageLoader.loadFileFromUrl(imageView, null, url, filePath, -1, -1, listener);
	}

	/**
	 * The path is passed as the URL without building it or checking the "no_thumbnail" marker.
	 */
	public static void loadFileOrFail(View imageView, String primaryFilePath, GifLoadListener listener) {
		if (primaryFilePath == null) {
			listener.onLoadFailed(-3);
			return;
		}

		ImageLoader.loadFileFromUrl(imageView, null, primaryFilePath, null, -1, -1, listener);
	}

	/**
	 * The server URL goes in as the primary source and the post file path as the secondary one.
	 */
	public static void loadFileWithSize(View imageView, String filePath, int Width, int Height,
			GifLoadListener listener) {
		if (filePath == null || "no_thumbnail".equals(filePath)) {
			listener.onLoadFailed(-3);
			return;
		}

		String primaryUrl = PreferenceStore.getInstance().getMoimPostsServerUrl(imageView.getContext());
		String secondaryUrl = PreferenceStore.getMoimPostFilePath(imageView.getContext(), filePath);
		ImageLoader.loadFileFromUrl(imageView, primaryUrl, secondaryUrl, filePath, Width, Height,
				listener);
	}

	/**
	 * With no callback, nothing is loaded and nothing is reported. A null secondary URL reports
	 * -3.
	 */
	private static void loadFileFromUrl(View imageView, String primaryUrl, String secondaryUrl,
			String filePath, int Width, int Height, GifLoadListener callback) {
		if (callback == null)
			return;
		if (secondaryUrl == null) {
			if (callback != null) {
				callback.onLoadFailed(-3);
			}
			return;
		}

		instance = ImageLoader.getInstance(imageView.getContext());
		instance.clearBitmap();

		if (Width != 0 && Height != 0) {
			instance.loadDrawable(secondaryUrl, primaryUrl, filePath, imageView, callback);

		} else {
			imageView.getWidth();
			imageView.getHeight();
			instance.loadDrawable(secondaryUrl, primaryUrl, filePath, imageView, callback);
		}
	}

	/**
	 * A null filePath is ignored, but the loader is still created.
	 */
	public static void addToCache(Context context, String filePath, String fileName) {
		instance = ImageLoader.getInstance(context);
		if (filePath != null)
			instance.getImageCache().putFile(fileName, filePath, false);
	}

	/**
	 * Does nothing when no instance exists yet, so it never creates the loader.
	 */
	public static void flushMemoryCache() {
		if (instance != null)
			instance.flushInternal();
	}

	/**
	 * Looks up the same URL that loadThumbnail passes to loadImage, so it finds entries stored by
	 * those loads.
	 */
	public static boolean isCached(Context context, String filePath) {
		if (context != null && filePath != null) {
			instance = ImageLoader.getInstance(context);
			String url = PreferenceStore.buildFilePath(context, filePath);

			return instance.getImageCache().containsKey(url);
		}
		return false;
	}

	/**
	 * Returns null for a null context or path. Otherwise the lookup key is the built URL, as in
	 * isCached.
	 */
	public static File getCachedFile(Context context, String filePath) {
		if (context != null && filePath != null) {
			instance = ImageLoader.getInstance(context);
			String url = PreferenceStore.buildFilePath(context, filePath);

			return instance.getImageCache().getFile(context, url);
		}
		return null;
	}

	/** Creates the loader and opens its caches. */
	public static void init(Context context) {
		getInstance(context);
	}

	/**
	 * Only adjusts the HTTP setting. The caches are set up through setCacheParams and initCache.
	 */
	private void init() {
		configureHttp();
	}

	// The names the screens load pictures by, each the same as one of the loads above.

	public static void loadImage(ImageView v, String key, int w, int h) { loadThumbnail(v, key, w, h); }
	/**
	 * Each alias below forwards its arguments unchanged, so any behaviour change belongs in the
	 * method it calls.
	 */
	public static void load(ImageView v, String key, int w, int h) { loadThumbnail(v, key, w, h); }
	public static void loadSized(ImageView v, String key, int w, int h) { loadThumbnail(v, key, w, h); }
	public static void displayImage(ImageView v, String key, int w, int h) { loadThumbnail(v, key, w, h); }

	public static void loadImage(ImageView v, String key, int w, int h, ImageLoadCallback cb) { loadThumbnailWithCallback(v, key, w, h, cb); }
	public static void load(ImageView v, String key, int w, int h, ImageLoadCallback cb) { loadThumbnailWithCallback(v, key, w, h, cb); }
	public static void loadInto(ImageView v, String key, int w, int h, ImageLoadCallback cb) { loadThumbnailWithCallback(v, key, w, h, cb); }
	public static void loadThumbnail(ImageView v, String key, int w, int h, ImageLoadCallback cb) { loadThumbnailWithCallback(v, key, w, h, cb); }
	public static void loadWithCallback(ImageView v, String key, int w, int h, ImageLoadCallback cb) { loadThumbnailWithCallback(v, key, w, h, cb); }
	public static void display(ImageView v, String key, int w, int h, ImageLoadCallback cb) { loadThumbnailWithCallback(v, key, w, h, cb); }

	public static void loadImage(ImageView v, String key, int w, int h, boolean fade, boolean thumb, ImageLoadCallback cb) { loadImageWithFlags(v, key, w, h, fade, thumb, cb); }
	public static void load(ImageView v, String key, int w, int h, boolean fade, boolean thumb, ImageLoadCallback cb) { loadImageWithFlags(v, key, w, h, fade, thumb, cb); }
	public static void displayImage(ImageView v, String key, int w, int h, boolean fade, boolean thumb, ImageLoadCallback cb) { loadImageWithFlags(v, key, w, h, fade, thumb, cb); }
	public static void loadThumbnail(ImageView v, String key, int w, int h, boolean fade, boolean thumb, ImageLoadCallback cb) { loadImageWithFlags(v, key, w, h, fade, thumb, cb); }
	public static void loadAttachThumbnail(ImageView v, String key, int w, int h, boolean fade, boolean thumb, ImageLoadCallback cb) { loadImageWithFlags(v, key, w, h, fade, thumb, cb); }
	public static void loadImageWithOptions(ImageView v, String key, int w, int h, boolean fade, boolean thumb, ImageLoadCallback cb) { loadImageWithFlags(v, key, w, h, fade, thumb, cb); }
	public static void loadScaledImage(ImageView v, String key, int w, int h, boolean fade, boolean thumb, ImageLoadCallback cb) { loadImageWithFlags(v, key, w, h, fade, thumb, cb); }
	public static void loadRemoteImage(ImageView v, String key, int w, int h, boolean fade, boolean thumb, ImageLoadCallback cb) { loadImageWithFlags(v, key, w, h, fade, thumb, cb); }
	/**
	 * Unlike the aliases next to it, this one takes the post-file route through loadImageWithKey.
	 */
	public static void loadHighQualityImage(ImageView v, String key, int w, int h, boolean fade, boolean thumb, ImageLoadCallback cb) { loadImageWithKey(v, key, w, h, fade, thumb, cb); }

	public static void loadImageFromPath(ImageView v, String path, int w, int h, ImageLoadCallback cb) { loadImageOrNotify(v, path, w, h, cb); }
	public static void loadImage(ImageView v, String path, int w, int h, boolean fade, ImageLoadCallback cb) { loadImageWithFade(v, path, w, h, fade, cb); }
	public static void loadLocalImage(ImageView v, String path, int w, int h, boolean fade, ImageLoadCallback cb) { loadImageWithFade(v, path, w, h, fade, cb); }
	public static void loadDirectImage(ImageView v, String path, int w, int h, boolean fade, ImageLoadCallback cb) { loadImageWithFade(v, path, w, h, fade, cb); }
	public static void load(ImageView v, MultiPhotoItem item, int w, int h, ImageLoadCallback cb) { loadMultiPhotoThumbnail(v, item, w, h, cb); }
	public static void loadPhotoItemImage(ImageView v, MultiPhotoItem item, int w, int h, ImageLoadCallback cb) { loadMultiPhotoThumbnail(v, item, w, h, cb); }

	/**
	 * These overloads take a View and a GifLoadListener and end in loadDrawable instead of
	 * loadImage.
	 */
	public static void loadGif(View v, String key, GifLoadListener l) { loadFile(v, key, l); }
	public static void loadThumbnail(View v, String key, GifLoadListener l) { loadFile(v, key, l); }
	public static void loadRemote(View v, String url, GifLoadListener l) { loadFileOrFail(v, url, l); }
	public static void loadLocal(View v, String path, GifLoadListener l) { loadFileOrFail(v, path, l); }
	public static void loadGif(View v, String key, int w, int h, GifLoadListener l) { loadFileWithSize(v, key, w, h, l); }
	public static void loadWithCallback(View v, String key, int w, int h, GifLoadListener l) { loadFileWithSize(v, key, w, h, l); }
	public static void loadImage(View v, String key, int w, int h, GifLoadListener l) { loadFileWithSize(v, key, w, h, l); }

	public static void cancel(ImageView v) { cancelLoad(v); }
	public static void release(ImageView v) { cancelLoad(v); }
	public static void cancelLoading(View v) { cancelViewLoad(v); }
	public static void clear(View v) { cancelViewLoad(v); }
	public static void release(View v) { cancelViewLoad(v); }
	public static void recycleView(View v) { cancelViewLoad(v); }

	/**
	 * The arguments are forwarded in the order addToCache expects, so key becomes the cache file
	 * name.
	 */
	public static void cacheFile(Context c, String filePath, String key) { addToCache(c, filePath, key); }
	public static void addToCache(Context c, String filePath, String key, boolean memCacheOnly) { addToCacheWithFlag(c, filePath, key, memCacheOnly); }
	public static void cacheImageFile(Context c, String filePath, String key, boolean memCacheOnly) { addToCacheWithFlag(c, filePath, key, memCacheOnly); }
	public static void cacheBitmap(Context c, Bitmap b, String filePath, String key, boolean fromCamera, boolean memCacheOnly) { addBitmapToCache(c, b, filePath, key, fromCamera, memCacheOnly); }

	public static String getCacheDirPath(Context c) { return getCachePath(c); }
	public static String getBaseDirectory(Context c) { return getCachePath(c); }
	public static String getCacheRoot(Context c) { return getCachePath(c); }
	public static String getRootPath(Context c) { return getCachePath(c); }

	/**
	 * Turns off HTTP keep-alive only on SDK versions before FROYO. On later versions it does
	 * nothing.
	 */
	private static void configureHttp() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}
}
