/*
 * Adds billing administration panels to the administration navigation tree and its card panel, but
 * only for users who hold privilege 107. buildTree first lets the base class build the tree, then
 * inserts a billing node just after the insurer node with four child panels beneath it. Each panel
 * is also registered as a card in cardPanel under its toString() name. handleTreeClick catches
 * clicks on the billing node and shows a card named by a localized title; every other click goes
 * to the base handler. billingNode stays null for users without the privilege.
 */
package com.norvaza.oms.gui.us.admin;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.AdministrationPanel;
import com.norvaza.oms.gui.admin.us.billing.ClearinghousePanel;
import com.norvaza.oms.gui.admin.us.billing.HCFAFieldOverridePanel;
import com.norvaza.oms.gui.admin.us.billing.HCPCSModifierListPanel;
import com.norvaza.oms.gui.admin.us.billing.ICDCodeListPanel;
import com.norvaza.oms.gui.admin.us.billing.InsuranceClaimStatusListPanel;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.awt.CardLayout;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;

public class AdministrationPanel_US extends AdministrationPanel
{
	/**
	 * Set only by buildTree when the privilege check passes; handleTreeClick compares the clicked
	 * node against it by identity.
	 */
	protected DefaultMutableTreeNode billingNode;

	public AdministrationPanel_US(final UsClaimActions claimActions)
	{
		super(claimActions);
	}

	/**
	 * A convenience method for building the administration navigation tree.
	 *
	 * @param node the parent node in the navigation tree.
	 */
	@Override
	protected void buildTree(DefaultMutableTreeNode node)
	{
		// The base tree must be built first, because the insertion point below is found from
		// insurerNode's position.
		super.buildTree(node);

		if (OMSClient.getCurrentUser().hasPrivilege(107L))
		{
			// For example, if insurerNode is child 3, the billing node goes in at index 4 and the
			// five cards take card indices 4 to 8. getIndex returns -1 for a non-child, which
			// would give index 0.
			final int insurerNodeIndex = node.getIndex(insurerNode) + 1;

			// Add the Clearinghouse panel
			final ClearinghousePanel clearingHousePanel = new ClearinghousePanel((UsClaimActions) context);
			billingNode = new DefaultMutableTreeNode(clearingHousePanel);
			node.insert(billingNode, insurerNodeIndex);
			// The clearinghouse panel is both the billing node's own content and the first card;
			// the four panels below become its children and take the following card indices in
			// order.
			cardPanel.add(clearingHousePanel, clearingHousePanel.toString(), insurerNodeIndex);

			// Add the Insurance Claim Status panel
			final InsuranceClaimStatusListPanel insuranceStatusPanel = new InsuranceClaimStatusListPanel((UsClaimActions) context);
			billingNode.add(new DefaultMutableTreeNode(insuranceStatusPanel));
			cardPanel.add(insuranceStatusPanel, insuranceStatusPanel.toString(), insurerNodeIndex + 1);

			// Add HCFA Field Override panel
			final HCFAFieldOverridePanel hcfaFieldOverridePanel = new HCFAFieldOverridePanel((UsClaimActions) context);
			billingNode.add(new DefaultMutableTreeNode(hcfaFieldOverridePanel));
			cardPanel.add(hcfaFieldOverridePanel, hcfaFieldOverridePanel.toString(), insurerNodeIndex + 2);

			// Add ICD Codes panel
			final ICDCodeListPanel icdCodePanel = new ICDCodeListPanel((UsClaimActions) context);
			billingNode.add(new DefaultMutableTreeNode(icdCodePanel));
			cardPanel.add(icdCodePanel, icdCodePanel.toString(), insurerNodeIndex + 3);

			// Add HCPCS Modifiers panel
			final HCPCSModifierListPanel hcpcsModifierListPanel = new HCPCSModifierListPanel((UsClaimActions) context);
			billingNode.add(new DefaultMutableTreeNode(hcpcsModifierListPanel));
			cardPanel.add(hcpcsModifierListPanel, hcpcsModifierListPanel.toString(), insurerNodeIndex + 4);
		}
	}

	@Override
	protected void handleTreeClick(MouseEvent e)
	{
		// A null path means the click landed outside any tree row, so nothing happens.
		if (tree.getPathForLocation(e.getX(), e.getY()) != null)
		{
			// Popup-trigger clicks are skipped so they neither change selectedNode nor switch
			// cards.
			if (!e.isPopupTrigger())
			{
				selectedNode = (DefaultMutableTreeNode) tree.getPathForLocation(e.getX(), e.getY()).getLastPathComponent();

				// The privilege is checked again here, so the billing card is shown only to users
				// who hold it.
				if ((selectedNode == billingNode) && OMSClient.getCurrentUser().hasPrivilege(107L))
				{
					((CardLayout) cardPanel.getLayout()).show(cardPanel, labels.getString("ELECTRONIC_BILLING_PANEL_TITLE"));
				}
				else
				{
					// Every other node, or a user without the privilege, falls back to the base
					// class's selection and card switching.
					super.handleTreeClick(e);
				}
			}
		}
	}
}
