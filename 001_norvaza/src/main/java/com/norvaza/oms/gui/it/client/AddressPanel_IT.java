package com.norvaza.oms.gui.it.client;

import com.norvaza.oms.gui.client.audika.AddressPanel_INTL_Audika;
import com.norvaza.oms.gui.common.InputValidatingFilter;

import javax.swing.text.AbstractDocument;

/**
 * Address panel that applies the Italian input filters to the address
 * and city fields.
 */
public class AddressPanel_IT extends AddressPanel_INTL_Audika
{
	public AddressPanel_IT() 
	{
		// Filters are set after the base constructor, replacing any it installed: the address area
		// gets 0 and no character list, the city 31 and its localized list.
		super();
		
        ((AbstractDocument)addressArea.getDocument()).setDocumentFilter( 
                new InputValidatingFilter( 0, "", true ) );

        ((AbstractDocument)cityField.getDocument()).setDocumentFilter( 
                new InputValidatingFilter( 31, 
				labels.getString( "CLIENT_CITY_VALID_CHARS" ), true ) );
	}
}
