/*
 * Forwards mouse clicks on the check list to the dialog's onItemClicked, which toggles the clicked
 * row's tick.
 */
package com.norvaza.oms.gui.reporting.signing;

class CheckListMouseAdapter extends java.awt.event.MouseAdapter {
    final CheckListDialog dialog;


    CheckListMouseAdapter(CheckListDialog d) {
        this.dialog = d;
    }


    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        dialog.onItemClicked(e);
    }

}
