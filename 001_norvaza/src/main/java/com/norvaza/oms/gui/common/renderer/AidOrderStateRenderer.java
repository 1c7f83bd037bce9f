/*
 * Shows an aid order's state as text, with an optional icon, in a table cell. The text starts from
 * the aid's state and repair reason. In stock mode it is replaced by a stock label for stock aids,
 * and it is replaced by the vendor order status when the aid has vendor detail and state 0. Icons
 * mark clients whose entity category is in the category map, aids with an ordering portal status,
 * or both. The category map and the combined icon are static, so each new renderer replaces them
 * for all existing instances.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.order.AidOrderInformation;
import com.norvaza.oms.gui.common.CombinedImageIcon;

import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the state of an aid order; in stock mode, stock aids are shown with their own state label.
 */
public class AidOrderStateRenderer extends DefaultTableCellRenderer
{
   protected static ImageIcon schedulingIcon = OMSUtil.loadIcon("SCHEDULING_ICON");
   protected static ImageIcon orderingPortalIcon = OMSUtil.loadIcon("ORDERING_PORTAL_ITEM_ICON");


   protected static ImageIcon combinedIcon;

   /**
    * Static: every constructor call overwrites it for all instances. It is indexed by entity
    * category, so it must be non-null once a row has a client ID.
    */
   protected static Map clientCategories;

   protected boolean stockMode;

   private final static Logger logger = Logger.getLogger(AidOrderStateRenderer.class.getName());

   protected ResourceBundle labels;

   public AidOrderStateRenderer(ResourceBundle l, Map clientCategories, boolean stockMode)
   {
      labels = l;
      AidOrderStateRenderer.clientCategories = clientCategories;

      this.stockMode = stockMode;

      ArrayList<String> iconNameList = new ArrayList();
      iconNameList.add("ORDERING_PORTAL_ITEM_ICON");
      iconNameList.add("SCHEDULING_ICON");
      
       // If the combined icon cannot be built, the failure is only logged and the earlier static
       // value, possibly null, stays in use.
       try {
           combinedIcon = new CombinedImageIcon(iconNameList, labels, null);
       } catch (InstantiationException ie) {
           logger.log(Level.INFO, "Resources could not be retrieved for a combined icon", ie);
       }

   }

   protected void setValue(Object o)
   {
      String s = "";
      // Icon and tooltip are reset first because the same label instance renders every cell in the
      // column.
      setIcon(null);
      setToolTipText(null);
      if( o != null )
      {
         AidOrderInformation aoi = (AidOrderInformation)o;
         ClientAid ca = aoi.getClientAid();
         boolean showClientCategoryIcon = false;
         s = OMSUtil.generateAidStateWithRepairReason(ca.getState(), ca.getRepairReason());

         // If in stock mode and the aid has state 2 and the clientaid id is zero, it is a stock aid
         if(stockMode && ca.getState() == 2 && ca.getId() == 0)
         {
            s = labels.getString("STOCK_AID_STATE_8");
         }

         // The scheduling icon is set here and may be swapped below for the combined icon when the
         // vendor status branch also applies.
         if( aoi.getClientID() != null && clientCategories.get(aoi.getClientID().getEntityCategory()) != null )
         {
             showClientCategoryIcon = true;
            setIcon(schedulingIcon);
         }
          if( ca.getClientAidVendorDetail() != null &&
                  ca.getState() == 0 ) {

              String vendorStatus = ca.getClientAidVendorDetail().getVendorOrderStatus();

              s = OMSUtil.generateAidStateWithVendorStatus(vendorStatus);

              setToolTipText("Ordering portal status: " + ca.getClientAidVendorDetail().getVendorOrderStatus());

              //use the combined scheduling & ordering portal icon when the scheduling icon is also shown
              if(!showClientCategoryIcon)
                  setIcon(orderingPortalIcon);
               else
                  setIcon(combinedIcon);
          }
      }

      setText(s);

   }
}
