package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.document.GenericDocument;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders a title column alphabetically, ignoring case and accents. Cells may hold the title
 * itself, a document, or a selectable item wrapping a document; a missing title sorts first.
 */
public class DocumentTitleComparator implements Comparator {

    private final Collator collator = Collator.getInstance();

    public DocumentTitleComparator() {
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return collator.compare(extractTitle(o1), extractTitle(o2));
    }

    private String extractTitle(Object o) {
        if (o instanceof SelectableItem) {
            o = ((SelectableItem) o).getValue();
        }
        String title = null;
        if (o instanceof GenericDocument) {
            title = ((GenericDocument) o).getTitle();
        } else if (o != null) {
            title = o.toString();
        }
        return title != null ? title : "";
    }
}
