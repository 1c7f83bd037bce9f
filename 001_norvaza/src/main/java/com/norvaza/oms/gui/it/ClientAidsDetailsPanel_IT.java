/*
 * Extends the client aids table popup built by the parent panel. After the inherited items it
 * appends a purchase agreement item, removes the inherited loaner agreement item and appends a
 * tracking documents item. Each new item gets a listener bound to this panel and to the client aid
 * passed in. The action later works on the aid that was current when the menu was built, not on
 * whatever is selected when the item is clicked.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientAidsDetailsPanel;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;

import javax.swing.JMenuItem;

/**
 * Client aids details panel with additional popup menu items.
 */

public class ClientAidsDetailsPanel_IT extends ClientAidsDetailsPanel {
  public ClientAidsDetailsPanel_IT(MainWindowActions guiController, Client client, ResultPanel orderHistoryPanel, ClientNavigatorPanel clientNavigatorPanel) {
		super(guiController, client, orderHistoryPanel, clientNavigatorPanel);
	}

	/**
   * Create and display the popup menu for the client aids table.
   * @param ca Currently selected client aid
   */
  @Override
  protected void buildPopupMenu(final ClientAid ca)
  {
    super.buildPopupMenu(ca);
    JMenuItem purchaseAgreementMenuItem = new JMenuItem(labels.getString("PURCHASE_AGREEMENT_LABEL"),
        formsMenuIcon);
    purchaseAgreementMenuItem.addActionListener(new PurchaseAgreementListener(this, ca));
    // Enabled only for a single selected aid that is not reported as a stock aid and has a nonzero
    // id; for example two selected aids, a null aid or an aid with id 0 leave it disabled.
    purchaseAgreementMenuItem.setEnabled((ca != null) && (getSelectedAids().size() == 1) && (!allStockAids(getSelectedAids())) &&
        (ca.getId() != 0));
    popupMenu.add(purchaseAgreementMenuItem, menuConstraints);
    // Called after each add, before menuConstraints is used again for the next item.
    GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

    // the inherited item is replaced by the tracking documents item below
    if (loanerAgreementItem != null)
    {
      popupMenu.remove(loanerAgreementItem);
    }

    JMenuItem trackingDocumentsItem = new JMenuItem(labels.getString("TRACKING_DOCUMENTS_LABEL"), OMSClient.loadIcon(
        "BLANK_ICON"));
    trackingDocumentsItem.addActionListener(new TrackingDocumentsListener(this, ca));
    trackingDocumentsItem.setEnabled((ca != null) && (getSelectedAids().size() == 1));
    popupMenu.add(trackingDocumentsItem, menuConstraints);
    GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
  }
}
