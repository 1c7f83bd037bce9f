/*
 * Opens the help dialog when F1 is pressed, passing no event.
 */
package com.norvaza.oms.gui;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

class HelpKeyDispatcher implements KeyEventDispatcher {
	final OMSClient client;
	
	HelpKeyDispatcher(OMSClient client){
		this.client = client;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent e){
		if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_F1)
			client.showHelpDialog(null);
      // Returning false lets the key event continue through normal dispatch.
      return false;
	}
}
