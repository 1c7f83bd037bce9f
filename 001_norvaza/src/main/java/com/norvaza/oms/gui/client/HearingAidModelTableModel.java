/*
 * Table model listing hearing aid models from the global settings in four read-only text columns
 * whose headers come from the resource bundle. It holds no rows until setManufacturer fills the
 * list, optionally restricted to one manufacturer, sorts it and copies it into modelArray, which
 * every row lookup reads.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

/**
 * Table model containing information about the hearing aid models
 */
public class HearingAidModelTableModel extends TypedTableModel {

	private Vector columnNames;
	private List models;
	/**
	 * Sorted array copy of models used for indexed access; it is rebuilt together with models on
	 * each setManufacturer call.
	 */
	private Object[] modelArray;
	private boolean filtered = false;
	private ManufacturerID manufacturer = null;

	public HearingAidModelTableModel(ResourceBundle w) {
		super();

		columnNames = new Vector();
		columnNames.add(w.getString("MANUFACTURER_COLUMN_LABEL"));
		columnNames.add(w.getString("MODEL_COLUMN_LABEL"));
		columnNames.add(w.getString("CATALOG_NO_COLUMN_LABEL"));
		columnNames.add(w.getString("STYLE_COLUMN_LABEL"));
		setDataVector(null, columnNames.toArray());
		models = new ArrayList();
	}

	public void setManufacturer(ManufacturerID id) {
		models.clear();

		// An id of -1 means no filter: every model is listed and manufacturer is cleared.
		if (id.getId() != -1) {
			filtered = true;
			manufacturer = id;

		} else {
			filtered = false;
			manufacturer = null;
		}

		Iterator iter = OMSClient.getGlobalSettings().getHearingAidModels().iterator();

		while (iter.hasNext()) {
			HearingAidModel model = (HearingAidModel) iter.next();

			if (filtered) {
				if (model.getManufacturerId() == id.getId()) {
					models.add(model);
				}
			} else {
				models.add(model);
			}
		}

		// Sorts by HearingAidModel's natural ordering, so row numbers follow that order rather
		// than the order in the settings.
		Collections.sort(models);
		modelArray = models.toArray();
		// Notifies listeners of a full change so views reread the row count and all cells.
		fireTableChanged(new TableModelEvent(this));
	}

	public int getRowCount() {
		return (models != null ? models.size() : 0);
	}

	/**
	 * The row indexes modelArray directly; any column outside 0 to 3 gives null.
	 */
	public Object getValueAt(int row, int column) {
		String value = null;

		if (models != null) {
			HearingAidModel model = (HearingAidModel) modelArray[row];
			switch (column) {
				case (0):
					value = model.getManufacturer().getName();
					break;
				case (1):
					value = model.getName();
					break;
				case (2):
					value = model.getCatalogNo();
					break;
				case (3):
					value = model.getStyle().getName();
					break;
				default:
					break;
			}
		}

		return (value);
	}

	public HearingAidModel getModelAt(int row) {
		HearingAidModel model = null;

		// Out-of-range rows, including -1, give null instead of an exception.
		if ((models != null) && (row >= 0) && (row < modelArray.length)) {
			model = (HearingAidModel) modelArray[row];
		}

		return model;
	}
	
	public Object getItemAt(int row) {
		return (getModelAt(row));
	}
	public boolean isCellEditable(int row, int column) {
		return (false);
	}

	public int getCellDataType(int row, int column) {
		// Every cell reports the same data type value, 0.
		return (0);
	}
}
