/*
 * File chooser filter for the invoice template list that shows directories and files whose names
 * end in a dot plus the DOC document type.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.repository.DocumentType;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for template files.
 * 
 *
 */
class InvoiceTemplateFileFilter extends FileFilter {
    final InvoiceTemplateListPanel panel;

    InvoiceTemplateFileFilter(InvoiceTemplateListPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public boolean accept(File f) {
        // Only the file name is upper-cased before comparing, so the match ignores the name's
        // case; directories pass so the user can browse into them.
        return (f.getName().toUpperCase().endsWith("." + DocumentType.DOC) 
             || f.isDirectory());
    }

    @Override
    public String getDescription() {
        // The description text comes from the list panel's shared static labels, not from the
        // stored panel instance.
        return InvoiceTemplateListPanel.labels.getString("TEMPLATE_LABEL") + " (*.doc)";
    }
}
