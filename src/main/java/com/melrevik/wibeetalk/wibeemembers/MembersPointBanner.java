/*
 * Shows the user's member points in a compound view inflated from a layout. On first attach it
 * calls refreshPoints, which passes detach, throttle, account, hint and member-type checks, starts
 * a spinning refresh animation and asks UserManager for point info through a PointInfoCallback.
 * The static helpers switch the banner into its point or system-check state and stop the
 * animation, while showNoPointState covers other member types. Each state sets its own click
 * listener on the arrow view.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.text.SimpleDateFormat;

public class MembersPointBanner extends LinearLayout {

	TextView upperText;
	TextView lowerText;
	
	View refreshView;
	
	View pointLayout;
	TextView pointText;
	TextView timeText;
	
	View arrowView;
	
	public MembersPointBanner(Context context) {
		this(context, null);
	}
	
	public MembersPointBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MembersPointBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.wibeetalk_members_point_banner, this);
		
		upperText = (TextView)findViewById(R.id.tv_members_point_banner_upper_text);
		lowerText = (TextView)findViewById(R.id.tv_members_point_banner_lower_text);
		
		refreshView = findViewById(R.id.view_members_point_banner_refresh);
		
		pointLayout = findViewById(R.id.ll_members_point_banner_point_layout);
		pointText = (TextView)findViewById(R.id.tv_members_point_banner_point);
		timeText = (TextView)findViewById(R.id.tv_members_point_banner_time);
		
		arrowView = findViewById(R.id.iv_members_point_banner_arrow);
		
		refreshView.setOnClickListener(new PointBannerClickListener(this));
		
		// An id type of 2 hides the banner body, but the rest of the setup, including the refresh
		// listener, still runs.
		if(UserManager.getInstance().getUser().getIdType() == 2) {
			findViewById(R.id.ll_members_point_banner_body).setVisibility(GONE);
		}
	}
	
	/**
	 * Starts true so nothing refreshes or animates before the first attach; refreshes and
	 * animations do nothing while detached.
	 */
	boolean detached = true;
	long lastRefreshTime = 0;
	boolean pointsLoaded = false;
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		detached = false;
		
		// pointsLoaded is set even when refreshPoints returns early, so later attaches never
		// retry; only explicit calls refresh again.
		if(!pointsLoaded) {
			refreshPoints();
			pointsLoaded = true;
		}
	}
	
	private void startRefreshAnimation() {
		if (detached || getContext() == null)
			return;
		
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.wibeetalk_members_point_banner_refresh_anim);
		// The animation repeats without end until stopRefreshAnimation clears it.
		animation.setRepeatCount(Animation.INFINITE);
		refreshView.startAnimation(animation);
	}
	
	public final void refreshPoints() {
		// Then a refresh is skipped unless the synced time is at least lastRefreshTime + 30000;
		// with lastRefreshTime 100000 and synced time 120000, 120000 < 130000 skips it.
		if (detached || getContext() == null)
			return;
		
		// Don't refresh too eagerly
		if (PreferenceStore.getSyncedTime() < lastRefreshTime + 30000)
			return;
		
		// Check login
		if (UserManager.getInstance().accountType != AccountType.MEMBER)
			return;
		
		// check intro has been done
		if(!PreferenceStore.isHintShown(getContext()))
			return;
		
		int memberType = UserManager.getInstance().getUser().getMemberType();
		// Any member type other than 1 gets the no-point state and no request.
		if (memberType != 1) {
			showNoPointState();
			return;
		}
		
		startRefreshAnimation();
		
		// The animation starts before the request, and the callback keeps this banner to update it
		// when the result arrives.
		UserManager.getInstance().requestPointInfo(getContext(), new PointInfoCallback(this));
	}
	
	final void showNoPointState() {
		upperText.setText(R.string.members_point_message1);
		lowerText.setVisibility(View.VISIBLE);

		refreshView.setVisibility(View.GONE);

		pointLayout.setVisibility(View.GONE);
		
		arrowView.setOnClickListener(new MembersEntryClickListener(this));
	}

	/**
	 * The static helpers take the banner as an explicit argument and change its views directly.
	 */
	static void showPoint(MembersPointBanner banner, String point) {
		banner.upperText.setText(R.string.members_point_my_point);
		banner.lowerText.setVisibility(View.GONE);

		banner.refreshView.setVisibility(View.VISIBLE);

		banner.pointLayout.setVisibility(View.VISIBLE);
		try {
			banner.pointText.setText(point);
			// A lastRefreshTime of 0 leaves the time blank; otherwise it is formatted as
			// year.month.day hour:minute:second in the default time zone.
			if (banner.lastRefreshTime > 0) {
				String time = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(Long.valueOf(banner.lastRefreshTime));
				banner.timeText.setText(time);
			} else {
				banner.timeText.setText("");
			}
		} catch (Exception e) {
			// A formatting failure is logged, and the point text set before it stays shown.
			e.printStackTrace();
		}

		banner.arrowView.setOnClickListener(new MembersWebViewLinkListener(banner));
	}

	static void stopRefreshAnimation(MembersPointBanner banner) {
		// When the banner is detached the animation is left as is.
		if (banner.detached || banner.getContext() == null)
			return;

		banner.refreshView.clearAnimation();
	}

	static void showSystemCheckState(MembersPointBanner banner) {
		banner.upperText.setText(R.string.members_point_my_point);
		banner.lowerText.setVisibility(View.GONE);

		banner.refreshView.setVisibility(View.VISIBLE);

		banner.pointLayout.setVisibility(View.VISIBLE);
		// The point shows "-" and the time line shows the system-check message in place of a
		// timestamp.
		banner.pointText.setText("-");
		banner.timeText.setText(R.string.members_point_system_check);

		banner.arrowView.setOnClickListener(new MembersWebViewClickListener(banner));
	}
}
