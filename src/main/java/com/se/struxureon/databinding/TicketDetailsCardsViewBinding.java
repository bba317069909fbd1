/*
 * Fills a ticket details layout from a Ticket: device icon, type and label, group, location,
 * assignee and open or closed status text. An included chat alarm filter binding sits inside the
 * layout. setTicket stores the ticket, raises bit 0x2 and schedules a pass, while invalidateAll
 * raises bit 0x4. executeBindings snapshots and clears the flags. When either bit is set, it reads
 * the ticket once, substitutes string resources for missing values and writes all seven text
 * views. The included binding is invalidated, checked and executed together with this one.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.helpers.lookups.DeviceIconLookup;
import com.se.struxureon.server.models.location.Address;
import com.se.struxureon.server.models.tickets.Organization;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.server.models.tickets.TicketsStatus;
import com.se.struxureon.server.models.user.UserInfo;
import com.se.struxureon.shared.widgets.SimpleClickableTextView;
import com.se.struxureon.widgets.DateTextView;
import com.se.struxureon.widgets.DeviceIconView;

public class TicketDetailsCardsViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView ticketDetailsCardsAssignee;
    public final SimpleClickableTextView ticketDetailsCardsCommentAddBtn;
    public final ListView ticketDetailsCardsCommentContainer;
    public final EditText ticketDetailsCardsCommentInput;
    public final ImageView ticketDetailsCardsDeviceButton;
    public final DeviceIconView ticketDetailsCardsDeviceIcon;
    public final TextView ticketDetailsCardsDeviceLabel;
    public final TextView ticketDetailsCardsDeviceType;
    public final TextView ticketDetailsCardsGroup;
    public final LinearLayout ticketDetailsCardsInputContainer;
    public final TextView ticketDetailsCardsLocation;
    public final DateTextView ticketDetailsCardsStatusTimestamp;
    public final SwipeRefreshLayout ticketDetailsCardsSwiperefresh;
    public final TextView ticketDetailsCardsTicketStatus;
    public final LinearLayout ticketDetailsCardsTopinfo;
    public final ChatAlarmFilterBinding ticketDetailsChatAlarmFilter;
    private final RelativeLayout rootView;
    private Ticket mTicket;
    private long mDirtyFlags;

    static {
        sIncludes = new IncludedLayouts(17);
        // Seventeen slots. The root in slot 0 contains the chat_alarm_filter layout, and that
        // layout's binding goes into slot 8.
        sIncludes.setIncludes(0, new String[] {"chat_alarm_filter"}, new int[] {8}, new int[] {R.layout.chat_alarm_filter});
        (sViewsWithIds = new SparseIntArray()).put(R.id.ticket_details_cards_topinfo, 9);
        // Only views that executeBindings never writes get ids here (slots 9 to 16). Slots 1 to 7,
        // the text views that are filled from the ticket, are absent, and the constructor clears
        // their tags.
        TicketDetailsCardsViewBinding.sViewsWithIds.put(R.id.ticket_details_cards_device_button, 10);
        TicketDetailsCardsViewBinding.sViewsWithIds.put(R.id.ticket_details_cards_status_timestamp, 11);
        TicketDetailsCardsViewBinding.sViewsWithIds.put(R.id.ticket_details_cards_swiperefresh, 12);
        TicketDetailsCardsViewBinding.sViewsWithIds.put(R.id.ticket_details_cards_comment_container, 13);
        TicketDetailsCardsViewBinding.sViewsWithIds.put(R.id.ticket_details_cards_input_container, 14);
        TicketDetailsCardsViewBinding.sViewsWithIds.put(R.id.ticket_details_cards_comment_input, 15);
        TicketDetailsCardsViewBinding.sViewsWithIds.put(R.id.ticket_details_cards_comment_add_btn, 16);
    }

    public TicketDetailsCardsViewBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Each cast below relies on the slot numbers from the static tables. Slot 0 becomes
        // rootView.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, TicketDetailsCardsViewBinding.sIncludes, TicketDetailsCardsViewBinding.sViewsWithIds);
        (this.rootView = (RelativeLayout)bindings[0]).setTag((Object)null);
        this.ticketDetailsCardsAssignee = (TextView)bindings[6];
        this.ticketDetailsCardsAssignee.setTag((Object)null);
        this.ticketDetailsCardsCommentAddBtn = (SimpleClickableTextView)bindings[16];
        this.ticketDetailsCardsCommentContainer = (ListView)bindings[13];
        this.ticketDetailsCardsCommentInput = (EditText)bindings[15];
        this.ticketDetailsCardsDeviceButton = (ImageView)bindings[10];
        this.ticketDetailsCardsDeviceIcon = (DeviceIconView)bindings[1];
        this.ticketDetailsCardsDeviceIcon.setTag((Object)null);
        this.ticketDetailsCardsDeviceLabel = (TextView)bindings[3];
        this.ticketDetailsCardsDeviceLabel.setTag((Object)null);
        this.ticketDetailsCardsDeviceType = (TextView)bindings[2];
        this.ticketDetailsCardsDeviceType.setTag((Object)null);
        this.ticketDetailsCardsGroup = (TextView)bindings[4];
        this.ticketDetailsCardsGroup.setTag((Object)null);
        this.ticketDetailsCardsInputContainer = (LinearLayout)bindings[14];
        this.ticketDetailsCardsLocation = (TextView)bindings[5];
        this.ticketDetailsCardsLocation.setTag((Object)null);
        this.ticketDetailsCardsStatusTimestamp = (DateTextView)bindings[11];
        this.ticketDetailsCardsSwiperefresh = (SwipeRefreshLayout)bindings[12];
        this.ticketDetailsCardsTicketStatus = (TextView)bindings[7];
        this.ticketDetailsCardsTicketStatus.setTag((Object)null);
        this.ticketDetailsCardsTopinfo = (LinearLayout)bindings[9];
        this.ticketDetailsChatAlarmFilter = (ChatAlarmFilterBinding)bindings[8];
        // Registers the included binding as contained in this one. The forwarding in
        // invalidateAll, hasPendingBindings and executeBindings works on this same instance.
        this.setContainedBinding(this.ticketDetailsChatAlarmFilter);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 marks everything stale. Together with bit 0x2 from setTicket, it makes up
            // the 0x6 mask that executeBindings tests.
            this.mDirtyFlags = 4L;
        }
        this.ticketDetailsChatAlarmFilter.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // This binding's own flags are clear, so pending work can only come from the included
        // filter.
        return this.ticketDetailsChatAlarmFilter.hasPendingBindings();
    }

    /**
     * A null ticket is accepted. It leads to every fallback text in executeBindings.
     */
    public void setTicket(final Ticket Ticket) {
        this.mTicket = Ticket;
        synchronized (this) {
            // ORed rather than assigned, so an unprocessed 0x4 from invalidateAll survives
            // alongside the new bit.
            this.mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property id 1, then schedules the pass that reads mTicket.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Snapshot and reset happen under one lock. A setTicket arriving during the pass
            // therefore leaves its bit for the next pass instead of being wiped by this one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean mTicketStatusClose = false;
        String deviceLabel = null;
        boolean deviceLabelNull = false;
        Organization organization = null;
        UserInfo mTicketAssignee = null;
        String assignee = null;
        String deviceIcon = null;
        String deviceTypeText = null;
        String groupText = null;
        String groupLabel = null;
        boolean addressNull = false;
        boolean deviceTypeNull = false;
        String deviceLabelText = null;
        String assigneeText = null;
        boolean groupLabelNull = false;
        String address = null;
        Address organizationAddress = null;
        TicketsStatus status = null;
        String statusText = null;
        boolean assigneeNull = false;
        String deviceType = null;
        String locationText = null;
        // Read once into a local, so every value below comes from the same ticket even if
        // setTicket runs meanwhile.
        final Ticket mTicket = this.mTicket;
        // Example: after the constructor the flags are 4, and 0x6 & 4 = 4, so the ticket is read.
        // With flags 0 the whole block is skipped and no view is touched.
        if ((0x6L & dirtyFlags) != 0x0L) {
            // With a null ticket every getter is skipped and all values stay null, so each view
            // gets its fallback text later.
            if (mTicket != null) {
                deviceLabel = mTicket.getDeviceLabel();
                organization = mTicket.getOrganization();
                mTicketAssignee = mTicket.getAssignee();
                groupLabel = mTicket.getGroupLabel();
                status = mTicket.getStatus();
                deviceType = mTicket.getDeviceType();
            }
            // Called even when mTicket is null. What it returns in that case depends on
            // DeviceIconLookup.
            deviceIcon = DeviceIconLookup.lookupDeviceTypeToIcon(mTicket);
            deviceLabelNull = deviceLabel == null;
            groupLabelNull = groupLabel == null;
            deviceTypeNull = deviceType == null;
            if ((0x6L & dirtyFlags) != 0x0L) {
                // Bits 0x8 to 0x4000 go only into the local copy and record which branch each null
                // check chose. They do not affect the 0x6 test, which has already passed.
                if (deviceLabelNull) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((0x6L & dirtyFlags) != 0x0L) {
                if (groupLabelNull) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((0x6L & dirtyFlags) != 0x0L) {
                if (deviceTypeNull) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // A missing organization, a missing address or a null display string all leave address
            // null, which later selects the dash text.
            if (organization != null) {
                organizationAddress = organization.getAddress();
            }
            if (mTicketAssignee != null) {
                assignee = mTicketAssignee.getName();
            }
            // A null status counts as not closed, so the status view shows the open text.
            if (status != null) {
                mTicketStatusClose = status.isClosed();
            }
            if ((0x6L & dirtyFlags) != 0x0L) {
                if (mTicketStatusClose) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            if (organizationAddress != null) {
                address = organizationAddress.toDisplayString();
            }
            // Null when the ticket, its assignee or the assignee's name is missing.
            assigneeNull = assignee == null;
            if (mTicketStatusClose) {
                statusText = this.ticketDetailsCardsTicketStatus.getResources().getString(R.string.closed);
            }
            else {
                statusText = this.ticketDetailsCardsTicketStatus.getResources().getString(R.string.open);
            }
            if ((0x6L & dirtyFlags) != 0x0L) {
                if (assigneeNull) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            addressNull = address == null;
            if ((0x6L & dirtyFlags) != 0x0L) {
                if (addressNull) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        // Fallbacks: a missing device type becomes an empty string, group uses no_group, device
        // label no_device, assignee none and location dash. Present values pass through unchanged.
        if ((0x6L & dirtyFlags) != 0x0L) {
            if (deviceTypeNull) {
                deviceTypeText = "";
            }
            else {
                deviceTypeText = deviceType;
            }
            if (groupLabelNull) {
                groupText = this.ticketDetailsCardsGroup.getResources().getString(R.string.no_group);
            }
            else {
                groupText = groupLabel;
            }
            if (deviceLabelNull) {
                deviceLabelText = this.ticketDetailsCardsDeviceLabel.getResources().getString(R.string.no_device);
            }
            else {
                deviceLabelText = deviceLabel;
            }
            if (assigneeNull) {
                assigneeText = this.ticketDetailsCardsAssignee.getResources().getString(R.string.none);
            }
            else {
                assigneeText = assignee;
            }
            if (addressNull) {
                locationText = this.ticketDetailsCardsLocation.getResources().getString(R.string.dash);
            }
            else {
                locationText = address;
            }
        }
        if ((0x6L & dirtyFlags) != 0x0L) {
            // All seven views are written together, so each pass overwrites every ticket-driven
            // text, including the ones whose source value did not change.
            TextViewBindingAdapter.setText(this.ticketDetailsCardsAssignee, assigneeText);
            // The device icon view is a TextView, and its icon is set as the text returned by the
            // lookup.
            TextViewBindingAdapter.setText(this.ticketDetailsCardsDeviceIcon, deviceIcon);
            TextViewBindingAdapter.setText(this.ticketDetailsCardsDeviceLabel, deviceLabelText);
            TextViewBindingAdapter.setText(this.ticketDetailsCardsDeviceType, deviceTypeText);
            TextViewBindingAdapter.setText(this.ticketDetailsCardsGroup, groupText);
            TextViewBindingAdapter.setText(this.ticketDetailsCardsLocation, locationText);
            TextViewBindingAdapter.setText(this.ticketDetailsCardsTicketStatus, statusText);
        }
        // Runs the included binding on every pass, whether or not this layout's own flags were
        // set.
        this.executeBindingsOn(this.ticketDetailsChatAlarmFilter);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ticket can only be set through setTicket. No variable id is accepted here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static TicketDetailsCardsViewBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Any other tag, including null, ends in the exception below with the tag in its message.
        if ("layout/ticket_details_cards_view_0".equals(view.getTag())) {
            return new TicketDetailsCardsViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
