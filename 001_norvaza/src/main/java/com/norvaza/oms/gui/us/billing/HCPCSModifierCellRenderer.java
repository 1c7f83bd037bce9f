/*
 * Renders each HCPCSModifier list entry as a new panel holding a colored label of its description,
 * with the modifier's longer description as an HTML tooltip; null values and values of any other
 * type give an empty panel.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * A list cell renderer that presents HCPCS modifiers.
 */
public class HCPCSModifierCellRenderer extends DefaultListCellRenderer {
   protected static Color BACKGROUND_COLOR = new Color(232, 232, 232);

   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // A fresh panel is built for every call, so nothing carries over between cells, and
      // isSelected and cellHasFocus leave the look unchanged.
      JPanel panel = new JPanel(new MigLayout("insets 0, fillx"));
      if ( value != null ) {
         if (value instanceof HCPCSModifier) {
            HCPCSModifier hcpcsModifier = (HCPCSModifier) value;

            ColoredLabel label = new ColoredLabel(GuiConstants.successColor, hcpcsModifier.getDescription());
            label.setFont(GuiConstants.plainFont);
            String tooltip = OMSUtil.blankIfNull(hcpcsModifier.getModifierDesc());
            panel.setToolTipText("<html>" + tooltip + "</html>");
            // Pads the label's preferred size by 20 pixels in each direction, so a label 80 wide
            // gives the constraint "w 100.0".
            String labelWidth = Double.toString(label.getPreferredSize().getWidth() + 20);
            String labelHeight = Double.toString(label.getPreferredSize().getHeight() + 20);
            panel.add(label, "w " + labelWidth + ", h " + labelHeight + ", left, gapleft 0, gapright 0, growx");
         }
      }
      return panel;
   }
}
