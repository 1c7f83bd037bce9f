package com.norvaza.oms.gui.common.address;

import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * Provides an address entry panel specifically for Japanese customers.
 */
public class AddressPanel_JP extends AddressPanel_INTL {

    /**
     * Default constructor.
     * @param filtersEnabled flag indicating whether input is filtered.
     * @param postalCodeRequired flag indicating whether a postal code must be used.
     */
    public AddressPanel_JP( boolean filtersEnabled, boolean postalCodeRequired ) {
        
        super( filtersEnabled, postalCodeRequired );
    }

    /**
     * Configures a panel with client data entry fields.
     */
    @Override
    protected void layoutFields() {

        // City is built before street, so under the flowy layout the city panel appears above the
        // address area.
        buildCityPanel();
        buildStreetPanel();
        initFilters();
    }

    /**
     * Builds the city portion of the address portion.
     */
    @Override
    protected void buildCityPanel() {
        
        // Panel construction
        
        this.cityPanel = new OMSEntryPanel( new MigLayout(
            "insets 0, fill",
            "[150,fill,grow 50]unrel[grow 150]unrel[grow 200]",
            "[]rel[]" ) );

        // Labels
        
        this.postalCodeLabel = new JLabel();
        this.postalCodeLabel.setText( this.labels.getString( "POSTAL_CODE_LABEL" ) );
        this.cityPanel.add( this.postalCodeLabel );
        
        this.provinceLabel = new JLabel();
        this.provinceLabel.setText( this.labels.getString( "PROVINCE_LABEL" ) );
        this.cityPanel.add( this.provinceLabel );
        
        this.cityLabel = new JLabel();
        this.cityLabel.setText( this.labels.getString( "CITY_LABEL" ) );
        this.cityPanel.add( this.cityLabel, "wrap" );

        // Fields
        
        this.postalCodeField = new MaskedTextField();
        this.postalCodeField.getDocument().addDocumentListener( this.documentListener );
        this.cityPanel.add( this.postalCodeField, "height 24!, growx" );
        
        this.provinceField = new JFormattedTextField();
        this.provinceField.getDocument().addDocumentListener( this.documentListener );
        this.cityPanel.add( this.provinceField, "height 24!, growx" );
        
        this.cityField = new JFormattedTextField();
        this.cityField.getDocument().addDocumentListener( this.documentListener );
        this.cityPanel.add( this.cityField, "height 24!, growx" );
        
        // Finalize
        
        add( this.cityPanel );
    }
}

// vim:sw=4
