/*
 * Lists the referral sources that belong to one referrer type and lets the user create them, edit
 * them and switch them between active and inactive. Loading is a round trip: reloadItems asks the
 * owner for all referrer types with this panel as the callback, and handleSuccess keeps only the
 * sources of the type whose id matches this panel's type. Any non-list result, such as one coming
 * back after a save, starts that round trip again. Create and edit dialogs are built by reflection
 * from class names in the labels bundle. Selection changes are pushed to the owner and switch the
 * delete button between its deactivate and reactivate labels.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.border.TitledBorder;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Panel for listing and editing Referral Sources.
 */
public class ReferralSourceEditingPanel extends GenericListItemEditingPanel implements ResultCallback {

  /**
   * Single privilege id handed out by getSecurityIds.
   */
  private static final long[] privilegeIds = {23};
  /**
   * Set only through setReferrerType; its type id decides which sources handleSuccess loads and
   * which type new sources get.
   */
  private ReferrerType                 referrerType;
  /**
   * Description of the referrer type, used both as the table border title and as toString.
   */
  private String                       title;

  /**
   * Create a new ReferralSourceEditingPanel.
   */
  public ReferralSourceEditingPanel(MainWindowActions context, ReferrerType referrerType) {
    super(context);
    // Delete is relabelled because onDelete toggles the active flag instead of removing the item.
    deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
    // setReferrerType dereferences its argument, so a null referrerType fails here with a
    // NullPointerException.
    setReferrerType(referrerType);
    table.addMouseListener(new ReferralSourceMouseAdapter(this));
  }

  @Override
  protected void loadItems() {
    ReferralSourceTableModel model = new ReferralSourceTableModel(owner, labels);
    table.setModel(model);
    // With online booking off, column 1 is hidden by setting its minimum and maximum width to 0;
    // the column stays in the model.
    if (!OMSClient.getGlobalSettings().isOnlineBookingEnabled()) {
      table.getColumnModel().getColumn(1).setMinWidth(0);
      table.getColumnModel().getColumn(1).setMaxWidth(0);
    }
  }


  /**
   * For a popup trigger, the anchor and lead are first moved to the row under the pointer, so the
   * menu is shown only when selectedItem is then non-null.
   */
  void onTableClick(MouseEvent evt) {
    if (evt.isPopupTrigger()) {
      int rowAtPoint = table.rowAtPoint(new Point(evt.getX(), evt.getY()));
      table.getSelectionModel().setAnchorSelectionIndex(rowAtPoint);
      table.getSelectionModel().setLeadSelectionIndex(rowAtPoint);
      if (selectedItem != null) {
        createPopupMenu();
        popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
      }
    }
  }

  /**
   * Create the Popup menu for right click
   */
  @Override
  protected void createPopupMenu() {
    // The parent builds popupMenu and editMenuItem; this override then adjusts that menu and
    // appends a toggle item.
    super.createPopupMenu();
    editMenuItem.setEnabled(editButton.isEnabled());

    // The label follows the current state: an active source offers deactivate, an inactive one
    // offers reactivate. The item is enabled together with the edit button.
    JMenuItem deleteMenuItem = new JMenuItem(selectedItem.isActive() ?
        labels.getString("DEACTIVATE_BUTTON") :
        labels.getString("REACTIVATE_BUTTON"),
        OMSClient.loadIcon("DELETE_MENU_ICON"));
    deleteMenuItem.addActionListener(new ReferralSourceActionListener(this));
    popupMenu.add(deleteMenuItem);
    deleteMenuItem.setEnabled(editButton.isEnabled());
  }

  /**
   * Reload table.
   */
  @Override
  public void handleSuccess(Object result) {
    // A List is taken to be the referrer types from loadReferrerTypes; only the type whose id
    // equals this panel's type fills the model, so if none matches the model stays unchanged. Any
    // other result triggers a reload, which comes back here as a list.
    if (result instanceof List) {
      @SuppressWarnings("unchecked")
      List<ReferrerType> referrerTypes = (List<ReferrerType>) result;
      for (ReferrerType fromResult : referrerTypes) {
        if (fromResult.getTypeId() == referrerType.getTypeId()) {
          itemModel.onItemsLoaded(fromResult.getReferralSources());
        }

      }
    } else {
      reloadItems();
    }
  }

  /**
   * Reloads the referrer types.
   */
  @Override
  protected void reloadItems() {
    // This panel is passed as the callback, so the loaded types arrive through handleSuccess.
    owner.loadReferrerTypes(this);
  }

  @Override
  protected boolean canDelete() {
    // Always true, so the delete button is enabled whenever an item is selected.
    return true;
  }

  /**
   * Gets the list of privileges required to use this feature.
   *
   * @return privilege ids
   */
  @Override
  protected long[] getSecurityIds() {
    return ReferralSourceEditingPanel.privilegeIds;
  }

  /**
   * Bring up Dialog to create a ReferralSource.
   *
   * @param evt ActionEvent object
   */
  @Override
  protected void onCreate(ActionEvent evt) {
    try {
      // The concrete class is named in the labels bundle and built with its no-argument
      // constructor. It then gets the current user's branch, this panel's type id, an empty
      // description and the active flag.
      ReferralSource referralSource = (ReferralSource) ConstructorUtils
          .invokeConstructor(Class.forName(labels.getString("REFERRAL_SOURCE_OBJECT_CLASS")), new Object[0]);
      referralSource.setBranchId((int) OMSClient.getCurrentUser().getBranchId());
      referralSource.setReferrerTypeId(referrerType.getTypeId());
      referralSource.setDescription("");
      referralSource.setActive(true);


      Object createOrEditDialog = null;

      try {
        // invokeExactConstructor matches parameter types exactly, so the booleans are declared as
        // Boolean.TYPE to match a primitive boolean parameter, not Boolean.
        Object[] constructorArgs = {GUIUtil.getOMSParentFrame(), true, this.owner, this, referralSource,
            false};
        Class[] constructorArgsClasses =
            {Frame.class, Boolean.TYPE, MainWindowActions.class, ResultCallback.class, ReferralSource.class,
                Boolean.TYPE};
        createOrEditDialog = ConstructorUtils
            .invokeExactConstructor(Class.forName(labels.getString("CREATE_OR_EDIT_REFERRAL_SOURCE_DIALOG_CLASS")),
                constructorArgs, constructorArgsClasses);
        ((CreateOrEditReferralSourceDialog) createOrEditDialog).setVisible(true);
      } catch (Exception exc) {
        // A failure here is only logged and no dialog appears; the outer catch handles failures in
        // building the source object itself.
        OMSClient.logErrorWithCause("Unable to instantiate CreateOrEditReferralSourceDialog", exc);
      }

    } catch (Exception e) {
      OMSClient.logErrorWithCause("Unable to instantiage region-specific variant of ReferralSource object", e);
    }
  }

  /**
   * Bring up Dialog to edit a ReferralSource.
   *
   * @param evt ActionEvent object
   */
  @Override
  protected void onEdit(ActionEvent evt) {
    Object createOrEditDialog = null;
    try {
      // Same reflective construction as onCreate, but the selected item is passed instead of a new
      // object.
      Object[] constructorArgs = {GUIUtil.getOMSParentFrame(), true, this.owner, this, (ReferralSource) selectedItem,
          false};
      Class[] constructorArgsClasses =
          {Frame.class, Boolean.TYPE, MainWindowActions.class, ResultCallback.class, ReferralSource.class,
              Boolean.TYPE};
      createOrEditDialog = ConstructorUtils
          .invokeExactConstructor(Class.forName(labels.getString("CREATE_OR_EDIT_REFERRAL_SOURCE_DIALOG_CLASS")),
              constructorArgs, constructorArgsClasses);
      ((CreateOrEditReferralSourceDialog) createOrEditDialog).setVisible(true);
    } catch (Exception exc) {
      OMSClient.logErrorWithCause("Unable to instantiate CreateOrEditReferralSourceDialog", exc);
    }
  }

  protected void initComponents() {
    table.clearSelection();
  }

  /**
   * Toggle the active state of the selected ReferralSource.
   *
   * @param evt ActionEvent object
   */
  @Override
  protected void onDelete(ActionEvent evt) {

    // The flag is flipped on the selected object in place, then the same item goes to the owner as
    // both members of the pair, with this panel as the callback for the result.
    selectedItem.setActive(!selectedItem.isActive());
    owner.showGenericListItemPair(selectedItem, selectedItem, this);
  }


  @Override
  protected void updateSelection() {
    // The view row is converted to a model row because the row sorter can reorder or filter rows.
    if (table.getSelectedRow() >= 0) {
      selectedItem = (GenericListItem) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
      owner.setReferralSource((ReferralSource) selectedItem);
    } else {
      selectedItem = null;
      // Casting null picks the ReferrerType overload of setReferrerType, which clears the owner's
      // type when nothing is selected.
      owner.setReferrerType((ReferrerType) null);
    }
    editButton.setEnabled(selectedItem != null);
    // Relies on canDelete, which is always true here, so selection alone decides whether delete is
    // enabled.
    deleteButton.setEnabled(selectedItem != null && canDelete());
    if ((selectedItem != null) && (!selectedItem.isActive())) {
      deleteButton.setText(labels.getString("REACTIVATE_BUTTON"));
    } else {
      deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
    }
  }


  /**
   * The parameter is typed as GenericListItem but cast to ReferrerType, so any other item type
   * throws ClassCastException. Each call replaces the title and the border.
   */
  public void setReferrerType(GenericListItem newReferrerType) {
    referrerType = (ReferrerType) newReferrerType;
    title = referrerType.getDescription();
    TitledBorder border = new TitledBorder(title);
    tablePanel.setBorder(border);
  }

  public ReferrerType getReferrerType() {
    return referrerType;
  }


  /**
   * Get the String representation of this Panel.
   *
   * @return Title of this Panel;
   */
  @Override
  public String toString() {
    return title;
  }

}
