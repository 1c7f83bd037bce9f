/*
 * Edits or creates a hearing aid model, or an orderable item when orderableItem is set, through
 * four subpanels for name, vendor, technology and accounting. The constructor builds the panels,
 * loads their choice lists and fills them from an existing model. It then registers itself as
 * property listener, so each panel change recomputes whether save is enabled. saveModel copies the
 * panel values onto a clone of the model or a new one, may ask the user to confirm applying
 * changed income or expense accounts to existing transactions, and sends a one-element list to
 * MainWindowActions. Results return through handleSuccess, which forwards and closes, or
 * handleError, which re-enables save.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemAccountingPanel;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.admin.common.GenericListItemVendorPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

//################################################################################
//  class ...
//################################################################################
public class HearingAidModelDialog
		extends OMSDialog
		implements ResultCallback, PropertyChangeListener {

	/**
	 * Receives the save request built by saveModel.
	 */
	protected MainWindowActions listener;
	/**
	 * The caller's callback, called only on success.
	 */
	protected ResultCallback resultHandler;
	/**
	 * Null means a new model is created. Otherwise this is the model being edited, which saveModel
	 * clones rather than changes.
	 */
	protected HearingAidModel model;
	/**
	 * When true, the dialog uses orderable-item titles and marks the vendor panel inactive, so
	 * saveModel stores the item as not a hearing aid.
	 */
	protected boolean orderableItem = false;
	/**
	 * Not shown in any panel. It is taken from the edited model and written back unchanged, and
	 * stays true for new models.
	 */
	protected boolean isCustom = true;
	//Declare our subpanels

	private GenericListItemAccountingPanel accountingPanel;
	private GenericListItemNamePanel namePanel;
	private GenericListItemVendorPanel vendorPanel;
	/**
	 * Its validity is never checked by propertyChange; it only supplies technology, style and
	 * side.
	 */
	private HearingAidTechnologyPanel technologyPanel;

	// Define our interface elements
	private JButton saveButton;
	private JButton cancelButton;
	private JPanel centerPanel;
	private JPanel buttonPanel;

	// End of variables declaration

	// ----------------------------------------------------------------------
	// Construction...
	// ----------------------------------------------------------------------
	/** Creates new dialog to create or edit a hearing aid model */
	public HearingAidModelDialog( java.awt.Frame owner, boolean modal, MainWindowActions listener, ResultCallback handler, HearingAidModel model, boolean orderableItem ) {

		super( owner, modal );

		// assignments...
		this.listener = listener;
		this.resultHandler = handler;
		this.model = model;
		this.orderableItem = orderableItem;

		// render ui...
		buildUi();

		// load data...
		vendorPanel.loadManufacturers();
		// Choice lists are loaded before populating below, so the edited model's manufacturer,
		// technology options and accounts can be selected.
		technologyPanel.loadOptions();
		accountingPanel.loadAccounts();

		if( this.model != null ) {
			// Titles and the button label differ for edit versus create, and for orderable items
			// versus hearing aid models.
			setTitle( orderableItem ? guiLabels.getString( "EDIT_ORDERABLE_ITEM_DETAILS_DIALOG_TITLE" ) : guiLabels.getString( "EDIT_HEARING_AID_MODEL_DETAILS_DIALOG_TITLE" ) );
			saveButton.setText( guiLabels.getString( "UPDATE_BUTTON" ) );
		} else {
			setTitle( orderableItem ? guiLabels.getString( "CREATE_ORDERABLE_ITEM_DIALOG_TITLE" ) : guiLabels.getString( "CREATE_HEARING_AID_MODEL_DIALOG_TITLE" ) );
			saveButton.setText( guiLabels.getString( "CREATE_BUTTON" ) );
		}

		if( this.model != null ) {
			// if we are editing, populate fields...
			namePanel.populate( this.model );
			accountingPanel.setItem( this.model );
			vendorPanel.setHearingAidModel( this.model );
			technologyPanel.setFromModel( this.model );
			// Kept so that saveModel writes the model's custom flag back unchanged.
			isCustom = this.model.getIsCustom();

			// Update security...
			vendorPanel.setManufacturerEnabled( listener.getCurrentUser().hasPrivilege( 11L ) );
		} else {
			// by default, the new name is active.
			namePanel.setActive( true );
		}

		// buildUi() disables save. It is set here from the panels' validity (a loaded model's, or a
		// new model's empty name and prices), and any later property change recomputes it.
		propertyChange( null );

		// Applied after population, so it overrides any value loaded from the model. Orderable
		// items are saved as not a hearing aid and others as one, and the disabled control keeps
		// the user from changing that.
		vendorPanel.setActive( !orderableItem );
		vendorPanel.setActiveEnabled( false );

		// Listeners are added only after population, so filling the panels does not trigger
		// propertyChange; the explicit call above covers the initial state.
		namePanel.addPropertyChangeListener( this );
		vendorPanel.addPropertyChangeListener( this );
		technologyPanel.addPropertyChangeListener( this );
		accountingPanel.addPropertyChangeListener( this );

		// Outside a hearing clinic, the hearing-aid flag and the side option are hidden, and
		// saveModel forces inventory tracking on.
		if( !OMSClient.isHearingClinic() ) {
			vendorPanel.setActiveVisible( false );
			technologyPanel.setSideVisible( false );
		}

		// Income and expense account choices are editable only with privilege 123.
		accountingPanel.getExpenseAccountCombo().setEnabled( OMSClient.getCurrentUser().hasPrivilege( 123L ) );
		accountingPanel.getIncomeAccountCombo().setEnabled( OMSClient.getCurrentUser().hasPrivilege( 123L ) );


	}

	// ----------------------------------------------------------------------
	// Gui Construction...
	// ----------------------------------------------------------------------
	private void buildUi() {

		// The four subpanels are stacked in one GridBag column, in rows 0 to 3. Only the
		// technology panel gets horizontal weight.
		centerPanel = new JPanel();
		namePanel = new GenericListItemNamePanel();	
		vendorPanel = new GenericListItemVendorPanel();
		technologyPanel = new HearingAidTechnologyPanel();
		accountingPanel = new GenericListItemAccountingPanel();
		buttonPanel = new JPanel();
		saveButton = new JButton();
		cancelButton = new JButton();

		// Placeholder; the constructor sets the real title after buildUi returns.
		setTitle( "???" );
		setModal( true );
		setResizable( false );
		addWindowListener( new ProductPanelWindowListener( this ) );

		centerPanel.setOpaque( false );
		centerPanel.setLayout( new java.awt.GridBagLayout() );

		namePanel.setPreferredSize( null );
		java.awt.GridBagConstraints gridConstraints = new java.awt.GridBagConstraints();
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.fill = GridBagConstraints.BOTH;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.weighty = 1.0;
		gridConstraints.insets = new java.awt.Insets( 5, 10, 5, 10 );
		centerPanel.add( namePanel, gridConstraints );

		vendorPanel.setPreferredSize( null );
		gridConstraints = new java.awt.GridBagConstraints();
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 1;
		gridConstraints.fill = GridBagConstraints.BOTH;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.weighty = 1.0;
		gridConstraints.insets = new java.awt.Insets( 5, 10, 5, 10 );
		centerPanel.add( vendorPanel, gridConstraints );

		technologyPanel.setPreferredSize( null );
		gridConstraints = new java.awt.GridBagConstraints();
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 2;
		gridConstraints.fill = GridBagConstraints.BOTH;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.weightx = 1.0;
		gridConstraints.weighty = 1.0;
		gridConstraints.insets = new java.awt.Insets( 5, 10, 5, 10 );
		centerPanel.add( technologyPanel, gridConstraints );

		accountingPanel.setPreferredSize( null );
		gridConstraints = new java.awt.GridBagConstraints();
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 3;
		gridConstraints.fill = GridBagConstraints.BOTH;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.weighty = 1.0;
		gridConstraints.insets = new java.awt.Insets( 5, 10, 5, 10 );
		centerPanel.add( accountingPanel, gridConstraints );

		getContentPane().add( centerPanel, java.awt.BorderLayout.CENTER );

		buttonPanel.setMaximumSize( null );
		buttonPanel.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.CENTER, 10, 10 ) );

		saveButton.setIcon( new javax.swing.ImageIcon( getClass().getResource( guiLabels.getString( "BUTTON_SAVE_ICON" ) ) ) );
		// Stays disabled until propertyChange finds the name, vendor and accounting panels valid.
		saveButton.setEnabled( false );
		saveButton.addActionListener( new ProductPanelSaveListener( this ) );
		buttonPanel.add( saveButton );

		cancelButton.setIcon( new javax.swing.ImageIcon( getClass().getResource( guiLabels.getString( "BUTTON_CANCEL_ICON" ) ) ) );
		cancelButton.setText( guiLabels.getString( "CANCEL_BUTTON" ) );
		cancelButton.setMaximumSize( null );
		cancelButton.setMinimumSize( null );
		cancelButton.setPreferredSize( null );
		cancelButton.addActionListener( new ProductPanelCancelListener( this ) );
		buttonPanel.add( cancelButton );
		getContentPane().add( buttonPanel, java.awt.BorderLayout.SOUTH );

		pack();
	}

	// ----------------------------------------------------------------------
	// Gui Callbacks...
	// ----------------------------------------------------------------------
	void saveModel( java.awt.event.ActionEvent evt ) {
		saveButton.setEnabled( false );

		// Starts as a blank model. For a new item, id 0 and a null accounting id are set; for an
		// edit, it is replaced by a clone of the existing model.
		HearingAidModel phm = new HearingAidModel();
		boolean isEdit = false;

		if( this.model == null ) {
			phm.setModelId( 0 );
			phm.setAccountingId( null );
		} else {
			try {
				phm = (HearingAidModel) model.cloneSaleable();
				isEdit = true;
			} catch( CloneNotSupportedException e ) {
				e.printStackTrace();
			}
		}

		//Gather our data
		phm.setActive( namePanel.isActive() );
		phm.setDescription( namePanel.getName() );
		
		phm.setManufacturer( vendorPanel.getManufacturer() );
		phm.setCatalogNo( vendorPanel.getCatalogNo() );

		// The vendor panel's active flag is stored as the hearing-aid flag, which also steers the
		// confirmation branches below.
		phm.setIsHearingAid( vendorPanel.isActive() );	
		phm.setVendorPrice( accountingPanel.getVendorPrice() );
		phm.setClientPrice( accountingPanel.getClientPrice() );
		phm.setTechnology( technologyPanel.getSelectedTechnology() );
		phm.setStyle( technologyPanel.getSelectedStyle() );
		phm.setHasSide( technologyPanel.isHasSide() );
		phm.setIncomeAccountId( accountingPanel.getIncomeAccountId() );
		phm.setExpenseAccountId( accountingPanel.getExpenseAccountId() );
		phm.setVendorTaxCode( accountingPanel.getVendorTaxCode() );
		phm.setClientTaxCode( accountingPanel.getClientTaxCode() );
		phm.setIsCustom( isCustom );

		// Inventory tracking is forced on only outside a hearing clinic. Otherwise phm keeps
		// whatever value it already had.
		if( !OMSClient.isHearingClinic() ) {
			phm.setTrackInventory( true );
		}

		// True for an accounting system other than QBO. It selects between the account-reference
		// prompts and the QBO prompt.
		boolean useAccountReference = OMSClient.getGlobalSettings().hasAccountingSystem() && !OMSClient.getGlobalSettings().isQBO();

		boolean save = true;
		int result = 0;
		boolean secondConfirm = false;
		boolean useAccountReferenceForExisting = false;
		// Confirmation is asked only when editing and when the income or the expense account id
		// changed. Otherwise save stays true and both flags stay false.
		if( model != null && ( model.getIncomeAccountId() != phm.getIncomeAccountId() || model.getExpenseAccountId() != phm.getExpenseAccountId() ) ) {
			if( useAccountReference && !phm.getIsHearingAid() ) {
				result = GUIUtil.showOMSConfirmDialog( GUIUtil.getOMSParentFrame(),
						guiLabels.getString( "APPLY_ACCT_REF_TO_EXISTING_TXNS_PROMPT" ),
						guiLabels.getString( "CONFIRM_OPERATION_DIALOG_TITLE" ),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE );

				// Yes or No both continue to save, while closing the prompt cancels. Only Yes
				// leads to a second warning, and No on that warning cancels the save.
				save = ( result == JOptionPane.YES_OPTION || result == JOptionPane.NO_OPTION );

				if( save && result == JOptionPane.YES_OPTION ) {
					result = GUIUtil.showOMSConfirmDialog( GUIUtil.getOMSParentFrame(),
							guiLabels.getString( "INCOME_EXPENSE_WARNING" ),
							guiLabels.getString( "CONFIRM_OPERATION_DIALOG_TITLE" ),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE );
					save = ( result == JOptionPane.YES_OPTION );
					// Set together with secondConfirm whenever the first prompt got Yes, even if
					// the warning is then refused, in which case nothing is saved.
					useAccountReferenceForExisting = true;
					secondConfirm = true;
				}
			} // Case to handle quickbooks desktop income expense modifications
			else if( useAccountReference && phm.getIsHearingAid() ) {
				result = GUIUtil.showOMSConfirmDialog( GUIUtil.getOMSParentFrame(),
						guiLabels.getString( "HA_INCOME_EXPENSE_QB_DESKTOP_PROMPT" ),
						guiLabels.getString( "CONFIRM_OPERATION_DIALOG_TITLE" ),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE );
				// Same two-step prompt as above, but on this path the account reference is never
				// applied to existing transactions.
				save = ( result == JOptionPane.YES_OPTION || result == JOptionPane.NO_OPTION );

				if( save && result == JOptionPane.YES_OPTION ) {
					result = GUIUtil.showOMSConfirmDialog( GUIUtil.getOMSParentFrame(),
							guiLabels.getString( "INCOME_EXPENSE_WARNING" ),
							guiLabels.getString( "CONFIRM_OPERATION_DIALOG_TITLE" ),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE );
					save = ( result == JOptionPane.YES_OPTION );
					secondConfirm = true;
				}
			} else if( OMSClient.getGlobalSettings().hasAccountingSystem() && OMSClient.getGlobalSettings().isQBO() ) {
				result = GUIUtil.showOMSConfirmDialog( GUIUtil.getOMSParentFrame(),
						guiLabels.getString( "UNSYNCHRONIZED_TRANSACTIONS_PROMPT" ),
						guiLabels.getString( "CONFIRM_OPERATION_DIALOG_TITLE" ),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE );
				// A single prompt where only Yes saves, and both flags are set whenever it is
				// shown.
				save = ( result == JOptionPane.YES_OPTION );
				secondConfirm = true;
				useAccountReferenceForExisting = true;
			} else {
				result = GUIUtil.showOMSConfirmDialog( GUIUtil.getOMSParentFrame(),
						guiLabels.getString( "APPLY_INCOME_EXPENSE_TO_EXISTING_TXNS_PROMPT" ),
						guiLabels.getString( "CONFIRM_OPERATION_DIALOG_TITLE" ),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE );
				// Without an accounting system, the same Yes/No/close rule applies. For example,
				// answering No saves with secondConfirm false, while Yes then Yes saves with
				// secondConfirm true.
				save = ( result == JOptionPane.YES_OPTION || result == JOptionPane.NO_OPTION );

				if( save && result == JOptionPane.YES_OPTION ) {
					result = GUIUtil.showOMSConfirmDialog( GUIUtil.getOMSParentFrame(),
							guiLabels.getString( "INCOME_EXPENSE_WARNING" ),
							guiLabels.getString( "CONFIRM_OPERATION_DIALOG_TITLE" ),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE );
					save = ( result == JOptionPane.YES_OPTION );
					secondConfirm = true;
				}
			}
		}

		if( save ) {
			// This flag travels on the model itself, while secondConfirm is passed as a separate
			// argument.
			phm.setApplyAccountRefToExistingTxns( useAccountReferenceForExisting );
			ArrayList<HearingAidModel> list = new ArrayList<HearingAidModel>();
			list.add( phm );
			// The dialog is the callback, so save stays disabled until handleError or
			// handleSuccess is called.
			listener.saveHearingAidModels( list, isEdit, false, secondConfirm, this );
		} else {
			// A cancelled confirmation closes the dialog without saving, discarding the entered
			// values.
			this.closeDialog( (java.awt.event.WindowEvent) null );
		}
	}

	final void cancel( java.awt.event.ActionEvent evt ) {
		closeDialog( (java.awt.event.WindowEvent) null );
	}

	void closeDialog( java.awt.event.WindowEvent evt ) {
		// Re-enables and refocuses the parent before hiding and disposing; cancel and
		// handleSuccess both end here.
		parent.setEnabled( true );
		parent.requestFocus();
		setVisible( false );
		dispose();
	}

	// property changes...
	public void propertyChange( PropertyChangeEvent evt ) {
		// Called with null from the constructor and with real events from the four panels; the
		// event itself is never read.
		boolean enabled = true;
		enabled = enabled && namePanel.getValid();
		enabled = enabled && vendorPanel.getValid();
		enabled = enabled && accountingPanel.getValid();

		saveButton.setEnabled( enabled );
	}

	// ----------------------------------------------------------------------
	// Helper Interface Callbacks
	// ----------------------------------------------------------------------
	// interface ResultCallback
	public void handleSuccess( Object obj ) {
		// The caller is told first, then the dialog closes.
		resultHandler.handleSuccess( obj );
		closeDialog( (java.awt.event.WindowEvent) null );
	}

	public void handleError() {
		// Lets the user retry after a failed save.
		saveButton.setEnabled( true );
	}

} // end of class HearingAidModelDialog.java
