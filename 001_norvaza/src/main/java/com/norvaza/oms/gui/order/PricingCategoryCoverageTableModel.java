/*
 * Lists, for one hearing aid model and one insurer, the coverage entries of that insurer's active
 * pricing categories, with each category's description and client price. Coverages are gathered
 * once in the constructor and held in a fixed array, and nothing reloads them later. The table is
 * read-only, and getCoverageAt lets a caller map a model row back to its coverage object.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.PricingCategory;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class PricingCategoryCoverageTableModel extends TypedTableModel {
   public static final int PRICING_CATEGORY_COLUMN = 0;
   public static final int PRICE_COLUMN = 1;
   protected static int[] columnWidths = new int[]{200, 150};
   private Vector columnNames;
   private InsurerID insurerID;
   private HearingAidModel model;
   private Object[] coverages;
   /**
    * Set used during loading, so an entry found under several categories appears once, judged by
    * equals; row order follows the set's iteration order, not category order.
    */
   private Set coverageSet;

   public PricingCategoryCoverageTableModel(ResourceBundle bundle, HearingAidModel model, InsurerID insurerID) {
      this.insurerID = insurerID;
      this.model = model;
      // Runs before the column setup and needs only the model and insurer fields assigned just
      // above.
      this.loadCoverages();
      this.columnNames = new Vector();
      this.columnNames.add(bundle.getString("PRICING_CATEGORY_COLUMN_LABEL"));
      this.columnNames.add(bundle.getString("PRICE_COLUMN_LABEL"));
      this.setDataVector((Object[][])null, this.columnNames.toArray());
   }

   private void loadCoverages() {
      this.coverageSet = new HashSet();
      for(PricingCategory pricingCategory : (ArrayList<PricingCategory>)(ArrayList)OMSClient.getGlobalSettings().getActivePricingCategoriesByInsurer(this.insurerID)) {
         // Categories without coverage for this model are skipped; for example, three active
         // categories with coverage for two of them give two rows.
         if(this.model.getInsurerCoverage(this.insurerID, Long.valueOf(pricingCategory.getItemId())) != null) {
            this.coverageSet.add(this.model.getInsurerCoverage(this.insurerID, Long.valueOf(pricingCategory.getItemId())));
         }
      }

      this.coverages = this.coverageSet.toArray();
   }

   public Object getValueAt(int row, int column) {
      Object value = null;
      if(this.coverages != null) {
         // The row is a model index, so a caller with a sorted view must convert its view index
         // first.
         InsurerHearingAidModelCoverage coverage = (InsurerHearingAidModelCoverage)this.coverages[row];
         switch(column) {
         case 0:
            value = OMSClient.getGlobalSettings().getPricingCategoryById(coverage.getPricingCategoryId()).getDescription();
            break;
         case 1:
            value = coverage.getClientPrice();
            break;
         default:
            break;
         }
      }

      return value;
   }

   public Class getColumnClass(int column) {
      Class c = null;
      switch(column) {
      case 1:
         c = BigDecimal.class;
         break;
      default:
         // Columns other than the price column keep the superclass's class.
         c = super.getColumnClass(column);
      }

      return c;
   }

   public int getCellDataType(int row, int column) {
      int cellDataType = 0;
      switch(column) {
      case 0:
         cellDataType = 0;
         break;
      case 1:
         // The price column gets code 1001; the category column and any other column get 0.
         cellDataType = 1001;
         break;
      default:
         cellDataType = 0;
      }

      return cellDataType;
   }

   public int getRowCount() {
      return this.coverages != null?this.coverages.length:0;
   }

   public boolean isCellEditable(int row, int column) {
      return false;
   }

   public Object getItemAt(int row) {
      return this.getCoverageAt(row);
   }

   public InsurerHearingAidModelCoverage getCoverageAt(int row) {
      InsurerHearingAidModelCoverage value = null;
      // Returns null for negative or out-of-range rows instead of throwing.
      if(this.coverages != null && row >= 0 && row < this.coverages.length) {
         value = (InsurerHearingAidModelCoverage)this.coverages[row];
      }

      return value;
   }

   public int[] getColumnWidths() {
      return columnWidths;
   }
}
