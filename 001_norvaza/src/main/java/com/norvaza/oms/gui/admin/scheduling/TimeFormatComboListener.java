/*
 * Keeps the save button in step with the time format combo: each combo action asks the panel to
 * update that button's visibility.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TimeFormatComboListener implements ActionListener {
    final SchedulingConfigurationPanel panel;
    TimeFormatComboListener(SchedulingConfigurationPanel panel) { this.panel = panel; }


    @Override
	public void actionPerformed(ActionEvent e) {
    	panel.updateSaveButtonVisibility();
    }   

}
