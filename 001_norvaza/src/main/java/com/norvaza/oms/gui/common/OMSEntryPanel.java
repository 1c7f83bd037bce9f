/*
 * Panel base for data-entry forms that tracks two flags, valid and edited, and announces each
 * change as a property change event to registered listeners. Text fields are hooked in through
 * watchTextComponent, which attaches the constructor-created document listener so edits in the
 * field reach it. An invalid state tints the panel background.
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

public class OMSEntryPanel extends ResultPanel {
    /**
     * This field is static and overwritten by each constructor with the current keyboard focus
     * manager, so all instances share one reference.
     */
    protected static KeyboardFocusManager focusManager;
    
    protected Color defaultBackground = UIManager.getColor("Panel.background");
    protected Color highlightBackground = new Color(204, 204, 255);
    
    public static String editedPropertyName = "EDITED_PROPERTY";
    public static String validPropertyName = "VALID_PROPERTY";
    
    protected boolean valid = false;
    protected boolean edited = false;
    
    /**
     * Property name used when firing the valid event. Subclasses can change it to announce
     * validity under another name.
     */
    protected String validProperty = validPropertyName;
    
    protected PropertyChangeSupport propertyChangeSupport;
    protected DocumentListener documentListener;
    
    public OMSEntryPanel() {
        propertyChangeSupport = new PropertyChangeSupport(this);
        // The no-argument constructor uses EntryPanelUpdateListener, while the layout constructor
        // uses EntryPanelChangeListener.
        documentListener = new EntryPanelUpdateListener(this);
        
        focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    }

    public OMSEntryPanel(LayoutManager layoutManager) {
        super(layoutManager);
        
        propertyChangeSupport = new PropertyChangeSupport(this);
        documentListener = new EntryPanelChangeListener(this);
        
        focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Creates the support on demand so a call made before the constructor assigns it does not
        // fail.
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        
        propertyChangeSupport.addPropertyChangeListener(listener);
    }
    
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    public boolean getValid() {
        return valid;
    }
    
    public void setValid(boolean newValid) {
        boolean oldValid = valid;
        valid = newValid;
        
        if (valid) {
            setBackground(defaultBackground);
        } else {
            setBackground(highlightBackground);
        }
        
        // The old value is always the opposite of the new one, so listeners get an event on every
        // call, even when valid did not change.
        propertyChangeSupport.firePropertyChange(validProperty, !valid, valid);
    }
    
    public void watchTextComponent(JTextComponent component) {
        Document doc = component.getDocument();
        doc.addDocumentListener(documentListener);
    }
        
    protected void markEdited() {
        // Fires only on the first edit. Later edits stay silent until setEdited(false) resets the
        // flag.
        if (!edited) {
            setEdited(true);
        }
    }
    
    public boolean getEdited() {
        return edited;
    }
    
    public void setEdited(boolean newEdited) {
        edited = newEdited;
        propertyChangeSupport.firePropertyChange(editedPropertyName, !edited, edited);
    }
    
    public void notifyPropertyChange(String property, Object oldValue, Object newValue) {
        propertyChangeSupport.firePropertyChange(property, oldValue, newValue);
    }
    
    public void showDefaultBackground() {
        setBackground(defaultBackground);
    }
    
    public void showHighlightBackground() {
        setBackground(highlightBackground);
    }
}
