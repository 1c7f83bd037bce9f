/*
 * Turns a platform choice into a property change on the panel's support object, with an empty name
 * and null old and new values. Because both values are null, PropertyChangeSupport does not
 * suppress the event as unchanged. Nothing fires while the support object is null.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlatformTypePanelListener implements ActionListener {
    final MarketingAutomationPlatformTypePanel platformTypePanel;

    PlatformTypePanelListener(MarketingAutomationPlatformTypePanel platformTypePanel) {
        this.platformTypePanel = platformTypePanel;
    }

    public void actionPerformed(ActionEvent event) {
        if (this.platformTypePanel.propertyChangeSupport != null) {
            this.platformTypePanel.propertyChangeSupport.firePropertyChange("", null, null);
        }
    }
}
