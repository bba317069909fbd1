/*
 * Base for filters that run performFiltering on the AsyncTask thread pool and hand the result to a
 * callback in onPostExecute. Each new request cancels the one before it.
 */
package com.se.struxureon.filter;

import android.os.AsyncTask;

import com.se.struxureon.shared.helpers.RunnableFunctionNonNullParameter;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public abstract class SimpleFilter<T> {


    public void performLocaleFilter(NonNullArrayList<T> data, RunnableFunctionNonNullParameter<NonNullArrayList<T>, NonNullArrayList<T>> transformation, RunnableNonNullParameter<NonNullArrayList<T>> onDataFiltered) {

        // cancel(true) may interrupt the running filter, and a cancelled AsyncTask gets
        // onCancelled instead of onPostExecute, so its stale result never reaches its callback.
        if (lastTask != null) {
            lastTask.cancel(true);
            lastTask = null;
        }

        lastTask = new AsyncTask<Void, Void, NonNullArrayList<T>>() {

            @Override
            protected NonNullArrayList<T> doInBackground(Void... params) {
                NonNullArrayList<T> list = performFiltering(data);
                // A null transformation passes the filtered list through unchanged.
                return transformation != null ? transformation.run(list) : list;
            }

            @Override
            protected void onPostExecute(NonNullArrayList<T> alarms) {
                super.onPostExecute(alarms);
                onDataFiltered.run(alarms);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private AsyncTask<Void, Void, NonNullArrayList<T>> lastTask;

    public abstract NonNullArrayList<T> performFiltering(NonNullArrayList<T> data);
}
