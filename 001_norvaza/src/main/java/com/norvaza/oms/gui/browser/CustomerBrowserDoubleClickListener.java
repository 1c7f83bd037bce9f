/*
 * Opens the panel's selected client on a double click, but only when the controller's current user
 * holds privilege 31L; otherwise the click is ignored.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CustomerBrowserDoubleClickListener extends MouseAdapter {

    final CustomerBrowserPanel panel;

    CustomerBrowserDoubleClickListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(final MouseEvent mouseEvent) {
        // The click count must be exactly 2, so a triple click reporting 3 does nothing.
        if(mouseEvent.getClickCount() == 2) {
            if(panel.controller.getCurrentUser().hasPrivilege(31L)) {
                panel.openSelectedClient();
            }
        }
    }
}
