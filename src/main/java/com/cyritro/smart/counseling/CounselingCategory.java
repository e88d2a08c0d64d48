/*
 * Maps each counseling category constant to a cs_ai_icon_w drawable; several constants share an
 * icon, e.g. CAT_003 and CAT_007 both use cs_ai_icon_w_1.
 */
package com.cyritro.smart.counseling;

import com.melrevik.wibeetalk.R;

public enum CounselingCategory
{
    CAT_003(R.drawable.cs_ai_icon_w_1), CAT_002(R.drawable.cs_ai_icon_w_2), CAT_001(R.drawable.cs_ai_icon_w_3), CAT_004(R.drawable.cs_ai_icon_w_4), CAT_007(R.drawable.cs_ai_icon_w_1), etc (R.drawable.cs_ai_icon_w_4);

    /**
     * Drawable resource id supplied by each constant; package-visible and not final.
     */
    int iconResId;

    private CounselingCategory(int iconResId)
    {
        this.iconResId = iconResId;
    }
}
