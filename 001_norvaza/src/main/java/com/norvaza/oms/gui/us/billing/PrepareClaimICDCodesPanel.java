package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.gui.client.audiology.ICDCodeSelectionDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.table.ICDCodeTransferHandler;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

/**
 * This panel is used to select the ICD codes to pointer line items off of.
 */
public class PrepareClaimICDCodesPanel extends OMSEntryPanel implements PropertyChangeListener {
	/**
	 * Cell size in pixels. The preferred size in setCodes is built from these values, not from the
	 * rendered codes.
	 */
	private static final int CELL_HEIGHT = 30;
	private static final int CELL_WIDTH = 75;
	/**
	 * This is the most codes the editor allows. The sizing switches in setCodes lay out at most
	 * this many, as 4 columns by 3 rows.
	 */
	private static final int MAX_VISIBLE_CODES = 12;

	protected int listWidth = 0;
	protected int listHeight = 0;
	protected JList<ICDCode> codeList;
	protected List<ICDCode> codes;
	protected GlobalSettings_US usGlobalSettings = (GlobalSettings_US) OMSUtil.getGlobalSettings();
	protected ResourceBundle guiLabels = OMSUtil.getGuiLabels();
	protected JButton editButton;
	protected JLabel codesLabel;
	protected JScrollPane scrollPane;

	/**
	 * Configures a blank panel with an editing button.
	 */
	public PrepareClaimICDCodesPanel(List<ICDCode> diagnosisCodes) {
		// initComponents must run first because setCodes uses scrollPane.
		super(new MigLayout("insets 0"));
		initComponents();
		setCodes(diagnosisCodes);
		markEdited();
	}

	private void initComponents() {
		codesLabel = new JLabel();
		codesLabel.setText(guiLabels.getString("ICD_CODES_LABEL"));
		codesLabel.setFont(GuiConstants.plainFont);

		add(codesLabel, "aligny top, gaptop 5");

		scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setViewportView(codeList);
		scrollPane.setBorder(null);

		add(scrollPane, "grow");

		editButton = new JButton();
		editButton.setIcon(OMSUtil.loadIcon("EDIT_MENU_ICON"));
		editButton.addActionListener(e -> openCodeEditor(e));

		add(editButton, "gapright push, aligny top");
	}

	/**
	 * Sets the ICD codes to include in the list.
	 *
	 * @param diagnosisCodes ICD codes to display in the list
	 */
	public void setCodes(List<ICDCode> diagnosisCodes) {
		this.codes = diagnosisCodes;
		// Every call builds a new list, so the renderer, the transfer handler and this listener
		// are attached again to each replacement.
		codeList = new JList<ICDCode>();
		codeList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		codeList.setFixedCellHeight(CELL_HEIGHT);
		codeList.setFixedCellWidth(CELL_WIDTH);
		// With HORIZONTAL_WRAP, -1 makes the list wrap cells to the available width instead of
		// using a fixed row count.
		codeList.setVisibleRowCount(-1);
		codeList.setDragEnabled(true);
		codeList.setDropMode(DropMode.INSERT);
		codeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		codeList.setCellRenderer(new ICDCodeCellRenderer());
		codeList.setTransferHandler(new ICDCodeTransferHandler(codeList));
		codeList.setBackground(this.getBackground());
		codeList.addPropertyChangeListener(this);

		// With null input the new list keeps its empty default model. hasCodes then returns false,
		// and listWidth and listHeight keep their old values.
		if (diagnosisCodes != null) {
			DefaultListModel<ICDCode> listModel = new DefaultListModel<ICDCode>();
			for (ICDCode code : diagnosisCodes) {
				listModel.addElement(code);
			}
			codeList.setModel(listModel);
			scrollPane.setViewportView(codeList);

			// Width in columns: 1 to 3 codes get one column each, and 4 to 12 codes are capped at
			// 4 columns. Zero codes, or more than 12, fall back to one cell. Example: 7 codes
			// gives 4 * 75 = 300 px.
			switch (listModel.getSize()) {
				case 1:
					listWidth = CELL_WIDTH;
					break;
				case 2:
					listWidth = (CELL_WIDTH * 2);
					break;
				case 3:
					listWidth = (CELL_WIDTH * 3);
					break;
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					listWidth = (CELL_WIDTH * 4);
					break;
				default:
					listWidth = CELL_WIDTH;
			}

			// Height in rows of four: 1-4 codes take 1 row, 5-8 take 2 and 9-12 take 3. Example: 7
			// codes gives 2 * 30 = 60 px.
			switch (listModel.getSize()) {
				case 1:
				case 2:
				case 3:
				case 4:
					listHeight = CELL_HEIGHT;
					break;
				case 5:
				case 6:
				case 7:
				case 8:
					listHeight = (CELL_HEIGHT * 2);
					break;
				case 9:
				case 10:
				case 11:
				case 12:
					listHeight = (CELL_HEIGHT * 3);
					break;
				default:
					listHeight = CELL_HEIGHT;
			}

			// Both scroll bars are off, so this size alone decides how many codes are visible.
			scrollPane.setPreferredSize(new Dimension(listWidth, listHeight));
		}
		scrollPane.revalidate();
		this.revalidate();
		markEdited();
	}

	/**
	 * Saves and overwrites the old ICD diagnosis codes with the ones from the editor.
	 *
	 * @param e editor button event
	 */
	private void openCodeEditor(ActionEvent e) {
		ICDCodeSelectionDialog codeEditor =
				new ICDCodeSelectionDialog(GUIUtil.getOMSParentFrame(), true, guiLabels.getString("SELECT_ICD_CODES_DIALOG_TITLE"), codes,
						usGlobalSettings.getIcdCodes(), null, true);
		codeEditor.addWindowListenerToBringDialogToFront();
		// Keeps the editor within the count that the sizing switches in setCodes can lay out.
		codeEditor.setMaxSelection(MAX_VISIBLE_CODES);
		codeEditor.setVisible(true);

		if (!codeEditor.isConfirmed() && codeEditor.isCancelled()) {
			setCodes((List<ICDCode>) new ArrayList<>(codeEditor.getSelectedItems()));
		}
	}

	public boolean hasCodes() {
		return !getCodes().isEmpty();
	}

	/**
	 * Returns all ICD diagnosis codes in the list
	 *
	 * @return a list of ICD codes and order by which they were dragged/dropped
	 */
	public List<ICDCode> getCodes() {
		// Builds a fresh list in the model's current order, so drag-and-drop reordering is
		// reflected. Changing the returned list does not touch the model.
		List<ICDCode> codeList = new ArrayList<>();

		for (int i = 0; i < this.codeList.getModel().getSize(); i++) {
			codeList.add(this.codeList.getModel().getElementAt(i));
		}
		return codeList;
	}

	/**
	 * List isn't self-sizing so the parent needs to figure out how much space to give it according to the
	 * number of items in the list.
	 *
	 * @return the width and height calculated for the list
	 */
	public Dimension getPreferredListSize() {
		return new Dimension(listWidth, listHeight);
	}

	/**
	 * Marks the panel valid when it holds at least one code.
	 */
	@Override
	protected void markEdited() {
		setValid(hasCodes());
	}

	/**
	 * Resizes the list for display as codes are added.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		scrollPane.revalidate();
		this.revalidate();
		markEdited();
	}
}
