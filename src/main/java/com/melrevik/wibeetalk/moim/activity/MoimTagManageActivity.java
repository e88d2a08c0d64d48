package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.view.MoimFilterableEdittext;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

public class MoimTagManageActivity extends BaseFragmentActivity {

    // 모임 번호
    long moimIdx;

    // 모임 keyword 추가 에디트
    MoimFilterableEdittext keywordEdit;

    // 에딧 텍스트 프로퍼티
    final String saveEditTextKey = "save_edit_text";

    // 태그들
    ArrayList<String> tags = new ArrayList<String>();

    // 추가된 태그들
    ArrayList<String> addedTags = new ArrayList<String>();

    // 제거된 태그들
    ArrayList<String> removedTags = new ArrayList<String>();

    // 모임 키워드 리스트 어탭터
    MoimTagAdapter tagAdapter;

    // 타이틀바
    TextView titleText;
    View backButton;

    // 왼쪽 타이틀바
    TextView leftButton;

    // 오른쪽 타이틀바
    TextView rightButton;

    // 태그 없음 문구
    View emptyText;

    // Tag 드레그앤드랍 리스트
    DragSortListView tagListView;

    // 태그 리스트 추가 버튼
    LinearLayout footerView;

    // 리스트 편집 모드
    int mode = 0;

    // 프로그래스
    View progressBar;

    Toast unsupportedToast;

    boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moim_tag_manage_view_layout);

        moimIdx = getIntent().getLongExtra("moimIdx", -1);

        titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
        titleText.setText(getString(R.string.wibeetalk_moim_tag));

        backButton = findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new MoimTagManageBackListener(this));

        leftButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_left_text_btn);
        leftButton.setVisibility(View.GONE);
        leftButton.setText(getString(R.string.cancel));
        leftButton.setOnClickListener(new MoimTagManageResetListener(this));

        rightButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
        rightButton.setVisibility(View.VISIBLE);

        // 태그 없음 문구
        emptyText = findViewById(R.id.tv_moim_tag_manage_view_layout_empty_text);

        progressBar = findViewById(R.id.custom_progressbar);

        // 모임 키워드 리스트
        tagListView = (DragSortListView) findViewById(R.id.lv_moim_tag_manage_view_layout_tag_list);
        tagListView.setDropListener(new MoimTagManageDragListener(this));

        // 모임 키워드 정보 추출
        MoimInfo moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
        if (moimInfo != null && moimInfo.getMoimTagList() != null) {
            tags.addAll(moimInfo.getMoimTagList());
        }
        tagAdapter = new MoimTagAdapter(this, this, tags);

        // 지원되지 않는 글자 메시지
        unsupportedToast = Toast.makeText(this, getString(R.string.wibeetalk_moim_keword_unsupport_character), Toast.LENGTH_SHORT);

        footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.moim_tag_list_footer_item_view_layout, null);
        keywordEdit = (MoimFilterableEdittext) footerView.findViewById(R.id.et_moim_tag_list_footer_item_view_layout_keyword_edit);

        keywordEdit.setFilterPattern("[\\u20AC\\u20A9\\u00A3\\u00A5\\u00B0\\u0020-\\u002F\\u003A-\\u0040\\u005B-\\u0060\\u007B-\\u007E\\u25A0-\\u25D1\\u2605-\\u266D\\uFF01\\uFF07\\uFF0C\\uFF0E\\uFF0F\\uFF1A\\uFF1B\\uFF1F\\uFF3E\\uFF3F\\uFF40\\uFF5C\\uFFE3\\u3001\\u3002\\u00B7\\u2025\\u2026\\u00A8\\u3003\\u00AD\\u2015\\u2225\\uFF3C\\u223C\\u00B4\\uFF5E\\u02C7\\u02D8\\u02DD\\u02DA\\u02D9\\u00B8\\u02DB\\u00A1\\u00BF\\u02D0\\uFF02\\uFF08\\uFF09\\uFF3B\\uFF3D\\uFF5B\\uFF5D\\u2018\\u2019\\u201C\\u201D\\u3014\\u3015\\u3008\\u3009\\u300A\\u300B\\u300C\\u300D\\u300E\\u300F\\u3010\\u3011\\uFF0B\\uFF0D\\uFF1C\\uFF1D\\uFF1E\\u00B1\\u00D7\\u00F7\\u2260\\u2264\\u2265\\u221E\\u2234\\u2642\\u2640\\u2220\\u22A5\\u2312\\u2202\\u2207\\u2261\\u2252\\u226A\\u226B\\u221A\\u223D\\u221D\\u2235\\u222B\\u222C\\u2208\\u220B\\u2286\\u2287\\u2282\\u2283\\u222A\\u2229\\u2227\\u2228\\uFFE2\\u21D2\\u21D4\\u2200\\u2203\\u222E\\u2211\\u220F\\uFF04\\uFF05\\uFFE6\\uFF26\\u2032\\u2033\\u2103\\u212B\\uFFE0\\uFFE1\\uFFE5\\u00A4\\u2109\\u2030\\u003F\\u3395\\u3396\\u3397\\u3398\\u33C4\\u33A3\\u33A4\\u33A5\\u33A6\\u3399\\u339A\\u339B\\u339C\\u339D\\u339E\\u339F\\u33A0\\u33A1\\u33A2\\u33CA\\u338D\\u338E\\u338F\\u33CF\\u3388\\u3389\\u33C8\\u33A7\\u33A8\\u33B0\\u33B1\\u33B2\\u33B3\\u33B4\\u33B5\\u33B6\\u33B7\\u33B8\\u33B9\\u3380\\u3381\\u3382\\u3383\\u3384\\u33BA\\u33BB\\u33BC\\u33BD\\u33BE\\u33BF\\u3390\\u3391\\u3392\\u3393\\u3394\\u2126\\u33C0\\u33C1\\u338A\\u338B\\u338C\\u33D6\\u33C5\\u33AD\\u33AE\\u33AF\\u33DB\\u33A9\\u33AA\\u33AB\\u33AC\\u33DD\\u33D0\\u33D3\\u33C3\\u33C9\\u33DC\\u33C6\\uFF03\\uFF06\\uFF0A\\uFF20\\u00A7\\u203B\\u2606\\u2605\\u25CB\\u25CF\\u25CE\\u25C7\\u25C6\\u25A1\\u25A0\\u25B3\\u25B2\\u25BD\\u25BC\\u2192\\u2190\\u2191\\u2193\\u2194\\u3013\\u25B7\\u25C0\\u25B7\\u25B6\\u2664\\u2660\\u2661\\u2665\\u2667\\u2299\\u25C8\\u25A3\\u25D0\\u25D1\\u2592\\u25A4\\u25A5\\u25A8\\u25A7\\u25A6\\u25A9\\u2668\\u260F\\u260E\\u261C\\u261E\\u00B6\\u2020\\u2021\\u2195\\u2197\\u2199\\u2196\\u2198\\u266D\\u2669\\u266A\\u266C\\u327F\\u321C\\u2116\\u33C7\\u2122\\u33C2\\u33D8\\u2121\\u003F\\u00AA\\u00BA\\u2500\\u2502\\u250C\\u2510\\u2518\\u2514\\u251C\\u252C\\u2524\\u2534\\u253C\\u2501\\u2503\\u250F\\u2513\\u251B\\u2517\\u2523\\u2533\\u252B\\u253B\\u254B\\u2520\\u252F\\u2528\\u2537\\u253F\\u251D\\u2530\\u2525\\u2538\\u2542\\u2512\\u2511\\u251A\\u2519\\u2516\\u2515\\u250E\\u250D\\u251E\\u251F\\u2521\\u2522\\u2526\\u2527\\u2529\\u252A\\u252D\\u252E\\u2532\\u2535\\u2536\\u2539\\u253A\\u253D\\u253E\\u2540\\u2541\\u2543\\u2544\\u2545\\u2546\\u2547\\u2548\\u2549\\u254A\\u3260\\u3261\\u3262\\u3263\\u3264\\u3265\\u3266\\u3267\\u3268\\u3269\\u326A\\u326B\\u326C\\u326D\\u326E\\u326F\\u3270\\u3271\\u3272\\u3273\\u3274\\u3275\\u3276\\u3277\\u3278\\u3279\\u327A\\u327B\\u3200\\u3201\\u3202\\u3203\\u3204\\u3205\\u3206\\u3207\\u3208\\u3209\\u320A\\u320B\\u320C\\u320D\\u320E\\u320F\\u3210\\u3211\\u3212\\u3213\\u3214\\u3215\\u3216\\u3217\\u3218\\u3219\\u321A\\u321B\\u24D0\\u24D1\\u24D2\\u24D3\\u24D4\\u24D5\\u24D6\\u24D7\\u24D8\\u24D9\\u24DA\\u24DB\\u24DC\\u24DD\\u24DE\\u24DF\\u24E0\\u24E1\\u24E2\\u24E3\\u24E4\\u24E5\\u24E6\\u24E7\\u24E8\\u24E9\\u2460\\u2461\\u2462\\u2463\\u2464\\u2465\\u2466\\u2467\\u2468\\u2469\\u246A\\u246B\\u246C\\u246D\\u246E\\u249C\\u249D\\u249E\\u249F\\u24A0\\u24A1\\u24A2\\u24A3\\u24A4\\u24A5\\u24A6\\u24A7\\u24A8\\u24A9\\u24AA\\u24AB\\u24AC\\u24AD\\u24AE\\u24AF\\u24B0\\u24B1\\u24B2\\u24B3\\u24B4\\u24B5\\u2474\\u2475\\u2476\\u2477\\u2478\\u2479\\u247A\\u247B\\u247C\\u247D\\u247E\\u247F\\u2480\\u2481\\u2482\\u2170\\u2171\\u2172\\u2173\\u2174\\u2175\\u2176\\u2177\\u2178\\u2179\\u2160\\u2161\\u2162\\u2163\\u2164\\u2165\\u2166\\u2167\\u2168\\u2169\\u00BD\\u2153\\u2154\\u00BC\\u00BE\\u215B\\u215C\\u215D\\u215E\\u00B9\\u00B2\\u00B3\\u2074\\u207F\\u2081\\u2082\\u2083\\u2084\\u3165\\u3166\\u3167\\u3168\\u3169\\u316A\\u316B\\u316C\\u316D\\u316E\\u316F\\u3170\\u3171\\u3172\\u3173\\u3174\\u3175\\u3176\\u3177\\u3178\\u3179\\u317A\\u3184\\u317C\\u317D\\u317E\\u317F\\u3180\\u3181\\u3182\\u3183\\u3184\\u3185\\u3186\\u3187\\u3188\\u3189\\u318A\\u318B\\u318C\\u318D\\u318E\\u3164\\u000A\\u000D]");
        keywordEdit.setFilterListener(new MoimTagManageDialogShowListener(this));
        keywordEdit.setOnEditorActionListener(new MoimTagManageEditorActionListener(this));

        tagListView.addFooterView(footerView);
        tagListView.setAdapter(tagAdapter);

        updateActionButtons();
        updateSaveButtonEnabled();
        updateDragMode();
        updateTitleText();
        updateFooterVisibility();
        updateEmptyView();
    }

    /**
     * display action buttons for current mode
     */
    final void updateActionButtons() {
        if (mode == 0) {
            rightButton.setText(getString(R.string.multiphoto_edit));
            rightButton.setOnClickListener(new MoimTagManageEditListener(this));

            int count = 0;
            for (int i = 0; i < tags.size(); i++) {
                count++;
            }

            if (count <= 1) {
                rightButton.setEnabled(false);
            } else {
                rightButton.setEnabled(true);
            }

            backButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
        } else if (mode == 1) {
            rightButton.setText(getString(R.string.ok));
            rightButton.setEnabled(true);
            rightButton.setOnClickListener(new MoimTagManageCancelListener(this));

            backButton.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts back the tags as they were last saved (addedTags) and forgets the pending removals.
     */
    final void restoreToPreviousState() {
        tags.clear();
        tags.addAll(addedTags);
        removedTags.clear();
    }

    /**
     * enable/disable drag mode
     */
    final void updateDragMode() {
        if (tags.size() <= 1 || mode != 0) {
            tagListView.setDragEnabled(false);
        } else {
            tagListView.setDragEnabled(true);
        }
    }

    /**
     * enable the right button only if there's at least one tag (always enabled in edit mode)
     */
    final void updateSaveButtonEnabled() {
        if (mode == 0) {
            if (tags == null || tags.size() == 0) {
                rightButton.setEnabled(false);
            } else {
                rightButton.setEnabled(true);
            }
        } else {
            rightButton.setEnabled(true);
        }
    }

    /**
     * display or hide "no tag" text
     */
    final void updateEmptyView() {
        if (tagAdapter != null && tagAdapter.getCount() > 0) {
            if (tags.get(0).equals("")) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set title text depending on current mode
     */
    final void updateTitleText() {
        if (mode == 0) {
            titleText.setText(getString(R.string.wibeetalk_moim_tag));
        } else if (mode == 1) {
            titleText.setText(getString(R.string.wibeetalk_moim_tag_edit));
        }
    }

    /**
     * display or hide new tag entry footer
     */
    final void updateFooterVisibility() {
        tagListView.removeFooterView(footerView);
        if (mode == 0 && tags.size() < 10) {
            tagListView.addFooterView(footerView);
        }
    }

    /**
     * 소프트 키보드 관련
     */
    final void toggleSoftKeyboard() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            imm.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * 빈 태그를 뺀 태그 목록을 서버에 저장
     */
    static void saveTags(MoimTagManageActivity activity) {
        ArrayList<String> list = new ArrayList<String>();
        list.addAll(activity.tags);
        if (list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).isEmpty()) {
                    list.remove(i);
                }
            }
        }
        activity.toggleSoftKeyboard();
        activity.progressBar.setVisibility(View.VISIBLE);
        MoimCache.getInstance().updateMoimTags(activity, activity.moimIdx, list, new MoimTagManageSyncListener(activity));
    }

    /**
     * 추가할 수 있는 태그인지 검사 (중복이면 안내 메시지)
     */
    static boolean isValidTag(MoimTagManageActivity activity, String tag) {
        if (tag == null) {
            return false;
        }
        if (!Global.isTextExistWithoutWhiteSpace(tag)) {
            return false;
        }
        if (tag.length() == 0) {
            return false;
        }
        if (tag.length() == 1 && tag.startsWith("#")) {
            return false;
        }
        if (activity.tags != null && activity.tags.contains(tag)) {
            Toast.makeText(activity, activity.getString(R.string.wibeetalk_moim_already_added_tag), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 제거된 태그들을 서버에서 삭제
     */
    static void deleteRemovedTags(MoimTagManageActivity activity) {
        if (activity.removedTags != null) {
            ArrayList<String> list = new ArrayList<String>();
            list.addAll(activity.removedTags);
            activity.removedTags.clear();
            activity.progressBar.setVisibility(View.VISIBLE);
            MoimCache.getInstance().deleteMoimTags(activity, activity.moimIdx, list, new MoimTagManageLoadListener(activity));
        }
    }
}
