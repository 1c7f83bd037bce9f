/*
 * Drives the scheduling toolbar button's badges from the session's event list. Session property
 * changes call updateNotifications. It first moves unverified online bookings onto a second badge,
 * created lazily, via updateOnlineBookings. It then counts the remaining events into the main
 * badge and an HTML tooltip, and passes both lists to the MainToolbar controller. Pinned state is
 * shared through the main badge's tooltip: the pinned-event handler writes the pinned label there
 * before refreshing, and updateNotifications reads it back to add one to the count.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.navigation.BorderedGradientLabel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SchedulingNotificationToolbarButtonPanel extends NotificationToolbarButtonPanel {
    /**
     * Receives the event and appointment lists and the collapse and toggle calls; only the
     * three-argument constructor sets it, so the no-argument one leaves it null.
     */
    protected MainToolbar controller;
    /**
     * Badge for unverified online bookings; it stays null until an update finds one, so callers
     * either check for null or create it first.
     */
    private BorderedGradientLabel unverifiedBadge;

    public SchedulingNotificationToolbarButtonPanel() {
    }

    public SchedulingNotificationToolbarButtonPanel(PrivilegedToolbarButton button, MainWindowActions session, MainToolbar controller) {
        super(button, session);
        this.controller = controller;
    }

    public void updateNotifications(List<EventInformation> eventClientNotifications) {
        // Reverses the given list in place; the removals in updateOnlineBookings and the list
        // passed to controller.setEvents all act on this same object.
        Collections.reverse(eventClientNotifications);

        int pinnedCount = 0;
        if (unverifiedBadge != null) {
            // Shows the full event count first; when online booking is enabled,
            // updateOnlineBookings overwrites it with the number of unverified bookings.
            setBadgeCount2(eventClientNotifications.size());
        }
        // Pinned state is read back from the tooltip that the pinnedEventNotification branch
        // writes, so pinnedCount is only ever 0 or 1.
        if (badgeLabel.getToolTipText() != null) {
            if (badgeLabel.getToolTipText().contains(labels.getString("APPOINTMENT_PINNED_LABEL"))) {
                pinnedCount = 1;
            }
        }
        //If there are no events and nothing is pinned, reset the panel
        if (eventClientNotifications.isEmpty() && pinnedCount == 0) {
            // The tooltip keeps its previous text in this branch, while the badge count below
            // becomes 0.
            controller.collapseEventPanel();
            controller.collapseAppointmentPanel();
        } else {
            int reschedulingCount = 0;
            int unconfirmedCount = 0;

            // The location is looked up only for users holding privilege 12; otherwise it stays
            // null and the tooltips use the all-locations label.
            SchedulingLocation selectedLocation = session.getCurrentUser().hasPrivilege(12L) ? SchedulingMainPanel.getSelectedLocation() : null;
            // A location id of 0 counts as no location, so the all-locations label is used.
            boolean showLocationFilter = OMSClient.isLocationToolbarBadges() && selectedLocation != null && selectedLocation.getLocationId() != 0;

            if (OMSClient.getGlobalSettings().isOnlineBookingEnabled()) {
                // Runs before the counting loop because it removes unverified bookings that are in
                // none of the counted states, so those appear only on the booking badge.
                updateOnlineBookings(eventClientNotifications, selectedLocation, showLocationFilter);
            }

            //Iterate through notifications and update badge counts
            for (EventInformation e : eventClientNotifications) {
                // The else-if counts an event with status 2, 4 or 8 as unconfirmed even when it
                // also needs rescheduling, so no event lands in both lines. Events in neither
                // group still add to the badge total.
                if (e.getStatus() == 2 || e.getStatus() == 4 || e.getStatus() == 8) {
                    unconfirmedCount++;
                } else if (e.isNeedsRescheduling()) {
                    reschedulingCount++;
                }
            }

            StringBuilder tooltipText = new StringBuilder();
            tooltipText.append("<html>");

            //Update the badge tooltip
            if (unconfirmedCount > 0) {
                tooltipText.append(unconfirmedCount);
                tooltipText.append(" ");
                tooltipText.append(labels.getString("UNCONFIRMED_APPOINTMENTS_LABEL"));
                tooltipText.append(" ");
                // Example: 2 unconfirmed events with no location filter append "2 ", the
                // unconfirmed label, a space, the all-locations label and "<br>".
                tooltipText.append(showLocationFilter && selectedLocation != null ? labels.getString("IN_LABEL") + " " + selectedLocation.toString() : labels.getString("IN_ALL_LOCATIONS_LABEL"));
                tooltipText.append("<br>");
            }
            if (reschedulingCount > 0) {
                tooltipText.append(reschedulingCount);
                tooltipText.append(" ");
                tooltipText.append(labels.getString("APPOINTMENTS_FOR_RESCHEDULING_LABEL"));
                tooltipText.append(" ");
                tooltipText.append(showLocationFilter && selectedLocation != null ? labels.getString("IN_LABEL") + " " + selectedLocation.toString() : labels.getString("IN_ALL_LOCATIONS_LABEL"));
                tooltipText.append("<br>");
            }

            // Keeping the pinned label in the rebuilt tooltip lets the next update still detect
            // the pin.
            if (pinnedCount == 1) {
                tooltipText.append(labels.getString("APPOINTMENT_PINNED_LABEL"));
            }
            tooltipText.append("</html>");
            badgeLabel.setToolTipText(tooltipText.toString());
        }
        // Example: 3 remaining events plus a pinned one give a badge count of 4.
        setBadgeCount(eventClientNotifications.size() + pinnedCount);
        controller.setEvents(eventClientNotifications);
    }

    private void updateOnlineBookings(List<EventInformation> eventClientNotifications, SchedulingLocation selectedLocation, boolean showLocationFilter) {
        List<EventInformation> onlineBookings = new ArrayList<>();
        Iterator<EventInformation> iter = eventClientNotifications.iterator();
        while (iter.hasNext()) {
            EventInformation e = iter.next();
            if (e.isOnlineBooking() && e.getBookingState().equals("unverified")) {
                onlineBookings.add(e);
                if (e.getStatus() != 2
                        && e.getStatus() != 4
                        && e.getStatus() != 8
                        && !e.isNeedsRescheduling()) {
                    // Keep the booking in the event list only if its status is 2, 4 or 8
                    // or it needs rescheduling; otherwise remove it from eventClientNotifications.
                    iter.remove();
                }
            }
        }

        if (!onlineBookings.isEmpty()) {
            if (unverifiedBadge == null) {
                unverifiedBadge = new BorderedGradientLabel(GuiConstants.blueTranslucent, "");
                unverifiedBadge.setFont(GuiConstants.arialBoldSmallFont);
                unverifiedBadge.setRoundness(10);
                unverifiedBadge.setBorderThickness(0f);
                unverifiedBadge.setVisible(true);
                unverifiedBadge.setHandCursor(true);
                add(unverifiedBadge, "right, hidemode 3, cell 1 0");
                unverifiedBadge.addMouseListener(new SchedulingPanelMouseListener(this));
            }
            unverifiedBadge.setVisible(true);
            // Shows the exact size, with no 99+ cap as in setBadgeCount2.
            unverifiedBadge.setText(Integer.toString(onlineBookings.size()));

            StringBuilder tooltipText = new StringBuilder();
            tooltipText.append(onlineBookings.size());
            tooltipText.append(" ");
            tooltipText.append(labels.getString("UNVERIFIED_ONLINE_BOOKINGS_LABEL"));
            tooltipText.append(" ");
            tooltipText.append(showLocationFilter && selectedLocation != null ? labels.getString("IN_LABEL") + " " + selectedLocation.toString() : labels.getString("IN_ALL_LOCATIONS_LABEL"));
            unverifiedBadge.setToolTipText(tooltipText.toString());
        } else if (unverifiedBadge != null) {
            unverifiedBadge.setVisible(false);
            controller.collapseAppointmentPanel();
        }
        controller.setAppointmentEvents(onlineBookings);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("eventToolbarNotification")) {
            updateNotifications(session.getEventInformationList());

        } else if (evt.getPropertyName().equals("loggedOnUser") && session.getCurrentUser() == null) {
            // Reached only when the logged-on user became null: both panels close and both badges
            // hide.
            controller.collapseEventPanel();
            controller.collapseAppointmentPanel();
            badgeLabel.setVisible(false);
            if (unverifiedBadge != null) {
                unverifiedBadge.setVisible(false);
            }

        } else if (evt.getPropertyName().equals("pinnedEventNotification")) {
            // Sets or clears the pinned label before updateNotifications runs, because that method
            // detects a pin only from this tooltip; clearing it drops the extra one from the
            // count.
            if (session.getEventInformation() == null) {
                badgeLabel.setToolTipText(null);
            } else {
                StringBuilder tooltipText = new StringBuilder();
                tooltipText.append("<html>");
                tooltipText.append(labels.getString("APPOINTMENT_PINNED_LABEL"));
                tooltipText.append("</html>");
                badgeLabel.setToolTipText(tooltipText.toString());
            }
            //When an event is pinned, update the notification panel immediately using the most recent notification list
            updateNotifications(session.getEventInformationList());

            //Set the pinned event into the controller.
            controller.setEvent(session.getEventInformation());

        } else if (evt.getPropertyName().equals("reauthenticateAndHideBackground") && (Boolean) evt.getNewValue()) {
            // Collapses the panels only when the new value is true; the cast expects a Boolean.
            controller.collapseEventPanel();
            controller.collapseAppointmentPanel();
        }
    }

    @Override
    protected void onMouseClick(MouseEvent mouseEvent) {
        // Closing the appointment panel first means that after the toggle, at most the event panel
        // is open.
        controller.collapseAppointmentPanel();
        controller.toggleEventPanel();
    }

    private void setBadgeCount2(int count) {
        // Example: 150 shows "99+", 7 shows "7", and 0 hides the badge.
        if (count > 99) {
            unverifiedBadge.setText("99+");
        } else {
            unverifiedBadge.setText(String.valueOf(count));
        }
        unverifiedBadge.setVisible(count > 0);
    }
}
