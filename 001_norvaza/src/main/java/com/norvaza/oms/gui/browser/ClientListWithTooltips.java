/*
 * Raw JList whose tooltip shows 'surname, given name' for the ClientInformation under the mouse.
 * The client comes from a separately set clients list, which must line up index by index with the
 * list model.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.common.client.ClientInformation;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JList;

public class ClientListWithTooltips extends JList {

	private static double TOOLTIP_MIN_X = 200.0;
	
	protected List clients;
	
	public ClientListWithTooltips() {
	}

    /**
     * Returns null, meaning no tooltip, when x is 200 or less or no row lies at the point; at
     * x=150 nothing shows. Hovering a row also selects it.
     */
    public String getToolTipText(final MouseEvent event) {
    	ClientInformation client = null;
    	final Point point = event.getPoint();
    	if (point.getX() > TOOLTIP_MIN_X) {
        		final int index = locationToIndex(point);
        		if (index >= 0) {
        			client = (ClientInformation)clients.get(index);
        			setSelectedIndex(index);
        		}
    	}
    	return (client != null) ? client.getSurname() + ", " + client.getGivenName() : null;
    }
    
	public List getClients() {
		return clients;
	}

	public void setClients(final List clients) {
		this.clients = clients;
	}

}
