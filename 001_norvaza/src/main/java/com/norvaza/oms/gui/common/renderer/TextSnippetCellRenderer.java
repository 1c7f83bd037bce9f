/*
 * Renders a text snippet or a snippet category as a panel that shows optional status icons
 * followed by its description. Inactive items get the inactive icon and items with a user id get
 * the private icon, in that order, before the text. A new panel is built for every cell.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Cell renderer for displaying text snippets and categories.  Inactive
 * text snippets and categories will be displayed with an inactive icon, and
 * user-owned ones will be displayed with a private snippet icon.
 */
public class TextSnippetCellRenderer extends DefaultTableCellRenderer
{
	private static ImageIcon inactiveIcon;
	private static ImageIcon privateSnippetIcon;

	static
	{
		inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
		privateSnippetIcon = OMSUtil.loadIcon("PRIVATE_TEXT_SNIPPET_MENU_ICON");
	}

	/**
	 * This field is public and read on each render, so changing it alters the insets of every cell
	 * drawn afterwards.
	 */
	public String layoutConstraints = "insets 0 4 0 0";
	protected Color backgroundColor;

	/**
	 * Constructor.
	 */
	public TextSnippetCellRenderer(Color backgroundColor)
	{
		if (backgroundColor != null)
			this.backgroundColor = backgroundColor;
	}

	/**
	 * Builds a panel with the status icons and the description.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column)
	{
		JPanel cellPanel = new JPanel(new MigLayout(layoutConstraints));

		cellPanel.setBackground(backgroundColor);
		if (value != null)
		{
			// These defaults apply to a value of any other type, which shows as active and not
			// private with an empty description.
			boolean active = true;
			boolean privateType = false;
			String description = "";

			if (value instanceof TextSnippet)
			{
				TextSnippet snippet = (TextSnippet) value;
				active = snippet.isActive();
				// Any non-null user id counts as private, whatever its value.
				privateType = (snippet.getUserId() != null);
				description = snippet.getDescription();
			}
			else if (value instanceof TextSnippetCategory)
			{
				TextSnippetCategory category = (TextSnippetCategory) value;
				active = category.isActive();
				privateType = (category.getUserId() != null);
				description = category.getDescription();
			}

			if (!active)
				cellPanel.add(new JLabel(inactiveIcon));

			if (privateType)
				cellPanel.add(new JLabel(privateSnippetIcon));

			JLabel descriptionLabel = new JLabel();
			descriptionLabel.setFont(GuiConstants.plainFont);
			descriptionLabel.setText(description);
			// The label slot is its preferred size plus 20, so 150 by 16 becomes "w 170.0, h
			// 36.0", and "left" aligns the label inside that slot.
			String width = Double.toString(descriptionLabel.
							getPreferredSize().getWidth()+20);
			String height = Double.toString(descriptionLabel.
							getPreferredSize().getHeight()+20);
			cellPanel.add(descriptionLabel, "w "+width+", h "+height+", left");
		}
		return cellPanel;
	}
}
