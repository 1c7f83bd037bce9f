package com.norvaza.oms.gui.common.marketing;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.common.us.claim.InsuranceClaimStateChange;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Simple panel used to render date/time and user initials for display in the email marketing panel.
 */
public class ModifiedTimeUserPanel extends JPanel {

    /** Reference to GUI labels resource bundle. */
    protected ResourceBundle guiLabels;

    /** Reference to global settings. */
    protected GlobalSettings gs;

    /** Background colour with which the panel is to be rendered. */
    protected Color backgroundColor;

    /** Selection background colour. */
    protected Color selectionBackground;

    /** Date format to use. */
    protected SimpleDateFormat sdf;


    /**
     * Sole constructor.
     *
     * @param guiLabels            Reference to GUI labels resource bundle
     * @param gs                   Reference to global settings
     * @param backgroundColor      Background colour with which the panel is to be rendered
     * @param selectionBackground  Selection background colour
     */
    public ModifiedTimeUserPanel(ResourceBundle guiLabels, GlobalSettings gs, Color backgroundColor, Color selectionBackground) {
        this.guiLabels = guiLabels;
        this.gs = gs;
        this.backgroundColor = backgroundColor;
        this.selectionBackground = selectionBackground;
        // The pattern comes from the labels bundle. Times are shown in the clinic's time zone
        // rather than the JVM default.
        sdf = new SimpleDateFormat(guiLabels.getString("GENERIC_DATE_TIME_FORMAT"));
        sdf.setTimeZone(gs.getClinicTimeZone());
        setLayout(new MigLayout("insets 0, fillx"));
    }

    /**
     * Set the panel's details.
     *
     * @param value  The email template, email template translation, header/footer template, marketing campaign template
     *               or insurance claim state change
     */
    public void setPanelDetails(Object value) {
        if(value != null) {
            Date modifiedTime = null;
            Long userId = null;
            // Only these five types are recognised. Any other value leaves the time and user null,
            // and nothing is added.
            if(value instanceof EmailTemplate) {
                EmailTemplate template = (EmailTemplate) value;
                modifiedTime = template.getModifiedTime();
                userId = template.getModifiedByUserId();
            } else if(value instanceof GenericEmailTemplateTranslation) {
                GenericEmailTemplateTranslation translation = (GenericEmailTemplateTranslation) value;
                modifiedTime = translation.getModifiedTime();
                userId = translation.getModifiedByUserId();
            } else if(value instanceof EmailHeaderFooterTemplate) {
                EmailHeaderFooterTemplate template = (EmailHeaderFooterTemplate) value;
                modifiedTime = template.getModifiedTime();
                userId = template.getModifiedByUserId();
            } else if(value instanceof MarketingCampaignTemplate) {
                MarketingCampaignTemplate template = (MarketingCampaignTemplate) value;
                modifiedTime = template.getModifiedTime();
                userId = template.getModifiedByUserId();
            } else if(value instanceof InsuranceClaimStateChange) {
                InsuranceClaimStateChange insuranceClaimStateChange = (InsuranceClaimStateChange) value;
                modifiedTime = insuranceClaimStateChange.getChangeTime();
                userId = insuranceClaimStateChange.getUserId();
            }
            // Both the time and the user id are required; if either is missing, the panel stays
            // empty.
            if(modifiedTime != null && userId != null) {
                JLabel modifiedTimeLabel = new JLabel(sdf.format(modifiedTime));
                modifiedTimeLabel.setFont(UIConstants.DEFAULT_FONT);
                // The height is padded by 20 px. For example, a 16 px label gives "h 36.0".
                String height = Double.toString(modifiedTimeLabel.getPreferredSize().getHeight() + 20);
                // "split" puts the time and the initials tag in the same cell. The tag's "gapright
                // push" keeps both at the left.
                add(modifiedTimeLabel, "gapleft 5, gapright 0, split, h " + height);
                // The user is looked up under the first branch's item id, so getBranches() must be
                // non-empty. The returned user is dereferenced without a null check.
                User user = gs.getUser(new UserID(gs.getBranches().get(0).getItemId(), userId));
                // Initials are the first character of the first name and of the last name, so both
                // names must be non-empty. A first name starting with A and a last name starting
                // with L give "AL".
                String userInitials = user.getFirstname().substring(0, 1) + user.getLastname().substring(0, 1);
                PlainTagLabel modifiedByUserLabel = new PlainTagLabel(UIConstants.EVENT_TYPE_GENERAL_COLOR, userInitials);
                // The tooltip shows the bold modified-by label followed by "Lastname, Firstname".
                modifiedByUserLabel.setToolTipText("<html><b>" + guiLabels.getString("MODIFIED_BY_LABEL") + "</b> " + user.getLastname() + ", " + user.getFirstname() + "</html>");
                // The tag is padded by 20 px in each direction. For example, a 24x16 tag gives "w
                // 44.0, h 36.0".
                String width = Double.toString(modifiedByUserLabel.getPreferredSize().getWidth() + 20);
                height = Double.toString(modifiedByUserLabel.getPreferredSize().getHeight() + 20);
                add(modifiedByUserLabel, "gapleft unrel, gapright push, w " + width + ", h " + height);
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
