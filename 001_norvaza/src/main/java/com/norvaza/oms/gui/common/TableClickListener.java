/*
 * Mouse listener bound to an AccountEditorTable; its click handler has an empty body, so clicks do
 * nothing here.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableClickListener extends MouseAdapter {
    
    final AccountEditorTable table;

    TableClickListener(AccountEditorTable table) {
        this.table = table;
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
    }
}
