/*
 * Shows saleable catalog items and insurer coverage entries in a table cell. A saleable shows its
 * name, plus a bookmark icon when it is an insurer-specific service. A bundle also gets an HTML
 * tooltip listing each item with its quantity and extended price. Model coverage entries show the
 * model name from the supplied global settings, and saleable coverage entries show their
 * description, both with an ok icon. Any other value shows empty text.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.product.BundleItem;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.Service;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class SaleableRenderer extends DefaultTableCellRenderer
{
   protected static ImageIcon bookmarkIcon = new ImageIcon(SaleableRenderer.class.getResource("/bookmark.png"));
   protected static ImageIcon okIcon = new ImageIcon(SaleableRenderer.class.getResource("/button_ok.png"));
   protected Color background;
   private GlobalSettings globalSettings;

   public SaleableRenderer(Color background, GlobalSettings globalSettings)
   {
      this.globalSettings = globalSettings;

      if (background != null)
      {
         this.background = background;
      }
   }

   protected void setValue(Object o)
   {
      // Icon and tooltip are cleared on each call because one label renders every cell; the
      // background is the fixed one from the constructor, or null.
      setBackground(background);
      setIcon(null);
      setToolTipText(null);

      String str = "";

      if (o != null)
      {
         if (o instanceof Saleable)
         {
            Saleable s = (Saleable) o;

            str = s.getName();

            if ((s instanceof Service) && ((Service) s).isInsurerSpecific())
            {
               setIcon(bookmarkIcon);
            }

            if (s instanceof Bundle)
            {
               Bundle b = (Bundle) s;
               String t = "";
               for (int i = 0; i < b.getItems().size(); ++i)
               {
                  // Each pass copies the items into an array and takes the i-th element, so rows
                  // follow the collection's iteration order.
                  BundleItem bundleItem = b.getItems().toArray(new BundleItem[0])[i];
                  Saleable saleable = bundleItem.getSaleable(OMSUtil.getGlobalSettings());

                  // The extended price is the item's client price for the bundle's insurer and
                  // trip times its quantity, in the default locale's currency format: 12.50 times
                  // 2 is 25.00, shown as $25.00 in a US locale.
                  String price = NumberFormat.getCurrencyInstance().format(saleable.getAppropriateClientPrice(b.getInsurerID(), b.getTripId()).multiply(new BigDecimal(bundleItem.getQuantity())));

                  t += "<tr>";
                  t += "<td>" + saleable.getDescription() + " x" + bundleItem.getQuantity() + "</td>";
                  t += "<td align=\"right\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + price + "</td>";
                  t += "</tr>";
               }
               t = "<html><table border=\"0\">" + t + "</table></html>";

               this.setToolTipText(t);
            }
         }
         else if (o instanceof InsurerHearingAidModelCoverage)
         {
            InsurerHearingAidModelCoverage hainssm = (InsurerHearingAidModelCoverage) o;
            // The model is looked up by id in the global settings given to the constructor, while
            // bundle item prices above use OMSUtil's settings instead.
            str = globalSettings.getModel(hainssm.getModelId()).getName();

            setIcon(okIcon);
         }
         else if (o instanceof InsurerSaleableCoverage)
         {
            InsurerSaleableCoverage hainssm = (InsurerSaleableCoverage) o;
            str = hainssm.getDescription();

            setIcon(okIcon);
         }
      }

      setText(str);
   }
}
