/*
 * Every list selection change, including intermediate events while the selection is still
 * adjusting, makes the panel recompute its selected trip via updateSelectedTrip.
 */
package com.norvaza.oms.gui.admin.sms;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PanelSelectionListener implements ListSelectionListener {

    final SmsMessagingConfigurationPanel panel;

    PanelSelectionListener(SmsMessagingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        panel.updateSelectedTrip();
    }


}
