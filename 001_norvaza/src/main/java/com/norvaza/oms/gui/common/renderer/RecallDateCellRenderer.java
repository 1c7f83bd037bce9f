/*
 * Shows a recall's date using the order date pattern from the GUI labels. The date is grey when
 * the recall has a cancel reason, or red when isUrgentRecall judges it urgent. Urgency depends on
 * the user's privileges and monitored scheduling locations, on how many days remain until the
 * recall date, and on the event, if any, that the map given at construction holds for the client's
 * category.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.scheduling.common.EventInformation;

import java.awt.Component;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class RecallDateCellRenderer extends DefaultTableCellRenderer
{
    /**
     * Settings are fetched once, when the class loads, and every instance shares them.
     */
    private final static GlobalSettings settings = OMSUtil.getGlobalSettings();

    /**
     * Keys are client entity categories; values are cast to EventInformation when looked up.
     */
    protected Map eventsByCategory;
    protected User user;

    public RecallDateCellRenderer(Map eventsByCategory, User user)
    {
        this.eventsByCategory = eventsByCategory;
        this.user = user;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // clear the colour kept from the previous cell, so the table's own colours apply again
        setForeground(null);
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    @Override
    protected void setValue(Object o)
    {
        String value = "";

        if (o != null)
        {
            final ClientRecallInformation cri = (ClientRecallInformation) o;

            // date4j's tokens are upper case (YYYY-MM-DD), as the other DateTime formats of this label use it
            value = cri.getRecallDate().format(OMSUtil.getGuiLabels().getString("AID_ORDER_DATE_FORMAT").toUpperCase());

            // A recall with a cancel reason is greyed even if it would count as urgent, because
            // this check comes first.
            if (cri.getCancelReasonId() != null)
            {
                super.setForeground(GuiConstants.lightGrayG);
            }
            else if (isUrgentRecall(cri))
            {
                super.setForeground(GuiConstants.red);
            }
        }
        setText(value);
    }

    public boolean isUrgentRecall(ClientRecallInformation cri)
    {
        boolean isUrgentRecall = false;

        // users without privilege 18 only see recalls of the scheduling locations they monitor
        final boolean viewable = user.hasPrivilege(18L)
            || user.getMonitoredSchedulingLocationIds().contains(settings.getSchedulingLocationByTripId(cri.getTripId()).getLocationId());

        if (viewable)
        {
            // Counts whole days from today to the recall date, taken in the clinic time zone. For
            // example, today the 10th and a recall on the 13th gives 3; a past recall date gives a
            // negative number, which always falls inside the window.
            int daysUntilRecallDate = new Period(new LocalDate(), new LocalDate(cri.getRecallDate().getMilliseconds(settings.getClinicTimeZone())), PeriodType.days()).getDays();

            // The event for the client's entity category may be null, and a null event alone is
            // enough for the event part of the test below.
            EventInformation eventInformation = (EventInformation) eventsByCategory.get(cri.getClientID().getEntityCategory());

            int daysUntilApptBooked = 0;
            // The recall is urgent only when all of these hold: it is flagged urgent; it falls
            // within the notification window; and either there is no event, or the event's status
            // is neither 3 nor 1, it does not need rescheduling, and it lies more days away than
            // the next-event interval. For example, with a window of 7 and an interval of 14, a
            // recall in 5 days with an event 20 days away is urgent, while the same recall with an
            // event 10 days away is not.
            if( eventInformation != null )
            {
                daysUntilApptBooked = new Period(new LocalDate(), new LocalDate(eventInformation.getStartDate()), PeriodType.days()).getDays();
            }

            //@formatter:off
            isUrgentRecall =
                cri.isUrgent() &&
                daysUntilRecallDate <= settings.getRecallToolbarNotificationDaysAhead()&&
                (
                    (eventInformation == null ) ||
                    (
                        eventInformation.getStatus() != 3 &&
                        eventInformation.getStatus() != 1 &&
                        !eventInformation.isNeedsRescheduling() &&
                        daysUntilApptBooked > settings.getRecallToolbarNotificationNextEventInterval()
                    )
                );
            //@formatter:on
        }

        // A recall the user cannot view always returns false.
        return isUrgentRecall;
    }
}
