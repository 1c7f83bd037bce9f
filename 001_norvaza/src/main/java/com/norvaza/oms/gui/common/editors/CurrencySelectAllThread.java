package com.norvaza.oms.gui.common.editors;

/*
 * Utility thread to highlight text in cell editor
 */

class CurrencySelectAllThread extends Thread {
    final CurrencyCellEditor editor;
    
    /**
     * @param e
     */
    CurrencySelectAllThread(CurrencyCellEditor e) {
        editor = e;
    }
    
    /**
     * Only reached through invokeLater, so this runs on the event thread.
     */
    public void run() {
        editor.textField.selectAll();
    }
}
