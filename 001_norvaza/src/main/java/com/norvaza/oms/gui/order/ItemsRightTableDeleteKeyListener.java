/*
 * On a Delete key press, asks the order items panel to remove the selected rows of its right
 * table.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ItemsRightTableDeleteKeyListener extends KeyAdapter
{
    final OrderItemsPanel panel;

    ItemsRightTableDeleteKeyListener(OrderItemsPanel panel) {
        this.panel = panel;
    }

    public void keyPressed(KeyEvent ke)
    {
      if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
        // The table field is read at key time, not construction time.
        panel.removeSelectedRows(panel.rightTable);
      }
    }

  }
