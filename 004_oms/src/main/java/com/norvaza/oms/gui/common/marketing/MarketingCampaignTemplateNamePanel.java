package com.norvaza.oms.gui.common.marketing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Simple panel used to render a marketing campaign template's name and activity status.
 */
public class MarketingCampaignTemplateNamePanel extends JPanel {

    /** Blank icon to render in place of email active or print active icons. */
    protected static ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");

    /** Email active icon. */
    protected static ImageIcon emailActiveIcon = OMSUtil.loadIcon("EMAIL_MENU_ICON");

    /** Print active icon. */
    protected static ImageIcon printActiveIcon = OMSUtil.loadIcon("PRINT_MENU_ICON");

    /** Information icon. */
    protected static ImageIcon informationIcon = OMSUtil.loadIcon("DOCUMENT_USAGE_MENU_ICON");

    /** Reference to GUI labels resource bundle. */
    protected ResourceBundle guiLabels;

    /** Background colour with which the panel is to be rendered. */
    protected Color backgroundColor;

    /** Selection background colour. */
    protected Color selectionBackground;

    /**
     * Sole constructor.
     *
     * @param guiLabels            Reference to GUI labels resource bundle
     * @param backgroundColor      Background colour with which the panel is to be rendered
     * @param selectionBackground  Selection background colour
     */
    public MarketingCampaignTemplateNamePanel(ResourceBundle guiLabels, Color backgroundColor, Color selectionBackground) {
        this.guiLabels = guiLabels;
        this.backgroundColor = backgroundColor;
        this.selectionBackground = selectionBackground;
        // Components are added left to right: email icon, print icon, information icon, then the
        // name.
        setLayout(new MigLayout("insets 5"));
    }

    /**
     * Set the panel's details.
     *
     * @param value  The marketing campaign template
     */
    public void setPanelDetails(Object value) {
        // A null value leaves the panel empty. A non-null value of any other type throws
        // ClassCastException.
        if(value != null) {
            MarketingCampaignTemplate marketingCampaignTemplate = (MarketingCampaignTemplate) value;
            // When email is inactive, the blank icon takes its place so the following icons keep
            // the same position on every row. A null tooltip then leaves the label without one.
            JLabel emailIconLabel = new JLabel(marketingCampaignTemplate.isEmailActive() ? emailActiveIcon : blankIcon);
            emailIconLabel.setBackground(backgroundColor);
            emailIconLabel.setToolTipText(marketingCampaignTemplate.isEmailActive() ? guiLabels.getString("EMAIL_ACTIVE_LABEL") : null);
            add(emailIconLabel);
            // Same placeholder rule for print activity.
            JLabel printIconLabel = new JLabel(marketingCampaignTemplate.isPrintActive() ? printActiveIcon : blankIcon);
            printIconLabel.setBackground(backgroundColor);
            printIconLabel.setToolTipText(marketingCampaignTemplate.isPrintActive() ? guiLabels.getString("PRINT_ACTIVE_LABEL") : null);
            add(printIconLabel);
            // The information icon is always shown, and its tooltip carries the template's
            // description.
            JLabel informationIconLabel = new JLabel(informationIcon);
            informationIconLabel.setBackground(backgroundColor);
            informationIconLabel.setToolTipText(marketingCampaignTemplate.getTemplateDescription());
            add(informationIconLabel);
            JLabel campaignNameLabel = new JLabel();
            campaignNameLabel.setBackground(backgroundColor);
            campaignNameLabel.setText(marketingCampaignTemplate.getDescription());
            campaignNameLabel.setFont(UIConstants.DEFAULT_FONT);
            add(campaignNameLabel);
        }
    }

    /**
     * Get the panel's background colour.
     *
     * @return The panel's background colour.
     */
    public Color getBackgroundColor() {
        return backgroundColor;
    }
}
