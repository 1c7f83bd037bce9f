package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Lets the user create, edit or duplicate an email header or footer template: name, active
 * status and whether it is a header or a footer. The template's content lives in its
 * translations, which are edited from the list panel.
 */
public class TemplateDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    private static final int MIN_DIALOG_WIDTH = 500;

    private static final int FIELD_WIDTH = 300;

    private MainWindowActions dataService;

    private EmailHeaderFooterTemplate template;

    private boolean duplicate;

    private ResultCallback callback;

    private JTextField nameField;
    private JCheckBox activeCheckBox;
    private JRadioButton headerButton;
    private JRadioButton footerButton;

    private JButton saveButton;
    private JButton cancelButton;

    /**
     * @param f the parent frame
     * @param modal whether the dialog is modal
     * @param dataService saves the template
     * @param template the template to edit or duplicate, or null to create one
     * @param duplicate true to save a copy of the template instead of changing it
     * @param callback receives the saved template
     */
    public TemplateDialog(Frame f, boolean modal, MainWindowActions dataService, EmailHeaderFooterTemplate template,
            boolean duplicate, ResultCallback callback) {
        super(f, modal);
        this.dataService = dataService;
        this.template = template;
        this.duplicate = duplicate;
        this.callback = callback;

        initComponents();

        if (template != null) {
            // A duplicate keeps the create title and starts active.
            if (!duplicate) {
                setTitle(guiLabels.getString("EDIT_DETAILS_BUTTON"));
                activeCheckBox.setSelected(template.isActive());
            }
            nameField.setText(template.getDescription());
            headerButton.setSelected(template.getTemplateType() == OMSConstants.EmailHeaderFooterTemplateType.HEADER);
            footerButton.setSelected(template.getTemplateType() == OMSConstants.EmailHeaderFooterTemplateType.FOOTER);
        }
        propertyChange(null);
    }

    private void initComponents() {
        setLayout(new MigLayout("fill, insets dialog", "[][fill, grow]", "[][][]unrel[]"));
        setTitle(guiLabels.getString("EMAIL_HEADERS_AND_FOOTERS_PANEL_TITLE"));

        add(new JLabel(guiLabels.getString("TEMPLATE_NAME_LABEL") + " *"));
        nameField = new JTextField();
        nameField.setMinimumSize(new Dimension(FIELD_WIDTH, 24));
        nameField.setPreferredSize(new Dimension(FIELD_WIDTH, 24));
        nameField.getDocument().addDocumentListener(new TemplateDocumentRefreshListener(this));
        add(nameField, "growx, wrap");

        // The type is required: neither button is selected for a new template.
        add(new JLabel(guiLabels.getString("TEMPLATE_TYPE_LABEL") + " *"));
        headerButton = new JRadioButton(guiLabels.getString("HEADER_FOOTER_TEMPLATE_TYPE_0"));
        headerButton.setFont(GuiConstants.plainFont);
        headerButton.addActionListener(new HeaderToggleRefreshListener(this));
        footerButton = new JRadioButton(guiLabels.getString("HEADER_FOOTER_TEMPLATE_TYPE_1"));
        footerButton.setFont(GuiConstants.plainFont);
        footerButton.addActionListener(new FooterToggleRefreshListener(this));
        ButtonGroup typeGroup = new ButtonGroup();
        typeGroup.add(headerButton);
        typeGroup.add(footerButton);
        add(headerButton, "split 2");
        add(footerButton, "wrap");

        activeCheckBox = new JCheckBox(guiLabels.getString("ACTIVE_LABEL"));
        activeCheckBox.setSelected(true);
        activeCheckBox.setFont(GuiConstants.plainFont);
        activeCheckBox.addActionListener(new ActiveToggleRefreshListener(this));
        add(activeCheckBox, "skip 1, wrap");

        JPanel buttonPanel = new JPanel(new MigLayout("center, insets 0"));

        saveButton = new JButton();
        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new TemplateSaveListener(this));
        buttonPanel.add(saveButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new TemplateCloseListener(this));
        buttonPanel.add(cancelButton);

        add(buttonPanel, "span 2, grow");

        setMinimumSize(new Dimension(MIN_DIALOG_WIDTH, 0));
        pack();
    }

    /**
     * Sends the header or footer template to be saved. A new template gets an empty default
     * translation in the clinic's default language; a duplicate gets copies of the translations.
     *
     * @param ae the event that triggered this method
     */
    void onSave(ActionEvent ae) {
        saveButton.setEnabled(false);
        EmailHeaderFooterTemplate updatedTemplate = new EmailHeaderFooterTemplate(0, nameField.getText().trim(),
                activeCheckBox.isSelected());
        updatedTemplate.setTemplateType(headerButton.isSelected() ? OMSConstants.EmailHeaderFooterTemplateType.HEADER
                : OMSConstants.EmailHeaderFooterTemplateType.FOOTER);
        updatedTemplate.setModifiedByUserId(dataService.getCurrentUser().getUserId());
        updatedTemplate.setModifiedTime(new Date());

        List<GenericEmailTemplateTranslation> translations = new ArrayList<>();
        if (template == null) {
            GenericEmailTemplateTranslation translation =
                    new GenericEmailTemplateTranslation(0, dataService.getCurrentUser().getBranchId());
            translation.setTranslationLanguageId(gs.getDefaultLanguage().getItemId());
            translation.setDefaultTranslation(true);
            translation.setModifiedTime(new Date());
            translation.setModifiedByUserId(dataService.getCurrentUser().getUserId());
            translations.add(translation);
        } else if (duplicate) {
            // Template id 0 and a fresh UUID keep the copies apart from the source template's.
            for (GenericEmailTemplateTranslation translation : template.getTranslations()) {
                translation.setTranslationTemplateId(0);
                translation.setTranslationUUID(UUID.randomUUID());
                translations.add(translation);
            }
        } else {
            translations.addAll(template.getTranslations());
            updatedTemplate.setItemId(template.getItemId());
        }
        updatedTemplate.setTranslations(translations);
        dataService.showEmailHeaderFooter(updatedTemplate, this);
    }

    /**
     * Closes the dialog without saving.
     *
     * @param ae the event that triggered this method
     */
    void onClose(ActionEvent ae) {
        close();
    }

    private void close() {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Save is enabled once the template has a name and a type.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        saveButton.setEnabled(!nameField.getText().trim().isEmpty()
                && (headerButton.isSelected() || footerButton.isSelected()));
    }

    @Override
    public void handleError() {
        propertyChange(null);
    }

    @Override
    public void handleSuccess(Object data) {
        callback.handleSuccess(data);
        close();
    }
}
