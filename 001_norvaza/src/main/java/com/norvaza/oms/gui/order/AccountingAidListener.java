/*
 * When the action fires, records pending action 5 and the given accounting template on the browser
 * panel, then asks the panel's controller to show the client aid with the flags true and false and
 * the panel's owner panel.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.ClientAid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stores the accounting template as pending action and shows the client aid.
 */
class AccountingAidListener implements ActionListener {
    final AccountingTemplate template;
    final ClientAid aid;
    final AidOrderBrowserPanel browserPanel;

    AccountingAidListener(AidOrderBrowserPanel browserPanel, AccountingTemplate template, ClientAid aid) {
        this.browserPanel = browserPanel;
        this.template = template;
        this.aid = aid;
    }

    public void actionPerformed(ActionEvent ae) {
        // The pending action and template are set before the show call, so both are already on the
        // panel when that call runs.
        browserPanel.pendingAction = 5;
        browserPanel.accountingTemplate = template;
        browserPanel.controller.showClientAidCallbackBoolean(aid, true, false, browserPanel.ownerPanel);
    }
}
