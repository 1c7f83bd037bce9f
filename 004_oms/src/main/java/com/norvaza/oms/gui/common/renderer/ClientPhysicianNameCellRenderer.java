/*
 * Shows the physician linked to a client as the cell text: the physician is found by id in global
 * settings, its notes become an HTML tooltip, and an inactive link gets an icon.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientPhysicianInformation;
import com.norvaza.oms.common.client.Physician;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class ClientPhysicianNameCellRenderer extends DefaultTableCellRenderer {

   protected Color validColor;
   
   protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("INACTIVE_PHYSICIAN_ICON");

   public ClientPhysicianNameCellRenderer(Color backgroundColor) {
      if (backgroundColor != null) {
         validColor = backgroundColor;
      }
   }
   
   protected void setValue(Object value) {
      setBackground(null);
      // the renderer is reused for every row, so clear what a previous row set
      setIcon(null);
      setToolTipText(null);
      // A null value or an unknown physician leaves an empty cell with no icon and no tooltip.
      String cellText = "";

      if (value != null) {
         ClientPhysicianInformation clientPhysicianInformation = (ClientPhysicianInformation)value;
         Physician physician =
                 OMSUtil.getGlobalSettings().getPhysician(
                         clientPhysicianInformation.getPhysicianId());
         if(physician != null) {
            cellText = physician.getDescription();
            if (physician.getNotes() != null && !physician.getNotes().trim().isEmpty()) {
               // Each CR or LF character becomes its own break, so "a\r\nb" becomes "a<br><br>b".
               setToolTipText("<html>" + physician.getNotes().replaceAll("[\r\n]","<br>") + "</html>");
            }

            // The active flag belongs to the client-physician link, not to the physician, and is
            // checked only when the physician is found.
            if (!clientPhysicianInformation.isActive()) {
               setIcon(inactiveIcon);
            }
         }
      }

      setText(cellText);
   }
}
