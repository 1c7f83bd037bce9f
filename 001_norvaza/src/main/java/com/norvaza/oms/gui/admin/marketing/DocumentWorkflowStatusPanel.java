package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * DocumentWorkflowStatusPanel is a JPanel subclass used for configuring and
 * customizing document workflow statuses.
 * 
 */
public class DocumentWorkflowStatusPanel extends GenericListItemEditingPanel implements ResultCallback {

  /**
   * Privilege ids returned by getSecurityIds. The right-click check below tests the same id.
   */
  private static final long[] REQUIRED_PRIVILEGES = { 63L };
  /**
   * Fixed row height in pixels, applied in loadItems.
   */
  public static final int ROW_HEIGHT = 38;
  private DocumentWorkflowStatusTableModel tableModel;
  /**
   * The color of the selected status item.
   */
  private Color selectedColor;
  /**
   * The selected status.
   */
  DocumentWorkflowStatus selectedStatus;
  /**
   * The menu item that opens the color chooser for a status item.
   */
  private JMenuItem colorMenuItem;
  /**
   * The alpha slider for the "choose color" dialog box.
   */
  protected JSlider alphaSlider;

  /**
   * Creates a new DocumentWorkflowStatusPanel.
   */
  public DocumentWorkflowStatusPanel(MainWindowActions omsController) {
    super(omsController);
    tablePanel.setBorder(new TitledBorder(labels.getString("DOCUMENT_WORKFLOW_STATUS_TITLE")));
    // Deletion is not offered here: the button is hidden and onDelete does nothing.
    deleteButton.setVisible(false);
  }

  @Override
  protected void loadItems() {
    tableModel = new DocumentWorkflowStatusTableModel(owner, labels);
    table.setModel(tableModel);
    table.setRowHeight(ROW_HEIGHT);
  }

  @Override
  public void handleSuccess(Object result) {
    // A List result replaces the rows. Any other result, including a saved status from the colour
    // change, triggers a full reload.
    if (result instanceof List) {
      tableModel.onItemsLoaded((List<DocumentWorkflowStatus>) result);
    } else {
      reloadItems();
    }
  }

  @Override
  public void reloadItems() {
    owner.showDocumentWorkflowStatusPage(this);
  }

  @Override
  protected boolean canDelete() {
    return true;
  }

  @Override
  protected long[] getSecurityIds() {
    return REQUIRED_PRIVILEGES;
  }

  // --- Component Event Handlers ---
  @Override
  protected void onCreate(ActionEvent ae) {
    //Bring up the Dialog
    DocumentWorkflowStatusDialog addEditDialog = new DocumentWorkflowStatusDialog(GUIUtil.getOMSParentFrame(), true, owner, this, null);
    addEditDialog.addWindowListenerToBringDialogToFront();
    addEditDialog.setVisible(true);
  }

  @Override
  protected void onEdit(ActionEvent ae) {
    // Bring up the Dialog to Edit the Selected Status
    DocumentWorkflowStatusDialog addEditDialog = new DocumentWorkflowStatusDialog(GUIUtil.getOMSParentFrame(), true, owner, this, selectedStatus);
    addEditDialog.addWindowListenerToBringDialogToFront();
    addEditDialog.setVisible(true);
  }

  @Override
  protected void onDelete(ActionEvent ae) {
  }

  @Override
  protected void handleTableClick(MouseEvent e) {
    // A double-click opens the editor. A right-click opens the colour menu, but only for a user
    // holding privilege 63 and with a status selected.
    if (e.getClickCount() == 2 && editButton.isEnabled()) {
      // Edit on the selected item via a double click
      if (selectedStatus != null) {
        onEdit(null);
      }
    } else if (SwingUtilities.isRightMouseButton(e) && owner.getCurrentUser().hasPrivilege(63L) && selectedStatus != null) {
      // Determine the color of the selected item
      selectedColor = selectedStatus.getTagColor();
      // Create the popup menu
      createPopupMenu();
      // Show the popup menu
      onTableClick(e);
    }
  }

  @Override
  protected void createPopupMenu() {
    // Build the base popup menu
    super.createPopupMenu();

    colorMenuItem = new JMenuItem(labels.getString("CHOOSE_COLOR_BUTTON_LABEL"));
    colorMenuItem.addActionListener(new DocumentWorkflowStatusPanelListener(this));
    // Colour can be changed only when exactly one row is selected and editing is allowed.
    colorMenuItem.setEnabled(table.getSelectedRowCount() == 1 && editButton.isEnabled());

    // Add the menu items to the menu
    popupMenu.add(colorMenuItem);
  }

  protected void onTableClick(MouseEvent e) {
    popupMenu.show(e.getComponent(), e.getX(), e.getY());
  }

  /**
   * Opens a color chooser with an alpha slider to change the color of the selected
   * status. Confirming the chooser selection calls "applySelectedColor".
   *
   * @param status The selected status.
   */
  protected void chooseColor(DocumentWorkflowStatus status) {
    // selectedColor is null when the status has no tag colour.
    alphaSlider = GUIUtil.createAlphaSlider(selectedColor);
    JColorChooser colorChooser = GUIUtil.createColorChooserWithAlpha(selectedColor, alphaSlider);
    GUIUtil.configureSwatchesPanel(colorChooser, alphaSlider);
    // The colour is applied only when the chooser dialog is confirmed. Cancelling leaves the
    // status unchanged.
    if (GUIUtil.showColorChooserDialog(this, colorChooser, "Choose Status Color")) {
      applySelectedColor(colorChooser, status);
    }
  }

  /**
   * Saves the selected color to the status.
   *
   * @param colorChooser The color chooser JComponent.
   * @param status The selected status.
   */
  private void applySelectedColor(JColorChooser colorChooser, DocumentWorkflowStatus status) {
    // The chooser's colour is combined with the slider's alpha value, and the status is saved at
    // once. The result returns through handleSuccess, which reloads the table.
    selectedColor = GUIUtil.createColorWithAlpha(colorChooser.getColor(), alphaSlider.getValue());
    status.setTagColor(selectedColor);
    owner.saveDocumentWorkflowStatus(status, this);
  }

  protected void initComponents() {
    table.clearSelection();
  }

  @Override
  protected void updateSelection() {
    if (table.getSelectedRow() >= 0) {
      // Table rows may be sorted, so the view index is converted to a model index before lookup.
      int selectedRow = rowSorter.convertRowIndexToModel(table.getSelectedRow());
      selectedStatus = (DocumentWorkflowStatus) itemModel.getItemAt(selectedRow);
    } else {
      selectedStatus = null;
    }
    // The colour is cleared when nothing is selected or the status has no tag colour.
    if (selectedStatus != null && selectedStatus.getTagColor() != null) {
      selectedColor = selectedStatus.getTagColor();
    } else {
      selectedColor = null;
    }
    editButton.setEnabled(selectedStatus != null);
  }

  @Override
  public String toString() {
    return labels.getString("DOCUMENT_WORKFLOW_STATUS_TITLE");
  }

}
