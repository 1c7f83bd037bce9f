/*
 * Opens the date chooser's popup at the click point when the Issue Credit dialog's read-only date
 * field is clicked.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DateFieldMouseListener extends MouseAdapter {
    final IssueCreditDialog dialog;

    DateFieldMouseListener(IssueCreditDialog issuecreditdialog) {
        super();
        dialog = issuecreditdialog;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        dialog.showDatePopup(evt);
    }
}
