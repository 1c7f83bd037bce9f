/*
 * Shows one snippet category as a collapsible SwingX task pane holding a single-selection table of
 * snippets, built once in the constructor from the category's snippets and the logged-on user's
 * id. Pressing a selected row fires a "textSnippetTaskPane" property change carrying the snippet
 * and the category. A double press inserts the snippet text at the caret of the shared text pane,
 * and rows can also be dragged into that pane. A popup trigger rebuilds an edit/delete menu whose
 * actions go to the owning TextSnippetPanel. toggleTextSnippetPrivateView swaps the table model
 * between two lists prepared in the constructor and hides the pane when the chosen list is empty.
 */
package com.norvaza.oms.gui.common.reporting.viewer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.OMSStripedTable;
import com.norvaza.oms.gui.common.TextSnippetTransferHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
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
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.table.TableUtilities;

/**
 * GUI Component used to display a list of TextSnippets within a specific category
 * for the Medical Reporting smart text completion.
 */
public class TextSnippetTaskPane extends JXTaskPane {
	/**
	 * Sets the enabled state of both popup menu items; it is read each time the menu is rebuilt.
	 */
	protected boolean userHasAccessToMenuItems;
	
	/**
	 * Snippets with no owner plus those owned by the logged-on user, sorted in the snippets'
	 * natural order; shown when the private-only view is off.
	 */
	protected List<TextSnippet> textSnippetsList;
	/**
	 * Only the logged-on user's own snippets, so always a subset of textSnippetsList; shown in the
	 * private-only view.
	 */
	protected List<TextSnippet> textSnippetsPrivateList;
	
	protected ResourceBundle guiLabels;
	protected TextSnippetCategory textSnippetCategory;
	protected User loggedOnUser;
	
	protected JMenuItem editDetailsMenuItem, deleteMenuItem;
	protected JPopupMenu actionMenu;
	
	protected OMSStripedTable jTable1;
	protected JTextPane jTextPane;
	protected TextSnippetPanel textSnippetPanel;
	protected TextSnippetTableModel tableModel;
	
	public TextSnippetTaskPane (TextSnippetCategory textSnippetCategory, JTextPane jTextPane, TextSnippetPanel textSnippetPanel, ResourceBundle guiLabels, User loggedOnUser) {
		this.textSnippetCategory = textSnippetCategory;
		this.jTextPane = jTextPane;
		this.textSnippetPanel = textSnippetPanel;
		this.guiLabels = guiLabels;
		this.loggedOnUser = loggedOnUser;
		
		userHasAccessToMenuItems = true;
		
		long currentUserId = loggedOnUser.getUserId();
		

		setTitle(textSnippetCategory.getDescription());
		setToolTipText(textSnippetCategory.getDescription());
		
       ((JComponent)getContentPane()).setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));
		
		textSnippetsList = new ArrayList<TextSnippet>();
		textSnippetsPrivateList = new ArrayList<TextSnippet>();
		
		// Shared snippets (null user id) go only to the first list, the user's own snippets go to
		// both lists, and other users' snippets are left out. For user 7, snippets with ids null,
		// 7 and 9 give the lists {null, 7} and {7}.
		for (TextSnippet textSnippet : textSnippetCategory.getTextSnippets()) {
			if (textSnippet.getUserId() == null || (textSnippet.getUserId() != null && textSnippet.getUserId().longValue() == currentUserId)) {
				textSnippetsList.add(textSnippet);
			}
			if (textSnippet.getUserId() != null && textSnippet.getUserId().longValue() == currentUserId) {
				textSnippetsPrivateList.add(textSnippet);
			}
		}
		
		Collections.sort(textSnippetsList);
		Collections.sort(textSnippetsPrivateList);

		jTable1 = new OMSStripedTable();
		tableModel = new TextSnippetTableModel();
		jTable1.setModel(tableModel);
		jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		jTable1.setDragEnabled(true);
		// The table and the text pane each get a handler bound to the same text pane, so a row
		// dragged from the table can be dropped into it.
		jTable1.setTransferHandler(new TextSnippetTransferHandler(jTextPane));
		jTextPane.setTransferHandler(new TextSnippetTransferHandler(jTextPane));
    	
		// Selection and insertion happen on press. The popup menu is checked on press and on release.
		jTable1.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mousePressed(MouseEvent evt) {
				jTable1MouseClicked(evt);
				if (evt.isPopupTrigger()) {
					showPopupMenu(evt);
				}
			}
			@Override
			public void mouseReleased(MouseEvent evt) {
				showPopupMenu(evt);
			}
			
		});
		jTable1.setComponentPopupMenu(actionMenu);
		
		// Starts in the standard view, which hides the pane at once if the user has no snippets in
		// this category.
		toggleTextSnippetPrivateView(false);
		
		add(jTable1);
		
		
	}

	private void jTable1MouseClicked (MouseEvent evt) {
		try {
			if (jTable1.getSelectedRow() >= 0) {
				TextSnippet selectedTextSnippet = (TextSnippet)jTable1.getModel().getValueAt(jTable1.getSelectedRow(), 0);
				// Sent on every press while a row is selected, with the snippet as the old value
				// and the category as the new value.
				firePropertyChange("textSnippetTaskPane", selectedTextSnippet, getTextSnippetTaskPaneCategory());
	
				// The second press of a double-click inserts the snippet at the caret.
				if (jTextPane != null && evt.getClickCount() == 2 && selectedTextSnippet != null) {     // to detect double click events
					StyledDocument doc = jTextPane.getStyledDocument();
	
					// HTML documents get escaped text. '&' is replaced first so the entities added
					// for '<' and '>' are not escaped again, and newlines become <br>, all inside
					// a paragraph with no top margin: "a<b\nc" becomes a&lt;b<br>c. Other
					// documents get the raw text.
					if (doc instanceof HTMLDocument) {
						((HTMLEditorKit)jTextPane.getEditorKit()).insertHTML((HTMLDocument)doc, jTextPane.getCaretPosition(), "<p style=\"margin-top: 0\">" + selectedTextSnippet.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replaceAll("\n", "<br>") + "</p>", 0, 0, null);
					} else {
						doc.insertString(jTextPane.getCaretPosition(), selectedTextSnippet.toString(), null);
					}
				}
			}
		} catch (BadLocationException | IOException e) {}
	}
	
	/**
	 * This will toggle the view between showing only private text snippets and showing only standard ones.
	 * @param showPrivateOnly
	 */
	public void toggleTextSnippetPrivateView(boolean showPrivateOnly) {
		// When the chosen list is empty, the whole pane is hidden rather than showing an empty
		// table, and the model keeps its previous list.
		if (showPrivateOnly && !textSnippetsPrivateList.isEmpty()) {
			tableModel.setTextSnippets(textSnippetsPrivateList);
			setVisible(true);
		} else if (!showPrivateOnly && !textSnippetsList.isEmpty()) {
			tableModel.setTextSnippets(textSnippetsList);
			setVisible(true);
		} else {
			setVisible(false);
		}
		
		resizeRows();
	}
	
	protected void resizeRows() {
		// Row heights are fitted to each row's rendered content, and only while the pane is
		// visible.
		if (isVisible()) {
			TableUtilities.setPreferredRowHeights(jTable1);
		}
	}
	
	private void showPopupMenu (MouseEvent evt) {
		if (jTable1.getSelectedRow() >= 0) {
			if (evt.isPopupTrigger()) {
				// The menu is rebuilt on each popup, so its items reflect userHasAccessToMenuItems
				// at that moment.
				populateActionMenu();
				
				// Moves the lead to the selected row, which under single selection is the minimum
				// selected index.
				jTable1.getSelectionModel().setLeadSelectionIndex(jTable1.getSelectionModel().getMinSelectionIndex());
				actionMenu.show(evt.getComponent(), evt.getX(), evt.getY());
			}
		} else {
			// With no row selected, listeners get a null old value together with the category.
			firePropertyChange("textSnippetTaskPane", null, getTextSnippetTaskPaneCategory());
		}
	}
	
	public void populateActionMenu () {
		actionMenu = new JPopupMenu();
		
		editDetailsMenuItem = new JMenuItem();
		editDetailsMenuItem.setEnabled(userHasAccessToMenuItems);
		editDetailsMenuItem.setIcon(OMSUtil.loadIcon("BUTTON_PENCIL_ICON"));
 		editDetailsMenuItem.setText(guiLabels.getString("EDIT_DETAILS_MENU_ITEM"));
 		editDetailsMenuItem.addActionListener(new ActionListener() {
 			@Override
			public void actionPerformed (ActionEvent evt) {
 				// Edit and delete are handled by the owning panel; this menu only forwards the
 				// event.
 				textSnippetPanel.editTextSnippetButtonPerformed(evt);
			}
 		});
 		actionMenu.add(editDetailsMenuItem);
 		
 		deleteMenuItem = new JMenuItem();
 		deleteMenuItem.setEnabled(userHasAccessToMenuItems);
 		deleteMenuItem.setIcon(OMSUtil.loadIcon("BUTTON_TRASH_ICON"));
 		deleteMenuItem.setText(guiLabels.getString("DELETE_MENU_ITEM"));
 		deleteMenuItem.addActionListener(new ActionListener() {
 			@Override
			public void actionPerformed (ActionEvent evt) {
 				textSnippetPanel.deleteTextSnippetButtonPerformed(evt);
			}
 		});
 		actionMenu.add(deleteMenuItem);
 		
	}
	
	public TextSnippetCategory getTextSnippetTaskPaneCategory () {
		return textSnippetCategory;
	}
}
