/*
 * Records this accounting template and action mode 7 on the shared details panel, then loads the
 * client order for the panel's selected aid into its result panel.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.AccountingTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountingTemplateActionListener implements ActionListener {
	final AccountingTemplate accountingTemplate;
	final ClientAidsDetailsPanel panel;

	AccountingTemplateActionListener(ClientAidsDetailsPanel clientaidsdetailspanel, AccountingTemplate accountingtemplate) {
		panel = clientaidsdetailspanel;
		accountingTemplate = accountingtemplate;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Both panel fields are set before the load call starts.
		panel.actionMode = 7;
		panel.accountingTemplate = accountingTemplate;
		panel.mainWindowActions.loadClientOrder(panel.selectedAid, true, true, panel.resultPanel);
	}
}
