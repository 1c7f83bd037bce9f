/*
 * Renders a table cell whose value is a Pair of a DocumentCategory and an Integer count. The
 * category description and a branch icon sit on the left, greyed when the category is inactive,
 * and a colored count label sits on the right when the count is above zero. A new panel is built
 * on every call, and its background follows the selection state.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.mallardsoft.tuple.Pair;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class DocumentCategoryCellRenderer extends DefaultTableCellRenderer {
	/**
	 * Loaded once per renderer instance and reused for every cell it draws.
	 */
	ImageIcon branchIcon = OMSClient.loadIcon("ADMIN_TREE_BRANCH_ICON");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Two columns: the left one grows to hold the category label, and the right one holds the
		// count label.
		JPanel panel = new JPanel(new MigLayout("fill, insets 0", "[left, grow][right]"));
		panel.setBackground(isSelected ? GuiConstants.lavender : Color.WHITE);

		// A null value gives an empty panel that is still colored for selection.
		if (value != null) {
			Pair result = (Pair) value;
			DocumentCategory category = (DocumentCategory) Pair.get1(result);
			JLabel branchLabel = new JLabel(category.getDescription());
			branchLabel.setFont(GuiConstants.plainFont);
			branchLabel.setIcon(branchIcon);

			if (!category.isActive()) {
				branchLabel.setForeground(GuiConstants.lightGrayD);
			}

			panel.add(branchLabel, "gapleft 5");

			Integer count = (Integer) Pair.get2(result);

			// A count of zero or less shows no count label at all.
			if (count.intValue() > 0) {
				ColoredLabel userCount = new ColoredLabel(GuiConstants.successColor, String.valueOf(count));
				// Pads the label's preferred size by 20 in each direction. For example, a 10x16
				// label gives the constraint "w 30.0, h 36.0".
				String userCountCircleSize = Double.toString(userCount.getPreferredSize().getWidth() + 20);
				String userCountCircleHeight = Double.toString(userCount.getPreferredSize().getHeight() + 20);
				userCount.setFont(GuiConstants.plainFont);
				panel.add(userCount, "w " + userCountCircleSize + ", h " + userCountCircleHeight);
			}
		}

		return panel;
	}
}
