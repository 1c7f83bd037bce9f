/*
 * Groups one insurer's e-billing work in a tabbed pane with two tabs, unbilled invoices first and
 * submitted claims second, each built with the same controller and insurer.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

public class EBillingPayerPanel extends ResultPanel {

    private JTabbedPane tabbedPane;

    public EBillingPayerPanel(MainWindowActions controller, InsurerID insurerID) {

        // Must run first, because it creates the tabbed pane that the tabs are added to.
        buildLayout();
        
        ResultPanel p = new EBillingUnpaidInvoicePanel(controller, insurerID);
        tabbedPane.addTab(labels.getString("UNBILLED_INVOICES_PANEL_TITLE"), p);
        
        p = new EBillingSubmittedClaimsPanel(controller, insurerID);
        tabbedPane.addTab(labels.getString("SUBMITTED_CLAIMS_PANEL_TITLE"), p);
    }

    private void buildLayout() {

        tabbedPane = new JTabbedPane();

        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
    }
}
