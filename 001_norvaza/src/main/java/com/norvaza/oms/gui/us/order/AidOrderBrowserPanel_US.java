/*
 * Adds US behaviour to the aid order browser: a third-party administrator filter checkbox in the
 * filter panel, and a "prepare HCFA" row menu item. The constructor runs the superclass setup,
 * adds the checkbox, then looks up the HCFA claim template. The menu item sets a pending action
 * and asks the controller to load the full client order. The controller's callback, handleSuccess,
 * then picks an existing pending claim or builds a new one. It prints the claim report and clears
 * the pending action.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.order.AidOrderBrowserPanel;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

/**
 * US-specific aid order browser panel.
 */
public class AidOrderBrowserPanel_US extends AidOrderBrowserPanel
{
	/**
	 * The first template in the client's report template list whose report type passes the HCFA
	 * check; it stays null when none does, and then the prepare menu item is never added.
	 */
	protected ReportTemplate hcfaTemplate;
	protected JCheckBox thirdPartyAdminCheckBox;
	protected JLabel thirdPartyLabel;

	public AidOrderBrowserPanel_US(MainWindowActions guiController)
	{
		super(guiController);
		initPrintMenu();
		createReceiveButton();
	}

	private void createReceiveButton()
	{
		// Scans the whole list but keeps only the first match, since the null check stops later
		// matches from replacing it; entries that are not ReportTemplate are skipped.
		for (final Object reportTemplate : OMSClient.getReportTemplates())
		{
			if (reportTemplate instanceof ReportTemplate)
			{
				if (hcfaTemplate == null)
				{
					final ReportTemplate rt = (ReportTemplate)reportTemplate;
					// report type of the HCFA claim template
					if (rt.getReportType() == 24)
					{
						hcfaTemplate = rt;
					}
				}
			}
		}
	}

	@Override
	protected boolean hasOrderPrivileges()
	{
		// Even when the superclass grants privileges, an order whose client aid has a public
		// insurer id loses them; this relies on an order being selected.
		return super.hasOrderPrivileges() && selectedOrder.getClientAid().getPublicInsurerId() == null;
	}

	@Override
	protected void createTableModel()
	{
		// The checkbox listener casts tableModel to AidOrderTableModel_US, so it depends on this
		// override creating that type.
		tableModel = new AidOrderTableModel_US(labels, controller, this);
	}

	private void initPrintMenu()
	{
		thirdPartyAdminCheckBox = new JCheckBox();
		thirdPartyAdminCheckBox.setText(labels.getString("SHOW_THIRD_PARTY_ADMINISTRATOR_ONLY_LABEL"));
		thirdPartyAdminCheckBox.setFont(GuiConstants.plainFont);
		thirdPartyAdminCheckBox.setSelected(false);
		// Ticking the box makes the table model exclude non-public entries; unticking restores
		// them.
		thirdPartyAdminCheckBox.addActionListener(e -> {
            ((AidOrderTableModel_US) tableModel).setExcludeNonPublic(thirdPartyAdminCheckBox.isSelected());
        });
		final GridBagConstraints thirdPartyAdminConstraints = new GridBagConstraints();
		thirdPartyAdminConstraints.gridx = 8;
		thirdPartyAdminConstraints.gridy = 0;
		thirdPartyAdminConstraints.insets = new Insets(0, 10, 0, 10);
		thirdPartyAdminConstraints.anchor = GridBagConstraints.WEST;
		filterPanel.add(thirdPartyAdminCheckBox, thirdPartyAdminConstraints);
	}

	@Override
	protected void addExtraMenuItems()
	{
		// The item appears only when a template was found and its validator accepts the selected
		// aid's state; each add is followed by a constraint update so the next component lands in
		// the next slot of the multi-column popup.
		if ((hcfaTemplate != null) && hcfaTemplate.getContextValidator().isContextValid(null, selectedOrder.getClientAid().getState()))
		{
			final JMenuItem mi = new JMenuItem();
			mi.setText(labels.getString("PREPARE_HCFA_BUTTON"));
			mi.setIcon(OMSClient.loadIcon("PREPARE_HCFA_COLOR_ICON"));
			mi.addActionListener(e -> {
                openClientAidDialog(null);
            });
			rowPopupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
			GUIUtil.updateMultiColumnConstraints(menuConstraints, rowPopupMenu);
			rowPopupMenu.add(mi, menuConstraints);
			GUIUtil.updateMultiColumnConstraints(menuConstraints, rowPopupMenu);
		}
	}

	private void openClientAidDialog(final ActionEvent e)
	{
		// pending action: prepare the HCFA claim once the order is loaded
		pendingAction = 4;
		// The load reports back through handleSuccess on this panel, which is where the pending
		// action is carried out.
		controller.loadClientOrder(selectedOrder.getClientAid(), true, false, this);
	}

	@Override
	public void handleSuccess(final Object returnValue)
	{
		if ((pendingAction == 4) && (returnValue instanceof ClientOrder_US))
		{
			final ClientOrder_US co = (ClientOrder_US)returnValue;
			InsuranceClaim ic = null;
			// An existing claim is reused only for orders marked for insurance submission that
			// have claims, and only the first pending one is taken.
			if (co.isToBeSubmittedToInsurance() && (co.getInsuranceClaims() != null) && !co.getInsuranceClaims().isEmpty())
			{
				for (final Object claim : co.getInsuranceClaims())
				{
					if (ic == null)
					{
						final InsuranceClaim ic2 = (InsuranceClaim)claim;
						if (ic2.isInsuranceClaimPending())
						{
							ic = ic2;
						}
					}
				}
			}
			// Without a pending claim, a fresh claim with id 0 and status 1 is built for the
			// current branch, so the print call's fourth argument is true only for a reused claim
			// with a non-zero id.
			if (ic == null)
			{
				ic = new InsuranceClaim();
				ic.setBranchId(controller.getCurrentBranch().getBranchId());
				ic.setClaimId(0L);
				ic.setOrderId(co.getOrderId());
				ic.setStatusId(1L);
				ic.setBinaural(co.isBinauralOrderForClaims(settings));
			}

			((UsClaimActions)controller).printClaimReport(hcfaTemplate, ic, co.getClientId(), ic.getClaimId() != 0L, false, this);

			// Resetting to 0 sends later callbacks to the superclass handler instead of preparing
			// another claim.
			pendingAction = 0;
		}
		else
		{
			// Any other result, or a pending action other than 4, gets the superclass handling.
			super.handleSuccess(returnValue);
		}
	}
}
