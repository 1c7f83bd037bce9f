/*
 * Calls markEdited on its entry panel for every text insertion or removal in the observed
 * document, the same behaviour as EntryPanelChangeListener.
 */
package com.norvaza.oms.gui.common;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class EntryPanelUpdateListener implements DocumentListener {
        final OMSEntryPanel panel;
        EntryPanelUpdateListener(OMSEntryPanel panel) {
            this.panel = panel;
        }
        @Override
        public void insertUpdate(DocumentEvent e) {
            panel.markEdited();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            panel.markEdited();
        }

        /**
         * Style or attribute changes don't count as edits.
         */
        @Override
        public void changedUpdate(DocumentEvent e) {
        }
        
    }
