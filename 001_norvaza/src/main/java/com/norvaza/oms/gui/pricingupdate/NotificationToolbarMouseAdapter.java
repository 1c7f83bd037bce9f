/*
 * Passes each mouse click on the component it listens to straight to the panel's onMouseClicked;
 * presses, releases and other events keep MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NotificationToolbarMouseAdapter extends MouseAdapter {

    final PricingUpdateNotificationToolbarButtonPanel panel;

    NotificationToolbarMouseAdapter(PricingUpdateNotificationToolbarButtonPanel theAdaptee) {
        panel = theAdaptee;
    }

    public void mouseClicked(MouseEvent e) {
        panel.onMouseClicked(e);
    }
}
