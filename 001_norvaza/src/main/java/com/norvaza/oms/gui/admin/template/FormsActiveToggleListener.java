/*
 * Toggles the active flag of one forms template. The template is captured when the listener is
 * created, not read from the panel's current selection.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.document.merge.MergeTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormsActiveToggleListener implements ActionListener {
   final MergeTemplate template;
   final FormsTemplateListPanel panel;

   FormsActiveToggleListener(FormsTemplateListPanel panel, MergeTemplate template) {
      this.panel = panel;
      this.template = template;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // Asks for the opposite of the captured template's current state; an active template leads
      // to updateActiveState(false).
      this.panel.updateActiveState(!this.template.isActive());
   }
}
