/*
 * Turns a layout resource id, plus the root view inflated from that layout, into the matching
 * binding object, and turns a root view's tag back into a layout id. Code asking for a binding
 * either already holds the id or gets it by passing the view's tag to getLayoutId. It then passes
 * the id and the view to getDataBinder, which switches on the id and hands the view and the
 * binding component to that layout's binding class. The only shared state is the static tag-to-id
 * map, which is filled once when the class is initialized and only read afterwards. The dashboard
 * layout is the one case with several variants, chosen by the view's tag, while the array overload
 * and unknown ids yield null.
 */
package android.databinding;

import android.view.View;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.ActivityCreateTicketBinding;
import com.se.struxureon.databinding.ActivityGatewayUpgradeBinding;
import com.se.struxureon.databinding.AlarmDetailsAlarmInfoLayoutBinding;
import com.se.struxureon.databinding.AlarmDetailsViewBinding;
import com.se.struxureon.databinding.AlarmHeaderBinding;
import com.se.struxureon.databinding.AlarmHeaderEmptyBinding;
import com.se.struxureon.databinding.AlarmItemViewBinding;
import com.se.struxureon.databinding.AlarmProgressBinding;
import com.se.struxureon.databinding.AlarmsOverviewViewBinding;
import com.se.struxureon.databinding.ChartHighlightMarkerBinding;
import com.se.struxureon.databinding.ChartWithZoomBinding;
import com.se.struxureon.databinding.ChatAlarmFilterBinding;
import com.se.struxureon.databinding.ContactsViewBinding;
import com.se.struxureon.databinding.ContactsViewContactItemBinding;
import com.se.struxureon.databinding.ContactsViewEmptyItemBinding;
import com.se.struxureon.databinding.ContactsViewHeaderItemBinding;
import com.se.struxureon.databinding.CustomizedFloatingSearchButtonBinding;
import com.se.struxureon.databinding.DashboardViewBindingH400dpImpl;
import com.se.struxureon.databinding.DashboardViewBindingH800dpImpl;
import com.se.struxureon.databinding.DashboardViewBindingImpl;
import com.se.struxureon.databinding.DebugViewBinding;
import com.se.struxureon.databinding.DefaultSettingsItemBinding;
import com.se.struxureon.databinding.DefaultSettingsResetTutorialsBinding;
import com.se.struxureon.databinding.DefaultSettingsUnitSystemItemBinding;
import com.se.struxureon.databinding.DetailsBottomNavBarBinding;
import com.se.struxureon.databinding.DeviceAlarmItemViewBinding;
import com.se.struxureon.databinding.DeviceCardDetailsFragmentBinding;
import com.se.struxureon.databinding.DeviceDetailsSensorCardBinding;
import com.se.struxureon.databinding.DeviceDetailsTopinfoBinding;
import com.se.struxureon.databinding.DeviceGroupFilterListItemBinding;
import com.se.struxureon.databinding.DeviceItemViewBinding;
import com.se.struxureon.databinding.DeviceLinkViewBinding;
import com.se.struxureon.databinding.DeviceOverviewViewBinding;
import com.se.struxureon.databinding.DevicePremiumTitleViewBinding;
import com.se.struxureon.databinding.DeviceTicketsCardContainerBinding;
import com.se.struxureon.databinding.DeviceUpgradePremiumToggleBinding;
import com.se.struxureon.databinding.DeviceWidgetChartContainerBinding;
import com.se.struxureon.databinding.FeedbackBinding;
import com.se.struxureon.databinding.FilterAllActiveClearedBinding;
import com.se.struxureon.databinding.InvalidUserBinding;
import com.se.struxureon.databinding.LocationFilterListItemBinding;
import com.se.struxureon.databinding.LocationFilterViewBinding;
import com.se.struxureon.databinding.MenuUserItemBinding;
import com.se.struxureon.databinding.NotificationsCategoryItemBinding;
import com.se.struxureon.databinding.PushNotificationItemBinding;
import com.se.struxureon.databinding.SearchableStickheaderlistWithSmileyBinding;
import com.se.struxureon.databinding.SensorDetailsViewBinding;
import com.se.struxureon.databinding.SensorItemViewBinding;
import com.se.struxureon.databinding.SettingsActivityBinding;
import com.se.struxureon.databinding.SettingsInfoViewModelBinding;
import com.se.struxureon.databinding.SettingsLogoutBinding;
import com.se.struxureon.databinding.SettingsSelectItemViewBinding;
import com.se.struxureon.databinding.SettingsSimpleItemViewBinding;
import com.se.struxureon.databinding.SettingsViewBinding;
import com.se.struxureon.databinding.SimpleListViewLayoutBinding;
import com.se.struxureon.databinding.StartViewBinding;
import com.se.struxureon.databinding.StatusFilterViewBinding;
import com.se.struxureon.databinding.TicketDetailsCardsViewBinding;
import com.se.struxureon.databinding.TicketDetailsCommentItemBinding;
import com.se.struxureon.databinding.TicketDetailsCommentStatusItemBinding;
import com.se.struxureon.databinding.TicketDetailsInfoListitemBinding;
import com.se.struxureon.databinding.TicketItemBinding;
import com.se.struxureon.databinding.TicketLinkBinding;
import com.se.struxureon.databinding.TicketsOverviewBinding;
import com.se.struxureon.databinding.ToolbarBinding;
import com.se.struxureon.shared.databinding.DialogToolbarBinding;

/**
 * Maps layout ids to their {@link ViewDataBinding} classes.
 */
@SuppressWarnings("unchecked")
class DataBinderMapper {
    /**
     * Compile-time constant, so code in this package that reads it gets the value 16 inlined when
     * that code is compiled, instead of reading this field at run time.
     */
    final static int TARGET_MIN_SDK = 16;
    /**
     * Root view tags ("<resource folder>/<layout>_0") of the layouts with a case below, mapped to
     * their layout ids, for DataBindingUtil.bind(View).
     */
    private static final java.util.Map<String, Integer> sLayoutIds = new java.util.HashMap<>();
    static {
        // Runs once, when the class is initialized, so the map is complete before any getLayoutId
        // lookup. Each key is unique, so no put replaces an earlier entry. For example, the tag
        // "layout/feedback_0" is stored with R.layout.feedback, and a later
        // getLayoutId("layout/feedback_0") returns that id. Keys are exact strings, so a tag that
        // differs in case or lacks the "_0" suffix finds nothing.
        sLayoutIds.put("layout/activity_create_ticket_0", R.layout.activity_create_ticket);
        sLayoutIds.put("layout/activity_gateway_upgrade_0", R.layout.activity_gateway_upgrade);
        sLayoutIds.put("layout/alarm_details_alarm_info_layout_0", R.layout.alarm_details_alarm_info_layout);
        sLayoutIds.put("layout/alarm_details_view_0", R.layout.alarm_details_view);
        sLayoutIds.put("layout/alarm_header_0", R.layout.alarm_header);
        sLayoutIds.put("layout/alarm_header_empty_0", R.layout.alarm_header_empty);
        sLayoutIds.put("layout/alarm_item_view_0", R.layout.alarm_item_view);
        sLayoutIds.put("layout/alarm_progress_0", R.layout.alarm_progress);
        sLayoutIds.put("layout/alarms_overview_view_0", R.layout.alarms_overview_view);
        sLayoutIds.put("layout/chart_highlight_marker_0", R.layout.chart_highlight_marker);
        sLayoutIds.put("layout/chart_with_zoom_0", R.layout.chart_with_zoom);
        sLayoutIds.put("layout/chat_alarm_filter_0", R.layout.chat_alarm_filter);
        sLayoutIds.put("layout/contacts_view_0", R.layout.contacts_view);
        sLayoutIds.put("layout/contacts_view_contact_item_0", R.layout.contacts_view_contact_item);
        sLayoutIds.put("layout/contacts_view_empty_item_0", R.layout.contacts_view_empty_item);
        sLayoutIds.put("layout/contacts_view_header_item_0", R.layout.contacts_view_header_item);
        sLayoutIds.put("layout/customized_floating_search_button_0", R.layout.customized_floating_search_button);
        // Three tags, one per resource folder, map to the same dashboard_view id, so getLayoutId
        // cannot tell the variants apart and getDataBinder reads the tag again to pick the binding
        // class. A view tagged "layout-h400dp/dashboard_view_0" gets R.layout.dashboard_view here
        // and then the H400dp binding there.
        sLayoutIds.put("layout/dashboard_view_0", R.layout.dashboard_view);
        sLayoutIds.put("layout-h400dp/dashboard_view_0", R.layout.dashboard_view);
        sLayoutIds.put("layout-h800dp/dashboard_view_0", R.layout.dashboard_view);
        sLayoutIds.put("layout/debug_view_0", R.layout.debug_view);
        sLayoutIds.put("layout/default_settings_item_0", R.layout.default_settings_item);
        sLayoutIds.put("layout/default_settings_reset_tutorials_0", R.layout.default_settings_reset_tutorials);
        sLayoutIds.put("layout/default_settings_unit_system_item_0", R.layout.default_settings_unit_system_item);
        sLayoutIds.put("layout/details_bottom_nav_bar_0", R.layout.details_bottom_nav_bar);
        sLayoutIds.put("layout/device_alarm_item_view_0", R.layout.device_alarm_item_view);
        sLayoutIds.put("layout/device_card_details_fragment_0", R.layout.device_card_details_fragment);
        sLayoutIds.put("layout/device_details_sensor_card_0", R.layout.device_details_sensor_card);
        sLayoutIds.put("layout/device_details_topinfo_0", R.layout.device_details_topinfo);
        sLayoutIds.put("layout/device_group_filter_list_item_0", R.layout.device_group_filter_list_item);
        sLayoutIds.put("layout/device_item_view_0", R.layout.device_item_view);
        sLayoutIds.put("layout/device_link_view_0", R.layout.device_link_view);
        sLayoutIds.put("layout/device_overview_view_0", R.layout.device_overview_view);
        sLayoutIds.put("layout/device_premium_title_view_0", R.layout.device_premium_title_view);
        sLayoutIds.put("layout/device_tickets_card_container_0", R.layout.device_tickets_card_container);
        sLayoutIds.put("layout/device_upgrade_premium_toggle_0", R.layout.device_upgrade_premium_toggle);
        sLayoutIds.put("layout/device_widget_chart_container_0", R.layout.device_widget_chart_container);
        // The dialog_toolbar binding class is imported from the shared databinding package rather
        // than the package of the other bindings, yet its tag is listed in this same map and
        // resolves like the rest.
        sLayoutIds.put("layout/dialog_toolbar_0", R.layout.dialog_toolbar);
        sLayoutIds.put("layout/feedback_0", R.layout.feedback);
        sLayoutIds.put("layout/filter_all_active_cleared_0", R.layout.filter_all_active_cleared);
        sLayoutIds.put("layout/invalid_user_0", R.layout.invalid_user);
        sLayoutIds.put("layout/location_filter_list_item_0", R.layout.location_filter_list_item);
        sLayoutIds.put("layout/location_filter_view_0", R.layout.location_filter_view);
        sLayoutIds.put("layout/menu_user_item_0", R.layout.menu_user_item);
        sLayoutIds.put("layout/notifications_category_item_0", R.layout.notifications_category_item);
        sLayoutIds.put("layout/push_notification_item_0", R.layout.push_notification_item);
        sLayoutIds.put("layout/searchable_stickheaderlist_with_smiley_0", R.layout.searchable_stickheaderlist_with_smiley);
        sLayoutIds.put("layout/sensor_details_view_0", R.layout.sensor_details_view);
        sLayoutIds.put("layout/sensor_item_view_0", R.layout.sensor_item_view);
        sLayoutIds.put("layout/settings_activity_0", R.layout.settings_activity);
        sLayoutIds.put("layout/settings_info_view_model_0", R.layout.settings_info_view_model);
        sLayoutIds.put("layout/settings_logout_0", R.layout.settings_logout);
        sLayoutIds.put("layout/settings_select_item_view_0", R.layout.settings_select_item_view);
        sLayoutIds.put("layout/settings_simple_item_view_0", R.layout.settings_simple_item_view);
        sLayoutIds.put("layout/settings_view_0", R.layout.settings_view);
        sLayoutIds.put("layout/simple_list_view_layout_0", R.layout.simple_list_view_layout);
        sLayoutIds.put("layout/start_view_0", R.layout.start_view);
        sLayoutIds.put("layout/status_filter_view_0", R.layout.status_filter_view);
        sLayoutIds.put("layout/ticket_details_cards_view_0", R.layout.ticket_details_cards_view);
        sLayoutIds.put("layout/ticket_details_comment_item_0", R.layout.ticket_details_comment_item);
        sLayoutIds.put("layout/ticket_details_comment_status_item_0", R.layout.ticket_details_comment_status_item);
        sLayoutIds.put("layout/ticket_details_info_listitem_0", R.layout.ticket_details_info_listitem);
        sLayoutIds.put("layout/ticket_item_0", R.layout.ticket_item);
        sLayoutIds.put("layout/ticket_link_0", R.layout.ticket_link);
        sLayoutIds.put("layout/tickets_overview_0", R.layout.tickets_overview);
        // A tag added here without a matching case in getDataBinder would make getLayoutId return
        // an id for which getDataBinder returns null, so the map and the switch must change
        // together.
        sLayoutIds.put("layout/toolbar_0", R.layout.toolbar);
    }
    /**
     * Holds no instance state; every lookup reads the static map or the switch, so any number of
     * instances behave the same.
     */
    public DataBinderMapper() {
    }
    
    /**
     * Resolves the binding for a single root view. For every id except dashboard_view, the case
     * delegates to the static bind(view, bindingComponent) of that layout's binding class, passing
     * the component through unchanged. For dashboard_view it constructs one of three Impl classes
     * directly instead. The view must be the root inflated from the layout named by layoutId,
     * since the id alone picks the binding class and, apart from the dashboard_view tag test, the
     * view is not checked against it here.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int layoutId) {
        // Case labels must be constant expressions in Java, so this switch compiles only while the
        // R.layout fields are compile-time constants. Two layouts sharing an id would also be a
        // duplicate-label compile error.
        switch (layoutId) {
                    case R.layout.activity_create_ticket: {
                        // Same shape as the cases below: the layout's binding class receives the
                        // view and the component, and whatever it returns is returned directly,
                        // with no tag check in this method.
                        return ActivityCreateTicketBinding.bind(view, bindingComponent);
                    }
                    case R.layout.activity_gateway_upgrade: {
                        return ActivityGatewayUpgradeBinding.bind(view, bindingComponent);
                    }
                    case R.layout.alarm_details_alarm_info_layout: {
                        return AlarmDetailsAlarmInfoLayoutBinding.bind(view, bindingComponent);
                    }
                    case R.layout.alarm_details_view: {
                        return AlarmDetailsViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.alarm_header: {
                        return AlarmHeaderBinding.bind(view, bindingComponent);
                    }
                    case R.layout.alarm_header_empty: {
                        return AlarmHeaderEmptyBinding.bind(view, bindingComponent);
                    }
                    case R.layout.alarm_item_view: {
                        return AlarmItemViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.alarm_progress: {
                        return AlarmProgressBinding.bind(view, bindingComponent);
                    }
                    case R.layout.alarms_overview_view: {
                        return AlarmsOverviewViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.chart_highlight_marker: {
                        return ChartHighlightMarkerBinding.bind(view, bindingComponent);
                    }
                    case R.layout.chart_with_zoom: {
                        return ChartWithZoomBinding.bind(view, bindingComponent);
                    }
                    case R.layout.chat_alarm_filter: {
                        return ChatAlarmFilterBinding.bind(view, bindingComponent);
                    }
                    case R.layout.contacts_view: {
                        return ContactsViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.contacts_view_contact_item: {
                        return ContactsViewContactItemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.contacts_view_empty_item: {
                        return ContactsViewEmptyItemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.contacts_view_header_item: {
                        return ContactsViewHeaderItemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.customized_floating_search_button: {
                        return CustomizedFloatingSearchButtonBinding.bind(view, bindingComponent);
                    }
                    // The one layout with several variants: the id is identical for all three
                    // resource folders, so the variant has to be chosen from the view's tag
                    // string.
                    case R.layout.dashboard_view: {
                        // The root view's tag records the resource folder the layout came from;
                        // getTag returns an Object, so the tests below call equals on it instead
                        // of switching on a string.
                        final Object tag = view.getTag();
                        // Checked first so that a view without a tag fails with this message
                        // rather than with a NullPointerException from tag.equals below.
                        if(tag == null) {
                            throw new RuntimeException("view must have a tag");
                        }
                        // Tags are compared by exact equality, so each tag matches at most one
                        // branch, and the order of the three tests does not change the result. A
                        // view tagged "layout-h800dp/dashboard_view_0" returns the H800dp binding
                        // here without reaching the later tests.
                        if(tag.equals("layout-h800dp/dashboard_view_0")) {
                            return new DashboardViewBindingH800dpImpl(bindingComponent, view);
                        }
                        if(tag.equals("layout-h400dp/dashboard_view_0")) {
                            // A view from the h400dp folder carries this tag and gets the H400dp
                            // binding. Like the other two variants, it is constructed with the
                            // component first and the view second, the reverse of the argument
                            // order in the bind calls elsewhere.
                            return new DashboardViewBindingH400dpImpl(bindingComponent, view);
                        }
                        // The plain "layout/" folder variant is tested last; a view tagged
                        // "layout/dashboard_view_0" reaches this branch only after failing both
                        // height-qualified tests.
                        if(tag.equals("layout/dashboard_view_0")) {
                            return new DashboardViewBindingImpl(bindingComponent, view);
                        }
                        // Any other non-null tag, for example "layout/toolbar_0" passed with the
                        // dashboard_view id, ends here with the received tag in the message. A
                        // mismatched view and id therefore fail loudly instead of returning null.
                        throw new IllegalArgumentException("The tag for dashboard_view is invalid. Received: " + tag);
                    }
                    case R.layout.debug_view: {
                        return DebugViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.default_settings_item: {
                        return DefaultSettingsItemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.default_settings_reset_tutorials: {
                        return DefaultSettingsResetTutorialsBinding.bind(view, bindingComponent);
                    }
                    case R.layout.default_settings_unit_system_item: {
                        return DefaultSettingsUnitSystemItemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.details_bottom_nav_bar: {
                        return DetailsBottomNavBarBinding.bind(view, bindingComponent);
                    }
                    case R.layout.device_alarm_item_view: {
                        return DeviceAlarmItemViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.device_card_details_fragment: {
                        return DeviceCardDetailsFragmentBinding.bind(view, bindingComponent);
                    }
                    case R.layout.device_details_sensor_card: {
                        return DeviceDetailsSensorCardBinding.bind(view, bindingComponent);
                    }
                    case R.layout.device_details_topinfo: {
                        return DeviceDetailsTopinfoBinding.bind(view, bindingComponent);
                    }
                    case R.layout.device_group_filter_list_item: {
                        return DeviceGroupFilterListItemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.device_item_view: {
                        return DeviceItemViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.device_link_view: {
                        return DeviceLinkViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.device_overview_view: {
                        return DeviceOverviewViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.device_premium_title_view: {
                        return DevicePremiumTitleViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.device_tickets_card_container: {
                        return DeviceTicketsCardContainerBinding.bind(view, bindingComponent);
                    }
                    case R.layout.device_upgrade_premium_toggle: {
                        return DeviceUpgradePremiumToggleBinding.bind(view, bindingComponent);
                    }
                    case R.layout.device_widget_chart_container: {
                        return DeviceWidgetChartContainerBinding.bind(view, bindingComponent);
                    }
                    case R.layout.dialog_toolbar: {
                        // Binding class from the shared package, bound the same way as the rest
                        // with the view and component passed through.
                        return DialogToolbarBinding.bind(view, bindingComponent);
                    }
                    case R.layout.feedback: {
                        return FeedbackBinding.bind(view, bindingComponent);
                    }
                    case R.layout.filter_all_active_cleared: {
                        return FilterAllActiveClearedBinding.bind(view, bindingComponent);
                    }
                    case R.layout.invalid_user: {
                        return InvalidUserBinding.bind(view, bindingComponent);
                    }
                    case R.layout.location_filter_list_item: {
                        return LocationFilterListItemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.location_filter_view: {
                        return LocationFilterViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.menu_user_item: {
                        return MenuUserItemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.notifications_category_item: {
                        return NotificationsCategoryItemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.push_notification_item: {
                        return PushNotificationItemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.searchable_stickheaderlist_with_smiley: {
                        return SearchableStickheaderlistWithSmileyBinding.bind(view, bindingComponent);
                    }
                    case R.layout.sensor_details_view: {
                        return SensorDetailsViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.sensor_item_view: {
                        return SensorItemViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.settings_activity: {
                        return SettingsActivityBinding.bind(view, bindingComponent);
                    }
                    case R.layout.settings_info_view_model: {
                        return SettingsInfoViewModelBinding.bind(view, bindingComponent);
                    }
                    case R.layout.settings_logout: {
                        return SettingsLogoutBinding.bind(view, bindingComponent);
                    }
                    case R.layout.settings_select_item_view: {
                        return SettingsSelectItemViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.settings_simple_item_view: {
                        return SettingsSimpleItemViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.settings_view: {
                        return SettingsViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.simple_list_view_layout: {
                        return SimpleListViewLayoutBinding.bind(view, bindingComponent);
                    }
                    case R.layout.start_view: {
                        return StartViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.status_filter_view: {
                        return StatusFilterViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.ticket_details_cards_view: {
                        return TicketDetailsCardsViewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.ticket_details_comment_item: {
                        return TicketDetailsCommentItemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.ticket_details_comment_status_item: {
                        return TicketDetailsCommentStatusItemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.ticket_details_info_listitem: {
                        return TicketDetailsInfoListitemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.ticket_item: {
                        return TicketItemBinding.bind(view, bindingComponent);
                    }
                    case R.layout.ticket_link: {
                        return TicketLinkBinding.bind(view, bindingComponent);
                    }
                    case R.layout.tickets_overview: {
                        return TicketsOverviewBinding.bind(view, bindingComponent);
                    }
                    case R.layout.toolbar: {
                        // The tag "layout/toolbar_0" gives this id through getLayoutId, so that
                        // lookup followed by this case binds a toolbar view from its tag alone.
                        return ToolbarBinding.bind(view, bindingComponent);
                    }
        }
        // Reached for any id without a case, including 0, which getLayoutId returns for an unknown
        // tag. Callers get null rather than an exception and must check for it.
        return null;
    }
        /**
         * Multi-root overload; it has no cases, so every call returns null whatever the views
         * array or id. Callers binding several root views at once get no binding from this class.
         */
        ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
                return null;
    }

    /** The layout id for a root view tag, or 0 when the tag is no binding layout's. */
    int getLayoutId(String tag) {
        // A null tag short-circuits to null without touching the map, and a tag missing from the
        // map also gives null from get.
        Integer layoutId = tag == null ? null : sLayoutIds.get(tag);
        // Mapping null to 0 avoids the NullPointerException that auto-unboxing a null Integer
        // would throw. "layout/ticket_item_0" yields R.layout.ticket_item, while
        // "layout/unknown_0" or a null tag yields 0.
        return layoutId == null ? 0 : layoutId;
    }

    /** The name of a BR id; BR holds only _all (0), as no layout declares variables. */
    String convertBrIdToString(int id) {
        // Only id 0 has a name; convertBrIdToString(3), for example, returns null, so callers must
        // handle null for every nonzero id.
        return id == 0 ? "_all" : null;
    }
}
