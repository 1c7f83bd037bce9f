/*
 * Builds a small row showing which header or footer template an email template uses, looked up by
 * ID in GlobalSettings. It adds a warning icon when that template needs translations and does not
 * cover all of the email template's translations. Callers create the panel with colors and then
 * call addHeaderFooterLabel; the stored colors are exposed through getForegroundColor rather than
 * applied here.
 */
package com.norvaza.oms.gui.common.marketingpanels;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class EmailHeaderFooterPanel extends JPanel{

    /**
     * Loaded once and shared by every instance.
     */
    private static final ImageIcon warningIcon = OMSUtil.loadIcon("WARNING_ICON");

    private static final int HEADER_TYPE = 2;

    protected ResourceBundle bundle;
    protected GlobalSettings globals;
    protected Color foregroundColor;
    protected Color backgroundColor;

    public EmailHeaderFooterPanel(ResourceBundle bundle, GlobalSettings globals, Color foregroundColor,
                                  Color backgroundColor){
        this.bundle = bundle;
        this.globals = globals;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.setLayout(new MigLayout("insets 5"));
    }

    /**
     * Adds a label with the description of the header or footer template
     * of an EmailTemplate, and a warning icon if that template requires
     * translations and lacks one or more of the email template's translations.
     *
     * @param object the EmailTemplate; other objects are ignored
     * @param headerFooter HEADER_TYPE for the header template, any other value for the footer
     */
    public void addHeaderFooterLabel(Object object, int headerFooter){
        if(object instanceof EmailTemplate){
            EmailTemplate newEmailTemplate = (EmailTemplate) object;

            long id;
            if(headerFooter == HEADER_TYPE){
                // A missing ID becomes -1 for the lookup; if that finds nothing, the label is
                // empty and no warning is added.
                id = (newEmailTemplate.getEmailHeaderTemplateId() != null) ? newEmailTemplate.getEmailHeaderTemplateId():-1;
            }
            else{
                id = (newEmailTemplate.getEmailFooterTemplateId() != null) ? newEmailTemplate.getEmailFooterTemplateId():-1;
            }

            EmailHeaderFooterTemplate emailHeaderFooterTemplate = globals.getEmailHeaderFooterTemplateById(id);

            // The label is added even when empty, so the panel always holds a label for an
            // EmailTemplate.
            JLabel emailTemplateLabel = new JLabel(
                    (emailHeaderFooterTemplate != null ? emailHeaderFooterTemplate.getDescription() : ""));
            emailTemplateLabel.setFont(GuiConstants.plainFont);
            this.add(emailTemplateLabel);

            if(emailHeaderFooterTemplate != null && emailHeaderFooterTemplate.isRequiresTranslation()){
                //Test to see if we have full translations.
                boolean fullyTranslated = true;
                List<GenericEmailTemplateTranslation> newTranslations = emailHeaderFooterTemplate.getTranslations();
                List<GenericEmailTemplateTranslation> oldTranslations = newEmailTemplate.getTranslations();

                // Checks that every translation of the email template is in the header or footer
                // template's list, by equals via contains, stopping at the first miss. E.g. email
                // translations A and B with header translations A only yields the warning. An
                // email template with no translations never warns.
                for(Iterator<GenericEmailTemplateTranslation> it = oldTranslations.iterator();
                        it.hasNext() && fullyTranslated;){
                    if(!newTranslations.contains(it.next()))
                        fullyTranslated = false;
                }
                if(!fullyTranslated){
                    JLabel warningLabel = new JLabel(warningIcon);
                    warningLabel.setToolTipText(
                            bundle.getString("MISSING_ONE_OR_MORE_TRANSLATIONS_LABEL"));
                    this.add(warningLabel);
                }
            }
        }
    }

    /**
     * Returns the constructor's color; this panel does not set its own foreground from it.
     */
    public Color getForegroundColor(){
        return this.foregroundColor;
    }
}
