/*
 * Mouse listener that hands every click it receives to its bundle dialog's addSelectedItem,
 * passing the event unchanged.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickForwarder extends MouseAdapter
{
   final BundleDialog panel;

   ClickForwarder(BundleDialog panel)
   {
      super();
      this.panel = panel;
   }

   @Override
   public void mouseClicked(MouseEvent e)
   {
      panel.addSelectedItem(e);
   }
}
