/*
 * Edits one block of note text in a modal dialog; the text comes from a PDF form text field or,
 * when no field is given, from a client order's notes. The constructor builds the layout, loads
 * the starting text and asks the controller for snippet categories with this dialog as the
 * callback. handleSuccess then adds a snippet side panel and an autocomplete popup to the text
 * pane, and propertyChange keeps the two in step when the personal-only choice flips. Save writes
 * the text back, and every exit path ends in closeEditor.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TextComponentQuickActionsPanel;
import com.norvaza.oms.gui.common.reporting.viewer.TextSnippetAutoComplete;
import com.norvaza.oms.gui.common.reporting.viewer.TextSnippetPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.faceless.pdf2.FormElement;
import org.faceless.pdf2.FormText;

public class NotesEditorDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

	/**
	 * PDF form field being edited. When it is null the dialog edits the order's notes instead;
	 * saveNotes casts it to FormText.
	 */
	private FormElement formElement;
	private ClientOrder order;
	/**
	 * Autocomplete popup over textPane. It stays null until a non-empty category list arrives,
	 * which is why closeEditor checks it.
	 */
	private TextSnippetAutoComplete snippetSuggestions;
	private TextSnippetPanel snippetPanel;
	/**
	 * Shallow copy of the current user's configuration, taken in the constructor. It is the map
	 * handed to saveConfiguration when the personal-only choice changes.
	 */
	protected Map<Object, Object> configuration;
	protected List<TextSnippetCategory> snippetCategories;

	private JButton saveButton;
	private JButton cancelButton;
	private JPanel buttonPanel;
	private JPanel editorPanel;
	private JScrollPane scrollPane;
	private JTextPane textPane;

	public NotesEditorDialog(Frame parent, boolean modal, FormElement formElement, ClientOrder order,
			MainWindowActions controller) {

		super(parent, modal);
		this.formElement = formElement;
		this.order = order;
		configuration = new HashMap<>(controller.getCurrentUser().getConfiguration());
		buildComponents();
		// Must follow buildComponents, which creates the textPane that the menu options attach to.
		setupBlueprintAIMenu();

		// The title is the field's description with every "_e" removed, so "Notes_e" becomes
		// "Notes". Without a field, the EDIT_NOTES_PANEL_TITLE label is used.
		this.setTitle(formElement != null ? formElement.getDescription().replaceAll("_e", "")
				: guiLabels.getString("EDIT_NOTES_PANEL_TITLE"));

		textPane.setText(formElement != null ? formElement.getValue() : order.getNotes());
		textPane.requestFocusInWindow();
		getRootPane().setDefaultButton(saveButton);

		controller.setActiveTextComponent(textPane);
		controller.loadTextSnippetCategories(true, this);
	}

	private void buildComponents() {
		buttonPanel = new JPanel();
		saveButton = new JButton();
		cancelButton = new JButton();
		editorPanel = new JPanel();
		scrollPane = new JScrollPane();
		textPane = new JTextPane();

		setTitle(null);
		// Minimum and preferred sizes are both 1024 by 648, so the pack at the end sizes the
		// dialog to exactly that.
		setMinimumSize(new Dimension(1024, 648));
		setModal(true);
		setPreferredSize(new Dimension(1024, 648));
		addWindowListener(new CloseWindowListener(this));
		getContentPane().setLayout(new BorderLayout(0, 10));

		buttonPanel.setMaximumSize(null);
		buttonPanel.setMinimumSize(new Dimension(1024, 43));
		buttonPanel.setPreferredSize(new Dimension(1024, 43));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

		saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
		saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
		saveButton.addActionListener(new SaveNotesListener(this));
		buttonPanel.add(saveButton);

		cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_DELETE_ICON"))));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new CancelClickListener(this));
		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		editorPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		editorPanel.setMinimumSize(new Dimension(350, 700));
		editorPanel.setPreferredSize(new Dimension(574, 700));
		editorPanel.setLayout(new GridBagLayout());

		scrollPane.setMaximumSize(null);
		scrollPane.setMinimumSize(null);

		textPane.setMaximumSize(null);
		textPane.setPreferredSize(null);
		scrollPane.setViewportView(textPane);

		TextComponentQuickActionsPanel quickActionsPanel = new TextComponentQuickActionsPanel(textPane,
				OMSClient.getCurrentUser(), this, false, false, true, false);

		JPanel editorContent = new JPanel(new BorderLayout());
		editorContent.add(scrollPane, BorderLayout.CENTER);
		editorContent.add(quickActionsPanel, BorderLayout.NORTH);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		// BOTH fill with weights of 1.0 lets the editor take all spare space. The insets leave 10
		// pixels at the top, left and right and none at the bottom.
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.insets = new Insets(10, 10, 0, 10);
		editorPanel.add(editorContent, constraints);

		getContentPane().add(editorPanel, BorderLayout.CENTER);

		pack();
	}

	/**
	 * Adds the popup menu options only when the integration check on gs and privilege 124 both
	 * pass; otherwise the text pane gets no extra menu.
	 */
	private void setupBlueprintAIMenu() {
		if (gs.isBlueprintAIIntegrationEnabled()
				&& OMSClient.getCurrentUser().hasPrivilege(124L))
			GUIUtil.initBlueprintAIMenuOptionsForTextComponent(textPane, new JPopupMenu(), this, false, false);
	}

	void saveNotes(ActionEvent e) {
		String noteText = textPane.getText();

		// Single-line form fields cannot hold line breaks
		if (formElement != null && ((FormText) formElement).getType() != 4096) {
			// Each CR and each LF becomes its own space, so a CR LF line break turns into two
			// spaces.
			noteText = noteText.replaceAll("[\n\r]", " ");
		}

		// When both a field and an order are present, the same text goes to both.
		if (formElement != null)
			((FormText) formElement).setValue(noteText);

		if (order != null)
			order.setNotes(noteText);

		closeEditor((WindowEvent) null);
	}

	final void onCancel(ActionEvent e) {
		closeEditor((WindowEvent) null);
	}

	/**
	 * Shared exit for Save, Cancel and the window close box. It hides any open suggestion popup
	 * and stops dictation, then re-enables and focuses the parent and disposes this dialog.
	 */
	void closeEditor(WindowEvent e) {
		if (snippetSuggestions != null) {
			snippetSuggestions.getPopup().setVisible(false);
		}

		GUIUtil.terminateDictation();

		this.parent.setEnabled(true);
		this.parent.requestFocus();
		this.setVisible(false);
		this.dispose();
	}

	@Override
	public void handleSuccess(Object result) {
		// Two kinds of result arrive here: a category list from the constructor's request, and a
		// single TextSnippet. A list whose first item is not a category is ignored.
		if (result instanceof List) {
			if (isCategoryList((List) result)) {
				snippetCategories = (List) result;

				// Sorts the received list in place, by the categories' natural order.
				Collections.sort(snippetCategories);
				if (!snippetCategories.isEmpty()) {

					this.snippetPanel = new TextSnippetPanel(GUIUtil.getOMSParentFrame(), textPane, snippetCategories,
							OMSClient.getCurrentUser(), this, false);
					this.snippetPanel.addPropertyChangeListener(this);
					this.snippetPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 10));

					this.add(this.snippetPanel, BorderLayout.EAST);
					this.pack();

					this.snippetPanel.rebuildSnippetLists();

					// Suggestions start from the list the saved "Show Personal Only" choice picks.
					// Toggling personal-only swaps them later.
					this.snippetSuggestions = new TextSnippetAutoComplete(textPane, GUIUtil.getOMSParentFrame(), this,
							guiLabels, this.snippetPanel.getOfferedAutoTextSnippets(), 5, 10);
				}
			}
		} else if (result instanceof TextSnippet) {
			TextSnippet snippet = (TextSnippet) result;
			this.snippetPanel.updateSnippet(snippet);
			// the suggestions come from the rebuilt list the "Show Personal Only" checkbox picks
			this.snippetSuggestions.setSnippets(this.snippetPanel.getOfferedAutoTextSnippets());
		}
	}

	@Override
	public void handleError() {
		saveButton.setEnabled(true);
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event != null) {
			if (event.getPropertyName().equals("textSnippetPanel")) {
				if (event.getNewValue() != null) {
					if (event.getNewValue() instanceof Boolean) {
						Boolean showMine = (Boolean) event.getNewValue();
						// True switches suggestions to the user's own snippets and false to all
						// snippets. The choice is stored under textSnippetShowPersonalOnly as
						// "true" or "false".
						this.snippetPanel.setShowPersonalOnly(showMine);
						this.snippetSuggestions
								.setSnippets(showMine ? this.snippetPanel.getUserAutoTextSnippets()
										: this.snippetPanel.getAutoTextSnippets());
						this.snippetPanel.saveConfiguration("textSnippetShowPersonalOnly",
								Boolean.toString(showMine), configuration);
					} else if (event.getNewValue() instanceof TextSnippet) {
						OMSClient.getGuiController().showTextSnippet((TextSnippet) event.getNewValue(), this);
					}
				}

			} else if (event.getPropertyName().equals("acceptRewrite")) {
				// Puts the new value's text over the current selection, or inserts it at the caret
				// when nothing is selected.
				this.textPane.replaceSelection(event.getNewValue().toString());
			}
		}
	}

	/**
	 * True only for a non-empty list whose first item is a TextSnippetCategory. Later items are
	 * not checked, and an empty list gives false.
	 */
	public boolean isCategoryList(List result) {
		boolean isCategoryList = false;

		if (!result.isEmpty() && result.size() > 0 && result.get(0) instanceof TextSnippetCategory) {
			isCategoryList = true;
		}

		return isCategoryList;
	}
}
