/*
 * Sends each select-all checkbox action to onSelectAll, which copies the checkbox state onto every
 * enabled location item and the ID set.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllListener implements ActionListener {
    final LocationsPanel owner;

    SelectAllListener(LocationsPanel locationspanel) {
        owner = locationspanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onSelectAll(e);
    }
}
