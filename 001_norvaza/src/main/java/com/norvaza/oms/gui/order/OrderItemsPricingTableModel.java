/*
 * Presents a client order's sale lines as an editable Swing pricing table, followed by one row per
 * order tax and a final totals row. The constructor builds the column labels, calls refreshModel
 * to flatten the order's aid orders, their options and other products into an indexed array, and
 * registers for the order's property changes so every later change rebuilds that array. Cell edits
 * and row removals change the SaleableSale objects or the order's collections directly and then
 * call order.notifyObservers. When a return order is given, returned aids are hidden and the
 * return's discount, tax and total amounts are subtracted from the order's figures.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.accounting.TaxCode;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.NewAidOrderOption;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class OrderItemsPricingTableModel extends RemovableRowTableModel
   implements PropertyChangeListener
{
   // Column mappings
   public static final int COLUMN_DESCRIPTION = 0;
   public static final int COLUMN_QUANTITY = 1;
   public static final int COLUMN_PRICE = 2;
   public static final int COLUMN_DISCOUNT = 3;
   public static final int COLUMN_SUBTOTAL = 4;
   public static final int COLUMN_TAX_CODE = 5;

   /**
    * Widths are listed in column index order, from description through tax code. The array is
    * static and shared by every instance of the model.
    */
   private static int[] columnWidths = { 210, 30, 60, 60, 60, 15 };

   protected Vector columnNames;
   protected NumberFormat currencyFormat;

   protected ClientOrder order;
   protected ReturnOrder returnOrder;
   /**
    * Ordered list of the lines shown, rebuilt on each refreshModel. Its size marks where the tax
    * rows start.
    */
   protected Collection displayItems;
   /**
    * Array snapshot of displayItems, so getValueAt and the edit and remove methods can reach a
    * line by its row index.
    */
   protected Object[] items;
   protected ResourceBundle messages;
   
   // Global settings, used for taxes, totals and discount reasons
   protected GlobalSettings settings = OMSClient.getGlobalSettings();
   
   /**
    * When false, isCellEditable refuses every column except description.
    */
   protected boolean pricingEditable;
   
   // Allows editing even after the sale has been completed
   protected boolean editAfterCompletion;
   
   /* Panel to notify when an item is removed from this table. */
   protected OrderCostAllocationPanel costAllocationPanel;

   // Icons
   private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");

   /**
    * The column labels must be built before setDataVector, and the model must be filled before the
    * listener is added. This ensures the first paint already has the lines, taxes and totals.
    */
   public OrderItemsPricingTableModel(
      ResourceBundle msgs, 
      ClientOrder order, 
      ReturnOrder returnOrder,
      Client client,
      boolean pricingEditable,
      boolean editAfterCompletion)
   {
      this.messages = msgs;
      this.order = order;
      this.returnOrder = returnOrder;
      this.pricingEditable = pricingEditable;
      this.editAfterCompletion = editAfterCompletion;

      // Build column names
      this.columnNames = new Vector();
      this.columnNames.add(messages.getString("DESCRIPTION_COLUMN_LABEL"));
      this.columnNames.add(messages.getString("QUANTITY_COLUMN_LABEL"));
      this.columnNames.add(messages.getString("PRICE_COLUMN_LABEL"));
      this.columnNames.add(messages.getString("DISCOUNT_COLUMN_LABEL"));
      this.columnNames.add(messages.getString("SUBTOTAL_COLUMN_LABEL"));
      this.columnNames.add(messages.getString("TAX_CODE_COLUMN_LABEL"));

      // Null data with the column names only sets the header. The rows themselves come from the
      // overridden getRowCount and getValueAt.
      this.setDataVector((Object[][])null, this.columnNames.toArray());
      this.currencyFormat = NumberFormat.getCurrencyInstance();
      this.refreshModel();
      this.order.addPropertyChangeListener(this);
   }

   /**
    * Row layout is item rows, then one row per order tax, then a single totals row. For example, 3
    * items and 2 taxes give 6 rows: items 0 to 2, taxes 3 and 4, and totals 5.
    */
   public int getRowCount()
   {
      int retval = 1;

      if (this.displayItems != null)
      {
         retval = this.displayItems.size() + this.order.getOrderTaxes(settings).size() + 1;
      }

      return retval;
   }

   /**
    * Item rows read from the SaleableSale at that index. The rows after the items are split into
    * tax rows and the final totals row. Columns without a case return null, which leaves the cell
    * blank.
    */
   public Object getValueAt(int row, int column)
   {
      Object value = null;

      // Rows at or past displayItems.size() belong to the tax and total section handled in the
      // else branch.
      if (row < this.displayItems.size())
      {
         // Just getting an empty table if items not yet set
         if (this.items != null)
         {
            SaleableSale saleableSale = (SaleableSale)this.items[row];

            switch (column)
            {
               case COLUMN_DESCRIPTION:
               {
                  value = (Object)saleableSale;
                  break;
               }

               case COLUMN_QUANTITY:
               {
                  value = new Long(saleableSale.getQuantity());
                  break;
               }

               case COLUMN_PRICE:
               {
                  value = saleableSale.getPrice();
                  break;
               }

               case COLUMN_DISCOUNT:
               {
                  // A null line discount leaves the cell empty rather than showing zero.
                  BigDecimal lineDiscount = saleableSale.getLineDiscount();
                  if (lineDiscount != null)
                  {
                     value = (Object)lineDiscount;
                  }

                  break;
               }

               case COLUMN_SUBTOTAL:
               {
                  value = saleableSale.calculateSubtotal();
                  break;
               }

               case COLUMN_TAX_CODE:
               {
                  // Client Code Tax
                  value = saleableSale.getClientTaxCode();
                  break;
               }
            }
         }
      }
      else
      {
         // The totals row comes right after the last tax row. With 3 items and 2 taxes,
         // firstTaxRow is 3 and totalRow is 5.
         int totalRow = this.displayItems.size() + this.order.getOrderTaxes(settings).size();
         int firstTaxRow = this.displayItems.size();

         if (row == totalRow)
         {
            switch (column)
            {
               case COLUMN_DESCRIPTION:
               {
                  value = messages.getString("ORDER_TOTALS_LABEL");
                  break;
               }

               case COLUMN_DISCOUNT:
               {
                  // Calculate the total discount charged
                  if(this.returnOrder != null)
                  {
                     value = OMSUtil.preciseCurrencyValue(order.calculateDiscountTotal().subtract(returnOrder.calculateDiscountTotal()));
                  }
                  else
                  {
                     value = order.calculateDiscountTotal();
                  }
                  break;
               }
               
               case COLUMN_SUBTOTAL:
               {
                  // Calculate the total value of the order
                  if(this.returnOrder != null)
                  {
                     value = OMSUtil.preciseCurrencyValue(order.calculateTotal(settings).subtract(returnOrder.calculateTotal(settings)));
                  }
                  else
                  {
                     value = order.calculateTotal(settings);
                  }
                  break;
               }
            }
         }
         else
         {
            // The tax is chosen by its offset from the first tax row. Row 4 with firstTaxRow 3
            // picks the second tax in the collection's array order.
            Tax tax = (Tax)(order.getOrderTaxes(settings).toArray()) [row - firstTaxRow];

            switch (column)
            {
               case COLUMN_DESCRIPTION:
               {
                  // Tax label
                  value = tax.getName();
                  break;
               }

               case COLUMN_SUBTOTAL:
               {
                  // Tax total
                  if(this.returnOrder != null)
                  {
                     BigDecimal diff = order.calculateTaxTotal(settings, tax).subtract(returnOrder.calculateTaxTotal(settings, tax));
                     value = OMSUtil.preciseCurrencyValue(diff);
                  }
                  else
                  {
                     value = order.calculateTaxTotal(settings, tax);
                  }
                  break;
               }
            }
         }
      }

      return value;
   }

   /**
    * Description cells are editable only on removable rows. Discount and subtotal cells are never
    * editable here; discounts are changed through editValueAt instead.
    */
   public boolean isCellEditable(int row, int column)
   {
      // Check to see if it's removable
      boolean editable = false;

      if (column == COLUMN_DESCRIPTION)
      {
         // Allow cell editing if this is a removable row
         editable = (this.isRowRemovable(row) && column == COLUMN_DESCRIPTION);
      }
      else
      {         
         // Don't allow editing if the sale is completed or we are viewing the tax label
         if (!order.isSaleCompleted()
             || editAfterCompletion)
         {
            // Make sure row is within range
            if (row < this.displayItems.size())
            {
               SaleableSale saleableSale = (SaleableSale)items[row];
               boolean quantity = true;
               // Aid orders, repair orders and aid options keep a fixed quantity, so only their
               // price and tax code stay editable.
               if ((saleableSale instanceof NewAidOrder) 
                  || (saleableSale instanceof RepairOrder)
                  || (saleableSale instanceof NewAidOrderOption))
               {
                  quantity = false;				
               }

               // The NewAidOrders are locked at a quantity of one
               editable = (column == COLUMN_PRICE || (column == COLUMN_QUANTITY && quantity)
                           || column == COLUMN_TAX_CODE);
               
               // Make sure one can't edit the subtotal line
               editable = editable && (row < (this.getRowCount() - 1));
               editable = editable && pricingEditable;
               
            }
         }
      }

      return editable;
   }

   /**
    * Only the discount column has an action. It opens the discount dialog for that line with the
    * configured discount reasons. Once setVisible returns, observers are notified so totals can be
    * recomputed.
    */
   public void editValueAt(int row, int column)
   {
      // Don't allow editing if the sale is completed
      if (!order.isSaleCompleted()
          || editAfterCompletion)
      {
         // Do action depending on the column
         SaleableSale saleableSale = (SaleableSale)this.items[row];

         switch (column)
         {
            case COLUMN_DISCOUNT :
            {
               // Display Discount dialog to set the discount for this order item
               DiscountAndReturnChargeDialog dialog = new DiscountAndReturnChargeDialog(GUIUtil.getOMSParentFrame(), true, saleableSale, this.settings.getDiscountReasons(), editAfterCompletion);
               dialog.addWindowListenerToBringDialogToFront();
               dialog.setVisible(true);
               this.order.notifyObservers();
               break;
            }
         }
      }
   }

   /**
    * Applies an edited cell back onto the SaleableSale at that row. Quantity values are expected
    * as Integer, prices as BigDecimal and tax codes as TaxCode. Every accepted edit ends with
    * order.notifyObservers.
    */
   public void setValueAt(Object value, int row, int column)
   {
      // Don't bother setting anything if value is null
      // or they are trying to edit the description
      if ((value != null) && (column != COLUMN_DESCRIPTION))
      {
         SaleableSale saleableSale = (SaleableSale)this.items[row];
         switch (column)
         {
            case COLUMN_QUANTITY:
            {
               // Recalculate discount (in case a percentage discount was set)
               saleableSale.setDiscount(saleableSale.calculateDiscount(((Integer)value).longValue()));

               saleableSale.setQuantity(((Integer)value).longValue());
               break;
            }

            case COLUMN_PRICE:
            {
               BigDecimal price = (BigDecimal)value;

               // A repair whose client aid warranty expiry is later than the current time takes
               // the entered price with no discount check.
               if (saleableSale instanceof RepairOrder && ((RepairOrder)saleableSale).getClientAid()
                  .getWarrantyExpiryDate().gt(OMSUtil.convertMillisToDateTime(new Date().getTime())))
               {
                  // If on warranty, always accept the given price
                  saleableSale.setPrice(price);
               }
               else
               // Check to see if discount is supposed to be forced
               if (OMSClient.getGeneralSettingFlag("REQUIRE_DISCOUNT_REASON", true))
               {
                  // For NewAidOrders, use the client price of the insurer
                  // coverage for the order's pricing category
                  BigDecimal discountPrice = BigDecimal.ZERO;
                  
                  // Reference price, case one: for an aid order with a selected insurer, use the
                  // client price of that insurer's coverage for the order's pricing category. This
                  // applies only if such coverage exists.
                  if (saleableSale.getSelectedInsurerCoverage() != null &&
                     saleableSale instanceof NewAidOrder &&                     
                     saleableSale.getSaleable().getHearingAidInsurerCoverage(
                        saleableSale.getSelectedInsurerCoverage().getInsurerID(), 
                        ((NewAidOrder)saleableSale).getPricingCategoryId()) != null)
                  {
                     discountPrice = saleableSale.getSaleable()
                        .getHearingAidInsurerCoverage(
                           saleableSale.getSelectedInsurerCoverage().getInsurerID(),
                           ((NewAidOrder)saleableSale).getPricingCategoryId()).getClientPrice();
                  }
                  else
                  // Knowing selected coverage is not null, for non-NewAidOrder
                  // sales, simply get the tied coverage's price
                  if (saleableSale.getSelectedInsurerCoverage() != null &&
                      !(saleableSale instanceof NewAidOrder))
                  {
                     discountPrice = saleableSale.getSelectedInsurerCoverage().getClientPrice();
                  }
                  else
                  {
                     discountPrice = saleableSale.getSaleable().getClientPrice(this.order.getTripId());
                  }
                  
                  // For example, with a reference price of 1000, an entered price of 900 and a
                  // quantity of 2, the price stays at 1000 and the dialog opens with a discount of
                  // 200.
                  if (price.compareTo(discountPrice) < 0)
                  {
                     // Keep the regular price and let the user record the
                     // difference to the entered price as a discount
                     saleableSale.setPrice(discountPrice);
                     DiscountAndReturnChargeDialog dialog = new DiscountAndReturnChargeDialog(GUIUtil.getOMSParentFrame(), true, saleableSale, this.settings.getDiscountReasons(), editAfterCompletion);
                     dialog.setDiscountAmount((discountPrice.subtract(price)).multiply(new BigDecimal(saleableSale.getQuantity())));
                     dialog.addWindowListenerToBringDialogToFront();
                     dialog.setVisible(true);
                  }
                  else
                  {
                     saleableSale.setPrice(price);
                  }
               }
               else
               {
                  saleableSale.setPrice(price);
               }

               // Automatically calculate discount, if necessary
               if (saleableSale.getDiscountPercentage() != null)
               {
                  saleableSale.setDiscount(saleableSale.calculateDiscount(null));
               }
               break;
            }

            case COLUMN_TAX_CODE:
            {
               // Only the code string of the chosen TaxCode is stored on the line.
               saleableSale.setClientTaxCode(((TaxCode)value).getTaxCode());
               break;
            }
         }

         this.order.notifyObservers();
      }
   }

   /**
    * Rebuilds the line list in display order. Each aid order comes first and, for a new aid order,
    * is followed by its options; other products and services come last. Aid orders listed as
    * returned on the return order are skipped, along with their options.
    */
   public void refreshModel()
   {
      // Build the collection of aid orders, their options and other items to be shown
      this.displayItems = new LinkedList();
      if (this.order.getAidOrders() != null)
      {
         for (Iterator it = this.order.getAidOrders().iterator(); it.hasNext();)
         {
            AidOrder aidOrder = (AidOrder)it.next();
            if (returnOrder != null && returnOrder.getReturnedAids().contains(aidOrder))
            {
               continue;
            }
            
            this.displayItems.add(aidOrder);
            if (aidOrder instanceof NewAidOrder)
            {
               NewAidOrder newAidOrder = (NewAidOrder)aidOrder;
               if (newAidOrder.getOptions() != null)
               {
                  this.displayItems.addAll(newAidOrder.getOptions());
               }
            }
         }
      }

      // Other products and services
      if (this.order.getOtherProductsServices() != null)
      {
         this.displayItems.addAll(this.order.getOtherProductsServices());
      }
      
      // displayItems was just assigned, so this test always passes; items is therefore refreshed
      // on every call.
      if (this.displayItems != null)
      {
         this.items = this.displayItems.toArray();
      }

      // Listeners are told that all rows changed, because the row count and the tax rows can shift
      // with any edit.
      this.fireTableDataChanged();
   }

   // PropertyChangeListener interface methods

   public void propertyChange(PropertyChangeEvent event)
   {
      // Every property change on the order rebuilds the whole model, whatever property changed.
      this.refreshModel();
   }

   @Override
   public int getCellDataType(int row, int column) {
      int retval = 1002;

      switch (column) {
         case COLUMN_DESCRIPTION:
            if (row < displayItems.size()) {
               retval = OMSUtil.determinePublicInsurer(order) != null
                  ? 1013
                  : 1014;
            } else {
               retval = 0;
            }
            break;

         case COLUMN_QUANTITY:
            retval = 1003;
            break;

         case COLUMN_PRICE:
         case COLUMN_SUBTOTAL:
            retval = 1001;
            break;

         case COLUMN_TAX_CODE:
            // The tax code column's type depends on whether the order id is 0.
            retval = order.getOrderId() == 0
               ? 1054
               : 1028;
            break;
      }

      return retval;
   }

   /**
    * The emphasized row is the first row after the items. That is the first tax row, or the totals
    * row when the order has no taxes.
    */
   public boolean isEmphasized(int row, int column)
   {
      // Emphasize the first row following the items
      boolean retVal = false;
      if (row == this.displayItems.size())
      {
         retVal = true;
      }

      return retVal;
   }

   @Override
   public int getDataLength(int row, int column) {
      int retval = 0;

      switch (column) {
         case COLUMN_PRICE:
            retval = 10;
            break;

      }

      return retval;
   }

   @Override
   public String getValidChars(int row, int column) {
      return null;
   }

   @Override
   public int getClickCountToEdit() {
      return 1;
   }

   @Override
   public boolean isRowRemovable(int row)
   {
      // Make sure we're not working on an order that's already been completed (unless editing)
      boolean retval = false;

      if (row < this.displayItems.size())
      {
         if (!order.isSaleCompleted() || editAfterCompletion)
         {
            // A NewAidOrder can only be removed if not delivered or if it's a stock aid
            Object item = this.items[row];
            if (item instanceof NewAidOrder)
            {
               retval = ((NewAidOrder)item).getDeliveryDate() == null
                            || ((NewAidOrder)item).isStockAid();
            }
            else
            {
               retval = true;
            }
         }
      }

      return retval;
   }

   /**
    * Each index is resolved against the items snapshot taken at the last refresh, so earlier
    * removals in the loop do not shift later indexes. Unlike removeClickedRow, this method does
    * not call isRowRemovable. Observers are notified once after the whole batch.
    */
   public void removeRows(int[] indexes)
   {
      if(!order.isSaleCompleted() || editAfterCompletion)
      {
         for(int count = 0; count < indexes.length; count++)
         {
            Object item = this.items[indexes[count]];
            // Vendor tracking is checked first, so a tracked aid order shows that message even if
            // it was also received or delivered.
            if (item instanceof NewAidOrder && order.hasVendorOrderTracking())
            {
               GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                     messages.getString("CANNOT_REMOVE_ITEM_WITH_VENDOR_TRACKING"),
                     messages.getString("ORDER_LINE_ITEMS_CANNOT_DELETE_ERROR_TITLE"),
                     JOptionPane.WARNING_MESSAGE);
            }
            else if(item instanceof NewAidOrder && (order.getReceivedDate() != null || order.getDeliveryDate() != null))
            {
               GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                  messages.getString("ORDER_LINE_ITEMS_CANNOT_DELETE_MESSAGE"),
                  messages.getString("ORDER_LINE_ITEMS_CANNOT_DELETE_ERROR_TITLE"),
                  JOptionPane.WARNING_MESSAGE);
            }
            else if(item instanceof NewAidOrder && (order.getReceivedDate() == null || order.getDeliveryDate() == null))
            {
               // Removing the aid order from the order's aid orders also drops its options from
               // display on the next refresh, since options are listed only under their aid order.
               order.getAidOrders().remove(item);
            }
            else if(item instanceof NewAidOrderOption && (order.getReceivedDate() != null || order.getDeliveryDate() != null))
            {
               GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                  messages.getString("ORDER_LINE_ITEMS_CANNOT_DELETE_MESSAGE"),
                  messages.getString("ORDER_LINE_ITEMS_CANNOT_DELETE_ERROR_TITLE"),
                  JOptionPane.WARNING_MESSAGE);
            }
            else if(item instanceof NewAidOrderOption)
            {
               ((NewAidOrderOption) item).getAidOrder().getOptions().remove(item);
            }
            else 
            {
               // Any item that matches none of the branches above is removed from the order's
               // other products and services.
               order.getOtherProductsServices().remove(item);
            }
         }
         
         this.order.notifyObservers();
      }
   }

   /**
    * Removes a single row chosen by the user, applying the same rules as removeRows after first
    * passing isRowRemovable. It also tells the cost allocation panel that an item was removed.
    */
   @Override
   public void removeClickedRow(int row)
   {
      if (this.isRowRemovable(row))
      {
         // A Hearing Aid order can only be removed if it
         // is not tracked with any vendor.
         Object item = this.items[row];
         if (item instanceof NewAidOrder && order.hasVendorOrderTracking())
         {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
               messages.getString("CANNOT_REMOVE_ITEM_WITH_VENDOR_TRACKING"),
               messages.getString("ORDER_LINE_ITEMS_CANNOT_DELETE_ERROR_TITLE"),
               JOptionPane.WARNING_MESSAGE);
         }
         else
         // Hearing aids on a sale can't be removed once received or delivered
         if (item instanceof NewAidOrder && 
            (order.getReceivedDate() != null || order.getDeliveryDate() != null))
         {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
               messages.getString("ORDER_LINE_ITEMS_CANNOT_DELETE_MESSAGE"),
               messages.getString("ORDER_LINE_ITEMS_CANNOT_DELETE_ERROR_TITLE"),
               JOptionPane.WARNING_MESSAGE);
         }
         else
         // Hearing aids not yet received or delivered can be removed
         if (item instanceof NewAidOrder && order.getReceivedDate() == null && order.getDeliveryDate() == null)
               {
                  order.getAidOrders().remove(item);
               }
         else
         // Don't remove options if the Hearing Aids
         // have already been received or delivered
         if (item instanceof NewAidOrderOption && 
            (order.getReceivedDate() != null || order.getDeliveryDate() != null))
         {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
               messages.getString("ORDER_LINE_ITEMS_CANNOT_DELETE_MESSAGE"),
               messages.getString("ORDER_LINE_ITEMS_CANNOT_DELETE_ERROR_TITLE"),
               JOptionPane.WARNING_MESSAGE);
         }
         else
         if (item instanceof NewAidOrderOption)
         {
            ((NewAidOrderOption) item).getAidOrder().getOptions().remove(item);
         }
         else 
         {
            order.getOtherProductsServices().remove(item);
         }
         
         
         this.order.notifyObservers();
         
         // Notify the cost allocation panel that an item has been removed (if it exists yet)
         if(costAllocationPanel != null)
         {
        	 this.costAllocationPanel.fireChange("ItemRemovedPropertyChange");
         }
      }
   }

   /**
    * The shared static array is returned itself, so a caller that changes it changes the widths
    * for every instance.
    */
   public int[] getColumnWidths()
   {
      return OrderItemsPricingTableModel.columnWidths;
   }

   /**
    * Returns null for tax and totals rows, whose index is at or past the end of items, and also
    * when items has not yet been built.
    */
   public SaleableSale getSaleableSaleAt(int row)
   {
      SaleableSale saleableSale = null;

      if (this.items != null && row < this.items.length)
      {
         saleableSale = (SaleableSale)this.items[row];
      }

      return saleableSale;
   }
   
   /* Allow the OrderCostAllocationPanel to be set so the table model can communicate with it. */
   public void setOrderCostAllocationPanel(OrderCostAllocationPanel ocap)
   {
	   this.costAllocationPanel = ocap;
   }
}
