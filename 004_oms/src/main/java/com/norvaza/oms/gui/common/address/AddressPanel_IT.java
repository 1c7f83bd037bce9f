package com.norvaza.oms.gui.common.address;

import com.norvaza.oms.gui.common.LetterDocumentFilter;

import javax.swing.text.AbstractDocument;

/**
 * AddressPanel_INTL with letter filters on the address, city and province fields
 */
public class AddressPanel_IT extends AddressPanel_INTL {
	public AddressPanel_IT(boolean isAddressable, boolean isPostalCodeRequired) {
		super(isAddressable, isPostalCodeRequired);

		// Cast address text field as abstract document to set document filter on
		AbstractDocument addressAbstractDocument =
				(AbstractDocument) addressTextArea.getDocument();
		// These filters are set after the superclass constructor has run, so they replace the city
		// filter that addFieldFilters installs in addressable mode, since a document keeps only
		// one filter.
		addressAbstractDocument.setDocumentFilter(
				new LetterDocumentFilter(0, "", true)
		);

		// Cast city text field as abstract document to set document filter on
		AbstractDocument cityAbstractDocument =
				(AbstractDocument) cityFormattedTextField.getDocument();
		cityAbstractDocument.setDocumentFilter(
				new LetterDocumentFilter(31, guiLabels.getString("CLIENT_CITY_VALID_CHARS"), true)
		);

		// Cast province text field as abstract document to set document filter on
		AbstractDocument provinceAbstractDocument =
				(AbstractDocument) provinceFormattedTextField.getDocument();
		// The province reuses the city character list.
		provinceAbstractDocument.setDocumentFilter(
				new LetterDocumentFilter(31, guiLabels.getString("CLIENT_CITY_VALID_CHARS"), true));
	}
}
