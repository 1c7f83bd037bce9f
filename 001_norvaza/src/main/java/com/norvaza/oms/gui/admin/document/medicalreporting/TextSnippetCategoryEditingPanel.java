package com.norvaza.oms.gui.admin.document.medicalreporting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.AdministrationPanel;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.textsnippet.TextSnippetDialog;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.border.TitledBorder;

/**
 * Renders a panel from which the user can manage text snippet categories.
 */
public class TextSnippetCategoryEditingPanel extends GenericListItemEditingPanel implements ResultCallback {
  /**
   * The constructor's callback, cast once here; handleSuccess sets its loadType and forwards the
   * filtered categories to it.
   */
  private AdministrationPanel administrationPanel;
  private DropDownButton createButton2;
  private JMenuItem createSnippetMenuItem;
  private List<Integer> requiredPrivileges;

  public TextSnippetCategoryEditingPanel(MainWindowActions owner, ResultCallback administrationPanel) {
    super(owner);
    // The callback must be an AdministrationPanel; any other ResultCallback throws
    // ClassCastException here.
    this.administrationPanel = (AdministrationPanel) administrationPanel;
    tablePanel.setBorder(new TitledBorder(labels.getString("TEXT_SNIPPET_CATEGORIES_LABEL")));
    initComponents();

    // Disable delete functionality.
    deleteButton.setVisible(false);

    // Collect the privileges for managing categories and snippets that the current user lacks.
    requiredPrivileges = new ArrayList<Integer>();
    // onEdit checks 65 for categories with no user id and 111 for categories with a user id.
    requiredPrivileges.add(65);
    requiredPrivileges.add(111);
    
    // Entries are dropped through Iterator.remove, so the loop does not fail with
    // ConcurrentModificationException. The list ends up holding only the privileges the user
    // lacks: empty means both are held, size 2 means neither is.
    for (Iterator iter = requiredPrivileges.iterator(); iter.hasNext(); ) {
      Integer next = (Integer) iter.next();

      if (OMSClient.getCurrentUser().hasPrivilege(next)) iter.remove();
    }
  }

  /**
   * Initialises the components.
   */
  private void initComponents() {
    // Alter some of the existing button components.
    createButton2 = new DropDownButton(labels.getString("CREATE_NEW_BUTTON"), OMSUtil.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
    // Clicking the main button only opens its popup, so the user picks between a new category and
    // a new snippet.
    createButton2.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        createButton2.showPopup();
      }
    });
    
    JMenuItem createCategoryMenuItem = new JMenuItem(labels.getString("CREATE_TEXT_SNIPPET_CATEGORY_BUTTON"));
    createCategoryMenuItem.addActionListener(new CreateCategoryActionListener(this));
    createButton2.getPopupMenu().add(createCategoryMenuItem);

    // Add a menu item that allows the user to create snippets without first selecting a category.
    createSnippetMenuItem = new JMenuItem(labels.getString("CREATE_TEXT_SNIPPET_BUTTON"));
    createSnippetMenuItem.addActionListener(new CreateSnippetActionListener(this));
    // Stays disabled until handleSuccess receives at least one category visible to the user.
    createSnippetMenuItem.setEnabled(false);
    createButton2.getPopupMenu().add(createSnippetMenuItem);
    
    // Replace the old create button with the new one.
    buttonPanel.remove(0);
    // Inserting at index 0 puts the new button in the slot held by the component removed above.
    buttonPanel.add(createButton2, 0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void loadItems() {
    table.setModel(new TextSnippetCategoryTableModel(labels));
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
      // The popup appears only when selectedItem is non-null, whichever row was hit.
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
   * Initialises the popup menu based on the user selection.
   */
  @Override
  protected void createPopupMenu() {
    super.createPopupMenu();

    // Create the "Create text snippet" option.
    JMenuItem textSnippetItem = new JMenuItem(labels.getString("CREATE_TEXT_SNIPPET_BUTTON"));
    textSnippetItem.addActionListener(new CreateSnippetMenuItemListener(this));
    // Mirrors createButton's enabled state at the moment the popup is built.
    textSnippetItem.setEnabled(createButton.isEnabled());
    
    popupMenu.add(textSnippetItem);
  }
  
  /**
   * Overloads common behaviour implementation to display a dialog for the user to edit / create text snippet categories.
   *
   * @param evt the associated action event
   */
  @Override
  protected void onCreate(ActionEvent evt) {
    // A null category puts the dialog in create mode.
    TextSnippetCategoryDialog dialog = new TextSnippetCategoryDialog(GUIUtil.getOMSParentFrame(), true, owner, this, null);
    dialog.addWindowListenerToBringDialogToFront();
    dialog.setVisible(true);
  }

  @Override
  protected void onEdit(ActionEvent evt) {
    // Refuse editing if the user lacks the privilege for this kind of category.
    TextSnippetCategory category = (TextSnippetCategory) selectedItem;
    
    // Refused when both privileges are missing, or when the one matching the category's kind is
    // missing. Example: a user holding only 65 leaves [111]. That user can edit a category with no
    // user id but is refused for one with a user id.
    if (requiredPrivileges.size() == 2 || ((category.getUserId() == null && requiredPrivileges.contains(65)) || (category.getUserId() != null && requiredPrivileges.contains(111)))) {
      // Shows only the privileges the user lacks.
      OMSUtil.showRequiredPrivilegesDialog(requiredPrivileges);
    }
    else {
      TextSnippetCategoryDialog dialog = new TextSnippetCategoryDialog(GUIUtil.getOMSParentFrame(), true, owner, this, (TextSnippetCategory) selectedItem);
      dialog.addWindowListenerToBringDialogToFront();
      dialog.setVisible(true);
    }
  }

  @Override
  protected void onDelete(ActionEvent evt) {}

  /**
   * Handles the 'create snippet' menu item's action events.
   *
   * @param evt the associated action event 
   */
  final void onCreateSnippetClicked(ActionEvent evt) {
    // Both create snippet menu items call this. selectedItem is passed as the category argument
    // and may be null from the toolbar item. The model's collection is copied into a new
    // ArrayList.
    TextSnippetDialog dialog = new TextSnippetDialog(GUIUtil.getOMSParentFrame(), true, null, (TextSnippetCategory) selectedItem,
        new ArrayList(itemModel.fetchItems()), false, OMSClient.getCurrentUser());
    dialog.addWindowListenerToBringDialogToFront();
    dialog.setVisible(true);
    
    // The save reply comes back to this panel, and handleSuccess reloads categories for any
    // non-list result.
    if (!dialog.isCancelled() && dialog.isSaved())
      owner.showTextSnippet(dialog.getEditedSnippet(), this);
  }
  
  /**
   * Updates the category table with the categories visible to the current user, or reloads the list otherwise.
   *
   * @param result the method execution result
   */
  @Override
  @SuppressWarnings("unchecked")
  public void handleSuccess(Object result) {
    // If we have received a category list, just load that.
    if (result instanceof List) {
      // Keeps public categories (no user id) and the current user's own. Example: user 7 sees ids
      // null and 7 but not 9.
      List<TextSnippetCategory> oldCategories = (List<TextSnippetCategory>) result;
      Collection<TextSnippetCategory> newCategories = new ArrayList<TextSnippetCategory>();
      long userID = OMSClient.getCurrentUser().getUserId();

      for (TextSnippetCategory category: oldCategories) {
        // The boxed id is unboxed for the comparison, so ids compare by value, not by reference.
        if (category.getUserId() == null || (category.getUserId() != null && category.getUserId() == userID))
          newCategories.add(category);
      }
      
      // Creating a snippet needs at least one visible category.
      createSnippetMenuItem.setEnabled(!newCategories.isEmpty());
      itemModel.onItemsLoaded(newCategories);
      // loadType is set before forwarding so the administration panel sees it while handling the
      // list.
      administrationPanel.loadType = 1;
      administrationPanel.handleSuccess(newCategories);
    }
    else
      reloadItems();
  }
  
  /**
   * Reloads the list's entries.
   */
  @Override
  protected void reloadItems() {
    // Any non-list result, such as a save reply, ends up here. This panel is passed as the
    // callback.
    owner.loadTextSnippetCategories(false, this);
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
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return labels.getString("TEXT_SNIPPET_CATEGORIES_LABEL");
  }
}
