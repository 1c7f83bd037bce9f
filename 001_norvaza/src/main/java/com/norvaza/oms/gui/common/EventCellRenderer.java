package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.scheduling.common.EventInformation;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Renders one scheduling event of the event toolbar lists (codes 1052 and 1134): a status icon,
 * then the client or event title, the start date and time and, for the pinned event, the
 * calendar. The icon sets are those the scheduling calendar draws with:
 * <ul>
 * <li>a deleted event gets no status icon;</li>
 * <li>an unverified online booking (booking state "unverified") gets the unverified icon;</li>
 * <li>statuses 2 (tentative) and 8 (no answer) with a reminder status of 0 or more get the reminder
 * icon at that index;</li>
 * <li>any other status below the icon count gets the status icon at that index.</li>
 * </ul>
 * Quick-add events take their icons from the quick-add sets. A verified online booking shows the
 * verified icon after the name.
 */
public class EventCellRenderer extends DefaultTableCellRenderer {

    protected ImageIcon onlineBookingUnverifiedIcon;
    protected ImageIcon onlineBookingVerifiedIcon;
    protected ImageIcon[] quickAddReminderStatusIcons;
    protected ImageIcon[] reminderStatusIcons;
    protected ImageIcon[] quickAddStatusIcons;
    protected ImageIcon[] statusIcons;

    /**
     * True for the pinned event, which also shows its calendar.
     */
    protected boolean pinned;

    protected SimpleDateFormat dateFormat;

    /**
     * @param rendererContext             the controller's renderer context; events need none of it
     * @param onlineBookingUnverifiedIcon icon of an online booking whose contact is not verified
     * @param onlineBookingVerifiedIcon   icon of a verified online booking
     * @param quickAddReminderStatusIcons reminder icons of quick-add events, by reminder status
     * @param reminderStatusIcons         reminder icons, by reminder status
     * @param quickAddStatusIcons         status icons of quick-add events, by event status
     * @param statusIcons                 status icons, by event status
     * @param pinned                      whether the table shows the pinned event
     */
    public EventCellRenderer(Object rendererContext, ImageIcon onlineBookingUnverifiedIcon, ImageIcon onlineBookingVerifiedIcon,
            ImageIcon[] quickAddReminderStatusIcons, ImageIcon[] reminderStatusIcons, ImageIcon[] quickAddStatusIcons,
            ImageIcon[] statusIcons, boolean pinned) {
        this.onlineBookingUnverifiedIcon = onlineBookingUnverifiedIcon;
        this.onlineBookingVerifiedIcon = onlineBookingVerifiedIcon;
        this.quickAddReminderStatusIcons = quickAddReminderStatusIcons;
        this.reminderStatusIcons = reminderStatusIcons;
        this.quickAddStatusIcons = quickAddStatusIcons;
        this.statusIcons = statusIcons;
        this.pinned = pinned;

        ResourceBundle labels = OMSUtil.getGuiLabels();
        dateFormat = new SimpleDateFormat(labels != null ? labels.getString("GENERIC_DATE_TIME_FORMAT") : "yyyy-MM-dd HH:mm");
        TimeZone clinicTimeZone = OMSUtil.getGlobalSettings() != null ? OMSUtil.getGlobalSettings().getClinicTimeZone() : null;
        if (clinicTimeZone != null) {
            dateFormat.setTimeZone(clinicTimeZone);
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        JPanel panel = new JPanel(new MigLayout("insets 2, gap 4 0", "[][grow]"));
        panel.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());

        if (value instanceof EventInformation) {
            EventInformation event = (EventInformation) value;

            JLabel iconLabel = new JLabel(getStatusIcon(event));
            panel.add(iconLabel, "spany, aligny top");

            JLabel nameLabel = new JLabel(getDisplayName(event));
            nameLabel.setFont(GuiConstants.boldFont);
            // A verified online booking keeps its status icon and shows the verified mark after the
            // name.
            if (event.isOnlineBooking() && !"unverified".equals(event.getBookingState())) {
                nameLabel.setIcon(onlineBookingVerifiedIcon);
                nameLabel.setHorizontalTextPosition(JLabel.LEADING);
            }
            panel.add(nameLabel, "wrap");

            JLabel dateLabel = new JLabel(event.getStartDate() != null ? dateFormat.format(event.getStartDate().getTime()) : "");
            dateLabel.setFont(GuiConstants.plainFont);
            panel.add(dateLabel, "wrap");

            if (pinned && event.getCalendarDisplayName() != null) {
                JLabel calendarLabel = new JLabel(event.getCalendarDisplayName());
                calendarLabel.setFont(GuiConstants.plainFont);
                panel.add(calendarLabel, "wrap");
            }
            panel.setToolTipText(event.getEventTitle());
        }

        return panel;
    }

    /**
     * The icon for the event's status as described in the class comment; null when none applies.
     */
    protected ImageIcon getStatusIcon(EventInformation event) {
        if (event.isDeleted()) {
            return null;
        }
        if (event.isOnlineBooking() && "unverified".equals(event.getBookingState())) {
            return onlineBookingUnverifiedIcon;
        }
        int status = event.getStatus();
        ImageIcon[] reminderIcons = event.isQuickAdd() ? quickAddReminderStatusIcons : reminderStatusIcons;
        if ((status == 2 || status == 8) && reminderIcons != null && event.getReminderStatus() >= 0
                && event.getReminderStatus() < reminderIcons.length) {
            return reminderIcons[event.getReminderStatus()];
        }
        ImageIcon[] icons = event.isQuickAdd() ? quickAddStatusIcons : statusIcons;
        if (icons != null && status >= 0 && status < icons.length) {
            return icons[status];
        }
        return null;
    }

    /**
     * "Surname, given name" of the event's client, the surname alone without a given name, or the
     * event title when the event has no client.
     */
    protected String getDisplayName(EventInformation event) {
        if (event.getClientId() != null && event.getSurname() != null) {
            return event.getGivenName() == null ? event.getSurname() : event.getSurname() + ", " + event.getGivenName();
        }
        return event.getEventTitle() != null ? event.getEventTitle() : "";
    }
}
