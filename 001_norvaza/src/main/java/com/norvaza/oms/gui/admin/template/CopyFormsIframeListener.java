/*
 * Copies an HTML iframe tag that embeds the selected forms template's request URL. The URL is
 * built from the template's repository ID, a fixed 1L and the localized expiry date format in
 * upper case.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyFormsIframeListener implements ActionListener {
   final FormsTemplateListPanel panel;

   CopyFormsIframeListener(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // The URL is built with a true first argument; CopyFormsUrlListener passes false.
      // selectedTemplate is read when the button is clicked, so a template must be selected, or
      // getRepositoryID throws NullPointerException.
      String url = OMSUtil.generateFormsRequestURL(true,
                                                   null,
                                                   null,
                                                   this.panel.selectedTemplate.getRepositoryID(),
                                                   1L,
                                                   FormsTemplateListPanel.labels
                                                      .getString("WARRANTY_EXPIRY_DATE_FORMAT")
                                                      .toUpperCase());
      // The URL is placed in the src attribute, inside a borderless frame that is 100% wide and
      // 900 pixels tall.
      GUIUtil.copyStringToClipboard("<iframe src=\"" + url + "\" width=\"100%\" height=\"900\" style=\"border:none;\" scrolling=\"auto\" frameborder=\"0\" allowTransparency=\"true\"></iframe>");
   }
}
