/*
 * Previews one fixed translation in the email dialog, which it reaches through the selection
 * listener that created it. It passes the translation's template id and language id to
 * previewTemplate.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplateTranslationActionListener implements ActionListener
{
	final GenericEmailTemplateTranslation translation;
	/**
	 * Used only to reach its owner field, which is the dialog that shows the preview.
	 */
	final TemplateSelectionListener selectionListener;

	TemplateTranslationActionListener(TemplateSelectionListener templateselectionlistener, GenericEmailTemplateTranslation genericemailtemplatetranslation)
	{
		selectionListener = templateselectionlistener;
		translation = genericemailtemplatetranslation;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		selectionListener.owner.previewTemplate(translation.getTranslationTemplateId(), translation.getTranslationLanguageId());
	}
}
