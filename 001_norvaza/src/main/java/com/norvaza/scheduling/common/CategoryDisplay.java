package com.norvaza.scheduling.common;

import com.miginfocom.calendar.category.Category;
import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/** The filter lists show categories in the order of their display names. */
public class CategoryDisplay implements Serializable, Comparable<CategoryDisplay> {

	private static final long serialVersionUID = 1L;

	private Category category;
	private String categoryDisplayName;
	private Color color;
	private Color textColor;
	private Integer locationId;
	private Integer itemId;
	private int categoryType;
	private boolean displayed;
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A filter entry: a calendar category (status, person, resource, event type) with its name
	 * and colours, the location it belongs to, and whether its activities are shown.
	 */
	public CategoryDisplay(Category category, String categoryDisplayName, Color color, Color textColor, Integer locationId, boolean displayed) {
		this.category = category;
		this.categoryDisplayName = categoryDisplayName;
		this.color = color;
		this.textColor = textColor;
		this.locationId = locationId;
		this.displayed = displayed;
	}

	/**
	 * A filter entry for an item of the calendar: its id and kind (0 person, 1 resource, 2 event
	 * type).
	 */
	public CategoryDisplay(Category category, String categoryDisplayName, Color color, Color textColor, Integer locationId, boolean displayed,
			int itemId, int categoryType) {
		this(category, categoryDisplayName, color, textColor, locationId, displayed);
		this.itemId = itemId;
		this.categoryType = categoryType;
	}

	public Integer getItemId() {
		return itemId;
	}

	public Object getCategoryID() {
		return category;
	}

	public boolean isDisplayed() {
		return displayed;
	}

	/**
	 * Shows or hides the category; listeners hear of the change as "categoryDisplayed", or for an
	 * item of the calendar as its kind's "person", "resource" or "eventType" variant.
	 */
	public void setDisplayed(boolean displayed) {
		boolean old = this.displayed;
		this.displayed = displayed;
		String kind = itemId == null ? "category" : new String[] {"personCategory", "resourceCategory", "eventTypeCategory"}[categoryType];
		changeSupport.firePropertyChange(kind + "Displayed", old, displayed);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public String toString() {
		return categoryDisplayName;
	}

	public String getCategoryDisplayName() {
		return categoryDisplayName;
	}

	public Color getColor() {
		return color;
	}

	public Color getTextColor() {
		return textColor;
	}

	public int compareTo(CategoryDisplay other) {
		return String.valueOf(categoryDisplayName).compareToIgnoreCase(String.valueOf(other.categoryDisplayName));
	}
}
