/*
 * A modal Swing dialog for creating a new text snippet or editing an existing one, with a
 * description area, an auto text field, a category combo box and a personal/public toggle. The
 * constructor builds the widgets, fills the combo box and picks create or edit mode. It may also
 * lock the category or toggle, depending on the category passed in. The submit button stays
 * disabled until validateEntries passes, and the text area and combo box listeners re-check it on
 * each change. On submit the user's privileges are checked and a new TextSnippet is built from the
 * fields. The caller then reads the outcome flags and the built snippet once the modal dialog has
 * closed.
 */
package com.norvaza.oms.gui.common.document;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.LetterDocumentFilter;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.springframework.util.StringUtils;

public class CreateOrEditTextSnippetDialog extends OMSDialog {

	/**
	 * Set by the cancel button; closing the window through its frame sets neither this nor the
	 * flag below.
	 */
	protected boolean isCancelSelected = false;
	protected boolean isCreateOrUpdateSelected = false;
	protected ResultCallback caller;
	protected DocumentListener documentListener;
	protected TextSnippet textSnippet;
	/**
	 * Null until a submit passes the privilege check; it is a fresh object, not the snippet passed
	 * in.
	 */
	protected TextSnippet createdOrUpdatedTextSnippet;
	/**
	 * The category given by the caller; when set it may lock the combo box and the personal
	 * toggle.
	 */
	protected TextSnippetCategory textSnippetCategory;
	protected User loggedOnUser;
	private JButton jButton1;
	private JButton jButton2;
	private JComboBox jComboBox1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel5;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;
	private JTextArea jTextArea1;
	private JToggleButton jToggleButton1;
	private FilteredTextField oMSFilteredTextField1;

	/** Creates new form CreateOrEditTextSnippetDialog */
	public CreateOrEditTextSnippetDialog(java.awt.Frame parent, boolean modal, TextSnippet textSnippet, TextSnippetCategory textSnippetCategory, List<TextSnippetCategory> textSnippetCategories, boolean isPrivateSnippet, User loggedOnUser) {
		// A non-null textSnippet selects edit mode. A non-null category preselects that category,
		// and a category with a user id forces the snippet to be personal.
		super(parent, modal);

		this.textSnippet = textSnippet;
		this.textSnippetCategory = textSnippetCategory;
		this.loggedOnUser = loggedOnUser;

		// Must run first, because every step below uses the components it creates.
		initComponents();

		//Populate combo box with a placeholder entry followed by the categories
		jComboBox1.addItem(guiLabels.getString("PLEASE_SELECT_LABEL"));
		for (TextSnippetCategory tsc : textSnippetCategories) {
			jComboBox1.addItem(tsc);
		}

		if (textSnippetCategory != null) {
			// If no list item matches, a non-editable combo box keeps its current selection,
			// leaving the placeholder selected.
			jComboBox1.setSelectedItem(textSnippetCategory);
		}

		if (textSnippet != null) {
			setTitle(guiLabels.getString("EDIT_TEXT_SNIPPET_DETAILS_DIALOG_TITLE"));
			jButton1.setText(guiLabels.getString("UPDATE_BUTTON"));
			// The document listener is not attached yet, so filling the text area here does not
			// toggle the button; the final call below sets the initial state.
			setTextSnippet(textSnippet);
		} else {
			setTitle(guiLabels.getString("CREATE_TEXT_SNIPPET_DIALOG_TITLE"));
			jButton1.setText(guiLabels.getString("CREATE_BUTTON"));
			if (textSnippetCategory != null) {
				//If opening the create snippet dialog with a selected category, don't let the user change it
				jComboBox1.setEnabled(false);
			}
		}
		// Runs after setTextSnippet, so a personal category overrides a snippet stored as public
		// and makes the toggle read-only.
		if (textSnippetCategory != null && textSnippetCategory.getUserId() != null) {
			//If the selected category is a personal category, enforce the text snippet to also be personal
			jToggleButton1.setSelected(true);
			jToggleButton1.setEnabled(false);
			jToggleButton1.setContentAreaFilled(false);
			jToggleButton1.setBorderPainted(false);
		}
		// The isPrivateSnippet default applies only when no category was given; otherwise the
		// category decides.
		if (textSnippetCategory == null && isPrivateSnippet) {
			jToggleButton1.setSelected(true);
		}

		//This listener looks at changes in the snippet text area and enables the Create (submit) button based on the state of data in all required fields
		documentListener = new DocumentListener() {

			public void insertUpdate(DocumentEvent de) {
				jButton1.setEnabled(validateEntries());
			}

			public void removeUpdate(DocumentEvent de) {
				jButton1.setEnabled(validateEntries());
			}

			// Plain text areas send attribute changes here, not text edits, so nothing needs
			// re-checking.
			public void changedUpdate(DocumentEvent de) {
			}
		};

		jTextArea1.getDocument().addDocumentListener(documentListener);
		// Called with a null event just to set the initial tooltip; the handler reads only the
		// toggle's state.
		jToggleButton1ItemStateChanged(null);
		// In edit mode with a description and a category already present, this enables the button
		// straight away.
		jButton1.setEnabled(validateEntries());
	}

	/**
	 * Only called when in update mode when existing text snippet details have been passed in to the constructor of this dialog. Populates the description, the auto text and the personal toggle.
	 *
	 * @param textSnippet the snippet whose details are shown
	 */
	private void setTextSnippet(TextSnippet textSnippet) {
		jTextArea1.setText(textSnippet.getDescription());
		oMSFilteredTextField1.setText(textSnippet.getAutoText());
		jToggleButton1.setSelected(textSnippet.getUserId() != null);
	}

	private void initComponents() {
		jPanel1 = new JPanel();
		jButton1 = new JButton();
		jButton2 = new JButton();
		jPanel2 = new JPanel();
		jLabel5 = new JLabel();
		jScrollPane1 = new JScrollPane();
		jTextArea1 = new JTextArea();
		jLabel2 = new JLabel();
		oMSFilteredTextField1 = new com.norvaza.oms.gui.common.FilteredTextField(new LetterDocumentFilter(20, guiLabels.getString("CLIENT_REFERENCE_NUMBER_VALID_CHARS"), false));
		jLabel3 = new JLabel();
		jComboBox1 = new JComboBox<TextSnippetCategory>();
		jToggleButton1 = new JToggleButton();

		setMinimumSize(new Dimension(580, 245));
		setModal(true);
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		getContentPane().setLayout(new BorderLayout(0, 5));

		jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

		jButton1.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
		// Stays disabled until validateEntries passes; the constructor and listeners update it.
		jButton1.setEnabled(false);
		jButton1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton1);

		jButton2.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
		jButton2.setText(guiLabels.getString("CANCEL_BUTTON"));
		jButton2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton2);

		getContentPane().add(jPanel1, BorderLayout.SOUTH);

		jPanel2.setMinimumSize(new Dimension(540, 305));
		jPanel2.setPreferredSize(new Dimension(600, 305));
		jPanel2.setLayout(new GridBagLayout());

		jLabel5.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel5.setText(guiLabels.getString("TEXT_SNIPPET_STRING_LABEL"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 10, 5, 10);
		jPanel2.add(jLabel5, gridBagConstraints);

		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(3);
		jTextArea1.setCursor(new Cursor(Cursor.TEXT_CURSOR));
		jScrollPane1.setViewportView(jTextArea1);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 10, 10, 10);
		jPanel2.add(jScrollPane1, gridBagConstraints);

		jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel2.setText(guiLabels.getString("AUTO_TEXT_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(10, 0, 5, 10);
		jPanel2.add(jLabel2, gridBagConstraints);

		oMSFilteredTextField1.setPreferredSize(new Dimension(250, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		jPanel2.add(oMSFilteredTextField1, gridBagConstraints);

		jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel3.setText(guiLabels.getString("TEXT_SNIPPET_CATEGORY_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 0, 5, 10);
		jPanel2.add(jLabel3, gridBagConstraints);

		jComboBox1.setFont(new Font("Dialog", Font.PLAIN, 12));
		jComboBox1.setMinimumSize(new Dimension(250, 23));
		jComboBox1.setPreferredSize(new Dimension(250, 23));
		jComboBox1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				jComboBox1ActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		jPanel2.add(jComboBox1, gridBagConstraints);

		jToggleButton1.setIcon(OMSUtil.loadIcon("PUBLIC_TEXT_SNIPPET_MENU_ICON"));
		jToggleButton1.setToolTipText("");
		jToggleButton1.setFocusPainted(false);
		jToggleButton1.setMaximumSize(new Dimension(32, 24));
		jToggleButton1.setMinimumSize(new Dimension(32, 24));
		jToggleButton1.setPreferredSize(new Dimension(32, 24));
		// The selected state shows the private icon and the unselected state the public icon, so
		// selected means personal.
		jToggleButton1.setSelectedIcon(OMSUtil.loadIcon("PRIVATE_TEXT_SNIPPET_MENU_ICON"));
		jToggleButton1.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent evt) {
				jToggleButton1ItemStateChanged(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 12);
		jPanel2.add(jToggleButton1, gridBagConstraints);

		getContentPane().add(jPanel2, BorderLayout.CENTER);

		pack();
	}

	private void jButton1ActionPerformed(ActionEvent evt) {
		// Disabled to block a second click while the check runs; it is re-enabled only if the
		// check fails.
		jButton1.setEnabled(false);

		//Check user has required privileges
		List<Integer> missingPrivileges = new ArrayList<Integer>();
		missingPrivileges.add(Integer.valueOf(65));
		missingPrivileges.add(Integer.valueOf(111));
		for (Iterator<Integer> iterator = missingPrivileges.iterator(); iterator.hasNext();) {
			Integer privilege = iterator.next();
			if (loggedOnUser.hasPrivilege(privilege)) {
				iterator.remove();
			}
		}
		// The cast relies on the button being enabled only when a real category, not the
		// placeholder string, is selected. A null user id means a public category.
		Long textSnippetCategoryUserID = ((TextSnippetCategory) jComboBox1.getSelectedItem()).getUserId();
		// Example: the user lacks only 111 and marks the snippet personal in a public category, so
		// the third clause denies it. The same user making a public snippet in a public category
		// matches no clause and passes.
		if (	//Missing both privileges
				missingPrivileges.size() == 2
				||
				//A public snippet requires privilege 65
				(!jToggleButton1.isSelected() && missingPrivileges.contains(65))
				||
				//A personal snippet in a public category requires privilege 111
				(jToggleButton1.isSelected() && missingPrivileges.contains(111) && textSnippetCategoryUserID == null)
				||
				//A public category requires privilege 65
				(textSnippetCategoryUserID == null && missingPrivileges.contains(65))
				||
				//A personal category requires privilege 111
				(textSnippetCategoryUserID != null && missingPrivileges.contains(111))
				) {
			// Lists every missing privilege, even one that did not cause the refusal.
			OMSUtil.showRequiredPrivilegesDialog(missingPrivileges);
			jButton1.setEnabled(true);
		} else {
			this.createdOrUpdatedTextSnippet = new TextSnippet();
			// A null key marks a new snippet. Carrying over the existing key is what makes the
			// result an update of the edited snippet.
			this.createdOrUpdatedTextSnippet.setKey(this.textSnippet == null ? null : this.textSnippet.getKey());
			this.createdOrUpdatedTextSnippet.setDescription(jTextArea1.getText());
			this.createdOrUpdatedTextSnippet.setAutoText(oMSFilteredTextField1.getText());
			this.createdOrUpdatedTextSnippet.setCategoryKey(((TextSnippetCategory) jComboBox1.getSelectedItem()).getKey());
			// A personal snippet takes the logged-on user's id; a public one gets null, matching
			// how the category's user id is read above.
			this.createdOrUpdatedTextSnippet.setUserId(jToggleButton1.isSelected() ? this.loggedOnUser.getUserId() : null);

			isCreateOrUpdateSelected = true;
			// Hiding the modal dialog returns control to the code that showed it, which then reads
			// the flags and getCreatedOrUpdatedTextSnippet.
			closeDialog(null);
		}
	}

	public boolean validateEntries() {
		// hasText needs at least one non-whitespace character. An index above 0 excludes both the
		// placeholder (0) and no selection (-1).
		return StringUtils.hasText(jTextArea1.getText()) && jComboBox1.getSelectedIndex() > 0;
	}

	public boolean isCancelSelected() {
		return isCancelSelected;
	}

	public boolean isCreateOrUpdateSelected() {
		return isCreateOrUpdateSelected;
	}

	public TextSnippet getCreatedOrUpdatedTextSnippet() {
		return createdOrUpdatedTextSnippet;
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
		this.isCancelSelected = true;
		closeDialog(null);
	}

	/** Closes the dialog */
	private void closeDialog(WindowEvent evt) {
		// Shared by submit, cancel and the window's close button; only the first two set a flag
		// beforehand.
		setVisible(false);
		dispose();
	}

	private void jComboBox1ActionPerformed(ActionEvent evt) {
		/**
		 * Enable the Create (submit) button based on the state of data in all required fields
		 */
		jButton1.setEnabled(validateEntries());
	}

	private void jToggleButton1ItemStateChanged(ItemEvent evt) {
		// A disabled toggle, where a personal category forced the choice, gets no tooltip.
		// Otherwise the tooltip names the action a click would take.
		if (jToggleButton1.isEnabled()) {
			if (jToggleButton1.isSelected()) {
				jToggleButton1.setToolTipText(guiLabels.getString("MAKE_PUBLIC_LABEL"));
			} else {
				jToggleButton1.setToolTipText(guiLabels.getString("MAKE_PERSONAL_LABEL"));
			}
		} else {
			jToggleButton1.setToolTipText(null);
		}

	}
}
