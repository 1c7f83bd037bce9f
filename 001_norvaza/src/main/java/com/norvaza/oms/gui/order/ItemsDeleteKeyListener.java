/*
 * On a Delete key press, asks the order items panel to remove its selected other products; every
 * other key is ignored.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ItemsDeleteKeyListener extends KeyAdapter
{
    final OrderItemsPanel panel;

    ItemsDeleteKeyListener(OrderItemsPanel panel) {
        this.panel = panel;
    }

    public void keyPressed(KeyEvent ke)
    {
      if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
        this.panel.removeSelectedOtherProducts();
      }
    }

  }
