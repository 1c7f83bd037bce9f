/*
 * Shows an aid's purchase date formatted from the labels, with the time since purchase in years
 * and months below it, shown in green once that span passes four years. An aid with no purchase
 * date gives an empty panel.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.UIConstants;

import hirondelle.date4j.DateTime;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class ClientSummaryAidAgeRenderer extends DefaultTableCellRenderer {

   protected ResourceBundle guiLabels = OMSUtil.getGuiLabels();

   /**
    * Both label fields are replaced on every call, so they hold only the last rendered row's
    * labels.
    */
   protected JLabel purchaseDateLabel;
   protected JLabel ageLabel;

   public Component getTableCellRendererComponent(
         JTable table,
         Object value,
         boolean isSelected,
         boolean cellHasFocus,
         int row,
         int column) {

      // The value must be a non-null ClientAid.
      ClientAid anAid = (ClientAid)value;
      JPanel panel = new JPanel(new MigLayout("gap 0, nogrid", "", "[center]"));

      if ((anAid.getPurchaseDate() != null)) {
         DateTime purchaseDate = anAid.getPurchaseDate();
         purchaseDateLabel = new JLabel(purchaseDate.format(OMSUtil.getGuiLabels().getString("AID_ORDER_DATE_FORMAT")));
         purchaseDateLabel.setFont(UIConstants.DEFAULT_FONT);

         ageLabel = new JLabel("");
         ageLabel.setFont(UIConstants.DEFAULT_FONT);

         // The purchase date is turned into a local date in the clinic time zone, then measured
         // against today as years, months and days.
         LocalDate localPurchaseDate = new LocalDate(OMSUtil.convertDateTimeToDate(purchaseDate, OMSUtil.getGlobalSettings().getClinicTimeZone()));
         Period period = new Period(localPurchaseDate, new LocalDate(), PeriodType.yearMonthDay());
         int yearPeriod = period.getYears();
         int monthPeriod = period.getMonths();
         int dayPeriod = period.getDays();
         // Zero parts are left out and values above one take the plural label; 2 years 1 month
         // gives "2 " + plural year + " 1 " + singular month, and under a month gives empty text.
         String years = (yearPeriod > 0) ?
               (yearPeriod > 1) ?
                     yearPeriod + " " + guiLabels.getString("YEAR_PLURAL_LABEL") + " "
                     : yearPeriod + " " + guiLabels.getString("YEAR_SINGULAR_LABEL") + " "
                     : "";
         String months = (monthPeriod > 0) ?
               (monthPeriod > 1) ?
                     monthPeriod + " " + guiLabels.getString("MONTH_PLURAL_LABEL")
                     : monthPeriod + " " + guiLabels.getString("MONTH_SINGULAR_LABEL") 
                     : "";
         ageLabel.setText(years + months);
         // Exactly four years stays in the default color; four years and one day or more turns
         // green.
         if ((yearPeriod > 4) || ((yearPeriod == 4) && ((monthPeriod > 0) || (dayPeriod > 0)))) {
            ageLabel.setForeground(Color.GREEN.darker());
         }

         panel.add(purchaseDateLabel, "gaptop 3, wrap");
         panel.add(ageLabel, "gaptop 5");
      }
      
      return panel;
   }
}
