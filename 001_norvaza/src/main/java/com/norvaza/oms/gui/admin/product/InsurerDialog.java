/*
 * Extends the account-number dialog to record a vendor's account number with an insurer for a
 * trip. buildUi relabels the base shipping field as the single account number, hides the bill-to
 * pair, and inserts a required insurer combo holding the active public insurers behind a
 * placeholder entry. Given an existing record, the constructor switches to editing, fills the
 * number and selects its insurer. Every combo change goes through InsurerComboListener to
 * updateSaveState, which keeps Save off while the placeholder is selected. saveAccounts then
 * either builds a new record or sends the changed values as an update through the main-window
 * actions.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.TripVendorInsurer;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SortedComboBoxModel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * A dialog allowing creation of an insurer account number.
 */

public class InsurerDialog extends AccountNumbersDialog {
	/**
	 * The combo for showing the company names of all the insurers.
	 */
	
    private JComboBox insurerCombo;
    
	/**
	 * The vendor insurer object for this account number.
	 */
    
    private TripVendorInsurer vendorInsurer;

	/**
	 * Constant used to track the index of the combo box label
	 * component.
	 */
	
    private static final int LABEL_INDEX = 2;

	/**
	 * Constant used to track the index of the combo box
	 * component.
	 */
	
    private static final int COMBO_INDEX = 3;

	/**
	 * Creates new form InsurerDialog.
	 */
    
    public InsurerDialog(Frame parent, boolean modal, MainWindowActions listener, GlobalSettings gs,
    		ResourceBundle guiLabels, ResultCallback callback, long vendorId, TripVendorInsurer vendorInsurer) {
        super(parent, modal, listener, gs, guiLabels, callback, vendorId, vendorInsurer);
        // saveAccounts either replaces this with a newly built record or passes it as it is to the
        // update call.
        this.vendorInsurer = vendorInsurer;
        
       	// A non-null record means editing: the fields show its values and saveAccounts updates
       	// rather than creates.
       	if (vendorInsurer != null) {
       		this.editing = true;
       		this.accountNumberField.setText(vendorInsurer.getInsurerAccountNumber());
       		// insurerCombo is assigned only in buildUi and has no field initializer, so this use
       		// needs buildUi to have run during the superclass constructor.
       		Insurer insurer = gs.getInsurer(new InsurerID(vendorInsurer.getInsurerId(), 1, "", true));
       		
       		// loadPayableAccounts lists only active insurers, so an inactive insurer already on
       		// the record is added here, or it could not be shown and selected.
       		if (!insurer.isActive()) {
       			this.insurerCombo.addItem(insurer);
       		}
       		     		
       		// setSelectedItem fires the combo's action listener, which reruns updateSaveState for
       		// the loaded values.
       		this.insurerCombo.setSelectedItem(insurer);
       	}
    }

	/**
	 * Overridden from superclass to add an insurer combo box.
     * @see com.norvaza.oms.gui.admin.product.AccountNumbersDialog#buildUi()
     */
    
    @Override
    protected void buildUi() {
    	super.buildUi();
    	// The base shipping label becomes the account-number label, and the bill-to label and
    	// field are hidden, leaving one number field.
    	this.shippingLabel.setText(this.guiLabels.getString("ACCOUNT_NUMBER_LABEL"));
    	this.billToLabel.setVisible(false);
    	this.billToAccountNumberField.setVisible(false);
    	
        // The asterisk marks the insurer as required, matching updateSaveState, which blocks Save
        // until a real insurer is chosen.
        JLabel insurerLabel = new JLabel(this.guiLabels.getString("INSURER_LIST_LABEL") + "*");
        this.insurerCombo = new JComboBox();
        this.insurerCombo.setFont(GuiConstants.plainFont);
        // The combo is filled before its listener is attached, so the placeholder selection made
        // while loading does not call updateSaveState.
        this.loadPayableAccounts();
        this.insurerCombo.addActionListener(new InsurerComboListener(this));
        // LABEL_INDEX and COMBO_INDEX insert the label and combo at those positions in the
        // dialog's component order instead of appending them at the end.
        add(insurerLabel, InsurerDialog.LABEL_INDEX);
        add(this.insurerCombo, "wrap", InsurerDialog.COMBO_INDEX);
        pack();
    }
    
    /**
     * Fills insurerCombo with the active public insurers in sorted order, then puts a placeholder
     * Insurer named by PLEASE_SELECT_LABEL at index 0 and selects it, so the combo starts with no
     * real choice.
     */
    private void loadPayableAccounts() {
        List<Insurer> payableList = new ArrayList<Insurer>();
        // The map's values are viewed as Insurer objects through an unchecked cast; the keys are
        // not used.
        Collection<Insurer> publicInsurers = (Collection<Insurer>) (Collection) this.gs.getPublicInsurers().values();
        
        for (Iterator<Insurer>it = publicInsurers.iterator(); it.hasNext();) {
        	Insurer insurer = it.next();
        	
        	// Inactive insurers are left out; the constructor adds one back only when it belongs
        	// to the record being edited.
        	if (insurer.isActive()) {
        		payableList.add(insurer);
        	}
        }
        
        // No comparator is given, so Insurer's own natural ordering decides the order.
        Collections.sort(payableList);
        this.insurerCombo.setModel(new SortedComboBoxModel(payableList.toArray()));
        Insurer insurer = new Insurer();
        insurer.setName(this.guiLabels.getString("PLEASE_SELECT_LABEL"));
        this.insurerCombo.insertItemAt(insurer, 0);
        this.insurerCombo.setSelectedIndex(0);
    }
    
    /* (non-Javadoc)
     * @see com.norvaza.oms.gui.admin.product.AccountNumbersDialog#updateSaveState()
     */
    
    @Override
    protected void updateSaveState() {
    	// The superclass decides first; this can then only turn Save off, never on. For example,
    	// with the base fields valid but the placeholder at index 0 selected, Save ends disabled.
    	super.updateSaveState();
    	
    	if (this.saveButton.isEnabled()) {		
    		this.saveButton.setEnabled(this.insurerCombo.getSelectedIndex() > 0);
    	}
    }
    
	/**
	 * Save the account.
	 * @param evt
	 */
	
	@Override
    protected void saveAccounts(ActionEvent evt) {
    	// Disabled first so a second click cannot submit the same values again.
    	this.saveButton.setEnabled(false);
    	// Trip and insurer are read straight from the combos; Save is enabled only with a real
    	// insurer selected, so the placeholder is not expected here.
    	long tripId = ((Trip)this.tripCombo.getSelectedItem()).getItemId();
    	String accountNumber = this.accountNumberField.getText();
    	long insurerId = ((Insurer)this.insurerCombo.getSelectedItem()).getId();
    	Integer apAccountId = null;
    	
    	// The first account entry counts as no account: with only one entry, or with it selected,
    	// apAccountId stays null; otherwise the long item id is narrowed to int.
    	if ((this.accountCombo.getModel().getSize() > 1) && (this.accountCombo.getSelectedIndex() > 0)) {
    		apAccountId = (int)((Account)this.accountCombo.getSelectedItem()).getItemId();
    	}
    	
    	// editing was set in the constructor when a record was given; new records are built here
    	// for saveVendorInsurer, while edits pass the record plus the new values to
    	// updateVendorInsurer.
    	if (!this.editing) {
    		this.vendorInsurer = new TripVendorInsurer();
    		this.vendorInsurer.setVendorId(this.vendorId);
    		this.vendorInsurer.setTripId(tripId);
    		this.vendorInsurer.setInsurerAccountNumber(accountNumber);
    		this.vendorInsurer.setInsurerId(insurerId);
    		this.vendorInsurer.setAPAccountID(apAccountId);
    		this.listener.saveVendorInsurer(this, this.vendorInsurer);
    	} else {
    		this.listener.updateVendorInsurer(this, this.vendorInsurer, accountNumber, tripId, insurerId, apAccountId);
    	}
    }
}
