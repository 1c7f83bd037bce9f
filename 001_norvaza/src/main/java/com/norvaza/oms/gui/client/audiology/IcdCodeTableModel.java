package com.norvaza.oms.gui.client.audiology;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

/**
 * The diagnostic (ICD) codes of an audiology entry, in their order of importance: one row per
 * code with the code and its description. Editable, a new row is added empty and the code typed
 * into it is looked up in the US settings' ICD codes; a code that is not on file leaves the row
 * unchanged. Rows can be removed, and a code can be moved to another row by drag and drop.
 * Without US settings, or when not editable, the codes are only shown.
 */
public class IcdCodeTableModel extends RemovableRowTableModel {

    public static final int CODE_COLUMN = 0;
    public static final int DESCRIPTION_COLUMN = 1;

    private final GlobalSettings_US settings;
    private final boolean editable;
    /** The characters a typed code may hold (letters alone would refuse the digits of H90.3). */
    private final String validChars;
    /** The rows; an added row holds null until a code is entered. */
    private final List<ICDCode> codes = new ArrayList<>();

    public IcdCodeTableModel(ResourceBundle labels, GlobalSettings_US settings, boolean editable) {
        this.settings = settings;
        this.editable = editable;
        this.validChars = labels.getString("ICD_CODE_VALID_CHARS");
        Vector columnNames = new Vector();
        columnNames.add(labels.getString("ICD_CODE_COLUMN_LABEL"));
        columnNames.add(labels.getString("DESCRIPTION_COLUMN_LABEL"));
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    /** Shows these codes, in this order; null shows none. */
    public void setCodes(List<ICDCode> newCodes) {
        codes.clear();
        if (newCodes != null) {
            codes.addAll(newCodes);
        }
        fireTableDataChanged();
    }

    /** The entered codes in row order; empty rows are left out. */
    public List<ICDCode> getCodes() {
        List<ICDCode> result = new ArrayList<>();
        for (ICDCode code : codes) {
            if (code != null) {
                result.add(code);
            }
        }
        return result;
    }

    public ICDCode getCode(int row) {
        return codes.get(row);
    }

    /** Inserts an empty row at the index, for a new code to be entered. */
    public void addRow(int index) {
        codes.add(index, null);
        fireTableRowsInserted(index, index);
    }

    /** Removes the rows at these indexes. */
    public void removeRows(int[] rows) {
        int[] sorted = rows.clone();
        java.util.Arrays.sort(sorted);
        for (int i = sorted.length - 1; i >= 0; i--) {
            codes.remove(sorted[i]);
        }
        fireTableDataChanged();
    }

    /** Moves the code to the given row, shifting the rows in between. */
    public void moveCode(ICDCode code, int row) {
        int from = codes.indexOf(code);
        if (from >= 0 && row >= 0 && row < codes.size()) {
            codes.remove(from);
            codes.add(row, code);
            fireTableDataChanged();
        }
    }

    @Override
    public int getRowCount() {
        return codes != null ? codes.size() : 0;
    }

    @Override
    public Object getValueAt(int row, int column) {
        ICDCode code = codes.get(row);
        if (code == null) {
            return null;
        }
        return column == CODE_COLUMN ? code.getDescription() : code.getCodeDescription();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable && settings != null && column == CODE_COLUMN;
    }

    /** Takes the typed code, or an ICDCode, if the code is on file. */
    @Override
    public void setValueAt(Object value, int row, int column) {
        ICDCode code = null;
        if (value instanceof ICDCode) {
            code = (ICDCode) value;
        } else if (value != null && settings != null) {
            code = settings.getIcdCodeByDesc(value.toString().trim());
        }
        if (code != null) {
            codes.set(row, code);
            fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public int getCellDataType(int row, int column) {
        return TYPE_NONE;
    }

    @Override
    public String getValidChars(int row, int column) {
        return validChars;
    }

    /** A row with a code; an empty row is left to its text editor, the code column's delete button would take its place. */
    @Override
    public boolean isRowRemovable(int row) {
        return editable && codes.get(row) != null;
    }

    @Override
    public void removeClickedRow(int row) {
        codes.remove(row);
        fireTableRowsDeleted(row, row);
    }
}
