/*
 * Calls the scheduling configuration panel's reloadData each time the watched component fires
 * componentShown, so the data is re-read on every showing.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class SchedulingConfigurationShownAdapter extends ComponentAdapter {

    final SchedulingConfigurationPanel panel;

    SchedulingConfigurationShownAdapter(SchedulingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void componentShown(ComponentEvent evt) {
        // reload the panel when it is shown
        panel.reloadData();
    }

}
