/*
 * Limits a Swing file chooser to directories and to files whose upper-cased name ends with a dot
 * followed by DocumentType.XML's text. Directories pass so the user can browse into them.
 */
package com.norvaza.oms.gui.documents.merge;

import com.norvaza.oms.common.repository.DocumentType;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class XmlFileFilter extends FileFilter {
    final MergedDocumentViewerPanel panel;

    XmlFileFilter(MergedDocumentViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean accept(File file) {
        return file.getName().toUpperCase().endsWith("." + DocumentType.XML) || file.isDirectory();
    }

    @Override
    public String getDescription() {
        return DocumentType.XML + " (*.xml)";
    }
}
