/*
 * Forwards every text change in a watched document, whether an insertion, a removal or an
 * attribute change, to the panel's validateSchedulingOptions, so the scheduling options are
 * rechecked after each edit.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ConfigurationChangeListener implements DocumentListener
{
	final OnlineBookingConfigurationPanel panel;
	
	ConfigurationChangeListener(OnlineBookingConfigurationPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void changedUpdate(DocumentEvent arg0)
	{
		panel.validateSchedulingOptions();
		
	}

	@Override
	public void removeUpdate(DocumentEvent arg0)
	{
		panel.validateSchedulingOptions();
	}

	@Override
	public void insertUpdate(DocumentEvent arg0)
	{
		panel.validateSchedulingOptions();
	}

}
