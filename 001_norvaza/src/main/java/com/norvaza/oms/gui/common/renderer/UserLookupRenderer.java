package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GuiConstants;

import java.util.Map;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the user a cell refers to. The cell holds a user id, which is looked up in the table's
 * lookup map, or the user itself. The logged-on user's own rows are shown in bold.
 */
public class UserLookupRenderer extends DefaultTableCellRenderer {

    protected Map lookupMap;
    protected User currentUser;

    public UserLookupRenderer(Map lookupMap, User currentUser) {
        this.lookupMap = lookupMap;
        this.currentUser = currentUser;
    }

    @Override
    protected void setValue(Object value) {
        Object user = value;
        if (!(value instanceof GenericListItem) && value != null && lookupMap != null && lookupMap.containsKey(value)) {
            user = lookupMap.get(value);
        }

        long userId = -1;
        String text;
        if (user instanceof User) {
            userId = ((User) user).getUserId();
            text = ((User) user).getDescription();
        } else if (user instanceof GenericListItem) {
            userId = ((GenericListItem) user).getItemId();
            text = ((GenericListItem) user).getDescription();
        } else {
            text = user == null ? "" : user.toString();
        }

        boolean own = currentUser != null && userId == currentUser.getUserId();
        setFont(own ? GuiConstants.boldFont : GuiConstants.plainFont);
        setText(text);
    }
}
