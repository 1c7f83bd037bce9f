/*
 * Lets the user confirm how a forms request reaches its recipient: by email to the client, to an
 * alternate contact or to a recipient entered by name, or for viewing on a tablet at a chosen
 * location. The constructor takes its starting values from an existing request (a resend), from a
 * client, or from neither, then builds the components, fills the location and tablet combos, and
 * attaches document listeners. populateTabletComboBox decides whether the email/tablet choice is
 * offered, and sendFormsRequestActionPerformed switches which fields are shown for the chosen
 * mode. Every edit ends in markEdited, which sets the panel's validity, and the public getters
 * hand the entered values to callers.
 */
package com.norvaza.oms.gui.common.form;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.DatePickerButton;
import com.norvaza.oms.gui.common.FormsRequestTabletComboBoxRenderer;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.ValidatingPanel;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.comparator.FormsRequestTabletComparator;
import com.norvaza.oms.gui.common.styled.BlueprintBannerPanel;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class ConfirmEmailWizardPanel extends ValidatingPanel
{
	private ResourceBundle guiLabels;
	private GlobalSettings gs;
	private User loggedOnUser;
	/**
	 * True only when an existing FormsRequest was passed in; it hides the email/tablet choice in
	 * populateTabletComboBox and removes the left gap before the do-not-email tag.
	 */
	private boolean isResendRequest = false;
	// Top Row
	private JRadioButton emailRadioButton;
	private JRadioButton tabletRadioButton;
	
	
	private PlainTagLabel doNotEmailPlainTagLabel;
	
	private JComboBox locationComboBox;
	private JLabel primaryContactLabel;
	private JLabel primaryContactName;

	private JLabel recipientSalutationIdLabel;
	private JComboBox recipientSalutationIdComboBox;
	private JLabel recipientGivenNameLabel;
	private JTextField recipientGivenNameTextField;
	private JLabel recipientSurnameLabel;
	private JTextField recipientSurnameTextField;
	private JLabel emailAddressLabel;
	private JTextField emailAddressTextField;
	private JLabel emailMessageLabel;
	private JTextArea emailMessageTextArea;
	private JScrollPane emailMessageScrollPane;
	private JLabel tabletLabel;
	private JComboBox tabletComboBox;
	/**
	 * Set when the email goes to an alternate contact; when it is non-null the constructor shows
	 * the red contact row.
	 */
	private AlternateContact alternateContact = null;
	/**
	 * Address prefilled at construction, kept so isCustomEmailAddress can tell whether the user
	 * changed it.
	 */
	private String emailAddress = null;
	/**
	 * Do-not-email flag of whoever the address came from (request, client or alternate contact);
	 * it only controls the tag's visibility.
	 */
	private boolean doNotEmail = false;
	private MaskedTextField expirationDateOMSMaskedTextField;
    private DatePickerButton expirationDatePickerButton;

	/**
	 * expirationDate must be non-null unless formsRequest is expired, because its time is read
	 * below. loggedOnUser must be non-null, since its monitored locations fill the location combo.
	 */
	public ConfirmEmailWizardPanel(FormsRequest formsRequest,
								   TargetedClientInformation client,
								   Calendar expirationDate,
								   long formsRequestTripId,
								   User loggedOnUser,
								   ResourceBundle guiLabels)
	{
		super(new MigLayout("insets 0, fill"));

		this.guiLabels = guiLabels;
		this.gs = OMSUtil.getGlobalSettings();
		this.loggedOnUser = loggedOnUser;
		
		String emailMessage = null;
		String recipientGivenName = null;
		String recipientSurname = null;
		boolean showRecipientNames = false;
		// Default banner for a known client; each branch below replaces it for resends, alternate
		// contacts or unknown recipients.
		String bannerString = "SEND_FORMS_REQUEST_WIZARD_CONFIRM_EMAIL_CLIENT_LABEL";
		if (formsRequest != null)
		{
			isResendRequest = true;
			emailAddress = formsRequest.getRecipientEmailAddress();
			doNotEmail = formsRequest.isClientDoNotEmail();
			emailMessage = formsRequest.getEmailMessage();
			// A resend always uses the request's own trip, so the formsRequestTripId argument only
			// matters for new requests.
			formsRequestTripId = formsRequest.getTripId();
			bannerString = "SEND_FORMS_REQUEST_WIZARD_CONFIRM_EMAIL_RESEND_LABEL";
			// A request with no client id was sent to a recipient typed in by name, so the name
			// fields are shown and filled again.
			if (formsRequest.getClientId() == null)
			{
				recipientGivenName = formsRequest.getRecipientGivenName();
				recipientSurname = formsRequest.getRecipientSurname();
				showRecipientNames = true;
			}
			// Falls back to the client's address when the request stored no recipient address.
			if (formsRequest.getRecipientEmailAddress() == null
				&& formsRequest.getClientEmailAddress() != null)
			{
				emailAddress = formsRequest.getClientEmailAddress();
			}
			// Sending to the alternate contact replaces both the address and the do-not-email flag
			// set above.
			if (formsRequest.getAlternateContact() != null
				&& formsRequest.sentToAlternateContact())
			{
				alternateContact = formsRequest.getAlternateContact();
				emailAddress = formsRequest.getAlternateContact().getEmailAddress();
				doNotEmail = formsRequest.getAlternateContact().isDoNotEmail();
			}
		} 
		else if (client != null)
		{
			emailAddress = client.getEmailAddress();
			doNotEmail = client.isDoNotEmail();
			// The alternate contact is used only if it is the primary contact and has a non-empty
			// email address; otherwise the client's own address and flag stay.
			if (client.getAlternateContact() != null
				&& client.getAlternateContact().isPrimaryContact()
				&& client.getAlternateContact().getEmailAddress() != null
				&& !client.getAlternateContact().getEmailAddress().isEmpty())
			{
				alternateContact = client.getAlternateContact();
				emailAddress = client.getAlternateContact().getEmailAddress();
				doNotEmail = client.getAlternateContact().isDoNotEmail();
				bannerString = "SEND_FORMS_REQUEST_WIZARD_CONFIRM_EMAIL_ALTERNATE_CONTACT_LABEL"; 
			}
		}
		else
		{
			// New Form Request with no previously created client
			showRecipientNames = true;
			bannerString = "SEND_FORMS_REQUEST_WIZARD_CONFIRM_EMAIL_RECIPIENT_LABEL";
        }
		
		// Components must exist before the combos are populated, because populateLocationComboBox
		// and populateTabletComboBox read and toggle them.
		initComponents(bannerString);
		populateLocationComboBox(formsRequestTripId);
		if (alternateContact != null)
		{
			// Builds text such as "contact (relationship label), formatted phone"; the
			// relationship label is looked up under "RELATIONSHIP_" plus the type, and the phone
			// part is left out when there is no number.
			primaryContactName.setText(alternateContact.toString() + " (" + guiLabels.getString("RELATIONSHIP_" + alternateContact.getRelationshipType()) + ")"
									   + (alternateContact.getPhoneNumber() != null ? ", " + OMSUtil.formatTelephoneNumberByCountryId(alternateContact.getPhoneNumber(), alternateContact.getCountryId()) : ""));
			primaryContactLabel.setVisible(true);
			primaryContactName.setVisible(true);
		}
		doNotEmailPlainTagLabel.setVisible(doNotEmail);
		emailAddressTextField.setText(emailAddress);
		recipientGivenNameTextField.setText(recipientGivenName);
		recipientSurnameTextField.setText(recipientSurname);
		emailMessageTextArea.setText(emailMessage);

		// An expired request gets a fresh expiry of now plus the default number of days; with 14
		// days, a resend made today expires two weeks from now.
		if (formsRequest != null && formsRequest.isExpired())
		{
			Calendar currentTime = Calendar.getInstance();
			currentTime.add(Calendar.DATE, OMSUtil.getGlobalSettings().getFormsRequestDefaultExpirationDays());
			expirationDate = currentTime;
		}
		
		expirationDatePickerButton.setSelectedDate(expirationDate.getTime());
		expirationDateOMSMaskedTextField.setText(expirationDatePickerButton.getSelectedDateStr());
		
		// Called after the combos are filled because populateTabletComboBox can run
		// sendFormsRequestActionPerformed while the name labels still have their default
		// visibility; this call then sets the names and the salutation to the final state.
		showRecipientNames(showRecipientNames);

		// Listeners are attached only after the fields have been filled, so the setText calls
		// above don't fire them; the markEdited call below computes the initial validity once.
		recipientGivenNameTextField.getDocument().addDocumentListener(documentListener);
		recipientSurnameTextField.getDocument().addDocumentListener(documentListener);
		emailAddressTextField.getDocument().addDocumentListener(documentListener);
		expirationDateOMSMaskedTextField.getDocument().addDocumentListener(documentListener);
		
		markEdited();
	}

	/**
	 * Lays out the banner, a row with the email radio, the do-not-email tag and the tablet radio,
	 * the alternate-contact row, and an inner panel holding the fields for both modes plus the
	 * expiration date.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents(String bannerString)
	{
		BlueprintBannerPanel bannerPanel = new BlueprintBannerPanel(null,
																	guiLabels.getString(bannerString),
																	FormsRequestWizardDialog.BANNER_INFORMATION_ICON,
																	7,
																	FormsRequestWizardDialog.BANNER_BORDER,
																	UIConstants.BLUEPRINT_BANNER_PANEL_BACKGROUND_COLOR);
		add(bannerPanel, "growx, span 2, wrap");
		emailRadioButton = new JRadioButton();
		emailRadioButton.setText(guiLabels.getString("EMAIL_ADDRESS_LABEL"));
		emailRadioButton.setFont(UIConstants.DEFAULT_FONT);
		emailRadioButton.setSelected(true);
		emailRadioButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				sendFormsRequestActionPerformed();
			}
		});
		// split 3 places the email radio, the tag and the tablet radio in one MigLayout cell;
		// hidemode 3 frees the space of hidden components.
		add(emailRadioButton, "hidemode 3, split 3");
		
		doNotEmailPlainTagLabel =
			new PlainTagLabel(UIConstants.DO_NOT_TEXT_OR_EMAIL_COLOR, guiLabels.getString("DO_NOT_EMAIL_LABEL").toUpperCase());
		// The tag is given its preferred size plus 20 px width and 10 px height, passed to
		// MigLayout as w and h strings.
		String width = Double.toString(doNotEmailPlainTagLabel.getPreferredSize().getWidth() + 20.0);
		String height = Double.toString(doNotEmailPlainTagLabel.getPreferredSize().getHeight() + 10.0);
		doNotEmailPlainTagLabel.setVisible(false);
		add(doNotEmailPlainTagLabel, "hidemode 3, w "+ width + ", h " + height + (isResendRequest ? ", gapleft 0" : ", gapleft rel"));
		
		tabletRadioButton = new JRadioButton();
		tabletRadioButton.setText(guiLabels.getString("VIEW_ON_TABLET_LABEL"));
		tabletRadioButton.setFont(UIConstants.DEFAULT_FONT);
		tabletRadioButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				sendFormsRequestActionPerformed();
			}
		});
		add(tabletRadioButton, "hidemode 3, gapleft unrel*2");
		
		// The group makes the radios exclusive; both call sendFormsRequestActionPerformed, which
		// reads emailRadioButton only.
		ButtonGroup sendFormsRequestButtonGroup = new ButtonGroup();
		sendFormsRequestButtonGroup.add(emailRadioButton);
		sendFormsRequestButtonGroup.add(tabletRadioButton);
		
		
		primaryContactLabel = new JLabel();
		primaryContactLabel.setFont(UIConstants.BOLD_FONT);
		primaryContactLabel.setForeground(Color.RED);
		primaryContactLabel.setText(guiLabels.getString("CONTACT_LABEL") + ":");
		primaryContactLabel.setVisible(false);
		add(primaryContactLabel, "newline, split 2, hidemode 3");
		
		primaryContactName = new JLabel();
		primaryContactName.setFont(UIConstants.DEFAULT_FONT);
		primaryContactName.setForeground(Color.RED);
		primaryContactName.setVisible(false);
		add(primaryContactName, "pushx, growx, hidemode 3");
		
		JPanel emailWizardPanel = new JPanel(new MigLayout("insets 0, fill"));
		
		JLabel locationLabel = new JLabel(guiLabels.getString("LOCATION_LABEL") + " *");
		emailWizardPanel.add(locationLabel);
		
		locationComboBox = new JComboBox();
		locationComboBox.setFont(UIConstants.DEFAULT_FONT);
		// A new location changes which tablets exist, so the tablet list is rebuilt before
		// validity is checked again.
		locationComboBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				populateTabletComboBox();
				markEdited();
			}
		});
		emailWizardPanel.add(locationComboBox, "pushx, growx, span 2, wrap, height 24!");
		
		recipientSalutationIdLabel = new JLabel(guiLabels.getString("NAME_TITLE_LABEL"));
		emailWizardPanel.add(recipientSalutationIdLabel, "hidemode 3");
		
		recipientSalutationIdComboBox = new JComboBox();
		// Visibility here is only a starting state; showRecipientNames and
		// sendFormsRequestActionPerformed later set it from the recipient-name visibility as well.
		recipientSalutationIdComboBox.setVisible(gs.isFormsRequestRecipientSalutation() && emailRadioButton.isSelected());
		recipientSalutationIdComboBox.setFont(UIConstants.DEFAULT_FONT);
		emailWizardPanel.add(recipientSalutationIdComboBox, "hidemode 3, pushx, growx, span 2, wrap, height 24!");
		DefaultComboBoxModel recipientSalutationIdComboBoxModel = new DefaultComboBoxModel(gs.getActiveClientSalutations().toArray());
		recipientSalutationIdComboBox.setModel(recipientSalutationIdComboBoxModel);
		
		// The blank salutation is added only if the model lacks an equal item, then selected so
		// that no title is preset.
		Salutation blankSalutation = new Salutation(28L, "", true);
		if (((DefaultComboBoxModel) recipientSalutationIdComboBox.getModel()).getIndexOf(blankSalutation) == -1)
		{
			recipientSalutationIdComboBox.addItem(blankSalutation);
		}
		recipientSalutationIdComboBox.setSelectedItem(blankSalutation);
		
		recipientGivenNameLabel = new JLabel(guiLabels.getString("RECIPIENT_GIVEN_NAME_LABEL") + ": *");
		emailWizardPanel.add(recipientGivenNameLabel, "hidemode 3");
		
		recipientGivenNameTextField = new JTextField();
		emailWizardPanel.add(recipientGivenNameTextField, "pushx, growx, span 2, hidemode 3, wrap, height 24!");
		
		recipientSurnameLabel = new JLabel(guiLabels.getString("RECIPIENT_SURNAME_LABEL") + ": *");
		emailWizardPanel.add(recipientSurnameLabel, "hidemode 3");
		
		recipientSurnameTextField = new JTextField();
		emailWizardPanel.add(recipientSurnameTextField, "pushx, growx, span 2, hidemode 3, wrap, height 24!");
		
		emailAddressLabel = new JLabel(guiLabels.getString("EMAIL_ADDRESS_LABEL") + ": *");
		emailWizardPanel.add(emailAddressLabel, "hidemode 3");
		
		emailAddressTextField = new JTextField();
		emailWizardPanel.add(emailAddressTextField, "hidemode 3, pushx, growx, span 2, wrap, height 24!");
		
		emailMessageLabel = new JLabel(guiLabels.getString("EMAIL_MESSAGE_LABEL") + ":");
		emailMessageLabel.setVisible(gs.isFormsRequestEmailMessage());
		emailWizardPanel.add(emailMessageLabel, "hidemode 3");
		
		emailMessageTextArea = new JTextArea();
		emailMessageTextArea.setLineWrap(true);
		emailMessageTextArea.setWrapStyleWord(true);
		emailMessageScrollPane = new JScrollPane();
		emailMessageScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		emailMessageScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		emailMessageScrollPane.setViewportView(emailMessageTextArea);
		emailMessageScrollPane.setVisible(gs.isFormsRequestEmailMessage());
		
		// The message area takes a fixed height of 40 and wraps at word boundaries, with no
		// horizontal scroll bar.
		emailWizardPanel.add(emailMessageScrollPane, "hidemode 3, pushx, growx, span 2, wrap, height 40");
		
		tabletLabel = new JLabel(guiLabels.getString("VIEW_ON_TABLET_LABEL") + ": *");
		tabletLabel.setVisible(false);
		emailWizardPanel.add(tabletLabel, "hidemode 3");
		
		tabletComboBox = new JComboBox();
		tabletComboBox.setFont(UIConstants.DEFAULT_FONT);
		tabletComboBox.setVisible(false);
		tabletComboBox.setRenderer(new FormsRequestTabletComboBoxRenderer(OMSUtil.getGlobalSettings()));
		tabletComboBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				markEdited();
			}
		});
		emailWizardPanel.add(tabletComboBox, "hidemode 3, pushx, growx, span 2, wrap, height 24!");
		
		JLabel expirationDateLabel = new JLabel(guiLabels.getString("LINK_EXPIRATION_DATE_LABEL") + ": *");
		emailWizardPanel.add(expirationDateLabel);
		
		expirationDateOMSMaskedTextField = new MaskedTextField();
		expirationDateOMSMaskedTextField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
		// The date text can't be typed; a click opens the picker's month popup at the click point,
		// and only while the picker button is enabled.
		expirationDateOMSMaskedTextField.setEditable(false);
		expirationDateOMSMaskedTextField.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				if (expirationDatePickerButton.isEnabled())
				{
					expirationDatePickerButton.getMonthViewPopup().show((Component) evt.getSource(), evt.getX(), evt.getY());
				}
			}
		});
		emailWizardPanel.add(expirationDateOMSMaskedTextField, "pushx, growx, height 24!");
		
		expirationDatePickerButton = new DatePickerButton(null, OMSUtil.getGlobalSettings().getClinicTimeZone());
		// The month view's lower bound is the moment this panel is built.
		expirationDatePickerButton.getMonthView().setLowerBound(new Date());
		expirationDatePickerButton.getMonthView().addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Only a non-null selection closes the popup and copies the formatted date into
				// the text field, so clearing the selection leaves the last shown date.
				if (expirationDatePickerButton.getSelectedDate() != null)
				{
					expirationDatePickerButton.getMonthViewPopup().setVisible(false);
					expirationDateOMSMaskedTextField.setText(expirationDatePickerButton.getSelectedDateStr());
					markEdited();
				}
			}
		});
		emailWizardPanel.add(expirationDatePickerButton);
		
		recipientSalutationIdComboBox.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				markEdited();
			}
		});
		
		add(emailWizardPanel, "newline, span 2, pushx, growx");
	}

	/**
	 * Lists one trip for each location the user monitors, sorted, with a "please select" label at
	 * index 0, then selects the trip for formsRequestTripId. The combo is not editable, so a trip
	 * that isn't in the list leaves the current selection unchanged.
	 */
	@SuppressWarnings("unchecked")
	private void populateLocationComboBox(long formsRequestTripId)
	{
		ArrayList tripsList = new ArrayList();
                
		for(Object element : loggedOnUser.getMonitoredSchedulingLocationIds())
		{
			// Each id must be an Integer, because the cast from Object to int unboxes it.
			int slId = (int) element;
			tripsList.add(gs.getTrip(gs.getTripIdByLocationId(slId).intValue()));
		}
                
        Collections.sort(tripsList);
		
        DefaultComboBoxModel model = new DefaultComboBoxModel(tripsList.toArray());
        model.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
        locationComboBox.setModel(model);
        locationComboBox.setSelectedItem(gs.getTrip(formsRequestTripId));
        populateTabletComboBox();        
    }
    
	@SuppressWarnings("unchecked")
	private void populateTabletComboBox()
	{
		// Asks for tablets of the trip currently selected; getFormsRequestTripId returns 1L when
		// the placeholder is selected.
		Set<Long> tripIds = new HashSet<Long>();
		tripIds.add(getFormsRequestTripId());
		Set<FormsRequestTablet> formsRequestTablets = gs.getFormsRequestTablets(true, true, tripIds, loggedOnUser.getMonitoredSchedulingLocationIds());
		// The choice of mode is offered only for new requests with a real location and at least
		// one tablet; for example, a resend always stays on email.
		if (!formsRequestTablets.isEmpty() && !isResendRequest && (locationComboBox.getSelectedIndex() != 0))
        {
            emailRadioButton.setVisible(true);
            tabletRadioButton.setVisible(true);
            
            ArrayList formsRequestTabletList = new ArrayList();
            formsRequestTabletList.addAll(formsRequestTablets);
            
            // Sorted with FormsRequestTabletComparator; the placeholder is inserted afterwards so
            // it always stays at index 0.
            Collections.sort(formsRequestTabletList, new FormsRequestTabletComparator());
            
            DefaultComboBoxModel model = new DefaultComboBoxModel(formsRequestTabletList.toArray());
            model.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
            tabletComboBox.setModel(model);
            // Starting on the placeholder makes the panel invalid in tablet mode until a real
            // tablet is picked.
            tabletComboBox.setSelectedIndex(0);
        }
		else
		{
            emailRadioButton.setVisible(false);
            tabletRadioButton.setVisible(false);
            // Without the choice, email mode is forced and the field visibility is refreshed to
            // match it.
            emailRadioButton.setSelected(true);
			
			sendFormsRequestActionPerformed();
		}
    }
    
    /**
     * Shows the email fields or the tablet fields for the selected mode. The salutation also
     * depends on the recipient-name label being visible, so it is right only after
     * showRecipientNames has run.
     */
    private void sendFormsRequestActionPerformed()
	{
		recipientSalutationIdLabel.setVisible(recipientGivenNameLabel.isVisible() && gs.isFormsRequestRecipientSalutation() && emailRadioButton.isSelected());
		recipientSalutationIdComboBox.setVisible(recipientGivenNameLabel.isVisible() && gs.isFormsRequestRecipientSalutation() && emailRadioButton.isSelected());
		emailAddressLabel.setVisible(emailRadioButton.isSelected());
		emailAddressTextField.setVisible(emailRadioButton.isSelected());
		emailMessageLabel.setVisible(emailRadioButton.isSelected() && gs.isFormsRequestEmailMessage());
		emailMessageScrollPane.setVisible(emailRadioButton.isSelected() && gs.isFormsRequestEmailMessage());
		tabletLabel.setVisible(!emailRadioButton.isSelected());
		tabletComboBox.setVisible(!emailRadioButton.isSelected());

		markEdited();
	}
    
    /**
     * Shows or hides the recipient name fields; the salutation is also shown only if global
     * settings enable it and email mode is selected.
     */
    private void showRecipientNames(boolean show)
    {
		recipientSalutationIdLabel.setVisible(show && gs.isFormsRequestRecipientSalutation() && emailRadioButton.isSelected());
		recipientSalutationIdComboBox.setVisible(show && gs.isFormsRequestRecipientSalutation() && emailRadioButton.isSelected());
		recipientGivenNameLabel.setVisible(show);
		recipientGivenNameTextField.setVisible(show);
		recipientSurnameLabel.setVisible(show);
		recipientSurnameTextField.setVisible(show);
    }
    
    public Long getRecipientSalutationId()
    {
		// Returns null while the combo is hidden; when it is visible, the selection is cast to
		// Salutation, and the blank salutation gives its own id.
		return recipientSalutationIdComboBox.isVisible() ? ((Salutation) recipientSalutationIdComboBox.getSelectedItem()).getItemId() : null;
    }
    
    public String getRecipientGivenName()
    {
		return recipientGivenNameTextField.getText();
    }
    
    public String getRecipientSurname()
    {
		return recipientSurnameTextField.getText();
    }
    
    public String getEmailAddress()
    {
		return emailAddressTextField.getText();
	}
	
	public String getEmailMessage()
	{
		// Returns the trimmed text, or null when it is blank; for example "  hi " gives "hi" and "
		// " gives null.
		return !emailMessageTextArea.getText().trim().isEmpty() ? emailMessageTextArea.getText().trim() : null;
	}
    
    public boolean isSendFormsRequestViaEmail()
    {
		return emailRadioButton.isSelected();
    }
    
    public FormsRequestTablet getFormsRequestTablet()
    {
		// Index 0 is the placeholder label, so it gives null rather than a failed cast.
		return tabletComboBox.getSelectedIndex() > 0 ? (FormsRequestTablet) tabletComboBox.getSelectedItem() : null;
	}
	
    public long getFormsRequestTripId()
    {
		// Returns 1L when no real trip is selected, because index 0 holds the placeholder string,
		// not a Trip.
		return locationComboBox.getSelectedIndex() > 0 ? ((Trip) locationComboBox.getSelectedItem()).getItemId() : 1L;
    }
	
	/**
	 * Returns a new Calendar on each call; the picker's selected date must be non-null here.
	 */
	public Calendar getExpirationDate()
	{
		Calendar expirationDate = Calendar.getInstance();
		expirationDate.setTime(expirationDatePickerButton.getSelectedDate());
		return expirationDate;
	}
	
	public AlternateContact getAlternateContact()
	{
		return alternateContact;
	}
	
	public boolean isDoNotEmail()
	{
		return doNotEmail;
	}
	
	public boolean isCustomEmailAddress()
	{
		return emailAddress == null ? !getEmailAddress().isEmpty() : !emailAddress.equalsIgnoreCase(getEmailAddress());
	}

	/**
	 * Valid only when a real location is selected, both names are non-empty whenever the name
	 * fields are shown, and the chosen mode is complete: a well-formed email address, or a tablet
	 * past the placeholder.
	 */
	@Override
	public void markEdited()
	{
		boolean locationValid = locationComboBox.getSelectedIndex() > 0;
		boolean recipientNameValid = recipientGivenNameLabel.isVisible() ? !recipientGivenNameTextField.getText().isEmpty()
																			&& !recipientSurnameTextField.getText().isEmpty()
												 							: true;

		boolean sendFormsRequestValid = true;
		if(emailRadioButton.isSelected())
		{
			// Checked for emptiness before the address is passed to OMSUtil.isValidEmailAddress.
			sendFormsRequestValid = !emailAddressTextField.getText().isEmpty() && OMSUtil.isValidEmailAddress(emailAddressTextField.getText());
		}
		else
		{
			sendFormsRequestValid = (tabletComboBox.getSelectedIndex() > 0);
		}

		setValid(locationValid && recipientNameValid && sendFormsRequestValid);
		// Resets the background to defaultBackground on each call.
		setBackground(defaultBackground);
	}
}
