/*
 * Calls the online booking panel's updateBrandingState on every document change, whether text is
 * inserted or removed or attributes change, so its branding state follows each edit.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextChangeListener implements DocumentListener {
    final OnlineBookingConfigurationPanel panel;
    TextChangeListener(OnlineBookingConfigurationPanel panel) { this.panel = panel; }


    @Override
	public void changedUpdate(DocumentEvent e) { panel.updateBrandingState(); }
    @Override
	public void removeUpdate(DocumentEvent e) { panel.updateBrandingState(); }
    @Override
	public void insertUpdate(DocumentEvent e) { panel.updateBrandingState(); }

}
