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
  protected void showPopupMenu(final ClientAid ca)
  {
    // The new items go after the superclass items. The constraints are updated after each add,
    // before the next item is added.
    super.showPopupMenu(ca);
    JMenuItem purchaseAgreementMenuItem = new JMenuItem(labels.getString("PURCHASE_AGREEMENT_LABEL"),
        menuIcon);
    purchaseAgreementMenuItem.addActionListener(new PurchaseAgreementListener(this, ca));
    // Requires exactly one selected aid that is not a stock aid and has a non-zero id. The null
    // check comes first because ca is dereferenced last.
    purchaseAgreementMenuItem.setEnabled((ca != null) && (getSelectedClientAids().size() == 1) && (!isStockAidSelection(getSelectedClientAids())) &&
        (ca.getId() != 0));
    aidsPopupMenu.add(purchaseAgreementMenuItem, popupMenuConstraints);
    GUIUtil.updateMultiColumnConstraints(popupMenuConstraints, aidsPopupMenu);

    // the inherited item is replaced by the tracking documents item below
    if (replacedMenuItem != null)
    {
      aidsPopupMenu.remove(replacedMenuItem);
    }

    JMenuItem trackingDocumentsItem = new JMenuItem(labels.getString("TRACKING_DOCUMENTS_LABEL"), OMSClient.loadIcon(
        "BLANK_ICON"));
    trackingDocumentsItem.addActionListener(new TrackingDocumentsListener(this, ca));
    // Unlike the purchase agreement item, this one is also enabled for stock aid selections. The
    // listener chooses the search by selection kind.
    trackingDocumentsItem.setEnabled((ca != null) && (getSelectedClientAids().size() == 1));
    aidsPopupMenu.add(trackingDocumentsItem, popupMenuConstraints);
    GUIUtil.updateMultiColumnConstraints(popupMenuConstraints, aidsPopupMenu);
  }
}
