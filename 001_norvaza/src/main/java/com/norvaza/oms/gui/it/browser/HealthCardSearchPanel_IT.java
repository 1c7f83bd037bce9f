/*
 * Italian health card search panel that empties the health card field after the base constructor
 * has set it up.
 */
package com.norvaza.oms.gui.it.browser;

import com.norvaza.oms.gui.browser.CustomerBrowserPanel;
import com.norvaza.oms.gui.browser.HealthCardSearchPanel;

public class HealthCardSearchPanel_IT extends HealthCardSearchPanel
{
	public HealthCardSearchPanel_IT( CustomerBrowserPanel owner ) 
	{
		super( owner );
		
		healthCardField.setText( (String) null );
	}

}
