/*
 * Click listener that passes one fixed item, given at construction, to a RunnableNonNullParameter
 * on each click, ignoring which view was clicked.
 */
package com.se.struxureon.shared.helpers.patterns;

import android.view.View;

import com.se.struxureon.shared.helpers.RunnableNonNullParameter;

public class ViewClickToRunnableNonNullParameterAdapter<T> implements View.OnClickListener {
    private final RunnableNonNullParameter<T> toRun;
    private final T item;
    public ViewClickToRunnableNonNullParameterAdapter(RunnableNonNullParameter<T> toRun, T item) {
        this.toRun = toRun;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        toRun.run(item);
    }
}
