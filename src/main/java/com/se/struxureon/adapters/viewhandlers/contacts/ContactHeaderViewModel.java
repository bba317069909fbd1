/*
 * Fills an on-duty or off-duty section header with a title and a duty text, and colors its
 * background by duty state.
 */
package com.se.struxureon.adapters.viewhandlers.contacts;

import android.view.View;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.ContactsViewHeaderItemBinding;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;

/**
 * Used to render "On and Off duty headers".
 */
public class ContactHeaderViewModel extends AdapterBindingViewHandler<ContactsViewHeaderItemBinding> {
  private final String title;
  private final String dutyText;
  private final boolean onDuty;

  public ContactHeaderViewModel(String title, String dutyText, boolean onDuty) {
    super(ContactsViewHeaderItemBinding.class, R.layout.contacts_view_header_item);
    this.title = title;
    this.dutyText = dutyText;
    this.onDuty = onDuty;
  }


  @Override
  public void populateView(ContactsViewHeaderItemBinding binding, View view) {
    // If either text view is missing, nothing is set, including the background.
    if (binding.contactsViewHeaderTitle != null && binding.contactsViewHeaderDutyText != null) {
      binding.contactsViewHeaderTitle.setText(title);
      // A null dutyText is shown as empty text.
      binding.contactsViewHeaderDutyText.setText(dutyText != null ? dutyText : "");

      // The background is set on the whole row view, in both branches, so a view last bound with
      // the other duty state is always overwritten.
      if (onDuty) {
        view.setBackgroundResource(R.color.sliderLightGreen);
      } else {
        view.setBackgroundResource(R.color.dark_orange);
      }
    }
  }
}
