/*
 * Shows a list of client recall records as a nine-column editable table. The caller's list is the
 * backing store: refresh() copies it into a HashSet to drop duplicates and then into a sorted
 * array, and the row count, cell reads, cell writes and row lookups all index that array. Cell
 * reads turn stored ids into objects from the global settings or into localized placeholder
 * labels, and cell writes turn the chosen objects back into ids on the same shared record.
 * isComplete checks the backing list, not the rows, against required fields and two client-wide
 * requirement flags.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.CancelRecallReason;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.RemovableRowTableModel;
import com.norvaza.scheduling.common.EventInformation;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class RecallTableModel2 extends RemovableRowTableModel
{
  public static final int BLANK_COLUMN            = 0;
  public static final int RECALL_DATE_COLUMN      = 1;
  public static final int CLIENT_COLUMN           = 2;
  public static final int TYPE_COLUMN             = 3;
  public static final int STATUS_COLUMN           = 4;
  public static final int FOLLOW_UP_DATE_COLUMN   = 5;
  public static final int ASSIGNEE_COLUMN         = 6;
  public static final int OUTCOME_COLUMN          = 7;
  public static final int URGENT_COLUMN           = 8;

  /**
   * Widths per column, indexed by the column constants; the array is static and getColumnWidths
   * returns it directly, so any change made through it is seen by every instance.
   */
  private static int[] columnWidths = {
    30, 100, 200, 200, 200, 100, 200, 200, 100};

  private ResourceBundle bundle;
  private Vector columnNames;
  private Set uniqueRecalls;
  private Object[] rows;

  private Map appointmentsByClient;

  private GlobalSettings settings;

  private List<ClientRecallInformation> recalls;

  private boolean editable;

  /**
   * Keeps a reference to the caller's recalls list, so removeClickedRow changes that list;
   * appointmentsByClient may be null.
   */
  public RecallTableModel2(ResourceBundle bundle, boolean editable, List<ClientRecallInformation> recalls, Map appointmentsByClient)
  {
    this.bundle                 = bundle;
    this.editable               = editable;
    this.recalls                = recalls;
    this.appointmentsByClient   = appointmentsByClient;

    settings = OMSUtil.getGlobalSettings();

    // Allocates the space for the recall map.
    uniqueRecalls = new HashSet();

    // Creates column names.
    columnNames = new Vector();
    columnNames.add(""); // blank
    columnNames.add(bundle.getString("RECALL_DATE_COLUMN_LABEL"));
    columnNames.add(bundle.getString("RECALL_CLIENT_COLUMN_LABEL"));
    columnNames.add(bundle.getString("RECALL_TYPE_COLUMN_LABEL"));
    columnNames.add(bundle.getString("RECALL_STATUS_COLUMN_LABEL"));
    columnNames.add(bundle.getString("RECALL_FOLLOW_UP_DATE_COLUMN_LABEL"));
    columnNames.add(bundle.getString("RECALL_ASSIGNEE_COLUMN_LABEL"));
    columnNames.add(bundle.getString("RECALL_OUTCOME_COLUMN_LABEL"));
    columnNames.add(bundle.getString("RECALL_REQUIRED_COLUMN_LABEL"));

    // Sets the headers only; rows are served from the rows array by the overridden accessors, not
    // from the parent's data vector.
    setDataVector(null, columnNames.toArray());

    // Must come after uniqueRecalls is created, because refresh() clears that set.
    refresh();
  }

  public int getRowCount()
  {
    // Zero until refresh() has built the rows array.
    return rows != null ? rows.length : 0;
  }

  public Object getValueAt(int row, int column)
  {
    Object value = null;

    if (rows != null)
    {
      ClientRecallInformation rowRecall = (ClientRecallInformation) rows[row];

      // Sets the next appointment date for this client.
      if(appointmentsByClient != null && appointmentsByClient.get(rowRecall.getClientID().getEntityCategory()) != null)
      {
        // The map is keyed by the client id's entity category, and each value's start time is
        // copied into the record on every read of any column.
        rowRecall.setNextAppointmentDate(
            ((EventInformation) appointmentsByClient.get(rowRecall.getClientID().getEntityCategory()))
                .getStartDate().getTime());
      }

      switch(column)
      {
        case BLANK_COLUMN:
          value = "";
          break;
        case RECALL_DATE_COLUMN:
          if (rowRecall.getRecallDate() != null)
          {
            // The format pattern from the bundle is uppercased before use, so a pattern written as
            // dd/mm/yyyy is passed as DD/MM/YYYY.
            value = rowRecall.getRecallDate().format(bundle.getString("AID_ORDER_DATE_FORMAT").toUpperCase());
          }
          else
          {
            value = null;
          }
          break;
        case CLIENT_COLUMN:
          value = rowRecall;
          break;
        case TYPE_COLUMN:
          // A manual recall with a non-negative type id shows the settings type, and a non-manual
          // recall shows its own type object. A manual recall with a null or negative id falls
          // through to the please-select label.
          if (rowRecall.getRecallTypeId() != null && rowRecall.getRecallTypeId() >= 0 && rowRecall.isManual())
          {
            value = settings.getRecallType(rowRecall.getRecallTypeId());
          }
          else if (!rowRecall.isManual())
          {
            value = rowRecall.getRecallType();
          }
          else
          {
            value = bundle.getString("PLEASE_SELECT_LABEL");
          }

          break;

        case STATUS_COLUMN:
          if (rowRecall.getRecallStatusId() != null && rowRecall.getRecallStatusId() >= 0)
          {
            // A null or negative status id shows the none label instead.
            value = settings.getRecallStatusById(rowRecall.getRecallStatusId());
          }
          else
          {
            value = bundle.getString("NONE_LABEL");
          }
          break;

        case FOLLOW_UP_DATE_COLUMN:
          if (rowRecall.getFollowUpDate() != null)
          {
            value = rowRecall.getFollowUpDate().format(bundle.getString("AID_ORDER_DATE_FORMAT").toUpperCase());
          }
          else
          {
            value = null;
          }
          break;

        case ASSIGNEE_COLUMN:
          if (rowRecall.getAssignedUserId() != null && rowRecall.getAssignedUserId() >= 0)
          {
            // Assignee ids are resolved within the current user's branch, so an assigned id 7 is
            // looked up as UserID(current branch, 7).
            value = settings.getUser(new UserID(OMSClient.getCurrentUser().getBranchId(), rowRecall.getAssignedUserId()));
          }
          else
          {
            value = bundle.getString("NONE_LABEL");
          }
          break;

        case OUTCOME_COLUMN:
          if (rowRecall.getCancelReasonId() != null && rowRecall.getCancelReasonId() >= 0)
          {
            // The outcome column shows the cancel reason matching the stored id.
            value = settings.getCancelRecallReasonById(rowRecall.getCancelReasonId());
          }
          else
          {
            value = bundle.getString("NONE_LABEL");
          }
          break;

        case URGENT_COLUMN:
          value = rowRecall.isUrgent();
          break;

        default:
          value = null;
      }
    }

    return value;
  }

  public void setValueAt(Object value, int row, int column)
  {
    // A null value changes nothing, but the data-changed event below still fires.
    if (value != null)
    {
      ClientRecallInformation rowRecall = (ClientRecallInformation) rows[row];

      switch(column)
      {
        case RECALL_DATE_COLUMN:
          // Date cells arrive as text and are parsed with the client's aid order date format.
          rowRecall.setRecallDate(OMSUtil.parseDateTime(value.toString(), OMSClient.getAidOrderDateFormat()));
          break;
        case TYPE_COLUMN:
          // The editor hands back the chosen settings object; only its item id is stored on the
          // record.
          rowRecall.setRecallTypeId(((RecallType) value).getItemId());
          break;
        case STATUS_COLUMN:
          rowRecall.setRecallStatusId(((RecallStatus) value).getItemId());
          break;
        case FOLLOW_UP_DATE_COLUMN:
          rowRecall.setFollowUpDate(OMSUtil.parseDateTime(value.toString(), OMSClient.getAidOrderDateFormat()));
          break;
        case ASSIGNEE_COLUMN:
          rowRecall.setAssignedUserId(((User) value).getUserId());
          break;
        case OUTCOME_COLUMN:
          // Choosing an outcome also stamps the cancelled time with the current moment.
          rowRecall.setCancelReasonId(((CancelRecallReason) value).getItemId());
          rowRecall.setCancelledTime(OMSUtil.convertMillisToDateTime(new Date()
              .getTime()));
          break;
        case URGENT_COLUMN:
          rowRecall.setUrgent((Boolean) value);
          break;
      }
    }

    // Signals a change to the whole table, not just the edited cell.
    fireTableDataChanged();
  }

  public int[] getColumnWidths()
  {
    return columnWidths;
  }

  public boolean isCellEditable(int row, int column)
  {
    // Reads rows directly, so it relies on refresh() having built the array. The client column is
    // never editable, type only for manual recalls, outcome only when the record allows
    // cancelling, and every other column, blank and urgent included, always.
    ClientRecallInformation rowRecall = (ClientRecallInformation) rows[row];

    Boolean result;
    switch(column)
    {
      case CLIENT_COLUMN:
        result = false;
        break;
      case TYPE_COLUMN:
        result = (rowRecall != null && rowRecall.isManual());
        break;
      case OUTCOME_COLUMN:
        result = (rowRecall != null && rowRecall.isCancelAllowed());
        break;
      default:
        result = true;
    }
    return result;
  }

  public int getClickCountToEdit()
  {
    // A single click starts editing.
    return 1;
  }

  public void removeClickedRow(int row)
  {
    ClientRecallInformation rowRecall = (ClientRecallInformation) rows[row];

    // Removes the record from the caller's list by equality; if it is absent, only the refresh
    // below happens.
    if(recalls.contains(rowRecall))
    {
      recalls.remove(rowRecall);
    }

    // The rows are rebuilt so the removed record no longer shows.
    refresh();
  }

  public boolean isRowRemovable(int i)
  {
    // Every row may be removed.
    return true;
  }

  /**
   * Refreshes the data in the table model.
   */
  public void refresh()
  {
    // Reads the same list that getRecallList returns.
    Collection theRecalls = getRecalls();

    // Clearing the set first keeps records removed from the list since the last refresh out of the
    // rows.
    uniqueRecalls.clear();

    if (theRecalls != null)
    {
      Iterator i = theRecalls.iterator();

      while (i.hasNext())
      {
        uniqueRecalls.add(i.next());
      }
    }

    // Records that are equal collapse to one row, and the set's order is replaced by the natural
    // ordering of ClientRecallInformation, which Arrays.sort needs the records to provide.
    rows = uniqueRecalls.toArray();
    Arrays.sort(rows);
    fireTableDataChanged();
  }

  public ClientRecallInformation getRecallAt(int selectedRow)
  {
    ClientRecallInformation result = null;

    // Returns null for an empty model or an out-of-range index, such as -1 when nothing is
    // selected.
    if (uniqueRecalls != null && !uniqueRecalls.isEmpty() && selectedRow >= 0 &&
        selectedRow < rows.length)
    {
      result = (ClientRecallInformation) rows[selectedRow];
    }

    return result;
  }

  public Collection getRecalls()
  {
    return recalls;
  }

  public List<ClientRecallInformation> getRecallList()
  {
    return recalls;
  }


  /**
   * Returns the data type of the cell
   *
   * @param rowIndex data grid row index
   * @param colIndex data grid column index
   * @return data type of the cell
   */
  public int getCellDataType(int rowIndex, int colIndex)
  {
    // Client and urgent columns get their own codes; every other column returns 0.
    Integer dataType;
    switch(colIndex)
    {
      case CLIENT_COLUMN:
        dataType = 1141;
        break;
      case URGENT_COLUMN:
        dataType = 1006;
        break;
      default:
        dataType = 0;
    }
    return dataType;
  }

  /**
   * Checks if all required recall data has been entered on the recalls panel.
   * @return true if all data entered, false if some aspect missing
   */
  public boolean isComplete()
  {
    // An empty list is never complete.
    boolean isComplete = !getRecallList().isEmpty();

    Iterator i = getRecallList().iterator();

    // Stops at the first incomplete record.
    while(i.hasNext() && isComplete)
    {
      ClientRecallInformation recallInfo = (ClientRecallInformation) i.next();

      // Each record needs a recall date plus either a non-negative type id, whether manual or not,
      // or a type object on a non-manual recall.
      isComplete = isComplete
              && (recallInfo.getRecallDate() != null)
              && ((recallInfo.getRecallTypeId() != null && recallInfo.getRecallTypeId() >= 0L) || (recallInfo.getRecallType() != null && !recallInfo.isManual()));

      // Status and assignee ids are checked only when the client requires them; the flags are read
      // again for every record.
      if(OMSClient.isRecallStatusRequired())
      {
        isComplete = isComplete && (recallInfo.getRecallStatusId() != null && recallInfo.getRecallStatusId() >= 0L);
      }

      if(OMSClient.isRecallAssigneeRequired())
      {
        isComplete = isComplete && (recallInfo.getAssignedUserId() != null && recallInfo.getAssignedUserId() >= 0L);
      }
    }

    return isComplete;
  }
}
