/*
 * Builds a new panel for each cell showing a journal entry type. The panel holds the type's
 * description, an inactive icon when the type is not active, and a bordered default badge when it
 * is the default type. Each label is sized through MigLayout constraint strings to its preferred
 * size plus 20 pixels in both directions.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntryType;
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

public class JournalEntryTypeRenderer extends DefaultTableCellRenderer {

	protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
	
	/**
	 * Loaded once for the class and supplies the default badge's text.
	 */
	protected static ResourceBundle labels = OMSUtil.getGuiLabels();
	protected Color background;

	public JournalEntryTypeRenderer(Color background) {
		if (background != null) {
			this.background = background;
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// A new panel per call means no state carries between cells. Zero insets leave the spacing
		// to the label constraints, and a null background leaves the panel's own default.
		JPanel outerPanel = new JPanel(new MigLayout("insets 0"));
		if (background != null) {
			outerPanel.setBackground(background);
		}
		if (value != null) {
			ClientJournalEntryType type = (ClientJournalEntryType) value;
			String entryTypeWidth = "";
			String entryTypeHeight = "";

			JLabel entryTypeLabel = new JLabel();
			entryTypeLabel.setFont(GuiConstants.plainFont);
			entryTypeLabel.setText(type.getDescription());
			if(!type.isActive()){
				entryTypeLabel.setIcon(inactiveIcon);
			}
			
			// Preferred size is read after font, text and icon are set, so the extra 20 is added
			// to the final size. For example, a 100 by 16 label gets "w 120.0, h 36.0".
			entryTypeWidth = Double.toString(entryTypeLabel.getPreferredSize().getWidth() + 20);
			entryTypeHeight = Double.toString(entryTypeLabel.getPreferredSize().getHeight() + 20);

			// grow lets the description take spare width, while the default badge after it keeps
			// its computed size.
			outerPanel.add(entryTypeLabel, "w " + entryTypeWidth + ", h " + entryTypeHeight + ", left, gapleft 5, grow");

			String defaultEntryTypeWidth = "";
			String defaultEntryTypeHeight = "";

			if (type.isDefaultEntryType()) {
				ColoredLabel defaultLabel = new ColoredLabel(GuiConstants.lightGrayBorder, labels.getString("DEFAULT_LABEL"));
				defaultLabel.setFont(GuiConstants.plainFont);

				defaultEntryTypeWidth = Double.toString(defaultLabel.getPreferredSize().getWidth() + 20);
				defaultEntryTypeHeight = Double.toString(defaultLabel.getPreferredSize().getHeight() + 20);
				outerPanel.add(defaultLabel, "w " + defaultEntryTypeWidth + 
						", h " + defaultEntryTypeHeight + ", left, gapleft 5");

			}
		}
		return (outerPanel);

	}

}
