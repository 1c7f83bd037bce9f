/*
 * Shows a role's name in a table cell, with an inactive icon for roles that are not active, over a
 * fixed background.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.user.Role;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class RoleCellRenderer extends DefaultTableCellRenderer
{
   protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
   protected Color background;

   public RoleCellRenderer(Color background)
   {
      // A null argument leaves the field null, and setValue then passes null to setBackground for
      // every cell.
      if (background != null)
         this.background = background;
   }

   protected void setValue(Object o)
   {
      setBackground(background);
      setIcon(null);

      String str = "";
      if( o != null )
      {
         Role r = (Role)o;
         str = r.getName();
         if( !r.isActive() )
            setIcon(inactiveIcon);
      }

      setText(str);
   }
}
