/*
 * Previews one fixed translation in the email dialog it holds, passing the translation's template
 * id and language id to previewTemplate on each action.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplateTranslationButtonListener implements ActionListener
{
	/**
	 * Set when the listener is built, so every press previews the same translation.
	 */
	final GenericEmailTemplateTranslation translation;
	final MarketingEmailDialog owner;

	TemplateTranslationButtonListener(MarketingEmailDialog marketingemaildialog, GenericEmailTemplateTranslation genericemailtemplatetranslation)
	{
		owner = marketingemaildialog;
		translation = genericemailtemplatetranslation;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		owner.previewTemplate(translation.getTranslationTemplateId(), translation.getTranslationLanguageId());
	}
}
