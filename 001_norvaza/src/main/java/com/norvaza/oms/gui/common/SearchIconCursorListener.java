/*
 * Shows the default arrow cursor while the pointer is inside the clear-icon box of a
 * SearchTextField and the text cursor elsewhere.
 */
package com.norvaza.oms.gui.common;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * A MouseMotionListener that watches the cursor position over the icon within our
 * search field.
 */
class SearchIconCursorListener extends MouseMotionAdapter
{
    final SearchTextField searchField;

    SearchIconCursorListener(SearchTextField searchField)
    {
        this.searchField = searchField;
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
        // The box bounds are written when the field paints its trailing icon; until then all four
        // are zero, so only the point (0, 0) counts as inside.
        if (e.getX() >= searchField.clearBoxMinX  &&
            e.getX() <= searchField.clearBoxMaxX  &&
            e.getY() >= searchField.clearBoxMinY &&
            e.getY() <= searchField.clearBoxMaxY) {
            searchField.setCursor(Cursor.getDefaultCursor());
        } else {
            searchField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        }
    }
}
