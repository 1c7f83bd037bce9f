/*
 * On an action event, sets pending action code 7 on the owning receivables panel. It then submits
 * an insurer claim for the current invoice's order against the insurer selected in the panel,
 * reporting to the stored callback.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.ResultCallback;

import hirondelle.date4j.DateTime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerActionListener implements ActionListener {
    
    final ResultCallback listener;
    final ThirdPartyReceivablesPanel panel;

    InsurerActionListener(ThirdPartyReceivablesPanel panel, ResultCallback listener) {

        this.panel = panel;
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
        panel.pendingAction = 7;

        // The claim date is passed as null; the cast only picks the parameter type.
        panel.omsClient.submitInsurerClaim(panel.invoice.getOrderId(),
                          (InsurerID)panel.getSelectedInsurer(),(DateTime)null, listener);
   }
}
