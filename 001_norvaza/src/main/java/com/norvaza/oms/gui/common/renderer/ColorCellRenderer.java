/*
 * Paints a table cell with a color taken from its value, which can be a GenericColorListItem, a
 * SchedulingColor, a Color, or null for light gray. Only SchedulingColor values also show a name
 * as text.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.GenericColorListItem;
import com.norvaza.scheduling.common.SchedulingColor;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

public class ColorCellRenderer extends DefaultTableCellRenderer
{
  // -- Instance Fields -- //
  protected Color color;

  /**
   * A null default leaves the color field unset until a value supplies one. The field persists
   * across cells, so a value that yields no color reuses the color of the cell rendered before it.
   */
  public ColorCellRenderer(Color inDefaultColor)
  {
    super();

    // -- If a color has been passed along, use it -- //
    if (inDefaultColor != null)
    {
      this.color = inDefaultColor;
    }
  }

  @Override
  protected void setValue(Object value)
  {
    // -- Retrieve the color and its name -- //
    String colorName = "";
    if (value != null)
    {
      if (value instanceof GenericColorListItem)
      {
        GenericColorListItem cell = (GenericColorListItem) value;
        if (cell.getColor() != null)
        {
          color = cell.getColor();
        }
      }
      else if (value instanceof SchedulingColor)
      {
        SchedulingColor cell = (SchedulingColor) value;
        colorName = cell.getColorName();
        // An empty color code keeps the current color instead of converting.
        if (!cell.getColorCode().isEmpty())
        {
          // Set the color in the table from the color code
          color = OMSUtil.convertColorCodeToColor(cell.getColorCode());
        }
      }
      else if (value instanceof Color)
      {
        color = (Color) value;
      }
    }
    else
    {
      // Null cells get light gray, which also becomes the color kept for later cells.
      color = Color.LIGHT_GRAY;
    }
    setBackground(color);
    setText(colorName);
  }
}
