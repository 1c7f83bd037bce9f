package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.payment.OnlinePaymentRequest;
import com.norvaza.scheduling.common.EventInformation;

import java.util.Comparator;
import java.util.Date;

/**
 * ChronologicalComparator compares EventInformation, FormsRequest, OnlinePaymentRequest and ClientJournalEntry objects,
 * directly when both are of the same class and by their dates otherwise.
 */

public class ChronologicalComparator implements Comparator<Object> {
    
    @Override
    public int compare(Object o1, Object o2) {
        
        // if both items are same class, compare them directly
        if (o1.getClass().equals(o2.getClass())) {
            
            // Same-class items use their own natural ordering; the class must implement Comparable
            // or this throws ClassCastException. A null item throws at getClass above.
            return ((Comparable)o1).compareTo((Comparable)o2);
            
        }
        // if classes are different, get date of each
        else {

        Date date1 = null;
        Date date2 = null;
        
        // Any type other than the three checked is cast to ClientJournalEntry, so a fourth type
        // throws ClassCastException. Events use their start date, requests their creation time.
        if (o1 instanceof EventInformation)
            date1 = ((EventInformation) o1).getStartDate().getTime();
        else if (o1 instanceof FormsRequest)
            date1 = ((FormsRequest) o1).getCreatedTime().getTime();
        else if (o1 instanceof OnlinePaymentRequest)
            date1 = ((OnlinePaymentRequest) o1).getCreatedTime().getTime();
        else
            date1 = ((ClientJournalEntry) o1).getEntryTime();
        
        if (o2 instanceof EventInformation)
            date2 = ((EventInformation) o2).getStartDate().getTime();
        else if (o2 instanceof FormsRequest)
            date2 = ((FormsRequest) o2).getCreatedTime().getTime();
        else if (o2 instanceof OnlinePaymentRequest)
            date2 = ((OnlinePaymentRequest) o2).getCreatedTime().getTime();
        else
            date2 = ((ClientJournalEntry) o2).getEntryTime();
        
        // Ascending, oldest first; a null date on the left side throws NullPointerException.
        return date1.compareTo(date2);
        
        }
    }
}
