/*
 * Mouse listener that calls the given panel's selectTrips on every click on the component it is
 * registered with.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TripsClickAdapter extends MouseAdapter {
    final HCFAFieldOverrideConfigurationPanel panel;

    TripsClickAdapter(HCFAFieldOverrideConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent mouseevent) {
        panel.selectTrips();
    }
}
