/*
 * Presents the aid orders of one client order as a three-column table of description, prescriber
 * and fitter, and writes prescriber and fitter edits back into those orders. The constructor
 * registers the model as a property change listener on the client order, so any property change
 * rebuilds the row snapshot through reloadAidOrders. Cell reads look up names in the global
 * settings, and every write ends by calling notifyObservers on the client order.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class AidOrderTableModel4 extends TypedTableModel implements PropertyChangeListener {
   /**
    * Type codes that getCellDataType returns for column 1 (prescriber) and column 2 (fitter).
    */
   public static final int PRESCRIBER_TYPE_DATA_TYPE = 100;
   public static final int DELIVERED_BY_DATA_TYPE = 101;
   public static final int DESCRIPTION_COLUMN = 0;
   public static final int PRESCRIBER_COLUMN = 1;
   public static final int FITTER_COLUMN = 2;
   private Vector columnNames;
   private ClientOrder clientOrder;
   private Collection aidOrders;
   /**
    * Array snapshot of aidOrders taken on each reload; getValueAt and setValueAt index into it by
    * model row.
    */
   private Object[] rows;
   private ResourceBundle bundle;
   private GlobalSettings settings = OMSClient.getGlobalSettings();
   /**
    * Constructor flag that isCellEditable returns only after its other checks pass.
    */
   private boolean editable;

   public AidOrderTableModel4(ResourceBundle bundle, ClientOrder clientOrder, boolean editable) {
      this.bundle = bundle;
      this.clientOrder = clientOrder;
      this.editable = editable;
      this.columnNames = new Vector();
      this.columnNames.add(this.bundle.getString("DESCRIPTION_COLUMN_LABEL"));
      this.columnNames.add(this.bundle.getString("PRESCRIBER_COLUMN_LABEL"));
      this.columnNames.add(this.bundle.getString("FITTER_COLUMN_LABEL"));
      // Passing null data with the labels sets up three columns and no stored rows; rows come from
      // getRowCount and getValueAt instead.
      this.setDataVector((Object[][])null, this.columnNames.toArray());
      // From here on, a change to any property of the client order rebuilds the rows.
      this.clientOrder.addPropertyChangeListener(this);
      this.reloadAidOrders();
   }

   public int getRowCount() {
      return this.aidOrders != null?this.aidOrders.size():0;
   }

   public Object getValueAt(int row, int column) {
      Object value = null;
      if(this.rows != null && row < this.rows.length) {
         NewAidOrder order = (NewAidOrder)this.rows[row];
         switch(column) {
         // A stored aid description takes precedence over the model name, and either one gets the
         // translated side in brackets; the model lookup runs even when a description is present.
         case 0:
            String model = this.settings.getModel(order.getModelId().getModelId()).getName();
            String side = this.bundle.getString("SIDE_" + order.getSide());
            if(order.getAidDescription() != null) {
               value = order.getAidDescription() + " (" + side + ")";
            } else {
               value = model + " (" + side + ")";
            }
            break;
         case 1:
            // Prescriber type 1 is resolved as a user of the current user's branch, and any other
            // type is resolved as a referral source under referrer type 1. This matches
            // setValueAt, which writes 1 for a User and 2 otherwise.
            if(order.getPrescriberType() == 1) {
               value = this.settings.getUser(new UserID(OMSClient.getCurrentUser().getBranchId(), order.getPrescriberId()));
            } else {
               value = this.settings.getReferrerType(1L).getReferralSource(order.getPrescriberId());
            }
            break;
         case 2:
            // The fitter is always resolved as a user in the current user's branch.
            value = this.settings.getUser(new UserID(OMSClient.getCurrentUser().getBranchId(), order.getDeliveredById()));
            break;
         default:
            break;
         }
      }

      return value;
   }

   public boolean isCellEditable(int row, int column) {
      boolean editable = false;
      // Only the prescriber and fitter columns are editable, and only for a user holding privilege
      // 44, when at least one row exists and the constructor flag allows it.
      if(OMSClient.getCurrentUser().hasPrivilege(44L) && this.getRowCount() > 0 && (column == 1 || column == 2)) {
         editable = this.editable;
      }

      return editable;
   }

   public void setValueAt(Object value, int row, int column) {
      // A null value changes no order, but observers are still notified below.
      if(value != null) {
         NewAidOrder order = (NewAidOrder)this.rows[row];
         switch(column) {
         case 1:
            // Any value that is not a User is cast to ReferralSource, so the cell editor has to
            // supply one of these two types.
            if(value instanceof User) {
               order.setPrescriberType(1);
               order.setPrescriberId(((User)value).getUserId());
            } else {
               order.setPrescriberType(2);
               order.setPrescriberId(((ReferralSource)value).getSourceId());
            }
            break;
         case 2:
            order.setDeliveredById(((User)value).getUserId());
         }
      }

      // This runs on every call, including null values and columns other than 1 and 2.
      this.clientOrder.notifyObservers();
   }

   public void reloadAidOrders() {
      // Copies into a new list, so the snapshot is separate from the collection that getAidOrders
      // returns.
      this.aidOrders = new ArrayList();
      for(Object aidOrder : this.clientOrder.getAidOrders()) {
         this.aidOrders.add(aidOrder);
      }

      this.rows = this.aidOrders.toArray();
      // Tells the table to re-read row count and cells after the snapshot is replaced.
      this.fireTableDataChanged();
   }

   public void propertyChange(PropertyChangeEvent evt) {
      this.reloadAidOrders();
   }

   public int getCellDataType(int row, int column) {
      // Column 0 and any unknown column get code 0.
      byte cellDataType = 0;
      switch(column) {
      case 1:
         cellDataType = 100;
         break;
      case 2:
         cellDataType = 101;
      }

      return cellDataType;
   }

   /**
    * A single click starts editing a cell.
    */
   public int getClickCountToEdit() {
      return 1;
   }

   /**
    * Returns the internal array itself, not a copy.
    */
   public Object[] getRows() {
      return this.rows;
   }
}
