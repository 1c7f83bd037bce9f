/*
 * Forwards component-shown events to the forms panel's onComponentShown. Hidden, moved and resized
 * events are ignored.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FormsPanelShownListener extends ComponentAdapter {
   final FormsTemplateListPanel panel;

   FormsPanelShownListener(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void componentShown(ComponentEvent e) {
      this.panel.onComponentShown(e);
   }
}
