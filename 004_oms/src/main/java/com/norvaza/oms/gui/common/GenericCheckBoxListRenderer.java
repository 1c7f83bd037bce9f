/*
 * Draws list rows holding CheckBoxItem values as one reused check box carrying each item's text
 * and checked state, or, when skipFirstItem is true, draws row 0 as a plain label. Because the
 * same components serve every row, each call resets their colours, text and state.
 */
package com.norvaza.oms.gui.common;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A generic renderer to draw check box combo box items in a list.
 */
public class GenericCheckBoxListRenderer implements ListCellRenderer {
  protected JCheckBox jCheckBox = new JCheckBox();
  protected JLabel jLabel = new JLabel();
  protected boolean skipFirstItem;

  public GenericCheckBoxListRenderer(boolean skipFirstItem) {
    this.skipFirstItem = skipFirstItem;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    // Any value that is not a CheckBoxItem fails this cast with ClassCastException.
    CheckBoxItem cbi = (CheckBoxItem) value;
    if (isSelected) {
      jCheckBox.setBackground(list.getSelectionBackground());
      jCheckBox.setForeground(list.getSelectionForeground());
    } else {
      jCheckBox.setBackground(list.getBackground());
      jCheckBox.setForeground(list.getForeground());
    }

    // The label gets text and font only, none of the selection colours set above.
    if (skipFirstItem && index == 0) {
      jLabel.setText(cbi.getString());
      jLabel.setFont(UIConstants.DEFAULT_FONT);
      return jLabel;
    } else {
      jCheckBox.setText(cbi.getString());
      jCheckBox.setSelected(cbi.isSelected());
      return jCheckBox;
    }
  }

  /**
   * @return Returns the skipFirstItem.
   */
  public boolean isSkipFirstItem() {
    return skipFirstItem;
  }
}
