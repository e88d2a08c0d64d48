/*
 * Shows a horizontally paged banner strip with dot indicators, a close button and timed
 * auto-scroll. The banners live in one list that is handed to the pager adapter. setBanners fills
 * that list, and refreshBanners pushes it to the pager, realigns the page and restarts scrolling.
 * Dots mark the page number modulo the banner count. Auto-scroll runs on a Timer created by
 * startAutoScroll and torn down by stopTimer. Hiding, detaching and closing pause it, and becoming
 * visible resumes it.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class BannerView extends RelativeLayout {

	Context context;
	LayoutInflater inflater;

	ArrayList<Banner> banners = new ArrayList<Banner>();
	CustomViewPager viewPager;
	LinearLayout dotContainer;
	
	
	/** 좌우 스크롤을 위해 임의의 큰 값을 지정한다. 이 값을 배열 크기로 나눈 나머지 idx에 있는 배너를 보여준다. */
	private static int startPage = 1000;
	
	BannerPagerAdapter pagerAdapter;
	
	Timer autoScrollTimer;
	/**
	 * Delay before the first automatic step and between steps, in milliseconds; 5000 by default. A
	 * change takes effect at the next startAutoScroll, because a running Timer keeps its schedule.
	 */
	long scrollIntervalMs = 1000 * 5;
	int currentPosition = 0;

	/**
	 * Set by pauseAutoScroll, stopAutoScroll and detaching, and cleared only by resumeIfVisible.
	 */
	boolean paused = false;
  
    Handler scrollHandler = null;

    int lastPosition = 0;
    
    /**
     * Tracks whether the close button was last set VISIBLE; only setCloseButtonVisibility writes
     * it.
     */
    boolean visible = true;

    ViewStateListener listener;

    View closeButton;
    
	public BannerView(Context context) {
        this(context, null);
    }
	
    public BannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
    
    /**
     * Inflates the layout into this view, wires the close button and page listener, and gives the
     * adapter the same banners list that setBanners later refills. The pager starts at startPage
     * before any banners exist, so updateDotSelection finds the list empty and clears the dots.
     */
    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.banner_view_layout, this, true);
        viewPager = (CustomViewPager) root.findViewById(R.id.vp_banner_view_layout_pager);
        
        dotContainer = (LinearLayout) root.findViewById(R.id.ll_banner_view_layout_dot_container);

        closeButton = root.findViewById(R.id.view_banner_view_layout_close_button);
        closeButton.setOnClickListener(new BannerClickListener(this));

        viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));

        pagerAdapter = new BannerPagerAdapter(this, context, banners);
        
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPage);

        updateDotSelection();
    }

    public final void setListener(ViewStateListener listener) {
        this.listener = listener;
    }

    /** 배너 자동 스크롤을 멈춘다. */
    public final void pauseAutoScroll() {
        this.paused = true;
        this.stopTimer();
    }

    /** 배너 자동 스크롤을 멈춘다. */
    public final void stopAutoScroll() {
        this.paused = true;
        this.stopTimer();
    }
    
    /** 화면에 보이는 경우 배너 자동 스크롤을 다시 시작한다. */
	public final void resumeIfVisible() {
		// Does nothing when the view is not VISIBLE, so paused stays as it was.
		if (this.getVisibility() == View.VISIBLE) {
			paused = false;
			startAutoScroll();
		}
	}

    /** 배너 자동 스크롤을 시작한다. */
	public final void startAutoScroll() {
		// The previous Timer is cancelled first, so two schedules never run at once. With fewer
		// than two banners nothing is scheduled and scrolling stays stopped. A new handler and
		// timer task are made on each start, and the first step fires one interval after this
		// call.
		this.stopTimer();
		if (banners.size() < 2)
			return;
		scrollHandler = new BannerHandler(this);
		BannerTimerTask autoScrollTimerTask = new BannerTimerTask(this);
		currentPosition = 0;
		autoScrollTimer = new Timer();
		autoScrollTimer.scheduleAtFixedRate(autoScrollTimerTask, scrollIntervalMs, scrollIntervalMs);
	}
	
	final void stopTimer() {
		if(autoScrollTimer != null) {
			autoScrollTimer.cancel();
			// purge drops the cancelled tasks, and nulling the field lets stopTimer be called
			// again harmlessly.
			autoScrollTimer.purge();
			autoScrollTimer = null;
		}
	}

	/** 배너를 설정한다. */
	public final void setBanners(List<Banner> banners) {
		if (this.banners == null)
			this.banners = new ArrayList<Banner>();
		
		// Refills the existing list object instead of replacing it. A null argument throws from
		// addAll. The pager and dots are not updated here; refreshBanners applies the change.
		this.banners.clear();
		this.banners.addAll(banners);
	}
	
	public final void setScrollInterval(long intervalMs) {
		scrollIntervalMs = intervalMs;
	}

	public final void setCloseButtonVisibility(int visibility) {
		if(visibility == View.VISIBLE) {
			visible = true;
		} else {
			visible = false;
		}
		if(this.closeButton != null) {
			this.closeButton.setVisibility(visibility);
			closeButton.invalidate();
		}
	}
	
	/** 배너 목록을 다시 적용하고 자동 스크롤을 다시 시작한다. */
	public final void refreshBanners() {
		// Swiping is disabled for zero or one banner.
		if(banners.size() <= 1) {
			viewPager.setSwipeEnabled(false);
		} else {
			viewPager.setSwipeEnabled(true);
		}
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
		if(startPage == 0) {
			viewPager.setCurrentItem(startPage, false);
		} else {
			// Moves back to a multiple of the banner count so the first banner shows. Example:
			// with startPage 1000 and 3 banners, 1000 % 3 is 1, so the pager goes to 999.
			viewPager.setCurrentItem(startPage - (startPage % pagerAdapter.getBannerCount()), false);
		}
		
		updateDotSelection();
		// Restarting also resets currentPosition to 0 and the timer to a full interval.
		startAutoScroll();
	}

    private void buildDots() {
        this.dotContainer.removeAllViews();
        // Fewer than two banners get no dots at all.
        if (this.banners == null || this.banners.size() < 2) {
            return;
        }
        int count = this.banners.size();
        for (int i = 0; i < count; ++i) {
            View dotView = new View(this.context);
            dotView.setBackgroundResource(R.drawable.wibeetalk_pager_dot_normal_shape);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            Global.getPixels(this.context, 5.0f),
                            Global.getPixels(this.context, 5.0f));
            // Every dot after the first gets a 3.0f gap, converted by Global.getPixels, on its
            // left.
            if (i != 0) {
                lp.leftMargin = Global.getPixels(this.context, 3.0f);
            }

            this.dotContainer.addView(dotView, lp);
        }
    }

    final void updateDotSelection()
    {
        // With no banners or no adapter, any old dots are removed.
        if (this.banners == null ||
                        this.banners.size() == 0
                        || this.pagerAdapter == null)
        {
            dotContainer.removeAllViews();
            return;
        }
        // Rebuilds when the dot count differs from the banner count. With one banner buildDots
        // adds none, so this branch runs on each call and leaves no dots.
        if (dotContainer.getChildCount() != this.banners.size()) {
            buildDots();
        }
        
        int currentPage = viewPager.getCurrentItem();
        
        // Highlights only when a dot exists for the index. Example: page 1001 with 3 banners gives
        // index 2, and only dot 2 gets the selected shape.
        if (this.dotContainer.getChildCount() > currentPage % this.pagerAdapter.getBannerCount()) {
            for (int i = 0; i < dotContainer.getChildCount(); ++i) {
            	View dot = dotContainer.getChildAt(i);
            	if (i == currentPage % this.pagerAdapter.getBannerCount()) {
            		dot.setBackgroundResource(R.drawable.wibeetalk_pager_dot_selected_shape);
            	} else {
            		dot.setBackgroundResource(R.drawable.wibeetalk_pager_dot_normal_shape);
            	}
            	dot.invalidate();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Scrolling is paused before the listener is notified.
        this.pauseAutoScroll();
        this.paused = true;

        if (this.listener != null)
            this.listener.onShow();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow()
    {

        super.onAttachedToWindow();

        if (this.listener != null)
            this.listener.onHide();
    }

    @Override
    public void setVisibility(int visibility)
    {      
        super.setVisibility(visibility);

        // VISIBLE resumes scrolling and plays the slide-in animation; GONE and INVISIBLE both
        // pause it.
        if (visibility == View.VISIBLE)
        {
            this.resumeIfVisible();

            Animation anim = AnimationUtils.loadAnimation(context, R.anim.activity_slide_in_bottom);
            this.setAnimation(anim);
        }
        else
        {
            this.pauseAutoScroll();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // new Handler() binds to the calling thread's Looper, so BannerAutoScroller runs after the
        // current configuration-change call returns.
        new Handler().post(new BannerAutoScroller(this));
    }

    /** 배너를 숨기고 리스너에 알린다. */
    final void closeBanner()
    {
        // This goes through the setVisibility override, which pauses auto-scroll before onReset is
        // sent.
        this.setVisibility(View.GONE);
        if (this.listener != null)
            this.listener.onReset();
    }

    /** 다음에 보여줄 페이지 번호를 반환한다. 최댓값에 가까우면 현재 페이지를 유지한다. */
    final int getNextPage()
    {
        int currentPage = viewPager.getCurrentItem();
        // Stops advancing at 2147483646 so that adding 1 can never overflow an int. Example: page
        // 5 gives 6, and page 2147483646 gives 2147483646.
        return currentPage < 2147483646 ? currentPage + 1 : currentPage;
    }
}
