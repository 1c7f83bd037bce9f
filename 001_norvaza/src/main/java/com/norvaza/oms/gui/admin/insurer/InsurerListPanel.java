/*
 * Admin list of insurers built on the generic list item editing panel, with create, edit and
 * deactivate actions. Edit and deactivate need a selection and a primary server user, and create
 * needs only the latter. Create and edit open an insurer dialog whose class is looked up by name
 * in the labels, with this panel as its callback. Deactivation sends the selected insurer with
 * active set to false. An item set delivered to handleSuccess fills the table model, and any other
 * result triggers a reload.
 */
package com.norvaza.oms.gui.admin.insurer;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GenericListItemSet;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerPricingCategory;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.border.TitledBorder;

import org.apache.commons.beanutils.ConstructorUtils;

public class InsurerListPanel extends GenericListItemEditingPanel implements ResultCallback {

  private MainWindowActions owner2;
  /**
   * Privilege IDs applied to all three buttons and returned by getSecurityIds.
   */
  private static long[] permissionIds = {9L};

  /** Creates the insurer list panel */
  public InsurerListPanel(MainWindowActions owner) {

    super(owner);
    this.owner2 = owner;

    this.tablePanel.setBorder(new TitledBorder(labels.getString("INSURERS_PANEL_TITLE")));
    this.createButton.setPrivilegeIds(permissionIds);
    this.editButton.setPrivilegeIds(permissionIds);
    this.deleteButton.setPrivilegeIds(permissionIds);

    // Relabelled to match onDelete, which only sets the insurer inactive.
    deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));

    // Disable create button on location server
    this.createButton.setEnabled(owner2.getCurrentUser().isPrimaryServerUser());
  }

  @Override
  protected void loadItems() {
    this.table.setModel(new InsurerTableModel(this.labels));
  }

  @Override
  protected void updateSelection() {

    // The view row is mapped through the row sorter to the model row, since sorting reorders the
    // view. Example: if sorting puts model item 3 in view row 0, selecting row 0 selects item 3.
    if (this.table.getSelectedRow() >= 0) {
      this.selectedItem = (GenericListItem) this.itemModel.getItemAt(this.rowSorter
          .convertRowIndexToModel(this.table.getSelectedRow()));
    } else {
      this.selectedItem = null;
    }

    this.editButton.setEnabled(owner2.getCurrentUser().isPrimaryServerUser() && this.selectedItem != null);
    // Deactivate also needs the selected insurer to be active, so an inactive one cannot be
    // deactivated again.
    this.deleteButton.setEnabled(owner2.getCurrentUser().isPrimaryServerUser() && this.selectedItem != null && this.canDelete() && this.selectedItem.isActive());

  }

  @Override
  protected void onCreate(ActionEvent evt) {
    try {
      // Formals and actuals match by position; the null insurer and false skipApproval open the
      // dialog in create mode with approval not skipped.
      Class[] formals = {JFrame.class, boolean.class, MainWindowActions.class, ResultCallback.class, Insurer.class, boolean.class};
      Object[] actuals = {GUIUtil.getOMSParentFrame(), true, this.owner, this, null, false};
      // Any failure to find or build the dialog class is logged, and no dialog appears.
      OMSDialog dialog = (OMSDialog) ConstructorUtils.invokeConstructor(Class.forName(labels.getString("CREATE_OR_EDIT_INSURER_DIALOG_COMPONENT_CLASS")), actuals, formals);
      dialog.addWindowListenerToBringDialogToFront();
      dialog.setVisible(true);
    } catch (Exception ex) {
      OMSClient.logErrorWithCause("Unable to instantiate CreateOrEditInsurerDialog", ex);
    }
  }

  @Override
  protected void onDelete(ActionEvent evt) {
    ((Insurer) this.selectedItem).setActive(false);
    owner.showGenericListItemWithItems(this.selectedItem, this, getItemModel().fetchItems());
  }

  @Override
  protected void onEdit(ActionEvent evt) {
    try {
      Class[] formals = {JFrame.class, boolean.class, MainWindowActions.class, ResultCallback.class, Insurer.class, boolean.class};
      Object[] actuals = {GUIUtil.getOMSParentFrame(), true, this.owner, this, (Insurer) this.selectedItem, false};
      OMSDialog dialog = (OMSDialog) ConstructorUtils.invokeConstructor(Class.forName(labels.getString("CREATE_OR_EDIT_INSURER_DIALOG_COMPONENT_CLASS")), actuals, formals);
      dialog.addWindowListenerToBringDialogToFront();
      dialog.setVisible(true);
    } catch (Exception ex) {
      OMSClient.logErrorWithCause("Unable to instantiate CreateOrEditInsurerDialog", ex);
    }
  }

  @Override
  protected long[] getSecurityIds() {
    return permissionIds;
  }

  @Override
  public void handleSuccess(Object obj) {

    // An item set is the answer to a reload and replaces the model's items; anything else ends in
    // a reload.
    if (obj instanceof GenericListItemSet) {
      this.itemModel.onItemsLoaded(((GenericListItemSet) obj).getData());

    } else {

      // Add public insurers that have no pricing category to the pricing categories
      if (obj instanceof Insurer) {

        Insurer i = (Insurer) obj;

        // Insurer type 1 is public
        if (i.getInsurerType() == 1) {

          // Adds a category to the global settings' collection before the reload; a public insurer
          // that already has any category is left unchanged.
          if (OMSClient.getGlobalSettings().getPricingCategoriesByInsurer(i).isEmpty()) {
            OMSClient.getGlobalSettings().getInsurerPricingCategories().add(new InsurerPricingCategory(i.getId(), 1L, true));
          }
        }
      }

      this.reloadItems();

    }

  }

  @Override
  protected void reloadItems() {
    // Asks the owner for the list items, with this panel as callback.
    this.owner.loadListItems(9, this);
  }

  @Override
  protected boolean canDelete() {
    // We simply deactivate Insurers on deletion
    return true;
  }

  @Override
  protected void handleTableClick(MouseEvent evt) {
    // A double-click opens edit only when the edit button is enabled, which updateSelection ties
    // to a primary server user and a selection.
    if (evt.getClickCount() == 2 && this.editButton.isEnabled() && this.selectedItem != null) {
      this.onEdit(null);
    }
  }

  @Override
  public String toString() {
    return labels.getString("INSURERS_PANEL_TITLE");
  }

}
