/*
 * Renders an order line as a panel rather than a label. The first row holds a label with a side or
 * status icon and the line's text. For hearing aids with a serial number, a second row holds a
 * gray serial chip. Text rules and status icon precedence follow SaleCellRenderer and use its
 * static icons, labels and flags, but icon and tooltip go onto the label and panel built for each
 * call. The coverage lookup passes no pricing category, and the price check tolerates null prices.
 */
package com.norvaza.oms.gui.common.renderer;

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
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

public class SaleItemRenderer extends SaleCellRenderer
{
   /**
    * Side icons are loaded from the classpath root once, when the class initializes.
    */
   protected static ImageIcon leftSideIcon = new ImageIcon(SaleItemRenderer.class.getResource("/l.png"));
   protected static ImageIcon rightSideIcon = new ImageIcon(SaleItemRenderer.class.getResource("/r.png"));
   protected static ImageIcon bothSidesIcon = new ImageIcon(SaleItemRenderer.class.getResource("/o.png"));

   public SaleItemRenderer(Color background,
                           boolean statusEnabled,
                           ClientOrder order,
                           boolean pqrsEnabled,
                           boolean coverageWarningEnabled,
                           boolean tpaEnabled)
   {
      super(background, statusEnabled, order, pqrsEnabled, coverageWarningEnabled, tpaEnabled);
   }

   public Component getTableCellRendererComponent(JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int row,
                                                  int column)
   {
      // One column and two rows; the row gap is the related gap times zero, so the serial chip
      // sits directly beneath the label.
      JPanel p = new JPanel(new MigLayout("insets 0", "[]", "[]rel*0[]"));

      JLabel l = new JLabel();
      l.setFont(GuiConstants.plainFont);

      String str = "";
      // The height is measured from the label before any text or icon is set and then fixed in the
      // constraint; "wrap" ends the first row so the chip goes below.
      String h = Double.toString(l.getPreferredSize().getHeight());
      p.add(l, "wrap, gaptop 5, gapleft 5, gapright 0, split, h " + h);
      // A null background makes the panel report its parent's background; selection and focus are
      // not reflected.
      p.setBackground(null);

      if (value != null)
      {
         SaleableSale ss = (SaleableSale)value;
         if (ss.getSaleable() instanceof HearingAidModel)
         {
            HearingAidModel model = (HearingAidModel)ss.getSaleable();
            NewAidOrder order = (NewAidOrder)ss;

            String manufacturer = model.getManufacturer().getName();
            if(order.getAidDescription() != null)
            {
               str = manufacturer + " " + order.getAidDescription();
            }
            else
            {
               str = manufacturer + " " + model.getName();
            }

            // side 0 uses the left icon, side 1 the right icon, any other side the combined one
            ImageIcon i;
            switch( (int)order.getSide() )
            {
               case 0:
                  i = leftSideIcon;
                  break;
               case 1:
                  i = rightSideIcon;
                  break;
               default:
                  i = bothSidesIcon;
            }

            l.setIcon(i);

            if(order.getClientAidSerialNumber() != null)
            {

               ColoredLabel cl;
               cl = new ColoredLabel(GuiConstants.lightGrayOpaqueB, order.getClientAidSerialNumber(), GuiConstants.plainFont, 7, 10);

               // The chip is padded by 20 in width and 5 in height, so a chip preferring 80 by 16
               // gets "w 100.0, h 21.0"; gapleft 25 indents it under the text.
               String cl_w = Double.toString(cl.getPreferredSize().getWidth() + 20);
               String cl_h = Double.toString(cl.getPreferredSize().getHeight() + 5);
               p.add(cl, "gapleft 25, gapright 0, split, w " + cl_w + ", h " + cl_h);
            }
         }
         else if (ss instanceof NewAidOrderOption)
         {
            str = ss.getSaleable().getName();
         }
         else if (ss instanceof RepairOrder)
         {
            RepairOrder order = (RepairOrder)ss;
            String s = guiLabels.getString("REPAIR_LABEL") + " ";
            if( order.getClientAid().getDescription() != null )
               s += order.getClientAid().getDescription();
            else
            {
               s += globalSettings.getModel(order.getClientAid().getModelID().getModelId()).getDescription();
            }
            str = s;
         }
         else
         {
            str = ss.getSaleable().getName();
         }

         // Here order is the inherited ClientOrder field, because the local NewAidOrder went out
         // of scope with its block.
         if (order != null && statusEnabled)
         {
            if (order instanceof ClientOrder_US
                    && pqrsEnabled
                    && ss.getSaleable().getItemType() == 2)
            {
               l.setIcon(physicianIcon);
               p.setToolTipText(guiLabels.getString("RIGHT_CLICK_TO_ADD_PQRS_LABEL"));
            }
            else if (order instanceof ClientOrder_US && tpaEnabled && ss.getPublicInsurerId() != null)
            {
               l.setIcon(informationIcon);
               p.setToolTipText(guiLabels.getString("THIRD_PARTY_ADMINISTRATOR_ORDER_ITEM_LABEL"));
            }
            else
            {
               InsurerID insurerID = OMSUtil.determinePublicInsurer(order);
               // Unlike SaleCellRenderer, no pricing category is passed to the coverage lookup.
               InsurerSaleableCoverage isc = insurerID != null ? globalSettings.getInsurerCoverage(ss.getSaleable(), insurerID, null) : null;
               // When either price is null, the prices differ unless both are null, so a missing
               // line price against a set client price still warns. Otherwise compareTo treats 5.0
               // and 5.00 as equal.
               if (coverageWarningEnabled
                       && (isc == null
                           || ((ss.getSelectedInsurerCoverage() == null)
                               && (ss.getPrice() == null || isc.getClientPrice() == null
                                   ? ss.getPrice() != isc.getClientPrice()
                                   : ss.getPrice().compareTo(isc.getClientPrice()) != 0))))
                  l.setIcon(warningIcon);
            }
         }
      }

      // The panel, not the label, is returned, so tooltips are set on the panel and the label only
      // carries text and icon.
      l.setText(str);

      return p;
   }
}
