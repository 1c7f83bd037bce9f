/*
 * Lets a user create or edit a vendor's per-location account numbers: a shipping account number, a
 * bill-to account number and an optional accounts-payable account. The constructor stores the
 * vendor info before buildUi builds the controls and fills the payable list, then preloads the
 * controls when a record was passed. TripSelectionListener rechecks whether saving is allowed, and
 * SaveActionListener runs saveAccounts, which hands the values to the MainWindowActions listener.
 * The ResultCallback methods then either re-enable save on error or forward the result and close
 * the dialog.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TripComboBox;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * <code>AccountNumbersDialog</code> handles the creation and editing of
 * account numbers for manufacturers.
 *
 *
 */
public class AccountNumbersDialog extends OMSDialog implements ResultCallback
{
	/**
	 * Row labels. The bill-to and payable labels sit in rows laid out with hidemode 3, so hiding
	 * them would collapse their rows.
	 */
	protected JLabel shippingLabel;
	protected JLabel billToLabel;
	protected JLabel payableLabel;

	/** Combo box containing the accounts payable that the vendor can be associated with */
	protected JComboBox accountCombo;

	// GUI associated dialog elements
	protected TripComboBox tripCombo;

	/**
	 * Shipping account number, saved as the DTO's account number.
	 */
	protected FilteredTextField accountNumberField;

	/**
	 * Bill-to account number, sent as typed when saving.
	 */
	protected FilteredTextField billToAccountNumberField;

	protected JButton saveButton;

	/**
	 * Receives the create or update request from saveAccounts.
	 */
	protected MainWindowActions listener;

	/**
	 * The caller's callback, notified only on success, just before the dialog closes.
	 */
	protected ResultCallback resultHandler;

	/** primary key identifier for the manufacturer the account is being edited for */
	protected long vendorId;

	/** the clinic vendor information DTO */
	protected ClinicVendorInformationDTO vendorInfo;

	/** indicates whether this object is editing an existing Clinic Vendor info record or creating one... */
	protected boolean editing;

	/**
	 * A null vendorInfo means saving creates a new record. Otherwise the record's trip, numbers
	 * and payable account are loaded into the controls, and saving updates that record.
	 */
	public AccountNumbersDialog( Frame parent, boolean modal, MainWindowActions listener, GlobalSettings gs, ResourceBundle guiLabels, ResultCallback handler, long vendorId, ClinicVendorInformationDTO vendorInfo )
	{
		super( parent, modal );

		this.listener = listener;
		this.resultHandler = handler;
		this.vendorId = vendorId;
		// Must be set before buildUi, because loadPayableAccounts reads it to keep an inactive
		// payable account in the list.
		this.vendorInfo = vendorInfo;

		buildUi();

		// if editing, load our information into the controls.
		if( vendorInfo != null  )
		{
			editing = true;
			tripCombo.setSelectedItem( gs.getTrip( vendorInfo.getTripId() ) );
			accountNumberField.setText( vendorInfo.getAccountNumber() );
			billToAccountNumberField.setText( vendorInfo.getBillToAccountNumber() );

			if( vendorInfo.getAPAccountID() != null )
			{
				// This selection can match only because loadPayableAccounts added the record's
				// account even when it is inactive.
				accountCombo.setSelectedItem( gs.getOtherAccount( vendorInfo.getAPAccountID() ) );
			}
		}

		// Sets the save state after preloading. With a single trip and no prompt item, save starts
		// enabled.
		updateSaveState();
	}

	// --------------------------------------------------------------------------
	//    gui construction...
	// --------------------------------------------------------------------------
	protected void buildUi()
	{
		setLayout( new MigLayout( "fill, insets dialog", "[fill, grow]",  "[]unrel[]unrel[]unrel[]" ) );
		setTitle( guiLabels.getString( "CREATE_EDIT_ACCOUNT_NUMBERS_DIALOG_TITLE" ) + " (" + gs.getManufacturer( vendorId ).getName() + ")" );

		JLabel label = new JLabel( guiLabels.getString( "LOCATION_LABEL" ) + "*" );

		shippingLabel = new JLabel( guiLabels.getString( "SHIPPING_LOCATION_LABEL" ) );

		billToLabel = new JLabel( guiLabels.getString( "BILL_TO_LABEL" ) );

		payableLabel = new JLabel( guiLabels.getString( "ACCOUNTS_PAYABLE_ACCOUNT_LABEL" ) );

		tripCombo = new TripComboBox( OMSClient.getCurrentUser(), gs, false );
		tripCombo.setFont( GuiConstants.plainFont );

		// insert the please select item if there are more than 1 items.
		if( tripCombo.getModel().getSize() > 1 )
		{
			tripCombo.insertItemAt( guiLabels.getString( "PLEASE_SELECT_LABEL" ), 0 );
		}
		// Index 0 is the prompt string when there are several trips, which keeps save disabled
		// until a real Trip is picked. With a single trip, index 0 is that trip.
		tripCombo.setSelectedIndex( 0 );
		// Attached after the initial selection, so that setting it does not fire the listener.
		tripCombo.addActionListener( new TripSelectionListener( this ) );

		accountNumberField = new FilteredTextField();
		billToAccountNumberField = new FilteredTextField();

		accountCombo = new JComboBox();
		accountCombo.setFont( GuiConstants.plainFont );
		// Depends on vendorInfo having already been set by the constructor.
		loadPayableAccounts();

		add( label );
		add( tripCombo, "wrap" );

		add( shippingLabel );
		add( accountNumberField, "wrap" );

		// With hidemode 3, these rows take no space whenever their components are invisible.
		add( billToLabel, "hidemode 3" );
		add( billToAccountNumberField, "hidemode 3, wrap" );

		add( payableLabel, "hidemode 3" );
		add( accountCombo, "hidemode 3, wrap" );

		saveButton = new JButton();
		saveButton.setIcon( OMSClient.loadIcon( "BUTTON_SAVE_ICON" ) );
		saveButton.setText( guiLabels.getString( "SAVE_BUTTON" ) );
		// Starts disabled; updateSaveState decides its state once the controls are filled.
		saveButton.setEnabled( false );
		saveButton.addActionListener( new SaveActionListener( this ) );

		JButton cancelButton = new JButton();
		cancelButton.setIcon( OMSClient.loadIcon( "BUTTON_CANCEL_ICON" ) );
		cancelButton.setText( guiLabels.getString( "CANCEL_BUTTON") );
		cancelButton.addActionListener( new CancelActionListener( this )  );

		add( saveButton, "gapleft push" );
		add( cancelButton, "gapright push" );

		pack();
	}

	/**
	 * Loads the combo box containing the payable accounts the vendor can be associated with.
	 */
	private void loadPayableAccounts()
	{
		List<Account> payables = new ArrayList<Account>();
		for( Account acct : (List<Account>) (List) gs.getOtherAccounts() )
		{
			// Only active accounts of type 10 are offered.
			if( acct.isActive() && acct.getAccountType() == 10 )
			{
				payables.add( acct );
			}
		}

		// add the account if it is inactive
		if( vendorInfo != null && vendorInfo.getAPAccountID() != null )
		{
			Account acct = gs.getOtherAccount( vendorInfo.getAPAccountID() );
			// An inactive account still linked to the record is added, so the existing link can be
			// shown and kept.
			if( !acct.isActive() )
			{
				payables.add( acct );
			}
		}

		// Ordering follows Account's natural order, and the inactive account is sorted in with the
		// rest.
		Collections.sort( payables );

		accountCombo.setModel( new DefaultComboBoxModel( payables.toArray() ) );

		// The None entry is inserted after sorting, so it always stays at index 0 and is the
		// default selection.
		accountCombo.insertItemAt( guiLabels.getString( "NONE_LABEL" ), 0 );
		accountCombo.setSelectedIndex( 0 );
	}
	// --------------------------------------------------------------------------
	//    gui callbacks/update...
	// --------------------------------------------------------------------------
	protected void updateSaveState()
	{
		// Save is allowed only while a Trip object, not the prompt string, is selected.
		if( tripCombo.getSelectedItem() instanceof Trip )
		{
			saveButton.setEnabled( true );
		}
		else
		{
			saveButton.setEnabled( false );
		}
	}

	protected void saveAccounts( ActionEvent e )
	{
		// Disabled while the request is outstanding; handleError turns it back on.
		saveButton.setEnabled( false );

		// The cast relies on updateSaveState allowing save only while a Trip is selected.
		long tripId = ((Trip)tripCombo.getSelectedItem()).getItemId();
		String shippingNumber = accountNumberField.getText();
		String billingNumber = billToAccountNumberField.getText();

		Integer payableId = null;

		// payableId stays null when the list holds only None or when None is chosen. For example,
		// choosing index 2 saves the id of the second account after None, narrowed to int.
		if( accountCombo.getModel().getSize() > 1 )
		{
			if( accountCombo.getSelectedIndex() > 0 )
			{
				payableId = (int)((Account)accountCombo.getSelectedItem()).getItemId();
			}
		}

		// if we're editing, update the existing record. if we're creating, write a new account.
		if( !editing )
		{
			vendorInfo = new ClinicVendorInformationDTO();
			vendorInfo.setVendorId( vendorId );
			vendorInfo.setTripId( tripId );
			vendorInfo.setAccountNumber( shippingNumber );
			vendorInfo.setBillToAccountNumber( billingNumber );
			vendorInfo.setAPAccountID( payableId );

			// A new DTO goes to showClinicVendor. The edit path instead sends the existing DTO
			// plus the new values as separate arguments.
			listener.showClinicVendor( this, vendorInfo );
		}
		else
		{
			listener.updateClinicVendorInformation( this, vendorInfo, shippingNumber, billingNumber, tripId, payableId );
		}
	}

	// -----------------------------------------------------------------------
	//    window...
	// -----------------------------------------------------------------------
	final void cancel( ActionEvent ev )
	{
		closeDialog( (WindowEvent) null );
	}

	private void closeDialog( WindowEvent evt )
	{
		// Re-enables and refocuses the parent frame before hiding and disposing this dialog.
		parent.setEnabled( true );
		parent.requestFocus();
		setVisible( false );
		dispose();
	}

	@Override
    public void handleError() {
		// Lets the user retry after a failed save.
		saveButton.setEnabled( true );
	}

	@Override
    public void handleSuccess( Object obj ) {
		// The caller is notified before the dialog is disposed.
		resultHandler.handleSuccess( obj );
		closeDialog( (WindowEvent) null );
	}


} // end of class AccountNumbersDialog.java
