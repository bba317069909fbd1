/*
 * Adds a "create ticket" menu item to a fragment, turns it on or off, and handles its click. A
 * click hands the current device to CreateTicketActivity through static storage and then starts
 * that activity.
 */
package com.se.struxureon.helpers;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.datastorage.StaticDeviceStoarge;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.shared.helpers.view.MenuHelper;
import com.se.struxureon.views.tickets.CreateTicketActivity;

public class CreateTicketMenuHelper {
    public static void handleOnClick(MenuItem item, Fragment fragment, Device device) {
        int id = item.getItemId();

        if (id == R.id.create_new_ticket_menu_item) {
            // With no device the click is ignored and nothing starts.
            if (device != null) {
                Intent intent = new Intent(fragment.getContext(), CreateTicketActivity.class);
                // The device travels through static storage rather than intent extras, so it must
                // be stored before startActivity for the new screen to find it.
                StaticDeviceStoarge.setSharedDevice(device);
                fragment.startActivity(intent);
            }
        }
    }

    public static void inflateCreateTicketMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_create_new_ticket, menu);
    }

    public static void toggleMenuItem(Menu menu, boolean enabled) {
        // The lambda runs only if MenuHelper finds the item, so a menu that was never inflated
        // with this item is left unchanged.
        MenuHelper.findMenuItem(menu, R.id.create_new_ticket_menu_item, item -> item.setEnabled(enabled));
    }
}
