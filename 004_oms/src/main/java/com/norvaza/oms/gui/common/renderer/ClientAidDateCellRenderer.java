package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Date;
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
 * Renderer for date column of a set of client's hearing aids (including warranty, l & d, and service plan dates).
 */

@SuppressWarnings("serial")
public class ClientAidDateCellRenderer extends DefaultTableCellRenderer
{

    /**
     * Read once when the class loads and shared by every instance; each expiry date is formatted
     * with it.
     */
    private static final String genericDateFormatStr = OMSUtil.getGuiLabels().getString("AID_ORDER_DATE_FORMAT");
    private final Color warrantyColor = new Color(32, 128, 32);                  // Dark Green
    private final Color lossDamageColor = new Color(192, 16, 16);                // Dark Red
    private final Color servicePlanColor = new Color(64, 108, 192);              // Light Blue
    private final Font textFont = new Font("Dialog", Font.PLAIN, 12);
    private final Font tagFont = new Font("Dialog", Font.PLAIN, 11);
    private final int verticalPadding = 6;
    private final int horizontalPadding = 10;
    private ResourceBundle labels;
	private GlobalSettings gs;
    protected JLabel warrantyDateLabel;
    protected JLabel lossAndDamageDateLabel;
    protected JLabel serviceDateLabel;
    protected String toolTipText;

    public ClientAidDateCellRenderer()
    {

    }

    public ClientAidDateCellRenderer(ResourceBundle labels, GlobalSettings gs)
    {
        this();
        this.labels = labels;
        this.gs = gs;
    }



    /**
     * Builds a new panel on every call. The value must be a non-null ClientAid. The labels and gs
     * fields must be set through the two-argument constructor, because every date branch reads
     * them.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column)
    {
        ClientAid anAid = (ClientAid) value;
        // Reset on every call because setDateLabelColor appends to it; without the reset, tool
        // tips from earlier rows would pile up.
        toolTipText = null;
        // With nogrid each row flows left to right, and a "wrap" constraint ends the row. Warranty
        // and L & D therefore share the first row, and the service plan goes on the next.
        JPanel datesPanel = new JPanel(new MigLayout("gap 0, nogrid",
                "", "[center]"));

        // Add warranty if not null

        if ( anAid.getWarrantyExpiryDate() != null )
        {
            warrantyDateLabel = new JLabel(anAid.getWarrantyExpiryDate().format(genericDateFormatStr));
            warrantyDateLabel.setFont(textFont);

            PlainTagLabel wtyCatLabel = new PlainTagLabel(warrantyColor, labels.getString("MFR_LABEL"), tagFont,
                    verticalPadding, horizontalPadding);

            datesPanel.add(warrantyDateLabel);

            // The tag's preferred width plus the 10-pixel padding is used as min:pref:max, which
            // fixes the width. For example, a 40.0 tag gives "w 50.0:50.0:50.0".
            double wtyCatLabelWidth = wtyCatLabel.getPreferredSize().getWidth() + (double) (horizontalPadding);
            String wtyCatLabelWidthString = wtyCatLabelWidth + ":" + wtyCatLabelWidth + ":" + wtyCatLabelWidth;

            // Check whether or not the lossAndDamageWarranty is null

            if ( anAid.getLossAndDamageWarranty() == null )
            {
                // End the row here only when no L & D date follows; otherwise the L & D pair goes
                // on the same row.
                datesPanel.add(wtyCatLabel, "w " + wtyCatLabelWidthString + ", h 20:20:20, wrap");
            }
            else
            {
                datesPanel.add(wtyCatLabel, "w " + wtyCatLabelWidthString + ", h 20:20:20");
            }

            // Set the date label color (red if past, green if within three months)

            setDateLabelColor(OMSUtil.convertDateTimeToDate(anAid.getWarrantyExpiryDate(),
                            gs.getClinicTimeZone()),
                    warrantyDateLabel,
                    labels.getString("MFR_LABEL"));
        }


        // Add l & d warranty if not null

        if (anAid.getLossAndDamageWarranty() != null)
        {
            lossAndDamageDateLabel = new JLabel(anAid.getLossAndDamageWarranty().format(genericDateFormatStr));
            lossAndDamageDateLabel.setFont(textFont);

            PlainTagLabel lndCatLabel = new PlainTagLabel(lossDamageColor, labels.getString("L_AND_D_LABEL"), tagFont,
                    verticalPadding, horizontalPadding);

            double lndCatLabelWidth = lndCatLabel.getPreferredSize().getWidth() + (double) (horizontalPadding);
            String lndCatLabelWidthString = lndCatLabelWidth + ":" + lndCatLabelWidth + ":" + lndCatLabelWidth;

            datesPanel.add(lossAndDamageDateLabel);
            datesPanel.add(lndCatLabel, "w " + lndCatLabelWidthString + ", h 20:20:20, wrap");

            setDateLabelColor(OMSUtil.convertDateTimeToDate(anAid.getLossAndDamageWarranty(),
                            gs.getClinicTimeZone()),
                    lossAndDamageDateLabel,
                    labels.getString("L_AND_D_LABEL"));
        }

        // Add service plan date if not null
        if (anAid.getServicePlanExpiryDate() != null)
        {
            serviceDateLabel = new JLabel(anAid.getServicePlanExpiryDate().format(genericDateFormatStr));
            serviceDateLabel.setFont(textFont);
            // A blank name is used when there is no plan id. Otherwise the plan looked up in gs
            // must exist and have a description.
            String planName = (anAid.getServicePlanId() != null)
                    ? gs.getServicePlan(anAid.getServicePlanId().longValue()).getDescription().toUpperCase()
                    : " ";

            PlainTagLabel serviceCatLabel = new PlainTagLabel(servicePlanColor, planName, tagFont,
                    verticalPadding, horizontalPadding);

            double serviceCatLabelWidth = serviceCatLabel.getPreferredSize().getWidth() + (double) (horizontalPadding);
            String serviceCatLabelWidthString = serviceCatLabelWidth + ":" + serviceCatLabelWidth + ":" + serviceCatLabelWidth;

            datesPanel.add(serviceDateLabel);
            datesPanel.add(serviceCatLabel, "w " + serviceCatLabelWidthString + ", h 20:20:20");


            setDateLabelColor(OMSUtil.convertDateTimeToDate(anAid.getServicePlanExpiryDate(),
                            gs.getClinicTimeZone()),
                    serviceDateLabel, planName);
        }

        // Wrapped in html so the "<br>" separators added by setDateLabelColor show as line breaks.
        if (toolTipText != null)
        {
            datesPanel.setToolTipText("<html> " + toolTipText + "</html>");
        }

        return datesPanel;
    }

    /**
     * Sets the text color of the specified date label depending on when the date is with respect to
     * today (red if past, green if within three months); appends to tool tip text if it exists
     * @param aDate - date to be analyzed
     * @param aLabel - date (label) field to be analyzed
     * @param dateTypeLabel - name of the date type shown in the tool tip
     */

    private void setDateLabelColor(Date aDate, JLabel aLabel, String dateTypeLabel)
    {
        Color color = null;

        if (aDate != null)
        {
            // Convert date to a localDate for analyzing

            LocalDate localWarrantyExpiryDate = new LocalDate(aDate);
            // Counts whole days from expiry to today, so the result is positive once the date has
            // passed. For example, expiry 10 days ahead gives -10, and expiry today gives 0.
            Period warrantyPeriodDays = new Period(localWarrantyExpiryDate, new LocalDate(), PeriodType.days());
            // The boundary is inclusive: a date exactly three months from today still counts as
            // expiring soon.
            LocalDate opportunityDate = new LocalDate().plusMonths(3);

            // Red once expired; green with a days-remaining tool tip when expiring within three months

            if (warrantyPeriodDays.getDays() > 0)
            {
                // Expired dates are colored only; they add nothing to the tool tip.
                color = Color.RED;
            }
            else if (localWarrantyExpiryDate.compareTo(opportunityDate) <= 0)
            {
                color = Color.GREEN.darker();

                // The count is negated to give the days remaining. For example, a period of -10
                // gives "<label> 10 (MFR)", and a date expiring today shows 0.
                String daysRemaining = labels.getString("DAYS_REMAINING_LABEL")
                        + " "
                        + warrantyPeriodDays.negated().getDays()
                        + " (" + dateTypeLabel + ")";

                if (toolTipText == null)
                {
                    toolTipText = daysRemaining;
                }
                else
                {
                    toolTipText += "<br>" + daysRemaining;
                }
            }

            if (color != null)
            {
                aLabel.setForeground(color);
            }
        }
    }

}
