/*
 * Maps each document element to a Swing view by its element name. Content runs get a
 * ContentLabelView tied to the owning StyledTextPane, paragraphs a ParagraphView and sections a
 * vertical BoxView. Components and icons get their standard views.
 */
package com.norvaza.oms.gui.common;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * StyledTextPane related view factory
 *
 * @see StyledTextPane
 */
class RichTextViewFactory implements ViewFactory {

	final StyledTextPane owner;

    RichTextViewFactory(StyledTextPane stylePane) {
        super();
		this.owner = stylePane;
    }

    @Override
    public View create(Element e) {
        String elementName = e.getName();
        // A null element name, or any name not matched below, falls through to a plain LabelView.
        if (elementName != null) {
            switch (elementName) {
              // Content runs use ContentLabelView, which reports a zero minimum width on the X
              // axis so that paragraphs can wrap long text.
              case AbstractDocument.ContentElementName:
					return new ContentLabelView(owner, e);
				case AbstractDocument.ParagraphElementName:
					return new ParagraphView(e);
				case AbstractDocument.SectionElementName:
					return new BoxView(e, View.Y_AXIS);
				case StyleConstants.ComponentElementName:
				   return new ComponentView(e);
				case StyleConstants.IconElementName:
				   return new IconView(e);
            }
        }
        // Default to text display.
        return new LabelView(e);
    }
}
