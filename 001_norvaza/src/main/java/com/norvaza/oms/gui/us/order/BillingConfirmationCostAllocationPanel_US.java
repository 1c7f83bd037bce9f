/*
 * Adapts the billing confirmation cost allocation step for US insurance. After the superclass
 * builds the panel, the constructor adds a save drop-down with plain "save" and "save and prepare
 * HCFA" items. It adds an edit coverage button only when coverage exists. It sets which insurance
 * controls are shown from the kinds of the client's active insurers. onUpdated lets the
 * submit-to-insurance box change the order only when no claim-tracking insurer covers part of it,
 * and it swaps the save drop-down and print preview by the box's state. propertyChange keeps the
 * save button's enabled state in step with isSubmittable.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.us.order.SaleableSale_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.EditInsurerCoverageDialog;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.order.BillingConfirmationCostAllocationPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * US-specific cost allocation panel of the billing confirmation flow.
 */

public class BillingConfirmationCostAllocationPanel_US extends BillingConfirmationCostAllocationPanel
{
	/**
	 * Set only by the save-and-prepare menu item just before it clicks the plain save item; read
	 * through updateReferrerField and never cleared by this class.
	 */
	protected boolean prepareHcfaRequested = false;
	protected JButton editCoverageButton = new JButton();
	protected Client_US usClient;
	protected ClientOrder_US usOrder;
	protected GlobalSettings_US usSettings;
	/**
	 * Shared context menu for the items table, emptied and refilled each time it is shown.
	 */
	protected JPopupMenu popupMenu;
	protected DropDownButton saveButton;
	protected JMenuItem saveMenuItem;
	protected JMenuItem saveAndPrepareMenuItem;

	public BillingConfirmationCostAllocationPanel_US(MainWindowActions guiController, Client client, ClientOrder order, ReturnOrder returnOrder, boolean migrationMode, boolean importMode, String commitActionString, boolean allowEditReceipts, List invoiceTemplates)
	{
		super(guiController, client, order, returnOrder, migrationMode, importMode, commitActionString, allowEditReceipts, invoiceTemplates);
		usClient = (Client_US)client;
		usOrder = (ClientOrder_US)order;
		usSettings = (GlobalSettings_US)settings;
		// Builds the save drop-down; this must happen before the visibility logic below and before
		// propertyChange, both of which read saveButton.
		removeSelectedRows();
		// The edit coverage button appears only when the order already has insurer coverage
		// entries, and clicking it opens the coverage editor.
		if ((usOrder.getInsurerCoverage() != null) && !usOrder.getInsurerCoverage().isEmpty())
		{
			editCoverageButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
			editCoverageButton.setText(labels.getString("EDIT_COVERAGE_BUTTON"));
			buttonPanel.add(editCoverageButton, 2);
			editCoverageButton.addActionListener(e -> onAutoCostAllocationChanged(e));
		}

		popupMenu = new JPopupMenu();

		if ((usClient.getUsClientInsuranceInformationActiveOnly() != null)&& !usClient.getUsClientInsuranceInformationActiveOnly().isEmpty())
		{
			// With one active policy, the insurer's kind decides the controls. The kinds are
			// checked in this order, so an industrial testing insurer wins over the others. A kind
			// that matches no branch leaves the controls as the superclass set them.
			if (usClient.getUsClientInsuranceInformationActiveOnly().size() == 1)
			{
				final ClientInsuranceInformation insurancePolicyInfo = usClient.getUsClientInsuranceInformationActiveOnly().get(0);
				final Insurer_US insurer = usSettings.getInsurer(new InsurerID(insurancePolicyInfo.getInsuredInsurerId(), 1, "", true));
				if (insurer.isIndustrialTestingThirdPartyPayer())
				{
					// Auto cost allocation is offered only when this insurer pays the full amount.
					autoCostAllocationBox.setVisible(insurer.isPaysFullAmount());
					submitToInsuranceBox.setVisible(false);
					trackClaimsButton.setVisible(false);
				}
				else if (insurer.isThirdPartyAdministratorThirdPartyPayer())
				{
					autoCostAllocationBox.setSelected(true);
					submitToInsuranceBox.setVisible(true);
					// Shown but disabled, so the setting is visible without being changeable here.
					submitToInsuranceBox.setEnabled(false);
					trackClaimsButton.setVisible(true);
				}
				else if (insurer.isInsurerThirdPartyPayer() ||insurer.isVeteransAffairsThirdPartyPayer())
				{
					autoCostAllocationBox.setVisible(false);
					submitToInsuranceBox.setVisible(true);
					submitToInsuranceBox.setSelected(true);
					trackClaimsButton.setVisible(true);
				}
			}
			else
			{
				// With several active policies, each kind flag is true if any policy's insurer has
				// that kind. Auto allocation is then unticked and shown only if any insurer is a
				// third-party administrator. Submission is shown and ticked if any is an insurer
				// or veterans affairs payer.
				boolean thirdPartyAdministrator = false;
				boolean insurer = false;
				boolean veteransAffairs = false;
				boolean industrialTesting = false;

				for ( final ClientInsuranceInformation insurancePolicyInfo : (List<ClientInsuranceInformation>) (List) usClient.getUsClientInsuranceInformationActiveOnly())
				{
					final Insurer_US ic = usSettings.getInsurer(new InsurerID(insurancePolicyInfo.getInsuredInsurerId(), 1, "", true));
					industrialTesting = industrialTesting ||  ic.isIndustrialTestingThirdPartyPayer();
					thirdPartyAdministrator = thirdPartyAdministrator || ic.isThirdPartyAdministratorThirdPartyPayer();
					insurer = insurer || ic.isInsurerThirdPartyPayer();
					veteransAffairs = veteransAffairs || ic.isVeteransAffairsThirdPartyPayer();
				}
				autoCostAllocationBox.setSelected(false);
				autoCostAllocationBox.setVisible(thirdPartyAdministrator);
				submitToInsuranceBox.setVisible(insurer||veteransAffairs);
				submitToInsuranceBox.setSelected(insurer||veteransAffairs);
				trackClaimsButton.setVisible(insurer||veteransAffairs);
			}
		}
		else
		{
			autoCostAllocationBox.setVisible(false);
			submitToInsuranceBox.setVisible(false);
			trackClaimsButton.setVisible(false);
		}
		// A saved order (non-zero id) takes its stored submit flag, but only while the box is
		// visible; a new order keeps the default chosen above.
		if (!(usOrder.getOrderId() == 0L))//if order existing in db
		{
			submitToInsuranceBox.setSelected(submitToInsuranceBox.isVisible() && usOrder.isToBeSubmittedToInsurance());
		}
		// While submitting, the save drop-down replaces print preview; otherwise the drop-down
		// stays hidden from its creation.
		if (submitToInsuranceBox.isVisible() && submitToInsuranceBox.isSelected())
		{
			saveButton.setVisible(true);
			printPreviewButton.setVisible(false);
		}

		// Sets the save button's initial enabled state from isSubmittable.
		propertyChange(null);
	}

	private void removeSelectedRows()
	{
		// Clicking the button itself only opens its popup, and saving happens through the menu
		// items; it starts disabled and hidden until the submit box calls for it.
		saveButton = new DropDownButton(labels.getString("SAVE_BUTTON"), OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		saveButton.addActionListener(e -> saveButton.showPopup());
		saveButton.setEnabled(false);
		saveButton.setVisible(false);
		saveMenuItem = new JMenuItem();
		// The plain item gets no listener here; addPrintPreviewListener attaches the commit
		// listener to it.
		saveMenuItem.setText(this.title);
		saveButton.getPopupMenu().add(saveMenuItem);
		saveAndPrepareMenuItem = new JMenuItem();
		saveAndPrepareMenuItem.setText(title + " " + labels.getString("AND_PREPARE_HCFA_LABEL"));
		// doClick runs the plain save item's listeners, so both items commit the same way, with
		// the flag recording the extra request.
		saveAndPrepareMenuItem.addActionListener(e -> {
            prepareHcfaRequested = true;
            saveMenuItem.doClick();
        });
		saveButton.getPopupMenu().add(saveAndPrepareMenuItem);
		// Index 1 places it ahead of the edit coverage button inserted at index 2.
		buttonPanel.add(saveButton, 1);

	}

	@Override
	public void addPrintPreviewListener(final ActionListener actionListener)
	{
		// One listener serves both routes, so a commit works whether print preview or the save
		// drop-down is the visible control.
		printPreviewButton.addActionListener(actionListener);
		saveMenuItem.addActionListener(actionListener);
	}

	@Override
	protected void installTableMouseListener()
	{
		orderItemsTable.addMouseListener(new BillingPanelMouseListener(this));
	}

	private void onAutoCostAllocationChanged(final ActionEvent e)
	{
		final EditInsurerCoverageDialog invoiceDetailsDialog = new EditInsurerCoverageDialog(GUIUtil.getOMSParentFrame(), true, OMSClient.getGuiController(), order, returnOrder);
		invoiceDetailsDialog.addWindowListenerToBringDialogToFront();
		invoiceDetailsDialog.setVisible(true);
	}

	void showDeliveryDateMenu(final MouseEvent e)
	{
		// isPopupTrigger is true on press on some platforms and on release on others, so only the
		// triggering event opens the menu.
		if (e.isPopupTrigger())
		{
			final int row = orderItemsTable.rowAtPoint(e.getPoint());
			final int col = orderItemsTable.columnAtPoint(e.getPoint());
			final int cellDT = ((OrderItemsPricingTableModel_US)orderItemsTable.getModel()).getCellDataType(row, col);
			// Only cells that the US pricing model types as 1061 get the PQRS menu; the table
			// model must be OrderItemsPricingTableModel_US or the cast fails.
			if (cellDT == 1061)
			{
				final SaleableSale_US ss = (SaleableSale_US)((OrderItemsPricingTableModel_US)orderItemsTable.getModel()).getSaleableSaleAt(row);
				addPqrsMenuItem(ss);
				popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	private void addPqrsMenuItem(final SaleableSale_US ss)
	{
		// Clearing first keeps a single item in the shared menu across repeated right-clicks.
		popupMenu.removeAll();

		final JMenuItem jm = new JMenuItem(labels.getString("ADD_PQRS_MENU_ITEM"), OMSClient.loadIcon("PHYSICIAN_ICON"));
		// The dialog is built for the sale under the cursor at the time the menu was opened.
		jm.addActionListener(e -> {
            final PqrsMeasureDialog measureDialog = new PqrsMeasureDialog(GUIUtil.getOMSParentFrame(), true, ss, true);
            measureDialog.addWindowListenerToBringDialogToFront();
            measureDialog.setVisible(true);
        });
		popupMenu.add(jm);
	}

	@Override
	protected void onUpdated()
	{
		final boolean submitToInsuranceCompany = submitToInsuranceBox.isSelected();
		final List<Insurer_US> needTrackClaimsInsurers = new ArrayList<Insurer_US>();
		boolean trackClaims=true;
		// A positive covered amount from an insurer that tracks claims blocks unticking the box; a
		// missing amount counts as zero.
		if(!submitToInsuranceCompany && (order.getInsurerCoverage() != null) && !order.getInsurerCoverage().isEmpty())
		{
			for (Object object : order.getInsurerCoverage())
			{
				final InsurerOrderCoverage ioc = (InsurerOrderCoverage)object;
				Insurer_US insurer = usSettings.getInsurer(ioc.getInsurerId());
				final BigDecimal coverageAmount = OMSUtil.zeroIfNull(ioc.getCoveredAmount());
				if (coverageAmount.compareTo(BigDecimal.ZERO) > 0 && insurer.isTrackClaims())
				{
					trackClaims = false;
					needTrackClaimsInsurers.add(insurer);
				}
			}
		}
		// Only an accepted change reaches the order and notifies its observers.
		if (trackClaims)
		{
			((ClientOrder_US)order).setToBeSubmittedToInsurance(submitToInsuranceCompany);
			order.notifyObservers();
		}
		else
		{
			// The box was just unticked, so it is ticked again and the warning lists each blocking
			// insurer; coverage of 0 and 120.00 from two claim-tracking insurers lists only the
			// second.
			submitToInsuranceBox.setSelected(!submitToInsuranceCompany);
			final StringBuilder sb = new StringBuilder();
			sb.append(labels.getString("TO_BE_SUBMITTED_TO_INSURANCE_PROMPT_LABEL"));
			sb.append("<ol>");

			for ( final Insurer_US needTrackClaimsInsurer : needTrackClaimsInsurers)
			{
				sb.append("<li>");
				sb.append(needTrackClaimsInsurer.getDescription());
				sb.append("</li>");
			}
			sb.append("</ol>");
			sb.append("<br><a href=\"").append(labels.getString("USER_GUIDE_URL_TRACK_CLAIMS")).append("\">Learn more</a>");
			sb.append("</b></html>");
			GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(), sb.toString(), labels.getString("UNABLE_TO_TRACK_CLAIMS_LABEL"), JOptionPane.WARNING_MESSAGE, OMSClient.loadIcon("DIALOG_WARNING_ICON"));
		}
		// Whatever the outcome, save and print preview swap by the box's final state, and the save
		// button's enabled state is refreshed.
		saveButton.setVisible(submitToInsuranceBox.isSelected());
		printPreviewButton.setVisible(!submitToInsuranceBox.isSelected());
		propertyChange(null);
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt)
	{
		// saveButton is null until removeSelectedRows runs, so calls before that skip it.
		if (saveButton != null)
		{
			saveButton.setEnabled(isSubmittable());
		}
		super.propertyChange(evt);
	}

	public boolean updateReferrerField()
	{
		// Tells callers whether the save-and-prepare HCFA item was chosen.
		return prepareHcfaRequested;
	}
}
