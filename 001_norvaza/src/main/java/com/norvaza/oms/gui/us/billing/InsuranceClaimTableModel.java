package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * A model that represents a collection of health insurance claims.
 */
public class InsuranceClaimTableModel extends TypedTableModel {

   //Column descriptors.
   public static final int DATE_SUBMITTED_COLUMN = 0;
   /**
    * Each index must match the position of its label added in the constructor and of its width in
    * columnWidths.
    */
   public static final int INVOICE_NUMBER_COLUMN = 1;
   public static final int CLAIM_ID_COLUMN = 2;
   public static final int CLIENT_COLUMN = 3;
   public static final int LOCATION_COLUMN = 4;
   public static final int INSURER_NAMES_COLUMN = 5;
   public static final int AMOUNT_PAID_COLUMN = 6;
   public static final int CREDIT_AMOUNT_COLUMN = 7;
   public static final int OPEN_BALANCE_COLUMN = 8;

   //Static declarations.
   protected static int[] columnWidths = {50, 50, 50, 100, 100, 400, 50, 50, 50};
   
   //Member declarations.
   //A flag used to determine how columns are rendered.
   protected boolean insurerView;
   //A collection of the claims represented by this model.
   protected Collection claims;
   //A collection of the claims that are included in this model's view.
   protected Set selectedClaims;
   //Global system settings.
   protected GlobalSettings globalSettings;
   //Timestamp of last database update.
   protected long lastUpdateStamp;
   //Timestamp of last query for customer information.
   protected long lastQueryStamp;
   //Timestamp indicating the last time data in this model was synced with the database.
   protected long lastSyncStamp;
   //Row data for each visible column.
   protected Object[] rows;
   //Collection of labels for the columns of this model.
   protected Vector columnLabels;
   //A change listener to pass to cell renderers and editors.
   protected PropertyChangeListener changeListener;

   /**
    * Construct the table model.
    *
    * @param bundle The resource bundle used to display column labels.
    * @param insurerView     Flag indicates whether this model is intended to display
    * data for a health insurance firm.
    * @param changeListener A listener that will notify on table edits.
    */
   public InsuranceClaimTableModel(ResourceBundle bundle, boolean insurerView, PropertyChangeListener changeListener) {
      this.insurerView = insurerView;
      this.changeListener = changeListener;
      this.globalSettings = OMSUtil.getGlobalSettings();
      lastSyncStamp = 0;
      lastQueryStamp = 0;
      lastUpdateStamp = 0;
      selectedClaims = new HashSet();
      columnLabels = new Vector();

      //Add labels to the column definitions.
      columnLabels.add(bundle.getString("DATE_SUBMITTED_COLUMN_LABEL"));
      columnLabels.add(bundle.getString("INVOICE_NUMBER_COLUMN_LABEL"));
      columnLabels.add(bundle.getString("CLAIM_ID_COLUMN_LABEL"));
      columnLabels.add(bundle.getString("CLIENT_COLUMN_LABEL"));
      columnLabels.add(bundle.getString("LOCATION_COLUMN_LABEL"));
      columnLabels.add(bundle.getString("INSURER_NAMES_COLUMN_LABEL"));
      columnLabels.add(bundle.getString("AMOUNT_PAID_COLUMN_LABEL"));
      columnLabels.add(bundle.getString("CREDIT_AMOUNT_COLUMN_LABEL"));
      columnLabels.add(bundle.getString("OPEN_BALANCE_COLUMN_LABEL"));
      // Null data installs only the column labels. Cells are served from rows, which stays null
      // until refresh runs, so the table starts empty.
      setDataVector((Object[][]) null, columnLabels.toArray());
   }

   /**
    * Refresh the model from the current collection of claims.
    */
   public void refresh() {
      InsuranceClaim claim;
      Iterator claimIterator;
      List sort;
      Collection currentClaims = getClaims();

      // The set is rebuilt on every refresh, so claims no longer in the collection drop out of the
      // view.
      selectedClaims.clear();

      // When the collection is null, rows keeps its previous contents and listeners are still told
      // the data changed.
      if (currentClaims != null) {
         claimIterator = currentClaims.iterator();

         while (claimIterator.hasNext()) {
            claim = (InsuranceClaim) claimIterator.next();
            // The HashSet collapses claims that are equal, so a claim that appears twice in the
            // collection gets one row.
            selectedClaims.add(claim);
         }

         // Sorting uses the claims' natural ordering, so InsuranceClaim must be Comparable or
         // Collections.sort throws ClassCastException.
         sort = Arrays.asList(selectedClaims.toArray());
         Collections.sort(sort);
         rows = sort.toArray();
      }
      fireTableDataChanged();
   }

   /**
    * Get a set of the {@link InsuranceClaim}s that meet the current selection
    * criteria.
    *
    * @return A set of {@link InsuranceClaim} objects.
    */
   public Set getSelectedClaims() {
      return selectedClaims;
   }
   
   /**
    * Get the collection of {@link InsuranceClaim}s represented by this model.
    *
    * @return A collection of {@link InsuranceClaim} objects.
    */
   public Collection getClaims() {
      return claims;
   }

   /**
    * Set the current collection of {@link InsuranceClaim}s.
    *
    * @param claims A set of {@link InsuranceClaim} objects.
    * @param append Flag indicates whether to append this collection to
    * the existing collection or to replace it.
    */
   public void setClaims(Collection claims, boolean append) {

      // Append needs a collection already set that accepts addAll. Replace keeps the caller's
      // collection itself, so a later append adds to that same object.
      if(append)
         this.claims.addAll(claims);
      else
         this.claims = claims;

      // Every change re-sorts the rows and redraws the whole table.
      refresh();
   }

   /**
    * Return the value stored in the claim table at the specified row and column
    * indexes.
    *
    * @param row The row index.
    * @param column The column index.
    * @return The object stored at the specified cell.
    */
   public Object getValueAt(int row, int column) {

      Calendar calendar;
      Object value = null;

      // Before the first refresh with claims, every cell is null.
      if (rows != null) {
         // Row indexes are positions in the sorted rows array, not in the claims collection.
         InsuranceClaim claim = (InsuranceClaim) rows[row];
         ClientOrder_US clientOrder = claim.getClientOrder();

         switch (column) {
            case DATE_SUBMITTED_COLUMN: //Date submitted.
               // Only year, month and day are set below, so the time of day stays at the clock
               // time taken by getInstance.
               calendar = Calendar.getInstance();
               calendar.set(Calendar.YEAR, claim.getSubmittedDate().getYear().intValue());
               // Calendar months start at 0, so a stored month of 3 becomes index 2.
               calendar.set(Calendar.MONTH, claim.getSubmittedDate().getMonth().intValue() - 1);//Month index (zero-based)
               calendar.set(Calendar.DATE, claim.getSubmittedDate().getDay().intValue());
               value = calendar.getTime();
               break;               
            case INVOICE_NUMBER_COLUMN: //Invoice number.
               value = claim.getClientOrder().getInvoiceNumber();
               break;
            case CLAIM_ID_COLUMN: //Claim ID.
               // Several columns return the whole claim or order rather than one field. How it is
               // shown depends on the column's code from getCellDataType.
               value = claim;
               break;
            case CLIENT_COLUMN: //Client.
               value = clientOrder;
               break;
            case LOCATION_COLUMN: //Location.
               value = globalSettings.getTrip(clientOrder.getTripId()).getDescription();
               break;
            case INSURER_NAMES_COLUMN: //Insurer names.
               value = claim;
               break;
            case AMOUNT_PAID_COLUMN: //Amount paid.
               value = claim.getClientOrder();
               break;
            case CREDIT_AMOUNT_COLUMN: //Credit amount.
               value = claim.getClientOrder();
               break;
            case OPEN_BALANCE_COLUMN: //Open balance.
               value = claim;
               break;
            default:
               value = claim;
         }

      }

      return value;
   }

   /** 
    * The table model is currently read-only, so there is no
    * implementation for this method.
    */
   public void setValueAt(Object object, int row, int column) {}
   /**
    * The number of rows in the model.
    */
   public int getRowCount() {
      return rows != null ? rows.length : 0;
   }
   /**
    * The preferred widths of the columns in the model.
    */
   public int[] getColumnWidths() {
      return columnWidths;
   }

   /**
    * Return the data row indexed by an integer.
    *
    * @param index specifies the data row to retrieve.
    * @return The data object represented by the row selected, if any.
    */
   public Object getItemAt(int index) {
      Object value = null;

      // Unlike getValueAt, an out-of-range index returns null instead of throwing.
      if (rows != null && index >= 0 && index < rows.length) {
         value = rows[index];
      }
      return value;
   }

   /**
    * Determine if a particular cell is editable.
    *
    * @param inRowIndex the row index of the cell to verify.
    * @param inColumnindex the column index of the cell to verify.
    * @return A boolean flag indicating if the specified cell is editable.
    */
   public boolean isCellEditable(int inRowIndex, int inColumnindex) {
      boolean result = false;

      // These columns accept edits, but setValueAt ignores the value, so an edit changes no model
      // data.
      switch (inColumnindex) {
         case CLAIM_ID_COLUMN:
         case CLIENT_COLUMN:
         case INSURER_NAMES_COLUMN:
            result = true;
            break;
         default:
            //All other columns are NOT editable.
            result = false;
      }
      return result;
   }

   /**
    * Get the data type of the cell at the specified row
    * and column indexes.
    * @param row An integer specifying the row index for this cell.
    * @param column An integer specifying the column index for this cell.
    * @return An integer specifying the data type.
    */
   public int getCellDataType(int row, int column) {
      int result = 0;

      // Columns without a case, such as invoice number and location, get 0.
      switch (column) {
         case DATE_SUBMITTED_COLUMN: //Date submitted.
            result = 1018;
            break;
         case CLAIM_ID_COLUMN: //Claim ID.
            //The data type depends on whether this model
            //is configured for an insurer view.
            result = insurerView ?
                    1174:
                    1172;
            break;
         case CLIENT_COLUMN: //Client.
            result = 1169;
            break;
         case INSURER_NAMES_COLUMN: //Insurer names.
            //The data type depends on whether this model
            //is configured for an insurer view.
            result = insurerView ?
                    1173:
                    1164;
            break;
         case AMOUNT_PAID_COLUMN: //Amount paid.
            result = 1176;
            break;
         case CREDIT_AMOUNT_COLUMN: //Credit amount.
            result = 1177;
            break;
         case OPEN_BALANCE_COLUMN: //Open balance.
            result = 1178;
            break;
         default:
            result = 0;
      }
      return result;
   }

   /**
    * Get the row index in the table model corresponding to a given claim,
    * if any. In the unlikely event that multiple rows contain the same claim,
    * the earliest row index is returned.
    *
    * @param claim The claim containing the specified data.
    * @return A row index. If null, then there is no corresponding row.
    */
   public Integer indexOfClaim(InsuranceClaim claim) {
      InsuranceClaim test;
      Integer result = null;

      if (claim != null && rows != null) {

         // The result == null test stops the loop at the first match, which gives the earliest
         // row.
         for (int i = 0; i < getRowCount() && result == null; i++) {
            test = (InsuranceClaim) rows[i];
            if (claim.getClaimId() == test.getClaimId())
               result = i;
         }
      }
      return result;
   }

   /**
    * Set the change listener that receives notification when
    * the table model's contents change.
    */
   public void setChangeListener(PropertyChangeListener changeListener) {
      this.changeListener = changeListener;
   }

   /**
    * Get the change listener that receives notification when
    * the table model's contents change.
    */
   public PropertyChangeListener getChangeListener() {
      return changeListener;
   }
}
