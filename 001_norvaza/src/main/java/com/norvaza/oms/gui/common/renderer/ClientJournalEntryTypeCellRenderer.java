/*
 * Renders a table cell for a client journal entry type as a panel of coloured banners: one for
 * linking to events and one for showing in audiology by default. Each call builds a fresh
 * MigLayout panel, so nothing carries over from one cell to the next. Both banners are always
 * added, and only their visibility follows the entry's flags.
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
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Cell renderer for displaying Client Journal Entry Types.
 */
public class ClientJournalEntryTypeCellRenderer extends DefaultTableCellRenderer
{
	protected static ImageIcon inactiveIcon;
	/**
	 * The icon and the labels bundle are loaded once, when the class is first used, and every
	 * instance shares them.
	 */
	protected static ResourceBundle labels;

	static
	{
		inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
		labels = OMSUtil.getGuiLabels();
	}

	protected Color backgroundColor;

	/**
	 * Constructor.
	 */
	public ClientJournalEntryTypeCellRenderer(Color backgroundColor)
	{
		// A null colour leaves the field null, and the panel's background is then set to null as
		// well.
		if (backgroundColor != null)
			this.backgroundColor = backgroundColor;
	}

	/**
	 * Builds a panel with a banner for each journal entry type setting.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column)
	{
		JPanel cellPanel = new JPanel(new MigLayout("insets 0"));

		cellPanel.setBackground(backgroundColor);
		if (value != null)
		{
			// The value must be a ClientJournalEntryType; any other non-null type fails this cast
			// with a ClassCastException.
			ClientJournalEntryType journalType = (ClientJournalEntryType)value;
			String width = "";
			String height = "";

			ColoredLabel canLinkToEventLabel = new ColoredLabel(
							GuiConstants.greenText,
							labels.getString("CAN_LINK_TO_EVENT_LABEL"));
			canLinkToEventLabel.setFont(GuiConstants.plainFont);
			canLinkToEventLabel.setVisible(journalType.isLinkableToEvent());

			// Each banner slot is the label's preferred size plus 20 each way, so a 90 by 16 label
			// gives the constraint "w 110.0, h 36.0".
			width = Double.toString(canLinkToEventLabel.
							getPreferredSize().getWidth()+20);
			height = Double.toString(canLinkToEventLabel.
							getPreferredSize().getHeight()+20);
			cellPanel.add(canLinkToEventLabel, "w "+width+", h "+height+", gapleft 2");

			ColoredLabel clientAudiologyLabel = new ColoredLabel(
							GuiConstants.blueButtonD,
							labels.getString("DISPLAY_IN_AUDIOLOGY_BY_DEFAULT_LABEL"));
			clientAudiologyLabel.setFont(GuiConstants.plainFont);
			clientAudiologyLabel.setVisible(journalType.isClientAudiology());

			width = Double.toString(clientAudiologyLabel.
							getPreferredSize().getWidth()+20);
			height = Double.toString(clientAudiologyLabel.
							getPreferredSize().getHeight()+20);
			cellPanel.add(clientAudiologyLabel, "w "+width+", h "+height+", gapleft 2");
		}
		return cellPanel;
	}
}
