package com.norvaza.oms.gui.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the buffered dip data to the panel once keys have stopped arriving.
 */
class DipTimeoutListener implements ActionListener {
	final DipCardPanel panel;
	DipTimeoutListener(DipCardPanel panel) {
		this.panel = panel;
	}
	/** Called when the processing timer times out. */
	public void actionPerformed(ActionEvent evt) {
		// if we got here then the card has finished processing
		panel.inputDisabled = true;
		// Input is disabled first, so nothing more is processed until resetPanel runs.
		panel.trackData = panel.keyBuffer.toString();
		panel.onCardDataReady();
	}
}
