/*
 * Stand-in for the horizontal list view library's item tap listener (obfuscated name `t`), which
 * no registry serves: it is told of the row view that was tapped.
 */
package it.sephiroth.android.library.widget;

import android.view.View;

public interface t
{
	void a(View view);
}
