package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * A simple renderer that shows a formatted journal entry date in a table cell.
 * This format is determined by the context of where it is used (client journal,
 * hearing clinic journal, version dates, etc ).
 */
public class JournalDateCellRenderer
    extends DefaultTableCellRenderer
{
    protected SimpleDateFormat sdf;
    protected SimpleDateFormat tooltipDf;
    protected TimeZone clientTimeZone;

    /**
     * Create an instance of a journal date cell renderer.
     *
     * @param labels the ResourceBundle containing the date labels.
     * @param gs     the GlobalSettings.
     * @param clientTimeZone the client TimeZone.
     */
    public JournalDateCellRenderer( ResourceBundle labels, GlobalSettings gs,
                                    TimeZone clientTimeZone )
    {
        sdf = new SimpleDateFormat( labels.getString( "CLIENT_JOURNAL_DATE_FORMAT" ) );
        tooltipDf = new SimpleDateFormat( labels.getString( "CLIENT_JOURNAL_DATE_FORMAT_WITH_TIME_ZONE" ) );
        this.clientTimeZone = clientTimeZone;

        // Both formatters start in the client time zone.
        sdf.setTimeZone( clientTimeZone );
        tooltipDf.setTimeZone( clientTimeZone );
    }

    /**
     * Set the value for the label.
     *
     * @param value the date for the label.
     */
    protected void setValue( Object value )
    {
        Date journalDate;

        // The formatters are shared by every cell, so each branch sets the time zone again.
        // Otherwise a zone left by an appointment row would carry into the next row.
        if ( value instanceof EventInformation )
        {
            EventInformation event = ( EventInformation )value;
            journalDate = event.getStartDate().getTime();

            SchedulingLocation appointmentLocation = OMSUtil.getGlobalSettings().getSchedulingLocation( event.getLocationID() );
            // An appointment is shown in its location's time zone. An unrecognised zone ID makes
            // TimeZone fall back to GMT.
            TimeZone appointmentTimeZone = TimeZone.getTimeZone( appointmentLocation.getLocationTimezoneStr() );

            sdf.setTimeZone( appointmentTimeZone );
            tooltipDf.setTimeZone( appointmentTimeZone );
        }
        else if ( value instanceof ClientJournalEntry )
        {
            ClientJournalEntry journalEntry = ( ClientJournalEntry )value;
            journalDate = journalEntry.getEntryTime();

            sdf.setTimeZone( clientTimeZone );
            tooltipDf.setTimeZone( clientTimeZone );
        }
        else
        {
            // Any other value must be a non-null Date.
            journalDate = ( Date )value;
            sdf.setTimeZone( clientTimeZone );
            tooltipDf.setTimeZone( clientTimeZone );
        }

        setText( sdf.format( journalDate ) );

        // Set tooltip to display date with time zone
        setToolTipText( "<html>" + tooltipDf.format( journalDate ) + "</html>" );
    }

    public TimeZone getClientTimeZone()
    {
        return clientTimeZone;
    }

    public void setClientTimeZone( TimeZone clientTimeZone )
    {
        // Takes effect from the next rendered cell, because setValue reapplies the client zone for
        // every value that is not an appointment.
        this.clientTimeZone = clientTimeZone;
    }
}
