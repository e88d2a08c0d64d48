/*
 * Stand-in for the horizontal list view library's multi-choice listener, which no registry serves:
 * an action mode callback that is also told when a row's checked state changes.
 */
package it.sephiroth.android.library.actionmode;

import android.view.ActionMode;

public interface MultiChoiceModeListener extends ActionMode.Callback
{
	void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
}
