/*
 * Renders a referral history entry as a stacked panel. The panel holds a top line with the
 * referrer type and source, a gray tag for the entry type, and the recording user when one is set.
 * The source text is resolved by referrer type id: from physicians and campaigns in the settings,
 * from the client list passed to the constructor, or from the referrer type itself. The settings,
 * client list and clinic id given at construction are used on every call, and each cell gets a new
 * panel.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.client.ClientReferralSourceHistory;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class ReferralSourceRenderer2 extends DefaultTableCellRenderer
{
    private static ImageIcon    userReferralIcon        = OMSUtil.loadIcon("USER_REFERRAL_SOURCE_ICON");
    private static ImageIcon    originalReferralIcon    = OMSUtil.loadIcon("CLIENT_SUMMARY_ORIGINAL_REFERRAL_SOURCE_ICON");

    /**
     * These values fix the look of the type tag: gray background, 12 point dialog font, 15 pixel
     * inner margin, 30 pixel minimum width and a 5 pixel gap before the icon.
     */
    private final  Color        backgroundGray          = new Color(210, 210, 210, 255);
    private final  Font         labelFont               = new Font(Font.DIALOG, Font.PLAIN, 12);

    private final  int          innerMargin             = 15;
    private final  int          minWidth                = 30;
    private final  int          iconGap                 = 5;

    protected ResourceBundle    labels;

    private GlobalSettings      settings;
    private List                clientList;

    /**
     * Combined with the entry's user id to build the UserID for the bottom label's lookup.
     */
    private long                clinicId;

    public ReferralSourceRenderer2(ResourceBundle      labels,
                                                            GlobalSettings      settings,
                                                            List                clientList,
                                                            long                clinicId)
    {
        super();
        this.labels = labels;
        this.settings = settings;
        this.clientList = clientList;
        this.clinicId = clinicId;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table,
                                                   final Object value,
                                                   final boolean isSelected,
                                                   final boolean hasFocus,
                                                   final int row,
                                                   final int col)
    {
        // The value must be a non-null ClientReferralSourceHistory; the calls below fail on null.
        ClientReferralSourceHistory referralSourceItem = (ClientReferralSourceHistory)value;

        //Client panel
        JPanel clientPanel = new JPanel(new MigLayout("insets 5 5 0 0, nogrid", "[]", "[]rel*0[]"));

        ReferrerType referrerType = null;
        String       referralSource = "";

        // With no source id, referrerType and referralSource both stay unset, so the top line
        // shows the NONE_LABEL text.
        if(referralSourceItem.getReferralSourceId() != null)
        {
            referrerType = settings.getReferrerType(referralSourceItem.getReferrerTypeId());

            // Special conditions for physician, marketing campaign and client referrers
            if(referralSourceItem.getReferrerTypeId() == 3L) //Dr. Referral
            {
                // A physician or campaign not found in the settings leaves the source text empty.
                Physician physician = settings.getPhysician(referralSourceItem.getReferralSourceId());

                if(physician != null) referralSource = physician.getGenericReferralSourceDesc();
            }
            else if(referralSourceItem.getReferrerTypeId() == 10L) //Advertising Campaign
            {
                MarketingCampaignDto campaignDto = (MarketingCampaignDto)settings.getMarketingCampaign(referralSourceItem.getReferralSourceId());

                if(campaignDto != null) referralSource = campaignDto.getGenericReferralSourceDesc();
            }
            else if(referralSourceItem.getReferrerTypeId() == 7L) // Referring client
            {
                boolean flag = false;

                // Scans the client list for the first non-null client whose id equals the source
                // id. No match leaves the source empty.
                Iterator cliListIte = clientList.iterator();

                while(cliListIte.hasNext() && flag == false)
                {
                    ClientInformation clientInfo = (ClientInformation)cliListIte.next();

                    if(clientInfo != null && clientInfo.getId() == referralSourceItem.getReferralSourceId())
                    {
                        referralSource = clientInfo.getEntityID().getGenericReferralSourceDesc();
                        flag = true;
                    }
                }

            }
            else
            {
                // For other types, the referrer type resolves the source itself, and that lookup
                // must return a source for the id.
                referralSource = referrerType != null ? referrerType.getReferralSource(referralSourceItem.getReferralSourceId()).getGenericReferralSourceDesc() : "";
            }
        }

        // A found type always adds its description and a dash, even when the source is empty. Only
        // a missing type with no source falls back to NONE_LABEL.
        String advText = referrerType != null ? referrerType.getDescription() + " - " + referralSource: referralSource;

        //Referrer type and source label, or the none label when empty
        JLabel topLabel = new JLabel(advText.isEmpty() ? labels.getString("NONE_LABEL") : advText);
        topLabel.setFont(GuiConstants.plainFont);
        clientPanel.add(topLabel, "wrap");

        // The tag text comes from a bundle key built from the type number, so type 2 reads
        // CLIENT_REFERRAL_SOURCE_TYPE_2. An order of that type also gets its invoice number
        // appended.
        String typeLabelText = labels.getString("CLIENT_REFERRAL_SOURCE_TYPE_"+referralSourceItem.getClientReferralSourceType());

        if(referralSourceItem.getClientReferralSourceType() == 2 && referralSourceItem instanceof ClientOrder && ((ClientOrder)referralSourceItem).getInvoiceNumber() != null)
        {
            typeLabelText += ((ClientOrder)referralSourceItem).getInvoiceNumber();
        }

        // Type 0 entries carry the original-referral icon, so the label's minimum width grows by
        // the icon width plus the gap.
        ColoredLabel originalLabel = new ColoredLabel(backgroundGray,
                                                      typeLabelText,
                                                      labelFont,
                                                      innerMargin,
                                                      minWidth + (referralSourceItem.getClientReferralSourceType() == 0 ? originalReferralIcon.getIconWidth() + iconGap: 0));

        // The tag width is pinned as min, preferred and max alike. With an 80 pixel preferred
        // width and a 16 pixel icon on a type 0 entry, w is 80 + 30 + 16 + 5 = 131, giving
        // "131.0:131.0:131.0".
        double w = originalLabel.getPreferredSize().getWidth() + minWidth;

        if(referralSourceItem.getClientReferralSourceType() == 0)
        {
           originalLabel.setIcon(originalReferralIcon);

            w += originalReferralIcon.getIconWidth() + iconGap;
        }

        String dWidth = w+":"+w+":"+w;

        // Height is pinned at 29 pixels regardless of content.
        clientPanel.add(originalLabel, "w "+dWidth+", h 29:29:29");

        if(referralSourceItem.getClientReferralSourceUserId() != null)
        {
            // The user must exist in the settings for this clinic, since its toString is called
            // directly.
            JLabel bottomLabel = new JLabel(this.settings.getUser(new UserID(clinicId, referralSourceItem.getClientReferralSourceUserId().longValue())).toString());
            bottomLabel.setFont(GuiConstants.plainFont);
            bottomLabel.setIcon(userReferralIcon);

            clientPanel.add(bottomLabel);
        }

        return clientPanel;
    }
}
