/*
 * Provides a read-only Swing table of client recalls, combined where available with each client's
 * next scheduled event. setData either replaces the recall collection or appends to the one
 * already held, and it stores the event map. rebuildRows then copies the collection into the rows
 * array in iteration order. getValueAt reads that array: it first refreshes the recall's next
 * appointment date from the event map, then derives the telephone, location, assignee, follow-up
 * and status cells through global settings. The array must be rebuilt after every change to the
 * collection, and setData and removeRecalls both do this.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.scheduling.common.EventInformation;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Table model for client recalls.
 */
public class ClientRecallTableModel extends TypedTableModel
{
  public static final int dateColumn = 0;
  public static final int nextAppointmentColumn = 1;
  public static final int clientColumn = 2;
  public static final int telephoneColumn = 3;
  public static final int typeColumn = 4;
  public static final int locationColumn = 5;
  public static final int assigneeColumn = 6;
  public static final int followUpColumn = 7;
  public static final int statusColumn = 8;
  public static final int notesColumn = 9;

  /**
   * There is one width per column, in model index order from dateColumn to notesColumn.
   */
  private static int[] columnWidths = new int[]{80, 90, 180, 80, 160, 90, 90, 90, 80, 90};

  private Vector columnLabels;
  private Collection recalls;
  private Object[] rows;
  /**
   * The keys are the value of a recall's getClientID().getEntityCategory(), and the values are
   * EventInformation objects.
   */
  private Map eventsByClientId;
  private GlobalSettings settings = OMSClient.getGlobalSettings();

  /**
   * Constructor
   * @param bundle the resource bundle for translations
   */
  public ClientRecallTableModel(ResourceBundle bundle)
  {
    columnLabels = new Vector();
    columnLabels.add(bundle.getString("RECALL_DATE_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("RECALL_NEXT_APPT_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("RECALL_CLIENT_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("RECALL_TELEPHONE_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("RECALL_TYPE_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("RECALL_LOCATION_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("RECALL_ASSIGNEE_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("RECALL_FOLLOW_UP_DATE_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("RECALL_STATUS_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("RECALL_NOTES_COLUMN_LABEL"));

    setDataVector(null, columnLabels.toArray());

  }

  /**
   * Gets the number of rows in the table model
   * @return int the number of rows
   */
  public int getRowCount()
  {
    // This counts the collection, not the array, so the two must be kept in step through
    // rebuildRows.
    return (recalls != null ? recalls.size() : 0);
  }

  /**
   * Rebuilds the row data for the table
   */
  protected void rebuildRows()
  {
    if (recalls != null)
    {
      // Nothing is sorted, so rows follow the collection's iteration order. A null collection
      // leaves the previous array in place.
      rows = recalls.toArray();
    }
    fireTableDataChanged();
  }

  /**
   * Sets the recalls for the table
   * @param recalls the recalls
   * @param append should the recalls be appended to any existing ones
   */
  public void setData(Collection recalls, Map eventsByClientId, boolean append)
  {
    if (append && this.recalls != null)
    {
      // Appending adds into the collection kept from an earlier call, so that earlier caller's
      // collection grows. A null argument makes addAll throw NullPointerException.
      this.recalls.addAll(recalls);
    }
    else
    {
      this.recalls = recalls;
    }

    // The event map is replaced even when appending, so lookups for the earlier recalls also use
    // this new map.
    this.eventsByClientId = eventsByClientId;

    rebuildRows();
  }

  /**
   * Remove the specified recalls.
   * @param recallsToRemove a list of {@link ClientRecallInformation} objects.
   */
  public void removeRecalls(List<ClientRecallInformation> recallsToRemove)
  {
    // Matching is done with equals on ClientRecallInformation. recalls must already be set,
    // because the collection is dereferenced directly.
    recalls.removeAll(recallsToRemove);
    rebuildRows();
  }

  public Collection getRecalls()
  {
    return recalls;
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    Object value = null;

    if (recalls != null)
    {
      ClientRecallInformation recallInformation = (ClientRecallInformation)rows[rowIndex];

      // On every cell read, before the column switch, the matching event's start is copied into
      // the recall object itself. As a result, the held recall changes each time the table reads a
      // cell.
      if (eventsByClientId!= null && eventsByClientId.get(recallInformation.getClientID().getEntityCategory()) != null)
      {
        recallInformation.setNextAppointmentDate(((EventInformation)eventsByClientId.get(recallInformation.getClientID().getEntityCategory())).getStartDate().getTime());
      }
      switch (columnIndex)
      {
        case dateColumn:
          value= recallInformation;
          break;
        case nextAppointmentColumn:
          value = recallInformation;
          break;
        case clientColumn:
          value = recallInformation;
          break;
        case telephoneColumn:
          // The number is formatted with a null country id, and a missing number shows as an empty
          // string.
          value = recallInformation.getHomeTelephoneNo() != null ? OMSUtil.formatTelephoneNumberByCountryId(recallInformation.getHomeTelephoneNo(),  null) : "";
          break;
        case typeColumn:
          value = recallInformation.getRecallType();
          break;
        case locationColumn:
          // This returns the Trip object itself, which matches Trip.class from getColumnClass, so
          // the renderer registered for that class displays it.
          value = settings.getTrip(recallInformation.getTripId());
          break;
        case assigneeColumn:
          value = "";
          if (recallInformation.getAssignedUserId() != null)
          {
            // The user id pairs the first configured branch's item id with the assigned user id,
            // so every lookup uses branch 0 whatever the recall.
            value = settings.getUser(new UserID(settings.getBranches().get(0).getItemId(), recallInformation.getAssignedUserId())).toString();
          }
          break;
        case followUpColumn:
          if (recallInformation.getFollowUpDate() != null)
          {
            // The follow-up date is converted using the time zone named by the scheduling location
            // of the recall's trip.
            TimeZone timeZone = TimeZone.getTimeZone(settings.getSchedulingLocationByTripId(recallInformation.getTripId()).getLocationTimezoneStr());
            value = OMSUtil.convertDateTimeToDate(recallInformation.getFollowUpDate(),
                                                  timeZone );
          }
          break;
        case statusColumn:
          if (recallInformation.getRecallStatusId() != null)
          {
            // A recall without a status id leaves the cell null; otherwise the cell shows the
            // status description.
            value = settings.getRecallStatusById(recallInformation.getRecallStatusId()).getDescription();
          }
          break;
        case notesColumn:
          value = recallInformation.getNotes();
          break;
      }
    }
    return value;
  }

  public ClientRecallInformation getRecallAt(int rowIndex)
  {
    ClientRecallInformation recallInformation = null;

    // Returns null for a negative or too-large index, or when no recalls are set.
    if (recalls != null && rowIndex >= 0 && rowIndex < rows.length)
    {
      recallInformation = (ClientRecallInformation)rows[rowIndex];
    }

    return recallInformation;
  }


  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#isCellEditable(int, int)
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return false;
  }

  /* (non-Javadoc)
    * @see com.norvaza.oms.gui.common.TypedTableModel#getCellDataType(int, int)
    */
   public int getCellDataType(int rowIndex, int columnIndex)
   {
     // Five columns have codes; the telephone, type, location, assignee and status columns fall
     // through to 0.
     int dataType = 0;

     switch (columnIndex)
     {
       case dateColumn:
         dataType = 1021;
         break;
       case nextAppointmentColumn:
         dataType = 1020;
         break;
       case clientColumn:
         dataType = 1076;
         break;
       case followUpColumn:
         dataType = 1018;
         break;
       case notesColumn:
         dataType = 1041;
         break;

       default:
         break;
     }

     return dataType;
   }



  public int[] getColumnWidths()
  {
    return columnWidths;
  }

  /**
   * Returns Date.class for the date column, Trip.class for the location
   * column and Object.class for all other columns.
   *
   * @param columnIndex the column being queried
   * @return the column class
   */
  public Class getColumnClass(int columnIndex)
  {
    Class columnClass = null;
    switch (columnIndex)
    {
      case dateColumn:
        columnClass = Date.class;
        break;
      case locationColumn:
        columnClass = Trip.class;
        break;
      default:
        columnClass = Object.class;
      break;
    }
    return columnClass;
  }
}
