/*
 * Keeps the panel's selectedLocation in step with the locations table selection, and enables the
 * edit button only while a location is selected.
 */
package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.scheduling.common.SchedulingLocation;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SchedulingLocationSelectionListener implements ListSelectionListener {

    final SchedulingConfigurationPanel panel;

    SchedulingLocationSelectionListener(SchedulingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {

        if (panel.locationsTable.getSelectedRow() >= 0) {

            // The view row goes through rowSorter before getItemAt, because sorting or filtering
            // makes view and model indexes differ. With no selection, getSelectedRow returns -1,
            // which takes the else branch.
            panel.selectedLocation = (SchedulingLocation) panel.locationsTableModel.getItemAt(panel.rowSorter.convertRowIndexToModel(panel.locationsTable.getSelectedRow()));
        } else {

            panel.selectedLocation = null;
        }

        panel.editButton.setEnabled((panel.selectedLocation != null) ? true : false);
    }
}
