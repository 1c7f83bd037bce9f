/*
 * Table cell editor that shows a ClientAid in a ClientAidModelSerialPanel_US in editor mode, so
 * the panel's tooltips are set while a cell is edited. One panel serves every cell and is
 * recolored for selection and striping; no edited value is returned.
 */
package com.norvaza.oms.gui.common.us;

import com.norvaza.oms.common.client.ClientAid;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ClientAidModelSerialEditor_US extends AbstractCellEditor implements TableCellEditor {

    protected ClientAidModelSerialPanel_US clientAidModelSerialPanel;
    protected Color stripeColor;

    public ClientAidModelSerialEditor_US(Color selectionBackground, Color stripeColor, boolean isHearingClinic, boolean displayNotes, PropertyChangeListener pcl) {
        super();
        // The panel gets a null base background, which even unselected rows take below.
        clientAidModelSerialPanel = new ClientAidModelSerialPanel_US(null, selectionBackground, isHearingClinic, displayNotes);
        // Goes to the panel's own PropertyChangeSupport, since the panel overrides
        // addPropertyChangeListener.
        clientAidModelSerialPanel.addPropertyChangeListener(pcl);
        this.stripeColor = stripeColor;
    }

    public Object getCellEditorValue() {

        //Return null since there is no real cell editor behind this stuff.
        return null;
    }

    public boolean isCellEditable(EventObject anEvent) {
        // Any event starts editing, so the panel appears as soon as a cell is used.
        return true;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    	
    	if ((value != null) && (value instanceof ClientAid)) {
    		ClientAid clientAid = (ClientAid)value;
            clientAidModelSerialPanel.setClientAid(clientAid, isSelected, row, true);
            // Selected cells take the table's selection color; otherwise row 3 gets stripeColor
            // and row 2 the panel's base color.
            clientAidModelSerialPanel.setBackground(isSelected ? table.getSelectionBackground() : 
            				row%2 != 0 ? stripeColor : clientAidModelSerialPanel.getBackgroundColor());
        }

        // For a value that is not a ClientAid, the panel is returned with its earlier contents.
        return clientAidModelSerialPanel;
    }
}
