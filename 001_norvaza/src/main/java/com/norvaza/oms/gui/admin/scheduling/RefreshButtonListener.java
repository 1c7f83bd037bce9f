package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshButtonListener implements ActionListener {
    final SchedulingConfigurationPanel panel;
    RefreshButtonListener(SchedulingConfigurationPanel panel) { this.panel = panel; }


    @Override
	public void actionPerformed(ActionEvent evt) {
        // Refresh does no save of its own here. It only reloads the panel's data.
        panel.reloadData();
    }   

}
