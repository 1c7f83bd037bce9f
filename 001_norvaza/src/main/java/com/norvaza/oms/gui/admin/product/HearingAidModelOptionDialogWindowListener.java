/*
 * Turns a window-manager close request on a HearingAidModelOptionDialog into a call to its
 * closeDialog, passing the WindowEvent along.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HearingAidModelOptionDialogWindowListener extends WindowAdapter
{
    private final HearingAidModelOptionDialog dialog;

    HearingAidModelOptionDialogWindowListener(HearingAidModelOptionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        dialog.closeDialog(e);
    }
}
