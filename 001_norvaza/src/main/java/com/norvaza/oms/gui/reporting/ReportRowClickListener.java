/*
 * Opens a client's file when a row of the report table is double-clicked.
 */
package com.norvaza.oms.gui.reporting;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.inventory.MonthlyInventoryItem;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReportRowClickListener extends MouseAdapter {

	final MonthlyInventoryReportPanel panel;
	
	ReportRowClickListener(MonthlyInventoryReportPanel panel) {
		super();
		this.panel = panel;
	}
	
	@Override
	public void mouseClicked(MouseEvent me) {
		if (me.getClickCount() == 2) {
			Point point = me.getPoint();
			
			int row = panel.table.rowAtPoint(point);
			
			if (row != -1) {
				// The clicked row is a view index, and converting it through rowSorter keeps the
				// right item when the table is sorted or filtered.
				int realIndex = panel.rowSorter.convertRowIndexToModel(row);
				MonthlyInventoryItem item = panel.tableModel.getItem(realIndex);
				
				// Rows without a client id are ignored; the client id is paired with the current
				// user's branch id.
				if (item.getClientId() != null) {
					ClientID clientID = new ClientID((int)OMSClient.getCurrentUser().getBranchId(), item.getClientId().longValue());
					
					panel.controller.openClientFile(item.getSurname() + ", " + item.getGivenName(),
			                clientID,
			                null);
				}
			}
		}
	}

}
