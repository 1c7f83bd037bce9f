/*
 * Shows a speech comfort level for right, left and binaural in a single row of label, field and dB
 * label triples. The constructor flag picks the title and the values shown: the most comfortable
 * level when true and the uncomfortable level when false. populateFields reads the matching MCL or
 * UCL getters, based on that same flag. A value is left blank when the status is null, the value
 * is null, or the value equals 1009.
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

public class ClientAudiologyStatusSpeechComfortableLevelPanel extends ResultPanel {

	private boolean mostComfortableLevel;
	private boolean editable;
	
	public ClientAudiologyStatusSpeechComfortableLevelPanel(boolean mostComfortableLevel, boolean editable) {
		// A single row constraint with "wrap, flowy" wraps after each component, so the nine
		// components added below lie in one row, one per column.
		super(new MigLayout("wrap, flowy, nocache", "[c]", "[top]"));
		this.mostComfortableLevel = mostComfortableLevel;
		this.editable = editable;
		buildLayout();
	}
	
	private void buildLayout() {
		String labelText = null;
		if (mostComfortableLevel)
			labelText = labels.getString("AUDIOGRAM_MOST_COMFORTABLE_LEVEL_LABEL");
		else 
			labelText = labels.getString("AUDIOGRAM_UNCOMFORTABLE_LEVEL_LABEL");
		
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), labelText)); 
        
        side1Label = new JLabel(labels.getString("SIDE_1"));
        side0Label = new JLabel(labels.getString("SIDE_0"));
        side2Label = new JLabel(labels.getString("SIDE_2"));
        rightDecibelLabel = new JLabel(labels.getString("DECIBEL_LABEL"));
        rightBlankLabel = new JLabel("");
        leftDecibelLabel = new JLabel(labels.getString("DECIBEL_LABEL"));
        leftBlankLabel = new JLabel("");
        binauralDecibelLabel = new JLabel(labels.getString("DECIBEL_LABEL"));
        binauralBlankLabel = new JLabel("");
        
        rightStimulusField = new FilteredTextField(new TextInputFilter(3, labels.getString("DIGITS_ONLY")));
        leftStimulusField = new FilteredTextField(new TextInputFilter(3, labels.getString("DIGITS_ONLY")));
        binauralStimulusField = new FilteredTextField(new TextInputFilter(3, labels.getString("DIGITS_ONLY")));
        
        // add components
        Component[] stimuliComponents = new Component[] {side1Label, rightStimulusField, rightDecibelLabel, side0Label, leftStimulusField, leftDecibelLabel, side2Label, binauralStimulusField, binauralDecibelLabel};
        for(int i=0,il=stimuliComponents.length; i<il; i++){
        	if (i == 0 || i == 3 || i == 6 || i == 8) { // side labels and binaural decibel label
        		add(stimuliComponents[i], "gapafter 5");
        	} else if (i == 2 || i == 5 ) { // right and left decibel labels
        		// The right and left dB labels get a 52px gap, wider than the 20px used in the
        		// speech reception panel, and are left-aligned in their columns.
        		add(stimuliComponents[i], "left, gapafter 52");
        	} else {
        		add(stimuliComponents[i], "width 50!, gapafter 5");
        	}
        }
        
        // Read-only fields are still filled by populateFields; only user edits are blocked.
        if (!editable) {
        	rightStimulusField.setEditable(false);
        	leftStimulusField.setEditable(false);
        	binauralStimulusField.setEditable(false);
        }
	}
	
	public void populateFields(ClientAudiologyStatus s) {
		// The branch follows the flag fixed at construction, so one panel instance only ever shows
		// MCL values or only UCL values, matching its title.
		if (mostComfortableLevel) {
			// A value of 1009, a null value or a null status clears the field; for example an MCL
			// right stimulus of 60 shows "60".
			if (s != null && s.getSpeechMCLStimulusRight() != null && s.getSpeechMCLStimulusRight().intValue() != 1009) {
		         rightStimulusField.setText(s.getSpeechMCLStimulusRight().toString() );
			} else {
				rightStimulusField.setText("");
			}
			
			if (s != null && s.getSpeechMCLStimulusLeft() != null && s.getSpeechMCLStimulusLeft().intValue() != 1009) {
		         leftStimulusField.setText(s.getSpeechMCLStimulusLeft().toString() );
			} else {
				leftStimulusField.setText("");
			}
			
			if (s != null && s.getSpeechMCLStimulusBinaural() != null && s.getSpeechMCLStimulusBinaural().intValue() != 1009) {
		         binauralStimulusField.setText(s.getSpeechMCLStimulusBinaural().toString() );
			} else {
				binauralStimulusField.setText("");
			}
		} else {
			// The UCL branch applies the same blank rule to the uncomfortable-level values, field
			// by field.
			if (s != null && s.getSpeechUCLStimulusRight() != null && s.getSpeechUCLStimulusRight().intValue() != 1009) {
		         rightStimulusField.setText(s.getSpeechUCLStimulusRight().toString() );
			} else {
				rightStimulusField.setText("");
			}
			
			if (s != null && s.getSpeechUCLStimulusLeft() != null && s.getSpeechUCLStimulusLeft().intValue() != 1009) {
		         leftStimulusField.setText(s.getSpeechUCLStimulusLeft().toString() );
			} else {
				leftStimulusField.setText("");
			}
			
			if (s != null && s.getSpeechUCLStimulusBinaural() != null && s.getSpeechUCLStimulusBinaural().intValue() != 1009) {
		         binauralStimulusField.setText(s.getSpeechUCLStimulusBinaural().toString() );
			} else {
				binauralStimulusField.setText("");
			}
		}
	}
	
	/*
     * Panel components
     */
    protected JLabel side1Label;
    /**
     * All of these are assigned in buildLayout during construction, before populateFields can be
     * called.
     */
    protected JLabel side0Label;
	protected JLabel side2Label;
    protected JLabel rightDecibelLabel;
    protected JLabel leftDecibelLabel;
    protected JLabel binauralDecibelLabel;
    protected JLabel rightBlankLabel;
    protected JLabel leftBlankLabel;
    protected JLabel binauralBlankLabel;
    protected FilteredTextField rightStimulusField;
    protected FilteredTextField leftStimulusField;
    protected FilteredTextField binauralStimulusField;
}
