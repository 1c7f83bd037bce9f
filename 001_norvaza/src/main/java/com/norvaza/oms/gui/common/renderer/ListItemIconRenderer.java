/*
 * Draws SelectableItem entries in a JList as 25-pixel rows with alternating gray stripes. Selected
 * items show the given icon and others a blank one, and disabled items get light gray text.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.SelectableItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

public class ListItemIconRenderer extends DefaultListCellRenderer
{
  // -- Instance variables -- //
  protected static Color alternateBackground = new Color(232, 232, 232);
  protected static ImageIcon blankIcon = new ImageIcon(ListItemIconRenderer.class.getResource(OMSUtil.getGuiLabels().getString("BLANK_ICON")));
  protected ImageIcon itemIcon;

  public ListItemIconRenderer(String inIconResourceKey)
  {
    // The key is looked up in the GUI label bundle, and the resulting path is loaded as a class
    // resource.
    itemIcon = new ImageIcon(ListItemIconRenderer.class.getResource(OMSUtil.getGuiLabels().getString(inIconResourceKey)));
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object obj, int row, boolean selected, boolean focus)
  {
    // DefaultListCellRenderer returns itself, so the setters below change the same component that
    // is returned.
    Component listComp = super.getListCellRendererComponent(list, obj, row, selected, focus);

    // -- Determine the list item height -- //
    listComp.setPreferredSize(new Dimension(0, 25));

    // -- Update custom settings -- //
    if (!selected && row % 2 != 0)
    {
      // Only odd-index rows that are not selected get this gray; the rest keep the colors set by
      // the superclass.
      setBackground(alternateBackground);
    }

    // -- Display this item -- //
    setText(((SelectableItem)obj).getDisplayText());
    // The list value must be a SelectableItem or the casts fail.
    setIcon(((SelectableItem)obj).getSelected() ? itemIcon : blankIcon);
    setForeground( ((SelectableItem)obj).getEnabled() ? Color.BLACK : Color.LIGHT_GRAY);
    return listComp;
  }
}
