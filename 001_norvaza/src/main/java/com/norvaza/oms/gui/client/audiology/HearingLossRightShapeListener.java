/*
 * Routes actions from the right shape control to the panel's onRightShapeChanged. The panel
 * reference, set once in the constructor, is the only state.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HearingLossRightShapeListener implements ActionListener {
    final HearingLossPanel panel;

    HearingLossRightShapeListener(HearingLossPanel paramHearingLossPanel) {
        panel = paramHearingLossPanel;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        panel.onRightShapeChanged(paramActionEvent);
    }
}
