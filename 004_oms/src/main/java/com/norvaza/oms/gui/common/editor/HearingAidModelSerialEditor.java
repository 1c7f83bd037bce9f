/*
 * Shows a hearing aid's model and serial number panel, optionally with notes and an edit button,
 * as an editable JTable cell. The shared panel is loaded with the ClientAid from the cell on each
 * edit and colored by selection and row stripe. No value is returned, so the panel's property
 * change events, forwarded to the given listener, carry its actions out.
 */
package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.HearingAidModelSerialPanel;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Provides a separate component for both the model and serial number to be displayed
 * in a jTable
 *
 */
@SuppressWarnings({"serial", "InstanceofConcreteClass"})
public class HearingAidModelSerialEditor extends AbstractCellEditor implements TableCellEditor {
    protected HearingAidModelSerialPanel clientAidModelSerialPanel;
    protected Color stripeColor;

    public HearingAidModelSerialEditor(Color selectionBackground, Color stripeColor, boolean isHearingClinic, boolean displayNotes, boolean displayEditButton, PropertyChangeListener pcl) {
        super();
        clientAidModelSerialPanel = new HearingAidModelSerialPanel(null, selectionBackground, isHearingClinic, displayNotes, displayEditButton);
        clientAidModelSerialPanel.addPropertyChangeListener(pcl);
        this.stripeColor = stripeColor;
    }

    public Object getCellEditorValue() {
        return null;
    }

    @Override
	public boolean isCellEditable(EventObject anEvent) {
        return true;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Any value other than a ClientAid returns the panel unchanged from the previous edit.
        if(value != null && value instanceof ClientAid){
            final ClientAid clientAid = (ClientAid)value;
            clientAidModelSerialPanel.setHearingAid(clientAid, isSelected, row, true);
            // For example, unselected row 1 uses stripeColor and unselected row 2 the panel's own
            // background.
            clientAidModelSerialPanel.setBackground(isSelected ? table.getSelectionBackground() : (row % 2 != 0 ? stripeColor : clientAidModelSerialPanel.getBackgroundColor()));
        }
        return clientAidModelSerialPanel;
    }

}
