package com.norvaza.common;

import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public class GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private long itemId;
	private String description;
	private boolean active;

	public GenericListItem() {
	}

	public GenericListItem(long itemId, String description, boolean active) {
		this.itemId = itemId;
		this.description = description;
		this.active = active;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * The kind of list item, for lists that mix several kinds (e.g. a client group or a marketing
	 * campaign as the target of a selection); subclasses that share a list override it.
	 */
	public int getItemType() {
		return 0;
	}

	/**
	 * Items show their description in lists and combo boxes.
	 */
	public String toString() {
		return description;
	}

	/**
	 * Two items of the same kind are the same item when their ids match.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		return itemId == ((GenericListItem) obj).itemId;
	}

	public int hashCode() {
		return getClass().hashCode() * 31 + (int) (itemId ^ (itemId >>> 32));
	}

	/**
	 * Compares descriptions ignoring case, the order of the named list items that sort by name.
	 */
	protected int compareDescription(GenericListItem other) {
		return String.valueOf(description).compareToIgnoreCase(String.valueOf(other.description));
	}

	/**
	 * A deep copy of the item, for edit dialogs that must leave the listed item untouched until
	 * the server accepts the change.
	 */
	public GenericListItem cloneListItem() throws CloneNotSupportedException {
		return SerializationUtils.clone(this);
	}


}
