package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used to render text in table cells.
 */
public class TextBubbleTextCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Returns render component
	 */
	@Override
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex ) {

		if( value != null && value instanceof String && !((String)value).isEmpty() ) {

			String s = (String)value;
			setFont( UIConstants.DEFAULT_FONT );
			setText( s );

			// A value that is exactly an empty html pair gets no tooltip.
			if( !s.equals( "<html></html>" ) ) {
				// Each newline or carriage return becomes its own break, so "a\r\nb"
				// yields "a<br><br>b". Plain text is wrapped in html so the breaks render.
				if( StringUtils.substring( s, 0, 6 ).equalsIgnoreCase( "<html>" ) )
					setToolTipText( s.replaceAll( "[\n\r]", "<br>" ) );
				else {
					s = "<html> " + s.replaceAll( "[\n\r]", "<br>" ) + "</html>";
					setToolTipText( s );
				}
			}
		}
		return this;
	}
}
