/*
 * Routes actions from the left type control to the panel's onLeftTypeChanged. The panel reference,
 * set once in the constructor, is the only state.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HearingLossLeftTypeListener implements ActionListener {
    final HearingLossPanel panel;

    HearingLossLeftTypeListener(HearingLossPanel paramHearingLossPanel) {
        panel = paramHearingLossPanel;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        panel.onLeftTypeChanged(paramActionEvent);
    }
}
