/*
 * Renders list cells with the default look, then greys out inactive entries. GenericListItem and
 * User values report their own active flag, and any other value, including null, counts as active
 * and keeps the normal colour.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.user.User;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ActiveStateListRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Component renderComp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // Defaults to true so values of other types stay black. The colour is set after the
        // superclass call, so it replaces the selection foreground as well.
        boolean isActive = true;
        if (value instanceof GenericListItem) {
            GenericListItem itm = (GenericListItem) value;
            isActive = itm.isActive();
        } else if (value instanceof User) {
            User owner = (User) value;
            isActive = owner.isActive();

        }

        if (isActive) {
            setForeground(GuiConstants.blackE);
        } else {
            setForeground(GuiConstants.grayB);
        }
        return renderComp;
    }
}
