/*
 * Lets the user pick the site or room that the device list is limited to, and saves that choice.
 * The binding step reads the saved location id and builds the adapter and list, then loadLocations
 * fetches the hierarchy. The result is either an empty state with a sample list, or a flat,
 * indented list of a global entry, sites and their rooms. Tapping an entry stores its id, name and
 * icon-derived type in DeviceSettings and pops this fragment off the back stack. The saved
 * selection and the loaded rows are kept in the fields set during binding.
 */
package com.se.struxureon.views.devices;

import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.LocationFilterAdapter;
import com.se.struxureon.adapters.viewhandlers.locations.LocationViewModel;
import com.se.struxureon.baseclasses.BaseFragmentDatabinding;
import com.se.struxureon.databinding.LocationFilterViewBinding;
import com.se.struxureon.naturalsorting.NaturalOrder;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.RequestType;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.models.hierarchy.LocationHierarchyEntry;
import com.se.struxureon.server.models.hierarchy.LocationType;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.LocationTypePersistence;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.PixelHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.view.ViewHelpers;
import com.se.struxureon.views.manage.ManageAppRedirect;

import java.util.Collection;
import java.util.UUID;

public class DeviceLocationFilterFragment
        extends BaseFragmentDatabinding<LocationFilterViewBinding> {

    /**
     * The list and adapter are set only when the context and the bound list view exist, so setData
     * does nothing until binding has succeeded.
     */
    private ListView list;
    private LocationFilterAdapter adapter;
    /**
     * Read once at bind time and used only to highlight the matching row after each load.
     */
    private UUID selectedLocationId;

    @Override
    public int getLayoutId() {
        return R.layout.location_filter_view;
    }

    @Override
    public void useBinding(LocationFilterViewBinding binding) {
        // If the context or list view is missing, nothing is set up and no request is made.
        if(!NullHelper.isAnyNull(getContext(), binding.locationFilterList)){

            this.selectedLocationId = DeviceSettings.getInstance(getContext()).getLocationId();

            // The click handler saves the chosen row's id, name and icon-derived location type,
            // then returns to the previous screen. Without a fragment manager the tap is ignored
            // and nothing is saved.
            this.adapter = new LocationFilterAdapter(getContext(), data -> {
                if (getFragmentManager() != null) {
                    DeviceSettings.getInstance(getContext()).setLocationId(
                            data.getLocationId(),
                            data.getName(),
                            LocationTypePersistence.fromDrawable(data.getIconResource())
                    );
                    getFragmentManager().popBackStackImmediate();
                }
            });

            this.list = binding.locationFilterList;
            this.list.setDivider(null);

            // Runs after the adapter and list exist, so a fast response can still reach setData.
            loadLocations();
        }
    }

    private void loadLocations(){
        FragmentActivity activity = getActivity();

        if(!NullHelper.isAnyNull(activity, getContext())) {

            // Registers a pending location request; each callback branch that finishes the request
            // removes it again.
            addLoadingRequest(RequestType.LOCATION_REQUEST);

            MainApi.getInstance(activity).getHierarchy(new CallbackInterface<NonNullArrayList<LocationHierarchyEntry>>() {
                @Override
                public void onSuccess(NonNullArrayList<LocationHierarchyEntry> result) {
                    FragmentActivity activity = getActivity();

                    // A result that arrives after the fragment has lost its activity or binding is
                    // dropped without updating the views.
                    if (activity != null && result != null && getBinding() != null) {

                        boolean isSuperUser = UserSettings.getInstance(activity).isAdmin();

                        removeLoadingRequest(RequestType.LOCATION_REQUEST);

                        // An empty hierarchy hides the filter container and shows the no-locations
                        // view. Admins get a link to manage the hierarchy. Other users get a
                        // different text, and the link's height is set to zero to collapse it.
                        if (result.size() == 0) {
                            ViewHelpers.gone(getBinding().locationFilterContainer);
                            ViewHelpers.show(getBinding().locationFilterNoLocations);

                            if (isSuperUser) {
                                if(getBinding().locationFilterNoLocationsManageHierarchy != null) {
                                    getBinding().locationFilterNoLocationsManageHierarchy.setOnClickListener(v -> ManageAppRedirect.manageHierarchy(activity));
                                }
                            } else {
                                if(getBinding().locationFilterNoLocationsDescription != null && getBinding().locationFilterNoLocationsManageHierarchy != null) {
                                    getBinding().locationFilterNoLocationsDescription.setText(R.string.locations_not_configured_user_text);
                                    ViewGroup.LayoutParams manageHierarchyParams = getBinding().locationFilterNoLocationsManageHierarchy.getLayoutParams();
                                    if(manageHierarchyParams != null) {
                                        manageHierarchyParams.height = 0;
                                    }
                                }
                            }
                            // No sites, so no data
                            LocationFilterAdapter adapterExample = new LocationFilterAdapter(activity, data -> { });

                            NonNullArrayList<LocationViewModel> viewModels = new NonNullArrayList<>();

                            // Indents follow the real list's scheme: 0dp for the global entry,
                            // 24dp for sites and 48dp for rooms, converted to pixels for the
                            // current screen.
                            viewModels.add(new LocationViewModel(R.mipmap.ic_globe, getString(R.string.everywhere), null, 0));

                            viewModels.add(new LocationViewModel(R.mipmap.ic_site, "Boston US Site", null, (int) PixelHelper.convertDpToPixel(24, getContext())));

                            viewModels.add(new LocationViewModel(R.mipmap.ic_room, "1, floor - DC1001", null, (int) PixelHelper.convertDpToPixel(48, getContext())));
                            viewModels.add(new LocationViewModel(R.mipmap.ic_room, "1, floor - DC1002", null, (int) PixelHelper.convertDpToPixel(48, getContext())));

                            viewModels.add(new LocationViewModel(R.mipmap.ic_site, "Kolding DK Site", null, (int) PixelHelper.convertDpToPixel(24, getContext())));

                            viewModels.add(new LocationViewModel(R.mipmap.ic_room, "1, floor - DC1001", null, (int) PixelHelper.convertDpToPixel(48, getContext())));
                            viewModels.add(new LocationViewModel(R.mipmap.ic_room, "1, floor - DC1002", null, (int) PixelHelper.convertDpToPixel(48, getContext())));
                            viewModels.add(new LocationViewModel(R.mipmap.ic_room, "2, floor - DC2001", null, (int) PixelHelper.convertDpToPixel(48, getContext())));

                            adapterExample.setData(viewModels);

                            if(getBinding().locationFilterExample != null) {
                                getBinding().locationFilterExample.setDivider(null);
                                getBinding().locationFilterExample.setAdapter(adapterExample);
                            }

                        } else {
                            // The manage-hierarchy button is hidden for non-admins and wired to
                            // the hierarchy screen for admins.
                            if (!isSuperUser) {
                                // Not SuperUser, hide button
                                ViewHelpers.gone(getBinding().locationFilterManageHierarchy);
                            } else {
                                if(getBinding().locationFilterManageHierarchy != null) {
                                    // Super User, show button as normal.
                                    getBinding().locationFilterManageHierarchy.setOnClickListener(v -> ManageAppRedirect.manageHierarchy(activity));
                                }
                            }


                            NonNullArrayList<LocationViewModel> entries = new NonNullArrayList<>();

                            // Only the top-level entries are sorted, by name in natural order (so
                            // "Site 2" comes before "Site 10"). Rooms keep the order in which the
                            // server sent them.
                            NonNullArrayList<LocationHierarchyEntry> sortedLocations = NaturalOrder.sort(result, LocationHierarchyEntry::getName);

                            // Every thing has a global location.
                            entries.add(new LocationViewModel(R.mipmap.ic_globe, getString(R.string.everywhere), null, 0));

                            // Only top-level entries of type SITE become rows, each followed by
                            // its direct ROOM children. Other types, and deeper levels, are
                            // skipped.
                            for (LocationHierarchyEntry site : sortedLocations) {
                                if (LocationType.SITE.equals(site.getLocationAsEnum())) {
                                    // A missing name is shown as the localized "unknown" text, not
                                    // as an empty row.
                                    String name = site.getName() == null ? getString(R.string.unknown) : site.getName();
                                    entries.add(new LocationViewModel(R.mipmap.ic_site, name, site.getId(), (int) PixelHelper.convertDpToPixel(24, getContext())));

                                    Collection<LocationHierarchyEntry> rooms = site.getLocations();

                                    if (rooms != null) {
                                        for (LocationHierarchyEntry room : rooms) {
                                            if (LocationType.ROOM.equals(room.getLocationAsEnum())) {
                                                String roomName = room.getName() == null ? getString(R.string.unknown) : room.getName();
                                                entries.add(new LocationViewModel(R.mipmap.ic_room, roomName, room.getId(), (int) PixelHelper.convertDpToPixel(48, getContext())));
                                            }
                                        }
                                    }
                                }
                            }

                            // The selection is matched against the rows just built, so a saved id
                            // that no longer exists gives no highlighted row.
                            LocationViewModel model = getSelectedLocationModel(entries, selectedLocationId);
                            setData(entries, model);
                        }
                    }
                }

                @Override
                public void onFailed(CallBackError error) {
                    removeLoadingRequest(RequestType.LOCATION_REQUEST);
                }

                @Override
                public boolean isCallbackAccessible() {
                    return true;
                }
            });
        }
    }

    /**
     * With no saved id, the first entry is returned; it is always the global entry because it is
     * added first. With a saved id, the first row with an equal location id is returned, or null
     * if no row matches. For example, if the saved id belongs to a deleted room, the result is
     * null.
     */
    private LocationViewModel getSelectedLocationModel(NonNullArrayList<LocationViewModel> entries, UUID selectedLocationId) {
        LocationViewModel pick;
        if(selectedLocationId != null) {
            pick = null;

            for (LocationViewModel entry : entries) {
                if(selectedLocationId.equals(entry.getLocationId())) {
                    pick = entry;
                    break;
                }
            }
        } else {
            // Pick the global location.
            pick = entries.get(0);
        }
        return pick;
    }

    /**
     * A refresh fetches the hierarchy again but keeps the selection that was read at bind time.
     */
    @Override // Override refresh.
    public void forceReloadData() {
        loadLocations();
    }

    @Override
    public String getApplicationPath() {
        return "LocationFilter";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume so that it is correct again when the user comes back to
        // this screen.
        setToolbarTitle(getString(R.string.location_filter), getApplicationPath());
    }

    /**
     * Sets the rows and the highlighted row together, then attaches the adapter. Before binding,
     * when adapter or list is null, the call does nothing.
     */
    public void setData(NonNullArrayList<LocationViewModel> models, LocationViewModel selected){
        if (!NullHelper.isAnyNull(adapter, list)) {
            adapter.setDataWithSelection(models, selected);
            list.setAdapter(adapter);
        }
    }
}
