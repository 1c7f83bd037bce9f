package com.norvaza.oms.gui.reporting.prompting;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JPanel;

/**
 * Base class of all user interface panels that can be displayed to prompt the user
 * for parameter values before running a JasperReports report.
 *
 */
public abstract class ParameterPanel extends JPanel {

	public static final String PARAMETER_VALUE_PROPERTY = "parameterValue";
	
	protected PropertyChangeSupport changeSupport;
	
	
	protected abstract boolean isValueValid();

	
	protected abstract Object getValue();
	
	
	protected abstract void setValue(Object o);

	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Created on the first registration; until then changeSupport is null.
		if(this.changeSupport == null) {
			this.changeSupport = new PropertyChangeSupport(this);
        }
		this.changeSupport.addPropertyChangeListener(listener);
    }
	
	
	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}
	
	
	public void fireValueChanged() {
		// The old and new values 0 and 1 always differ, so every call notifies listeners. The
		// numbers themselves carry no meaning.
		this.changeSupport.firePropertyChange(PARAMETER_VALUE_PROPERTY, 0, 1);
	}
}
