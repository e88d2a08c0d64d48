/*
 * Builds each row of the counseling chat list from a TalkMessage. Every row inflates one layout
 * that holds customer, agent, system and welcome sections plus a date header. getView hides all of
 * them, then shows the one picked by the message type, so a recycled row carries nothing over from
 * its last message. Read marks, reservation labels and date headers depend on activity state
 * (lastReadSeq, guideLocked, counselorAssigned, formatDate) read at bind time, so rows change only
 * when they are bound again.
 */
package com.cyritro.smart.counseling;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.cyritro.smart.counseling.common.DeviceUtils;
import com.cyritro.smart.counseling.data.TalkMessage;

import java.util.ArrayList;

/**
 * 대화 메시지 어댑터 (ArrayAdapter&lt;TalkMessage&gt;)
 */
public final class TalkMessageAdapter extends ArrayAdapter<TalkMessage> {

    /**
     * Backing list that getCount and getView read; a null constructor argument is replaced here by
     * an empty list.
     */
    private ArrayList<TalkMessage> items = null;
    private Context context = null;
    final CounselingTalkActivity activity;

    public TalkMessageAdapter(CounselingTalkActivity activity, Activity context,
                              ArrayList<TalkMessage> items) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default row creation.
        super(context, 0, items);
        this.activity = activity;
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<TalkMessage>();
        }

        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = null;

        TalkMessage item = items.get(position);

        TalkViewHolder v;

        // A new row is inflated and its views are looked up once into a TalkViewHolder; a recycled
        // row reuses the holder stored as its tag.
        if (convertView == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cs_talk_item, null);
            v = new TalkViewHolder(this);
            v.dateLayout = view.findViewById(R.id.cs_view_date);
            v.welcomeLayout = view.findViewById(R.id.inc_talk_welcome);
            v.systemInitLayout = view.findViewById(R.id.inc_talk_system_init);

            v.customerLayout = view.findViewById(R.id.inc_talk_customer);
            v.helperLayout = view.findViewById(R.id.inc_talk_helper);
            v.reservationCallText = (TextView) view.findViewById(R.id.tv_reservation_call);
            v.reservationDisableText = (TextView) view.findViewById(R.id.tv_reservation_call_disable);

            v.customerMessageText = (TextView) view.findViewById(R.id.tv_customer_message);
            v.customerEmoticon = (ImageView) view.findViewById(R.id.iv_customer_message_emoticon);
            v.customerDateText = (TextView) view.findViewById(R.id.tv_customer_date);
            v.customerReadText = (TextView) view.findViewById(R.id.tv_customer_is_read);

            v.helperMessageText = (TextView) view.findViewById(R.id.tv_helper_message);
            v.helperEmoticon = (ImageView) view.findViewById(R.id.iv_helper_message_emoticon);
            v.helperDateText = (TextView) view.findViewById(R.id.tv_helper_date);
            v.senderText = (TextView) view.findViewById(R.id.tv_sender);

            v.welcomeMessageText = (TextView) view.findViewById(R.id.tv_welcome_message);
            v.welcomeDateText = (TextView) view.findViewById(R.id.tv_welcome_date);

            v.dateText =(TextView) view.findViewById(R.id.cs_tv_date);
            v.welcomeSystemText =(TextView) view.findViewById(R.id.cs_tv_wel_msg);

            v.helperAvatar=(RoundedImageView)view.findViewById(R.id.iv_receive_ico);

            // The listener is attached only when a row is inflated and is never rebound on reuse,
            // so it receives just this adapter and no position.
            view.setOnClickListener(new ItemClickListener( this));

            view.setTag(v);
        }
        else
        {
            v = (TalkViewHolder)convertView.getTag();
            view = convertView;
        }

        v.customerLayout.setVisibility(View.GONE);
        v.helperLayout.setVisibility(View.GONE);
        v.welcomeLayout.setVisibility(View.GONE);
        v.systemInitLayout.setVisibility(View.GONE);
        // The date header stays hidden unless the checks below show it.
        v.dateLayout.setVisibility(View.GONE);

        // Only the first eight characters of date are compared. The first row with such a date
        // always gets a header, and a date shorter than eight characters never does.
        if (item.date != null && item.date.length() >= 8) {
            if (position == 0) {
                v.dateLayout.setVisibility(View.VISIBLE);
                v.dateText.setText(activity.formatDate(item.date.substring(0, 8)));
            } else {
                String stringCurrentDate = item.date.substring(0, 8);

                TalkMessage prevITem = items.get(position - 1);
                // A previous item without a full date has no day to compare, so the header shows.
                String stringPrevDate = prevITem.date != null && prevITem.date.length() >= 8
                        ? prevITem.date.substring(0, 8) : null;

                // For example, prefixes "ABCDEFGH" then "ABCDEFGX" put a header on the second row,
                // while two equal prefixes share the first row's header.
                if (!stringCurrentDate.equals(stringPrevDate)) {
                    v.dateLayout.setVisibility(View.VISIBLE);
                    v.dateText.setText(activity.formatDate(stringCurrentDate));
                }
            }
        }

        if ("C".equals(item.type)) // customer
        {
            v.customerLayout.setVisibility(View.VISIBLE);

            setMessageText( v.customerMessageText , v.customerEmoticon, item.text);

            v.customerDateText.setText(DeviceUtils.KoreanTimeFormatter.formatKoreanTime(item.date));

            // A customer message shows as read when its seq is at or below lastReadSeq and
            // guideLocked (the read_img_flag) is true; unparsable values count as 0.
            int customerLastSeq = CounselingJsonUtil.parseIntOrZero(activity.lastReadSeq);
            int itemSeq = CounselingJsonUtil.parseIntOrZero(item.seq);

            // For example, with lastReadSeq "12", seq "10" shows read and seq "13" does not; when
            // guideLocked is false, no customer message shows read.
            if (itemSeq <= customerLastSeq && activity.guideLocked ){
                v.customerReadText.setVisibility(View.VISIBLE);

            } else {
                // Hidden otherwise, so a recycled row keeps no read label from an earlier message.
                v.customerReadText.setVisibility(View.GONE);
            }
        }
        else if ("A".equals(item.type)) // agent
        {
            v.helperLayout.setVisibility(View.VISIBLE);

            v.helperMessageText = (TextView) view.findViewById(R.id.tv_helper_message);
            setMessageText(v.helperMessageText, v.helperEmoticon, item.text);

            v.helperDateText = (TextView) view.findViewById(R.id.tv_helper_date);
            v.helperDateText.setText(DeviceUtils.KoreanTimeFormatter.formatKoreanTime(item.date));

            v.senderText.setText(item.senderName);
            // Avatar styling is applied again on every bind: a corner radius of 20, a white border
            // and a border width of 1, with both sizes passed through Global.getPixels.
            v.helperAvatar.setCornerRadius((float) Global.getPixels(activity.getApplicationContext(), 20));
            v.helperAvatar.setBorderColor(Color.parseColor("#ffffff"));
            v.helperAvatar.setBorderWidth(Global.getPixels(activity, 1f));
        }
        else if ("I".equals(item.type)) { // System
            // System rows show their text only, with no time.
            v.systemInitLayout.setVisibility(View.VISIBLE);
            v.welcomeSystemText.setText(item.text);
        }
        else  // welcome
        {
            v.welcomeLayout.setVisibility(View.VISIBLE);

            v.welcomeMessageText.setText(item.text);

            v.welcomeDateText.setText(DeviceUtils.KoreanTimeFormatter.formatKoreanTime(item.date));

            // Only welcome rows whose reservationType is RWC show a reservation label: the
            // disabled label once counselorAssigned is set, the call label otherwise. Other types
            // hide both labels, which clears any label left on a recycled row.
            if ("RWC".equals(item.reservationType)) {
                if (activity.counselorAssigned) {
                    v.reservationCallText.setVisibility(View.GONE);
                    v.reservationDisableText.setVisibility(View.VISIBLE);
                } else {
                    v.reservationDisableText.setVisibility(View.GONE);
                    v.reservationCallText.setVisibility(View.VISIBLE);
                }
            }else{
                v.reservationCallText.setVisibility(View.GONE);
                v.reservationDisableText.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Acts only for a non-null, non-empty message: it sets the text, hides the emoticon image and
     * makes the text view visible. In any other case both views keep their earlier state.
     */
    private static void setMessageText(TextView v, ImageView emoticonView, String msg) {
        if (v != null && msg != null && msg.length() > 0) {
            v.setText(msg);
            emoticonView.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
        }
    }


}
