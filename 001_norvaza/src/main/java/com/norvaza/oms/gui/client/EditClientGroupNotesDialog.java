/*
 * Edits the note attached to one client's membership in a client group. The dialog shows either
 * the client's name or the group's description, a filtered text field seeded with the current
 * note, and OK and cancel buttons. When notes are required, OK stays disabled while the field is
 * empty, and this is rechecked on every text edit. Saving writes the text into the grouping and
 * then either hands the grouping straight to the caller's callback, or builds an HTML change line
 * and, if asked to, sends the client's groupings to the service. The static active flag records,
 * across all instances, whether the last dialog closed by saving or cancelling.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

public class EditClientGroupNotesDialog extends OMSDialog implements ResultCallback,
	PropertyChangeListener
{
	/**
	 * Shared by every instance: the constructor and cancel set it true, saveNotes sets it false,
	 * and the static isActionCancelled and isSaved read it after the dialog is gone.
	 */
	protected static boolean active = true;

	private final String italicOpenTag = "<i>";
	private final String italicCloseTag = "</i>";
	private final String emptyText = "";
	/**
	 * When false, saveNotes still updates the client's groupings locally but makes no service call
	 * and no callback.
	 */
	protected boolean notifyServer;
	/**
	 * Chooses the heading: the client's surname and given name when true, the group's description
	 * otherwise.
	 */
	protected boolean clientMode;
	protected boolean requireNotes;
	protected TargetedClientInformation client;
	protected ClientGroupingClient clientGroupingClient;
	protected DocumentListener documentListener;
	protected MainWindowActions service;
	/**
	 * When true, saveNotes skips the change text and the service and passes the edited grouping
	 * directly to callback.
	 */
	protected boolean callbackOnly;
	protected ResultCallback callback;

	protected JButton okButton;
	protected JButton cancelButton;
	protected JLabel clientLabel;
	protected JLabel groupNoteLabel;
	protected FilteredTextField noteField;

	public EditClientGroupNotesDialog(
		Frame parent, 
		boolean modal,
		MainWindowActions service,
		ClientGroupingClient clientGroupingClient, 
		TargetedClientInformation client,
		boolean notifyServer, 
		boolean clientMode, 
		boolean requireNotes, 
		boolean callbackOnly, 
		ResultCallback callback)
	{
		super(parent, modal);

		this.service = service;
		this.clientGroupingClient = clientGroupingClient;
		this.client = client;
		this.notifyServer = notifyServer;
		this.clientMode = clientMode;
		this.requireNotes = requireNotes;
		this.callbackOnly = callbackOnly;
		this.callback = callback;

		buildLayout();
		// okButton exists only after buildLayout, so the default button can be set only from this
		// point.
		getRootPane().setDefaultButton(okButton);
		setTitle(guiLabels.getString("EDIT_CLIENT_GROUP_NOTES_DIALOG_TITLE"));

		documentListener = new GroupNotesDocumentListener(this);

		// A null or empty stored note leaves the field blank.
		if ((clientGroupingClient.getGroupNotes() != null)
			&& !clientGroupingClient.getGroupNotes().isEmpty())
		{
			noteField.setText(clientGroupingClient.getGroupNotes());
		}

		// Computed here directly because the listeners are attached only afterwards, so setting
		// the initial text above did not trigger them; when notes are not required, OK starts
		// enabled.
		okButton.setEnabled(requireNotes ? noteField.getText().length() > 0 : true);

		noteField.addPropertyChangeListener(this);
		noteField.getDocument().addDocumentListener(documentListener);

		active = true;
	}

	private void buildLayout()
	{
		// One growing column and three rows, for the heading, the note line and the buttons,
		// separated by unrelated gaps.
		setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[]unrel[grow]unrel[]"));

		clientLabel = new JLabel();
		clientLabel.setText(this.clientMode
			? client.getSurname() + ", " + client.getGivenName()
			: OMSClient.getGlobalSettings().getClientGroup(clientGroupingClient.getGroupId())
				.getDescription());
		add(clientLabel, "wrap");

		groupNoteLabel = new JLabel();
		groupNoteLabel.setText(guiLabels.getString("GROUP_NOTE_LABEL") + "  ");
		add(groupNoteLabel, "split, gapright push");

		noteField = new FilteredTextField(new InputValidatingFilter(
			30, guiLabels.getString("CLIENT_GROUP_NOTE_VALID_CHARS"),
			false));
		add(noteField, "growx, height  24!, wrap");

		okButton = new JButton();
		okButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		okButton.setText(guiLabels.getString("OK_BUTTON"));
		// Starts disabled; the constructor sets the real initial state once the stored note is
		// loaded.
		okButton.setEnabled(false);
		okButton.addActionListener(new NoteSaveListener(this));

		cancelButton = new JButton();
		cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new NoteCancelListener(this));

		add(okButton, "split, gapleft push, gapright unrel");
		add(cancelButton, "gapright push");

		setMinimumSize(new Dimension(300, 150));

		pack();
	}

	void saveNotes(java.awt.event.ActionEvent evt)
	{
		// Disabled before any work so a second click cannot save twice; setting active to false
		// marks this dialog as saved.
		okButton.setEnabled(false);
		active = false;

		// Both versions are captured before setGroupNotes overwrites the stored note; formatNote
		// turns null or empty into the italic empty-field label.
		String originalNotes = formatNote(clientGroupingClient.getGroupNotes());
		String newNotes = formatNote(noteField.getText());

		clientGroupingClient.setGroupNotes(noteField.getText());

		if (!callbackOnly)
		{
			StringBuilder insertString = new StringBuilder();
			insertString.append("<br><br>");
			ClientGroup group = OMSClient.getGlobalSettings().getClientGroup(
				clientGroupingClient.getGroupId());
			insertString.append("[").append(group.getDescription()).append("] ").append(guiLabels.
				getString("GROUP_NOTE_LABEL")).append(" ");

			// A previously empty note records only the new value, e.g. [description] <note label>
			// VIP; an earlier note records the change, e.g. Gold -> VIP. An emptied field shows
			// the italic empty label after the arrow.
			if (originalNotes.equals(italicOpenTag + guiLabels.getString("EMPTY_FIELD_LABEL")
				+ italicCloseTag))
				insertString.append(newNotes);
			else
				insertString.append(originalNotes).append(" -> ").append(newNotes);

			// Re-add so the grouping reflects the edited notes
			client.getClientGroupingClients().remove(clientGroupingClient); 
			client.getClientGroupingClients().add(clientGroupingClient); 
			
			// The change text is wrapped in <br><br> on both sides, so the service receives an
			// HTML fragment.
			insertString.append("<br><br>");
			

			if (notifyServer)
			{
				// Sends every grouping the client holds, not only the edited one, along with the
				// change text; this dialog is the callback.
				service.updateClientGroups(new ClientID(client
					.getBranchId(), client.getId()), client.getClientGroupingClients(), client
					.isQuickAdd(), insertString.toString(), this);
			}

		} else
		{
			callback.handleSuccess(clientGroupingClient);
		}
		
		// Closes right away in every branch, without waiting for the service's reply to reach
		// handleSuccess or handleError.
		close((WindowEvent) null);
	}

	private String formatNote(String s)
	{
		// Null or "" becomes <i> + EMPTY_FIELD_LABEL + </i>; any other text, including blanks, is
		// returned unchanged.
		return ((s == null
			|| s.equals(emptyText)) ? italicOpenTag + guiLabels.getString("EMPTY_FIELD_LABEL")
			+ italicCloseTag : s);
	}

	/**
	 * @return Returns the clientGroupingClient.
	 */
	public ClientGroupingClient getClientGroupingClient()
	{
		return clientGroupingClient;
	}

	public static boolean isActionCancelled()
	{
		// Returns true after a cancel or while a dialog is open, and false after a save; it is
		// always the inverse of isSaved.
		return active;
	}

	/**
	 * @return true when the last dialog was closed by a save, false after a cancel.
	 */
	public static boolean isSaved()
	{
		return !active;
	}

	final void cancel(java.awt.event.ActionEvent evt)
	{
		close((WindowEvent) null);
		// Marks the outcome as cancelled for isActionCancelled and isSaved.
		active = true;
	}

	private void close(java.awt.event.WindowEvent evt)
	{
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		// Also called with a null event by the document listener; when notes are required, OK is
		// enabled only for non-empty text, so deleting the last character disables it.
		okButton.setEnabled(requireNotes ? noteField.getText().length() > 0 : true);
	}

	public void handleError()
	{
		// Re-enables OK, which saveNotes disabled, so the user can retry.
		okButton.setEnabled(true);
	}

	public void handleSuccess(Object result)
	{
		// Passes the service result to the caller before closing the dialog.
		callback.handleSuccess(result);
		close((WindowEvent) null);
	}
}
