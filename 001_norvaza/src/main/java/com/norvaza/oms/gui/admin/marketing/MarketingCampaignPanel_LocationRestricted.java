/*
 * Builds the location-restricted marketing campaign panel: a four-button navigator sits above a
 * card panel whose four cards, keyed "0" to "3", hold the editing, sent-campaign, email-automation
 * and print-automation panels. The navigator reports property changes to this panel, and the
 * constructor ends by selecting the entry given by panelIndexId.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.navigation.NavigationPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class MarketingCampaignPanel_LocationRestricted extends MarketingCampaignPanel {

    public MarketingCampaignPanel_LocationRestricted(MainWindowActions client, int panelIndexId) {
        super(client, panelIndexId);
        createCardPanel();

        // cardLayout is read from cardPanel, so createCardPanel must run first; a layout other
        // than CardLayout would throw ClassCastException here.
        cardLayout = (CardLayout) cardPanel.getLayout();

        navigator = new NavigationPanel();
        // Label keys run from MARKETING_NAVIGATOR_PANEL_TITLE_0 to _3; labels, icons and cards
        // each number four and follow the same order.
        String[] labels = new String[4];
        for (int i=0; i < labels.length; i++)
            labels[i] = MarketingPanel.labels.getString("MARKETING_NAVIGATOR_PANEL_TITLE_" + i);

        navigator.createButtons(labels);

        ImageIcon[] icons = new ImageIcon[4];
        icons[0] = OMSClient.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON");
        icons[1] = OMSClient.loadIcon("BUTTON_SENT_CAMPAIGNS_ICON");
        icons[2] = OMSClient.loadIcon("BUTTON_SEND_MAIL_ICON");
        icons[3] = OMSClient.loadIcon("BUTTON_PRINT_PREVIEW_ICON");

        navigator.setIcons(icons);

        navigator.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(navigator, BorderLayout.NORTH);
        navigator.addPropertyChangeListener(this);
        editingPanel = new MarketingCampaignEditingPanel_LocationRestricted(this.client);
        cardPanel.add(Integer.toString(0), editingPanel);

        SentMarketingCampaignPanel_LocationRestricted sentPanel = new SentMarketingCampaignPanel_LocationRestricted(this.client);
        cardPanel.add(Integer.toString(1), sentPanel);

        MarketingAutomationEmailCampaignPanel_LocationRestricted emailMarketingPanel = new MarketingAutomationEmailCampaignPanel_LocationRestricted(this.client);
        cardPanel.add(Integer.toString(2), emailMarketingPanel);

        MarketingAutomationPrintCampaignPanel_LocationRestricted printMarketingPanel = new MarketingAutomationPrintCampaignPanel_LocationRestricted(this.client);
        cardPanel.add(Integer.toString(3), printMarketingPanel);

        // Selection comes last, after all four cards exist; panelIndexId is expected in 0..3 to
        // name one of them.
        navigator.setSelectedIndex(panelIndexId);
    }
}
