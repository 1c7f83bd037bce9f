/*
 * Key listener on the currency editor's text field: pressing Escape cancels the edit, so the table
 * discards the typed amount and keeps the value it had before.
 */
package com.norvaza.oms.gui.common.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CurrencyEscapeListener extends KeyAdapter {
    final CurrencyCellEditor editor;
    /**
     * @param e
     * 
     * Handle ESCAPE key to cancel edit
     */
    CurrencyEscapeListener(CurrencyCellEditor e) {
        editor = e;
    }

    /* (non-Javadoc)
     * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent e) {
        if  (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            editor.cancelCellEditing();
        }
    }
}
