package com.norvaza.oms.gui.admin.product;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listener to refresh the add button upon table row selection.
 */
class OptionAvailableSelectionListener implements ListSelectionListener {

    /** The panel for which this class has been created */
    final HearingAidOptionEditingPanel panel;

    OptionAvailableSelectionListener(HearingAidOptionEditingPanel actualPanel) {
        super();

        panel = actualPanel;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {

        // Runs on every selection event, including those where getValueIsAdjusting is true, so the
        // state may be re-evaluated several times per click.
        panel.updateAddButton();
    }
}
