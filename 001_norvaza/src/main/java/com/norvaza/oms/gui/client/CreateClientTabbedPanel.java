package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Component;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JTabbedPane;

import net.miginfocom.swing.MigLayout;

/**
 * Panel which appears as a tab in the main tabbed pane when creating a new client (or editing an
 * existing one). Contains the actual tabs to collect client data on bio-data, marketing data, and
 * the alternate client details
 * 
 * @see CreateClientProcessPanel
 * @see AlternateContactDetailsProcessPanel
 * @see MarketingDetailsProcessPanel
 * 
 */
@SuppressWarnings("serial")
public class CreateClientTabbedPanel extends ResultPanel implements ClientCallback {

	/**
	 * These indexes must match the order in which the constructor adds the tabs. Reordering the
	 * addTab calls breaks setEnabledAt and any code that selects tabs by these constants.
	 */
	public static int CONTACT_TAB = 0;
	public static int ALTERNATE_CONTACT_TAB = 1;
	public static int MARKETING_TAB = 2;

	protected MainWindowActions host;

	protected CreateClientProcessPanel contactPanel;

	protected AlternateContactDetailsProcessPanel alternateContactPanel;

	protected MarketingDetailsProcessPanel marketingPanel;

	protected JTabbedPane tabbedPane;

	protected Client client = new Client();

	protected AlternateContact alternateContact = new AlternateContact();

	boolean clientLoaded = false;

	int contactTabIndex = 0;
	int alternateTabIndex = 0;
	/**
	 * The alternate contact tab starts valid and the other two start invalid, so the save button
	 * stays off until the contact and marketing flags are set true.
	 */
	protected boolean contactValid = false;
	protected boolean alternateContactValid = true;
	protected boolean marketingValid = false;

	/**
	 * Constructor; constructs the three panels that this tabbed panel will host, laying them out on
	 * their respective tabs and setting up the listeners for user interaction
	 * 
	 * @param host
	 *            the OMSClient main window
	 */
	public CreateClientTabbedPanel(MainWindowActions host) {
		// Must run first because it creates tabbedPane, which the addTab calls below use.
		buildLayout();
		this.host = host;

		// save a reference to self for listeners
		final CreateClientTabbedPanel self = this;

		contactPanel = new CreateClientProcessPanel(host, client);
		tabbedPane.addTab( labels.getString( "CONTACT_DETAILS_PANEL_TITLE" ), contactPanel);
		contactPanel.addNextListener(new ValidateAndAdvanceListener(this));
		contactPanel.addCancelListener(new ExpandPanelContactCancelListener(this, self));
		contactPanel.addNextPropertyListener(new PrimaryEnabledListener(this));

		alternateContactPanel = new AlternateContactDetailsProcessPanel(host, client);
		tabbedPane.addTab(  labels.getString("ALTERNATE_CONTACT_DETAILS_PANEL_TITLE" ), alternateContactPanel);
		// The later tabs start disabled, so only the contact tab is reachable when the panel
		// opens.
		tabbedPane.setEnabledAt(ALTERNATE_CONTACT_TAB, false);
		alternateContactPanel.addBackActionListener(new SelectFirstTabListener(this));

		alternateContactPanel.addNextActionListener(new EnableThirdTabListener(this));
		alternateContactPanel.addCancelActionListener(new ExpandPanelAlternateContactCancelListener(this, self));
		alternateContactPanel.addNextPropertyChangeListener(new SecondaryEnabledListener(this));

		marketingPanel = new MarketingDetailsProcessPanel(host, client, this);
		tabbedPane.addTab(  labels.getString("MARKETING_DETAILS_PANEL_TITLE"), marketingPanel);
		tabbedPane.setEnabledAt(MARKETING_TAB, false);
		marketingPanel.addBackListener(new SelectSecondTabListener(this));
		marketingPanel.addSaveListener(new SaveClientListener(this, self));
		marketingPanel.addCancelListener(new ExpandPanelListener(this, self));

		// Registered after all tabs are added, so the selection change caused by the first addTab
		// does not reach it.
		tabbedPane.addChangeListener(new TabChangeListener(this));
	}

	/**
	 * Builds the layout of the panel, adding the tabbed pane to it
	 */
	private void buildLayout() {
		tabbedPane = new JTabbedPane();
		// A filling column and a growing row let the tabbed pane take the whole panel.
		setLayout(new MigLayout("fill", "[fill]", "[fill,grow]"));
		add(tabbedPane);
	}

	/**
	 * Gathers the form data and stores it on the client object using setters
	 * 
	 */
	final void collectFormData()
	{
		client.setSalutation(contactPanel.namePanel.getSalutationId());
		client.setGender(contactPanel.namePanel.getGenderIndex());
		client.setSurname(contactPanel.namePanel.getSurname());
		client.setGivenName(contactPanel.namePanel.getGivenName());
		client.setInitial(contactPanel.namePanel.getInitial());

		if( !clientLoaded )
		{
			// A new client gets the configured default language, or id 1 when none is configured.
			// The combo box overrides this only when the preferred language selector is shown. A
			// loaded client keeps the language set in onClientChanged.
			int languageId = settings.getDefaultLanguage() != null ? ( int )settings.getDefaultLanguage().getItemId() : 1;
			if (OMSClient.isPreferredLanguageShown())
			{
				languageId = ( int )( ( Language )contactPanel.languageComboBox.getSelectedItem() ).getItemId();
			}

			client.setLanguage( languageId );
		}
		// a loaded client whose invalid-email panel is hidden gets the email flag reset to 2
		else if (client.isValidEmail() > 1 && !contactPanel.addressPanel.isEmailMarkedInvalid())
		{
			client.setValidEmail( 2 );
		}


		client.setBirthdate(contactPanel.dobHealthCardPanel.getBirthDate());
		client.setHealthCardNo(contactPanel.dobHealthCardPanel.getHealthCardNumber());
		client.setEmailAddress(contactPanel.addressPanel.getEmail());
		client.setDoNotMail(contactPanel.addressPanel.isDoNotMailSelected()); // direct mail
		client.setDoNotEmail(contactPanel.addressPanel.isDoNotEmailSelected());
		client.setDoNotSendCommercialMessages(contactPanel.isDoNotSendCommercialMessages());
		client.setTelephones(contactPanel.telephonePanel.getAllDetails());
		client.setDoNotText(contactPanel.telephonePanel.isDoNotText());
		client.setReferenceNo(contactPanel.getReferenceNo());
		client.setCashSalesOnly(contactPanel.isCashSalesOnly());
		contactPanel.addressPanel.describeChanges( client );
		client.setClientPhysicianInformation(contactPanel.dobHealthCardPanel.getPhysicianInformation());

		// After this the grouping set is never null, so later code can add to it without a null
		// check.
		if (client.getClientGroupingClients() == null)
		{
			client.setClientGroupingClients(new HashSet<>());
		}

		// practitioner
		if (contactPanel.dobHealthCardPanel.getPractitionerBox().getSelectedIndex() > 0)
		{
			// Index 0 of the practitioner box counts as no practitioner and clears the id. Any
			// later entry is cast to User.
			client.setPractitionerId(new Long(((User) contactPanel.dobHealthCardPanel.getPractitionerBox().getSelectedItem()).getUserId()));
		}
		else
		{
			client.setPractitionerId(null);
		}

		// Status is set to 1 on every collection, for new and loaded clients alike.
		client.setStatus(1);

	}

	/**
	 * Construct an AlternateContact object from the data entered within the AlternateContactDetail
	 * tabbed panel, capturing the data within the simpler primitive components of the panel and
	 * storing it as a member of this class.
	 * 
	 */
	public void buildAlternateContact()
	{
		// The alternate contact is rebuilt only when initComponents returns true. Otherwise the
		// previous alternateContact is kept.
		if (alternateContactPanel.isAlternateContactEntered())
		{
			AlternateContact altContactTmp = new AlternateContact(client.getId(),
					alternateContactPanel.namePanel.getSurname(), alternateContactPanel.namePanel.getGivenName(),
					alternateContactPanel.namePanel.getSalutationId(), alternateContactPanel.namePanel.getInitial(),
					alternateContactPanel.addressPanel.getEmail(),
					alternateContactPanel.telephonePanel.getHomeNumber(), alternateContactPanel.telephonePanel.getMobileNumber(),
					alternateContactPanel.telephonePanel.getWorkNumber(),
					alternateContactPanel.namePanel.getRelationshipId());

			alternateContactPanel.setDraftContact(altContactTmp);

			alternateContactPanel.addressPanel.saveAddress(altContactTmp);
			altContactTmp.setBillToContact(alternateContactPanel.billToContactCheckBox.isSelected());
			altContactTmp.setPrimaryContact(alternateContactPanel.namePanel.getPrimaryCheckBox().isSelected());
			altContactTmp.setDoNotEmail( alternateContactPanel.addressPanel.isDoNotEmailSelected() );

			// The flag defaults to 1 when there is no existing contact. When the invalid-email
			// panel is visible, the stored flag is kept; when it is hidden, a stored value above 1
			// becomes 2. For example, stored 3 with the panel hidden gives 2, and with it visible
			// gives 3.
			int validEmail = 1;
			AlternateContact ac = alternateContactPanel.alternateContact;
			if ( ac != null )
			{
				if (alternateContactPanel.addressPanel.isEmailMarkedInvalid())
					validEmail = ac.isValidEmail();
				else if (ac.isValidEmail() > 1)
					 validEmail = 2;

				// The invalid-email time is copied whatever the flag ends up as.
				altContactTmp.setInvalidEmailTime( ac.getInvalidEmailTime() );
			}
			altContactTmp.setValidEmail( validEmail );


			alternateContact = altContactTmp;
		}
	}

	/**
	 * Enables the save button of the marketing panel only when all tabs are valid
	 * 
	 */
	public void updateMarketingTab()
	{
		// All three flags must be true. Any one false disables saving.
		marketingPanel.saveButton.setEnabled(contactValid && alternateContactValid && marketingValid);

	}

	/**
	 * Handles a result delivered to this panel: either the saved client or a map of settings
	 * 
	 * @param results
	 *            the client object or a settings map
	 * @see com.norvaza.oms.gui.client.ClientCallback#handleSuccess(java.lang.Object)
	 */
	@Override
	public void handleSuccess(Object results) {

		if (results instanceof Client) {
			Client c = (Client) results;
			client = c;

			// With Noah JMS available, the view navigates to "-" plus the trip id (trip 42 gives
			// "-42") and finish is not called here.
			if ( OMSClient.isNoahJmsAvailable())
			{
				long tripId = c.getTripId();
				String location = "-"+tripId;
				host.navigateToLocation( "location:",  location , this );
			}
			// no Noah messages, default to client export behaviour
			else
			{
				finish( null );
			}
		}
		// otherwise the results may be a map of settings
		else
		{
			// Export option resolution. ALWAYS, PROMPT or NEVER from the map is kept as given,
			// matched case-insensitively. DISABLED becomes null. A missing or unknown option falls
			// back to the general setting, which defaults to PROMPT, and a NEVER from there
			// becomes null. So NEVER from the map survives, but NEVER from the general setting
			// does not.
			String option = null;
			// check export option
			if (results != null && results instanceof Map) {
				// The cast is unchecked. A non-String value under the key fails with
				// ClassCastException when assigned to option.
				Map<String, String> pipeParams = (Map<String, String>) results;
				if (pipeParams.get("exportNewPatientsToNoah") != null) {
					option = pipeParams.get("exportNewPatientsToNoah");
				}
			}

			// fall back to the general setting if the option is missing or unknown
			if (option != null && (option.equalsIgnoreCase( "ALWAYS") || option.equalsIgnoreCase( "PROMPT") || option.equalsIgnoreCase( "NEVER")))
			{
				// keep the requested option
			}
			else if (option != null && option.equalsIgnoreCase( "DISABLED"))
			{
				option = null;
			}
			else {
				if (OMSClient.getGeneralSetting("EXPORT_NEW_PATIENTS_TO_NOAH", "PROMPT").equals("NEVER")) {
					option = null;
				} else {
					option = OMSClient.getGeneralSetting("EXPORT_NEW_PATIENTS_TO_NOAH", "PROMPT");
				}
			}

			finish( option );
		}
	}

	/**
	 * Helper to do the termination
	 * 
	 * @param option
	 *            the Noah export setting
	 */
	private void finish(String option) {
		// The view is always closed after the client is handed over. option may be null.
		host.finishClientSave(client.toString(), client, option);
		host.closeView((Component) this);
	}

	/**
	 * Set each of the data element collection fields within each tab to the corresponding values
	 * within the given client object
	 * 
	 * @see com.norvaza.oms.gui.client.ClientCallback#onClientChanged(com.norvaza.oms
	 *      .common.client.Client)
	 */
	@Override
	public void onClientChanged(Client c) {
		// Set first so collectFormData keeps the loaded language, and so setClientLoaded below
		// passes true.
		clientLoaded = true;

		client = c;
		// The passed client object itself is changed, not a copy.
		client.setQuickAdd(false);

		client.setLanguage( c.getLanguage() );

		contactPanel.namePanel.setSalutationId( c.getSalutation() );
		contactPanel.namePanel.setGenderIndex( c.getGender() );
		contactPanel.namePanel.setSurname( c.getSurname() );
		contactPanel.namePanel.setGivenName( c.getGivenName() );
		contactPanel.namePanel.setInitial( c.getInitial() );

		contactPanel.setReferenceNo( c.getReferenceNo() );
		contactPanel.setCashSalesOnly( c.isCashSalesOnly() );

		// The loaded flag and the client reach the panel before updateFromClient reads them.
		contactPanel.dobHealthCardPanel.setEditingExisting(clientLoaded);
		contactPanel.dobHealthCardPanel.setClient(c);
		contactPanel.dobHealthCardPanel.refreshPractitioners();
		// A client without a practitioner id leaves the practitioner box as it is.
		if (c.getPractitionerId() != null)
		{
			User u = settings.getUser(new UserID(c.getBranchId(), c.getPractitionerId()));
			contactPanel.dobHealthCardPanel.getPractitionerBox().setSelectedItem(u);
		}

		contactPanel.addressPanel.loadAddress(c);
		contactPanel.addressPanel.setEmail(c.getEmailAddress());
		contactPanel.addressPanel.setDoNotMail( c.isDoNotMail() );
		contactPanel.addressPanel.setDoNotEmail(c.isDoNotEmail());
		contactPanel.addressPanel.showEmailStatus( c.isValidEmail(), c.getInvalidEmailTime() );
		contactPanel.setDoNotSendCommercialMessages( OMSClient.getReceiveStockFlag( c.isDoNotSendCommercialMessages() ) );

		contactPanel.telephonePanel.setAllDetails(c.getTelephones());
		contactPanel.telephonePanel.setDoNotText(c.isDoNotText());

		marketingPanel.referrerPanel.setSelection(c.getReferrerTypeId(), c.getReferralSourceId());
		marketingPanel.groupingPanel.setGroupingClients(c.getClientGroupingClients());

		// The alternate contact panel is only updated when the client has an alternate contact.
		// Otherwise it keeps what it already shows.
		if (this.client.getAlternateContact() != null) {
			alternateContactPanel.setAlternateContact(this.client.getAlternateContact());
			alternateContactPanel.updateButtonStates();
		}

		// select client's language
		Language lang = settings.getLanguage( c.getLanguage(), labels );
		contactPanel.languageComboBox.setSelectedItem( lang );
	}
}
