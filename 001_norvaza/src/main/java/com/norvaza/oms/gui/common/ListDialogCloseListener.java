/*
 * Routes a window-closing event to the ListSelectionDialog's closeDialog with the event itself,
 * and because that event is non-null, closeDialog also clears the shared result to null.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * ListSelectionDialog-specific WindowListener/Adapter.  Tells the associated dialog to close.
 */
class ListDialogCloseListener extends WindowAdapter
{
    final ListSelectionDialog dialog;

    ListDialogCloseListener(ListSelectionDialog dialog)
    {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent windowEvent)
    {
        dialog.closeDialog(windowEvent);
    }
}
