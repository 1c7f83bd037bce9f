/*
 * Styled editor kit that swaps in a RichTextViewFactory, built once per kit for the owning
 * StyledTextPane, in place of the factory StyledEditorKit supplies.
 */
package com.norvaza.oms.gui.common;

import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

/**
 * Revised StyledEditorKit view factory.
 *
 */
class RichTextEditorKit extends StyledEditorKit {

    private final ViewFactory viewFactory;

	final StyledTextPane owner;

    RichTextEditorKit(StyledTextPane owner) {
        super();
		this.owner = owner;
        viewFactory = new RichTextViewFactory(this.owner);
    }

    @Override
    public ViewFactory getViewFactory() {
        return viewFactory;
    }
}
