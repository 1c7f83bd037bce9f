/*
 * Creates a new battery pack when pack is null, or edits an existing one, using three sub-panels
 * for name, battery settings and accounting. Small listener objects route the Save and Cancel
 * buttons and the window's close box to save, cancel and close. Property changes from the
 * sub-panels recompute whether Save is enabled. save fills a fresh or cloned BatteryPack from the
 * panels, may ask about bundles and changed accounts, then passes it to the controller with this
 * dialog as the ResultCallback. handleSuccess hands the saved items to the parent callback and
 * closes; handleError only re-enables Save.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.BatteryPack;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.BatterySettingsPanel;
import com.norvaza.oms.gui.admin.common.GenericListItemAccountingPanel;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This dialog box allows users to edit the attributes of a battery pack item. <br>
 * We use a BatterySettingsPanel to get details about the pack. 
 * 
 */
public class BatteryPackDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

	/**
	 * Gets the save request in save; its outcome comes back through handleSuccess or handleError
	 * on this dialog.
	 */
	protected MainWindowActions controller;   //used for saving changes
	/**
	 * Receives the saved items from handleSuccess; it is not told about errors or cancellations.
	 */
	protected ResultCallback callback;  		 //hook to parent window
	/**
	 * Null means create mode; it decides the title, the button text, which panels are populated
	 * and whether save clones or builds a new pack.
	 */
	protected BatteryPack pack;
	private BatterySettingsPanel settingsPanel;
	private GenericListItemAccountingPanel accountingPanel;
	private GenericListItemNamePanel namePanel;
	private JButton saveButton;
	private JButton cancelButton;
	private JPanel contentPanel;
	private JPanel buttonPanel;

	/** 
	 * Creates a new instance of BatteryPackDialog
	 *
	 * @param parent the parent window
	 * @param modal true if this dialog should be modal
 	 * @param c a reference to the controller class
 	 * @param callback where result data should be sent after saving changes
 	 * @param pack the pack being edited 
	 */
	public BatteryPackDialog(Frame parent, boolean modal, MainWindowActions c, ResultCallback callback, BatteryPack pack) {
		super(parent, modal);
		this.controller = c;
		this.callback = callback;
		this.pack = pack;
		initComponents();

		accountingPanel.loadAccounts();

		// Preselects the pack's cell size when editing, or no size when creating.
		if (this.pack != null) { 
			settingsPanel.loadBatterySizes(this.pack.getCellSizeId());
		} else {
			settingsPanel.loadBatterySizes((Long)null);
		}
		namePanel.setTrackInventoryVisible(true);

		if (this.pack != null) { 
			setTitle(guiLabels.getString("EDIT_BATTERY_PACK_DETAILS_DIALOG_TITLE"));
			saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
		} else { 
			setTitle(guiLabels.getString("CREATE_BATTERY_PACK_DIALOG_TITLE"));
			saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
		}

		if (this.pack != null) {  //coming in for editing
			namePanel.populate(this.pack);
			settingsPanel.loadBatteryPack(this.pack);
			accountingPanel.setItem(this.pack);		
		} else { //coming in for creation
			// A new item starts out active.
			namePanel.setActive(true);
		}

		// The first check covers only the name and accounting panels; the settings panel is
		// included from the first property change onward.
		saveButton.setEnabled(namePanel.getValid() && accountingPanel.getValid());
		// Listeners are attached after the panels are populated, so the loading above triggers no
		// propertyChange call here.
		namePanel.addPropertyChangeListener(this);
		accountingPanel.addPropertyChangeListener(this);
		settingsPanel.addPropertyChangeListener(this);

		// The income and expense combos can only be changed by users holding the privilege checked
		// here.
		accountingPanel.getExpenseAccountCombo().setEnabled(OMSClient.getCurrentUser().hasPrivilege(123L));
		accountingPanel.getIncomeAccountCombo().setEnabled(OMSClient.getCurrentUser().hasPrivilege(123L));
	}

	private void initComponents() {
		contentPanel = new JPanel();
		namePanel = new GenericListItemNamePanel(OMSClient.getMaxAccountingLength(), guiLabels, false);
		accountingPanel = new GenericListItemAccountingPanel();
		settingsPanel = new BatterySettingsPanel();
		buttonPanel = new JPanel();
		saveButton = new JButton();
		cancelButton = new JButton();

		// Placeholder title; the constructor replaces it once it knows whether this is a create or
		// an edit.
		setTitle("???");
		setModal(true);
		setResizable(false);
		// Closing through the window frame goes through close, just as Cancel does.
		addWindowListener(new BatteryPackWindowAdapter(this));

		contentPanel.setOpaque(false);
		contentPanel.setLayout(new GridBagLayout());

		namePanel.setPreferredSize(null);;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		contentPanel.add(namePanel, gridBagConstraints);

		accountingPanel.setPreferredSize(null);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new Insets(5, 10, 5, 10);
		contentPanel.add(accountingPanel, gridBagConstraints1);

		// The settings panel goes in row 1, between name (row 0) and accounting (row 2), even
		// though it is added last; it has no weighty, so extra height goes to the other two rows.
		settingsPanel.setReturnable(true);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(5, 10, 5, 10);
		contentPanel.add(settingsPanel, gridBagConstraints2);

		getContentPane().add(contentPanel, BorderLayout.CENTER);

		buttonPanel.setMaximumSize(null);;
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

		saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
		// Stays disabled until the constructor checks the panels' validity.
		saveButton.setEnabled(false);
		saveButton.addActionListener(new BatteryPackSaveListener(this));

		buttonPanel.add(saveButton);

		cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.setMaximumSize(null);;
		cancelButton.setMinimumSize(null);;
		cancelButton.setPreferredSize(null);;
		cancelButton.addActionListener(new BatteryPackCancelListener(this));

		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// This resolves to Window.pack(), which sizes the dialog, not to the pack field.
		pack();
	}

	void save(ActionEvent ae) { 
		// Disabled at once to block a second submit; it is turned back on if the bundle prompt is
		// declined, or later by handleError.
		saveButton.setEnabled(false);

		boolean okToSave = true;  //saving is fine unless we are de-activating and bundles have the item as part of their items
		// Deactivating an item that some bundles contain needs confirmation; a null or empty
		// bundle set skips the prompt.
		if (! namePanel.isActive()) {
			Set bundlesWithBatteries = gs.getBundlesWithItem(pack);
			if (bundlesWithBatteries != null && ! bundlesWithBatteries.isEmpty()) {
				okToSave = GUIUtil.showBundleWarningPrompt(this, bundlesWithBatteries);
				if (! okToSave) {
					saveButton.setEnabled(true);
				}
			}
		}
		if (okToSave) {  
			boolean isClone = false;
			BatteryPack toSave = new BatteryPack();  
			// A new pack gets id 0 and no accounting id. An edit works on a clone of pack, so the
			// setters below act on the copy. If cloning throws, the stack trace is printed and
			// toSave stays the blank pack with isClone false.
			if (pack == null){ 
				toSave.setPackId(0L);
				toSave.setAccountingId(null);
			} else {
				try { 
					toSave = (BatteryPack) pack.cloneSaleable();
					isClone = true;
				} catch (CloneNotSupportedException e) { 
					e.printStackTrace();
				}
			}
			// Every field the panels cover is overwritten here, so the clone keeps only the
			// attributes these panels don't edit.
			toSave.setActive(namePanel.isActive());
			toSave.setTrackInventory(namePanel.isTrackInventory2());
			toSave.setCatalogNo(settingsPanel.getCatalogNo());
			toSave.setReturnable(settingsPanel.isReturnable());
			toSave.setCellSizeId(settingsPanel.getBatterySizeId());
			toSave.setCellQuantity(settingsPanel.getCellQuantity());
			toSave.setDescription(namePanel.getName());
			toSave.setVendorPrice(accountingPanel.getVendorPrice());
			toSave.setClientPrice(accountingPanel.getClientPrice());
			toSave.setIncomeAccountId(accountingPanel.getIncomeAccountId());
			toSave.setExpenseAccountId(accountingPanel.getExpenseAccountId());
			toSave.setVendorTaxCode(accountingPanel.getVendorTaxCode());
			toSave.setClientTaxCode(accountingPanel.getClientTaxCode());
			// The defaults save the pack without touching existing transactions; the prompts below
			// can change all three flags.
			boolean apply = true;
			boolean applyAcctToTxns = false;  
			boolean propagateLocally = false;
			// The prompts appear only when editing and the income or expense account has changed.
			if (pack != null && 
					(pack.getIncomeAccountId() !=  toSave.getIncomeAccountId() || 
							pack.getExpenseAccountId() != toSave.getExpenseAccountId())) {
				// Accounting system that is not QBO: Yes or No both go on, while any other result,
				// such as closing the prompt, sets apply false and closes the dialog.
				if ((OMSClient.getGlobalSettings().hasAccountingSystem()) && (!OMSClient.getGlobalSettings().isQBO())){
					int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
							guiLabels.getString("APPLY_ACCT_REF_TO_EXISTING_TXNS_PROMPT"), 
							guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					if ((result == JOptionPane.NO_OPTION) || (result == JOptionPane.YES_OPTION)){
						apply = true;
					} else {
						apply = false;
					}
					// A Yes leads to a second warning. Only a second Yes keeps apply true, and
					// both flags are set either way; for example, Yes then No gives apply false
					// and the dialog closes.
					if ((apply) &&(result == JOptionPane.YES_OPTION)){
						result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
								guiLabels.getString("INCOME_EXPENSE_WARNING"), 
								guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
						apply = (result == JOptionPane.YES_OPTION);
						applyAcctToTxns = true;
						propagateLocally = true;
					}
				} else if ((OMSClient.getGlobalSettings().hasAccountingSystem()) && (OMSClient.getGlobalSettings().isQBO())){
					int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
							guiLabels.getString("UNSYNCHRONIZED_TRANSACTIONS_PROMPT"), 
							guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					apply = (result == JOptionPane.YES_OPTION);
					propagateLocally = true;
					applyAcctToTxns = true;
				} else {
					int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
							guiLabels.getString("APPLY_INCOME_EXPENSE_TO_EXISTING_TXNS_PROMPT"), 
							guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					if ((result == JOptionPane.NO_OPTION) || (result == JOptionPane.YES_OPTION)){
						apply = true;
					} else {
						apply = false;
					}
					if ((apply) &&(result == JOptionPane.YES_OPTION)){
						result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
								guiLabels.getString("INCOME_EXPENSE_WARNING"), 
								guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
						apply = (result == JOptionPane.YES_OPTION);
						propagateLocally = true;
					}
				}
			}
			if (apply) { 
				toSave.setApplyAccountRefToExistingTxns(applyAcctToTxns); 
				List list = new ArrayList<>();
				list.add(toSave);
				// The pack is sent as a one-item list, and the controller calls back into
				// handleSuccess or handleError on this dialog.
				controller.saveSaleables(list, isClone, false, propagateLocally, this);
			} else {
				close(null);
			}
		}
	}

	final void cancel(ActionEvent ae) { 
		close(null);
	}

	/**
	 * Used by Cancel, the window close box, a declined account prompt and handleSuccess. It
	 * re-enables and focuses the parent before hiding and disposing this dialog.
	 */
	void close(WindowEvent we) { 
		parent.setEnabled(true);
		parent.requestFocus();
		this.setVisible(false);
		this.dispose();
	}

	@Override
	public void propertyChange(PropertyChangeEvent pce) {
		// Save needs all three panels to report valid input.
		saveButton.setEnabled(namePanel.getValid() && accountingPanel.getValid() && settingsPanel.getValid());
	}

	/**
	 * Handle successful save. <br>
	 * Updates the bundle references if any were changed, passes the saved items on and closes the dialog.
	 * 
	 * @param o a map containing the saved battery pack and the updated bundle references
	 */
	@Override
	public void handleSuccess(Object o) {
		// The result is a map; when updatedBundles is present, it replaces the bundle set held in
		// gs.
		Set updatedBundles = (Set)((Map)o).get("updatedBundles");
		if (updatedBundles != null) {
			gs.setBundles(updatedBundles);
		}

		// The parent gets only the saved-items list from the map, and then the dialog closes.
		callback.handleSuccess((List) ((Map)o).get("createdOrUpdatedSaleables"));
		close(null);
	}

	/**
	 * Handles save error messages. <br>
	 * We get called when there was an error during saving. We re-enable the save button so the user can re-try.
	 */
	@Override
	public void handleError() {
		// The dialog stays open with its current input so the user can retry.
		saveButton.setEnabled(true);
	}
}
