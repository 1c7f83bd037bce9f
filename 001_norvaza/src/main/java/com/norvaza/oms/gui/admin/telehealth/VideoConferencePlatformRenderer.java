/*
 * Draws a video conference platform table cell as a newly built panel. The panel holds the
 * platform's name, adds an inactive icon when the platform is not active, and adds a default badge
 * when it is the default platform. Each call creates new components sized from their own preferred
 * sizes plus padding. The background given at construction is used whatever the selection or focus
 * state.
 */
package com.norvaza.oms.gui.admin.telehealth;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class VideoConferencePlatformRenderer extends DefaultTableCellRenderer
{
	protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
	protected static ResourceBundle labels = OMSUtil.getGuiLabels();
	
	protected Color background;
	
	public VideoConferencePlatformRenderer(Color background)
	{
		// A null argument leaves the field at its initial null, and that null is then passed as is
		// to setBackground for every cell.
		if (background != null)
		{
			this.background = background;
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		JPanel defaultPanel = new JPanel(new MigLayout("insets 0"));
		defaultPanel.setBackground(background);
		JLabel platformNameLabel;
		String platformNameLabelHeight;
		String platformNameLabelWidth;
		String defaultlabelWidth;
		String defaultLabelHeight;
		ColoredLabel defaultLabel;

		// A null value yields only the empty background panel; a non-null value of another type
		// fails the cast with ClassCastException.
		if (value != null)
		{
			VideoConferencePlatform vcp = (VideoConferencePlatform) value;

			platformNameLabelWidth = "";
			platformNameLabelHeight = "";
			// Setup the platform name label
			platformNameLabel = new JLabel(vcp.getPlatformName());
			platformNameLabel.setForeground(Color.BLACK);
			platformNameLabel.setFont(GuiConstants.plainFont);
			
			if (!vcp.isActive())
			{
				platformNameLabel.setIcon(inactiveIcon);
			}

			// Each constraint adds 20 to the preferred dimension and keeps the decimal from
			// Double.toString; a label preferring 80 by 16 gets "w 100.0, h 36.0".
			platformNameLabelWidth = Double.toString(platformNameLabel.getPreferredSize().getWidth() + 20);
			platformNameLabelHeight = Double.toString(platformNameLabel.getPreferredSize().getHeight() + 20);

			defaultPanel.add(platformNameLabel, "w " + platformNameLabelWidth + ", h " + platformNameLabelHeight + ", gapleft 2");

			if (vcp.isDefaultPlatform())
			{
				defaultLabel = new ColoredLabel(GuiConstants.lightGrayBorder, labels.getString("DEFAULT_LABEL"));
				defaultLabel.setFont(GuiConstants.plainFont);
				defaultlabelWidth = Double.toString(defaultLabel.getPreferredSize().getWidth() + 20);
				defaultLabelHeight = Double.toString(defaultLabel.getPreferredSize().getHeight() + 20);
				defaultPanel.add(defaultLabel, "w " + defaultlabelWidth + ", h " + defaultLabelHeight + ", gapleft 2");
			}
		}

		return defaultPanel;
	}
}
