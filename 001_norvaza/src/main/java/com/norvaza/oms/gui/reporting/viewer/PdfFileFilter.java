package com.norvaza.oms.gui.reporting.viewer;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import com.norvaza.oms.common.repository.DocumentType;

/**
 * File chooser filter of the report panel's PDF export: lists folders and PDF files.
 */
class PdfFileFilter extends FileFilter {

    PdfFileFilter(ReportPanel panel) {
        super();
    }

    @Override
    public boolean accept(File file) {
        // Case-insensitive, so REPORT.PDF is listed too. Folders stay listed for navigation.
        return file.isDirectory() || file.getName().toUpperCase().endsWith("." + DocumentType.PDF);
    }

    @Override
    public String getDescription() {
        return DocumentType.PDF + " (*.pdf)";
    }
}
