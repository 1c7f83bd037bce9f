// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any
// registry): the Swing report viewer. No served engine renders .rpt templates, so the viewer names
// the report it was given and shows no pages.
package com.crystaldecisions.ReportViewer;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Report viewer panel. Its settings are kept; {@link #start()} and {@link #refreshReport()} show
 * the report source, {@link #stop()} clears the view.
 */
public class ReportViewerBean extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JLabel view = new JLabel("", SwingConstants.CENTER);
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
        add(view, BorderLayout.CENTER);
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
        view.setText(source == null ? "" : "Report " + source + ": no report engine is available to display it.");
        repaint();
    }
}
