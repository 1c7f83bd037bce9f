/*
 * Routes actions from the left shape control to the panel's onLeftShapeChanged. The panel
 * reference, set once in the constructor, is the only state.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HearingLossLeftShapeListener implements ActionListener {
    final HearingLossPanel panel;

    HearingLossLeftShapeListener(HearingLossPanel paramHearingLossPanel) {
        panel = paramHearingLossPanel;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        panel.onLeftShapeChanged(paramActionEvent);
    }
}
