/*
 * A Swing form for adding or editing a client quickly. It covers title, gender, names, one
 * telephone number with its type, trip, referrer, grouping, preferred language, email, birth date,
 * note and an optional alternate contact. The constructor creates and wires the inputs in
 * initFields, then places them in rows in initComponents. setQuickAdd fills the form from an
 * existing client or sets defaults for a new one. Each watched text edit and each trip or
 * relationship choice runs validateEntries, which shades failing rows and fires validProperty;
 * updateQuickAddDetailsFromFields writes the inputs back into the held client and, when editing,
 * returns an HTML journal of changed values.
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
import com.norvaza.oms.common.client.Relationship;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TelephoneDetails;
import com.norvaza.oms.gui.common.CapitalizingDocumentFilter;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.MaskedTextField;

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
import java.util.Iterator;
import java.util.List;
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
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;

/**
 * Validation state lives in the boolean flags below. validateEntries recomputes all of them
 * together on each call; no flag is updated on its own.
 */
public class QuickAddDetailsPanel extends JXPanel {
     // PROPERTY NAMES
     public static String validProperty	        	    = "QuickAddValid";
     /**
      * Fired on each click of the read-only referrer field, with the field's current text as old
      * value and "clicked" as new value; the chosen referrer comes back through setReferrer.
      */
     public static String referrerProperty	            = "QuickAddReferrer";
     /**
      * Fired the same way on a click of the grouping field; the chosen value comes back through
      * setGrouping.
      */
     public static String groupingProperty              = "QuickAddGrouping";

     /**
      * These three pieces build each journal line in getChangedFieldJournalLine; a null value is
      * shown as the bundle's empty-field label in italics.
      */
     private final String arrowSeparator      = " -> ";
     private final String italicOpenTag       = "<i>";
     private final String italicCloseTag      = "</i>";
     
	 /**
	  * Rows use panelBackground while their inputs pass validateEntries and invalidBackground
	  * while they fail.
	  */
	 protected final Color panelBackground = UIManager.getColor("Panel.background");
	 protected final Color invalidBackground = new Color(204,204,255);

     // INPUT COMPONENTS
     // Name section
     private JFormattedTextField givenNameField;
     private JFormattedTextField surnameField;
     private FilteredTextField initialField;
     private MaskedTextField telephoneField;
     protected MaskedTextField dateOfBirthField;
     private JComboBox telephoneTypeCombo;
     private JCheckBox doNotTextCheck;

     // Details section
     public JFormattedTextField emailField;
     protected JCheckBox doNotEmailCheck;
     protected LinkLabel doNotEmailInfo;
     protected JCheckBox activeCheck;
     /**
      * Read-only field. It starts with the click-to-select prompt, and validateEntries treats that
      * prompt text as no referrer at all.
      */
     JTextField referrerField;
     JTextField groupingField;

     // preferred language
     private JComboBox languageCombo;

     // Note section
     private JTextArea noteArea;
     private JScrollPane noteScrollPane;

     // Miscellaneous
     private JComboBox tripCombo;

     // Title and gender
      private JComboBox salutationCombo;
      private JComboBox genderCombo;

     // ALTERNATE CONTACT
      private JFormattedTextField altGivenNameField;
      private JFormattedTextField altSurnameField;
      private FilteredTextField altInitialField;
      private MaskedTextField altTelephoneField;
      private JComboBox altTelephoneTypeCombo;
      private JCheckBox altDoNotTextCheck;
      private JTextField altEmailField;
      private JCheckBox altDoNotEmailCheck;
      private LinkLabel altDoNotEmailInfo;
      private JComboBox relationshipCombo;
      private JCheckBox primaryContactCheck;
      
     // Labels
        private JLabel altGivenNameLabel;
        private JLabel altSurnameLabel;
        private JLabel altTelephoneLabel;
        private JLabel altTelephoneTypeLabel;
        private JLabel relationshipLabel;
        
        protected JLabel ageLabel;
        protected JLabel emailLabel;

        // sections
       private JPanel nameRow;
       private JPanel telephoneRow;
       protected JPanel emailDobRow;
       private JPanel noteRow;
       private JPanel referrerRow;
       private JPanel altContactPanel;
       private JPanel altNameRow;
       private JPanel altPhoneRow;
       private JPanel altEmailRow;
           
     protected GlobalSettings settings;
     /**
      * Created on the first addPropertyChangeListener call and null until then; validateEntries
      * checks for null before firing.
      */
     protected PropertyChangeSupport propertySupport;
     protected ResourceBundle bundle;
     /**
      * One shared listener, attached to the name, telephone, email and date-of-birth documents of
      * both the client and the alternate contact.
      */
     protected DocumentListener validationListener;

     /**
      * The client being edited or added. The constructor's object is kept for a new client and
      * replaced by setQuickAdd only when the given client has a non-zero id;
      * updateQuickAddDetailsFromFields writes into it.
      */
     protected Client client;
     /**
      * Searched by getTrip in every mode and, when hasTrips is true, sorted into tripCombo.
      */
     protected Collection  trips;
     protected Country     country;
     /**
      * When false, the trip combo is hidden, the trip always validates and a saved client gets
      * trip id 1.
      */
     protected boolean     hasTrips;
     /**
      * Trip to preselect. Zero means none was given, and the trip with id 2 is preselected
      * instead.
      */
     protected long        tripId;
     /**
      * Date of birth parsed by validateEntries. It is null when the field is blank, partial or
      * invalid, and updateQuickAddDetailsFromFields saves this value rather than the field text.
      */
     protected DateTime    birthDate;
     /**
      * Read from the bundle at the end of the constructor. It formats a stored birth date into the
      * field and parses the field text back.
      */
     protected String      dateFormat;

     /**
      * When true, validateEntries requires a non-blank, well-formed email; set through
      * setEmailAddressRequired.
      */
     private boolean emailRequired = false;
     private List<Relationship> relationships;
     
     /**
      * When true, tripCombo gets a "please select" Trip at index 0, and that index never
      * validates.
      */
     private boolean showTripPlaceholder = false;

     // STATUS FLAGS
     protected boolean autoSetGender     = true;
     /**
      * Set by a click on the referrer or grouping field and never cleared here. Either flag makes
      * updateQuickAddDetailsFromFields treat an existing client as changed.
      */
     protected boolean referrerEdited    = false;
     protected boolean groupingEdited    = false;

     /**
      * Overall result of the last validateEntries run; the flags after it hold the per-row results
      * from the same run.
      */
     protected boolean valid             = false;
     protected boolean nameValid			= false;
     protected boolean phoneValid				= false;
     protected boolean tripValid				= false;
     protected boolean referrerValid				= false;
     protected boolean emailValid				= false;
     protected boolean birthDateValid			= false;
	/**
	 * True after setDoNotText(true). It stops telephoneTypeActionPerformed from clearing the
	 * do-not-text tick when the type is not mobile.
	 */
	private boolean doNotTextPreset;
     
     /**
      * Stores the arguments, then creates the inputs before laying them out, because
      * initComponents adds the components that initFields creates. The form stays unfilled until
      * setQuickAdd is called.
      */
     public QuickAddDetailsPanel(ResourceBundle bundle, boolean hasTrips, long tripId, Country country, Collection trips, Client client, boolean showTripPlaceholder) {
        super(new MigLayout("fillx"));
        this.bundle = bundle;
        this.trips = trips;
        this.client = client;
        this.hasTrips = hasTrips;
        this.tripId = tripId;
        this.country = country;
        this.settings    = OMSUtil.getGlobalSettings();
        this.showTripPlaceholder = showTripPlaceholder;
        // VALIDATION LISTENERS
        validationListener = new DocumentListener()
       {
           @Override
           public void insertUpdate(DocumentEvent e) {validateEntries();}
           @Override
           public void removeUpdate(DocumentEvent e) {validateEntries();}
           // Attribute changes do not alter text, so only inserts and removals trigger
           // revalidation.
           @Override
           public void changedUpdate(DocumentEvent e) {}
       };

        // INIT COMPONENTS
        initFields();
        initComponents();

        // Assigned after the components are built. setQuickAdd and validateEntries read it, so
        // they run correctly only after construction.
        dateFormat = bundle.getString("AID_ORDER_DATE_FORMAT");
    }
    
    /**
     * Sends listeners to this panel's own PropertyChangeSupport, not to the inherited Swing one.
     * Listeners added here therefore hear only the properties this class fires: validity, referrer
     * clicks and grouping clicks.
     */
    @Override
     public void addPropertyChangeListener(PropertyChangeListener l)
     {
        // Created on first use. Until a listener is added, validateEntries fires nothing.
        if (propertySupport==null)
        { propertySupport = new PropertyChangeSupport(this); }

        // ADD THE LISTENER ...
        propertySupport.addPropertyChangeListener(l);
     }

     /**
      * Relies on a prior addPropertyChangeListener call, because propertySupport is created only
      * there.
      */
     @Override
     public void removePropertyChangeListener(PropertyChangeListener l)
     {
         // REMOVE THE LISTENER ...
        propertySupport.removePropertyChangeListener(l);
     }
     
    /**
     * Creates and configures every input, fills the combos and attaches listeners; it does no
     * layout. Each combo's listener is attached after its items are loaded. The telephone type
     * listeners are attached before mobile is preselected, so that selection runs the type
     * handlers and enables both do-not-text boxes.
     */
    private void initFields()
    {
        // NAME SECTION
        this.givenNameField = new JFormattedTextField();
        this.surnameField = new JFormattedTextField();
        this.initialField = new FilteredTextField(new InputValidatingFilter(1, null, true));
        this.telephoneField = new MaskedTextField();
        this.dateOfBirthField = new MaskedTextField();
        
        this.ageLabel = new JLabel();
        ageLabel.setFont(GuiConstants.plainFont);
        
        this.telephoneTypeCombo = new JComboBox();
        telephoneTypeCombo.setMaximumSize(new Dimension(80,20));
        telephoneTypeCombo.setFont(GuiConstants.plainFont);
        
        this.doNotTextCheck = new JCheckBox(bundle.getString("DO_NOT_TEXT_LABEL"));
        this.doNotTextCheck.setFont(GuiConstants.plainFont);
        
        // DETAILS SECTION
        this.emailField = new JFormattedTextField();

        this.doNotEmailCheck = new JCheckBox(bundle.getString("DO_NOT_EMAIL_LABEL"), false);
        doNotEmailCheck.setFont(GuiConstants.plainFont);

        // The tooltip text holds a token that is replaced with the user guide link from the
        // bundle; the same link is also passed to the LinkLabel itself.
        this.doNotEmailInfo = new LinkLabel(
                OMSUtil.loadIcon("INFORMATION_ICON"),
                new HtmlToolTip(bundle.getString("DO_NOT_EMAIL_INFORMATION_LABEL").replace(
                        "USER_GUIDE_URL_DO_NOT_MAIL",
                        bundle.getString("USER_GUIDE_URL_DO_NOT_MAIL_PATIENT_DETAILS"))),
                GuiConstants.handCursor, 
                bundle.getString("USER_GUIDE_URL_DO_NOT_MAIL_PATIENT_DETAILS"));
        
        this.activeCheck = new JCheckBox(bundle.getString("ACTIVE_LABEL"));
        activeCheck.setFont(GuiConstants.plainFont);
        
        // NOTE SECTION
        this.noteArea = new JTextArea();
        this.noteScrollPane = new JScrollPane();

        // REFERRER
        this.referrerField = new JTextField(bundle.getString("CLICK_TO_SELECT_LABEL"));
        // Starts grey. validateEntries switches the text to black once a real referrer replaces
        // the prompt, and back to grey otherwise.
        referrerField.setForeground(Color.gray);
        // Not typed into. A click fires referrerProperty and the value arrives through
        // setReferrer.
        referrerField.setEditable(false);
        
        // GROUPING
        this.groupingField = new JTextField();
        // Read-only like the referrer; a click fires groupingProperty and setGrouping supplies the
        // text.
        groupingField.setEditable(false);
        
        // preferred language
        this.languageCombo = new JComboBox();
        languageCombo.setFont(GuiConstants.plainFont);

        // MISCELLANEOUS
        this.tripCombo = new JComboBox();
        tripCombo.setMaximumSize(new Dimension(295,20));
        tripCombo.setFont(GuiConstants.plainFont);
        
        // TITLE AND GENDER
        this.salutationCombo = new JComboBox();
        salutationCombo.setMaximumSize(new Dimension(60,20));
        salutationCombo.setFont(GuiConstants.plainFont);
        
        this.genderCombo = new JComboBox();
        genderCombo.setMaximumSize(new Dimension(50,20));
        genderCombo.setFont(GuiConstants.plainFont);
        
        // ALT CONTACT
        this.altGivenNameField = new JFormattedTextField();
        this.altSurnameField = new JFormattedTextField();
        this.altInitialField = new FilteredTextField(new InputValidatingFilter(1, null, true));
        this.altTelephoneField = new MaskedTextField();
        this.altTelephoneTypeCombo = new JComboBox();
        altTelephoneTypeCombo.setMaximumSize(new Dimension(80,20));
        altTelephoneTypeCombo.setFont(GuiConstants.plainFont);
        this.altDoNotTextCheck = new JCheckBox(bundle.getString("DO_NOT_TEXT_LABEL"));
        this.altEmailField = new JFormattedTextField();
        this.altDoNotEmailCheck = new JCheckBox(bundle.getString("DO_NOT_EMAIL_LABEL"));
        this.altDoNotEmailInfo = new LinkLabel(
                OMSUtil.loadIcon("INFORMATION_ICON"),
                new HtmlToolTip(bundle.getString("DO_NOT_EMAIL_ALTERNATE_CONTACT_INFORMATION_LABEL").replace(
                        "USER_GUIDE_URL_DO_NOT_MAIL_ALTERNATE_CONTACT_DETAILS",
                        bundle.getString("USER_GUIDE_URL_DO_NOT_MAIL_ALTERNATE_CONTACT_DETAILS"))),
                GuiConstants.handCursor,
                bundle.getString("USER_GUIDE_URL_DO_NOT_MAIL_ALTERNATE_CONTACT_DETAILS"));
        this.relationshipCombo = new JComboBox();
        relationshipCombo.setMaximumSize(new Dimension(265,20));
        relationshipCombo.setFont(GuiConstants.plainFont);
        this.primaryContactCheck = new JCheckBox(bundle.getString("IS_PRIMARY_CONTACT_LABEL"));
        
        // SET FILTERS
        ((AbstractDocument)givenNameField.getDocument()).setDocumentFilter(
                new CapitalizingDocumentFilter(20,bundle.getString("CLIENT_GIVEN_NAME_VALID_CHARS")));
        ((AbstractDocument)surnameField.getDocument()).setDocumentFilter(
                new CapitalizingDocumentFilter(30,bundle.getString("CLIENT_SURNAME_VALID_CHARS")));
        ((AbstractDocument)altGivenNameField.getDocument()).setDocumentFilter(
                new CapitalizingDocumentFilter(20,bundle.getString("CLIENT_GIVEN_NAME_VALID_CHARS")));
        ((AbstractDocument)altSurnameField.getDocument()).setDocumentFilter(
                new CapitalizingDocumentFilter(30,bundle.getString("CLIENT_SURNAME_VALID_CHARS")));
        ((AbstractDocument)emailField.getDocument()).setDocumentFilter(
                    new InputValidatingFilter(50,bundle.getString("EMAIL_VALID_CHARS"),false));
         ((AbstractDocument)altEmailField.getDocument()).setDocumentFilter(
                     new InputValidatingFilter(50,bundle.getString("EMAIL_VALID_CHARS"),false));

        // SET TELEPHONE MASKS
        telephoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(null));
        altTelephoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(null));

        // The mask comes from the bundle, and validateEntries parses the same text with
        // dateFormat, also from the bundle. Parsing therefore depends on the two keys describing
        // the same layout.
        dateOfBirthField.setMask(bundle.getString("DATE_FORMAT_MASK"));
 
        // SET NOTE AREA DETAILS
        noteArea.setLineWrap(true);

        noteArea.setWrapStyleWord(true);
        noteScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        noteScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        noteScrollPane.setViewportView(noteArea);

        // LOAD TITLES
        DefaultComboBoxModel b = new DefaultComboBoxModel(settings.getActiveClientSalutations().toArray());
        // Only active salutations are listed. setQuickAdd appends a client's stored salutation
        // when it is missing, so it can still be shown.
        salutationCombo.setModel(b);

        // LOAD RELATIONSHIPS AND SET DEFAULT FOR ALT CONTACT
        List list = settings.getActiveRelationships();
        // Sorted before the prompt is inserted, so the prompt stays at index 0 above the sorted
        // relationships.
        Collections.sort(list);
        b = new DefaultComboBoxModel(list.toArray());
        relationshipCombo.setModel(b);
        // Index 0 holds a plain prompt string, not a Relationship. validateEntries requires an
        // index above 0, and setQuickAdd's search starts at 1.
        relationshipCombo.insertItemAt(bundle.getString("PLEASE_SELECT_LABEL"), 0);
        relationshipCombo.setSelectedIndex(0);

        // LOAD GENDERS
         for (int i=0; i<OMSConstants.GENDERS.length; i++)
         { genderCombo.addItem(bundle.getString("GENDER_"+i)); }

        // ADD ACTION LISTENERS
        salutationCombo.addActionListener(new ActionListener() { @Override
            public void actionPerformed(ActionEvent evt) { titleActionPerformed(evt); } });

        // TELEPHONE TYPES
        for (int i=0; i<OMSConstants.TELEPHONE_TYPES.length; i++)
        { 
        	// Combo index i shows the TELEPHONE_TYPE_i label. Later code compares the selected
        	// label with types 0, 1 and 2 and saves them as home, work and mobile.
        	telephoneTypeCombo.addItem(bundle.getString("TELEPHONE_TYPE_"+i));
        	altTelephoneTypeCombo.addItem(bundle.getString("TELEPHONE_TYPE_"+i));
        }
        // Added only after both combos are filled, so loading their items runs no handler.
        telephoneTypeCombo.addActionListener(new ActionListener() { @Override
            public void actionPerformed(ActionEvent evt) { telephoneTypeActionPerformed(evt); } });
         altTelephoneTypeCombo.addActionListener(new ActionListener() { @Override
      	   public void actionPerformed(ActionEvent evt) { altContactTelephoneTypeActionPerformed(evt); } });
         
        // Preselecting the mobile type fires both handlers above, which enable the two do-not-text
        // boxes.
        telephoneTypeCombo.setSelectedItem(bundle.getString("TELEPHONE_TYPE_2"));
        altTelephoneTypeCombo.setSelectedItem(bundle.getString("TELEPHONE_TYPE_2"));
        
        if (hasTrips)
        {
            // Sorted by the trips' natural order for display; getTrip still searches the original
            // collection.
            Object[] t = trips.toArray();
            Arrays.sort(t);

            b = new DefaultComboBoxModel(t);
            tripCombo.setModel(b);
            
            if (showTripPlaceholder)
            {	// Ensure if showing trip placeholder, the "Please Select" item is inserted into trip combo box
            	// The placeholder Trip carries only a description. validateEntries rejects it by
            	// its index 0, not by its id.
            	Trip tripPlaceholder = new Trip();
            	tripPlaceholder.setDescription(bundle.getString("PLEASE_SELECT_LABEL"));
            	tripCombo.insertItemAt(tripPlaceholder, 0);
            	tripCombo.setSelectedIndex(0);
            }
            else
            {	// Select the given trip, or trip 2 by default
            	// Example: with tripId 0, the trip with id 2 is preselected; validateEntries never
            	// accepts id 2, so the user must pick another trip. If no trip has the id, getTrip
            	// returns null.
            	long defaultTripId = tripId!=0 ? tripId : 2L;
                tripCombo.setSelectedItem(getTrip(defaultTripId));
            }
        }
        else
        { tripCombo.setVisible(false); }

        // ADD VALIDATION TO FIELDS VIA INNER CLASS
        givenNameField.getDocument().addDocumentListener(validationListener);
        // Only these nine documents revalidate on edit. The initial fields, note, referrer and
        // grouping are not watched, which is why setReferrer revalidates by itself.
        surnameField.getDocument().addDocumentListener(validationListener);
        telephoneField.getDocument().addDocumentListener(validationListener);
        altGivenNameField.getDocument().addDocumentListener(validationListener);
        altSurnameField.getDocument().addDocumentListener(validationListener);
        altTelephoneField.getDocument().addDocumentListener(validationListener);
        emailField.getDocument().addDocumentListener(validationListener);
        altEmailField.getDocument().addDocumentListener(validationListener);
        dateOfBirthField.getDocument().addDocumentListener(validationListener);

        // ADD REFERRER LISTENER
	    referrerField.addMouseListener(new MouseAdapter()
	    { 	public void mouseClicked(MouseEvent evt)
	        {
                // Makes an existing client count as changed on save, although no journal line
                // describes the referrer.
                referrerEdited = true;
                propertySupport.firePropertyChange(referrerProperty, referrerField.getText(), "clicked");
            }
        });

	    // ADD GROUPING LISTENER
	    groupingField.addMouseListener(new MouseAdapter()
	    { 	public void mouseClicked(MouseEvent evt)
	        {
            // Same role as referrerEdited, for the grouping field.
            groupingEdited = true;
	            propertySupport.firePropertyChange(groupingProperty, groupingField.getText(), "clicked");
	        }
	    });

	    // ADD TRIP LISTENER
        tripCombo.addActionListener(new ActionListener()
	    {
            // tripValid depends on the combo selection rather than any document, so the combo
            // needs its own trigger.
            @Override
			public void actionPerformed(ActionEvent e)
	        {   validateEntries(); }
        });

	    // ADD RELATIONSHIP LISTENER
        relationshipCombo.addActionListener(new ActionListener()
	    {
          // The relationship choice decides altRelationshipValid, so each selection revalidates.
          @Override
			public void actionPerformed(ActionEvent e)
	        {   validateEntries(); }
        });
    }
	
    /**
     * Arranges the components from initFields in MigLayout rows inside one inner panel and fills
     * the language combo. The rows are kept in fields because validateEntries shades them.
     */
    private void initComponents() // *Soley Does LAYOUT * //
    {
    	JPanel mainPanel = new JPanel(new MigLayout("gap 0, ins 5"));
    	
        // NAME COMPONENTS //
        nameRow = new JPanel(new MigLayout("gap 0"));
        // The regex strips every space and asterisk from these two labels; for example, a label
        // "Title *" becomes "Title".
        nameRow.add(new JLabel(bundle.getString("NAME_TITLE_LABEL").replaceAll("[ *]", "")), "w 60");
        nameRow.add(new JLabel(bundle.getString("GENDER_LABEL").replaceAll("[ *]", "")), "w 50, gapleft 5");
        nameRow.add(new JLabel(bundle.getString("GIVEN_NAME_LABEL")), "w 190, gapleft 5");
        nameRow.add(new JLabel(bundle.getString("INITIAL_LABEL")), "w 40, gap left 5");
        nameRow.add(new JLabel(bundle.getString("SURNAME_LABEL")), "w 190, gap left 5, wrap");

        nameRow.add(salutationCombo, "w 60");
        nameRow.add(genderCombo, "w 50, gapleft 5");
        nameRow.add(givenNameField, "w 190, gapleft 5");
        nameRow.add(initialField, "w 25, gap left 5");
        nameRow.add(surnameField, "w 190, gap left 5, wrap");
        mainPanel.add(nameRow, "wrap");

        // TELEPHONE COMPONENTS //
        telephoneRow = new JPanel(new MigLayout("gap 0"));
        // The trailing asterisk marks the telephone number and its type as required.
        telephoneRow.add(new JLabel(bundle.getString("TELEPHONE_NO_LABEL")+" *"), "w 120, gap left 0");
        telephoneRow.add(new JLabel(bundle.getString("TYPE_LABEL")+" *"), "w 50, gap left 5, span 2");
        // An empty label keeps the column grid intact when trips are not used.
        telephoneRow.add(new JLabel(hasTrips ? bundle.getString("TRIP_LABEL") : ""), "gap left 5, wrap");

        telephoneRow.add(telephoneField, "w 120, gap left 0");
        telephoneRow.add(telephoneTypeCombo, "w 65, gap left 5");
        telephoneRow.add(doNotTextCheck, "w 85, gap left 5");
        telephoneRow.add(tripCombo, "w 264, gap left 5, wrap");
        mainPanel.add(telephoneRow, "gap top 0, wrap");

        // REFERRER COMPONENTS //
        referrerRow = new JPanel(new MigLayout("gap 0"));
        referrerRow.add(new JLabel(bundle.getString("REFERRER_LABEL")+"*"), "w 185, gap left 0");
        referrerRow.add(new JLabel(bundle.getString("GROUPING_LABEL")), "gap left 5");
        // The colon is removed so the language title reads as a column heading.
        referrerRow.add(new JLabel(bundle.getString("PREFERRED_LANGUAGE_PANEL_TITLE").replace(":", "")), "gap left 5, span, wrap");

        referrerRow.add(referrerField, "w 200, gap left 0");
        referrerRow.add(groupingField, "w 200, gap left 5");
        referrerRow.add(languageCombo, "w 140, gap left 5, span, wrap");
        // languageCombo already exists from initFields and is filled here, before the row is
        // added.
        populateLanguages();
        mainPanel.add(referrerRow, "wrap");

        // DETAILS COMPONENTS //

        emailLabel = new JLabel(bundle.getString("EMAIL_ADDRESS_LABEL"));
        emailDobRow = new JPanel(new MigLayout("gap 0"));
        // Kept in a field so setEmailAddressRequired can add or remove its asterisk.
        emailDobRow.add(emailLabel, "w 200, gap left 0, span 3");
        emailDobRow.add(new JLabel(bundle.getString("DOB_LABEL")), "w 110, gap left 5");
        emailDobRow.add(new JLabel(bundle.getString("AGE_LABEL")), "w 35, gap left 20, span, wrap");

        emailDobRow.add(emailField, "w 200, gap left 0");
        emailDobRow.add(doNotEmailCheck, "gap left 0");
        emailDobRow.add(doNotEmailInfo, "gap left 5");
        emailDobRow.add(dateOfBirthField, "w 110, gap left 5");
        // validateEntries fills this label with the age derived from a complete birth date.
        emailDobRow.add(ageLabel, "w 35, gap left 20");
        emailDobRow.add(activeCheck, "gap left 20");
        mainPanel.add(emailDobRow, "wrap");

        noteRow = new JPanel(new MigLayout("gap 0"));
        noteRow.add(new JLabel(bundle.getString("NOTE_LABEL")), "gap left 0, gaptop 5, span, wrap");
        noteRow.add(noteScrollPane, "h 80, w 550, gap left 0, span");
        mainPanel.add(noteRow, "wrap");

        // ALT CONTACT
          // labels
          altGivenNameLabel = new JLabel(bundle.getString("GIVEN_NAME_LABEL"));
          altSurnameLabel = new JLabel(bundle.getString("SURNAME_LABEL"));
          altTelephoneLabel = new JLabel(bundle.getString("TELEPHONE_NO_LABEL")+" *");
          altTelephoneTypeLabel = new JLabel(bundle.getString("TYPE_LABEL"));
          relationshipLabel = new JLabel(bundle.getString("RELATIONSHIP_TO_CLIENT_LABEL"));
          
          // Name Row
          altNameRow = new JPanel(new MigLayout("gap 0"));
          altNameRow.add(altGivenNameLabel, "w 250");
          altNameRow.add(new JLabel(bundle.getString("INITIAL_LABEL")), "w 40, gap left 5");
          altNameRow.add(altSurnameLabel, "w 250, gap left 5, wrap");
          altNameRow.add(altGivenNameField, "w 250");
          altNameRow.add(altInitialField, "w 25, gap left 5");
          altNameRow.add(altSurnameField, "w 250, gap left 5, wrap");
          mainPanel.add(altNameRow, "wrap");
          
          // Phone Row
          altPhoneRow = new JPanel(new MigLayout("gap 0"));
          altPhoneRow.add(altTelephoneLabel, "w 120");
          altPhoneRow.add(altTelephoneTypeLabel, "w 50, gap left 5, span 2");
          altPhoneRow.add(relationshipLabel, "gap left 5, wrap");
          altPhoneRow.add(altTelephoneField, "w 120");
          altPhoneRow.add(altTelephoneTypeCombo, "w 50, gap left 5");
          altPhoneRow.add(altDoNotTextCheck, "w 85, gap left 5");
          altPhoneRow.add(relationshipCombo, "w 265, gap left 5, wrap");
          mainPanel.add(altPhoneRow, "wrap");

          // Email Row
          altEmailRow = new JPanel(new MigLayout("gap 0"));
          altEmailRow.add(new JLabel(bundle.getString("EMAIL_ADDRESS_LABEL")), "w 200");
          altEmailRow.add(new JLabel(""), "gap left 5, wrap");
          altEmailRow.add(altEmailField, "w 200");
          altEmailRow.add(altDoNotEmailCheck, "gap left 0");
          altEmailRow.add(altDoNotEmailInfo, "gap left 5");
          altEmailRow.add(primaryContactCheck, "gap left 5, wrap");
          
        // ADD ALT CONTACT STEPS
        altContactPanel = new JPanel(new MigLayout("gap 0, ins 0"));
        altContactPanel.add(new JSeparator(), "gap 5 0 10 4, w 550, span, wrap");
        altContactPanel.add(new JLabel(bundle.getString("ALTERNATE_CONTACT_DETAILS_PANEL_TITLE")), "gaptop rel, span, wrap, gap left 7");
        altContactPanel.add(altNameRow, "wrap");
        altContactPanel.add(altPhoneRow, "wrap");
        altContactPanel.add(altEmailRow);
        // With hidemode 3, MigLayout gives the alternate contact panel no space while it is
        // hidden, so the form shrinks when setQuickAdd hides it.
        mainPanel.add(altContactPanel, "hidemode 3, wrap");
         
        add(mainPanel);
    }
    
    /**
     * Populate the preferred language combo box, restricting items to those that are active unless the language is the default language.
     */
    private void populateLanguages()
    {
    	List languages = settings.getLanguages(bundle);
        List activeLanguages = new ArrayList();

        // Falls back to the language with id 1 when no default is configured. That fallback must
        // exist, because its id is read in the loop below.
        Language defaultLanguage = settings.getDefaultLanguage()!=null ? settings.getDefaultLanguage() : settings.getLanguage(1L, bundle);        

        for (Iterator i=languages.iterator(); i.hasNext();)
        {
            Language language = (Language)i.next();
            // An inactive language is still listed when it is the default, so the default can be
            // selected below.
            if (language.isActive() || language.getItemId() == defaultLanguage.getItemId())
                activeLanguages.add(language);
        }
        
        Collections.sort(activeLanguages);
        
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(activeLanguages.toArray());
        languageCombo.setModel(comboModel);
        languageCombo.setSelectedItem(defaultLanguage);          
    }

    /**
     * Chooses editing or adding by the given client's id. A non-zero id loads every field from
     * that client; zero keeps the constructor's client and only sets defaults. Both paths end in
     * validateEntries, so listeners learn the starting validity.
     */
    public void setQuickAdd(Client client)
    {
        if (client.getId() != 0)
        {
            // setup for editing
            this.client = client;
            // Turned off before any salutation is selected, so neither loading nor a later title
            // change overwrites the stored gender.
            autoSetGender = false;

            // NAME
			Salutation salutation = OMSUtil.getGlobalSettings().getSalutation(this.client.getSalutation()); 
            // A stored salutation may no longer be active and so be absent from the combo; it is
            // appended so it can still be shown and kept.
            if (((DefaultComboBoxModel)salutationCombo.getModel()).getIndexOf(salutation)==-1) {
                salutationCombo.addItem(salutation);
            }
            salutationCombo.setSelectedItem(salutation);
            
            // The stored gender is used directly as the combo index; the combo holds one GENDER_i
            // label per entry of OMSConstants.GENDERS.
            genderCombo.setSelectedIndex(this.client.getGender());
            givenNameField.setText(this.client.getGivenName());
            surnameField.setText(this.client.getSurname());
            initialField.setText(this.client.getInitial());

            // CONTACT DETAILS
            if (client.getPhoneNumber()!=null && !client.getPhoneNumber().isEmpty())
            { 
            	// The form holds one number, taken from the first non-empty of home, work and
            	// mobile, and the type combo follows it. Example: a client with work and mobile
            	// numbers shows the work number, typed as work.
            	telephoneField.setFormattedText(client.getPhoneNumber());
            	telephoneTypeCombo.setSelectedItem(bundle.getString("TELEPHONE_TYPE_0"));
            } else if (client.getWorkTelephoneNo()!=null && !client.getWorkTelephoneNo().isEmpty())
            { 
            	telephoneField.setFormattedText(client.getWorkTelephoneNo());
            	telephoneTypeCombo.setSelectedItem(bundle.getString("TELEPHONE_TYPE_1"));
            } else if (client.getMobileTelephoneNo()!=null && !client.getMobileTelephoneNo().isEmpty())
            { 
            	telephoneField.setFormattedText(client.getMobileTelephoneNo());
            	telephoneTypeCombo.setSelectedItem(bundle.getString("TELEPHONE_TYPE_2"));
            }
            
            // Set after the type combo, whose handler may have just cleared and disabled this box
            // for a non-mobile type; the stored flag is still shown.
            doNotTextCheck.setSelected(client.isDoNotText());

            // If the client's trip id is not in the collection, getTrip returns null.
            tripCombo.setSelectedItem(getTrip(client.getTripId()));
            
            emailField.setText(client.getEmailAddress());
            // The do-not-email flag is shown as set only when an email address is present; with a
            // blank address the box is cleared.
            doNotEmailCheck.setSelected(OMSUtil.nullIfBlank(emailField.getText().trim()) != null ? client.isDoNotEmail() : false);

            // The document listener then parses this text back into birthDate.
            if (this.client.getBirthdate()!=null)
            { dateOfBirthField.setText(client.getBirthdate().format(dateFormat)); }

            // Status 1 counts as active; any other value clears the box.
            activeCheck.setSelected(this.client.getStatus().intValue() == 1);
   
            // NOTE
            noteArea.setText(this.client.getNote());
            
            // ALT CONTACT
            if (this.client.getAlternateContact() != null)
            {
                AlternateContact altContact = this.client.getAlternateContact();
                altGivenNameField.setText(altContact.getGivenName());
                altSurnameField.setText(altContact.getSurname());
                altInitialField.setText(altContact.getInitial());

                if (altContact.getPhoneNumber()!=null && !altContact.getPhoneNumber().isEmpty())
                { 
                	altTelephoneField.setFormattedText(altContact.getPhoneNumber());
                	altTelephoneTypeCombo.setSelectedItem(bundle.getString("TELEPHONE_TYPE_0"));
                } else if (altContact.getWorkTelephoneNo()!=null && !altContact.getWorkTelephoneNo().isEmpty())
                { 
                	altTelephoneField.setFormattedText(altContact.getWorkTelephoneNo());
                	altTelephoneTypeCombo.setSelectedItem(bundle.getString("TELEPHONE_TYPE_1"));
                } else if (altContact.getMobileTelephoneNo()!=null && !altContact.getMobileTelephoneNo().isEmpty())
                { 
                	altTelephoneField.setFormattedText(altContact.getMobileTelephoneNo());
                	altTelephoneTypeCombo.setSelectedItem(bundle.getString("TELEPHONE_TYPE_2"));
                }
                
                altDoNotTextCheck.setSelected(altContact.isDoNotText());
                altEmailField.setText(altContact.getEmailAddress());
                altDoNotEmailCheck.setSelected(altContact.isDoNotEmail());
                primaryContactCheck.setSelected(altContact.isPrimaryContact());

                // Starts at 1 to skip the prompt string and matches on display text. If nothing
                // matches, the prompt stays selected and the row shows as invalid; if several
                // match, the last one wins.
                for (int i = 1; i < relationshipCombo.getItemCount(); i++)
                {
                    if (relationshipCombo.getItemAt(i).toString().equals(altContact.getRelationship()))
                    { relationshipCombo.setSelectedIndex(i); }
                }
            }
            // Shown only when the client has an alternate contact. Validation and saving consider
            // the alternate fields only while this panel is visible.
            altContactPanel.setVisible(this.client.getAlternateContact()!=null);
            // Inactive clients get disabled inputs, but activeCheck is left enabled so the status
            // can still be changed.
            enableInputFields(this.client.getStatus().intValue()==1);
            activeCheck.setEnabled(true);

            validateEntries();
        }
        else
        {
            // setup for adding, default active
            activeCheck.setSelected(true);
            // A new client is always active, so the box cannot be cleared.
            activeCheck.setEnabled(false);

            altContactPanel.setVisible(false);
            // Default title for a new client: salutation id 28 with an empty description, appended
            // when absent. Selecting it runs titleActionPerformed while autoSetGender is still
            // true.
            Salutation salutation = new Salutation(28l, "", true);
            if (((DefaultComboBoxModel)salutationCombo.getModel()).getIndexOf(salutation)==-1) {
                salutationCombo.addItem(salutation);
            }
            salutationCombo.setSelectedItem(salutation);

            validateEntries();
        }
    }

    /**
     * This method must be called by any extending class to revalidate any changes
     */
    public void validateEntries()
    {
        // Both given name and surname must be non-blank after trimming; the initial is optional.
        nameValid		= !givenNameField.getText().trim().isEmpty() && !surnameField.getText().trim().isEmpty();
        
        // A null result from digitsOnly counts as an invalid number.
        String phoneTemp = OMSUtil.digitsOnly(telephoneField.getText());
        if (phoneTemp!=null)
        { phoneValid = OMSUtil.isValidTelephoneNumber(phoneTemp, null, false); }
        else
        { phoneValid = false; }

        // Trips pass when they are not used. Otherwise a trip must be selected, its id must not be
        // 2, and when the placeholder is shown the selection must not be index 0.
        tripValid = !hasTrips || (tripCombo.getSelectedItem() != null && ((Trip)tripCombo.getSelectedItem()).getItemId() != 2 &&
        				(!showTripPlaceholder || (tripCombo.getSelectedIndex() != 0)));
        
        // When required, the address must be non-blank and well formed. Otherwise only
        // isValidEmailAddress decides, including for blank text.
        emailValid		= emailRequired ? emailField.getText().trim().length()>0 && OMSUtil.isValidEmailAddress(emailField.getText().trim()) :
        					OMSUtil.isValidEmailAddress(emailField.getText().trim());

        String dob = dateOfBirthField.getText();
        String date = OMSUtil.digitsOnly(dob);
        // A date that passes the check but has fewer than eight digits is valid yet yields no
        // birthDate or age. Only a complete date is parsed, for example two-digit day and month
        // plus a four-digit year, giving eight digits.
        if  (OMSUtil.isValidDOB(dob, null, true))
        {
        	birthDateValid = true;
        	if (date != null && date.length() == 8) 
            {
        		// Kept for updateQuickAddDetailsFromFields, which saves and compares this value
        		// instead of re-reading the text.
        		birthDate = OMSUtil.parseDateTime(dob, dateFormat);
            	ageLabel.setText(OMSUtil.getAgeFromDOB(birthDate));
            } 
        	else
            { 
            	ageLabel.setText("");
            	birthDate = null; 
            }
        }
        else
        {
        	birthDateValid = false;
        	ageLabel.setText("");
            birthDate = null;
        }
        // The click-to-select prompt counts as no referrer.
        referrerValid	= !referrerField.getText().trim().isEmpty() && !referrerField.getText().equals(bundle.getString("CLICK_TO_SELECT_LABEL"));

        nameRow.setBackground(nameValid ? panelBackground : invalidBackground);
        // Trip validity shades the telephone row because the trip combo sits there.
        telephoneRow.setBackground(phoneValid && tripValid ? panelBackground : invalidBackground);
        referrerRow.setBackground(referrerValid ? panelBackground : invalidBackground);
        referrerField.setForeground(referrerValid ? Color.black : Color.gray);
        // Email and birth date share one row, so either failing shades it.
        emailDobRow.setBackground(emailValid && birthDateValid ? panelBackground : invalidBackground);
        
        boolean altNameValid = true, altPhoneValid = true, altEmailValid = true, altRelationshipValid = true;
        // The alternate checks start true, so a hidden alternate panel never blocks overall
        // validity.
        if (altContactPanel.isVisible())
        {
            altNameValid		= !altGivenNameField.getText().trim().isEmpty() && !altSurnameField.getText().trim().isEmpty();
            
            phoneTemp = OMSUtil.digitsOnly(altTelephoneField.getText());
            if (phoneTemp!=null)
            { altPhoneValid = OMSUtil.isValidTelephoneNumber(phoneTemp, null, false); }
            else
            { altPhoneValid = false; }

            // An alternate email is optional: blank passes, and anything else must be a valid
            // address.
            altEmailValid	= altEmailField.getText().trim().length()>0 ? OMSUtil.isValidEmailAddress(altEmailField.getText().trim()) : true;
            // Index 0 is the prompt, so a real relationship must be chosen.
            altRelationshipValid = relationshipCombo.getSelectedIndex()>0;

            altNameRow.setBackground(altNameValid ? panelBackground: invalidBackground);
            altPhoneRow.setBackground(altPhoneValid && altRelationshipValid ? panelBackground : invalidBackground);
            altEmailRow.setBackground(altEmailValid ? panelBackground : invalidBackground);
        }
        else
        {
            // Clears any shading left from when the panel was visible.
            altNameRow.setBackground(panelBackground);
            altPhoneRow.setBackground(panelBackground);
            altEmailRow.setBackground(panelBackground);
        }

        // FINALLY THE FORM IS VALID ONLY WHEN ALL THE MANDATORY FIELDS ARE FILLED IN
        valid = nameValid && phoneValid && tripValid && referrerValid && altNameValid && altPhoneValid && altEmailValid && altRelationshipValid &&
				emailValid && birthDateValid;
        // Passing !valid as the old value means old and new always differ, so
        // PropertyChangeSupport never drops the event and listeners hear every run, not only
        // changes.
        if (propertySupport!=null)
        { propertySupport.firePropertyChange(validProperty, !valid, valid); }
    }

    /**
     * Runs on each salutation selection. While autoSetGender holds, it selects the gender index
     * that OMSUtil derives from the salutation id; the cast relies on every combo item being a
     * Salutation.
     */
    final void titleActionPerformed(java.awt.event.ActionEvent evt)
    {   if (autoSetGender)
        {   genderCombo.setSelectedIndex(OMSUtil.getGenderFromTitle(((Salutation)salutationCombo.getSelectedItem()).getItemId())); }
    }

    /**
     * Do-not-text applies only to mobile numbers. Other types disable the box and also clear it,
     * unless setDoNotText preset it, in which case the tick stays while disabled.
     */
    final void telephoneTypeActionPerformed(java.awt.event.ActionEvent evt)
    {   doNotTextCheck.setEnabled(telephoneTypeCombo.getSelectedItem().equals(bundle.getString("TELEPHONE_TYPE_2")));
    	if (!doNotTextPreset && !doNotTextCheck.isEnabled())
    	{ doNotTextCheck.setSelected(false); }
    }
    
    /**
     * Same rule for the alternate contact, except the tick is always cleared, since there is no
     * preset for it.
     */
    final void altContactTelephoneTypeActionPerformed(java.awt.event.ActionEvent evt)
    {   altDoNotTextCheck.setEnabled(altTelephoneTypeCombo.getSelectedItem().equals(bundle.getString("TELEPHONE_TYPE_2")));
    	if (!altDoNotTextCheck.isEnabled())
    	{ altDoNotTextCheck.setSelected(false); }
    }
    

    /**
     * Copies the inputs into the held client and reports changes. For an existing client it
     * compares each field with the stored value and returns the journal if anything differs;
     * otherwise it returns null and leaves the client untouched. A new client is always written
     * and null is returned. The casts assume a Salutation, a Trip and, with the alternate panel
     * visible, a Relationship are selected, which validateEntries ensures when valid.
     */
    public String updateQuickAddDetailsFromFields()
   {
    	int salutation = (int)((Salutation)salutationCombo.getSelectedItem()).getItemId();
        // Only the first character is kept; an empty field gives null.
        String initial          = !initialField.getText().isEmpty() ? initialField.getText().substring(0, 1) : null;
        String phoneNumber       = OMSUtil.getTelephoneNumber(true, telephoneField.getText().trim());
        // Exactly one of these holds for the three labels the combo contains. They decide which
        // stored number is compared and how the number is saved.
        boolean isHome = telephoneTypeCombo.getSelectedItem().equals(bundle.getString("TELEPHONE_TYPE_0"));
        boolean isWork = telephoneTypeCombo.getSelectedItem().equals(bundle.getString("TELEPHONE_TYPE_1"));
        boolean isMobile = telephoneTypeCombo.getSelectedItem().equals(bundle.getString("TELEPHONE_TYPE_2"));
        // A blank email becomes null, so it compares equal to a client without an address.
        String emailAddress     = !emailField.getText().trim().isEmpty() ? emailField.getText().trim() : null;
        Integer status           = activeCheck.isSelected() ? 1 : 0;
        // Without trips the combo is hidden and the trip id defaults to 1.
        Long	levelId			= tripCombo.isVisible() ? ((Trip)tripCombo.getSelectedItem()).getItemId() : 1;
        String note            = !noteArea.getText().trim().isEmpty() ? noteArea.getText().trim() : null;

        // When editing an existing client, each changed field adds a line to the journal entry
        StringBuilder journalEntry = new StringBuilder();
        // Each change adds one line, ending in <br>, after these two leading breaks.
        journalEntry.append("<br><br>");
        boolean changed = false;
        // A zero id marks a client that has not been stored yet; no comparison or journal is built
        // for it.
        boolean newClient = client.getId() == 0;        
        
        // if it is not a new client, then we need to track are values have been altered.
        if (!newClient)
        {
        	
	         // Compares salutation ids but logs their descriptions, which are looked up in
	         // settings for both ids.
	         if (salutation!=client.getSalutation()) 
				{
	        	 String oldValue = settings.getSalutation(client.getSalutation()).getDescription();
	        	 String newValue = settings.getSalutation(salutation).getDescription();
	             journalEntry.append(getChangedFieldJournalLine(bundle.getString("NAME_TITLE_JOURNAL_ENTRY_LABEL"), oldValue, newValue));
	             changed = true;
				}
			// Gender labels use the same GENDER_<index> keys that fill the combo.
			if (client.getGender()!=genderCombo.getSelectedIndex())
				 { 
				 	String oldValue = bundle.getString("GENDER_"+client.getGender());
	        	 	String newValue = bundle.getString("GENDER_"+genderCombo.getSelectedIndex());
	             	journalEntry.append(getChangedFieldJournalLine(bundle.getString("GENDER_JOURNAL_ENTRY_LABEL"), oldValue, newValue));
	             changed = true;
				 }
			// Text is trimmed before comparing, so trailing spaces alone log nothing. A stored
			// null surname differs from any text, even an empty one.
			if (!areEqual(surnameField.getText().trim(), client.getSurname())) 
				{
                journalEntry.append(getChangedFieldJournalLine(bundle.getString("SURNAME_SEARCH_LABEL"), client.getSurname(), surnameField.getText().trim()));
				changed = true;
				}
			if (!areEqual(givenNameField.getText().trim(), client.getGivenName())) 
				{
	            journalEntry.append(getChangedFieldJournalLine(bundle.getString("GIVEN_NAME_SEARCH_LABEL"), client.getGivenName(), givenNameField.getText().trim()));
				changed = true;
				}
	        if (!areEqual(initial, client.getInitial())) 
	        	{
	        	journalEntry.append(getChangedFieldJournalLine(bundle.getString("INITIAL_LABEL"), client.getInitial(), initial));
	        	changed = true;
	        	}
	        // Only the stored number of the selected type is compared. Example: if a client's home
	        // number is kept but the type is switched to mobile, the journal shows the mobile
	        // number going from empty to that number, and the old home number is not logged.
	        if (isHome && !areEqual(client.getPhoneNumber(), phoneNumber))
	        	{
	            journalEntry.append(getChangedFieldJournalLine(bundle.getString("TELEPHONE_TYPE_0")+ " " +
	            	bundle.getString("TELEPHONE_NO_LABEL"), client.getPhoneNumber(), phoneNumber));
	        	changed = true;
	        	}
	        else if (isWork && !areEqual(client.getWorkTelephoneNo(), phoneNumber))
		        {
		    	journalEntry.append(getChangedFieldJournalLine(bundle.getString("TELEPHONE_TYPE_1") + " " +
		        	bundle.getString("TELEPHONE_NO_LABEL"), client.getWorkTelephoneNo(), phoneNumber));
		    	changed = true;
		        }
	        else if (isMobile && !areEqual(client.getMobileTelephoneNo(), phoneNumber))
		        {
		    	journalEntry.append(getChangedFieldJournalLine(bundle.getString("TELEPHONE_TYPE_2") + " " +
		        		bundle.getString("TELEPHONE_NO_LABEL"), client.getMobileTelephoneNo(), phoneNumber));
		    	changed = true;
		        }
	        // Boolean values are written to the journal as the bundle's yes and no labels.
	        if (client.isDoNotText() != doNotTextCheck.isSelected())
			 {
				String oldValue = client.isDoNotText() ? bundle.getString("YES_LABEL") : bundle.getString("NO_LABEL");
				String newValue = doNotTextCheck.isSelected() ? bundle.getString("YES_LABEL") : bundle.getString("NO_LABEL");
	        	journalEntry.append(getChangedFieldJournalLine(bundle.getString("DO_NOT_TEXT_LABEL"), oldValue, newValue));
	        	changed = true;
			 }
	        if (!areEqual(emailAddress, client.getEmailAddress()))
			{
	        	journalEntry.append(getChangedFieldJournalLine(bundle.getString("EMAIL_ADDRESS_LABEL"), client.getEmailAddress(), emailAddress));
	        	changed = true;
			}
	        if (client.isDoNotEmail() != doNotEmailCheck.isSelected())
			 {
				String oldValue = client.isDoNotEmail() ? bundle.getString("YES_LABEL") : bundle.getString("NO_LABEL");
				String newValue = doNotEmailCheck.isSelected() ? bundle.getString("YES_LABEL") : bundle.getString("NO_LABEL");
	        	journalEntry.append(getChangedFieldJournalLine(bundle.getString("DO_NOT_EMAIL_LABEL"), oldValue, newValue));
	        	changed = true;
			 }
			// birthDate comes from the last validateEntries run and is compared by DateTime
			// equality. For the journal, both sides are formatted with the upper-cased dateFormat.
			if (!areEqual(birthDate, client.getBirthdate()))
			{
				String oldValue;
				String newValue;
				if (client.getBirthdate() == null)
				{	oldValue = null; }
				else
				{	oldValue=client.getBirthdate().format(dateFormat.toUpperCase()); }
				
				if (birthDate == null)
				{	newValue = null; }
				else
				{	newValue=birthDate.format(dateFormat.toUpperCase()); }
				
	        	journalEntry.append(getChangedFieldJournalLine(bundle.getString("BIRTHDATE_COLUMN_LABEL"), oldValue, newValue));
	        	changed = true;
			}
			// Status values are compared as Integers and shown through their CLIENT_STATE_<status>
			// labels.
			if (!areEqual(client.getStatus(), status))
			{
	        	journalEntry.append(getChangedFieldJournalLine(bundle.getString("STATUS_LABEL"),
	        			bundle.getString("CLIENT_STATE_"+client.getStatus()), bundle.getString("CLIENT_STATE_"+status)));
	        	changed = true;
			}
			// A client with no stored trip gets no trip line, even when a trip is now chosen. Both
			// ids are resolved through settings to get their descriptions.
			if (!areEqual(client.getTripId(), levelId) && client.getTripId()!=null)
			{
				journalEntry.append(getChangedFieldJournalLine(bundle.getString("LOCATION_NAME_COLUMN_LABEL"), settings.getTrip(client.getTripId()).getDescription(), settings.getTrip(levelId).getDescription()));
				changed = true;
			}
			// These count as changes without adding a journal line: a referrer or grouping click,
			// a different note, or a visible alternate panel. When only these apply, the returned
			// text is just the two leading breaks.
			if (referrerEdited || groupingEdited || !areEqual(client.getNote(), note) || altContactPanel.isVisible())
			{
				changed = true;
			}
        }
        // New clients are always written; existing ones only when a difference was found above.
        if (newClient || changed)
        {
        	// Only update client object once we are sure data has changed, as this is a persistent object
	        client.setSalutation((int)((Salutation)salutationCombo.getSelectedItem()).getItemId());
	        client.setGender(genderCombo.getSelectedIndex());
	        client.setGivenName(givenNameField.getText().trim());
	        client.setSurname(surnameField.getText().trim());
	        client.setInitial(initial);
	        // All three number slots are cleared, and the single number is passed as a one-item
	        // telephone list tagged home, work or mobile by the selected type.
	        client.setPhoneNumber(null);
	        client.setWorkTelephoneNo(null);
	        client.setMobileTelephoneNo(null);
	        List list = new ArrayList();
	        if (isHome){
	        	list.add(new TelephoneDetails(phoneNumber, null, "home", true, true));
	        }
	        else if (isWork) {
	        	list.add(new TelephoneDetails(phoneNumber, null, "work", true, true));
	        }
	        else if (isMobile){
	        	list.add(new TelephoneDetails(phoneNumber, null, "mobile", true, true));
	        }
	        client.setTelephones(list);
	        client.setDoNotText(doNotTextCheck.isSelected());
	        client.setEmailAddress(emailAddress);
	        client.setDoNotEmail(doNotEmailCheck.isSelected());
	        client.setBirthdate(birthDate);
	        client.setStatus(status);

            // Each write also sets the note type to the default note type from settings.
            client.setNote(!noteArea.getText().trim().isEmpty() ? noteArea.getText().trim() : null);
            client.setNoteType(settings.getDefaultNoteType().getItemId());
	        client.setTripId(levelId);
	        
	         // ALT CONTACT
            if (altContactPanel.isVisible())
            {
                // A new AlternateContact replaces any previous one, using salutation id 28 and
                // storing the number only in the slot of its selected type. A hidden panel instead
                // removes the alternate contact from the client.
                AlternateContact ac = new AlternateContact();
                ac.setSalutation(28);
                // Both the relationship text and its id are stored. The cast needs a real
                // Relationship, not the prompt at index 0.
                ac.setRelationship(relationshipCombo.getSelectedItem().toString());
                ac.setRelationshipId((int)((Relationship)relationshipCombo.getSelectedItem()).getItemId());

                ac.setGivenName(altGivenNameField.getText().trim());
                ac.setSurname(altSurnameField.getText().trim());
                ac.setInitial(!altInitialField.getText().isEmpty() ? altInitialField.getText().substring(0,1) : null);

                ac.setPhoneNumber(null);
                ac.setWorkTelephoneNo(null);
                ac.setMobileTelephoneNo(null);
                String telephone =  OMSUtil.getTelephoneNumber(true, altTelephoneField.getText().trim());
                if (altTelephoneTypeCombo.getSelectedItem().equals(bundle.getString("TELEPHONE_TYPE_0")))
                {ac.setPhoneNumber(telephone);}
                else if (altTelephoneTypeCombo.getSelectedItem().equals(bundle.getString("TELEPHONE_TYPE_1")))
                {ac.setWorkTelephoneNo(telephone);}
                else if (altTelephoneTypeCombo.getSelectedItem().equals(bundle.getString("TELEPHONE_TYPE_2")))
                {ac.setMobileTelephoneNo(telephone);}

                ac.setDoNotText(altDoNotTextCheck.isSelected());
                ac.setEmailAddress(!altEmailField.getText().trim().isEmpty() ? altEmailField.getText().trim() : null);
                ac.setDoNotEmail(altDoNotEmailCheck.isSelected());
                ac.setPrimaryContact(primaryContactCheck.isSelected());

                client.setAlternateContact(ac);
            }
            else
            { client.setAlternateContact(null);	}
	        
            // RESET DEFAULT VALUES FOR A NEW CLIENT
  	        if (newClient)
            {
    	        // Language, address and location defaults are set only for new clients, so editing
    	        // never changes the stored language. The country and province ids fall back to 1
    	        // when no country or default province is known.
    	        client.setStatus(1);
    	        client.setLanguage((int)((Language)languageCombo.getSelectedItem()).getItemId());
    	        client.setStreet("");
    	        client.setCity("");
    	        client.setCountryId(country!=null ? country.getItemId() : 1);
    	        client.setProvinceId(country!=null && country.getDefaultProvinceId()!=null  ? country.getDefaultProvinceId() : 1);
            }
         }

        // Null for new clients and for existing clients with no change found.
        return changed == true ? journalEntry.toString() : null;

   } // end of update

    /**
     * Enables or disables every input except activeCheck and languageCombo. The do-not-text boxes
     * are enabled only when their telephone type is mobile, matching the type handlers.
     */
    public void enableInputFields(boolean enabled)
    {
        // NAME SECTION
        salutationCombo.setEnabled(enabled);
        genderCombo.setEnabled(enabled);
        givenNameField.setEnabled(enabled);
        surnameField.setEnabled(enabled);
        initialField.setEnabled(enabled);
        telephoneField.setEnabled(enabled);
        telephoneTypeCombo.setEnabled(enabled);
        doNotTextCheck.setEnabled(enabled && telephoneTypeCombo.getSelectedItem().equals(bundle.getString("TELEPHONE_TYPE_2")));
        tripCombo.setEnabled(enabled);

        // DETAILS SECTION
        emailField.setEnabled(enabled);
        doNotEmailCheck.setEnabled(enabled);
        dateOfBirthField.setEnabled(enabled);
        noteArea.setEnabled(enabled);

        // REFERRER SECTION
        referrerField.setEnabled(enabled);
        groupingField.setEnabled(enabled);

		// alt contact                        
        altGivenNameField.setEnabled(enabled);
        altSurnameField.setEnabled(enabled);
        altInitialField.setEnabled(enabled);
        altTelephoneField.setEnabled(enabled);
        altTelephoneTypeCombo.setEnabled(enabled);
        altDoNotTextCheck.setEnabled(enabled && altTelephoneTypeCombo.getSelectedItem().equals(bundle.getString("TELEPHONE_TYPE_2")));
        relationshipCombo.setEnabled(enabled);
        altEmailField.setEnabled(enabled);
        altDoNotEmailCheck.setEnabled(enabled);
        primaryContactCheck.setEnabled(enabled);
    }

    /**
     * Revalidates because the referrer is required and no document listener watches this field.
     */
    public void setReferrer(String referrer)
    {   this.referrerField.setText(referrer);
    	validateEntries();
    }

    /**
     * No revalidation here: grouping takes no part in validation.
     */
    public void setGrouping(String groupingName)
    {   this.groupingField.setText(groupingName); }

    public void setGroupingTextColor(Color color)
    {	groupingField.setForeground(color); }

    /**
     * Scans the original trips collection in order and returns the first trip with the id, or null
     * when none matches.
     */
    protected Trip getTrip(long id)
    {
        Trip trip = null;

        boolean f = false;
        for (Iterator i=trips.iterator(); i.hasNext() && !f;)
        {
            Trip t = (Trip)i.next();
            if (t.getItemId() == id)
            {
                trip = t;
                f = true;
            }
        }
        return trip;
    }

    /**
     * Showing this panel adds the alternate contact to validation and saving, which both check its
     * visibility.
     */
    public JPanel getAltContactPanel()
    { return this.altContactPanel; }

	/**
	 * Indicates that an email address is required so the label can be modified and/or store that
	 * has to be a valid email 
	 * @param emailRequired The required state
	 */
	public void setEmailAddressRequired(boolean emailRequired)
	{
		this.emailRequired = emailRequired;
		// Adds " *" only once when required. When not required, every asterisk is removed but the
		// space before it stays, so "Email *" becomes "Email ". Revalidates because emailValid
		// depends on the flag.
		if (emailRequired && !emailLabel.getText().contains("*"))
			emailLabel.setText(emailLabel.getText() + " *");
		else if (!emailRequired)
			emailLabel.setText(emailLabel.getText().replace("*", ""));
			
		validateEntries();
	}

    /**
     * Returns true if both objects are null, or the first equals the second.
     * @param obj1
     * @param obj2
     * @return true if the objects are the same
     */
    private boolean areEqual(Object obj1, Object obj2)
    {	return obj1==null ? obj1 == obj2 : obj1.equals(obj2); }
    
    /**
     * Only null is replaced by the italic empty-field label; an empty string is written as it is.
     */
    private String emptyIfNull(String value)
    {   return value==null ? italicOpenTag+bundle.getString("EMPTY_FIELD_LABEL")+italicCloseTag : value; }

    /**
     * Construct and return a journal entry line for a changed field, in the format "field label: from value -> to value
     * @param label		field label
     * @param from		from value (null if blank)
     * @param to		to value (null if blank)
     * @return The formatted journal line
     */
    private String getChangedFieldJournalLine(String label, String from, String to)
    {   return label + ": " + emptyIfNull(from) + arrowSeparator + emptyIfNull(to) + "<br>"; }


    /**
     * Returns the live field, so edits a caller makes are validated through the document listener
     * like typed ones.
     */
    public JFormattedTextField getGivenName() {
		return this.givenNameField;
	}
    
    public JFormattedTextField getSurname() {
		return this.surnameField;
	}

    public JFormattedTextField getEmailAddress() {
		return this.emailField;
	}
    
    public void setDoNotText(Boolean doNotText)
	{ 
    	this.doNotTextCheck.setSelected(doNotText);
    	// A preset tick survives type changes away from mobile; presetting false lets the handler
    	// clear the box again.
    	this.doNotTextPreset = doNotText;
	}

    public void setDoNotEmail(Boolean doNotEmail)
	{ this.doNotEmailCheck.setSelected(doNotEmail); }

    /**
     * Written straight to the client without any input on this form, so the value never appears in
     * the journal.
     */
    public void setDoNotMail(Boolean doNotMail)
	{ this.client.setDoNotMail(doNotMail); }

    public void setDoNotSendCommercialMessages(Boolean doNotSend)
	{ this.client.setDoNotSendCommercialMessages(doNotSend); }

    /**
     * Passes the flag to the three masked numeric inputs: the birth date and both telephone
     * numbers.
     */
    public void setIMEOffForNumericFields(boolean imeOff){
       
    	this.dateOfBirthField.setLatinDigitsOnly(imeOff);
    	this.telephoneField.setLatinDigitsOnly(imeOff);
    	this.altTelephoneField.setLatinDigitsOnly(imeOff);
    }
}
