/*
 * A read-only combo box editor that shows the selected check box items as one comma-separated
 * label. Each setItem call with a CheckBoxItem adds or removes that item in a running list
 * according to its selected state, then sorts the list and rebuilds the label. Because the list
 * lasts across calls, the label reflects every item selected so far and not just the last one. The
 * editor never fires action events.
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

public class GenericCheckBoxListComboBoxEditor implements ComboBoxEditor {
  protected String defaultDisplayString;
  protected JLabel jLabel;
  /**
   * This list keeps its state between setItem calls and is only changed there, so it holds the
   * current multi-selection.
   */
  protected List<CheckBoxItem> checkBoxItems;
  
  public GenericCheckBoxListComboBoxEditor(String defaultDisplayString) {
    this.defaultDisplayString = defaultDisplayString;
    checkBoxItems = new ArrayList<CheckBoxItem>();
    jLabel = new JLabel();
    jLabel.setFont(UIConstants.DEFAULT_FONT);
    jLabel.setBorder(BorderFactory.createEtchedBorder(Color.WHITE, UIConstants.DEFAULT_BUTTON_COLOR));
  }
  
  /* (non-Javadoc)
   * @see javax.swing.ComboBoxEditor#addActionListener(java.awt.event.ActionListener)
   */
  public void addActionListener(ActionListener l) {
  }

  /* (non-Javadoc)
   * @see javax.swing.ComboBoxEditor#getEditorComponent()
   */
  public Component getEditorComponent() { return jLabel; }

  /* (non-Javadoc)
   * @see javax.swing.ComboBoxEditor#getItem()
   */
  public Object getItem() { return jLabel.getText(); }

  /* (non-Javadoc)
   * @see javax.swing.ComboBoxEditor#removeActionListener(java.awt.event.ActionListener)
   */
  public void removeActionListener(ActionListener l) {
  }

  /* (non-Javadoc)
   * @see javax.swing.ComboBoxEditor#selectAll()
   */
  public void selectAll() {
  }

  /* (non-Javadoc)
   * @see javax.swing.ComboBoxEditor#setItem(java.lang.Object)
   */
  public void setItem(Object anObject) {
    // When nothing is selected, the label falls back to the default text given to the constructor.
    String displayString = defaultDisplayString;
    // Track the selected check box items and build the display text from them
    if ((anObject != null) && (anObject instanceof CheckBoxItem)) {
      CheckBoxItem cbi = (CheckBoxItem) anObject;
      if (cbi.isSelected()) {
        // contains and remove rely on CheckBoxItem equality, so selecting an item twice does not
        // add it twice.
        if (!checkBoxItems.contains(cbi)) {
          checkBoxItems.add(cbi);  
        }
      }
      else if (checkBoxItems.contains(cbi)) {
        checkBoxItems.remove(cbi);
      } 
      if (checkBoxItems != null & checkBoxItems.size() > 0) {
        // The items are sorted in their natural order before they are joined. Selecting C and then
        // A gives "A, C", and clearing A afterwards leaves "C".
        Collections.sort(checkBoxItems);
        for (CheckBoxItem c : checkBoxItems) {
          if (displayString.equals(defaultDisplayString)) {
            displayString = c.getString();
          }
          else {
            displayString = displayString + ", " + c.getString();
          }
        }
      }
      // The two leading spaces also come back from getItem, which returns the label text
      // unchanged; values that are not CheckBoxItems, and null, leave the label as it was.
      jLabel.setText("  " + displayString);
    }
  }
}
