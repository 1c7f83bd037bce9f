package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.admin.marketing.MarketingTemplateUtil;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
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

public class EmailHeaderFooterTemplateListPanel extends com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel implements PropertyChangeListener {
    /**
     * The same privilege id is checked directly in initEditButton(), so a change here has to be
     * made there as well.
     */
    private static long[] privileges = new long[]{54L};
    public static final String TRANSLATION_PROPERTY = "emailTemplateTranslation";
    /**
     * Keys into activeFilters: each filter kind holds at most one entry, and putting a new filter
     * under a key replaces the previous one.
     */
    private static final int FILTER_TYPE_KEY = 1;
    private static final int FILTER_LANGUAGE_KEY = 2;

    MainWindowActions context;

    /**
     * Holds one RowFilter per filter kind, keyed by FILTER_TYPE_KEY or FILTER_LANGUAGE_KEY;
     * applyFilters() combines all values with AND.
     */
    protected HashMap activeFilters = new HashMap();

    /**
     * Set by onDuplicateClicked(). It tells handleSuccess() that the next template result should
     * open the template dialog instead of reloading the list.
     */
    private boolean awaitingEdit = false;

    protected HtmlBannerPanel banner;
    protected JButton auxiliaryButton;
    protected JButton secondaryButton;
    protected JPanel auxiliaryPanel;
    JComboBox typeCombo;
    JComboBox languageCombo;
    protected DropDownButton editButton3;

    public EmailHeaderFooterTemplateListPanel(com.norvaza.oms.gui.MainWindowActions client) {
        super(client);
        context = client;

        tablePanel.setBorder(new TitledBorder(labels.getString("EMAIL_HEADERS_AND_FOOTERS_PANEL_TITLE")));
        createButton.setPrivilegeIds(privileges);
        editButton.setPrivilegeIds(privileges);
        deleteButton.setPrivilegeIds(privileges);

        deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
        // Emptied and refilled by createPopupMenu() for the current selection.
        popupMenu = new JPopupMenu();
        // Must run before the filter setup below, because it creates typeCombo and languageCombo.
        initLayout();
        // init the type filter control and the filter
        initTypeFilter();
        // init the language filter control and the filter
        initLanguageFilter();
    }

    private void initLayout() {
        // Discards whatever the superclass placed in tablePanel. The rows are rebuilt as banner,
        // search row, then the table, which takes the remaining height.
        tablePanel.removeAll();
        tablePanel.setLayout(new MigLayout("insets panel, fillx", "[]", "[fill]unrel[]unrel[fill, grow]"));
        // Banner
        banner = new HtmlBannerPanel(null, labels.getString("EMAIL_HEADERS_AND_FOOTERS_BANNER_LABEL").replace("USER_GUIDE_URL_EMAIL_CAMPAIGNS",labels.getString("USER_GUIDE_URL_EMAIL_CAMPAIGNS")),
                OMSClient.loadIcon("BANNER_INFORMATION_ICON"), 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
        tablePanel.add(banner, "growx, spanx, wrap");
        
        searchPanel.removeAll();
        searchPanel.setLayout(new net.miginfocom.swing.MigLayout("fill, insets panel", "[]unrel[]unrel[]", "[]"));
        searchPanel.add(quickFindLabel, "split 2");
        searchPanel.add(filterField, "growx");

        JLabel typeLabel = new JLabel(labels.getString("TEMPLATE_TYPE_LABEL"));
        typeCombo = new JComboBox();
        typeCombo.setFont(GuiConstants.plainFont);
        typeCombo.setPreferredSize(new Dimension(190, 24));
        typeCombo.addActionListener(new HeaderFooterTypeFilterListener(this));

        searchPanel.add(typeLabel, "split 2");
        searchPanel.add(typeCombo);

        JLabel langLabel = new JLabel(labels.getString("LANGUAGE_LABEL") + ":");
        languageCombo = new JComboBox();
        languageCombo.setFont(GuiConstants.plainFont);
        languageCombo.setPreferredSize(new Dimension(190, 24));
        languageCombo.addActionListener(new ListPanelEventListener(this));

        searchPanel.add(langLabel, "split 2");
        searchPanel.add(languageCombo);
        searchPanel.add(activeOnlyCheckBox, "wrap");
        searchPanel.revalidate();
        searchPanel.repaint();

        tablePanel.add(searchPanel, "wrap");

        tablePanel.add(tableScrollPane, "grow, span");

        tablePanel.revalidate();
        tablePanel.repaint();

        initEditButton();
    }

    private void initEditButton() {
        // editButton is taken off the panel but still exists: its enabled state gates the popup
        // menu items and double-click editing.
        buttonPanel.remove(editButton);
        editButton3 = new DropDownButton(labels.getString("EDIT_BUTTON"), OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
        // Clicking only opens the drop-down; the actual actions are attached to the menu items
        // below.
        editButton3.addActionListener(e -> editButton3.showPopup());
        editButton3.setFocusable(false);
        JMenuItem editMenuItem = new JMenuItem(labels.getString("EDIT_DETAILS_MENU_ITEM"));
        JMenuItem translationsMenuItem = new JMenuItem(labels.getString("EDIT_TEMPLATE_TRANSLATIONS_LABEL"));

        // Without the privilege the items stay visible but disabled, and no listener is attached
        // to them.
        if (context.getCurrentUser().hasPrivilege(54L)) {
            editMenuItem.addActionListener(new ListPanelDefaultActionListener(this));
            translationsMenuItem.addActionListener(new EmailDefaultActionListener(this));
        } else {
            editMenuItem.setEnabled(false);
            translationsMenuItem.setEnabled(false);
        }
        editButton3.getPopupMenu().add(editMenuItem);
        editButton3.getPopupMenu().add(translationsMenuItem);
        // Index 1 puts the drop-down in the second slot of the button panel.
        buttonPanel.add(editButton3, 1);
    }

    private void initTypeFilter() {
        Object[] objects = OMSClient.getGlobalSettings().getEmailHeaderFooterTemplates().toArray();
        Arrays.sort(objects);
        DefaultComboBoxModel cboModel = new DefaultComboBoxModel();
        typeCombo.setModel(cboModel);
        // This "<All>" text must match the string that onTypeFilterChanged() compares against, or
        // selecting it will never clear the type filter.
        typeCombo.insertItemAt("<" + labels.getString("ALL_LABEL") + ">", 0);
        typeCombo.insertItemAt(labels.getString("HEADER_FOOTER_TEMPLATE_TYPE_0"), 1);
        typeCombo.insertItemAt(labels.getString("HEADER_FOOTER_TEMPLATE_TYPE_1"), 2);
        // Keeps a selection present, since onTypeFilterChanged() calls toString() on the selected item
        // without a null check.
        typeCombo.setSelectedIndex(0);
    }

    /**
     * The language filter is specific in that only languages that are linked
     * to email templates should be shown, not every possible language.
     */
    private void initLanguageFilter() {
        // The previous selection is captured before the model is replaced, so it can be reselected
        // if the new list still contains it.
        Object languageToSelect = null;
        if (languageCombo.getSelectedItem() != null) {
            languageToSelect = languageCombo.getSelectedItem();
        }
        java.util.List languages = new ArrayList();
        EmailHeaderFooterTemplate template;
        Language lang;
        for (Object t : itemModel.fetchItems()) {
            template = (EmailHeaderFooterTemplate) t;
            // Templates with a null or empty translation list contribute no language.
            if (template.getTranslations() != null && !template.getTranslations().isEmpty()) {
                for (GenericEmailTemplateTranslation tmp : template.getTranslations()) {
                    lang = settings.getLanguage(tmp.getTranslationLanguageId(), labels);
                    // Relies on Language.equals() so that each language is listed once, however
                    // many templates use it.
                    if (!languages.contains(lang)) {
                        languages.add(lang);
                    }
                }
            }
        }
        Object[] objects = languages.toArray();
        // Arrays.sort throws ClassCastException unless the Language elements are mutually
        // Comparable.
        Arrays.sort(objects);
        DefaultComboBoxModel cboModel = new DefaultComboBoxModel(objects);
        languageCombo.setModel(cboModel);
        // Inserted after sorting so that "All" stays at index 0. onLanguageFilterChanged() recognises this
        // entry by its toString() matching the "<All>" text.
        languageCombo.insertItemAt(new Language(0L, "<" + labels.getString("ALL_LABEL") + ">", false, null), 0);

        if (languageToSelect != null && cboModel.getIndexOf(languageToSelect) != -1) {
            languageCombo.setSelectedItem(languageToSelect);
        } else {
            // Falls back to "All" when nothing was selected before, or when the earlier choice is
            // no longer offered.
            languageCombo.setSelectedIndex(0);
        }
    }

    /**
     * Action handler for the type filter combo box.  The user may choose to
     * filter the list by a selected template type.  This method takes care of
     * removing any filter currently in place for the template type and then
     * setting a new filter based on the selected item.
     */
    final void onTypeFilterChanged(java.awt.event.ActionEvent evt) {
        RowFilter<EmailHeaderFooterTableModel, Integer> typeFilter;
        // check to see if the user has selected a template type
        if (!typeCombo.getSelectedItem().toString().equals("<" + labels.getString("ALL_LABEL") + ">")) {
            typeFilter = new EmailTypeRowFilter(this);
            // Replaces any earlier type filter, so re-selecting a type never stacks filters.
            activeFilters.put(FILTER_TYPE_KEY, typeFilter);
        } else { // reset the filter
            activeFilters.remove(FILTER_TYPE_KEY);
        }
        // Re-applies the combined filter set to the table.
        applyFilters();
    }

    /**
     * Action handler for the language filter combo box.  The user may choose
     * to filter the list by a selected email template language.  This method
     * takes care of removing any filter currently in place for language and
     * then setting a new filter based on the selected item.
     */
    final void onLanguageFilterChanged(java.awt.event.ActionEvent evt) {
        RowFilter<EmailHeaderFooterTableModel, Integer> langFilter;
        // check to see if the user has selected a language to filter by
        if (!languageCombo.getSelectedItem().toString().equals("<" + labels.getString("ALL_LABEL") + ">")) {
            langFilter = new EmailTextRowFilter(this);
            activeFilters.put(FILTER_LANGUAGE_KEY, langFilter);
        } else { // reset the filter
            activeFilters.remove(FILTER_LANGUAGE_KEY);
        }
        // Re-applies the combined filter set to the table.
        applyFilters();
    }

    /**
     * The data filters are set in the respective combo box action handlers,
     * which then call this method; all current filters are combined and
     * applied to the table.
     */
    public void applyFilters() {
        if (activeFilters != null && activeFilters.size() > 0) {
            // A row is shown only if every active filter accepts it. With no filters, null removes
            // filtering entirely.
            rowSorter.setRowFilter(javax.swing.RowFilter.andFilter(activeFilters.values()));
        } else {
            rowSorter.setRowFilter(null);
        }
    }

    @Override
    protected void loadItems() {
        // A fresh model is created on each call, and initLanguageFilter() iterates whatever
        // itemModel holds.
        itemModel = new EmailHeaderFooterTableModel(labels);
        table.addMouseMotionListener(new EmailTableMouseHandler(this));
        table.setModel(itemModel);
    }

    /**
     * Deletion is a simple toggle action that is specific for this panel so the
     * default behavior is bypassed.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    @Override
    protected long[] getSecurityIds() {
        return privileges;
    }

    @Override
    protected void createPopupMenu() {
        // Rebuilt on every popup so that labels and submenus match the current selection.
        popupMenu.removeAll();

        JMenuItem menuItem;
        JMenu menu;

        // Requires a selected template; a null translation list is treated as empty, because
        // size() is called on it below.
        java.util.List<GenericEmailTemplateTranslation> translations = ((EmailHeaderFooterTemplate) selectedItem).getTranslations();
        if (translations == null) {
            translations = new ArrayList<GenericEmailTemplateTranslation>();
        }

        menuItem = new JMenuItem(labels.getString("EDIT_DETAILS_BUTTON"), OMSClient.loadIcon("EDIT_MENU_ICON"));
        menuItem.addActionListener(new EmailOpenListener(this));
        menuItem.setEnabled(editButton.isEnabled());
        popupMenu.add(menuItem);

        menuItem = new JMenuItem(labels.getString("EDIT_TEMPLATE_TRANSLATIONS_LABEL"), OMSClient.loadIcon("EDIT_TRANSLATIONS_ICON"));
        menuItem.addActionListener(new EmailEditTranslationsListener(this));
        menuItem.setEnabled(editButton.isEnabled());
        popupMenu.add(menuItem);

        // With more than one translation, the editor opens per language from a submenu. With zero
        // or one, a single item receives the whole list.
        if (translations.size() > 1) {
            menu = new JMenu(labels.getString("LAUNCH_TEMPLATE_EDITOR_MENU_ITEM"));
            menu.setIcon(OMSClient.loadIcon("CORRESPONDENCE_MENU_ICON"));
            menu.setFont(GuiConstants.plainFont);

            for (GenericEmailTemplateTranslation transl : translations) {
                JMenuItem item = new JMenuItem(settings.getLanguage(transl.getTranslationLanguageId(), labels).getDescription());
                item.addActionListener(new TranslationEditorLaunchListener(this, transl));
                menu.add(item);
            }
            popupMenu.add(menu);
        } else {
            menuItem = new JMenuItem(labels.getString("LAUNCH_TEMPLATE_EDITOR_MENU_ITEM"), OMSClient.loadIcon("CORRESPONDENCE_MENU_ICON"));
            menuItem.addActionListener(new FirstTranslationEditorListener(this, translations));
            menuItem.setEnabled(editButton.isEnabled());
            popupMenu.add(menuItem);
        }
        menuItem = new JMenuItem(labels.getString("DUPLICATE_FORM_MENU_ITEM"), OMSClient.loadIcon("DUPLICATE_FORM_MENU_ICON"));
        menuItem.addActionListener(new HeaderFooterDuplicateListener(this));
        menuItem.setEnabled(editButton.isEnabled());
        popupMenu.add(menuItem);

        // preview menu option(s)
        if (translations.size() > 1) {
            menu = new JMenu(labels.getString("PREVIEW_LABEL"));
            menu.setIcon(OMSClient.loadIcon("ADMIN_TREE_HTML_FORM_ICON"));
            menu.setFont(GuiConstants.plainFont);

            for (GenericEmailTemplateTranslation transl : ((EmailHeaderFooterTemplate) selectedItem).getTranslations()) {
                JMenuItem item = new JMenuItem(settings.getLanguage(transl.getTranslationLanguageId(), labels).getDescription());
                addPreviewItem(item, transl);
                menu.add(item);
            }
            popupMenu.add(menu);
        } else if (translations.size() == 1) {
            menuItem = new JMenuItem(labels.getString("PREVIEW_LABEL"));
            menuItem.setIcon(OMSClient.loadIcon("ADMIN_TREE_HTML_FORM_ICON"));
            addPreviewItem(menuItem, translations.get(0));
            popupMenu.add(menuItem);
        }
        popupMenu.addSeparator();

        // delete/reactivate
        String btnText = selectedItem.isActive() ? labels.getString("DEACTIVATE_BUTTON") : labels.getString("REACTIVATE_BUTTON");
        menuItem = new JMenuItem(btnText, OMSClient.loadIcon("DELETE_MENU_ICON"));
        menuItem.addActionListener(new HeaderFooterActiveToggleListener(this));
        menuItem.setEnabled(editButton.isEnabled());
        popupMenu.add(menuItem);
    }

    private void addPreviewItem(JMenuItem item, GenericEmailTemplateTranslation transl) {
        item.addActionListener(new TranslationActionListener(this, transl));
    }

    void applyPrivilegeCheck(long privilege, long id) {
        owner.loadTemplateTranslation(privilege, id, false, this);
    }

    @Override
    protected void onCreate(java.awt.event.ActionEvent evt) {
        // No template is passed here, unlike onEdit().
        TemplateDialog headersFooters = new TemplateDialog(GUIUtil.getOMSParentFrame(), true, owner, null, false, this);
        headersFooters.addWindowListenerToBringDialogToFront();
        headersFooters.setVisible(true);
    }

    @Override
    protected void onEdit(java.awt.event.ActionEvent evt) {
        TemplateDialog headersFooters = new TemplateDialog(GUIUtil.getOMSParentFrame(), true, owner, (EmailHeaderFooterTemplate) selectedItem, false, this);
        headersFooters.addWindowListenerToBringDialogToFront();
        headersFooters.setVisible(true);
    }

    /**
     * Opens the translations dialog for the selected template; this panel
     * listens to the dialog for changes to the list of translations.
     */
    protected void showTranslationsDialog(java.awt.event.ActionEvent evt) {
        // The translations dialog gets the template's current list; edits come back through
        // propertyChange() under TRANSLATION_PROPERTY.
        TemplateTranslationsDialog newTemplate = new TemplateTranslationsDialog(GUIUtil.getOMSParentFrame(), true, labels, context, settings,
                selectedItem.getItemId(), ((EmailHeaderFooterTemplate) selectedItem).getTranslations(), false, this);
        // Registered before setVisible(), which for a modal dialog only returns once the dialog
        // closes.
        newTemplate.addPropertyChangeListener(this);
        newTemplate.addWindowListenerToBringDialogToFront();
        newTemplate.setVisible(true);
    }

    protected void onDuplicateClicked(java.awt.event.ActionEvent evt) {
        // load the selected template; once it arrives handleSuccess()
        // opens the template dialog with it
        awaitingEdit = true;
        owner.loadEmailHeaderFooterTemplate(selectedItem.getItemId(), this);
    }

    @Override
    protected void onDelete(java.awt.event.ActionEvent evt) {
        // The flag is flipped locally before saving. The save result reaches handleSuccess(),
        // whose fallback branch reloads the list.
        selectedItem.setActive(!selectedItem.isActive());
        owner.showEmailHeaderFooter((EmailHeaderFooterTemplate) selectedItem, (ResultCallback) this);
    }

    @Override
    protected void reloadItems() {
        // the loaded list of templates is passed to handleSuccess()
        owner.loadEmailHeaderFooterTemplates(this);
    }

    @Override
    protected void handleTableClick(MouseEvent evt) {
        // Double-click editing follows the same rule as the edit button: it needs an enabled edit
        // button and a selected row.
        if (evt.getClickCount() == 2 && editButton.isEnabled() && selectedItem != null) {
            onEdit(null);
        }
    }

    @Override
    protected void updateSelection() {
        // The superclass runs first so that selectedItem reflects the new selection before the
        // label is chosen.
        super.updateSelection();
        if (selectedItem != null) {
            // dynamically change the delete/reactivate button label
            deleteButton.setText(labels.getString(((EmailHeaderFooterTemplate) selectedItem).isActive() ? "DEACTIVATE_BUTTON" : "REACTIVATE_BUTTON"));
        }
        // Only selection decides this. Privilege gating happens through the disabled menu items
        // set up in initEditButton().
        editButton3.setEnabled(selectedItem != null);
    }
    

    /**
     * Template whose translations dialog is opened once the list of
     * templates has been reloaded.
     */
    private EmailHeaderFooterTemplate pendingTemplate;

    @Override
    public void handleSuccess(Object value) {
        // Results are told apart only by type: a List is the template list, a template is a single
        // load, and a translation is a preview request.
        if (value instanceof java.util.List) {
            // this is the result of an owner.loadEmailHeaderFooterTemplates(...) call
            settings.setEmailHeaderFooterTemplates((List<EmailHeaderFooterTemplate>) value);
            // The language filter is rebuilt after the refresh, since the available languages come
            // from the reloaded templates.
            itemModel.refresh();
            // have to reload the languages
            initLanguageFilter();
            // The translations dialog opens only after the list is refreshed, so it works on the
            // reloaded data.
            if (pendingTemplate != null) {
                selectedItem = pendingTemplate;
                showTranslationsDialog(null);
                pendingTemplate = null;
            }
        } else if (value instanceof EmailHeaderFooterTemplate) {
            if (awaitingEdit) {
                // Cleared before the dialog opens, so later template results go to the reload
                // branch.
                awaitingEdit = false;
                // The freshly loaded instance replaces the table's copy for the dialog.
                selectedItem = (EmailHeaderFooterTemplate) value;
                TemplateDialog headersFooters = new TemplateDialog(GUIUtil.getOMSParentFrame(), true, owner, (EmailHeaderFooterTemplate) selectedItem, true, this);
                headersFooters.addWindowListenerToBringDialogToFront();
                headersFooters.setVisible(true);
            } else {
                // reload the list, then open the translations dialog for this template
                pendingTemplate = (EmailHeaderFooterTemplate) value;
                reloadItems();
            }
        } else if (value instanceof GenericEmailTemplateTranslation) {
            GenericEmailTemplateTranslation trans = (GenericEmailTemplateTranslation) value;
            // A translation without HTML cannot be previewed and shows a warning dialog instead.
            if (trans != null && trans.getTemplateHTML() != null) {
                SendingEmail senderEmail = settings.getSendingEmailByType(2);
                // A null subject is replaced by an empty string; a missing sending email becomes a
                // null address.
                MarketingTemplateUtil.previewMarketingTemplate(trans.getTemplateHTML(), trans.getSubject() != null ? trans.getSubject() : "",
                        (senderEmail == null ? null : senderEmail.getEmailAddress()), null, null, false, null);
            } else {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("UNABLE_TO_PREVIEW_WARNING_MESSAGE"),
                        labels.getString("UNABLE_TO_PREVIEW_WARNING_TITLE"), JOptionPane.ERROR_MESSAGE);
            }
        } else { // any other result
            // Covers save results and anything else unrecognised, so the table always reflects the
            // server state.
            reloadItems();
        }
    }

    @Override
    public String toString() {
        return labels.getString("EMAIL_HEADERS_AND_FOOTERS_PANEL_TITLE");
    }

    /**
     * The TRANSLATION_PROPERTY is fired from the translations dialog when the
     * list of translations is changed.  The new list is stored on the selected
     * template and the table is reloaded.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names are ignored.
        if (evt.getPropertyName().equals(TRANSLATION_PROPERTY)) {
            ((EmailHeaderFooterTemplate) selectedItem).setTranslations((List<GenericEmailTemplateTranslation>) evt.getNewValue());
            // The reload comes back through handleSuccess(), which also refreshes the language
            // filter.
            reloadItems();
        }
    }

}
