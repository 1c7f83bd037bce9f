/*
 * Sends each location list click to onLocationClicked, which toggles the selected enabled item and
 * its ID in the panel's set.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LocationsMouseAdapter extends MouseAdapter {
    final LocationsPanel owner;

    LocationsMouseAdapter(LocationsPanel locationspanel) {
        owner = locationspanel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        owner.onLocationClicked(e);
    }
}
