package com.norvaza.scheduling.client.ui.common;

/**
 * Advances focus to next component when the element is full.
 * 
 */
class AutoAdvanceListener implements javax.swing.event.DocumentListener {
	final AutoAdvanceTextField owner;

	AutoAdvanceListener(AutoAdvanceTextField owner) {
		this.owner = owner;
	}

	protected void checkAdvance() {
		if (owner.autoAdvance) {
			if (owner.autoAdvanceLength != null) {
				if ((owner.lastKeyCode != java.awt.event.KeyEvent.VK_BACK_SPACE)
						&& (owner.lastKeyCode != java.awt.event.KeyEvent.VK_DELETE)) {
					// Advances when the caret sits at autoAdvanceLength - 1. With a length of 4, a
					// caret at 3 triggers focusNextComponent.
					if (owner.getCaretPosition() == owner.autoAdvanceLength
							.intValue() - 1) {
						// If the length of the field has reached the max
						// length then advance the focus to the next field.
						owner.focusManager.focusNextComponent();
					}
				}
			}
		}
	}

	/**
	 * Insert, remove and attribute changes all run the same check. A removal not made with
	 * Backspace or Delete can therefore also advance.
	 */
	public void insertUpdate(javax.swing.event.DocumentEvent evt) {
		checkAdvance();
	}

	public void removeUpdate(javax.swing.event.DocumentEvent evt) {
		checkAdvance();
	}

	public void changedUpdate(javax.swing.event.DocumentEvent evt) {
		checkAdvance();
	}
}
