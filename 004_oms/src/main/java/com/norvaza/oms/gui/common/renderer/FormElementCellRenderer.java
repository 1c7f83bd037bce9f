/*
 * Shows a PDF form element's value in a table cell as a single label, with the full value as a
 * multi-line HTML tooltip. One panel is shared by every cell this renderer paints, so each call
 * clears it before adding the new label.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.swing.MigLayout;

import org.faceless.pdf2.FormElement;

public class FormElementCellRenderer implements TableCellRenderer {

	protected Color backgroundColor;
	
	/**
	 * Two columns, the second growing to fill the width. Only the first receives the label.
	 */
	protected JPanel formElementPanel = new JPanel(new MigLayout("insets 5","[][grow,fill]"));

	public FormElementCellRenderer(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean cellHasFocus, int row, int column) {
		
		// the panel is shared between cells, so clear what the previous cell left behind
		formElementPanel.removeAll();
		formElementPanel.setToolTipText(null);
		
        if(value != null) {
        	FormElement formElement = (FormElement) value;

        	String formElementValue = "";
        	if(formElement.getValue() != null) {
        		// A whitespace-only value becomes a single newline. For example, "   " turns into
        		// "\n", which then fails the trim check below, so no tooltip is set for it.
        		formElementValue = formElement.getValue().trim().isEmpty() ? "\n" : formElement.getValue();
 
        	}
        		
        	if(!formElementValue.trim().isEmpty()) {
        		
	            // Every CR or LF character becomes its own break. For example, "a\r\nb" renders
	            // with two breaks between the lines.
	            formElementPanel.setToolTipText("<html>" + formElementValue.replaceAll("(\\r|\\n)", "<br />") + "</html>");
	            
        	}
        	
        	JLabel formElementLabel = new JLabel();
        	formElementLabel.setFont(UIConstants.DEFAULT_FONT);
        	formElementLabel.setText(formElementValue);
        	
        	formElementPanel.add(formElementLabel);

        }
        
        return formElementPanel;
	}



}
