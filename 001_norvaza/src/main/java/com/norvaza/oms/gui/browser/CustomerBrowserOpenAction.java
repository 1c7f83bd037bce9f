/*
 * A Swing action that opens the panel's selected client when performed, provided the controller's
 * current user holds privilege 31L; otherwise performing it has no effect.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CustomerBrowserOpenAction extends AbstractAction {

    final CustomerBrowserPanel panel;

    CustomerBrowserOpenAction(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        if(panel.controller.getCurrentUser().hasPrivilege(31L)) {
            panel.openSelectedClient();
        }
    }
}
