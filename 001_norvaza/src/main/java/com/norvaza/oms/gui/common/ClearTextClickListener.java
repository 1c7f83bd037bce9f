package com.norvaza.oms.gui.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouseClicked listener for the search box. Will look for a click event over the faux
 * icon and will clear the search field.
 */
class ClearTextClickListener extends MouseAdapter
{

    final SearchTextField searchField;

    ClearTextClickListener(SearchTextField searchField)
    {
        this.searchField = searchField;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
            // Clear the search field if somebody clicks on the little icon.
            if (e.getX() >= searchField.clearBoxMinX  &&
                e.getX() <= searchField.clearBoxMaxX  &&
                e.getY() >= searchField.clearBoxMinY &&
                e.getY() <= searchField.clearBoxMaxY) {
                // Skipped when already empty, so no document change or search event fires.
                if (!searchField.getText().isEmpty()) {
                    searchField.setText("");
                }
            }
        }
}
