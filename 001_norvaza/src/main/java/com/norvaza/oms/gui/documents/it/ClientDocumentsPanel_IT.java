/*
 * Client documents panel for the it package. After the parent builds the context menu, it disables
 * the properties, change-status and delete items whenever any selected document's title starts
 * with "DDT". Users whose role ids include 5 keep those items enabled. With no documents selected,
 * nothing is disabled.
 */
package com.norvaza.oms.gui.documents.it;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.documents.ClientDocumentsPanel;

import java.awt.Component;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;

import org.apache.commons.lang.ArrayUtils;

public class ClientDocumentsPanel_IT extends ClientDocumentsPanel {

    /**
     * Menu items are matched by their text, so only items whose label equals one of these strings
     * are affected.
     */
    protected String[] menuLabels = new String[]{
            labels.getString("PROPERTIES_MENU_ITEM"),
            labels.getString("CHANGE_STATUS_MENU_ITEM"),
            labels.getString("DELETE_MENU_ITEM")
    };

    public ClientDocumentsPanel_IT(MainWindowActions controller, Client client) {
        super(controller, client);
    }

    @Override
    protected void populateContextMenu(final List<GenericDocument> docs) {
        // Runs first so that the menu items exist before they are checked.
        super.populateContextMenu(docs);

        boolean ddtSelected = false;
        // Stops at the first match: for titles "Invoice 4" and "DDT 12", the loop ends on the
        // second.
        for (Iterator iter = docs.iterator(); (iter.hasNext() && !ddtSelected);) {
            GenericDocument doc = (GenericDocument) iter.next();
            if (doc.getTitle().startsWith("DDT")) {
                ddtSelected = true;
            }
        }

        if (ddtSelected) {
            for (Component comp : contextMenu.getComponents()) {
                if (comp instanceof JMenuItem) {
                    final JMenuItem item = (JMenuItem) comp;

                    if (ArrayUtils.contains(menuLabels, item.getText())) {

                        if (!OMSClient.getCurrentUser().getRoleIds().contains(5)) {
                            item.setEnabled(false);
                        }

                    }
                }
            }
        }

    }
}
