/*
 * Ticket list screen with a status filter, text search, pull-to-refresh and a load-more footer,
 * with all loading delegated to TicketsOverviewPresenter. useBinding captures the bound views, and
 * onActivityCreated builds the presenter from the "TICKET_STATE" and "DATA" arguments and wires
 * every listener. The presenter drives the screen back through the TicketsOverviewView methods
 * with data, refresh state or errors. New data goes into the adapter, and applySearchQuery then
 * adds or removes the footer and filters by the current query.
 */
package com.se.struxureon.views.tickets;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.github.clans.fab.FloatingActionButton;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.TicketsAdapter;
import com.se.struxureon.baseclasses.BaseFragmentDatabinding;
import com.se.struxureon.databinding.TicketsOverviewBinding;
import com.se.struxureon.helpers.views.DialogHelper;
import com.se.struxureon.interfaces.OnFilterChangedListener;
import com.se.struxureon.interfaces.OnSearchChangedListener;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.server.models.tickets.TicketState;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.views.handlers.StatusFilterHandler;
import com.se.struxureon.widgets.SearchAbleListWithSmiley;
import com.se.struxureon.widgets.SearchTextView;

public class TicketsOverviewFragment extends BaseFragmentDatabinding<TicketsOverviewBinding> implements TicketsOverviewView {
    private SearchAbleListWithSmiley searchableList;
    protected StatusFilterHandler ticketFilterHandler;
    protected SearchTextView ticketsOverviewSearch;
    protected FloatingActionButton searchButton;

    /**
     * Static, so the last search text is shared by all instances and survives recreation of the
     * fragment.
     */
    private static String queryString = "";
    private TicketsAdapter adapter;
    private TicketsOverviewPresenter ticketsOverviewPresenter;
    private View scroolToLoadMoreView;

    /**
     * The current filter state is saved into the arguments before navigating, so coming back
     * restores the same filter; only a ticket with a non-null id opens the details screen.
     */
    private final AdapterView.OnItemClickListener onItemClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            updateFragmentArguments();

            Ticket tick = null;

            if (adapter != null) {
                tick = adapter.getItem(position);
            }

            if (tick != null && tick.getId() != null) {
                pushMainFragment(TicketCardDetailsFragment.createWithTicketId(tick.getId()));
            }
        }
    };

    private final View.OnClickListener searchButtonPressed = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows the search field again, prefilled with the last query.
            if (!NullHelper.isAnyNull(ticketFilterHandler, getContext(), ticketsOverviewSearch)) {
                ticketsOverviewSearch.showSearch(queryString, true);
            }
        }
    };

    /**
     * The query is stored both here and in the presenter, which uses it to decide whether
     * load-more is offered, before the list is re-filtered; changes are ignored while the adapter
     * is not yet created.
     */
    private OnSearchChangedListener onSearchChanged = new OnSearchChangedListener() {
        @Override
        public void searchChanged(String searchString) {
            if (adapter != null) {
                queryString = searchString;
                if (ticketsOverviewPresenter != null) {
                    ticketsOverviewPresenter.setQuery(queryString);
                }
                applySearchQuery();
            }
        }
    };

    /**
     * Converts the filter UI state to a TicketState; the presenter's setTicketState resets
     * load-more and reloads.
     */
    private final OnFilterChangedListener onFilterChangedListerner = () -> {
        if (!NullHelper.isAnyNull(ticketsOverviewPresenter, ticketFilterHandler)) {
            ticketsOverviewPresenter.setTicketState(TicketState.fromFilterState(ticketFilterHandler.getFilterState()));
        }
    };

    private final SwipeRefreshLayout.OnRefreshListener onRefresh = () -> {
        if (ticketsOverviewPresenter != null) {
            ticketsOverviewPresenter.reload();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.tickets_overview;
    }

    @Override
    public void useBinding(TicketsOverviewBinding toUse) {
        // The fields are set only when every bound view exists; otherwise they stay null and
        // onActivityCreated skips its setup.
        if (!NullHelper.isAnyNull(toUse.ticketsOverviewFilter, toUse.ticketsOverviewList, toUse.ticketsOverviewSearch, toUse.ticketsOverviewSearchButton, toUse.ticketsOverviewSearchWrapper)) {
            searchableList = toUse.ticketsOverviewList;
            searchButton = toUse.ticketsOverviewSearchButton.floatingSearchButton;
            ticketFilterHandler = StatusFilterHandler.createUsingDatabinding(toUse.ticketsOverviewFilter, getString(R.string.solved));
            ticketsOverviewSearch = toUse.ticketsOverviewSearch;
            this.ticketsOverviewSearch.setSearchListener(onSearchChanged);

            searchableList.setSmileyMessage(R.string.ticket_smiley_message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.menu_tickets), "TicketsOverview");
        // attach reloads, so the tickets are fetched again each time the fragment resumes.
        if (ticketsOverviewPresenter != null) {
            ticketsOverviewPresenter.attach();
        }

        if (getMainActivity() != null) {
            getMainActivity().updateBottomNavigation(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setup runs only if useBinding succeeded and a context and activity exist; otherwise the
        // presenter stays null and most handlers do nothing.
        if (!NullHelper.isAnyNull(ticketFilterHandler, getContext(), searchButton, searchableList, ticketsOverviewSearch, getActivity()) &&
                searchableList.getList() != null) {
            Bundle bundle = getArguments();
            String deviceId = null;
            if (bundle != null) {
                // Puts the saved filter state into the filter UI so it matches the state handed to
                // the presenter below.
                setFiltersFromBundle(bundle);
                // Optional device id; when present, the presenter fetches that device's tickets
                // instead of fetching by state.
                deviceId = bundle.getString("DATA", null);
            }

            ticketsOverviewPresenter = new TicketsOverviewPresenter(this, TicketState.fromFilterState(getFilterState(bundle)), deviceId, getActivity());

            searchButton.setEnabled(false); //enabled again once the list data is set.
            searchButton.setOnClickListener(searchButtonPressed);

            adapter = new TicketsAdapter(getContext());
            searchableList.setOnRefreshListener(onRefresh);
            ticketFilterHandler.registerListener(onFilterChangedListerner);
            // Restores the static query into the search field.
            ticketsOverviewSearch.showSearch(queryString, false);

            searchableList.useFabForScroll(searchButton);
            searchableList.getList().setOnItemClickListener(onItemClicked);
            // top is false when the list is over-scrolled at its bottom; the larger page is
            // requested only while the presenter still offers load-more.
            searchableList.getList().setOnOverScrollListener(top -> {
                if (!top && ticketsOverviewPresenter.showSwipeToLoadMore()) {
                    ALogger.logAction("TICKETS_SCROLLED_TO_BOTTOM");
                    ticketsOverviewPresenter.loadMore();
                }
            });
            // Inflated once and reused by applySearchQuery as the list footer.
            scroolToLoadMoreView = getActivity().getLayoutInflater().inflate(R.layout.scroll_to_load_view, null, false);

            // Starts the first load.
            ticketsOverviewPresenter.attach();
        }
    }

    /**
     * Lets getFilterState read the presenter's current state when the view is rebuilt after
     * returning from the details screen.
     */
    private void updateFragmentArguments() {
        if (!NullHelper.isAnyNull(getArguments(), ticketsOverviewPresenter)) {
            getArguments().putInt("TICKET_STATE", ticketsOverviewPresenter.getTicketState().toFilterState());
        }
    }

    private void setFiltersFromBundle(Bundle bundle) {
        if (ticketFilterHandler != null && getContext() != null) {
            int filterState = getFilterState(bundle);
            ticketFilterHandler.setFilterState(filterState);
        }
    }

    private int getFilterState(Bundle bundle) {
        // A missing bundle or missing key both fall back to filter state 2.
        return bundle != null ? bundle.getInt("TICKET_STATE", 2) : 2;
    }

    @Override
    public void forceReloadData() {
        if (ticketsOverviewPresenter != null) {
            ticketsOverviewPresenter.reload();
        }
    }

    /**
     * detach only stops the refresh spinner; requests already sent still report to the presenter.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (ticketsOverviewPresenter != null) {
            ticketsOverviewPresenter.detach();
        }
    }

    @Override
    public void setRefreshLayoutState(boolean refreshing) {
        if (searchableList != null) {
            // Posted to the list's queue so the change runs on the UI thread after pending work,
            // whichever thread the presenter called from.
            searchableList.post(() -> searchableList.setRefreshing(refreshing));
        }
    }

    /**
     * Data is ignored until the adapter and views exist; the search button, disabled in
     * onActivityCreated, is enabled now that a list is shown.
     */
    void setListData(NonNullArrayList<Ticket> data) {
        if (!NullHelper.isAnyNull(data, ticketFilterHandler, adapter, searchableList, searchButton)) {
            adapter.setData(data);
            searchButton.setEnabled(true);
            searchableList.setAdapter(adapter);

            applySearchQuery();
        }
    }

    private void applySearchQuery() {
        if (!NullHelper.isAnyNull(adapter, ticketsOverviewPresenter, scroolToLoadMoreView, searchableList) && searchableList.getList() != null) {
            // The footer count checks keep at most one footer. Example: 50 tickets, empty query
            // and no load-more yet adds the footer; typing a query makes showSwipeToLoadMore false
            // and the next call removes it.
            if (ticketsOverviewPresenter.showSwipeToLoadMore() && searchableList.getList().getFooterViewsCount() == 0) {
                searchableList.getList().addFooterView(scroolToLoadMoreView, null, false);
            }

            if (!ticketsOverviewPresenter.showSwipeToLoadMore() && searchableList.getList().getFooterViewsCount() == 1) {
                searchableList.getList().removeFooterView(scroolToLoadMoreView);
            }
            adapter.getFilter().filter(queryString);
        }
    }

    @Override
    public String getApplicationPath() {
        return "TicketsOverview";
    }

    /**
     * Clears the list, lets the list widget show its error state, and shows a dialog with the HTTP
     * code, or -1 when the error is null, as it is for a null result.
     */
    @Override
    public void failedToLoadData(CallBackError error) {
        if (getActivity() != null) {
            if (adapter != null) {
                adapter.clear();
            }

            if (searchableList != null) {
                searchableList.signalDataError(error);
            }

            int errorCode = error != null ? error.getHttpResultCode() : -1;
            DialogHelper.createDialogWithOk(getActivity(),
                    getString(R.string.generic_error_title),
                    String.format(getString(R.string.generic_error_message_with_code), String.valueOf(errorCode))).show();
        }
    }

    /**
     * Called with an empty list at the start of each reload and with the results on success.
     */
    @Override
    public void setTicketData(NonNullArrayList<Ticket> data) {
        if (searchableList != null) {
            searchableList.signalSmileyNotHiding();
        }

        if (data != null) {
            setListData(data);
        }
    }
}
