/*
 * Shows an aid's manufacturer and model or description, a side icon, and a tooltip built from the
 * serial number, color and notes. Model and manufacturer names come from global settings, which
 * the constructor reads along with the GUI labels.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.product.HearingAidModel;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class ClientSummaryAidModelNameRenderer extends DefaultTableCellRenderer {
   
   /**
    * Left, right and other-side icons, loaded from the classpath root.
    */
   protected static ImageIcon leftIcon =
      new ImageIcon(SaleableNameRenderer.class.getResource("/l.png"));
   protected static ImageIcon rightIcon =
      new ImageIcon(SaleableNameRenderer.class.getResource("/r.png"));
   protected static ImageIcon otherIcon =
      new ImageIcon(SaleableNameRenderer.class.getResource("/o.png"));

   protected GlobalSettings gs;
   protected ResourceBundle guiLabels;
   
   protected Color validColor;

   public ClientSummaryAidModelNameRenderer(Color backgroundColor) {
      if (backgroundColor != null) {
         validColor = backgroundColor;
      }
      gs = OMSUtil.getGlobalSettings();
      guiLabels = OMSUtil.getGuiLabels();
   }
   
   protected void setValue(Object value) {
      // validColor stays null when the constructor got a null color.
      setBackground(validColor);
      // the renderer is reused for every row, so clear what a previous row set
      setIcon(null);
      setToolTipText(null);
      String cellText = "";
      String toolTipText = null;

      if (value != null) {
         ClientAid aid = (ClientAid)value;
         // The model for the aid's model id is expected to exist; its manufacturer is used in
         // every branch.
         HearingAidModel model = gs.getModel((aid.getModelID()).getModelId());
         if (aid.getDescription() != null) {
            // Manufacturer id 0 shows the description alone; any other manufacturer prefixes its
            // name; without a description, manufacturer and model names are shown.
            cellText = (model.getManufacturer().getId() == 0) ?
                  aid.getDescription()
                  : model.getManufacturer().getName() + " " + aid.getDescription();
         } else {
            cellText = model.getManufacturer().getName() + " " + model.getName();
         }

         // Side 0 is left, 1 is right and 3 is other; any other value, such as 2, shows no icon.
         if (aid.getSide() == 0) {
            setIcon(leftIcon);
         } else if (aid.getSide() == 1) {
            setIcon(rightIcon);
         } else if (aid.getSide() == 3) {
            setIcon(otherIcon);
         }
         
         String serialNumber = aid.getSerialNumber();
         String color = aid.getColor();
         String notes = aid.getNotes();
         
         // Non-blank parts are joined with "<p>", in the order serial, color, notes; serial "A1"
         // and notes "n" give "<html> " + serial label + " A1<p>" + notes label + " n</html>".
         toolTipText = (serialNumber == null) || (serialNumber.trim().isEmpty()) ?
               null : guiLabels.getString("SERIAL_NUMBER_LABEL") + " " + serialNumber;
         if ((color != null) && !color.trim().isEmpty() && (toolTipText != null)) {
            toolTipText += "<p>" + guiLabels.getString("COLOR_LABEL") + " " + color;
         } else if ((color != null) && !color.trim().isEmpty() && (toolTipText == null)) {
            toolTipText = guiLabels.getString("COLOR_LABEL") + " " + color; 
         }
         
         if ((notes != null) && !notes.trim().isEmpty() && (toolTipText != null)) {
            toolTipText += "<p>" + guiLabels.getString("AID_NOTES_LABEL") + " " + notes;            
         } else if ((notes != null) && !notes.trim().isEmpty() && (toolTipText == null)) {
            toolTipText = guiLabels.getString("AID_NOTES_LABEL") + " " + notes;
         }
      }

      setText(cellText);
      // When all three parts are blank, the tooltip stays cleared.
      if (toolTipText != null) {
         setToolTipText("<html> " + toolTipText + "</html>");
      }
   }
}
