package com.norvaza.oms.gui.it.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.client.DOBHealthCardPanel;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.MainWindowActions;

import javax.swing.text.AbstractDocument;

/**
 * Health card panel that uses the Italian health card format mask.
 */
public class DOBHealthCardPanel_IT extends DOBHealthCardPanel
{

	
    /**
     * Constructor
     * 
     * @param c MainWindow controller.
     * @param comp the client.
     */
    public DOBHealthCardPanel_IT( MainWindowActions c, Client comp ) 
    {
        super( c, comp );
    }

    /**
     * Applies the health card mask and shows the formatted health card.
     * 
     * @param value not used by this implementation.
     */
    @Override
    public void loadHealthCardFormat( Long value )
    {
     	// The mask is read from the labels on every call and its length goes to a new filter that
     	// replaces the previous one. The value argument is ignored.
     	healthCardFormat = labels.getString( "HEALTH_CARD_FORMAT_MASK" );
    	
        healthCardLength = labels.getString( "HEALTH_CARD_FORMAT_MASK" ).length();
        
        ((AbstractDocument)healthCardField.getDocument()).setDocumentFilter( 
                new InputValidatingFilter( healthCardLength.intValue(), "", true ) );
        // Formatting runs only after the mask and its length are set for this call.
        String formattedString = getHealthCardNumber();
        healthCardField.setText( formattedString );
    }
    
    /**
     * Set the display field.
     * 
     * @param value String to display in the display field.
     */
    @Override
    public void setHealthCardNumber( String value )
    {
        healthCardField.setText( value );
    }
}
