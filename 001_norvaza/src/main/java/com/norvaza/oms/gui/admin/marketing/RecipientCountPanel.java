/*
 * Panel that shows up to two yes/no questions, one for each recipient count, stacked top to bottom
 * with MigLayout. A question is built only when its count is above zero. Its text has the count in
 * place of the <COUNT> token, and No is selected at the start. The getters say whether Yes is
 * chosen and return false for a question that was never built.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

public class RecipientCountPanel extends JPanel {
	private final String firstText;
	private final String secondText;
	private final int firstCount;
	private final int secondCount;
	private final ResourceBundle bundle;
	private JRadioButton firstYesButton;
	private JRadioButton secondYesButton;
	
	public RecipientCountPanel(String firstText, String secondText, int firstCount, int secondCount) {
		super(new MigLayout("insets panel, nogrid, flowy"));
		this.firstText = firstText;
		this.secondText = secondText;
		this.firstCount = firstCount;
		this.secondCount = secondCount;
		bundle = OMSClient.loadLabels();
		buildControls();
	}
	
	private void buildControls() {
		// A count of zero or less skips the whole group, so firstYesButton stays null and
		// isFirstYesSelected returns false.
		if(firstCount > 0) {
			// Every <COUNT> token is replaced, e.g. "Send to <COUNT> clients" with count 12 reads
			// "Send to 12 clients".
			JLabel label = new JLabel(firstText.replace("<COUNT>", Integer.toString(firstCount)));
			label.setFont(GuiConstants.plainFont);
			firstYesButton = new JRadioButton(bundle.getString("YES_LABEL"));
			JRadioButton button = new JRadioButton(bundle.getString("NO_LABEL"), true);
			firstYesButton.setFont(GuiConstants.plainFont);
			button.setFont(GuiConstants.plainFont);
			// Each question gets its own ButtonGroup, so Yes and No exclude each other only within
			// that question.
			ButtonGroup group = new ButtonGroup();
			group.add(firstYesButton);
			group.add(button);
			add(label);
			add(firstYesButton, "gaptop unrel");
			add(button);
		}
		if(secondCount > 0) {
			JLabel label = new JLabel(secondText.replace("<COUNT>", Integer.toString(secondCount)));
			label.setFont(GuiConstants.plainFont);
			secondYesButton = new JRadioButton(bundle.getString("YES_LABEL"));
			JRadioButton button = new JRadioButton(bundle.getString("NO_LABEL"), true);
			secondYesButton.setFont(GuiConstants.plainFont);
			button.setFont(GuiConstants.plainFont);
			ButtonGroup group = new ButtonGroup();
			group.add(secondYesButton);
			group.add(button);
			// The gap above the second label sets it apart from the first question's buttons.
			add(label, "gaptop unrel");
			add(secondYesButton, "gaptop unrel");
			add(button);
		}
	}
	
    public boolean isFirstYesSelected() {
		return firstYesButton != null && firstYesButton.isSelected();
	}

	public boolean isSecondYesSelected() {
		return secondYesButton != null && secondYesButton.isSelected();
	}
}
