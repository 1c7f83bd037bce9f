/*
 * File chooser filter for the print campaign template list, showing directories and files whose
 * names end in a dot plus the DOC document type.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.repository.DocumentType;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for Word template files.
 * 
 *
 */
class PrintCampaignsTemplateFileFilter extends FileFilter {
    final PrintCampaignsTemplateListPanel panel;

    PrintCampaignsTemplateFileFilter(PrintCampaignsTemplateListPanel panel) {
        super();
        this.panel = panel;
    }

    /** {@inheritDoc}. */
    @Override
    public boolean accept(File f) {
        // The name is upper-cased before comparing, so its case does not matter; directories pass
        // so the chooser can navigate.
        return (f.getName().toUpperCase().endsWith("." + DocumentType.DOC) 
             || f.isDirectory());
    }

    /** {@inheritDoc}. */
    @Override
    public String getDescription() {
        // The description text comes from the campaign list panel's static labels.
        return PrintCampaignsTemplateListPanel.labels.getString("TEMPLATE_LABEL") + " (*.doc)";
    }
}
