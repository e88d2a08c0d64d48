/*
 * Records a short video as a series of numbered segment files with a total budget of
 * maxRecordMillis, using a camera preview shown on a SurfaceView. surfaceCreated opens the camera
 * and picks the preview and video sizes, and startRecording (which this class never calls itself)
 * then records one segment into the temporary file for its index. Whenever a recorder stops
 * (onInfo, or a resume after onPause), updateSegments measures the files and updates segmentPaths,
 * segmentCount, remainingMillis and recordedMillis. It then reports the totals through
 * segmentHandler and completeHandler. The complete button starts MergeVideoTask once enough has
 * been recorded and the network is reachable.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.dontalk2.ffmpeg.TemporaryPaths;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.cyritro.pot.smart.common.permission.PermissionHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoRecorderActivity extends BaseFragmentActivity
        implements MediaRecorder.OnInfoListener, SurfaceHolder.Callback, View.OnClickListener {
    private final int minRecordMillis = 2000;
    /**
     * Total budget shared by all segments: remainingMillis starts here, and startRecording hands
     * what is left to setMaxDuration.
     */
    private final int maxRecordMillis = 5000;
    private final int frameRate = 30;
    private final int defaultBitRate = 3 * 1000 * 1000;
    /**
     * Orientation hint that startRecording gives to back-camera recordings; the next constant is
     * the one for the front camera.
     */
    private final int portraitOrientation = 90;
    private final int reversePortraitOrientation = 270;
    private final int maxPreviewWidth = 640;
    /**
     * Upper bound on the height of the supported video size that surfaceCreated keeps; for
     * example, 1080-high sizes are skipped.
     */
    private final int maxVideoHeight = 720;
    TextView noticeView;
    VideoPlayCropFragMent cropFragment; // 프래그먼트
    View progressView;
    SurfaceView previewSurface;
    VideoRecodeSliceSeekBar progressBar;
    private Button flashButton;
    Button switchCameraButton;
    Button deleteButton;
    View recordButton;
    private View completeButton;
    private LinearLayout controlLayout;
    private Button cancelButton;
    Camera camera; // 카메라 객체
    Handler uiHandler;
    MediaRecorder mediaRecorder;
    int cameraCount;
    int defaultCameraId;
    long recordingStartTime;
    /**
     * Reset to segmentPaths.size() after every update or delete, so it is also the index of the
     * file the next segment is written to.
     */
    int segmentCount = 0; // 현재 세그먼트 번호.
    /**
     * Recomputed as maxRecordMillis minus the measured durations of the kept segments, not counted
     * down by a timer.
     */
    int remainingMillis = maxRecordMillis; // 남은 녹화 시간.
    /**
     * Only files that exist and have a nonzero measured duration are appended, in recording order;
     * deleteLastSegment removes from the end.
     */
    ArrayList<String> segmentPaths = new ArrayList<String>(); // 녹화된 세그먼트 파일 경로
    int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Used by startRecording to choose the CamcorderProfile for the camera that is actually open.
     */
    int openedCameraId = 0; // 현재 열려 있는 카메라의 id.
    /**
     * Fallback recording size for when no CamcorderProfile is available; it is set in
     * surfaceCreated.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Chosen preview size; it stays 0 until surfaceCreated runs, and adjustPreviewLayout skips
     * resizing the surface while it is 0.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;
    /**
     * Set when onInfo reports the budget was used up, and cleared again by deleteLastSegment.
     */
    boolean reachedLimit = false;
    /**
     * Guards camera switching, segment deletion, completion and cancel; onPause and the
     * max-duration path of onInfo clear it.
     */
    boolean recording = false;
    /**
     * When true, onResume returns right after super and skips all segment and surface work.
     */
    boolean skipResume = false;
    /**
     * Counts consecutive offline attempts to complete; the third one closes the activity.
     */
    int networkFailCount = 0;
    SurfaceHolder surfaceHolder;
    AsyncTask<Object, Void, Void> saveTask = null;
    /**
     * Receives messages whose what is the total recorded milliseconds, whose arg1 is 100 or 0, and
     * whose arg2 is the segment count (see updateSegments).
     */
    public Handler segmentHandler = new RecorderMessageHandler(this);
    /**
     * Receives an empty message whenever updateSegments finds zero segments.
     */
    public Handler completeHandler = new RecordResetHandler(this);
    Toast toast = null;
    int recordedMillis = 0;
    boolean pendingStop = false;
    private int screenWidth;
    /**
     * This class never posts this runnable; it only removes it from uiHandler each time a
     * recording stops.
     */
    Runnable stopRunnable = new ElapsedTimeRunnable(this);
    View blackView;

    /**
     * Set in onDestroy so that later surface callbacks do nothing.
     */
    boolean destroyed = false;
    /**
     * Blocks a second merge while one is running; onResume, the offline path and the no-segment
     * path reset it.
     */
    boolean saving = false;
    View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ensureLoggedIn fails, setup stops before any layout is set.
        if (!ensureLoggedIn()) {
            return;
        }
        // Without the camera permissions the activity closes instead of opening the camera.
        if (PermissionHelper.getInstance().hasUngrantedPermission(VideoRecorderActivity.this,
                PermissionHelper.getInstance().getCameraPermissions(VideoRecorderActivity.this, true))) {
            finish();
            return;
        }
        setContentView(R.layout.video_recoderview);
        progressView = findViewById(R.id.custom_progressbar);
        // Clears the temporary directory, so the segment file that onResume probes for index 0
        // cannot be a leftover from an earlier session.
        GeneralUtils.cleanDirectory(new File(TemporaryPaths.temporaryDirectory));

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        loadingView = findViewById(R.id.loading_View);
        previewSurface = (SurfaceView) findViewById(R.id.videoRecodeview);
        progressBar = (VideoRecodeSliceSeekBar) findViewById(R.id.video_recoderview_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        flashButton = (Button) findViewById(R.id.btn_cameraflash);
        switchCameraButton = (Button) findViewById(R.id.btn_camera_point);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        completeButton = findViewById(R.id.videoRocderComplete);
        recordButton = findViewById(R.id.video_recode_rec);
        controlLayout = (LinearLayout) findViewById(R.id.video_controlLayout);
        cancelButton = (Button) findViewById(R.id.btn_videoRecoder_cancel);
        noticeView = (TextView) findViewById(R.id.camera_notice);
        noticeView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) noticeView
                .getLayoutParams();
        // Places the notice at 40% of the screen width, the same 2/5 mark the complete button
        // checks; e.g. 1080 px gives 432 px minus the dimension.
        param.leftMargin = (int) (screenWidth * 0.4
                - getResources().getDimension(R.dimen.camera_notice_forword_width));

        blackView = findViewById(R.id.blackView);
        uiHandler = new Handler();
        mediaRecorder = new MediaRecorder();
        // previewWidth is still 0 at this point, so this call only sets the control and notice
        // margins.
        adjustPreviewLayout();
        progressBar.resetMaxValue();

        flashButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        cameraCount = Camera.getNumberOfCameras();
        if (cameraCount < 2) {
            switchCameraButton.setVisibility(View.INVISIBLE);
        } // 카메라가 2개 미만이면 전환 버튼을 숨기는 부분.

        // 후면 카메라의 id를 디폴트 카메라로 가져오는 부분.
        Camera.CameraInfo ci = new Camera.CameraInfo();
        // When several cameras face back, the last one found wins; when none does, defaultCameraId
        // stays 0.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, ci);
            if (ci.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                defaultCameraId = i;
                new StringBuilder("defaultCameraId ").append(defaultCameraId);
            }
        }
        recordButton.setOnTouchListener(new RecordTouchListener(this));
    }

    final void showTimeOverToast() { // 5초 끝내면 불러와지는 토스트 메시지.
        Toast toast = Toast.makeText(this,
                getResources().getString(R.string.dontalk_videoroder_timeover), Toast.LENGTH_SHORT);
        // Centered, shifted vertically by the pixel value Global.getPixels returns for 60.
        toast.setGravity(Gravity.CENTER, 0, Global.getPixels(VideoRecorderActivity.this, 60));
        toast.show();
    }

    /**
     * Releases the recorder without resetting it, and only then relocks the camera that
     * startRecording unlocked. The lock happens only when a recorder existed.
     */
    final void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    public final void setProgressMillis(int millis) {
        progressBar.setProgress(millis);
    }

    /** resetRecorder for the listeners beside this activity. */
    static void resetRecordingState(VideoRecorderActivity activity) {
        activity.resetRecorder();
    }

    /**
     * Reset and release are in one try, so if either throws, the exception is swallowed and the
     * field keeps the old recorder.
     */
    private void resetRecorder() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;

            } catch (Exception e) {

            }
        }
    }

    /**
     * A result of 0 means "no usable video": a missing file, missing or unparsable metadata, or
     * any exception all return 0.
     */
    private static int getVideoDurationMillis(String filePath) { // duration 을 밀리세컨드 단위로 반환.
        File targetVideo = new File(filePath);
        if (!targetVideo.exists()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            FileInputStream fileInputStream = new FileInputStream(targetVideo);
            try {
                FileDescriptor fileDescriptor = fileInputStream.getFD();
                // The stream is closed right after setDataSource, and the retriever is released in
                // the outer finally on every path.
                retriever.setDataSource(fileDescriptor);
            } finally {
                fileInputStream.close();
            }
            return Integer.parseInt(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sizes the preview as a square side finalSize = min(screen width, screen height minus the
     * controls' heights and the status bar). Example: 1080x1920 with 500 px of controls and a 60
     * px status bar gives max 1360, so finalSize is 1080.
     */
    private void adjustPreviewLayout() { // 플레이어 크기 조정. 화면 크기에 맞춰서.
        try {
            int width = Global.getScreenWidth(VideoRecorderActivity.this);
            int height = Global.getScreenHeight(VideoRecorderActivity.this);
            int left = getResources()
                    .getDimensionPixelSize(R.dimen.seekbar_width)
                    + getResources().getDimensionPixelSize(R.dimen.camera_recoder_height)
                    + getResources().getDimensionPixelSize(R.dimen.camera_recoder_bottom)
                    + Global.getPixels(this, 10);
            // Looks up the system status bar height by name, and uses 0 when the resource is not
            // found.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
            int max = height - left - statusHeight;
            int finalSize = (width > max) ? max : width;
            LinearLayout.LayoutParams previewParam = (LinearLayout.LayoutParams) previewSurface.getLayoutParams();
            if(previewWidth > 0) { // 프리뷰 크기를 아직 모르면(0) 건너뛴다.
                previewParam.width = finalSize;
                // The preview is rotated by 90 degrees, so width and height swap: a 640x480
                // preview at finalSize 1080 gets height 1080*640/480 = 1440. The guard above also
                // avoids dividing by a zero previewHeight.
                previewParam.height = finalSize * previewWidth / previewHeight;
            }
            previewSurface.setLayoutParams(previewParam);

            RelativeLayout.LayoutParams controllParam = (RelativeLayout.LayoutParams) controlLayout.getLayoutParams();
            // The controls start right below the square preview area; the notice's bottom margin
            // is the remaining height, e.g. 1920-1080-60 = 780.
            controllParam.topMargin = finalSize;
            RelativeLayout.LayoutParams noticeParam = (RelativeLayout.LayoutParams) noticeView.getLayoutParams();
            noticeParam.bottomMargin = height - finalSize - statusHeight;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Probes the file for the current segmentCount to see whether the last recording produced
     * anything. If it has zero duration, the totals are rebuilt from the kept segments and arg1 is
     * 100. If it has a duration, the file is appended first and arg1 is 0. Example: kept segments
     * of 1200 and 1800 ms give recordedMillis 3000 and remainingMillis 2000.
     */
    private void updateSegments(boolean showToast) {
        // Uses the same format pattern as startRecording, so index N always maps to the same file.
        String videoSegmentPath = String.format(TemporaryPaths.temporaryVideoPath, segmentCount);
        if (getVideoDurationMillis(videoSegmentPath) == 0) {
            int tempTime = 0;
            for (int i = 0; i < segmentPaths.size(); i++) { // 세그먼트 만들어놓은 것을... 밀리세컨드로 바꿔서.. time에 저장하고...
                tempTime += getVideoDurationMillis(segmentPaths.get(i));
            }
            remainingMillis = maxRecordMillis - tempTime; // 만들어놓은 시간 뺴고서 remaining Millis에다 저장하고.
            recordedMillis = tempTime;
            segmentHandler.sendMessage(segmentHandler.obtainMessage(tempTime, 100, segmentPaths.size()));
            segmentCount = segmentPaths.size();
            if (showToast) {
                // Built once and reused, so repeated failures show the same toast instance.
                if (toast == null) {
                    toast = Toast.makeText(VideoRecorderActivity.this,
                            getString(R.string.dontalk_profile_video_record_toast),
                            Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        } else if (new File(videoSegmentPath).exists()) {
            segmentPaths.add(videoSegmentPath);
            int tempTime = 0;
            for (int i = 0; i < segmentPaths.size(); i++) {
                tempTime += getVideoDurationMillis(segmentPaths.get(i));
            }
            remainingMillis = maxRecordMillis - tempTime;
            recordedMillis = tempTime;
            segmentHandler.sendMessage(segmentHandler.obtainMessage(tempTime, 0, segmentPaths.size()));
            segmentCount = segmentPaths.size();
        }
        // With no segments left, completeHandler is told regardless of which branch ran.
        if (segmentCount == 0) {
            completeHandler.sendMessage(completeHandler.obtainMessage());
        }
    }

    /**
     * Returns false on any failure instead of throwing. The old file for this index is deleted
     * first so that a stale file cannot be measured as this segment. Any previous recorder is
     * discarded, and a fresh one is configured.
     */
    final boolean startRecording(int index) { // 레코드 스타트.
        try {
            File dir = new File(TemporaryPaths.temporaryDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String videoSegmentPath = String.format(TemporaryPaths.temporaryVideoPath, index); // 세그먼트 번호별 저장 경로.

            try {
                File sFile = new File(videoSegmentPath);
                // File.delete reports failure by returning false, so the catch covers only thrown
                // exceptions.
                sFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            resetRecorder();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.reset();
            camera.stopPreview();
            camera.lock();
            // The camera must be unlocked before MediaRecorder.setCamera can take it over;
            // releaseRecorder locks it back afterwards.
            camera.unlock();
            mediaRecorder.setCamera(camera);

            // Prefers 720p, then 480p, and finally the lowest profile for the open camera.
            final CamcorderProfile cp = CamcorderProfile.hasProfile(openedCameraId,
                    CamcorderProfile.QUALITY_720P)
                    ? CamcorderProfile.get(openedCameraId, CamcorderProfile.QUALITY_720P)
                    : CamcorderProfile.hasProfile(openedCameraId,
                    CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.get(openedCameraId, CamcorderProfile.QUALITY_480P)
                    : CamcorderProfile.get(openedCameraId, CamcorderProfile.QUALITY_LOW);

            // The sources must be set before setProfile; the frame rate and bit rate set after the
            // profile override the profile's values.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (cp != null) { // profile이 제대로 뽑혀졌을때..
                mediaRecorder.setProfile(cp);
                mediaRecorder.setVideoFrameRate(frameRate);// 일단 여기선 값을 상수값으로 고정.
                mediaRecorder.setVideoEncodingBitRate(1250000);
            } else { // profile이 값이 없을때
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                // This path uses the size that surfaceCreated picked from the supported video
                // sizes.
                mediaRecorder.setVideoSize(videoWidth, videoHeight);
            }
            // Caps this segment at what is left of the total budget; reaching it makes onInfo fire
            // with what 800.
            mediaRecorder.setMaxDuration(remainingMillis);
            mediaRecorder.setOnInfoListener(this);
            mediaRecorder.setOutputFile(videoSegmentPath);
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mediaRecorder.setOrientationHint(portraitOrientation);
            } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mediaRecorder.setOrientationHint(reversePortraitOrientation);
            }

            // prepare must come after all the settings, and start after prepare; a failure in
            // either returns false.
            mediaRecorder.prepare();
            mediaRecorder.start();

            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipResume) {
            return;
        }
        recordButton.setBackgroundResource(R.drawable.camera_movie_icon);
        // Picks up a segment whose recorder was released in onPause and adds it if its file has a
        // duration, without showing a toast.
        if (segmentCount >= 0) {
            updateSegments(false);
        }
        saving = false;
        previewSurface.setVisibility(View.INVISIBLE);
        previewSurface.setVisibility(View.VISIBLE);
        surfaceHolder = previewSurface.getHolder();
        // surfaceCreated, which reopens the camera that onPause released, is reached through this
        // callback.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loading view stays visible until surfaceChanged hides it.
        loadingView.setVisibility(View.VISIBLE);
        recordButton.setBackgroundResource(R.drawable.camera_movie_icon);
        // An active recording is dropped here: its timer is removed and the recorder released
        // (which relocks the camera) before the camera itself is released.
        if (recording) {
            recording = false;
            uiHandler.removeCallbacks(stopRunnable);
            releaseRecorder();
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (destroyed)
            return;

        int cameraId = findCameraId(cameraFacing);
        // A camera is opened only when none is held, so camera switching nulls camera before
        // calling this method.
        if (camera == null) {
            camera = Camera.open(cameraId);
            openedCameraId = cameraId;
            // Rotates the preview by 90 degrees for portrait display; this matches the swapped
            // width and height in adjustPreviewLayout.
            camera.setDisplayOrientation(90);
            Camera.Parameters param;
            param = camera.getParameters();

            List<String> focusModes = param.getSupportedFocusModes();

            // Uses continuous video focus when the camera supports it and otherwise keeps the
            // default mode.
            if (focusModes != null) {
                for (String mode : param.getSupportedFocusModes()) {
                    if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO.equals(mode)) {
                        param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    }
                }
            }
            if (param != null) {
                // Clears the sizes so values from a previously opened camera never carry over.
                videoWidth = videoHeight = previewWidth = previewHeight = 0;
                List<Camera.Size> videoSize = param.getSupportedVideoSizes();

                // Keeps the tallest size no higher than 720, and on equal heights the narrower
                // one. Example: 1920x1080 is skipped, 1280x720 is taken, then 960x720 replaces it.
                if (videoSize != null) {
                    for (int i = 0; i < videoSize.size(); i++) {
                        if (maxVideoHeight >= videoSize.get(i).height) {
                            if (videoHeight < videoSize.get(i).height) { // 더 큰 높이를 찾는다.
                                videoWidth = videoSize.get(i).width;
                                videoHeight = videoSize.get(i).height;
                                new StringBuilder("mVideoWidth ").append(videoWidth).append(" mVideoHeight ").append(videoHeight);
                            }
                            else if ((videoHeight == videoSize.get(i).height)) {
                                if (videoWidth > videoSize.get(i).width) {
                                    videoWidth = videoSize.get(i).width;
                                    videoHeight = videoSize.get(i).height;
                                    new StringBuilder("mVideoWidth ").append(videoWidth).append(" mVideoHeight ").append(videoHeight);
                                }
                            }
                        }
                    }
                }

            /* Parameters 에서 프로파일 정보를 가져와서 미리보기 화면을 프로파일의 비율로 미리보기 비율을 설정해야됨. */
                final CamcorderProfile cp = CamcorderProfile.hasProfile(cameraId,
                        CamcorderProfile.QUALITY_720P)
                        ? CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P)
                        : CamcorderProfile.hasProfile(cameraId,
                        CamcorderProfile.QUALITY_480P)
                        ? CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P)
                        : CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);

                // When a profile exists, its frame size overrides the size picked from the list
                // above.
                if (cp != null) {
                    videoWidth = cp.videoFrameWidth;
                    videoHeight = cp.videoFrameHeight;
                }
                // The first preview size whose aspect ratio exactly equals the profile's is
                // chosen, and otherwise the first listed size is kept. Example: 1280x720 has ratio
                // 1.777..., which a 640x360 preview matches.
                double profileRate = (double) videoWidth / videoHeight;
                List<Camera.Size> listSize = param.getSupportedPreviewSizes();// 미리보기화면에서 지원가능한 크기를 가져온다.

                previewWidth = listSize.get(0).width;// 첫번째로 대입
                previewHeight = listSize.get(0).height;

                for (int i = 0; i < listSize.size(); i++) {
                    double videoPreviewRate = (double) listSize.get(i).width / listSize.get(i).height;
                    new StringBuilder("profileRate ").append(profileRate).append(" VideoPreviewRate ").append(videoPreviewRate);
                    if (profileRate == videoPreviewRate) { // 그것과 비교해서 같으면 찾음
                        previewWidth = listSize.get(i).width;
                        previewHeight = listSize.get(i).height;
                        // Setting i to the list size ends the loop at the first match.
                        i = listSize.size();
                    }
                }
            }
            new StringBuilder("mVideoPreviewWidth ").append(previewWidth).append(" mVideoPreviewHeight ").append(previewHeight);
            new StringBuilder("mVideoWidth ").append(videoWidth).append(" mVideoHeight ").append(videoHeight);
            // Flash is forced off whenever the mode is supported; findCameraId has already set the
            // button icon to match.
            List<String> flashModes = param.getSupportedFlashModes();

            if (flashModes != null) {
                for (String mode : param.getSupportedFlashModes()) {
                    if (Camera.Parameters.FLASH_MODE_OFF.equals(mode)) {
                        param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }
                }
            }

            param.setPreviewSize(previewWidth, previewHeight);
            new StringBuilder("p.getPreviewSize().width ").append(param.getPreviewSize().width).append(" p.getPreviewSize().height ").append(param.getPreviewSize().height);
            // Runs after the preview size is known, so the surface now gets its aspect-correct
            // height.
            adjustPreviewLayout(); // 화면 ratio 사이즈에 따라 맞추기.
            camera.setParameters(param);
            try { // 카메라 값을 이어가지고 셋팅하는 부분.
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                new StringBuilder("mCamera.getParameters().getPreviewSize().width ").append(camera.getParameters().getPreviewSize().width).append(" mCamera.getParameters().getPreviewSize().height ").append(camera.getParameters().getPreviewSize().height);
                // HideTopViewRunnable runs 500 ms after the preview starts.
                new Handler().postDelayed(new HideTopViewRunnable(this), 500);
            } catch (IOException e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the index of the last camera facing the requested way, or -1 when none does. As a
     * side effect it resets the flash button icon to off.
     */
    private int findCameraId(int cameraFacing) {
        int cameraId = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            // mCameraFacing : BACK / FRONT. 선택되어진 카메라.
            // numberOfCamera로 모든 카메라를 받아와서 for문으로 하나씩 검색.
            // cameraInfo.facing에 합치 되는 것의 카메라 Id를 return해준다.
            if (cameraInfo.facing == cameraFacing) {
                try {
                    new StringBuilder("camera=").append(camera);
                } catch (RuntimeException e) {
                    new StringBuilder("Camera failed to open: ").append(e.getLocalizedMessage());
                }
                cameraId = i;
            }
        }
        flashButton.setBackgroundResource(R.drawable.camera_flash_off);
        return cameraId;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (destroyed)
            return;
        // Hides the loading view that onPause showed once the surface is ready.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is stopped and the recorder released before the camera is released, so the
        // recorder never holds a camera that is already gone.
        if (camera != null) {
            camera.stopPreview();
            releaseRecorder();
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    @Override
    public void onInfo(MediaRecorder recorder, int what, int extra) {
        new StringBuilder("limitTime ").append(remainingMillis);
        new StringBuilder("onInfo what ").append(what).append(" extra ").append(extra);
        recordButton.setBackgroundResource(R.drawable.camera_movie_icon);
        // 800 is MediaRecorder's max-duration-reached code: the whole budget is used, so the
        // progress bar is set to full and the finished file is registered via
        // updateSegments(true).
        if (what == 800) {
            reachedLimit = true;
            remainingMillis = 0;
            setProgressMillis(maxRecordMillis);
            showTimeOverToast();

            recording = false;
            uiHandler.removeCallbacks(stopRunnable);
            releaseRecorder();
            updateSegments(true);
        }
        // For what 300 the recorder is released and the segments updated, but recording and
        // reachedLimit stay as they are.
        if (what == 300) {
            uiHandler.removeCallbacks(stopRunnable);
            releaseRecorder();
            updateSegments(true);
        }
    }

    /**
     * Ignored while recording. It needs at least one segment, because with an empty list the index
     * is -1 and remove(-1) throws.
     */
    private void deleteLastSegment() {
        if (recording) {
            return;
        }
        // The file name comes from the last position in segmentPaths, which matches its index
        // because segmentCount is reset to the list size after each update.
        String videoSegment = String.format(TemporaryPaths.temporaryVideoPath, segmentPaths.size() - 1);
        File file = new File(videoSegment);
        file.delete();
        segmentPaths.remove(segmentPaths.size() - 1);

        // The totals and the progress bar's last stop point are updated only if the file is really
        // gone.
        if (!file.exists()) {
            segmentCount = segmentPaths.size();
            int tempTime = 0;
            for (int i = 0; i < segmentPaths.size(); i++) {
                tempTime += getVideoDurationMillis(segmentPaths.get(i));
            }
            progressBar.removeLastStopPoint();
            remainingMillis = maxRecordMillis - tempTime;
            recordedMillis = tempTime;
            new StringBuilder("tempTime ").append(recordedMillis);
            // With nothing left the screen returns to its initial state: camera switching is
            // enabled again and the delete button is hidden.
            if (segmentCount == 0) {
                switchCameraButton.setBackgroundResource(R.drawable.camera_icon_view);
                switchCameraButton.setEnabled(true);
                deleteButton.setVisibility(View.GONE);
                setProgressMillis(0);
                recordedMillis = 0;
                remainingMillis = maxRecordMillis;
            }
        }
        // Deleting any segment frees budget, so the limit flag is cleared.
        reachedLimit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before releasing resources so that surface callbacks arriving afterwards do nothing.
        destroyed = true;
        resetRecorder();
        // Acts only when resetRecorder failed and left the field set, since a successful reset
        // sets it to null.
        releaseRecorder();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // Cancels a running merge so that it does not outlive the activity.
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Global.canClick gates every button here.
        if (!Global.canClick())
            return;
        if (v.equals(flashButton)) {
            new StringBuilder("getFlashMode() ").append(camera.getParameters().getFlashMode());
            if ((camera != null) && (camera.getParameters().getSupportedFlashModes() != null)) {
                // Toggles only between torch and off; any other current mode leaves the flash
                // unchanged.
                if (camera.getParameters().getFlashMode().equals("torch")) {
                    Camera.Parameters param = camera.getParameters();
                    param.setFlashMode("off");
                    camera.setParameters(param);
                    v.setBackgroundResource(R.drawable.camera_flash_off);
                } else if (camera.getParameters().getFlashMode().equals("off")) {
                    Camera.Parameters param = camera.getParameters();
                    param.setFlashMode("torch");
                    camera.setParameters(param);
                    v.setBackgroundResource(R.drawable.camera_flash_on);
                }
            }
        } else if (v.equals(switchCameraButton)) { // 카메라 포인트를 앞, 뒤 카메라로 바꾸는 부분.
            // Switching is refused during recording. The camera is released first so that calling
            // surfaceCreated directly with the existing holder opens the other camera.
            if (!recording) {
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }

                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                    flashButton.setEnabled(true);
                    flashButton.setVisibility(View.VISIBLE);
                    surfaceCreated(surfaceHolder);
                    surfaceHolder.addCallback(this);
                } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    // The flash button is hidden for the front camera.
                    flashButton.setEnabled(false);
                    flashButton.setVisibility(View.GONE);
                    surfaceCreated(surfaceHolder);
                    surfaceHolder.addCallback(this);
                }
            }
        } else if (v.equals(deleteButton)) { // delete button <X>를 눌렀을 때..
            deleteLastSegment();
        } else if (v.equals(completeButton)) { // complete button을 눌렀을때.
            if (!recording && !saving) {
                new StringBuilder("progressBar.getProgress() ").append(progressBar.getLeftX());
                new StringBuilder("progressBar width/(double)5 ").append(screenWidth / (double) 5 * 2);
                // Completion needs the progress bar's left x past 2/5 of the screen width, e.g.
                // 432 px on a 1080 px screen. Otherwise the notice shows for one second.
                if (screenWidth / (double) 5 * 2 > progressBar.getLeftX()) {
                    new Handler().postDelayed(new HideRecordNoticeRunnable(this), 1000);
                    noticeView.setVisibility(View.VISIBLE);

                    return;
                }

                // Set before the network check so that a second tap cannot start another merge;
                // every early exit below resets it.
                saving = true;

                if (segmentCount > 0) {
                    // When offline, a toast is shown, and on the third consecutive failure the
                    // counter resets and the activity closes.
                    if (Global.isNetworkAvailable(VideoRecorderActivity.this) == false) {
                        networkFailCount++;
                        Toast.makeText(VideoRecorderActivity.this,
                                getString(R.string.dontalk_network_error_caution), Toast.LENGTH_SHORT).show();
                        saving = false;
                        if (networkFailCount == 3) {
                            networkFailCount = 0;
                            finish();
                        }
                        return;
                    }
                    networkFailCount = 0;
                    progressView.setVisibility(View.VISIBLE);
                    // The task is kept in saveTask so that onDestroy and the cancel button can
                    // cancel it.
                    saveTask = new MergeVideoTask(this);
                    saveTask.execute();
                } else {
                    saving = false;
                }
            }
        } else if (v.equals(cancelButton)) {
            // Cancel is ignored during recording; otherwise any merge in progress is cancelled
            // before the activity closes.
            if (!recording && destroyed == false) {
                if (saveTask != null) {
                    saveTask.cancel(true);
                    saveTask = null;
                }
                finish();
            }
        }
    }
}
