/*
 * Shows one category's text snippets in a task pane table and inserts a chosen snippet into a
 * target text component. The constructor splits the category's active snippets into a shared list
 * and a user-only list, sorts both, and builds the table. The table's mouse listener calls
 * insertSelectedSnippet on press and handlePopupTrigger on press and release. A double click
 * inserts text at the caret, and a popup trigger opens an edit menu whose item hands the event to
 * the panel. updateSnippets switches the model between the two lists and hides the pane when the
 * chosen list is empty.
 */
package com.norvaza.oms.gui.common.reporting.viewer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.PlaceholderTextArea;
import com.norvaza.oms.gui.common.PlaceholderTextBox;
import com.norvaza.oms.gui.common.TextTransferHandler;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.table.TableUtilities;

public class TextSnippetTaskPane extends JXTaskPane {

	/**
	 * Copied into the edit item's enabled state each time the popup menu is built; the constructor
	 * sets it to true.
	 */
	protected boolean						editEnabled;

	/**
	 * Active snippets with no owner plus active snippets owned by the current user, sorted; the
	 * table shows this list unless updateSnippets asks for user-only.
	 */
	protected List<TextSnippet>				snippets;
	/**
	 * Active snippets owned by the current user only, so always a subset of snippets; shown by
	 * updateSnippets(true).
	 */
	protected List<TextSnippet>				userSnippets;

	protected ResourceBundle				resourceBundle;
	protected TextSnippetCategory			category;
	protected User							user;

	protected JMenuItem						editMenuItem;
	/**
	 * Replaced by a new menu on every popup trigger in createPopupMenu, so items never pile up
	 * across clicks.
	 */
	protected JPopupMenu					popupMenu;
	protected OrderGridTable				snippetTable;
	protected JTextComponent				textComponent;
	protected TextSnippetPanel				panel;
	protected TextSnippetTableModel			model;

	public TextSnippetTaskPane(final TextSnippetCategory category, final JTextComponent textComponent,
			TextSnippetPanel panel, final ResourceBundle bundle, final User user) {
		super();

		this.category = category;
		this.textComponent = textComponent;
		this.panel = panel;
		this.resourceBundle = bundle;
		this.user = user;

		editEnabled = true;
		// Read once so each snippet's owner id can be compared with it; the Long owner is unboxed
		// only after its null check.
		final long userId = user.getUserId();
		TextSnippetTaskPane.this.setTitle(category.getDescription());
		setToolTipText(category.getDescription());
		((JComponent) this.getContentPane()).setBorder(
				BorderFactory.createEmptyBorder(0, 0, 0, 0));
		snippets = new ArrayList<TextSnippet>();
		userSnippets = new ArrayList<TextSnippet>();
		for (TextSnippet snippet : (List<TextSnippet>) (List) category.getTextSnippets()) {
			// A snippet with no owner is shared, and one owned by this user goes into both lists,
			// provided it is active. Example: three active snippets owned by nobody, this user and
			// another user give snippets of two and userSnippets of one.
			if (snippet.getUserId() == null
					|| (snippet.getUserId() != null && snippet.getUserId() == userId)) {
				if (snippet.isActive()) {
					snippets.add(snippet);
				}
			}
			if (snippet.getUserId() != null && snippet.getUserId() == userId
					&& snippet.isActive()) {
				userSnippets.add(snippet);
			}
		}
		// Both lists use TextSnippet's natural ordering, and the model receives them in that
		// order.
		Collections.sort(snippets);
		Collections.sort(userSnippets);

		snippetTable = new OrderGridTable();
		model = new TextSnippetTableModel();
		snippetTable.setModel(model);
		snippetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		snippetTable.setDragEnabled(true);
		// The table and the target component each get a transfer handler built around the target,
		// so snippet rows dragged from the table can be dropped into the text.
		snippetTable.setTransferHandler(new TextTransferHandler(
				textComponent));
		textComponent.setTransferHandler(new TextTransferHandler(
				textComponent));

		snippetTable.addMouseListener(new TextSnippetTaskPaneMouseListener(this));
		snippetTable.setComponentPopupMenu(popupMenu);
		// Starts on the shared list, which also sets the pane's initial visibility.
		updateSnippets(false);
		this.add(snippetTable);

	}

	/**
	 * Called on every mouse press. With a row selected it reads the snippet from column 0 and
	 * fires a property change, but it inserts text only on a double click and only when both the
	 * target and the snippet are non-null.
	 */
	void insertSelectedSnippet(final MouseEvent event) {
		// A BadLocationException or IOException from inserting is caught below and ignored, ending
		// the call without any further step.
		try {
			if (snippetTable.getSelectedRow() >= 0) {
				TextSnippet snippet = (TextSnippet) snippetTable.getModel().getValueAt(
						snippetTable.getSelectedRow(), 0);
				// The old value carries the snippet and the new value the category, so listeners
				// get both from one event.
				TextSnippetTaskPane.this.firePropertyChange("textSnippetTaskPane", snippet,
						getCategory());

				if (textComponent != null && event.getClickCount() == 2 && snippet != null) {
					if (textComponent instanceof JTextPane) {
						if (textComponent instanceof PlaceholderTextBox) {
							((PlaceholderTextBox) textComponent).clearPlaceholder();
						}
						StyledDocument target = ((JTextPane) textComponent).getStyledDocument();
						// HTML documents take the snippet as a paragraph; ampersands are escaped
						// before angle brackets so the new entities are not escaped twice, and
						// newlines become br tags. Example: a<b, newline, c becomes a&lt;b<br>c
						// inside the paragraph.
						if (target instanceof HTMLDocument) {
							((HTMLEditorKit) ((JTextPane) textComponent).getEditorKit()).insertHTML(
									(HTMLDocument) target,
									((JTextPane) textComponent).getCaretPosition(),
									"<p style=\"margin-top: 0\">" + snippet.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replaceAll("\n", "<br>") + "</p>",
									0,
									0,
									null);
						} else {
							// Other styled documents take the raw text at the caret with no
							// attributes.
							target.insertString(
									((JTextPane) textComponent).getCaretPosition(),
									snippet.toString(),
									null);
						}
					} else if (textComponent instanceof JTextArea) {
						if (textComponent instanceof PlaceholderTextArea) {
							((PlaceholderTextArea) textComponent).clearPlaceholder();
						}
						((JTextArea) textComponent).insert(snippet.toString(),
								((JTextArea) textComponent).getCaretPosition());
					}
				}
			}
		} catch (BadLocationException | IOException ignore) {
		}
	}

	/**
	 * Picks the user-only list when userOnly is true, else the shared list. An empty chosen list
	 * hides the pane and leaves the model on its previous list, and row heights are recalculated
	 * after every call.
	 */
	public void updateSnippets(boolean userOnly) {
		if (userOnly && !userSnippets.isEmpty()) {
			model.setSnippets(userSnippets);
			this.setVisible(true);
		} else if (!userOnly && !snippets.isEmpty()) {
			model.setSnippets(snippets);
			this.setVisible(true);
		} else {
			this.setVisible(false);
		}
		updateRowHeights();
	}

	/**
	 * Skipped while hidden, so a hidden pane keeps its old row heights until updateSnippets shows
	 * it again.
	 */
	protected void updateRowHeights() {
		if (this.isVisible()) {
			TableUtilities.setPreferredRowHeights(snippetTable);
		}
	}

	/**
	 * Runs on release and on a popup-trigger press. With a row selected, a popup trigger opens the
	 * edit menu; with no selection, listeners get a change with a null snippet.
	 */
	final void handlePopupTrigger(final MouseEvent event) {
		if (snippetTable.getSelectedRow() >= 0) {
			if (event.isPopupTrigger()) {
				createPopupMenu();
				snippetTable.getSelectionModel().setLeadSelectionIndex(
						snippetTable.getSelectionModel().getMinSelectionIndex());
				popupMenu.show(event.getComponent(), event.getX(), event.getY());
			}
		} else {
			firePropertyChange("textSnippetTaskPane", null, getCategory());
		}
	}

	/**
	 * Builds a new menu on each call, so a change to editEnabled shows the next time the menu
	 * opens; its one item reaches the panel through EditSnippetListener2.
	 */
	public void createPopupMenu() {
		popupMenu = new JPopupMenu();
		editMenuItem = new JMenuItem();
		editMenuItem.setEnabled(editEnabled);
		editMenuItem.setIcon(OMSUtil.loadIcon("BUTTON_PENCIL_ICON"));
		editMenuItem.setText(resourceBundle.getString("EDIT_DETAILS_MENU_ITEM"));
		editMenuItem.addActionListener(new EditSnippetListener2(this));
		popupMenu.add(editMenuItem);
	}

	public TextSnippetCategory getCategory() {
		return category;
	}

	public JTextComponent getTextComponent() {
		return textComponent;
	}

	/**
	 * Only swaps the insertion target; the transfer handlers created in the constructor still hold
	 * the component passed there.
	 */
	public void setTextComponent(JTextComponent textComponent) {
		this.textComponent = textComponent;
	}
}
