/*
 * Uses a panel as its own table renderer and returns that same instance for every cell. ClientAid
 * values are loaded into it together with the selection state and row index, while any other value
 * leaves the panel showing whatever it last displayed.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.HearingAidModelSerialPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class HearingAidModelSerialRenderer extends HearingAidModelSerialPanel implements TableCellRenderer {

	public HearingAidModelSerialRenderer(Color backgroundColor, Color selectionBackground, boolean isHearingClinic, boolean displayNotes, boolean displayEditButton) {
		super(backgroundColor, selectionBackground, isHearingClinic, displayNotes, displayEditButton);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {
		
		if (value != null && value instanceof ClientAid) {
			ClientAid clientAid = (ClientAid) value;
			// The panel does all the drawing. This method only forwards the aid, the selection
			// flag and the row.
			super.setHearingAid(clientAid, isSelected, row, false);
		}

		return this;
	}
}
