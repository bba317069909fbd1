/*
 * Fills one notification history row per PushNotificationHistoryEntryVO: the message text, a type
 * title looked up from the notification type, a relative timestamp, an arrow when a ticket or
 * device id is found in the entry, and an unread marker. Read state comes from the set of message
 * ids stored in DeviceSettings, so the marker depends on that stored set and not on the entry
 * itself.
 */
package com.se.struxureon.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.PushNotificationItemBinding;
import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.helpers.PushNotificationEntryHelper;
import com.se.struxureon.helpers.lookups.PushNotificationLookup;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.shared.baseclasses.adapters.BaseDataBindingAdapter;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.view.ViewHelpers;
import com.se.struxureon.widgets.DateTextView;

import generated.model.PushNotificationHistoryEntryVO;

import java.util.HashSet;

/**
 * A data adapter for a list view that displays notifications.
 */
public class PushNotificationHistoryEntryAdapter extends BaseDataBindingAdapter<PushNotificationHistoryEntryVO, PushNotificationItemBinding> {

    public PushNotificationHistoryEntryAdapter(Context context) {
        super(context, R.layout.push_notification_item, PushNotificationItemBinding.class);
    }

    @Override
    public void populateView(PushNotificationHistoryEntryVO item, PushNotificationItemBinding binding, View root) {
        TextView messageTv = binding.pushNotificationItemMessage;
        TextView pushNotificationTypeTv = binding.pushNotificationItemType;
        DateTextView timestampTv = binding.pushNotificationItemTimestamp;
        ImageView arrowView = binding.pushNotificationItemRightArrow;
        View readIndicator = binding.pushNotificationItemReadIndicator;

        // The row is only filled when all of its views and their Resources are present; otherwise
        // it is left untouched.
        if (!NullHelper.isAnyNull(arrowView==null, messageTv, pushNotificationTypeTv, timestampTv, readIndicator, pushNotificationTypeTv, arrowView) &&
            !NullHelper.isAnyNull(pushNotificationTypeTv.getResources())) {
            if(item.getMessage()!=null) {
                messageTv.setText(item.getMessage().getDefault());
            }
            // An entry without a type or type value falls back to UNKNOWN and is logged as a bug
            // with its message id, so the title lookup always gets a key.
            PushNotificationLookup.PushSoundKey key;
            if (item.getPushNotificationType() != null && item.getPushNotificationType().getValue() != null) {
                key = PushNotificationLookup.PushSoundKey.parseFromString(item.getPushNotificationType().getValue());
            } else {
                key = PushNotificationLookup.PushSoundKey.UNKNOWN;
                ALogger.bug("Unknown push history", "Push: "+item.getMessageId());
            }
            pushNotificationTypeTv.setText(PushNotificationLookup.lookupTitle(key, pushNotificationTypeTv.getResources()));

            // The arrow's visibility follows whether a "ticketId" or a "deviceId" property lookup
            // returns a non-null value.
            boolean canShowTicket = PushNotificationEntryHelper.tryFindTicketIdInProperties("ticketId", item) != null
                    || PushNotificationEntryHelper.tryFindDeviceIdInProperties("deviceId", item) != null;
            ViewHelpers.showOrInvis(canShowTicket, arrowView);
            // 0L is the default handed to parseOrDefault for the entry's timestamp text.
            timestampTv.setTextAsRelativeWithTimestamp(DateTimeHelper.parseOrDefault(item.getTimestamp(), 0L));
            // The read ids are fetched from settings on every bind; the indicator's visibility is
            // the negation of isRead for this entry's message id.
            HashSet<String> readIds = DeviceSettings.getInstance(getContext()).getReadPushHistoryNotificationIds();
            ViewHelpers.showOrInvis(!PushNotificationEntryHelper.isRead(readIds, item.getMessageId()), readIndicator);
        }
    }
}
