package com.norvaza.scheduling.client.ui.common;

import java.awt.event.KeyEvent;

import javax.swing.JFormattedTextField;

/**
 * Modified JFormattedTextField that auto-advances the focus to the next field
 * as soon as a specified number of characters have been entered. The number of
 * characters to display before advancing the focus is set using the
 * autoAdvanceLength property, which defaults to null and can be set in code
 * using setAutoAdvanceLength(). If autoAdvanceLength is null then the focus
 * does not advance automatically. Auto-advance also requires that autoAdvance
 * be set to true, which is the default. If no auto-advance is required then
 * setAutoAdvance(false);
 * 
 */
public class AutoAdvanceTextField extends JFormattedTextField {

	/**
	 * Static, so every field shares the manager fetched by the most recently constructed one.
	 */
	protected static java.awt.KeyboardFocusManager focusManager;
	Integer autoAdvanceLength;
	/**
	 * Starts at Escape so the first document change counts as typing, not as a deletion.
	 */
	int lastKeyCode = KeyEvent.VK_ESCAPE;
	boolean autoAdvance = true;

	/** Instantiate a new text field. */
	public AutoAdvanceTextField() {
		super();

		focusManager = java.awt.KeyboardFocusManager
				.getCurrentKeyboardFocusManager();
		// keyPressed arrives before the document change it causes. The document listener therefore
		// sees the key behind each change and can skip advancing after Backspace or Delete.
		addKeyListener(new AutoAdvanceKeyAdapter(this));
		getDocument().addDocumentListener(new AutoAdvanceListener(this));
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param autoAdvanceLength
	 *            number of characters to display before advancing to next field
	 */
	public AutoAdvanceTextField(int autoAdvanceLength) {
		this();
		// Only this constructor sets a length. The no-argument constructor leaves it null, and
		// null disables advancing even while autoAdvance is true.
		this.autoAdvanceLength = new Integer(autoAdvanceLength);
	}

	/**
	 * Get the number of characters to display before advancing to next field.
	 * 
	 * @return max length of a character field
	 */
	public Integer getAutoAdvanceLength() {
		return autoAdvanceLength;
	}

	/**
	 * Set the number of characters to display before advancing to next field.
	 * 
	 * @param autoAdvanceLength
	 *            max length of a character field
	 */
	public void setAutoAdvanceLength(Integer autoAdvanceLength) {
		this.autoAdvanceLength = autoAdvanceLength;
	}

	/**
	 * Determine if focus is automatically advanced when autoAdvanceLength
	 * characters have been typed.
	 * 
	 * @return if true then focus will be automatically advanced
	 */
	public boolean isAutoAdvance() {
		return autoAdvance;
	}

	/**
	 * Set the auto-advance flag to control whether focus is automatically
	 * advanced when autoAdvanceLength characters have been typed.
	 * 
	 * @param autoAdvance
	 *            if true then focus will be automatically advanced
	 */
	public void setAutoAdvance(boolean autoAdvance) {
		this.autoAdvance = autoAdvance;
	}
}
