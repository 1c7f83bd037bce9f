/*
 * Panel that tracks whether its input is valid and whether it has been edited, tints its
 * background by validity and reports both through its own PropertyChangeSupport. Text components
 * attached with addDocumentListenerTo send their document events to a refresher built in the
 * constructor.
 */
package com.norvaza.oms.gui.common;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.UIManager;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXPanel;

/**
 * ValidatingPanel adds valid and edited status tracking to OMS panels
 * 
 */
public class ValidatingPanel extends JXPanel {
	
	/**
	 * Static, so each new panel overwrites it with the current keyboard focus manager, and all
	 * instances share it.
	 */
	protected static KeyboardFocusManager focusManager;
	
	protected Color defaultBackground = UIManager.getColor("Panel.background");
	protected Color invalidBackground = new Color(204, 204, 255);
	
	public static String EDITED_PROPERTY_NAME = "EDITED_PROPERTY";
	public static String VALID_PROPERTY_NAME = "VALID_PROPERTY";
	
	/**
	 * Starts false, but the background stays the default until setValid or applyInvalidBackground
	 * runs.
	 */
	protected boolean valid = false;
	protected boolean edited = false;
	
	protected String validityPropertyName = VALID_PROPERTY_NAME;
	
	protected PropertyChangeSupport propertyChangeSupport;
	protected DocumentListener documentListener;
	
	public ValidatingPanel() {
		propertyChangeSupport = new PropertyChangeSupport(this);
		documentListener = new DocumentChangeRefresher(this); 
		focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	}

	public ValidatingPanel(LayoutManager layout) {
		super(layout);
		propertyChangeSupport = new PropertyChangeSupport(this);
		documentListener = new DocumentEditRefresher(this); 
		focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	}
	
	/**
	 * Registers a listener for this panel's property changes,
	 * including its valid and edited status
	 */
	 public void addPropertyChangeListener(
		 PropertyChangeListener listener) {
		 
			// The null check covers calls made while the superclass constructor runs, before this
			// class assigns the field. Listeners go only to this support, not to Component's own
			// listener list.
			if (propertyChangeSupport == null) {
			propertyChangeSupport = new PropertyChangeSupport(this);
		 	}
		 propertyChangeSupport.addPropertyChangeListener(listener);
	 }

	 public void removePropertyChangeListener(
		 PropertyChangeListener listener) {
		 	
		 	propertyChangeSupport.removePropertyChangeListener(listener);
	 }

	public boolean isInputValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		boolean prevValid = this.valid;
		this.valid = valid;
		if (this.valid) {
			setBackground(defaultBackground);
		}
		else {
			setBackground(invalidBackground);
		}
		// The old value is always the opposite of the new one, so an event fires on every call,
		// even when validity did not change.
		propertyChangeSupport.firePropertyChange(validityPropertyName, !this.valid, this.valid);
	}
	
	public void addDocumentListenerTo(JTextComponent editor) {
		Document doc = editor.getDocument();
		doc.addDocumentListener(documentListener);
	}
	
	protected void markEdited() {
		// The edited event fires only on the first edit, not once per document change.
		if (!edited) {
			setEdited(true);
		}
	}

	public boolean isEdited() {
		return edited;
	}

	public void setEdited(boolean edited) {
		this.edited = edited;
		propertyChangeSupport.firePropertyChange(EDITED_PROPERTY_NAME, !edited, edited);
	}
	
	public void firePanelPropertyChange(String propertyName, Object oldValue, Object newValue) {
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
	
	public void applyDefaultBackground() {
		setBackground(defaultBackground);
	}
	
	public void applyInvalidBackground() {
		setBackground(invalidBackground);
	}
	
}
