/*
 * Shows an expiry date in the clinic's time zone and colors it by how close the date is. It turns
 * red once the date has passed, and dark green with a days-remaining tooltip when the date is
 * within three months. The constructor fixes the background, labels and date format once, and
 * setValue runs for each cell.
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

public class ExpiryDateRenderer extends DefaultTableCellRenderer
{
    protected GlobalSettings    settings;
    protected ResourceBundle    labels;

    protected SimpleDateFormat  dateFormat;

    protected Color             background;

    public ExpiryDateRenderer(Color background)
    {
        if(background != null) this.background = background;
        this.settings = OMSUtil.getGlobalSettings();
        this.labels = OMSUtil.getGuiLabels();

        this.dateFormat = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));

        // Without a clinic time zone, the format keeps the JVM default zone.
        if(settings != null && settings.getClinicTimeZone() != null)
        {
            this.dateFormat.setTimeZone(settings.getClinicTimeZone());
        }
    }

    @Override
    protected void setValue(Object value)
    {
        // The base renderer sets its colors just before calling setValue, so this background
        // replaces both the selected and unselected ones. A null background makes the cell use its
        // parent's background.
        setBackground(background);

        //Clear the tooltip left over from the previously rendered cell
        setToolTipText(null);

        String description = "";
        String toolTipText = null; //show NULL tooltip text by default

        if(value != null)
        {
            Date expiryDate = (Date)value;

            description = dateFormat.format(expiryDate);

            LocalDate ld = new LocalDate(expiryDate);

            // Counts days from the expiry date to today. An expiry 10 days ago gives 10; an expiry
            // in 10 days gives -10.
            Period expiredPeriod = new Period(ld, new LocalDate(), PeriodType.days());

            LocalDate warningCutoff = new LocalDate().plusMonths(3);

            if(expiredPeriod.getDays() > 0)
            {
                setForeground(Color.RED);
            }
            else if(ld.compareTo(warningCutoff) <= 0)
            {
                // Reached for dates from today through three months ahead. Negating turns -10 into
                // 10 days remaining, and an expiry of today shows 0.
                setForeground(Color.GREEN.darker());

                toolTipText = labels.getString("DAYS_REMAINING_LABEL")+" "+expiredPeriod.negated().getDays();
            }
        }

        setText(description);

        if(toolTipText != null) setToolTipText("<html> "+toolTipText+"</html>");
    }
}
