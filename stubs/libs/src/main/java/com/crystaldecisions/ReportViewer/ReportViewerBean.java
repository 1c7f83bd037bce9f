// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any
// registry): the Swing report viewer. No served engine lays out .rpt templates, so the viewer shows
// the report plainly: the template's name as the title, the parameters as "name: value" lines and
// each bound table as a table of its rows (a one-row table as its fields beside their values).
package com.crystaldecisions.ReportViewer;

import com.businessobjects.samples.pojo.POJOResultSet;
import com.crystaldecisions.reports.sdk.ReportSource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyVetoException;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Report viewer panel. Its settings are kept; {@link #start()} and {@link #refreshReport()} show
 * the report source, {@link #stop()} clears the view.
 */
public class ReportViewerBean extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JPanel view = new JPanel(new BorderLayout());
    private Object reportSource;
    private boolean hasExportButton = true;
    private boolean hasGroupTree = true;
    private boolean hasRefreshButton = true;
    private boolean promptOnRefresh = true;
    private boolean showReportTooltips = true;
    private boolean started;

    /**
     * Makes an empty viewer.
     */
    public ReportViewerBean() {
        super(new BorderLayout());
    }

    /**
     * Lays out the viewer.
     */
    public void init() {
        removeAll();
        JScrollPane scroll = new JScrollPane(view);
        scroll.getVerticalScrollBar().setUnitIncrement(16);
        add(scroll, BorderLayout.CENTER);
        revalidate();
    }

    /**
     * Shows the report source.
     */
    public void start() {
        started = true;
        show(reportSource);
    }

    /**
     * Stops showing the report.
     */
    public void stop() {
        started = false;
        show(null);
    }

    /**
     * Drops the report source.
     */
    public void destroy() {
        reportSource = null;
        removeAll();
        revalidate();
        repaint();
    }

    /**
     * Shows the report source again.
     */
    public void refreshReport() {
        if (started) {
            show(reportSource);
        }
    }

    /**
     * @param source the report to show
     */
    public void setReportSource(Object source) {
        this.reportSource = source;
    }

    /**
     * @param has true to offer the viewer's own export button
     * @throws PropertyVetoException when a listener refuses the change
     */
    public void setHasExportButton(boolean has) throws PropertyVetoException {
        boolean old = hasExportButton;
        fireVetoableChange("hasExportButton", old, has);
        hasExportButton = has;
        firePropertyChange("hasExportButton", old, has);
    }

    /**
     * @param has true to show the group tree
     */
    public void setHasGroupTree(boolean has) {
        hasGroupTree = has;
    }

    /**
     * @param has true to offer the viewer's own refresh button
     */
    public void setHasRefreshButton(boolean has) {
        hasRefreshButton = has;
    }

    /**
     * @param prompt true to ask for parameter values on refresh
     */
    public void setPromptOnRefresh(boolean prompt) {
        promptOnRefresh = prompt;
    }

    /**
     * @param show true to show tooltips over report objects
     */
    public void setShowReportTooltips(boolean show) {
        showReportTooltips = show;
    }

    private void show(Object source) {
        view.removeAll();
        if (source instanceof ReportSource && ((ReportSource) source).getTitle() != null) {
            view.add(listing((ReportSource) source), BorderLayout.NORTH);
        } else if (source != null) {
            view.add(new JLabel("Report " + source, SwingConstants.CENTER), BorderLayout.CENTER);
        }
        view.revalidate();
        repaint();
    }

    private static JPanel listing(ReportSource report) {
        JPanel listing = new JPanel();
        listing.setLayout(new BoxLayout(listing, BoxLayout.Y_AXIS));
        JLabel title = new JLabel(report.getTitle());
        title.setFont(title.getFont().deriveFont(Font.BOLD, 16f));
        add(listing, title);
        for (Map.Entry<String, Object> parameter : report.getParameters().entrySet()) {
            add(listing, new JLabel(parameter.getKey() + ": " + (parameter.getValue() == null ? "" : parameter.getValue())));
        }
        for (Map.Entry<String, POJOResultSet> table : report.getTables().entrySet()) {
            JLabel name = new JLabel(table.getKey());
            name.setFont(name.getFont().deriveFont(Font.BOLD));
            add(listing, Box.createVerticalStrut(8));
            add(listing, name);
            String[] columns = table.getValue().getColumnNames();
            String[][] rows = table.getValue().getValues();
            DefaultTableModel model = new DefaultTableModel(rows.length == 1 ? new String[] { "Field", "Value" } : columns, 0) {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
            for (int i = 0; rows.length == 1 && i < columns.length; i++) {
                model.addRow(new Object[] { columns[i], rows[0][i] });
            }
            for (int i = 0; rows.length != 1 && i < rows.length; i++) {
                model.addRow(rows[i]);
            }
            JTable grid = new JTable(model);
            JPanel framed = new JPanel(new BorderLayout());
            framed.add(grid.getTableHeader(), BorderLayout.NORTH);
            framed.add(grid, BorderLayout.CENTER);
            add(listing, framed);
        }
        return listing;
    }

    private static void add(JPanel listing, Component line) {
        ((javax.swing.JComponent) line).setAlignmentX(LEFT_ALIGNMENT);
        listing.add(line);
    }
}
