/*
 * Shows a grid of photos to select, a choice between normal and original definition, a preview of
 * the selection and a confirm button. setMode, setSelectLimit and setSelectable must be called
 * before the view is created, because onCreateView and initGrid read those fields. onCreateView
 * wires the title bar and the definition menu, then restores the saved definition from the
 * "dontalk" preferences. onStart and configuration changes re-measure the grid; the
 * PhotoSelectAdapter is built once and afterwards only resized. Preview goes through
 * showSelectedPhotos. It first clears selected items whose files are gone, and only opens
 * MultiPhotoSelectViewPagerMainFragment over the content view when none were missing.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.io.File;
import java.util.ArrayList;

public class MultiPhotoSelectFragment extends Fragment {

    private View rootView;
    private GridView gridView;
    /**
     * Cell width in pixels, computed in computeGridLayout and passed to the adapter as its item
     * size.
     */
    private int columnWidth;
    private Button originalButton, normalButton; // 해상도 설정 토글 버튼
    private Button detailButton; // 미리보기 버튼
    LinearLayout definitionMenu; // 이미지 해상도 설정 바탕화면
    private LinearLayout definitionSelector;
    ImageView definitionToggleIcon; // 이미지 해상도 설정 표시 아이콘
    private TextView definitionText; // 이미지 해상도 설정 표시 텍스트

    /**
     * Target cell width (100) and gap (5), both given to Global.getPixels before use in
     * computeGridLayout.
     */
    final float thumbnailSize = 100;
    final int spacingDp = 5;

    /**
     * 0 keeps the definition selector. 1 hides the bottom menu and the send button. 2 and 3 hide
     * the bottom menu and relabel the confirm button as OK; any nonzero mode also hides the
     * definition selector.
     */
    int mode; // 동작 모드
    private int selectLimit;
    int previewMode;

    boolean destroyed = false;
    boolean selectable = true;

    // For use in photo grid
    ArrayList<MultiPhotoItem> photos = new ArrayList<>();
    /**
     * Null until the first initGrid, and set back to null in onDestroy. selectDefinition checks it
     * for null, but removeMissingPhotos and showSelectedPhotos use it directly.
     */
    PhotoSelectAdapter photoAdapter;

    /**
     * 0 means normal definition and 1 means original. Stored under "photo_mode_definition_new".
     */
    int definitionMode = 0;
    boolean sendPending = false;

    AdapterView.OnItemClickListener itemClickListener = new MultiPhotoItemClickListener(this);

    /**
     * Package-level static access to the private selectDefinition for code outside this class.
     */
    static void onDefinitionButtonClick(MultiPhotoSelectFragment fragment, Button button) {
        fragment.selectDefinition(button);
    }

    /**
     * Raises the flag and always returns true.
     */
    static boolean markSendPending(MultiPhotoSelectFragment fragment) {
        fragment.sendPending = true;
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.multiphotoselectgallery, container, false);
        // 화면 터치 효과가 하위 레이아웃으로 전달되지 않도록 함
        rootView.setOnClickListener(null);

        TextView textView = (TextView) rootView.findViewById(R.id.tv_dontalk_title_bar_text);
        textView.setText(getString(R.string.multiphoto_album));

        // 여기서부터 상단바 동작

        // 미리보기, 전송 버튼 설정
        detailButton = (Button) rootView.findViewById(R.id.btn_detail);
        // The preview button starts greyed; selectDefinition enables it only when the adapter has
        // at least one selected item.
        detailButton.setTextColor(Color.parseColor("#62676b"));
        detailButton.setOnClickListener(new DetailClickListener(this));

        definitionToggleIcon = (ImageView) rootView.findViewById(R.id.image_photo_definition_selecter_on_off);

        // 이미지 해상도 설정
        definitionMenu = (LinearLayout) rootView.findViewById(R.id.photo_definition_menu_bg);
        definitionMenu.setOnClickListener(new FolderPanelCloseListener(this));
        definitionMenu.setVisibility(View.GONE);
        definitionSelector = (LinearLayout) rootView.findViewById(R.id.photo_definition_selecter);
        definitionSelector.setOnClickListener(new FolderPanelToggleListener(this));
        definitionText = (TextView) rootView.findViewById(R.id.textview_photo_definition_selecter);
        originalButton = (Button) rootView.findViewById(R.id.photo_definition_menu_original);
        normalButton = (Button) rootView.findViewById(R.id.photo_definition_menu_normal);


        originalButton.setOnClickListener(new OriginalDefinitionClickListener(this));
        normalButton.setOnClickListener(new NormalDefinitionClickListener(this));

        if (mode != 0) {
            // 해상도 선택 버튼 GONE 처리
            definitionSelector.setVisibility(View.GONE);
        }

        // 전송 버튼도 함께 표시
        TextView confirmButton = (TextView) rootView.findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(getString(R.string.chats_room_send));
        confirmButton.setOnClickListener(new SelectDoneClickListener(this));

        //백버튼
        View backView = rootView.findViewById(R.id.view_dontalk_title_bar_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new PhotoSelectBackClickListener(this));

        // Must run after both definition buttons, the detail button and definitionText are found,
        // since selectDefinition uses all four. On first creation photoAdapter is still null, so
        // the preview button stays disabled.
        restoreDefinitionMode();

        // 모드별 하단 메뉴, 전송 버튼 처리
        if (mode == 1) {
            View bottomMenu = rootView.findViewById(R.id.photo_detail_bottom_layout);
            bottomMenu.setVisibility(View.GONE);
            // 전송 버튼 GONE 처리.
            confirmButton.setVisibility(View.GONE);
        }else if(mode == 3){
            View bottomMenu = rootView.findViewById(R.id.photo_detail_bottom_layout);
            bottomMenu.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);

            confirmButton.setText(getString(R.string.ok));
        }else if(mode == 2){
            View bottomMenu = rootView.findViewById(R.id.photo_detail_bottom_layout);
            bottomMenu.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(getString(R.string.ok));
        }

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes the screen width, so the column count and cell width are recomputed.
        initGrid();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (photoAdapter != null) {
            photoAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Any stored value other than 1, including unknown ones such as 5, selects normal. Because
     * selectDefinition saves its choice, an unknown value is rewritten as 0.
     */
    final void restoreDefinitionMode() {
        SharedPreferences pref = getActivity().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
        definitionMode = pref.getInt("photo_mode_definition_new", 0);
        if (0 == definitionMode) {
            selectDefinition(normalButton);
        } else if (1 == definitionMode) {
            selectDefinition(originalButton);
        } else {
            selectDefinition(normalButton);
        }
    }

    /**
     * Buttons are compared with equals, which for views is identity. The chosen button and the
     * other swap text colours. A button that is neither leaves definitionMode unchanged, but the
     * current mode is still saved and its label is still shown.
     */
    private void selectDefinition(Button clickedButton) {
        if (clickedButton.equals(originalButton)) { // 원본 선택
            definitionMode = 1;
            originalButton.setTextColor(-16733953);
            normalButton.setTextColor(-1);

            ArrayList<MultiPhotoItem> selectedItems = null;
            if(photoAdapter != null) {
                selectedItems = photoAdapter.getSelectedItems();
            }
            if(selectedItems != null && selectedItems.size() > 0){
                detailButton.setEnabled(true);
                detailButton.setTextColor(Color.parseColor("#ffffff"));
            }else{
                detailButton.setEnabled(false);
                detailButton.setTextColor(Color.parseColor("#62676b"));
            }
        } else if (clickedButton.equals(normalButton)) { // 기본 해상도 선택
            definitionMode = 0;
            ArrayList<MultiPhotoItem> selectedItems = null;
            if(photoAdapter != null) {
                selectedItems = photoAdapter.getSelectedItems();
            }
            normalButton.setTextColor(-16733953);
            originalButton.setTextColor(-1);

            if(selectedItems != null && selectedItems.size() > 0){
                detailButton.setEnabled(true);
                detailButton.setTextColor(Color.parseColor("#ffffff"));
            }else{
                detailButton.setEnabled(false);
                detailButton.setTextColor(Color.parseColor("#62676b"));
            }
        }

        // 이미지 해상도 설정 수정
        SharedPreferences pref = getActivity().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("photo_mode_definition_new", definitionMode);
        // commit writes synchronously before returning, so the choice is stored by the time the
        // method ends.
        editor.commit();
        // 편집창에 이미지 해상도 설정을 업데이트
        definitionText.setText(clickedButton.getText());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Runs on every start, before super.onStart, so returning to this fragment re-measures the
        // grid.
        initGrid();
        super.onStart();
    }

    private void initGrid() {
        gridView = (GridView) rootView.findViewById(R.id.gridGallery);
        gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        gridView.setOnItemClickListener(itemClickListener);

        computeGridLayout(gridView);

        // Reusing the adapter on later calls keeps its selection state across rotation; only the
        // cell size changes.
        if (photoAdapter == null) {
            photoAdapter = new PhotoSelectAdapter(getActivity(), columnWidth, photos);
            photoAdapter.selectionLimit = selectLimit;
            photoAdapter.setShowGifFlag(selectable);
            gridView.setAdapter(photoAdapter);
        } else {
            photoAdapter.setItemSize(columnWidth);
        }

        TextView textView = (TextView) rootView.findViewById(R.id.tv_dontalk_title_bar_text);
        // The title becomes the first photo's bucket name; an empty list keeps the album title.
        if (photos != null && photos.size() > 0) {
            textView.setText(photos.get(0).getBucketName());
        }
    }

    private void computeGridLayout(GridView view) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dp = Global.getPixels(getActivity(), spacingDp);

        // Example: if getPixels gives 15 for the gap and 300 for the cell on a 1080-pixel screen,
        // contentWidth = 1050, count = 3, and width = (1050 - 2*15) / 3 = 340.
        int contentWidth = metrics.widthPixels - dp - dp;
        int pixel = Global.getPixels(getActivity(), thumbnailSize);
        int count = contentWidth / pixel;

        view.setNumColumns(count);

        int width = (contentWidth - (count - 1) * dp) / count;
        view.setNumColumns(count);
        columnWidth = width;
        view.setVerticalSpacing(dp);
        view.setHorizontalSpacing(dp);
    }

    // 지정한 크기에 맞게 샘플링한 비트맵 반환
    public static Bitmap decodeSampledBitmap(String selectedImage, int imageViewWidth, int imageViewHeight) {

        // 비워둔 bitmap option 객체를 생성
        BitmapFactory.Options options = new BitmapFactory.Options();

        // bounds 값만 계산하게 한다
        options.inJustDecodeBounds = true;

        // 위에서 inJustDecodeBounds를 설정한 이유로, 아래는 실제로 사진을 decode하지는 않지만, options에 해당 사진의 정보는 담기게 됩니다.
        BitmapFactory.decodeFile(selectedImage, options);

        // The bounds-only pass fills outWidth and outHeight; BitmapFactory sets them to -1 when
        // the file cannot be decoded, so the loop never runs and scale stays 1.
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int scale = 1;

        // Halves until both sides fit. Example: 4000x3000 into 1000x1000 gives 2000x1500 (scale
        // 2), then 1000x750 (scale 4), then stops.
        while (true) {
            if (imageWidth > imageViewWidth || imageHeight > imageViewHeight) {
                imageWidth /= 2;
                imageHeight /= 2;
                scale *= 2;
            } else {
                break;
            }
        }

        // inJustDecodeBounds를 다시 해제시켜줍니다
        Bitmap bm = null;
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        // On OutOfMemoryError the decode is retried up to twice, doubling inSampleSize each time
        // (e.g. 4, then 8, then 16). After a third failure the method returns null.
        try {
            bm = BitmapFactory.decodeFile(selectedImage, options);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            System.gc();
            try {
                options.inSampleSize *= 2;
                bm = BitmapFactory.decodeFile(selectedImage, options);
            } catch (OutOfMemoryError err2) {
                err2.printStackTrace();
                System.gc();
                try {
                    options.inSampleSize *= 2;
                    bm = BitmapFactory.decodeFile(selectedImage, options);
                } catch (OutOfMemoryError err3) {
                    err3.printStackTrace();
                    System.gc();
                }
            }
        }
        return bm;
    }

    /**
     * Read only when the adapter is first created in initGrid, so later calls do not reach an
     * existing adapter.
     */
    public final void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setPreviewMode(int mode) {
        this.previewMode = mode;
    }

    /**
     * Only items with a non-null path whose file no longer exists count as missing. For each
     * missing path, matching selected positions are marked converted, deselected and disabled.
     * When anything is missing, a notice dialog appears and the method returns true.
     */
    public final boolean removeMissingPhotos(ArrayList<MultiPhotoItem> photos) {
        boolean hasMissing = false;

        // Make a list of missing files
        ArrayList<String> missing = new ArrayList<>();

        for (MultiPhotoItem item : photos) {
            String filePath = item.getFilePath();
            if (filePath != null) {
                File f = new File(filePath);
                if (!f.exists()) {
                    missing.add(filePath);
                }
            }
        }

        if (missing.size() > 0) {
            hasMissing = true;

            for (String missingFilePath : missing) {
                // Iterates a copy because toggleSelection changes the adapter's selectedPositions
                // during the loop.
                ArrayList<Integer> positions = new ArrayList<>(photoAdapter.selectedPositions);

                for (int position : positions) {
                    String filePath = photoAdapter.getItem(position).getFilePath();
                    if (missingFilePath != null && missingFilePath.equals(filePath)) {
                        this.photos.get(position).markConverted();
                        photoAdapter.toggleSelection(position);
                        this.photos.get(position).setEnabled(false);
                    }
                }
            }

            // 선택한 이미지를 찾을 수 없는 경우, AlertDialog 표시
            CustomAlertDialog alert = new CustomAlertDialog(getActivity());
            alert.setMessageWithButtons(getString(R.string.dontalk_file_demeage_notification), null, null);
            alert.show();
        }

        return hasMissing;
    }

    // 선택한 사진을 미리보기 화면으로 표시
    static void showSelectedPhotos(MultiPhotoSelectFragment fragment) {
        // An empty selection only shows a toast; nothing else happens.
        ArrayList<MultiPhotoItem> selectedItems = fragment.photoAdapter.getSelectedItems();
        if (selectedItems.size() <= 0) {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.multiphoto_notchoice), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // When files were missing, the user stays on the grid with those items deselected and sees
        // the dialog instead of the preview.
        if (!fragment.removeMissingPhotos(selectedItems)) {
            System.gc();
            MultiPhotoSelectViewPagerMainFragment pagerFragment = new MultiPhotoSelectViewPagerMainFragment();
            pagerFragment.setItems(selectedItems);
            pagerFragment.setSelectable(fragment.selectable);
            pagerFragment.setDefinitionMode(fragment.definitionMode);
            // The preview is added over android.R.id.content and pushed on the back stack so Back
            // returns to the grid. commitAllowingStateLoss avoids an exception if the activity
            // state was already saved.
            fragment.getActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, pagerFragment)
                    .addToBackStack("CustomGalleryViewPager").commitAllowingStateLoss();
        }
    }
}
