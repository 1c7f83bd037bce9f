package com.norvaza.oms.gui.common.address;

import com.norvaza.oms.gui.common.InputValidatingFilter;

import javax.swing.text.AbstractDocument;

/**
 * Provides an address entry panel specifically for Italian customers.
 */
public class AddressPanel_IT extends AddressPanel_INTL {

    /**
     * Default constructor.
     * @param filtersEnabled flag indicating whether input is filtered.
     * @param postalCodeRequired flag indicating whether a postal code must be used.
     */
    public AddressPanel_IT( boolean filtersEnabled, boolean postalCodeRequired ) {
        
        // This runs after the superclass constructor, so these filters replace any that
        // initFilters installed. They are set whether or not filtering is enabled.
        super( filtersEnabled, postalCodeRequired );
        
        // Replace the document filters of the address, city and province fields.
        
        AbstractDocument gdvDocument = (AbstractDocument) this.addressArea.getDocument();
        gdvDocument.setDocumentFilter(
            new InputValidatingFilter( 0, "", true ) );
        // The city and province fields share the same length and the same allowed-character key.
        gdvDocument = (AbstractDocument) this.cityField.getDocument();
        gdvDocument.setDocumentFilter(
            new InputValidatingFilter( 31, this.labels.getString( "CLIENT_CITY_VALID_CHARS" ), true ) );
        gdvDocument = (AbstractDocument) this.provinceField.getDocument();
        gdvDocument.setDocumentFilter(
            new InputValidatingFilter( 31, this.labels.getString( "CLIENT_CITY_VALID_CHARS" ), true ) );
    }
}

// vim:sw=4
