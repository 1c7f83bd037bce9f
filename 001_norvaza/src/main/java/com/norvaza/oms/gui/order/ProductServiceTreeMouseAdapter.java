/*
 * Forwards every mouse click to the product and service tree panel's handleTableDoubleClick method
 * and does no click-count check of its own.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProductServiceTreeMouseAdapter extends MouseAdapter {
   final ProductServiceTreePanel panel;

   ProductServiceTreeMouseAdapter(ProductServiceTreePanel panel) {
      super();
      this.panel = panel;
   }

   public void mouseClicked(MouseEvent event) {
      this.panel.handleTableDoubleClick(event);
   }
}
