package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.GuiConstants;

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

/**
 * Custom cell renderer that is used to render the aid purchase date columns.
 *
 */
public class AidPurchaseRenderer extends DefaultTableCellRenderer
{
    protected ResourceBundle   labels   = OMSUtil.getGuiLabels();

    /**
     * Overwritten on every render, so these fields only ever hold the most recently rendered cell.
     */
    protected JLabel           purchaseDateLabel;
    protected JLabel           ageLabel;

    @Override
    public Component getTableCellRendererComponent(final JTable    table,
                                                   final Object    value,
                                                   final boolean   isSelected,
                                                   final boolean   hasFocus,
                                                   final int       row,
                                                   final int       col)
    {
        // The value must be a non-null ClientAid; a missing purchase date leaves the panel empty.
        ClientAid clientAid = (ClientAid) value;
        //Client panel
        JPanel purchasePanel = new JPanel(new MigLayout("insets 5 5 0 0, nogrid", "[]", "[]rel*0[]"));

        if(clientAid.getPurchaseDate() != null)
        {
            // Assign client's purchase date
            DateTime purchaseDate = clientAid.getPurchaseDate();

            // Create a purchaseDateLabel and assign the client's purchase date to it
            purchaseDateLabel = new JLabel(purchaseDate.format(OMSUtil.getGuiLabels().getString("AID_ORDER_DATE_FORMAT").toUpperCase()));
            purchaseDateLabel.setFont(GuiConstants.plainFont);

            // Create a JLabel to display the client's aid age
            ageLabel = new JLabel("");
            ageLabel.setFont(GuiConstants.plainFont);

            // Create joda LocalDate from the app's DateTime purchase date
            LocalDate purchaseDateAsLocal = new LocalDate(OMSUtil.convertDateTimeToDate(purchaseDate, OMSUtil.getGlobalSettings().getClinicTimeZone()));

            // Period between the purchase date and today
            Period period = new Period(purchaseDateAsLocal, new LocalDate(), PeriodType.yearMonthDay());

            //Get year, month, and day value (if there is any)
            int year = period.getYears();

            int month = period.getMonths();

            int day = period.getDays();

            String yearText = "";
            String monthText = "";

            // Check if there are any years
            if(year > 0)
                yearText  = year > 1 ?
                            (year + " " + labels.getString("YEAR_PLURAL_LABEL") + " ") :
                            (year + " " + labels.getString("YEAR_SINGULAR_LABEL") + " ");

            // Check if there are any months
            if(month > 0)
                monthText = month > 1  ?
                            (month + " "  + labels.getString("MONTH_PLURAL_LABEL")) :
                            (month + " "  + labels.getString("MONTH_SINGULAR_LABEL"));

            ageLabel.setText(yearText + monthText);

            // If aid has been purchased more than four years, display in green
            if(year > 4 || (year == 4 && (month > 0 || day > 0)))
            {
                ageLabel.setForeground(Color.GREEN.darker());
            }

            purchasePanel.add(purchaseDateLabel, "wrap");
            purchasePanel.add(ageLabel, "gaptop 5");
        }

        return purchasePanel;
    }
}
