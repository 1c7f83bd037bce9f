/*
 * Formats audiogram table cells on this same reused component: Integer values pass through
 * renderNumber, which maps three fixed codes to a bundle label or blank text and prints any other
 * number as is. AudiogramShape values show their description, and BigDecimal values show a label
 * for 999 or the number with a leading "0." shortened. Font and centering are applied for any
 * non-null value.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.client.AudiogramShape;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AudiogramValueRenderer extends DefaultTableCellRenderer {
	private ResourceBundle labels;
	
	/**
	 * Default constructor
	 * @param labels the ResourceBundle containing the UI labels
	 * to use.
	 */
	public AudiogramValueRenderer(final ResourceBundle labels) {
		this.labels = labels;
	}
	
	private void renderInteger(Object value) {
		Integer intVal = (Integer)value;
		renderNumber(intVal);
	}
	
	private void renderAudiogram(Object value) {
		AudiogramShape audShape = (AudiogramShape)value;
		
		this.setText(audShape.getDescription());
	}
	
	/**
	 * Codes are checked before generic formatting: 40 shows "40", 1009 shows empty text, and 999
	 * and 1019 show their bundle labels.
	 */
	private void renderNumber(int val) {
		if (val == 999) {
    		this.setText(labels.getString("AUDIOGRAM_NR_LABEL"));
    	}
    	else if (val == 1019) {
    		this.setText(labels.getString("AUDIOGRAM_UNM_LABEL"));
    	}
    	else if(val == 1009) {
    		this.setText("");
    	}
    	else {        		
    		this.setText(String.valueOf(val));
    	}
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {		
		
		if (value != null) {
			if (value instanceof Integer) {
				renderInteger(value);				
			}
			else if (value instanceof AudiogramShape) {
				renderAudiogram(value);
			}
			else if (value instanceof BigDecimal) {
	    		// strip the leading zero, e.g. "0.5" becomes ".5"
	    		BigDecimal val = (BigDecimal)value;	    		
	    		
	    		// intValue truncates, so 999.5 also shows the label rather than a number.
	    		if (val.intValue() == 999) {
	    			this.setText(labels.getString("AUDIOGRAM_NR_LABEL"));
	    		}
	    		else {
	    			// Only a literal leading "0." matches, so "-0.5" and "10.5" keep their text
	    			// unchanged.
	    			this.setText(String.valueOf(value).replaceFirst("^0\\.", "."));
	    		}
	    	}
			
	    	this.setFont(GuiConstants.plainFont);
	    	this.setHorizontalAlignment(SwingConstants.CENTER);
		}
		
		return this;
	}
}
