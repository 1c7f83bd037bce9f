/*
 * Forwards any action event to the scheduling configuration panel, which opens its edit dialog;
 * the event itself is ignored.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {
    final SchedulingConfigurationPanel panel;
    EditActionListener(SchedulingConfigurationPanel panel) { this.panel = panel; }


    @Override
	public void actionPerformed(ActionEvent evt) {
        panel.openEditDialog();
    }

}
