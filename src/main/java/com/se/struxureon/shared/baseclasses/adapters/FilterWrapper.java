/*
 * Wraps a SafeFilterInterface in an Android Filter over a private copy of the full data.
 * updateFilter replaces that copy; performFiltering, run by Filter on a worker thread, snapshots
 * it under a lock and filters the snapshot; publishResults hands the outcome to the
 * FilterWrapperInput receiver.
 */
package com.se.struxureon.shared.baseclasses.adapters;

import android.widget.Filter;

import com.se.struxureon.shared.helpers.ObjectHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.Locale;

public class FilterWrapper<T> {

    /**
     * Full unfiltered data; reads and writes here lock on it because the UI thread and the
     * filtering thread touch it concurrently.
     */
    final NonNullArrayList<T> _shadowList = new NonNullArrayList<>();
    final Class<T> objectClass;
    final FilterWrapperInput<T> filterWrapperInput;
    final Filter myCachedFilter;
    boolean isFiltering = false;

    public FilterWrapper(Class<T> objectClass, SafeFilterInterface<T> filter, FilterWrapperInput<T> resultReceiver) {
        this.objectClass = objectClass;
        this.filterWrapperInput = resultReceiver;
        myCachedFilter = wrapFilter(filter);
    }

    private Filter wrapFilter(SafeFilterInterface<T> input) {
        return new Filter() {

            private final SafeFilterInterface<T> safeFilter = input;

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint is treated as empty, which returns the whole snapshot
                // unfiltered.
                if (constraint == null)
                    constraint = "";
                isFiltering = constraint.length() != 0;
                NonNullArrayList<T> snapshot = new NonNullArrayList<>();
                // Copying under the lock lets filtering run without holding it while updateFilter
                // replaces the data.
                synchronized (_shadowList) {
                    snapshot.setData(_shadowList);
                }
                NonNullArrayList<T> resToUse = snapshot;
                if (isFiltering) {
                    // The constraint is lowercased with the default locale, so typing "Pump"
                    // reaches the filter as "pump".
                    resToUse = safeFilter.performFiltering(constraint.toString().toLowerCase(Locale.getDefault()), snapshot);
                }
                results.values = resToUse;
                results.count = resToUse.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null) {
                    // results.values is untyped, so it is converted back to a list of T using
                    // objectClass.
                    filterWrapperInput.setFilterResultData(ObjectHelper.performSafeTypecastOfList(results.values, objectClass));
                } else
                    filterWrapperInput.invalidate();
            }
        };
    }

    /**
     * Replaces the data future filter runs use; it does not re-run the current filter.
     */
    public void updateFilter(NonNullArrayList<T> items) {
        synchronized (_shadowList) {
            this._shadowList.setData(items);
        }
    }

    public Filter getFilter() {
        return myCachedFilter;
    }

    public interface FilterWrapperInput<T> {
        void setFilterResultData(NonNullArrayList<T> list);
        void invalidate();
    }
}
