package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * List cell renderer that supports displaying alternating colors, and
 * displaying the Selected or Blank icon to the left of SelectableItem text
 * values, and showing logo modifiers to the right.
 */
public class TripLogoListCellRenderer extends DefaultListCellRenderer
{
	/**
	 * Shared by all instances; used to shade odd rows.
	 */
	protected static Color backgroundShade = new Color(232, 232, 232);
	protected static ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
	protected ImageIcon icon;

	/**
	 * Constructor that specifies the image to use when the list item is
	 * active.
	 */
	public TripLogoListCellRenderer(String iconName)
	{
		// Shown only for selected items; unselected items get the blank icon so text stays
		// aligned.
		icon = OMSUtil.loadIcon(iconName);
	}

	/**
	 * Overridden to use the SelectableItem Selected flag to determine which
	 * icon to display with the item display text, and to display the logo
	 * for the trip.
	 */
	@Override
    public Component getListCellRendererComponent(JList list,
    	Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
		JPanel cellPane = new JPanel(new MigLayout("insets 0, fillx"));
		// Fixes the row height at 25; width 0 leaves the width to the list.
		cellPane.setPreferredSize(new Dimension(0, 25));

        // Anything other than a SelectableItem renders as an empty panel.
        if (value != null && value instanceof SelectableItem)
        {
			SelectableItem item = (SelectableItem)value;
			// The item's value must be a Trip.
			Trip trip = (Trip)item.getValue();
			Logo logo = OMSUtil.getGlobalSettings().getTripLogo(
							trip.getItemId());

			// Odd rows (1, 3, ...) are shaded and even rows keep the default background.
			if (index%2 != 0)
				cellPane.setBackground(backgroundShade);

			JLabel descriptionLabel = new JLabel();
			descriptionLabel.setFont(GuiConstants.plainFont);
			descriptionLabel.setText(item.getDisplayText());
			descriptionLabel.setIcon((item.getSelected() ? icon : blankIcon));
			descriptionLabel.setForeground((item.getEnabled()?
							Color.BLACK : Color.LIGHT_GRAY));

			String width = Double.toString(descriptionLabel.
							getPreferredSize().getWidth()+20);
			String height = Double.toString(descriptionLabel.
							getPreferredSize().getHeight()+20);
			// "split" keeps the description and the logo banner in one cell.
			cellPane.add(descriptionLabel, "gapleft 5, split, w "+width+", h "+
							height);

			if (logo != null)
			{
				ColoredLabel logoLabel = new ColoredLabel(
								GuiConstants.successColor,
								logo.getDescription());
				logoLabel.setFont(GuiConstants.plainFont);
				width = Double.toString(logoLabel.getPreferredSize().getWidth()+
								20);
				height = Double.toString(logoLabel.getPreferredSize().
								getHeight()+20);
				// "gapleft push" moves the logo banner to the right edge of the row.
				cellPane.add(logoLabel, "gapleft push, gapright unrel, w "+
								width+", h "+height);
			}
        }
        return cellPane;
    }
}
