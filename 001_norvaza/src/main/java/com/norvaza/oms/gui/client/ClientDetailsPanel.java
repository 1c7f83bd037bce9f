/*
 * Builds the shared scrollable form for viewing or entering a client's details. The form stacks a
 * header, name, DOB/health card, address, telephone, options and button rows, and subclasses
 * supply the save, convert and action handlers. The constructor calls initComponents first,
 * because every later step reads the child panels it creates; it then seeds four validity flags
 * from those panels and loads the client's values when a client is given. Child panels report
 * changes as property change events. propertyChange routes each event to one of three things:
 * field locking when a status is chosen, trip updates for the DOB panel, or updatePanelStatus,
 * which keeps the save and convert buttons in step with the four flags.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CapitalizingDocumentFilter;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;
import org.jdesktop.swingx.ScrollableSizeHint;

/**
 * Base panel for displaying the details of a client or a quick add client.
 */
public abstract class ClientDetailsPanel extends ResultPanel implements PropertyChangeListener {
    /**
     * Default class name for the DOB/health card panel; when the configured class label equals it,
     * createDobHealthCardPanel skips reflection and builds this class directly.
     */
    protected final String dobHealthCardPanelClassName = "com.norvaza.oms.gui.client.DOBHealthCardPanel";

	/**
	 * Icons are loaded once per class; the convert icon goes on the convert button and the
	 * information icon marks the commercial message help link.
	 */
	protected static ImageIcon convertToClientIcon = OMSUtil.loadIcon("BUTTON_CONVERT_TO_CLIENT_ICON");
	private static final ImageIcon informationIcon = OMSClient.loadIcon("INFORMATION_ICON");
	protected MainWindowActions guiContext;
	/**
	 * Validity of each of the four child panels, seeded in the constructor and updated by
	 * updatePanelStatus, which enables save only when all four are true.
	 */
	protected boolean namePanelValid = false;
    protected boolean addressPanelValid = false;
    protected boolean telephonePanelValid = false;
    protected boolean dobPanelValid = false;
    protected ClientNavigatorPanel navigatorPanel;
    protected Client client;

    protected JLabel idLabel;
    protected JLabel navisionReferenceLabel;

    protected JPanel headerPanel;
    protected NamePanel namePanel;
    protected DOBHealthCardPanel dobHealthCardPanel;
    protected AddressPanel addressPanel;
    protected ClientTelephoneDetailsPanel telephonePanel;

    /**
     * Hidden by initComponents and shown by the constructor only for a quick add client.
     */
    protected JButton convertButton;
    protected JButton actionButton;

    protected JLabel clientIdValue;
    protected JLabel contactLabel;
    protected JLabel contactValue;
    protected JLabel navisionReferenceValue;


    protected JPanel buttonPanel;
    protected JSeparator telephoneSeparator;
    protected JSeparator addressSeparator;
    protected JSeparator dobSeparator;
    
    protected JSeparator headerSeparator;

    protected JSeparator buttonSeparator;

    protected JLabel referenceNumberLabel;
    protected JTextField referenceNumberField;

    protected PrivilegeButton saveButton;


    protected JScrollPane scrollPane;

    protected JPanel optionsPanel;

    private JCheckBox cashSalesOnlyCheckBox;
    private JCheckBox doNotSendCommercialCheckBox;

    private LinkLabel commercialInfo;

    
    protected JPanel contactPanel;

	protected JLabel preferredLanguageLabel;

	protected JComboBox languageComboBox;

    /**
     * Subclass hooks for the three buttons; the listeners registered in the constructor are each
     * handed this panel.
     */
    protected abstract void onSaveClicked(ActionEvent evt);
    protected abstract void onConvertClicked(ActionEvent evt);
    protected abstract void onActionButtonClicked(ActionEvent evt);
    
    /**
     * Chooses the DOB/health card panel class from the CLIENT_DOBHEALTHCARD_PANEL_COMPONENT_CLASS
     * label, passing guiContext and client, so both fields must already be set.
     */
    private DOBHealthCardPanel createDobHealthCardPanel() {
        DOBHealthCardPanel dobHealthCardPanel = null;

        // Reflection runs only when the configured name differs from the default, and the class
        // needs a constructor with exactly the (MainWindowActions, Client) parameter types and
        // must be a DOBHealthCardPanel.
        if (!dobHealthCardPanelClassName.equals(labels.getString("CLIENT_DOBHEALTHCARD_PANEL_COMPONENT_CLASS"))) {
            try {
                dobHealthCardPanel = (DOBHealthCardPanel) ConstructorUtils.invokeExactConstructor(Class.forName(labels.getString("CLIENT_DOBHEALTHCARD_PANEL_COMPONENT_CLASS")), new Object[] { guiContext, client }, new Class[] { MainWindowActions.class, Client.class });
            } catch (Exception e) {
                // Any failure, including a missing class or a cast to the wrong type, is logged
                // and falls through to the default panel below, so this method never returns null.
                OMSClient.logErrorWithCause("Unable to instantiate DOB health card panel", e);
            }
        }

        //
        // Make sure we have a valid instance of the DOB/health card panel.
        //
        return (dobHealthCardPanel != null) ? dobHealthCardPanel : new DOBHealthCardPanel(guiContext, client);
    }

	/**
	 * Creates a details panel for either a QuickAddClient or a Client.
	 * 
	 * @param guiContext
	 *            the main gui context
	 * @param client
	 *            the client, or null if this is to be a new client.
	 */
	public ClientDetailsPanel(MainWindowActions guiContext, Client client) {
		//
		// Initialize the components
		//
		super(new MigLayout("fillx", "[fill]", "[fill,grow]"));

		// Both fields are set before initComponents, which reads client to choose the email and
		// address requirements and the telephone panel's country.
		this.guiContext = guiContext;
		this.client = client;

        initComponents();

        //
        // Set up the practitioner filters.
        //
        if (OMSClient.getGeneralSettingFlag("FILTER_CLIENT_PRACTITIONER_BASED_ON_LOCATION", false)) {
            // Only under location-based practitioner filtering does the DOB panel's location
            // follow the address panel's trip; propertyChange repeats this when the trip panel
            // fires a change.
            dobHealthCardPanel.updateLocationForTrip((addressPanel.getTripId() != null) ? addressPanel.getTripId().intValue() : null);
        }

		// The trip id reaches the DOB panel whether or not filtering is on.
		dobHealthCardPanel.setTripId((addressPanel.getTripId() != null) ? addressPanel.getTripId() : null);
       
        //
        // Set up the reference number.
        //
        referenceNumberField.setVisible(OMSClient.isClientReferenceNumberEnabled());
        referenceNumberLabel.setVisible(OMSClient.isClientReferenceNumberEnabled());

		//
		// Establish initial panel validity.
		//
		namePanelValid = namePanel.getValid();
		// The flags start from the child panels' current state, so a client that loads valid can
		// be saved at once; later changes arrive through propertyChange.
		dobPanelValid = dobHealthCardPanel.getValid();
		addressPanelValid = addressPanel.getValid();
		telephonePanelValid = telephonePanel.getValid();

		//
		// Enable/disable save button depending on validity
		//
		saveButton.setEnabled(namePanelValid && dobPanelValid && addressPanelValid && telephonePanelValid);

        //
        // If we are viewing a quick add client, display the 'Convert to
        // client' button.
        //
        if (( client != null ) && ( client.isQuickAdd() )) {
            // Convert is offered only for a quick add client, and is enabled only when all four
            // panels are valid and the status is 1; for example, status 2 leaves it visible but
            // disabled.
            convertButton.setVisible(true);

            convertButton.setEnabled(namePanelValid && dobPanelValid && addressPanelValid
                    && telephonePanelValid && client.getStatus() != null && client.getStatus().intValue() == 1);
        }

		//
		// Register a listener to monitor errors passed up from the child
		// panels
		//
		namePanel.addPropertyChangeListener((PropertyChangeListener) this);
		// This panel listens to all four children; the property name each one fires decides which
		// branch of propertyChange runs.
		dobHealthCardPanel.addPropertyChangeListener((PropertyChangeListener) this);
		addressPanel.addPropertyChangeListener((PropertyChangeListener) this);
		telephonePanel.addPropertyChangeListener((PropertyChangeListener) this);

		//
		// Register for the save action
		//
		saveButton.addActionListener( new ClientDetailsSaveListener(this));

        //
        // Register for the convert and action buttons.
        //
        convertButton.addActionListener(new ClientDetailsConvertListener(this));
        actionButton.addActionListener(new ClientDetailsResetListener(this));

        // If input field 3 is not required and this is not the international address panel,
        // reduce the size of the address panel to fit in with the other panels.
        if (settings.getInputField(3L).getRequiredStatus() == 0L
                && !(addressPanel instanceof AddressPanel_INTL))
        {
            // When input field 3 has a required status of 0, the address panel shrinks to 400 by
            // 145 pixels; the international address panel keeps its own size.
            addressPanel.setPreferredSize(new Dimension(400, 145));
        }

        if (OMSClient.isPreferredLanguageShown()) {
            // Fills and selects the language list; when preferred language is not shown, the combo
            // box is hidden and gets no model here.
            populateLanguages();
        }
        

		//
		// If the client is null, we are adding a new client so we need
		// to clear the labels containing the location for the QA
		// client. Else we need to fill in the appropriate
		// client data
		//
		if (client == null) {
				// A new client has no id or reference number yet, and the second header label is
				// hidden.
				this.clientIdValue.setText("");
			referenceNumberField.setText("");
            navisionReferenceValue.setText("");
            navisionReferenceLabel.setVisible(false);
		} else {
			String schedulingLocationID = null;

			// A scheduling location id is taken only when the client has a trip that settings
			// knows; otherwise it stays null and is passed as null to getClientIDString.
			if( (client.getTripId() != null) && (settings.getTrip(client.getTripId()) != null))
			{
				schedulingLocationID = settings.getTrip(client.getTripId()).getExternalLocationID();
                // When the user monitors scheduling locations, the trip panel is limited to the
                // trips of those locations plus the client's own trip, so the current trip can be
                // chosen even if it is not monitored.
                if (guiContext.getCurrentUser().getMonitoredSchedulingLocationIds() != null) {
				Set trips = new HashSet();
				// The raw set is cast through Set to Set<Integer> so each id can be unboxed in the
				// loop.
				for (int schedulingLocationId : (Set<Integer>) (Set) guiContext.getCurrentUser().getMonitoredSchedulingLocationIds())
				{
					trips.add(settings.getTrip(settings.getSchedulingLocation(schedulingLocationId).getTripId()));
				}
				trips.add(settings.getTrip(client.getTripId()));
				addressPanel.getTripPanel().setTrips(trips);
                }
			}

			this.clientIdValue.setText(OMSUtil.getClientIDString(schedulingLocationID, client.getId()));
			referenceNumberField.setText(client.getReferenceNo());

            cashSalesOnlyCheckBox.setSelected(this.client.isCashSalesOnly());
            addressPanel.setDoNotMail(this.client.isDoNotMail());
            addressPanel.setDoNotEmail(this.client.isDoNotEmail());
            addressPanel.showEmailStatus(this.client.isValidEmail(), this.client.getInvalidEmailTime());
            // The stored flag is passed through getReceiveStockFlag before the checkbox shows it,
            // and isDoNotSendCommercialMessages applies the same call when reading it back.
            doNotSendCommercialCheckBox.setSelected(OMSClient.getReceiveStockFlag(this.client.isDoNotSendCommercialMessages()));

            navisionReferenceValue.setText("");
            // The second header label and its value are hidden for existing clients too.
            navisionReferenceLabel.setVisible(false);
            
		}
        // The contact row is built in initComponents but starts hidden for every client.
        contactPanel.setVisible(false);
	}

	// ** Interface implementation ** //

	/**
	 * Propagate panel valid status changes by enabling/disabling the Save button as appropriate.
	 *
	 * @param evt the event that has happened.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object newValue = evt.getNewValue();
		String propertyName = evt.getPropertyName();
		// Any new value that is not a Boolean, null included, counts as invalid and turns the
		// matching flag off.
		boolean isValid = newValue instanceof Boolean ? ((Boolean)newValue).booleanValue() : false;

		if (propertyName.equals("addressPanel"))
		{
			// Every addressPanel event first hands the address panel's entity id to the telephone
			// panel, before the validity update further down.
			telephonePanel.setClientId(addressPanel.getEntityId());
		}
		
		//
        // Check to see if this is a status change event, if so we disable the 
		// detail panels if a status has been selected.
		//
		if (propertyName.equals(DOBHealthCardPanel.CLIENT_STATUS_PROPERTY)) {
			// Choosing any status other than the default item locks all four child panels and
			// restores their default background. Save is then enabled whatever the flags say, and
			// convert is disabled.
			if (!dobHealthCardPanel.getStatusBox().getSelectedItem().equals(DOBHealthCardPanel.DEFAULT_STATUS_ITEM)) {
				namePanel.setFieldsEnabled(false);
				namePanel.showDefaultBackground();

				dobHealthCardPanel.setFieldsEnabled(false);
				dobHealthCardPanel.showDefaultBackground();

				addressPanel.setAddressEnabled(false);
				addressPanel.showDefaultBackground();
				
				telephonePanel.setFieldsEnabled(false);
				telephonePanel.showDefaultBackground();				

				//
				// Be sure to enable the save button and disable the convert button.
				//
				saveButton.setEnabled(true);
				convertButton.setEnabled(false);

			} else {
				// Returning to the default status re-enables the fields and marks each panel
				// edited. Save then follows the stored flags again, while convert keeps whatever
				// state it had.
				namePanel.setFieldsEnabled(true);
				namePanel.markEdited();
				
				dobHealthCardPanel.setFieldsEnabled(true);
				dobHealthCardPanel.markEdited();

				addressPanel.setAddressEnabled(true);
				addressPanel.markEdited();
				
				telephonePanel.setFieldsEnabled(true);
				telephonePanel.markEdited();				

				saveButton.setEnabled(namePanelValid && dobPanelValid && addressPanelValid && telephonePanelValid);				 
			}
		} else if (propertyName.equals("tripPanel")) {
            // A tripPanel event carries the new trip id as a Long; any other value, including
            // null, clears the DOB panel's trip and, under filtering, its location.
            if (OMSClient.getGeneralSettingFlag("FILTER_CLIENT_PRACTITIONER_BASED_ON_LOCATION", false)) {
                dobHealthCardPanel.updateLocationForTrip((newValue != null) && (newValue instanceof Long) ? ((Long) newValue).intValue() : null);
            }
            dobHealthCardPanel.setTripId((newValue != null) && (newValue instanceof Long) ? (Long) newValue : null);
		} else {
			// All remaining events, including addressPanel ones, go to updatePanelStatus; an
			// unknown name changes no flag and only re-evaluates the buttons.
			updatePanelStatus(propertyName, isValid);

			if (propertyName.equals("addressPanel"))
			{
			  // An address change also marks the telephone panel edited, after its client id was
			  // updated above.
			  telephonePanel.markEdited();
			}
		}
	}

	/**
	 * Records one child panel's validity by its property name and recomputes both buttons. A null
	 * or unrecognised name changes no flag, which is how the checkbox handlers simply refresh the
	 * buttons. Convert also needs a non-null client whose status is 1, so it stays disabled for a
	 * new client.
	 */
	protected void updatePanelStatus(String propertyName, boolean isValid) {
		if (propertyName != null) {
			if (propertyName.equals("namePanel")) {
				namePanelValid = isValid;
			} else if (propertyName.equals("dobClientHealthCardPanel")) {
				dobPanelValid = isValid;
			} else if (propertyName.equals("addressPanel")) {
				addressPanelValid = isValid;
			} else if (propertyName.equals("clientTelephonePanel")) {
				telephonePanelValid = isValid;
			}
		}
		
        saveButton.setEnabled(namePanelValid && dobPanelValid && addressPanelValid && telephonePanelValid);
		convertButton.setEnabled(namePanelValid && dobPanelValid && addressPanelValid && telephonePanelValid
				&& client != null && client.getStatus() != null && client.getStatus().intValue() == 1);
	}
	
	// ** PRIVATE HELPER METHODS ** //

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		// The inner column flows top to bottom and is capped at 800 pixels wide; a height hint of
		// NONE stops it stretching to the viewport, so the scroll pane can scroll it.
		ResultPanel detailsPanel = new ResultPanel(new MigLayout("flowy, align center", "[fill,grow,::800]"));
		detailsPanel.setScrollableHeightHint(ScrollableSizeHint.NONE);
		// Six header columns hold, in order, the id label and value, the second label and value,
		// and the reference number label and field.
		headerPanel = new JPanel(new MigLayout("", "0[][][][][][]0", "[]"));
		idLabel = new JLabel();
		idLabel.setFont(GuiConstants.boldFont);
		idLabel.setHorizontalAlignment(SwingConstants.LEFT);
		idLabel.setText(labels.getString("CLIENT_ID_LABEL"));
		headerPanel.add(idLabel);
		clientIdValue = new JLabel();
		clientIdValue.setFont(GuiConstants.plainFont);
		clientIdValue.setHorizontalAlignment(SwingConstants.LEFT);
		clientIdValue.setText("");
		// The push constraint lets the gap after each value take spare width, spreading the pairs
		// across the header.
		headerPanel.add(clientIdValue, "gapbefore rel, push");

		navisionReferenceLabel = new JLabel();
		navisionReferenceLabel.setFont(GuiConstants.boldFont);
		navisionReferenceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		navisionReferenceLabel.setText(labels.getString("NAVISION_REFERENCE_NUMBER_COLUMN_LABEL"));
		headerPanel.add(navisionReferenceLabel);
		navisionReferenceValue = new JLabel();
		navisionReferenceValue.setFont(GuiConstants.plainFont);
		navisionReferenceValue.setHorizontalAlignment(SwingConstants.LEFT);
		navisionReferenceValue.setText("");
		headerPanel.add(navisionReferenceValue, "gapbefore rel, push");

		referenceNumberLabel = new JLabel();
		referenceNumberLabel.setFont(GuiConstants.boldFont);
		referenceNumberLabel.setHorizontalAlignment(SwingConstants.LEFT);
		referenceNumberLabel.setText(labels.getString("REFERENCE_NUMBER_LABEL"));
		headerPanel.add(referenceNumberLabel);

		referenceNumberField = new JTextField();
		((AbstractDocument)referenceNumberField.getDocument()).setDocumentFilter(new CapitalizingDocumentFilter(20, labels.getString("CLIENT_REFERENCE_NUMBER_VALID_CHARS")));
		referenceNumberField.setFont(GuiConstants.plainFont);
		referenceNumberField.setHorizontalAlignment(SwingConstants.LEFT);
		referenceNumberField.setText("");
		referenceNumberField.setPreferredSize(new Dimension(150, 19));
		headerPanel.add(referenceNumberField, "gapbefore rel");
		
		headerSeparator = new JSeparator();

        //
        // Set up the name panel.
        //
        try {
            // The name panel class comes from the NAME_PANEL_COMPONENT_CLASS label and needs a
            // constructor taking a single primitive boolean, here given true.
            namePanel = (NamePanel) ConstructorUtils.invokeExactConstructor(Class.forName(labels.getString("NAME_PANEL_COMPONENT_CLASS")), new Object[] { new Boolean(true) 
            }, new Class[] { Boolean.TYPE });
        } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate name panel", e);
        } 

        //
        // Set up the DOB/health card panel.
        //
        dobHealthCardPanel = createDobHealthCardPanel();
        dobSeparator = new JSeparator();


		//// The address panel from config
		addressPanel = OMSClient.createAddressPanel();

		// Quick add clients use the QA email requirement setting, while all others, new clients
		// included, use the client setting; only non quick add clients get a required address.
		addressPanel.setEmailRequired(client == null || !client.isQuickAdd() ? OMSClient.getGeneralSettingFlag("CLIENT_EMAIL_ADDRESS_REQUIRED", false) : OMSClient.getGeneralSettingFlag("QA_EMAIL_ADDRESS_REQUIRED", false));
		addressPanel.setRequired(client == null || !client.isQuickAdd());
		
		addressSeparator = new JSeparator();

		//// The telephone panel
		telephonePanel = new ClientTelephoneDetailsPanel(client != null ? (Long)client.getCountryId() : null);

		telephoneSeparator = new JSeparator();

		//// The options panel
		optionsPanel = new JPanel(new MigLayout("insets 5 0 5 5", "[]rel*2[]rel*2[]rel*2[]rel*2[]"));
		cashSalesOnlyCheckBox = new JCheckBox();
        doNotSendCommercialCheckBox = new JCheckBox();
     
        contactLabel = new JLabel();
		contactValue = new JLabel();
		buttonSeparator = new JSeparator();
		// hidemode 3 lets a hidden button, such as convert for an ordinary client, take no space
		// in the row.
		buttonPanel = new JPanel(new MigLayout("hidemode 3", "0[][][]0", "[]"));
		saveButton = new PrivilegeButton(OMSClient.getCurrentUser());
		saveButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
		buttonPanel.add(saveButton);

		convertButton = new JButton(labels.getString("CONVERT_TO_CLIENT_LABEL"), convertToClientIcon);
        convertButton.setVisible(false);
        buttonPanel.add(convertButton);
        actionButton = new JButton();
        buttonPanel.add(actionButton);
		// Rows are added in display order; hidemode 3 lets a hidden panel collapse without leaving
		// a gap.
		detailsPanel.add(headerPanel, "hidemode 3");
		detailsPanel.add(headerSeparator);
		detailsPanel.add(namePanel, "hidemode 3");
		detailsPanel.add(dobHealthCardPanel, "hidemode 3");
		detailsPanel.add(dobSeparator);
		detailsPanel.add(addressPanel, "hidemode 3");
		detailsPanel.add(addressSeparator);
		detailsPanel.add(telephonePanel, "hidemode 3");
		detailsPanel.add(telephoneSeparator);
		cashSalesOnlyCheckBox.setFont(GuiConstants.plainFont);
		cashSalesOnlyCheckBox.setText(labels.getString("CASH_SALES_ONLY_LABEL"));
		cashSalesOnlyCheckBox.addActionListener(new ClientDetailsCashSalesOnlyListener(this));
		optionsPanel.add(cashSalesOnlyCheckBox);

		// When opt-in is required, the label keys switch to the consent wording; the same checkbox
		// and listener are used either way.
		String commercialMessageLabel = "DO_NOT_SEND_COMMERCIAL_MESSAGES_LABEL";
		String commercialMessageInfoLabel = "DO_NOT_SEND_COMMERCIAL_MESSAGES_INFORMATION_LABEL";
		if( OMSClient.isCommercialMessageOptInRequired() )
		{
			commercialMessageLabel = "CONSENT_TO_RECEIVE_COMMERCIAL_MESSAGES_LABEL";
			commercialMessageInfoLabel = "CONSENT_TO_RECEIVE_COMMERCIAL_MESSAGES_INFORMATION_LABEL";
		}
		
        doNotSendCommercialCheckBox.setFont(GuiConstants.plainFont);
        doNotSendCommercialCheckBox.setText(labels.getString(commercialMessageLabel));
        doNotSendCommercialCheckBox.addActionListener(new ClientDetailsActionListener(this));
        optionsPanel.add(doNotSendCommercialCheckBox);
		
		// The help text is shown as an HTML tooltip, with its USER_GUIDE_URL_DO_NOT_MAIL
		// placeholder replaced by the user guide link, which is also passed to the LinkLabel along
		// with a hand cursor.
		commercialInfo = new LinkLabel(informationIcon, new HtmlToolTip(labels.getString(commercialMessageInfoLabel).replace("USER_GUIDE_URL_DO_NOT_MAIL", labels.getString("USER_GUIDE_URL_DO_NOT_MAIL_PATIENT_DETAILS"))),
			GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_DO_NOT_MAIL_PATIENT_DETAILS"));
		
        optionsPanel.add(commercialInfo, "push");
        preferredLanguageLabel = new JLabel(labels.getString("PREFERRED_LANGUAGE_PANEL_TITLE"));
        languageComboBox = new JComboBox();
        languageComboBox.setFont(GuiConstants.plainFont);
        // Passing null returns the combo box to computing its preferred size from its contents.
        languageComboBox.setPreferredSize(null);
        optionsPanel.add(preferredLanguageLabel, "hidemode 3");
        optionsPanel.add(languageComboBox, "hidemode 3");
        
        if(!OMSClient.isPreferredLanguageShown()){
        	preferredLanguageLabel.setVisible(false);
        	languageComboBox.setVisible(false);
        }else{
        	// The row count is the number of languages plus one, so the list can open without a
        	// scroll bar.
        	languageComboBox.setMaximumRowCount(OMSClient.getGlobalSettings().getLanguages(labels).size() + 1);
        }

        contactPanel = new JPanel(new MigLayout("insets 0"));
        contactLabel.setFont(GuiConstants.boldFont);
        contactLabel.setHorizontalAlignment(SwingConstants.LEFT);
        contactLabel.setForeground(new Color(255, 0, 0));
        contactLabel.setText(labels.getString("CONTACT_LABEL") + ":");
        contactPanel.add(contactLabel,"hidemode 3");
        contactValue.setFont(GuiConstants.plainFont);
        contactValue.setHorizontalAlignment(SwingConstants.LEFT);
        contactValue.setForeground(new Color(255, 0, 0));
        contactValue.setText("");
        contactPanel.add(contactValue, "gapleft 0, hidemode 3");
        detailsPanel.add(optionsPanel);
        detailsPanel.add(contactPanel, "hidemode 3");
		
		detailsPanel.add(buttonSeparator);
		detailsPanel.add(buttonPanel, "gaptop, hidemode 3");
		scrollPane = new JScrollPane();
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(detailsPanel);
		
		// Only the scroll pane is added to this panel, filling its single growing cell.
		add(scrollPane);
	}

	/**
	 * Gets text inside reference number field
	 * 
	 * @return String which contains reference number
	 */
	public String getReferenceNo() {
		// Trims the text before passing it to OMSUtil.nullIfBlank, so surrounding spaces are never
		// returned.
		return OMSUtil.nullIfBlank(referenceNumberField.getText().trim());
	}

	/**
	 * Sets reference number field with given text
	 * 
	 * @param referenceNo reference number
	 */
	public void setReferenceNo(String referenceNo) {
		referenceNumberField.setText(referenceNo);
	}

	/**
	 * Checks cash sales only checkbox
	 * 
	 * @return boolean if cash sales only checkbox is selected
	 */
	public boolean isCashSalesOnly() {
		return cashSalesOnlyCheckBox.isSelected();
	}

	/**
	 * Select cash sales only checkbox
	 * 
	 * @param cashSalesOnly value to be set in cash sales only checkbox
	 */
	public void setCashSalesOnly(boolean cashSalesOnly) {
		cashSalesOnlyCheckBox.setSelected(cashSalesOnly);
	}
	
	/**
	 * Toggling the checkbox changes no validity flag; the null name only makes updatePanelStatus
	 * re-evaluate save and convert.
	 */
	final void onCashSalesOnlyChanged(ActionEvent evt) {
		updatePanelStatus(null, true);
	}

	/**
	 * Checks do not send commercial checkbox
	 * 
	 * @return boolean if do not send commercial checkbox is selected
	 */
	public boolean isDoNotSendCommercialMessages(){
		// Reads the checkbox back through the same getReceiveStockFlag call used when it was set.
		return OMSClient.getReceiveStockFlag(doNotSendCommercialCheckBox.isSelected());
	}

	/**
	 * Select do not send commercial checkbox
	 * 
	 * @param doNotSend the client's do not send flag; the checkbox shows it through getReceiveStockFlag
	 */
	public void setDoNotSendCommercialMessages(boolean doNotSend){
        doNotSendCommercialCheckBox.setSelected(OMSClient.getReceiveStockFlag(doNotSend));
	}
	
	/**
	 * Same as the cash sales handler: no flag changes, only a button refresh.
	 */
	final void onDoNotSendChanged(ActionEvent evt) {
		updatePanelStatus(null, true);
	}
	
	/**
	 * Fill the combo box with the list of languages
	 */
	private void populateLanguages() {
		List<Language> languages = settings.getLanguages(labels);
		List<Language> displayLanguages = new ArrayList<Language>();
		Language selectedLanguage = null;
		
		if(client==null){
			// A new client starts on the default language, or the language with id 1 when there is
			// no default; an existing client starts on its stored language.
			selectedLanguage = (settings.getDefaultLanguage()!=null)? settings.getDefaultLanguage():settings.getLanguage(1L, labels);	
		}else{
			selectedLanguage =settings.getLanguage(client.getLanguage(),labels);
		}

		for(Language language:languages){
			// Active languages are always listed; an inactive one is skipped when its item id
			// compares unequal to the preselected language's.
			if(!language.isActive()){
				if(language.getItemId()!=selectedLanguage.getItemId()){
					continue;
				}
			}
			displayLanguages.add(language);
		}
		
		// Languages are sorted by their natural order, and the selection is set after the new
		// model is installed.
		Collections.sort(displayLanguages);
		DefaultComboBoxModel m = new DefaultComboBoxModel (displayLanguages.toArray());
		languageComboBox.setModel(m);
		languageComboBox.setSelectedItem(selectedLanguage);
	}
}
