/*
 * Renders a ClientJournalEntryType as a newly built MigLayout panel instead of the label this
 * class inherits. The panel holds the description label, with an inactive icon for inactive types,
 * followed by a default tag when the type is the default one. The panel background is validColor
 * for every cell, whatever the selection or focus state, and a null value yields an empty panel.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class JournalEntryTypeNameCellRenderer extends DefaultTableCellRenderer {
	
	protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
	
	/**
	 * Loaded from OMSUtil once, when the class is initialised, and shared by all instances.
	 */
	protected static ResourceBundle guiLabels = OMSUtil.getGuiLabels();
	
	protected Color validColor;
	
	public JournalEntryTypeNameCellRenderer(Color backgroundColor) {
		super();
		
		if (backgroundColor != null) {
			validColor = backgroundColor;
		}
	}
	

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {
		
		// A new panel is created on every call, so nothing from an earlier cell carries over and
		// the inherited label is never returned.
		JPanel descriptionPanel = new JPanel(new MigLayout("insets 0"));

		descriptionPanel.setBackground(validColor);
		
		if (value != null) {
			ClientJournalEntryType journalEntryType = (ClientJournalEntryType)value;
			
			String width = "";
			String height = "";

			JLabel journalEntryTypeDescLabel = new JLabel();
			journalEntryTypeDescLabel.setFont(UIConstants.DEFAULT_FONT);
			journalEntryTypeDescLabel.setText(journalEntryType.getDescription());
			if (!journalEntryType.isActive()) {
				journalEntryTypeDescLabel.setIcon(inactiveIcon);
			}
			
			// Each component gets a fixed size equal to its preferred size plus 20 pixels. A label
			// preferring 80 by 16 gets the constraint "w 100.0, h 36.0", because Double.toString
			// keeps the decimal part.
			width = Double.toString(journalEntryTypeDescLabel.getPreferredSize().getWidth() + 20);
			height = Double.toString(journalEntryTypeDescLabel.getPreferredSize().getHeight() + 20);

			// Only the description label takes "grow", so it takes up extra width while the
			// default tag keeps its computed size.
			descriptionPanel.add(journalEntryTypeDescLabel, "w " + width + ", h " + height + ", left, gapleft 5, grow");
			

			if (journalEntryType.isDefaultEntryType()) {
				
				PlainTagLabel defaultLabel = new PlainTagLabel(UIConstants.EVENT_TYPE_DEFAULT_COLOR, guiLabels.getString("DEFAULT_LABEL"));
				defaultLabel.setFont(UIConstants.DEFAULT_FONT);

				width = Double.toString(defaultLabel.getPreferredSize().getWidth() + 20);
				height = Double.toString(defaultLabel.getPreferredSize().getHeight() + 20);


				descriptionPanel.add(defaultLabel, "w " + width + ", h " + height + ", left, gapleft 5");
				
			}
			
 		}
		
		return descriptionPanel;
		
		
	}	

}
