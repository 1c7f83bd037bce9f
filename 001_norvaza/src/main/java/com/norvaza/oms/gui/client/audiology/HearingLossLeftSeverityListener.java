/*
 * Routes actions from the left severity control to the panel's onLeftSeverityChanged. The panel
 * reference, set once in the constructor, is the only state.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HearingLossLeftSeverityListener implements ActionListener {
    final HearingLossPanel panel;

    HearingLossLeftSeverityListener(HearingLossPanel paramHearingLossPanel) {
        panel = paramHearingLossPanel;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        panel.onLeftSeverityChanged(paramActionEvent);
    }
}
