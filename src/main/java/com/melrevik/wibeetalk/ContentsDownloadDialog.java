/*
 * Shows a small progress dialog that saves a queue of chat images and videos into the app
 * directory one at a time, then reports the outcome to a SelectionListener. A caller fills the
 * queue with setItemsFromPhotos, setItemsFromTalk, addImage or addVideo before the view is
 * created, and onViewCreated posts the first step. downloadNext walks items by currentIndex and
 * passes each entry to downloadItem or downloadVideo. Those either finish at once and call
 * downloadNext again, or hand the work to a task or callback object built with this dialog. Once
 * currentIndex passes the end, saved files go to the media scanner and the dialog dismisses or
 * plays its hide animation, while failedFiles, errorCode and currentIndex are shared by that chain
 * and by the cancel paths.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.imagecache.BackgroundTask;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoInfo;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ImageUtils;
import com.cyritro.pot.smart.common.toast.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContentsDownloadDialog extends DialogFragment implements DialogInterface.OnCancelListener {
    SelectionListener listener;
    ProgressBar progressBar;
    TextView percentText;
    /**
     * Queue of entries: count 0 marks an image and 1 a video, title holds the source URL or path
     * (or the literal "expired"), and link is the target file name set in downloadNext.
     */
    ArrayList<DownloadStatus> items;
    /**
     * Most recent network fetch, kept so that cancelling and the no-network paths can stop it.
     */
    ChatFileTask downloadTask;
    /**
     * Position of the entry being handled; the synchronous paths here advance it before calling
     * downloadNext again, and updateProgress shows it in the "n / total" text.
     */
    int currentIndex = 0;
    /**
     * Set in onDismiss; after that, hideDialog and updateProgress return without touching the
     * views.
     */
    boolean dismissed = false;
    /**
     * Set by markStopped; from then on every copyFile call returns -3 without copying.
     */
    boolean stopped = false;
    /**
     * -1 means no error; -2 is set for an expired image, and -4 triggers the low-memory toast in
     * the final report, which resets it to -1.
     */
    int errorCode = -1;
    /**
     * Created on the first failure, so null means nothing has failed; entries may repeat.
     */
    ArrayList<String> failedFiles = null;

    public ContentsDownloadDialog() {

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Transparent);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dontalk_small_download_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = (ProgressBar) this.getView().findViewById(R.id.progress_dontalk_small_download_dialog_progressbar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        percentText = (TextView)this.getView().findViewById(R.id.tv_dontalk_small_download_dialog_percent);
        View cancelButton = this.getView().findViewById(R.id.view_dontalk_small_download_dialog_button);
        cancelButton.setOnClickListener(new DownloadCancelListener(this));
        // With nothing queued the dialog hides itself at once; otherwise the first step is posted
        // to the Handler so it runs after view creation returns rather than inside it.
        if (items != null && items.size() > 0) {
            Handler handler = new Handler();
            handler.post(new ContentsDownloadRunnable(this));
        } else {
            hideDialog(true);
        }
    }

    public final void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the queue, while a null list keeps the old one. Photo status 0 or 2 becomes an
     * image keyed by its URI, status 1 becomes a video keyed by its local path, and any other
     * status is skipped.
     */
    public final void setItemsFromPhotos(List<MultiPhotoInfo> list) {
        if (list != null) {
            items = new ArrayList<DownloadStatus>();
            for (MultiPhotoInfo info : list) {
                DownloadStatus status = new DownloadStatus(this);
                if (info.getStatus() == 0 || 2 == info.getStatus()) {
                    status.setCount(0);
                    status.setTitle(info.getUri());
                    items.add(status);
                } else if (1 == info.getStatus()) {
                    status.setCount(1);
                    status.setTitle(info.getPath());
                    items.add(status);
                }
            }
        }

    }

    /**
     * Replaces the queue in the same way; only talk entries typed "image" or "video" are queued,
     * with their image or video URL as the title.
     */
    public final void setItemsFromTalk(ArrayList<NewTalkInfo> list) {
        if (list != null) {
            items = new ArrayList<DownloadStatus>();
            for (NewTalkInfo info : list) {
                DownloadStatus status = new DownloadStatus(this);
                if ("image".equals(info.getType())) {
                    status.setCount(0);
                    status.setTitle(info.getImageUrl());
                    items.add(status);
                } else if ("video".equals(info.getType())) {
                    status.setCount(1);
                    status.setTitle(info.getVideoUrl());
                    items.add(status);
                }
            }
        }
    }

    public final void markStopped() {
        stopped = true;
    }

    /**
     * Replaces the whole queue with this single video rather than appending to it; null leaves the
     * queue unchanged.
     */
    public final void addVideo(String videoOrigUrl) {

        if (videoOrigUrl == null) {
            return;
        }
        items = new ArrayList<DownloadStatus>();
        DownloadStatus status = new DownloadStatus(this);
        status.setCount(1);
        status.setTitle(videoOrigUrl);
        items.add(status);

    }

    /**
     * Replaces the whole queue with this single image; null leaves the queue unchanged.
     */
    public final void addImage(String imageOrigUrl) {

        if (imageOrigUrl == null) {
            return;
        }
        items = new ArrayList<DownloadStatus>();
        DownloadStatus status = new DownloadStatus(this);
        status.setCount(0);
        status.setTitle(imageOrigUrl);
        items.add(status);

    }

    /**
     * Removes the cancel click handler so clicks during the animation are ignored. With animate
     * the body fades out under DismissAnimationListener; otherwise the check icon animates under
     * ShowCheckAnimationListener.
     */
    final void hideDialog(boolean animate) {

        if (dismissed) {
            // Already dismissed.
            return;
        }
        progressBar.setMax(100);
        progressBar.setProgress(0);
        View cancelButton = this.getView().findViewById(R.id.view_dontalk_small_download_dialog_button);
        cancelButton.setOnClickListener(null);
        View showCheckView = this.getView().findViewById(R.id.view_dontalk_small_download_dialog_icon);

        if (animate) {
            Animation animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.dontalk_box_interpolator_disappear);

            View selectMediaBody = this.getView().findViewById(R.id.ll_dontalk_small_download_dialog_body);
            animFadeOut.setAnimationListener(new DismissAnimationListener(this));
            selectMediaBody.startAnimation(animFadeOut);
        } else {
            Animation animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.dontalk_image_fade_out_with_scale);
            animFadeOut.setAnimationListener(new ShowCheckAnimationListener(this, showCheckView));
            showCheckView.startAnimation(animFadeOut);
        }
    }

    final void downloadNext() {

        if (items.size() > currentIndex) {
            updateProgress(0);
            DownloadStatus downloadStatus = items.get(currentIndex);
            String title = downloadStatus.getTitle();
            if (downloadStatus.getCount() == 0) { // Image

                // Images get a timestamp name that keeps .gif for GIF sources and uses .jpg for
                // everything else, e.g. title "a.GIF" at millis 12345 becomes "12345.gif".
                if (title.endsWith(".gif") || title.endsWith(".GIF")) {
                    downloadStatus.setLink(new StringBuilder().append(System.currentTimeMillis()).append(".gif").toString());
                } else {
                    downloadStatus.setLink(new StringBuilder().append(System.currentTimeMillis()).append(".jpg").toString());
                }
                downloadItem(downloadStatus);
            } else if (downloadStatus.getCount() == 1) {
                // Videos default to the title plus .mp4, replaced by the timestamp plus the text
                // after the last dot when the title has one: "clip.mov" at millis 12345 becomes
                // "12345.mov".
                downloadStatus.setLink(new StringBuilder().append(title).append(".mp4").toString());

                if (title != null) {
                    String[] parts = title.split("\\.");
                    if (parts != null && parts.length > 1) {
                        downloadStatus.setLink(new StringBuilder().append(System.currentTimeMillis()).append(".").append(parts[parts.length - 1]).toString());
                    }
                }
                downloadVideo(downloadStatus);
            }
        } else {
            // Expired entries have no saved file, so paths is filled only up to count and trimmed
            // before scanning; with three items of which one is expired, two paths are scanned.
            String[] paths = new String[items.size()];
            int count = 0;
            for (int index = 0; index < items.size(); index++) {
                DownloadStatus downloadStatus = items.get(index);
                String title = downloadStatus.getTitle();
                if (!"expired".equals(title)) {
                    String link = downloadStatus.getLink();
                    paths[count++] = GeneralUtils.getAppDirectory() + File.separator + link;
                }
            }
            // Scan.
            MediaScannerConnection.scanFile(getActivity(), Arrays.copyOf(paths, count), null, null);

            // Without a listener the dialog only hides. When anything failed, the listener gets
            // onItemsUpdated and the dialog closes; when nothing failed, isSelectionEnabled
            // decides.
            boolean close = true;
            if (listener != null) {
                if (failedFiles != null && failedFiles.size() > 0) {
                    if (errorCode == -4) {
                        Toast.makeText(getActivity(), getString(R.string.dontalk_no_have_enough_memory), Toast.LENGTH_SHORT).show();
                    }
                    if (listener != null) {
                        listener.onItemsUpdated(errorCode, failedFiles);
                    }
                } else {
                    close = listener.isSelectionEnabled();
                }
            } else {
                close = false;
            }

            errorCode = -1;

            if (close) {
                dismissAllowingStateLoss();
            } else {
                hideDialog(false);
            }
        }
    }

    /**
     * Handles one image. Expired entries fail at once, and a file already at the chat-file
     * location is copied by DownloadFileTask. An ImageLoader cache hit is moved there and copied
     * synchronously, and anything else is fetched by ChatFileTask unless the network is down.
     */
    private void downloadItem(DownloadStatus downloadStatus) {

        String url = downloadStatus.getTitle();

        // Records errorCode -2 for the final report; failedFiles receives the literal "expired".
        if ("expired".equals(url)) {
            errorCode = -2;
            addFailed(url);
            currentIndex++;
            downloadNext();
            return;
        }

        // Created on demand because target is placed directly inside it.
        File appDir = new File(GeneralUtils.getAppDirectory());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        File target = new File(appDir + File.separator + downloadStatus.getLink());
        File origin = ChatFileTask.getChatFile(getActivity(), url);

        if (origin == null || origin.exists()) {
            File imageFile = ImageLoader.getCachedFile(getActivity(), url);
            if (imageFile != null && imageFile.exists()) {
                // After renameTo, delete only removes the cache file when the rename left it in
                // place.
                imageFile.renameTo(origin);
                imageFile.delete();
            }
        }

        if (origin.exists()) {
            updateProgress(100);
            new DownloadFileTask(this).execute(origin, target);
        } else if (ImageLoader.isCached(getActivity(), url)) {
            updateProgress(100);
            File imageFile = ImageLoader.getCachedFile(getActivity(), url);
            if (imageFile != null && imageFile.exists()) {
                imageFile.renameTo(origin);
                imageFile.delete();
                // A result of -3 here means the dialog was stopped or the copy failed.
                int ret = copyFile(origin, target);
                if (ret != -1) {
                    addFailed(url);
                }
            } else {
                addFailed(url);
            }
            // Both outcomes above complete synchronously, so the queue advances here rather than
            // in a task.
            currentIndex++;
            downloadNext();
        } else {

            // No network: give up on the remaining items.
            if (!Global.isNetworkAvailable(getActivity())) {
                ToastUtil.showWithDuration(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT);
                // The current entry and every entry after it are reported as failed, then the
                // dialog hides; currentIndex is left unchanged.
                if (downloadTask != null) {
                    downloadTask.cancel(true);
                }
                if (items.size() > currentIndex) {
                    DownloadStatus tempStatus;
                    for (int i = currentIndex; i < items.size(); i++) {
                        tempStatus = items.get(i);
                        addFailed(tempStatus.getTitle());
                    }
                }
                if (ContentsDownloadDialog.this.listener != null) {
                    ContentsDownloadDialog.this.listener.onItemsSelected(failedFiles);
                }
                hideDialog(true);
                return;
            }

            // What happens after the fetch is left to FileDownloadCallback, which is given origin,
            // target and url.
            FileDownloadCallback callback = new FileDownloadCallback(this, origin, target, url);
            downloadTask = new ChatFileTask(getActivity(), callback);
            downloadTask.executeOnExecutor(BackgroundTask.sDownloadExecutor, url);
        }
    }

    /**
     * Video counterpart of downloadItem without a cache lookup. A null chat-file location skips
     * the entry without recording a failure, and an existing file goes to FileProcessTask.
     * Anything else is fetched by ChatFileTask on the shared AsyncTask pool.
     */
    private void downloadVideo(DownloadStatus downloadStatus) {
        String url = downloadStatus.getTitle();

        // Unlike an expired image, an expired video leaves errorCode unchanged.
        if ("expired".equals(url)) {
            addFailed(url);
            currentIndex++;
            downloadNext();
            return;
        }

        File origin = ChatFileTask.getChatFile(getActivity(), url);
        File target = new File(GeneralUtils.getAppDirectory() + File.separator + downloadStatus.getLink());

        if (origin == null) {
            currentIndex++;
            downloadNext();
        } else if (origin.exists()) {
            updateProgress(100);
            new FileProcessTask(this).execute(origin, target);
        } else {
            // No network: give up on the remaining items.
            if (!Global.isNetworkAvailable(getActivity())) {
                ToastUtil.showWithDuration(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT);
                if (downloadTask != null) {
                    downloadTask.cancel(true);
                }
                if (items.size() > currentIndex) {
                    DownloadStatus tempStatus;
                    for (int i = currentIndex; i < items.size(); i++) {
                        tempStatus = items.get(i);
                        addFailed(tempStatus.getTitle());
                    }
                }
                if (ContentsDownloadDialog.this.listener != null) {
                    ContentsDownloadDialog.this.listener.onItemsSelected(failedFiles);
                }
                hideDialog(true);
                return;
            }
            ContentsDownloadCallback callback = new ContentsDownloadCallback(this, origin, target, url);
            downloadTask = new ChatFileTask(getActivity(), callback);
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }

    /**
     * Returns -1 without copying when target already exists with the same length as source (e.g.
     * both 2048 bytes), and returns -3 when the dialog was stopped.
     */
    final int copyFile(File source, File target) {
        if (stopped) {
            return -3;
        }

        if (target != null && target.exists() && source.length() == target.length()) {
            return -1;
        }

        String sourcePath = source.getAbsolutePath();
        String targetPath = target.getAbsolutePath();

        // -1 is the success code (the caller counts every other code as failed).
        return ImageUtils.copyFile(sourcePath, targetPath) ? -1 : -3;
    }

    /**
     * For a queue of five at currentIndex 1 the text reads "2 / 5" and percent only moves the bar;
     * a single item shows the percent itself, e.g. "40%".
     */
    void updateProgress(int percent) {
        if (dismissed) {
            return;
        }

        progressBar.setIndeterminate(false);
        progressBar.setMax(100);
        progressBar.setProgress(percent);
        if (items.size() > 1) {
            percentText.setText(String.valueOf(currentIndex+1) + " / " + items.size());
        } else {
            percentText.setText(percent + "%");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Set before super so that later updateProgress and hideDialog calls return early.
        dismissed = true;
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Stops the running fetch, records the current and remaining entries as failed and passes
        // them to onItemsSelected, the same report the no-network paths make, then shows the
        // cancel toast.
        if (ContentsDownloadDialog.this.downloadTask != null) {
            ContentsDownloadDialog.this.downloadTask.cancel(true);
        }
        if (items != null && items.size() > currentIndex) {
            DownloadStatus tempStatus;
            for (int i = currentIndex; i < items.size(); i++) {
                tempStatus = items.get(i);
                addFailed(tempStatus.getTitle());
            }
        }
        if (ContentsDownloadDialog.this.listener != null) {
            ContentsDownloadDialog.this.listener.onItemsSelected(failedFiles);
        }
        Toast.makeText(getActivity(), getActivity().getString(R.string.dontalk_file_save_cancel_toast_message), Toast.LENGTH_SHORT).show();
        super.onCancel(dialog);
    }

    /**
     * Creates the list on first use; the same URL can be added more than once.
     */
    final void addFailed(String url) {
        if (failedFiles == null) {
            failedFiles = new ArrayList<String>();
        }
        failedFiles.add(url);
    }

}
