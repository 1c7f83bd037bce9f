/*
 * Lets one AidPanel act as a JTable cell renderer. For each cell, a ClientAid value is passed with
 * its row and selection state to addAidRow, and the same panel comes back, so the table paints
 * that single instance for every cell.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.AidPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ClientAidTableRenderer extends AidPanel implements TableCellRenderer
{
  // -- Constructors -- //

  /**
   * Create a cell renderer
   */
  public ClientAidTableRenderer(Color inTextColor, Color inBackgroundColor, boolean inEditable, boolean inShowNotes, boolean inShowImages)
  {
    super(inTextColor, inBackgroundColor, inEditable, inShowNotes, inShowImages);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // Any other value leaves the panel as the previous call filled it.
    if (value != null && value instanceof ClientAid)
    {
      addAidRow((ClientAid)value, isSelected, row, false);
    }
    return this;
  }
}
