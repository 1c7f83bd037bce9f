package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action to onRightShapeChanged on the panel given at construction.
 */
class HearingLossSecondActionListener implements ActionListener {
    final HearingLossPanel panel;

    HearingLossSecondActionListener(HearingLossPanel paramHearingLossPanel) {
        panel = paramHearingLossPanel;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        panel.onRightShapeChanged(paramActionEvent);
    }
}
