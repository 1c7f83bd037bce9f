/*
 * Shows speech reception thresholds in a nine-column grid: right and left each have a stimulus
 * field and a masking field, and binaural has a stimulus field only. buildLayout creates and
 * places every component once, from the constructor. populateFields then copies the five values
 * from a ClientAudiologyStatus into the fields. A value is left blank when the status is null, the
 * value is null, or the value equals 1009.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.FilteredTextField;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public class ClientAudiologyStatusSRTPanel extends ResultPanel {

	private boolean selectable;
	
	public ClientAudiologyStatusSRTPanel(boolean selectable) {
		// In flowy mode "wrap" with two row constraints puts two components in each column, so
		// every pair added in the loop below fills one column from top to bottom.
		super(new MigLayout("wrap, flowy, nocache", "[c]", "[top][top]"));
		this.selectable = selectable;
		// When selectable is false, buildLayout makes all five fields read-only; they are still
		// filled by populateFields.
		buildLayout();
	}
	
	private void buildLayout() {
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), labels.getString("AUDIOGRAM_SPEECH_RECEPTION_THRESHOLD_LABEL"))); 
        
        side1Label = new JLabel(labels.getString("SIDE_1"));
        side0Label = new JLabel(labels.getString("SIDE_0"));
        side2Label = new JLabel(labels.getString("SIDE_2"));
        rightDecibelLabel = new JLabel(labels.getString("DECIBEL_LABEL"));
        rightMaskingLabel = new JLabel(labels.getString("AUDIOGRAM_MASKING_LABEL"));
        headerBlankLabel = new JLabel("");
        leftDecibelLabel = new JLabel(labels.getString("DECIBEL_LABEL"));
        leftMaskingLabel = new JLabel(labels.getString("AUDIOGRAM_MASKING_LABEL"));
        side0BlankLabel = new JLabel("");
        binauralDecibelLabel = new JLabel(labels.getString("DECIBEL_LABEL"));
        side2BlankLabel = new JLabel("");
        
        rightStimulusField = new FilteredTextField(new TextInputFilter(3, labels.getString("DIGITS_ONLY")));
        leftStimulusField = new FilteredTextField(new TextInputFilter(3, labels.getString("DIGITS_ONLY")));
        binauralStimulusField = new FilteredTextField(new TextInputFilter(3, labels.getString("DIGITS_ONLY")));
        rightMaskingField = new FilteredTextField(new TextInputFilter(3, labels.getString("DIGITS_ONLY")));
        leftMaskingField = new FilteredTextField(new TextInputFilter(3, labels.getString("DIGITS_ONLY")));
        binauralBlankLabel = new JLabel("");
        binauralDecibelBlankLabel = new JLabel("");
        
        // add components
        Component[] mainComponents = new Component[] {side1Label, rightStimulusField, rightDecibelLabel, side0Label, leftStimulusField, leftDecibelLabel, side2Label, binauralStimulusField, binauralDecibelLabel};
        // This array is index-aligned with mainComponents, and each element sits under its
        // partner; binaural has no masking value, so blank labels fill those slots and keep the
        // columns aligned.
        Component[] maskingComponents = new Component[] {headerBlankLabel, rightMaskingField, rightMaskingLabel, side0BlankLabel, leftMaskingField, leftMaskingLabel, side2BlankLabel, binauralBlankLabel, binauralDecibelBlankLabel};
        for(int i=0,il=mainComponents.length; i<il; i++){
        	// Index 0, 3 and 6 are the side labels and 8 is the binaural dB label; index 2 and 5
        	// are the right and left dB labels, which get a 20px gap; the rest (1, 4, 7) are
        	// fields with a fixed 50px width, so the blank at index 7 in the masking row also
        	// takes 50px.
        	if (i == 0 || i == 3 || i == 6 || i==8) { // side labels and binaural decibel label
        		add(mainComponents[i], "gapafter 5");
            	add(maskingComponents[i], "gapafter 5");
        	} else if (i == 2 || i == 5) { // right and left decibel labels
        		add(mainComponents[i], "left, gapafter 20");
            	add(maskingComponents[i], "left, gapafter 20");
        	} else {
        		add(mainComponents[i], "width 50!, gapafter 5");
            	add(maskingComponents[i], "width 50!, gapafter 5");
        	}
        }
        
        if (!selectable) {
        	rightStimulusField.setEditable(false);
        	leftStimulusField.setEditable(false);
        	binauralStimulusField.setEditable(false);
        	rightMaskingField.setEditable(false);
        	leftMaskingField.setEditable(false);
        }
	}
	
	public void populateFields(ClientAudiologyStatus s) {
		// The same rule applies to all five values: a right stimulus of 45 shows "45", while null
		// or 1009 clears the field, so an earlier status's text never carries over.
		if (s != null && s.getSrtStimulusRight() != null && s.getSrtStimulusRight().intValue() != 1009) {
            rightStimulusField.setText(s.getSrtStimulusRight().toString());
		} else { 
			rightStimulusField.setText("");
        }
        
        if (s != null && s.getSrtMaskingRight() != null && s.getSrtMaskingRight().intValue() != 1009) {
            rightMaskingField.setText(s.getSrtMaskingRight().toString());
		} else { 
			rightMaskingField.setText("");
        }
        
        if (s != null && s.getSrtStimulusLeft() != null && s.getSrtStimulusLeft().intValue() != 1009) {
            leftStimulusField.setText(s.getSrtStimulusLeft().toString());
		} else { 
			leftStimulusField.setText("");
        }
        
        if (s != null && s.getSrtMaskingLeft() != null && s.getSrtMaskingLeft().intValue() != 1009) {
            leftMaskingField.setText(s.getSrtMaskingLeft().toString());
		} else { 
			leftMaskingField.setText("");
        }
        
        if (s != null && s.getSrtStimulusBinaural() != null && s.getSrtStimulusBinaural().intValue() != 1009) {
            binauralStimulusField.setText(s.getSrtStimulusBinaural().toString());
		} else { 
			binauralStimulusField.setText("");
        }
	}
	
	/*
     * Panel components
     */
    protected JLabel side1Label;
    /**
     * Each of these is assigned once in buildLayout during construction, so populateFields can
     * rely on all of them being non-null.
     */
    protected JLabel side0Label;
	protected JLabel side2Label;
    protected JLabel rightDecibelLabel;
    protected JLabel rightMaskingLabel;
    protected JLabel headerBlankLabel;
    protected JLabel leftDecibelLabel;
	protected JLabel leftMaskingLabel;
    protected JLabel side0BlankLabel;
    protected JLabel binauralDecibelLabel;
    protected JLabel side2BlankLabel;
    protected FilteredTextField rightStimulusField;
    protected FilteredTextField leftStimulusField;
    protected FilteredTextField binauralStimulusField;
    protected FilteredTextField rightMaskingField;
    protected FilteredTextField leftMaskingField;
    protected JLabel binauralBlankLabel;
    protected JLabel binauralDecibelBlankLabel;
}
