/*
 * Swing dialog for creating a manufacturer repair price or editing an existing repair. It combines
 * a settings panel (manufacturer, repair type, active flag) with an accounting panel (accounts,
 * prices, tax codes). In create mode, the default accounts and tax codes are copied from the first
 * repair in the global settings. In edit mode, both panels load from the given repair. Save
 * submits a ManufacturerRepairPricing for a new entry or a cloned Repair for an edit. When an edit
 * changes the income or expense account, one or two confirmation prompts decide whether to submit
 * and whether to apply the change to existing transactions.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.ManufacturerRepairPricing;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemAccountingPanel;
import com.norvaza.oms.gui.admin.common.RepairSettingsPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RepairDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

	protected MainWindowActions saver;

	protected ResultCallback callback;

	protected boolean editing;

	/**
	 * Repair being edited, or null in create mode.
	 */
	protected Repair repair;

	private GenericListItemAccountingPanel accountingPanel;
	private JButton saveButton;
	private JButton cancelButton;
	private JPanel contentPanel;
	private JPanel buttonPanel;
	private RepairSettingsPanel settingsPanel;

	public RepairDialog(Frame parentFrame, boolean isModal, MainWindowActions saver, ResultCallback callback, Repair repair) {
		
		super(parentFrame, isModal);
		this.saver = saver;
		this.callback = callback;
		this.repair = repair;
		initComponents();
		
		// The manufacturer, repair type and account lists are loaded first; edit mode reloads the
		// first two with a true argument before loading the repair into the panels.
		this.settingsPanel.loadManufacturers(false);
		this.settingsPanel.loadRepairTypes(false);
		this.accountingPanel.loadAccounts();
		
		if (this.repair != null) {
			
			this.settingsPanel.loadManufacturers(true);
			this.settingsPanel.loadRepairTypes(true);
			this.setTitle(guiLabels.getString("EDIT_MANUFACTURER_REPAIR_DIALOG_TITLE"));
			this.saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
			this.settingsPanel.loadRepair(this.repair);
			this.accountingPanel.setItem(this.repair);
			
		} else {
			
			this.settingsPanel.setActive(true);
			// Index 0 of the global repairs list supplies the defaults, so the list must be
			// non-empty and its first element must be a Repair.
			Repair universal = (Repair) OMSClient.getGlobalSettings().getRepairs().get(0);
			long incomeID = universal.getIncomeAccountId();
			long expenseID = universal.getExpenseAccountId();
			char vendorTaxCode = universal.getVendorTaxCode();
			char clientTaxCode = universal.getClientTaxCode();
			this.accountingPanel.setIncomeAccountId(incomeID);
			this.accountingPanel.setExpenseAccountId(expenseID);
			this.accountingPanel.setVendorTaxCode(vendorTaxCode);
			this.accountingPanel.setClientTaxCode(clientTaxCode);
		}
		
		// Initial Save state; later property changes from either panel re-check it in
		// propertyChange.
		this.saveButton.setEnabled(this.settingsPanel.getValid() && this.accountingPanel.getValid());
		this.settingsPanel.addPropertyChangeListener(this);
		this.accountingPanel.addPropertyChangeListener(this);
		// The account combos are editable only for users holding privilege 123; other users keep
		// the account ids loaded above.
		this.accountingPanel.getExpenseAccountCombo().setEnabled(OMSClient.getCurrentUser().hasPrivilege(123L));
		this.accountingPanel.getIncomeAccountCombo().setEnabled(OMSClient.getCurrentUser().hasPrivilege(123L));
	}

	private void initComponents() {

		this.contentPanel = new JPanel();
		this.settingsPanel = new RepairSettingsPanel();
		this.accountingPanel = new GenericListItemAccountingPanel();
		this.buttonPanel = new JPanel();
		this.saveButton = new JButton();
		this.cancelButton = new JButton();

		// Create-mode title; the constructor replaces it in edit mode.
		this.setTitle(guiLabels.getString("CREATE_MANUFACTURER_REPAIR_DIALOG_TITLE"));
		this.setMinimumSize(new Dimension(630, 340));
		// Forces modality on, whatever isModal value was passed to the constructor.
		this.setModal(true);
		this.setPreferredSize(null);
		
		// Closing the window from its title bar runs closeDialog, so the parent is re-enabled.
		this.addWindowListener(new RepairDialogWindowListener(this));

		this.getContentPane().setLayout(new GridBagLayout());

		this.contentPanel.setName("");
		this.contentPanel.setOpaque(false);
		this.contentPanel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 10, 5, 10);
		// Default constraints put the settings panel in the first cell of the content panel.
		this.contentPanel.add(this.settingsPanel, gbc);

		this.accountingPanel.setPreferredSize(null);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// Only the accounting panel takes up extra vertical space inside the content panel.
		gridBagConstraints.weighty = 1;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		this.contentPanel.add(this.accountingPanel, gridBagConstraints);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Content panel sits in row 0 of the content pane; the button panel goes in row 1 below
		// it.
		this.getContentPane().add(this.contentPanel, gbc);

		this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

		this.saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		this.saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
		this.saveButton.setEnabled(false);
		this.saveButton.addActionListener(new RepairSaveListener(this));
		this.buttonPanel.add(this.saveButton);

		this.cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		this.cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		this.cancelButton.addActionListener(new RepairCancelListener(this));
		this.buttonPanel.add(this.cancelButton);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(10, 0, 0, 0);
		this.getContentPane().add(this.buttonPanel, gbc);

		this.pack();
	}

	/**
	 * Package-private so the window listener can call it; it re-enables and focuses the parent
	 * before hiding and disposing.
	 */
	void closeDialog(WindowEvent evt) {
		
		parent.setEnabled(true);
		parent.requestFocus();
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Disables Save, builds the object for the current mode, asks about account changes if needed,
	 * then either submits through the saver with this dialog as the callback or closes without
	 * saving.
	 */
	void save(ActionEvent evt) {

		this.saveButton.setEnabled(false);
		// Works as a 1/0 flag, where 0 means a prompt was declined. It starts at 1, so creates and
		// edits with unchanged accounts are submitted directly.
		int updateAccountingRef = 1;
		boolean applyToExistingTxns = false;
		// Both objects are built up front, but only the one matching the mode is filled and
		// submitted.
		Repair updatedRepair = new Repair();
		ManufacturerRepairPricing newRepair = new ManufacturerRepairPricing();

		if (this.repair != null) {

			try {

				// If cloning fails, the stack trace is printed and the blank Repair created above
				// is filled instead.
				updatedRepair = (Repair) this.repair.cloneSaleable();

			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			// The accounting id comes from the first global repair, not from the repair being
			// edited.
			Repair universal = (Repair) OMSClient.getGlobalSettings().getRepairs().get(0);
			String fixmlAccountingID = universal.getAccountingId();
			updatedRepair.setActive(this.settingsPanel.isActive());
			updatedRepair.setManufacturerId(this.settingsPanel.getManufacturer().getId());
			updatedRepair.setRepairTypeId(this.settingsPanel.getRepairType().getItemId());
			updatedRepair.setIncomeAccountId(this.accountingPanel.getIncomeAccountId());
			updatedRepair.setExpenseAccountId(this.accountingPanel.getExpenseAccountId());
			updatedRepair.setVendorPrice(this.accountingPanel.getVendorPrice());
			updatedRepair.setClientPrice(this.accountingPanel.getClientPrice());
			updatedRepair.setVendorTaxCode(this.accountingPanel.getVendorTaxCode());
			updatedRepair.setClientTaxCode(this.accountingPanel.getClientTaxCode());
			updatedRepair.setAccountingId(fixmlAccountingID);

		} else {

			newRepair.setActive(this.settingsPanel.isActive());
			newRepair.setVendorId(this.settingsPanel.getManufacturer().getId());
			newRepair.setRepairTypeId(this.settingsPanel.getRepairType().getItemId());
			newRepair.setIncomeAccountId(this.accountingPanel.getIncomeAccountId());
			newRepair.setExpenseAccountId(this.accountingPanel.getExpenseAccountId());
			newRepair.setVendorPrice(this.accountingPanel.getVendorPrice());
			// Markup is stored as client price minus vendor price; for example, a client price of
			// 150.00 and a vendor price of 100.00 give 50.00.
			newRepair.setRepairMarkup(this.accountingPanel.getClientPrice().subtract(this.accountingPanel.getVendorPrice()));
			newRepair.setVendorTaxCode(this.accountingPanel.getVendorTaxCode());
			newRepair.setClientTaxCode(this.accountingPanel.getClientTaxCode());
			newRepair.setAccountingId(((Repair) OMSClient.getGlobalSettings().getRepairs().get(0)).getAccountingId());
		}

		// Prompts appear only when editing and the income or expense account id differs from the
		// original.
		if (this.repair != null && (this.repair.getIncomeAccountId() != updatedRepair.getIncomeAccountId() || this.repair.getExpenseAccountId() != updatedRepair.getExpenseAccountId())) {

				// Three cases: an accounting system that is not QBO, a QBO system, or no
				// accounting system. The first and third ask the same two-step question with
				// different prompt text.
				if (OMSClient.getGlobalSettings().hasAccountingSystem() && !OMSClient.getGlobalSettings().isQBO()) {
					
					int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
							guiLabels.getString("APPLY_ACCT_REF_TO_EXISTING_TXNS_PROMPT"), 
							guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
							JOptionPane.YES_NO_OPTION, 
							JOptionPane.QUESTION_MESSAGE);
					// Yes or No keeps the submission, while closing the prompt any other way gives
					// 0 and cancels. Only Yes leads to the second warning.
					updateAccountingRef = (result == JOptionPane.NO_OPTION || result == JOptionPane.YES_OPTION) ? 1 : 0;
					
					if (updateAccountingRef != 0 && result == JOptionPane.YES_OPTION) {
						
						result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
								guiLabels.getString("INCOME_EXPENSE_WARNING"), 
								guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
								JOptionPane.YES_NO_OPTION, 
								JOptionPane.QUESTION_MESSAGE);
						// After Yes on the first prompt, this warning decides: Yes submits with
						// applyToExistingTxns true, and anything else gives 0 and closes. No on
						// the first prompt submits without applying the change to existing
						// transactions.
						updateAccountingRef = ((result == JOptionPane.YES_OPTION) ? 1 : 0);
						applyToExistingTxns = true;
					}
					
				} else if (OMSClient.getGlobalSettings().hasAccountingSystem() && OMSClient.getGlobalSettings().isQBO()) {
					
					// With QBO, a single prompt decides: only Yes submits, and the change is then
					// applied to existing transactions.
					updateAccountingRef = (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
							guiLabels.getString("UNSYNCHRONIZED_TRANSACTIONS_PROMPT"), 
							guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
							JOptionPane.YES_NO_OPTION, 
							JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) ? 1 : 0;
					applyToExistingTxns = true;	
					
				} else {
					
					int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
											guiLabels.getString("APPLY_INCOME_EXPENSE_TO_EXISTING_TXNS_PROMPT"), 
											guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
											JOptionPane.YES_NO_OPTION, 
											JOptionPane.QUESTION_MESSAGE);
					// Same two-step rules as the first branch, with the prompt for setups without
					// an accounting system.
					updateAccountingRef = (result == JOptionPane.NO_OPTION || result == JOptionPane.YES_OPTION) ? 1 : 0;
					
					if (updateAccountingRef != 0 && result == JOptionPane.YES_OPTION) {
						
						result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
								guiLabels.getString("INCOME_EXPENSE_WARNING"), 
								guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
								JOptionPane.YES_NO_OPTION, 
								JOptionPane.QUESTION_MESSAGE);
						updateAccountingRef = ((result == JOptionPane.YES_OPTION) ? 1 : 0);
						applyToExistingTxns = true;
					}
					
				}
		}
		
		// A declined prompt closes the dialog without saving; otherwise the result returns through
		// handleSuccess or handleError.
		if (updateAccountingRef != 0) {
			if (this.repair == null) {
				this.saver.showManufacturerRepairPricing(newRepair, this, true);
			} else {
				this.saver.showRepair(updatedRepair, applyToExistingTxns, this);
			}	
		} else {
			this.closeDialog((WindowEvent) null);
		}
	}

	final void cancel(ActionEvent evt) {
		closeDialog((WindowEvent) null);
	}

	@Override
	public void handleSuccess(Object obj) {
		
		// A null result is ignored: the dialog stays open and the caller is not notified.
		if (obj != null) {
			
			callback.handleSuccess(obj);
			closeDialog((WindowEvent) null);
		}
	}

	@Override
	public void handleError() {
		
		// Re-enables Save after a failed submission so the user can retry.
		saveButton.setEnabled(true);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// A property change from either panel recomputes whether Save is enabled.
		saveButton.setEnabled(this.settingsPanel.getValid() && this.accountingPanel.getValid());
	}
}
