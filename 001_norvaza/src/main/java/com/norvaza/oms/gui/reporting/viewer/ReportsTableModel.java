package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The not-so-special purpose table model for a table which shows report summaries.
 */
public class ReportsTableModel extends TypedTableModel {
    /** Index of the 'report' column */
    public final static int COLUMN_REPORT = 0;
    /** Index of the 'description' column */
    public final static int COLUMN_DESCRIPTION = 1;
    /**
     * One width per column: 40 for the report column and 600 for the description column.
     */
    private static int[] columnWidths = new int[]
            {40, 600};
    private Vector columnNames = new Vector();
    private Collection reports; //the reports which will be rendered
    /**
     * A snapshot of reports, taken only in refreshRows. Call setReports again after the collection
     * changes, so rows and getRowCount agree.
     */
    private Object[] rows; //render objects here

    public ReportsTableModel(ResourceBundle labels) {
        // Both column headers are blank.
        columnNames.add("");
        columnNames.add("");

        setDataVector(null, columnNames.toArray());
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        return (reports != null ? reports.size() : 0);
    }

    /**
     * A null collection keeps the previous rows array, but the change event still fires.
     */
    protected void refreshRows() {
        if (reports != null) {
            rows = reports.toArray();
        }
        fireTableDataChanged();
    }

    /**
     * Sets the reports to display.
     *
     * @param reports List of reports
     */
    public void setReports(Collection reports) {
        this.reports = reports;

        refreshRows();
    }

    public Report getReport(int i) {
        Report item = null;

        // Returns null for a negative or out-of-range index.
        if (reports != null && i >= 0 && i < rows.length) {
            item = ((Report) (rows[i]));
        }

        return item;
    }

    /**
     * Same as getReport.
     */
    public Object getItemAt(int i) {
        return getReport(i);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        Report value = null;

        if (reports != null) {
            // Both columns return the whole Report. The cell type from getCellDataType decides
            // what is shown.
            Report report = (Report) rows[rowIndex];
            switch (columnIndex) {
                case COLUMN_REPORT:
                    value = report;
                    break;
                case COLUMN_DESCRIPTION:
                    value = report;
                    break;
            }
        }

        return value;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /* (non-Javadoc)
     * @see com.norvaza.oms.gui.common.TypedTableModel#getCellDataType(int, int)
     */
    public int getCellDataType(int rowIndex, int columnIndex) {
        // Any other column index reports type 0.
        int type = 0;
        switch (columnIndex) {
            case COLUMN_REPORT:
                // the sample image (SampleImageCellRenderer)
                type = 1068;
                break;
            case COLUMN_DESCRIPTION:
                // title, category and description (ReportCellRenderer)
                type = 1069;
                break;
        }
        return type;
    }

    /* (non-Javadoc)
     * @see com.norvaza.oms.gui.common.TypedTableModel#getColumnWidths()
     */
    public int[] getColumnWidths() {
        return columnWidths;
    }
}
