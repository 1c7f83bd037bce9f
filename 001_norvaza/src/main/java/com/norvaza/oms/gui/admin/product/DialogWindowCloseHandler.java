/*
 * Calls the move stock item dialog's close method when its window is about to close. Other window
 * events fall to WindowAdapter's empty methods.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowCloseHandler extends WindowAdapter
{
    @Override
    public void windowClosing(final WindowEvent windowevent) {
        this.dialog.close(windowevent);
    }
    
    DialogWindowCloseHandler(final MoveStockItemDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    final MoveStockItemDialog dialog;
}
