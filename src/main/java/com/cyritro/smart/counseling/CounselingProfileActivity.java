/*
 * Shows counseling categories and AI counseling categories as tiled menus while a non-cancelable
 * loading dialog is up. For each of two sources, onCreate either posts a message to the
 * ProfileMessageHandler right away, when the static counselorCode or subjectCode is already set,
 * or starts a load task on the thread pool. addCounselingMenuItems and addAiMenuItems build the
 * tiles from counselingItems and aiItems through createCounselingItem and createAiItem.
 * openCounseling and openAiCounseling start the matching talk screen and close this one. The
 * finished flag set in onDestroy turns both openers into no-ops.
 */
package com.cyritro.smart.counseling;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.cyritro.smart.counseling.common.ui.AutoResizeTextView;
import com.cyritro.smart.counseling.common.ui.LoadingDialog;
import com.cyritro.smart.counseling.data.AiCategoryData;
import com.cyritro.smart.counseling.data.AiCategoryItem;
import com.cyritro.smart.counseling.data.CounselingData;

import java.util.ArrayList;
import java.util.HashMap;

public class CounselingProfileActivity extends BaseFragmentActivity {


    /**
     * Static so it can be set before launch; a non-empty value makes onCreate post msgProfileReady
     * instead of starting AiCategoryLoadTask.
     */
    public static String counselorCode;
    /**
     * A non-empty value makes onCreate post msgSessionReady instead of starting NodeListLoadTask.
     */
    public static String subjectCode;


    // UI
    View backgroundView;
    View contentsView;
    View aiContentsView;
    LinearLayout helpLayout;
    LinearLayout counselingMenuFrame;
    LinearLayout aiMenuFrame;
    private ScrollView menuScrollView;
    private ScrollView aiMenuScrollView;
    private LoadingDialog loadingDialog;

    // data

    int loadState;
    private final int msgProfileReady = 1001;
    private final int msgCategoryReady = 1002;
    private final int msgSessionReady = 1003;
    private final int msgAiReady = 1004;
    private HashMap<String, Integer> counselorIndex = new HashMap<>();

    /**
     * Set in onDestroy; openCounseling and openAiCounseling return early once it is true, so a
     * late tap cannot start a talk screen from a destroyed activity.
     */
    boolean finished = false;

    /**
     * Searched by openAiCounseling for the entry whose talkNodeType matches an AI item's nodeId.
     */
    ArrayList<CounselingData> counselorList = new ArrayList<>();

    /**
     * Drawn by addCounselingMenuItems; its size also picks the tile height in
     * createCounselingItem.
     */
    ArrayList<CounselingData> counselingItems = new ArrayList<>();

    // ai
    AiCategoryData aiCategory = new AiCategoryData();
    /**
     * Drawn by addAiMenuItems; its size picks the tile height in createAiItem.
     */
    ArrayList<AiCategoryItem> aiItems = new ArrayList<>();


    final Handler handler = new ProfileMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When ensureLoggedIn reports false, no views, dialog or loads are set up.
        if (!ensureLoggedIn()) return;

        finished = false;

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.talk_counseling_layout);

        backgroundView = findViewById(R.id.view_talk_counseling_background);
        backgroundView.setOnClickListener(itemClickListener);

        contentsView = findViewById(R.id.ll_talk_counseling_contents_view);
        contentsView.setOnClickListener(itemClickListener);

        aiContentsView = findViewById(R.id.ll_talk_ai_cs_contents_view);
        aiContentsView.setOnClickListener(itemClickListener);

        helpLayout = (LinearLayout)findViewById(R.id.ll_cs_talk_help);
        helpLayout.setOnClickListener(itemClickListener);

        counselingMenuFrame = (LinearLayout)findViewById(R.id.ll_talk_counseling_menu_frame);
        aiMenuFrame = (LinearLayout)findViewById(R.id.ll_talk_ai_cs_menu_frame);

        menuScrollView = (ScrollView)findViewById(R.id.sc_talk_cs_menu_frame);
        aiMenuScrollView = (ScrollView)findViewById(R.id.sc_talk_ai_cs_menu_frame);


        if (finished)
        {
            return;
        }

        // dismissLoadingWhenLoaded closes the dialog only when this counter equals 2.
        loadState = 0;

        // A failure to show the dialog is printed and ignored, so loading still goes ahead without
        // it.
        try
        {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
        catch (Exception e) { e.printStackTrace(); }


        if (!(counselorCode == null || counselorCode.equals("")))
        {
            handler.sendEmptyMessage(msgProfileReady);

        }
        else
        {
            // THREAD_POOL_EXECUTOR lets this task run alongside NodeListLoadTask rather than
            // queuing behind it on AsyncTask's default serial executor.
            new AiCategoryLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        if (!(subjectCode == null || subjectCode.equals("")))
        {
            handler.sendEmptyMessage(msgSessionReady);
        }
        else
        {
            new NodeListLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is closed before the window goes away, and finished is set so the openers
        // ignore later calls.
        dismissLoading();
        finished = true;
    }


    final void dismissLoading()
    {
        try
        {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();

            // Clearing the reference makes repeated calls, such as onDestroy after
            // dismissLoadingWhenLoaded, do nothing.
            loadingDialog = null;
        }
        catch (Exception e) { e.printStackTrace(); }
    }


    private LinearLayout createCounselingItem(CounselingData item)
    {
        // Inflated with no parent; the caller sets layout params and attaches it.
        LinearLayout itemView = (LinearLayout)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.talk_counseling_item, null);
        AutoResizeTextView titleText = (AutoResizeTextView)itemView.findViewById(R.id.tv_talk_counseling_item_name);
        ImageView iconImage = (ImageView)itemView.findViewById(R.id.iv_cs_talk_item_icon);
        RelativeLayout itemLayout = (RelativeLayout)itemView.findViewById(R.id.rl_cs_talk_item_layout);

        // Tile height comes from the scroll view's current height: with 5 or more items a third of
        // it minus one side margin, otherwise half minus one and a half margins, e.g. height 900
        // and margin 16 give 300 - 16 = 284 for six items and 450 - 16 - 8 = 426 for four.
        int itemHeightInt = 0;
        if (counselingItems.size() >= 5) {
            itemHeightInt = menuScrollView.getHeight() / 3;
        } else {
            itemHeightInt = menuScrollView.getHeight() / 2;
        }

        if (counselingItems.size() >= 5) {
            itemLayout.getLayoutParams().height = itemHeightInt - (int)getResources().getDimension(R.dimen.content_side_margin);
        } else {
            itemLayout.getLayoutParams().height = itemHeightInt - (int)getResources().getDimension(R.dimen.content_side_margin) - (int)getResources().getDimension(R.dimen.content_side_margin) / 2;
        }




        itemLayout.setBackgroundResource(R.drawable.cs_ai_btn_bg_b_01);


        boolean isContains = false;
        // The trimmed talkNodeType is matched against the CounselingTalkType constant names; the
        // first match supplies the icon and no match falls back to etc.
        for(CounselingTalkType type : CounselingTalkType.values()){
            if (type.name().equals(item.talkNodeType.trim())){
                isContains = true;
                iconImage.setImageResource(type.iconResId);
                break;
            }
        }

        if (!isContains) iconImage.setImageResource(CounselingTalkType.etc.iconResId);


        boolean hasNewItem = false;
        View badge = itemView.findViewById(R.id.view_talk_counseling_item_new_badge);


        if (item != null){
            String nodeName = item.nodeName;

            String nodeName2 = item.description;

            // The description, when present, goes on a second line under the node name.
            if (nodeName2 == null || nodeName2.isEmpty()) {
                titleText.setText(nodeName);
            } else {
                titleText.setText(nodeName + "\n" + nodeName2);
            }
            titleText.setTextColor(Color.parseColor("#4798CF"));

            // notReadCount is parsed with Global.Int; a missing count or a value of zero or less
            // hides the badge.
            hasNewItem = item.notReadCount != null ? Global.Int(item.notReadCount) > 0 : false;
        }
        // INVISIBLE rather than GONE keeps the badge's space so every tile lays out the same.
        if(hasNewItem)
            badge.setVisibility(View.VISIBLE);
        else
            badge.setVisibility(View.INVISIBLE);


        return itemView;
    }

    private LinearLayout createAiItem(AiCategoryItem item)
    {
        LinearLayout itemView = (LinearLayout)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.talk_counseling_item, null);
        AutoResizeTextView titleText = (AutoResizeTextView)itemView.findViewById(R.id.tv_talk_counseling_item_name);
        ImageView iconImage = (ImageView)itemView.findViewById(R.id.iv_cs_talk_item_icon);
        RelativeLayout itemLayout = (RelativeLayout)itemView.findViewById(R.id.rl_cs_talk_item_layout);
        View dimmedView = itemView.findViewById(R.id.view_background_dim);

        int itemHeightInt = 0;
        // Same sizing rule as createCounselingItem, but based on aiItems and the AI scroll view.
        if (aiItems.size() >= 5) {
            itemHeightInt = aiMenuScrollView.getHeight() / 3;
        } else {
            itemHeightInt = aiMenuScrollView.getHeight() / 2;
        }

        if (aiItems.size() >= 5) {
            itemLayout.getLayoutParams().height = itemHeightInt - (int)getResources().getDimension(R.dimen.content_side_margin);
        } else {
            itemLayout.getLayoutParams().height = itemHeightInt - (int)getResources().getDimension(R.dimen.content_side_margin) - (int)getResources().getDimension(R.dimen.content_side_margin) / 2;
        }


        itemLayout.setBackgroundResource(R.drawable.cs_ai_btn_bg_w_01);

        boolean isContains = false;
        // The trimmed categoryId is matched against the CounselingCategory constant names, falling
        // back to etc.
        for(CounselingCategory type : CounselingCategory.values()){
            if (type.name().equals(item.categoryId.trim())){
                isContains = true;
                iconImage.setImageResource(type.iconResId);
                break;
            }
        }

        if (!isContains) iconImage.setImageResource(CounselingCategory.etc.iconResId);


        boolean hasNewItem = false;
        View badge = itemView.findViewById(R.id.view_talk_counseling_item_new_badge);
        if (item != null){
            String nodeName = item.categoryText;
            titleText.setText(nodeName);
            titleText.setMaxLines(2);
            // Limiting to two lines before refitText lets long category text shrink to fit instead
            // of growing the tile.
            titleText.refitText();
            titleText.setTextColor(Color.WHITE);
            // An aiUseState of "NONE" draws the tile at half opacity; openAiCounseling also
            // ignores such items.
            if(item.aiUseState.equals("NONE")) {
                itemLayout.setAlpha(0.5f);
            } else {
                itemLayout.setAlpha(1.0f);
            }
            // AI tiles never show the new badge.
            hasNewItem = false;
        }
        if(hasNewItem)
            badge.setVisibility(View.VISIBLE);
        else
            badge.setVisibility(View.INVISIBLE);

        return itemView;
    }


    /**
     * Shared by the background, both contents views and the help layout registered in onCreate.
     */
    private View.OnClickListener itemClickListener = new ProfileButtonClickListener(this);


    final void openCounseling(CounselingData item)
	{
		if(finished || item == null)
		{
			return;
		}

		
		Intent intent = new Intent(this, CounselingTalkActivity.class);
        // The chosen item travels to CounselingTalkActivity as the "DATA" extra, and finish
        // removes this menu from the back stack.
        intent.putExtra("DATA", item);
		startActivity(intent);
		finish();
	}

	final void openAiCounseling(AiCategoryItem item)
	{
		if(finished || item == null)
		{
			return;
		}
		// Items marked "NONE" are shown dimmed but cannot be opened.
		if(item.aiUseState.equals("NONE")) {
			return;
		}

		Intent intent = new Intent(this, AiCsTalkActivity.class);
        intent.putExtra("AI_DATA", item);

        // Every entry is checked, so the last one whose talkNodeType equals the item's nodeId
        // wins; with no match an empty CounselingData is sent, so "DATA" is present whenever
        // counselorList is not null.
        if (counselorList != null){
            CounselingData counselingData = new CounselingData();
            for(CounselingData data : counselorList){
                if (item.nodeId.equals(data.talkNodeType)){
                    counselingData = data;
                }
            }

            intent.putExtra("DATA", counselingData);
        }


        startActivity(intent);
		finish();
	}

    static void dismissLoadingWhenLoaded(CounselingProfileActivity activity)
    {
        // Any other value of loadState leaves the dialog showing.
        if (activity.loadState == 2) {
            activity.dismissLoading();
        }
    }

    // Lays the AI items out two per row; an item without a partner gets a row of its own.
    static void addAiMenuItems(CounselingProfileActivity activity)
    {
        if (activity.aiItems != null) {
            for (int i = 0; i < activity.aiItems.size(); i++) {
                // Pairs item i with i + 1 unless i is the last item or the next slot holds null;
                // with 5 items this gives rows (0,1) and (2,3) and item 4 alone.
                if (i != activity.aiItems.size() - 1 && activity.aiItems.get(i + 1) != null) {
                    LinearLayout row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    LinearLayout leftItem = activity.createAiItem(activity.aiItems.get(i));
                    // Equal weights with zero width split the row evenly; the left tile's 5 dp
                    // right margin is the gap between the pair.
                    LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    leftParams.setMargins(0, 0, Global.getPixels(activity, 5.0f), 0);
                    leftItem.setLayoutParams(leftParams);
                    // Left, right and single tiles each get their own listener object bound to
                    // their own item.
                    leftItem.setOnClickListener(new ProfileItemClickListener(activity, activity.aiItems.get(i)));
                    row.addView(leftItem);

                    LinearLayout rightItem = activity.createAiItem(activity.aiItems.get(i + 1));
                    rightItem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    rightItem.setOnClickListener(new ProfileRightItemClickListener(activity, activity.aiItems.get(i + 1)));
                    row.addView(rightItem);

                    activity.aiMenuFrame.addView(row);
                    // The extra increment together with the loop's own step moves past both paired
                    // items.
                    i++;
                    continue;
                }
                View singleItem = activity.createAiItem(activity.aiItems.get(i));
                singleItem.setOnClickListener(new ProfileItemTapListener(activity, activity.aiItems.get(i)));
                activity.aiMenuFrame.addView(singleItem);
            }
        }
    }

    // Lays the counseling items out two per row; an item without a partner gets a row of its own.
    static void addCounselingMenuItems(CounselingProfileActivity activity)
    {
        if (activity.counselingItems != null) {
            for (int i = 0; i < activity.counselingItems.size(); i++) {
                // Same pairing rule as addAiMenuItems applied to counselingItems.
                if (i != activity.counselingItems.size() - 1 && activity.counselingItems.get(i + 1) != null) {
                    LinearLayout row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    LinearLayout leftItem = activity.createCounselingItem(activity.counselingItems.get(i));
                    LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    leftParams.setMargins(0, 0, Global.getPixels(activity, 5.0f), 0);
                    leftItem.setLayoutParams(leftParams);
                    leftItem.setOnClickListener(new CategoryClickListener(activity, activity.counselingItems.get(i)));
                    row.addView(leftItem);

                    LinearLayout rightItem = activity.createCounselingItem(activity.counselingItems.get(i + 1));
                    rightItem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    rightItem.setOnClickListener(new CategoryTapListener(activity, activity.counselingItems.get(i + 1)));
                    row.addView(rightItem);

                    activity.counselingMenuFrame.addView(row);
                    // Skips the right-hand item that was just placed in this row.
                    i++;
                    continue;
                }
                // A tile without a partner is added straight to the frame with the width its
                // inflated layout gives it.
                View singleItem = activity.createCounselingItem(activity.counselingItems.get(i));
                singleItem.setOnClickListener(new ProfileCategoryClickListener(activity, activity.counselingItems.get(i)));
                activity.counselingMenuFrame.addView(singleItem);
            }
        }
    }
}
