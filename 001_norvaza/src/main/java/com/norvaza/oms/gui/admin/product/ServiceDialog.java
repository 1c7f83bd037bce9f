/*
 * Dialog for creating or editing a Service, stacking a name panel, a settings panel and an
 * accounting panel above a Save and Cancel row. The constructor builds the components, loads
 * accounts, then either fills the panels from the given service or sets defaults for a new one;
 * Save is enabled only while all three panels report valid, recomputed on each property change.
 * onSave builds the Service to send, asks for confirmation when its income or expense account
 * changed, and submits it through saver with this dialog as callback. handleSuccess updates
 * bundles and informs the caller; handleError re-enables Save. Cancel, the close box, success and
 * a declined account prompt each end in close.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.Service;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemAccountingPanel;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.admin.common.ServiceSettingsPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.BorderLayout;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ServiceDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
	/**
	 * saver receives the built service through saveSaleables; callback is told of success after
	 * saving; service is the record being edited, or null when creating.
	 */
	protected MainWindowActions saver;
	protected ResultCallback callback;
	protected Service service;
	
	private GenericListItemAccountingPanel accountingPanel;
	private GenericListItemNamePanel namePanel;

	private JButton saveButton;
	private JButton cancelButton;
	private JPanel contentPanel;
	private JPanel buttonPanel;
	private ServiceSettingsPanel settingsPanel;

	public ServiceDialog(Frame parent, boolean isModal, MainWindowActions saver, ResultCallback callback, Service service) {
		super(parent, isModal);
		this.saver = saver;
		this.callback = callback;
		this.service = service;
		initComponents();
		// Accounts are loaded before the branch below, which selects an item or adds entries in
		// the account combos.
		this.accountingPanel.loadAccounts();
		
		// A null service means create mode; the same check below chooses between filling the
		// panels and setting new-item defaults.
		if (this.service != null) {
			setTitle(this.guiLabels.getString("EDIT_SERVICE_DETAILS_DIALOG_TITLE"));
			this.saveButton.setText(this.guiLabels.getString("UPDATE_BUTTON"));
		} else {
			setTitle(this.guiLabels.getString("CREATE_SERVICE_DIALOG_TITLE"));
			this.saveButton.setText(this.guiLabels.getString("CREATE_BUTTON"));
		}
		
		if (this.service != null) {
			this.namePanel.populate(this.service);
			
			this.settingsPanel.loadService(this.service);
			
			this.accountingPanel.setItem(this.service);
		} else {
			// New services start active, with the vendor fields hidden and a none choice added to
			// the expense accounts.
			this.namePanel.setActive(true);
			this.accountingPanel.setVendorFieldsVisible(false);
			this.accountingPanel.addNoneExpenseAccount();
		}
		
		// Save starts enabled only if all three panels are valid; after this, propertyChange keeps
		// it in step.
		this.saveButton.setEnabled(this.namePanel.getValid() && this.accountingPanel.getValid() 
				&& this.settingsPanel.getValid());
		// Listeners are attached after the panels are filled, so changes made while populating
		// reach no listener here.
		this.namePanel.addPropertyChangeListener(this);
		this.accountingPanel.addPropertyChangeListener(this);
		this.settingsPanel.addPropertyChangeListener(this);
		
		// Both account combos are enabled only when the current user has privilege 123L; otherwise
		// they are shown but cannot be changed.
		this.accountingPanel.getExpenseAccountCombo().setEnabled(OMSClient.getCurrentUser().hasPrivilege(123L));
		this.accountingPanel.getIncomeAccountCombo().setEnabled(OMSClient.getCurrentUser().hasPrivilege(123L));		
	}

	/**
	 * Lays the three panels out in one GridBag column with the buttons below; the gridy values,
	 * not the add order, put settings (row 1) between name (row 0) and accounting (row 2).
	 */
	private void initComponents() {
		this.contentPanel = new JPanel();
		this.namePanel = new GenericListItemNamePanel(OMSClient.getMaxAccountingLength(), this.guiLabels, false);
		this.accountingPanel = new GenericListItemAccountingPanel();
		this.settingsPanel = new ServiceSettingsPanel();
		this.buttonPanel = new JPanel();
		this.saveButton = new JButton();
		this.cancelButton = new JButton();

		// Placeholder title; the constructor replaces it with the create or edit title.
		setTitle("???");
		setModal(true);
		setResizable(false);
		// The close box goes through close, like Cancel, so the parent frame is re-enabled.
		addWindowListener(new ServiceDialogCloseListener(this));
		
		this.contentPanel.setOpaque(false);
		this.contentPanel.setLayout(new GridBagLayout());
		
		this.namePanel.setPreferredSize(null);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// Name and accounting panels both have weighty 1.0 and share any extra height; the
		// settings panel has no weight and keeps its 420 by 50 preferred size.
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		this.contentPanel.add(this.namePanel, gridBagConstraints);
		
		this.accountingPanel.setPreferredSize(null);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		this.contentPanel.add(this.accountingPanel, gridBagConstraints);
		
		this.settingsPanel.setPreferredSize(new Dimension(420, 50));
		this.settingsPanel.setReturnable(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		this.contentPanel.add(this.settingsPanel, gridBagConstraints);
		
		getContentPane().add(this.contentPanel, BorderLayout.CENTER);
		
		this.buttonPanel.setMaximumSize(null);
		this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

		this.saveButton.setIcon(new ImageIcon(getClass().getResource(this.guiLabels.getString("BUTTON_SAVE_ICON"))));
		// Save starts disabled; the constructor then enables it from the panels' validity.
		this.saveButton.setEnabled(false);
		this.saveButton.addActionListener(new ServiceSaveListener(this));
		this.buttonPanel.add(this.saveButton);
		
		this.cancelButton.setIcon(new ImageIcon(getClass().getResource(this.guiLabels.getString("BUTTON_CANCEL_ICON"))));
		this.cancelButton.setText(this.guiLabels.getString("CANCEL_BUTTON"));
		this.cancelButton.setMaximumSize(null);
		this.cancelButton.setMinimumSize(null);
		this.cancelButton.setPreferredSize(null);
		this.cancelButton.addActionListener(new ServiceCancelListener(this));
		this.buttonPanel.add(this.cancelButton);

		getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);
		
		pack();
	}

	/**
	 * Disables Save, checks bundle use when the service is being made inactive, builds the Service
	 * to send from the panels, asks for confirmation when its accounts changed, then submits it
	 * through saver.
	 */
	void onSave(ActionEvent evt) {
		// Disabled against repeat clicks; handleError or a declined bundle prompt turns it back
		// on.
		this.saveButton.setEnabled(false);
		
		boolean allowSave = true;
		
		// Only deactivation is checked here: if any bundles contain this service, the user must
		// confirm, and the answer becomes allowSave.
		if (!this.namePanel.isActive()) {
			Set bundleSet = this.gs.getBundlesWithItem(this.service);

			if ((bundleSet != null) && !bundleSet.isEmpty())
				allowSave = GUIUtil.showBundleWarningPrompt(this, bundleSet);
			// If saving goes on, Save stays off until the result arrives; if the user declined, it
			// is turned back on and the dialog stays open.
			this.saveButton.setEnabled(!allowSave);
		}
		
		if (allowSave) {
			Service s = new Service();
			boolean saveAsNew = false;
			
			// A new service gets id 0 and no accounting id; an existing one is cloned with
			// cloneSaleable and then overwritten field by field below, with saveAsNew set to true.
			if (this.service == null) {
				s.setServiceId(0L);
				s.setAccountingId(null);
			} else {
				try {
					s = (Service)this.service.cloneSaleable();
					saveAsNew = true;	
				} catch (CloneNotSupportedException cnse) {
					// If cloning throws, s stays the fresh Service created above and saveAsNew
					// stays false.
					cnse.printStackTrace();
				}
			}

			s.setActive(this.namePanel.isActive());
			s.setCatalogNo(this.settingsPanel.getCatalogNo());
			s.setReturnable(this.settingsPanel.isReturnable());
			s.setDescription(this.namePanel.getName());
			s.setClientPrice(this.accountingPanel.getClientPrice());
			s.setIncomeAccountId(this.accountingPanel.getIncomeAccountId());

			// An expense id of 0 is sent as null, meaning no expense account.
			if (this.accountingPanel.getExpenseAccountId() == 0L) {
				s.setExpenseAccountId(null);
			} else {
				s.setExpenseAccountId(new Long(this.accountingPanel.getExpenseAccountId()));
			}
			
			s.setClientTaxCode(this.accountingPanel.getClientTaxCode());
			s.setServiceGroupId(this.settingsPanel.getServiceGroupId());
			s.setInsurerSpecific(this.settingsPanel.isInsurerSpecific());
			
			// allowUpdate decides whether anything is submitted; applyAccountRefToExistingTxns
			// travels on the service and updateExistingTxns as a saveSaleables argument.
			boolean allowUpdate = true;
			boolean applyAccountRefToExistingTxns = false;
			boolean updateExistingTxns = false;
			
			// Prompts appear only for an existing service whose income or expense account differs
			// from the stored one; Objects.equals compares a null expense id without a null check.
			if ((this.service != null) && ((this.service.getIncomeAccountId() != s.getIncomeAccountId()) 
					|| !Objects.equals(this.service.getExpenseAccountId(), s.getExpenseAccountId()))) {
				// With an accounting system that is not QBO, Yes or No on the first prompt allows
				// the save and any other result cancels it; Yes then needs Yes on a second warning
				// and sets both flags. Example: No gives allowUpdate true with both flags false.
				if (OMSClient.getGlobalSettings().hasAccountingSystem() && !OMSClient.getGlobalSettings().isQBO()) {
					int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
							this.guiLabels.getString("APPLY_ACCT_REF_TO_EXISTING_TXNS_PROMPT"), 
							this.guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			
					allowUpdate = result == JOptionPane.YES_OPTION || result == JOptionPane.NO_OPTION;
					
					if (allowUpdate && result == JOptionPane.YES_OPTION) {
						int response = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
								this.guiLabels.getString("INCOME_EXPENSE_WARNING"), 
								this.guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
						
						allowUpdate = response == JOptionPane.YES_OPTION;
						applyAccountRefToExistingTxns = true;
						updateExistingTxns = true;
					}
				} else if (OMSClient.getGlobalSettings().hasAccountingSystem() && OMSClient.getGlobalSettings().isQBO()) {
					allowUpdate = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
							guiLabels.getString("UNSYNCHRONIZED_TRANSACTIONS_PROMPT"),
							guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
					updateExistingTxns = true;
					applyAccountRefToExistingTxns = true;
				} else {
					int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
							this.guiLabels.getString("APPLY_INCOME_EXPENSE_TO_EXISTING_TXNS_PROMPT"), 
							guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

					allowUpdate = result == JOptionPane.YES_OPTION || result == JOptionPane.NO_OPTION;
					
					if (allowUpdate && result == JOptionPane.YES_OPTION) {
						int response = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
								this.guiLabels.getString("INCOME_EXPENSE_WARNING"), 
								this.guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
						
						allowUpdate = response == JOptionPane.YES_OPTION;
						updateExistingTxns = true;
					}
				}
			}
			
			// The service is sent as a one-element list, with this dialog as the ResultCallback
			// for the outcome.
			if (allowUpdate) {
				s.setApplyAccountRefToExistingTxns(applyAccountRefToExistingTxns);
				List saleableList = new ArrayList();
				saleableList.add(s);
				this.saver.saveSaleables(saleableList, saveAsNew, false, updateExistingTxns, this);
			} else {
				// A declined account-change prompt closes the dialog without saving.
				close((WindowEvent)null);
			}
		}
	}
	
	final void onCancel(ActionEvent evt) {
		close((WindowEvent)null);
	}

	/**
	 * Re-enables and focuses the parent frame, then hides and disposes the dialog; evt may be
	 * null, as most callers pass null.
	 */
	void close(WindowEvent evt) {
		this.parent.setEnabled(true);
		this.parent.requestFocus();
		setVisible(false);
		dispose();
	}
	
	/**
	 * Any property change from the three panels recomputes Save as the AND of their validity.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		this.saveButton.setEnabled(this.namePanel.getValid() && this.accountingPanel.getValid()
				&& this.settingsPanel.getValid());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleSuccess(Object o) {
		// o must be a Map: an optional updatedBundles Set replaces the bundles in global settings,
		// and only the createdOrUpdatedSaleables List goes to the caller's callback before the
		// dialog closes.
		Set updatedBundles = (Set)((Map<String,Object>)o).get("updatedBundles");
	
		if (updatedBundles != null)
			this.gs.setBundles(updatedBundles);
		
		this.callback.handleSuccess((List)((Map<String, Object>)o).get("createdOrUpdatedSaleables"));
		close((WindowEvent)null);
	}

	@Override
	public void handleError() {
		// On failure the dialog stays open with Save enabled again, so the user can retry.
		this.saveButton.setEnabled(true);
	}
}
