/*
 * Shows which moim members have read a notice and which have not, as two pages in a ViewPager
 * under read and unread tabs with a sliding indicator. moimIdx and noticeIdx are stored in the
 * arguments and read back in onCreate, then handed to each page view. updateIndicatorWidth sizes
 * the indicator and stores its left margin in indicatorOffset; moveIndicator translates it
 * relative to that margin and remembers where it stopped in lastTranslateX. Both return early once
 * destroyed is set or the fragment has no activity. showMemberProfile opens a profile popup for
 * one member.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.view.MoimNoticeReaderView;
import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;

import java.util.Vector;

public class MoimNoticeCheckMemberListFragment extends Fragment {

    TextView titleText;
    View backButton;
    TextView readTab;
    TextView unreadTab;
    TextView readCount;
    TextView unreadCount;

    ViewPager pager;
    ViewListPagerAdapter pagerAdapter;

    private View readButton;

    private View unreadButton;

    private View indicatorParent;
    private View indicator;

    /**
     * lastTranslateX is where the previous translation ended and becomes the start of the next, so
     * the indicator moves on from where it last stopped; indicatorOffset is the left margin last
     * set by updateIndicatorWidth.
     */
    private Integer lastTranslateX = 0;
    private Integer indicatorOffset = 0;

    Vector<View> pages = new Vector<View>();

    int selectedPage = 0;

    /**
     * Set in onDestroy and checked by the indicator methods, which are also handed to listeners
     * that can fire late.
     */
    boolean destroyed = false;

    private long moimIdx;
    private long noticeIdx;


    /** Used when the system rebuilds the screen; the moim and notice come from the arguments. */
    public MoimNoticeCheckMemberListFragment() {
    }

    public MoimNoticeCheckMemberListFragment(long moimIdx, long noticeIdx) {
        this.moimIdx = moimIdx;
        this.noticeIdx = noticeIdx;
        Bundle arguments = new Bundle();
        arguments.putLong("moimIdx", moimIdx);
        arguments.putLong("noticeIdx", noticeIdx);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared on each create so a reused instance can move its indicator again.
        destroyed = false;
        super.onCreate(savedInstanceState);
        // Read from the arguments rather than trusting the fields, so a rebuilt instance gets the
        // same moim and notice.
        moimIdx = getArguments().getLong("moimIdx");
        noticeIdx = getArguments().getLong("noticeIdx");
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.moim_notice_check_member_list_layout, container, false);
        // A null click listener still makes the root clickable, so touches do not fall through to
        // the screen below.
        root.setOnClickListener(null);

        titleText = (TextView) root.findViewById(R.id.tv_dontalk_title_bar_text);
        titleText.setText(getString(R.string.wibeetalk_moim_post_notice_title));

        backButton = root.findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new MoimNoticeCheckBackListener(this));

        readButton = root.findViewById(R.id.rl_moim_notice_check_member_list_btn_read);
        unreadButton = root.findViewById(R.id.rl_moim_notice_check_member_list_btn_unread);

        readTab = (TextView) root.findViewById(R.id.tv_moim_notice_check_member_list_read);
        unreadTab = (TextView) root.findViewById(R.id.tv_moim_notice_check_member_list_unread);

        readCount = (TextView) root.findViewById(R.id.tv_moim_notice_check_member_list_read_count);
        unreadCount = (TextView) root.findViewById(R.id.tv_moim_notice_check_member_list_unread_count);

        indicatorParent = root.findViewById(R.id.ll_moim_notice_check_member_indicator_parent);
        indicatorParent.addOnLayoutChangeListener(new MoimNoticeCheckLayoutListener(this));

        indicator = root.findViewById(R.id.indicator);

        readButton.setOnClickListener(new MoimNoticeCheckReadTabListener(this));
        unreadButton.setOnClickListener(new MoimNoticeCheckUnreadTabListener(this));

        // Page order matters: index 0 is the read list and 1 the unread list, matching the tab
        // listeners and the indicator position math. A view rebuilt from the back stack drops the
        // old pages first.
        pages.clear();
        pages.insertElementAt(new MoimNoticeReaderView(getContext(), noticeIdx, moimIdx, 0, new MoimNoticeCheckReadListListener(this)), 0);
        pages.insertElementAt(new MoimNoticeReaderView(getContext(), noticeIdx, moimIdx, 1, new MoimNoticeCheckUnreadListListener(this)), 1);

        getContext();
        getFragmentManager();
        pagerAdapter = new ViewListPagerAdapter(this, pages);

        pager = (ViewPager) root.findViewById(R.id.vp_moim_notice_check_member_select_pager);

        // With only two pages, a limit of 2 keeps both page views alive, so neither list is
        // rebuilt when swiping back.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new NoticeCheckPageChangeListener(this));

        // false jumps straight to the read page without a scroll animation.
        pager.setCurrentItem(0, false);

        // Before the first layout the parent's width is 0, so this call can give the indicator
        // width 0; a correct size needs a call after the parent is measured.
        updateIndicatorWidth();
        moveIndicator(pager.getCurrentItem(), 0f);

        return root;
    }

    /**
     * A null index is ignored. The popup is added over the activity's content view and put on the
     * back stack, so Back removes it.
     */
    public final void showMemberProfile(String memberIdx) {

        if (memberIdx == null) {
            return;
        }

        final MyProfilePopupFragment fragment = new MyProfilePopupFragment(memberIdx, moimIdx);
        fragment.setNeedsRefresh();
        fragment.setCallLocation(ChatRoomType.MOIM);

        fragment.setActionListener(new NoticeCheckPopupDismissListener(this));

        fragment.setRefreshListener(new NoticeCheckPopupCancelListener(this));

        getFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MyProfilePopupFragment").addToBackStack("MyProfilePopupFragment").commit();
    }

    public final void updateIndicatorWidth() {

        if (destroyed || getActivity() == null) {
            return;
        }

        try {
            int parentWidth = indicatorParent.getWidth();

            LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            // Example: a parent 720 px wide with 2 pages gives a width of 360; on page 1 the left
            // margin becomes 360.
            indicatorParams.width = parentWidth / pager.getAdapter().getCount();
            // The chained assignment stores the same margin in indicatorOffset, which
            // moveIndicator subtracts.
            indicatorOffset = indicatorParams.leftMargin = indicatorParams.width * pager.getCurrentItem();

            indicator.setLayoutParams(indicatorParams);
        } catch (Exception e) {
        }
    }

    // Slides the tab indicator horizontally to follow the pager's scroll position.
    public final void moveIndicator(int position, float positionOffset) {

        if (destroyed || getActivity() == null) {
            return;
        }

        try {
            int tabWidth = indicatorParent.getWidth() / pager.getAdapter().getCount();

            // Example: tabWidth 360, position 0, offset 0.5 and indicatorOffset 0 give 180,
            // halfway across; with indicatorOffset 360 and position 1, offset 0, the result is 0.
            int translateX = (int)(tabWidth * (position + positionOffset)) - indicatorOffset;

            TranslateAnimation amin = new TranslateAnimation(Animation.ABSOLUTE, lastTranslateX, Animation.ABSOLUTE, translateX,
                                                             Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);

            // A zero-length animation with fillAfter moves the indicator at once and keeps it
            // there; only its drawing moves, its layout margin stays as set.
            amin.setDuration(0);
            amin.setFillAfter(true);
            indicator.startAnimation(amin);

            lastTranslateX = translateX;
        } catch (Exception e) {
        }
    }
}
