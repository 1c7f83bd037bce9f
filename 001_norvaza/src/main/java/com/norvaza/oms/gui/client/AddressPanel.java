/*
 * Edits a postal address together with an email address, a trip selection and do-not-mail and
 * do-not-email flags, and keeps the panel's validity up to date while the user types. loadAddress
 * copies an Addressable or Manufacturer into the fields, and describeChanges writes the fields
 * back into the same kind of object, returning a line-per-change log for existing clients. Every
 * edit, trip change or dismissed alert ends in markEdited, which combines isAddressValid, the trip
 * panel's validity and the email panel's validity into the panel's own. Choosing a country
 * rebuilds the province list and resets the postal-code mask, while a postal-code lookup runs
 * through the main window with this panel as the ResultCallback that fills street, city and
 * province. The constructor has to set context before building components, because the trip panel
 * is created from the current user's scheduling locations.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.Addressable;
import com.norvaza.oms.common.GenericAddressable;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.address.Province;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CapitalizingDocumentFilter;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SearchableHelper;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * Generic address entry form.
 */
public
class AddressPanel extends OMSEntryPanel implements ResultCallback, PropertyChangeListener {

    protected String[] requiredFields;

    /**
     * Main window controller from OMSClient; it supplies the current trip, the current user and
     * the postal-code lookup.
     */
    protected MainWindowActions context;

    /**
     * When false, an address whose five address text fields are all blank still counts as valid;
     * the constructor starts it at true.
     */
    protected boolean required;
    
    /**
     * Overwritten on each isAddressValid call: true only when street, city and postal code pass
     * the filled-in check, false in every other case.
     */
    protected boolean tripRequired;
    /**
     * When true, markEdited adds " *" to the email label and accepts only a non-blank, valid email
     * while the field is visible.
     */
    protected boolean emailRequired = false;
    
    // id of the selected country
    protected Long entityId = null;
    
    /**
     * Info link placed at grid column 5, row 3, to the right of the do-not-mail box, by
     * initDoNotMailAlert.
     */
    private LinkLabel doNotMailAlert; 
    
    /**
     * Info link inside emailPanel next to the do-not-email box; setDoNotEmailAlert swaps only this
     * reference, not the component on screen.
     */
    protected LinkLabel doNotEmailAlert;
    
    /**
     * Warning link inside emailPanel, hidden at first; showEmailStatus shows it and sets its
     * tooltip, and its visibility is what isEmailMarkedInvalid reports.
     */
    protected LinkLabel invalidEmailAlert;
    
    /**
     * Set to true by dismissEmailAlert; nothing in this class sets it back to false.
     */
    private boolean alertDismissed = false;
    
    /**
     * Popup holding a single hide-alert item, opened over the warning link by showContextMenu.
     */
    private JPopupMenu alertMenu;
    
    /**
     * Both icons are loaded once for the class and shared by every panel instance and its alert
     * links.
     */
    public static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
    public static final ImageIcon warningIcon = OMSClient.loadIcon("WARNING_ICON");
    
    protected JCheckBox doNotEmailBox;
    private JCheckBox doNotMailBox;
    protected JComboBox provinceBox;
    protected JComboBox countryBox;
    protected JFormattedTextField unitField;
    protected JFormattedTextField streetNoField;
    protected JFormattedTextField streetField;
    protected JFormattedTextField cityField;
    public JFormattedTextField emailField;
    protected JLabel unitLabel;
    protected JLabel streetNoLabel;
    protected JLabel streetNameLabel;
    protected JLabel cityLabel;
    protected JLabel postalCodeLabel;
    protected JLabel emailLabel;
    protected JLabel provinceLabel;
    protected JLabel countryLabel;
    public JPanel emailPanel;
    /**
     * Its mask comes from the POSTCODE_FORMAT_MASK label when built and from the selected
     * country's post-code mask after each country change.
     */
    protected MaskedTextField postalCodeField;
    /**
     * Created with the current user's monitored scheduling location ids, so context must be set
     * before initComponents runs.
     */
    public TripPanel tripPanel;


    /**
     * Builds and lays out the components, then attaches listeners and loads settings-driven data;
     * the order matters because the listeners and loaders use fields that initComponents creates.
     */
    public AddressPanel() {
        // Must come first: initComponents builds the TripPanel from context.getCurrentUser().
        context = OMSClient.getGuiController();
        validProperty = "addressPanel";

        initComponents();
        
        // Runs after initComponents so the do-not-mail alert joins the grid that was just laid
        // out.
        initDoNotMailAlert();

        streetNoLabel.setMinimumSize(new java.awt.Dimension(75, 16));

        // doNotEmailBox gets two separate action listeners, this one and a second after the
        // document listeners; keep both registrations when changing either one.
        doNotEmailBox.addActionListener(new AddressPanelDoNotEmailFirstListener(this));
        
        // The inherited documentListener is attached to all six text fields, email and postal code
        // included, so a change in any of them reaches it.
        unitField.getDocument().addDocumentListener(documentListener);
        streetNoField.getDocument().addDocumentListener(documentListener);
        streetField.getDocument().addDocumentListener(documentListener);
        cityField.getDocument().addDocumentListener(documentListener);
        emailField.getDocument().addDocumentListener(documentListener);
        postalCodeField.getDocument().addDocumentListener(documentListener);

        doNotEmailBox.addActionListener(new AddressPanelDoNotEmailSecondListener(this));

        // Without settings, no trip is selected, the trip panel keeps its default visibility and
        // the country box stays empty.
        if (settings != null) {
        	// Preselects the trip from the main window's current trip.
        	tripPanel.setTripId(context.getTrip().getItemId(), false);
        	tripPanel.setVisible(settings.getInputField(3L).getRequiredStatus() != 0);

        	// Loading countries selects one, which also fills the province list through the
        	// country box's listener.
        	loadCountries();
        }

        // The setting defaults to true when absent; passing false only strips the '*' from the
        // postal-code label.
        this.setPostalCodeRequired(OMSClient.getGeneralSettingFlag("POSTAL_CODE_REQUIRED", true));
        this.required = true;
        // Computes the starting validity: with every field blank and required true, neither
        // passing branch of isAddressValid matches, so a new panel starts invalid.
        markEdited();
        // Trip selection changes come back through propertyChange, which forwards them and
        // revalidates.
        tripPanel.addPropertyChangeListener(this);
        // Lets the user jump to a province by typing in the province combo.
        SearchableHelper.createComboBoxSearchable(provinceBox);
    }


    /**
     * Reselects the main window's current trip and rebuilds the provinces of the selected country,
     * preferring the trip's own province.
     */
    public void refreshCountryAndTrip() {
    	tripPanel.setTripId(context.getTrip().getItemId(), false);
    	Country country = (Country)countryBox.getSelectedItem();
    	updateProvinces(country);
    }


    /**
     * Fills the country box sorted by the countries' natural order and selects the default one, or
     * the first country when none is marked default.
     */
    public void loadCountries() {
    	Object[] a = settings.getCountries().toArray();
    	// Arrays.sort on an Object array relies on the elements being Comparable to each other.
    	Arrays.sort(a);
		countryBox.setModel(new DefaultComboBoxModel(a));

		boolean selectedCountry = false;
		// The loop does not stop at the first default, so when several countries are marked
		// default the last one in sorted order wins.
		for (int i = 0; i < a.length; i++) {
			if (((Country)a[i]).isDefaultCountry()) {
				countryBox.setSelectedItem(a[i]);
				selectedCountry = true;
			}
		}
		// With no countries at all, setSelectedIndex(0) on the empty model throws, so at least one
		// country is expected here.
		if(!selectedCountry){
			countryBox.setSelectedIndex(0);
		}
    }


    /**
     * Replaces the province list with the given set in sorted order and selects provinceId within
     * countryId, or the first province when provinceId is null; an empty set makes
     * setSelectedIndex(0) throw.
     */
    public void setProvinces(Set<Province> newProvinces, long countryId, Long provinceId) {
    	Object[] a = newProvinces.toArray();
    	Arrays.sort(a);
    	provinceBox.setModel(new DefaultComboBoxModel(a));

    	if(provinceId != null) {
    		// The province comes from settings by country and province id; an uneditable JComboBox
    		// ignores an item that is not in its list, leaving the current selection.
    		provinceBox.setSelectedItem(settings.getProvince(countryId, provinceId));
    	}
    	else {
    		provinceBox.setSelectedIndex(0);
    	}
    }

    // selects the trip's province among the given country's provinces
    protected void updateProvinces(Country c) {
    	// Matching is by the province's toString against this text, so the trip province has to
    	// use the same spelling the Province objects print.
    	String tripProvince = context.getTrip().getProvince();
    	boolean provinceSelected = false;
    	Object[] a = c.getProvinces().toArray();
    	Arrays.sort(a);
    	provinceBox.setModel(new DefaultComboBoxModel(a));

		// No break: if several provinces print the same text, the last one is selected.
		for (int i = 0; i < a.length; i++) {
			if (a[i].toString().equals(tripProvince)) {
				provinceBox.setSelectedIndex(i);
				provinceSelected = true;
			}
		}
		// Fallback order: the trip's province, then the country's default province, then the first
		// in the list.
		if (!provinceSelected) {
			if(c.getDefaultProvinceId() != null) {
				provinceBox.setSelectedItem(settings.getProvince(c.getItemId(), c.getDefaultProvinceId()));
			}
			else {
				provinceBox.setSelectedIndex(0);
			}
		}
    }

    /**
     * Builds every component and places it on a GridBagLayout: row 0 holds the unit, street-number
     * and street labels, row 1 their fields, row 2 the city, country, province and postal-code
     * labels, row 3 their inputs plus the do-not-mail box, and row 4 the trip panel and email
     * panel.
     */
    private void initComponents() {
    	unitLabel = new JLabel();
    	streetNoLabel = new JLabel();
    	streetNameLabel = new JLabel();
    	cityLabel = new JLabel();
    	postalCodeLabel = new JLabel();
    	provinceBox = new JComboBox();
    	provinceLabel = new JLabel();
    	// Each text field gets a document filter built from a set of allowed characters taken from
    	// labels, so disallowed input is filtered as it is typed.
    	unitField = new JFormattedTextField();
    	((AbstractDocument)unitField.getDocument()).setDocumentFilter(
				new InputValidatingFilter(41, labels.getString("CLIENT_UNIT_VALID_CHARS"), false));
    	streetNoField = new JFormattedTextField();
    	((AbstractDocument)streetNoField.getDocument()).setDocumentFilter(
				new InputValidatingFilter(6, labels.getString("DIGITS_ONLY"), true));
    	// Street and city use CapitalizingDocumentFilter rather than InputValidatingFilter.
    	streetField = new JFormattedTextField();
    	((AbstractDocument)streetField.getDocument()).setDocumentFilter(
				new CapitalizingDocumentFilter(40, labels.getString("CLIENT_STREET_VALID_CHARS")));
    	cityField = new JFormattedTextField();
    	((AbstractDocument)cityField.getDocument()).setDocumentFilter(
				new CapitalizingDocumentFilter(31, labels.getString("CLIENT_CITY_VALID_CHARS")));
    	postalCodeField = new MaskedTextField();
    	doNotMailBox = new JCheckBox();
    	countryLabel = new JLabel();
    	countryBox = new JComboBox();
    	tripPanel = new TripPanel(context.getCurrentUser().getMonitoredSchedulingLocationIds());
    	emailLabel = new JLabel();
    	emailField = new JFormattedTextField();
    	((AbstractDocument)emailField.getDocument()).setDocumentFilter(
				new InputValidatingFilter(50, labels.getString("EMAIL_VALID_CHARS"), false));
    	doNotEmailBox = new JCheckBox();

        setMinimumSize(new java.awt.Dimension(400, 100));
        setPreferredSize(new java.awt.Dimension(500, 190));
        setLayout(new java.awt.GridBagLayout());

        unitLabel.setHorizontalAlignment(SwingConstants.LEFT);
        unitLabel.setText(labels.getString("APT_UNIT_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 10);
        add(unitLabel, gridBagConstraints1);

        streetNoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        streetNoLabel.setText(labels.getString("STREET_NO_LABEL"));
        streetNoLabel.setAlignmentX(0.5F);
        streetNoLabel.setPreferredSize(new java.awt.Dimension(50, 15));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.ipadx = 30;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 10, 0, 5);
        add(streetNoLabel, gridBagConstraints2);

        streetNameLabel.setText(labels.getString("STREET_NAME_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        add(streetNameLabel, gridBagConstraints3);

        cityLabel.setHorizontalAlignment(SwingConstants.LEFT);
        cityLabel.setText(labels.getString("CITY_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(5, 0, 0, 10);
        add(cityLabel, gridBagConstraints5);

        postalCodeLabel.setText(labels.getString("POSTAL_CODE_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 3;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(5, 10, 0, 0);
        add(postalCodeLabel, gridBagConstraints9);

        provinceBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        provinceBox.setMinimumSize(new java.awt.Dimension(100, 21));
        provinceBox.setPreferredSize(new java.awt.Dimension(100, 21));
        // Province selections are handled by a listener object built with this panel.
        provinceBox.addActionListener(new AddressPanelProvinceListener(this));
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 2;
        gridBagConstraints11.gridy = 3;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(provinceBox, gridBagConstraints11);

        provinceLabel.setText(labels.getString("PROVINCE_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints12.insets = new java.awt.Insets(5, 0, 0, 0);
        add(provinceLabel, gridBagConstraints12);

        unitField.setHorizontalAlignment(SwingConstants.LEFT);
        unitField.setMinimumSize(new java.awt.Dimension(150, 19));
        unitField.setPreferredSize(new java.awt.Dimension(150, 19));
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints13.insets = new java.awt.Insets(0, 0, 5, 10);
        add(unitField, gridBagConstraints13);

        streetNoField.setMinimumSize(new java.awt.Dimension(50, 19));
        streetNoField.setPreferredSize(new java.awt.Dimension(50, 19));
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints14.insets = new java.awt.Insets(0, 10, 5, 5);
        add(streetNoField, gridBagConstraints14);

        streetField.setMinimumSize(new java.awt.Dimension(175, 19));
        streetField.setPreferredSize(new java.awt.Dimension(175, 19));
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 2;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.gridwidth = 4;
        gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints15.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// Only the street field has a horizontal weight, so extra width goes to it.
		gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.insets = new java.awt.Insets(0, 0, 0, 15);
        add(streetField, gridBagConstraints15);

        cityField.setHorizontalAlignment(SwingConstants.LEFT);
        cityField.setMinimumSize(new java.awt.Dimension(150, 19));
        cityField.setPreferredSize(new java.awt.Dimension(150, 19));
        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 3;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints16.insets = new java.awt.Insets(0, 0, 5, 10);
        add(cityField, gridBagConstraints16);

        // The initial mask comes from labels; onCountryChanged replaces it with the selected
        // country's own mask.
        postalCodeField.setAutoAdvance(false);
        postalCodeField.setMask(labels.getString("POSTCODE_FORMAT_MASK"));
        postalCodeField.setMinimumSize(new java.awt.Dimension(114, 19));
        postalCodeField.setPreferredSize(new java.awt.Dimension(114, 19));
        postalCodeField.addActionListener(new AddressPanelPostalCodeListener(this));
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 3;
        gridBagConstraints17.gridy = 3;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints17.insets = new java.awt.Insets(0, 10, 0, 10);
        add(postalCodeField, gridBagConstraints17);

        doNotMailBox.setFont(GuiConstants.plainFont);
        doNotMailBox.setText(labels.getString("DO_NOT_MAIL_LABEL"));
        doNotMailBox.setBorder(null);
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 4;
        gridBagConstraints18.gridy = 3;
        gridBagConstraints18.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints18.insets = new java.awt.Insets(0, 4, 0, 0);
        add(doNotMailBox, gridBagConstraints18);

        countryLabel.setText(labels.getString("COUNTRY_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 2;
        gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints19.insets = new java.awt.Insets(5, 10, 0, 0);
        add(countryLabel, gridBagConstraints19);

        countryBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        countryBox.setMinimumSize(new java.awt.Dimension(100, 21));
        countryBox.setPreferredSize(new java.awt.Dimension(100, 21));
        // Country selections are handled by a listener object built with this panel;
        // JComboBox.setSelectedItem fires an action event, so programmatic selections reach it
        // too.
        countryBox.addActionListener(new AddressPanelCountryListener(this));
        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 1;
        gridBagConstraints20.gridy = 3;
        gridBagConstraints20.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints20.insets = new java.awt.Insets(0, 10, 0, 10);
        add(countryBox, gridBagConstraints20);

        tripPanel.setMinimumSize(new java.awt.Dimension(280, 40));
        tripPanel.setPreferredSize(new java.awt.Dimension(280, 40));
        java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 4;
        gridBagConstraints21.gridwidth = 2;
        gridBagConstraints21.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints21.insets = new java.awt.Insets(0, 0, 5, 0);
        // The trip panel spans columns 0 and 1 of row 4, next to the email panel, which spans
        // columns 2 to 5.
        add(tripPanel, gridBagConstraints21);
        
        java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 4;
        constraints.gridwidth = 4;
        constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraints.insets = new java.awt.Insets(0, 0, 5, 0);
		createEmailPanel();
		add(emailPanel, constraints);
    }
    
    /**
     * Builds the email sub-panel with MigLayout: the label on the first row, then the field, the
     * hidden warning link, the do-not-email box and its info link on the second, with no gap
     * between the rows.
     */
    private void createEmailPanel() {
    	// emailPanel is an OMSEntryPanel so markEdited can set the email validity apart from the
    	// address validity.
    	emailPanel = new OMSEntryPanel(new MigLayout("insets 0", "[][][][]", "[]0[]"));
    	emailPanel.setMinimumSize(new java.awt.Dimension(500, 40));
        emailPanel.setPreferredSize(new java.awt.Dimension(500, 40));
    	emailLabel.setText(labels.getString("EMAIL_ADDRESS_LABEL"));
    	emailPanel.add(emailLabel, "wrap");
    	// The accessible parent is set to the address panel, so assistive tools see the email
    	// controls as part of it and not of the inner panel.
    	emailLabel.getAccessibleContext().setAccessibleParent(this);
    	
		emailField.setMinimumSize(new java.awt.Dimension(200, 21));
        emailField.setPreferredSize(new java.awt.Dimension(200, 21));
        emailField.addActionListener(new AddressPanelEmailListener(this));
		emailPanel.add(emailField);
		emailField.getAccessibleContext().setAccessibleParent(this);
		
		// This first tooltip gets only the user-guide link substituted; showEmailStatus builds a
		// new one that also fills in the reason.
		HtmlToolTip tooltip = new HtmlToolTip(labels.getString("INVALID_EMAIL_ADDRESS_INFORMATION_LABEL")
				.replace("USER_GUIDE_INVALID_EMAIL", labels.getString("USER_GUIDE_URL_BOUNCED_EMAILS_INFORMATION")));
		invalidEmailAlert = new LinkLabel(warningIcon, tooltip, GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_BOUNCED_EMAILS_INFORMATION"));
		
		alertMenu = new JPopupMenu();
		JMenuItem menuItem = new JMenuItem(labels.getString("HIDE_ALERT_LABEL"));
		menuItem.addActionListener(new AddressPanelHideAlertListener(this));
		alertMenu.add(menuItem);

		invalidEmailAlert.addMouseListener(new AddressPanelMouseListener(this));	
		emailPanel.add(invalidEmailAlert);
		// Hidden until showEmailStatus reports a status that needs an alert.
		invalidEmailAlert.setVisible(false);
		
		doNotEmailBox.setFont(GuiConstants.plainFont);
		doNotEmailBox.setText(labels.getString("DO_NOT_EMAIL_LABEL"));
		emailPanel.add(doNotEmailBox);
        
        tooltip = new HtmlToolTip(labels.getString("DO_NOT_EMAIL_INFORMATION_LABEL")
        		.replace("USER_GUIDE_URL_DO_NOT_MAIL", labels.getString("USER_GUIDE_URL_DO_NOT_MAIL_PATIENT_DETAILS")));
        doNotEmailAlert = new LinkLabel(infoIcon, tooltip, GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_DO_NOT_MAIL_PATIENT_DETAILS"));
        emailPanel.add(doNotEmailAlert);
    }
    
    /**
     * isPopupTrigger is platform-dependent, firing on press on some systems and on release on
     * others, so both mouse events need to be passed in for the menu to open everywhere.
     */
    protected void showContextMenu(MouseEvent event) {
    	if (event.isPopupTrigger()) {
    		alertMenu.show(event.getComponent(), event.getX(), event.getY());
        }
    }
	
	/**
	 * Hides the bounced-email warning, records the dismissal, and revalidates through
	 * propertyChange; the null event skips the trip-panel forwarding and only runs markEdited.
	 */
	public void dismissEmailAlert() {
		invalidEmailAlert.setVisible(false);
		alertDismissed = true;
		AddressPanel.this.propertyChange(null);
	}

    /**
     * Rebuilds the provinces for the chosen country, preselecting its default province, records
     * its id and empties the postal code before switching to the country's mask.
     */
    void onCountryChanged(ActionEvent evt) {
    	Country c = (Country)countryBox.getSelectedItem();
    	setProvinces(c.getProvinces(), c.getItemId(), c.getDefaultProvinceId());
    	setEntityId(c.getItemId());
    	
    	postalCodeField.setText("");
    	postalCodeField.setMask((String)null);
    	postalCodeField.setMask(c.getPostCodeMask());
    	// This method runs on every country change, so the existing key listeners are checked and
    	// UpperCaseKeyListener is added once; on a second change the loop finds the first one and
    	// adds nothing.
    	boolean hasUpperCaseListener = false;
    	for (KeyListener l : postalCodeField.getKeyListeners()) {
    		hasUpperCaseListener |= l instanceof UpperCaseKeyListener;
    	}
    	if (!hasUpperCaseListener) {
    		postalCodeField.addKeyListener(new UpperCaseKeyListener(this));
    	}
    }

    /**
     * Asks the main window to look up the typed postal code only when a controller exists and zip
     * lookup is enabled; the answer comes back through handleSuccess or handleError.
     */
    void onPostalCodeLookup(ActionEvent evt) {
        if (context != null && OMSClient.isAddressZipLookupEnabled()) {
            context.lookupPostalCode(postalCodeField.getText(), this);
        }
    }

    /**
     * A failed lookup leaves every field as it was.
     */
    @Override
    public void handleError() {
    }

    /**
     * Fills the fields from a lookup result, which has to be a GenericAddressable; unit and postal
     * code are left alone, and each setText fires the document listeners.
     */
    @Override
    public void handleSuccess(Object result) {
    	GenericAddressable gca = (GenericAddressable)result;

    	// A result without a street number clears the field, so an old number does not stay next
    	// to a new street.
    	if (gca.getStreetNo() != null) {
    		streetNoField.setText(gca.getStreetNo());
    	}
    	else {
    		streetNoField.setText("");
    	}
    	streetField.setText(OMSUtil.toProperCase(gca.getStreet()));
        cityField.setText(OMSUtil.toProperCase(gca.getCity()));
        // The country box is not changed here, so a province from another country is not in the
        // list and the uneditable combo keeps its current selection.
        provinceBox.setSelectedItem(settings.getProvince(gca.getCountryId(), gca.getProvinceId()));
    }

    void onRevalidate(ActionEvent evt) {
        markEdited();
    }

    /**
     * Does nothing; it exists for components that need an action handler with no effect.
     */
    void onEmptyAction(ActionEvent evt) {
    }
    

    /**
     * Recomputes validity: the email panel's first, then the whole panel as address valid, trip
     * panel valid and email panel valid.
     */
    @Override
    protected void markEdited() {
    	// The contains check keeps repeated calls from adding a second asterisk; nothing here
    	// removes it when emailRequired turns false later.
    	if(emailRequired && !emailLabel.getText().contains("*")) {
    		emailLabel.setText(emailLabel.getText() + " *");
    	}
    	
    	boolean emailValid;
		// Only a visible, required email field demands non-blank text; otherwise validity is
		// whatever OMSUtil.isValidEmailAddress says for the trimmed text, blank included.
		if (emailField.isVisible() && emailRequired) {
			emailValid = emailField.getText().trim().length() > 0
					&& OMSUtil.isValidEmailAddress(emailField.getText().trim());
		}
		else {
			emailValid = OMSUtil.isValidEmailAddress(emailField.getText().trim());
		}
		((OMSEntryPanel)emailPanel).setValid(emailValid);
		
        // isAddressValid runs first and resets tripRequired before the trip panel's validity is
        // read; && stops at the first false part.
        setValid(isAddressValid() && tripPanel.getValid() && ((OMSEntryPanel)emailPanel).getValid());
    }

    // validates the address, allowing all-empty fields when the address is not required
    private boolean isAddressValid() {
    	// Unit and street number are never checked here and email is not considered at all; the
    	// postal-code setting is read again on every call.
    	boolean valid;

        // street and city filled, postcode matching the country's format or optional and empty
        if ((streetField.getText().trim().length() > 0
        		&& cityField.getText().trim().length() > 0)
        		&& (!OMSClient.getGeneralSettingFlag("POSTAL_CODE_REQUIRED", true)
        				&& postalCodeField.getText().trim().isEmpty()
        				|| postalCodeField.getText().trim().matches(
        						((Country)countryBox.getSelectedItem()).getValidationExpression()))) {
        	
            setTripRequired(true);
            valid = true;
        }

        // not required and fields empty
        else if (!required && unitField.getText().trim().length() == 0
        		&& streetNoField.getText().trim().length() == 0
        		&& streetField.getText().trim().length() == 0
        		&& cityField.getText().trim().length() == 0
        		&& postalCodeField.getText().trim().length() == 0) {
        	
            setTripRequired(false);
            valid = true;
        }

        // for all other situation, invalid
        else {
            setTripRequired(false);
            valid = false;
        }
        return valid;
    }
    
    /*
     * Compares new values with old ones and returns a message with the differences to be logged, or null.
     * Also, it sets the address on the given object.
     */
    public String describeChanges(Object obj) {
        StringBuilder sb = null; // every change gets appended here
        boolean isAddressChanged = false;

        // client address panel
        if (obj instanceof Addressable) {
            sb = new StringBuilder();
            String addressString = null;

            if (obj instanceof Client) {
                Client client = (Client)obj;

                // Only saved clients, with an id above 0, are compared; for a new client no old
                // address is logged.
                if (client.getId() > 0 && (
                        !valuesEqual(client.getUnit(), getUnit())
                        || !valuesEqual(client.getStreetNo(), getStreetNo())
                        || !valuesEqual(client.getStreet(), getStreet())
                        || !valuesEqual(client.getCity(), getCity())
                        || client.getCountryId() != getProvince().getCountryId()
                        || client.getProvinceId() != getProvince().getItemId()
                        || !valuesEqual(client.getPostalCode(), getPostalCode()))) {
                    
                	// The old address has to be formatted here, before the setters below overwrite
                	// the same object with the panel's values.
                	addressString = OMSUtil.formatAddress(client, true);
                }
            }

            Addressable addressable = (Addressable)obj;
            addressable.setUnit(getUnit());
            addressable.setStreetNo(getStreetNo());
            addressable.setStreet(getStreet());
            addressable.setCity(getCity());
            addressable.setCountryId(getProvince().getCountryId());
            addressable.setProvinceId(getProvince().getItemId());
            addressable.setPostalCode(getPostalCode());

            if (addressString != null) {
                // Produces for example "Address: old formatted address -> new formatted
                // address<br>", with the header from ADDRESS_COLUMN_LABEL.
                sb.append(formatChange(labels.getString("ADDRESS_COLUMN_LABEL"), 
                		addressString, OMSUtil.formatAddress(addressable, true)));
                isAddressChanged = true;
            }

            // get the new modifications and compare them
            if (addressable instanceof Client) {
                if (!valuesEqual(((Client)addressable).getTripId(), tripPanel.getTripId())) {
                	Long oldTripId = ((Client)addressable).getTripId();
                	
                	// A trip change is logged only when the client had a trip before; choosing a
                	// first trip is not logged.
                	if (oldTripId != null) {
                		String oldTrip = settings.getTrip(oldTripId).toString();
                		String newTrip = settings.getTrip(tripPanel.getTripId()).toString();
                		sb.append(formatChange(labels.getString("LOCATION_NAME_COLUMN_LABEL"), oldTrip, newTrip));
                		isAddressChanged = true;
                	}
                }
            	((Client)addressable).setTripId(tripPanel.getTripId());
            }

            // sb is always set on this branch, so toString cannot fail here.
            return isAddressChanged ? sb.toString() : null;
        }

        // manufacturer
        else if (obj instanceof Manufacturer) {
            Manufacturer manufacturer = (Manufacturer)obj;
            manufacturer.setUnit(getUnit());
            manufacturer.setStreetNo(getStreetNo());
            manufacturer.setStreetName(getStreet());
            manufacturer.setCity(getCity());
            // A manufacturer also stores the country's description text, looked up from the global
            // settings by the selected country id.
            manufacturer.setCountry(OMSClient.getGlobalSettings().getCountry(getProvince().getCountryId()).getDescription());
            manufacturer.setPostalCode(getPostalCode());
            manufacturer.setCountryId(getProvince().getCountryId());
            manufacturer.setProvinceId(getProvince().getItemId());

            return null;
        }
        else {
        	return null;
        }
    }


    /**
     * Copies an Addressable or Manufacturer into the fields, or clears the five address text
     * fields on null, then revalidates; email, country and province are left untouched by a null
     * object.
     */
    public void loadAddress(Object obj) {
        if (obj != null) {
            if (obj instanceof Addressable) {
                Addressable addressable = (Addressable)obj;

                setUnit(addressable.getUnit());
                setStreetNo(addressable.getStreetNo());
                setStreet(addressable.getStreet());
                setCity(addressable.getCity());
                
                // A province id of 0 is treated as no stored region, and the current country and
                // province selection stays.
                if (addressable.getProvinceId() != 0) {
                	setCountryAndProvince(addressable.getCountryId(), addressable.getProvinceId());
                }

                // Set after the country, because selecting a different country clears the postal
                // code (see setCountryId).
                setPostalCode(addressable.getPostalCode());

                // Only a Client carries a trip to show.
                if (addressable instanceof Client) tripPanel.setTripId(((Client)addressable).getTripId(), true);
            }

            else if (obj instanceof Manufacturer) {
                Manufacturer manufacturer = (Manufacturer)obj;

                setUnit(manufacturer.getUnit());
                setStreetNo(manufacturer.getStreetNo());
                setStreet(manufacturer.getStreetName());
                setCity(manufacturer.getCity());
                
                if (manufacturer.getProvinceId() != 0) {
                	setCountryAndProvince(manufacturer.getCountryId(), manufacturer.getProvinceId());
                }

                setPostalCode(manufacturer.getPostalCode());
            }
        }
        else {
            setUnit("");
            setStreetNo("");
            setStreet("");
            setCity("");
            setPostalCode("");
        }

        markEdited();
    }

    // gui accessors ****************************

    protected String getUnit() {
        // Each getter returns the trimmed text passed through OMSUtil.nullIfBlank, the form
        // valuesEqual compares against.
        return OMSUtil.nullIfBlank(unitField.getText().trim());
    }

    protected String getStreetNo() {
        return OMSUtil.nullIfBlank(streetNoField.getText().trim());
    }

    protected String getStreet() {
        return OMSUtil.nullIfBlank(streetField.getText().trim());
    }

    protected String getCity() {
        return OMSUtil.nullIfBlank(cityField.getText().trim());
    }

    protected String getPostalCode() {
        return OMSUtil.nullIfBlank(postalCodeField.getText().trim());
    }
    
    public String getEmail() {
        return OMSUtil.nullIfBlank(emailField.getText().trim());
    }

    /**
     * describeChanges takes both the country id and the province id from this single selection,
     * not from the country box.
     */
    protected Province getProvince() {
        return (Province)provinceBox.getSelectedItem();
    }

    /**
     * The region that telephone numbers are formatted for: the id of the selected country, or
     * null when no country is selected.
     */
    public Long getRegion() {
        Country country = (Country)countryBox.getSelectedItem();
        return country == null ? null : Long.valueOf(country.getItemId());
    }
    
    public JPanel getEmailPanel() {
        return emailPanel;
    }
    
    public JLabel getEmailLabel() {
        return emailLabel;
    }
    
    public Long getTripId() {
		// Gives null when no trip panel exists.
		return tripPanel != null? tripPanel.getTripId() : null;
	}
    
    public void setEmail(String email) {
    	emailField.setText(email);
    }

    // gui mutators ****************************

    protected void setCity(String city) {
        cityField.setText(city);
    }

    protected void setPostalCode(String postalCode) {
    	postalCodeField.setText(postalCode);
    }

    /**
     * The country goes first because selecting it rebuilds the province list; the province is then
     * picked from the new list.
     */
    protected void setCountryAndProvince(long countryId, long provinceId) {
    	Country country = settings.getCountry(countryId);
    	countryBox.setSelectedItem(country);
    	provinceBox.setSelectedItem(settings.getProvince(countryId, provinceId));
    }


    protected void setStreet(String street) {
        streetField.setText(street);
    }

    protected void setStreetNo(String streetNo) {
        streetNoField.setText(streetNo);
    }

    protected void setUnit(String unit) {
        unitField.setText(unit);
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Stores the flag and recomputes only the address part of validity into the inherited valid
     * field and background, without the trip or email checks that markEdited adds.
     */
    public void setRequired(boolean required) {
        this.required = required;
        valid = isAddressValid();

        if (valid) {
            setBackground(defaultBackground);
        }
        else {
            setBackground(highlightBackground);
        }
        
        // Turning required off strips the asterisks from five labels; turning it back on does not
        // restore them here.
        if(!required) {
        	provinceLabel.setText(provinceLabel.getText().replace("*", ""));
        	countryLabel.setText(countryLabel.getText().replace("*", ""));
        	streetNameLabel.setText(streetNameLabel.getText().replace("*", ""));
        	cityLabel.setText(cityLabel.getText().replace("*", ""));
        	postalCodeLabel.setText(postalCodeLabel.getText().replace("*", ""));
        }
    }

    /**
     * Only false has an effect, stripping the asterisk from the postal-code label; true leaves the
     * label unchanged.
     */
    public void setPostalCodeRequired(boolean required) {
        if(!required) {
        	postalCodeLabel.setText(postalCodeLabel.getText().replace("*", ""));
        }
    }

    public boolean isTripRequired() {
        return tripRequired;
    }

    /**
     * isAddressValid overwrites this on every validation, so a value set from outside lasts only
     * until the next edit.
     */
    public void setTripRequired(boolean required) {
        this.tripRequired = required;
    }

    public TripPanel getTripPanel() {
        return tripPanel;
    }

    /**
     * Forwards trip-panel changes to this panel's own listeners with the new trip id, then
     * revalidates for any event, including the null one from dismissEmailAlert.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    	if (evt != null && evt.getPropertyName().equals("tripPanel")) {
    		notifyPropertyChange("tripPanel", null, tripPanel.getTripId());
    	}
    	markEdited();
    }

    /**
     * Enables (or disables) all of the address panel fields that the addresses
     * can be edited with.
     *
     * @param enabled whether the fields can be edited
     */
    public void setAddressEnabled(boolean enabled) {
        // The email field is included; the do-not-mail and do-not-email check boxes are not
        // touched.
        postalCodeField.setEnabled(enabled);
        unitField.setEnabled(enabled);
        streetNoField.setEnabled(enabled);
        streetField.setEnabled(enabled);
        cityField.setEnabled(enabled);
        emailField.setEnabled(enabled);
        provinceBox.setEnabled(enabled);
        countryBox.setEnabled(enabled);
        
        tripPanel.setTripComboEnabled(enabled);
    }

    public void printSuper() {
        System.out.println("super");
    }


    /**
     * Unlike isAddressValid, this also counts the email field, so a panel with only an email typed
     * is not empty.
     */
    public boolean isAddressEmpty() {
        return (unitField.getText().trim().length() == 0 && streetNoField.getText().trim().length() == 0
        		&& streetField.getText().trim().length() == 0 && cityField.getText().trim().length() == 0
        		&& emailField.getText().trim().length() == 0 && postalCodeField.getText().trim().length() == 0);
    }

    /**
     * A contact can be the bill-to contact only when there is an address to bill to.
     */
    public boolean isBillToAllowed() {
        // Because the email field counts, an email alone is enough to allow bill-to.
        return !isAddressEmpty();
    }

	public void setEmailRequired(boolean emailRequired) {
		this.emailRequired = emailRequired;
	}
	
	public boolean isDoNotMailSelected() {
		return doNotMailBox.isSelected();
	}


	public void setDoNotMail(boolean isSelected) {
		doNotMailBox.setSelected(isSelected);	
	}
	
	private boolean valuesEqual(Object obj1, Object obj2) {
        // Null-safe comparison: two nulls are equal, and a null never equals a non-null value.
        // A blank text is no value, as the fields read it (a client is saved with a blank street and city).
        obj1 = obj1 instanceof String ? OMSUtil.nullIfBlank((String) obj1) : obj1;
        return obj1 == null ? obj1 == obj2 : obj1.equals(obj2);
    }
	
	private String orEmptyLabel(String lbl) {
		// A missing value is shown with the EMPTY_FIELD_LABEL text instead of "null".
		return lbl == null ? labels.getString("EMPTY_FIELD_LABEL") : lbl;
	}
	
	private String formatChange(String header, String oldVal, String newVal) {
		// For example header "City" with old "Oslo" and new null gives "City: Oslo -> " plus the
		// empty-field label and "<br>", one HTML line per change.
		return header + ": " + orEmptyLabel(oldVal) + " -> " + orEmptyLabel(newVal) + "<br>";
	}
	
	public boolean isDoNotEmailSelected() {
		return doNotEmailBox.isSelected();
	}


	public void setDoNotEmail(boolean isSelected) {
		doNotEmailBox.setSelected(isSelected);	
	}
	
	/**
	 * Places the do-not-mail info link at column 5, row 3, 16 pixels right of the do-not-mail box.
	 */
	private void initDoNotMailAlert() {
		HtmlToolTip tooltip = new HtmlToolTip(labels.getString("DO_NOT_MAIL_INFORMATION_LABEL")
				.replace("USER_GUIDE_URL_DO_NOT_MAIL", labels.getString("USER_GUIDE_URL_DO_NOT_MAIL_PATIENT_DETAILS")));
		
		doNotMailAlert = new LinkLabel(infoIcon, tooltip, GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_DO_NOT_MAIL_PATIENT_DETAILS"));
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 5;
		constraints.gridy = 3;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new java.awt.Insets(0, 16, 0, 0);
		add(doNotMailAlert, constraints);
	}
	
	/**
	 * Shows the bounced-email warning for any status other than 1 or 2 and hides it for those two;
	 * the alertDismissed flag is neither read nor reset here.
	 */
	public void showEmailStatus(int status, java.util.Date changeTimeStamp) {
		boolean hasAlert = status == 1 || status == 2 ? false : true;
		
		if (hasAlert) {
			String reason = "";
			// Without a clinic time zone the formatter keeps the default time zone of the Java
			// runtime.
			SimpleDateFormat format = new SimpleDateFormat(labels.getString("CLIENT_JOURNAL_DATE_FORMAT_WITH_TIME_ZONE"));
			if(settings.getClinicTimeZone() != null) {
				format.setTimeZone(settings.getClinicTimeZone());
			}
			
			// Statuses 3 to 8 each get a reason label; any other alerting value, such as 0 or 9,
			// shows the warning with an empty reason.
			if (status == 3) {
				reason = labels.getString("DEFERRED_LABEL");
			}
			else if (status == 4) {
				reason = labels.getString("REJECTED_LABEL");
			}
			else if (status == 5) {
				reason = labels.getString("HARD_BOUNCED_LABEL");
			}
			else if (status == 6) {
				reason = labels.getString("SOFT_BOUNCED_LABEL");
			}
			else if (status == 7) {
				reason = labels.getString("MARKED_SPAM_LABEL");
			}
			else if (status == 8) {
				reason = labels.getString("INVALID_LABEL");
			}
			if (changeTimeStamp != null) {
				// DateFormat.format(Object) accepts a Number as milliseconds, so the long from
				// getTime formats like the Date itself; for status 5 the reason becomes the
				// hard-bounced label followed by the time in brackets.
				reason += " (" + format.format(changeTimeStamp.getTime()) + ")";
			}

			String informationLabel = labels.getString("INVALID_EMAIL_ADDRESS_INFORMATION_LABEL").replace("USER_GUIDE_INVALID_EMAIL", labels.getString("USER_GUIDE_URL_BOUNCED_EMAILS_INFORMATION"));
			// Both placeholders are filled from a fresh copy of the label each time, so an earlier
			// reason never stays in the text.
			String toolTipLabel = informationLabel.replace("INVALID_EMAIL_ADDRESS_REASON", reason);
			
			HtmlToolTip tooltip = new HtmlToolTip(toolTipLabel);	
			invalidEmailAlert.setToolTip(tooltip);
			invalidEmailAlert.setVisible(true);
		}
		else {
			invalidEmailAlert.setVisible(false);
		}
	}

	/**
	 * @return true while the invalid (bounced) email warning is shown.
	 */
	public boolean isEmailMarkedInvalid() {
		// isVisible reports the link's own flag, which dismissEmailAlert and showEmailStatus set.
		return invalidEmailAlert.isVisible();
	}

	public boolean isAlertDismissed() {
		return alertDismissed;
	}


	/**
	 * Sets the entered address on the given object, as describeChanges does, without the change
	 * description.
	 */
	public void saveAddress(Object obj) {
		// For a Client this also stores the trip id; the change text is discarded.
		describeChanges(obj);
	}

	/**
	 * The id of the selected country, or null when no country is selected.
	 */
	public Long getCountryId() {
		Country country = (Country)countryBox.getSelectedItem();
		return country != null ? country.getItemId() : null;
	}

	/**
	 * Selects the given country. The selection is changed only when it differs from the current
	 * one, because a new country rebuilds the provinces and clears the postal code.
	 */
	public void setCountryId(long countryId) {
		Country country = settings.getCountry(countryId);
		if (country != null && !country.equals(countryBox.getSelectedItem())) {
			countryBox.setSelectedItem(country);
		}
	}

	/**
	 * Lays the panel out again after components were added or removed.
	 */
	public void refreshLayout() {
		revalidate();
		repaint();
	}

	/**
	 * Takes the do-not-mail box and its info link off the panel; call refreshLayout afterwards so
	 * the grid is redrawn.
	 */
	public void removeDoNotMailControls() {
		this.remove(doNotMailBox);
		this.remove(doNotMailAlert);
	}
	
	
    /**
     * Both do-not-email controls live inside emailPanel, where they are removed; call
     * refreshLayout afterwards.
     */
    public void removeDoNotEmailControls() {
		this.remove(doNotEmailAlert);
		emailPanel.remove(doNotEmailBox);
		emailPanel.remove(doNotEmailAlert);
	}

	/**
	 * Replaces only the stored reference; the link already added to emailPanel stays where it is.
	 */
	public void setDoNotEmailAlert(LinkLabel doNotEmailAlert){
		this.doNotEmailAlert = doNotEmailAlert;
	}


	public Long getEntityId() {
		return entityId;
	}


	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
}
