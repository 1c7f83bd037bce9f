/*
 * On each check box click, fires a "textSnippetPanel" property change. The old value is the
 * negation of the current selection and the new value is the selection itself.
 */
package com.norvaza.oms.gui.common.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PersonalOnlyToggleListener implements ActionListener
{
	final TextSnippetPanel panel;

	PersonalOnlyToggleListener(TextSnippetPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ae)
	{
		this.panel.notifyPropertyChange("textSnippetPanel", Boolean.valueOf(!this.panel.personalOnlyCheckBox.isSelected()), Boolean.valueOf(this.panel.personalOnlyCheckBox.isSelected()));
	}
}
