/*
 * Forwards the apply button's action to the coverage dialog's saveCoverages, which writes the
 * edited coverages back and closes the dialog.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CoverageApplyActionListener implements ActionListener {

    final EditInsurerCoverageDialog dialog;

    /**
     * Create the action listener
     */
    CoverageApplyActionListener(EditInsurerCoverageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.saveCoverages(event);
    }
}
