/*
 * Reacts to changes in the email dialog's template list. It stores the selected template on the
 * dialog and switches the preview controls: a menu button when the template has more than one
 * translation, and otherwise a single button wired to its one translation. It writes the dialog's
 * fields directly and ends with updateButtons.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TemplateSelectionListener implements ListSelectionListener
{
	final MarketingEmailDialog owner;

	TemplateSelectionListener(MarketingEmailDialog marketingEmailDialog)
	{
		this.owner = marketingEmailDialog;
	}

	@Override
	public void valueChanged(ListSelectionEvent listselectionevent)
	{
		owner.selectedTemplate = (EmailTemplate)owner.templateList.getSelectedValue();
		// When the selection is cleared, only the button state is refreshed, and the preview
		// buttons stay as they were.
		if(owner.selectedTemplate == null)
		{
			owner.updateButtons();
			return;
		}
		List translations = owner.selectedTemplate.getTranslations();
		if(translations.size() > 1)
		{
			owner.previewMenuButton.setVisible(true);
			owner.previewSingleButton.setVisible(false);
			owner.buildTranslationMenu();
		} 
		else
		{
			owner.previewMenuButton.setVisible(false);
			owner.previewSingleButton.setVisible(true);
			// Listeners left from an earlier selection are removed first, so one press previews
			// only the current translation.
			for(ActionListener listener : owner.previewSingleButton.getActionListeners())
				owner.previewSingleButton.removeActionListener(listener);

			GenericEmailTemplateTranslation translation = (GenericEmailTemplateTranslation)translations.get(0);
			owner.previewSingleButton.addActionListener(new TemplateTranslationActionListener(this, translation));
		} 
		owner.updateButtons();
	}
}
