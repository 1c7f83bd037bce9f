package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * This class is used to render text in table cells.
 */
public class TextLineWrapBubbleTextCellRenderer extends JTextArea implements TableCellRenderer{

	/**
	 * Returns render component
	 */
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex ) {

		if( value != null && value instanceof String && ! ((String)value).isEmpty() ) {
			setFont( UIConstants.DEFAULT_FONT );
			setText( (String)value );
			setWrapStyleWord( true );
			setLineWrap( true );

			// The text area wraps natively, while the tooltip uses html breaks. Each newline or
			// carriage return becomes one break.
			String s = "<html> " + ((String)value).replaceAll( "[\n\r]", "<br>" ) + "</html>";
			setToolTipText( s );
		}
		return this;
	}
}
