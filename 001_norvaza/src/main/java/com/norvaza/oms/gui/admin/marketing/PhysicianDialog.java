package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.AddressPanel;
import com.norvaza.oms.gui.client.NamePanel;
import com.norvaza.oms.gui.client.PhysicianTypeDetailsPanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * DialogUI used to create a new physician or edit an existing one by the current
 * user
 * 
 */
public class PhysicianDialog extends OMSDialog implements PropertyChangeListener {
	/** Controller component that communicates between this UI and server calls for Physician transactions **/
	protected MainWindowActions physicianService;
	/**
	 *  Callback notified of the result
	 */
	protected ResultCallback listener;
	/** The physician being edited or created **/
	protected Physician physician;
	/** True if this dialog is only used to select a physician **/
	protected boolean selectOnly;
	/*
	 * True if all mandatory input fields are valid
	 */
	private boolean nameValid = false;
	/** True if address info is valid **/
	private boolean addressValid = false;
	/** True if clinic info is valid **/
	private boolean clinicInfoValid = false;
	/** True if type details are valid **/
	private boolean typeDetailsValid = false;
	/*
	 * The UI components on this form
	 */
	/** The Jpanel that contains the Jlabels and fields to represent address data of the physician  **/
	private AddressPanel addressPanel;
	/**button to save the changes made in the physician UI **/
	private JButton saveButton;
	/** button to cancel the changes made in the physician UI **/
	private JButton cancelButton;
	/** physician active status **/
	private JCheckBox activeCheckBox;
	/** do not mail option for physician */
	private JCheckBox doNotMailCheckBox;
	/** label for the notes field **/
	private JLabel notesLabel;
	/** container for buttons for physician UI **/
	private JPanel buttonPanel;
	/** container for fields and labels of the physician UI **/
	private JPanel formPanel;
	/** scroll pane holding the notes text area **/
	private JScrollPane notesScrollPane;
	/** a text area for the notes fields **/
	private JTextArea notesTextArea;
	/** panel that has combo box and text fields to input physician name data **/
	private NamePanel namePanel;
	/**  Jpanel to house all clinic infomation fields and labels **/
	private PhysicianClinicInformationPanel clinicInformationPanel;
	/**  panel for the physician type and qualifications **/
	private PhysicianTypeDetailsPanel physicianTypeDetailsPanel;

	/**
	 * Creates a dialog that displays the details of an existing physician
	 * or prepares one for data entry of a new physician object. Will allow user to
	 * save or cancel changes made in this page
	 *
	 * @param parent
	 *            The parent frame from which this component is being launched
	 * @param modal
	 *            true if this dialog is to be modal, false otherwise
	 * @param service
	 *            The communication service used by this class
	 * @param listener
	 *            The listener to be called back when this dialog is closed
	 * @param physician
	 *            An existing physician or null if a new one is to be created
	 * @param selectOnly
	 *            true, if this dialog is only used to select a physician
	 */
	public PhysicianDialog(final Window parent, final boolean modal,
			final MainWindowActions service, final ResultCallback listener,
			final Physician physician, final boolean selectOnly) {
		super(parent, modal ? ModalityType.APPLICATION_MODAL
				: ModalityType.MODELESS);

		this.physicianService = service;
		this.listener = listener;
		this.physician = physician;
		this.selectOnly = selectOnly;
		// Must run before the panel configuration and listener calls below, because it creates all
		// the panels.
		initComponents();
		addressPanel.removeDoNotMailControls();
		addressPanel.removeDoNotEmailControls();
		addressPanel.refreshLayout();
		activeCheckBox.setFont(GuiConstants.plainFont);
		doNotMailCheckBox.setFont(GuiConstants.plainFont);
		// Listeners are added before the fields are filled. The validity flags are re-read from
		// each panel afterwards anyway, so the Save state does not depend on which events fired
		// during population.
		namePanel.addPropertyChangeListener(this);
		physicianTypeDetailsPanel.addPropertyChangeListener(this);
		addressPanel.addPropertyChangeListener(this);
		clinicInformationPanel.addPropertyChangeListener(this);
		addressPanel.getTripPanel().setVisible(false);
		addressPanel.getTripPanel().setRequired(false);

		// Sets the default salutation. populateFields replaces it for a stored physician.
		configureNamePanel();
		namePanel.setGenderAutoSelect(false);

		// An itemId above 0 marks a stored physician and selects edit mode. A null physician or an
		// id of 0 or less selects create mode.
		if (this.physician != null && this.physician.getItemId() > 0) {
			setTitle(guiLabels.getString("EDIT_PHYSICIAN_DIALOG_TITLE"));
			saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
		} else {
			setTitle(guiLabels.getString("CREATE_PHYSICIAN_DIALOG_TITLE"));
			saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
		}

		if (this.physician != null && this.physician.getItemId() > 0) {
			populateFields(this.physician);
		} else if (!selectOnly && this.physician != null && this.physician.getItemId() == 0
				&& this.physician.getPhysicianType() > 0) {
			physicianTypeDetailsPanel.populatePhysicianTypes(this.physician.getPhysicianType());
		} else if (selectOnly && this.physician != null) {
			namePanel.setSurname(this.physician.getSurname());
			namePanel.setGivenName(this.physician.getGivenName());
			physicianTypeDetailsPanel.populatePhysicianTypes(this.physician
					.getPhysicianType());
		} else {
			physicianTypeDetailsPanel.populatePhysicianTypes(null);
		}

		// markEdited runs before validity is read, so the initial Save state reflects the
		// filled-in name.
		namePanel.getGivenNameField().requestFocusInWindow();
		namePanel.markEdited();
		nameValid = namePanel.getValid();
		typeDetailsValid = physicianTypeDetailsPanel.getValid();
		addressValid = addressPanel.getValid();
		clinicInfoValid = clinicInformationPanel.getValid();
		// Save is enabled only when all four panels report valid. propertyChange keeps the same
		// rule afterwards.
		saveButton.setEnabled(nameValid && typeDetailsValid && addressValid
				&& clinicInfoValid);
	}

	/**
	 * Configures the name panel
	 */
	private void configureNamePanel() {
		namePanel.setSalutationId(4);
	}

	/**
	 * Copies every stored field of an existing physician into the panels and check boxes. It is
	 * called only for an itemId above 0.
	 */
	private void populateFields(final Physician physician) {
		namePanel.setSalutationId(physician.getSalutation());
		namePanel.setGenderIndex(physician.getGender());
		namePanel.setSurname(physician.getSurname());
		namePanel.setGivenName(physician.getGivenName());
		namePanel.setInitial(physician.getInitial());
		physicianTypeDetailsPanel.populatePhysicianTypes(physician.getPhysicianType());
		physicianTypeDetailsPanel.setQualifications(physician
				.getQualifications());
		addressPanel.loadAddress(physician);
		addressPanel.setEmail(physician.getEmailAddress());
		clinicInformationPanel.setPhysicianId(physician.getCountryId());
		clinicInformationPanel.setTelephone(physician.getTelephoneNo());
		clinicInformationPanel.setTelephoneExtension(physician
				.getTelephoneExtension());
		clinicInformationPanel.setClinicName(physician.getClinicName());
		clinicInformationPanel.setFax(physician.getFaxNo());
		activeCheckBox.setSelected(physician.isActive());
		clinicInformationPanel.setBillingNumber(physician
				.getBillingNumber());
		doNotMailCheckBox.setSelected(physician.isDoNotMail());
		notesTextArea.setText(physician.getNotes());
	}

	/**
	 * Initialises the different components found on this dialog.
	 */
	private void initComponents() {
		buttonPanel = new JPanel();
		saveButton = new JButton();
		cancelButton = new JButton();
		formPanel = new JPanel();
		namePanel = createNamePanel();
		addressPanel = OMSClient.createAddressPanel();
		activeCheckBox = new JCheckBox();
		doNotMailCheckBox = new JCheckBox();
		clinicInformationPanel = new PhysicianClinicInformationPanel();
		notesScrollPane = new JScrollPane();
		notesTextArea = new JTextArea();
		notesLabel = new JLabel();
		physicianTypeDetailsPanel = new PhysicianTypeDetailsPanel();

		setMinimumSize(new java.awt.Dimension(560, 420));

		setModal(getModalityType() != ModalityType.MODELESS);
		// Closing from the window frame goes through closeDialog, so the parent is re-enabled just
		// as with Cancel.
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(final WindowEvent evt) {
				closeDialog(evt);
			}
		});
		buttonPanel.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.CENTER, 10, 10));
		saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				guiLabels.getString("BUTTON_SAVE_ICON"))));
		// Stays disabled until the constructor has computed the validity of all panels.
		saveButton.setEnabled(false);
		saveButton.addActionListener(new PhysicianSaveListener(this));
		buttonPanel.add(saveButton);

		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.addActionListener(new PhysicianCancelListener(this));
		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		formPanel.setRequestFocusEnabled(false);
		formPanel.setLayout(new GridBagLayout());
		namePanel.setMinimumSize(new java.awt.Dimension(500, 50));
		namePanel.setPreferredSize(new java.awt.Dimension(500, 50));

		// Rows of formPanel: 0 name, 1 type details, 2 address, 3 to 4 clinic info on the left
		// with active and do-not-mail on the right, 5 notes label, 6 notes.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// form panel
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 10, 10, 10);
		formPanel.add(namePanel, gridBagConstraints);
		addressPanel.setMinimumSize(new java.awt.Dimension(540, 160));
		addressPanel.setPreferredSize(new java.awt.Dimension(540, 160));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 10, 10, 10);
		formPanel.add(addressPanel, gridBagConstraints);

		// New physicians start active. populateFields overrides this for a stored one.
		activeCheckBox.setSelected(true);
		activeCheckBox.setText(guiLabels.getString("LIST_ITEM_ACTIVE_LABEL"));
		activeCheckBox.setPreferredSize(null);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(10, 0, 0, 0);
		formPanel.add(activeCheckBox, gridBagConstraints);

		doNotMailCheckBox.setText(guiLabels.getString("DO_NOT_MAIL_LABEL"));
		doNotMailCheckBox.addActionListener(new PhysicianDoNotMailListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(20, 0, 10, 0);
		formPanel.add(doNotMailCheckBox, gridBagConstraints);

		clinicInformationPanel.setMinimumSize(new java.awt.Dimension(435, 80));
		clinicInformationPanel.setPreferredSize(new java.awt.Dimension(435, 80));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.insets = new Insets(0, 10, 10, 5);
		formPanel.add(clinicInformationPanel, gridBagConstraints);
		notesScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		notesScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		notesScrollPane.setMaximumSize(new java.awt.Dimension(500, 38));
		notesScrollPane.setMinimumSize(new java.awt.Dimension(22, 38));
		notesScrollPane.setPreferredSize(new java.awt.Dimension(223, 38));

		notesTextArea.setColumns(20);
		notesTextArea.setRows(2);
		notesTextArea.setMaximumSize(new java.awt.Dimension(50, 38));
		notesTextArea.setMinimumSize(new java.awt.Dimension(0, 38));
		notesScrollPane.setViewportView(notesTextArea);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 10, 10, 10);
		formPanel.add(notesScrollPane, gridBagConstraints);

		notesLabel.setText(guiLabels.getString("NOTES_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		formPanel.add(notesLabel, gridBagConstraints);

		// physician type details panel
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 10, 10);
		formPanel.add(physicianTypeDetailsPanel, gridBagConstraints);

		getContentPane().add(formPanel, BorderLayout.PAGE_START);
		pack();
	}

	/**
	 * Does nothing
	 *
	 * @param event
	 *            the ActionEvent that should be ignored
	 */
	@SuppressWarnings("unused")
	final void ignoreAction(final java.awt.event.ActionEvent event) {
	}

	/**
	 * Saves the current physician settings
	 *
	 * @param event
	 *            The click event
	 */
	final void onSave(final java.awt.event.ActionEvent event) {
		// Save is disabled to block a second submit. A null physician becomes a new one with
		// itemId 0, and every field below is then overwritten from the panels.
		saveButton.setEnabled(false);
		if (physician == null) {
			physician = new Physician();
			physician.setItemId(0);
		}

		// The salutation item id is a long and is narrowed to int with intValue.
		physician.setSalutation(Long.valueOf(this.namePanel.getSalutation().getItemId()).intValue());
		physician.setGender(this.namePanel.getGenderIndex());
		physician.setSurname(this.namePanel.getSurname());
		physician.setGivenName(this.namePanel.getGivenName());
		physician.setInitial(this.namePanel.getInitial());
		addressPanel.saveAddress(physician);
		physician
				.setPhysicianType(physicianTypeDetailsPanel.getPhysicianTypeId());
		physician.setQualifications(physicianTypeDetailsPanel.getQualifications());
		physician.setEmailAddress(addressPanel.getEmail());
		physician.setTelephoneNo(clinicInformationPanel.getTelephone());
		physician.setTelephoneExtension(clinicInformationPanel
				.getTelephoneExtension());
		physician.setFaxNo(clinicInformationPanel.getFax());
		physician.setClinicName(clinicInformationPanel.getClinicName());
		physician.setActive(activeCheckBox.isSelected());
		physician.setBillingNumber(clinicInformationPanel
				.getBillingNumber());
		physician.setDoNotMail(doNotMailCheckBox.isSelected());
		physician.setNotes(notesTextArea.getText());

		// In select-only mode nothing is saved. The physician goes straight to the listener with
		// itemId forced to 0. Otherwise the service saves it and reports to the listener.
		if (selectOnly) {
			physician.setItemId(0);
			listener.handleSuccess(physician);
		} else {
			physicianService.savePhysician(physician, listener, OMSClient.getGlobalSettings().getPhysicians());
		}

		// The dialog closes in both cases right after the request, without waiting for the save
		// result.
		closeDialog(null);
	}

	/**
	 * Cancels the dialog
	 *
	 * @param event
	 *            ActionEvent from clicking Cancel button
	 */
	final void onCancel(final java.awt.event.ActionEvent event) {
		closeDialog(null);
	}

	/**
	 * Closes the dialog
	 */
	private void closeDialog(final WindowEvent evt) {
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	/**
	 * Listen to property change events from the name, type details, address
	 * and clinic information panels to update save button enablement.
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		// Property names must match the names the panels fire: namePanel,
		// physicianTypeDetailsPanel, addressPanel and physicianClinicInformationPanel.
		final Object value = evt.getNewValue();
		final String property = evt.getPropertyName();

		// Any addressPanel event passes the address country to the clinic panel, whose telephone
		// mask follows it, even when its value is not a Boolean.
		if (property.equals("addressPanel")) {
			clinicInformationPanel.setPhysicianId(addressPanel
					.getCountryId());
		}

		// Only Boolean values update a validity flag and Save. Other values leave both unchanged.
		if (value instanceof Boolean) {
			final boolean valid = ((Boolean) value).booleanValue();
			if (property.equals("namePanel")) {
				nameValid = valid;

			} else if (property.equals("physicianTypeDetailsPanel")) {
				typeDetailsValid = valid;
			} else if (property.equals("addressPanel")) {
				addressValid = valid;
			} else if (property.equals("physicianClinicInformationPanel")) {
				clinicInfoValid = valid;
			}
			saveButton.setEnabled(nameValid && typeDetailsValid && addressValid
					&& clinicInfoValid);
		}
	}

	/**
	 * The class name comes from the NAME_PANEL_COMPONENT_CLASS label. It needs a public
	 * constructor taking exactly one primitive boolean, here called with false. On any failure the
	 * error is logged and null is returned.
	 */
	private NamePanel createNamePanel() {
		NamePanel namePanelLocal = null;
		try {
			final Object[] args = { false };
			final Class<?>[] argTypes = { boolean.class };
			namePanelLocal = (NamePanel) ConstructorUtils
					.invokeExactConstructor(Class.forName(guiLabels
							.getString("NAME_PANEL_COMPONENT_CLASS")),
							args, argTypes);
		} catch (Exception ex) {
			OMSClient.logErrorWithCause(
					"Unable to instantiate name panel", ex);
		}
		return namePanelLocal;
	}
}
