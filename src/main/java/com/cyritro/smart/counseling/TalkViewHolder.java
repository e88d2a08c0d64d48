/*
 * Caches the subviews of one inflated cs_talk_item row so TalkMessageAdapter.getView can rebind a
 * recycled row without looking them up again. getView fills every field when it inflates the row
 * and stores the holder as that view's tag.
 */
package com.cyritro.smart.counseling;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.tools.RoundedImageView;

/**
 * 레이아웃 뷰 참조 홀더.
 */
final class TalkViewHolder {
    View customerLayout, helperLayout, welcomeLayout, systemInitLayout, dateLayout;
    TextView customerMessageText, customerDateText, customerReadText;
    TextView helperMessageText, helperDateText, senderText;
    TextView welcomeMessageText, welcomeDateText, reservationCallText, reservationDisableText;
    TextView dateText, welcomeSystemText;
    ImageView customerEmoticon, helperEmoticon;
    RoundedImageView helperAvatar;

    TalkViewHolder( TalkMessageAdapter adapter) {
        this.adapter = adapter ;
    }
    final TalkMessageAdapter adapter ;
}
