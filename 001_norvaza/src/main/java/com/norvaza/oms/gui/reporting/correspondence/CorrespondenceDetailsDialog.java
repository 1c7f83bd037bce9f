/*
 * Lets the user pick a merge template and a signer, with a leading no-cover-page row in mode 4 and
 * a save-to-file checkbox that only selectTemplates reveals. The constructor resets the static
 * result flags, builds the widgets, fills the list and the combo, then runs updateSelection so
 * Continue matches the initial choice. Each widget event passes through a small listener class
 * into an on* handler here, and each handler ends in updateSelection, closeDialog or a flag
 * update. Results live in static fields that callers read through the static getters after the
 * dialog closes, so each new dialog overwrites the previous answers.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.documents.merge.SharedTemplateCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

public class CorrespondenceDetailsDialog extends OMSDialog
{
    /**
     * Chosen template, stored statically; null when nothing is selected, when the no-cover-page
     * row is picked, or after Cancel or Old Templates.
     */
    protected static MergeTemplate selectedTemplate = null;
    /**
     * Set only by onOldTemplates; it tells the caller the user asked for old templates instead of
     * choosing one here.
     */
    protected static boolean oldTemplatesSelected;
    /**
     * Chosen signer, or null while the combo shows the prompt entry at index 0.
     */
    protected static User selectedSigner = null;
    /**
     * True only in mode 4 while row 0, the no-cover-page label, is selected; it lets Continue
     * enable without a template or signer.
     */
    protected static boolean noCoverPageSelected = false;
    /**
     * Mirrors the checkbox: selectTemplates turns it on and onSaveToFileToggled follows later
     * clicks.
     */
    protected static boolean saveToFile = false;

    protected JButton continueButton;
    protected JButton cancelButton;
    protected JButton oldTemplatesButton;

    protected JComboBox signerComboBox;

    protected JLabel templateLabel;
    protected JLabel signerLabel;

    protected JList templateList;

    protected JPanel centerPanel;
    protected JPanel buttonPanel;

    protected JScrollPane templateScrollPane;

    /**
     * Passed to OMSClient.getMergeTemplatesByType; the value 4 also adds the no-cover-page row,
     * gives Continue a fax icon and label, and disables Old Templates.
     */
    protected int mode;
    /**
     * Only tested for null: any non-null value hides templates whose document type is PDF or
     * PDF_EDITABLE.
     */
    protected String templateFilter;

    /**
     * Active templates in list order, without the mode-4 label row, so in mode 4 a list row is one
     * higher than the index here.
     */
    protected List<MergeTemplate> templates = new ArrayList<MergeTemplate>();

    /**
     * Set by onCancel and onContinue; closing with the window button leaves both false.
     */
    protected boolean cancelled = false;
    protected boolean continued = false;
    private JCheckBox saveToFileCheckBox;


    /**
     * Order matters: initComponents must create the widgets before the populate methods fill them,
     * and updateSelection runs last so the static results and Continue reflect the starting
     * selection.
     */
    public CorrespondenceDetailsDialog(Frame parent, boolean modal, int mode, String templateFilter)
    {
        super(parent, modal);

        this.mode = mode;
        this.templateFilter = templateFilter;
        // These flags are static, so they are reset here to keep a previous dialog's choice
        // from carrying over.
        oldTemplatesSelected = false;
        noCoverPageSelected = false;
        saveToFile = false;
        initComponents();
        saveToFileCheckBox.setVisible(false);

        populateTemplates();

        populateSigners();

        // Mode 4 is the fax cover page mode
        oldTemplatesButton.setEnabled(mode != 4);
        updateSelection();
    }

    public static boolean isOldTemplatesSelected()
    {
        return oldTemplatesSelected;
    }

    public static boolean isSaveToFile()
    {
        return saveToFile;
    }

    /**
     * Switches the list to multi-select and selects each given template that equals an entry in
     * templates, skipping any it can't find. Then the list and Old Templates follow enable, and
     * the checkbox appears ticked with saveToFile set true.
     */
    public void selectTemplates(boolean enable, Set<MergeTemplate> templatesToSelect)
    {

        templateList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        List<Integer> indicesToSelect = new ArrayList<Integer>();
        for (MergeTemplate mergeTemplate : templatesToSelect)
        {
            boolean found = false;
            Iterator<MergeTemplate> templateIterator = templates.iterator();
            while(templateIterator.hasNext() && !found)
            {
                MergeTemplate templateToCompare = templateIterator.next();
                if (mergeTemplate.equals(templateToCompare))
                {
                    // indexOf returns the first equal element, the one the loop just matched; in
                    // mode 4 add 1 for the label row. Example: templates index 2 becomes list row
                    // 3.
                    indicesToSelect.add(templates.indexOf(templateToCompare) + ((mode == 4) ? 1 : 0));
                    found = true;
                }
            }
        }
        int[] indices = new int[indicesToSelect.size()];
        for(int i=0; i<indicesToSelect.size(); i++)
        {
            indices[i] = indicesToSelect.get(i);
        }
        // Fires the list listener, which recomputes the static results; with several rows
        // selected, getSelectedValue reports the lowest one.
        templateList.setSelectedIndices(indices);

        oldTemplatesButton.setEnabled(enable);

        templateList.setEnabled(enable);
        templateScrollPane.setEnabled(enable);
        saveToFileCheckBox.setVisible(true);
        saveToFileCheckBox.setSelected(true);
        saveToFile = true;
    }



    /**
     * Loads the templates for the current mode and sorts them by MergeTemplate's natural order.
     * Each active one that passes the PDF filter goes into both the list model and templates, so
     * the two stay aligned.
     */
    protected void populateTemplates()
    {
        List<MergeTemplate> jasperReportTemplates = OMSClient.getMergeTemplatesByType(mode);

        Collections.sort(jasperReportTemplates);

        DefaultListModel templateModel = new DefaultListModel();

        for(MergeTemplate mergeTemplate: jasperReportTemplates)
        {
            // With no filter every type passes; with any filter, PDF and PDF_EDITABLE documents
            // are dropped.
            if (templateFilter == null || (
                    DocumentTypes.getDocumentType(mergeTemplate.getDocumentType()) != DocumentType.PDF &&
                    DocumentTypes.getDocumentType(mergeTemplate.getDocumentType()) != DocumentType.PDF_EDITABLE ))
            {
                if (mergeTemplate.isActive())
                {
                    templateModel.addElement(mergeTemplate);
                    templates.add(mergeTemplate);
                }
            }
        }
        // Inserted after the loop so the label takes row 0 and shifts every template down by one;
        // templates does not get it.
        if (mode == 4)
        {
            templateModel.insertElementAt(guiLabels.getString("NO_FAX_COVER_PAGE_LABEL"), 0);
        }

        templateList.setModel(templateModel);
    }

    /**
     * Fills the signer combo with active branch users who don't hold role id 5, sorted by User's
     * natural order, behind a prompt entry at index 0. It then preselects the current user.
     */
    protected void populateSigners()
    {
        List<User> alphabeticUsers = new ArrayList<User>();

        Set<User> branchUsers = OMSClient.getGlobalSettings().getBranchUsers();
        for(User user: branchUsers)
        {
            if ( user.isActive() && !user.getRoleIds().contains(5))
            {
                alphabeticUsers.add(user);
            }
        }

        Collections.sort(alphabeticUsers);

        DefaultComboBoxModel signerModel = new DefaultComboBoxModel(alphabeticUsers.toArray());

        // Add Please Select
        signerModel.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);

        // The prompt sits at index 0, which updateSelection treats as no signer.
        signerComboBox.setModel(signerModel);

        // JComboBox matches the current user by equals. The combo listener is already attached, so
        // this can trigger updateSelection through onSignerChanged.
        signerComboBox.setSelectedItem(OMSClient.getCurrentUser());
    }

    /**
     * Recomputes both static results from the widgets and sets Continue. Example: a template row
     * picked while the prompt entry shows gives a null signer and a disabled Continue; in mode 4
     * with row 0 picked, Continue is enabled with neither set.
     */
    protected void updateSelection()
    {
        // Save selected template
        if (!noCoverPageSelected)
        {
            // The noCoverPageSelected check keeps the String label at row 0 away from this cast;
            // an empty selection yields null.
            selectedTemplate = (MergeTemplate) templateList.getSelectedValue();
        }
        else
        {
            selectedTemplate = null;
        }

        // Save selected signer
        if (signerComboBox.getSelectedIndex() > 0)
        {
            selectedSigner = (User) signerComboBox.getSelectedItem();
        }
        else
        {
            selectedSigner = null;
        }

        // Update button enabling
        continueButton.setEnabled((selectedTemplate != null && selectedSigner != null) ||
                noCoverPageSelected);
    }

    /**
     * Selects the given template and scrolls to it; setSelectedValue leaves the selection alone
     * when the template is absent, and updateSelection runs either way.
     */
    public void selectTemplate(MergeTemplate mergeTemplate)
    {
        templateList.setSelectedValue(mergeTemplate, true);
        updateSelection();
    }

    public static MergeTemplate getSelectedTemplate()
    {
        return selectedTemplate;
    }

    public static User getSelectedSigner()
    {
        return selectedSigner;
    }

    public static boolean isNoCoverPageSelected()
    {
        return noCoverPageSelected;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public boolean isContinued()
    {
        return continued;
    }

    /**
     * Builds every widget and wires each one to its listener. centerPanel holds the three buttons
     * on the south edge, while buttonPanel holds the list, the combo and the checkbox in a
     * two-column grid in the center. In mode 4, Continue gets the fax icon and text.
     */
    private void initComponents()
    {
        centerPanel = new JPanel();
        continueButton = new JButton();
        oldTemplatesButton = new JButton();
        cancelButton = new JButton();
        buttonPanel = new JPanel();
        templateLabel = new JLabel();
        signerLabel = new JLabel();
        signerComboBox = new JComboBox();
        templateScrollPane = new JScrollPane();
        templateList = new JList();
        saveToFileCheckBox = new JCheckBox();

        // Closing through the window also runs DetailsCloseListener, which calls closeDialog
        // without setting cancelled or continued.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(guiLabels.getString("SELECT_CORRESPONDENCE_DETAILS_DIALOG_TITLE"));
        setPreferredSize(null);
        addWindowListener(new DetailsCloseListener(this));
        centerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        continueButton.setIcon(OMSClient.loadIcon((mode == 4) ? "BUTTON_FAX_ICON" :
                "BUTTON_PRINT_PREVIEW_ICON"));
        continueButton.setText((mode == 4) ? guiLabels.getString("PREVIEW_FAX_BUTTON")
                : guiLabels.getString("CONTINUE_BUTTON"));
        continueButton.addActionListener(new DetailsContinueListener(this));
        centerPanel.add(continueButton);

        oldTemplatesButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_OPEN_ICON"))));
        oldTemplatesButton.setText(guiLabels.getString("OLD_TEMPLATES_LABEL"));
        oldTemplatesButton.addActionListener(new DetailsOldTemplatesListener(this));
        centerPanel.add(oldTemplatesButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new DetailsCancelListener(this));
        centerPanel.add(cancelButton);

        getContentPane().add(centerPanel, BorderLayout.SOUTH);

        buttonPanel.setLayout(new GridBagLayout());

        templateLabel.setText(guiLabels.getString("CORRESPONDENCE_TEMPLATE_LABEL"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        buttonPanel.add(templateLabel, gridBagConstraints);

        signerLabel.setText(guiLabels.getString("CORRESPONDENCE_SIGNER_LABEL"));
        GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
        gridBagConstraints_2.gridx = 0;
        gridBagConstraints_2.gridy = 1;
        gridBagConstraints_2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_2.insets = new Insets(10, 10, 0, 0);
        buttonPanel.add(signerLabel, gridBagConstraints_2);

        signerComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        signerComboBox.addActionListener(new DetailsSignerComboListener(this));
        GridBagConstraints gridBagConstraints_22 = new GridBagConstraints();
        gridBagConstraints_22.gridx = 1;
        gridBagConstraints_22.gridy = 1;
        gridBagConstraints_22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_22.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_22.insets = new Insets(10, 10, 5, 10);
        buttonPanel.add(signerComboBox, gridBagConstraints_22);

        // Preferred size of the list area; weightx and weighty of 1.0 below let it take any extra
        // space.
        templateScrollPane.setPreferredSize(new Dimension(415, 290));

        templateList.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Single selection by default; only selectTemplates switches the list to multiple
        // selection.
        templateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        templateList.setCellRenderer(new SharedTemplateCellRenderer());
        templateList.addListSelectionListener(new DetailsTemplateSelectionListener(this));
        templateScrollPane.setViewportView(templateList);
        GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
        gridBagConstraints_1.gridx = 1;
        gridBagConstraints_1.gridy = 0;
        gridBagConstraints_1.fill = GridBagConstraints.BOTH;
        gridBagConstraints_1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_1.weightx = 1.0;
        gridBagConstraints_1.weighty = 1.0;
        gridBagConstraints_1.insets = new Insets(10, 10, 0, 10);
        buttonPanel.add(templateScrollPane, gridBagConstraints_1);

        // Sits in row 2 under the list; the constructor hides it until selectTemplates shows it.
        saveToFileCheckBox.setFont(GuiConstants.plainFont);
        saveToFileCheckBox.setText(guiLabels.getString("SAVE_RESULT_TO_FILE_LABEL"));
        saveToFileCheckBox.addActionListener(new DetailsSaveToFileListener(this));
        GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
        gridBagConstraints_3.gridx = 1;
        gridBagConstraints_3.gridy = 2;
        gridBagConstraints_3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_3.insets = new Insets(0, 10, 10, 10);
        buttonPanel.add(saveToFileCheckBox, gridBagConstraints_3);

        getContentPane().add(buttonPanel, BorderLayout.CENTER);

        pack();
    }

    /**
     * Any combo action, including a programmatic selection, recomputes the results.
     */
    void onSignerChanged(ActionEvent evt)
    {


        updateSelection();
    }

    /**
     * Marks the dialog continued and closes it; the static results keep what updateSelection last
     * stored.
     */
    final void onContinue(ActionEvent evt)
    {
        continued = true;

        closeDialog((WindowEvent) null);
    }

    /**
     * Marks the dialog cancelled and nulls the template before closing; the signer stays as
     * updateSelection last set it.
     */
    final void onCancel(ActionEvent evt)
    {
        cancelled = true;
        selectedTemplate = null;

        closeDialog((WindowEvent) null);
    }

    /**
     * Re-enables and focuses the parent held by OMSDialog before hiding and disposing, whichever
     * path closed the dialog; evt is not read.
     */
    void closeDialog(WindowEvent evt)
    {
        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        this.dispose();

    }

    /**
     * Nulls the template, raises oldTemplatesSelected and closes. cancelled and continued both
     * stay false, so callers use isOldTemplatesSelected to recognize this exit.
     */
    final void onOldTemplates(ActionEvent evt)
    {
        selectedTemplate = null;
        oldTemplatesSelected = true;

        closeDialog((WindowEvent) null);
    }

    /**
     * Example: mode 4 with row 0 selected sets noCoverPageSelected true, while any other row, no
     * selection (index -1) or another mode sets it false. It must be set before updateSelection,
     * which reads it.
     */
    void onTemplateSelectionChanged(ListSelectionEvent evt)
    {


        noCoverPageSelected = (mode == 4) && (templateList.getSelectedIndex() == 0);

        updateSelection();
    }

    /**
     * Copies the checkbox state into the static flag on every click.
     */
    final void onSaveToFileToggled(ActionEvent evt)
    {
        saveToFile = saveToFileCheckBox.isSelected();
    }

}
