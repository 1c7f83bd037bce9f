/*
 * Builds the text of an order line cell from a SaleableSale and, when status display is on, adds
 * one status icon with a tooltip. Hearing aids show the manufacturer and the description or model
 * name plus a side initial. Repairs show the repair label and the aid's description, and other
 * items show their saleable name. The order given to the constructor decides which status checks
 * apply, and SaleItemRenderer reuses these icons, labels and flags.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.NewAidOrderOption;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.us.order.ClientOrder_US;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class SaleCellRenderer extends DefaultTableCellRenderer
{
   static GlobalSettings globalSettings = OMSUtil.getGlobalSettings();
   static ResourceBundle guiLabels = OMSUtil.getGuiLabels();

   protected static ImageIcon warningIcon = OMSUtil.loadIcon("WARNING_ICON");
   protected static ImageIcon physicianIcon = OMSUtil.loadIcon("PHYSICIAN_ICON");
   protected static ImageIcon informationIcon = OMSUtil.loadIcon("INFORMATION_ICON");

   protected Color background;
   protected boolean statusEnabled;
   /**
    * Order the rows belong to; status icons are considered only when it is non-null and
    * statusEnabled is true.
    */
   protected ClientOrder order;
   protected boolean pqrsEnabled;
   protected boolean coverageWarningEnabled;
   protected boolean tpaEnabled;

   public SaleCellRenderer(Color b, boolean statusEnabled, ClientOrder order, boolean pqrsEnabled, boolean coverageWarningEnabled, boolean tpaEnabled)
   {
      this.statusEnabled = statusEnabled;
      this.order = order;
      this.pqrsEnabled = pqrsEnabled;
      this.coverageWarningEnabled = coverageWarningEnabled;
      this.tpaEnabled = tpaEnabled;

      if (b != null)
      {
         background = b;
      }
   }

   protected void setValue(Object value)
   {
      setBackground(null);
      setIcon(null);
      setToolTipText(null);

      String str = "";
      if (value != null)
      {
         SaleableSale s = (SaleableSale) value;
         // Shadows the order field and is set only for hearing aid lines; later it supplies the
         // pricing category for the coverage lookup.
         NewAidOrder order = null;
         if (s.getSaleable() instanceof HearingAidModel)
         {
            HearingAidModel model = (HearingAidModel) s.getSaleable();
            // A HearingAidModel saleable implies the sale is a NewAidOrder; any other sale type
            // here fails the cast.
            order = (NewAidOrder) s;

            String manufacturer = model.getManufacturer().getName();
            if (order.getAidDescription() != null)
            {
               str = manufacturer + " " + order.getAidDescription();
            }
            else
            {
               str = manufacturer + " " + model.getName();
            }


            // append the initial of the side label, except for side 3
            if (order.getSide() != 3)
            {
               // Appends the first character of the localized SIDE_n label in parentheses; a label
               // such as Right gives " (R)".
               str += " (" + guiLabels.getString("SIDE_" + order.getSide()).substring(0, 1) + ")";
            }
         }
         else if (s instanceof NewAidOrderOption)
         {
            str = s.getSaleable().getName();
         }
         else if (s instanceof RepairOrder)
         {
            RepairOrder order1 = (RepairOrder) s;
            String s1 = guiLabels.getString("REPAIR_LABEL") + " ";
            if (order1.getClientAid().getDescription() != null)
            {
               s1 += order1.getClientAid().getDescription();
            }
            else
            {
               // Falls back to the model description from global settings when the client aid has
               // no description of its own.
               s1 += globalSettings.getModel(order1.getClientAid().getModelID().getModelId()).getDescription();
            }
            str = s1;
         }
         else
         {
            str = s.getSaleable().getName();
         }

         if (this.order != null && statusEnabled)
         {
            // At most one icon is shown, chosen in this order: the physician icon for US orders
            // with PQRS enabled and item type 2, then the information icon for US orders with TPA
            // enabled and a public insurer on the line, then the coverage warning.
            if (this.order instanceof ClientOrder_US
                    && pqrsEnabled
                    && s.getSaleable().getItemType() == 2)
            {
               setIcon(physicianIcon);
               setToolTipText(guiLabels.getString("RIGHT_CLICK_TO_ADD_PQRS_LABEL"));
            }
            else if (this.order instanceof ClientOrder_US && tpaEnabled && s.getPublicInsurerId() != null)
            {
               setIcon(informationIcon);
               setToolTipText(guiLabels.getString("THIRD_PARTY_ADMINISTRATOR_ORDER_ITEM_LABEL"));
            }
            else
            {
               InsurerID insurerID = OMSUtil.determinePublicInsurer(this.order);
               Long categoryId = null;
               if( order != null )
               {
                  categoryId = order.getPricingCategoryId();
               }

               // With no public insurer the coverage lookup is skipped, and the null coverage
               // counts as missing.
               InsurerSaleableCoverage isc = insurerID != null ? globalSettings.getInsurerCoverage(s.getSaleable(), insurerID, categoryId) : null;
               // Warns when coverage is missing, or when no insurer coverage was selected and the
               // price differs from the insurer's client price. compareTo ignores scale, so 100.0
               // and 100.00 count as equal. The line's price must be non-null on this path.
               if (coverageWarningEnabled
                       && (isc == null
                           || ((s.getSelectedInsurerCoverage() == null)
                               && (s.getPrice().compareTo(isc.getClientPrice())!=0))))
                  setIcon(warningIcon);
            }
         }
      }

      setText(str);
   }
}
