/*
 * Routes actions from the right type control to the panel's onRightTypeChanged. The panel
 * reference, set once in the constructor, is the only state.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HearingLossRightTypeListener implements ActionListener {
    final HearingLossPanel panel;

    HearingLossRightTypeListener(HearingLossPanel paramHearingLossPanel) {
        panel = paramHearingLossPanel;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        panel.onRightTypeChanged(paramActionEvent);
    }
}
