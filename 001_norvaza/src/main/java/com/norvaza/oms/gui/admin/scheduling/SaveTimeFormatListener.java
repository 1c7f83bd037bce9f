/*
 * Saves the time format chosen in the panel's combo box as one scheduling setting, then shows a
 * warning message dialog whatever the save's callback later reports.
 */
package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

class SaveTimeFormatListener implements ActionListener {
    final SchedulingConfigurationPanel panel;
    SaveTimeFormatListener(SchedulingConfigurationPanel panel) { this.panel = panel; }


    @Override
	public void actionPerformed(ActionEvent evt) {
        Map<String, String> updates = new HashMap<String, String>();
        // Index 1 stores "HH:mm"; every other index, including -1 when nothing is selected, stores
        // "h:a".
        updates.put("timeFormat", panel.timeFormatCombo.getSelectedIndex() == 1 ? "HH:mm" : "h:a");

        panel.controller.saveSetting("schedulingConfig:", null, updates, true, panel.callbackHandler);

        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), SchedulingConfigurationPanel.labels.getString("UPDATE_SCHEDULER_MESSAGE"), SchedulingConfigurationPanel.labels.getString("EDIT_TIME_FORMAT_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
    }
    
    
}
