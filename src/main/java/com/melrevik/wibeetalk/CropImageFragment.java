/*
 * Shows an image from a URI in a CropImageView so the user can rotate it and confirm a crop,
 * reporting the outcome through a CropResultListener. The host sets the callback, URI, mode and
 * text choice before the view is created; onCreateView decodes the bitmap and rotates it by its
 * EXIF angle, or calls onCropped(null) and returns no view when that fails. The OK button starts
 * CropBitmapTask while a callback exists and markSaved has not been called, otherwise
 * OpenFilterTask; cancel pops the back stack and calls onFailed. Tasks and listeners receive this
 * fragment and share angle, saved and the OK button's clickable state with it.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ImageUtils;

public class CropImageFragment extends Fragment implements View.OnClickListener {

    CropImageView cropView;
    /**
     * Decoded from imageUri only when still null at view creation.
     */
    Bitmap bitmap;
    Uri imageUri;
    /**
     * Compared with CropMode.MODE_FREE to choose a screen-bounded decode, and copied into the crop
     * view.
     */
    int mode;
    CropResultListener callback;
    View progressView;
    /**
     * Once markSaved sets it, OK starts OpenFilterTask instead of cropping again.
     */
    boolean saved = false;
    /**
     * False from onAttach, true after onDetach.
     */
    boolean detached = false;
    /**
     * Reapplied to the crop view through setScale when the configuration changes.
     */
    private float angle;
    private boolean useCustomText;
    /** Set by the screens that open the crop for a chat room background. */
    public boolean checkedState;

    public final float getAngle() {
        return angle;
    }

    public final void setAngle(float pAngle) {
        angle = pAngle;
    }

    public final void markSaved() {
        saved = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        cropView.setSourceBitmap(bitmap);
        cropView.cropMode = mode;
        cropView.viewWidth = getDisplayWidth();
        cropView.viewHeight = getDisplayHeight();
        cropView.setScale(angle);
        cropView.updateCropRect();
    }

    public final void setCallback(CropResultListener pCallback) {
        this.callback = pCallback;
    }

    public final void setImageUri(Uri pImageUri) {
        this.imageUri = pImageUri;
    }

    public final void setMode(int pMode) {
        this.mode = pMode;
    }

    public final void setUseCustomText(boolean useCustomText) {
        this.useCustomText = useCustomText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.crop_image, container, false);
        View bodyView = rootView.findViewById(R.id.ll_crop_view_body);
        // Setting even a null click listener makes these views clickable, so taps on them do not
        // reach the views behind.
        bodyView.setOnClickListener(null);
        cropView = (CropImageView) rootView.findViewById(R.id.crop_view);
        progressView = rootView.findViewById(R.id.custom_progressbar);
        progressView.setOnClickListener(null);

        if (bitmap == null && imageUri != null) {
            String path = GeneralUtils.getFilePath(getActivity(), imageUri);
            if (path == null) {
                if (callback != null) {
                    callback.onCropped(null);
                }

                return null;
            }

            int degree = ImageUtils.getExifRotation(path);
            Bitmap myBitmap;
            if (mode == CropMode.MODE_FREE) {
                int width = Global.getScreenWidth(getActivity());
                int height = Global.getScreenHeight(getActivity());
                // Free mode bounds the decode by the screen size, swapped for a 90 or -90
                // rotation: on a 1080x1920 screen with degree 90 the bounds are 1920x1080,
                // matching the image after it is rotated.
                if (degree == 90 || degree == -90) {
                    myBitmap = CropImageView.decodeUriBounded(getActivity(), height, width, this.imageUri);
                } else {
                    myBitmap = CropImageView.decodeUriBounded(getActivity(), width, height, this.imageUri);
                }
            } else {
                // Other modes decode without a size bound.
                myBitmap = CropImageView.decodeUri(getActivity(), this.imageUri);
            }
            if (myBitmap != null) {
                this.bitmap = ImageUtils.rotateBitmap(myBitmap, degree);
            }
        }
        if (bitmap == null) {
            if (callback != null) {
                callback.onCropped(null);
            }

            return null;
        }

        Handler handler = new Handler();
        // Posting runs CropImageUpdater after onCreateView has returned.
        handler.post(new CropImageUpdater(this));

        Button okButton = (Button) rootView.findViewById(R.id.btn_ok);
        Button cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);

        okButton.setOnClickListener(CropImageFragment.this);
        cancelButton.setOnClickListener(CropImageFragment.this);

        CropImageCleanupListener cleanupListener = new CropImageCleanupListener(this);
        cropView.setCallback(cleanupListener);

        View rotateView = rootView.findViewById(R.id.ll_dontalk_crop_image_rotate);
        rotateView.setOnClickListener(new RotateClickListener(this, okButton));

        // Only the OK label differs; cancel gets the same text in both cases.
        if (this.useCustomText) {
            cancelButton.setText(getResources().getString(R.string.cancel));
            okButton.setText(getResources().getString(R.string.ok));
        } else {
            cancelButton.setText(getResources().getString(R.string.cancel));
            okButton.setText(getResources().getString(R.string.dontalk_signup_authentication_next));
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
    }

    @Override
    public void onAttach(Context context) {
        detached = false;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.getView() != null) {
            GeneralUtils.recycleView(this.getView());
        }
    }

    @Override
    public void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }

        // The OK button's clickable flag works as a one-shot lock until enableOkButton sets it
        // again, so a double tap starts only one task.
        if (view.getId() == R.id.btn_ok) {
            if (!view.isClickable()) {
                return;
            } else {
                view.setClickable(false);
            }
            progressView.setVisibility(View.VISIBLE);
            if (this.callback != null && !saved) {
                CropBitmapTask task = new CropBitmapTask(this);
                task.execute();
                return;
            } else {
                OpenFilterTask task = new OpenFilterTask(this, view);
                task.execute();
            }
        }

        if (view.getId() == R.id.btn_cancel) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // The back stack is popped first, then an empty transaction is committed.
            fragmentManager.popBackStack();
            fragmentTransaction.commit();

            if (this.callback != null) {
                this.callback.onFailed();
            }
        }
        // Runs after cancel and after OpenFilterTask starts; starting CropBitmapTask returns
        // earlier and skips it.
        System.gc();
    }

    public final Bitmap cropBitmap(Bitmap source) {
        return this.cropView.cropBitmap(source);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Tells the callback first, then frees the crop view's bitmap if the view was ever created.
     */
    @Override
    public void onDestroy() {
        if (this.callback != null) {
            this.callback.onDismissed();
        }

        if (cropView != null) {
            this.cropView.recycleBitmap();
        }
        System.gc();
        super.onDestroy();
    }

    public final int getDisplayWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    /**
     * Returns the usable height: display height minus the status bar minus Global.getPixels for
     * 60, e.g. 1920 - 72 - 180 = 1668 when those are the values.
     */
    public final int getDisplayHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        Rect rectgle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

        int statusBarHeight = rectgle.top;
        // A visible-frame top of 0 falls back to the system status_bar_height dimension, and to 0
        // if that resource is missing.
        if (statusBarHeight == 0) {
            statusBarHeight = getStatusBarHeight();
        }
        int height = dm.heightPixels;

        return height - statusBarHeight - Global.getPixels(getActivity(), 60.0F);
    }

    private int getStatusBarHeight() {
        int isResult = 0;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            isResult = getResources().getDimensionPixelSize(resourceId);
        }

        return isResult;
    }

    /**
     * Pops at most one entry, the top one, and does nothing without a fragment manager.
     */
    public final void clearBackStack() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        int backStackCount = fm.getBackStackEntryCount();
        if (backStackCount > 0) {
            fm.popBackStack();
        }
    }

    /**
     * Reopens the OK button locked in onClick; does nothing once the view is gone.
     */
    public final void enableOkButton() {
        if (getView() == null) {
            return;
        }
        View button = getView().findViewById(R.id.btn_ok);
        button.setClickable(true);
    }

}
