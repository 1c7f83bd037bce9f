/*
 * Forwards clicked, pressed and released mouse events to the panel's popup handler. The popup
 * trigger is reported on press on some platforms and on release on others.
 */
package com.norvaza.oms.gui.accounting.batch;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupTriggerAdapter extends MouseAdapter {
	final GenericAccountingSyncProcessingPanel panel;

        PopupTriggerAdapter(GenericAccountingSyncProcessingPanel p)
        {
 panel = p;
        }

        @Override
        public void mouseClicked(MouseEvent e)
        {
        	panel.handlePopupTrigger(e);
        }

        @Override
        public void mousePressed(MouseEvent e)
        {
        	panel.handlePopupTrigger(e);
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
        	panel.handlePopupTrigger(e);
        }
    }
