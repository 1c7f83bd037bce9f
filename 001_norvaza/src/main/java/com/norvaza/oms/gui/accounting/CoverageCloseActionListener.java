/*
 * Forwards the close button's action to the coverage dialog's cancel, which closes it without
 * copying any edits to the original order.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CoverageCloseActionListener implements ActionListener {

    final EditInsurerCoverageDialog dialog;

    /**
     * Create the action listener
     */
    CoverageCloseActionListener(EditInsurerCoverageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.cancel(event);
    }
}
