/*
 * Routes the window's closing event to closeDialog, which shuts the dialog without setting either
 * outcome flag.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DetailsCloseListener extends WindowAdapter
{
    final CorrespondenceDetailsDialog dialog;

    DetailsCloseListener(CorrespondenceDetailsDialog dialog)
    {
        this.dialog = dialog;
    }

public void windowClosing(WindowEvent ee)
{
    dialog.closeDialog(ee);
}

}
