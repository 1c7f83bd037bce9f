/*
 * Turns each click on the remove dialog's list into a toggle of that row's flag, then enables OK
 * only when the flagged count equals requiredCount.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectionToggleListener extends MouseAdapter {
    final int requiredCount;
    final RemoveAldDialog dialog;

    SelectionToggleListener(final RemoveAldDialog dialog, final int requiredCount) {
        this.dialog = dialog;
        this.requiredCount = requiredCount;
    }

    public void mouseClicked(final MouseEvent event) {
        final int index = dialog.itemList.getSelectedIndex();
        if (index >= 0) {
            // The click has already selected the row, so getSelectedIndex names the clicked item;
            // -1 means no row is selected and nothing toggles.
            dialog.entries[index].setSelected(!dialog.entries[index].getSelected());
        }
        // Repaints so the renderer shows the new flag.
        dialog.itemList.repaint();
        // Check if number of selected items is the number expected
        int selectedCount = 0;
        for (int i = 0; i < dialog.entries.length; i++) {
            if (dialog.entries[i].getSelected()) {
                selectedCount++;
            }
        }
        // Example: with requiredCount 2, flagging rows 0 and 3 enables OK; clicking row 3 again
        // drops the count to 1 and disables it.
        dialog.okButton.setEnabled(selectedCount == requiredCount);
    }
}
