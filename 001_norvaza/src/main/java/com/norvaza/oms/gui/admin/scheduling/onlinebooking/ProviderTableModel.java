/*
 * Table model over a list of users, one row each, exposing their scheduling calendar's online
 * booking flag, online display name and booking notification flag. setProviders copies the
 * collection, and reload snapshots it into the rows array and fires a data change. Edits write
 * straight into each user's calendar and are announced through a property change named
 * onlineBookingWizard. The model is also a PropertyChangeListener whose handler just reloads.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.scheduling.common.SchedulingCalendar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Vector;

 /**
  * For setting up online display names and whether providers should be
  * notified of online bookings.
  */
 public class ProviderTableModel
     extends TypedTableModel
     implements PropertyChangeListener
 {
   public static final int COL_PROVIDER = 0;
   public static final int COL_ONLINE_BOOKING_ENABLED = 1;
   public static final int COL_ONLINE_DISPLAY_NAME = 2;
   public static final int COL_NOTIFICATION_ENABLED = 3;

   /**
    * Widths are matched by index to the four COL_ constants.
    */
   protected static int[] columnWidths = {100, 50, 100, 50};

   private Vector columnNames;

   private Collection providers;

   private Object[] rows;

   private ResourceBundle bundle;

   /**
    * Listeners registered through addChangeListener hear of every accepted edit.
    */
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

   public ProviderTableModel(ResourceBundle bundle)
   {
     this.bundle = bundle;
     columnNames = new Vector();
     columnNames.add(bundle.getString("PROVIDER_COLUMN_LABEL"));
     columnNames.add(bundle.getString("ONLINE_BOOKING_ENABLED_COLUMN_LABEL"));
     columnNames.add(bundle.getString("ONLINE_DISPLAY_NAME_COLUMN_LABEL"));
     columnNames.add(bundle.getString("ONLINE_BOOKING_NOTIFICATION_ENABLED_COLUMN_LABEL"));
     // Starts with no data; reload runs here over an empty set, so getRowCount is 0 until
     // setProviders is called.
     setDataVector((Object[][]) null, columnNames.toArray());
     reload();
   }

   public void reload()
   {
     if (providers == null)
     {
       providers = new HashSet();
     }
     // A snapshot is taken on each reload, so later changes to providers show only after the next
     // reload.
     rows = providers.toArray();
     fireTableDataChanged();
   }

   public int getRowCount()
   {
     return rows != null ? rows.length : 0;
   }

   /**
    * Values come from the user's calendar; a user without a calendar shows false for both flags
    * and an empty display name.
    */
   public Object getValueAt(int rowIndex, int columnIndex)
   {
     Object value = null;
     if (rows != null)
     {
       User user = (User) rows[rowIndex];
       switch (columnIndex)
       {
         case COL_PROVIDER:
           value = user.toString();
           break;
         case COL_ONLINE_BOOKING_ENABLED:
           value = user.getSchedulingCalendar() != null &&
               user.getSchedulingCalendar().isOnlineBookingEnabled();
           break;
         case COL_ONLINE_DISPLAY_NAME:
           value = user.getSchedulingCalendar() != null ?
               user.getSchedulingCalendar().getOnlineDisplayName() :
               "";
           break;
         case COL_NOTIFICATION_ENABLED:
           value = user.getSchedulingCalendar() != null &&
               user.getSchedulingCalendar().isOnlineBookingNotificationEnabled();
           break;
       }
     }
     return value;
   }

   public int getClickCountToEdit()
   {
     return 1;
   }

   /**
    * Null values are ignored entirely. For a user without a calendar nothing is stored, yet the
    * property change still fires.
    */
   public void setValueAt(Object value, int row, int column)
   {
     Object object = rows[row];
     if (value != null)
     {
       User user = (User) object;
       SchedulingCalendar schedCal = user.getSchedulingCalendar();
       if (schedCal != null)
       {
         switch (column)
         {
           case COL_ONLINE_BOOKING_ENABLED:
             // Enabling builds the display name from the first and last name plus any
             // qualifications: first name A, last name B and qualifications C give "A B, C", or "A
             // B" without qualifications. Disabling clears the name to empty.
             schedCal.setOnlineBookingEnabled((Boolean) value);

             // make sure the online display name is initialized
             schedCal.setOnlineDisplayName(
                 schedCal.isOnlineBookingEnabled() ?
                 user.getFirstname() + " " +
                 user.getLastname() +
                 (user.getQualifications() != null ? ", " +
                  user.getQualifications() : "") :
                 "");
             // Reload fires a full data change, so the display name and notification cells, whose
             // editability depends on this flag, are redrawn.
             reload();
             break;
           case COL_ONLINE_DISPLAY_NAME:
             schedCal.setOnlineDisplayName((String) value);
             break;
           case COL_NOTIFICATION_ENABLED:
             schedCal.setOnlineBookingNotificationEnabled((Boolean) value);
             break;
         }
       }
       // PropertyChangeSupport fires even when the old and new values are both null, so every
       // non-null edit reaches listeners.
       changeSupport.firePropertyChange("onlineBookingWizard", null, null);
     }
   }

   public int getCellDataType(int rowIndex, int columnIndex)
   {
     // The two text columns report type 0; both boolean columns fall through to the 1006 default.
     int type = 1006;
     switch (columnIndex)
     {
       case COL_PROVIDER:
       case COL_ONLINE_DISPLAY_NAME:
         type = 0;
         break;
     }
     return type;
   }

   public int[] getColumnWidths()
   {
     return columnWidths;
   }

   /**
    * Only the display name column restricts input, to the bundle's journal entry character set;
    * other columns return null.
    */
   public String getValidChars(int rowIndex, int columnIndex)
   {
     String chars = null;
     if (columnIndex == COL_ONLINE_DISPLAY_NAME)
     {
       chars = bundle.getString("JOURNAL_ENTRY_VALID_CHARS");
     }
     return chars;
   }

   public Collection getProviders()
   {
     return providers;
   }

   /**
    * The list is copied but the User objects are shared, so edits in the table change the caller's
    * users; a null argument throws from the ArrayList constructor.
    */
   public void setProviders(Collection providers)
   {
     this.providers = new ArrayList(providers);
     reload();
   }

   /**
    * Returns null instead of throwing for a row out of range, such as -1 or rows.length.
    */
   public Object getItemAt(int row)
   {
     Object item = null;
     if (rows != null && row >= 0 && row < rows.length)
     {
       item = rows[row];
     }
     return item;
   }

   /**
    * The enabled flag is always editable; the display name and notification cells become editable
    * only once that user's calendar exists and has online booking on.
    */
   public boolean isCellEditable(int row, int column)
   {
     User user = (User) rows[row];
     SchedulingCalendar schedCal = user.getSchedulingCalendar();
     return column == COL_ONLINE_BOOKING_ENABLED ||
         ((column == COL_ONLINE_DISPLAY_NAME || column == COL_NOTIFICATION_ENABLED) &&
          schedCal != null && schedCal.isOnlineBookingEnabled());
   }

   public void addChangeListener(PropertyChangeListener listener)
   {
     changeSupport.addPropertyChangeListener(listener);
   }

   public void removeChangeListener(PropertyChangeListener listener)
   {
     changeSupport.removePropertyChangeListener(listener);
   }

   /**
    * Any property change from a source this model is registered with rebuilds the rows.
    */
   public void propertyChange(PropertyChangeEvent event)
   {
     reload();
   }
 }
