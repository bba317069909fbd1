/*
 * Runs a task on an AsyncTask background thread and then runs a follow-up action on the main
 * thread. Both overloads build a one-shot wrapper and execute it immediately.
 */
package com.se.struxureon.helpers;

import android.os.AsyncTask;

public class AsyncHelper {

    public static void run(Runnable runnable) {
        // A no-op follow-up lets onPostExecute run it without a null check.
        new AsyncWrapper(runnable, () -> {}).execute();
    }

    public static void run(Runnable runnable, Runnable onPostAction) {
        new AsyncWrapper(runnable, onPostAction).execute();
    }

    private static class AsyncWrapper extends AsyncTask<Void, Void, Boolean> {

        private final Runnable runnable;
        private final Runnable onPostAction;

        private AsyncWrapper(Runnable runnable, Runnable onPostAction) {
            this.runnable = runnable;
            this.onPostAction = onPostAction;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The returned flag is constant and onPostExecute ignores it. The follow-up runs only
            // after this returns normally.
            runnable.run();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean param) {
            onPostAction.run();
        }
    }
}
