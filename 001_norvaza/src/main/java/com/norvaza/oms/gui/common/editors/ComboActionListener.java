package com.norvaza.oms.gui.common.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Links a combo to its editor so that a choice commits at once.
 */
class ComboActionListener implements ActionListener {

    final ComboBoxCellEditor owner;

    /**
     * @param e
     */
    ComboActionListener(ComboBoxCellEditor e) {
        owner = e;
    }

    /**
     * Runs on every action the combo fires, including selections set in code.
     */
    public void actionPerformed(ActionEvent e) {
        // Need to force editing to stop, as
        // selecting a combo box item does not automatically
        // terminate editing component active in cell 
        owner.stopCellEditing();
    }
    
}
