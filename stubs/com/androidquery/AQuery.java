/*
 * Stand-in for the android-query library (com.androidquery), which no registry serves: the calls
 * the bank list makes on a row's views, done directly on the views. image(url) fetches nothing and
 * leaves the image view as it is.
 */
package com.androidquery;

import android.view.View;
import android.widget.TextView;

public class AQuery {
	private final View root;
	private View current;

	public AQuery(View root) {
		this.root = root;
		this.current = root;
	}

	public AQuery id(int id) {
		current = root.findViewById(id);
		return this;
	}

	public AQuery text(CharSequence text) {
		if (current instanceof TextView) {
			((TextView) current).setText(text);
		}
		return this;
	}

	public AQuery image(String url) {
		return this;
	}

	public AQuery gone() {
		if (current != null) {
			current.setVisibility(View.GONE);
		}
		return this;
	}

	public AQuery visible() {
		if (current != null) {
			current.setVisibility(View.VISIBLE);
		}
		return this;
	}
}
