/*
 * Edits a table cell of HCPCS modifiers through a modal HCPCSModifierDialog. createDialog builds
 * the dialog with choiceKind as its selection limit. isCellEditable shows the dialog on any mouse
 * event. When the dialog closes cancelled rather than confirmed, it copies the modifiers held in
 * the dialog's selection panel into the editor and stops editing; every event, mouse or not,
 * reports the cell as editable.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.SelectionCellEditor;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.EventObject;

/**
 * A cell editor that selects HCPCS modifiers in a dialog.
 */
public class HCPCSModifierCellEditor extends SelectionCellEditor {

    public HCPCSModifierCellEditor(String title, Collection candidates, Collection preselected, int choiceKind) {
        super(title, candidates, preselected, choiceKind);
    }

    @Override
    protected void createDialog() {

        dialog = new HCPCSModifierDialog(GUIUtil.getOMSParentFrame(), true,
                title, candidates, preselected);

        dialog.setMinimumSize(new Dimension(650, 550));
        dialog.setLocationRelativeTo(GUIUtil.getOMSParentFrame());
        // choiceKind also sets the maximum number of modifiers the dialog lets the user check.
        dialog.setMaxSelection(Integer.valueOf(choiceKind));

    }

    /**
     * A cell is editable using a single click of the mouse.
     */
    public boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {

            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
            if (!dialog.isConfirmed()) {
                if (dialog.isCancelled()) {
                    HCPCSModifierDialog hcpcsModifierDialog = ((HCPCSModifierDialog)dialog);
                    setSelectedValues(hcpcsModifierDialog.buildLayout());
                    fireEditingStopped();
                }
            }
        }
        return true;
    }
}
