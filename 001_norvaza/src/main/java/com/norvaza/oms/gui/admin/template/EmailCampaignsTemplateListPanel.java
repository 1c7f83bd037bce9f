/*
 * Lists email campaign templates and lets the user choose the marketing sender address, filter the
 * table by translation language, and act on the selected template through the edit drop-down and a
 * context menu. Those actions include editing details or translations, launching the editor,
 * duplicating, toggling active, previewing and sending a test email. Server requests go through
 * owner with this panel as the callback, and handleSuccess dispatches on the result's type. The
 * fields editRequested and pendingTemplate carry state from one request to its reply, deciding
 * whether a returned template opens the edit dialog or the translations dialog after a reload.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.admin.email.SendingEmailComboBox;
import com.norvaza.oms.gui.admin.marketing.MarketingTemplateUtil;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.RowFilter;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Panel listing the email campaign templates.
 */
public class EmailCampaignsTemplateListPanel extends GenericListItemEditingPanel
        implements PropertyChangeListener {

    /** Security privilege IDs. */
    private static long[] privilegeIds = { 54L };

    /** The minimum size of the search panel. */
    private static final Dimension minimumSize = new Dimension(600, 70);

    /** The translation property name. */
    public static final String TRANSLATION_PROPERTY_NAME = "emailTemplateTranslation";

    /** Row filter key for the language filter. */
    private static final int LANGUAGE_FILTER_KEY = 1;

    /** The information icon. */
    private static final ImageIcon INFORMATION_ICON = OMSClient.loadIcon("INFORMATION_ICON");

    /** The main application screen {@link MainWindowActions}. */
    MainWindowActions context;

    /** The row filters. */
    protected HashMap rowFilters = new HashMap();

    /** Flag to track requests to edit a template. */
    private boolean editRequested = false;

    /** The banner panel. */
    protected HtmlBannerPanel bannerPanel;

    /** The primary button. */
    protected JButton primaryButton;

    /** The secondary button. */
    protected JButton secondaryButton;

    /** The action panel. */
    protected JPanel actionPanel;

    /** The panel used to select or override the sender email. */
    private SendingEmailComboBox senderEmailPanel;

    /** Button to save the sender email. */
    private JButton saveSenderButton;

    /** Language combo-box. */
    JComboBox languageComboBox;

    /** The pending template. */
    private EmailTemplate pendingTemplate;

    /** The edit button with a drop-down. */
    protected DropDownButton editMenuButton;

    /**
     * Default constructor.
     *
     * @param c
     *            the main window actions
     */
    public EmailCampaignsTemplateListPanel(final MainWindowActions c) {
        super(c);
        context = c;

        tablePanel.setBorder(new TitledBorder(labels.getString("EMAIL_TEMPLATES_PANEL_TITLE")));
        createButton.setPrivilegeIds(privilegeIds);
        editButton.setPrivilegeIds(privilegeIds);
        deleteButton.setPrivilegeIds(privilegeIds);
        deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
        // A fresh popup menu is created here because createPopupMenu empties and refills it for
        // the current selection each time.
        popupMenu = new JPopupMenu();

        // initLayout must run first, because it creates languageComboBox, which
        // populateLanguageFilter reads straight away. populateLanguageFilter also reads itemModel,
        // which must already be set by then.
        initLayout();
        populateLanguageFilter();
    }

    /**
     * Inits the layout.
     */
    private void initLayout() {
        // The superclass content of tablePanel is cleared and rebuilt as three rows: the banner,
        // the search panel and the growing table scroll pane, in the order of the row constraints.
        tablePanel.removeAll();
        tablePanel.setLayout(new MigLayout("insets panel, fillx", "[]", "[fill]unrel[]unrel[fill, grow]"));

        bannerPanel = new HtmlBannerPanel(null,
                labels.getString("EMAIL_CAMPAIGNS_BANNER_LABEL").replace("USER_GUIDE_URL_EMAIL_CAMPAIGNS",
                        labels.getString("USER_GUIDE_URL_EMAIL_CAMPAIGNS")),
                OMSClient.loadIcon("BANNER_INFORMATION_ICON"), 7,
                GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
        tablePanel.add(bannerPanel, "growx, spanx, wrap");

        searchPanel.removeAll();
        searchPanel.setLayout(new MigLayout("fill, insets panel", "[]unrel[]unrel[]", "[]unrel[]"));

        // Any asterisk in the label text is removed before the colon is appended.
        final JLabel senderLabel = new JLabel(labels.getString("SENDER_EMAIL_ADDRESS_LABEL")
                .replace("*", "").trim() + ":");

        senderEmailPanel = new SendingEmailComboBox(false, false, false, false);
        senderEmailPanel.setFont(GuiConstants.plainFont);
        senderEmailPanel.selectMarketing();
        senderEmailPanel.addActionListener(new EmailCampaignsRefreshListener(this));

        saveSenderButton = new JButton(labels.getString("SAVE_BUTTON"),
                OMSClient.loadIcon("BUTTON_SAVE_ICON_SMALL"));
        saveSenderButton.addActionListener(new PanelRefreshListener(this));

        // The first search row holds the sender label and combo, then the save button and the help
        // link. The second row holds the quick-find field, the language filter and the active-only
        // box.
        searchPanel.add(senderLabel, "split 2");
        searchPanel.add(senderEmailPanel, "growx, height  24!");
        searchPanel.add(saveSenderButton, "split 2");
        LinkLabel emailHint = new LinkLabel(INFORMATION_ICON,
                                    new HtmlToolTip(labels.getString("SENDING_EMAIL_ADDRESS_TOOL_TIP_LABEL")
                                                            .replace("USER_GUIDE_URL_EMAIL_CAMPAIGNS", 
                                                                    labels.getString("USER_GUIDE_URL_EMAIL_CAMPAIGNS"))), 
                                    GuiConstants.handCursor,
                                    labels.getString("USER_GUIDE_URL_EMAIL_CAMPAIGNS"));
        searchPanel.add(emailHint, "wrap");
        searchPanel.add(quickFindLabel, "split 2");
        searchPanel.add(filterField, "growx");
        final JLabel languageLabel = new JLabel(labels.getString("LANGUAGE_LABEL") + ":");
        languageComboBox = new JComboBox();
        languageComboBox.setFont(GuiConstants.plainFont);
        languageComboBox.setPreferredSize(new Dimension(190, 24));
        languageComboBox.addActionListener(new EmailCampaignsActionListener(this));
        searchPanel.add(languageLabel, "split 2");
        searchPanel.add(languageComboBox);
        searchPanel.add(activeOnlyCheckBox, "wrap");
        searchPanel.setMinimumSize(minimumSize);
        searchPanel.revalidate();
        searchPanel.repaint();

        tablePanel.add(searchPanel, "wrap");
        tablePanel.add(tableScrollPane, "grow, span");
        tablePanel.revalidate();
        tablePanel.repaint();

        initEditButton();
    }

    /**
     * Inits the edit button (creates the drop menu items).
     */
    private void initEditButton() {
        // The plain edit button is swapped for a drop-down button at the same position, index 1 in
        // buttonPanel. editButton itself stays in use, because its enabled state still gates the
        // context-menu items.
        buttonPanel.remove(editButton);
        editMenuButton = new DropDownButton(labels.getString("EDIT_BUTTON"),
                OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));

        // Clicking the button only opens its menu; the actual actions live on the menu items.
        editMenuButton.addActionListener(
                (ActionEvent evt) -> editMenuButton.showPopup());
        // The button starts disabled and is enabled by updateSelection once a template is
        // selected.
        editMenuButton.setEnabled(false);

        final JMenuItem editDetailsMenu = new JMenuItem(labels.getString("EDIT_DETAILS_MENU_ITEM"));
        final JMenuItem editTranslationsMenu = new JMenuItem(labels.getString("EDIT_TEMPLATE_TRANSLATIONS_LABEL"));

        // Without the privilege the items are still shown but disabled and get no listener. The id
        // matches privilegeIds.
        if (context.getCurrentUser().hasPrivilege(54L)) {
            editDetailsMenu.addActionListener(new EditDetailsListener(this));
            editTranslationsMenu.addActionListener(new EditTranslationsMenuListener(this));
        } else {
            editDetailsMenu.setEnabled(false);
            editTranslationsMenu.setEnabled(false);
        }

        editMenuButton.getPopupMenu().add(editDetailsMenu);
        editMenuButton.getPopupMenu().add(editTranslationsMenu);
        buttonPanel.add(editMenuButton, 1);
    }

    /**
     * Populates the language filter.
     */
    private void populateLanguageFilter() {
        // The text of the current choice is remembered so it can be restored after the model is
        // replaced.
        final String previousSelection = (languageComboBox.getSelectedItem() != null)
                ? languageComboBox.getSelectedItem().toString() : null;

        // This collects each distinct language used by any translation of any template. Duplicates
        // are detected with Language.equals, and templates with no translations add nothing.
        final List<Language> items = new ArrayList<>();
        for (final EmailTemplate template : (Collection<EmailTemplate>)itemModel.fetchItems()) {
            if (template.getTranslations() != null && !template.getTranslations().isEmpty()) {
                for (GenericEmailTemplateTranslation translation : template.getTranslations()) {
                    final Language language = settings.getLanguage(translation.getTranslationLanguageId(), labels);
                    if (!items.contains(language)) {
                        items.add(language);
                    }
                }
            }
        }
        final Object[] languages = items.toArray();
        // Arrays.sort on an Object array uses natural ordering, so Language must be Comparable.
        Arrays.sort(languages);

        final DefaultComboBoxModel languageModel = new DefaultComboBoxModel<>(languages);
        languageComboBox.setModel(languageModel);
        // The all-languages entry, with id 0, goes into the same model at index 0, so indices
        // found by indexOfText match the combo. For example, if the old choice "French" is now at
        // model index 2, index 2 is reselected. If the old language is gone, the search returns -1
        // and index 0 is selected.
        languageComboBox.insertItemAt(new Language(0L, "<" + labels.getString("ALL_LABEL") + ">", false, null), 0);
        final int previousIndex = (previousSelection != null) ? indexOfText(languageModel, previousSelection) : -1;
        if (previousIndex != -1) {
            languageComboBox.setSelectedIndex(previousIndex);
        } else {
            languageComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Finds the index of the model entry whose text matches.
     *
     * @param model
     *            the model
     * @param text
     *            the text
     * @return the index, or -1 if none matches
     */
    private static int indexOfText(final DefaultComboBoxModel model, final String text) {
        // Entries are matched by their String.valueOf text, the same text as the remembered
        // selection, so a null entry is compared as "null".
        for (int i = 0; i < model.getSize(); i++) {
            if (text.equals(String.valueOf(model.getElementAt(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Updates the language row filter after the language selection changed.
     *
     * @param ae
     *            the ae
     */
    final void onLanguageFilterChanged(final ActionEvent ae) {
        // All-languages is recognised by its display text, which is built exactly as in
        // populateLanguageFilter.
        if (!languageComboBox.getSelectedItem().toString().equals("<"
                + labels.getString("ALL_LABEL") + ">")) {
            TemplateNameRowFilter templateNameFilter = new TemplateNameRowFilter(this);
            // A single key is used, so each new selection replaces the previous language filter
            // instead of adding another one.
            rowFilters.put(LANGUAGE_FILTER_KEY, templateNameFilter);
        } else {
            rowFilters.remove(LANGUAGE_FILTER_KEY);
        }

        this.initComponents();
    }

    /*
     * Applies the current row filters to the table sorter.
     */
    @SuppressWarnings("unchecked")
    public void initComponents() {
        // All stored filters are combined with RowFilter.andFilter, so a row is shown only if
        // every filter accepts it. With no filters the sorter gets null and shows all rows.
        if (rowFilters != null && rowFilters.size() > 0) {
            java.util.List <RowFilter<Object,Object>> filters = new ArrayList<>();
            for (java.util.Iterator i = rowFilters.values().iterator();i.hasNext();) {
                filters.add((RowFilter<Object,Object>) i.next());
            }
            rowSorter.setRowFilter(RowFilter.andFilter(filters));
        } else {
            rowSorter.setRowFilter(null);
        }
    }

    /**
     * Save sender email.
     */
    final void saveSenderEmail() {
        // The chosen address is flagged as marketing before it is handed to owner. This panel is
        // the callback, and handleSuccess has a branch for a SendingEmail result.
        senderEmailPanel.getSelectedSendingEmail().setIsMarketingSendingEmail(true);
        owner.showSendingEmailPage(senderEmailPanel.getSelectedSendingEmail(), this);
    }

    /**
     * Update save button state.
     */
    final void updateSaveButtonState() {
        final SendingEmail selected = settings.getSendingEmailByType(2);
        // Saving is allowed only when an address is selected and it differs from the stored one,
        // or none is stored. Reselecting the stored address therefore disables the button.
        saveSenderButton.setEnabled(senderEmailPanel.getSelectedIndex() != -1
                && (selected == null || !selected.equals(senderEmailPanel.getSelectedSendingEmail())));
    }

    /**
     * Creates the item model and attaches the table listeners.
     */
    @Override
    protected void loadItems() {
        // A new table model is created and installed, and hover and press listeners are added to
        // the table.
        itemModel = new EmailTemplateTableModel(labels);
        table.addMouseMotionListener(new CellHoverEditor(this));
        table.addMouseListener(new CellPressEditor(this));
        table.setModel(itemModel);
    }

    /**
     * Can delete.
     *
     * @return always true
     */
    @Override
    protected boolean canDelete() {
        // Always true, because onDelete only flips the active flag instead of removing the
        // template.
        return true;
    }

    /**
     * Gets the security ids.
     *
     * @return the security ids
     */
    @Override
    protected long[] getSecurityIds() {
        return privilegeIds;
    }

    /**
     * Creates the popup menu.
     */
    @Override
    protected void createPopupMenu() {
        // Rebuilt on each call. selectedItem must be an EmailTemplate; a null translation list is
        // treated as empty, since size() is read.
        popupMenu.removeAll();

        // The translation list is reused below: more than one entry gives per-language submenus,
        // one entry gives single items, and none gives no preview item.
        final List<GenericEmailTemplateTranslation> translations = ((EmailTemplate)selectedItem).getTranslations() != null
                ? ((EmailTemplate)selectedItem).getTranslations() : new ArrayList<GenericEmailTemplateTranslation>();

        final JMenuItem editTemplateItem = new JMenuItem(labels.getString("EDIT_DETAILS_BUTTON"),
        		OMSClient.loadIcon("EDIT_MENU_ICON"));
        editTemplateItem.addActionListener(new EmailCampaignsEditDetailsListener(this));
        // initEditButton takes editButton off the panel, but the superclass still keeps its
        // enabled state, so it gates these items.
        editTemplateItem.setEnabled(editButton.isEnabled());
        popupMenu.add(editTemplateItem);

        final JMenuItem editTranslationsItem = new JMenuItem(labels.getString("EDIT_TEMPLATE_TRANSLATIONS_LABEL"),
        		OMSClient.loadIcon("EDIT_TRANSLATIONS_ICON"));
        editTranslationsItem.addActionListener(new EditTranslationsListener(this));
        editTranslationsItem.setEnabled(editButton.isEnabled());
        popupMenu.add(editTranslationsItem);

        // With several translations, each submenu item is bound to its own translation. Otherwise
        // the single item passes the whole list, which may be empty, to TemplateEditorLauncher.
        if (translations.size() > 1) {
            JMenu launchEditorItem = new JMenu(labels.getString("LAUNCH_TEMPLATE_EDITOR_MENU_ITEM"));
            launchEditorItem.setIcon(OMSClient.loadIcon("CORRESPONDENCE_MENU_ICON"));
            launchEditorItem.setFont(GuiConstants.plainFont);
            for (GenericEmailTemplateTranslation translation : translations) {
                JMenuItem translationItem = new JMenuItem(
                        settings.getLanguage(translation.getTranslationLanguageId(), labels).getDescription());
                translationItem.addActionListener(new LaunchTemplateEditorListener(this, translation));
                launchEditorItem.add(translationItem);
            }
            popupMenu.add(launchEditorItem);
        } else {
            final JMenuItem launchEditorItem = new JMenuItem(labels.getString("LAUNCH_TEMPLATE_EDITOR_MENU_ITEM"),
            		OMSClient.loadIcon("CORRESPONDENCE_MENU_ICON"));
            launchEditorItem.addActionListener(new TemplateEditorLauncher(this, translations));
            launchEditorItem.setEnabled(editButton.isEnabled());
            popupMenu.add(launchEditorItem);
        }

        final JMenuItem duplicateTemplateItem = new JMenuItem(labels.getString("DUPLICATE_FORM_MENU_ITEM"),
        		OMSClient.loadIcon("DUPLICATE_FORM_MENU_ICON"));
        duplicateTemplateItem.addActionListener(new DuplicateTemplateListener(this));
        duplicateTemplateItem.setEnabled(editButton.isEnabled());
        popupMenu.add(duplicateTemplateItem);

        // The label follows the current state, matching onDelete, which flips it.
        final JMenuItem deleteTemplateItem = new JMenuItem(
                labels.getString(selectedItem.isActive()
                        ? "DEACTIVATE_BUTTON"
                        : "REACTIVATE_BUTTON"),
                OMSClient.loadIcon("DELETE_MENU_ICON"));
        deleteTemplateItem.addActionListener(new EmailCampaignsActiveToggleListener(this));
        deleteTemplateItem.setEnabled(editButton.isEnabled());

        popupMenu.add(deleteTemplateItem);

        popupMenu.addSeparator();

        if (translations.size() > 1) {
            final JMenu previewMenu = new JMenu(labels.getString("PREVIEW_LABEL"));
            previewMenu.setIcon(OMSClient.loadIcon("ADMIN_TREE_HTML_FORM_ICON"));
            previewMenu.setFont(GuiConstants.plainFont);
            // Reading getTranslations directly is possible here, because more than one translation
            // means the list is not null.
            for (GenericEmailTemplateTranslation translation : ((EmailTemplate)selectedItem).getTranslations()) {
                JMenuItem translationItem = new JMenuItem(
                        settings.getLanguage(translation.getTranslationLanguageId(), labels).getDescription());
                addPreviewItem(translationItem, translation);
                previewMenu.add(translationItem);
            }
            popupMenu.add(previewMenu);
        } else if (translations.size() == 1) {
            final JMenuItem previewEditorItem = new JMenuItem(labels.getString("PREVIEW_LABEL"));
            previewEditorItem.setIcon(OMSClient.loadIcon("ADMIN_TREE_HTML_FORM_ICON"));
            addPreviewItem(previewEditorItem, translations.get(0));
            popupMenu.add(previewEditorItem);
        }

        // Unlike the other items, sending a test email is not gated by the edit button state.
        final JMenuItem sendTestEmailItem = new JMenuItem(labels.getString("SEND_TEST_EMAIL_LABEL"),
        		OMSClient.loadIcon("EMAIL_MENU_ICON"));
        sendTestEmailItem.addActionListener(new EmailCampaignsSendTestEmailListener(this));
        popupMenu.add(sendTestEmailItem);
    }

    /**
     * Adds the preview item.
     *
     * @param translationItem
     *            the translation item
     * @param translation
     *            the translation
     */
    private void addPreviewItem(final JMenuItem translationItem, final GenericEmailTemplateTranslation translation) {
        translationItem.addActionListener(new TranslationOpenListener(this, translation));
    }

    /**
     * Update template status.
     *
     * @param templateId
     *            the template id
     * @param translationId
     *            the translation id
     */
    void updateTemplateStatus(final long templateId, final long translationId) {
        owner.setTemplateStatus(templateId, translationId, true, this);
    }

    /**
     * On create.
     *
     * @param ae
     *            the ae
     */
    @Override
    protected void onCreate(final ActionEvent ae) {
        // A null template opens the dialog for a new template.
        final EmailTemplateDialog dialog = new EmailTemplateDialog(GUIUtil.getOMSParentFrame(),
                true, owner, this, null, false);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * On edit.
     *
     * @param ae
     *            the ae
     */
    @Override
    protected void onEdit(final ActionEvent ae) {
        // The dialog receives the selected row's object with a false last argument. The path
        // through loadTemplateForEditing instead passes a freshly loaded template with true.
        final EmailTemplateDialog dialog = new EmailTemplateDialog(GUIUtil.getOMSParentFrame(),
                true, owner, this, (EmailTemplate)selectedItem, false);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Opens the translations dialog of the selected template.
     *
     * @param ae
     *            the ae
     */
    protected void showTranslationsDialog(final ActionEvent ae) {
            // The selected template's id and its current translations are passed in. This panel
            // registers as a property listener, so propertyChange receives the edited
            // translations.
            final TemplateTranslationsDialog translationsDialog = new TemplateTranslationsDialog(
                        GUIUtil.getOMSParentFrame(), true, labels, context, settings,
                        selectedItem.getItemId(), ((EmailTemplate)selectedItem).getTranslations(),
                        true, this);
                translationsDialog.addPropertyChangeListener(this);
                translationsDialog.addWindowListenerToBringDialogToFront();
                translationsDialog.setVisible(true);
    }

    /**
     * Requests the selected template; the template dialog opens once it is returned.
     *
     * @param ae the event
     */
    protected void loadTemplateForEditing(final ActionEvent ae) {
    	// The flag is set before the request, so that when the EmailTemplate reply reaches
    	// handleSuccess it opens the edit dialog instead of being treated as pending.
    	editRequested = true;
    	owner.loadTemplate(((EmailTemplate)selectedItem).getItemId(), this);
    }

    /**
     * On delete.
     *
     * @param ae the ae
     */
    @Override
    protected void onDelete(final ActionEvent ae) {
        // The active flag is flipped on the selected object itself, then the template is saved
        // with no UUID and this panel as callback.
        selectedItem.setActive(!selectedItem.isActive());
        owner.saveTemplate((EmailTemplate)selectedItem, (UUID) null, (ResultCallback) this);
    }

    /**
     * Opens the test email dialog with the languages of the selected template.
     */
    final void showSendTestEmailDialog() {
        // One language is added per translation, in translation order. The default is the language
        // of the last translation flagged as default, or null if none is flagged.
        final List<Language> languages = new ArrayList<>();
        Language defaultLanguage = null;
        for (final GenericEmailTemplateTranslation translation : ((EmailTemplate)selectedItem).getTranslations()) {
            final Language language = settings.getLanguage(
                    translation.getTranslationLanguageId(), labels);
            languages.add(language);
            if (translation.isDefaultTranslation()) {
                defaultLanguage = language;
            }
        }
        final SendTestEmailDialog dialog = new SendTestEmailDialog(GUIUtil.getOMSParentFrame(),
                context, true, languages, defaultLanguage, ((EmailTemplate)selectedItem).getItemId(), true, this);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Reload items.
     */
    @Override
    protected void reloadItems() {
        // The full template list comes back to handleSuccess, whose List branch refreshes the
        // table and the language filter.
        owner.loadTemplates(this);
    }

    /**
     * Handle table click.
     *
     * @param evt the MouseEvent
     */
    @Override
    protected void handleTableClick(final MouseEvent evt) {
        // A double-click edits only when there is a selection and editing is currently allowed.
        if (evt.getClickCount() == 2 && editButton.isEnabled() && selectedItem != null) {
            onEdit(null);
        }
    }

    /**
     * Update selection.
     */
    @Override
    protected void updateSelection() {
        // The superclass runs first so that selectedItem is up to date before the toggle label and
        // the drop-down are set.
        super.updateSelection();
        if (selectedItem != null) {
            deleteButton.setText(labels.getString(
                    selectedItem.isActive()
                            ? "DEACTIVATE_BUTTON"
                            : "REACTIVATE_BUTTON"));
        }
        editMenuButton.setEnabled(selectedItem != null);
    }

    /*
     * Success handler.
     */
    @Override
    public void handleSuccess(final Object result) {
        if (result instanceof List) {
            // The returned list replaces the templates held in settings. The table model is
            // refreshed, then the language filter is rebuilt with the old choice restored where it
            // still exists.
            settings.setEmailTemplates((List<EmailTemplate>)result);
            itemModel.refresh();
            populateLanguageFilter();
            // A template stored by the EmailTemplate branch now has its translations dialog opened
            // on the reloaded data. It is cleared afterwards, so it opens only once.
            if (pendingTemplate != null) {
                selectedItem = pendingTemplate;
                showTranslationsDialog(null);
                pendingTemplate = null;
            }
            senderEmailPanel.reloadItems();
            senderEmailPanel.selectMarketing();
        } else if (result instanceof SendingEmail) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    labels.getString("SENDING_EMAIL_ADDRESS_UPDATED_MESSAGE"),
                    labels.getString("MARKETING_PANEL_TITLE"),
                    JOptionPane.INFORMATION_MESSAGE);
            senderEmailPanel.reloadItems();
            senderEmailPanel.selectMarketing();
        } else if (result instanceof EmailTemplate) {
            // The flag is reset at once, so that only the request from loadTemplateForEditing opens the
            // edit dialog.
            if (editRequested) {
                editRequested = false;
            	selectedItem = (EmailTemplate)result;

                final EmailTemplateDialog emailTemplateDialog =
                        new EmailTemplateDialog(GUIUtil.getOMSParentFrame(), true, owner, this,
                                (EmailTemplate)selectedItem, true);
                emailTemplateDialog.addWindowListenerToBringDialogToFront();
                emailTemplateDialog.setVisible(true);
            } else {
                // A template that came back without an edit request is kept and the list is
                // reloaded. The List branch then opens its translations dialog.
                pendingTemplate = (EmailTemplate)result;
                reloadItems();
            }
        } else if (result instanceof Map) {
            // A preview reply is a map with html and subject entries. A missing or empty html
            // shows an error instead of a preview.
            final Map<String, String> templateResult = (Map<String, String>)result;
            final String html = templateResult.get("html");
            final String subject = templateResult.get("subject");
            if (html == null || html.isEmpty()) {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        labels.getString("UNABLE_TO_PREVIEW_WARNING_MESSAGE"),
                        labels.getString("UNABLE_TO_PREVIEW_WARNING_TITLE"),
                        JOptionPane.ERROR_MESSAGE);
            } else {
                // The sender shown in the preview is the stored address of type 2, or null if
                // there is none.
                final SendingEmail sendingEmail = settings.getSendingEmailByType(2);
                MarketingTemplateUtil.previewMarketingTemplate(html, subject, 
                        ((sendingEmail != null) ? sendingEmail.getEmailAddress() : null),
                        null, null, false, null);
            }
        } else {
            reloadItems();
        }
    }

    /*
     * Returns the panel title.
     */
    @Override
    public String toString() {
        return labels.getString("EMAIL_CAMPAIGNS_PANEL_TITLE");
    }

    /*
     * Stores the edited translations of the selected template and reloads the templates.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // Only the translation property is handled: its new value replaces the selected template's
        // translations, and the list is then reloaded.
        if (evt.getPropertyName().equals(TRANSLATION_PROPERTY_NAME)) {
            ((EmailTemplate)selectedItem).setTranslations((List)evt.getNewValue());
            reloadItems();
        }
    }
}
