package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.marketing.MarketingTemplateUtil;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.PinnedFirstComparator;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog to edit the translations of a single email template
 */
public class TemplateTranslationsDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

	/**
	 * Minimum dialog width in pixels; the height stays 0 so pack() decides it.
	 */
	private static final int MIN_WIDTH = 700;

	private List<GenericEmailTemplateTranslation> translations = new ArrayList<GenericEmailTemplateTranslation>();
	/**
	 * Null means the next edit creates a new translation, both in editTranslation and in
	 * handleSuccess.
	 */
	GenericEmailTemplateTranslation selectedTranslation;
	/**
	 * Set only while a duplicate waits for TranslationDialog; handleSuccess then saves it as new
	 * and clears it.
	 */
	private GenericEmailTemplateTranslation draftTranslation;
	private MainWindowActions controller;
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	private boolean subjectVisible;
	private long templateId;
	/**
	 * Makes the next translation that comes back in handleSuccess start the duplicate flow instead
	 * of notifying listeners.
	 */
	private boolean duplicating = false;
	private ResultCallback callback;

	/** Creates the dialog */
	public TemplateTranslationsDialog(Frame parent, boolean modal, ResourceBundle guiLabels, MainWindowActions controller,
			GlobalSettings gs, long templateId, List<GenericEmailTemplateTranslation> translations, boolean subjectVisible, ResultCallback callback) {
		super(parent, modal);
		this.guiLabels = guiLabels;
		this.controller = controller;
		this.gs = gs;
		// The caller's list is kept, not copied, so adds and removes here also change the caller's
		// list.
		this.translations = translations;
		this.subjectVisible = subjectVisible;
		this.templateId = templateId;
		this.callback = callback;
		// Must run before setTranslations, which needs tableModel.
		initComponents();
		setTranslations(translations);
		popupMenu = new JPopupMenu();
	}

	private ResultPanel tablePanel;
	OrderGridTable table;
	TranslationTableModel tableModel;
	private TableRowSorter rowSorter;
	private JScrollPane scrollPane;
	private JPopupMenu popupMenu;
	private JPanel buttonPanel;
	private JButton closeButton;

	private void initComponents() {
		setLayout(new MigLayout("insets dialog", "", "[]unrel[]"));
		setTitle(guiLabels.getString("EDIT_TRANSLATIONS_DIALOG_TITLE"));

		tablePanel = new ResultPanel(new MigLayout(""));
		tablePanel.setBorder(new TitledBorder(guiLabels.getString("TRANSLATIONS_DIALOG_TITLE")));

		// The default table of Translations
		table = new OrderGridTable();
		table.setPropertyChangeListener(this);
		scrollPane = new JScrollPane();
		// Swing stops any cell edit when the table loses focus.
		table.putClientProperty("terminateEditOnFocusLost", true);
		tableModel = new TranslationTableModel(guiLabels);
		table.addMouseMotionListener(new HoverEditListener(this));
		table.addMouseListener(new PressEditListener(this));
		table.setModel(tableModel);
		// Column 1 is shrunk to zero width rather than removed, so columns 0 and 2 keep their
		// indices for the comparators and the edit listeners.
		if (!subjectVisible) {
			// Hide column 1 when subjects are not shown
			table.getColumnModel().getColumn(1).setMinWidth(0);
			table.getColumnModel().getColumn(1).setMaxWidth(0);
		}
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		table.addMouseListener(new TableMouseListener(this));

		// Setup our row sorter with custom comparators that know the "Click to add..." row
		rowSorter = new TableRowSorter(tableModel);
		rowSorter.setComparator(0, new PinnedFirstComparator(guiLabels.getString("CLICK_TO_ADD_TRANSLATION_LABEL")));
		rowSorter.setComparator(2, new PinnedFirstComparator(guiLabels.getString("CLICK_TO_ADD_TRANSLATION_LABEL")));
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
		sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
		rowSorter.setSortKeys(sortKeys);
		rowSorter.sort();
		table.setRowSorter(rowSorter);
		rowSorter.addRowSorterListener(new SortOrderListener(this));

		scrollPane.setViewportView(table);
		scrollPane.setPreferredSize(new Dimension(800, 120));
		tablePanel.add(scrollPane, "grow, wrap");
		add(tablePanel, "wrap");

		// Close button panel
		buttonPanel = new JPanel(new MigLayout("center, insets 0"));

		closeButton = new JButton();

		closeButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
		closeButton.setText(guiLabels.getString("CLOSE_BUTTON"));
		closeButton.addActionListener(new CloseListener(this));

		buttonPanel.add(closeButton);
		add(buttonPanel, "grow");
		// Height 0 leaves the height to pack().
		setMinimumSize(new Dimension(MIN_WIDTH, 0)); // Set fixed dialog width so we don't resize with adding to table below
		pack();
	}

	public void setTranslations(List<GenericEmailTemplateTranslation> translations) {
		this.translations = translations;
		tableModel.setTranslations(translations, subjectVisible);
	}

	public List<GenericEmailTemplateTranslation> getTranslations() {
		return translations;
	}

	/**
	 * Returns 0 for an empty list; more than one means defaults were not cleared when a new
	 * default was saved.
	 */
	public long countDefaultTranslations() {
		long t = 0;
		for (GenericEmailTemplateTranslation translation : translations) {
			if (translation.isDefaultTranslation()) {
				t++;
			}
		}
		return t;
	}

	/** Forwards table mouse events */
	final void handleMouse(MouseEvent evt) {
		handleTableMouse(evt);
	}

	/**
	 * TableMouseListener forwards pressed, released and clicked, so the popup trigger is caught on
	 * whichever event the platform uses for it. View rows are converted to model rows because
	 * sorting changes their order.
	 */
	protected void handleTableMouse(MouseEvent evt) {
		if (evt.isPopupTrigger()) {
			Point p = evt.getPoint();
			if (table.rowAtPoint(p) < 0) {
				return;
			}
			int row = rowSorter.convertRowIndexToModel(table.rowAtPoint(p));
			selectedTranslation = (GenericEmailTemplateTranslation) tableModel.getItemAt(row);
			// Anchor and lead take the view row, so the highlighted row matches what the user
			// clicked.
			table.getSelectionModel().setAnchorSelectionIndex(table.rowAtPoint(p));
			table.getSelectionModel().setLeadSelectionIndex(table.rowAtPoint(p));
			if (selectedTranslation != null) {
				buildPopupMenu();
				popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
			}
		}
		else if (evt.getClickCount() == 1) {
			Point p = evt.getPoint();
			int row = rowSorter.convertRowIndexToModel(table.rowAtPoint(p));
			// Only the model's last row opens a new translation; a single click on any other row
			// does nothing here.
			if (row == table.getModel().getRowCount() - 1) {                                     // The last item (row) in the table is the "Click to add..." row
				selectedTranslation = null;
				editTranslation();
			}
		} 
		else if (evt.getClickCount() == 2) {
			Point p = evt.getPoint();
			int row = rowSorter.convertRowIndexToModel(table.rowAtPoint(p));
			selectedTranslation = (GenericEmailTemplateTranslation) tableModel.getItemAt(row);
			editTranslation();
		}
	}

	protected void buildPopupMenu() {
		// Rebuilt on each popup so the new items act on the current selectedTranslation.
		popupMenu.removeAll();

		// Edit
		JMenuItem editItem = new JMenuItem(guiLabels.getString("EDIT_MENU_ITEM"), OMSClient.loadIcon("EDIT_MENU_ICON"));
		editItem.addActionListener(new EditListener(this));
		popupMenu.add(editItem);

		// Launch the External Editor
		JMenuItem launchEditorItem = new JMenuItem(guiLabels.getString("LAUNCH_TEMPLATE_EDITOR_MENU_ITEM"), OMSClient.loadIcon("CORRESPONDENCE_MENU_ICON"));
		launchEditorItem.addActionListener(new LaunchEditorListener(this));
		popupMenu.add(launchEditorItem);

		// Duplicate
		JMenuItem duplicateItem = new JMenuItem(guiLabels.getString("DUPLICATE_FORM_MENU_ITEM"), OMSClient.loadIcon("DUPLICATE_FORM_MENU_ICON"));
		duplicateItem.addActionListener(new DuplicateListener(this));
		popupMenu.add(duplicateItem);

		// Preview Translation
		JMenuItem previewItem = new JMenuItem(guiLabels.getString("PREVIEW_LABEL"), OMSClient.loadIcon("ADMIN_TREE_HTML_FORM_ICON"));
		previewItem.addActionListener(new PreviewListener(this));
		popupMenu.add(new JSeparator(SwingConstants.HORIZONTAL));
		popupMenu.add(previewItem);

		// Send Test Email
		JMenuItem emailTest = new JMenuItem(guiLabels.getString("SEND_TEST_EMAIL_LABEL"));
		emailTest.setIcon(OMSClient.loadIcon("EMAIL_MENU_ICON"));
		emailTest.setFont(GuiConstants.plainFont);
		emailTest.addActionListener(new SendTestEmailListener(this));
		popupMenu.add(emailTest);

		// Delete
		JMenuItem deleteItem = new JMenuItem(guiLabels.getString("DELETE_MENU_ITEM"), OMSClient.loadIcon("DELETE_MENU_ICON"));
		deleteItem.addActionListener(new DeleteListener(this));
		popupMenu.add(new JSeparator(SwingConstants.HORIZONTAL));
		popupMenu.add(deleteItem);

	}

	final void previewTemplate(long formId, long languageId) {
		controller.requestTemplatePreview(formId, languageId, subjectVisible, this);
	}

	final void sendTestEmail() {
		// Add it to the list with localized language names
		Language lang = gs.getLanguage(selectedTranslation.getTranslationLanguageId(), guiLabels);
		List<Language> languageList = new ArrayList<Language>();
		languageList.add(lang);

		SendTestEmailDialog dialog = new SendTestEmailDialog(GUIUtil.getOMSParentFrame(), controller, true, languageList, lang, selectedTranslation.getTranslationTemplateId(), subjectVisible, this);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}

	// Helper to edit a new or existing translation
	final void editTranslation() {
		// A plain edit or add never continues an earlier duplicate
		draftTranslation = null;
		// Add new language list from resource
		List<Language> languageList = new ArrayList<>();

		boolean isDefault = false;
		String subject = "";
		// Ends up true only for a new translation when no existing translation is the default.
		boolean hasDefault = false;
		Language selectedTranslationLanguage = null;
		Iterator iterator = translations.iterator();

		// If editing an existing translation pre-set the values
		if (selectedTranslation != null) {
			if (selectedTranslation.isDefaultTranslation()) {
				isDefault = true;
			}
			if ( subjectVisible && selectedTranslation.getSubject() != null) {
				subject = selectedTranslation.getSubject();
			} 
		} else {
			// New translation: force default to true unless an existing default is found below
			hasDefault = true;
		}
		// Editing: the list holds the other translations' languages and the current one goes in
		// separately. New: the list holds every language in use.
		while (iterator.hasNext()) {
			GenericEmailTemplateTranslation translation = (GenericEmailTemplateTranslation) iterator.next();
			if (selectedTranslation != null) {
				// If editing existing translation, get language, and remove this language from the list (so we don't show this language in the menu)
				if (translation.getTranslationLanguageId() != selectedTranslation.getTranslationLanguageId()) {
					Language lang = gs.getLanguage(translation.getTranslationLanguageId(), guiLabels);
					languageList.add(lang);
				} else {
					// Add this to selectedTranslationLanguage so we can show it in the Language drop down, even though it is not in languageList
					selectedTranslationLanguage = gs.getLanguage(translation.getTranslationLanguageId(), guiLabels);
				}
			} else {
				// If this is a new translation, collect the languages already translated
				Language lang = gs.getLanguage(translation.getTranslationLanguageId(), guiLabels);
				languageList.add(lang);
				if (translation.isDefaultTranslation()) {
					hasDefault = false;
				}
			}

		}
		// Launch dialog to choose language etc...
		TranslationDialog dialog = new TranslationDialog((Frame) parent, true, languageList, selectedTranslationLanguage, isDefault || hasDefault, subjectVisible ? subject : null, this);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);

	}
	
	public void launchTemplateEditor() {
		// Does nothing when no translation is selected.
		if (selectedTranslation != null) {
			GUIUtil.launchTemplateEditor(gs.getInternalAPIKey(), gs.getClinicName(), selectedTranslation.getTranslationUUID().toString(), controller.getCurrentUser().getUserId(), guiLabels.getLocale().toString(), gs.getEmailEditorURL());
		}
	}
	
	final void duplicateTranslation() {
		if (selectedTranslation != null) {
			// Request the translation with its template from the server
			duplicating = true;
			controller.requestTranslation(selectedTranslation.getTranslationTemplateId(), selectedTranslation.getTranslationLanguageId(), subjectVisible, this);
		}
	}
	
	final void deleteTranslation() {
		if (selectedTranslation != null) {
			// The default translation can never be deleted here.
			if (selectedTranslation.isDefaultTranslation()) {
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("CANNOT_DELETE_DEFAULT_TRANSLATION_ERROR_MESSAGE"), guiLabels.getString("CANNOT_DELETE_DEFAULT_TRANSLATION_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
			} else {
				// Remove from the list for immediate display in this dialog
				translations.remove(selectedTranslation);				
				tableModel.setTranslations(translations, subjectVisible);
				
				// Delete from the server as well
				selectedTranslation.setModifiedTime(new Date());
				selectedTranslation.setModifiedByUserId(controller.getCurrentUser().getUserId());
				controller.showEmailTemplateTranslationSimple(selectedTranslation, subjectVisible, this);
			}
		}
	}

	/**
	 * Close button handler
	 * 
	 * @param evt
	 */
	void onCloseButton(ActionEvent evt) {
		closeDialog((WindowEvent) null);
	}

	/** Closes the dialog */
	private void closeDialog(WindowEvent evt) {
		// The parent is re-enabled before this dialog hides, then the owner is told through its
		// callback.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		callback.handleSuccess(null);
		dispose();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleSuccess(Object o) {
		//
		// The result will be one of the following:
		// 1) map with languageId, isDefault and subject - a new translation or changes to an existing one
		// 2) map with html and subject - a preview
		// 3) a translation
		//
		

		if (o instanceof Map) {
			Map<String, Object> thisMap = (Map) o;
			if (thisMap.containsKey("languageId")) {
				// The casts need boxed Long and Boolean values; another type throws
				// ClassCastException.
				long languageId = (long) thisMap.get("languageId");
				boolean isDefault = (boolean) thisMap.get("isDefault");
				String subject = (String) thisMap.get("subject");
				// Decided before selectedTranslation is replaced below.
				boolean isNew = (selectedTranslation == null);
				
				// Clearing every flag first leaves the saved translation as the only default in
				// this list.
				if (isDefault) {
					// Make sure any previous default translations are changed to non-default (change in this dialog's translations only)
					for (GenericEmailTemplateTranslation translation : translations) {
						translation.setDefaultTranslation(false);
					}
				}
				// Add new translation or modify properties of existing one
				if (isNew) {
					selectedTranslation = new GenericEmailTemplateTranslation(templateId, controller.getCurrentUser().getBranchId());
				} else if (draftTranslation != null) {
					// We have draft already, thus we are next modifying it
					selectedTranslation = draftTranslation;
				}
				selectedTranslation.setTranslationLanguageId(languageId);
				selectedTranslation.setDefaultTranslation(isDefault);
				selectedTranslation.setSubject(subject);
				selectedTranslation.setModifiedTime(new Date());
				selectedTranslation.setModifiedByUserId(controller.getCurrentUser().getUserId());
				// Add translation to the dialog list for immediate display
				if (isNew || draftTranslation != null) {
					translations.add(selectedTranslation);
					tableModel.setTranslations(translations, subjectVisible);
					// Launch the template editor for the added translation
					launchTemplateEditor();
				}
				tableModel.refresh();				
				controller.showEmailTemplateTranslation(selectedTranslation, isNew || draftTranslation != null, subjectVisible, this);
				// Cleared after saving so the next edit is not treated as a duplicate.
				draftTranslation = null;
			} else {
				// Should be a preview case
				String html = (String) thisMap.get("html");
				String subject = (String) thisMap.get("subject");
				if (html != null && !html.isEmpty()) {
					// Preview the content
					SendingEmail sendFrom = gs.getSendingEmailByType(2);
					// When no sending address of type 2 exists, null is passed as the sender.
					MarketingTemplateUtil.previewMarketingTemplate(html, subject, sendFrom != null ? sendFrom.getEmailAddress() : null, null, null, false, null);
				} else {
					// Nothing to preview
					GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("UNABLE_TO_PREVIEW_WARNING_MESSAGE"), guiLabels.getString("UNABLE_TO_PREVIEW_WARNING_TITLE"), JOptionPane.ERROR_MESSAGE);
				}
			}
		} else if (o instanceof GenericEmailTemplateTranslation) {
			// A translation was sent back from server
			if (duplicating) {
				// Open new dialog to give user a chance to select which language we are duplicating for
				duplicating = false;
				selectedTranslation = (GenericEmailTemplateTranslation) o;
				// The draft copies only the template HTML and JSON. Language, default flag and
				// subject come from the TranslationDialog result.
				draftTranslation = new GenericEmailTemplateTranslation(selectedTranslation.getTranslationTemplateId(), selectedTranslation.getBranchId());
				draftTranslation.setTemplateHTML(selectedTranslation.getTemplateHTML());
				draftTranslation.setTemplateJSON(selectedTranslation.getTemplateJSON());
				List<Language> languageList = new ArrayList<>();

				// No current language is passed, so every language in use goes into the list.
				boolean isDefault = false; // Defaults are suppressed for duplication
				String subject = "";
				Iterator iterator = translations.iterator();

				// Pre-set the subject
				if ( subjectVisible && selectedTranslation.getSubject() != null) {
					subject = selectedTranslation.getSubject();
				} 

				while (iterator.hasNext()) {
					GenericEmailTemplateTranslation translation = (GenericEmailTemplateTranslation) iterator.next();
					// Add the language to the language selection list
					Language lang = gs.getLanguage(translation.getTranslationLanguageId(), guiLabels);
					languageList.add(lang);
				}
				// Launch dialog to choose language etc...
				TranslationDialog dialog = new TranslationDialog((Frame) parent, true, languageList, null, isDefault, subjectVisible ? subject : null, this);
				dialog.addWindowListenerToBringDialogToFront();
				dialog.setVisible(true);
			} else {				
				// Notify listeners that a translation has changed
				propertyChangeSupport.firePropertyChange("emailTemplateTranslation", null, null);
			}
		}
	}

	@Override
	public void handleError() {
		duplicating = false;
	}

	/**
	 * Called from parent dialog to set the selected translation
	 * @param currentlySelectedTranslation 
	 */
	public void selectTranslation(GenericEmailTemplateTranslation currentlySelectedTranslation) {
		selectedTranslation = currentlySelectedTranslation;
		// Select the proper row
		for (int i = 0; i < tableModel.getTranslations().size(); i ++) {
			// Indices come from the model list and are converted to view rows for the selection.
			if (currentlySelectedTranslation.equals(tableModel.getTranslations().get(i))) {
				table.getSelectionModel().setAnchorSelectionIndex(table.convertRowIndexToView(i));
				table.getSelectionModel().setLeadSelectionIndex(table.convertRowIndexToView(i));
			}
		}
	}

	/**
	 * Add property listeners.
	 * 
	 * @param listener
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove a property listener.
	 * 
	 * @param listener
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Handle propery change events
	 * 
	 * @param evt
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The event's new value becomes the selection before dispatch; preview needs it to be
		// non-null.
		selectedTranslation = (GenericEmailTemplateTranslation) evt.getNewValue();
		if (evt.getPropertyName().equals("editEmailTranslation")) {
			editTranslation();
		} else if (evt.getPropertyName().equals("launchEditor")) {
			launchTemplateEditor();
		} else if (evt.getPropertyName().equals("duplicateTranslationTemplate")) {
			duplicateTranslation();
		} else if (evt.getPropertyName().equals("previewTranslationTemplate")) {
			previewTemplate(selectedTranslation.getTranslationTemplateId(), selectedTranslation.getTranslationLanguageId());
		} else if (evt.getPropertyName().equals("deleteTranslationTemplate")) {
			deleteTranslation();
		}		
	}
}
