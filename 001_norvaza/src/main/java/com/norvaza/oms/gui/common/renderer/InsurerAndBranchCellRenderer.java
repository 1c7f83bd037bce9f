package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;

import java.util.Arrays;
import java.util.Collection;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an insurer together with the branch it applies to as "insurer / branch". The cell holds
 * the pair as an array or a collection (a missing branch is left out), or a single item.
 */
public class InsurerAndBranchCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        Collection parts = null;
        if (value instanceof Object[]) {
            parts = Arrays.asList((Object[]) value);
        } else if (value instanceof Collection) {
            parts = (Collection) value;
        }
        if (parts == null) {
            setText(describe(value));
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            String description = describe(part);
            if (!description.isEmpty()) {
                text.append(text.length() > 0 ? " / " : "").append(description);
            }
        }
        setText(text.toString());
    }

    private String describe(Object o) {
        if (o instanceof GenericListItem) {
            return ((GenericListItem) o).getDescription();
        }
        return o == null ? "" : o.toString();
    }
}
