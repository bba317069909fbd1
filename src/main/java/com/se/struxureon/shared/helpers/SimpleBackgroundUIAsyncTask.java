package com.se.struxureon.shared.helpers;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * This class is used to simplify running backgroundTask asynchronously, allowing for UI actions after completion.<br>
 * <p><b>This must be run on the UI thread</b>.</p>
 * This class is using {@link AsyncTask} to perform background operations.<br>
 *     The default backgroundMode is {@link AsyncTask#THREAD_POOL_EXECUTOR}<br>
 * @param <T> The type of the {@link FunctionNonNullResult}. If this is of Type {@link Void}, the afterBackground function will never be run. The type is used for passing data from the background function to the afterBackground Function.
 */
public class SimpleBackgroundUIAsyncTask<T> extends AsyncTask<Void, Void, T> {
    /**
     * Static and shared by all instances, and independent of SimpleAsyncTaskVoid's executor.
     * SERIAL_EXECUTOR runs tasks one at a time in submission order.
     */
    private static Executor backgroundMode = AsyncTask.THREAD_POOL_EXECUTOR;

    /**
     * Held until the task ends, so callers may pass lambdas inline.
     */
    private final FunctionNonNullResult<T> background;
    private final RunnableNonNullParameter<T> afterBackground;

    /**
     * This constructor may be used to run your background process.
     * @param in_background - TypeFunction to be run in the background.
     * @param in_afterBackground - function to be run on the main thread, with the result of in_Background as an input parameter.
     */
    public SimpleBackgroundUIAsyncTask(FunctionNonNullResult<T> in_background, RunnableNonNullParameter<T> in_afterBackground) {
        background = in_background;
        afterBackground = in_afterBackground;
    }


    /**
     * The run method for the background process
     * @param params is a <b>void</b> parameter
     * @return the generic return value of the background process.
     */
    @Override
    protected T doInBackground(Void... params) {
        // A null result, from a null callback or from a Void-typed function, makes
        // onPostExecute skip afterBackground.
        return background != null ? background.runFunction() : null;
    }

    /**
     * Runs on the main thread after the background process has finished
     * @param result, is the generic return value from the background process.
     */
    @Override
    protected void onPostExecute(T result) {
        // Runs on the main thread. AsyncTask does not call it for a cancelled task, so a cancelled
        // task's result never reaches afterBackground.
        // result is checked so afterBackground really gets a non-null value. This check is why a
        // Void-typed task never runs afterBackground.
        if(afterBackground != null && result != null)
            afterBackground.run(result);
        super.onPostExecute(result);
    }

    /**
     * This method launches the background process:
     * <ul>
     * <li>The input runnable will be run in the background.</li>
     * <li>Once it is complete, the aftermathRunnable will be run with the type param as its argument.</li>
     * <li>The execution process is by default set to Asynchronous or {@link AsyncTask#THREAD_POOL_EXECUTOR}.</li>
     * </ul>
     * @param in_background - the runnable to be run in the background thread
     * @param in_afterBackground - the runnable to be run after the background. A non-null parameter is passed to this function, allowing access to the background operations result.
     * @param <T> the generic type of the runnable. This is the type that the aftermath Runnable will take in as a parameter. If this is set to {@link Void} the afterBackground method is never run (it receives a null parameter). In the {@link FunctionNonNullResult}, if no value is explicitly returned, this should be set to Void.
     */
    public static <T> AsyncTask execute(FunctionNonNullResult<T> in_background, RunnableNonNullParameter<T> in_afterBackground) {
        // Builds a new task per call. The caller can keep the returned task to cancel it.
        return new SimpleBackgroundUIAsyncTask<>(in_background, in_afterBackground).executeOnExecutor(backgroundMode);
    }
    /**
     * This method launches the background process:
     * <ul>
     * <li>The input runnable will be run in the background.</li>
     * <li>Once it is complete, the aftermathRunnable will be run with the type param as its argument.</li>
     * <li>The execution process is by default set to Asynchronous or {@link AsyncTask#THREAD_POOL_EXECUTOR}.</li>
     * </ul>
     * @param prevTask - the task to serve as a 'lock' for the current task to be run. If this task is already running when this method is called, the previous task is canceled and the new one is started.
     * @param in_background - the runnable to be run in the background thread
     * @param in_afterBackground - the runnable to be run after the background. A non-null parameter is passed to this function, allowing access to the background operations result.
     * @param <T> the generic type of the runnable. This is the type that the aftermath Runnable will take in as a parameter. If this is set to {@link Void} the afterBackground method is never run (it receives a null parameter). In the {@link FunctionNonNullResult}, if no value is explicitly returned, this should be set to Void.
     * @return the task that was created. This must be kept track of and passed as the {@link AsyncTask} object given to the next iteration of this method, so that it can serve as a 'lock' on the next task and cancel if if a previous task is running.
     */
    public static <T> AsyncTask executeAndCancelOld(AsyncTask prevTask, FunctionNonNullResult<T> in_background, RunnableNonNullParameter<T> in_afterBackground) {
        if(prevTask != null) {
            // cancel(true) interrupts the old worker thread if it is running and stops its
            // onPostExecute, so a stale result cannot overwrite a newer one. Cancelling a finished
            // task has no effect.
            prevTask.cancel(true);
        }
        // Store the returned task and pass it as prevTask on the next call. Passing null cancels
        // nothing.
        return new SimpleBackgroundUIAsyncTask<>(in_background, in_afterBackground).executeOnExecutor(backgroundMode);
    }

    /**
     * use this method if you need to change what option you want out of {@link AsyncTask}:
     * @param backgroundMode uses a {@link Executor}:
     * <li>{@link AsyncTask#SERIAL_EXECUTOR}
     * <li>{@link AsyncTask#THREAD_POOL_EXECUTOR}
     */
    public static void setBackgroundMode(Executor backgroundMode) {
        SimpleBackgroundUIAsyncTask.backgroundMode = backgroundMode;
    }
}
