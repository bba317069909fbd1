/*
 * ListView subclass with helpers that set an empty view, which ListView shows in place of the list
 * while its adapter is empty.
 */
package com.se.struxureon.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class SimplerList extends ListView {
    public SimplerList(Context context) {
        super(context);
    }

    public SimplerList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplerList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimplerList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void useEmptyView(int emptyViewId) {
        // Inflated with no parent, so the root's layout_ attributes are not applied here; the View
        // overload attaches it afterwards.
        View emptyView = View.inflate(getContext(), emptyViewId, null);
        if (emptyView != null) {
            useEmptyView(emptyView);
        } else {
            Log.e("error", "empty view could not be inflated");
        }
    }

    public void useEmptyView(View emptyView) {
        // The empty view joins the hierarchy only if the list already has a parent; a parent that
        // is not a ViewGroup makes this cast throw.
        ViewGroup parent = ((ViewGroup) getParent());
        if (parent != null) {
            parent.addView(emptyView);
        }
        setEmptyView(emptyView);
    }
}
