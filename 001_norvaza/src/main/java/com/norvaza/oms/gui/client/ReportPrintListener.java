package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.clientreporting.ReportTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

/**
 * Report print action listener.
 */
class ReportPrintListener implements ActionListener {
    /**
     * Report template.
     */
    private final ReportTemplate template;

    /**
     * Additional data for the report.
     */
    private final HashMap params;

    /**
     * Outer panel.
     */
    private final SalesHistoryPanel panel;

    /**
     * Constructor.
     *
     * @param comp     parent panel
     * @param template template
     * @param params   additional parameters
     */
    ReportPrintListener(final SalesHistoryPanel comp,
                        final ReportTemplate template, final HashMap params) {
        this.panel = comp;
        this.template = template;
        this.params = params;
    }

    /**
     * Template and params are fixed at construction, and the same map instance is passed on every
     * click, so any later change to that map shows up in the next print.
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        panel.controller.printReport(template, params);
    }
}
