package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.common.client.ClientRecallInformationDto;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.navigation.BorderedGradientLabel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

/**
 * This is the panel that contains the icon and the notification number label for the
 * Recall notifications button.
 */
public class RecallNotificationToolbarButtonPanel extends NotificationToolbarButtonPanel {

    // Label badge to indicate how many tasks exist.
    protected BorderedGradientLabel tasksBadge;

    /**
     * New empty constructor.
     */
    public RecallNotificationToolbarButtonPanel() {
        super();
    }

    /**
     * New instance constructor.
     * @param notificationSource the source button for this notification
     * @param session the session GUI controller
     */
    public RecallNotificationToolbarButtonPanel(PrivilegedToolbarButton notificationSource, MainWindowActions session) {
        super(notificationSource, session);
        // tasksBadge already exists here, because the super constructor called this class's
        // initComponents.
        tasksBadge.addMouseListener(new RecallPanelMouseListener(this));
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // Assigned while the super constructor runs. The field has no initializer, so the value
        // survives.
        tasksBadge = new BorderedGradientLabel(GuiConstants.successColor, "");
        tasksBadge.setFont(GuiConstants.arialBoldSmallFont);
        tasksBadge.setRoundness(10);
        tasksBadge.setBorderThickness(0f);
        // Visible from the start, unlike badgeLabel, which starts hidden.
        tasksBadge.setVisible(true);
        tasksBadge.setHandCursor(true);
        add(tasksBadge, "right, hidemode 3");
        add(tasksBadge, "right, hidemode 3, cell 1 0");
    }

    /**
     * Update the current recall counts.
     * @param recalls the current active recalls
     */
    public void updateRecalls(List<ClientRecallInformationDto> recalls) {
        // Sets the capped text. The visibility chosen here is then replaced by the privilege check
        // below.
        setBadgeCount(recalls.size());

        // Requires a logged on user. Without privilege 12L no location is looked up, and the
        // tooltip says all locations.
        SchedulingLocation selectedLocation = session.getCurrentUser().hasPrivilege(12L)
                ? SchedulingMainPanel.getSelectedLocation() : null;

        // Check if the notification banner is location-based or not.
        boolean showLocationNumbers = OMSClient.isLocationToolbarBadges() && selectedLocation != null && selectedLocation.getLocationId() != 0;

        // Set the tooltip accordingly.
        StringBuilder tooltip = new StringBuilder();
        tooltip.append(Integer.toString(recalls.size()));
        tooltip.append(SEPARATOR);
        tooltip.append(labels.getString("NOTIFICATON_TOOLBAR_BUTTON_RECALLS_LABEL"));
        tooltip.append(SEPARATOR);
        tooltip.append(showLocationNumbers && selectedLocation != null
                ? labels.getString("IN_LABEL") + SEPARATOR + selectedLocation.toString()
                : labels.getString("IN_ALL_LOCATIONS_LABEL"));

        // Plain text, not wrapped in HTML. Example: 5 recalls give "5", the recalls label, then
        // the all locations label.
        badgeLabel.setToolTipText(tooltip.toString());
        // Shown only for a positive count when the current user has privilege 27L.
        badgeLabel.setVisible(OMSClient.getCurrentUser().hasPrivilege(27L) && recalls.size() > 0);
    }

    /**
     * Update the current task counts.
     * @param recalls the current active recalls / tasks
     */
    public void updateTasks(List<ClientRecallInformationDto> recalls) {
        // Same 99+ cap as the recall badge, but with no privilege check, and the tooltip always
        // reads all locations.
        tasksBadge.setText(recalls.size() > 99 ? "99+" : String.valueOf(recalls.size()));
        tasksBadge.setVisible(recalls.size() > 0);
        StringBuilder tooltip = new StringBuilder();
        tooltip.append(Integer.toString(recalls.size()));
        tooltip.append(SEPARATOR);
        tooltip.append(labels.getString("NOTIFICATON_TOOLBAR_BUTTON_TASKS_LABEL"));
        tooltip.append(SEPARATOR);
        tooltip.append(labels.getString("IN_ALL_LOCATIONS_LABEL"));
        tasksBadge.setToolTipText(tooltip.toString());
    }

    /**
     * Called whenever the user clicks on the tasks badge.
     * @param event the event that called this method
     */
    void onBadgeClick(MouseEvent event) {
        session.openSubView(Integer.valueOf(0));
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getPropertyName().equals("recallToolbarNotification")
                || event.getPropertyName().equals("loggedOnLocation")) {
            // Both badges are refreshed together whichever of these events arrives.
            updateRecalls(session.getClientRecallInformationDtoList());
            updateTasks(session.getClientTaskInformationDtoList());
        } else if (event.getPropertyName().equals("tasksToolbarNotification")) {
            updateRecalls(session.getClientRecallInformationDtoList());
            updateTasks(session.getClientTaskInformationDtoList());
        } else if (event.getPropertyName().equals("loggedOnUser")) {
            // Show the badges only while a user is logged on.
            badgeLabel.setVisible(session.getCurrentUser() != null);
            // Both badges are shown on log on. The updates below then set visibility from the
            // counts.
            tasksBadge.setVisible(session.getCurrentUser() != null);

            if (session.getCurrentUser() != null) {
                updateRecalls(session.getClientRecallInformationDtoList());
                updateTasks(session.getClientTaskInformationDtoList());
            }
        }
    }

    @Override
    protected void onMouseClick(MouseEvent event) {
        session.showView(Integer.valueOf(1));
    }

}
