package com.norvaza.oms.gui.admin.document.medicalreporting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

/**
 * Renders a frame from which the user can edit text snippet category properties.
 */
public class TextSnippetCategoryDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
  // <editor-fold desc="Fields">
  /** The info tool tip icon. **/
  protected static final ImageIcon informationIcon = OMSClient.loadIcon("INFORMATION_ICON");
  
  /** The main window's client interface. */
  protected MainWindowActions saveService;

  /** The callback listener for operation feedback. */
  protected ResultCallback listener;

  /** The category being edited / created. */
  protected TextSnippetCategory category;

  /** Flag indicating whether the save button is available for selection. */
  private boolean saveEnabled = false;

  /** The panel from which the user can enter name information. */
  private GenericListItemNamePanel namePanel;

  /** The save button. */
  private JButton saveButton;
  
  private JButton cancelButton;
  
  private JPanel buttonPanel;

  /** The public / private selection toggle. */
  private JToggleButton publicToggle;
  
  /**
   * Stays null unless interactive SMS is enabled in the global settings; onSave checks for this.
   */
  private JCheckBox interactiveSmsCheckBox = null;
  // </editor-fold>
  
  // <editor-fold desc="Initialisation">
  /**
   * Creates a new TextSnippetCategoryDialog object.
   *  
   * @param parent The parent of the dialog. This must be a frame instance.
   * @param modal The modal. The dialog is modal and blocks other dialogs if set to true, false otherwise.
   * @param saveService the client service interface to use when saving the category
   * @param listener the result receiver that will either receive save failure or success messages
   * @param category the text snippet category object to be edited (for new categories this should always be null)
   */
  public TextSnippetCategoryDialog(Frame parent, boolean modal, MainWindowActions saveService, ResultCallback listener, TextSnippetCategory category) {
    super(parent, modal);
    this.saveService = saveService;
    this.listener = listener;
    this.category = category;

    initComponents();
    // Registered after initComponents, because namePanel is created there.
    namePanel.addPropertyChangeListener(this);

    // If we are editing an existing category, we will display accordingly and populate the fields.
    if (category != null) {
      setTitle(guiLabels.getString("EDIT_TEXT_SNIPPET_CATEGORY_DETAILS_DIALOG_TITLE"));
      saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
      populateFields(category);
    }
    else {
      setTitle(guiLabels.getString("CREATE_TEXT_SNIPPET_CATEORY_DIALOG_TITLE"));
      saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
      // New categories start active.
      namePanel.setActive(true);
    }

    // Replaces the disabled state set in initComponents with the name panel's validity.
    saveEnabled = namePanel.getValid();
    saveButton.setEnabled(saveEnabled);

    // Called with null to set the tooltip for the initial toggle state, which populateFields may
    // have changed.
    updatePublicToolTip(null);
  }

  /**
   * Populates the fields from the given category.
   *
   * @param category the text snippet category (i.e. the source data object)
   */
  private void populateFields(TextSnippetCategory category) {
    namePanel.setName(category.getDescription());
    namePanel.setActive(category.isActive());
    // A selected toggle means a non-null user id; onSave maps it back the same way.
    publicToggle.setSelected(category.getUserId() != null);
  }
  // </editor-fold>
  
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  /**
   * This method is called from within the constructor to initialise the form.
   */
  private void initComponents() {
    // pack() at the end uses the last preferred size set: 500x150, or 404x200 when interactive SMS
    // is enabled.
    setMinimumSize(new Dimension(404, 150));
    setPreferredSize(new Dimension(404, 150));
    setLayout(new MigLayout("fill, insets dialog", "[]", "[]"));
 
    saveButton = new JButton();
    cancelButton = new JButton();
    namePanel = new GenericListItemNamePanel();
    publicToggle = new JToggleButton();

    setMinimumSize(new Dimension(500, 150));
    setModal(true);
    setPreferredSize(new Dimension(500, 150));
    addWindowListener(new CategoryDialogWindowListener(this));

    buttonPanel = new JPanel(new MigLayout("center"));

    saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
    // The constructor sets the real state once the name panel's validity is known.
    saveButton.setEnabled(false);
    saveButton.addActionListener(new SaveActionListener(this));

    cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
    cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.setMinimumSize(new Dimension(110, 25));
    cancelButton.addActionListener(new CancelActionListener(this));

     
    publicToggle.setIcon(OMSClient.loadIcon("PUBLIC_TEXT_SNIPPET_MENU_ICON"));
    publicToggle.setToolTipText("");
    publicToggle.setFocusPainted(false);
    publicToggle.setMaximumSize(new Dimension(32, 24));
    publicToggle.setMinimumSize(new Dimension(32, 24));
    publicToggle.setPreferredSize(new Dimension(32, 24));
    publicToggle.setSelectedIcon(OMSClient.loadIcon("PRIVATE_TEXT_SNIPPET_MENU_ICON"));
    publicToggle.addItemListener(new PublicToggleItemListener(this));
    
    JPanel itemPanel = new JPanel(new MigLayout("insets 0", "[]", "[]"));
    itemPanel.add(namePanel, "aligny bottom");
    itemPanel.add(publicToggle, "aligny bottom");
    add(itemPanel, "wrap");
    
    if (OMSClient.getGlobalSettings().isInteractiveSmsEnabled()) {
      // Interactive SMS Check box
      setMinimumSize(new Dimension(404, 200));
      setPreferredSize(new Dimension(404, 200));
      
      itemPanel = new JPanel(new MigLayout("insets 0", "[]", "[]"));
      
      interactiveSmsCheckBox = new JCheckBox();
      // The constructor assigns category before calling initComponents, so an existing category's
      // flag can be shown here.
      if (category != null)
        interactiveSmsCheckBox.setSelected(category.isInteractiveSmsCategory());

      interactiveSmsCheckBox.setFont(GuiConstants.plainFont);
      interactiveSmsCheckBox.setText(guiLabels.getString("INTERACTIVE_SMS_TEXT_SNIPPET_CATEGORY_LABEL"));
      
      itemPanel.add(interactiveSmsCheckBox);
      // Interactive SMS Tooltip Component
      itemPanel.add(new LinkLabel(informationIcon, new HtmlToolTip(guiLabels.getString("INTERACTIVE_SMS_TEXT_SNIPPET_CATEGORY_TOOL_TIP_LABEL")), null, null));
      add(itemPanel, "wrap");
    }
    
    buttonPanel.add(saveButton);
    buttonPanel.add(cancelButton);
    
    add(buttonPanel, "grow");
    pack();
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Event Handling">
  /**
   * Saves the user data to the server and closes the window.
   *
   * @param evt the evt that triggered the save operation
   */
  void onSave(ActionEvent evt) {
    // Disable the save button until further notice.
    saveButton.setEnabled(false);
    
    // Collect the privileges for managing categories and snippets that the current user lacks.
    List<Integer> requiredPrivileges = new ArrayList<Integer>();
    // Recomputed from the current user on every save.
    requiredPrivileges.add(65);
    requiredPrivileges.add(111);
    
    for (Iterator iter = requiredPrivileges.iterator(); iter.hasNext(); ) {
      Integer next = (Integer) iter.next();

      if (OMSClient.getCurrentUser().hasPrivilege(next))
        iter.remove();
    }

    // An unselected toggle (no user id) needs 65 and a selected one needs 111. The save button is
    // re-enabled so the user can change the toggle and retry.
    if (requiredPrivileges.size() == 2 || ((publicToggle.isSelected() == false && requiredPrivileges.contains(65)) || (publicToggle.isSelected() == true && requiredPrivileges.contains(111)))) {
      OMSUtil.showRequiredPrivilegesDialog(requiredPrivileges);
      saveButton.setEnabled(true);
      return;
    }

    // A fresh object is built on each save. Item id 0 marks a new category; otherwise the edited
    // category's id is kept.
    TextSnippetCategory newCategory = new TextSnippetCategory();
    
    // Load the data from the various components.
    newCategory.setItemId((category == null) ? 0L : category.getItemId());
    // Always the current user's branch, even when editing an existing category.
    newCategory.setBranchId(OMSClient.getCurrentUser().getBranchId());
    newCategory.setDescription(namePanel.getName());
    // Selected stores the current user's id; unselected stores null.
    newCategory.setUserId((publicToggle.isSelected() == true) ? OMSClient.getCurrentUser().getUserId() : null);
    newCategory.setActive(namePanel.isActive());
    
    // The flag is left unset when the checkbox was never created.
    if (interactiveSmsCheckBox != null)
      newCategory.setInteractiveSmsCategory(interactiveSmsCheckBox.isSelected());
    
    // The save button stays disabled until handleSuccess closes the dialog or handleError
    // re-enables it.
    saveService.showTextSnippetCategory(newCategory, this);
  }

  /**
   * {@inheritDoc}
   * 
   * Handles 'success' messages from the save service by reloading the data and then closing the dialog.
   * 
   * @param result the result object containing appropriate success message
   */
  @Override
  public void handleSuccess(Object result) {
    // Forwarded before closing so the listener gets the result while the dialog still exists.
    listener.handleSuccess(result); // Forward result to listener.
    closeDialog(null);              // And then close the dialog.
  }

  /**
   * {@inheritDoc}
   * 
   * Handles 'error' messages from the save service by re-enabling the 'save' button.
   */
  @Override
  public void handleError() {
    // Unlock the save button.
    saveButton.setEnabled(true);
  }

  /**
   * Closes this dialog and returns control to the parent.
   *
   * @param evt the evt that triggered the cancel operation
   */
  final void onCancel(ActionEvent evt) {
    closeDialog(null);
  }

  /**
   * Closes this dialog and returns control to the parent.
   *
   * @param evt the evt that triggered the cancel / window close operation (null if close button was pressed)
   */
  void closeDialog(WindowEvent evt) {
    // Re-enables and refocuses the parent before the dialog is hidden and disposed.
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    dispose();
  }

  /**
   * Updates the public toggle button's tool tip based on the toggle button's current state.
   *
   * @param evt the associated item event
   */
  void updatePublicToolTip(ItemEvent evt) {
    // Update the tool tip based on the current toggle state.
    if (publicToggle.isSelected()) publicToggle.setToolTipText(guiLabels.getString("MAKE_PUBLIC_LABEL"));
    else publicToggle.setToolTipText(guiLabels.getString("MAKE_PERSONAL_LABEL"));
  }

  /**
   * Handles component property change events from the various components such as the name panel.
   *
   * @param evt the associated property change event.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Extract meta-data from the event.
    Object data = evt.getNewValue();
    // Only the "namePanel" property updates saveEnabled; other properties just reapply the current
    // flag.
    String name = evt.getPropertyName();

    // Only the "namePanel" property carries a Boolean new value, so the value is read for it alone.

    // If the event originated from the name panel, update the field of the same name.
    if (name.equals("namePanel")) saveEnabled = (Boolean) data;

    // Update the save button's enabled state.
    saveButton.setEnabled(saveEnabled);
  }
  // </editor-fold>
}
