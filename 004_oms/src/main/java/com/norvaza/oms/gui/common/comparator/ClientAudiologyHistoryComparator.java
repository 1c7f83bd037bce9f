/*
 * Orders a mixed history of audiology statuses, journal entries and document metadata by their
 * entry or added date, reading the date with the getter that matches each object's type.
 */
package com.norvaza.oms.gui.common.comparator;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.document.DocumentMetadata;

import java.util.Comparator;
import java.util.Date;

/**
 * 
 * <p>Title: ClientAudiologyHistory</p>
 * <p>Description: Compares history entries by entry time, newest first.</p>
 */

public class ClientAudiologyHistoryComparator implements Comparator {
  
  public ClientAudiologyHistoryComparator() {
  }

  public int compare(Object o1, Object o2) {
	  Date o1Date = null;
	  Date o2Date = null;
	  if (o1 instanceof ClientAudiologyStatus) { 
		  o1Date = ((ClientAudiologyStatus)o1).getEntryTime(); 
	  } else if (o1 instanceof ClientJournalEntry) { 
		  o1Date = ((ClientJournalEntry)o1).getEntryTime(); 
	  } else if (o1 instanceof DocumentMetadata) { 
		  o1Date = ((DocumentMetadata)o1).getDateAdded().getTime(); 
	  }
	  if (o2 instanceof ClientAudiologyStatus) { 
		  o2Date = ((ClientAudiologyStatus)o2).getEntryTime(); 
	  } else if (o2 instanceof ClientJournalEntry) { 
		  o2Date = ((ClientJournalEntry)o2).getEntryTime(); 
	  } else if (o2 instanceof DocumentMetadata) { 
		  o2Date = ((DocumentMetadata)o2).getDateAdded().getTime(); 
	  }

  // Comparing o2 to o1 reverses Date order, so a March entry ranks before a January one.
  return o2Date.compareTo(o1Date);
  }
}
