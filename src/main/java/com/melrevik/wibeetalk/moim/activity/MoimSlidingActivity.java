/*
 * Pages horizontally through a list of moim ids passed as the serializable "moim_list" extra,
 * starting on the page whose id equals "current_moimIdx". The activity finishes at once if the
 * list is missing or empty. The prev and next buttons and the page-change listener are helper
 * objects built with this activity, and updateNavButtons hides each arrow at its end of the list.
 * Static helpers show the progress bar and send user or moim action requests through MoimCache.
 * openMoim replaces this screen with MoimActivity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.fragment.MoimPopupActionListener;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.tools.CustomViewPager;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MoimSlidingActivity extends BaseFragmentActivity
{
    CustomViewPager pager;
    View progressBar;

    MoimSlidingPagerAdapter pagerAdapter;

    List<Long> moimList = null;

    boolean destroyed = false;

    int pageIndex = 0;

    /**
     * Built at field initialization, so the listener holds this activity from construction on.
     */
    MoimPopupActionListener pageChangeCallback = new MoimSlidingPopupCallback(this);
    long moimIdx = -1;

    private View backButton;
    private View nextButton;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        destroyed = false;

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this call comes
        // first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.moim_sliding_layout);

        backButton = findViewById(R.id.iv_moim_sliding_layout_left_btn);

        nextButton = findViewById(R.id.iv_moim_sliding_layout_right_btn);

        pager = (CustomViewPager) findViewById(R.id.vp_moim_sliding_layout_pager);

        progressBar = findViewById(R.id.custom_progressbar);

        if((getIntent() != null) && getIntent().getSerializableExtra("moim_list") != null)
        {
            // An unchecked cast. The settings screen supplies an ArrayList<Long> under this key.
            moimList = (List<Long>) getIntent().getSerializableExtra("moim_list");
        }

        if(moimList == null || moimList.isEmpty())
        {
            finish();
            return;
        }

        pagerAdapter = new MoimSlidingPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);


        // Counts the ids before the first match. For the list [5, 9, 12] with current id 9, it
        // counts 5 and stops at 9, giving index 1. If the id is absent, the count reaches the list
        // size. If the extra is -1, the index stays 0.
        int pageIndex = 0;
        if(getIntent() != null){
            Intent intent = getIntent();
            long currentMoimIdx = intent.getLongExtra("current_moimIdx", -1);
            if(currentMoimIdx != -1){
                Iterator<Long> iterator = moimList.iterator();
                while(iterator.hasNext()){
                    long moimIdx = iterator.next();
                    if(moimIdx != currentMoimIdx){
                        pageIndex++;
                    }
                    else{
                        break;
                    }
                }
            }

            this.pageIndex = intent.getIntExtra("MOIM_ENTRY_ROUTE", 0);
        }
        pager.setCurrentItem(pageIndex);

        backButton.setOnClickListener(new MoimSlidingPrevClickListener(this));
        nextButton.setOnClickListener(new MoimSlidingNextClickListener(this));

        pager.addOnPageChangeListener(new MoimSlidingPageChangeListener(this));

        updateNavButtons();
    }

    @Override
    protected void onDestroy()
    {
        destroyed = true;
        super.onDestroy();
    }

    final void updateNavButtons()
    {
        if(destroyed || pager == null) return;

        if(pager.getCurrentItem() == 0) backButton.setVisibility(View.INVISIBLE);
        else backButton.setVisibility(View.VISIBLE);

        // With 3 pages, item 2 hides the next arrow. With a single page, both arrows are hidden.
        if(pager.getCurrentItem() == (pager.getAdapter().getCount() - 1)) nextButton.setVisibility(View.INVISIBLE);
        else nextButton.setVisibility(View.VISIBLE);
    }

    final void openMoim(long moimIdx)
    {
        // Negative ids are ignored, and so are calls after onDestroy. finish() removes this pager
        // so the back key does not return to it.
        if((moimIdx >= 0) && !destroyed)
        {
            Intent intent = new Intent(this, MoimActivity.class);

            intent.putExtra("moimIdx", moimIdx);

            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(destroyed) return;

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1000 opens the moim stored in the moimIdx field.
        if(requestCode == 1000)
        {
            openMoim(moimIdx);
        }
    }

    static void sendMoimRequest(MoimSlidingActivity activity, long moimIdx, String value)
    {
        // Does nothing after destroy or for a negative id. MoimSlidingRequestResultListener
        // receives the reply, along with the id.
        if(!activity.destroyed && moimIdx >= 0)
        {
            activity.progressBar.setVisibility(View.VISIBLE);
            MoimCache.getInstance().requestUserAction(activity, moimIdx, UserManager.getInstance().getUserIdx(), value,
                    (ArrayList) null, new MoimSlidingRequestResultListener(activity, moimIdx));
        }
    }

    static void sendMoimTargetRequest(MoimSlidingActivity activity, long moimIdx, String value)
    {
        activity.progressBar.setVisibility(View.VISIBLE);
        // Sends a moim-level action. MoimSlidingJoinResultListener receives the reply, along with
        // this id.
        MoimCache.getInstance().requestMoimAction(activity, moimIdx, UserManager.getInstance().getUserIdx(), value,
                (String) null, new MoimSlidingJoinResultListener(activity, moimIdx));
    }
}
