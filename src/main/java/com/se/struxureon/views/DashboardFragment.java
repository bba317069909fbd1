/*
 * Shows the dashboard: a counter child fragment, a stepped and filled line chart of critical alarm
 * counts over time, and a list of push notification history entries. While resumed, a timer posts
 * reloadData onto the view's thread every minute. reloadData fetches dashboard data and incident
 * counts in parallel through the injected DashboardApi and feeds the results to the counter view,
 * the chart and the list. dashboardApi must be injected in onCreate before any reload runs;
 * onPause and onDetach stop the timer, and onDetach also disposes the latest requests. Taps on
 * counters and notifications push overview or detail fragments.
 */
package com.se.struxureon.views;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import androidx.fragment.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuInflater;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.MainApplication;
import com.se.struxureon.adapters.PushNotificationHistoryEntryAdapter;
import com.se.struxureon.baseclasses.BaseFragmentDatabinding;
import com.se.struxureon.databinding.DashboardViewBinding;
import com.se.struxureon.graph.DateAxisValueFormatter;
import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.helpers.PushNotificationEntryHelper;
import com.se.struxureon.interfaces.OnCountersClicked;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.module.auth.AuthComponent;
import com.se.struxureon.server.RequestType;
import com.se.struxureon.server.models.user.UserInfo;
import com.se.struxureon.server.models.user.UserPreferences;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.RunnableFunctionNonNullParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.view.MenuHelper;
import com.se.struxureon.shared.views.SimplerList;
import com.se.struxureon.viewmodels.settingsmodels.SettingsDefaultEnum;
import com.se.struxureon.views.devices.DeviceCardDetailsFragment;
import com.se.struxureon.views.devices.DeviceOverviewFragment;
import com.se.struxureon.views.tickets.TicketCardDetailsFragment;
import com.se.struxureon.views.tickets.TicketsOverviewFragment;
import com.se.struxureon.widgets.DashboardCounterView;

import generated.api.DashboardApi;
import generated.model.DashboardDataVO;
import generated.model.DashboardIncidentsVO;
import generated.model.PushNotificationHistoryEntryVO;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.joda.time.Days;

/**
 * The counter view calls back into the five on...Clicked handlers below through the
 * OnCountersClicked interface.
 */
public class DashboardFragment extends BaseFragmentDatabinding<DashboardViewBinding> implements OnCountersClicked
{
    /**
     * Rebuilt on every data load; the list's click listener reads this field at click time, so
     * tapped positions resolve against the latest adapter.
     */
    private PushNotificationHistoryEntryAdapter entryAdapter;
    private SimplerList pushList;
    private LineChart lineChart;
    /**
     * Non-null only between setupTimerAndReload and the next onPause or onDetach, which cancel it
     * and set it back to null.
     */
    private Timer updateTimer;

    /**
     * Child fragment created in useBinding; it receives both the dashboard data and the incident
     * counts.
     */
    private DashboardCounterView counterView;

    /**
     * Set by DashboardFragment_MembersInjector through the auth component in onCreate; reloadData
     * dereferences it, so injection must happen before the first reload.
     */
    @Inject
    DashboardApi dashboardApi;
    
    //region Rx
    
    private Disposable dashboardDataSubscription;
    /**
     * Both subscription fields are overwritten on every reload and disposed in onDetach, so their
     * callbacks stop touching views after detach.
     */
    private Disposable dashboardIncidentsSubscription;
    
    //endregion

    public DashboardFragment()
    {
        super();
    }

    @Override
    public void onCriticalAlarmsClicked()
    {
        // The two alarm handlers differ only in which of the first two filter flags is set; the
        // activity passed in by the helper becomes the third argument.
        counterViewClickHelper("critical_alarms_tapped", x -> AlarmsOverviewFragment.createWithFilterSet(false, true, x));
    }

    @Override
    public void onWarningAlarmsClicked()
    {
        counterViewClickHelper("warning_alarms_tapped", x -> AlarmsOverviewFragment.createWithFilterSet(true, false, x));
    }

    @Override
    public void onNewTicketsClicked()
    {
        counterViewClickHelper("new_tickets_tapped", x -> new TicketsOverviewFragment());
    }

    @Override
    public void onDevicesClicked(boolean deviceCounterShowsCritical)
    {
        // The device filter follows what the counter currently shows: the flag goes negated into
        // the first two arguments and unchanged into the third, so true gives (false, false,
        // true).
        counterViewClickHelper("devices_tapped", x -> DeviceOverviewFragment.createWithFilterSet(!deviceCounterShowsCritical, !deviceCounterShowsCritical, deviceCounterShowsCritical));
    }

    @Override
    public void onOpenTicketsClicked()
    {
        // Same target as onNewTicketsClicked; only the logged action name differs, and the
        // activity argument is ignored.
        counterViewClickHelper("open_tickets_tapped", x -> new TicketsOverviewFragment());
    }

    /**
     * Shared path for all counter taps. It returns silently when either the main activity or the
     * plain activity is gone, so nothing is logged or pushed from a detached fragment. Otherwise
     * it logs the action name and pushes whatever fragment the factory builds from the current
     * activity.
     */
    void counterViewClickHelper(String logMessage, RunnableFunctionNonNullParameter<Fragment, Activity> createFragment)
    {
        if(getMainActivity() == null || getActivity() == null)
        {
            return;
        }

        ALogger.logAction(logMessage);

        pushMainFragment(createFragment.run(getActivity()));
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dashboard_view;
    }

    @Override
    public void useBinding(DashboardViewBinding binding)
    {
        // Required so onCreateOptionsMenu runs and the main menu with the contacts icon appears.
        setHasOptionsMenu(true);

        counterView = new DashboardCounterView();
        // Registering this fragment as the listener routes counter taps to the handlers above.
        replaceChildFragmentFluent(R.id.dashboard_view_counter, counterView).setListener(this);

        pushList = binding.dashboardViewTickets;

        if(pushList != null)
        {
            pushList.useEmptyView(R.layout.dashboard_view_empty_notification_view);
        }

        // May be null; every chart helper checks for that before use.
        lineChart = binding.dashboardViewLineChart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Assumes the fragment is attached to an activity whose application is MainApplication; a
        // null activity or another application type throws here.
        MainApplication application = (MainApplication) getActivity().getApplication();
        AuthComponent authComponent = application.getAuthComponent();

        // Injection happens before the rest of onCreate, so dashboardApi is already set when the
        // lifecycle continues.
        authComponent.inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        setToolbarTitle(getString(R.string.menu_dashboard), "Dashboard");
        // Restarts the one-minute timer and loads immediately each time the fragment becomes
        // visible again.
        setupTimerAndReload();

        if(getMainActivity() != null)
        {
            getMainActivity().updateNavigation(this);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Stops the periodic reload while not visible. Requests already in flight are not disposed
        // here, so they still update the views when they return.
        if(updateTimer != null)
        {
            updateTimer.cancel();
            updateTimer = null;
        }
    }
    
    //region Menu

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_main, menu);
        
        if(getContext() != null)
        {
            UserInfo userInfo = UserSettings.getInstance(getContext()).getUserInfo();
            
            if(userInfo != null)
            {
                // The contacts icon reflects the stored user's on-duty state; without stored user
                // info, the icon from the menu resource stays.
                MenuHelper.findMenuItem(menu, R.id.menu_main_contacts, x -> x.setIcon(userInfo.getOnDuty() ? R.mipmap.icn_contacts_on_duty : R.mipmap.icn_contacts_off_duty));
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    //endregion

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    private void setupTimerAndReload()
    {
        // Cancelling first ensures a single timer even if this runs twice without an onPause in
        // between.
        if(updateTimer != null)
        {
            updateTimer.cancel();
        }

        updateTimer = new Timer();
        // The first tick comes after 60000 ms and then every 60000 ms. The task runs on the
        // Timer's own background thread, so it only posts the reload instead of calling it.
        updateTimer.scheduleAtFixedRate(new TimerTask()
        {
            @Override
            public void run()
            {
                postViewReload();
            }
        }, 60000, 60000);

        // Immediate load, so the dashboard does not wait a full minute for data.
        postViewReload();
    }

    private void postViewReload()
    {
        // Without a view the tick is dropped and the next one tries again; posting moves
        // reloadData onto the UI thread that owns the view.
        if(getView() != null)
        {
            getView().post(this::reloadData);
        }
    }

    /**
     * Builds the chart from entries whose x is an epoch-millisecond timestamp and whose y is an
     * alarm count, as produced in reloadData. The whole setup is reapplied on every load and
     * silently skipped if any chart part or the context is missing.
     */
    private void handleLineChart(NonNullArrayList<Entry> entries)
    {
        if(lineChart == null || lineChart.getXAxis() == null || lineChart.getLegend() == null || lineChart.getAxisLeft() == null || lineChart.getAxisRight() == null || getContext() == null)
        {
            return;
        }

        LineDataSet dataSet = new LineDataSet(entries, "");

        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillAlpha(200);
        dataSet.setFillColor(ContextCompat.getColor(getContext(), R.color.dark_orange));
        dataSet.setLineWidth(1f);
        dataSet.setColor(ContextCompat.getColor(getContext(), R.color.dark_orange));

        // Stepped mode holds each count flat until the next timestamp; the renderer installed
        // below is what fills the area under those steps.
        dataSet.setMode(LineDataSet.Mode.STEPPED);
        LineData lineData = new LineData(dataSet);

        lineChart.setDrawBorders(false);
        lineData.setDrawValues(false);
        lineChart.setDrawMarkerViews(false);
        lineChart.setWillNotCacheDrawing(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDescription(null);

        // Installs a fresh custom renderer on every call, before setData, so the next draw uses
        // it.
        fixForFilledSteppedLinear();
        
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Forces exactly eight evenly spaced labels across the visible range.
        lineChart.getXAxis().setLabelCount(8, true);
        lineChart.getXAxis().setValueFormatter(new DateAxisValueFormatter(getContext()));
        // X values are millis, so one day of granularity is 86,400,000 and labels never land
        // closer than a day apart.
        lineChart.getXAxis().setGranularity(Days.days(1).toStandardDuration().getMillis());
        lineChart.getXAxis().setGranularityEnabled(true);
        lineChart.getXAxis().setTextColor(ContextCompat.getColor(getContext(), R.color.dark_grey));
        lineChart.getXAxis().setYOffset(8);
        lineChart.setExtraBottomOffset(4);

        //Gives the lowest and largest values the lines touch the edge of the graph, so we add a bit of space.
        if(lineData.getYMax() > 0)
        {
            // Example: a max of 3.2 rounds up to 4, giving granularity 1 and an axis top of 5. A
            // max of 23 gives granularity 10 and a top of 33. Exactly 10 still counts as small,
            // giving granularity 1 and a top of 11.
            int maxYVal = (int) Math.ceil(lineData.getYMax());
            lineChart.getAxisLeft().setGranularityEnabled(true);
            lineChart.getAxisLeft().setGranularity(maxYVal > 10 ? 10f : 1f);

            maxYVal += maxYVal > 10 ? 10 : 1;

            lineChart.getAxisLeft().setAxisMinimum(0);
            lineChart.getAxisLeft().setAxisMaximum(maxYVal);
        }
        else
        {
            // A max of zero or below, for instance when every count is zero, gets a fixed 0-to-1
            // axis with one step so the chart does not collapse.
            lineChart.getAxisLeft().setAxisMinimum(0);
            lineChart.getAxisLeft().setAxisMaximum(1);
            lineChart.getAxisLeft().setGranularityEnabled(true);
            lineChart.getAxisLeft().setGranularity(1);
        }

        lineChart.getAxisLeft().setTextColor(ContextCompat.getColor(getContext(), R.color.dark_grey));
        lineChart.getAxisLeft().setXOffset(8);
        lineChart.getAxisRight().setEnabled(false);

        lineChart.setData(lineData);
        // Recomputes ranges for the new data, then invalidate redraws with the new renderer and
        // axis limits.
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }
    
    //region MPAndroidChart STEPPED line filled bug
    
    /**
     * Replaces the current renderer with a new one that has a bug fix
     * for stepped linear charts (LineDataSet.Mode.STEPPED) with fill enabled.
     */
    private void fixForFilledSteppedLinear()
    {
        // An anonymous subclass keeps the library's line renderer and overrides only the linear
        // fill, building the fill outline itself so stepped data gets a stepped fill.
        lineChart.setRenderer(new LineChartRenderer(lineChart, lineChart.getAnimator(), lineChart.getViewPortHandler())
        {
            @Override
            protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, BarLineScatterCandleBubbleRenderer.XBounds bounds)
            {
                // Reuses the renderer's shared path buffer; generateFilledPath resets it at the
                // start of every chunk, so chunks never accumulate into one path.
                final Path filled = mGenerateFilledPathBuffer;
                
                int startingIndex = bounds.min;
                // The visible range is inclusive at both ends: with min 10 and range 50, indices
                // 10 through 60 are filled.
                int endingIndex = bounds.range + bounds.min;
                // Chunk size in entries. Consecutive chunks share their boundary index, so the
                // fills join without a gap.
                int indexInterval = 128;
                int currentStartIndex;
                int currentEndIndex;
                int iterations = 0;
                
                // Fill the path in chunks of indexInterval entries.
                do
                {
                    // Example with min 0 and range 300: the chunks are 0-128, 128-256 and 256-300.
                    // On the fourth pass the start is 384 and the end is clamped to 300, so
                    // nothing is drawn and the loop ends.
                    currentStartIndex = startingIndex + (iterations * indexInterval);
                    currentEndIndex = currentStartIndex + indexInterval;
                    currentEndIndex = currentEndIndex > endingIndex ? endingIndex : currentEndIndex;
                    
                    // A chunk whose start equals its end still draws; it covers a single entry and
                    // yields a zero-width path.
                    if(currentStartIndex <= currentEndIndex)
                    {
                        generateFilledPath(dataSet, currentStartIndex, currentEndIndex, filled);
                        
                        // The path is built in chart value coordinates and converted to screen
                        // pixels in place before drawing.
                        trans.pathValueToPixel(filled);
                        
                        final Drawable drawable = dataSet.getFillDrawable();
                        
                        if(drawable != null)
                        {
                            // A fill drawable, when the data set has one, takes precedence over
                            // the fill color and alpha set in handleLineChart.
                            drawFilledPath(c, filled, drawable);
                        }
                        else
                        {
                            drawFilledPath(c, filled, dataSet.getFillColor(), dataSet.getFillAlpha());
                        }
                    }
                    
                    iterations++;
                } while(currentStartIndex <= currentEndIndex);
            }
            
            // Writes into outputPath a closed outline that runs from the baseline up through
            // entries startIndex to endIndex inclusive and back down to the baseline.
            private void generateFilledPath(ILineDataSet dataSet, final int startIndex, final int endIndex, Path outputPath)
            {
                final float fillMin = dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart);
                // phaseY scales every y for the chart's animation, so at phase 0.5 a count of 4 is
                // drawn at 2.
                final float phaseY = mAnimator.getPhaseY();
                final boolean isDrawSteppedEnabled = dataSet.getMode() == LineDataSet.Mode.STEPPED;
                final Path filled = outputPath;

                filled.reset();

                final Entry entry = dataSet.getEntryForIndex(startIndex);

                // Example with entries (0,2) and (1,5) in stepped mode: moveTo (0,base), then
                // lineTo (0,2), (1,2), (1,5), (1,base), and close, giving a filled step.
                filled.moveTo(entry.getX(), fillMin);
                filled.lineTo(entry.getX(), entry.getY() * phaseY);

                Entry currentEntry = null;
                Entry previousEntry = entry;

                // create a new path
                for(int x = startIndex + 1; x <= endIndex; x++)
                {
                    currentEntry = dataSet.getEntryForIndex(x);

                    if(isDrawSteppedEnabled && previousEntry != null)
                    {
                        // This extra horizontal segment at the previous height turns sloped edges
                        // into steps; in other modes it is skipped and edges stay straight.
                        filled.lineTo(currentEntry.getX(), previousEntry.getY() * phaseY);
                    }

                    filled.lineTo(currentEntry.getX(), currentEntry.getY() * phaseY);

                    previousEntry = currentEntry;
                }

                // close up
                if(currentEntry != null)
                {
                    // Skipped for a single-entry chunk, so that path closes straight back to its
                    // starting point.
                    filled.lineTo(currentEntry.getX(), fillMin);
                }

                filled.close();
            }
        });
    }
    
    //endregion

    @Override
    public void forceReloadData()
    {
        // Reloads at once without touching the timer, so the next tick keeps its schedule.
        reloadData();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        if(updateTimer != null)
        {
            // Cancelled here as well as in onPause; the null check makes the second cancel a
            // no-op.
            updateTimer.cancel();
            updateTimer = null;
        }
        
        if(dashboardDataSubscription != null && !dashboardDataSubscription.isDisposed())
        {
            // Disposing stops pending callbacks from updating views or the counter fragment after
            // detach.
            dashboardDataSubscription.dispose();
        }

        if(dashboardIncidentsSubscription != null && !dashboardIncidentsSubscription.isDisposed())
        {
            dashboardIncidentsSubscription.dispose();
        }
    }

    private void reloadData()
    {
        // Without an activity nothing is requested, so a tick that fires around detach does
        // nothing.
        if(getActivity() != null)
        {
            // Text the chart shows while it has no data set; the error path replaces it with a
            // no-data message.
            setChartText(R.string.loading_chart);
            
            // Each add is matched by a remove in both the success and the error callback of the
            // same request, so this request type does not stay marked as loading.
            addLoadingRequest(RequestType.DASHBOARD_DATA_REQUEST);

            Observable<DashboardDataVO> dashboardData = dashboardApi.getData();

            // Network work runs on the io scheduler and results arrive on the main thread, where
            // views may be touched. The two requests run independently, and either may finish
            // first.
            dashboardDataSubscription = dashboardData.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            dataVO ->
                            {
                                removeLoadingRequest(RequestType.DASHBOARD_DATA_REQUEST);

                                if(dataVO != null)
                                {
                                    if(dataVO.getPushNotificationHistory() != null)
                                    {
                                        NonNullArrayList<PushNotificationHistoryEntryVO> historyEntries = new NonNullArrayList<>(dataVO.getPushNotificationHistory());

                                        handleOnNewPushHistoryData(historyEntries);
                                    }

                                    if(dataVO.getCriticalAlarmHistory() != null)
                                    {
                                        // Each history item becomes an entry whose x is its
                                        // timestamp in epoch millis, 0 when unparseable, and whose
                                        // y is the alarm count as an int.
                                        NonNullArrayList<Entry> entries = Func.flatMap(dataVO.getCriticalAlarmHistory(), item -> new Entry(DateTimeHelper.parseOrDefault(item.getTimestamp(), 0L).getMillis(), item.getAlarms().intValue()));
                                        handleLineChart(entries);
                                    }

                                    if(counterView != null)
                                    {
                                        counterView.setDashboardData(dataVO);
                                    }
                                }
                            },
                            err ->
                            {
                                // On failure the previously drawn chart and list stay as they
                                // were; only the chart's no-data text changes.
                                ALogger.e("DashBoardFragment_Data", "Error getting the dashboard data:" + err.getMessage());
                                removeLoadingRequest(RequestType.DASHBOARD_DATA_REQUEST);

                                setChartText(R.string.no_data);
                            });

            addLoadingRequest(RequestType.DASHBOARD_INCIDENTS_REQUEST);

            Observable<DashboardIncidentsVO> incidents = dashboardApi.getIncidents();

            // Incident counts feed only the counter view; the chart and the list come from the
            // data request.
            dashboardIncidentsSubscription = incidents.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            incidentData ->
                            {
                                removeLoadingRequest(RequestType.DASHBOARD_INCIDENTS_REQUEST);

                                if(counterView != null)
                                {
                                    counterView.setDashboardIncidents(incidentData);
                                }
                            },
                            err ->
                            {
                                // A failed incident request is logged and only clears its loading
                                // flag; the counters keep their last values.
                                ALogger.e("DashBoardFragment_Incidents", "Error getting the incidents count:" + err.getMessage());
                                removeLoadingRequest(RequestType.DASHBOARD_INCIDENTS_REQUEST);
                            });
        }
    }

    private void setChartText(@StringRes int stringResId)
    {
        // getString needs an attached context, so the text is set only while the main activity is
        // present.
        if(lineChart != null && getMainActivity() != null)
        {
            lineChart.setNoDataText(getString(stringResId));
            
            lineChart.invalidate();
        }
    }
    
    //region PushNotifications

    private void handleOnNewPushHistoryData(NonNullArrayList<PushNotificationHistoryEntryVO> data)
    {
        if(data == null || getContext() == null)
        {
            return;
        }
        
        UserPreferences userPrefs = UserSettings.getInstance(getContext()).getUserPreferencesModel();
        // Read notifications are shown unless stored preferences say otherwise.
        boolean showReadNotifications = true;
        
        if(userPrefs != null)
        {
            showReadNotifications = userPrefs.showReadNotifications();
        }
        
        NonNullArrayList<PushNotificationHistoryEntryVO> list = handleReadNotifications(data, showReadNotifications);

        // A new adapter per load, so the list shows exactly the latest response and never merges
        // it with earlier loads.
        entryAdapter = new PushNotificationHistoryEntryAdapter(getContext());

        // Newest first, because rhs is compared to lhs; unparseable timestamps become 0 and sort
        // to the end.
        Collections.sort(list, (lhs, rhs) -> DateTimeHelper.parseOrDefault(rhs.getTimestamp(), 0L).compareTo(DateTimeHelper.parseOrDefault(lhs.getTimestamp(), 0L)));

        entryAdapter.addAll(list);

        if(pushList != null)
        {
            pushList.setAdapter(entryAdapter);

            pushList.setOnItemClickListener((parent, view, position, id) ->
            {
                PushNotificationHistoryEntryVO entry = entryAdapter.getItem(position);

                // Entries without a message id cannot be marked read, so tapping them does
                // nothing.
                if(entry.getMessageId() != null)
                {
                    UserPreferences userPreferences = UserSettings.getInstance(getContext()).getUserPreferencesModel();

                    if(userPreferences != null)
                    {
                        // When the stored setting is anything but "true" (case-insensitive), the
                        // tapped entry is removed right away. This matches the filtering the next
                        // load applies.
                        userPreferences.getSettings().performSafe(x ->
                                                                  {
                                                                      if(!Boolean.parseBoolean(x.getValue()))
                                                                      {
                                                                          entryAdapter.remove(entry);
                                                                      }
                                                                  }, SettingsDefaultEnum.DASHBOARD_READ_NOTIFICATIONS.getKey());
                    }

                    // Persisting the id makes handleReadNotifications drop this entry on later
                    // loads whenever read entries are hidden.
                    DeviceSettings.getInstance(getContext()).addReadPushHistoryNotificationId(entry.getMessageId());
                    entryAdapter.notifyDataSetChanged();

                    // A ticket id takes precedence, and the device id is looked up only when none
                    // is found; with neither, the tap only marks the entry read.
                    String ticketId = PushNotificationEntryHelper.tryFindTicketIdInProperties("TicketId", entry);

                    if(ticketId != null)
                    {
                        pushMainFragment(TicketCardDetailsFragment.createWithTicketId(ticketId));
                    }
                    else
                    {
                        String deviceId = PushNotificationEntryHelper.tryFindDeviceIdInProperties("DeviceId", entry);

                        if(deviceId != null)
                        {
                            pushMainFragment(DeviceCardDetailsFragment.createFragmentForDeviceId(deviceId));
                        }
                    }
                }
            });
        }
    }

    /**
     * Keeps every entry when showRead is true; otherwise it drops entries whose message id is in
     * the device's stored read set.
     */
    private NonNullArrayList<PushNotificationHistoryEntryVO> handleReadNotifications(NonNullArrayList<PushNotificationHistoryEntryVO> data, boolean showRead)
    {
        if(getContext() == null)
        {
            // Without a context the read set cannot be loaded, so the result is empty rather than
            // unfiltered.
            return new NonNullArrayList<>();
        }

        HashSet<String> readIds = DeviceSettings.getInstance(getContext()).getReadPushHistoryNotificationIds();

        return Func.flatFilter(
                data,
                x -> showRead || !readIds.contains(x.getMessageId()));
    }
    
    //endregion

    @Override
    public String getApplicationPath()
    {
        // Path name reported for this screen; it is the same string passed as the second argument
        // to setToolbarTitle.
        return "Dashboard";
    }
}
