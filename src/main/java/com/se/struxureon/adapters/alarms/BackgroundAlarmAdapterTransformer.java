/*
 * Turns a flat alarm list into adapter rows grouped by activation date, newest date first, with
 * each group led by a header row. It also records which positions are headers so a pinned-header
 * list can ask. createViewDataFromAlarms hands the grouping and a completion step to
 * SimpleBackgroundUIAsyncTask.executeAndCancelOld, passing in the previous task. The completion
 * step replaces the shared header set and then passes the rows to afterViewTransformed.
 * isPositionAHeader reads that set, so it answers for the most recently delivered list.
 */
package com.se.struxureon.adapters.alarms;

import android.os.AsyncTask;

import com.se.struxureon.helpers.AlarmSection;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewInterface;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.shared.helpers.SimpleBackgroundUIAsyncTask;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.collections.SafeEntrySet;
import com.se.struxureon.shared.helpers.collections.SafeHashMap;
import com.se.struxureon.shared.helpers.patterns.ViewClickToRunnableNonNullParameterAdapter;
import com.se.struxureon.shared.widgets.PinnedHeaderInterface;

import java.util.Collections;
import java.util.HashSet;

import org.joda.time.LocalDate;

public class BackgroundAlarmAdapterTransformer implements PinnedHeaderInterface {
  final RunnableNonNullParameter<NonNullArrayList<AdapterBindingViewInterface>> afterViewTransformed;
  /**
   * Header positions of the last delivered list. It is only replaced in the completion callback.
   */
  final HashSet<Integer> indexes = new HashSet<>();
  /**
   * The most recently started task, passed back to executeAndCancelOld on the next call.
   */
  private AsyncTask prevTask;
  private RunnableNonNullParameter<Alarm> showDeviceHandler;
  private RunnableNonNullParameter<Alarm> onAlarmClicked;


  public BackgroundAlarmAdapterTransformer(RunnableNonNullParameter<NonNullArrayList<AdapterBindingViewInterface>> afterViewTransformed,
                                           RunnableNonNullParameter<Alarm> onShowDeviceClicked,
                                           RunnableNonNullParameter<Alarm> onAlarmClicked) {
    this.afterViewTransformed = afterViewTransformed;
    showDeviceHandler = onShowDeviceClicked;
    this.onAlarmClicked = onAlarmClicked;
  }

  @Override
  public boolean isPositionAHeader(int pos) {
    return indexes.contains(pos);
  }

  /**
   * Buckets the alarms by the local date of their activation time and sorts the dates newest
   * first. For each date it adds a header and then that date's alarms, newest first, and records
   * every header position in headerIndexes. Example: two alarms today and one yesterday give a
   * header at 0, rows at 1 and 2, and a header at 3 followed by one row, so headerIndexes is {0,
   * 3}.
   */
  private NonNullArrayList<AdapterBindingViewInterface> transformAlarmsToView(NonNullArrayList<Alarm> alarms, boolean showTodayIfEmpty,
                                                                              HashSet<Integer> headerIndexes) {
    // Today is taken once per call in the default time zone, so every comparison in this pass uses
    // the same date.
    final LocalDate todayDate = new LocalDate();
    SafeHashMap<LocalDate, NonNullArrayList<Alarm>> alarmDateToAlarms =
      Func.flatBucketCategorizeGeneric(alarms, x -> x.getActivatedTimeStampCache().toLocalDate());

    NonNullArrayList<SafeEntrySet<LocalDate, NonNullArrayList<Alarm>>> mappedRawData = alarmDateToAlarms.getSafeEntrySet();
    // The reversed comparison puts the latest date first.
    Collections.sort(mappedRawData, (x, y) -> y.getKey().compareTo(x.getKey()));

    // The capacity covers one header per date plus every alarm. The optional empty today header
    // can add one more.
    final NonNullArrayList<AdapterBindingViewInterface> result = new NonNullArrayList<>(mappedRawData.size() + alarms.size());

    SafeEntrySet<LocalDate, NonNullArrayList<Alarm>> safeItem = mappedRawData.getFirstItemSafe();
    // Only the first, newest date is compared with today. If showTodayIfEmpty is set and there are
    // no alarms, or the newest date is not today, an empty today header goes at position 0.
    // Example: alarms only from yesterday give headers at {0, 1}.
    if (showTodayIfEmpty && (safeItem == null || !todayDate.equals(safeItem.getKey()))) {
      headerIndexes.add(0);
      result.add(0, new AlarmItemHeaderEmptyBinding(new AlarmSection(todayDate, true)));
    }

    Func.flatForeach(mappedRawData, x -> {
      NonNullArrayList<Alarm> alarmsForDate = x.getValue();
      // The size is recorded before the header is added, so it equals the header's own position.
      headerIndexes.add(result.size());
      boolean haveFoundToday = todayDate.equals(x.getKey());
      AlarmSection section = new AlarmSection(x.getKey(), haveFoundToday);
      section.setAlarmsCount(alarmsForDate.size());
      result.add(new AlarmItemHeaderBinding(section));
      // Sorts this date's list in place, newest activation first.
      Collections.sort(alarmsForDate, (a, b) -> b.getActivatedTimeStampCache().compareTo(a.getActivatedTimeStampCache()));
      // Each row's click adapter is built with its own alarm y, and the row is handed
      // showDeviceHandler for its device link.
      result.addAll(Func.flatMap(alarmsForDate, y -> new AlarmItemBinding(y, showDeviceHandler
        , new ViewClickToRunnableNonNullParameterAdapter<>(onAlarmClicked, y))));
    });
    return result;
  }


  public void createViewDataFromAlarms(NonNullArrayList<Alarm> alarms, boolean showEmptyTodaySection) {
    // Header positions are built off the UI thread and replace the old ones on it, together with
    // the rows, so positions from an earlier list can't mark ordinary rows as headers.
    final HashSet<Integer> headerIndexes = new HashSet<>();
    prevTask = SimpleBackgroundUIAsyncTask.executeAndCancelOld(prevTask,
      () -> transformAlarmsToView(alarms, showEmptyTodaySection, headerIndexes),
      views -> {
        // The set is cleared and refilled rather than reassigned because the field is final.
        indexes.clear();
        indexes.addAll(headerIndexes);
        // The rows are passed on only after the header set has been updated, so isPositionAHeader
        // already matches the new rows when the consumer uses them.
        afterViewTransformed.run(views);
      });
  }
}
