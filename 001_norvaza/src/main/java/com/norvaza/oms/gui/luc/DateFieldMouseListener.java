/*
 * Forwards mouse clicks on the reconciliation dialog's date field to onDateFieldClicked, which
 * opens the calendar popup at the click point.
 */
package com.norvaza.oms.gui.luc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DateFieldMouseListener extends MouseAdapter {
    final ReconciliationDialog dialog;

    DateFieldMouseListener(ReconciliationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        dialog.onDateFieldClicked(evt);
    }
}
