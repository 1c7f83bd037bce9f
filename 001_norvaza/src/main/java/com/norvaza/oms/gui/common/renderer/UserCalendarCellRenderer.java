/*
 * Renders a user's scheduling-calendar settings as two rows of coloured banners in a panel built
 * anew for each cell. Nothing is shown unless the calendar is active. When it is, the
 * has-calendar, double-booking-availability and double-booking banners fill the first row, and the
 * online-booking, arrived and ready banners fill the second. Each banner is added and then shown
 * or hidden by its calendar flag, and the online-booking banner exists only when online booking is
 * enabled globally.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.scheduling.common.SchedulingCalendar;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Cell renderer for displaying General Calendar settings on top of
 * standard user information.
 */
public class UserCalendarCellRenderer extends DefaultTableCellRenderer
{
	protected static ImageIcon inactiveIcon;
	protected static ResourceBundle labels;

	static
	{
		inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
		// These are loaded once, when the class is first used, and every instance shares them.
		labels = OMSUtil.getGuiLabels();
	}

	protected Color backgroundColor;

	/**
	 * Constructor.
	 */
	public UserCalendarCellRenderer(Color backgroundColor)
	{
		// A null colour leaves the field null, and that null is then passed to setBackground.
		if (backgroundColor != null)
			this.backgroundColor = backgroundColor;
	}

	/**
	 * Builds a panel with a banner for each calendar setting.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column)
	{
		JPanel cellPanel = new JPanel(new MigLayout("insets 0, filly"));

		cellPanel.setBackground(backgroundColor);
		if (value != null)
		{
			String width = "";
			String height = "";

			// The value must be a User, and every flag below is read from its calendar.
			SchedulingCalendar calendar =
							((User) value).getSchedulingCalendar();

			// An inactive calendar leaves the panel empty.
			if (calendar.isActive())
			{
				ColoredLabel hasCalendarLabel = new ColoredLabel(
								GuiConstants.grayText,
								labels.getString("USER_HAS_CALENDAR_COLUMN_LABEL"));
				width = Double.toString(hasCalendarLabel.
								getPreferredSize().getWidth()+20);
				height = Double.toString(hasCalendarLabel.
								getPreferredSize().getHeight()+20);
				cellPanel.add(hasCalendarLabel, "w "+width+", h "+height);
				hasCalendarLabel.setFont(GuiConstants.plainFont);
				// Inside this block the calendar is active, so this banner is always visible.
				hasCalendarLabel.setVisible(calendar.isActive());

				ColoredLabel availabilityAllowedLabel = new ColoredLabel(
								GuiConstants.greenTextC,
								labels.getString("DOUBLE_BOOKING_AVAILABILITY_LABEL"));
				width = Double.toString(availabilityAllowedLabel.
								getPreferredSize().getWidth()+20);
				height = Double.toString(availabilityAllowedLabel.
								getPreferredSize().getHeight()+20);
				cellPanel.add(availabilityAllowedLabel, "w "+width+", h "+height);
				availabilityAllowedLabel.setFont(GuiConstants.plainFont);
				// Hidden banners stay in the layout, and under MigLayout's default hide mode they
				// keep their slot, so the row does not shift.
				availabilityAllowedLabel.setVisible(
								calendar.isDoubleBookingAvailabilityAllowed());

				ColoredLabel doubleBookingLabel = new ColoredLabel(
								GuiConstants.greenTextB,
								labels.getString("DOUBLE_BOOKING_LABEL"));
				width = Double.toString(doubleBookingLabel.
								getPreferredSize().getWidth()+20);
				height = Double.toString(doubleBookingLabel.
								getPreferredSize().getHeight()+20);
				// "wrap" ends the first row after this banner, so the banners that follow start a
				// second row.
				cellPanel.add(doubleBookingLabel, "w "+width+", h "+height+", wrap");
				doubleBookingLabel.setFont(GuiConstants.plainFont);
				doubleBookingLabel.setVisible(calendar.isDoubleBookingAllowed());

				// When online booking is disabled globally this banner is never created, so the
				// second row starts with the arrived banner.
				if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled())
				{
					ColoredLabel onlineBookingLabel = new ColoredLabel(
									GuiConstants.blueButtonB,
									labels.getString("ONLINE_BOOKING_LABEL"));

					// The slot width is the label width plus 30, ten more than the other banners
					// get.
					width = Double.toString(onlineBookingLabel.
									getPreferredSize().getWidth() + 30);
					height = Double.toString(onlineBookingLabel.
									getPreferredSize().getHeight()+20);
					cellPanel.add(onlineBookingLabel, "w "+width+", h "+height);
					onlineBookingLabel.setFont(GuiConstants.plainFont);
					onlineBookingLabel.setVisible(
									calendar.isOnlineBookingEnabled());
				}

				// The arrived and ready banners share one colour and differ only in their text and
				// their flag.
				ColoredLabel notifyArrivedLabel = new ColoredLabel(
								GuiConstants.whiteF,
								labels.getString("ARRIVED_NOTIFICATION_LABEL"));
				width = Double.toString(notifyArrivedLabel.
								getPreferredSize().getWidth()+20);
				height = Double.toString(notifyArrivedLabel.
								getPreferredSize().getHeight()+20);
				cellPanel.add(notifyArrivedLabel, "w "+width+", h "+height);
				notifyArrivedLabel.setFont(GuiConstants.plainFont);
				notifyArrivedLabel.setVisible(
								calendar.isPatientArrivedNotificationEnabled());

				ColoredLabel notifyReadyLabel = new ColoredLabel(
								GuiConstants.whiteF,
								labels.getString("READY_NOTIFICATION_LABEL"));
				width = Double.toString(notifyReadyLabel.
								getPreferredSize().getWidth()+20);
				height = Double.toString(notifyReadyLabel.
								getPreferredSize().getHeight()+20);
				cellPanel.add(notifyReadyLabel, "w "+width+", h "+height);
				notifyReadyLabel.setFont(GuiConstants.plainFont);
				notifyReadyLabel.setVisible(
								calendar.isPatientReadyNotificationEnabled());
			}
		}
		return cellPanel;
	}
}
