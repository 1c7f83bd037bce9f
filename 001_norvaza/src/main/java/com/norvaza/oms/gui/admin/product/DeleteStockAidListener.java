/*
 * Decides how to delete the panel's selected stock aids when its button fires. Depending on
 * accounting settings and on the billing and receipt state of the selection, it refuses with a
 * message, opens an expense account selection dialog, or hands the aids to the controller's
 * account collection flow. The result goes to the ResultPanel given at construction.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.ExpenseAccountSelectionDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JOptionPane;

/**
 * Listen for actions to remove stock items.
 */
class DeleteStockAidListener implements ActionListener
{
	final InventoryPanel panel;
	final ResultPanel callback;

	DeleteStockAidListener(final InventoryPanel panel, final ResultPanel callback)
	{
		this.panel = panel;
		this.callback = callback;
	}

	public void actionPerformed(ActionEvent e)
	{
		// The first two branches apply only when there is an accounting system, input field 23 has
		// required status 2, and isAllReceivedAfterDate holds. When isAllBilledOrCleared is false
		// in that case, only a message is shown and nothing is deleted.
		if(OMSClient.getGlobalSettings().hasAccountingSystem() && OMSClient.getGlobalSettings().getInputField(23L).getRequiredStatus() == 2L && !panel.isAllBilledOrCleared(panel.selectedAids) && panel.isAllReceivedAfterDate(panel.selectedAids))
		{
			String message = InventoryPanel.labels.getString("UNBILLED_STOCK_AID_MESSAGE");
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, InventoryPanel.labels.getString("DELETE_STOCK_ITEM_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
		}
		else if(OMSClient.getGlobalSettings().hasAccountingSystem() && OMSClient.getGlobalSettings().getInputField(23L).getRequiredStatus() == 2L && panel.isAllBilledOrCleared(panel.selectedAids) && panel.isAllReceivedAfterDate(panel.selectedAids))
		{
			ExpenseAccountSelectionDialog modal = new ExpenseAccountSelectionDialog(GUIUtil.getOMSParentFrame(), true, panel.controller, callback, panel.selectedAids, false);
			modal.addWindowListenerToBringDialogToFront();
			modal.setVisible(true);
		}
		else
		{
			// Every other case ends here, including the case with no accounting system. It reads
			// the trip id of the first selected aid, so the selection must not be empty, and it
			// passes a null account.
			panel.controller.showStockAidAccountCollection(panel.selectedAids.get(0).getTripId(), (Account)null, (Collection)panel.selectedAids, (ResultCallback)callback);
		}
	}
}
