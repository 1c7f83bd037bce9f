/*
 * Modal dialog with one notes field and OK and Cancel buttons, shown before a batch of stock aids
 * is moved. captureNotes copies the field's text into the static notes field, and a
 * DocumentChangeListener is attached to the field. submit disables OK and passes the stock aids
 * and notes to the controller: moveStockAids between two locations when a source location is
 * given, otherwise processStockAids with code 2. Every exit goes through close, which reenables
 * and refocuses the parent before disposing.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog asking for notes before moving stock items.
 *
 */
public class MoveStockItemDialog extends OMSDialog {

	/**
	 * Static, so all instances share one value, and getNotes can read it after the dialog is gone;
	 * each constructor resets it.
	 */
	protected static String notes;

	protected ResultPanel target;
	protected List<StockAid> stockAids;
	protected Long fromLocationId;
	protected Long toLocationId;

	private JButton okButton;
	private JButton cancelButton;
	private JLabel notesLabel;
	private JPanel buttonPanel;
	private JPanel notesPanel;
	private JTextField notesField;

	public MoveStockItemDialog(Frame parent, boolean modal, ResultPanel target, List<StockAid> stockAids, Long fromLocationId, Long toLocationId){
		super(parent, modal);

		this.target = target;
		this.stockAids = stockAids;
		this.fromLocationId = fromLocationId;
		this.toLocationId = toLocationId;

		// Clears notes left by an earlier dialog, so getNotes returns null until captureNotes
		// runs.
		notes = null;

		initComponents();

		// Attached only after initComponents, because notesField does not exist before that.
		notesField.getDocument().addDocumentListener(new DocumentChangeListener(this));
		notesField.requestFocusInWindow();
		// Enter in the dialog triggers the OK button.
		getRootPane().setDefaultButton(okButton);
	}

	private void initComponents() {

		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		notesPanel = new JPanel();
		notesLabel = new JLabel();
		notesField = new JTextField();

		setTitle(guiLabels.getString("MOVE_STOCK_ITEM_DIALOG_TITLE"));
		// This makes the dialog modal whatever modal argument was passed to the constructor.
		setModal(true);
		setResizable(false);

		// Closing the window is handled by DialogWindowCloseHandler rather than by default
		// disposal alone.
		addWindowListener(new DialogWindowCloseHandler(this));

		getContentPane().setLayout(new GridBagLayout());

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

		okButton.setText(guiLabels.getString("OK_BUTTON"));
		okButton.addActionListener(new DialogActionHandler(this));
		buttonPanel.add(okButton);

		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new DialogCommandHandler(this));
		buttonPanel.add(cancelButton);

		// The buttons go in row 1, below the notes panel in row 0, which alone takes extra space
		// through its weights.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		getContentPane().add(buttonPanel, gridBagConstraints);

		notesPanel.setLayout(new GridBagLayout());

		notesLabel.setText(guiLabels.getString("NOTES_LABEL"));

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 5, 10, 10);
		notesPanel.add(notesLabel, gridBagConstraints1);

		// Equal minimum and preferred sizes keep the field 200 wide even when the layout is tight.
		notesField.setMinimumSize(new Dimension(200, 22));
		notesField.setPreferredSize(new Dimension(200, 22));

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.insets = new Insets(0, 0, 10, 10);
		notesPanel.add(notesField, gridBagConstraints2);

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.insets = new Insets(10, 5, 5, 5);
		getContentPane().add(notesPanel, gridBagConstraints3);

		pack();
	}

	public void captureNotes() {
		notes = notesField.getText();
	}

	public static String getNotes() {
		return notes;
	}

	void submit(ActionEvent e) {

		// Disabling OK first prevents a second submission of the same stock aids while the call
		// runs.
		okButton.setEnabled(false);

		// fromLocationId chooses the path; toLocationId is unboxed only on the move path, so it
		// must be non-null whenever fromLocationId is.
		if(fromLocationId != null) {
			MainWindowActions mainWindowActions = (MainWindowActions)OMSClient.getSpringContext().getBean("guiController");
			mainWindowActions.moveStockAids(stockAids, fromLocationId.longValue(), toLocationId.longValue(), notes, target);
		}
		else {
			// Without a source location the aids go to processStockAids with code 2, along with
			// the notes and the result target.
			OMSClient.getGuiController().processStockAids(stockAids, 2, notes, target);
		}

		// The dialog closes after either call returns.
		close(null);
	}

	void close(WindowEvent e) {

		// The parent is reenabled and given focus before this dialog is hidden and disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	/**
	 * Cancel closes the dialog without sending anything to the controller.
	 */
	final void onCancel(ActionEvent e) {
		close(null);
	}

}
