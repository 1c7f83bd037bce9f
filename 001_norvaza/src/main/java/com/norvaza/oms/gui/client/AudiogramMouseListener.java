package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
* Listener that shows the audiogram popup panel when the mouse enters the component and hides it when the mouse exits.
* 
*/
class AudiogramMouseListener extends MouseAdapter {
	
	/**
	 * The ClientSummaryAudiogramPanel instance reference.
	 */
	final ClientSummaryAudiogramPanel panel;
	
	/**
	 * Constructor for the listener requires a reference to the ClientSummaryAudiogramPanel so that it may call the appropriate methods to show or hide the popup.
	 * 
	 * @param panel a ClientSummaryAudiogramPanel instance.
	 */
	AudiogramMouseListener(ClientSummaryAudiogramPanel panel) {
		// The listener keeps this panel for its whole life.
		this.panel = panel;
	}
	
	/**
	 * When the mouse enters, this method calls the showPopup method to allow the popup to appear.
	 */
	public void mouseEntered(MouseEvent event) {
		panel.showPopup(event);
	}
	
	/**
	 * When the mouse exits, this method calls the hidePopup method.
	 */
	public void mouseExited(MouseEvent event) {
		// Each exit hides the popup, so it stays visible only while the pointer is over the
		// component.
		panel.hidePopup(event);
	}
	
}
