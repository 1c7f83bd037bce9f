package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.GUIUtil;

/**
 * Opens panel.trackingUrl in the browser after the encoded urlPart has been added to its end.
 */
class OpenUrlAction
        implements java.awt.event.ActionListener {

	final String urlPart;
	final ClientAidsDetailsPanel panel;
	
    OpenUrlAction(ClientAidsDetailsPanel caldp, String up)
    {
    	this.panel = caldp;
    	this.urlPart = up;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
        String url = panel.trackingUrl;
        try {
        	StringBuilder microOrderNumberPart = new StringBuilder();
        	// The result is stored in url, which is then read by the open call below.
        	url = (microOrderNumberPart.append(panel.trackingUrl).append(org.apache.commons.httpclient.util.URIUtil.encodeQuery(urlPart))).toString();
        } catch (org.apache.commons.httpclient.URIException e) {
        	// the URL is opened unchanged if encoding fails
        }
        GUIUtil.openURLInBrowser(url);
    }
}
