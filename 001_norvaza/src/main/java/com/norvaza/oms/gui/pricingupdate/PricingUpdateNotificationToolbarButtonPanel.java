/*
 * Toolbar notification panel that shows two pricing update counts: the pending count on an extra
 * rounded label, and the failed count on the inherited badge. Both are refreshed from the
 * session's lists when a pricingUpdateToolbarNotification or loggedOnUser property change arrives.
 * After each refresh, a count is visible only when the current user has privilege 15 and the count
 * is above zero. Clicks ask the session to show pricing updates, with argument 1 or 4.
 */
package com.norvaza.oms.gui.pricingupdate;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.navigation.BorderedGradientLabel;
import com.norvaza.oms.gui.toolbar.NotificationToolbarButtonPanel;
import com.norvaza.oms.gui.toolbar.PrivilegedToolbarButton;
import com.norvaza.oms.pricingupdate.PricingUpdate;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

public class PricingUpdateNotificationToolbarButtonPanel
extends NotificationToolbarButtonPanel {
    /**
     * Pending-count label, placed in cell 1 0 beside the inherited content; hidemode 3 frees its
     * space when it is hidden.
     */
    protected BorderedGradientLabel countButton;

    public PricingUpdateNotificationToolbarButtonPanel() {
    }

    public PricingUpdateNotificationToolbarButtonPanel(PrivilegedToolbarButton parentToolbarButton, MainWindowActions controller) {
        super(parentToolbarButton, controller);
        // countButton must already be set here, so initComponents has to have run inside the super
        // constructor; the field has no initializer that would reset it afterwards.
        this.countButton.addMouseListener(new NotificationToolbarMouseAdapter(this));
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        this.countButton = new BorderedGradientLabel(GuiConstants.successColor, "");
        this.countButton.setFont(GuiConstants.arialBoldSmallFont);
        this.countButton.setRoundness(10);
        this.countButton.setBorderThickness(0.0f);
        this.countButton.setVisible(true);
        this.countButton.setHandCursor(true);
        this.add(this.countButton, "right, hidemode 3, cell 1 0");
    }

    public void showFailedCount(List<PricingUpdate> failedItemCount) {
        this.setBadgeCount(failedItemCount.size());
        this.badgeLabel.setToolTipText(failedItemCount.size() + " " + this.labels.getString("FAILED_PRICING_UPDATES_LABEL"));
        this.badgeLabel.setVisible(OMSClient.getCurrentUser().hasPrivilege(15L) && failedItemCount.size() > 0);
    }

    public void showPendingCount(List<PricingUpdate> pendingItemCount) {
        // Caps the label at two digits: 7 shows "7", 150 shows "99+"; the tooltip below keeps the
        // exact count.
        this.countButton.setText(pendingItemCount.size() > 99 ? "99+" : String.valueOf(pendingItemCount.size()));
        this.countButton.setToolTipText(pendingItemCount.size() + " " + this.labels.getString("PENDING_PRICING_UPDATES_LABEL"));
        this.countButton.setVisible(OMSClient.getCurrentUser().hasPrivilege(15L) && pendingItemCount.size() > 0);
    }

    /**
     * Passes 1 to showPricingUpdates, where onMouseClick passes 4; the mouse adapter added in the
     * constructor decides which clicks reach this method.
     */
    protected void onMouseClicked(MouseEvent event) {
        this.session.showPricingUpdates(1);
    }

    @Override
    protected void onMouseClick(MouseEvent evt) {
        this.session.showPricingUpdates(4);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getPropertyName().equals("pricingUpdateToolbarNotification")) {
            this.showPendingCount(this.session.getPricingUpdateList());
            this.showFailedCount(this.session.getFailedPricingUpdateList());
        } else if (event.getPropertyName().equals("loggedOnUser")) {
            // On log-off both labels hide; on log-on they are first shown, then the two show calls
            // narrow that down by privilege and count.
            this.badgeLabel.setVisible(this.session.getCurrentUser() != null);
            this.countButton.setVisible(this.session.getCurrentUser() != null);
            if (this.session.getCurrentUser() != null) {
                this.showPendingCount(this.session.getPricingUpdateList());
                this.showFailedCount(this.session.getFailedPricingUpdateList());
            }
        }
    }

}
