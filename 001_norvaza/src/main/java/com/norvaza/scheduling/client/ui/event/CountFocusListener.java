/*
 * Forwards focus-gained events from the recurrence panel's count field to its owner, which then
 * selects the count end option.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CountFocusListener extends FocusAdapter {

	final RecurrenceSettingsPanel owner;
	
	CountFocusListener(RecurrenceSettingsPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void focusGained(FocusEvent evt) {
		owner.onCountFocusGained(evt);
	}
}
