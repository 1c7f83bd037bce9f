/*
 * Routes mouse clicks, presses and releases on the forms table to the matching panel handlers.
 * Moves, drags, enter and exit events are not overridden.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FormsTableMouseAdapter extends MouseAdapter {
   final FormsTemplateListPanel panel;

   FormsTableMouseAdapter(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      this.panel.onMouseClicked(e);
   }

   @Override
   public void mousePressed(MouseEvent e) {
      this.panel.onMousePressed(e);
   }

   @Override
   public void mouseReleased(MouseEvent e) {
      this.panel.onMouseReleased(e);
   }
}
