package com.norvaza.oms.gui.common.banner;

import com.norvaza.oms.gui.common.GUIUtil;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a link clicked in a banner's subtitle in the user's browser.
 */
class BannerLinkListener implements HyperlinkListener {

    final HtmlBannerPanel banner;

    BannerLinkListener(HtmlBannerPanel banner) {
        this.banner = banner;
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // A relative or unknown-scheme link has no URL; its text is the description.
            GUIUtil.openURLInBrowser(e.getURL() != null ? e.getURL().toString() : e.getDescription());
        }
    }
}
