package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HearingLossCopyListener implements ActionListener {
    final HearingLossPanel panel;

    HearingLossCopyListener(HearingLossPanel paramHearingLossPanel) {
        panel = paramHearingLossPanel;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        panel.copyRightToLeft(paramActionEvent);
    }
}
