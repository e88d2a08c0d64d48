/*
 * Keeps a horizontal list's own state in step with a multi-choice action mode while passing every
 * callback on to a wrapped listener. Creating the mode turns off long-click on the list when the
 * delegate accepts. Ending the mode clears the list's choices, flags its data as changed, saves
 * sync state, requests a layout and turns long-click back on. Each check change is forwarded, and
 * the mode is finished once no item is left checked.
 */
package it.sephiroth.android.library.actionmode;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import it.sephiroth.android.library.widget.AbsHListView;

public final class ActionModeCallbackWrapper implements MultiChoiceModeListener {

    private AbsHListView listView;

    /** Wraps the multi-choice listener of the given list. */
    public ActionModeCallbackWrapper(AbsHListView listView, MultiChoiceModeListener delegate) {
        this.listView = listView;
        this.delegate = delegate;
    }

    public boolean hasDelegate() {
        return delegate != null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Long-click is switched off only when the delegate agrees to create the mode; if it
        // declines, the list is left as it was and false is returned.
        if (delegate.onCreateActionMode(actionMode, menu)) {
            listView.setLongClickable(false);
            return true;
        }
        else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return delegate.onPrepareActionMode(actionMode, menu);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return delegate.onActionItemClicked(actionMode, menuItem);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // The delegate hears of the end first; then the list drops its mode reference and checked
        // items, and data is flagged as changed before sync state is saved and a layout is
        // requested.
        delegate.onDestroyActionMode(actionMode);
        listView.choiceActionMode = null;
        listView.clearChoices();
        listView.dataChanged = true;
        listView.rememberSyncState();
        listView.requestLayout();
        listView.setLongClickable(true);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onItemCheckedStateChanged(ActionMode actionMode, int i, long l, boolean b) {
        delegate.onItemCheckedStateChanged(actionMode, i, l, b);
        // This check runs after the delegate has seen the change, so unchecking the last item ends
        // the mode.
        if (listView.getCheckedItemCount() == 0) // tests if there are any more selections
            actionMode.finish();
    }

    private MultiChoiceModeListener delegate;
}
