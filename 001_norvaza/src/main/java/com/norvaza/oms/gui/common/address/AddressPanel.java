package com.norvaza.oms.gui.common.address;

import com.norvaza.oms.common.Addressable;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.CapitalizingDocumentFilter;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * Provides an embeddable panel for the entry of a street, city and postal code.
 */
public class AddressPanel extends OMSEntryPanel {

    /**
     * Flag indicating whether this panel is operating with constrained input.
     */
    protected boolean filtersEnabled;

    /**
     * Flag indicating whether a postal code must be present.
     */
    protected boolean postalCodeRequired;

    /**
     * A panel in which to collect unit, street number and street name values.
     */
    protected OMSEntryPanel streetPanel;

    /**
     * The unit field label.
     */
    protected JLabel unitLabel;

    /**
     * The unit entry field.
     */
    protected JFormattedTextField unitField;

    /**
     * The street number field label.
     */
    protected JLabel streetNoLabel;

    /**
     * The street number entry field.
     */
    protected JFormattedTextField streetNoField;

    /**
     * The street name field label.
     */
    protected JLabel streetNameLabel;

    /**
     * The street name entry field.
     */
    protected JFormattedTextField streetNameField;

    /**
     * A panel in which to collect city, province and postal code values.
     */
    protected OMSEntryPanel cityPanel;

    /**
     * The city field label.
     */
    protected JLabel cityLabel;

    /**
     * The city entry field.
     */
    protected JFormattedTextField cityField;

    /**
     * The province field label.
     */
    protected JLabel provinceLabel; 

    /**
     * The province entry field.
     */
    protected JFormattedTextField provinceField;

    /**
     * The postal code field label.
     */
    protected JLabel postalCodeLabel; 

    /**
     * The postal code entry field.
     */
    protected MaskedTextField postalCodeField;

    /**
     * Default constructor.
     * @param filtersEnabled flag indicating whether this panel is operating with constrained input.
     * @param postalCodeRequired flag indicating whether a postal code must be present.
     */
    public AddressPanel( boolean filtersEnabled, boolean postalCodeRequired ) {

        // With "flowy", the street and city panels stack vertically in the order they are added.
        super( new MigLayout(
            "insets 0, fill, flowy",
            "[fill,grow]",
            "[]unrel[]" ) );

        this.filtersEnabled   = filtersEnabled;
        this.postalCodeRequired = postalCodeRequired;
        // This must run before the label change below, because postalCodeLabel exists only after
        // layoutFields. Subclasses override the build methods, so they run during this
        // constructor.
        layoutFields();
        
        if ( !postalCodeRequired ) {

            // When a postal code is optional, any "*" is stripped from its label text.
            this.postalCodeLabel.setText( this.postalCodeLabel.getText().replace( "*", "" ).trim() );
        }
        // This sets the initial validity state once all fields exist.
        markEdited();
    }

    /**
     * Configures a panel with client data entry fields.
     */
    protected void layoutFields() {

        // Street is built before city, which under the flowy layout puts the street panel on top.
        // Filters come last because they need the fields to exist.
        buildStreetPanel();
        buildCityPanel();
        initFilters();
    }

    /**
     * Builds the street portion of the address panel.
     */
    protected void buildStreetPanel() {
        
        // Panel construction
        
        this.streetPanel = new OMSEntryPanel( new MigLayout(
            "insets 0, fill",
            "[grow]unrel[50, grow 50]unrel[fill,grow 200]",
            "[]rel[]" ) );

        // Labels
        
        this.unitLabel = new JLabel();
        this.unitLabel.setText( this.labels.getString( "APT_UNIT_LABEL" ) );
        this.streetPanel.add( this.unitLabel );
        
        this.streetNoLabel = new JLabel();
        this.streetNoLabel.setText( this.labels.getString( "STREET_NO_LABEL" ) );
        this.streetPanel.add( this.streetNoLabel );
        
        this.streetNameLabel = new JLabel();
        this.streetNameLabel.setText( this.labels.getString( "STREET_NAME_LABEL" ) );
        this.streetPanel.add( this.streetNameLabel, "wrap" );
        
        // Fields
        
        this.unitField = new JFormattedTextField();
        this.unitField.getDocument().addDocumentListener( this.documentListener );
        this.streetPanel.add( this.unitField, "height 24!, growx" );
        
        this.streetNoField = new JFormattedTextField();
        this.streetNoField.getDocument().addDocumentListener( this.documentListener );
        this.streetPanel.add( this.streetNoField, "height 24!, growx" );
        
        this.streetNameField = new JFormattedTextField();
        this.streetNameField.getDocument().addDocumentListener( this.documentListener );
        this.streetPanel.add( this.streetNameField, "height 24!, growx" );

        // Finalize
        
        add( this.streetPanel );
    }
    
    /**
     * Builds the city portion of the address portion.
     */
    protected void buildCityPanel() {
        
        // Panel construction
        
        this.cityPanel = new OMSEntryPanel( new MigLayout(
            "insets 0, fill",
            "[grow 200]unrel[grow 150]unrel[150,fill,grow 50]",
            "[]rel[]" ) );

        // Labels
        
        this.cityLabel = new JLabel();
        this.cityLabel.setText( this.labels.getString( "CITY_LABEL" ) );
        this.cityPanel.add( this.cityLabel );
        
        this.provinceLabel = new JLabel();
        this.provinceLabel.setText( this.labels.getString( "PROVINCE_LABEL" ) );
        this.cityPanel.add( this.provinceLabel );
        
        this.postalCodeLabel = new JLabel();
        this.postalCodeLabel.setText( this.labels.getString( "POSTAL_CODE_LABEL" ) );
        this.cityPanel.add( this.postalCodeLabel, "wrap" );
        
        // Fields
        
        this.cityField = new JFormattedTextField();
        this.cityField.getDocument().addDocumentListener( this.documentListener );
        this.cityPanel.add( this.cityField, "height 24!, growx" );
        
        this.provinceField = new JFormattedTextField();
        this.provinceField.getDocument().addDocumentListener( this.documentListener );
        this.cityPanel.add( this.provinceField, "height 24!, growx" );
        
        this.postalCodeField = new MaskedTextField();
        this.postalCodeField.getDocument().addDocumentListener( this.documentListener );
        this.cityPanel.add( this.postalCodeField, "height 24!, growx" );
        
        // Finalize
        
        add( this.cityPanel );
    }
    
    /**
     * Sets up input filters for applicable fields, if used.
     */
    protected void initFilters() {

        // With filters disabled, the fields keep their default documents and the postal code field
        // gets no mask.
        if ( this.filtersEnabled ) {
            
            applyStreetFilters();
            ( (AbstractDocument) this.cityField.getDocument() ).setDocumentFilter(
                new CapitalizingDocumentFilter( 31, this.labels.getString( "CLIENT_CITY_VALID_CHARS" ) ) );
            this.postalCodeField.setAutoAdvance( false );
            this.postalCodeField.setMask( this.labels.getString( "POSTCODE_FORMAT_MASK" ) );
        }
    }
    
    /**
     * Sets up street-related input filters for applicable fields, if used.
     */
    protected void applyStreetFilters() {

        ( (AbstractDocument) this.unitField.getDocument() ).setDocumentFilter(
            new InputValidatingFilter( 41, this.labels.getString( "CLIENT_UNIT_VALID_CHARS" ), false ) );
        ( (AbstractDocument) this.streetNoField.getDocument() ).setDocumentFilter(
            new InputValidatingFilter( 6, this.labels.getString( "DIGITS_ONLY" ), true ) );
        ( (AbstractDocument) this.streetNameField.getDocument() ).setDocumentFilter(
            new CapitalizingDocumentFilter( 40, this.labels.getString( "CLIENT_STREET_VALID_CHARS" ) ) );
    }

    /**
     * Updates the states of components related to content validation based on
     * the marking of user-entered data.
     */
    @Override
    public void markEdited() {

        // Validity is computed the same way whether or not filters are enabled.
        boolean validFlag = false;

        // Street name, city and province must all return non-null. The postal code is checked
        // only when it is required.
        validFlag =
            getStreetName() != null &&
            getCity() != null &&
            getProvince() != null &&
            ( !this.postalCodeRequired ||
              this.postalCodeRequired && getPostalCode() != null );

        this.streetPanel.setValid( validFlag );
        this.cityPanel.setValid( validFlag );
        setValid( validFlag );
    }

    /**
     * Loads fields from the supplied trip.
     * @param object the object which uses address information.
     */
    public void loadFromTrip( Object object ) {
        
        // Only a Trip that is not also Addressable is loaded. Anything else, including null,
        // leaves the fields unchanged, but validity is still recomputed.
        if ( object != null &&
             !( object instanceof Addressable ) &&
             object instanceof Trip ) {
            
            Trip trip = (Trip) object;
            setUnit( trip.getUnit() );
            setStreetNo( trip.getStreetNo() );
            setStreetName( trip.getStreetName() );
            setCity( trip.getCity() );
            setProvince( trip.getProvince() );
            setPostalCode( trip.getPostalCode() );
        }
        markEdited();
    }

    /**
     * Saves information entered into this panel into the supplied address.
     * This method assumes that the address has already been instantiated.
     * @param object the object which uses address information.
     */
    public void saveToTrip( Object object ) {

        // The same Trip-but-not-Addressable test as loadFromTrip applies. Any other object is
        // ignored without error.
        if ( !( object instanceof Addressable ) &&
             object instanceof Trip ) {
            
            Trip trip = (Trip) object;
            trip.setUnit( getUnit() );
            trip.setStreetNo( getStreetNo() );
            trip.setStreetName( getStreetName() );
            
            trip.setCity( getCity() );
            trip.setProvince( getProvince() );
            // When required, the postal code is saved as returned, even if null. When it is
            // optional and getPostalCode returns null, an empty string is saved instead.
            trip.setPostalCode( ( this.postalCodeRequired || ( !this.postalCodeRequired && getPostalCode() != null ) ) ? getPostalCode() : "" );
        }
    }
    
    protected String getUnit() {
        return OMSUtil.nullIfBlank( this.unitField.getText().trim() );
    }

    protected void setUnit( String unit ) {
        this.unitField.setText( unit );
    }

    protected String getStreetNo() {
        return OMSUtil.nullIfBlank( this.streetNoField.getText().trim() );
    }
    
    protected void setStreetNo( String streetNo ) {
        this.streetNoField.setText( streetNo );
    }

    protected String getStreetName() {
        return OMSUtil.nullIfBlank( this.streetNameField.getText().trim() );
    }
    
    protected void setStreetName( String street ) {
        this.streetNameField.setText( street );
    }

    protected String getCity() {
        return OMSUtil.nullIfBlank( this.cityField.getText().trim() );
    }
    
    protected void setCity( String city ) {
        this.cityField.setText( city );
    }

    protected String getProvince() {
        return OMSUtil.nullIfBlank( this.provinceField.getText().trim() );
    }
    
    protected void setProvince( String province ) {
        this.provinceField.setText( province );
    }

    protected String getPostalCode() {
        return OMSUtil.nullIfBlank( this.postalCodeField.getText().trim() );
    }
    
    protected void setPostalCode( String postalCode ) {
        this.postalCodeField.setText( postalCode );
    }
}

// vim:sw=4
