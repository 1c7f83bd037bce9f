package com.norvaza.oms.gui.common.address;

import com.norvaza.oms.gui.common.OMSEntryPanel;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

/**
 * Provides an address entry panel which uses a single block of text to collect
 * address data.
 */
public class AddressPanel_INTL extends AddressPanel {

    /**
     * A text area in which address data is entered.
     */
    protected JTextArea addressArea;
    
    /**
     * A scroll pane in which to hold the text area.
     */
    protected JScrollPane addressScroll;

    /**
     * Default constructor.
     * @param filtersEnabled flag indicating whether input is filtered.
     * @param postalCodeRequired flag indicating whether postal code entry is required.
     */
    public AddressPanel_INTL( boolean filtersEnabled, boolean postalCodeRequired ) {
        
        // The superclass constructor calls the overridden build methods. addressArea is therefore
        // assigned during super(), and it survives only because the field has no initializer.
        super( filtersEnabled, postalCodeRequired );
    }

    /**
     * Sets up street-related input filters for applicable fields, if used.
     * Empty implementation for this class, as filtering is not applied.
     */
    @Override
    protected void applyStreetFilters() { }
    
    /**
     * Builds the street portion of the address panel for international use.
     */
    @Override
    protected void buildStreetPanel() {
        
        // Panel construction
        
        this.streetPanel = new OMSEntryPanel( new MigLayout(
            "insets 0, fill, flowy",
            "[fill,grow]",
            "[]rel[]" ) );

        // Labels
        
        JLabel addressLabel = new JLabel();
        addressLabel.setText( this.labels.getString( "ADDRESS_LABEL" ) );
        this.streetPanel.add( addressLabel );
        
        // Fields
        
        this.addressArea = new JTextArea();
        this.addressArea.setRows( 3 );
        this.addressArea.getDocument().addDocumentListener( this.documentListener );
        this.addressScroll = new JScrollPane();
        this.addressScroll.setViewportView( this.addressArea );
        this.streetPanel.add( this.addressScroll );

        // Finalize
        
        add( this.streetPanel );
    }

    /**
     * Returns the stored unit.
     * Skipped for this class.
     */
    @Override
    protected String getUnit() {
        // No unit field exists here, so the unit is always null and is saved as null.
        return null;
    }

    /**
     * Sets the unit of the address to be displayed.
     * Skipped for this class.
     * @param unit the unit to store.
     */
    @Override
    protected void setUnit( String unit ) { }
    
    /**
     * Returns the stored street number.
     * Skipped for this class.
     */
    @Override
    protected String getStreetNo() {
        return null;
    }

    /**
     * Sets the street number of the address to be displayed.
     * Skipped for this class.
     * @param streetNo the street number to store.
     */
    @Override
    protected void setStreetNo( String streetNo ) { }
    
    /**
     * Returns the stored street name.
     */
    @Override
    protected String getStreetName() {
        // Unlike the base getter, this returns the raw area text, which may span several lines.
        // The table model turns newlines in the street into spaces.
        return this.addressArea.getText().replaceAll( "'", "'" );
    }
    
    /**
     * Sets the street name of the address to be displayed.
     */
    @Override
    protected void setStreetName( String street ) {
        // The whole address block is loaded into the area as the street name.
        this.addressArea.setText( street );
    }
}

// vim:sw=4
