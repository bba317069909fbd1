/*
 * Shows four read-only facts about one ticket (id, status, created time and updated time) as a
 * list. The ticket data travels as a parcelable under the "DATA" argument key. It is put there by
 * the factory method and read back in onCreate. The list is filled later, through a post to the
 * list view made once the view is created.
 */
package com.se.struxureon.views.tickets;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.viewhandlers.ticketdetails.TicketInfoViewModel;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.databinding.SimpleListViewLayoutBinding;
import com.se.struxureon.shared.baseclasses.adapters.BaseBindingAdapter;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.viewmodels.TicketInfoData;

public class TicketDetailsInfoFragment extends BaseFragment {
    private ListView listView;
    private TicketInfoData ticketData;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment; data
     * comes only through the arguments.
     */
    public TicketDetailsInfoFragment() {}

    /**
     * Use this rather than the constructor: the arguments bundle is kept when the fragment is
     * recreated, and onCreate restores ticketData from it.
     */
    public static TicketDetailsInfoFragment createFragmentFromTicket(TicketInfoData ticketData) {
        Bundle b = new Bundle();
        b.putParcelable("DATA", ticketData);
        TicketDetailsInfoFragment fragment = new TicketDetailsInfoFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.incident_info), "TicketDetailsInfo");
        Bundle args = getArguments();
        if (args != null) {
            ticketData = args.getParcelable("DATA");
        }
    }

    @Override
    public String getApplicationPath() {
        // Uses the text "null" when no data was passed, giving "TicketDetails: null".
        return "TicketDetails" + ": " + (ticketData!=null? ticketData.getId():"null");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SimpleListViewLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.simple_list_view_layout, container, false);
        if (binding == null) {
            return null;
        }
        listView = binding.simpleListView;
        if (listView != null) {
            // Posting runs populateList from the view's message queue, after onCreateView has
            // returned.
            listView.post(this::populateList);
        }
        return binding.getRoot();
    }

    @Override
    public void forceReloadData() { /*Do nothing*/ }

    /**
     * Shows nothing unless the context, the list view and the data exist and all four fields are
     * non-null. The two timestamp rows are built with the last flag true, while the id and status
     * rows use false.
     */
    private void populateList() {
        if (!NullHelper.isAnyNull(getContext(), listView, ticketData)
                && ticketData.getCreatedTimestamp() != null
                && ticketData.getUpdatedTimestamp() != null
                && ticketData.getStatus() != null
                && ticketData.getId() != null) {
            BaseBindingAdapter adapter = new BaseBindingAdapter(getContext(), listView);
            adapter.add(new TicketInfoViewModel(getString(R.string.incident_id), ticketData.getId(), false));
            adapter.add(new TicketInfoViewModel(getString(R.string.current_status), ticketData.getStatus(), false));
            adapter.add(new TicketInfoViewModel(getString(R.string.created), ticketData.getCreatedTimestamp(), true));
            adapter.add(new TicketInfoViewModel(getString(R.string.updated), ticketData.getUpdatedTimestamp(), true));
            listView.setAdapter(adapter);
        }
    }
}
