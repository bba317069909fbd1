package com.se.struxureon.shared.helpers;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * This class is used to simplify running backgroundTasks asynchronously.<br>
 * <p><b>This is not used on the UI thread</b>.</p>
 * This class is using {@link AsyncTask} to perform background operations.<br>
 *     The default backgroundMode is {@link AsyncTask#THREAD_POOL_EXECUTOR}<br>
 */
public class SimpleAsyncTaskVoid extends AsyncTask<Void, Void, Void> {
    /**
     * Static, so setBackgroundMode changes the executor for every later RunBackground call in the
     * process. This setting is separate from SimpleBackgroundUIAsyncTask's.
     */
    private static Executor backgroundMode = THREAD_POOL_EXECUTOR;

    private final Runnable background;

    /**
     * This constructor is used to run your background process.
     * @param in_background - task to be run in the background.
     */
    public SimpleAsyncTaskVoid(Runnable in_background) {
          background = in_background;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Nothing catches an exception from the runnable; it is thrown on the worker thread.
        background.run();
        return null;
    }

    /**
     * This method is used to run your void parameter background task.
     * <ul>
     * <li>The input runnable will be run in the background.</li>
     * <li>Once it is complete, nothing will be run in the aftermath.</li>
     * <li>The execution process is by default set to {@link AsyncTask#THREAD_POOL_EXECUTOR}.</li>
     * </ul>
     * @param background - the runnable to be run in the background thread
     */
    public static void RunBackground(Runnable background) {
        // Each call builds a new task, since an AsyncTask instance can execute only once. The task
        // is not returned, so it cannot be cancelled.
        new SimpleAsyncTaskVoid(background).executeOnExecutor(backgroundMode);
    }

    /**
     * use this method if you need to change what option you want out of {@link AsyncTask}:
     * @param backgroundMode uses a {@link Executor}:
     * <li>{@link AsyncTask#SERIAL_EXECUTOR}
     * <li>{@link AsyncTask#THREAD_POOL_EXECUTOR}
     */
    public static void setBackgroundMode(Executor backgroundMode) {
        SimpleAsyncTaskVoid.backgroundMode = backgroundMode;
    }
}
