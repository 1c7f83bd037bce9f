/*
 * Calls the move dialog's captureNotes on every insertion or removal of text in the document it
 * listens to.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener
{
    @Override
    public void insertUpdate(DocumentEvent e)
    {
        this.dialog.captureNotes();
    }
    
    @Override
    public void removeUpdate(DocumentEvent e)
    {
        this.dialog.captureNotes();
    }
    
    /**
     * Attribute-only changes leave the text as it was, so they are ignored.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {}
    
    DocumentChangeListener(final MoveStockItemDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    final MoveStockItemDialog dialog;
}
