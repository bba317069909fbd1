/*
 * Lets the user file an incident ticket for one device, whose icon, label, model and type are
 * shown at the top. The device is taken from StaticDeviceStoarge when the view is created and
 * written back there when state is saved. The save menu item starts disabled, and a shared text
 * watcher enables it only while both subject and description are non-empty. Saving sends a
 * TicketCreate through ServiceLayer behind a waiting dialog. On success a dialog shows the new
 * ticket id and closes the activity when dismissed; on failure an error dialog is shown and the
 * form stays open.
 */
package com.se.struxureon.views.tickets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.ActivityCreateTicketBinding;
import com.se.struxureon.datastorage.StaticDeviceStoarge;
import com.se.struxureon.helpers.lookups.DeviceIconLookup;
import com.se.struxureon.helpers.views.DialogHelper;
import com.se.struxureon.helpers.views.WaitingDialogCallback;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.ServiceLayer;
import com.se.struxureon.server.callback.CallbackInterfaceActivity;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.tickets.TicketCreate;
import com.se.struxureon.shared.baseclasses.BaseActivityDatabinding;
import com.se.struxureon.shared.baseclasses.OnTextEdited;
import com.se.struxureon.shared.helpers.ExceptionHelper;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.view.MenuHelper;

public class CreateTicketActivity extends BaseActivityDatabinding<ActivityCreateTicketBinding> {

    /**
     * Set once from StaticDeviceStoarge and kept for the activity's lifetime; handed back there
     * when the state is saved, so that a recreated instance gets it again. Every later step needs
     * it and does nothing without it.
     */
    private Device device;

    @Override
    public @LayoutRes int getLayoutId() {
        return R.layout.activity_create_ticket;
    }

    @Override
    public String getActivityLogName() {
        return "CreateTicket";
    }

    @Override
    public void onViewCreated(ActivityCreateTicketBinding layoutBinding) {
        setupInputFields();
        // The store is read only while no device is held, so an instance that already has a device
        // keeps it.
        if (device == null) {
            device = StaticDeviceStoarge.getDeviceAndCleanup();
        }
        if (layoutBinding.createTicketToolbar!=null) {
            // Sets the create-incident title; skipped when the layout has no toolbar binding.
            useSupportActionBar(layoutBinding.createTicketToolbar.mainToolbar, true, x->x.setTitle(R.string.create_incident_title));
        }
        setupUIForDevice();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StaticDeviceStoarge.setSharedDevice(device);
    }

    private void setupInputFields() {
        // If either input is missing, neither gets the watcher, and nothing then enables the save
        // item.
        if (getBinding() != null && getBinding().createTicketSubjectInput != null && getBinding().createTicketDescriptionInput !=null) {
            getBinding().createTicketSubjectInput.addTextChangedListener(onTextEdited);
            getBinding().createTicketDescriptionInput.addTextChangedListener(onTextEdited);
        }
    }

    private void setupUIForDevice() {
        // Fills the header only when the device and all four header views exist; otherwise nothing
        // is filled in and an error is logged.
        if(getBinding() != null && !NullHelper.isAnyNull(this.device, getBinding().createTicketDeviceIcon, getBinding().createTicketDeviceLabel, getBinding().createTicketDeviceModel, getBinding().createTicketDeviceType)) {
            getBinding().createTicketDeviceIcon.setText(DeviceIconLookup.lookupDeviceTypeToIcon(this.device));
            getBinding().createTicketDeviceLabel.setText(this.device.getLabel());
            getBinding().createTicketDeviceModel.setText(this.device.getModel());
            getBinding().createTicketDeviceType.setText(DeviceIconLookup.mapType(this.device.getDeviceType()));
        } else {
            ALogger.e("setupUIForDevice", "Should we add a dialog box saying that the device wasn't properly loaded and force the user back to deviceDetails");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ticket_save, menu);
        // Starts disabled; only the text watcher turns it on.
        MenuHelper.findMenuItem(menu, R.id.ticket_save_menu_item, x->x.setEnabled(false));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the save item to mark it handled; any other item is passed to the
        // superclass and its result is returned.
        boolean returnValue = true;
        switch (item.getItemId()) {
            case R.id.ticket_save_menu_item:
                tryCreateNewTicket();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    /**
     * Sends nothing unless the binding, both inputs and the device exist and both inputs are
     * non-empty. This holds even when the menu item is enabled.
     */
    private void tryCreateNewTicket() {
        if (getBinding() != null &&
                !NullHelper.isAnyNull(getBinding().createTicketDescriptionInput,
                        getBinding().createTicketSubjectInput, this.device) && isInputFieldsNonEmpty()) {
            Editable subject = getBinding().createTicketSubjectInput.getText();
            Editable description = getBinding().createTicketDescriptionInput.getText();
            if (subject != null && description != null) {
                // Only the description (third argument), the device id (fourth) and the subject
                // (ninth) are set; every other TicketCreate field is null. The handlers are
                // wrapped in a non-cancelable waiting dialog labelled with the creating-ticket
                // text.
                ServiceLayer.getInstance().createTicket(new TicketCreate(
                        null, null, description.toString(),
                        this.device.getId(), null, null, null, null,
                        subject.toString(), null),
                        this,
                        new WaitingDialogCallback<>(
                                new CallbackInterfaceActivity<>(this,
                                        result -> {
                                            // When the backend returns no ticket, the success
                                            // message ends in "-" in place of an id.
                                            String ticketId = "-";
                                            if (result != null) {
                                                ticketId = result.getId();
                                            } else {
                                                ALogger.e("CreateTicketActivity", "Created ticket response from backend was null");
                                            }
                                            Dialog successDialog = DialogHelper.createDialogWithOk(this,
                                                    getString(R.string.incident_created),
                                                    getString(R.string.incident_creation_success)+ ticketId);
                                            // The activity finishes only when the user dismisses
                                            // the success dialog, not when the response arrives.
                                            successDialog.setOnDismissListener(dialogInterface -> finish());
                                            successDialog.show();
                                        },
                                        error -> {
                                            // A network error is reported as offline. Any other
                                            // non-null error is logged in full and reported as
                                            // unknown, and a null error is also reported as
                                            // unknown. The dialog has no title.
                                            String errorString = getString(R.string.unknown_error);
                                            if (error != null) {
                                                if (error.isNetworkError()) {
                                                    errorString = getString(R.string.internet_connection_offline);
                                                } else {
                                                    ALogger.e("CreateTicketActivity", ExceptionHelper.convertExceptionToString(error));
                                                }
                                            }
                                            Dialog errorDialog = DialogHelper.createDialogWithOk(this,
                                                    null,
                                                    "Failed to create ticket" + ": " +
                                                            errorString);
                                            errorDialog.show();
                                        }),
                                this,
                                getString(R.string.creating_ticket),
                                null, false
                        ));
            }
        }
    }

    /**
     * One watcher is shared by both inputs, so an edit in either one re-checks both fields.
     */
    private final OnTextEdited onTextEdited = new OnTextEdited() {
        @Override
        public void afterTextChanged(Editable s) {
            enableSaveMenuItem(isInputFieldsNonEmpty());
        }
    };

    /**
     * TextUtils.isEmpty treats null and zero-length text as empty, so whitespace-only text counts
     * as filled. Returns false when the binding or either input is missing.
     */
    boolean isInputFieldsNonEmpty() {
        if (getBinding() != null && !NullHelper.isAnyNull(getBinding().createTicketSubjectInput, getBinding().createTicketDescriptionInput)) {
            return !TextUtils.isEmpty(getBinding().createTicketSubjectInput.getText()) && !TextUtils.isEmpty(getBinding().createTicketDescriptionInput.getText());
        } else {
            return false;
        }
    }

    /**
     * Looks the item up on the toolbar's menu and does nothing if the toolbar binding or its
     * toolbar is missing.
     */
    void enableSaveMenuItem(boolean enabled) {
        if (getBinding() != null && getBinding().createTicketToolbar != null
            && getBinding().createTicketToolbar.mainToolbar != null) {
            MenuHelper.findMenuItem(getBinding().createTicketToolbar.mainToolbar.getMenu(),
                    R.id.ticket_save_menu_item, x->x.setEnabled(enabled));
        }
    }
}
