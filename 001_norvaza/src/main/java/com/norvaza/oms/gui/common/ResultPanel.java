/*
 * A panel base class that receives ResultCallback notifications through empty handleSuccess and
 * handleError hooks for subclasses. It carries a closeable flag that starts true. removeAll first
 * calls a public handleComponentRemoved method, found by reflection, on each child and each
 * grandchild, then removes the children. handleComponentRemoved itself calls removeAll, so nested
 * panels clean up in a cascade. handleSearchTextChanged filters a table by a case-insensitive
 * regex and selects an exact match.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.util.ResourceBundle;
import java.util.regex.PatternSyntaxException;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXPanel;

public class ResultPanel extends JXPanel implements ResultCallback {
  public static ResourceBundle labels;
  public static GlobalSettings settings;
  protected boolean closeable;


  public ResultPanel() {
    this(new FlowLayout());
  }


  public ResultPanel(LayoutManager layout) {
    super(layout, true);
    // These are static, so every construction overwrites the values that all ResultPanel instances
    // share.
    labels=OMSUtil.getGuiLabels();
    settings=OMSUtil.getGlobalSettings();
    closeable=true;
  }


  @Override
  public void handleSuccess(Object result) {
    // Implementing classes should handle successful result here
  }


  @Override
  public void handleError() {
    // Implementing classes should handle the error here
  }


  public boolean isCloseable() {
    return closeable;
  }


  public void setCloseable(boolean closeable) {
    this.closeable=closeable;
  }


  public void handleComponentRemoved() {
    removeAll();
  }


  private void invokeCleanupIfExists(Component component) {
    try {
      // getMethod finds only public no-argument methods; a missing method or any exception thrown
      // by the call is swallowed.
      component.getClass().getMethod("handleComponentRemoved").invoke(component);
    } catch (Exception e) {
    }
  }

  @Override
  public void removeAll() {
    for (Component component : getComponents()) {

      // Call handleComponentRemoved() if it exists.
      invokeCleanupIfExists(component);

      if (component instanceof Container) {
        // Cleanup of the child runs before its children are listed, so a child ResultPanel has
        // already emptied itself and its former children are not visited again.
        for (Component component2 : ((Container)component).getComponents()) {
          invokeCleanupIfExists(component2);
        }
      }
    }

    super.removeAll();
  }


  public void handleSearchTextChanged(DocumentEvent e, JTable table, TypedTableModel model, TableRowSorter sorter, String searchText) {
    boolean found;

    String searchTextUpper = searchText.toUpperCase();
    try {
      // The search text is used as a regex, so "a.c" also matches "abc". An invalid pattern
      // returns early and keeps the previous filter.
      sorter.setRowFilter(RowFilter.regexFilter("(?i)" + searchText));
    } catch (PatternSyntaxException ex) {
      return;
    }
    int modelSelectedIndex;
    String nextMatch;

    // Number of rows still visible after the filter has been applied.
    int actualSelectedIndex = sorter.getViewRowCount();
    // Empty text matches every row but selects nothing. Otherwise the first visible row whose item
    // equals the text, ignoring case, is selected: for "smith", the row "Smith" is selected and
    // "Smithers" is not.
    if (searchText.length() > 0 && actualSelectedIndex > 0) {
      found = false;
      for (int i = 0; !found && i < actualSelectedIndex; i++) {
        modelSelectedIndex = sorter.convertRowIndexToModel(i);
        nextMatch = model.getItemAt(modelSelectedIndex).toString().toUpperCase();
        if (nextMatch.equals(searchTextUpper)) {
          table.changeSelection(i, 0, false, false);
          found = true;
        }
      }
    }
  }
}
