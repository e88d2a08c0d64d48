/*
 * Holds the child views of one inflated talk row so the adapter can rebind a recycled row through
 * its tag without looking views up again. The fields are filled once at inflation, and the helper
 * message and date fields are also reassigned during each helper bind.
 */
package com.cyritro.smart.counseling;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.tools.RoundedImageView;

final class ChatItemHolder {
    ChatItemHolder() {
    }

    View welcomeLayout;
    View customerBubble;
    View helperBubble;
    View imageLayout;
    ImageView endImage;
    ImageView noAnswerImage;
    ImageView introImage;
    View changeLayout;
    TextView helperMessage;
    ImageView helperEmoticon;
    TextView helperDate;
    TextView senderName;
    RoundedImageView receiveIcon;
    LinearLayout helperSubLayout;
    TextView welcomeMessage;
    TextView welcomeDate;
    TextView reservationCall;
    TextView reservationCallDisabled;
    TextView customerMessage;
    ImageView customerEmoticon;
    TextView customerDate;
    TextView customerReadStatus;
    View endLayout;
    View helperBubbleBg;
    RadioGroup selectList;
    RelativeLayout dayLayout;
    TextView dayLabel;
}
