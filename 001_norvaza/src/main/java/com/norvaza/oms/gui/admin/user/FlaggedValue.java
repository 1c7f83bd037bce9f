package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.gui.common.SelectableItem;

/**
 * This class holds a value with a flag value.
 */
@SuppressWarnings("serial")
public class FlaggedValue extends SelectableItem {

	/**
	 * Starts false and changes only through setFlagged.
	 */
	private boolean flagged = false;

	/**
	 * Creates a FlaggedValue object initializing the contained value to the
	 * parameter value and the flag value to false.
	 * 
	 * @param value
	 *            a java.lang.Object.
	 */
	public FlaggedValue(Object value) {
		super(value);
	}

	/**
	 * Returns the flag value.
	 * 
	 * @return true if the flag is set to true. Otherwise returns false.
	 */
	public boolean isFlagged() {
		return flagged;
	}

	/**
	 * Sets the flag to the parameter value.
	 * 
	 * @param flagged
	 *            value to set the flag to.
	 */
	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
}
