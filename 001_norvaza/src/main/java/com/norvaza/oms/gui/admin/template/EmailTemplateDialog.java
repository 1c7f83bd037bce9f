/*
 * Creates, edits or duplicates a marketing email template: its name, active flag,
 * default-translation subject and optional header and footer templates. The constructor builds the
 * controls, fills the header and footer lists, pre-fills the fields from any given template and
 * sets the initial save state. Edits to the name field and clicks on the active box lead to
 * propertyChange, and from there to updateSaveEnabled. onSave assembles a fresh EmailTemplate and
 * passes it to dataService.showEmailTemplate with this dialog as the callback. handleSuccess
 * forwards the result to the caller's callback and closes the window.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class EmailTemplateDialog extends OMSDialog implements ResultCallback,PropertyChangeListener {

    /**
     * Minimum width in pixels; initComponents sets it with a minimum height of 0, so only the
     * width is held.
     */
    private static final int MIN_DIALOG_WIDTH = 700;

    /**
     * Preferred and minimum width of the name and subject fields; the header and footer lists use
     * 110 less, 190 pixels, leaving room for the info link that shares their cell.
     */
    private static final int FIELD_WIDTH = 300;

    private static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");

    private ResultCallback callback;

    private MainWindowActions dataService;

    /**
     * Template being edited or duplicated; null means a new one is created, which decides the
     * title, the pre-filling and the translation branch taken in onSave.
     */
    private EmailTemplate template;

    /**
     * With a non-null template, true makes onSave build a copy that carries none of the original's
     * item id.
     */
    private boolean duplicate;

    private JCheckBox activeCheckBox;
    private JTextField nameField;
    private JTextField subjectField;
    private JComboBox headerComboBox;
    private JComboBox footerComboBox;

    private JPanel buttonPanel;
    private JButton saveButton;
    private JButton cancelButton;

    public EmailTemplateDialog(Frame f, boolean modal, MainWindowActions dataService, ResultCallback callback, EmailTemplate template, boolean duplicate) {
        super(f, modal);
        this.callback = callback;
        this.dataService = dataService;
        this.template = template;
        this.duplicate = duplicate;

        initComponents();
        // Must follow initComponents, which creates the combo boxes this fills, and precede the
        // selection below, since a non-editable JComboBox only selects an item already in its
        // list.
        loadTemplateOptions();

        if (template != null) {
            // A duplicate keeps the create title set in initComponents.
            if (!duplicate) {
                setTitle(guiLabels.getString("EDIT_EMAIL_TEMPLATE_DIALOG_TITLE"));
            }
            nameField.setText(template.getDescription());
            activeCheckBox.setSelected(template.isActive());
            List<GenericEmailTemplateTranslation> translations = template.getTranslations();
            // The subject comes from the first translation flagged as default; an empty
            // translation list leaves the subject blank.
            if (!translations.isEmpty()) {
                List<GenericEmailTemplateTranslation> defaultTranslations = translations.stream()
                        .filter(x->x.isDefaultTranslation()).collect(Collectors.toList());
                subjectField.setText(defaultTranslations.get(0).getSubject());
            }
            // A null id leaves the None entry inserted by loadTemplateOptions selected.
            if (template.getEmailHeaderTemplateId()!=null) {
                headerComboBox.setSelectedItem(gs.getEmailHeaderFooterTemplateById(template.getEmailHeaderTemplateId()));
            }
            if (template.getEmailFooterTemplateId()!=null) {
                footerComboBox.setSelectedItem(gs.getEmailHeaderFooterTemplateById(template.getEmailFooterTemplateId()));
            }
        }
        // Sets the first save-button state; for a new template both fields are empty, so save
        // starts disabled.
        propertyChange(null);
    }

    private void initComponents() {
        // Three columns: a label, a growing field, and a trailing cell for the active box or an
        // info link; unrel puts a wider gap before the last row, which holds the buttons.
        setLayout(new MigLayout("fill, insets dialog", "[][fill, grow][]", "[][][]unrel[]"));
        setTitle(guiLabels.getString("CREATE_EMAIL_TEMPLATE_DIALOG_TITLE"));

        // Add the name field
        add(new JLabel(guiLabels.getString("TEMPLATE_NAME_LABEL") + " *"));
        nameField = new JTextField();
        nameField.setMinimumSize(new Dimension(FIELD_WIDTH, 24));
        nameField.setPreferredSize(new Dimension(FIELD_WIDTH, 24));
        // Each insertion or removal in the name re-runs the save check.
        nameField.getDocument().addDocumentListener(new EmailNameDocumentListener(this));
        add(nameField,"growx");

        // Active checkbox
        activeCheckBox = new JCheckBox();
        activeCheckBox.setText(guiLabels.getString("ACTIVE_LABEL"));
        activeCheckBox.setSelected(true);
        activeCheckBox.setPreferredSize(null);
        activeCheckBox.setFont(GuiConstants.plainFont);
        // Clicking the box also re-runs the save check.
        activeCheckBox.addActionListener(new EmailActiveCheckListener(this));
        add(activeCheckBox, "wrap");

        add(new JLabel(guiLabels.getString("TEMPLATE_DEFAULT_TRANSLATION_SUBJECT") + " *"));
        subjectField = new JTextField();
        subjectField.setMinimumSize(new Dimension(FIELD_WIDTH, 24));
        subjectField.setPreferredSize(new Dimension(FIELD_WIDTH, 24));
        subjectField.getDocument().addDocumentListener( new DocumentChangeForwarder(this) );
        add(subjectField,"growx");
        add(new LinkLabel(infoIcon, new HtmlToolTip(guiLabels.getString("TEMPLATE_TRANSLATION_SUBJECT_TOOLTIP")),
                GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_EMAIL_CAMPAIGNS")), "wrap");

        // Include header template options
        final JLabel headerLabel = new JLabel();
        headerLabel.setText(guiLabels.getString("HEADER_TEMPLATE_LABEL"));
        add(headerLabel);
        headerComboBox = new JComboBox<>();
        headerComboBox.setFont(GuiConstants.plainFont);
        headerComboBox.setPreferredSize(new Dimension(FIELD_WIDTH-110, 24));
        // split 2 shares the middle cell with the info link added next, and that link's wrap then
        // ends the row.
        add(headerComboBox, "growx, split 2");

        // The tooltip text has the placeholder USER_GUIDE_URL_EMAIL_CAMPAIGNS replaced by that
        // label's value, the same value passed as the link target.
        add(new LinkLabel(infoIcon, new HtmlToolTip(guiLabels.getString("HEADER_TEMPLATE_TOOL_TIP_LABEL")
                        .replace("USER_GUIDE_URL_EMAIL_CAMPAIGNS", guiLabels.getString("USER_GUIDE_URL_EMAIL_CAMPAIGNS"))),
                GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_EMAIL_CAMPAIGNS")), "wrap");

        // Include footer template options
        final JLabel footerLabel = new JLabel();
        footerLabel.setText(guiLabels.getString("FOOTER_TEMPLATE_LABEL"));
        add(footerLabel);
        footerComboBox = new JComboBox<>();
        footerComboBox.setFont(GuiConstants.plainFont);
        footerComboBox.setPreferredSize(new Dimension(FIELD_WIDTH-110, 24));
        add(footerComboBox, "growx, split 2");

        add(new LinkLabel(infoIcon, new HtmlToolTip(guiLabels.getString("FOOTER_TEMPLATE_TOOL_TIP_LABEL")
                        .replace("USER_GUIDE_URL_EMAIL_CAMPAIGNS", guiLabels.getString("USER_GUIDE_URL_EMAIL_CAMPAIGNS"))),
                GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_EMAIL_CAMPAIGNS")), "wrap");

        // Setup the button panel
        buttonPanel = new JPanel(new MigLayout("center, insets 0")); // No extra padding in the middle panel

        saveButton = new JButton();
        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new TemplatePanelActionListener(this));
        buttonPanel.add(saveButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new EmailTemplateCancelListener(this));
        buttonPanel.add(cancelButton);

        // span 3 lets the button row cover all three columns, so center places the buttons under
        // the whole form.
        add(buttonPanel, "span 3, grow");

        // Set minimum width of the dialog
        setMinimumSize(new Dimension(MIN_DIALOG_WIDTH, 0));
        pack();
    }

    /**
     * Determine which header and footer templates are available to use and load them into
     * their corresponding combo boxes.
     */
    public void loadTemplateOptions() {
        final List<EmailHeaderFooterTemplate> headerOptions = new ArrayList<>();
        final List<EmailHeaderFooterTemplate> footerOptions = new ArrayList<>();
        // Each global header or footer template is kept if it is active, or if it is the one the
        // current template already points to. So an inactive header still in use, say id 7, stays
        // selectable when editing. Options of any other type are dropped.
        for (final EmailHeaderFooterTemplate option :
                OMSClient.getGlobalSettings().getEmailHeaderFooterTemplates()) {
            if ((option.getTemplateType() == OMSConstants.EmailHeaderFooterTemplateType.HEADER) &&
                    (option.isActive() || (template != null && (template.getEmailHeaderTemplateId()!=null && option.getItemId()
                            == template.getEmailHeaderTemplateId()))))  {
                headerOptions.add(option);
            } else {
                if ((option.getTemplateType() == OMSConstants.EmailHeaderFooterTemplateType.FOOTER) &&
                        (option.isActive() || (template != null && (template.getEmailFooterTemplateId()!=null && option.getItemId()
                                == template.getEmailFooterTemplateId())))) {
                    footerOptions.add(option);
                }
            }
        }

        final Object[] headerOptionsArray = headerOptions.toArray();
        // Arrays.sort on an Object[] uses the natural ordering of EmailHeaderFooterTemplate, so
        // the options must be Comparable.
        Arrays.sort(headerOptionsArray);
        final DefaultComboBoxModel headerModel = new DefaultComboBoxModel(headerOptionsArray);
        headerComboBox.setModel(headerModel);
        final EmailHeaderFooterTemplate defaultHeader = new EmailHeaderFooterTemplate(0,
                guiLabels.getString("NONE_LABEL"),false);
        // The None entry with item id 0 goes in after the model is set, at index 0, and is
        // selected; onSave turns id 0 back into no header.
        headerComboBox.insertItemAt(defaultHeader, 0);
        headerComboBox.setSelectedIndex(0);

        final Object[] footerOptionsArray = footerOptions.toArray();
        Arrays.sort(footerOptionsArray);
        final DefaultComboBoxModel footerModel = new DefaultComboBoxModel(footerOptionsArray);
        footerComboBox.setModel(footerModel);
        final EmailHeaderFooterTemplate defaultFooter = new EmailHeaderFooterTemplate(0,
                guiLabels.getString("NONE_LABEL"),false);
        // The same None entry for footers, mapped to a null footer id in onSave.
        footerComboBox.insertItemAt(defaultFooter, 0);
        footerComboBox.setSelectedIndex(0);
    }

    /**
     * Sends the email template to be saved.
     *
     * @param ae The event that triggered this method.
     */
    void onSave(final ActionEvent ae) {
        // Each save builds a new EmailTemplate from the current user's branch and the form values;
        // only the edit branch below copies the original item id.
        final EmailTemplate updatedTemplate = new EmailTemplate(dataService.getCurrentUser().getBranchId());
        updatedTemplate.setTemplateType(OMSConstants.EmailTemplateType.MARKETING);
        updatedTemplate.setDescription(nameField.getText());
        updatedTemplate.setActive(activeCheckBox.isSelected());
        updatedTemplate.setModifiedByUserId(dataService.getCurrentUser().getUserId());
        updatedTemplate.setModifiedTime(new Date());

        final EmailHeaderFooterTemplate headerSelection = (EmailHeaderFooterTemplate)headerComboBox.getSelectedItem();
        final EmailHeaderFooterTemplate footerSelection = (EmailHeaderFooterTemplate)footerComboBox.getSelectedItem();

        // An empty selection and the None entry (id 0) both store null, meaning no header or
        // footer.
        updatedTemplate.setEmailHeaderTemplateId(
                headerSelection == null || headerSelection.getItemId() == 0 ? null : headerSelection.getItemId());
        updatedTemplate.setEmailFooterTemplateId(
                footerSelection == null || footerSelection.getItemId() == 0 ? null : footerSelection.getItemId());

        // Stays null unless an edit changes the default subject; then it carries that
        // translation's UUID to showEmailTemplate.
        UUID templateUuid = null;
        // A new template gets exactly one translation, in the default language, flagged as default
        // and holding the typed subject.
        if (template == null) {
        	// A new template is being created. Create a new translation
            final GenericEmailTemplateTranslation emailTranslation =
                    new GenericEmailTemplateTranslation(0,dataService.getCurrentUser().getBranchId());
            emailTranslation.setTranslationLanguageId(gs.getDefaultLanguage().getItemId());
            emailTranslation.setDefaultTranslation(true);
            emailTranslation.setModifiedTime(new Date());
            emailTranslation.setModifiedByUserId(dataService.getCurrentUser().getUserId());
            emailTranslation.setSubject(subjectField.getText());

            List<GenericEmailTemplateTranslation> translations = new ArrayList<>();
            translations.add(emailTranslation);
            updatedTemplate.setTranslations(translations);
        } else {
        	// An existing template is being duplicated or edited.
            if (duplicate) {
                // reuse the translations with reset ids and new uuids
                List<GenericEmailTemplateTranslation> translations = new ArrayList<>();
                for(GenericEmailTemplateTranslation translation : template.getTranslations()){
                    translation.setTranslationTemplateId(0);
                    translation.setTranslationUUID(UUID.randomUUID());
                    if (translation.isDefaultTranslation()) {
                        translation.setSubject(subjectField.getText());
                    }
                    translations.add(translation);
                }
                updatedTemplate.setTranslations(translations);
            } else {
                // Determine if the default translation has been updated.
                List<GenericEmailTemplateTranslation> translations = template.getTranslations().stream()
                        .filter(x->x.isDefaultTranslation()).collect(Collectors.toList());
                final GenericEmailTemplateTranslation defaultTranslation = translations.get(0);

                // Only a real change stamps the time, user and UUID; for example, an unchanged
                // subject leaves templateUuid null and the translation's modified fields as they
                // were.
                if (!subjectField.getText().equals(defaultTranslation.getSubject())) {
                    defaultTranslation.setSubject(subjectField.getText());
                    defaultTranslation.setModifiedTime(new Date());
                    defaultTranslation.setModifiedByUserId(dataService.getCurrentUser().getUserId());
                    templateUuid = defaultTranslation.getTranslationUUID();
                }

                // The edit keeps all of the original's translations and its item id; neither the
                // create nor the duplicate branch sets an item id.
                updatedTemplate.setTranslations(template.getTranslations());
                updatedTemplate.setItemId(template.getItemId());
            }
        }
        // The dialog is the callback: handleSuccess closes it, while handleError leaves it open.
        dataService.showEmailTemplate(updatedTemplate, templateUuid,EmailTemplateDialog.this);
    }

    /**
     * Enables the save button only when both the name and the subject are filled in.
     */
    public void updateSaveEnabled() {
        // Blank after trimming counts as empty, so a name made only of spaces keeps save disabled.
        boolean isValid = nameField.getText() != null && !nameField.getText().trim().isEmpty() &&
                          subjectField.getText() != null && !subjectField.getText().trim().isEmpty();
        saveButton.setEnabled(isValid);
    }

    /**
     * Cancels the current operation.
     *
     * @param ae The event that triggered this method.
     */
    final void onCancel(final ActionEvent ae) {
        close(null);
    }

    /**
     * Closes this dialog window.
     *
     * @param we The event that caused the window to close. Accepts null if not used.
     */
    private void close(final WindowEvent we) {
        // The parent is re-enabled and focused before this dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        updateSaveEnabled();
    }

    /**
     * On failure nothing changes; the dialog stays open with the user's input.
     */
    @Override
    public void handleError() { }

    @Override
    public void handleSuccess(Object data) {
        // The caller's callback gets the saved data before the window closes.
        callback.handleSuccess(data);
        close(null);
    }
}
