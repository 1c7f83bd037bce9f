package com.norvaza.oms.gui.common;

import javax.swing.JTextPane;

/**
 * Purpose of this text pane is to invoke RichTextEditorKit editor kit on an editor pane component
 * @see RichTextEditorKit
 */
public class StyledTextPane extends JTextPane {

	/**
	 * Installs an editor kit that keeps a reference to this pane.
	 */
	public StyledTextPane() {
		super();
		setEditorKit(new RichTextEditorKit(this));
	}

}
