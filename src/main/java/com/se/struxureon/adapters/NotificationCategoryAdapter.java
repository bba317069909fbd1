package com.se.struxureon.adapters;

import android.content.Context;
import android.view.View;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.NotificationsCategoryItemBinding;
import com.se.struxureon.push.models.NotificationCategory;
import com.se.struxureon.shared.baseclasses.adapters.BaseDataBindingAdapter;
import com.se.struxureon.shared.helpers.NullHelper;

/**
 * A data adapter for a list view that displays notification categories.
 */
public class NotificationCategoryAdapter extends BaseDataBindingAdapter<NotificationCategory, NotificationsCategoryItemBinding> {

    /**
     * CTOR
     *
     * @param context the context used for this adapter. The adapter will only work for this context.
     */
    public NotificationCategoryAdapter(Context context) {

        // The layout and binding class must match: notifications_category_item is bound through
        // NotificationsCategoryItemBinding.
        super(context, R.layout.notifications_category_item, NotificationsCategoryItemBinding.class);
    }

    @Override
    public void populateView(NotificationCategory item, NotificationsCategoryItemBinding binding, View root) {
        // Rows missing either view are left unbound.
        if (!NullHelper.isAnyNull(binding.notificationsCategorySelected, binding.notificationsCategoryTitle)) {
            binding.notificationsCategoryTitle.setText(item.getTitle());
            // Shows the display name of the chosen sound beside the category title.
            binding.notificationsCategorySelected.setText(item.getSelectedSound().getPrettyName());
        }
    }
}
