package com.norvaza.oms.gui.common;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a link clicked in an {@link HtmlToolTip} in the user's browser.
 */
class ToolTipHyperlinkListener implements HyperlinkListener {

    final HtmlToolTip toolTip;

    ToolTipHyperlinkListener(HtmlToolTip toolTip) {
        this.toolTip = toolTip;
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // A relative or unknown-scheme link has no URL; its text is the description.
            GUIUtil.openURLInBrowser(e.getURL() != null ? e.getURL().toString() : e.getDescription());
        }
    }
}
