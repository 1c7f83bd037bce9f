/*
 * An action listener that hands each event to the move stock item dialog's submit method. The
 * dialog is fixed at construction.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionHandler implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        this.dialog.submit(actionevent);
    }
    
    DialogActionHandler(final MoveStockItemDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    final MoveStockItemDialog dialog;
}
