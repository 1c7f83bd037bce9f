/*
 * Renders a table cell holding a User as a row of colored tag labels that reflect the settings of
 * that user's scheduling calendar. Each call builds a fresh MigLayout panel in the constructor's
 * color and returns it instead of the renderer itself. Tags appear only for an active calendar;
 * each is sized from its own preferred size plus padding and shown or hidden by one calendar flag.
 * The online-booking tag is added only when the global settings enable online booking, and
 * selection or focus never changes the result.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;
import com.norvaza.scheduling.common.SchedulingCalendar;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class UserSettingsRenderer extends DefaultTableCellRenderer {

	protected static ImageIcon warningIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
	/**
	 * Shared by every renderer instance; supplies the text of each tag.
	 */
	protected static ResourceBundle guiLabels = OMSUtil.getGuiLabels();
	/**
	 * Background of every panel this renderer returns; it stays null if the constructor was given
	 * null.
	 */
	protected Color validColor;

	public UserSettingsRenderer(final Color backgroundColor) {
		super();
		if (backgroundColor != null) {
			this.validColor = backgroundColor;
		}
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
			final int row, final int column) {
		// A new panel per call keeps components from carrying over between cells; zero insets and
		// filly let the rows stretch over the cell's height.
		final JPanel userSettingsPanel = new JPanel(new MigLayout("insets 0, filly"));
		userSettingsPanel.setBackground(this.validColor);

		// A null value yields the empty background panel. A non-null value must be a User whose
		// calendar is non-null, or the cast or the next call throws.
		if (value != null) {
			final User user = (User) value;
			final SchedulingCalendar schedulingCalendar = user.getSchedulingCalendar();
			if (schedulingCalendar.isActive()) {
				String width = "";
				String height = "";

				// Always visible once added, since this branch runs only for an active calendar.
				final PlainTagLabel hasCalendarLabel = new PlainTagLabel(UIConstants.USER_HAS_CALENDAR_COLOR, UserSettingsRenderer.guiLabels.getString("USER_HAS_CALENDAR_COLUMN_LABEL"));
				// Padding of 20 on each axis: a label preferring 60 by 16 gets the constraint "w
				// 80.0, h 36.0".
				width = Double.toString(hasCalendarLabel.getPreferredSize().getWidth() + 20.0);
				height = Double.toString(hasCalendarLabel.getPreferredSize().getHeight() + 20.0);
				userSettingsPanel.add(hasCalendarLabel, "w " + width + ", h " + height);
				hasCalendarLabel.setFont(UIConstants.DEFAULT_FONT);
				hasCalendarLabel.setVisible(schedulingCalendar.isActive());

				final PlainTagLabel doubleBookingAvailabilityLabel = new PlainTagLabel(UIConstants.USER_DOUBLE_BOOKING_AVAILABILITY_COLOR, UserSettingsRenderer.guiLabels.getString("DOUBLE_BOOKING_AVAILABILITY_LABEL"));
				width = Double.toString(doubleBookingAvailabilityLabel.getPreferredSize().getWidth() + 20.0);
				height = Double.toString(doubleBookingAvailabilityLabel.getPreferredSize().getHeight() + 20.0);
				userSettingsPanel.add(doubleBookingAvailabilityLabel, "w " + width + ", h " + height);
				doubleBookingAvailabilityLabel.setFont(UIConstants.DEFAULT_FONT);
				doubleBookingAvailabilityLabel.setVisible(schedulingCalendar.isDoubleBookingAvailabilityAllowed());

				final PlainTagLabel doubleBookingLabel = new PlainTagLabel(UIConstants.USER_DOUBLE_BOOKING_COLOR, UserSettingsRenderer.guiLabels.getString("DOUBLE_BOOKING_LABEL"));
				width = Double.toString(doubleBookingLabel.getPreferredSize().getWidth() + 20.0);
				height = Double.toString(doubleBookingLabel.getPreferredSize().getHeight() + 20.0);
				// The wrap ends the first row after three tags, so the online-booking and
				// notification tags start a second row.
				userSettingsPanel.add(doubleBookingLabel, "w " + width + ", h " + height + ", wrap");
				doubleBookingLabel.setFont(UIConstants.DEFAULT_FONT);
				doubleBookingLabel.setVisible(schedulingCalendar.isDoubleBookingAllowed());

				if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled()) {
					final PlainTagLabel onlineBookingLabel = new PlainTagLabel(UIConstants.USER_ONLINE_BOOKING_COLOR, UserSettingsRenderer.guiLabels.getString("ONLINE_BOOKING_LABEL"));
					// This tag gets 10 more width than the others: a preferred width of 60 gives
					// 90.0.
					width = Double.toString(onlineBookingLabel.getPreferredSize().getWidth() + 20.0
							+ 10.0);
					height = Double.toString(onlineBookingLabel.getPreferredSize().getHeight() + 20.0);
					userSettingsPanel.add(onlineBookingLabel, "w " + width + ", h " + height);
					onlineBookingLabel.setFont(UIConstants.DEFAULT_FONT);
					onlineBookingLabel.setVisible(schedulingCalendar.isOnlineBookingEnabled());
				}

				// Both notification tags share one color and differ only in text and visibility
				// flag.
				final PlainTagLabel arrivedNotificationLabel = new PlainTagLabel(UIConstants.NOTIFICATION_COLOR, UserSettingsRenderer.guiLabels.getString("ARRIVED_NOTIFICATION_LABEL"));
				width = Double.toString(arrivedNotificationLabel.getPreferredSize().getWidth() + 20.0);
				height = Double.toString(arrivedNotificationLabel.getPreferredSize().getHeight() + 20.0);
				userSettingsPanel.add(arrivedNotificationLabel, "w " + width + ", h " + height);
				arrivedNotificationLabel.setFont(UIConstants.DEFAULT_FONT);
				arrivedNotificationLabel.setVisible(schedulingCalendar.isPatientArrivedNotificationEnabled());

				final PlainTagLabel readyNotificationLabel = new PlainTagLabel(UIConstants.NOTIFICATION_COLOR, UserSettingsRenderer.guiLabels.getString("READY_NOTIFICATION_LABEL"));
				width = Double.toString(readyNotificationLabel.getPreferredSize().getWidth() + 20.0);
				height = Double.toString(readyNotificationLabel.getPreferredSize().getHeight() + 20.0);
				userSettingsPanel.add(readyNotificationLabel, "w " + width + ", h " + height);
				readyNotificationLabel.setFont(UIConstants.DEFAULT_FONT);
				readyNotificationLabel.setVisible(schedulingCalendar.isPatientReadyNotificationEnabled());
			}

		}
		return userSettingsPanel;
	}

}
