/*
 * Looks up menu items by id and tolerates a null menu.
 */
package com.se.struxureon.shared.helpers.view;

import android.view.Menu;
import android.view.MenuItem;

import com.se.struxureon.shared.helpers.RunnableNonNullParameter;

public class MenuHelper {

    /**
     * Returns null both for a null menu and for an id the menu does not contain.
     */
    public static MenuItem findMenuItem(Menu menu, int itemId) {
        MenuItem item = null;
        if (menu != null) {
            item = menu.findItem(itemId);
        }
        return item;
    }

    /**
     * Runs onItemFound only when the menu is non-null and contains itemId; otherwise the callback
     * is never called.
     */
    public static void findMenuItem(Menu menu, int itemId, RunnableNonNullParameter<MenuItem> onItemFound) {
        MenuItem item = findMenuItem(menu, itemId);
        if (item != null) {
            onItemFound.run(item);
        }
    }
}
