/*
 * Maps each talk type constant to a cs_ai_icon_b drawable; TALK_WIBEE_VOC and etc both use
 * cs_ai_icon_b_2, so an icon id alone does not identify a type.
 */
package com.cyritro.smart.counseling;

import com.melrevik.wibeetalk.R;

public enum CounselingTalkType
{
    TALK_WIBEE_VOC(R.drawable.cs_ai_icon_b_2), TALK_WIBEE_ETC(R.drawable.cs_ai_icon_b_1), TALK_WIBEE_LOAN(R.drawable.cs_ai_icon_b_3), TALK_WIBEE_DEPOSIT(R.drawable.cs_ai_icon_b_4), TALK_WIBEE_EXCHANGE(R.drawable.cs_ai_icon_b_5), etc (R.drawable.cs_ai_icon_b_2);

    int iconResId;

    private CounselingTalkType(int iconResId)
    {
        this.iconResId = iconResId;
    }
}
