/*
 * Table model listing service plans in two columns: the plan object and its length. Plans arrive
 * through onItemsLoaded, which stores them for fetchItems and then refreshes the model. Cell
 * values are read from the base class's itemArray by row.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.ServicePlan;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class ServicePlanTableModel extends AbstractItemTableModel {

	/**
	 * Preferred widths in column order: 300 for the plan and 50 for its length.
	 */
	public static final int[] COLUMN_WIDTHS = { 300, 50 };

	public static final int PLAN_COLUMN = 0;

	public static final int PLAN_LENGTH_COLUMN = 1;

	private Vector columnLabels;

	private Collection plans;

	private MainWindowActions context;

	public ServicePlanTableModel(MainWindowActions context, ResourceBundle ts) {
		super(ts);
		this.context = context;
	}

	@Override
	public Object getValueAt(int row, int column) {
		Object result = null;

		// Every cell reads as null until itemArray has been filled.
		if (itemArray != null) {
			ServicePlan plan = (ServicePlan) itemArray[row];

			switch (column) {
			case PLAN_COLUMN:
				result = plan;
				break;

			// Column numbers other than 0 and 1 leave the result null.
			case PLAN_LENGTH_COLUMN:
				result = plan.getPlanLength();
				break;
			}
		}
		return result;
	}

	@Override
	public int getCellDataType(int row, int column) {
		// data type code for the column
		int result = 0;

		// Unknown columns keep the type code 0.
		switch (column) {
		case PLAN_COLUMN:
			result = 1008;
			break;

		case PLAN_LENGTH_COLUMN:
			result = 1003;
			break;

		}
		return result;
	}

	@Override
	public int[] getColumnWidths() {
		return COLUMN_WIDTHS;
	}

	@Override
	protected void initColumns(ResourceBundle ts) {
		columnLabels = new Vector();

		columnLabels.add(ts.getString("SERVICE_PLAN_COLUMN_LABEL"));
		columnLabels.add(ts.getString("SERVICE_PLAN_LENGTH_COLUMN_LABEL"));

		// Sets only the two header labels and no rows yet.
		this.setDataVector((Object[][]) null, columnLabels.toArray());
	}

	@Override
	public Collection fetchItems() {
		return plans;
	}

	@Override
	public void onItemsLoaded(Collection itemList) {
		plans = itemList;
		this.refresh();
	}
}
