/*
 * Single-column, read-only table model over a map from category to count. It shows no rows until
 * loadCategories is called. That call sorts the map's keys, puts an 'ALL' category first and fires
 * a data change. getValueAt pairs each row's category with its count from the same map, for the
 * Pair renderer.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.document.DocumentCategory;
import com.mallardsoft.tuple.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class DocumentCategoryTableModel extends DefaultTableModel {
	public final static int CATEGORY_COLUMN = 0;

	private Object[] categories;
	private Map categoryCounts;
	private int[] columnWidths = { 100 };
	private Vector columnNames;
	private ResourceBundle labels;

	public DocumentCategoryTableModel(ResourceBundle labels) {
		this.labels = labels;

		// setup column names
		columnNames = new Vector();
		columnNames.add(labels.getString("DOCUMENT_CATEGORY_LABEL"));

		// The inherited data vector stays empty, and rows come only from the overridden
		// getRowCount and getValueAt.
		setDataVector(null, columnNames.toArray());
	}

	public int getRowCount() {
		return categories != null ? categories.length : 0;
	}

	public void loadCategories(Map categories) {
		this.categoryCounts = categories;

		// add an 'ALL' category to the list
		DocumentCategory allCategory = new DocumentCategory(0, labels.getString("ALL_LABEL"), true);
		ArrayList categoryList = new ArrayList(categories.keySet());
		Collections.sort(categoryList);
		// Removing an equal entry before inserting at index 0 keeps the 'ALL' row first and
		// prevents it from appearing twice.
		categoryList.remove(allCategory);
		categoryList.add(0, allCategory);
		this.categories = categoryList.toArray();
		
		fireTableDataChanged();
	}

	public Object getValueAt(int row, int column) {
		Object value = null;

		DocumentCategory category = (DocumentCategory) this.categories[row];
		return new Pair(category, ((Integer) categoryCounts.get(category)).intValue());
	}

	public DocumentCategory getCategory(int row) {
		DocumentCategory value = null;

		// A row outside the loaded range returns null instead of throwing.
		if (row >= 0 && row < this.categories.length) {
			value = (DocumentCategory) this.categories[row];
		}

		return value;
	}

	@Override
	public boolean isCellEditable(int r, int c) {
		return false;
	}

	public int[] getColumnWidths() {
		return this.columnWidths;
	}

	/**
	 * Every column reports Pair, so the JTable uses whatever renderer is registered for Pair.
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return Pair.class;
	}
}
