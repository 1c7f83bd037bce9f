/*
 * Copies the bare forms request URL for the selected template to the clipboard, with no HTML
 * wrapper. The arguments match CopyFormsIframeListener except that the first argument is false.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyFormsUrlListener implements ActionListener {
   final FormsTemplateListPanel panel;

   CopyFormsUrlListener(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // selectedTemplate is read at click time, so a template must be selected, or getRepositoryID
      // throws NullPointerException.
      GUIUtil.copyStringToClipboard(OMSUtil.generateFormsRequestURL(false,
                                                                    null,
                                                                    null,
                                                                    this.panel.selectedTemplate.getRepositoryID(),
                                                                    1L,
                                                                    FormsTemplateListPanel.labels
                                                                       .getString("WARRANTY_EXPIRY_DATE_FORMAT")
                                                                       .toUpperCase()));
   }
}
