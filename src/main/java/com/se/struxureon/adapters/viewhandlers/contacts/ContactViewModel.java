/*
 * Binds one colleague to a contact row: the name, an on-site or partner line, a divider that can
 * be hidden, and call-button colors. The text and the call circle turn grey for off-duty
 * colleagues who are not partners. Tapping the row opens the dialer with the colleague's phone
 * number when there is one. compareTo and the static compare order rows by name, ignoring case.
 */
package com.se.struxureon.adapters.viewhandlers.contacts;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.ContactsViewContactItemBinding;
import com.se.struxureon.helpers.IntentHelper;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.helpers.NullHelper;

import generated.model.ColleagueVO;

public class ContactViewModel extends AdapterBindingViewHandler<ContactsViewContactItemBinding> {
  private final ColleagueVO colleague;
  /**
   * Controls the divider's visibility. It is read in populateView, so a change shows on the next
   * bind.
   */
  private boolean renderLine = true;

  public ContactViewModel(ColleagueVO colleague, boolean renderLine) {
    super(ContactsViewContactItemBinding.class, R.layout.contacts_view_contact_item);
    this.colleague = colleague;
    this.renderLine = renderLine;
  }

  public ContactViewModel(ColleagueVO colleague) {
    this(colleague, true);
  }

  private void startCallIntent(final String phone, Context context) {
    ALogger.logAction("call_phone_number");
    IntentHelper.presentDialer(phone, context);
  }

  public void setRenderLine(boolean value) {
    renderLine = value;

  }

  public ColleagueVO getColleague() {
    return colleague;
  }

  /**
   * Orders by name, ignoring case. If either name is null the two compare as equal, so a stable
   * sort keeps such contacts in their existing order.
   */
  public int compareTo(ContactViewModel other) {
    if (getColleague().getName() != null && other.getColleague().getName() != null) {
      return getColleague().getName().compareToIgnoreCase(other.getColleague().getName());
    } else {
      return 0;
    }
  }

  /**
   * Static form of compareTo with the shape a Comparator needs, for use as a method reference.
   */
  static public int compare(ContactViewModel me, ContactViewModel other) {
    return me.compareTo(other);
  }

  /**
   * Populates the views of the contact with the state contained in this view model.
   *
   * @param binding The contact binder to populate
   * @param view
   */
  @Override
  public void populateView(ContactsViewContactItemBinding binding, View view) {

    Context context = view.getContext();
    // A null colleague also stops binding, leaving the row untouched.
    if (
      NullHelper.isAnyNull(
        context,
        binding.contactsViewCallBtn,
        binding.contactsViewCallBtnIcon,
        binding.contactsViewCallBtnOverlay,
        binding.contactsViewContactName,
        binding.contactsViewContactDesc,
        binding.contactsViewContactDivider,
        colleague)
        || NullHelper.isAnyNull(context.getResources())) {
      return;
    }

    binding.contactsViewContactDivider.setVisibility(renderLine ? View.VISIBLE : View.GONE);
    // Normal contact. Possibly not on duty! In which COLORS OFF!
    int color = ContextCompat.getColor(context, R.color.white);
    int circleCallOutline = R.drawable.white_circle_line_1dp;
    // Removes any animation left on the overlay, such as the support row's spinner when the same
    // layout is reused for a normal contact.
    binding.contactsViewCallBtnOverlay.clearAnimation();
    String name = colleague.getName();
    String onSiteText = getOnSiteText(context);

    // Partners keep white styling even when off duty. Only off-duty non-partners get grey text and
    // the grey circle.
    if (!colleague.isOnDuty()
      && colleague.getType() != ColleagueVO.TypeEnum.PARTNER) {
      color = ContextCompat.getColor(context, R.color.contact_off_duty_text_color);
      circleCallOutline = R.drawable.grey_circle_line_1dp;
    }

    binding.contactsViewContactName.setTextColor(color);
    binding.contactsViewContactDesc.setTextColor(color);
    binding.contactsViewCallBtnIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    binding.contactsViewContactName.setText(name);
    binding.contactsViewContactDesc.setText(onSiteText);
    binding.contactsViewCallBtnOverlay.setImageResource(circleCallOutline);

    view.setOnClickListener(v -> {
      // Rows without a phone number still take clicks but do nothing.
      if (colleague.getPhoneNumber() != null) {
        String dialPhone = colleague.getPhoneNumber();
        startCallIntent(dialPhone, context);
      }
    });
  }

  /**
   * Partners get a fixed call-partner line. Others get the not-on-site string when the site label
   * is null, or else the on-site prefix, a space and the site label.
   */
  private String getOnSiteText(Context context) {
    String onSiteText;
    if (colleague.getType() == ColleagueVO.TypeEnum.PARTNER) {
      onSiteText = context.getString(R.string.contacts_call_partner);
    } else {
      String colleagueSite = colleague.getOnSiteLabel();
      if (colleagueSite == null) {
        onSiteText = context.getString(R.string.not_on_site);
      } else {
        onSiteText = context.getString(R.string.on_site_prefix) + " " + colleagueSite;
      }
    }
    return onSiteText;
  }

  public void hideRenderLine() {
    setRenderLine(false);
  }
}
