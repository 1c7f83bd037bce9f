/*
 * Renders campaign cells as their description plus a status icon. The icons are loaded once when
 * the class loads and are shared by every cell. Values that are not campaigns keep the default
 * rendering with no icon.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.messaging.email.mandrill.MandrillConstants;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CampaignTableCellRenderer extends DefaultTableCellRenderer {

    private static final ImageIcon emailSentIcon = OMSClient.loadIcon("EMAIL_SENT_ICON");
    private static final ImageIcon emailOpenedIcon = OMSClient.loadIcon("EMAIL_OPENED_ICON");
    private static final ImageIcon warningIcon = OMSClient.loadIcon("WARNING_ICON");
    private static final ImageIcon printIcon = OMSClient.loadIcon("PRINT_MENU_ICON");

    public CampaignTableCellRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The renderer component is reused for every cell, so the icon left by the previous cell
        // has to be cleared first.
        setIcon(null);
        if (value instanceof MarketingCampaign) {
            MarketingCampaign campaign = (MarketingCampaign) value;
            setText(campaign.getDescription());
            // Unsent campaigns show text only. A sent email campaign starts with the sent icon; a
            // status in the failed-delivery list replaces it with the warning icon, and the status
            // "opened" replaces it with the opened icon. Any other status, or none, keeps the sent
            // icon. Sent campaigns of any other automation type, including null, get the print
            // icon.
            if (campaign.isSent()) {
                if (campaign.getAutomationType() != null && campaign.getAutomationType().equals("email")) {
                    setIcon(emailSentIcon);
                    if (campaign.getDeliveryStatus() != null) {
                        if (Arrays.asList(MandrillConstants.DELIVERY_FAILED_STATUSES).contains(campaign.getDeliveryStatus())) {
                            setIcon(warningIcon);
                        } else if (campaign.getDeliveryStatus().equals("opened")) {
                            setIcon(emailOpenedIcon);
                        }
                    }
                } else {
                    setIcon(printIcon);
                }
            }
        }
        return component;
    }

}
