/*
 * Builds one row of icons and text for a MarketingCampaignTemplate: email and print flags, a usage
 * icon whose tooltip carries the template description, and the short description as text. populate
 * is called once with the template; the stored foreground color is applied as the label background
 * and exposed through getForegroundColor.
 */
package com.norvaza.oms.gui.common.marketingpanels;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class MarketingCampaignPanel extends JPanel{

    /**
     * Shared by all instances and loaded when the class is initialised.
     */
    protected static ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
    protected static ImageIcon emailIcon = OMSUtil.loadIcon("EMAIL_MENU_ICON");
    protected static ImageIcon printIcon = OMSUtil.loadIcon("PRINT_MENU_ICON");
    protected static ImageIcon usageIcon = OMSUtil.loadIcon("DOCUMENT_USAGE_MENU_ICON");

    protected ResourceBundle bundle;
    protected Color foregroundColor;
    protected Color backgroundColor;

    public MarketingCampaignPanel(ResourceBundle bundle, Color foregroundColor,
                                  Color backgroundColor){
        this.bundle = bundle;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.setLayout(new MigLayout("insets 5"));
    }

    /**
     * This method adds a label for the short description of a
     * MarketingCampaignTemplate.
     *
     * @param object Object
     */
    public void populate(Object object){
        // A null object adds nothing; other values must be MarketingCampaignTemplates.
        if(object != null){
            MarketingCampaignTemplate marketingTemplate =
                    (MarketingCampaignTemplate) object;
            // An inactive flag still adds a label, with the blank icon and no tooltip, so the row
            // always has the same four labels in the same order.
            JLabel emailActiveLabel = new JLabel(marketingTemplate.
                    isEmailActive() ? emailIcon : blankIcon);
            emailActiveLabel.setBackground(this.foregroundColor);
            // A null tooltip text means no tooltip is shown.
            emailActiveLabel.setToolTipText(marketingTemplate.
                    isEmailActive() ? bundle.getString("EMAIL_ACTIVE_LABEL") : null);
            this.add(emailActiveLabel);

            JLabel printActiveLabel = new JLabel(
                    marketingTemplate.isPrintActive() ? printIcon : blankIcon);
            printActiveLabel.setBackground(this.foregroundColor);
            printActiveLabel.setToolTipText(marketingTemplate.isPrintActive() ?
                    bundle.getString("PRINT_ACTIVE_LABEL") : null);
            this.add(printActiveLabel);

            // The usage icon is shown for every template; only its tooltip varies.
            JLabel documentUsageLabel = new JLabel(usageIcon);
            documentUsageLabel.setBackground(this.foregroundColor);
            documentUsageLabel.setToolTipText(marketingTemplate.getTemplateDescription());
            this.add(documentUsageLabel);

            JLabel marketingTemplateLabel = new JLabel();
            marketingTemplateLabel.setBackground(this.foregroundColor);
            marketingTemplateLabel.setText(marketingTemplate.getDescription());
            marketingTemplateLabel.setFont(GuiConstants.plainFont);
            this.add(marketingTemplateLabel);
        }
    }

    public Color getForegroundColor(){
        return this.foregroundColor;
    }
}
