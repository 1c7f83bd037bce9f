/*
 * Builds a new panel per cell for a text snippet. An optional dark-gray badge shows the auto text
 * in the first column, and the escaped snippet text goes in the second, wrapped as HTML to a width
 * that shrinks by the badge's width. A tooltip shows the full text with its line breaks.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.BadgeLabel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class TextSnippetRenderer implements TableCellRenderer {

	protected Color background;

	public TextSnippetRenderer(Color background) {
		this.background = background;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		JPanel textSnippetPanel = new JPanel(new MigLayout("insets 5", "[][grow,fill]", "[top]"));

		if (value != null) {
			
			TextSnippet textSnippet = (TextSnippet) value;
			
			String textString = textSnippet.toString();
			// The text is shown as HTML, so its own "&", "<" and ">" are escaped.
			String htmlString = textString == null ? null : textString.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			
			// The body style width makes the label's HTML wrap at that many pixels. Starting at
			// 250, a 60-pixel badge leaves "width: 190.0px".
			String pfx = "<html><body style='width: ";
			String sfx = "px'>";
			double width = 250;

			if (textSnippet.getAutoText() != null && !textSnippet.getAutoText().isEmpty()) {
				BadgeLabel autoLabel = new BadgeLabel(Color.DARK_GRAY, textSnippet.getAutoText(), 15, 5);
				autoLabel.setFont(GuiConstants.plainFont);

				textSnippetPanel.add(autoLabel);
				width -= autoLabel.getPreferredSize().getWidth();
			}
			
			JLabel snippetLabel = new JLabel();
			snippetLabel.setFont(GuiConstants.plainFont);
			snippetLabel.setText(pfx + width + sfx + htmlString + "</html>");

			// Null or blank text gets no tooltip. Otherwise each CR and each LF becomes a br tag,
			// so a CRLF yields two.
			if (textString != null && !textString.trim().isEmpty()) {
				String tooltipText = htmlString.replaceAll("(\\r|\\n)", "<br />");
				textSnippetPanel.setToolTipText("<html>" + tooltipText + "</html>");
			}
			// Placed explicitly in column 1, so the text stays in the grow-and-fill column whether
			// or not a badge occupies column 0.
			textSnippetPanel.add(snippetLabel, "cell 1 0");
		}
		return (textSnippetPanel);
	}

}
