/*
 * Combo box editor that shows, in a label, a comma-separated summary of every SelectableItem it
 * has seen marked selected. Each setItem call adds the passed item to its own running list or
 * removes it, depending on the item's selected flag. It then sorts the list and rebuilds the text,
 * falling back to the default text when nothing is selected. getItem returns the label text.
 * Action listeners and selectAll are ignored, and the label accepts no typing.
 */
package com.norvaza.oms.gui.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JLabel;

public class MultiSelectComboEditor implements ComboBoxEditor {
    protected JLabel label;
    /**
     * Kept across setItem calls; contains prevents duplicates by relying on SelectableItem
     * equality.
     */
    protected List<SelectableItem> selectedItems;
    protected String defaultText;

    public MultiSelectComboEditor(String defaultText) {
        this.defaultText = defaultText;
        selectedItems = new ArrayList<SelectableItem>();
        label = new JLabel();
        label.setFont(GuiConstants.plainFont);
        label.setBorder(BorderFactory.createEtchedBorder(Color.WHITE, GuiConstants.grayOverlay));
    }

    public void addActionListener(ActionListener actionListener) {
        // do nothing here
    }

    public Component getEditorComponent() {
        return label;
    }

    public Object getItem() {
        return label.getText();
    }

    public void removeActionListener(ActionListener actionListener) {
// do nothing here
    }

    public void selectAll() {
// do nothing here
    }

    public void setItem(Object object) {
        String displayText = defaultText;

        // A null or non-SelectableItem value leaves the label text unchanged.
        if (object != null && object instanceof SelectableItem) {
            SelectableItem selectableItem = (SelectableItem) object;

            if (selectableItem.getSelected()) {
                if (!selectedItems.contains(selectableItem)) {
                    selectedItems.add(selectableItem);
                }
            } else {
                if (selectedItems.contains(selectableItem)) {
                    selectedItems.remove(selectableItem);
                }
            }

            boolean list = (selectedItems != null) & (selectedItems.size() > 0);

            if (list) {
                // Requires SelectableItem to be Comparable; the display order then follows the
                // sort, not the order of clicks.
                Collections.sort(selectedItems);
                String delim = ",";

                for (SelectableItem s : selectedItems) {
                    // The first item replaces the default text and later ones are appended.
                    // Example: default "None" with A and B selected gives "A, B"; with nothing
                    // selected the text stays "None".
                    if (displayText.equals(defaultText)) {
                        displayText = s.getDisplayText();
                    } else {
                        displayText += delim + " " + s.getDisplayText();
                    }
                }
            }

            // Two leading spaces pad the text inside the etched border.
            label.setText("  " + displayText);
        }
    }
}
