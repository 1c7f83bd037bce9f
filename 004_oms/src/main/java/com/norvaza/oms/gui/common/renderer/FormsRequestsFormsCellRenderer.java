/*
 * Renders the forms of a forms request in a table cell by using the forms panel itself as the
 * renderer component. The value may be a FormsRequest, whose generated forms are fetched, or a
 * plain list of forms. In multi-line mode, each call also sets the table row's height to fit the
 * filled panel.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.common.form.FormsRequestFormPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class FormsRequestsFormsCellRenderer extends FormsRequestFormPanel implements TableCellRenderer {

	/**
	 * Row height used when the cell has no forms to show.
	 */
	private static final int MIN_TABLE_ROW_HEIGHT = 36;
	
	public FormsRequestsFormsCellRenderer(ResourceBundle guiLabels, boolean singleLine, Color backgroundColor, Color selectionBackground) {
		super(guiLabels, singleLine, backgroundColor, selectionBackground);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus,
			int row, int column) {
		
		FormsRequest formsRequest = null;
		List<FormsRequestForm> forms = null;
		// Any other value type leaves both the request and the forms null.
		if(value instanceof FormsRequest) {
			formsRequest = (FormsRequest) value;
			forms = formsRequest.getGeneratedFormsRequestForms(false);
		} else if(value instanceof List) {
			// Unchecked cast; the list's elements are assumed to be FormsRequestForm.
			forms = (List<FormsRequestForm>) value;
		}
		
		// Must run before the preferred height is read below, since that height depends on the
		// loaded forms.
		setFormsRequest(formsRequest, forms, isSelected, row, false);
		
        if(!singleLine) {

            double rowHeight = this.getPreferredSize().getHeight();
            
            // adjust row height if there are no forms
        	if(forms == null || forms.isEmpty()) {
        		rowHeight = MIN_TABLE_ROW_HEIGHT;
        	}
        	
        	// resize table
        	double actualRowHeight = Double.valueOf(table.getRowHeight(row));	            	
        	// The height is changed only when it differs, because setRowHeight makes the table
        	// relayout and repaint, which would otherwise happen on every paint.
        	if(Double.compare(rowHeight, actualRowHeight) != 0){
        		table.setRowHeight(row, (int) rowHeight);
        	}
        }
		
        return this;
	}
}
