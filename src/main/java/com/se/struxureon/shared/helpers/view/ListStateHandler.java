/*
 * Keeps one saved instance state from a list view between save and useState calls; resetState
 * drops it.
 */
package com.se.struxureon.shared.helpers.view;

import android.os.Parcelable;
import android.widget.AbsListView;

import com.se.struxureon.shared.helpers.NullHelper;

public class ListStateHandler {
    private Parcelable state;

    public void save(AbsListView target) {
        state = target != null ? target.onSaveInstanceState() : null;
    }

    public void resetState() {
        state = null;
    }

    public void useState(AbsListView target) {
        // The saved state is not cleared here, so it can be restored again until resetState or the
        // next save.
        if (!NullHelper.isAnyNull(target, state)) {
            target.onRestoreInstanceState(state);
        }
    }
}
