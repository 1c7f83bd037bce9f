package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * Shows right, left and binaural speech discrimination results (percent, stimulus decibels,
 * masking or noise) for either the plain word values or the word-in-noise values of a
 * ClientAudiologyStatus.
 */
public class ClientAudiologyStatusSpeechDiscriminationPanel extends ResultPanel {
	
	/**
	 * labels attached to the panel
	 */
	protected JLabel rightEarLabel;
	protected JLabel leftEarLabel;
	protected JLabel binauralEarLabel;
	
	protected JLabel rightPercentLabel;
	protected JLabel rightDecibelLabel;
	protected JLabel rightMaskingLabel;
	protected JLabel rightStimulusHeader;
	
	protected JLabel leftPercentLabel;
	protected JLabel leftDecibelLabel;
	protected JLabel leftMaskingLabel;
	protected JLabel leftStimulusHeader;
	
	protected JLabel binauralPercentLabel;
	protected JLabel binauralDecibelLabel;
	protected JLabel binauralNoiseLabel;
	protected JLabel binauralStimulusHeader;
	
	/**
	 * text fields attached to the panel, this is where the bulk of the data is stored
	 */
	
	protected FilteredTextField rightPercentField;
	protected FilteredTextField leftPercentField;
	protected FilteredTextField binauralPercentField;
	
	protected FilteredTextField rightStimulusField;
	protected FilteredTextField leftStimulusField;
	protected FilteredTextField binauralStimulusField;
	
	protected FilteredTextField rightMaskingField;
	protected FilteredTextField leftMaskingField;
	protected FilteredTextField binauralMaskingField;
	
	protected JLabel rightMaskingHeader;
	protected JLabel leftMaskingHeader;
	protected JLabel binauralMaskingHeader;
	
	/**
	 * a flag indicating whether this panel is holding non-noise words or noisy word data
	 */
	private boolean withNoise; 

	/**
	 * a flag indicating whether the fields in this panel can be modified
	 */
	private boolean editable;

	/**
	 * Constructor for the ClientAudiologyStatusSpeechDiscriminationPanel class
	 * @param withNoise true if this panel is dealing with noisy words, false for non-noise words
	 * @param editable true if the fields in this panel are allowed to be modified, false if they are read-only
	 */
	public ClientAudiologyStatusSpeechDiscriminationPanel(boolean withNoise, boolean editable){
		// With flowy and three row constraints, "wrap" starts a new grid column after every third
		// component. Each loop pass in buildComponents therefore fills one grid column, so the
		// rows are percent, stimulus and masking, and the ear groups run left to right.
		super(new MigLayout("wrap, flowy, nocache", "[c]", "[top][top][top]"));
		// Both flags must be set before buildComponents runs, because it reads them to pick
		// labels, gaps and editability.
		this.withNoise = withNoise;
		this.editable = editable;
		// Components must exist before the visibility changes below, or those calls would throw
		// NullPointerException.
		this.buildComponents();
		
		// If the panel is only valid for crafting non-noisy words, then we only need to display stimulus, percent, and decibel
		// otherwise, we need to show noise information
		if(!withNoise){
			// Without noise there is no binaural masking value. MigLayout's default hide mode
			// still reserves the cell, so the grid keeps its shape.
			this.binauralNoiseLabel.setVisible(false);
			this.binauralMaskingField.setVisible(false);
		}
	}

	/**
	 * to build the basic components in this panel
	 */
	private void buildComponents(){
		
		String label = (withNoise) ? this.labels.getString("AUDIOGRAM_SPEECH_DISCRIMINATION_WITH_NOISE_LABEL") : this.labels.getString("AUDIOGRAM_SPEECH_DISCRIMINATION_LABEL");
		this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), label));
		
		// header labels that go with each text entry box
		// the phrase "SIDE_1" will actually translate into "Right" due how the resource files are set up.
		// Ditto for "SIDE_0" being "Left" and SIDE_2 is "Binaural" as well
		this.rightEarLabel = new JLabel(this.labels.getString("SIDE_1"));
		this.leftEarLabel = new JLabel(this.labels.getString("SIDE_0"));
		this.binauralEarLabel = new JLabel(this.labels.getString("SIDE_2"));
		this.rightPercentLabel = new JLabel(this.labels.getString("PERCENT_LABEL"));
		this.rightDecibelLabel = new JLabel(this.labels.getString("DECIBEL_LABEL"));
		// The third column is headed "noise" in noise mode and "masking" otherwise.
		this.rightMaskingLabel = (withNoise) ? new JLabel(this.labels.getString("AUDIOGRAM_NOISE_LABEL")) : new JLabel(this.labels.getString("AUDIOGRAM_MASKING_LABEL"));
		this.rightStimulusHeader = new JLabel("");
		this.leftPercentLabel = new JLabel(this.labels.getString("PERCENT_LABEL"));
		this.leftDecibelLabel = new JLabel(this.labels.getString("DECIBEL_LABEL"));
		this.leftMaskingLabel = (withNoise) ? new JLabel(this.labels.getString("AUDIOGRAM_NOISE_LABEL")) : new JLabel(this.labels.getString("AUDIOGRAM_MASKING_LABEL"));
		this.leftStimulusHeader = new JLabel("");
		this.binauralPercentLabel = new JLabel(this.labels.getString("PERCENT_LABEL"));
		this.binauralDecibelLabel = new JLabel(this.labels.getString("DECIBEL_LABEL"));
		// Always the noise label, since it is only shown in noise mode.
		this.binauralNoiseLabel = new JLabel(this.labels.getString("AUDIOGRAM_NOISE_LABEL"));
		this.binauralStimulusHeader = new JLabel("");
		
		// text fields
		this.rightPercentField = new FilteredTextField( new TextInputFilter(3, this.labels.getString("DIGITS_ONLY")));
		this.leftPercentField = new FilteredTextField( new TextInputFilter(3, this.labels.getString("DIGITS_ONLY")));
		this.binauralPercentField = new FilteredTextField( new TextInputFilter(3, this.labels.getString("DIGITS_ONLY")));
		
		this.rightStimulusField = new FilteredTextField( new TextInputFilter(3, this.labels.getString("DIGITS_ONLY")));
		this.leftStimulusField = new FilteredTextField( new TextInputFilter(3, this.labels.getString("DIGITS_ONLY")));
		this.binauralStimulusField = new FilteredTextField( new TextInputFilter(3, this.labels.getString("DIGITS_ONLY")));
		
		this.rightMaskingField = new FilteredTextField( new TextInputFilter(3, this.labels.getString("DIGITS_ONLY")));
		this.leftMaskingField = new FilteredTextField( new TextInputFilter(3, this.labels.getString("DIGITS_ONLY")));
		this.binauralMaskingField = new FilteredTextField( new TextInputFilter(3, this.labels.getString("DIGITS_ONLY")));
		this.rightMaskingHeader = new JLabel("");
		this.leftMaskingHeader = new JLabel("");
		this.binauralMaskingHeader = new JLabel("");
		
		// add the labels and fields to the panel
		Component[] column1 = {this.rightEarLabel, this.rightPercentField, this.rightPercentLabel, this.leftEarLabel, this.leftPercentField, this.leftPercentLabel, this.binauralEarLabel, this.binauralPercentField, 
				this.binauralPercentLabel};
		Component[] column2 = {this.rightStimulusHeader, this.rightStimulusField, this.rightDecibelLabel, this.leftStimulusHeader, this.leftStimulusField, this.leftDecibelLabel, this.binauralStimulusHeader,
				this.binauralStimulusField, this.binauralDecibelLabel};
		Component[] column3 = {this.rightMaskingHeader, this.rightMaskingField, this.rightMaskingLabel, this.leftMaskingHeader, this.leftMaskingField, this.leftMaskingLabel, this.binauralMaskingHeader, 
				this.binauralMaskingField, this.binauralNoiseLabel};
		for(int i = 0; i < column1.length; ++i){
			// Indices 0, 3 and 6 are the ear-label or blank header columns. Index 8 is the
			// binaural unit column, which is last, so it gets only the small gap.
			if( i == 0 || i == 3 || i == 6 || i == 8 ){
				this.add( column1[i], "left, gapafter 5");
				this.add( column2[i], "left, gapafter 5");
				this.add( column3[i], "left, gapafter 5");
			}
			else {
				
				// Indices 2 and 5 are the right and left unit columns, whose wider gap separates
				// one ear group from the next.
				if( i == 2 || i == 5 ) {
					// unit labels get a wider gap when the noise column is shown
					this.add( column1[i], (withNoise) ? "left, gapafter 35" : "left, gapafter 20");
					this.add( column2[i], (withNoise) ? "left, gapafter 35" : "left, gapafter 20");
					this.add( column3[i], (withNoise) ? "left, gapafter 35" : "left, gapafter 20");
				}
				else {
					
					// Indices 1, 4 and 7 are the entry fields; "50!" fixes their minimum,
					// preferred and maximum width at 50.
					this.add( column1[i], "width 50!, gapafter 5");
					this.add( column2[i], "width 50!, gapafter 5");
					this.add( column3[i], "width 50!, gapafter 5");
				}
			}
		}
			
		
		// Fields stay editable unless the panel was built read-only; the masking fields are
		// included even when hidden.
		if (!this.editable)	{
			this.rightPercentField.setEditable(false);
			this.leftPercentField.setEditable(false);
			this.binauralPercentField.setEditable(false);
			
			this.rightStimulusField.setEditable(false);
			this.leftStimulusField.setEditable(false);
			this.binauralStimulusField.setEditable(false);
			
			this.leftMaskingField.setEditable(false);
			this.rightMaskingField.setEditable(false);
			this.binauralMaskingField.setEditable(false);
		}
	}
	
	/**
	 * to set the status for this audiogram panel to populate in the left, right and binaural entry fields
	 * @param status the ClientAudiologyStatus with the value we want to set on this panel
	 */
	public void setStatus(ClientAudiologyStatus status){
		
		// a value of 1009 is shown as an empty field
		if( !this.withNoise){

			// speech discrimination without noise
			if( status != null && status.getWrPercentRight() != null && status.getWrPercentRight().intValue() != 1009 ){
				// A null status, or a null value, clears the field. Passing null therefore blanks
				// every field this mode fills.
				this.rightPercentField.setText( status.getWrPercentRight().toString() );
			}else{
				this.rightPercentField.setText("");
			}
			if( status != null && status.getWrStimulusRight() != null && status.getWrStimulusRight().intValue() != 1009 ){
				this.rightStimulusField.setText( status.getWrStimulusRight().toString() );
			}else{
				this.rightStimulusField.setText("");
			}
			if( status != null && status.getWrMaskingRight() != null && status.getWrMaskingRight().intValue() != 1009 ){
				this.rightMaskingField.setText( status.getWrMaskingRight().toString() );
			}else{
				this.rightMaskingField.setText("");
			}
			
			if( status != null && status.getWrPercentLeft() != null && status.getWrPercentLeft().intValue() != 1009 ){
				this.leftPercentField.setText( status.getWrPercentLeft().toString() );
			}else{
				this.leftPercentField.setText("");
			}
			if( status != null && status.getWrStimulusLeft() != null && status.getWrStimulusLeft().intValue() != 1009 ){
				this.leftStimulusField.setText( status.getWrStimulusLeft().toString() );
			}else{
				this.leftStimulusField.setText("");
			}
			if( status != null && status.getWrMaskingLeft() != null && status.getWrMaskingLeft().intValue() != 1009 ){
				this.leftMaskingField.setText( status.getWrMaskingLeft().toString() );
			}else{
				this.leftMaskingField.setText("");
			}
			// In the plain word mode binauralMaskingField is never written, so it keeps whatever
			// text it had and stays hidden.
			if( status != null && status.getWrPercentBinaural() != null && status.getWrPercentBinaural().intValue() != 1009 ){
				this.binauralPercentField.setText( status.getWrPercentBinaural().toString() );
			}else{
				this.binauralPercentField.setText("");
			}
			if( status != null && status.getWrStimulusBinaural() != null && status.getWrStimulusBinaural().intValue() != 1009 ){
				this.binauralStimulusField.setText( status.getWrStimulusBinaural().toString() );
			}else{
				this.binauralStimulusField.setText("");
			}
		}
		else {

			// speech discrimination with noise
			if( status != null && status.getWrnPercentRight() != null && status.getWrnPercentRight().intValue() != 1009 ){
				// In noise mode the third column shows the noise values instead of masking values.
				this.rightPercentField.setText( status.getWrnPercentRight().toString() );
			}else{
				this.rightPercentField.setText("");
			}
			if( status != null && status.getWrnStimulusRight() != null && status.getWrnStimulusRight().intValue() != 1009 ){
				this.rightStimulusField.setText( status.getWrnStimulusRight().toString() );
			}else{
				this.rightStimulusField.setText("");
			}
			if( status != null && status.getWrnNoiseRight() != null && status.getWrnNoiseRight().intValue() != 1009 ){
				this.rightMaskingField.setText( status.getWrnNoiseRight().toString() );
			}else{
				this.rightMaskingField.setText("");
			}
			
			if( status != null && status.getWrnPercentLeft() != null && status.getWrnPercentLeft().intValue() != 1009 ){
				this.leftPercentField.setText( status.getWrnPercentLeft().toString() );
			}else{
				this.leftPercentField.setText("");
			}
			if( status != null && status.getWrnStimulusLeft() != null && status.getWrnStimulusLeft().intValue() != 1009 ){
				this.leftStimulusField.setText( status.getWrnStimulusLeft().toString() );
			}else{
				this.leftStimulusField.setText("");
			}
			if( status != null && status.getWrnNoiseLeft() != null && status.getWrnNoiseLeft().intValue() != 1009 ){
				this.leftMaskingField.setText( status.getWrnNoiseLeft().toString() );
			}else{
				this.leftMaskingField.setText("");
			}
			if( status != null && status.getWrnPercentBinaural() != null && status.getWrnPercentBinaural().intValue() != 1009 ){
				this.binauralPercentField.setText( status.getWrnPercentBinaural().toString() );
			}else{
				this.binauralPercentField.setText("");
			}
			if( status != null && status.getWrnStimulusBinaural() != null && status.getWrnStimulusBinaural().intValue() != 1009 ){
				this.binauralStimulusField.setText( status.getWrnStimulusBinaural().toString() );
			}else{
				this.binauralStimulusField.setText("");
			}
			if( status != null && status.getWrnNoiseBinaural() != null && status.getWrnNoiseBinaural().intValue() != 1009 ){
				this.binauralMaskingField.setText( status.getWrnNoiseBinaural().toString() );
			}else{
				this.binauralMaskingField.setText("");
			}
		}
	}
}
