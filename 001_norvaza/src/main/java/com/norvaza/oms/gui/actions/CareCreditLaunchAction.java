/*
 * Menu action that starts a financing application for the targeted client. It is gated by the
 * inherited selected-client check and by two global settings flags. actionPerformed looks up a
 * merchant number from the client's trip id. When one exists it hands off to the controller's
 * launch call in mode "R"; otherwise it shows a warning dialog built from resource-bundle text.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * responsible for creating the action of Launching the CareCredit Application
 */
public class CareCreditLaunchAction extends SelectedClientGatedAction {

    /**
     * Label bundle loaded once in the constructor; it supplies the warning text, the link inserted
     * into it and the dialog title.
     */
    private ResourceBundle bundle;

    public CareCreditLaunchAction(MainWindowActions controller, String label, Icon icon) {
        super(controller, label, icon);
        // Sets the inherited controller field, which actionPerformed and isPermitted both read to
        // get the targeted client.
        this.controller = controller;
        bundle = OMSClient.loadLabels();
    }

  @Override
  public void actionPerformed(ActionEvent ae) {
        String mid = OMSUtil.getMerchantNumberByTripId(controller.getTargetedClient().getTripId());
        // A null merchant number and an empty one both go to the warning branch. The launch passes
        // only the mode, the merchant number and a false flag; every other argument is null.
        if (null != mid && !mid.isEmpty()) {
            controller.launchCareCredit(null, null, "R", null, null, mid, false, null, null, null, null, null);
        } else {
            // The message template contains the literal token USER_GUIDE_URL_CARECREDIT_SETUP,
            // which is replaced by the bundle value stored under the key of the same name.
            String message = bundle.getString("NO_MERCHANT_NUMBER_WARNING_MESSAGE").replace("USER_GUIDE_URL_CARECREDIT_SETUP", bundle.getString("USER_GUIDE_URL_CARECREDIT_SETUP"));
            HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null, message, null, 5, GuiConstants.zeroCompoundBorder, GuiConstants.panelBackground);
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), bannerPanel, bundle.getString("UNABLE_TO_LAUNCH_CARECREDIT_TITLE"), JOptionPane.WARNING_MESSAGE);
        }
  }

    /**
     * This method determines (given the global settings and the selected client)
     * whether the carecredit action can be permitted.
     * @return boolean
     */
    @Override
    protected boolean isPermitted() {
        // Settings can be null; the null test short-circuits, so neither flag getter is called in
        // that case. Financing and quick screen must both be enabled.
        boolean financingEnabled = (OMSClient.getGlobalSettings() != null) && OMSClient.getGlobalSettings().isFinancingEnabled() && (OMSClient.getGlobalSettings().isCareCreditQuickScreenEnabled());
        // Besides the superclass check, a targeted client must exist and financing must be
        // enabled.
        return super.isPermitted() && (controller.getTargetedClient() != null) && financingEnabled;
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
