/*
 * File chooser filter for forms templates. It accepts files whose upper-cased names end in the DOC
 * or PDF document type extension, and it accepts directories so the user can browse into folders.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.repository.DocumentType;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class TemplateFileFilter extends FileFilter {
   final FormsTemplateListPanel panel;

   TemplateFileFilter(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public boolean accept(File f) {
      // The name is upper-cased before the test, so mixed-case names such as "a.Doc" pass as long
      // as the DocumentType value is upper case.
      return f.getName().toUpperCase().endsWith("." + DocumentType.DOC) || f.getName().toUpperCase().endsWith("." + DocumentType.PDF) || f.isDirectory();
   }

   @Override
   public String getDescription() {
      // The localized template label is followed by a fixed pattern hint.
      return FormsTemplateListPanel.labels.getString("TEMPLATE_LABEL") + " (*.doc;*.pdf)";
   }
}
