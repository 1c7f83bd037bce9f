/*
 * Creates or edits one client's insurance record in a dialog. The dialog stacks four sub-panels
 * (benefit, common, address, notes) over a Save/Revert bar inside a scroll pane. It listens to the
 * sub-panels' property changes to enable the buttons. save() copies every panel value into a
 * ClientInsuranceInformation and hands it to the UsClientActions presenter with this dialog as the
 * ResultCallback, so the presenter answers through handleSuccess or handleError. buildLayout must
 * run before the listeners are added and before setClient, because both use the panels it creates.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.us.UsClientActions;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;
import org.jdesktop.swingx.ScrollableSizeHint;

/**
 * Dialog for creating or editing the insurance details of a client
 */
public class InsuredInsuranceDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
	
	/**
	 * Replaced by setClient, which is also reached through a "client" property change from a
	 * sub-panel.
	 */
	protected Client_US client;
	/**
	 * Sticky: once any panel reports true it stays true until the constructor or undoChanges
	 * clears it.
	 */
	protected boolean changed = false;
	protected UsClientActions presenter;
	/**
	 * Null in create mode until save() creates it; in edit mode the same passed-in object is
	 * updated in place.
	 */
	protected ClientInsuranceInformation insuranceInformation;
	/**
	 * Told only of success; handleError does not forward to it.
	 */
	private ResultPanel callback;
	
	/**
	 * Chooses the title, the Save button label and which saveClientInsurance overload save()
	 * calls.
	 */
	private boolean editing;
	/**
	 * Insurer id of the record when the dialog opened; it stays null in create mode.
	 */
	private Long insurerId;
	
	// GUI panels
	private InsuredAddressPanel addressPanel;
	private InsuredBenefitDetailsPanel benefitDetailsPanel;
	private InsuredCommonPanel commonPanel;
	private InsuredNotesPanel notesPanel;
	
	// GUI Buttons
	private JButton undoButton;
	private JPanel buttonPanel;
	private PrivilegeButton saveButton;
	private JScrollPane scrollPane;
	
	/**
	 * Constructor
	 * @param frame
	 * @param modal
	 */
	public InsuredInsuranceDialog(Frame frame, boolean modal, MainWindowActions existingPresenter, Client_US existingClient, ClientInsuranceInformation existingInsuranceInfo, ResultPanel existingCallback) {
		super(frame, modal);
		
		// A non-null record means edit mode; editing is set here because buildLayout reads it for
		// the Save label.
		if(existingInsuranceInfo != null) {
			editing = true;
			insurerId = existingInsuranceInfo.getInsuredInsurerId();
			setTitle(guiLabels.getString("EDIT_INSURER_DETAILS_DIALOG_TITLE"));
		} else {
			editing = false;
			setTitle(guiLabels.getString("CREATE_INSURER_DETAILS_DIALOG_TITLE"));
		}
		
		// The panels are null until this runs, so the listener registration below depends on this
		// order.
		buildLayout();
		
		// Listen for property changes in the sub-panels
		benefitDetailsPanel.addPropertyChangeListener(this);
		commonPanel.addPropertyChangeListener(this);
		addressPanel.addPropertyChangeListener(this);
		notesPanel.addPropertyChangeListener(this);
		
		// Restrict the save button to the required privilege
		long[] privilegeIds = { 31L };
		saveButton.setPrivilegeIds(privilegeIds);
		
		// Throws ClassCastException unless the supplied presenter is a UsClientActions.
		presenter = (UsClientActions)existingPresenter;
		insuranceInformation = existingInsuranceInfo;
		callback = existingCallback;
		setClient(existingClient);
		
		// Cleared after setClient so that loading the stored values does not count as a user
		// change.
		changed = false;
		propertyChange(null);
	}

	/**
	 * Build the layout of the dialog
	 */
	private void buildLayout() {
		
		// Set up the dialog layout
		setLayout(new MigLayout("insets 5, fillx, aligny center", "[grow,fill]", "[grow,fill]"));
		// Each panel gets a growing row with zero gap, and the last row takes its content's size.
		ResultPanel overallPanel = new ResultPanel(new MigLayout("insets 0", "[grow,fill]", "[grow,fill]0[grow,fill]0[grow,fill]0[grow,fill]0[grow,fill]0[]"));
		// The SwingX FIT hint makes the panel's height follow the scroll pane viewport.
		overallPanel.setScrollableHeightHint(ScrollableSizeHint.FIT);
		
		// Panel to comprise details about the insurance benefits
		benefitDetailsPanel = new InsuredBenefitDetailsPanel();
		overallPanel.add(benefitDetailsPanel, "wrap");
		
		// Panel to comprise details about the insurer and the insured
		commonPanel = new InsuredCommonPanel();
		overallPanel.add(commonPanel, "wrap");
		
		// The address panel class is configured in the labels bundle
		try {
			Object[] constructorArgs = new Object[] {  };
			// The class is built through its exact no-argument constructor; on any exception the
			// cause is logged and addressPanel stays null.
			addressPanel = (InsuredAddressPanel)ConstructorUtils.invokeExactConstructor(Class.forName(guiLabels.getString("INSURED_ADDRESS_PANEL_COMPONENT_CLASS")), constructorArgs);
		} catch(Exception e) {
			OMSClient.logErrorWithCause("Unable to instantiate insured address panel", e);
		}
		
		// The common panel holds a reference to the address panel.
		commonPanel.setAddressPanel(addressPanel);
		overallPanel.add(addressPanel, "wrap");
		
		// Panel to comprise the insurance notes
		notesPanel = new InsuredNotesPanel();
		overallPanel.add(notesPanel, "wrap");
		
		// Construct the save panel
		buttonPanel = new JPanel(new MigLayout("alignx 50%, insets 5"));
		
		// Initialise the button
		saveButton = new PrivilegeButton(OMSClient.getCurrentUser());
		saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
		saveButton.setText(guiLabels.getString(editing ? "UPDATE_BUTTON" : "SAVE_BUTTON"));
		// Both buttons start disabled; only propertyChange enables them.
		saveButton.setEnabled(false);
		saveButton.addActionListener(new SaveActionListener(this));
		buttonPanel.add(saveButton);
		
		// Initialise the button
		undoButton = new JButton();
		undoButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_UNDO_ICON"))));
		undoButton.setText(guiLabels.getString("REVERT_BUTTON"));
		undoButton.setEnabled(false);
		undoButton.addActionListener(new UndoActionListener(this));
		buttonPanel.add(undoButton);
		
		// With MigLayout hidemode 3 the button bar takes no space while invisible.
		overallPanel.add(buttonPanel, "hidemode 3");
		
		// Wrap the panels in a scroll pane
		scrollPane = new JScrollPane();
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(overallPanel);
		
		add(scrollPane);
		
		// Set the preferred window size
		setPreferredSize(new Dimension(750, 500));
		// Sizes the dialog from the 750x500 preferred size set just above.
		pack();
	}
	
	/**
	 * Revert all the changes.
	 * @param e
	 */
	void undoChanges(ActionEvent e) {
		// Reloads the panels from the client and the stored record, which still holds the values
		// from opening or from the last save().
		setClient(client);
		
		changed = false;
		propertyChange(null);
	}
	
	/**
	 * Save all the changes
	 * @param e
	 */
	final void save(ActionEvent e) {
		// Stays disabled while the request is pending; handleError re-enables it, and
		// handleSuccess closes the dialog.
		saveButton.setEnabled(false);
		
		if(insuranceInformation == null)
			insuranceInformation = new ClientInsuranceInformation();
		
		insuranceInformation.setActive(benefitDetailsPanel.isActive());
		insuranceInformation.setInsuredRelationId(commonPanel.getRelationshipIndex());
		insuranceInformation.setInsuredPreCertified(benefitDetailsPanel.isPreCertified());
		insuranceInformation.setInsuredHearingAidBenefit(benefitDetailsPanel.isHearingAidBenefit());
		insuranceInformation.setInsuredEstimatedBenefit(benefitDetailsPanel.getEstimatedBenefit());
		insuranceInformation.setInsuredDeductible(benefitDetailsPanel.getDeductible());
		insuranceInformation.setInsuredCopay(benefitDetailsPanel.getCopay());
		
		insuranceInformation.setInsuredInsurerId(commonPanel.getInsurerId());
		insuranceInformation.setInsuredIdNumber(commonPanel.getIdNumber());
		insuranceInformation.setInsuredName(commonPanel.getName());
		insuranceInformation.setInsuredGender(commonPanel.getGenderIndex());
		insuranceInformation.setInsuredDOB(commonPanel.getBirthdate());
		insuranceInformation.setInsuredPolicyGroupNumber(commonPanel.getPolicyNumber());
		insuranceInformation.setInsuredEmployerSchoolName(commonPanel.getEmployerName());
		insuranceInformation.setInsuredPlanName(commonPanel.getPlanName());
		
		insuranceInformation.setInsuredAddress(addressPanel.getStreet());
		insuranceInformation.setInsuredCity(addressPanel.getCity());
		// Country and state both come from the same getProvince3() item; the country id is
		// narrowed to int.
		insuranceInformation.setInsuredCountryId((int)addressPanel.getProvince3().getCountryId());
		insuranceInformation.setInsuredStateId(addressPanel.getProvince3().getItemId());
		insuranceInformation.setInsuredZip(addressPanel.getPostalCode());	
		insuranceInformation.setInsuredTelephoneNumber(addressPanel.getTelephoneNumber());
		
		insuranceInformation.setInsuredNotes(notesPanel.getNotes());
		
		// The stored insurance name is looked up in the global settings from the insurer id now
		// chosen in the common panel.
		insuranceInformation.setInsuranceName(OMSClient.getGlobalSettings().getInsurer(new InsurerID(commonPanel.getInsurerId(), 1, "", true)).getName());
		
		// The edit overload also receives the insurer id captured when the dialog opened.
		if(editing)
			presenter.saveClientInsurance(client, insuranceInformation, insurerId, this);
		else {
			// A new record is saved active whatever the benefit panel's active value, overriding
			// the earlier setActive call.
			insuranceInformation.setActive(true);
			presenter.saveClientInsurance(client, insuranceInformation, this);
		}
	}

	@Override
	public void handleSuccess(Object result) {
		// Only a ClientInsuranceInformation result appends the dialog's record to the client's
		// list, creating the list when it is null; any result still reaches the callback and
		// closes the dialog.
		if(result instanceof ClientInsuranceInformation) {
			if(client.getUsClientInsuranceInformation() != null) {
				client.getUsClientInsuranceInformation().add(insuranceInformation);
			} else {
				List<ClientInsuranceInformation> information = new ArrayList<ClientInsuranceInformation>();
				information.add(insuranceInformation);
				
				client.setUsClientInsuranceInformation(information);
			}
		}
		
		callback.handleSuccess(result);
		
		closeDialog((WindowEvent)null);
	}
	
	public void handleError() {
		// Restore the original insurer if it was changed before the failed save
		if(insurerId != null && insurerId.longValue() != commonPanel.getInsurerId()) {
			Insurer insurer = OMSClient.getGlobalSettings().getInsurer(new InsurerID(insurerId.longValue(), 1, "", true));
			commonPanel.setInsurer(insurer);
			
			insuranceInformation.setInsuredInsurerId(insurerId);
			insuranceInformation.setInsuranceName(insurer.getName());
		}
		
		saveButton.setEnabled(true);
	}
	
	/**
	 * Sets the client and inject data into view
	 * @param existingClient
	 */
	private void setClient(Client_US existingClient) {
		client = existingClient;
		
		// The common panel always loads, even with a null record, while the other three panels
		// load only when a record exists.
		commonPanel.loadClient(client, insuranceInformation);
		
		if(insuranceInformation != null) {
			benefitDetailsPanel.loadInsuranceInfo(insuranceInformation);
			addressPanel.loadInsuranceInfo(insuranceInformation);
			notesPanel.setNotes(insuranceInformation.getInsuredNotes());
		}
	}

	/**
	 * Listen for property changes for values in the panel
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt != null) {
			// A "client" event replaces the client and reloads the panels; other events matter
			// only when their new value is a Boolean.
			if(evt.getPropertyName().equals("client")) {
				setClient((Client_US)evt.getNewValue());
			} else if(evt.getNewValue() instanceof Boolean) {
				// OR-latch: for example, a true event followed by a false one leaves changed true.
				changed = (changed ? true : (Boolean) evt.getNewValue());
				
				// Save needs a change plus valid benefit, address and common panels; the notes
				// panel is not checked.
				saveButton.setEnabled((changed && benefitDetailsPanel.getValid() && addressPanel.getValid() && commonPanel.getValid()));
				// Revert is enabled only when the client already has a non-null insurance list.
				undoButton.setEnabled(changed && this.client.getUsClientInsuranceInformation() != null);
			}
		}
	}
	
	/**
	 * Closes the dialog
	 */
	private void closeDialog(WindowEvent e) {
		// The parent is re-enabled and focused before this dialog is hidden and disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

}
