package com.norvaza.oms.reporting.jasper.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.swing.table.AbstractTableModel;

/**
 * Table of the field values of a filled report form: one row per field, its name and its value.
 * Values are edited in place and written back to the map of field values, so the report can be
 * filled again with them.
 */
public class ReportFieldTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final Map fieldValues;
    private final List<Object> fieldNames = new ArrayList<Object>();

    /**
     * @param fieldValues the field values by field name; may be null for an empty table
     */
    public ReportFieldTableModel(Map fieldValues) {
        this.fieldValues = fieldValues;
        if (fieldValues != null) {
            List<String> names = new ArrayList<String>();
            for (Object key : fieldValues.keySet()) {
                names.add(String.valueOf(key));
            }
            Collections.sort(names);
            for (String name : names) {
                for (Object key : fieldValues.keySet()) {
                    if (String.valueOf(key).equals(name)) {
                        fieldNames.add(key);
                        break;
                    }
                }
            }
        }
    }

    public int getRowCount() {
        return fieldNames.size();
    }

    public int getColumnCount() {
        return 2;
    }

    public Object getValueAt(int row, int column) {
        Object key = fieldNames.get(row);
        return column == 0 ? key : fieldValues.get(key);
    }

    public boolean isCellEditable(int row, int column) {
        return column == 1;
    }

    @SuppressWarnings("unchecked")
    public void setValueAt(Object value, int row, int column) {
        if (column == 1) {
            fieldValues.put(fieldNames.get(row), value);
            fireTableCellUpdated(row, column);
        }
    }
}
