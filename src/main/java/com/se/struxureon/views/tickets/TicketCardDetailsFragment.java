/*
 * Shows one support ticket, with a list that switches between the ticket's comments and its
 * alarms, a comment input, and a menu to solve or reopen it. The ticket id arrives through
 * setArguments, useBinding caches the views and wires their listeners, and onActivityCreated
 * builds the adapter, registers for push messages and posts the first reloadData. reloadData sends
 * three independent requests (ticket, comments, alarms) whose callbacks store their results in
 * shared fields. onDataLoadedSuccess then has setListViewData render whichever list
 * listContentMode selects. Switching mode re-renders from the stored lists without refetching.
 */
package com.se.struxureon.views.tickets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.TicketDetailsAdapter;
import com.se.struxureon.adapters.alarms.AlarmItemBinding;
import com.se.struxureon.adapters.viewhandlers.ticketdetails.TicketCommentStatusViewModel;
import com.se.struxureon.adapters.viewhandlers.ticketdetails.TicketCommentViewModel;
import com.se.struxureon.baseclasses.BaseFragmentDatabinding;
import com.se.struxureon.bll.TicketBll;
import com.se.struxureon.databinding.ChatAlarmFilterBinding;
import com.se.struxureon.databinding.TicketDetailsCardsViewBinding;
import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.helpers.views.DialogHelper;
import com.se.struxureon.helpers.views.ImageHelper;
import com.se.struxureon.interfaces.FragmentOnBackPress;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.push.PushGcmListenerService;
import com.se.struxureon.push.models.PushContent;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.RequestType;
import com.se.struxureon.server.ServiceLayer;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.callback.CallbackInterfaceFragmentLambda;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.server.models.tickets.TicketComment;
import com.se.struxureon.server.models.tickets.TicketsStatus;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewInterface;
import com.se.struxureon.shared.baseclasses.inner.ViewUtilClass;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.patterns.ViewClickToRunnableNonNullParameterAdapter;
import com.se.struxureon.shared.helpers.view.ViewHelpers;
import com.se.struxureon.shared.widgets.SimpleClickableTextView;
import com.se.struxureon.views.AlarmDetailsFragment;
import com.se.struxureon.views.devices.DeviceCardDetailsFragment;
import com.se.struxureon.widgets.DateTextView;

/**
 * Implements FragmentOnBackPress so that an unsent comment draft can hold back navigation behind a
 * confirmation dialog.
 */
public class TicketCardDetailsFragment extends BaseFragmentDatabinding<TicketDetailsCardsViewBinding> implements FragmentOnBackPress {

    /**
     * Last comments received. This stays null until the first successful load and is kept while
     * the alarms list is shown, so switching back needs no new request.
     */
    private NonNullArrayList<TicketComment> commentList;
    /**
     * Last alarms received, kept across mode switches in the same way as commentList.
     */
    private NonNullArrayList<Alarm> ticketAlarms;
    private ListView mainContent;
    private TicketDetailsAdapter adapter;
    /**
     * Set by each reloadData call and read when the current list's data arrives. Pull-to-refresh
     * passes false, so the user's scroll position is kept.
     */
    private boolean scrollToBottomAfterLoading;
    SimpleClickableTextView sendButton;
    ImageView deviceButton;
    EditText commentEditText;
    String ticketId;
    TextView ticketStatusLabel;
    DateTextView statusTimestampLabel;
    Ticket ticketData;
    private View toolbarFeedback;

    /**
     * Tapping the device link on an alarm row opens device details. Alarms without a device id are
     * ignored.
     */
    private RunnableNonNullParameter<Alarm> showDeviceHandler = data -> {
        if (data.getDeviceId() != null) {
            pushMainFragment(DeviceCardDetailsFragment.createFragmentForDeviceId(data.getDeviceId()));
        }
    };

    private RunnableNonNullParameter<Alarm> onAlarmClicked = data -> pushMainFragment(AlarmDetailsFragment.createFromAlarm(data));

    /**
     * Input container height read from the layout in useBinding. It stays 0 if the layout gave
     * none, and it restores the input when comments mode is shown again.
     */
    private int commentContainerHeight = 0;
    /**
     * Left margin of the swipe layout as inflated. Comments mode applies it to three sides, and
     * alarms mode reuses it as the row divider height.
     */
    private int swipeViewMargin = 0;



    private enum ListContentMode {
        COMMENTS,
        ALARMS
    }
    /**
     * Starts on comments, matching setChatAlarmFilter, which marks the left (chat) segment as
     * selected.
     */
    private ListContentMode listContentMode = ListContentMode.COMMENTS;

    /**
     * True only once a ticket has loaded with a non-empty device id. It decides whether the device
     * button is greyed out and whether tapping it navigates.
     */
    boolean isDeviceIdOk() {
        return ticketData != null && ticketData.getDeviceId() != null && ticketData.getDeviceId().length() > 0;
    }

    private final View.OnClickListener onDeviceLinkClicked = v -> {
        // A tap before the ticket has loaded, or after the fragment is detached from its context,
        // does nothing.
        if (ticketData != null && ticketData.getDeviceId() != null && isDeviceIdOk() && getContext() != null) {
            ALogger.logAction("open_device_details");
            pushMainFragment(DeviceCardDetailsFragment.createFragmentForDeviceId(ticketData.getDeviceId()));
        }
    };

    private final View.OnClickListener onStatusTimestampClicked = (view) -> {
        // The info screen is built from both the ticket and its comments, so the tap is ignored
        // until both have loaded.
        if (ticketData != null  && commentList != null) {
            pushMainFragment(TicketDetailsInfoFragment.createFragmentFromTicket(
                    TicketBll.createTicketInfoViewModel(ticketData, commentList)));
        }
    };

    /**
     * Invalidating the options menu makes the framework call onCreateOptionsMenu again, which
     * picks the close or reopen item from the freshly loaded status.
     */
    void refreshMenuItems() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Handles the comments response. The comment count on the filter updates whichever mode is
     * active, but the list is redrawn only while comments are shown.
     */
    private final CallbackInterface<NonNullArrayList<TicketComment>> onTicketComments = new CallbackInterface<NonNullArrayList<TicketComment>>() {

        @Override
        public void onSuccess(NonNullArrayList<TicketComment> result) {
            commentList = result;
            if (commentList != null &&
                    getBinding() != null &&
                    getBinding().ticketDetailsChatAlarmFilter != null &&
                    getBinding().ticketDetailsChatAlarmFilter.chatAlarmFilterLeftText != null) {
                getBinding().ticketDetailsChatAlarmFilter.chatAlarmFilterLeftText.setText(
                        Integer.toString(commentList.size()));
            }
            if (listContentMode == ListContentMode.COMMENTS) {
                onDataLoadedSuccess();
            }
        }

        @Override
        public void onFailed(CallBackError error) {
            // Logs the HTTP code and message when an error object exists, otherwise the literal
            // "no error".
            ALogger.bug("Failed to get ticket comments", error != null ? error.getHttpResultCode() + " : " + error.getMessage() : "no error");
            failedLoading();
        }

        @Override
        public boolean isCallbackAccessible() {
            // Clears the pending-request entry added in reloadData before reporting accessibility,
            // so the entry is removed even when the fragment can no longer take the result.
            removeLoadingRequest(RequestType.TICKET_COMMENTS_REQUEST);
            return isUIAccessible();
        }
    };

    /**
     * Handles the alarms response. The result is always stored, but it is rendered only while
     * alarms mode is active.
     */
    final CallbackInterface<NonNullArrayList<Alarm>> onTicketAlarms = new CallbackInterface<NonNullArrayList<Alarm>>() {
        @Override
        public void onSuccess(NonNullArrayList<Alarm> result) {
            ticketAlarms = result;
            if (listContentMode == ListContentMode.ALARMS) {
                onDataLoadedSuccess();
            }
        }

        @Override
        public void onFailed(CallBackError error) {
            failedLoading();
        }

        @Override
        public boolean isCallbackAccessible() {
            removeLoadingRequest(RequestType.TICKET_ALARMS_REQUEST);
            return isUIAccessible();
        }
    };
    /**
     * Shared failure path for the comment and alarm requests. It stops the refresh spinner and
     * shows a toast ending with the ticket id.
     */
    private void failedLoading() {
        if (isUIAccessible()) {
            toggleRefreshLayout(false);
            safeToastShort(getString(R.string.unable_fetch_incident_id) + ticketId);
        }
    }

    /**
     * Handles the ticket response by filling the data-bound header, the alarm counters, the status
     * timestamp, the input visibility, the device button state and the menu.
     */
    private final CallbackInterface<Ticket> onTicket = new CallbackInterface<Ticket>() {

        @Override
        public void onSuccess(Ticket result) {
            // If any cached view, the result, the context or the binding is null, the whole
            // response is dropped and ticketData keeps its previous value.
            if (!NullHelper.isAnyNull(
                    deviceButton,
                    ticketStatusLabel,
                    statusTimestampLabel,
                    result,
                    getContext(),
                    getBinding()
            )) {
                ticketData = result;

                if (ticketData != null
                        && getBinding() != null
                        && getBinding().ticketDetailsChatAlarmFilter != null
                        && getBinding().ticketDetailsChatAlarmFilter.chatAlarmFilterRightText1 != null
                        && getBinding().ticketDetailsChatAlarmFilter.chatAlarmFilterRightText2 != null
                        && getBinding().ticketDetailsChatAlarmFilter.chatAlarmFilterRightIcon1 != null
                        && getBinding().ticketDetailsChatAlarmFilter.chatAlarmFilterRightIcon2 != null) {
                    int active = ticketData.getActiveAlarms();
                    getBinding().ticketDetailsChatAlarmFilter.chatAlarmFilterRightText1.setText(Integer.toString(active));
                    int solved = ticketData.getClearedAlarms();
                    getBinding().ticketDetailsChatAlarmFilter.chatAlarmFilterRightText2.setText(Integer.toString(solved));
                    // Counters at zero are dimmed to 0.4 alpha. For example, 0 active and 3
                    // cleared dims the active text and icon while the cleared ones stay fully
                    // opaque.
                    getBinding().ticketDetailsChatAlarmFilter.chatAlarmFilterRightText1.setAlpha(active > 0 ? 1f : 0.4f);
                    getBinding().ticketDetailsChatAlarmFilter.chatAlarmFilterRightIcon1.setAlpha(active > 0 ? 1f : 0.4f);
                    getBinding().ticketDetailsChatAlarmFilter.chatAlarmFilterRightText2.setAlpha(solved > 0 ? 1f : 0.4f);
                    getBinding().ticketDetailsChatAlarmFilter.chatAlarmFilterRightIcon2.setAlpha(solved > 0 ? 1f : 0.4f);
                }

                if (getBinding() != null) {
                    getBinding().setTicket(result);
                    getBinding().executePendingBindings();
                    setToolbarTitle(getString(R.string.incident_ticket_title) + result.getId(), "TicketDetails");
                    // Closed tickets show how long ago they were last updated, open ones how long
                    // ago they were created. An unparseable date falls back to 0L.
                    statusTimestampLabel.setTextAsRelative(DateTimeHelper.parseOrDefault(result.getStatus().isClosed() ? result.getUpdatedAt() : result.getCreatedAt(), 0L), false);
                    if (getBinding().ticketDetailsCardsInputContainer != null) {
                        // The input container is only ever shown here, never hidden, and only for
                        // tickets that are not closed.
                        if (!result.getStatus().isClosed()) {
                            ViewHelpers.show(getBinding().ticketDetailsCardsInputContainer);
                        }
                    }
                    // The device button is greyed when there is no usable device id, matching the
                    // guard in onDeviceLinkClicked.
                    ImageHelper.makeImageViewGreyOrNormal(deviceButton, ContextCompat.getColor(getContext(), R.color.light_grey_line), !isDeviceIdOk());
                    refreshMenuItems();
                }
            }
        }

        @Override
        public void onFailed(CallBackError error) {
            // A null error produces neither a log entry nor a toast.
            if (error != null) {
                ALogger.e("TicketCardDetailsFragment", error.getMessage());
                safeToastShort(R.string.server_communication_error);
            }
        }

        @Override
        public boolean isCallbackAccessible() {
            removeLoadingRequest(RequestType.TICKET_FROM_ID_REQUEST);
            return isUIAccessible();
        }
    };
    /**
     * Pull-to-refresh reloads everything without scrolling to the last row.
     */
    private final SwipeRefreshLayout.OnRefreshListener onRefresh = () -> reloadData(false);

    private final View.OnClickListener onSendClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NullHelper.isAnyNull(commentEditText, ticketId, sendButton, getView(), getActivity())) {
                // An empty input is ignored, so no request is sent and the button stays enabled.
                if (commentEditText.getText().length() == 0) {
                    return;
                }
                ALogger.logAction("send_comment");
                // Disabling the button blocks a second send while the request is in flight. Either
                // result handler enables it again.
                sendButton.changeEnabledStateAndTextColor(false, R.color.dark_grey);
                ServiceLayer.getInstance().commentTicket(
                    getActivity(),
                    ticketId,
                    commentEditText.getText().toString(),
                    new CallbackInterfaceFragmentLambda<>(
                            TicketCardDetailsFragment.this,
                            data -> onCreatedMessageSuccess(),
                            data -> onCreatedMessageFailed()
                    )
                );
            }
        }
    };

    /**
     * After a comment is accepted, the keyboard is hidden, the input cleared and all data reloaded
     * with scrolling, so the new comment comes into view at the bottom.
     */
    void onCreatedMessageSuccess() {
        if (!NullHelper.isAnyNull(getView(), sendButton, commentEditText) && isUIAccessible()) {
            ViewUtilClass.hideSoftKeyboardForView(commentEditText);
            commentEditText.setText("");
            reloadData(true);
            sendButton.changeEnabledStateAndTextColor(true, R.color.darkerGreen);
        }
    }

    /**
     * On failure the draft text is kept so the user can retry, and the button is re-enabled.
     */
    void onCreatedMessageFailed() {
        if (!NullHelper.isAnyNull(getView(), sendButton, commentEditText) && isUIAccessible()) {
            safeToastShort(R.string.ticket_add_ticket_failed);
            sendButton.changeEnabledStateAndTextColor(true, R.color.darkerGreen);
        }
    }

    /**
     * Push observer registered in onActivityCreated. Only pushes about this ticket trigger a
     * reload, and the reload is moved onto the UI thread through the activity.
     */
    private final RunnableNonNullParameter<PushContent> onPushReceived = push -> {
        if (push.getTicketId() != null && push.getTicketId().equals(ticketId)) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> reloadData(true));
            }
        }
    };

    /**
     * Stores the ticket id under "DATA". The setArguments override below reads it straight back
     * into ticketId.
     */
    public static TicketCardDetailsFragment createWithTicketId(String ticketId) {
        TicketCardDetailsFragment fragment = new TicketCardDetailsFragment();
        Bundle args = new Bundle();
        args.putString("DATA", ticketId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ticket_details_cards_view;
    }


    /**
     * Caches the view references used by the callbacks and wires the click and refresh listeners.
     * It also captures the original input height and margin that setCommentInputHeight later
     * restores.
     */
    @Override
    public void useBinding(TicketDetailsCardsViewBinding binding) {
        deviceButton = binding.ticketDetailsCardsDeviceButton;
        ticketStatusLabel = binding.ticketDetailsCardsTicketStatus;
        statusTimestampLabel = binding.ticketDetailsCardsStatusTimestamp;
        mainContent = binding.ticketDetailsCardsCommentContainer;
        sendButton = binding.ticketDetailsCardsCommentAddBtn;
        commentEditText = binding.ticketDetailsCardsCommentInput;
        if (binding.ticketDetailsCardsSwiperefresh != null
                && binding.ticketDetailsCardsSwiperefresh.getLayoutParams() != null) {
            binding.ticketDetailsCardsSwiperefresh.setOnRefreshListener(onRefresh);
            // The cast requires the swipe layout's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.ticketDetailsCardsSwiperefresh.getLayoutParams();
            swipeViewMargin = layoutParams.leftMargin;
        }

        if (sendButton != null) {
            sendButton.setOnClickListener(onSendClicked);
        }

        if (deviceButton != null) {
            deviceButton.setOnClickListener(onDeviceLinkClicked);
        }

        if (statusTimestampLabel != null) {
            statusTimestampLabel.setOnClickListener(onStatusTimestampClicked);
        }

        if (binding.ticketDetailsCardsInputContainer != null
                && binding.ticketDetailsCardsInputContainer.getLayoutParams() != null) {
            // Captured before setCommentInputHeight can overwrite it, since alarms mode sets the
            // height to 0.
            commentContainerHeight = binding.ticketDetailsCardsInputContainer.getLayoutParams().height;
        }

        if (binding.ticketDetailsChatAlarmFilter != null && getContext() != null) {
            setChatAlarmFilter(binding.ticketDetailsChatAlarmFilter, getContext());
        }
        setHasOptionsMenu(true);
    }

    /**
     * Applies the initial look of the chat/alarm segmented filter with comments selected, and
     * makes each half select itself, deselect the other and switch the list mode.
     */
    private void setChatAlarmFilter(ChatAlarmFilterBinding filter, Context context) {
        if (!NullHelper.isAnyNull(filter.chatAlarmFilterLeftText,
                filter.chatAlarmFilterLeftIcon,
                filter.chatAlarmFilterRightText1,
                filter.chatAlarmFilterRightText2,
                filter.chatAlarmFilterLeft,
                filter.chatAlarmFilterRight)) {
            Drawable chatIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.ic_chat));
            DrawableCompat.setTint(chatIcon, ContextCompat.getColor(context, R.color.white));
            filter.chatAlarmFilterLeftText.setTextColor(ContextCompat.getColor(context, R.color.white));
            filter.chatAlarmFilterLeftIcon.setImageDrawable(chatIcon);
            filter.chatAlarmFilterRightText1.setTextColor(ContextCompat.getColor(context, R.color.mediumGreen));
            filter.chatAlarmFilterRightText2.setTextColor(ContextCompat.getColor(context, R.color.mediumGreen));
            filter.chatAlarmFilterLeft.setSelected(true);
            filter.chatAlarmFilterRight.setOnClickListener((v) -> {
                filter.chatAlarmFilterRight.setSelected(true);
                filter.chatAlarmFilterLeft.setSelected(false);
                setContentMode(ListContentMode.ALARMS);
                ALogger.logAction("ticketSegmentAlarmsSelected");
            });
            filter.chatAlarmFilterLeft.setOnClickListener((v) -> {
                filter.chatAlarmFilterLeft.setSelected(true);
                filter.chatAlarmFilterRight.setSelected(false);
                setContentMode(ListContentMode.COMMENTS);
                ALogger.logAction("ticketSegmentChatSelected");
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The generic tickets title set here is replaced by the ticket-specific title once
        // onTicket succeeds.
        setToolbarTitle(getString(R.string.menu_tickets), "TicketDetails");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads, scrolling to the bottom, only for request code 1001 returning result code 1002.
        if (requestCode == 1001 && resultCode == 1002) {
            reloadData(true);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the push observer added in onActivityCreated and restores the toolbar
        // feedback view that was hidden there.
        PushGcmListenerService.removePushObserver(onPushReceived);
        if (toolbarFeedback != null) {
            toolbarFeedback.setAlpha(1.0f);
        }

        super.onDestroy();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Mirrors createWithTicketId, so ticketId is set whenever arguments are assigned.
        ticketId = args.getString("DATA");
    }

    /**
     * Rebuilds the menu from the loaded ticket: a solved ticket offers reopen, a closed ticket
     * offers nothing, and any other status offers close. Before the ticket loads, the menu stays
     * empty.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            menu.clear();
        }

        if (ticketData != null) {
            if (ticketData.getStatus().equals(TicketsStatus.SOLVED)) {
                inflater.inflate(R.menu.menu_ticket_reopen, menu);
            } else if (!ticketData.getStatus().equals(TicketsStatus.CLOSED)) {
                inflater.inflate(R.menu.menu_ticket_close, menu);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Both items open the same status-change screen, which receives the current status to
            // decide what to offer.
            case R.id.menu_ticket_details_close:
            case R.id.menu_ticket_details_reopen:
                changeTicketStatus();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void changeTicketStatus() {
        if (ticketId != null && getContext() != null && ticketData != null) {
            // The logged action name follows isClosed on the current status.
            ALogger.logAction(ticketData.getStatus().isClosed() ? "reopen_ticket" : "solve_ticket");
            pushMainFragment(TicketStatusChangeFragment.createFragmentWithInfo(ticketId, ticketData.getStatus()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mainContent is set only in useBinding, so nothing is loaded or registered unless binding
        // has already happened.
        if (ticketId != null && getActivity() != null && mainContent != null) {
            if (getBinding() != null && getBinding().ticketDetailsCardsSwiperefresh != null) {
                // Posting defers the first load until the swipe layout is attached, so its
                // refreshing indicator can show.
                getBinding().ticketDetailsCardsSwiperefresh.post(() -> reloadData(true));
            }
            adapter = new TicketDetailsAdapter(getActivity(), mainContent);
            // Removing before adding keeps the observer registered only once if this runs again.
            PushGcmListenerService.removePushObserver(onPushReceived);
            PushGcmListenerService.addPushObserver(onPushReceived);
            toolbarFeedback = getActivity().findViewById(R.id.toolbar_feedback);
            if (toolbarFeedback != null) {
                toolbarFeedback.setAlpha(0.0f);
            }
        }
    }

    /**
     * Null-safe toggle of the pull-to-refresh spinner.
     */
    private void toggleRefreshLayout(boolean refreshing) {
        if (getBinding() != null && getBinding().ticketDetailsCardsSwiperefresh != null) {
            getBinding().ticketDetailsCardsSwiperefresh.setRefreshing(refreshing);
        }
    }

    /**
     * Starts all three requests with no ordering between them. Each callback renders
     * independently. The spinner is stopped by setCommentInputHeight after rendering, or by
     * failedLoading.
     */
    private void reloadData(boolean scrollToBottomAfter) {
        scrollToBottomAfterLoading = scrollToBottomAfter;
        toggleRefreshLayout(true);

        if (ticketId != null && getActivity() != null) {
            ServiceLayer.getInstance().getTicketWithId(ticketId, getActivity(), onTicket);
            addLoadingRequest(RequestType.TICKET_FROM_ID_REQUEST);

            ServiceLayer.getInstance().getTicketComments(ticketId, getActivity(), onTicketComments);
            addLoadingRequest(RequestType.TICKET_COMMENTS_REQUEST);

            ServiceLayer.getInstance().getTicketAlarms(ticketId, getActivity(), onTicketAlarms);
            addLoadingRequest(RequestType.TICKET_ALARMS_REQUEST);
        }
    }

    /**
     * Colors mark the selected segment white and the other medium green, then the list is
     * re-rendered from stored data for the new mode.
     */
    private void setContentMode(ListContentMode listContentMode) {
        this.listContentMode = listContentMode;
        if (getBinding() != null && getBinding().ticketDetailsChatAlarmFilter != null && getContext() != null) {
            ChatAlarmFilterBinding filter = getBinding().ticketDetailsChatAlarmFilter;
            if (!NullHelper.isAnyNull(filter.chatAlarmFilterLeftIcon, filter.chatAlarmFilterLeftText,
                    filter.chatAlarmFilterRightText1, filter.chatAlarmFilterRightText2)) {
                if (filter.chatAlarmFilterLeftIcon.getDrawable() != null) {
                    DrawableCompat.setTint(filter.chatAlarmFilterLeftIcon.getDrawable(), ContextCompat.getColor(getContext(), listContentMode == ListContentMode.COMMENTS ? R.color.white : R.color.mediumGreen));
                }
                filter.chatAlarmFilterLeftText.setTextColor(ContextCompat.getColor(getContext(), listContentMode == ListContentMode.COMMENTS ? R.color.white : R.color.mediumGreen));
                filter.chatAlarmFilterRightText1.setTextColor(ContextCompat.getColor(getContext(), listContentMode == ListContentMode.ALARMS ? R.color.white : R.color.mediumGreen));
                filter.chatAlarmFilterRightText2.setTextColor(ContextCompat.getColor(getContext(), listContentMode == ListContentMode.ALARMS ? R.color.white : R.color.mediumGreen));
            }
        }
        setListViewData();
    }

    /**
     * Scrolling is posted so that it runs after the list has taken the new adapter data. Scrolling
     * to position count - 1 lands on the newest entry.
     */
    private void onDataLoadedSuccess() {
        if (isUIAccessible()) {
            setListViewData();

            final ListView lw = mainContent;
            if (scrollToBottomAfterLoading && lw != null) {
                lw.post(() -> lw.smoothScrollToPosition(lw.getCount() - 1));
            }
        }
    }

    private void setListViewData() {
        // Renders nothing until the adapter from onActivityCreated and the views from useBinding
        // exist, or while the selected mode has no data yet.
        if (!NullHelper.isAnyNull(adapter, mainContent, sendButton)) {
            if (this.commentList != null && listContentMode == ListContentMode.COMMENTS) {
                adapter.setData(Func.flatMap(this.commentList, new Func.MapInterface<TicketComment, AdapterBindingViewInterface>() {
                    @Override
                    public AdapterBindingViewInterface mapItem(TicketComment item) {
                        // Comments whose author relation is "ALARM_SUMMARIZER" become status rows,
                        // all others regular comment rows.
                        return "ALARM_SUMMARIZER".equals(item.getAuthorRelation()) ? new TicketCommentStatusViewModel(item) : new TicketCommentViewModel(item);
                    }
                }));
                // Comments mode shows the input at its original height, applies swipeViewMargin on
                // the left, right and bottom, removes dividers and uses the card background.
                setCommentInputHeight(commentContainerHeight, swipeViewMargin, 0, R.drawable.cardview_background);

            } else if (this.ticketAlarms != null && listContentMode == ListContentMode.ALARMS) {
                adapter.setData(Func.flatMap(this.ticketAlarms, alarm -> new AlarmItemBinding(alarm, showDeviceHandler, new ViewClickToRunnableNonNullParameterAdapter<>(onAlarmClicked, alarm))));
                // Alarms mode collapses the input to height 0, drops the margins and uses
                // swipeViewMargin as divider height. With a captured margin of 16, comments get
                // margins 16 and divider 0, while alarms get margins 0 and divider 16.
                setCommentInputHeight(0, 0, swipeViewMargin, R.color.super_light_grey);
            }
        }
    }

    /**
     * Besides adjusting the layout, this stops the spinner and re-attaches the adapter to the
     * list, so each render ends the refresh state.
     */
    private void setCommentInputHeight(int commentInputHeight, int margin, int cellDividerHeight, int containerBackground) {
        TicketDetailsCardsViewBinding binding = getBinding();
        if (binding != null && mainContent != null) {
            toggleRefreshLayout(false);
            mainContent.setAdapter(adapter);
            if (binding.ticketDetailsCardsInputContainer != null
                    && binding.ticketDetailsCardsInputContainer.getLayoutParams() != null) {
                binding.ticketDetailsCardsInputContainer.getLayoutParams().height = commentInputHeight;
            }
            if (binding.ticketDetailsCardsSwiperefresh != null
                    && binding.ticketDetailsCardsSwiperefresh.getLayoutParams() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.ticketDetailsCardsSwiperefresh.getLayoutParams();
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                layoutParams.bottomMargin = margin;
            }
            if (binding.ticketDetailsCardsCommentContainer != null) {
                binding.ticketDetailsCardsCommentContainer.setDividerHeight(cellDividerHeight);
                binding.ticketDetailsCardsCommentContainer.setBackgroundResource(containerBackground);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        // The dialog appears only when the input holds text. With an empty draft this returns
        // false and normal back handling proceeds.
        if (!NullHelper.isAnyNull(getActivity()) && isUIAccessible() && commentEditText != null && commentEditText.getText().length() > 0) {
            ViewUtilClass.hideSoftKeyboardForView(commentEditText);
            // Choosing yes pops the back stack immediately, discarding the draft. Choosing no only
            // dismisses the dialog, leaving the draft in place.
            DialogHelper.createDialogWithYesNo(
                    getActivity(),
                    R.string.cancel,
                    R.string.ticket_comment_cancel_message,
                    (dialog, which) -> getActivity().getSupportFragmentManager().popBackStackImmediate(),
                    null
            ).show();
            handled = true;
        }
        return handled;
    }

    @Override
    public void forceReloadData() {
        reloadData(true);
    }

    @Override
    public String getApplicationPath() {
        // Path identifying this screen, including the ticket id, which is null if no arguments
        // were given.
        return "TicketDetails: " + ticketId;
    }
}
