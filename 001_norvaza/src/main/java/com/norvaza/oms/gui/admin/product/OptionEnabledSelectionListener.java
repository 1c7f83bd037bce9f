package com.norvaza.oms.gui.admin.product;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listener to refresh the remove button upon table row selection.
 */
class OptionEnabledSelectionListener implements ListSelectionListener {

    /** The panel for which this class has been created */
    final HearingAidOptionEditingPanel panel;

    OptionEnabledSelectionListener(HearingAidOptionEditingPanel actualPanel) {
        super();

        panel = actualPanel;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {

        // Runs on every selection event, including adjusting ones, so the details may be shown
        // several times per click.
        panel.updateRemoveButton();
    }
}
