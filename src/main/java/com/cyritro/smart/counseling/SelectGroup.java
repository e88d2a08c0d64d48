package com.cyritro.smart.counseling;

import java.util.ArrayList;

/** Groups selectable options for chat multi-choice questions. */
public final class SelectGroup {
    /**
     * Stored but never read here.
     */
    private final AiCsTalkActivity activity;

    /**
     * The list row position of the choice message, which SelectOptionClickListener matches.
     */
    public int position;
    public ArrayList<SelectOption> options;

    /**
     * @param activity the owning talk activity
     */
    public SelectGroup(AiCsTalkActivity activity) {
        this.activity = activity;
    }
}
