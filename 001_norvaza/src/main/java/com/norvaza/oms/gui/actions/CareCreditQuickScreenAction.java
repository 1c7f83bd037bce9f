/*
 * Single menu action whose label, icon and effect follow the targeted client's quick-screen result
 * code. isPermitted decides availability and also rewrites NAME and SMALL_ICON from bundle keys,
 * so the menu text changes each time permission is re-evaluated. actionPerformed needs a merchant
 * number for the client's trip, and shows a warning dialog when there is none. With a merchant
 * number it launches in mode "QS" when no result or code 1 is recorded, and in mode "AP" for code
 * 2. Any other code triggers no launch, and the action is not permitted at all for code 3.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * responsible for creating the appropriate action by looking at the current condition in which
 * a patient is for CareCredit Quick Screen; it covers requesting a quick screen, accepting or
 * declining, and launching the application
 */
public class CareCreditQuickScreenAction extends SelectedClientGatedAction {
    /**
     * Loaded once at construction; supplies menu names, icon resource paths and dialog text.
     */
    private ResourceBundle bundle;


    public CareCreditQuickScreenAction(MainWindowActions controller, String label, Icon icon) {
        super(controller, label, icon);
        this.controller = controller;
        bundle = OMSClient.loadLabels();
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Read once, so the merchant lookup, the result checks and the launch all use the same
        // client object.
        TargetedClientInformation client = controller.getTargetedClient();
        String mid = OMSUtil.getMerchantNumberByTripId(client.getTripId());
         if (null != mid && !mid.isEmpty()) {
            // Worked cases: a missing result object or a null code takes the else branch (mode
            // QS), and so does code 1 because of the negated equals. Code 2 launches mode AP. Code
            // 3 or any other code falls through with no action.
            if (client.getQuickScreenResult() != null && client.getQuickScreenResult().getScreenResult() != null &&
                    !client.getQuickScreenResult().getScreenResult().equals(1)) {
                if (client.getQuickScreenResult().getScreenResult().equals(2)) {
                    controller.launchCareCredit(client, bundle.getString("LAUNCH_CARECREDIT_MENU_ITEM"), "AP", null, null, mid, false, null, null, null, null, null);
                }
            } else {
                // Both launch calls pass the client and the same menu-item label; only the mode
                // string differs.
                controller.launchCareCredit(client, bundle.getString("LAUNCH_CARECREDIT_MENU_ITEM"), "QS", null, null, mid, false, null, null, null, null, null);
            }
        } else {
            // Uses the quick-screen variant of the warning text, with the setup-link token
            // replaced by the bundle value under the key of the same name.
            String message = bundle.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE_QUICKSCREEN").replace("USER_GUIDE_URL_CARECREDIT_SETUP", bundle.getString("USER_GUIDE_URL_CARECREDIT_SETUP"));
            HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null, message, null, 5, GuiConstants.zeroCompoundBorder, GuiConstants.panelBackground);
           GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), bannerPanel, bundle.getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"), JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * This method determines (given the global setting, user privileges,
     * quickscreen result) whether the carecredit action can be permitted.
     * @return boolean
     */
    @Override
    protected boolean isPermitted() {
        // Read once so a single settings object feeds the null check and both flag checks.
        GlobalSettings settings = OMSClient.getGlobalSettings();
        boolean financingEnabled = (settings != null) && settings.isFinancingEnabled() && (settings.isCareCreditQuickScreenEnabled());
        // True only when the code is exactly 3; equals compares the Integer by value, so boxing
        // identity does not matter.
        boolean quickScreenDone = ((controller.getTargetedClient() != null) && (controller.getTargetedClient().getQuickScreenResult() != null) &&
                (controller.getTargetedClient().getQuickScreenResult().getScreenResult() != null)
                  && controller.getTargetedClient().getQuickScreenResult().getScreenResult().equals(Integer.valueOf(3)));

        // The label and icon refresh runs only when a result object exists; without one, the
        // previous NAME and SMALL_ICON stay in place. A null code or code 3 shows the request
        // label, code 1 the accept/decline label and code 2 the launch label with the deferred
        // icon. Any other code leaves both values unchanged.
        if ((controller.getTargetedClient() != null) && (controller.getTargetedClient().getQuickScreenResult() != null)) {
            Integer intResult = controller.getTargetedClient().getQuickScreenResult().getScreenResult();
            // Null must be tested first, because the later comparisons with int literals unbox
            // intResult and would throw NullPointerException on null.
            if (intResult == null) {
                putValue(NAME, bundle.getString("REQUEST_QUICKSCREEN_MENU_ITEM"));
                // The bundle holds a resource path that getResource resolves relative to this
                // class; a new ImageIcon is built on every permission check.
                putValue(SMALL_ICON, new ImageIcon(this.getClass().getResource(bundle.getString("ADMIN_TREE_CARECREDIT_LEAF_ICON_PRE_APPROVED_16"))));
            } else if (intResult == 2) {
                putValue(NAME, bundle.getString("LAUNCH_CC_APPLICATION_MENU_ITEM"));
                putValue(SMALL_ICON, new ImageIcon(this.getClass().getResource(bundle.getString("ADMIN_TREE_CARECREDIT_LEAF_ICON_DEFERRED_16"))));
            } else if (intResult == 1) {
                putValue(NAME, bundle.getString("ACCEPT_DECLINE_MENU_ITEM"));
                putValue(SMALL_ICON, new ImageIcon(this.getClass().getResource(bundle.getString("ADMIN_TREE_CARECREDIT_LEAF_ICON_PRE_APPROVED_16"))));
            } else if (intResult == 3) {
                putValue(NAME, bundle.getString("REQUEST_QUICKSCREEN_MENU_ITEM"));
                putValue(SMALL_ICON, new ImageIcon(this.getClass().getResource(bundle.getString("ADMIN_TREE_CARECREDIT_LEAF_ICON_PRE_APPROVED_16"))));
            }
        }
        // The label and icon update above happens even when this returns false.
        return super.isPermitted() && !quickScreenDone && (controller.getTargetedClient() != null) && financingEnabled;
    }

    /**
     * Sets whether this action is enabled.
     * @param b true to enable, false otherwise
     */
    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
    }


}
