/*
 * Tracks the physician table's selection and stores the selected row's entry in the dialog's
 * currentInformation. For an entry it enables the deactivate button, labelled Deactivate when the
 * entry is active and Reactivate when not. An empty selection gives index -1, which sets
 * currentInformation to null.
 */
package com.norvaza.oms.gui.us.client;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ClientPhysicianSelectionListener implements ListSelectionListener {
    final ClientPhysicianDialog dialog;

    ClientPhysicianSelectionListener(ClientPhysicianDialog dialog) {
        this.dialog = dialog;
    }

    public void valueChanged(ListSelectionEvent e) {

        int selectedIndex = ((ListSelectionModel)e.getSource()).getMinSelectionIndex();


        dialog.currentInformation = (selectedIndex != -1 ? dialog.tableModel.getPhysicianAt(selectedIndex) : null);

        if (dialog.currentInformation != null) {

            dialog.deactivateButton.setEnabled(true);
            dialog.deactivateButton.setText(dialog.currentInformation.isActive() ? dialog.guiLabels.getString("DEACTIVATE_BUTTON") : dialog.guiLabels.getString("REACTIVATE_BUTTON"));
        }
    }
}
