/*
 * Copies the left split pane's divider location into the panel's leftPanelSplitRatio each time the
 * pane reports a last-divider-location change; every other property change is ignored.
 */
package com.norvaza.scheduling.client.ui.main;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;

class LeftPanelSplitListener implements PropertyChangeListener {

    LeftPanelSplitListener(SchedulingMainPanel panel) {
        this.panel = panel;
    }

    final SchedulingMainPanel panel;

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals(JSplitPane.LAST_DIVIDER_LOCATION_PROPERTY)) {
            panel.leftPanelSplitRatio = ((JSplitPane) evt.getSource()).getDividerLocation();
        }
    }
}
