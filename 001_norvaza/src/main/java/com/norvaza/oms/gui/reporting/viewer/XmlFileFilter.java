/*
 * Lets a file chooser list folders, plus files whose upper-cased name ends with a dot followed by
 * DocumentType.XML.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.repository.DocumentType;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class XmlFileFilter extends FileFilter {
    final EditablePDFViewerPanel panel;

    XmlFileFilter(EditablePDFViewerPanel panel) {
        this.panel = panel;
    }

    public boolean accept(File f) {
        // Directories are accepted so the user can browse into folders while only matching files
        // are listed.
        return f.getName().toUpperCase().endsWith("." + DocumentType.XML) || f.isDirectory();
    }

    public String getDescription() {
        return DocumentType.XML + " (*.xml)";
    }
}
