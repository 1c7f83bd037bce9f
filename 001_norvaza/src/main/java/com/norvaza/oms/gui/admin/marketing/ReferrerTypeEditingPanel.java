/*
 * Lists referrer types and replaces the default create button with a drop-down that offers either
 * a new referrer type or a new referral source. Loading goes through
 * adminContext.loadReferrerTypes with this panel as the callback; handleSuccess fills the table
 * and forwards the same list to the AdministrationPanel after setting its loadType to 2. Delete
 * toggles the active flag. Creating a referral source is disabled when the selected type id is 7
 * or 10, and type id 3 opens a PhysicianDialog instead of the reflective source dialog. Create and
 * edit dialogs for types are built by reflection from class names in the labels bundle.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.AdministrationPanel;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Panel for listing and editing Referrer Types.
 */
public class ReferrerTypeEditingPanel extends GenericListItemEditingPanel implements ResultCallback {

  /**
   * Single privilege id handed out by getSecurityIds.
   */
  private static final long[] privilegeIds = {23};
  /**
   * The same context passed to the parent; used for loading and as the dialogs' owner.
   */
  private MainWindowActions        adminContext;
  private DropDownButton           createButton3;
  /**
   * Kept as a field so updateSelection can enable or disable it as the selection changes.
   */
  private JMenuItem                createSourceMenuItem;
  /**
   * Receives the shared list in handleSuccess; the constructor casts gridPanel to this type, so
   * any other ResultCallback throws ClassCastException.
   */
  private AdministrationPanel      administrationPanel;


  /**
   * Create a new ReferrerTypeEditingPanel.
   */
  public ReferrerTypeEditingPanel(MainWindowActions context, ResultCallback gridPanel) {
    super(context);
    this.adminContext = context;
    this.administrationPanel = (AdministrationPanel) gridPanel;
    // Needs buttonPanel and createButton, which already exist once the parent constructor has run.
    createButtons();
    tablePanel.setBorder(new TitledBorder(labels.getString("REFERRER_TYPES_PANEL_TITLE")));
    deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
    popupMenu = new JPopupMenu();
    table.addMouseListener(new ReferrerTypeMouseAdapter(this));
  }

  /**
   * Repleace the default create button with a dropdown and include a ReferralSource option
   */
  private void createButtons() {
    createButton3 = new DropDownButton(labels.getString("CREATE_NEW_BUTTON"),
        OMSClient.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
    // Clicking the drop-down only opens its popup; the actions sit in the two menu items added
    // below.
    createButton3.addActionListener(event -> createButton3.showPopup());

    JMenuItem referrerType = new JMenuItem(labels.getString("CREATE_REFERRER_TYPE_BUTTON"));
    referrerType.addActionListener(new ReferrerTypeCreateActionListener(this));
    createButton3.getPopupMenu().add(referrerType);

    createSourceMenuItem = new JMenuItem(labels.getString("CREATE_REFERRAL_SOURCE_BUTTON"));
    createSourceMenuItem.addActionListener(new ReferrerTypeCreateSourceActionListener(this));
    createButton3.getPopupMenu().add(createSourceMenuItem);

    // The component at index 0 of buttonPanel is removed and the drop-down put in its slot. Its
    // enabled state is copied from createButton once, at construction.
    buttonPanel.remove(0);
    buttonPanel.add(createButton3, 0);
    createButton3.setEnabled(createButton.isEnabled());
  }

  @Override
  protected void loadItems() {
    // The model is stored in itemModel so handleSuccess can feed it loaded types.
    itemModel = new ReferrerTypeTableModel(adminContext, labels);
    table.setModel(itemModel);
  }

  private void onTableClick(MouseEvent evt) {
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

  @Override
  protected void createPopupMenu() {
    super.createPopupMenu();
    editMenuItem.setEnabled(editButton.isEnabled());

    JMenuItem deleteMenuItem = new JMenuItem(selectedItem.isActive() ?
        labels.getString("DEACTIVATE_BUTTON") :
        labels.getString("REACTIVATE_BUTTON"),
        OMSClient.loadIcon("DELETE_MENU_ICON"));
    deleteMenuItem.addActionListener(new ReferrerTypeDeactivateActionListener(this));
    popupMenu.add(deleteMenuItem);
    deleteMenuItem.setEnabled(editButton.isEnabled());

    // The separator keeps the create-source item apart from the edit and toggle items above it.
    popupMenu.add(new JSeparator());

    JMenuItem createSourcePopupItem = new JMenuItem(labels.getString("CREATE_REFERRAL_SOURCE_BUTTON"));
    createSourcePopupItem.addActionListener(new ReferrerTypePopupCreateSourceActionListener(this));
    // Enabled only when the create button is enabled and the selected type id is neither 7 nor 10.
    // With no selection both id checks pass. For example, id 7 disables the item and id 3 enables
    // it.
    createSourcePopupItem
        .setEnabled(createButton.isEnabled() && (selectedItem == null || ((ReferrerType) selectedItem).getTypeId() != 7) &&
            (selectedItem == null || ((ReferrerType) selectedItem).getTypeId() != 10));
    popupMenu.add(createSourcePopupItem);
  }

  /**
   * Disable the create ReferralSource option if the selected type id is 7 or 10.
   */
  @Override
  protected void updateSelection() {
    // The parent's selection handling runs first; this override then sets the delete label and the
    // drop-down create-source item.
    super.updateSelection();
    if ((selectedItem != null) && (!selectedItem.isActive())) {
      deleteButton.setText(labels.getString("REACTIVATE_BUTTON"));
    } else {
      deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
    }
    // The drop-down item follows the same 7 and 10 rule as the popup item but does not check
    // createButton.
    createSourceMenuItem.setEnabled((selectedItem == null || ((ReferrerType) selectedItem).getTypeId() != 7) &&
        (selectedItem == null || ((ReferrerType) selectedItem).getTypeId() != 10));
  }

  @Override
  public void handleSuccess(Object result) {
    // The list fills this table, then loadType is set to 2 before the same list is handed to the
    // AdministrationPanel. Any non-list result triggers a reload.
    if (result instanceof List) {
      itemModel.onItemsLoaded((List) result);
      administrationPanel.loadType = 2;
      administrationPanel.handleSuccess((List) result);
    } else {
      reloadItems();
    }
  }

  @Override
  protected void reloadItems() {
    adminContext.loadReferrerTypes(this);
  }

  @Override
  protected boolean canDelete() {
    return true;
  }

  @Override
  protected long[] getSecurityIds() {
    return ReferrerTypeEditingPanel.privilegeIds;
  }

  @Override
  protected void onCreate(ActionEvent evt) {
    Object createOrEditDialog = null;
    try {

      // The concrete class is named in the labels bundle and built with no arguments; a failure is
      // logged by the outer catch and no dialog appears.
      ReferrerType referrerType = (ReferrerType) ConstructorUtils
          .invokeConstructor(Class.forName(labels.getString("REFERRER_TYPE_OBJECT_CLASS")), new Object[0]);
      referrerType.setItemId(0);
      try {
        // The referrer type dialog takes five arguments, without the trailing boolean used by the
        // referral source dialog.
        Object[] constructorArgs = {GUIUtil.getOMSParentFrame(), true, adminContext, this, referrerType};
        Class[] constructorArgsClasses =
            {Frame.class, Boolean.TYPE, MainWindowActions.class, ResultCallback.class, ReferrerType.class};
        createOrEditDialog = ConstructorUtils
            .invokeExactConstructor(Class.forName(labels.getString("CREATE_OR_EDIT_REFERRER_TYPE_DIALOG_CLASS")),
                constructorArgs, constructorArgsClasses);
        ((CreateOrEditReferrerTypeDialog) createOrEditDialog).setVisible(true);
      } catch (Exception exc) {
        OMSClient.logErrorWithCause("Unable to instantiate CreateOrEditReferrerTypeDialog", exc);
      }

    } catch (Exception e) {
      OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of ReferrerType object", e);
    }
  }

  /**
   * Bring up Dialog to edit a ReferrerType
   *
   * @param evt ActionEvent object
   */
  @Override
  protected void onEdit(ActionEvent evt) {
    Object createOrEditDialog = null;
    try {
      // The selected item is passed as is; the dialog reports back through this panel's
      // handleSuccess.
      Object[] constructorArgs = {GUIUtil.getOMSParentFrame(), true, adminContext, this, (ReferrerType) selectedItem};
      Class[] constructorArgsClasses =
          {Frame.class, Boolean.TYPE, MainWindowActions.class, ResultCallback.class, ReferrerType.class};
      createOrEditDialog = ConstructorUtils
          .invokeExactConstructor(Class.forName(labels.getString("CREATE_OR_EDIT_REFERRER_TYPE_DIALOG_CLASS")),
              constructorArgs, constructorArgsClasses);
      ((CreateOrEditReferrerTypeDialog) createOrEditDialog).setVisible(true);
    } catch (Exception exc) {
      OMSClient.logErrorWithCause("Unable to instantiate CreateOrEditReferrerTypeDialog", exc);
    }
  }

  /**
   * Bring up a dialog to create a referral source for the selected referrer type.
   *
   * @param evt ActionEvent object
   */
  final void onCreateReferralSourceClicked(ActionEvent evt) {
    try {
      // The new source gets the current user's branch, an empty description and the active flag.
      // Its type id is set only when a type is selected.
      ReferralSource referralSource = (ReferralSource) ConstructorUtils
          .invokeConstructor(Class.forName(labels.getString("REFERRAL_SOURCE_OBJECT_CLASS")), new Object[0]);
      referralSource.setBranchId((int) OMSClient.getCurrentUser().getBranchId());
      referralSource.setDescription("");
      referralSource.setActive(true);
      if (selectedItem != null) {
        referralSource.setReferrerTypeId(((ReferrerType) selectedItem).getTypeId());
      }

      // Type id 3 opens a PhysicianDialog, built directly rather than by reflection, with null in
      // the source argument.
      if (selectedItem != null && ((ReferrerType) selectedItem).getTypeId() == 3) {
        PhysicianDialog createOrEditDialog2 =
            new PhysicianDialog(GUIUtil.getOMSParentFrame(), true, adminContext, this, null, false);
        createOrEditDialog2.addWindowListenerToBringDialogToFront();
        createOrEditDialog2.setVisible(true);
      } else {
        Object createOrEditDialog = null;
        try {
          Object[] constructorArgs =
              {GUIUtil.getOMSParentFrame(), true, adminContext, this, referralSource, false};
          Class[] constructorArgsClasses =
              {Frame.class, Boolean.TYPE, MainWindowActions.class, ResultCallback.class, ReferralSource.class,
                  Boolean.TYPE};
          createOrEditDialog = ConstructorUtils
              .invokeExactConstructor(Class.forName(labels.getString("CREATE_OR_EDIT_REFERRAL_SOURCE_DIALOG_CLASS")),
                  constructorArgs, constructorArgsClasses);
          ((CreateOrEditReferralSourceDialog) createOrEditDialog).addWindowListenerToBringDialogToFront();
          ((CreateOrEditReferralSourceDialog) createOrEditDialog).setVisible(true);
        } catch (Exception exc) {
          OMSClient.logErrorWithCause("Unable to instantiate CreateOrEditReferralSourceDialog", exc);
        }
      }

    } catch (Exception e) {
      OMSClient.logErrorWithCause("Unable to instantiage region-specific variant of ReferralSource object", e);
    }
  }

  protected void initComponents() {
    table.clearSelection();
  }

  @Override
  protected void onDelete(ActionEvent evt) {
    // The flag is flipped on the selected object in place, then the item goes to adminContext as
    // both members of the pair, with this panel as the callback.
    selectedItem.setActive(!selectedItem.isActive());
    adminContext.showGenericListItemPair(selectedItem, selectedItem, this);
  }

  @Override
  protected void handleTableClick(MouseEvent evt) {
    // A double click opens the editor only if editing is enabled and an item is selected; onEdit
    // ignores its event argument, so null is passed.
    if (evt.getClickCount() == 2) {
      if (editButton.isEnabled() && selectedItem != null) {
        onEdit(null);
      }
    }
  }

  @Override
  public String toString() {
    // Fixed label from the bundle, unlike the referral source panel, whose title comes from its
    // type.
    return labels.getString("REFERRER_TYPES_LABEL");
  }
}
