package com.norvaza.oms.gui.it.client;

import com.norvaza.oms.gui.client.NamePanel;
import com.norvaza.oms.gui.common.InputValidatingFilter;

import javax.swing.text.AbstractDocument;

/**
 * Name panel that hides the initial and applies the Italian input filters
 * to the given name and surname fields.
 */
public class NamePanel_IT extends NamePanel
{
	
    /**
     * Constructor for the panel.
     * 
     * @param autoSelect passed on to the base panel.
     */
    public NamePanel_IT( boolean autoSelect ) 
    {
        super( autoSelect );
        
        // Initial label and field are hidden, not removed. The given name and surname filters
        // below get 20 and 30 with their localized character lists.
        initialLabel.setVisible( false );
        initialField.setVisible( false );
        
        ((AbstractDocument)givenNameField.getDocument()).setDocumentFilter( 
                new InputValidatingFilter( 20, 
                labels.getString( "CLIENT_GIVEN_NAME_VALID_CHARS" ), true ) );
   
        ((AbstractDocument)surnameField.getDocument()).setDocumentFilter( 
                new InputValidatingFilter( 30, 
                labels.getString( "CLIENT_SURNAME_VALID_CHARS" ), true ) );
    }
    
}
