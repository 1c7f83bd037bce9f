/*
 * Renders one referral-source history entry as a panel: a "type - source" line, then a grey tag
 * naming where the entry came from, then the user who recorded it when one is set. The source
 * description depends on the referrer type id: 3 reads a physician, 10 a marketing campaign, 7
 * searches the client list given to the constructor, and any other id asks the referrer type. The
 * origin tag gets an icon for origin type 0, and an invoice number is added for orders with origin
 * type 2.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.client.ClientReferralSourceHistory;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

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

public class ClientReferralSourceHistoryCellRenderer extends DefaultTableCellRenderer {
   
   private static ImageIcon USER_ICON =
      OMSUtil.loadIcon("USER_REFERRAL_SOURCE_ICON");

   private static ImageIcon ORIGINAL_REFERRAL_SOURCE_ICON =
      OMSUtil.loadIcon("CLIENT_SUMMARY_ORIGINAL_REFERRAL_SOURCE_ICON");
   
   /**
    * Styling for the origin tag; the padding is passed to the tag and added again when its width
    * constraint is computed.
    */
   private final Color tagColor = new Color(210, 210, 210, 255);
   private final Font tagFont = new Font("Dialog", Font.PLAIN, 12);
   private final int verticalPadding = 15;
   private final int horizontalPadding = 30;
   private final int iconHorizontalSpacing = 5;
   
   protected ResourceBundle labels;
   private GlobalSettings gs;
   /**
    * Searched one by one for the referring client when the referrer type id is 7; null entries are
    * skipped.
    */
   private List clientList;
   /**
    * Combined with each recorded user id to build the UserID used for the lookup.
    */
   private long branchId;
   
   public ClientReferralSourceHistoryCellRenderer(
         ResourceBundle labels,
         GlobalSettings gs,
         List clientList,
         long branchId) {
      // initialise variables
      this.labels = labels;
      this.gs = gs;
      this.clientList = clientList;
      this.branchId = branchId;
   }

   public Component getTableCellRendererComponent(
         JTable table,
         Object value,
         boolean isSelected,
         boolean cellHasFocus,
         int row,
         int column) {

      // The value must be a non-null ClientReferralSourceHistory.
      ClientReferralSourceHistory source = (ClientReferralSourceHistory)value;
      JPanel sourcePanel = new JPanel(new MigLayout("gap 0, nogrid", "", "[center]"));
      
      ReferrerType type = null;
      String sourceDesc = "";
      // Without a referral source id, the type stays null and the description stays empty, so the
      // label falls back to NONE_LABEL.
      if (source.getReferralSourceId() != null) {
         // Looked up before branching so its description can prefix every kind of source; the type
         // id must be non-null here because it is unboxed below.
         type = gs.getReferrerType(source.getReferrerTypeId());
         if (source.getReferrerTypeId().longValue() == 3L) {
            Physician physician = gs.getPhysician(source.getReferralSourceId());
            if (physician != null) {
               sourceDesc = physician.getGenericReferralSourceDesc();
            }
         } else if (source.getReferrerTypeId().longValue() == 10L) {
            MarketingCampaignDto marketingCampaign = gs.getMarketingCampaign(source.getReferralSourceId());
            if (marketingCampaign != null) {
               sourceDesc = marketingCampaign.getGenericReferralSourceDesc();
            }
         } else if (source.getReferrerTypeId().longValue() == 7L) {
            // Search the client list for the referring client to get its description
            boolean found = false;
            Iterator cIterator = clientList.iterator();
            // Stops at the first client whose id equals the unboxed referral source id.
            while (cIterator.hasNext() && !found) {
               ClientInformation clientInfo = (ClientInformation)cIterator.next();
               if (clientInfo != null) {
                  if (clientInfo.getId() == source.getReferralSourceId().longValue()) {
                     sourceDesc = clientInfo.getEntityID().getGenericReferralSourceDesc();
                     found = true;
                  }
               }
            }
         } else {
            // The default branch relies on the referrer type returning a source for this id.
            sourceDesc = (type != null) ?
                  type.getReferralSource(source.getReferralSourceId()).getGenericReferralSourceDesc()
                  : "";
         }
      }
      
      // For example, type "Physician" and source "Dr A" give "Physician - Dr A"; a known type with
      // an empty source still gives "Physician - ", so NONE_LABEL is not used.
      String referrer = (type != null) ? type.getDescription() + " - " + sourceDesc : sourceDesc;
      JLabel referrerLabel = new JLabel(referrer.isEmpty() ? labels.getString("NONE_LABEL") : referrer);
      referrerLabel.setFont(UIConstants.DEFAULT_FONT);
      sourcePanel.add(referrerLabel, "wrap");

      // The key is built from the origin type number, e.g. 2 gives
      // "CLIENT_REFERRAL_SOURCE_TYPE_2".
      String originString =
         labels.getString("CLIENT_REFERRAL_SOURCE_TYPE_" + source.getClientReferralSourceType());
      if ((source.getClientReferralSourceType() == 2)
            && (source instanceof ClientOrder) && (((ClientOrder)source).getInvoiceNumber() != null)) {
         // The invoice number is appended with no separator.
         originString +=  ((ClientOrder)source).getInvoiceNumber();
      }
      // For origin type 0 the horizontal padding is widened by the icon width plus spacing,
      // leaving room for the icon added below.
      PlainTagLabel originLabel =
         new PlainTagLabel(
               tagColor,
               originString,
               tagFont,
               verticalPadding,
               horizontalPadding + 
               ((source.getClientReferralSourceType() == 0) 
               ? ORIGINAL_REFERRAL_SOURCE_ICON.getIconWidth() + iconHorizontalSpacing : 0));
      // For example, a preferred width of 100 and a 16-pixel icon on type 0 give 100 + 30 + 16 + 5
      // = 151.
      double originLabelWidth = originLabel.getPreferredSize().getWidth() + (double)horizontalPadding;
      if (source.getClientReferralSourceType() == 0) {
         originLabel.setIcon(ORIGINAL_REFERRAL_SOURCE_ICON);
         originLabelWidth += (double)(ORIGINAL_REFERRAL_SOURCE_ICON.getIconWidth() + iconHorizontalSpacing);
      }
      // Min, preferred and max are all the same, so the tag has a fixed width; the height is fixed
      // at 29.
      String originLabelWidthString = originLabelWidth + ":" + originLabelWidth + ":" + originLabelWidth; 
      sourcePanel.add(originLabel, "w " + originLabelWidthString + ", h 29:29:29");
      
      if (source.getClientReferralSourceUserId() != null) {
         // The user is looked up by branch and user id, and its toString is shown.
         JLabel userLabel = new JLabel(gs.getUser(new UserID(branchId, source.getClientReferralSourceUserId())).toString());
         userLabel.setFont(UIConstants.DEFAULT_FONT);
         userLabel.setIcon(USER_ICON);
         sourcePanel.add(userLabel);
      }
         
      return sourcePanel;
   }

}
