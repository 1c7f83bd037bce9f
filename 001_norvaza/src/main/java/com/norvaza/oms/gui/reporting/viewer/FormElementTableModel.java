package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.List;
import java.util.Vector;

import org.faceless.pdf2.FormElement;

/**
 * The table model which populates the form-field panel.
 */
public class FormElementTableModel extends TypedTableModel {
    private static final int VALUE_COLUMN = 1;
    /**
     * A single width for the single column.
     */
    private static final int[] columnWidths = new int[]{200};
    private Vector columnNames = new Vector();
    private List elements; //the elements which will be rendered
    /**
     * A snapshot of elements, taken only in refreshRows. After changing the list, call setElements
     * again so rows and getRowCount agree.
     */
    private Object[] rows; //render objects here

    /**
     * No-arg constructor.
     */
    public FormElementTableModel() {
        // not used - just for display
        columnNames.add("not_used");
        // One placeholder column; its header text is not meant for display.
        setDataVector(null, columnNames.toArray());
    }


    protected void refreshRows() {
        // A null list keeps the previous rows array, but the change event still fires.
        if (elements != null) {
            rows = elements.toArray();
        }
        fireTableDataChanged();
    }

    /**
     * Gets column widths.
     *
     * @return Column widths
     */
    public int[] getColumnWidths() {
        return columnWidths;
    }

    /**
     * Sets list of elements to be rendered.
     *
     * @param items List of elements to render
     */
    public void setElements(List<FormElement> items) {
        this.elements = items;

        refreshRows();
    }

    /**
     * Accesses form elements from which the rows are created.
     *
     * @return List of form elements
     */
    public List getElements() {
        return elements;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        return (elements != null ? elements.size() : 0);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int col) {
        FormElement value = null;

        if (rows != null) {
            value = (FormElement) rows[row];
        }

        return value;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /* (non-Javadoc)
     * @see com.norvaza.oms.gui.common.TypedTableModel#getCellDataType(int, int)
     */
    public int getCellDataType(int row, int col) {
        // Every cell reports the same data type, a form field's (1070), whatever its row or column.
        return 1070;
    }

    /**
     * Returns the specific element at the row index.
     *
     * @param selectedRow Selected row
     * @return Element at <code>selectedRow</code>
     */
    public FormElement getElementAt(int selectedRow) {
        FormElement item = null;

        // Returns null for a negative or out-of-range row, such as -1 when nothing is selected.
        if (elements != null && selectedRow >= 0 && selectedRow < rows.length) {
            item = ((FormElement) (rows[selectedRow]));
        }

        return item;
    }
}
