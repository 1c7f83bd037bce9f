package com.norvaza.oms.gui.admin.document.medicalreporting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.textsnippet.TextSnippetDialog;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.border.TitledBorder;

/**
 * Renders a panel from which the user can manage text snippets.
 */
public class TextSnippetEditingPanel extends GenericListItemEditingPanel {
  /**
   * The privileges the current user lacks, out of 65 and 111. They are computed once, at
   * construction.
   */
  private List<Integer> requiredPrivileges;
  private TextSnippetCategory category;
  private String description;
  /**
   * Passed unchanged to every TextSnippetDialog opened from this panel.
   */
  private List<TextSnippetCategory> categories;

  /**
   * Creates new TextSnippetEditingPanel
   */
  public TextSnippetEditingPanel(MainWindowActions owner, TextSnippetCategory category, List<TextSnippetCategory> categories) {
    super(owner);
    this.categories = categories;
    
    // Disable delete functionality.
    deleteButton.setVisible(false);

    // Collect the privileges for managing categories and snippets that the current user lacks.
    requiredPrivileges = new ArrayList<Integer>();
    requiredPrivileges.add(65);
    requiredPrivileges.add(111);
    
    // Iterator.remove allows dropping entries during the loop. The list then holds only the
    // missing privileges.
    for (Iterator iter = requiredPrivileges.iterator(); iter.hasNext(); ) {
      Integer next = (Integer) iter.next();

      if (OMSClient.getCurrentUser().hasPrivilege(next))
        iter.remove();
    }
    
    // setCategory dereferences category, so the constructor needs a non-null category.
    setCategory(category);
  }
  
  /**
   * Sets the editor's category to that provided.
   *
   * @param category the category from which to source snippets
   */
  public void setCategory(TextSnippetCategory category) {
    this.category = category;
    // Cached for the border and toString. Both keep the description read at the last setCategory
    // call.
    description = this.category.getDescription();
    tablePanel.setBorder(new TitledBorder(description));
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected void loadItems() {
    table.setModel(new TextSnippetTableModel(labels));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected long[] getSecurityIds() {
    return new long[0];
  }

  /**
   * Overrides the default implementation to select the row beneath the mouse pointer and show the popup menu.
   *
   * @param evt the popup trigger's associated mouse event
   */
  @Override
  public void selectRowAndShowPopup(MouseEvent evt) {
    // If this is a context menu trigger, select the row beneath the mouse pointer and create the popup menu.
    if (evt.isPopupTrigger()) {
      int row = table.rowAtPoint(new Point(evt.getX(), evt.getY()));

      table.getSelectionModel().setAnchorSelectionIndex(row);
      table.getSelectionModel().setLeadSelectionIndex(row);

      if (selectedItem != null) {
        createPopupMenu();
        popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
      }
    }
  }
  
  /**
   * Overloads common behaviour implementation to display a dialog for the user to edit / create text snippets.
   *
   * @param evt the associated action event
   */
  @Override
  protected void onCreate(ActionEvent evt) {
    // Any save reply comes back to this panel. A non-list result reloads the snippets of the
    // current category.
    TextSnippetDialog dialog = new TextSnippetDialog(GUIUtil.getOMSParentFrame(), true, null, category, this.categories, false, OMSClient.getCurrentUser());
    dialog.setVisible(true);
    
    if (!dialog.isCancelled() && dialog.isSaved())
      owner.showTextSnippet(dialog.getEditedSnippet(), this);
  }

  /**
   * Overloads common behaviour implementation to display a dialog for the user to edit / create text snippets.
   *
   * @param evt the associated action event
   */
  @Override
  protected void onEdit(ActionEvent evt) {
    // Refuse editing if the user lacks the privilege for this kind of snippet.
    TextSnippet snippet = (TextSnippet) selectedItem;
    
    // Same rule as for categories. A snippet with no user id needs 65 and one with a user id needs
    // 111. Lacking both always refuses.
    if (requiredPrivileges.size() == 2 || ((snippet.getUserId() == null && requiredPrivileges.contains(65)) || (snippet.getUserId() != null && requiredPrivileges.contains(111)))) {
      OMSUtil.showRequiredPrivilegesDialog(requiredPrivileges);
    }
    else {
      TextSnippetDialog dialog = new TextSnippetDialog(GUIUtil.getOMSParentFrame(), true, (TextSnippet) selectedItem, category, this.categories, false, OMSClient.getCurrentUser());
      dialog.setVisible(true);

      if (!dialog.isCancelled() && dialog.isSaved())
        owner.showTextSnippet(dialog.getEditedSnippet(), this);
    }
  }

  /**
   * Disable default delete functionality.
   *
   * @param evt the evt that triggered that delete operation (i.e. pressing the delete button or selecting the 'delete button' in the pop-up menu).
   */
  @Override
  protected void onDelete(ActionEvent evt) {}

  /**
   * Updates the snippet table with a received snippet list, or reloads the list otherwise.
   *
   * @param result the method execution result
   */
  @Override
  @SuppressWarnings("unchecked")
  public void handleSuccess(Object result) {
    // If we have received a snippet list, just load that.
    if (result instanceof List)
      itemModel.onItemsLoaded((List) result);
    else
      reloadItems();
  }
  
  /**
   * Reloads the list's entries for the current category.
   */
  @Override
  protected void reloadItems() {
    // Always reloads by the item id of the category set last.
    owner.loadTextSnippets(category.getItemId(), this);
  }

  /**
   * Overloads default method implementation to disable delete button.
   *
   * @return true if the user is allowed to delete the item, false otherwise
   */
  @Override
  protected boolean canDelete() {
    return false;
  }
  
  /**
   * Gets the category.
   *
   * @return the category
   */
  public TextSnippetCategory initComponents() {
    // Returns the category from the last setCategory call; builds no components.
    return category;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return description;
  }
}
