/*
 * Recomputes the panel's button states on every list selection event, including the intermediate
 * ones fired while a selection is still being adjusted.
 */
package com.norvaza.oms.gui.form;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PanelSelectionListener implements ListSelectionListener {

    final FormsRequestPanel panel;


    PanelSelectionListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        panel.updateButtonStates();
    }
}
