/*
 * Shows a moim's album as a paged list with pull-to-refresh, an empty-state header with an upload
 * button and a loading footer. It also has a selection mode whose picked files can be turned into
 * media items. onCreate reads the moimIdx extra, takes the moim name from MoimCache for the
 * subtitle, builds the title bar and list, and starts with loadAlbum(true). loadAlbum sends each
 * page request through MoimCache with a MoimAlbumLoadCallback, using the previous page's string
 * cursor. selectionMode decides which title-bar buttons show, and selectedPositions holds indices
 * into albumFiles that getSelectedMediaItems turns into MediaItem objects.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.AlbumFileInfo;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.multiphoto.MediaItem;
import com.melrevik.wibeetalk.tools.CustomSwipeRefreshLayout;

import java.util.ArrayList;

public class MoimAlbumActivity extends BaseFragmentActivity {

    CustomSwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    MoimAlbumAdapter adapter;
    /**
     * Recomputed from the screen size in onCreate and on each configuration change.
     */
    int columnCount = 1;
    TextView titleText;
    TextView titleBottomText;
    View backButton;
    TextView cancelButton;
    TextView okButton;
    View saveButton;

    View progressBar;
    View footerProgressBar;
    View footerView;

    View emptyView;

    private View emptyIcon;
    ArrayList<AlbumFileInfo> albumFiles = new ArrayList<>();
    /**
     * Indices into albumFiles. updateOkButton enables OK only when this list is non-empty, and
     * getSelectedMediaItems reads albumFiles at each index, so every entry must be a valid
     * position in the current list.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<>();

    long moimIdx;

    MoimInfo moimInfo;
    PageInfo pageInfo;

    /**
     * 0 shows save and back, 1 shows OK and cancel; updateSelectionMode applies it, and any other
     * value changes nothing.
     */
    int selectionMode = 0;

    boolean destroyed = false;

    /**
     * Matched in onActivityResult; a RESULT_OK for this code is passed straight back to this
     * activity's caller with the same data, and the activity finishes.
     */
    final int photoRequestCode = 1000;

    View.OnClickListener addButtonClickListener = new AlbumWriteClickListener(this);

    private View.OnClickListener saveClickListener = new AlbumActionClickListener(this);

    private View.OnClickListener okClickListener = new AlbumDownloadClickListener(this);

    static void reloadAlbum(MoimAlbumActivity activity) {
        activity.loadAlbum(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moim_album_view_layout);

        // -1 when the extra is missing; moimInfo then stays null and the subtitle stays hidden.
        moimIdx = getIntent().getLongExtra("moimIdx", -1);

        if (moimIdx != -1) {
            moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
        }

        titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
        titleBottomText = (TextView) findViewById(R.id.tv_dontalk_title_bar_bottom_text);
        backButton = findViewById(R.id.view_dontalk_title_bar_back);
        cancelButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_left_text_btn);
        okButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
        saveButton = findViewById(R.id.view_dontalk_title_bar_navi_save);

        titleText.setText(getString(R.string.main_gallery));
        if (moimInfo != null) {
            titleBottomText.setVisibility(View.VISIBLE);
            titleBottomText.setText(moimInfo.getName());
        }
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new AlbumBackClickListener(this));

        cancelButton.setVisibility(View.GONE);
        cancelButton.setText(getString(R.string.cancel));
        cancelButton.setOnClickListener(new AlbumResetClickListener(this));

        saveButton.setOnClickListener(saveClickListener);

        okButton.setText(getString(R.string.ok));
        okButton.setOnClickListener(okClickListener);
        updateOkButton();

        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.srl_moim_album_view_layout_swipe_refresh);
        listView = (ListView) findViewById(R.id.lv_moim_album_view_layout_list_view);
        progressBar = findViewById(R.id.custom_progressbar);

        swipeRefreshLayout.setOnRefreshListener(new AlbumRefreshListener(this));

        updateColumnCount();

        emptyView = getLayoutInflater().inflate(R.layout.moim_list_empty_view_layout, null);
        emptyView.setBackgroundColor(Color.parseColor("#f7f7f7"));
        emptyIcon = emptyView.findViewById(R.id.view_moim_list_empty_view_layout_icon);
        emptyCommentText = (TextView) emptyView.findViewById(R.id.tv_moim_list_empty_view_layout_comment);
        emptyButtonText = (TextView) emptyView.findViewById(R.id.tv_moim_list_empty_view_layout_button);

        emptyIcon.setBackgroundResource(R.drawable.ic_moim_empty01);
        emptyCommentText.setText(getString(R.string.wibeetalk_moim_list_empty_album_comment));
        emptyButtonText.setText(getString(R.string.wibeetalk_moim_photo_or_video_upload));
        emptyButtonText.setOnClickListener(addButtonClickListener);

        listView.addHeaderView(emptyView);

        footerView = getLayoutInflater().inflate(R.layout.moim_time_line_footer_view_layout, null);
        footerProgressBar = footerView.findViewById(R.id.pb_moim_time_line_footer_view_layout_progressBar);

        listView.addFooterView(footerView);

        adapter = new MoimAlbumAdapter(this, this, albumFiles);
        listView.setAdapter(adapter);
        // The header and footer were added before setAdapter and the header is removed right
        // after, so the list wraps the adapter and both can be toggled later.
        listView.removeHeaderView(emptyView);

        // Set just before the first load, so showLoading shows no indicator for it;
        // onAlbumLoadFinished clears the flag.
        initialLoadDone = true;
        loadAlbum(true);

        updateSelectionMode();

        listView.setOnScrollListener(new AlbumScrollListener(this));
    }

    private TextView emptyCommentText;
    private TextView emptyButtonText;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumnCount();
        // A new adapter over the same albumFiles is built after columnCount is recomputed, then
        // set on the list again.
        adapter = new MoimAlbumAdapter(this, this, albumFiles);
        listView.setAdapter(adapter);
    }

    final void updateOkButton() {
        // A null or empty selection disables OK.
        if (selectedPositions != null && selectedPositions.size() > 0) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    final void updateSelectionMode() {
        switch (selectionMode) {
            case 0:
                saveButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);

                // Save is disabled while there are no album files.
                if (albumFiles == null || albumFiles.size() == 0) {
                    saveButton.setEnabled(false);
                } else {
                    saveButton.setEnabled(true);
                }
                break;
            case 1:
                saveButton.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                updateOkButton();
                break;
        }
    }

    boolean initialLoadDone = false;
    boolean loadingMore = false;

    final void loadAlbum(boolean reload) {
        if (!reload) {
            if (pageInfo != null && !pageInfo.isHasNextPage()) {
                return;
            }
        } else {
            pageInfo = null;
        }
        // A null cursor asks for the first page; after that, the previous page's string end cursor
        // is used.
        String startCursor = null;
        if (pageInfo != null) {
            startCursor = pageInfo.getStrEndCursor();
        }
        showLoading();
        MoimCache.getInstance().requestMoimAlbums(this, moimIdx, startCursor, new MoimAlbumLoadCallback(this, reload));
    }

    private void showLoading() {
        // While initialLoadDone is true, no indicator is shown. Otherwise a next-page load re-adds
        // the footer at the end, and any other load shows the full-screen progress bar.
        if (initialLoadDone) {
            return;
        }
        if (loadingMore) {
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the request with code 5000 returns RESULT_OK, the album is reloaded from the first
        // page.
        if (requestCode == 5000) {
            if (resultCode == RESULT_OK) {
                loadAlbum(true);
            }
        }

        if (requestCode == photoRequestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    private void updateColumnCount() {
        // Example: with columnSize 345 and a width of 1080, integer division gives 3 columns; a
        // screen narrower than columnSize gives 0. Landscape divides the height instead of the
        // width.
        int columnSize = Global.getPixels(this, 115);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columnCount = Global.getScreenHeight(this) / columnSize;
        } else {
            columnCount = Global.getScreenWidth(this) / columnSize;
        }
    }

    static void exitSelectionMode(MoimAlbumActivity activity) {
        activity.selectionMode = 0;
        // Rows are redrawn first, then the title-bar buttons are switched for the new mode.
        activity.adapter.notifyDataSetChanged();
        activity.updateSelectionMode();
    }

    static void loadNextAlbum(MoimAlbumActivity activity) {
        // loadingMore is set first so that showLoading picks the footer instead of the full-screen
        // bar.
        activity.loadingMore = true;
        activity.loadAlbum(false);
    }

    static void enterSelectionMode(MoimAlbumActivity activity) {
        activity.selectionMode = 1;
        activity.adapter.notifyDataSetChanged();
        activity.updateSelectionMode();
    }

    // Builds media items for the selected album files; returns null when there is no selection list.
    static ArrayList<MediaItem> getSelectedMediaItems(MoimAlbumActivity activity) {
        // Returns null only for a null selection list; an empty selection gives an empty list.
        if (activity.selectedPositions == null) {
            return null;
        }
        ArrayList<MediaItem> list = new ArrayList<>();
        for (Integer position : activity.selectedPositions) {
            AlbumFileInfo info = activity.albumFiles.get(position);
            MediaItem item = new MediaItem();
            // File types 1 and 2 become photo items (media type 0) and type 3 a video item (media
            // type 1), with the attach key used as both URL and path. Any other type still adds an
            // item with none of these set.
            if (info.getFileType() == 1 || info.getFileType() == 2) {
                item.setMediaType(0);
                item.setPhotoUrl(info.getAttachKey());
                item.setPhotoPath(info.getAttachKey());
            } else if (info.getFileType() == 3) {
                item.setMediaType(1);
                item.setVideoUrl(info.getAttachKey());
                item.setVideoPath(info.getAttachKey());
            }
            list.add(item);
        }
        return list;
    }

    static void onAlbumLoadFinished(MoimAlbumActivity activity) {
        // Hides every loading indicator and clears both flags, so the next loadAlbum call can show
        // one again.
        activity.progressBar.setVisibility(View.GONE);
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.listView.removeFooterView(activity.footerView);
        activity.initialLoadDone = false;
        activity.loadingMore = false;
    }

    // Shows the empty header, sized to the list height, only while there are no album files.
    static void updateEmptyView(MoimAlbumActivity activity) {
        activity.listView.removeHeaderView(activity.emptyView);
        if (activity.albumFiles == null || activity.albumFiles.size() == 0) {
            // The header takes the list's current height so the empty view fills the list; before
            // the list is laid out, that height is 0.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, activity.listView.getHeight());
            activity.emptyView.setLayoutParams(params);
            activity.listView.addHeaderView(activity.emptyView);
        }
    }
}
