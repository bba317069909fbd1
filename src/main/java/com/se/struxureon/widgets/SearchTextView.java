/*
 * Wraps the platform SearchView as a hidden-by-default search field that forwards each query text
 * change to an OnSearchChangedListener. The constructors run initListeners, which expands the
 * field, sets the search key as the IME action and calls ViewHelpers.gone before attaching the
 * listeners. showSearch loads a query and reveals the view. The view is passed to ViewHelpers.gone
 * again when it loses focus with an empty query, when the search key is pressed on an empty query,
 * or when the close button is clicked. The last two also send "" to the listener.
 */
package com.se.struxureon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.interfaces.OnSearchChangedListener;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.shared.baseclasses.inner.ViewUtilClass;
import com.se.struxureon.shared.helpers.view.ViewHelpers;

public class SearchTextView extends SearchView {
    /**
     * Starts as a no-op lambda in both constructors so callbacks fired before setSearchListener
     * have a receiver.
     */
    private OnSearchChangedListener searchListener;

    public SearchTextView(final Context context) {
        super(context);
        searchListener = (String searchString) -> {
        };
        initListeners();
    }

    public SearchTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        searchListener = (String searchString) -> {
        };
        initListeners();
    }

    /**
     * Replaces the receiver of all later text-change, search-key and close callbacks.
     */
    public void setSearchListener(final OnSearchChangedListener searchListener) {
        this.searchListener = searchListener;
    }

    public void showSearch(final String searchString, final boolean edit) {
        setQuery(searchString, false);
        // Reveals only when there is text or editing is requested; for example showSearch("",
        // false) sets an empty query and leaves visibility as it was.
        if(searchString.length() > 0 || edit) {
            ViewHelpers.show(this);
        }
        if (edit) {
            setIconified(false);
        }
    }

    /**
     * Shared by both constructors; listeners are attached after the view is already passed to
     * ViewHelpers.gone.
     */
    private void initListeners() {
        if (getContext() != null) {
            setQueryHint(getContext().getText(R.string.type_to_search));
        }
        // Keeps the field expanded instead of collapsed to its search icon.
        onActionViewExpanded();
        setActivated(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ViewHelpers.gone(this);
        setQueryTextListener();
        setCloseButtonListener();
        setSearchButtonListener();
        setOnQueryFocusChangeListener();
    }

    private void setOnQueryFocusChangeListener() {
        setOnQueryTextFocusChangeListener((View v, boolean hasFocus) -> {
            if (!hasFocus) {
                // With text still present the view stays as it is after losing focus, so an active
                // filter remains in view.
                if (getQuery().length() == 0) {
                    ViewHelpers.gone(this);
                }
            }
        });
    }

    private void setSearchButtonListener() {
        if (getContext() != null && getContext().getResources() != null) {
            // Looks up the platform's internal query EditText by resource name; if no view is
            // found, no editor listener is attached.
            final int searchPlateId = getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            EditText searchPlate = (EditText) findViewById(searchPlateId);
            if (searchPlate != null) {
                // Only the search action is consumed (true); any other action returns false and
                // gets default handling.
                searchPlate.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (getQuery().length() == 0) {
                            // An empty submit tells the listener to clear and calls
                            // ViewHelpers.gone; a non-empty one only logs, since filtering already
                            // ran through onQueryTextChange.
                            searchListener.searchChanged("");
                            ViewHelpers.gone(this);
                        } else {
                            ALogger.logAction("DeviceSearch");
                        }
                        ViewUtilClass.hideSoftKeyboardForView(this);
                        clearFocus();
                        return true;
                    }
                    return false;
                });
            }
        }
    }

    private void setCloseButtonListener() {
        if (getContext() != null && getContext().getResources() != null) {
            final int searchCloseButtonId = getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
            ImageView closeButton = (ImageView) findViewById(searchCloseButtonId);
            if (closeButton != null) {
                closeButton.setOnClickListener((View v) -> {
                    // Clears the text without submitting, then sends "" to the listener before
                    // dismissing the keyboard.
                    setQuery("", false);
                    searchListener.searchChanged("");
                    ViewUtilClass.hideSoftKeyboardForView(this);
                    ViewHelpers.gone(this);
                });
            }
        }
    }

    private void setQueryTextListener() {
        setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke goes to the listener, so results filter live; returning true
                // marks the change as handled.
                searchListener.searchChanged(s);
                return true;
            }
        });
    }

}
