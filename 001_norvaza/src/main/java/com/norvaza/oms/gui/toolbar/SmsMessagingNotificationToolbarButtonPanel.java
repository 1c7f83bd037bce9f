/*
 * Keeps two SMS badges in step with unanswered conversations. The inherited badge counts all of
 * them, and a second badge created in initComponents counts those assigned to the current user.
 * Session property changes start an asynchronous request with this panel as the ResultCallback,
 * and handleSuccess feeds the returned list to updateMessageCounts. Clicks on the button and on
 * the user badge open the SMS conversation view with different arguments, and logout hides both
 * badges.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.common.notification.InteractiveSmsConversationToolbarNotification;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.navigation.BorderedGradientLabel;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

public class SmsMessagingNotificationToolbarButtonPanel extends NotificationToolbarButtonPanel implements ResultCallback, PropertyChangeListener {
    protected BorderedGradientLabel badge;

    public SmsMessagingNotificationToolbarButtonPanel() {
    }

    public SmsMessagingNotificationToolbarButtonPanel(PrivilegedToolbarButton button, MainWindowActions session) {
        super(button, session);
        // badge is created only in initComponents, so that method must already have run before
        // this line.
        badge.addMouseListener(new SmsPanelMouseListener(this));
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        badge = new BorderedGradientLabel(GuiConstants.successColor, "");
        badge.setFont(GuiConstants.arialBoldSmallFont);
        badge.setRoundness(10);
        badge.setBorderThickness(0f);
        badge.setVisible(true);
        badge.setHandCursor(true);
        add(badge, "right, hidemode 3, cell 1 0");
    }

    public void updateMessageCounts(List<InteractiveSmsConversationToolbarNotification> toolbarNotifications) {
        int countUnanswered = 0;
        int userUnanswered = 0;
        for (InteractiveSmsConversationToolbarNotification toolbarNotification : toolbarNotifications) {
            if (!toolbarNotification.isAnswered()) {
                countUnanswered++;
            }
            // A notification with no user id counts toward the total but never toward the user's
            // count. Example: 3 unanswered, 1 of them assigned to the current user, give a main
            // count of 3 and a user badge of 1.
            if (!toolbarNotification.isAnswered() &&
                    toolbarNotification.getUserId() != null &&
                    OMSClient.getCurrentUser().getUserId() == toolbarNotification.getUserId()) {
                userUnanswered++;
            }
        }
        setBadgeCount(countUnanswered);
        StringBuilder tooltipText = new StringBuilder();
        tooltipText.append(Integer.toString(countUnanswered));
        tooltipText.append(" ");
        tooltipText.append(labels.getString("UNANSWERED_MESSAGES_BADGE_LABEL"));
        // This tooltip shows the exact total, while the user badge text below is capped at "99+".
        badgeLabel.setToolTipText(tooltipText.toString());

        if (userUnanswered > 99) {
            badge.setText("99+");
        } else {
            badge.setText(String.valueOf(userUnanswered));
        }
        // The user badge hides when nothing unanswered is assigned to the current user.
        badge.setVisible(userUnanswered > 0);

        StringBuilder tooltipText2 = new StringBuilder();
        tooltipText2.append(Integer.toString(userUnanswered));
        tooltipText2.append(" ");
        tooltipText2.append(labels.getString("UNANSWERED_MESSAGES_ASSIGNED_TO_USER_BADGE_LABEL"));
        badge.setToolTipText(tooltipText2.toString());
    }

    @Override
    protected void onMouseClick(MouseEvent mouseEvent) {
        session.showSmsConversations(1);
    }

    // Clicking the user badge shows the conversations assigned to the current user
    protected void onBadgeClick(MouseEvent mouseEvent) {
        session.showSmsConversations(3);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("interactiveSmsMessageReceivedNotification") ||
            evt.getPropertyName().equals("interactiveSmsMessageSentByLoggedInUserNotification") ||
            evt.getPropertyName().equals("loggedOnLocation")) {

            // Only users holding privilege 118 request counts, and the reply arrives later through
            // handleSuccess, not here.
            if (session.getCurrentUser() != null && session.getCurrentUser().hasPrivilege(118L)) {
                session.requestSmsToolbarNotifications(this);
            }
        } else if (evt.getPropertyName().equals("loggedOnUser") && session.getCurrentUser() == null) {
            // On logout both badges hide but keep their text until the next update.
            badgeLabel.setVisible(false);
            badge.setVisible(false);
        }
    }

    @Override
    public void handleSuccess(Object successObject) {
        // Results that are not a List are ignored, and the badges keep their previous counts.
        if (successObject instanceof List<?>) {
            //noinspection unchecked
            updateMessageCounts((List<InteractiveSmsConversationToolbarNotification>) successObject);
        }
    }
}
