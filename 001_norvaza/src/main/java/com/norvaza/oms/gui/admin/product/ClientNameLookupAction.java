/*
 * Opens the client file for the client that a stock aid belongs to. The client key and the display
 * name both come from the stock aid given at construction.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.product.StockAid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientNameLookupAction implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        // The branch id is cast to int. The key is that branch plus the aid's client id.
        final ClientID clientid = new ClientID((int) this.stockAid.getBranchId(), this.stockAid.getClientId());
        // Display name in the form "Surname, Given Initial"
        final String s = this.stockAid.getSurname() + ", " + this.stockAid.getGivenName() + (this.stockAid.getInitial() != null ? " " + this.stockAid.getInitial() : "");
        // Passes the display name and key to the panel's controller, with null as the third
        // argument. Example: surname Smith, given name Ann and initial B give "Smith, Ann B"; with
        // no initial the result is "Smith, Ann".
        this.panel.controller.openClientFile(s, clientid, null);
    }
    
    ClientNameLookupAction(final InventoryPanel panel, final StockAid stockAid) {
        super();
        this.panel = panel;
        this.stockAid = stockAid;
    }
    
    final StockAid stockAid;
    final InventoryPanel panel;
}
