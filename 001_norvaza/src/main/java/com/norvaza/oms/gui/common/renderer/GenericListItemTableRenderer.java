/*
 * Reuses one name, status and photo panel as a JTable renderer. Each cell's GenericListItem is
 * loaded into it, and that row is forced to 60 pixels tall.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.gui.common.GenericListItemNameWithStatusAndPhotoPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class GenericListItemTableRenderer extends GenericListItemNameWithStatusAndPhotoPanel implements TableCellRenderer
{
  // -- Constructors -- //

  /**
   * Create a cell renderer
   */
  public GenericListItemTableRenderer(Color inTextColor, Color inBackgroundColor, boolean inShowImages)
  {
    super(inTextColor, inBackgroundColor, inShowImages);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    if (value != null)
    {
      // The value must be a GenericListItem. A null value skips this step, and the panel keeps
      // showing the previous item.
      setGenericListItem((GenericListItem)value, isSelected, row, false);

      // -- Update the row height -- //
      double rowHeight = 60.0;
      // The height is set only when it differs, because each setRowHeight call makes the table
      // resize and repaint, which would call this renderer again.
      if (Double.compare(rowHeight, table.getRowHeight(row)) != 0)
      {
        table.setRowHeight(row, (int)rowHeight);
      }
    }
    return this;
  }
}
