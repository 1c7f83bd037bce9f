/*
 * Routes actions from the right severity control to the panel's onRightSeverityChanged. The panel
 * reference, set once in the constructor, is the only state.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HearingLossRightSeverityListener implements ActionListener {
    final HearingLossPanel panel;

    HearingLossRightSeverityListener(HearingLossPanel paramHearingLossPanel) {
        panel = paramHearingLossPanel;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        panel.onRightSeverityChanged(paramActionEvent);
    }
}
