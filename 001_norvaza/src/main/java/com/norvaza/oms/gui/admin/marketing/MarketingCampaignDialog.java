/*
 * Edits one marketing campaign template's settings in a dialog: the commercial flag, whether the
 * email and print channels are active, which email and print templates they use, and whether print
 * includes patients with email. The constructor builds the controls and fills both combos with a
 * placeholder at index 0. It then calls propertyChange to set the enabled states, and each
 * listener class in this package calls propertyChange again, so Update is enabled only when each
 * active channel has a real template chosen. Update sends the object from
 * cloneMarketingCampaignTemplate, updated from the controls, through the service with this dialog
 * as the callback. handleSuccess either keeps a returned Map as validation errors or passes the
 * result on and closes.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.template.SendTestEmailDialog;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.MergeFieldPanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.documents.merge.SharedTemplateCellRenderer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class MarketingCampaignDialog extends OMSDialog
        implements ResultCallback, PropertyChangeListener {

    /**
     * The caller's callback; handleSuccess forwards a non-Map result to it just before the dialog
     * closes.
     */
    private ResultCallback callback;
    /**
     * Used for the preferences request, the save call and the current user id stamped on the saved
     * template.
     */
    private MainWindowActions service;
    /**
     * The campaign being edited; its values seed the controls, and saveSettings applies changes to
     * the object returned by cloneMarketingCampaignTemplate rather than to this field.
     */
    private MarketingCampaignTemplate template;
    /**
     * Null when the caller passes none, which triggers the preferences request in the constructor;
     * handleSuccess overwrites it with any Map result.
     */
    private Map<Object, Object> validationErrors;

    private JButton cancelButton;
    private JButton saveButton;
    private JButton sendTestButton;

    private JPanel emailPanel;
    private JCheckBox emailActiveBox;
    private JComboBox emailTemplateCombo;

    private JPanel printPanel;
    private JCheckBox printActiveBox;
    private JCheckBox includePatientsBox;
    private JComboBox printTemplateCombo;
    private MergeFieldPanel mergeFieldPanel;

    private JCheckBox commercialBox;
    private LinkLabel commercialInfo;

    public MarketingCampaignDialog(
            Frame parent,
            boolean modal,
            MainWindowActions service,
            ResultCallback callback,
            MarketingCampaignTemplate template,
            Map<Object, Object> validationErrors) {

        super(parent, modal);
        this.callback = callback;
        this.service = service;
        this.template = template;
        this.validationErrors = validationErrors;
        // The controls must exist before the loads, because changing a combo's selection fires its
        // action listeners, which call propertyChange and read every checkbox, combo and button.
        initComponents();
        this.loadEmailTemplates();
        this.loadPrintTemplates();
        this.getRootPane().setDefaultButton(saveButton);
        // Sets the real enabled states: saveButton starts disabled, and sendTestButton's first
        // value uses only the stored template, not the combo contents.
        propertyChange(null);
        // Both this request and the save pass this dialog as the callback, so handleSuccess must
        // tell their results apart.
        if (validationErrors == null) {
            this.service.requestPreferences("marketingAutomationConfig:", null, this);
        }
    }

    private void initComponents() {
        this.setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow, fill]unrel[]unrel[]"));
        this.setTitle(guiLabels.getString("EDIT_PREFERENCES_FOR_LABEL") + " " + template.getDescription().trim());

        // One popup listener instance is shared by both template combos.
        ComboPopupListener comboPopupListener = new ComboPopupListener(true, false);
        comboPopupListener.setPopupWidth(-1);

        //commercial status
        commercialBox = new JCheckBox(guiLabels.getString("IS_COMMERCIAL_MESSAGE_LABEL"));
        commercialBox.setFont(GuiConstants.plainFont);
        commercialBox.setSelected(template.isCommercial());
        // The tooltip text depends on whether the client is in marketing opt-in or opt-out mode;
        // its USER_GUIDE_URL_DO_NOT_MAIL token is replaced by the guide label, which is also
        // passed as the LinkLabel's last argument.
        commercialInfo = new LinkLabel(OMSClient.loadIcon("INFORMATION_ICON"),
                new HtmlToolTip(guiLabels.getString(OMSClient.isMarketingOptIn() ? "IS_COMMERCIAL_MESSAGE_OPT_IN_INFORMATION_LABEL" : "IS_COMMERCIAL_MESSAGE_OPT_OUT_INFORMATION_LABEL").
                        replace("USER_GUIDE_URL_DO_NOT_MAIL", guiLabels.getString("USER_GUIDE_URL_DO_NOT_MAIL_MARKETING_AUTOMATION_CAMPAIGN_DETAILS"))),
                GuiConstants.handCursor,
                guiLabels.getString("USER_GUIDE_URL_DO_NOT_MAIL_MARKETING_AUTOMATION_CAMPAIGN_DETAILS"));
        JPanel commercialPanel = new JPanel(new MigLayout("insets 0, nogrid", "[]unrel[]", "[]"));
        commercialPanel.add(commercialBox);
        commercialPanel.add(commercialInfo);
        this.add(commercialPanel, "wrap");

        //generate email panel
        emailPanel = new JPanel(new MigLayout("insets panel, fill", "[]rel[fill, grow]", "[]rel[]"));
        TitledBorder emailBorder = BorderFactory.createTitledBorder(guiLabels.getString("EMAIL_CAMPAIGN_LABEL"));
        emailBorder.setTitleJustification(TitledBorder.LEFT);
        emailPanel.setBorder(emailBorder);
        emailActiveBox = new JCheckBox();
        emailActiveBox.setText(guiLabels.getString("ACTIVE_LABEL"));
        emailActiveBox.setSelected(template.isEmailActive());
        emailActiveBox.setPreferredSize(null);
        emailActiveBox.setFont(GuiConstants.plainFont);
        // Each checkbox or combo that affects enabling gets a listener that only calls
        // propertyChange(null); commercialBox has none because no other control depends on it.
        emailActiveBox.addActionListener(new EmailActiveListener(this));
        emailPanel.add(emailActiveBox, "span 2, wrap");
        JLabel emailTemplateLabel = new JLabel(guiLabels.getString("EMAIL_TEMPLATE_LABEL"));
        emailPanel.add(emailTemplateLabel);
        emailTemplateCombo = new JComboBox();
        emailTemplateCombo.setFont(GuiConstants.plainFont);
        emailTemplateCombo.addPopupMenuListener(comboPopupListener);
        emailTemplateCombo.addActionListener(new EmailTemplateSelectListener(this));
        emailPanel.add(emailTemplateCombo, "growx");
        this.add(emailPanel, "growx, wrap");

        //generate print panel
        printPanel = new JPanel(new MigLayout("insets panel, fill", "[]rel[fill, grow]", "[]rel[]"));
        TitledBorder printBorder = BorderFactory.createTitledBorder(guiLabels.getString("PRINT_CAMPAIGN_LABEL"));
        printBorder.setTitleJustification(TitledBorder.LEFT);
        printPanel.setBorder(printBorder);
        printActiveBox = new JCheckBox();
        printActiveBox.setText(guiLabels.getString("ACTIVE_LABEL"));
        printActiveBox.setSelected(template.isPrintActive());
        printActiveBox.setPreferredSize(null);
        printActiveBox.setFont(GuiConstants.plainFont);
        printActiveBox.addActionListener(new PrintActiveListener(this));
        printPanel.add(printActiveBox);
        includePatientsBox = new JCheckBox();
        includePatientsBox.setText(guiLabels.getString("INCLUDE_PATIENTS_WITH_EMAIL_LABEL"));
        includePatientsBox.setSelected(template.isIncludeEmailPatientsInPrint());
        includePatientsBox.setPreferredSize(null);
        includePatientsBox.setFont(GuiConstants.plainFont);
        includePatientsBox.addActionListener(new IncludePatientsListener(this));
        printPanel.add(includePatientsBox, "wrap, span");
        JLabel printTemplateLabel = new JLabel(guiLabels.getString("PRINT_TEMPLATE_COLUMN_LABEL") + ":");
        printPanel.add(printTemplateLabel);
        printTemplateCombo = new JComboBox();
        printTemplateCombo.setFont(GuiConstants.plainFont);
        printTemplateCombo.addPopupMenuListener(comboPopupListener);
        printTemplateCombo.addActionListener(new PrintTemplateSelectListener(this));
        printPanel.add(printTemplateCombo, "growx");
        this.add(printPanel, "grow, wrap");

        //button panel
        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        // Stays off until propertyChange decides whether the current choices are complete.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveSettings(evt);
            }
        });
        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelClicked(evt);
            }
        });
        sendTestButton = new JButton(guiLabels.getString("SEND_TEST_EMAIL_LABEL"));
        sendTestButton.setIcon(OMSClient.loadIcon("BUTTON_SEND_MAIL_ICON"));
        sendTestButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openTranslationDialog();
            }
        });
        sendTestButton.setEnabled(template.isEmailActive() && template.getEmailTemplateId() != null);

        this.add(saveButton, "split, gapleft push, gapright unrel");
        this.add(cancelButton, "gapright unrel");
        this.add(sendTestButton, "gapright push, hidemode 3");

        // Keeps the dialog at least 500 pixels wide whatever pack computes; the zero height sets
        // no vertical minimum.
        setMinimumSize(new Dimension(500, 0));
        pack();
    }

    /**
     * Reachable only while sendTestButton is enabled, meaning email is active and an index above 0
     * is selected, so the selected item is a real template and not the placeholder.
     */
    void openTranslationDialog() {
        List<Language> languages = new ArrayList<Language>();
        Language defaultLanguage = null;
        // Collects one Language per translation of the selected template. If several are flagged
        // default, the last one wins; if none is, defaultLanguage is passed on as null.
        for (GenericEmailTemplateTranslation gett : gs.getEmailTemplateById(((EmailTemplate) emailTemplateCombo.getSelectedItem()).
                getItemId()).getTranslations()) {
            Language lang = gs.getLanguage(gett.getTranslationLanguageId(), guiLabels);
            languages.add(lang);
            if (gett.isDefaultTranslation()) {
                defaultLanguage = lang;
            }
        }

        SendTestEmailDialog getTranslation = new SendTestEmailDialog(GUIUtil.getOMSParentFrame(),
                service, true, languages, defaultLanguage, ((EmailTemplate) emailTemplateCombo.getSelectedItem()).
                getItemId(), true, this);
        getTranslation.addWindowListenerToBringDialogToFront();
        getTranslation.setVisible(true);
    }

    /**
     * Fills the email combo with active templates plus the currently assigned one even if it is
     * inactive, so an existing assignment can still be shown and kept.
     */
    public void loadEmailTemplates() {
        List<EmailTemplate> validTemplates = new ArrayList<EmailTemplate>();
        // The loop variable shadows the field, so the campaign's id has to be read through
        // this.template inside the loop.
        for (EmailTemplate template : gs.getEmailTemplates()) {
            if (template.isActive() || (this.template.getEmailTemplateId() != null
                    && template.getItemId() == this.template.getEmailTemplateId().longValue())) {
                validTemplates.add(template);
            }
        }
        Object[] templateObjects = validTemplates.toArray();
        // Arrays.sort uses the elements' natural order, so with two or more items the
        // EmailTemplate objects must be Comparable or this throws ClassCastException.
        Arrays.sort(templateObjects);
        ComboBoxModel emailTemplateCombo = new DefaultComboBoxModel(templateObjects);
        this.emailTemplateCombo.setModel(emailTemplateCombo);
        EmailTemplate select = new EmailTemplate();
        select.setDescription(guiLabels.getString("PLEASE_SELECT_LABEL"));
        // The placeholder is inserted after sorting so it sits at index 0, which propertyChange
        // treats as no template chosen.
        this.emailTemplateCombo.insertItemAt(select, 0);
        if (template.getEmailTemplateId() != null) {
            EmailTemplate selectedTemplate = gs.getEmailTemplateById(template.getEmailTemplateId());
            // On a non-editable JComboBox this selects only an item in the model equal to the
            // looked-up template; the else branch selects the placeholder explicitly.
            this.emailTemplateCombo.setSelectedItem(selectedTemplate);
        } else {
            this.emailTemplateCombo.setSelectedIndex(0);
        }
    }

    /**
     * Offers only merge templates flagged for marketing campaigns, sorted, with a placeholder
     * first.
     */
    private void loadPrintTemplates() {
        List<MergeTemplate> validTemplates = new ArrayList<MergeTemplate>();
        for (MergeTemplate template : OMSClient.getMergeTemplatesByType(0)) {
            if (template.isForMarketingCampaign()) {
                validTemplates.add(template);
            }
        }
        Collections.sort(validTemplates);
        ComboBoxModel printTemplateCombo = new DefaultComboBoxModel(validTemplates.toArray());
        this.printTemplateCombo.setModel(printTemplateCombo);
        this.printTemplateCombo.setRenderer(new SharedTemplateCellRenderer());
        MergeTemplate templateSelect = new MergeTemplate();
        templateSelect.setTitle(guiLabels.getString("PLEASE_SELECT_LABEL"));
        templateSelect.setDescription(guiLabels.getString("PLEASE_SELECT_LABEL"));
        this.printTemplateCombo.insertItemAt(templateSelect, 0);
        // The placeholder is selected before the lookup, so it stays selected when the campaign
        // has no print template or its repository id is not found. With print active, Update then
        // stays disabled until a template is picked.
        this.printTemplateCombo.setSelectedIndex(0);
        if (template.getPrintTemplateId() != null) {
            MergeTemplate selectedTemplate = OMSClient.getMergeTemplateByRepositoryId(template.getPrintTemplateId());
            if (selectedTemplate != null) {
                this.printTemplateCombo.setSelectedItem(selectedTemplate);
            }
        }
    }

    /**
     * Disabling first blocks a second click while the request is pending; handleError turns the
     * button back on for a retry.
     */
    void saveSettings(java.awt.event.ActionEvent evt) {
        this.saveButton.setEnabled(false);
        try {
            MarketingCampaignTemplate updatedTemplate = template.cloneMarketingCampaignTemplate();
            updatedTemplate.setEmailActive(emailActiveBox.isSelected());
            updatedTemplate.setPrintActive(printActiveBox.isSelected());
            updatedTemplate.setPrintTemplateId(((MergeTemplate) printTemplateCombo.getSelectedItem()).getRepositoryID());
            updatedTemplate.setIncludeEmailPatientsInPrint(includePatientsBox.isSelected());
            updatedTemplate.setCommercial(commercialBox.isSelected());
            updatedTemplate.setEmailTemplateId(((EmailTemplate) emailTemplateCombo.getSelectedItem()).getItemId());
            updatedTemplate.setModifiedByUserId(service.getCurrentUser().getUserId());
            // The outcome comes back through handleError or handleSuccess, because this dialog is
            // passed as the callback.
            service.showMarketingCampaignTemplate(updatedTemplate, this);
        } catch (CloneNotSupportedException e) {
        }
    }

    void cancelClicked(java.awt.event.ActionEvent evt) {
        closeDialog(null);
    }

    private void closeDialog(java.awt.event.WindowEvent evt) {
        // Re-enables and refocuses the parent window before hiding this dialog and releasing its
        // resources.
        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Each template combo is usable only while its channel is active; the include-patients box
        // also depends on print being active.
        emailTemplateCombo.setEnabled(emailActiveBox.isSelected());
        printTemplateCombo.setEnabled(printActiveBox.isSelected());
        includePatientsBox.setEnabled(printActiveBox.isSelected());

        // Worked example: print active with the placeholder at index 0 gives false, and print
        // inactive gives true whatever the combo shows. Update also needs an email index above 0
        // when email is active, so email active at index 2 with print inactive enables both Update
        // and Send test.
        boolean isButtonsEnabled = printActiveBox.isSelected() ? printTemplateCombo.getSelectedIndex() > 0 : true;
        saveButton.setEnabled(isButtonsEnabled && (!emailActiveBox.isSelected() || (emailActiveBox.isSelected() &&
                emailTemplateCombo.getSelectedIndex() > 0)));

        // Send test depends only on email, so it can be enabled while Update is not, for example
        // when print is active with no print template chosen.
        sendTestButton.setEnabled(emailActiveBox.isSelected() && emailTemplateCombo.getSelectedIndex() > 0);
    }

    @Override
    public void handleError() {
        // Undoes the disabling done in saveSettings so the user can try again.
        this.saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object obj) {
        // A Map result is kept as the validation errors and the dialog stays open; any other
        // result is treated as the saved result, passed to the caller's callback, and the dialog
        // then closes.
        if (obj instanceof Map) {
            validationErrors = (Map) obj;
        } else {
            callback.handleSuccess(obj);
            closeDialog(null);
        }
    }

}
