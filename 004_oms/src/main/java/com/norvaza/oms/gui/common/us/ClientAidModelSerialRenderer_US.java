/*
 * Table cell renderer that is itself the ClientAid panel. Each call fills it with the cell's
 * ClientAid in non-editor mode, so no tooltips are set, and returns the same instance.
 */
package com.norvaza.oms.gui.common.us;

import com.norvaza.oms.common.client.ClientAid;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ClientAidModelSerialRenderer_US extends ClientAidModelSerialPanel_US implements TableCellRenderer {

    public ClientAidModelSerialRenderer_US(Color backgroundColor, Color selectionBackground, boolean isHearingClinic, boolean displayNotes) {
    	super(backgroundColor, selectionBackground, isHearingClinic, displayNotes);
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {

    	// Values that are not a ClientAid leave the panel as last filled, and the background is
    	// never changed here.
    	if ((value != null) && (value instanceof ClientAid)) {
    		ClientAid clientAid = (ClientAid)value;
    		setClientAid(clientAid, isSelected, row, false);
        }

        return this;
    }

}
