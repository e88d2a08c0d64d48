/*
 * Builds the list rows of an AI chat talk, one per ChatMessage, picking the layout section from
 * the message's type or code. Each recycled row view keeps its child views in a ChatItemHolder, so
 * lookups and long-click listeners are set up only when a row is first inflated. Answer text is
 * scanned for <#...#> segments, which become radio-button choices, and <@...@> segments, which
 * become tappable referral lines under the bubble. Every bind of a choice row records a
 * SelectGroup keyed by row position in selectGroups, which SelectOptionClickListener reads to
 * uncheck the other options, and resetState must clear it when the talk restarts.
 */
package com.cyritro.smart.counseling;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.cyritro.smart.counseling.common.DeviceUtils.KoreanTimeFormatter;
import com.cyritro.smart.counseling.data.ChatMessage;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AiCsTalkAdapter extends ArrayAdapter<ChatMessage> {

    Context context;

    private ArrayList<String> pendingTexts = null;

    /**
     * The very list passed to the constructor when it is non-null, so getCount and getView see the
     * same entries as the list the caller holds.
     */
    ArrayList<ChatMessage> messages = null;
    /**
     * A SelectGroup is appended on every bind of a choice message, replacing any earlier group
     * with the same position.
     */
    ArrayList<SelectGroup> selectGroups = null;
    final AiCsTalkActivity activity;
    /**
     * Holds the animation started by the most recent bind of an INTRO, NO_ANSWER or END row; each
     * such bind overwrites it.
     */
    AnimationDrawable currentAnimation;

    /**
     * chatItems is a raw list and is assumed to hold ChatMessage items; it also becomes the
     * ArrayAdapter's own backing list.
     */
    public AiCsTalkAdapter(AiCsTalkActivity activity, Activity context, ArrayList chatItems) {
        super(context, 0, chatItems);
        this.activity = activity;
        if (chatItems != null) {
            messages = chatItems;
        } else {
            messages = new ArrayList<ChatMessage>();
        }

        selectGroups = new ArrayList<SelectGroup>();
        pendingTexts = new ArrayList<String>();
        this.context = context;

    }

    /**
     * Drops the per-talk lists when the talk is reset, so select groups of old rows do not match
     * the positions of new ones.
     */
    static void resetState(AiCsTalkAdapter adapter) {
        adapter.selectGroups.clear();
        adapter.pendingTexts.clear();
    }

    @Override
    public final int getCount() {
        // Overridden so the row count comes from messages, which is never null after construction,
        // rather than from the superclass list.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage chatItem = messages.get(position);
        View targetView;
        ChatItemHolder holder;


        // Inflation and view lookup run only for a new row; recycled rows reuse the holder stored
        // in the view's tag.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            targetView = vi.inflate(R.layout.inc_ai_talk_item, null);
            holder = new ChatItemHolder();
            holder.welcomeLayout = targetView.findViewById(R.id.inc_ai_talk_welcome);
            holder.customerBubble = targetView.findViewById(R.id.inc_ai_talk_customer);
            holder.helperBubble = targetView.findViewById(R.id.inc_ai_talk_helper);
            holder.imageLayout = targetView.findViewById(R.id.inc_ai_talk_image);
            holder.endLayout = targetView.findViewById(R.id.inc_ai_talk_end);
            holder.changeLayout = targetView.findViewById(R.id.inc_ai_talk_change);
            holder.reservationCall = (TextView) targetView.findViewById(R.id.tv_ai_reservation_call);
            holder.reservationCallDisabled = (TextView) targetView.findViewById(R.id.tv_ai_reservation_call_disable);
            holder.customerMessage = (TextView) targetView.findViewById(R.id.tv_ai_customer_message);
            holder.customerEmoticon = (ImageView) targetView.findViewById(R.id.iv_ai_customer_message_emoticon);
            holder.customerDate = (TextView) targetView.findViewById(R.id.tv_ai_customer_date);
            holder.customerReadStatus = (TextView) targetView.findViewById(R.id.tv_ai_customer_is_read);
            holder.helperMessage = (TextView) targetView.findViewById(R.id.tv_ai_helper_message);
            holder.helperEmoticon = (ImageView) targetView.findViewById(R.id.iv_ai_helper_message_emoticon);
            holder.helperDate = (TextView) targetView.findViewById(R.id.tv_ai_helper_date);
            holder.senderName = (TextView) targetView.findViewById(R.id.tv_ai_sender);
            holder.welcomeMessage = (TextView) targetView.findViewById(R.id.tv_ai_welcome_message);
            holder.welcomeDate = (TextView) targetView.findViewById(R.id.tv_ai_welcome_date);
            holder.introImage = (ImageView) targetView.findViewById(R.id.iv_ai_intro);
            holder.noAnswerImage = (ImageView) targetView.findViewById(R.id.iv_ai_no_answer);
            holder.endImage = (ImageView) targetView.findViewById(R.id.iv_ai_end);
            holder.receiveIcon = (RoundedImageView) targetView.findViewById(R.id.iv_ai_receive_ico);
            holder.helperBubbleBg = targetView.findViewById(R.id.ll_ai_helper_message_bg);
            holder.selectList = (RadioGroup) targetView.findViewById(R.id.lv_select_list);
            holder.helperSubLayout = (LinearLayout) targetView.findViewById(R.id.ll_ai_helper_sub);
            holder.dayLayout = (RelativeLayout) targetView.findViewById(R.id.rl_ai_talk_list_day);
            holder.dayLabel = (TextView) targetView.findViewById(R.id.tv_ai_talk_list_day);
            // Long-click listeners hold the adapter, not a position, so they are attached once and
            // stay valid when the view is recycled for another message.
            final ArrayList<TextView> inputTextViews = new ArrayList<TextView>();
            inputTextViews.add(holder.customerMessage);
            attachInputLongClick(inputTextViews);
            final ArrayList<TextView> copyTextViews = new ArrayList<TextView>();
            copyTextViews.add(holder.helperMessage);
            attachCopyLongClick(copyTextViews);
            targetView.setOnClickListener(new TalkListClickListener(this));
            targetView.setTag(holder);
        } else {
            targetView = convertView;
            holder = (ChatItemHolder) targetView.getTag();
        }

        // A recycled view keeps the visibility of the message it showed last, so every section is
        // hidden first and only the one matching this message is shown again below.
        holder.dayLayout.setVisibility(View.GONE);
        holder.welcomeLayout.setVisibility(View.GONE);
        holder.customerBubble.setVisibility(View.GONE);
        holder.helperBubble.setVisibility(View.GONE);
        holder.imageLayout.setVisibility(View.GONE);
        holder.endLayout.setVisibility(View.GONE);
        holder.changeLayout.setVisibility(View.GONE);



        // Date Day View
        if (chatItem.date != null && chatItem.date.length() >= 8) {
            if (position == 0) {
                holder.dayLayout.setVisibility(View.VISIBLE);
                holder.dayLabel.setText(AiCsTalkActivity.formatDate(chatItem.date.substring(0, 8)));
            } else {
                ChatMessage prev = messages.get(position - 1);
                if (prev.date != null && prev.date.length() >= 8) {
                    String curDate = prev.date.substring(0, 8);
                    String nextDate = chatItem.date.substring(0, 8);
                    if (!nextDate.equals(curDate)) {
                        holder.dayLayout.setVisibility(View.VISIBLE);
                        holder.dayLabel.setText(AiCsTalkActivity.formatDate(nextDate));
                    }
                }
            }
        }

        // Either the type CUSTOMER or the code C selects the customer bubble, so rows with only
        // one of these set still render here.
        if ("CUSTOMER".equals(chatItem.type) || "C".equals(chatItem.code)) {
            holder.customerBubble.setVisibility(View.VISIBLE);

            holder.customerReadStatus.setVisibility(View.GONE);

            // chatItem.body
            if (chatItem.body.length() > 0) {
                bindHtmlText(holder.customerMessage, holder.customerEmoticon, chatItem.body);
            } else {
                bindHtmlText(holder.customerMessage, holder.customerEmoticon, chatItem.text);
            }

            if (chatItem.date.length() > 0) {
                holder.customerDate.setVisibility(View.VISIBLE);
                holder.customerDate.setText(KoreanTimeFormatter.formatKoreanTime(chatItem.date));
            } else {
                holder.customerDate.setVisibility(View.GONE);
            }
        } else if ("ANSWER".equals(chatItem.type) || "ANSWER_ADAM".equals(chatItem.type)
                || "ANSWER>CONTINUE".equals(chatItem.type) || "A".equals(chatItem.code)) {
            holder.helperBubble.setVisibility(View.VISIBLE);

            holder.senderName.setText("위비봇");


            final String message = chatItem.body;

            // The avatar is restyled and given a new click listener on every bind, because a
            // recycled view may come from a row where these were never set up.
            holder.receiveIcon.setImageResource(R.drawable.wtalk_char_icon1);
            holder.receiveIcon.setCornerRadius((float) Global.getPixels(activity.getApplicationContext(), 20.0F));
            holder.receiveIcon.setBorderColor(Color.parseColor("#ffffff"));
            holder.receiveIcon.setBorderWidth(Global.getPixels(activity, 1.0F));
            holder.receiveIcon.setOnClickListener(
                    new ProfileOpenListener(this));

            String plainText = "";
            String htmlText = "";

            // A choice message: each <#...#> segment becomes a radio option, text before the first
            // <# goes in the bubble, and text after the last #> goes to the sub layout.
            if (message.contains("<#")) {
                // 선택 리스트
                holder.selectList.removeAllViews();
                holder.selectList.setVisibility(View.VISIBLE);
                ArrayList<String> results = new ArrayList<String>();
                // The lazy .*? stops at the first #> after each <#, so several segments are found
                // separately; since . does not match line terminators, a segment spanning a line
                // break is not found.
                Pattern myPattern = Pattern.compile("\\<#(.*?)\\#>");
                Matcher myPatternMatcher = myPattern.matcher(message);

                while (myPatternMatcher.find()) {
                    results.add(myPatternMatcher.group(1));
                }

                holder.helperBubbleBg.setBackgroundResource(R.drawable.chat_bg_bubble_you);

                SelectGroup selectGroup = new SelectGroup(activity);
                selectGroup.options = new ArrayList<SelectOption>();
                // Select Content 표시
                for (int i = 0; i < results.size(); i++) {
                    try {
                        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View v = vi.inflate(R.layout.inc_ai_talk_select_item, null);

                        RadioButton rb = (RadioButton) v.findViewById(R.id.rb_ai_talk_helper_select);
                        // CRLF is replaced before LF so a Windows line break becomes one <br>
                        // instead of leaving a stray carriage return.
                        rb.setText(Html.fromHtml(results.get(i).toString().replace("||", "<br>").replace("\r\n", "<br>").replace("\n", "<br>")));
                        // The tag holds the option index i, which SelectOptionClickListener parses
                        // to decide which buttons of the group to uncheck.
                        rb.setTag(i);

                        // The row position, not the option index, is passed so the click can find
                        // this row's SelectGroup.
                        rb.setOnClickListener(new SelectOptionClickListener(this, position));

                        SelectOption op = new SelectOption(activity);
                        op.button = rb;
                        op.index = i;
                        selectGroup.options.add(op);

                        holder.selectList.addView(v);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                selectGroup.position = position;
                // Scrolling rebinds a row and creates new buttons, so any group already stored for
                // this position is removed, keeping one group per position, whose buttons are the
                // ones on screen.
                for (int g = selectGroups.size() - 1; g >= 0; g--) {
                    if (selectGroups.get(g).position == position) {
                        selectGroups.remove(g);
                    }
                }
                selectGroups.add(selectGroup);
                // Referral Content 표시

                String[] selectParts = message.split("<#");

                // Worked example: for "Pick<#Yes#><#No#>tail", the options are Yes and No,
                // plainText is "Pick" and htmlText is "tail", the text after the last #> plus two.
                int startIndex = message.lastIndexOf("#>") + 2;
                int length = message.length();

                htmlText = message.substring(startIndex, length);
                plainText = selectParts[0];

            } else {
                // 일반 텍스트
                String bubbleText = "";
                String subText = "";

                // For a message without choices, text before the first <@ stays in the bubble and
                // everything from <@ on is handled as sub text; with no <@ the sub text is empty.
                if (message.contains("<@")) {
                    int splitIndex = message.indexOf("<@");
                    bubbleText = message.substring(0, splitIndex);
                    subText = message.substring(splitIndex);
                } else {
                    bubbleText = message;
                }

                htmlText = subText;
                plainText = bubbleText;

                holder.selectList.setVisibility(View.GONE);
                holder.helperBubbleBg.setBackgroundResource(R.drawable.chat_bg_bubble_you);

            }

            holder.helperMessage = (TextView) targetView.findViewById(R.id.tv_ai_helper_message);
            // The text is cleared first because bindHtmlText returns without touching the view for
            // empty input, which would leave a recycled row's old text visible.
            holder.helperMessage.setText("");
            bindHtmlText(holder.helperMessage, holder.helperEmoticon, plainText);

            holder.helperDate = (TextView) targetView.findViewById(R.id.tv_ai_helper_date);
            holder.helperDate.setText(KoreanTimeFormatter.formatKoreanTime(chatItem.date));

            // Sub text that is empty or only whitespace hides the sub layout entirely.
            if (htmlText.trim().length() > 0) {
                // Earlier sub views are removed so a recycled row does not keep the referral lines
                // of its previous message.
                holder.helperSubLayout.removeAllViews();
                holder.helperSubLayout.setVisibility(View.VISIBLE);
                if (htmlText.contains("<@")) {
                    // subParts[0] is the text before the first <@; when htmlText came from the
                    // plain-text branch it begins with <@, so this part is empty and no leading
                    // view is added.
                    String[] subParts = htmlText.split("<@");

                    LayoutInflater vi;

                    // Worked example: for "<@Q1@A1@>end", the text after the last @> is "end",
                    // which becomes the final label after the referral lines.
                    int startIndex = htmlText.lastIndexOf("@>") + 2;
                    int length = htmlText.length();

                    String lastLabel = htmlText.substring(startIndex, length);

                    if (subParts[0].trim().length() > 0) {
                        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View v = vi.inflate(R.layout.inc_ai_talk_sub_item, null);

                        TextView talkHelperSub = (TextView) v.findViewById(R.id.rb_ai_talk_helper_sub);

                        String textStr = subParts[0];
                        textStr = textStr.replace("||", "<br>");
                        textStr = textStr.replace("\r\n", "<br>");
                        textStr = textStr.replace("\n", "<br>");
                        talkHelperSub.setText(Html.fromHtml(textStr));

                        talkHelperSub.setMovementMethod(LinkMovementMethod.getInstance());

                        holder.helperSubLayout.addView(v);

                    }

                    ArrayList<String> 레퍼럴 = new ArrayList<String>();
                    // For "<@Q1@A1@>end" the lazy match yields the single group "Q1@A1", ending at
                    // the first @> after the opening <@.
                    Pattern myPattern = Pattern.compile("\\<@(.*?)\\@>");
                    Matcher myPatternMatcher = myPattern.matcher(htmlText);

                    while (myPatternMatcher.find()) {
                        레퍼럴.add(myPatternMatcher.group(1));
                    }

                    // Referral Content 표시
                    for (int i = 0; i < 레퍼럴.size(); i++) {
                        try {
                            LayoutInflater vi1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View v = vi1.inflate(R.layout.inc_ai_talk_sub_item, null);

                            TextView rb = (TextView) v.findViewById(R.id.rb_ai_talk_helper_sub);

                            // 질문문구
                            String[] referralParts = 레퍼럴.get(i).toString().split("@");

                            // 답변문구
                            String detailStr = referralParts[1];
                            detailStr = detailStr.replace("||", "<br>");
                            detailStr = detailStr.replace("\r\n", "<br>");
                            detailStr = detailStr.replace("\n", "<br>");
                            rb.setText(Html.fromHtml("<u>" + referralParts[0] + "<u>"));
                            // The detail text, with its line breaks turned into <br>, is stored as
                            // the view's tag for the click listener, which receives the view.
                            rb.setTag(detailStr);

                            rb.setOnClickListener(new FullTextClickListener(this));
                            rb.setMovementMethod(LinkMovementMethod.getInstance());

                            holder.helperSubLayout.addView(v);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // The trailing label gets its own view only when it holds more than
                    // whitespace.
                    if (lastLabel.trim().length() > 0) {
                        LayoutInflater vi2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View v = vi2.inflate(R.layout.inc_ai_talk_sub_item, null);

                        TextView talkHelperSub = (TextView) v.findViewById(R.id.rb_ai_talk_helper_sub);

                        lastLabel = lastLabel.replace("||", "<br>");
                        lastLabel = lastLabel.replace("\r\n", "<br>");
                        lastLabel = lastLabel.replace("\n", "<br>");
                        talkHelperSub.setText(Html.fromHtml(lastLabel));

                        talkHelperSub.setMovementMethod(LinkMovementMethod.getInstance());

                        holder.helperSubLayout.addView(v);

                    }
                } else {
                    // Sub text with no <@ marker, such as the tail after the choices, is shown as
                    // one HTML view.
                    LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = vi.inflate(R.layout.inc_ai_talk_sub_item, null);

                    TextView talkHelperSub = (TextView) v.findViewById(R.id.rb_ai_talk_helper_sub);

                    String detailStr = htmlText;
                    detailStr = detailStr.replace("||", "<br>");
                    detailStr = detailStr.replace("\r\n", "<br>");
                    detailStr = detailStr.replace("\n", "<br>");
                    talkHelperSub.setText(Html.fromHtml(detailStr));

                    talkHelperSub.setMovementMethod(LinkMovementMethod.getInstance());

                    holder.helperSubLayout.addView(v);

                }
            } else {
                holder.helperSubLayout.setVisibility(View.GONE);
            }
        } else if ("INTRO".equals(chatItem.type)) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.introImage.setVisibility(View.VISIBLE);
            holder.noAnswerImage.setVisibility(View.GONE);
            holder.endImage.setVisibility(View.GONE);
            // The image's background is cast to AnimationDrawable and started on every bind of
            // this row type.
            currentAnimation = (AnimationDrawable) holder.introImage.getBackground();
            currentAnimation.start();

        } else if ("NO_ANSWER".equals(chatItem.type)) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.noAnswerImage.setVisibility(View.VISIBLE);
            holder.introImage.setVisibility(View.GONE);
            holder.endImage.setVisibility(View.GONE);
            currentAnimation = (AnimationDrawable) holder.noAnswerImage.getBackground();
            currentAnimation.start();

        } else if ("END".equals(chatItem.type)) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.introImage.setVisibility(View.GONE);
            holder.noAnswerImage.setVisibility(View.GONE);
            holder.endImage.setVisibility(View.VISIBLE);
            currentAnimation = (AnimationDrawable) holder.endImage.getBackground();
            currentAnimation.start();

        } else if ("SYSTEM".equals(chatItem.type) || "S".equals(chatItem.code)) {
            // A message with code S shows its text field; otherwise, as a SYSTEM type, it shows
            // the body and also hides both reservation call buttons.
            if ("S".equals(chatItem.code)) {
                holder.welcomeLayout.setVisibility(View.VISIBLE);
                holder.welcomeMessage.setText(chatItem.text);
                holder.welcomeDate.setText(KoreanTimeFormatter.formatKoreanTime(chatItem.date));
            } else {
                holder.welcomeLayout.setVisibility(View.VISIBLE);
                holder.welcomeMessage.setText(chatItem.body);
                holder.welcomeDate.setText(KoreanTimeFormatter.formatKoreanTime(chatItem.date));

                holder.reservationCall.setVisibility(View.GONE);
                holder.reservationCallDisabled.setVisibility(View.GONE);
            }

        } else if ("AI_TALK_END".equals(chatItem.type)) {
            holder.endLayout.setVisibility(View.VISIBLE);

        } else if ("AI_TALK_CHANGE".equals(chatItem.type)) {
            holder.changeLayout.setVisibility(View.VISIBLE);

        }

        return targetView;
    }

    /**
     * Line breaks and || are turned into <br> before HTML parsing, and LinkMovementMethod makes
     * any anchors in the text clickable. Null or empty text leaves the views as they were.
     */
    private static void bindHtmlText(TextView textView, ImageView emoticonView,
                                     String rawText) {
        if (textView == null || rawText == null || rawText.length() <= 0) return;
        textView.setText(Html.fromHtml(rawText.replace("||", "<br>")
                .replace("\r\n", "<br>").replace("\n", "<br>")));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Text replaces the emoticon, so the emoticon view is hidden whenever text is bound.
        emoticonView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Used only on the customer message view, once per inflated row.
     */
    private void attachInputLongClick(ArrayList<TextView> tvList) {
        for (TextView tv : tvList) {
            tv.setOnLongClickListener(new InputLongClickListener(this));
        }
    }

    /**
     * Used only on the helper message view, once per inflated row.
     */
    private void attachCopyLongClick(ArrayList<TextView> tvList) {
        for (TextView tv : tvList) {
            tv.setOnLongClickListener(new CopyLongClickListener(this));
        }
    }

}
