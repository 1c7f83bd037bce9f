/*
 * Renders a text snippet as an optional dark-grey auto-text tag followed by an html label, with
 * the full text in a tooltip. The label's body width shrinks by the width of the tag. Each call
 * builds a new panel, and a null value gives an empty one.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.SmallTagLabel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * This class is used to render text in table cells.
 */
public class TextSnippetCellRenderer implements TableCellRenderer {

	protected Color backgroundColor;

	public TextSnippetCellRenderer( Color backgroundColor ) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Returns render component
	 */
	public Component getTableCellRendererComponent( JTable aTable, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex ) {

		JPanel textSnippetPanel = new JPanel( new MigLayout( "insets 5", "[][grow,fill]", "[top]" ) );

		if( value != null ) {

			TextSnippet textSnippet = (TextSnippet)value;
			String text = textSnippet.toString();
			String htmlHead = "<html><body style='width: ";
			String htmlTail = "px'>";
			// The html body width starts at 250 px and loses the tag's preferred width, so a 60 px
			// tag leaves "width: 190.0px".
			double maxWidth = 250;

			if( textSnippet.getAutoText() != null && ! textSnippet.getAutoText().isEmpty() ) {
				SmallTagLabel textSnippetAutoTagLabel = new SmallTagLabel( Color.DARK_GRAY, textSnippet.getAutoText(), 15, 5 );
				textSnippetAutoTagLabel.setFont( UIConstants.DEFAULT_FONT );
				textSnippetPanel.add( textSnippetAutoTagLabel );

				maxWidth -= textSnippetAutoTagLabel.getPreferredSize().getWidth();
			}

			JLabel textSnippetLabel = new JLabel();
			textSnippetLabel.setFont( UIConstants.DEFAULT_FONT );
			textSnippetLabel.setText( htmlHead + maxWidth + htmlTail + text + "</html>" );

			// Each carriage return or newline becomes its own break, and blank text gets no
			// tooltip. The tooltip is set on the panel, not on the label.
			if( text != null && ! text.trim().isEmpty() )
				textSnippetPanel.setToolTipText( "<html>" + text.replaceAll( "(\\r|\\n)", "<br />" ) + "</html>" );

			// Column 1 grows and fills, so the label takes the remaining width whether or not the
			// tag occupies column 0.
			textSnippetPanel.add( textSnippetLabel, "cell 1 0" );
		}

		return textSnippetPanel;
	}
}
