package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the panel's tracking URL with this listener's URL encoded and appended to it.
 */
class OpenUrlActionListener implements ActionListener {
    final String url;
    final AidOrderBrowserPanel panel;
    
    OpenUrlActionListener(AidOrderBrowserPanel panel, String url) {
        this.panel = panel;
        this.url = url;
    }

    public void actionPerformed(ActionEvent e) {
    	String target = this.panel.trackingUrl;
    	try {
    		// The result is built on a local copy of the panel's trackingUrl.
    		target += org.apache.commons.httpclient.util.URIUtil.encodeQuery(url);
    	}
    	catch (org.apache.commons.httpclient.URIException x) {
    		// open the URL without the encoded part
    	}
    	// If encoding fails, the panel's trackingUrl is opened unchanged.
    	GUIUtil.openURLInBrowser(target);
    }
}
