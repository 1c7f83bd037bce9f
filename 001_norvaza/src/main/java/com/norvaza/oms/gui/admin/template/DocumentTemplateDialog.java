/*
 * Builds and runs a dialog that either adds a new merge template from an uploaded file or edits
 * the properties of an existing one. The constructor builds the widgets, sets the document type,
 * fills the type, archive-category and manufacturer combos and then copies an existing template's
 * values in. Picking a template type shows or hides the manufacturer picker, the online-form
 * settings panel and the marketing checkbox, and changes recheck whether Save may be enabled.
 * Saving either creates a new MergeTemplate after a duplicate-title check, or writes the edits
 * back into the existing template and hands it to the template service.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.GenericItem;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CheckBoxListRenderer;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.MultiSelectComboEditor;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.PlaceholderTextField;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SelectableItem;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;
import org.apache.tika.Tika;

public class DocumentTemplateDialog extends OMSDialog {
    /**
     * Shared by the info links in the online-form panel and loaded once for the class.
     */
    private static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");

    /**
     * One Tika instance shared by all dialogs, used to detect a document's type from a file path.
     */
    protected static Tika tika = new Tika();

    protected ClientID clientId;
    protected MergeTemplate template;
    protected MainWindowActions templateService;
    protected ResultCallback menuItem;
    /**
     * Path of the uploaded file when adding; also passed to Tika and to createTemplate at save
     * time.
     */
    protected String filePath;

    private DocumentListener changeListener;
    protected JPanel onlineFormPanel;
    protected JCheckBox processingRequiredBox;
    protected JCheckBox autoArchiveBox;
    protected JCheckBox permanentBox;
    protected JCheckBox showInAudiologyBox;
    protected JComboBox archiveCategoryCombo;
    protected JButton copyUrlButton;
    protected JButton copyIframeButton;
    /**
     * Detected or stored document type; it decides which template types are offered and whether
     * the marketing checkbox can appear.
     */
    private String documentType;
    private OMSEntryPanel formPanel;
    private JLabel titleLabel;
    private PlaceholderTextField titleField;
    private JLabel docTypeLabel;
    private JComboBox templateTypeCombo;
    private JLabel manufacturerLabel;
    JComboBox manufacturerCombo;
    private JLabel descriptionLabel;
    private JScrollPane descriptionScroll;
    private JTextArea descriptionArea;
    private JPanel buttonPanel;
    private JButton saveButton;
    private JButton cancelButton;
    private JCheckBox marketingCheckBox;
    private LinkLabel infoLabel;

    /**
     * tmpFile is non-null when a file is being added; when it is null, template must be non-null,
     * because its stored document type is read instead.
     */
    public DocumentTemplateDialog(java.awt.Frame parent, boolean isModal, MainWindowActions templateService, ResultCallback menuItem, MergeTemplate template, String tmpFile) {
        super(parent, isModal);

        this.templateService = templateService;
        this.menuItem = menuItem;
        this.template = template;
        this.filePath = tmpFile;

        // Must run first: every populate call and setText below works on the fields it creates.
        initComponents();

        if (tmpFile != null) {
            // The file's base name, e.g. letter for /tmp/letter.docx, seeds the title; for an edit
            // it is overwritten from the template below.
            documentType = tika.detect(tmpFile);
            titleField.setText(FilenameUtils.getBaseName(tmpFile));
        } else {
            this.documentType = template.getDocumentType();
        }

        // documentType is already set at this point, which the type filter depends on.
        populateTemplateTypes();
        populateArchiveCategories();
        populateManufacturers();

        setTitle(template == null ? guiLabels.getString("ADD_DOCUMENT_DIALOG_TITLE") : guiLabels.getString("EDIT_DOCUMENT_PROPERTIES_DIALOG_TITLE") + ": " + template.getTitle());

        if (template != null) {
            if (template.isManufacturerMergeTemplate() && template.getManufacturers() != null) {
                // Marks the stored manufacturers in the combo whose items populateManufacturers
                // has just built.
                selectExistingManufacturers();
            }

            titleField.setText(template.getTitle());
            descriptionArea.setText(template.getDescription());

            // A fresh GenericItem is passed, so the match relies on it being equal to an entry in
            // the model; a type that was filtered out of the list leaves the selection unchanged.
            templateTypeCombo.setSelectedItem(new GenericItem(
                    template.getTemplateTypeId(),
                    guiLabels.getString("MERGE_TEMPLATE_TYPE_" + template.getTemplateTypeId()),
                    true
            ));

            // Only online-form templates copy their flags in and show the panel; otherwise the
            // panel stays hidden as initComponents left it.
            if (template.isOnlineFormMergeTemplate()) {
                processingRequiredBox.setSelected(template.isProcessingRequired());
                autoArchiveBox.setSelected(template.isAutoArchive());
                permanentBox.setSelected(template.isPermanent());
                showInAudiologyBox.setSelected(template.isShowInAudiologyTab());

                onlineFormPanel.setVisible(true);
            }

            // Repacks so the now visible panel and the filled-in text fit.
            this.pack();
        }

        // Listeners are attached only after the fields are filled, so the setText calls above do
        // not reach them.
        changeListener = new AutoFilterDocumentListener(this);
        titleField.getDocument().addDocumentListener(changeListener);
        descriptionArea.getDocument().addDocumentListener(changeListener);

        // Sets the initial Save state directly, since no change has been reported yet.
        updateSaveEnabled();

        // Enter in the dialog triggers Save while it is enabled.
        this.getRootPane().setDefaultButton(saveButton);
    }

    /**
     * Fills the type combo with the types allowed for this document and menu: PDFs drop types 4
     * and 8, other documents drop types 9, 10 and 11, and type 6 appears only for hearing clinics.
     * For a new template the menu narrows the list further: the forms menu drops 0, 1 and 4,
     * correspondence keeps only 0, 1 and 4, and print campaigns keeps only 0. Edits skip the menu
     * filter.
     */
    protected void populateTemplateTypes() {
        List<GenericItem> filtered = new ArrayList<GenericItem>();
        boolean isPDF = DocumentTypes.pdfTypes.contains(DocumentTypes.getDocumentType(documentType));

        for (int idx = 0; idx < OMSConstants.MERGE_TEMPLATE_TYPES.length; idx++) {
            int typeId = OMSConstants.MERGE_TEMPLATE_TYPES[idx];

            if (!OMSClient.isHearingClinic() && typeId == 6) continue;

            if ((!isPDF && !isSpecialTemplateType(typeId)) || (isPDF && typeId != 4 && typeId != 8)) {
                boolean include = true;

                if (template == null) {
                    if (menuItem.toString().equals(guiLabels.getString("FORMS_MENU")) && (typeId == 0 || typeId == 1 || typeId == 4)) {
                        include = false;
                    } else if (menuItem.toString().equals(guiLabels.getString("CORRESPONDENCE_MENU")) && typeId != 0 && typeId != 1 && typeId != 4) {
                        include = false;
                    } else if (menuItem.toString().equals(guiLabels.getString("PRINT_CAMPAIGNS_PANEL_TITLE")) && typeId != 0) {
                        include = false;
                    } else if (isPDF && typeId == 8) {
                        include = false;
                    }
                }

                if (include) {
                    filtered.add(new GenericItem(typeId, guiLabels.getString("MERGE_TEMPLATE_TYPE_" + typeId), true));
                }
            }
        }

        // Sorted by GenericItem's natural order before the placeholder is put in front.
        Collections.sort(filtered);

        DefaultComboBoxModel templateTypeModel = new DefaultComboBoxModel(filtered.toArray());
        // Index 0 is the -1 placeholder, so real types sit at index 1 and up; updateSaveEnabled
        // treats index 0 as no choice.
        templateTypeModel.insertElementAt(new GenericItem(-1L, guiLabels.getString("PLEASE_SELECT_LABEL"), true), 0);
        templateTypeCombo.setModel(templateTypeModel);

        // Print campaigns preselect index 1, the first real type, which in that mode is type 0.
        templateTypeCombo.setSelectedIndex(menuItem.toString().equals(guiLabels.getString("PRINT_CAMPAIGNS_PANEL_TITLE")) ? 1 : 0);
        // Shared templates keep their type; the combo is only editable for new or non-shared
        // templates.
        templateTypeCombo.setEnabled(template == null || !template.isSharedTemplate());
    }

    /**
     * Fills the archive-category combo with the active categories plus the template's current one,
     * sorted, behind a placeholder String at index 0.
     */
    private void populateArchiveCategories() {
        List<DocumentCategory> categories = new ArrayList<DocumentCategory>();

        for (DocumentCategory entry : OMSClient.getGlobalSettings().getDocumentCategories()) {
            // An inactive category is still listed when it is the template's current archive
            // category, so an existing value does not vanish from the list.
            if (entry.isActive() || (template != null && template.getArchiveCategoryId() != null && template.getArchiveCategoryId() == entry.getItemId())) {
                categories.add(entry);
            }
        }

        Collections.sort(categories);

        DefaultComboBoxModel categoryModel = new DefaultComboBoxModel(categories.toArray());
        // The placeholder is a plain String, not a DocumentCategory; onSave casts the selection
        // only while the panel shows, and updateSaveEnabled keeps Save disabled then unless an
        // index above 0 is picked.
        categoryModel.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);

        archiveCategoryCombo.setModel(categoryModel);

        if (template != null && template.getArchiveCategoryId() != null) {
            // Selects the category looked up by the stored id; the inactive-category rule above
            // keeps that entry in the list.
            archiveCategoryCombo.setSelectedItem(gs.getDocumentCategory(template.getArchiveCategoryId()));
        } else {
            archiveCategoryCombo.setSelectedIndex(0);
        }
    }

    /**
     * Types 9, 10 and 11 are the ones that show the manufacturer picker in onTypeChanged and are
     * left out for non-PDF documents.
     */
    private boolean isSpecialTemplateType(long templateType) {
        return templateType == 10 || templateType == 9 || templateType == 11;
    }

    /**
     * Creates every widget and lays it out once; the manufacturer row, the marketing row and the
     * online-form panel are shown or hidden later by onTypeChanged.
     */
    private void initComponents() {
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        formPanel = new OMSEntryPanel();

        formPanel.setLayout(
                new MigLayout(
                        "fill, insets dialog",
                        "[]unrel[fill, grow]",
                        "[]unrel[]unrel[]unrel[]unrel[]"
                )
        );

        docTypeLabel = new JLabel(guiLabels.getString("DOC_TYPE_COLUMN_LABEL") + ":");
        templateTypeCombo = new JComboBox();

        titleLabel = new JLabel(guiLabels.getString("DOC_TITLE_LABEL"));
        titleField = new PlaceholderTextField(guiLabels.getString("DOC_TITLE_BACKGROUND_HINT_TEXT_LABEL"), false);

        // Ticked by default for a new template, otherwise mirrors the stored flag; at save time it
        // only counts while visible.
        marketingCheckBox = new JCheckBox(guiLabels.getString("FOR_MARKETING_CAMPAIGNS_LABEL"), (template == null || (template != null && template.isForMarketingCampaign())));
        marketingCheckBox.setFont(GuiConstants.plainFont);

        descriptionLabel = new JLabel(guiLabels.getString("DESCRIPTION_LABEL"));
        descriptionScroll = new JScrollPane();
        descriptionArea = new JTextArea();
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();

        descriptionArea.setColumns(20);
        descriptionArea.setLineWrap(true);
        descriptionArea.setRows(3);
        descriptionArea.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
        descriptionScroll.setViewportView(descriptionArea);

        templateTypeCombo.setFont(GuiConstants.plainFont);
        templateTypeCombo.setMaximumRowCount(16);
        templateTypeCombo.addActionListener(new TypeChangeListener(this));

        manufacturerLabel = new JLabel(guiLabels.getString("MANUFACTURER_LABEL"));

        manufacturerCombo = new JComboBox();
        manufacturerCombo.setFont(GuiConstants.plainFont);
        // The multi-select editor and checkbox renderer let several manufacturers be ticked in one
        // combo, with ALL_LABEL handed to the editor.
        manufacturerCombo.setEditor(new MultiSelectComboEditor(guiLabels.getString("ALL_LABEL")));
        manufacturerCombo.setEditable(true);
        manufacturerCombo.setRenderer(new CheckBoxListRenderer(false));
        manufacturerCombo.addActionListener(new ManufacturerComboListener(this));

        formPanel.add(docTypeLabel);
        formPanel.add(templateTypeCombo, "growx, wrap");
        formPanel.add(titleLabel);
        formPanel.add(titleField, "growx");
        // hidemode 3 makes hidden components take no space, so switching types collapses their
        // rows.
        formPanel.add(marketingCheckBox, "split 2, growx, hidemode 3");

        infoLabel = new LinkLabel(OMSClient.loadIcon("INFORMATION_ICON"),
                new HtmlToolTip(
                        guiLabels.getString("FOR_MARKETING_CAMPAIGNS_TOOL_TIP_LABEL")
                                .replace(
                                        "USER_GUIDE_URL_PRINT_CAMPAIGNS",
                                        guiLabels.getString("USER_GUIDE_URL_PRINT_CAMPAIGNS")
                                )
                ),
                GuiConstants.handCursor,
                guiLabels.getString("USER_GUIDE_URL_PRINT_CAMPAIGNS"));
        formPanel.add(infoLabel, "align left, hidemode 3");

        formPanel.add(manufacturerLabel, "newline, hidemode 3");
        formPanel.add(manufacturerCombo, "spanx, growx, hidemode 3");
        formPanel.add(descriptionLabel, "newline");
        formPanel.add(descriptionScroll, "spanx, growx");

        onlineFormPanel = new JPanel(new MigLayout("insets panel, fill"));
        // Hidden until the selected type is 12, whose label also titles this panel's border.
        onlineFormPanel.setVisible(false);
        //-- processingRequiredBox
        processingRequiredBox = new JCheckBox();
        processingRequiredBox.setFont(GuiConstants.plainFont);
        processingRequiredBox.setText(guiLabels.getString("PROCESSING_REQUIRED_LABEL"));
        onlineFormPanel.add(processingRequiredBox, "pushx");

        LinkLabel processingRequiredInfo = new LinkLabel(
                infoIcon,
                new HtmlToolTip(
                        guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_PROCESSING_REQUIRED_TOOL_TIP_LABEL")
                                .replace(
                                        "USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_PROCESSING_REQUIRED",
                                        guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_PROCESSING_REQUIRED")
                                )
                ),
                GuiConstants.handCursor,
                guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_PROCESSING_REQUIRED")
        );

        onlineFormPanel.add(processingRequiredInfo, "align right, wrap");

        //-- autoArchiveBox
        autoArchiveBox = new JCheckBox();
        autoArchiveBox.setFont(GuiConstants.plainFont);
        autoArchiveBox.setText(guiLabels.getString("AUTO_ARCHIVE_LABEL"));
        onlineFormPanel.add(autoArchiveBox, "pushx");

        LinkLabel autoArchiveInfo = new LinkLabel(
                infoIcon,
                new HtmlToolTip(
                        guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_AUTO_ARCHIVE_TOOL_TIP_LABEL")
                                .replace(
                                        "USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_AUTO_ARCHIVE",
                                        guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_AUTO_ARCHIVE")
                                )
                ),
                GuiConstants.handCursor,
                guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_AUTO_ARCHIVE")
        );

        onlineFormPanel.add(autoArchiveInfo, "align right, wrap");

        //-- permanentBox
        permanentBox = new JCheckBox();
        permanentBox.setFont(GuiConstants.plainFont);
        permanentBox.setText(guiLabels.getString("PERMANENT_LABEL"));
        onlineFormPanel.add(permanentBox, "pushx");

        LinkLabel permanentInfo = new LinkLabel(
                infoIcon,
                new HtmlToolTip(
                        guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_PERMANENT_TOOL_TIP_LABEL")
                                .replace(
                                        "USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_PERMANENT",
                                        guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_PERMANENT")
                                )
                ),
                GuiConstants.handCursor,
                guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_PERMANENT")
        );
        onlineFormPanel.add(permanentInfo, "align right, wrap");

        //-- showInAudiology
        showInAudiologyBox = new JCheckBox();
        showInAudiologyBox.setFont(GuiConstants.plainFont);
        showInAudiologyBox.setText(guiLabels.getString("DISPLAY_IN_AUDIOLOGY_BY_DEFAULT_LABEL"));
        onlineFormPanel.add(showInAudiologyBox, "pushx");

        LinkLabel audiologyInfo = new LinkLabel(
                infoIcon,
                new HtmlToolTip(
                        guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_SHOW_IN_CLIENT_AUDIOLOGY_TOOL_TIP_LABEL")
                                .replace(
                                        "USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_SHOW_IN_CLIENT_AUDIOLOGY",
                                        guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_SHOW_IN_CLIENT_AUDIOLOGY")
                                )
                ),
                GuiConstants.handCursor,
                guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_SHOW_IN_CLIENT_AUDIOLOGY")
        );
        onlineFormPanel.add(audiologyInfo, "align right, wrap");

        //-- archive category
        JLabel archiveCategoryLabel = new JLabel(guiLabels.getString("ARCHIVE_CATEGORY_LABEL") + ":");
        onlineFormPanel.add(archiveCategoryLabel, "split 2");

        archiveCategoryCombo = new JComboBox();
        archiveCategoryCombo.setFont(GuiConstants.plainFont);
        archiveCategoryCombo.setMaximumRowCount(16);
        archiveCategoryCombo.addActionListener(new ArchiveCategoryChangeListener(this));
        onlineFormPanel.add(archiveCategoryCombo, "growx");

        LinkLabel archiveCategoryInfo = new LinkLabel(
                infoIcon,
                new HtmlToolTip(
                        guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_ARCHIVE_CATEGORY_TOOL_TIP_LABEL")
                                .replace(
                                        "USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_ARCHIVE_CATEGORY",
                                        guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_ARCHIVE_CATEGORY")
                                )
                ),
                GuiConstants.handCursor,
                guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_ARCHIVE_CATEGORY")
        );
        onlineFormPanel.add(archiveCategoryInfo, "align right, wrap");

        //-- Copy URL/Iframe
        if (template != null) {
            copyUrlButton = new JButton(guiLabels.getString("COPY_URL_BUTTON_LABEL"), OMSClient.loadIcon("COPY_ICON"));
            copyIframeButton = new JButton(guiLabels.getString("COPY_IFRAME_BUTTON_LABEL"), OMSClient.loadIcon("COPY_ICON"));

            copyUrlButton.addActionListener(new CopyUrlListener(this));
            copyIframeButton.addActionListener(new CopyIframeListener(this));

            if (OMSClient.getGlobalSettings().isFormsRequestEnabled()) {
                LinkLabel copyUrlInfo = new LinkLabel(
                        infoIcon,
                        new HtmlToolTip(
                                guiLabels.getString("COPY_ONLINE_FORM_TEMPLATE_URL_TOOL_TIP_LABEL")
                                        .replace(
                                                "USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_COPY_URL",
                                                guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_COPY_URL")
                                        )
                        ),
                        GuiConstants.handCursor,
                        guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_TEMPLATE_COPY_URL")
                );

                onlineFormPanel.add(copyUrlButton, "split 2");
                onlineFormPanel.add(copyIframeButton, "pushx");
                onlineFormPanel.add(copyUrlInfo, "align right, wrap");
            }
        }

        TitledBorder onlineTemplateBorder = BorderFactory.createTitledBorder(guiLabels.getString("MERGE_TEMPLATE_TYPE_12"));
        onlineTemplateBorder.setTitleJustification(TitledBorder.LEFT);

        onlineFormPanel.setBorder(onlineTemplateBorder);
        formPanel.add(onlineFormPanel, "hidemode 3, spanx, growx");

        add(formPanel);

        // Save and Cancel sit centered in a flow row at the bottom of the content pane.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        //-- SaveButton
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new SaveActionListener(this));

        buttonPanel.add(saveButton);

        //-- CancelButton
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new DocumentTemplateCancelListener(this));

        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.PAGE_END);

        // First sizing; later visibility changes call pack again.
        this.pack();
    }

    void onCancel(java.awt.event.ActionEvent evt) {
        closeDialog(null);
    }

    /**
     * Collects the form and saves it. A shared template is regenerated first; if that throws, an
     * error with a support-ticket link is shown, nothing is saved and the dialog stays open. A new
     * template, or a shared one that regenerated into bytes, is saved as a new MergeTemplate; any
     * other edit updates the existing template in place.
     */
    final void onSave(ActionEvent evt) {
        byte[] imageContents = null;

        String type = null;
        boolean success = true;
        // Index 0 holds the -1 placeholder, which the Save enablement rule excludes.
        long templateType = ((GenericItem) templateTypeCombo.getSelectedItem()).getItemId();

        if (template != null && template.isSharedTemplate()) {
            try {
                imageContents = templateService.generateMergeTemplate(template, false);
                type = template.getDocumentType();

                templateService.refreshRepositoryDocument(template.getRepositoryID(), false, true, menuItem);
            } catch (Exception e) {
                GUIUtil.showMessageDialogWithHyperlink(
                        GUIUtil.getOMSParentFrame(),
                        guiLabels.getString("UNABLE_TO_UPDATE_DOCUMENT_MESSAGE") +
                                guiLabels.getString("ERROR_MESSAGE_FOOTER").replace(
                                        "SUBMIT_SUPPORT_TICKET_URL",
                                        OMSClient.getSupportTicketUrl() + GUIUtil.getSubmitSupportTicketQueryString(templateService.getTrip(), templateService.getCurrentUser())
                                ),
                        guiLabels.getString("UNEXPECTED_ERROR_TITLE"),
                        JOptionPane.ERROR_MESSAGE,
                        OMSClient.loadIcon("DIALOG_WARNING_ICON")
                );

                success = false;
            }
        }

        if (success) {
            // imageContents is non-null only after a shared template was regenerated, so that case
            // goes through createTemplate instead of editing the shared template.
            if ((template == null) || imageContents != null) {
                MergeTemplate merge = new MergeTemplate();
                merge.setActive(true);
                merge.setTitle(titleField.getText().trim());
                merge.setDescription(descriptionArea.getText().trim().length() > 0 ? descriptionArea.getText().trim() : null);
                merge.setTemplateTypeId(templateType);
                merge.setAddedByUserId(templateService.getCurrentUser().getUserId());
                // The type detected from filePath is replaced below by the shared template's
                // stored type whenever one was read.
                merge.setDocumentType(tika.detect(filePath));
                merge.setManufacturers(selectedManufacturerIds());

                // A hidden checkbox stores false whatever its tick state.
                merge.setForMarketingCampaign(marketingCheckBox.isVisible() && marketingCheckBox.isSelected());

                if (type != null) {
                    merge.setDocumentType(type);
                }

                if (onlineFormPanel.isVisible()) {
                    merge.setProcessingRequired(processingRequiredBox.isSelected());
                    // When processing is required, auto-archive is stored as false even if its box
                    // is ticked.
                    merge.setAutoArchive(processingRequiredBox.isSelected() ? false : autoArchiveBox.isSelected());
                    merge.setPermanent(permanentBox.isSelected());
                    merge.setShowInAudiologyTab(showInAudiologyBox.isSelected());
                    merge.setArchiveCategoryId(((DocumentCategory) archiveCategoryCombo.getSelectedItem()).getItemId());
                }

                // Duplicate check on type plus title; a match shows an error and leaves the dialog
                // open so the title can be changed.
                MergeTemplate existingTemplate = OMSClient.findMergeTemplate(merge.getTemplateTypeId(), merge.getTitle(), true);

                if (existingTemplate == null) {
                    templateService.createTemplate(merge, filePath, imageContents, menuItem);

                    closeDialog(null);
                } else {
                    GUIUtil.showOMSMessageDialog(
                            GUIUtil.getOMSParentFrame(),
                            guiLabels.getString("DUPLICATE_MERGE_TEMPLATE_TITLE_WARNING_MESSAGE"),
                            guiLabels.getString("UPDATE_DOCUMENT_DIALOG_TITLE"),
                            JOptionPane.ERROR_MESSAGE
                    );
                }
            } else {
                // Holds the previous type only when the type changed, e.g. editing type 12 into
                // type 0 gives 12; an unchanged type gives null, and both cleanup checks below
                // then do nothing.
                Long oldTemplateTypeId = template.getTemplateTypeId() != templateType ? template.getTemplateTypeId() : null;
                template.setTitle(titleField.getText().trim());
                template.setDescription(descriptionArea.getText().trim().length() > 0 ? descriptionArea.getText().trim() : null);
                template.setManufacturers(selectedManufacturerIds());

                template.setForMarketingCampaign(marketingCheckBox.isVisible() && marketingCheckBox.isSelected());

                template.setTemplateTypeId(templateType);

                if (onlineFormPanel.isVisible()) {
                    template.setProcessingRequired(processingRequiredBox.isSelected());
                    template.setAutoArchive(autoArchiveBox.isSelected());
                    template.setPermanent(permanentBox.isSelected());
                    template.setShowInAudiologyTab(showInAudiologyBox.isSelected());
                    template.setArchiveCategoryId(((DocumentCategory) archiveCategoryCombo.getSelectedItem()).getItemId());

                } else if (!onlineFormPanel.isVisible() && oldTemplateTypeId != null && oldTemplateTypeId == 12) {
                    template.deleteMetadataField("processingRequired");
                    template.deleteMetadataField("autoArchive");
                    template.deleteMetadataField("onlyRequiredOnce");
                    template.deleteMetadataField("showInAudiologyTab");
                    template.deleteMetadataField("archiveCategoryId");
                }

                // Leaving type 9, 10 or 11 for a type without the picker removes the stored
                // manufacturer list.
                if (!manufacturerCombo.isVisible() && oldTemplateTypeId != null && this.isSpecialTemplateType(oldTemplateTypeId)) {
                    template.deleteMetadataField("manufacturers");
                }

                // The old type id goes along with the template, null when the type is unchanged.
                templateService.saveTemplate(template, oldTemplateTypeId, menuItem);

                closeDialog(null);
            }
        }
    }

    /**
     * Shows the copied label on the button; a single-shot 5000 ms timer then fires
     * ButtonTextListener, which is given the original label.
     */
    final void showCopiedFeedback(JButton button, String originalLabel) {
        button.setText(guiLabels.getString("COPIED_LABEL"));

        Timer timer = new Timer(5000, new ButtonTextListener(this, button, originalLabel));
        timer.setRepeats(false);
        timer.start();
    }

    /**
     * Works out from the selected type which optional parts to show, repacks and rechecks Save.
     */
    final void onTypeChanged(java.awt.event.ActionEvent evt) {
        long templateType = ((GenericItem) templateTypeCombo.getSelectedItem()).getItemId();
        boolean specialTemplateType = isSpecialTemplateType(templateType);

        manufacturerLabel.setVisible(specialTemplateType);
        manufacturerCombo.setVisible(specialTemplateType);

        onlineFormPanel.setVisible(templateType == 12);
        // The title's placeholder text is enabled only for type 12.
        titleField.setPlaceholderEnabled(templateType == 12);

        // Marketing applies only to Word documents of type 0; e.g. a PDF of type 0 hides the
        // checkbox, so onSave stores false.
        boolean marketingEligible = (
                DocumentTypes.wordDocTypes.contains(DocumentTypes.getDocumentType(documentType)) && templateType == 0);
        marketingCheckBox.setVisible(marketingEligible);
        infoLabel.setVisible(marketingEligible);

        this.pack();

        updateSaveEnabled();
    }

    /**
     * value is ignored; the parent is re-enabled and focused before this dialog is hidden and
     * disposed.
     */
    protected void closeDialog(Object value) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Save needs a real title (not the placeholder, and not blank by OMSUtil.nullIfBlank), a type
     * past the placeholder, and, while the online-form panel shows, an archive category past index
     * 0.
     */
    protected void updateSaveEnabled() {
        boolean validCategorySelection = true;

        if (onlineFormPanel.isVisible()) {
            validCategorySelection = archiveCategoryCombo.getSelectedIndex() > 0;
        }

        saveButton.setEnabled(
                (!titleField.isShowingPlaceholder()) &&
                        (OMSUtil.nullIfBlank(titleField.getText()) != null) &&
                        (templateTypeCombo.getSelectedIndex() > 0) &&
                        validCategorySelection
        );
    }

    /**
     * Builds checkbox items for active manufacturers, ticking those whose id appears in the
     * template's comma-separated list, e.g. "3,7" ticks ids 3 and 7. Tokens are compared exactly
     * as split, so each must equal Long.toString of the id.
     */
    private void populateManufacturers() {
        String selectedManufacturers = template != null ? template.getManufacturers() : null;
        List<SelectableItem> models = new ArrayList<SelectableItem>();

        for (Manufacturer manufacturer : OMSClient.getGlobalSettings().getManufacturers()) {
            if (!manufacturer.isActive()) continue;
            SelectableItem item = new SelectableItem(manufacturer);

            if (selectedManufacturers != null && Arrays.asList(selectedManufacturers.split(",")).contains(Long.toString(manufacturer.getId()))) {
                item.setSelected(true);
            }

            models.add(item);
        }

        // Sorted after ticking, so each item keeps its own tick state.
        Collections.sort(models);

        DefaultComboBoxModel manufacturerModel = new DefaultComboBoxModel(models.toArray());
        manufacturerCombo.setModel(manufacturerModel);
    }

    final void onArchiveCategoryChanged(ActionEvent e) {
        updateSaveEnabled();
    }

    /**
     * Toggles the tick of the chosen item instead of replacing the selection, then queues
     * PopupShowRunnable on the event thread. The first row is left alone when the renderer uses it
     * as a label.
     */
    final void onManufacturerSelected(ActionEvent ae) {
        JComboBox combo = (JComboBox) ae.getSource();
        SelectableItem selectedItem = (SelectableItem) combo.getModel().getElementAt(combo.getSelectedIndex());

        if (selectedItem != null && !(((CheckBoxListRenderer) combo.getRenderer()).getUseLabelForFirstRow() && combo.getSelectedIndex() == 0)) {
            selectedItem.setSelected(!selectedItem.getSelected());

            SwingUtilities.invokeLater(new PopupShowRunnable(this));
        }
    }

    /**
     * Joins the ticked ids in model order with commas, e.g. ids 3 and 7 give "3,7"; no ticks give
     * null, which onSave stores as the manufacturer list.
     */
    private String selectedManufacturerIds() {
        StringBuilder buf = new StringBuilder();

        for (int idx = 0; idx < manufacturerCombo.getModel().getSize(); idx++) {
            SelectableItem item = (SelectableItem) manufacturerCombo.getModel().getElementAt(idx);

            if (item.getSelected()) {
                String id = Long.toString(((Manufacturer) item.getValue()).getId());
                buf.append(buf.length() > 0 ? "," + id : id);
            }
        }

        return buf.length() > 0 ? buf.toString() : null;
    }

    /**
     * Ticks the items whose item id is in the stored list and moves the combo selection to each
     * match in turn, so the last match ends up selected.
     */
    private void selectExistingManufacturers() {
        List<String> auditList = Arrays.asList(template.getManufacturers().split(","));

        for (int idx = 0; idx < manufacturerCombo.getModel().getSize(); idx++) {
            SelectableItem item = (SelectableItem) manufacturerCombo.getModel().getElementAt(idx);

            if (auditList.contains(Long.toString(((Manufacturer) item.getValue()).getItemId()))) {
                manufacturerCombo.setSelectedIndex(idx);
                item.setSelected(true);
            }
        }
    }
}
