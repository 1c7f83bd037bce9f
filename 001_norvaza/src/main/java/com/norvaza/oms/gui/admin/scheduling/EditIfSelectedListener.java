/*
 * Opens the scheduling panel's edit dialog only when its locations table reports a selected row
 * index of zero or more, so an action with nothing selected does nothing.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditIfSelectedListener implements ActionListener {
    final SchedulingConfigurationPanel panel;
    EditIfSelectedListener(SchedulingConfigurationPanel panel) { this.panel = panel; }


    @Override
	public void actionPerformed(ActionEvent evt) {
        if (panel.locationsTable.getSelectedRow() >= 0)
        	panel.openEditDialog();
    } 

}
