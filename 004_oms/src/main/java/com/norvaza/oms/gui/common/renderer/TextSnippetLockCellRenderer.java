package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is used to render a lock icon next to private text snippets/categories.
 */
public class TextSnippetLockCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Shared across instances and loaded once when the class initialises.
	 */
	protected static ImageIcon privateIcon = OMSUtil.loadIcon( "PRIVATE_TEXT_SNIPPET_MENU_ICON" );

	protected Color validColor;

	/**
	 * A null color leaves validColor unset, so setValue then passes null to setBackground.
	 */
	public TextSnippetLockCellRenderer( Color color ) {

		if( color != null )
			validColor = color;

	}

	protected void setValue( Object value ) {

		// Set Background color.
		setBackground( validColor );

		// Clear the icon left over from the previously rendered cell.
		setIcon( null );

		// Set cell text and lock icon as necessary.
		String s = "";

		// Values of any other type render as empty text with no icon.
		if( value != null ) {

			if( value instanceof TextSnippet ) {

				// Value is a TextSnippet, get the description.
				TextSnippet textSnippet = (TextSnippet)value;
				s = textSnippet.getDescription();
				// A non-null user id is what marks a snippet as private and shows the lock.
				if( textSnippet.getUserId() != null ) {
					setIcon( privateIcon );
				}

			}
			else if( value instanceof TextSnippetCategory ) {

				// Value is a TextSnippetCategory, get the description.
				TextSnippetCategory textSnippetCategory = (TextSnippetCategory)value;
				s = textSnippetCategory.getDescription();
				if( textSnippetCategory.getUserId() != null ) {
					setIcon( privateIcon );
				}
			}
		}
		setText( s );
	}
}
