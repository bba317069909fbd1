package com.se.struxureon.shared.baseclasses.inner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.IdRes;

/**
 * View lookups and keyboard hiding shared by activities, fragments and custom views.
 */
public class ViewUtilClass {

    /**
     * The text of the TextView (or EditText) with the given id, or null when there is none.
     */
    public static String getTextFromView(Activity activity, @IdRes int viewId) {
        TextView view = activity.findViewById(viewId);
        return view == null ? null : view.getText().toString();
    }

    /**
     * T comes from the assignment target; a view of another type fails there with a
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getViewById(Activity activity, @IdRes int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T getViewById(View root, @IdRes int id) {
        return (T) root.findViewById(id);
    }

    public static void hideSoftKeyboardForView(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftkeyboard(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
