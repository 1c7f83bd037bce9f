package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.OMSUtil;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a GenericListItem description on a fixed background and marks inactive items with an icon.
 */
public class GenericListItemRenderer extends DefaultTableCellRenderer
{
  // -- Instance Fields -- //
  protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
  protected Color backgroundColor;

  public GenericListItemRenderer(Color inBackgroundColor)
  {
    super();

    // -- Set the background color -- //
    if (inBackgroundColor != null)
    {
      this.backgroundColor = inBackgroundColor;
    }
  }

  /**
   * Sets the table cell to display an icon and some text
   * @param               value  The cell value being rendered
   */
  @Override
  protected void setValue(Object value)
  {
    // -- Set custom settings for this cell -- //
    setBackground(backgroundColor);
    setIcon(null);

    // -- Add the text -- //
    String description = "";
    if (value != null)
    {
      // Non-null values must be GenericListItems, or the cast fails.
      GenericListItem genericListItem = (GenericListItem) value;
      description = genericListItem.getDescription();
      if (!genericListItem.isActive())
      {
        setIcon(inactiveIcon);
      }
    }
    setText(description);
  }
}
