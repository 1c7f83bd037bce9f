/*
 * Opens the document template dialog to edit the properties of the currently selected forms
 * template. It passes that template and a null file path, so no new file is uploaded.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormsPropertiesListener implements ActionListener {
   final FormsTemplateListPanel panel;

   FormsPropertiesListener(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      DocumentTemplateDialog dialog = new DocumentTemplateDialog(GUIUtil.getOMSParentFrame(),
                                                                 true,
                                                                 this.panel.controller,
                                                                 this.panel.self,
                                                                 this.panel.selectedTemplate,
                                                                 null); //template file
      // The bring-to-front listener is registered before setVisible, so it is in place when the
      // window opens.
      dialog.addWindowListenerToBringDialogToFront();
      dialog.setVisible(true);
   }
}
