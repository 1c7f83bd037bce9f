/*
 * Stand-in for the viewer's document event (org.faceless.pdf2.viewer2.DocumentPanelEvent) of the
 * commercial PDF viewer no registry serves. Written from the client's call sites.
 */
package org.faceless.pdf2.viewer2;

import java.util.EventObject;

/**
 * Tells listeners what happened to the document of a DocumentPanel: "loaded" once a document is
 * shown, "closed" once the panel shows none, "pagesChanged" after pages were moved or deleted.
 */
public class DocumentPanelEvent extends EventObject
{
    private final String type;

    DocumentPanelEvent(DocumentPanel source, String type)
    {
        super(source);
        this.type = type;
    }

    public String getType()
    {
        return type;
    }
} // END class DocumentPanelEvent
