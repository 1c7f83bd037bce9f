/*
 * Adjusts the base name panel by hiding the title label and salutation combo and fixing the
 * salutation id. It also moves the gender label and combo into column 1, rows 0 and 1 of the grid
 * bag layout.
 */
package com.norvaza.oms.gui.jp.client;

import com.norvaza.oms.gui.client.NamePanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class NamePanel_JP extends NamePanel
{

	public NamePanel_JP(boolean jr)
	{
		super(jr);
		titleLabel.setVisible(false);

		this.salutationCombo.setVisible(false);
		// A fixed id is set because the hidden combo leaves the user no way to pick one.
		this.setSalutationId(28);

		this.remove(genderLabel);
		this.remove(genderCombo);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = java.awt.GridBagConstraints.NORTHWEST;
		c.insets = new java.awt.Insets(0, 0, 0, 10); // top, left, bottom,
														// right
		this.add(genderLabel, c);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.anchor = java.awt.GridBagConstraints.NORTHWEST;
		c.insets = new java.awt.Insets(0, 0, 0, 10); // top, left, bottom,
														// right
		this.add(genderCombo, c);

	}

}
