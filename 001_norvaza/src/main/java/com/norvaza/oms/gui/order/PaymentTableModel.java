/*
 * Shows a read-only list of payment records in six columns: date, type, payer, method, deposited
 * and amount. setPayments stores the list, and refreshRows takes an array snapshot that getValueAt
 * and getPaymentAt read by row. Rows may be ClientPayment or InsurerPaymentApplication objects,
 * and each kind maps to the columns differently; any other object yields empty cells. Names and
 * descriptions come from the global settings and the resource bundle.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class PaymentTableModel extends TypedTableModel {
   public static final int DATE_COLUMN = 0;
   public static final int TYPE_COLUMN = 1;
   public static final int PAYER_COLUMN = 2;
   public static final int METHOD_COLUMN = 3;
   public static final int DEPOSITED_COLUMN = 4;
   public static final int AMOUNT_COLUMN = 5;
   /**
    * Widths for the six columns in order, returned by getColumnWidths; the array is static and
    * shared by every instance.
    */
   protected static int[] columnWidths = new int[]{150, 200, 400, 250, 150, 150};
   private Vector columnNames;
   private List<Object> payments;
   /**
    * Snapshot of the payments list, rebuilt only by refreshRows, while getRowCount reads the list
    * size directly.
    */
   private Object[] items;
   private GlobalSettings settings = OMSClient.getGlobalSettings();
   private ResourceBundle bundle;

   public PaymentTableModel(ResourceBundle bundle) {
      this.bundle = bundle;
      this.columnNames = new Vector();
      this.columnNames.add(bundle.getString("TRANSACTION_DATE_COLUMN_LABEL"));
      this.columnNames.add(bundle.getString("TRANSACTION_TYPE_COLUMN_LABEL"));
      this.columnNames.add(bundle.getString("PAYER_COLUMN_LABEL"));
      this.columnNames.add(bundle.getString("PAYMENT_METHOD_COLUMN_LABEL"));
      this.columnNames.add(bundle.getString("DEPOSITED_COLUMN_LABEL"));
      this.columnNames.add(bundle.getString("AMOUNT_COLUMN_LABEL"));
      this.setDataVector((Object[][])null, this.columnNames.toArray());
   }

   public int getRowCount() {
      return this.payments != null?this.payments.size():0;
   }

   protected void refreshRows() {
      // A null list leaves the previous snapshot in place but still notifies listeners, and
      // getRowCount then reports 0.
      if(this.payments != null) {
         this.items = this.payments.toArray();
      }

      this.fireTableDataChanged();
   }

   /**
    * Keeps the caller's list itself rather than a copy.
    */
   public void setPayments(List payments) {
      this.payments = payments;
      this.refreshRows();
   }

   public Object getValueAt(int row, int column) {
      Object value = null;
      if(this.payments != null) {
         Object item = this.items[row];
         if(item instanceof ClientPayment) {
            ClientPayment payment = (ClientPayment)item;
            switch(column) {
            case 0:
               value = payment.getPaymentTimestamp();
               break;
            case 1:
               if(payment.isDeposit()) {
                  value = this.bundle.getString("DEPOSIT_LABEL");
               } else {
                  value = this.bundle.getString("CLIENT_PAYMENT_LABEL");
               }
               break;
            case 2:
               value = payment.getClientName();
               break;
            case 3:
               value = this.settings.getPaymentMethod(payment.getPaymentMethodId()).getDescription();
               // A non-empty cheque number is appended in brackets; for example, method "Cheque"
               // with number 1042 shows "Cheque (1042)".
               if(payment.getChequeNumber() != null && payment.getChequeNumber().length() > 0) {
                  value = value + " (" + payment.getChequeNumber() + ")";
               }
               break;
            case 4:
               value = payment.isDeposited()?this.bundle.getString("YES_LABEL"):this.bundle.getString("NO_LABEL");
               break;
            case 5:
               // The amount column returns the whole payment object rather than a number, and
               // getCellDataType gives this column code 1022.
               value = payment;
               break;
            default:
               break;
            }
         } else if(item instanceof InsurerPaymentApplication) {
            InsurerPaymentApplication application = (InsurerPaymentApplication)item;
            switch(column) {
            case 0:
               value = application.getPaymentDate();
               break;
            case 1:
               // The type text joins the insurer ID's description and the insurer payment label
               // with a space.
               value = application.getInsurerID().getDescription() + " " + this.bundle.getString("INSURER_PAYMENT_LABEL");
               break;
            case 2:
               value = this.settings.getInsurer(application.getInsurerID()).getDescription();
               break;
            // Insurer applications have no payment method, and the deposited column falls through
            // to the default, so both cells stay null.
            case 3:
               value = null;
               break;
            case 5:
               value = application;
               break;
            default:
               break;
            }
         }
      }

      return value;
   }

   public Object getPaymentAt(int row) {
      Object value = null;
      // Negative rows, rows past the snapshot and a null list all give null instead of an
      // exception.
      if(this.payments != null && row >= 0 && row < this.items.length) {
         value = this.items[row];
      }

      return value;
   }

   public boolean isCellEditable(int row, int column) {
      return false;
   }

   /**
    * Column 0 gets code 1018 and column 5 gets code 1022; all other columns get 0.
    */
   public int getCellDataType(int row, int column) {
      int cellDataType = 0;
      switch(column) {
      case 0:
         cellDataType = 1018;
         break;
      case 5:
         cellDataType = 1022;
      }

      return cellDataType;
   }

   public int[] getColumnWidths() {
      return columnWidths;
   }

   /**
    * Only the date column reports Date, which lets JTable pick its date renderer and compare dates
    * when sorting; every other column is Object.
    */
   public Class getColumnClass(int column) {
      Class c = null;
      switch(column) {
      case 0:
         c = Date.class;
         break;
      default:
         c = Object.class;
      }

      return c;
   }
}
