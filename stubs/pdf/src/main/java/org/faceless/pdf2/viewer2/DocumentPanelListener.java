/*
 * Stand-in for the viewer's document listener (org.faceless.pdf2.viewer2.DocumentPanelListener)
 * of the commercial PDF viewer no registry serves. Written from the client's call sites.
 */
package org.faceless.pdf2.viewer2;

import java.util.EventListener;

/**
 * Receives the events of a DocumentPanel.
 */
public interface DocumentPanelListener extends EventListener
{
    void documentUpdated(DocumentPanelEvent event);
} // END interface DocumentPanelListener
