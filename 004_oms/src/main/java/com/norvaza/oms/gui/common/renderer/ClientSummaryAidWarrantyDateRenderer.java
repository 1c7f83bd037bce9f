/*
 * Renders a warranty expiry Date as text, using a pattern from the GUI labels bundle and the
 * clinic time zone when global settings provide one. It colors the text by how the date compares
 * with today. Dates already past turn red. Dates from today up to three months ahead turn dark
 * green and get a tooltip with the days remaining. Later dates keep the foreground the base
 * renderer chose. The formatter is built once in the constructor and reused for every cell.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Renderer for warranty dates on hearing aids.
 */
public class ClientSummaryAidWarrantyDateRenderer extends DefaultTableCellRenderer
{
    protected GlobalSettings    gs;
    protected ResourceBundle    guiLabels;
    protected SimpleDateFormat  sdf;
    protected Color             validColor;

    public ClientSummaryAidWarrantyDateRenderer(Color backgroundColor) {
        super();

        if (backgroundColor != null) {
            validColor = backgroundColor;
        }

        gs = OMSUtil.getGlobalSettings();
        guiLabels = OMSUtil.getGuiLabels();
        
        sdf = new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"));
        
        if (gs != null && gs.getClinicTimeZone() != null) {
            sdf.setTimeZone(gs.getClinicTimeZone());
        }
    }

    /**
     * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
     */
    @Override
    protected void setValue(Object value)
    {
        setBackground(validColor);

        String cellText = "";
        String toolTipText = null;

        if (value != null) {
            // Non-null values must be Dates; any other type fails this cast.
            Date warrantyExpiryDate = (Date) value;            
            cellText = sdf.format(warrantyExpiryDate);
            
            // determine number of days warranty expired
            LocalDate localWarrantyExpiryDate = new LocalDate(warrantyExpiryDate);
            // Counts whole days from the expiry date to today, so the count is positive once
            // expiry has passed. For example, an expiry five days ago gives 5, and an expiry in
            // ten days gives -10.
            Period warrantyPeriodDays = new Period(localWarrantyExpiryDate, new LocalDate(), PeriodType.days());
            // The end of the three-month window in which a still-valid warranty is highlighted.
            LocalDate opportunityDate = new LocalDate().plusMonths(3);
            
            if (warrantyPeriodDays.getDays() > 0) {
                // expired warranty
                setForeground(Color.RED);
                
            } else if (localWarrantyExpiryDate.compareTo(opportunityDate) <= 0) {
                // Reached when expiry is today or later but no later than today plus three months.
                // An expiry of today gives 0 days and lands here with "0" remaining. The negated
                // period turns -10 into 10 for the tooltip.
                setForeground(Color.GREEN.darker());
                
                toolTipText = guiLabels.getString("DAYS_REMAINING_LABEL") +
                              " " + warrantyPeriodDays.negated().getDays();
            }
        }

        setText(cellText);
        
        if (toolTipText != null) {
            // Wraps the tooltip text in html tags.
            setToolTipText("<html> " + toolTipText + "</html>");
        } else {
            // The same renderer component paints every cell, so a tooltip from an earlier cell is
            // cleared here.
            setToolTipText(null);
        }
    }

}
