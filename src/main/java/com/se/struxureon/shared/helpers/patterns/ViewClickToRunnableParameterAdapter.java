/*
 * Click listener that hands one fixed item to a RunnableParameter on each click; bindTo builds
 * such a listener and attaches it to a view.
 */
package com.se.struxureon.shared.helpers.patterns;

import android.view.View;

import com.se.struxureon.shared.helpers.RunnableParameter;

public class ViewClickToRunnableParameterAdapter<T> implements View.OnClickListener {
    private final RunnableParameter<T> toRun;
    private final T item;

    public ViewClickToRunnableParameterAdapter(RunnableParameter<T> toRun, T item) {
        this.toRun = toRun;
        this.item = item;
    }

    /**
     * A null view is skipped silently, so no listener is set and nothing fails.
     */
    public static <T> void bindTo(View v, RunnableParameter<T> tobind, T item) {
        if (v != null) {
            v.setOnClickListener(new ViewClickToRunnableParameterAdapter<>(tobind, item));
        }
    }

    @Override
    public void onClick(View v) {
        toRun.run(item);
    }
}
