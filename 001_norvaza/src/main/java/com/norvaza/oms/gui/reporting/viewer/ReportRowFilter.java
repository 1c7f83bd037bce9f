/*
 * Keeps a row of the reports table only when its report exists and the report category's
 * description equals the item now chosen in the panel's category combo.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.reporting.Report;

import javax.swing.RowFilter;

class ReportRowFilter extends RowFilter<ReportsTableModel,Integer> {
    final ReportsListPanel panel;

    ReportRowFilter(ReportsListPanel panel) {
        this.panel = panel;
    }

    public boolean include(RowFilter.Entry<? extends ReportsTableModel, ? extends Integer> rowFilterEntry) {
        boolean include = false;
        // For a row sorter, the entry identifier is the model row index, so it goes to getReport
        // unchanged.
        int row = rowFilterEntry.getIdentifier();
        Report report = panel.reportTableModel.getReport(row);
        // A null report or a different category excludes the row. The description string is
        // compared with the combo's selected object.
        if (report != null && report.getReportCategory().getDescription().equals(panel.categoryCombo.getSelectedItem())) {
            include = true;
        }
        return include;
    }
}
