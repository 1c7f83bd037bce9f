/*
 * Stops the date cell edit when the month view fires its action, but only while a date is
 * selected.
 */
package com.norvaza.oms.gui.common.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DatePickerActionListener implements ActionListener {
    final DatePickerCellEditor editor;
    
    /**
     * @param e
     */
    DatePickerActionListener(DatePickerCellEditor e) {
        editor = e;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // With no selection the edit stays open, so the editor's value, formatted from the
        // selection, has a date whenever it is stopped here.
        if  (editor.getSelectedDate() != null)    {
            editor.stopCellEditing();
        }
    }

}
