/*
 * Shows the chosen tablets, sorted, in a selection table, and can add a panel where a document
 * title and category are entered. One method, validateSelections, decides whether OK is enabled.
 * It runs at the end of the constructor, on every title edit and on every category change. When
 * the first selected tablet still carries a forms request id, it first asks the user to release
 * that tablet, and a refusal keeps OK disabled. getTitleText and getSelectedCategoryId return the
 * entered values, or null when the dialog was built without the details panel.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MixedItemTableModel;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.SelectionDialog2;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

public class ArchiveDocumentDialog extends SelectionDialog2 {

    /**
     * Stays null when withDetails is false; validateSelections checks it to choose between its own
     * rules and the superclass rules.
     */
    private OMSEntryPanel entryPanel;
    private JTextField titleField;
    private JComboBox categoryCombo;

    public ArchiveDocumentDialog(Frame parent, MainWindowActions windowActions, String title, Set<FormsRequestTablet> selectedTablets, boolean withDetails, String docTitle) {
        super(parent, windowActions, title, true, true, false);

        // The set is copied into a list because a Set cannot be sorted in place; selectedTablets
        // must not be null.
        List<FormsRequestTablet> tablets = new ArrayList<>();
        tablets.addAll(selectedTablets);
        Collections.sort(tablets, new com.norvaza.oms.gui.common.comparator.FormsRequestTabletComparator());
        MixedItemTableModel model = new MixedItemTableModel();
        model.setItems(tablets);
        setTableModel(model, null);
        // Without details, titleField and categoryCombo are never created, so both getters return
        // null.
        if (withDetails) {
            layoutEntryFields();
            populateCategories();
            // A non-empty docTitle fires the title document listener, which runs validation once
            // before the constructor's own final call.
            titleField.setText(docTitle);
        }
        // Sets the OK button state for whatever selection the table has right after construction,
        // which may be no row at all.
        validateSelections();
    }

    private void layoutEntryFields() {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(10, 10, 0, 10);
        // The search panel takes row 0 and all extra space in both directions; the entry panel
        // below only stretches horizontally.
        getContentPane().add(searchPanel, gbc);

        entryPanel = new OMSEntryPanel(new MigLayout("insets panel, fill"));
        // The asterisk marks the field as required, matching the non-blank title check in
        // validateSelections.
        JLabel label = new JLabel(labels.getString("DOC_TITLE_LABEL") + " *");
        entryPanel.add(label);
        titleField = new JTextField();
        // Every title edit re-runs validateSelections.
        titleField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                validateSelections();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                validateSelections();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                validateSelections();
            }
        });
        entryPanel.add(titleField, "pushx, growx, wrap, height 24!");
        label = new JLabel(labels.getString("DOC_CATEGORY_LABEL") + " *");
        entryPanel.add(label);
        categoryCombo = new JComboBox();
        categoryCombo.setFont(GuiConstants.plainFont);
        categoryCombo.setMaximumRowCount(16);
        categoryCombo.addActionListener(new CategoryActionListener(this));
        entryPanel.add(categoryCombo, "pushx, growx");

        TitledBorder tb = BorderFactory.createTitledBorder(labels.getString("ARCHIVE_DETAILS_PANEL_TITLE"));
        tb.setTitleJustification(TitledBorder.LEFT);
        entryPanel.setBorder(tb);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(entryPanel, gbc);
    }

    private void populateCategories() {
        ArrayList<DocumentCategory> values = new ArrayList<>();
        // Inactive categories are dropped before sorting, which uses DocumentCategory's natural
        // ordering.
        for (DocumentCategory cat : gs.getDocumentCategories()) {
            if (cat.isActive())
                values.add(cat);
        }
        Collections.sort(values);

        DefaultComboBoxModel model = new DefaultComboBoxModel(values.toArray());
        // The placeholder String sits at index 0, so with three active categories the model holds
        // four items and only indexes 1 to 3 count as a real choice.
        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        categoryCombo.setModel(model);
        categoryCombo.setSelectedIndex(0);
    }

    @Override
    protected void validateSelections() {
        boolean proceed = true;
        // Only the first selected item is examined. If the user answers Yes, its request id
        // becomes null, so the next validation passes this check without prompting again.
        if (table.getSelectedRow() != -1 && getSelectedItems() != null &&
                getSelectedItems().get(0) instanceof FormsRequestTablet &&
                ((FormsRequestTablet) getSelectedItems().get(0)).getFormsRequestId() != null) {
            proceed = confirmClearTablet((FormsRequestTablet) getSelectedItems().get(0));
        }
        // A refusal disables OK whatever the title and category hold.
        if (!proceed) {
            okButton.setEnabled(false);
        } else if (entryPanel != null && entryPanel.isVisible()) {
            // The panel is valid only with a non-blank title and a category past the placeholder;
            // a title of spaces with category index 2 is still invalid.
            entryPanel.setValid(OMSUtil.nullIfBlank(titleField.getText()) != null &&
                    categoryCombo.getSelectedIndex() > 0);
            // OK also needs a selected table row, so valid fields alone do not enable it.
            okButton.setEnabled(table.getSelectedRow() > -1 && entryPanel.getValid());
        } else {
            super.validateSelections();
        }
    }

    public String getTitleText() {
        // Returns the raw text without trimming; the blank check exists only in
        // validateSelections.
        return titleField != null ? titleField.getText() : null;
    }

    public Long getSelectedCategoryId() {
        return categoryCombo != null ? ((DocumentCategory) categoryCombo.getSelectedItem()).getItemId() : null;
    }

    /**
     * Yes clears the forms request id on the tablet object passed in and returns true; No or
     * closing the prompt leaves it unchanged and returns false.
     */
    public boolean confirmClearTablet(FormsRequestTablet tablet) {
        boolean proceed = true;
        int confirm = JOptionPane.showConfirmDialog(
                GUIUtil.getOMSParentFrame(),
                guiLabels.getString("TABLET_CURRENTLY_IN_USE_MESSAGE"),
                guiLabels.getString("TABLET_CURRENTLY_IN_USE_TITLE"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        if (confirm == JOptionPane.YES_OPTION) {
            tablet.setFormsRequestId(null);
        } else {
            proceed = false;
        }
        return proceed;
    }
}
