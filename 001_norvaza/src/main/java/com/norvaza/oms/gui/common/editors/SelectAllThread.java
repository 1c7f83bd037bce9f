package com.norvaza.oms.gui.common.editors;

/*
 * Utility thread to highlight text in cell editor
 */

class SelectAllThread extends Thread {
    final TextCellEditor editor;
    
    /**
     * @param e
     */
    SelectAllThread(TextCellEditor e) {
        editor = e;
    }
    
    /**
     * Only reached through invokeLater, so this runs on the event thread.
     */
    public void run() {
        editor.textField.selectAll();
    }
}
