/*
 * Renders a ClientJournalEntryType's settings as a new MigLayout panel holding two coloured tags:
 * one for types that can link to an event, and one for types shown in audiology by default. Both
 * tags are created and added for every non-null value, and each flag only sets its tag's
 * visibility. The background is validColor regardless of selection, and a null value yields an
 * empty panel.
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
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class JournalEntryTypeSettingsCellRenderer extends DefaultTableCellRenderer {
	
	protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
	
	protected static ResourceBundle guiLabels = OMSUtil.getGuiLabels();
	
	protected Color validColor;
	
	
	public JournalEntryTypeSettingsCellRenderer(Color backgroundColor) {
		super();
		
		if (backgroundColor != null) {
			validColor = backgroundColor;
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {
		
		// Built anew for each cell, so tags from one journal entry type never appear on another.
		JPanel settingsPanel = new JPanel(new MigLayout("insets 0"));

		settingsPanel.setBackground(validColor);
		
		if (value != null) {
			ClientJournalEntryType journalEntryType = (ClientJournalEntryType)value;

			String width = "";
			String height = "";

			PlainTagLabel linkableToEvent = new PlainTagLabel(UIConstants.EVENT_TYPE_SALES_OPP_COLOR, guiLabels.getString("CAN_LINK_TO_EVENT_LABEL"));
			linkableToEvent.setFont(UIConstants.DEFAULT_FONT);
			linkableToEvent.setVisible(journalEntryType.isLinkableToEvent());
			
			// The size is preferred size plus 20 pixels and is computed whether or not the tag is
			// visible, so a tag preferring width 120 gets "w 140.0".
			width = Double.toString(linkableToEvent.getPreferredSize().getWidth() + 20);
			height = Double.toString(linkableToEvent.getPreferredSize().getHeight() + 20);

			settingsPanel.add(linkableToEvent, "w " + width + ", h " + height + ", gapleft 2");
			

			// Added after the link tag, so when both are visible they appear in that order, 2
			// pixels apart.
			PlainTagLabel clientAudiologyLabel = new PlainTagLabel(UIConstants.DOCUMENT_CATEGORY_CLIENT_AUDIOLOGY_COLOR, guiLabels.getString("DISPLAY_IN_AUDIOLOGY_BY_DEFAULT_LABEL"));
			clientAudiologyLabel.setFont(UIConstants.DEFAULT_FONT);
			clientAudiologyLabel.setVisible(journalEntryType.isClientAudiology());
			
			width = Double.toString(clientAudiologyLabel.getPreferredSize().getWidth() + 20);
			height = Double.toString(clientAudiologyLabel.getPreferredSize().getHeight() + 20);

			settingsPanel.add(clientAudiologyLabel, "w " + width + ", h " + height + ", gapleft 2");
 		}
		
		return settingsPanel;
		
		
	}	

}
