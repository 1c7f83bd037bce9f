/*
 * Provides a wizard page with a banner and two grouped radio buttons that choose whether campaign
 * e-mails are sent automatically or manually. Automatic is selected at start, and the setter and
 * getter map the choice to and from a Boolean.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

public class MarketingAutomationEmailSendBehaviourPanel extends ResultPanel {

    JRadioButton automaticRadio;
    JRadioButton manualRadio;

    public MarketingAutomationEmailSendBehaviourPanel() {
        super(new MigLayout("insets 0, fillx", "", "[]10[]"));
        buildLayout();
    }

    private void buildLayout() {
        add(new HtmlBannerPanel(null, this.labels.getString("MARKETING_AUTOMATION_SETUP_WIZARD_EMAIL_SEND_BEHAVIOR_PAGE_LABEL"),
                MarketingAutomationSetupWizardDialog.bannerInformationIcon, 7, GuiConstants.titledPaddedBorder,
                GuiConstants.whiteG), "growx, span 2, wrap");

        automaticRadio = new JRadioButton();
        automaticRadio.setText(labels.getString("SEND_EMAIL_AUTOMATICALLY_LABEL"));
        automaticRadio.setFont(GuiConstants.plainFont);
        automaticRadio.setSelected(true);

        manualRadio = new JRadioButton();
        manualRadio.setText(labels.getString("SEND_EMAIL_MANUALLY_LABEL"));
        manualRadio.setFont(GuiConstants.plainFont);

        // The group keeps the two buttons exclusive, so a false result from isSendAutomatically
        // means manual is selected.
        ButtonGroup group = new ButtonGroup();
        group.add(automaticRadio);
        group.add(manualRadio);
        add(automaticRadio, "wrap");
        add(manualRadio);
    }

    public void setSendAutomatically(Boolean sendAutomatically) {
        // A null value counts as automatic, matching the page's starting selection.
        if (sendAutomatically == null || sendAutomatically) {
            this.automaticRadio.setSelected(true);
        } else {
            this.manualRadio.setSelected(true);
        }
    }

    public boolean isSendAutomatically() {
        return this.automaticRadio.isSelected();
    }
}
