/*
 * Modal dialog for creating or editing a text snippet. The constructor builds the form, fills the
 * category list behind a placeholder entry and, when editing, copies in the existing snippet's
 * values. Small listener classes in this package forward button clicks, text edits, category
 * changes, toggle changes and window closing to package-private methods here. Save stays enabled
 * only while the description has text and a real category is picked. saveSnippet then checks
 * privileges and either builds editedSnippet and closes, or lists the missing privileges; callers
 * read isSaved, isCancelled and getEditedSnippet afterwards.
 */
package com.norvaza.oms.gui.common.textsnippet;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TextComponentQuickActionsPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;

import org.springframework.util.StringUtils;

/**
 * The dialog passes itself to the quick-actions panel and the AI menu setup. Accepted rewrites
 * come back to it through propertyChange.
 */
public class TextSnippetDialog extends OMSDialog implements PropertyChangeListener {
    /**
     * Set only by onCancel. Closing the window from its frame leaves both this flag and saved
     * false.
     */
    protected boolean cancelled = false;
    /**
     * Set only after a save passes the privilege check, just before the dialog closes.
     */
    protected boolean saved = false;
    protected ResultCallback textEditingHelper;
    /**
     * Holds the SaveButtonUpdater that the constructor attaches to the description's document.
     */
    protected DocumentListener documentListener;
    /**
     * Null when creating. When editing, its item id is carried into editedSnippet so the save
     * refers to the same item.
     */
    protected TextSnippet originalSnippet;
    /**
     * Stays null unless saveSnippet succeeds. It is always a new object built from the form, and
     * originalSnippet is left as it was.
     */
    protected TextSnippet editedSnippet;
    /**
     * Category fixed by the caller; null lets the user choose. A category with a user id forces
     * the toggle selected and disables it.
     */
    protected TextSnippetCategory category;
    /**
     * Supplies the privileges for the save check and the AI menu, plus the branch id and user id
     * written onto the saved snippet.
     */
    protected User user;

    /**
     * Package-private so SaveButtonUpdater can enable and disable it directly.
     */
    JButton saveButton;
    private JButton cancelButton;
    /**
     * Index 0 holds a placeholder String; the items after it are TextSnippetCategory objects.
     */
    private JComboBox categoryCombo;
    private JLabel autoTextLabel;
    private JLabel categoryLabel;
    private JLabel snippetLabel;
    private JPanel buttonPanel;
    private JPanel formPanel;
    private JScrollPane textScrollPane;
    private JTextArea descriptionArea;
    /**
     * Selected means the saved snippet carries the user's id; unselected saves it with a null user
     * id.
     */
    private JToggleButton publicToggle;
    private FilteredTextField autoTextField;
    private JCheckBox activeCheckBox;

    /**
     * The order of steps matters: components must exist before the AI menu and the combo are used.
     * The document listener is attached only after populateFields has set the text, and the Save
     * state is computed last.
     */
    public TextSnippetDialog(Frame parent, boolean modal, TextSnippet originalTextSnippet,
                             TextSnippetCategory category, List<TextSnippetCategory> allActiveCategories,
                             boolean isDefaultPublic, User user) {
        super(parent, modal);
        this.originalSnippet = originalTextSnippet;
        this.category = category;
        this.user = user;
        initComponents();
        initAiMenu();
        // Add a placeholder:
        categoryCombo.addItem(guiLabels.getString("PLEASE_SELECT_LABEL"));
        // As the first item added, the placeholder becomes index 0 and is selected by default.
        // isInputValid rejects index 0, so Save stays off until a real category is picked.
        for (TextSnippetCategory textCategory : allActiveCategories) {
            categoryCombo.addItem(textCategory);
        }
        // In a non-editable combo the selection moves only if an equal category is among the
        // active ones; otherwise the placeholder stays selected.
        if (this.category != null) {
            categoryCombo.setSelectedItem(this.category);
        }

        // Editing changes the title and button text and loads the description, auto text, active
        // flag and toggle state. The combo stays enabled, so the category can be changed.
        if (originalTextSnippet != null) {
            setTitle(guiLabels.getString("EDIT_TEXT_SNIPPET_DETAILS_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            populateFields(originalTextSnippet);
        } else {
            setTitle(guiLabels.getString("CREATE_TEXT_SNIPPET_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // Creating inside a given category locks the combo to that category.
            if (this.category != null) {
                categoryCombo.setEnabled(false);
            }
        }

        // Runs after populateFields, so a category with a user id overrides the edited snippet's
        // own toggle state.
        if (this.category != null && this.category.getUserId() != null) {
            // The snippet of the selected category can not be public. We need to disable the publicToggle
            publicToggle.setSelected(true);
            publicToggle.setEnabled(false);
            publicToggle.setContentAreaFilled(false);
            publicToggle.setBorderPainted(false);
        }

        // isDefaultPublic takes effect only when no category was given. Selecting the toggle makes
        // saveSnippet store the user's id.
        if (this.category == null && isDefaultPublic) {
            publicToggle.setSelected(true);
        }

        // Text edits in the description recheck Save through this listener from now on.
        this.documentListener = new SaveButtonUpdater(this);
        descriptionArea.getDocument().addDocumentListener(this.documentListener);
        // Called directly because the toggle may not have changed state, in which case its item
        // listener never fired.
        updatePublicToggleTooltip(null);
        saveButton.setEnabled(isInputValid());
    }

    /**
     * Populates the fields on the dialog with the values from the specified text snippet. This method should be called
     * if editing a text snippet so that the existing values can be viewed and updated.
     *
     * @param textSnippet    The TextSnippet
     */
    private void populateFields(TextSnippet textSnippet) {
        descriptionArea.setText(textSnippet.getDescription());
        autoTextField.setText(textSnippet.getAutoText());
        activeCheckBox.setSelected(textSnippet.isActive());
        // A snippet with a user id is shown with the toggle selected.
        publicToggle.setSelected(textSnippet.getUserId() != null);
    }

    /**
     * Builds a grid with the description editor on the left, spanning rows 1 to 4. Auto text,
     * category and the active/public controls are stacked on the right, with the buttons along the
     * bottom. Each listener created here forwards to a method of this dialog.
     */
    private void initComponents() {
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();
        formPanel = new JPanel();
        snippetLabel = new JLabel();
        textScrollPane = new JScrollPane();
        descriptionArea = new JTextArea();
        autoTextLabel = new JLabel();
        autoTextField = new FilteredTextField(
                new InputValidatingFilter(20, guiLabels.getString("CLIENT_REFERENCE_NUMBER_VALID_CHARS"), false)
        );
        categoryLabel = new JLabel();
        categoryCombo = new JComboBox<TextSnippetCategory>();
        publicToggle = new JToggleButton();

        setMinimumSize(new Dimension(580, 245));
        // Makes the dialog modal whatever modal value the constructor received.
        setModal(true);
        // Closing from the window frame runs closeDialog without setting cancelled or saved.
        addWindowListener(new WindowCloseListener(this));
        getContentPane().setLayout(new BorderLayout(0, 5));

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        // Starts disabled; the constructor's last step sets the real state.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveActionListener(this));
        buttonPanel.add(saveButton);

        cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelActionListener(this));
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        formPanel.setMinimumSize(new Dimension(540, 305));
        formPanel.setPreferredSize(new Dimension(600, 305));
        formPanel.setLayout(new GridBagLayout());

        snippetLabel.setHorizontalAlignment(SwingConstants.LEFT);
        snippetLabel.setText(guiLabels.getString("TEXT_SNIPPET_STRING_LABEL"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        formPanel.add(snippetLabel, gridBagConstraints);

        descriptionArea.setColumns(20);
        descriptionArea.setLineWrap(true);
        descriptionArea.setRows(3);
        descriptionArea.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        textScrollPane.setViewportView(descriptionArea);

        // The quick-actions panel sits above the text area and acts on descriptionArea for this
        // user.
        TextComponentQuickActionsPanel textSnippetQuickActionsPanel =
                new TextComponentQuickActionsPanel(descriptionArea, this.user, this, false, false, false, false);

        JPanel textSnippetEditorPanel = new JPanel(new BorderLayout());
        textSnippetEditorPanel.add(textScrollPane, BorderLayout.CENTER);
        textSnippetEditorPanel.add(textSnippetQuickActionsPanel, BorderLayout.NORTH);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Spans four rows with both weights at 1.0, so the editor takes all extra space when the
        // dialog is enlarged.
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        formPanel.add(textSnippetEditorPanel, gridBagConstraints);

        autoTextLabel.setHorizontalAlignment(SwingConstants.LEFT);
        autoTextLabel.setText(guiLabels.getString("AUTO_TEXT_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(10, 0, 5, 10);
        formPanel.add(autoTextLabel, gridBagConstraints);

        autoTextField.setPreferredSize(new Dimension(250, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        formPanel.add(autoTextField, gridBagConstraints);

        categoryLabel.setHorizontalAlignment(SwingConstants.LEFT);
        categoryLabel.setText(guiLabels.getString("TEXT_SNIPPET_CATEGORY_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 5, 10);
        formPanel.add(categoryLabel, gridBagConstraints);

        categoryCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        categoryCombo.setMinimumSize(new Dimension(250, 23));
        categoryCombo.setPreferredSize(new Dimension(250, 23));
        // Each selection change, including those caused by items added in the constructor,
        // rechecks whether Save may be enabled.
        categoryCombo.addActionListener(new SaveStateActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        formPanel.add(categoryCombo, gridBagConstraints);

        JPanel activeAndPublicPanel = new JPanel();
        activeAndPublicPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        activeCheckBox = new JCheckBox();
        activeCheckBox.setFont(GuiConstants.plainFont);
        activeCheckBox.setText(guiLabels.getString("LIST_ITEM_ACTIVE_LABEL"));
        // New snippets default to active; populateFields overwrites this when editing.
        activeCheckBox.setSelected(true);
        activeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        activeAndPublicPanel.add(activeCheckBox);

        // The public icon shows while the toggle is unselected, and the private icon while it is
        // selected.
        publicToggle.setIcon(OMSUtil.loadIcon("PUBLIC_TEXT_SNIPPET_MENU_ICON"));
        publicToggle.setToolTipText("");
        publicToggle.setFocusPainted(false);
        publicToggle.setMaximumSize(new Dimension(32, 24));
        publicToggle.setMinimumSize(new Dimension(32, 24));
        publicToggle.setPreferredSize(new Dimension(32, 24));
        publicToggle.setSelectedIcon(OMSUtil.loadIcon("PRIVATE_TEXT_SNIPPET_MENU_ICON"));
        // Each state change refreshes the tooltip.
        publicToggle.addItemListener(new PublicToggleListener(this));
        activeAndPublicPanel.add(publicToggle);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        formPanel.add(activeAndPublicPanel, gridBagConstraints);

        getContentPane().add(formPanel, BorderLayout.CENTER);

        pack();
    }

    /**
     * Adds the AI menu to the description only when the global setting is on and the user holds
     * privilege 124. It needs descriptionArea, so it runs after initComponents.
     */
    private void initAiMenu() {
        if (gs.isBlueprintAIIntegrationEnabled() &&
                this.user.hasPrivilege(124L)) {
            GUIUtil.initBlueprintAIMenuOptionsForTextComponent(this.descriptionArea, new JPopupMenu(), this, true, false);
        }
    }

    /**
     * Builds the list of privileges the user lacks, starting from 65 and 111 and removing those
     * held, then tests it against the toggle and the chosen category. Traced case by case, a
     * selected toggle or a category with a user id needs 111, and an unselected toggle or a
     * category without one needs 65. Example: toggle off, category without user id, user holds
     * only 111. The list becomes [65], the toggle-off test fails, and [65] is reported.
     */
    void saveSnippet(ActionEvent event) {
        // Re-enabled only when the save is refused, since a successful save closes the dialog.
        saveButton.setEnabled(false);
        List<Integer> missingPrivilegesList = new ArrayList<Integer>();
        missingPrivilegesList.add(65);
        missingPrivilegesList.add(111);

        // Iterator.remove is used because removing from the list inside a for-each loop would
        // throw ConcurrentModificationException.
        Iterator<Integer> iterator = missingPrivilegesList.iterator();
        while (iterator.hasNext()) {
            Integer privilege = iterator.next();
            if (user.hasPrivilege(privilege)) {
                iterator.remove();
            }
        }

        // Requires a real category to be selected, not the placeholder String at index 0.
        // isInputValid keeps Save disabled in that case.
        Long categoryUserID = ((TextSnippetCategory) categoryCombo.getSelectedItem()).getUserId();
        // The five tests are joined by &&, with the third wrapping its own ||, so all five must
        // hold.
        if (missingPrivilegesList.size() != 2 // holds at least one of the two privileges
                && (publicToggle.isSelected() || !missingPrivilegesList.contains(65)) // personal snippet or privilege 65 held
                && ((!publicToggle.isSelected() || !missingPrivilegesList.contains(111)) // public snippet or privilege 111 held
                || categoryUserID != null)   // or the category is personal, i.e. it has a UserID
                && (categoryUserID != null || !missingPrivilegesList.contains(65)) // personal category or privilege 65 held
                && (categoryUserID == null || !missingPrivilegesList.contains(111))) {  // public category or privilege 111 held
            editedSnippet = new TextSnippet();
            // Item id 0 marks a new snippet; when editing, the original id is kept.
            editedSnippet.setItemId(originalSnippet == null ? 0 : originalSnippet.getItemId());
            // The branch comes from the saving user, not from the original snippet.
            editedSnippet.setBranchId(user.getBranchId());

            // Blank or whitespace-only auto text is stored as null; otherwise it is trimmed, e.g.
            // " abc " becomes "abc". The description is stored exactly as typed.
            String autoText = (autoTextField.getText() == null || autoTextField.getText().trim().isEmpty())
                    ? null : autoTextField.getText().trim();

            editedSnippet.setDescription(descriptionArea.getText());
            editedSnippet.setAutoText(autoText);
            editedSnippet.setCategoryId(((TextSnippetCategory) this.categoryCombo.getSelectedItem()).getItemId());
            editedSnippet.setActive(activeCheckBox.isSelected());
            // A selected toggle stores the saving user's id; an unselected one stores null.
            editedSnippet.setUserId(publicToggle.isSelected() ? user.getUserId() : null);
            saved = true;
            // closeDialog ignores its event, so null is passed.
            closeDialog(null);
        } else {
            // The list holds every privilege the user lacks, which can include one this particular
            // save did not need.
            OMSUtil.showRequiredPrivilegesDialog(missingPrivilegesList);
            saveButton.setEnabled(true);
        }
    }

    /**
     * The description needs at least one non-whitespace character: hasText is false for null,
     * empty or "  ". Index 0, the placeholder, does not count as a category.
     */
    public boolean isInputValid() {
        return StringUtils.hasText(descriptionArea.getText()) && categoryCombo.getSelectedIndex() > 0;
    }

    /**
     * @return true if the user cancelled any changes being made to the details of the text snippet being edited
     */
    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * @return true if the user saved the text snippet information being edited
     */
    public boolean isSaved() {
        return this.saved;
    }

    /**
     * @return the edited information for the text snippet
     */
    public TextSnippet getEditedSnippet() {
        return this.editedSnippet;
    }

    /**
     * Leaves saved false and editedSnippet null, so callers see a cancelled dialog with no result.
     */
    final void onCancel(ActionEvent event) {
        this.cancelled = true;
        this.closeDialog(null);
    }

    /**
     * Shared exit for save, cancel and window closing. It stops any dictation, hides the dialog
     * and releases it; the event is unused.
     */
    void closeDialog(WindowEvent event) {
        GUIUtil.terminateDictation();
        setVisible(false);
        dispose();
    }

    /**
     * Runs on every category combo action.
     */
    final void updateSaveButton(ActionEvent event) {
        saveButton.setEnabled(isInputValid());
    }

    /**
     * A selected toggle gets the MAKE_PUBLIC_LABEL text and an unselected one MAKE_PERSONAL_LABEL.
     * A disabled toggle shows no tooltip. The event is unused, so the constructor passes null.
     */
    void updatePublicToggleTooltip(ItemEvent event) {
        if (publicToggle.isEnabled()) {
            if (publicToggle.isSelected()) {
                publicToggle.setToolTipText(guiLabels.getString("MAKE_PUBLIC_LABEL"));
            } else {
                publicToggle.setToolTipText(guiLabels.getString("MAKE_PERSONAL_LABEL"));
            }
        } else {
            publicToggle.setToolTipText(null);
        }
    }


    // When Blueprint AI processing has returned and user has clicked the Accept button on the Response dialog
    // it will fire our listener with property Name of "acceptRewrite"
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The edit goes through the document, so SaveButtonUpdater rechecks Save afterwards. With
        // no selection, replaceSelection inserts at the caret.
        if (evt != null && evt.getPropertyName().equals("acceptRewrite")) {
            // Replace the select text with the response
            this.descriptionArea.replaceSelection(evt.getNewValue().toString());
        }
    }
}
