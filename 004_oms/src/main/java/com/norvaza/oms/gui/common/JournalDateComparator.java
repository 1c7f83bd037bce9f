package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.document.GenericWorkflowDocumentMetadata;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.scheduling.common.EventInformation;

import java.util.Comparator;
import java.util.Date;

/**
 * Compare two date objects. Each obj will be one of the following:
 * 1. EventInformation
 * 2. Date
 * 3. ClientJournalEntry
 * 4. FormsRequest
 * 5. CheckBoxItem holding a GenericWorkflowDocumentMetadata
 */
public class JournalDateComparator
   implements Comparator
{
    /**
     * Compare two journal objects by their dates.
     *
     * @param obj the first journal object.
     * @param obj1 the second journal object.
     *
     * @return A negative integer, zero, or a positive integer as the first
     * object occurs before, at the same time, or later than the second object.
     */
    public int compare( Object obj, Object obj1 )
    {
        // Unlike JournalComparator, objects of the same class are also compared by date. Both
        // dates must be non-null, or compareTo throws NullPointerException.
        Date journalDate1 = getObjectJournalDate(obj);
        Date journalDate2 = getObjectJournalDate(obj1);
        return journalDate1.compareTo(journalDate2);
    }

    private Date getObjectJournalDate(Object obj)
    {
        Date journalDate = null;

        // Types are checked in this order, and anything unmatched is cast to Date, so other types
        // throw ClassCastException.
        if ( obj instanceof CheckBoxItem )
        {
            CheckBoxItem item1 = (CheckBoxItem) obj;

            // The CheckBoxItem must wrap a GenericWorkflowDocumentMetadata, and its date-added
            // value is used.
            GenericWorkflowDocumentMetadata doc1 = (GenericWorkflowDocumentMetadata) item1.getObject();

            journalDate = doc1.getDateAdded().getTime();
        }
        else if ( obj instanceof EventInformation )
        {
            EventInformation ei = (EventInformation) obj;

            journalDate = ei.getStartDate().getTime();
        }
        else if ( obj instanceof ClientJournalEntry )
        {
            ClientJournalEntry cje = (ClientJournalEntry) obj;

            journalDate = cje.getEntryTime();
        }
        else if ( obj instanceof FormsRequest )
        {
            FormsRequest fr = (FormsRequest) obj;

            journalDate = fr.getCreatedTime().getTime();
        }
        else
        {
            // this is a date object
            journalDate = (Date) obj;
        }
        return journalDate;
    }
}
