package com.norvaza.oms.gui.common.marketing;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Panel used to render an email header/footer template's name for display in the email marketing panel
 */
public class EmailTemplateHeaderFooterNamePanel extends JPanel {

    /**
     * Loaded once and shared by every instance of this panel.
     */
    private static final ImageIcon missingTranslationIcon = OMSUtil.loadIcon("WARNING_ICON");

    /**
     * Column index that selects the header template; every other column selects the footer
     * template.
     */
    private static final int HEADER_TEMPLATE_COLUMN = 2;

    /** Reference to GUI labels resource bundle. */
    protected ResourceBundle guiLabels;

    /** Reference to global settings. */
    protected GlobalSettings gs;

    /** Background colour with which the panel is to be rendered. */
    protected Color backgroundColor;

    /** Selection background colour. */
    protected Color selectionBackground;

    /**
     * Sole constructor.
     *
     * @param guiLabels            Reference to GUI labels resource bundle
     * @param gs                   Reference to global settings
     * @param backgroundColor      Background colour with which the panel is to be rendered
     * @param selectionBackground  Selection background colour
     */
    public EmailTemplateHeaderFooterNamePanel(ResourceBundle guiLabels, GlobalSettings gs, Color backgroundColor, Color selectionBackground) {
        this.guiLabels = guiLabels;
        this.gs = gs;
        this.backgroundColor = backgroundColor;
        this.selectionBackground = selectionBackground;
        setLayout(new MigLayout("insets 5"));
    }

    /**
     * Set the panel's details for display in the given column
     *
     * @param value   The value being rendered (an email template)
     * @param column  The column being rendered (HEADER_TEMPLATE_COLUMN == header templates, any other == footer templates)
     */
    public void setPanelDetails(Object value, int column) {
        if(value instanceof EmailTemplate) {
            EmailTemplate template = (EmailTemplate) value;
            // A missing header or footer id is looked up as -1. Whenever the lookup returns null,
            // the description is blank and the translation check is skipped.
            EmailHeaderFooterTemplate emailHeaderFooterTemplate = gs.getEmailHeaderFooterTemplateById(column == HEADER_TEMPLATE_COLUMN ?
                    (template.getEmailHeaderTemplateId() != null ? template.getEmailHeaderTemplateId() : -1) :
                    (template.getEmailFooterTemplateId() != null ? template.getEmailFooterTemplateId() : -1));
            JLabel descriptionLabel = new JLabel(emailHeaderFooterTemplate != null ? emailHeaderFooterTemplate.getDescription() : "");
            descriptionLabel.setFont(UIConstants.DEFAULT_FONT);
            // This only adds to whatever the panel already holds. Nothing here removes earlier
            // components.
            add(descriptionLabel);
            if(emailHeaderFooterTemplate != null &&
                    emailHeaderFooterTemplate.isRequiresTranslation()) {
                // we need to check the translations to see if the template has all the requisite translations to support it
                boolean containsAllTranslations = true;
                List<GenericEmailTemplateTranslation> emailHeaderFooterTemaplteTranslations = emailHeaderFooterTemplate.getTranslations();
                // Every translation of the email template must appear in the header/footer
                // template's list, as judged by contains(). The loop stops at the first one
                // missing. An email template with no translations counts as complete.
                Iterator i = template.getTranslations().iterator();
                while(i.hasNext() && containsAllTranslations) {
                    GenericEmailTemplateTranslation emailTemaplteTranslation = (GenericEmailTemplateTranslation) i.next();
                    if(!emailHeaderFooterTemaplteTranslations.contains(emailTemaplteTranslation)) {
                        containsAllTranslations = false;
                    }
                }
                if(!containsAllTranslations) {
                    // The warning icon is shown only when the header/footer requires translation
                    // and at least one translation is missing.
                    JLabel modifiedByUserLabel = new JLabel(missingTranslationIcon);
                    modifiedByUserLabel.setToolTipText(guiLabels.getString("MISSING_ONE_OR_MORE_TRANSLATIONS_LABEL"));
                    add(modifiedByUserLabel);
                }
            }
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
