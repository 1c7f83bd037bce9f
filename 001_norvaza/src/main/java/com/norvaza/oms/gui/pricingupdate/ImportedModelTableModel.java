/*
 * Table model for the import dialog. It shows a list of hearing aid models and writes cell edits
 * straight into those model objects. refreshRows copies the list into a HashSet, which drops equal
 * entries, and then into a naturally sorted array that backs getRowCount, getValueAt and
 * setValueAt. Each edit or removal fires a data change, so listeners can rerun allRowsValid, which
 * reads the same set. The list is the one passed to the constructor and is returned as is by
 * getModelList, so removals also change the caller's list.
 */
package com.norvaza.oms.gui.pricingupdate;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidStyle;
import com.norvaza.oms.common.product.HearingAidTechnology;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * This class provides a model for displaying new imported device models.
 **/
public class ImportedModelTableModel extends RemovableRowTableModel {

	/*
	 * States for table cells.
	 */
	public static final int STATE_CELL_MANUFACTURER = 100;
	/**
	 * getCellDataType returns these three codes for the manufacturer, style and technology
	 * columns.
	 */
	public static final int STATE_CELL_STYLE = 101;
	public static final int STATE_CELL_TECHNOLOGY = 102;

	/*
	 * Column values.
	 */
	public static final int COL_BLANK = 0;
	/**
	 * Column indexes. They follow the order of the headers built in the constructor and of
	 * columnWidths.
	 */
	public static final int COL_MODEL = 1;
	public static final int COL_MANUFACTURER = 2;
	public static final int COL_STYLE = 3;
	public static final int COL_TECHNOLOGY = 4;
	public static final int COL_COST = 5;

	private static int columnWidths[] = { 50, 250, 250, 150, 150, 150 };

	private Vector columnNames;
	private Object[] rows;
	/**
	 * Rebuilt on each refreshRows. allRowsValid checks this set, so it reflects the list as it was
	 * at the last refresh.
	 */
	private Set modelSet;
	private GlobalSettings settings = OMSClient.getGlobalSettings();

	private List<HearingAidModel> modelList;

	public ImportedModelTableModel(ResourceBundle labels, List<HearingAidModel> modelList) {
		this.modelList = modelList;
		modelSet = new HashSet();

		columnNames = new Vector();
		columnNames.add("");
		columnNames.add(labels.getString("MODEL_COLUMN_LABEL"));
		columnNames.add(labels.getString("MANUFACTURER_COLUMN_LABEL"));
		columnNames.add(labels.getString("STYLE_COLUMN_LABEL"));
		columnNames.add(labels.getString("TECHNOLOGY_COLUMN_LABEL"));
		columnNames.add(labels.getString("COST_COLUMN_LABEL"));
		// Passes the headers with no data rows. Row data comes from the rows array through the
		// overridden getters.
		setDataVector((Object[][]) null, columnNames.toArray());
		refreshRows();
	}

	@Override
	public int getRowCount() {
		return rows != null ? rows.length : 0;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object value = null;
		if (rows != null) {
			HearingAidModel model = (HearingAidModel) rows[rowIndex];

			switch (columnIndex) {
			case COL_BLANK:
				value = "";
				break;
			case COL_MODEL:
				// The model object itself is returned, so how it looks depends on the renderer
				// chosen for this column's cell type.
				value = model;
				break;
			case COL_MANUFACTURER:
				value = model.getManufacturer() != null ? model.getManufacturer().getName() : OMSClient
						.loadLabels().getString("PLEASE_SELECT_LABEL");
				break;
			case COL_STYLE:
				value = model.getStyle() != null ? model.getStyle().getName() : OMSClient.loadLabels()
						.getString("PLEASE_SELECT_LABEL");
				break;
			case COL_TECHNOLOGY:
				value = model.getTechnology().getName() != null ? model.getTechnology().getName() : OMSClient
						.loadLabels().getString("PLEASE_SELECT_LABEL");
				break;
			case COL_COST:
				// The cost shows two decimal places. 10.5 shows as 10.50, and 10.125 rounds half up
				// to 10.13.
				value = model.getVendorPrice().setScale(2, RoundingMode.HALF_UP);
				break;
			default:
				break;
			}
		}
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCellDataType(int rowIndex, int columnIndex) {
		// Cell type codes understood by the table's renderers and editors
		int cellType = 0;
		switch (columnIndex) {
		case COL_BLANK:
			break;
		case COL_MODEL:
			cellType = 1090;
			break;
		case COL_MANUFACTURER:
			cellType = STATE_CELL_MANUFACTURER;
			break;
		case COL_STYLE:
			cellType = STATE_CELL_STYLE;
			break;
		case COL_TECHNOLOGY:
			cellType = STATE_CELL_TECHNOLOGY;
			break;
		case COL_COST:
			cellType = 1001;
			break;
		default:
			break;
		}
		return cellType;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isCellEditable(int row, int column) {
		return true;
	}

	public void refreshRows() {
		Collection models = getModels();
		modelSet.clear();
		if (models != null)
			for (Iterator iter = models.iterator(); iter.hasNext(); modelSet.add(iter.next()))
				;
		// Equal models collapse into one row here. For example, a list holding the same model
		// twice shows a single row. Arrays.sort uses the natural ordering of HearingAidModel.
		rows = modelSet.toArray();
		Arrays.sort(rows);
		fireTableDataChanged();
	}

	public Collection getModels() {
		return modelList;
	}

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		// A null value changes nothing, but the change event below still fires.
		if (aValue != null) {
			HearingAidModel model = (HearingAidModel) rows[row];

			switch (column) {
			case COL_BLANK:
				break;
			case COL_MODEL:
				model.setDescription(aValue.toString());
				break;
			case COL_MANUFACTURER:
				model.setManufacturer((Manufacturer) aValue);
				break;
			case COL_STYLE:
				model.setStyle((HearingAidStyle) aValue);
				break;
			case COL_TECHNOLOGY:
				model.setTechnology((HearingAidTechnology) aValue);
				break;
			case COL_COST:
				// An edited cost sets both the vendor price and the client price to the same
				// value.
				model.setVendorPrice((BigDecimal) aValue);
				model.setClientPrice((BigDecimal) aValue);
				break;
			default:
				break;
			}
		}
		// Fires on every call. Through ImportTableListener it makes the dialog check again whether
		// import is allowed.
		fireTableDataChanged();
	}

	/**
	 * Determines if the models in the imported table all validate to models that can actually be added to the system.
	 * 
	 * @return boolean if all imported items validate
	 */
	public boolean allRowsValid() {
		// Stops at the first failing model. A model fails when the global settings already know
		// its name, or when its style, technology or manufacturer id is -1, which is the id of the
		// please-select entries. An empty set returns true.
		boolean allowFormSubmission = true;
		Iterator it = modelSet.iterator();
		while (it.hasNext() && allowFormSubmission) {
			HearingAidModel model = (HearingAidModel) it.next();
			if (settings.getModelByName(model.getName()) != null || model.getStyleId() == -1
					|| model.getTechnologyId() == -1 || model.getManufacturerId() == -1)
				allowFormSubmission = false;
		}
		return allowFormSubmission;
	}

	/**
	 * Removes a row from the list of imported models.
	 * 
	 * @param rowId
	 *            of model to be removed.
	 */
	@Override
	public void removeClickedRow(int rowId) {
		// rowId indexes the rows array. The model is removed from the shared list, then rows is
		// rebuilt from that list, which also fires a data change.
		HearingAidModel model = (HearingAidModel) rows[rowId];
		if (modelList.contains(model))
			modelList.remove(model);
		refreshRows();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isRowRemovable(int row) {
		return true;
	}

	public List<HearingAidModel> getModelList() {
		return modelList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getClickCountToEdit() {
		return 1;
	}

}
