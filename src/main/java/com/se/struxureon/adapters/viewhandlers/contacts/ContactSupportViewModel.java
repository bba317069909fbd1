/*
 * Renders the fixed support contact row using the shared contact item layout. It shows white text
 * from string resources and a spinner overlay around the call button that rotates without end.
 * Tapping the row dials a support number, which comes from the stored user info when present and
 * otherwise from a bundled string, with a bug entry logged. Unlike ContactViewModel, it holds no
 * per-row state.
 */
package com.se.struxureon.adapters.viewhandlers.contacts;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.ContactsViewContactItemBinding;
import com.se.struxureon.helpers.IntentHelper;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.models.user.UserInfo;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.helpers.NullHelper;

public class ContactSupportViewModel extends AdapterBindingViewHandler<ContactsViewContactItemBinding> {

  public ContactSupportViewModel() {
    super(ContactsViewContactItemBinding.class, R.layout.contacts_view_contact_item);
  }

  /**
   * Populates the views of the contact with the state contained in this view model.
   *
   * @param binding The contacts binding to populate
   */
  @Override
  public void populateView(ContactsViewContactItemBinding binding, View view) {
    Context context = view.getContext();
    // A missing view, context or resources object stops binding before any text, animation or
    // click listener is set.
    if (
      NullHelper.isAnyNull(
        context,
        binding.contactsViewCallBtn,
        binding.contactsViewCallBtnIcon,
        binding.contactsViewCallBtnOverlay,
        binding.contactsViewContactName,
        binding.contactsViewContactDesc,
        binding.contactsViewContactDivider)
        || NullHelper.isAnyNull(context.getResources())) {
      return;
    }

    int color = ContextCompat.getColor(context, R.color.white);
    // This spinner drawable takes the place of the plain circle outline that ContactViewModel puts
    // on the same overlay view.
    int circleCallOutline = R.drawable.spinner;

    String name = context.getResources().getString(R.string.schneider_support);
    String onSiteText = context.getResources().getString(R.string.schneider_support_message);

    // The animation is built and attached in a runnable posted to the overlay, so it runs on the
    // UI thread's queue after populateView returns.
    binding.contactsViewCallBtnOverlay.post(() -> {
      // Turns through 360 degrees around the view's center every 3000 ms, with a linear
      // interpolator for constant speed, and repeats forever.
      RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      rotate.setInterpolator(new LinearInterpolator());
      rotate.setRepeatCount(Animation.INFINITE);
      rotate.setDuration(3_000);
      binding.contactsViewCallBtnOverlay.requestLayout();
      binding.contactsViewCallBtnOverlay.setAnimation(rotate);
    });

    binding.contactsViewContactName.setTextColor(color);
    binding.contactsViewContactDesc.setTextColor(color);
    binding.contactsViewCallBtnIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    binding.contactsViewContactName.setText(name);
    binding.contactsViewContactDesc.setText(onSiteText);
    binding.contactsViewCallBtnOverlay.setImageResource(circleCallOutline);
    // The number is looked up on each tap, not at bind time, so user info stored after binding is
    // still used.
    view.setOnClickListener(v -> {
      String dialPhone = getSupportPhoneNumber(context);
      startCallIntent(dialPhone, context);
    });
  }

  /**
   * Uses the user's support number when both the user info and its number are non-null. Otherwise
   * it returns the bundled default number and logs a bug entry under "User".
   */
  private String getSupportPhoneNumber(Context context) {
    UserInfo userInfo = UserSettings.getInstance(context).getUserInfo();
    String phoneNumber;
    if (userInfo != null && userInfo.getSupportPhoneNumber() != null) {
      phoneNumber = userInfo.getSupportPhoneNumber();
    } else {
      phoneNumber = context.getString(R.string.schneider_support_phone);
      ALogger.bug("User", "User not available when calling support");
    }
    return phoneNumber;
  }

  private void startCallIntent(final String phone, Context context) {
    // The action is logged before the dialer is opened with the number.
    ALogger.logAction("call_phone_number");
    IntentHelper.presentDialer(phone, context);
  }
}
