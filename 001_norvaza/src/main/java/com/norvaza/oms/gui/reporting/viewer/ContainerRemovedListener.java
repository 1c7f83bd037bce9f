/*
 * Hands each child-removal event of the watched container to onContainerEvent on the given
 * ReportingPanel. Additions fall to ContainerAdapter's empty default and are ignored.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

/**
 *
 * <p>Description: Forwards component removals to the reporting panel.</p>
 */
class ContainerRemovedListener extends ContainerAdapter {
    final ReportingPanel panel;

    ContainerRemovedListener(ReportingPanel panel) {
        this.panel = panel;
    }

    public void componentRemoved(ContainerEvent e) {
        panel.onContainerEvent(e);
    }
}
