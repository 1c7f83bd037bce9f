/*
 * Forwards every mouse click, whatever its click count, to the owning ConflictListDialog's
 * handleTableDoubleClick method; other mouse events are ignored.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProxyMouseListener extends MouseAdapter {
    
    final ConflictListDialog owner;
    
    ProxyMouseListener(ConflictListDialog parent) {
        super();
        owner = parent;
    }

    public void mouseClicked(MouseEvent e) {
        owner.handleTableDoubleClick(e);
    }
    
}
