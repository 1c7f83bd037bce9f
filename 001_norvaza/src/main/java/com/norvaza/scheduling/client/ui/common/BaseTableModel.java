package com.norvaza.scheduling.client.ui.common;


public abstract class BaseTableModel {

	private int columnCount;
	private int[] columnWidths;

	public int getColumnCount() {
		return columnCount;
	}

	public int[] getColumnWidths() {
		return columnWidths;
	}

	// TODO-HAND getItemAt args=['int'] ctx={'?': 1} site=SingleSelectDialog.java:217: setSelectedItem(model.getItemAt(sorter.convertRowIndexToModel(table.getSelectedRow())));
	public Object getItemAt(int arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND getRendererType args=['int,int'] ctx={'int': 1} site=SchedulingTable.java:38: int type = basemodel.getRendererType(row, col);
	public int getRendererType(int arg0, int arg1) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND getRowObject args=['int'] ctx={'?': 1} site=ConflictListDialog.java:96: this.selectedEvent = (EventInformation) ((BaseTableModel) this.eventTable.getModel()).getRowObject(this.eventTab
	public Object getRowObject(int arg0) {
		throw new UnsupportedOperationException();
	}
}
