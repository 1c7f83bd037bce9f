/*
 * Renders a trip as a panel that holds up to two banners: availability when the trip has a
 * scheduling location, and online booking when that feature is enabled globally. Each banner is
 * added whenever its condition holds. Its visibility then follows the location's availability or
 * the trip's own flag.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Cell renderer for displaying general trip information along with a banner
 * if availability exists.
 */
public class TripAvailabilityCellRenderer extends DefaultTableCellRenderer
{
	private static ResourceBundle labels;
	private static GlobalSettings settings;

	static
	{
		labels = OMSUtil.getGuiLabels();
		// The labels and the global settings are fetched once, at class load, and every instance
		// shares them.
		settings = OMSUtil.getGlobalSettings();
	}

	private Color backgroundColor;

	/**
	 * Constructor.
	 */
	public TripAvailabilityCellRenderer(Color backgroundColor)
	{
		if (backgroundColor != null)
			this.backgroundColor = backgroundColor;
	}

	/**
	 * Builds a panel with the availability and online booking banners.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column)
	{
		JPanel cellPanel = new JPanel(new MigLayout("insets 0, filly"));

		// With a null colour the panel keeps its default background.
		if (backgroundColor != null)
			cellPanel.setBackground(backgroundColor);
		if (value != null)
		{
			// The value must be a Trip; any other non-null type throws a ClassCastException.
			Trip trip = (Trip)value;
			SchedulingLocation location = settings.
							getSchedulingLocationByTripId(trip.getItemId());

			String width = "";
			String height = "";

			// A trip with no scheduling location gets no availability banner at all, rather than a
			// hidden one.
			if (location != null)
			{
				ColoredLabel availabilityLabel = new ColoredLabel(
								GuiConstants.greenTextD,
								labels.getString("AVAILABILITY_LABEL"));
				availabilityLabel.setFont(GuiConstants.plainFont);
				width = Double.toString(availabilityLabel.getPreferredSize().
								getWidth()+20);
				height = Double.toString(availabilityLabel.getPreferredSize().
								getHeight()+20);

				cellPanel.add(availabilityLabel, "w "+width+", h "+height);
				availabilityLabel.setVisible(location.hasAvailability());
			}

			if (settings.isOnlineBookingEnabled())
			{
				ColoredLabel onlineBookingLabel = new ColoredLabel(
								GuiConstants.blueButtonC,
								labels.getString("ONLINE_BOOKING_LABEL"));
				onlineBookingLabel.setFont(GuiConstants.plainFont);

				// This banner's slot is 30 pixels wider than its label instead of 20, so a
				// 100-pixel label gives 130.0.
				width = Double.toString(onlineBookingLabel.
								getPreferredSize().getWidth() + 30);
				height = Double.toString(onlineBookingLabel.
								getPreferredSize().getHeight()+20);
				cellPanel.add(onlineBookingLabel, "w "+width+", h "+height);
				onlineBookingLabel.setVisible(trip.isOnlineBookingEnabled());
			}
		}
		return cellPanel;
	}
}
