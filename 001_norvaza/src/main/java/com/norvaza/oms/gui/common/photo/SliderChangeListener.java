/*
 * Turns the toolbar slider's 0 to 100 value into the crop panel's scale factor on each change.
 */
package com.norvaza.oms.gui.common.photo;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Handles the slider for scaling the image. */
class SliderChangeListener implements ChangeListener
{
	final JSlider slider;
	final CropPanel cropPanel;
	
	SliderChangeListener(CropPanel cropPanel, JSlider slider)
	{
		this.cropPanel = cropPanel;
		this.slider = slider;
	}
	
	@Override
	public void stateChanged(ChangeEvent event) {
		// Dividing by 100f keeps the fraction, so 50 gives 0.5; integer division would give only 0
		// or 1.
		float scale = slider.getValue()/100f;
		cropPanel.setScale(scale);
	}
}
