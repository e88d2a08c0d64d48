/*
 * Pairs one rendered radio button with its index in a SelectGroup's options list.
 */
package com.cyritro.smart.counseling;

import android.widget.RadioButton;

public final class SelectOption {
	private final AiCsTalkActivity activity;

	/**
	 * @param activity the owning talk activity
	 */
	public SelectOption(AiCsTalkActivity activity) {
		this.activity = activity;
	}
	
    public int index;
    public RadioButton button;
}
