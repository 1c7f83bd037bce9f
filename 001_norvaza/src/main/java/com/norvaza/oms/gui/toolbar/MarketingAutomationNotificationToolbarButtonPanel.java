package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.navigation.GradientLabel;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

/**
 * This is the panel that contains the icon and the notification number labels for the
 * Marketing Automation view button. One badge shows the pending letters, a second badge,
 * created when needed, shows the sent emails. This class takes care of figuring out which
 * of the badges gets which numbers based on the campaign state.
 */
public class MarketingAutomationNotificationToolbarButtonPanel extends NotificationToolbarButtonPanel {

    /** New empty constructor. */
    public MarketingAutomationNotificationToolbarButtonPanel() {
        // Empty default constructor.
    }

    /**
     * New instance constructor.
     * @param notificationSource the source button for this notification
     * @param session the session GUI controller
     */
    public MarketingAutomationNotificationToolbarButtonPanel(PrivilegedToolbarButton notificationSource, MainWindowActions session) {
        super(notificationSource, session);
    }

    /**
     * Called whenever the user clicks ont the button or the notification number label.
     * @param event the event that called this method
     */
    @Override
    protected void onMouseClick(MouseEvent event) {
        session.openView(3);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Notifications view changes.
        if (event.getPropertyName().equals("marketingAutomationToolbarNotification")) {
            // The counts are rebuilt from the full campaign list on every notification, never
            // adjusted step by step.
            updateCounts(session.getMarketingCampaignDtoList());
        } else if (event.getPropertyName().equals("loggedOnUser")) {
            // User logged off -> disable.
            if (session.getCurrentUser() == null) {
                // On log off both badges are hidden. emailBadge may not exist yet, because it is
                // created on the first positive email count.
                badgeLabel.setVisible(false);
                if (emailBadge != null) {
                    emailBadge.setVisible(false);
                }
            }
        }
    }

    /**
     * Helper method to split and update the counts between the pending letters badge and the sent emails badge.
     * @param campaigns the list of campaigns to process
     */
    private void updateCounts(List<MarketingCampaignDto> campaigns) {
        int lettersCount = 0;
        int emailsCount = 0;

        // The list must not be null. Campaigns with no created time count toward neither badge.
        // Example: created and unsent with 5 and 3 members gives letters 8, and created and sent
        // with 4 members gives emails 4.
        for (MarketingCampaignDto campaign : campaigns) {
            if (campaign.getCreatedDateTime() != null) {
                // If the letter hasn't been sent, it's not a processed email yet.
                if (campaign.getSentDateTime() == null) {
                    lettersCount += campaign.getMemberCount();

                } else {
                    // The letter has been sent, so it's a processed email.
                    emailsCount += campaign.getMemberCount();
                }

            } // If the campaign hasn't been created, ignore it.

        }
        setBadgeCount(lettersCount);
        setEmailBadgeCount(emailsCount);
    }

    @Override
    protected void setBadgeCount(int count) {
        // Shown only for a positive count when the current user has privilege 6L. Example: 150
        // shows "99+", while the tooltip still says 150.
        if (count > 0 && OMSClient.getCurrentUser().hasPrivilege(6L)) {
            badgeLabel.setText(count > 99 ? "99+" : String.valueOf(count));
            badgeLabel.setVisible(true);
            badgeLabel.setToolTipText(HTML_START + Integer.toString(count) + SEPARATOR + labels.getString("LETTERS_PENDING_LABEL") + HTML_END);
        } else {
            // badgeLabel is null only when the empty constructor was used.
            if (badgeLabel != null) {
                badgeLabel.setVisible(false);
            }
        }
    }

    /**
     * emailBadge is created on the first positive count, then only shown or hidden, never removed.
     * Unlike the letters badge, its text is not capped at "99+".
     */
    private void setEmailBadgeCount(int count) {
        if (count > 0 && OMSClient.getCurrentUser().hasPrivilege(6L)) {
            if (emailBadge == null) {
                emailBadge = new GradientLabel(GuiConstants.successColor, "");
                emailBadge.setFont(GuiConstants.arialBoldSmallFont);
                emailBadge.setRoundness(10);
                emailBadge.setBorderThickness(0f);
                emailBadge.setHandCursor(true);
                // cell 1 0 places it in column 1, row 0 of the MigLayout grid. hidemode 3 makes it
                // take no space while hidden.
                add(emailBadge, "right, hidemode 3, cell 1 0");
                emailBadge.addMouseListener(new MarketingAutomationMouseListener(this));
            }
            emailBadge.setVisible(true);
            emailBadge.setText(Integer.toString(count));
            emailBadge.setToolTipText(HTML_START + Integer.toString(count) + SEPARATOR + labels.getString("EMAILS_SENT_LABEL") + HTML_END);
        } else {
            if (emailBadge != null) {
                emailBadge.setVisible(false);
            }
        }
    }

    // Second badge indicating sent emails.
    private GradientLabel emailBadge;
}
