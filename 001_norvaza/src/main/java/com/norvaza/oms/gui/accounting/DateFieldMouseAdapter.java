/*
 * Opens the dialog's calendar popup at the click point when the read-only date field is clicked,
 * by calling showDatePopup.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DateFieldMouseAdapter extends MouseAdapter
{

    final RecordNsfCheckDialog dialog;

    public void mouseClicked(MouseEvent evt)
    {
        dialog.showDatePopup(evt);
    }

    DateFieldMouseAdapter(RecordNsfCheckDialog recordnsfcheckdialog)
    {
        dialog = recordnsfcheckdialog;
    }
}
