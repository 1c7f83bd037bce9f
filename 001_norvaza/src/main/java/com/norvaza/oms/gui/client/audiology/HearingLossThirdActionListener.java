package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action to onRightTypeChanged on the panel given at construction.
 */
class HearingLossThirdActionListener implements ActionListener {
    final HearingLossPanel panel;

    HearingLossThirdActionListener(HearingLossPanel paramHearingLossPanel) {
        panel = paramHearingLossPanel;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        panel.onRightTypeChanged(paramActionEvent);
    }
}
