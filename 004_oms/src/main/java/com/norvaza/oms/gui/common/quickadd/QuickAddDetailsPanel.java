/*
 * Provides a Swing form for creating or editing a client's core details, with an optional
 * alternate contact, and writes those details back into the Client it was given. The constructor
 * builds the widgets in initFields and then lays them out in initComponents. setQuickAdd loads a
 * client into the fields. Edits call validateEntries, which recomputes the per-section validity
 * flags, colours each section panel and fires QUICKADD_VALID_PROPERTY.
 * updateQuickAddDetailsFromFields copies the fields into the shared Client and returns an HTML
 * journal of what changed. Clicks on referrer or grouping are only reported as property change
 * events, so the owner must register a listener and feed the values back through setReferrer and
 * setGrouping.
 */
package com.norvaza.oms.gui.common.quickadd;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.gui.common.IconToolTipLabel;
import com.norvaza.oms.gui.common.JEditorPaneToolTip;
import com.norvaza.oms.gui.common.LetterDocumentFilter;
import com.norvaza.oms.gui.common.OMSFilteredTextField;
import com.norvaza.oms.gui.common.OMSMaskedTextField;
import com.norvaza.oms.gui.common.ProperNameDocumentFilter;
import com.norvaza.oms.gui.common.UIConstants;

import hirondelle.date4j.DateTime;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;

public class QuickAddDetailsPanel extends JXPanel {

	/**
	 * Property fired by validateEntries. Its old value is always the negation of its new value, so
	 * listeners are notified on every validation pass, not only when validity flips.
	 */
	public static String QUICKADD_VALID_PROPERTY = "QuickAddValid";
	/**
	 * Fired when the referrer field is clicked. The old value is the current referrer text and the
	 * new value is the literal "clicked".
	 */
	public static String QUICKADD_REFERRER_CLICKED_PROPERTY = "QuickAddReferrer";
	/**
	 * Fired when the grouping field is clicked, with the same old-text and "clicked" payload as
	 * the referrer event.
	 */
	public static String QUICKADD_GROUPING_CLICKED_PROPERTY = "QuickAddGrouping";

	/**
	 * Separator between the old and new value in each journal line built by
	 * getChangedFieldJournalLine.
	 */
	private final String transitionLabel = " -> ";
	/**
	 * HTML tags that wrap the empty-field label when a journaled value is null.
	 */
	private final String italicizedOpenTag = "<i>";
	private final String italicizedCloseTag = "</i>";

	/**
	 * Section background for valid entries; INVALID_COLOR marks a section that blocks
	 * entriesValid.
	 */
	protected final Color VALID_COLOR = new Color(204, 204, 204);
	protected final Color INVALID_COLOR = new Color(204, 204, 255);

	private JFormattedTextField givenName;
	private JFormattedTextField surname;
	private OMSFilteredTextField initial;
	private OMSMaskedTextField telephone;
	protected OMSMaskedTextField dob;
	private JComboBox telephoneType;
	private JCheckBox doNotText;
	protected JFormattedTextField emailAddress;
	protected JCheckBox doNotEmail;
	protected IconToolTipLabel doNotEmailInformationLabel;
	protected JCheckBox activeStatus;
	private JTextField referrer, grouping;
	private JComboBox preferredLanguageComboBox;
	private JTextArea note;
	private JScrollPane notePane;
	private JComboBox location;
	private JComboBox title, gender;
	private JFormattedTextField altContactGivenName, altContactSurname;
	private OMSFilteredTextField altContactInitial;
	private OMSMaskedTextField altContactTelephone;
	private JComboBox altContactTelephoneType;
	private JCheckBox altContactDoNotText;
	private JTextField altContactEmailAddress;
	private JCheckBox altContactDoNotEmail;
	private IconToolTipLabel altContactDoNotEmailInformationLabel;
	private JComboBox altContactRelationship;
	private JCheckBox altContactIsPrimaryContact;
	// Labels
	private JLabel altContactGivenNameLabel, altContactSurnameLabel, altContactTelephoneLabel,
			altContactTelephoneTypeLabel, altContactRelationshipLabel;
	protected JLabel ageLabel;
	protected JLabel emailAddressLabel;
	private JPanel namesPanel, phoneLocationPanel;
	protected JPanel emailStatusPanel;
	private JPanel notePanel, referrerGroupingPanel, altContactPanel, altNamesPanel,
			altPhoneRelationshipPanel, altEmailStatusPanel;
	/**
	 * Shared settings that supply salutations, languages, trips and the default note type.
	 */
	protected GlobalSettings gs;
	/**
	 * Created lazily by addPropertyChangeListener, so it stays null until the first listener is
	 * added.
	 */
	protected PropertyChangeSupport pcs;
	protected ResourceBundle guiLabels;
	/**
	 * Shared listener attached to every validated text document, so typing or deleting in any of
	 * them reruns validateEntries.
	 */
	protected DocumentListener dl;
	/**
	 * The client being edited. updateQuickAddDetailsFromFields mutates this object in place rather
	 * than returning a new one.
	 */
	protected Client quickAdd;
	/**
	 * Raw collection of Trip objects that backs the location combo box and the lookups in getTrip.
	 */
	protected Collection trips;
	protected Country defaultCountry;
	protected boolean locationRequired;
	protected long defaultLocationId;
	/**
	 * Parsed date of birth, set only by validateEntries. Because it is read back on save, it
	 * reflects the dob text only as of the last validation; the document listener keeps it current
	 * while typing.
	 */
	protected DateTime birthdate;
	/**
	 * Assigned at the end of the constructor, after initFields and initComponents, and used to
	 * parse and format birthdates.
	 */
	protected String dateFormatStr;
	private boolean isEmailAddressRequired = false;
	/**
	 * Maps each localized relationship description to its relationship index, because sorting the
	 * combo box breaks the link between position and code.
	 */
	private Map<String, Integer> altContactRelationshipMap;
	private boolean isDefaultCreatePatientLocationPleaseSelect = false;
	/**
	 * True while creating a client. Only then does picking a title auto-select the gender.
	 */
	protected boolean isNew = true;
	/**
	 * Set by a click on the referrer field and never cleared here. On save it forces fieldsUpdated
	 * without adding a journal line.
	 */
	protected boolean referrerChanged = false;
	protected boolean groupingChanged = false;
	/**
	 * Aggregate of all the section flags below, recomputed on each validateEntries call.
	 */
	protected boolean entriesValid = false;
	protected boolean nameValid = false;
	protected boolean phoneValid = false;
	protected boolean locationValid = false;
	protected boolean referrerValid = false;
	protected boolean emailAdressValid = false;
	protected boolean dobValid = false;
	/**
	 * Set through setDoNotText. When true, switching the primary telephone away from the mobile
	 * type keeps doNotText checked instead of clearing it.
	 */
	private boolean isDoNotTextDefault;

	/**
	 * Creates new form QuickAddDetailsPanel
	 */
	public QuickAddDetailsPanel(ResourceBundle guiLabels, boolean locationRequired, long defaultLocationId,
			Country defaultCountry, Collection trips, Client quickAdd, boolean locationIsPleaseSelect) {

		// fillx lets the single content panel stretch across the full width.
		super(new MigLayout("fillx"));

		this.guiLabels = guiLabels;
		this.trips = trips;
		this.quickAdd = quickAdd;
		this.locationRequired = locationRequired;
		this.defaultLocationId = defaultLocationId;
		this.defaultCountry = defaultCountry;
		gs = OMSUtil.getGlobalSettings();
		isDefaultCreatePatientLocationPleaseSelect = locationIsPleaseSelect;

		// Insert and remove events cover all typing and deleting. changedUpdate is left empty
		// because plain text documents fire it only for attribute changes, which do not affect
		// validity.
		dl = new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent event) {
				validateEntries();
			}

			@Override
			public void removeUpdate(DocumentEvent event) {
				validateEntries();
			}

			@Override
			public void changedUpdate(DocumentEvent event) {
			}
		};

		// initFields must run first because initComponents adds those widgets to panels.
		// validateEntries can only work once both have run, since it colours panels created in
		// initComponents.
		initFields();
		initComponents();
		dateFormatStr = guiLabels.getString("AID_ORDER_DATE_FORMAT");

	}

	/**
	 * Creates the support object on first use, so listeners can be added at any time after
	 * construction.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (pcs == null)
			pcs = new PropertyChangeSupport(this);
		pcs.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		// Relies on pcs having been created by an earlier addPropertyChangeListener call.
		pcs.removePropertyChangeListener(listener);
	}

	/**
	 * Creates every input widget, attaches filters, masks and combo box contents, selects
	 * defaults, and finally registers the listeners that drive validation and the click events.
	 */
	private void initFields() {
		givenName = new JFormattedTextField();
		surname = new JFormattedTextField();
		initial = new OMSFilteredTextField(new LetterDocumentFilter(1, null, true));
		telephone = new OMSMaskedTextField();
		dob = new OMSMaskedTextField();
		ageLabel = new JLabel();
		ageLabel.setFont(UIConstants.DEFAULT_FONT);
		telephoneType = new JComboBox();
		telephoneType.setMaximumSize(new Dimension(80, 20));
		telephoneType.setFont(UIConstants.DEFAULT_FONT);
		doNotText = new JCheckBox(guiLabels.getString("DO_NOT_TEXT_LABEL"));
		doNotText.setFont(UIConstants.DEFAULT_FONT);
		emailAddress = new JFormattedTextField();
		doNotEmail = new JCheckBox(guiLabels.getString("DO_NOT_EMAIL_LABEL"), false);
		doNotEmail.setFont(UIConstants.DEFAULT_FONT);
		// The tooltip text comes from the resource bundle with its URL placeholder replaced by the
		// guide URL; the same URL is passed as the label's click target.
		doNotEmailInformationLabel = new IconToolTipLabel(OMSUtil.loadIcon("INFORMATION_ICON"), new JEditorPaneToolTip(guiLabels
				.getString("DO_NOT_EMAIL_INFORMATION_LABEL").replace("USER_GUIDE_URL_DO_NOT_MAIL",
						guiLabels.getString("USER_GUIDE_URL_DO_NOT_MAIL_PATIENT_DETAILS"))),
				UIConstants.HAND_CURSOR, guiLabels.getString("USER_GUIDE_URL_DO_NOT_MAIL_PATIENT_DETAILS"));
		activeStatus = new JCheckBox(guiLabels.getString("ACTIVE_LABEL"));
		activeStatus.setFont(UIConstants.DEFAULT_FONT);
		note = new JTextArea();
		notePane = new JScrollPane();
		// Starts with the click-to-select placeholder in grey. validateEntries treats that exact
		// text as no referrer chosen.
		referrer = new JTextField(guiLabels.getString("CLICK_TO_SELECT_LABEL"));
		referrer.setForeground(Color.gray);
		// Read-only, so the referrer can only be changed through the click event followed by
		// setReferrer.
		referrer.setEditable(false);
		grouping = new JTextField();
		grouping.setEditable(false);
		preferredLanguageComboBox = new JComboBox();
		preferredLanguageComboBox.setFont(UIConstants.DEFAULT_FONT);
		location = new JComboBox();
		location.setMaximumSize(new Dimension(295, 20));
		location.setFont(UIConstants.DEFAULT_FONT);
		title = new JComboBox();
		title.setMaximumSize(new Dimension(60, 20));
		title.setFont(UIConstants.DEFAULT_FONT);
		gender = new JComboBox();
		gender.setMaximumSize(new Dimension(50, 20));
		gender.setFont(UIConstants.DEFAULT_FONT);
		altContactGivenName = new JFormattedTextField();
		altContactSurname = new JFormattedTextField();
		altContactInitial = new OMSFilteredTextField(new LetterDocumentFilter(1, null, true));
		altContactTelephone = new OMSMaskedTextField();
		altContactTelephoneType = new JComboBox();
		altContactTelephoneType.setMaximumSize(new Dimension(80, 20));
		altContactTelephoneType.setFont(UIConstants.DEFAULT_FONT);
		altContactDoNotText = new JCheckBox(guiLabels.getString("DO_NOT_TEXT_LABEL"));
		altContactEmailAddress = new JFormattedTextField();
		altContactDoNotEmail = new JCheckBox(guiLabels.getString("DO_NOT_EMAIL_LABEL"));
		altContactDoNotEmailInformationLabel = new IconToolTipLabel(OMSUtil.loadIcon("INFORMATION_ICON"), new JEditorPaneToolTip(guiLabels
				.getString("DO_NOT_EMAIL_ALTERNATE_CONTACT_INFORMATION_LABEL").replace("USER_GUIDE_URL_DO_NOT_MAIL_ALTERNATE_CONTACT_DETAILS",
						guiLabels.getString("USER_GUIDE_URL_DO_NOT_MAIL_ALTERNATE_CONTACT_DETAILS"))),
				UIConstants.HAND_CURSOR, guiLabels.getString("USER_GUIDE_URL_DO_NOT_MAIL_ALTERNATE_CONTACT_DETAILS"));
		altContactRelationship = new JComboBox();
		altContactRelationship.setMaximumSize(new Dimension(265, 20));
		altContactRelationship.setFont(UIConstants.DEFAULT_FONT);
		altContactIsPrimaryContact = new JCheckBox(guiLabels.getString("IS_PRIMARY_CONTACT_LABEL"));

		// Casting to AbstractDocument gives access to setDocumentFilter. Each filter limits input
		// to the characters listed under the given resource key.
		AbstractDocument gnad = (AbstractDocument) givenName.getDocument();
		gnad.setDocumentFilter(new ProperNameDocumentFilter(20, guiLabels
				.getString("CLIENT_GIVEN_NAME_VALID_CHARS")));
		AbstractDocument snad = (AbstractDocument) surname.getDocument();
		snad.setDocumentFilter(new ProperNameDocumentFilter(30, guiLabels
				.getString("CLIENT_SURNAME_VALID_CHARS")));

		AbstractDocument agnad = (AbstractDocument) altContactGivenName.getDocument();
		agnad.setDocumentFilter(new ProperNameDocumentFilter(20, guiLabels
				.getString("CLIENT_GIVEN_NAME_VALID_CHARS")));
		AbstractDocument asnad = (AbstractDocument) altContactSurname.getDocument();
		asnad.setDocumentFilter(new ProperNameDocumentFilter(30, guiLabels
				.getString("CLIENT_SURNAME_VALID_CHARS")));

		// Set email document filter
		AbstractDocument emad = (AbstractDocument) emailAddress.getDocument();
		// Both email fields share one filter configuration, driven by the EMAIL_VALID_CHARS
		// resource.
		emad.setDocumentFilter(new LetterDocumentFilter(50, guiLabels
				.getString("EMAIL_VALID_CHARS"), false));
		AbstractDocument aemad = (AbstractDocument) altContactEmailAddress.getDocument();
		aemad.setDocumentFilter(new LetterDocumentFilter(50, guiLabels
				.getString("EMAIL_VALID_CHARS"), false));

		// Set masks
		telephone.setMask(OMSUtil.getTelephoneNumberFormatMask(null));
		altContactTelephone.setMask(OMSUtil.getTelephoneNumberFormatMask(null));
		// The date mask comes from the resource bundle, so the digit layout of a typed birthdate
		// follows the locale's labels.
		dob.setMask(guiLabels.getString("DATE_FORMAT_MASK"));

		// Add a scroll-pane to the note
		note.setLineWrap(true);
		note.setWrapStyleWord(true);
		notePane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		notePane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		notePane.setViewportView(note);

		// Setup Titles
		DefaultComboBoxModel titleComboBoxModel = new DefaultComboBoxModel(gs.getActiveClientSalutations().toArray());
		title.setModel(titleComboBoxModel);

		// Setup genders
		for (int i = 0; i < OMSConstants.GENDERS.length; i++) {
			// Set the genders in the combo boxes
			gender.addItem(guiLabels.getString("GENDER_" + i));
		}

		// Delegates to titleActionPerformed, which may change the gender selection.
		title.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				titleActionPerformed(evt);
			}
		});

		// Setup Telephone Types
		for (int i = 0; i < OMSConstants.TELEPHONE_TYPES.length; i++) {
			telephoneType.addItem(guiLabels.getString("TELEPHONE_TYPE_" + i));
			altContactTelephoneType.addItem(guiLabels.getString("TELEPHONE_TYPE_" + i));
		}

		telephoneType.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				telephoneTypeActionPerformed(evt);
			}
		});

		altContactTelephoneType.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				altContactTelephoneTypeActionPerformed(evt);
			}

		});

		// Selecting the mobile type after the listeners are registered runs them once, which
		// enables both do-not-text boxes from the start.
		telephoneType.setSelectedItem(guiLabels.getString("TELEPHONE_TYPE_2"));
		altContactTelephoneType.setSelectedItem(guiLabels.getString("TELEPHONE_TYPE_2"));

		// Setup locations
		if (locationRequired) {
			// Use default compare
			Object[] tripsArray = trips.toArray();
			Arrays.sort(tripsArray);
			DefaultComboBoxModel dcm = new DefaultComboBoxModel(tripsArray);
			location.setModel(dcm);

			// In please-select mode a blank Trip labelled from the bundle is inserted at index 0
			// and selected. validateEntries rejects index 0 in this mode, forcing an explicit
			// choice.
			if (isDefaultCreatePatientLocationPleaseSelect) {
				final Trip pleaseSelect = new Trip();
				pleaseSelect.setDescription(guiLabels.getString("PLEASE_SELECT_LABEL"));
				location.insertItemAt(pleaseSelect, 0);
				location.setSelectedIndex(0);
			} else {
				// A default id of 0 falls back to id 2, which is the same id validateEntries
				// rejects, so the preselected trip still counts as not chosen. If no trip has the
				// id, getTrip returns null and the selection stays empty.
				long locationId = defaultLocationId != 0 ? defaultLocationId
						: 2L;
				location.setSelectedItem(getTrip(locationId));
			}
		} else {
			// A hidden combo box makes updateQuickAddDetailsFromFields store trip id 1 instead of
			// reading a selection.
			location.setVisible(false);
		}

		// Setup the alternate contact relationships
		altContactRelationshipMap = new HashMap<String, Integer>();
		List sortedAltRelationships = new ArrayList();

		// Set the default alternate contact relationship
		String relationshipDesc = guiLabels.getString("RELATIONSHIP_0");
		altContactRelationshipMap.put(relationshipDesc, 0);
		altContactRelationship.addItem(relationshipDesc);
		altContactRelationship.setSelectedItem(relationshipDesc);

		// Alpha-sort the remaining relationships on description
		for (int i = 1; i < OMSConstants.RELATIONSHIPS.length; i++) {
			relationshipDesc = guiLabels.getString("RELATIONSHIP_" + i);
			altContactRelationshipMap.put(relationshipDesc, i);
			sortedAltRelationships.add(relationshipDesc);
		}
		Collections.sort(sortedAltRelationships);
		// Set the relationships in the combo boxes
		for (Object ar : sortedAltRelationships) {
			String altRelationship = (String) ar;
			altContactRelationship.addItem(altRelationship);
		}

		// Register listeners
		givenName.getDocument().addDocumentListener(dl);
		surname.getDocument().addDocumentListener(dl);
		telephone.getDocument().addDocumentListener(dl);
		altContactGivenName.getDocument().addDocumentListener(dl);
		altContactSurname.getDocument().addDocumentListener(dl);
		altContactTelephone.getDocument().addDocumentListener(dl);
		emailAddress.getDocument().addDocumentListener(dl);
		altContactEmailAddress.getDocument().addDocumentListener(dl);
		dob.getDocument().addDocumentListener(dl);

		// Marks the referrer as changed and fires the click event. pcs must already exist, so a
		// listener has to be registered before the user can click.
		referrer.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				referrerChanged = true;
				pcs.firePropertyChange(QUICKADD_REFERRER_CLICKED_PROPERTY, referrer.getText(), "clicked");
			}
		});

		grouping.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				groupingChanged = true;
				pcs.firePropertyChange(QUICKADD_GROUPING_CLICKED_PROPERTY, grouping.getText(), "clicked");
			}
		});
		// Changing the trip can flip locationValid, so it revalidates.
		location.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				validateEntries();

			}
		});

		// Changing the relationship can flip altRelationshipValid, so it revalidates.
		altContactRelationship.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				validateEntries();

			}
		});

	}

	/**
	 * Lays the widgets out in nested MigLayout panels, one per row group. The row panels are kept
	 * in fields because validateEntries paints their backgrounds to show validity.
	 */
	private void initComponents() {

		// Section 1 - Patient-Phone-Language-Email-Note
		JPanel contactDetails = new JPanel(new MigLayout("gap 0, ins 5"));

		// Patients
		namesPanel = new JPanel(new MigLayout("gap 0"));
		// Spaces and asterisks are stripped from the title and gender labels so they fit the
		// narrow columns.
		namesPanel.add(new JLabel(guiLabels.getString("NAME_TITLE_LABEL").replaceAll("[ *]", "")), "w 60");
		namesPanel.add(new JLabel(guiLabels.getString("GENDER_LABEL").replaceAll("[ *]", "")), "w 50, gapleft 5");
		namesPanel.add(new JLabel(guiLabels.getString("GIVEN_NAME_LABEL")), "w 190, gapleft 5");
		namesPanel.add(new JLabel(guiLabels.getString("INITIAL_LABEL")), "w 40, gap left 5");
		namesPanel.add(new JLabel(guiLabels.getString("SURNAME_LABEL")), "w 190, gap left 5, wrap");

		namesPanel.add(title, "w 60");
		namesPanel.add(gender, "w 50, gapleft 5");
		namesPanel.add(givenName, "w 190, gapleft 5");
		namesPanel.add(initial, "w 25, gap left 5");
		namesPanel.add(surname, "w 190, gap left 5, wrap");

		contactDetails.add(namesPanel, "wrap");

		// Phone and Location
		phoneLocationPanel = new JPanel(new MigLayout("gap 0"));
		// A trailing asterisk marks a required field in the labels.
		phoneLocationPanel.add(new JLabel(guiLabels.getString("TELEPHONE_NO_LABEL") + " *"), "w 120, gap left 0");
		phoneLocationPanel.add(new JLabel(guiLabels.getString("TYPE_LABEL") + " *"), "w 50, gap left 5, span 2");
		// The trip label is empty when no location is required, because the combo box is hidden in
		// that case.
		phoneLocationPanel.add(new JLabel(locationRequired ? guiLabels.getString("TRIP_LABEL") : ""),
				"gap left 5, wrap");
		phoneLocationPanel.add(telephone, "w 120, gap left 0");
		phoneLocationPanel.add(telephoneType, "w 65, gap left 5");
		phoneLocationPanel.add(doNotText, "w 85, gap left 5");
		phoneLocationPanel.add(location, "w 264, gap left 5, wrap");

		contactDetails.add(phoneLocationPanel, "gap top 0, wrap");

		// Referrer and grouping
		referrerGroupingPanel = new JPanel(new MigLayout("gap 0"));
		referrerGroupingPanel.add(new JLabel(guiLabels.getString("REFERRER_LABEL") + "*"), "w 185, gap left 0");
		referrerGroupingPanel.add(new JLabel(guiLabels.getString("GROUPING_LABEL")), "gap left 5");
		referrerGroupingPanel.add(new JLabel(guiLabels.getString("PREFERRED_LANGUAGE_PANEL_TITLE").replace(":", "")),
				"gap left 5, span, wrap");
		referrerGroupingPanel.add(referrer, "w 200, gap left 0");
		referrerGroupingPanel.add(grouping, "w 200, gap left 5");
		referrerGroupingPanel.add(preferredLanguageComboBox, "w 140, gap left 5, span, wrap");

		// Fills the language combo box now that it is part of the layout.
		populateLanguages();

		contactDetails.add(referrerGroupingPanel, "wrap");

		// Email address, date of birth, age, active/inactive
		emailAddressLabel = new JLabel(guiLabels.getString("EMAIL_ADDRESS_LABEL"));
		emailStatusPanel = new JPanel(new MigLayout("gap 0"));
		emailStatusPanel.add(emailAddressLabel, "w 200, gap left 0, span 3");
		emailStatusPanel.add(new JLabel(guiLabels.getString("DOB_LABEL")), "w 110, gap left 5");
		emailStatusPanel.add(new JLabel(guiLabels.getString("AGE_LABEL")), "w 35, gap left 20, span, wrap");

		emailStatusPanel.add(emailAddress, "w 200, gap left 0");
		emailStatusPanel.add(doNotEmail, "gap left 0");
		emailStatusPanel.add(doNotEmailInformationLabel, "gap left 5");
		emailStatusPanel.add(dob, "w 110, gap left 5");
		emailStatusPanel.add(ageLabel, "w 35, gap left 20");
		emailStatusPanel.add(activeStatus, "gap left 20");

		contactDetails.add(emailStatusPanel, "wrap");

		// Note
		notePanel = new JPanel(new MigLayout("gap 0"));
		notePanel.add(new JLabel(guiLabels.getString("NOTE_LABEL")), "gap left 0, gaptop 5, span, wrap");
		notePanel.add(notePane, "h 80, w 550, gap left 0, span");

		contactDetails.add(notePanel, "wrap");

		// Section 2 - Alternate Contact Details

		// Initialize alternate contact detail labels
		altContactGivenNameLabel = new JLabel(guiLabels.getString("GIVEN_NAME_LABEL"));
		altContactSurnameLabel = new JLabel(guiLabels.getString("SURNAME_LABEL"));
		altContactTelephoneLabel = new JLabel(guiLabels.getString("TELEPHONE_NO_LABEL") + " *");
		altContactTelephoneTypeLabel = new JLabel(guiLabels.getString("TYPE_LABEL"));
		altContactRelationshipLabel = new JLabel(guiLabels.getString("RELATIONSHIP_TO_CLIENT_LABEL"));

		// Names
		altNamesPanel = new JPanel(new MigLayout("gap 0"));
		altNamesPanel.add(altContactGivenNameLabel, "w 250");
		altNamesPanel.add(new JLabel(guiLabels.getString("INITIAL_LABEL")), "w 40, gap left 5");
		altNamesPanel.add(altContactSurnameLabel, "w 250, gap left 5, wrap");

		altNamesPanel.add(altContactGivenName, "w 250");
		altNamesPanel.add(altContactInitial, "w 25, gap left 5");
		altNamesPanel.add(altContactSurname, "w 250, gap left 5, wrap");

		contactDetails.add(altNamesPanel, "wrap");

		// Phone and Relationship
		altPhoneRelationshipPanel = new JPanel(new MigLayout("gap 0"));
		altPhoneRelationshipPanel.add(altContactTelephoneLabel, "w 120");
		altPhoneRelationshipPanel.add(altContactTelephoneTypeLabel, "w 50, gap left 5, span 2");
		altPhoneRelationshipPanel.add(altContactRelationshipLabel, "gap left 5, wrap");

		altPhoneRelationshipPanel.add(altContactTelephone, "w 120");
		altPhoneRelationshipPanel.add(altContactTelephoneType, "w 50, gap left 5");
		altPhoneRelationshipPanel.add(altContactDoNotText, "w 85, gap left 5");
		altPhoneRelationshipPanel.add(altContactRelationship, "w 265, gap left 5, wrap");

		contactDetails.add(altPhoneRelationshipPanel, "wrap");

		// Email and isPrimaryContact
		altEmailStatusPanel = new JPanel(new MigLayout("gap 0"));
		altEmailStatusPanel.add(new JLabel(guiLabels.getString("EMAIL_ADDRESS_LABEL")), "w 200");
		altEmailStatusPanel.add(new JLabel(""), "gap left 5, wrap");

		altEmailStatusPanel.add(altContactEmailAddress, "w 200");
		altEmailStatusPanel.add(altContactDoNotEmail, "gap left 0");
		altEmailStatusPanel.add(altContactDoNotEmailInformationLabel, "gap left 5");
		altEmailStatusPanel.add(altContactIsPrimaryContact, "gap left 5, wrap");

		altContactPanel = new JPanel(new MigLayout("gap 0, ins 0"));
		// The separator and heading sit inside altContactPanel, so they hide together with the
		// alternate contact fields.
		altContactPanel.add(new JSeparator(), "gap 5 0 10 4, w 550, span, wrap");
		altContactPanel.add(new JLabel(guiLabels.getString("ALTERNATE_CONTACT_DETAILS_PANEL_TITLE")),
				"gaptop rel, span, wrap, gap left 7");
		altContactPanel.add(altNamesPanel, "wrap");
		altContactPanel.add(altPhoneRelationshipPanel, "wrap");
		altContactPanel.add(altEmailStatusPanel);

		// hidemode 3 makes the hidden alternate contact panel take no space, so the form collapses
		// when no alternate contact is shown.
		contactDetails.add(altContactPanel, "hidemode 3, wrap");

		add(contactDetails);
	}

	/**
	 * Offers the active languages plus the default language even if it is inactive, sorted by
	 * Language's natural order, with the default preselected. The default comes from global
	 * settings, or language id 1 when none is set.
	 */
	private void populateLanguages() {

		List languageList = gs.getLanguages(guiLabels);
		List activeLanguages = new ArrayList();
		Language clientLanguage = gs.getDefaultLanguage() != null ? gs.getDefaultLanguage() : gs.getLanguage(1L, guiLabels);
		Iterator i = languageList.iterator();

		while (i.hasNext()) {
			Language lang = (Language) i.next();
			if (lang.isActive() || lang.getItemId() == clientLanguage.getItemId()) {
				activeLanguages.add(lang);
			}
		}

		Collections.sort(activeLanguages);

		DefaultComboBoxModel model = new DefaultComboBoxModel(activeLanguages.toArray());
		preferredLanguageComboBox.setModel(model);
		preferredLanguageComboBox.setSelectedItem(clientLanguage);
	}

	/**
	 * A client id of 0 means a new client. Otherwise the client's stored values are copied into
	 * the widgets, and then the fields are validated.
	 */
	public void setQuickAdd(Client quickAdd) {

		// If this is an existing quickAdd, populate the fields with the original
		// details
		if (quickAdd.getId() != 0) {
			this.quickAdd = quickAdd;
			isNew = false;

			// Patient details
			Salutation s = OMSUtil.getGlobalSettings().getSalutation(quickAdd.getSalutation());
			// If the salutation is not in the combobox (e.g. it is not active), add it
			// so that it can be selected
			if (((DefaultComboBoxModel) title.getModel()).getIndexOf(s) == -1) {
				title.addItem(s);
			}
			title.setSelectedItem(s);
			// Works because the gender items were added in code order.
			gender.setSelectedIndex(quickAdd.getGender());
			givenName.setText(quickAdd.getGivenName());
			surname.setText(quickAdd.getSurname());
			initial.setText(quickAdd.getInitial());
			// Only the first non-empty number is shown, checked in the order home, work, mobile.
			// Selecting its type also runs the type listener, which may change doNotText.
			if (quickAdd.getPhoneNumber() != null && !quickAdd.getPhoneNumber().isEmpty()) {
				telephone.setUnmaskedText(quickAdd.getPhoneNumber());
				telephoneType.setSelectedItem(guiLabels.getString("TELEPHONE_TYPE_0"));
			} else if (quickAdd.getWorkTelephoneNo() != null && !quickAdd.getWorkTelephoneNo().isEmpty()) {
				telephone.setUnmaskedText(quickAdd.getWorkTelephoneNo());
				telephoneType.setSelectedItem(guiLabels.getString("TELEPHONE_TYPE_1"));
			} else if (quickAdd.getMobileTelephoneNo() != null && !quickAdd.getMobileTelephoneNo().isEmpty()) {
				telephone.setUnmaskedText(quickAdd.getMobileTelephoneNo());
				telephoneType.setSelectedItem(guiLabels.getString("TELEPHONE_TYPE_2"));
			}

			// Set after the telephone type so the stored flag wins over any clearing done by the
			// type listener.
			doNotText.setSelected(quickAdd.isDoNotText());
			// A null trip id clears the selection. An id not found in trips does the same, because
			// getTrip returns null.
			location.setSelectedItem(quickAdd.getTripId() != null ? getTrip(quickAdd.getTripId()) : null);
			emailAddress.setText(quickAdd.getEmailAddress());
			// The do-not-email flag is shown only when an email is present. A blank email shows it
			// unchecked even if the client has the flag set.
			doNotEmail.setSelected(OMSUtil.nullIfBlank(emailAddress.getText().trim()) != null
					? quickAdd.isDoNotEmail() : false);
			if (quickAdd.getBirthdate() != null) {
				dob.setText(quickAdd.getBirthdate().format(dateFormatStr));
			}
			// Status 1 is shown as active. The same status decides below whether the inputs are
			// enabled.
			activeStatus.setSelected(quickAdd.getStatus().intValue() == 1);
			note.setText(quickAdd.getNote());

			// Alternate contact details
			if (quickAdd.getAlternateContact() != null) {
				AlternateContact contact = quickAdd.getAlternateContact();
				altContactGivenName.setText(contact.getGivenName());
				altContactSurname.setText(contact.getSurname());
				altContactInitial.setText(contact.getInitial());
				if (contact.getPhoneNumber() != null && !contact.getPhoneNumber().isEmpty()) {
					altContactTelephone.setUnmaskedText(contact.getPhoneNumber());
					altContactTelephoneType.setSelectedItem(guiLabels.getString("TELEPHONE_TYPE_0"));
				} else if (contact.getWorkTelephoneNo() != null && !contact.getWorkTelephoneNo().isEmpty()) {
					altContactTelephone.setUnmaskedText(contact.getWorkTelephoneNo());
					altContactTelephoneType.setSelectedItem(guiLabels.getString("TELEPHONE_TYPE_1"));
				} else if (contact.getMobileTelephoneNo() != null && !contact.getMobileTelephoneNo().isEmpty()) {
					altContactTelephone.setUnmaskedText(contact.getMobileTelephoneNo());
					altContactTelephoneType.setSelectedItem(guiLabels.getString("TELEPHONE_TYPE_2"));
				}
				altContactDoNotText.setSelected(contact.isDoNotText());
				altContactEmailAddress.setText(contact.getEmailAddress());
				altContactDoNotEmail.setSelected(contact.isDoNotEmail());
				altContactIsPrimaryContact.setSelected(contact.isPrimaryContact());

				// The stored relationship type is turned back into its localized description,
				// which is how the combo box items are identified.
				altContactRelationship.setSelectedItem(guiLabels.getString("RELATIONSHIP_"
						+ contact.getRelationshipType()));
			}
			// This visibility also decides whether validateEntries checks the alternate contact
			// and whether saving writes one.
			altContactPanel.setVisible(quickAdd.getAlternateContact() != null);
			// Inactive clients get read-only inputs, but the active box stays enabled so the
			// client can be reactivated.
			enableInputFields(quickAdd.getStatus().intValue() == 1);
			// However can reactivate
			activeStatus.setEnabled(true);
			// Revalidating also recomputes birthdate and the age label from the loaded dob text.
			validateEntries();
		} else {
			this.quickAdd = quickAdd;
			// isNew is set before the title is changed below, so the title listener auto-selects
			// the gender.
			isNew = true;
			activeStatus.setSelected(true);
			// New clients are always active, and the box cannot be unticked.
			activeStatus.setEnabled(false);
			altContactPanel.setVisible(false);
			// We need to clear the title that was set in the previous client
			Salutation blankTitle = new Salutation(28L, "", true);
			if (((DefaultComboBoxModel) title.getModel()).getIndexOf(blankTitle) == -1) {
				title.addItem(blankTitle);
			}
			title.setSelectedItem(blankTitle);

			validateEntries();
		}
	}

	/**
	 * Recomputes every validity flag from the current widget contents, paints each section valid
	 * or invalid, updates birthdate and the age label, and fires QUICKADD_VALID_PROPERTY when a
	 * listener is registered.
	 */
	public void validateEntries() {

		// Both given name and surname must be non-blank after trimming. The initial is optional.
		nameValid = givenName.getText().trim().isEmpty() || surname.getText().trim().isEmpty() ? false : true;

		// A null digit string means no usable number was entered, which counts as invalid.
		String digitsOnly = OMSUtil.digitsOnly(telephone.getText());
		if (digitsOnly != null) {
			phoneValid = OMSUtil.isValidTelephoneNumber(digitsOnly, null, false);
		} else {
			phoneValid = false;
		}
		// The location is valid when none is required. Otherwise the selection must be non-null,
		// must not have item id 2, and in please-select mode must not be index 0. For example, in
		// please-select mode with the placeholder still selected, the result is false.
		locationValid = (locationRequired == false || (!(location.getSelectedItem() == null || ((Trip) location
				.getSelectedItem()).getItemId() == 2L) && (!isDefaultCreatePatientLocationPleaseSelect || location
				.getSelectedIndex() != 0)));

		// When email is required, a blank field fails. Otherwise validity rests entirely on
		// isValidEmailAddress, including how it treats an empty string.
		emailAdressValid = isEmailAddressRequired ? emailAddress.getText().trim().length() > 0
				&& OMSUtil.isValidEmailAddress(emailAddress.getText().trim()) : OMSUtil
				.isValidEmailAddress(emailAddress.getText().trim());

		// A valid DOB with exactly 8 digits is parsed into birthdate and shown as an age. A DOB
		// that passes isValidDOB with any other digit count leaves birthdate null and the age
		// blank.
		String dobString = dob.getText();
		String dobDigits = OMSUtil.digitsOnly(dobString);
		if (OMSUtil.isValidDOB(dobString, null, true)) {
			dobValid = true;
			if (dobDigits != null && dobDigits.length() == 8) {
				birthdate = OMSUtil.parseDateTime(dobString, dateFormatStr);
				ageLabel.setText(OMSUtil.getAgeFromDOB(birthdate));
			} else {
				ageLabel.setText("");
				birthdate = null;
			}
		} else {
			dobValid = false;
			ageLabel.setText("");
			birthdate = null;
		}
		// The referrer is valid once setReferrer has put in any non-blank text other than the
		// click-to-select placeholder.
		referrerValid = !referrer.getText().trim().isEmpty()
				&& !referrer.getText().equals(guiLabels.getString("CLICK_TO_SELECT_LABEL"));

		namesPanel.setBackground(nameValid ? VALID_COLOR : INVALID_COLOR);
		phoneLocationPanel.setBackground(phoneValid && locationValid ? VALID_COLOR : INVALID_COLOR);
		referrerGroupingPanel.setBackground(referrerValid ? VALID_COLOR : INVALID_COLOR);
		// Black text marks a chosen referrer, grey the placeholder.
		referrer.setForeground(referrerValid ? Color.black : Color.gray);
		emailStatusPanel.setBackground(emailAdressValid && dobValid ? VALID_COLOR : INVALID_COLOR);

		// These default to true so a hidden alternate contact never blocks entriesValid.
		boolean altNameValid = true, altPhoneValid = true, altEmailAdressValid = true, altRelationshipValid = true;

		// Panel visibility stands for whether an alternate contact is being entered.
		boolean altContactEntered = altContactPanel.isVisible();
		if (altContactEntered) {

			altNameValid = altContactGivenName.getText().trim().isEmpty()
					|| altContactSurname.getText().trim().isEmpty() ? false : true;

			digitsOnly = OMSUtil.digitsOnly(altContactTelephone.getText());
			if (digitsOnly != null) {
				altPhoneValid = OMSUtil.isValidTelephoneNumber(digitsOnly, null, false);
			} else {
				altPhoneValid = false;
			}
			// The alternate email is optional. It is checked only when something has been typed.
			altEmailAdressValid = altContactEmailAddress.getText().trim().length() > 0
					? OMSUtil.isValidEmailAddress(altContactEmailAddress.getText().trim()) : true;
			// Index 0 is the default RELATIONSHIP_0 entry, so a real relationship must be picked.
			altRelationshipValid = altContactRelationship.getSelectedIndex() > 0;

			altNamesPanel.setBackground(altNameValid ? VALID_COLOR : INVALID_COLOR);
			altPhoneRelationshipPanel.setBackground(altPhoneValid && altRelationshipValid ? VALID_COLOR
					: INVALID_COLOR);
			altEmailStatusPanel.setBackground(altEmailAdressValid ? VALID_COLOR : INVALID_COLOR);
		} else {
			altNamesPanel.setBackground(VALID_COLOR);
			altPhoneRelationshipPanel.setBackground(VALID_COLOR);
			altEmailStatusPanel.setBackground(VALID_COLOR);
		}

		entriesValid = nameValid && phoneValid && locationValid && referrerValid && altNameValid
				&& altPhoneValid && altEmailAdressValid && altRelationshipValid && emailAdressValid
				&& dobValid;

		if (pcs != null) {
			// Because the old value is always !entriesValid, PropertyChangeSupport never
			// suppresses this event.
			pcs.firePropertyChange(QUICKADD_VALID_PROPERTY, !entriesValid, entriesValid);
		}
	}

	/**
	 * Only for new clients, so loading an existing client's title does not overwrite its stored
	 * gender. The gender index comes from the selected salutation's id.
	 */
	private void titleActionPerformed(ActionEvent evt) {
		if (isNew) {
			gender.setSelectedIndex(OMSUtil.getGenderFromTitle(((Salutation) title
					.getSelectedItem()).getItemId()));
		}
	}

	/**
	 * Do-not-text applies only to the mobile type. Leaving that type unchecks the box unless
	 * setDoNotText(true) set a default; with that default, switching to home keeps it checked but
	 * disabled.
	 */
	private void telephoneTypeActionPerformed(ActionEvent evt) {
		doNotText
				.setEnabled(telephoneType.getSelectedItem().equals(guiLabels.getString("TELEPHONE_TYPE_2")));
		// Reset do not text if clicked + changed type and no prior value for quickadd
		if (!isDoNotTextDefault && doNotText.isEnabled() == false) {
			doNotText.setSelected(false);
		}
	}

	/**
	 * Unlike the client's box, the alternate contact box is always cleared when a non-mobile type
	 * is selected.
	 */
	private void altContactTelephoneTypeActionPerformed(ActionEvent evt) {
		altContactDoNotText.setEnabled(altContactTelephoneType.getSelectedItem().equals(
				guiLabels.getString("TELEPHONE_TYPE_2")));
		// Reset do not text if clicked + changed type
		if (altContactDoNotText.isEnabled() == false) {
			altContactDoNotText.setSelected(false);
		}
	}

	/**
	 * Reads all widgets and, for an existing client, compares each value with the stored one,
	 * appending an HTML journal line per change. For a new client, or when anything changed, it
	 * writes every field into quickAdd. It returns the journal only when fieldsUpdated is true, so
	 * new clients always get null.
	 */
	public String updateQuickAddDetailsFromFields() {
		// Store currently entered values in local variables
		int newSalutationId = (int) ((Salutation) title.getSelectedItem()).getItemId();

		// Only the first character of the initial is kept; an empty field stores null.
		String newInitial = !initial.getText().isEmpty() ? initial.getText().substring(0, 1) : null;
		String newTelephoneNumber = OMSUtil.getTelephoneNumber(true, telephone.getText().trim());
		boolean homePhone = telephoneType.getSelectedItem().equals(guiLabels.getString("TELEPHONE_TYPE_0"));
		boolean workPhone = telephoneType.getSelectedItem().equals(guiLabels.getString("TELEPHONE_TYPE_1"));
		boolean cellPhone = telephoneType.getSelectedItem().equals(guiLabels.getString("TELEPHONE_TYPE_2"));
		String newEmail = !emailAddress.getText().trim().isEmpty() ? emailAddress.getText().trim() : null;

		Integer newStatus = activeStatus.isSelected() ? 1 : 0;
		// When the location combo box is hidden, trip id 1 is stored instead of a selection.
		Long newTripId = location.isVisible() ? ((Trip) location.getSelectedItem()).getItemId()
				: 1L;
		String newNote = !note.getText().trim().isEmpty() ? note.getText().trim() : null;
		StringBuilder quickAddChanges = new StringBuilder();
		// Leave a blank line
		quickAddChanges.append("<br><br>");
		boolean fieldsUpdated = false;
		boolean isNewClient = (quickAdd.getId() == 0);
		// Indicate changes only for existing clients, but not new ones
		if (!isNewClient) {
			if (newSalutationId != quickAdd.getSalutation()) {
				String oldSalutation = gs.getSalutation(quickAdd.getSalutation()).getDescription();
				String newSalutation = gs.getSalutation(newSalutationId).getDescription();
				quickAddChanges.append(getChangedFieldJournalLine(
						guiLabels.getString("NAME_TITLE_JOURNAL_ENTRY_LABEL"), oldSalutation,
						newSalutation));
				fieldsUpdated = true;
			}

			if (quickAdd.getGender() != gender.getSelectedIndex()) {
				String oldGender = guiLabels.getString("GENDER_" + quickAdd.getGender());
				String newGender = guiLabels.getString("GENDER_" + gender.getSelectedIndex());
				quickAddChanges.append(getChangedFieldJournalLine(
						guiLabels.getString("GENDER_JOURNAL_ENTRY_LABEL"), oldGender, newGender));
				fieldsUpdated = true;
			}

			// Check if surname is updated
			if (!areEqual(surname.getText().trim(), quickAdd.getSurname())) {
				quickAddChanges.append(getChangedFieldJournalLine(guiLabels.getString("SURNAME_SEARCH_LABEL"),
						quickAdd.getSurname(), surname.getText().trim()));
				fieldsUpdated = true;
			}

			// Check if given name is updated
			if (!areEqual(givenName.getText().trim(), quickAdd.getGivenName())) {
				quickAddChanges.append(getChangedFieldJournalLine(guiLabels.getString("GIVEN_NAME_SEARCH_LABEL"),
						quickAdd.getGivenName(), givenName.getText().trim()));
				fieldsUpdated = true;
			}
			if (!areEqual(newInitial, quickAdd.getInitial())) {
				quickAddChanges.append(getChangedFieldJournalLine(guiLabels.getString("INITIAL_LABEL"),
						quickAdd.getInitial(), newInitial));
				fieldsUpdated = true;
			}
			// Only the stored number of the currently selected type is compared. Moving a number
			// from home to work journals only the work change, although the home number is cleared
			// when the fields are written.
			if (homePhone && !areEqual(quickAdd.getPhoneNumber(), newTelephoneNumber)) {
				quickAddChanges.append(getChangedFieldJournalLine(guiLabels.getString("TELEPHONE_TYPE_0")
						+ " " + guiLabels.getString("TELEPHONE_NO_LABEL"), quickAdd.getPhoneNumber(),
						newTelephoneNumber));
				fieldsUpdated = true;
			} else if (workPhone && !areEqual(quickAdd.getWorkTelephoneNo(), newTelephoneNumber)) {
				quickAddChanges.append(getChangedFieldJournalLine(guiLabels.getString("TELEPHONE_TYPE_1")
						+ " " + guiLabels.getString("TELEPHONE_NO_LABEL"), quickAdd.getWorkTelephoneNo(), newTelephoneNumber));
				fieldsUpdated = true;
			} else if (cellPhone && !areEqual(quickAdd.getMobileTelephoneNo(), newTelephoneNumber)) {
				quickAddChanges.append(getChangedFieldJournalLine(guiLabels.getString("TELEPHONE_TYPE_2")
						+ " " + guiLabels.getString("TELEPHONE_NO_LABEL"), quickAdd.getMobileTelephoneNo(), newTelephoneNumber));
				fieldsUpdated = true;
			}
			if (quickAdd.isDoNotText() != doNotText.isSelected()) {
				String oldDoNotText = quickAdd.isDoNotText() ? guiLabels.getString("YES_LABEL") : guiLabels
						.getString("NO_LABEL");
				String newDoNotText = doNotText.isSelected() ? guiLabels.getString("YES_LABEL") : guiLabels
						.getString("NO_LABEL");
				quickAddChanges.append(getChangedFieldJournalLine(
						guiLabels.getString("DO_NOT_TEXT_LABEL"), oldDoNotText, newDoNotText));
				fieldsUpdated = true;
			}

			if (!areEqual(newEmail, quickAdd.getEmailAddress())) {
				quickAddChanges.append(getChangedFieldJournalLine(
						guiLabels.getString("EMAIL_ADDRESS_LABEL"), quickAdd.getEmailAddress(), newEmail));
				fieldsUpdated = true;
			}

			// Uses DateTime equality on the birthdate parsed by the last validateEntries call, and
			// formats both sides with the upper-cased date pattern.
			if (!areEqual(birthdate, quickAdd.getBirthdate())) {
				String oldBirthdate = quickAdd.getBirthdate() == null ? null : quickAdd.getBirthdate()
						.format(dateFormatStr.toUpperCase());
				String newBirthdate = birthdate == null ? null : birthdate.format(dateFormatStr
						.toUpperCase());
				quickAddChanges.append(getChangedFieldJournalLine(
						guiLabels.getString("BIRTHDATE_COLUMN_LABEL"), oldBirthdate, newBirthdate));
				fieldsUpdated = true;
			}

			if (!areEqual(quickAdd.getStatus(), newStatus)) {
				String oldStatusName = guiLabels.getString("CLIENT_STATE_" + quickAdd.getStatus());
				String newStatusName = guiLabels.getString("CLIENT_STATE_" + newStatus);
				quickAddChanges.append(getChangedFieldJournalLine(
						guiLabels.getString("STATUS_LABEL"), oldStatusName, newStatusName));
				fieldsUpdated = true;
			}
			if (!areEqual(quickAdd.getTripId(), newTripId)) {
				// A trip change is journaled only when the old trip id is non-null. A first
				// assignment still counts as a change only through the fields written below.
				if (quickAdd.getTripId() != null) {
					String oldTrip = gs.getTrip(quickAdd.getTripId()).getDescription();
					String newTrip = gs.getTrip(newTripId).getDescription();
					quickAddChanges.append(getChangedFieldJournalLine(
							guiLabels.getString("LOCATION_NAME_COLUMN_LABEL"), oldTrip, newTrip));
					fieldsUpdated = true;
				}
			}
			// These changes mark the client as updated without adding a journal line. A visible
			// alternate contact always counts, because it is rebuilt on every save.
			if (referrerChanged || groupingChanged || !areEqual(quickAdd.getNote(), newNote)
					|| altContactPanel.isVisible()) {
				fieldsUpdated = true;
			}
		}

		// Every field is written, not just the changed ones, so the client ends up matching the
		// form exactly.
		if (isNewClient || fieldsUpdated) {
			// Create/Get the patient and write properties from the fields
			// Update Patient fields
			quickAdd.setSalutation((int) ((Salutation) title.getSelectedItem()).getItemId());
			quickAdd.setGender(gender.getSelectedIndex());
			quickAdd.setGivenName(givenName.getText().trim());
			quickAdd.setSurname(surname.getText().trim());
			quickAdd.setInitial(newInitial);

			// Set phone numbers and type
			quickAdd.setPhoneNumber(null);
			quickAdd.setWorkTelephoneNo(null);
			quickAdd.setMobileTelephoneNo(null);
			if (homePhone) {
				quickAdd.setPhoneNumber(newTelephoneNumber);
			} else if (workPhone) {
				quickAdd.setWorkTelephoneNo(newTelephoneNumber);
			} else if (cellPhone) {
				quickAdd.setMobileTelephoneNo(newTelephoneNumber);
			}
			quickAdd.setDoNotText(doNotText.isSelected());

			quickAdd.setEmailAddress(newEmail);
			quickAdd.setDoNotEmail(doNotEmail.isSelected());

			quickAdd.setBirthdate(birthdate);
			quickAdd.setStatus(newStatus);

			quickAdd.setNote(!note.getText().trim().isEmpty() ? note.getText().trim() : null);
			// Every save resets the note type to the global default.
			quickAdd.setNoteType(gs.getDefaultNoteType().getItemId());
			quickAdd.setTripId(newTripId);

			// Create/Get the alternate patient and write properties from the fields
			if (altContactPanel.isVisible()) {
				// A fresh AlternateContact replaces any previous one on each save, so fields not
				// set here are not carried over.
				AlternateContact contact = new AlternateContact();
				contact.setSalutation(28);
				// The displayed description is mapped back to its relationship index through
				// altContactRelationshipMap.
				contact.setRelationshipType(altContactRelationshipMap.get(altContactRelationship
						.getSelectedItem()));
				contact.setGivenName(altContactGivenName.getText().trim());
				contact.setSurname(altContactSurname.getText().trim());
				contact.setInitial(!altContactInitial.getText().isEmpty() ? altContactInitial.getText()
						.substring(0, 1) : null);

				// Set alternate contact phone numbers and type
				contact.setPhoneNumber(null);
				contact.setWorkTelephoneNo(null);
				contact.setMobileTelephoneNo(null);

				String altContactTelephoneNumber = OMSUtil.getTelephoneNumber(true, altContactTelephone
						.getText().trim());
				if (altContactTelephoneType.getSelectedItem()
						.equals(guiLabels.getString("TELEPHONE_TYPE_0"))) {
					contact.setPhoneNumber(altContactTelephoneNumber);
				} else if (altContactTelephoneType.getSelectedItem().equals(
						guiLabels.getString("TELEPHONE_TYPE_1"))) {
					contact.setWorkTelephoneNo(altContactTelephoneNumber);
				} else if (altContactTelephoneType.getSelectedItem().equals(
						guiLabels.getString("TELEPHONE_TYPE_2"))) {
					contact.setMobileTelephoneNo(altContactTelephoneNumber);
				}

				contact.setDoNotText(altContactDoNotText.isSelected());

				contact.setEmailAddress(!altContactEmailAddress.getText().trim().isEmpty() ? altContactEmailAddress
						.getText().trim() : null);
				contact.setDoNotEmail(altContactDoNotEmail.isSelected());
				contact.setPrimaryContact(altContactIsPrimaryContact.isSelected());

				quickAdd.setAlternateContact(contact);
			} else {
				quickAdd.setAlternateContact(null);
			}
			// Only new clients get these defaults. Status is forced to 1 whatever the box shows,
			// the chosen language is stored, street and city are blank, and country and province
			// fall back to id 1 when no default country or province exists.
			if (quickAdd.getId() == 0) {
				quickAdd.setStatus(1);
				quickAdd.setLanguage((int) ((Language) preferredLanguageComboBox.getSelectedItem())
						.getItemId());
				quickAdd.setStreet("");
				quickAdd.setCity("");
				quickAdd.setCountryId(defaultCountry != null ? defaultCountry.getItemId()
						: 1L);
				quickAdd.setProvinceId(defaultCountry == null || defaultCountry.getDefaultProvinceId() == null ? 1L
						: defaultCountry.getDefaultProvinceId().longValue());
			}
		}
		return (fieldsUpdated ? quickAddChanges.toString() : null);
	}

	/**
	 * Toggles all the input widgets together. The active box and the language combo box are not
	 * affected. doNotText is set directly here; the telephone type rule applies again only on the
	 * next type change.
	 */
	public void enableInputFields(boolean enabled) {

		// patient details
		title.setEnabled(enabled);
		gender.setEnabled(enabled);
		givenName.setEnabled(enabled);
		surname.setEnabled(enabled);
		initial.setEnabled(enabled);
		telephone.setEnabled(enabled);
		telephoneType.setEnabled(enabled);
		doNotText.setEnabled(enabled);
		location.setEnabled(enabled);
		emailAddress.setEnabled(enabled);
		doNotEmail.setEnabled(enabled);
		dob.setEnabled(enabled);
		note.setEnabled(enabled);
		referrer.setEnabled(enabled);
		grouping.setEnabled(enabled);

		// alternate patient details
		altContactGivenName.setEnabled(enabled);
		altContactSurname.setEnabled(enabled);
		altContactInitial.setEnabled(enabled);
		altContactTelephone.setEnabled(enabled);
		altContactTelephoneType.setEnabled(enabled);
		altContactDoNotText.setEnabled(enabled);
		altContactRelationship.setEnabled(enabled);
		altContactEmailAddress.setEnabled(enabled);
		altContactDoNotEmail.setEnabled(enabled);
		altContactIsPrimaryContact.setEnabled(enabled);
	}

	/**
	 * Revalidates because referrer validity depends on this text.
	 */
	public void setReferrer(String referrerStr) {
		referrer.setText(referrerStr);
		validateEntries();
	}

	/**
	 * Grouping text is not part of validation, so no revalidation is needed.
	 */
	public void setGrouping(String groupingStr) {
		grouping.setText(groupingStr);
	}

	public void setGroupingTextColor(Color textColor) {
		grouping.setForeground(textColor);
	}

	/**
	 * Linear search over trips that returns the first Trip with the given id, or null when none
	 * matches.
	 */
	protected Trip getTrip(long tripId) {
		Trip trip = null;
		Iterator i = trips.iterator();
		boolean found = false;
		while (i.hasNext() && !found) {
			Trip t = (Trip) i.next();
			if (t.getItemId() == tripId) {
				trip = t;
				found = true;
			}
		}
		return trip;
	}

	public JPanel getAltContactPanel() {
		return altContactPanel;
	}

	/**
	 * Adds " *" to the label only once. Turning the requirement off strips every asterisk from the
	 * label. Revalidates so emailAdressValid reflects the new rule.
	 */
	public void setEmailAddressRequired(boolean isEmailAddressRequired) {
		this.isEmailAddressRequired = isEmailAddressRequired;
		if (isEmailAddressRequired && !emailAddressLabel.getText().contains("*")) {
			emailAddressLabel.setText(emailAddressLabel.getText() + " *");
		} else if (!isEmailAddressRequired) {
			emailAddressLabel.setText(emailAddressLabel.getText().replace("*", ""));
		}
		validateEntries();
	}

	/**
	 * Checks if both values are equal, treating two nulls as equal
	 * 
	 * @param first
	 * @param second
	 * @return True if both objects are null or first equals second, otherwise
	 *         returns false
	 */
	private boolean areEqual(Object first, Object second) {
		// Two nulls are equal, a null first value against a non-null second is not, and otherwise
		// first's equals decides. For example, areEqual(null, "a") is false and areEqual("a", "a")
		// is true.
		return (first == null ? first == second : first.equals(second));
	}

	/**
	 * Returns empty field specific label (with HTML italic tags) if entry is null
	 * 
	 * @param entry value to be checked (to display or not to display)
	 * @return emptyFieldLabel if string entry is null, else return original string
	 *         entry
	 */
	private String emptyIfNull(String entry) {
		// A null value is shown as the bundle's empty-field label in italics, so cleared fields
		// still read clearly in the journal.
		return (entry == null ? italicizedOpenTag + guiLabels.getString("EMPTY_FIELD_LABEL")
				+ italicizedCloseTag : entry);
	}

	/**
	 * Returns a row of journal details which allows the user or trigger to read,
	 * understand changes made to the quickadd
	 * 
	 * @param fieldName   Name of field that is being updated
	 * @param oldEntry    Old value for field (can be null)
	 * @param newEntry    New modified value for field (can be null)
	 * @return Row of journal details in following format: FieldName: Old Value ->
	 *         New Value
	 */
	private String getChangedFieldJournalLine(String fieldName, String oldEntry, String newEntry) {
		// For fieldName "Initial", old value null and new value "J", this yields "Initial:
		// <i>(empty label)</i> -> J<br>".
		return fieldName + ": " + emptyIfNull(oldEntry) + transitionLabel
				+ emptyIfNull(newEntry) + "<br>";
	}

	public JFormattedTextField getGivenName() {
		return givenName;
	}

	public JFormattedTextField getSurname() {
		return surname;
	}

	public JFormattedTextField getEmailAddress() {
		return emailAddress;
	}

	/**
	 * Also records the value as the default that stops a telephone type change from clearing the
	 * box.
	 */
	public void setDoNotText(Boolean doNotText) {
		this.doNotText.setSelected(doNotText);
		isDoNotTextDefault = doNotText;
	}

	public void setDoNotEmail(Boolean doNotEmail) {
		this.doNotEmail.setSelected(doNotEmail);
	}

	/**
	 * Has no widget; it writes straight to quickAdd, which must be non-null.
	 */
	public void setDoNotMail(Boolean doNotMail) {
		quickAdd.setDoNotMail(doNotMail);
	}

	public void setDoNotSendCommercialMessages(Boolean doNotSendCommercialMessages) {
		quickAdd.setDoNotSendCommercialMessages(doNotSendCommercialMessages);
	}

	/**
	 * Applies the IME setting only to the masked numeric fields: date of birth and both telephone
	 * numbers.
	 */
	public void setIMEOffForNumericFields(boolean imeOff) {
		dob.setIMEOff(imeOff);
		telephone.setIMEOff(imeOff);
		altContactTelephone.setIMEOff(imeOff);
	}
}
