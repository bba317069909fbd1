/*
 * Adapts a plain Runnable to a View click listener, running it on each click and ignoring the
 * clicked view.
 */
package com.se.struxureon.shared.helpers.patterns;

import android.view.View;

public class ViewClickToRunnableAdapter implements View.OnClickListener {
    private final Runnable toRun;

    public ViewClickToRunnableAdapter(Runnable toRun) {
        this.toRun = toRun;
    }

    @Override
    public void onClick(View v) {
        toRun.run();
    }
}
