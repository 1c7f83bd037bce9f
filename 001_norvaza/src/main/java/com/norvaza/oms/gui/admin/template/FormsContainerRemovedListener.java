/*
 * Forwards component-removed events to the forms panel's onContainerChanged. Component-added
 * events keep ContainerAdapter's empty default and are ignored.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class FormsContainerRemovedListener extends ContainerAdapter {
   final FormsTemplateListPanel panel;

   FormsContainerRemovedListener(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void componentRemoved(ContainerEvent e) {
      this.panel.onContainerChanged(e);
   }
}
