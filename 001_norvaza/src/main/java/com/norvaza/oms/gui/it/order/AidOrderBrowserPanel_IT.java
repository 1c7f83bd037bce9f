/*
 * Adds a purchase agreement entry to the order browser's row popup menu. Clicks on it go to an
 * AidOrderPurchaseAgreementListener that keeps a reference back to this panel.
 */
package com.norvaza.oms.gui.it.order;

import com.norvaza.oms.common.order.AidOrderInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.AidOrderBrowserPanel;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class AidOrderBrowserPanel_IT extends AidOrderBrowserPanel {
	
	public AidOrderBrowserPanel_IT(MainWindowActions controller) {
		super(controller);
	}
	
	@Override
    protected void populateMenu(AidOrderInformation order, JPopupMenu menu) {
	    super.populateMenu(order, menu);
	    
	    JMenuItem item = new JMenuItem(labels.getString("PURCHASE_AGREEMENT_LABEL"), formsMenuIcon); 
	    item.addActionListener(new AidOrderPurchaseAgreementListener(this));
	    // The entry is disabled while no order row is selected, because the listener dereferences
	    // the selected order's client aid.
	    item.setEnabled(selectedOrder != null);
	    rowPopupMenu.add(item);
    }
	

}
