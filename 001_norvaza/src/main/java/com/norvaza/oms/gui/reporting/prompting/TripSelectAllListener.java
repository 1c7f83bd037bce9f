package com.norvaza.oms.gui.reporting.prompting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions of the select-all check box to the trip panel
 */
class TripSelectAllListener implements ActionListener {

    final TripListPanel tripPanel;

    TripSelectAllListener(TripListPanel tripPanel) {
        this.tripPanel = tripPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Forwards to the panel, which reads the select-all box state directly.
        tripPanel.onSelectAllToggled(event);
    }
}
