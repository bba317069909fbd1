package com.se.struxureon.adapters;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.Filter;

import com.se.struxureon.adapters.alarms.BackgroundAlarmAdapterTransformer;
import com.se.struxureon.bll.AlarmBll;
import com.se.struxureon.helpers.AlarmHelper;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewInterface;
import com.se.struxureon.shared.baseclasses.adapters.BaseBindingAdapter;
import com.se.struxureon.shared.baseclasses.adapters.FilterWrapper;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.widgets.PinnedHeaderInterface;

import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Serves all alarm data to the alarm list.
 */
public class AlarmAdapter extends BaseBindingAdapter implements FilterWrapper.FilterWrapperInput<Alarm>, PinnedHeaderInterface {

    /**
     * Built once when the class loads, with the default locale at that moment, so a later locale
     * change in the same process is not reflected here.
     */
    public static final DateTimeFormatter timeAtDayFormatter = DateTimeFormat.shortTime().withLocale(Locale.getDefault());

    /**
     * Off by default. The flag is only read when alarms are transformed, so changing it affects
     * the next setAlarmData or filter result, not the views already built.
     */
    private boolean showEmptyTodaySection = false;

    /**
     * This adapter is passed in as the filter input. Search results come back through
     * setFilterResultData and are transformed like any other data.
     */
    private final FilterWrapper<Alarm> filterWrapper = new FilterWrapper<>(Alarm.class,
            AlarmBll::filterListFromSearchString,
            this);
    private AlarmHelper alarmHelper;
    private final BackgroundAlarmAdapterTransformer viewTransformation;

    /***
     * CTOR
     *
     * @param context
     * @param showDeviceHandler the handler that is triggered when the 'show device' arrow is clicked on
     * @param onAlarmClicked the handler that is triggered when the alarm itself is clicked on
     * @param listView          pinned headers will be enabled if the list view is a PinnedSectionListView
     */
    public AlarmAdapter(Context context, RunnableNonNullParameter<Alarm> showDeviceHandler,
                        RunnableNonNullParameter<Alarm> onAlarmClicked,
                        AbsListView listView) {
        super(context, listView);
        this.alarmHelper = new AlarmHelper(context);
        // The transformer builds views off the application thread and hands them to
        // afterViewTransformed. Data shows up only after that callback, not when setAlarmData
        // returns.
        this.viewTransformation = new BackgroundAlarmAdapterTransformer(this::afterViewTransformed, showDeviceHandler, onAlarmClicked);
    }

    public void setShowEmptyTodaySection(boolean showEmptyTodaySection){
        this.showEmptyTodaySection = showEmptyTodaySection;
        notifyDataSetChanged();
    }

    /**
     * Performs the configured views + view data handling on the given alarms.
     *
     * @param views The alarm views to set as data.
     */
    private void afterViewTransformed(NonNullArrayList<AdapterBindingViewInterface> views) {
        // The new views must be set before notifying, so the list redraws from them.
        setData(views);
        notifyDataSetChanged();
    }

    /**
     * Transforms the filtered alarms into views.
     * @param items
     */
    @Override
    public void setFilterResultData(NonNullArrayList<Alarm> items) {
        // Filtered alarms go through the same transformation as setAlarmData, so headers and the
        // today section are rebuilt for the filtered subset.
        viewTransformation.createViewDataFromAlarms(items, showEmptyTodaySection);
    }

    @Override
    public void invalidate() {
        // Empties the list at once. A transformation still running can refill it when it calls
        // back.
        setData(new NonNullArrayList<>());
        notifyDataSetChanged();
    }

    @Override
    public boolean isPositionAHeader(int pos) {
        // Header positions come from the transformer, so they match the views it produced last.
        return viewTransformation.isPositionAHeader(pos);
    }

    /**
     * Updates the data of this adapter with the given alarms.
     * The given parameter will replace any existing data.
     * The alarms will be adjusted outside the application thread, this method's call will not wait for that execution to finish.
     * Do not access the data of this adapter directly.
     *
     * @param data the data to set
     */
    public void setAlarmData(NonNullArrayList<Alarm> data) {
        viewTransformation.createViewDataFromAlarms(data, showEmptyTodaySection);
    }

    /**
     * Filters the adapter content, after new alarm data was set to it.
     * Do not modify this adapter itself afterwards.
     */
    public void updateFilter(NonNullArrayList<Alarm> data) {
        // The filter and alarmHelper both receive the same list before the redraw.
        filterWrapper.updateFilter(data);
        alarmHelper.setAlarms(data);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filterWrapper.getFilter();
    }
}
