/*
 * Binds a given text into the empty contact list row layout.
 */
package com.se.struxureon.adapters.viewhandlers.contacts;

import android.view.View;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.ContactsViewEmptyItemBinding;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;

/**
 * Used to render the text shown when a contact list is empty.
 */
public class ContactEmptyViewModel extends AdapterBindingViewHandler<ContactsViewEmptyItemBinding> {
  /**
   * Shown exactly as passed to the constructor.
   */
  private final String emptyText;

  public ContactEmptyViewModel(String emptyText) {
    super(ContactsViewEmptyItemBinding.class, R.layout.contacts_view_empty_item);
    this.emptyText = emptyText;
  }


  @Override
  public void populateView(ContactsViewEmptyItemBinding binding, View view) {
    TextView text = binding.contactsViewEmptyText;
    // If the layout has no such text view, the row is left unchanged.
    if (text != null) {
      text.setText(emptyText);
    }
  }

}
