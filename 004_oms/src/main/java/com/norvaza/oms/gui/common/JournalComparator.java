/*
 * Orders the mixed entries of a client journal. Two objects of the same class use their own
 * compareTo, so each such class must be Comparable. Objects of different classes are compared by a
 * date taken from each: the start date for events, the created time for forms and payment
 * requests, and the entry time otherwise.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.payment.OnlinePaymentRequest;
import com.norvaza.scheduling.common.EventInformation;

import java.util.Comparator;
import java.util.Date;

/**
 * Compare two journal objects (EventInformation, FormsRequest, OnlinePaymentRequest
 * or ClientJournalEntry). Objects of the same class are compared by their natural
 * ordering; objects of different classes are compared by their dates.
 */
public class JournalComparator implements Comparator<Object>
{
    public int compare( Object o1, Object o2 )
    {
        // The class must match exactly; a subclass and its parent take the date branch instead.
        if ( o1.getClass().equals( o2.getClass() ) )
        {
            return ( ( Comparable )o1 ).compareTo( ( Comparable )o2 );
        }
        else
        {
            Date date1;
            
            if ( o1 instanceof EventInformation )
            {
                date1 = ( ( EventInformation )o1 ).getStartDate().getTime();
            }
            else if ( o1 instanceof FormsRequest)
            {
                date1 = ( ( FormsRequest) o1 ).getCreatedTime().getTime();
            }
            else if ( o1 instanceof OnlinePaymentRequest )
            {
                date1 = ( ( OnlinePaymentRequest) o1 ).getCreatedTime().getTime();
            }
            else
            {
                // Any type that is not one of the three checked above is cast to
                // ClientJournalEntry, so an unexpected type throws ClassCastException.
                date1 = ( ( ClientJournalEntry )o1 ).getEntryTime();
            }
            
            Date date2;
            
            if ( o2 instanceof EventInformation )
            {
                date2 = ( ( EventInformation )o2 ).getStartDate().getTime();
            }
            else if ( o2 instanceof FormsRequest )
            {
                date2 = ( ( FormsRequest) o2 ).getCreatedTime().getTime();
            }
            else if ( o2 instanceof OnlinePaymentRequest )
            {
                date2 = ((OnlinePaymentRequest) o2).getCreatedTime().getTime();
            }
            else
            {
                date2 = ( ( ClientJournalEntry )o2 ).getEntryTime();
            }
            
            // An event that starts later than a journal entry's time gives a positive result, so
            // it sorts after that entry in ascending order.
            return date1.compareTo( date2 );
        }
    }
}
