/*
 * Stores each pressed key's code on the owning field so its document listener skips auto-advance
 * after Backspace or Delete.
 */
package com.norvaza.scheduling.client.ui.common;

/**
 * Keyboard event adapter.
 * 
 */
class AutoAdvanceKeyAdapter extends java.awt.event.KeyAdapter {
	final AutoAdvanceTextField owner;

	AutoAdvanceKeyAdapter(AutoAdvanceTextField owner) {
		super();
		this.owner = owner;
	}

	public void keyPressed(java.awt.event.KeyEvent evt) {
		owner.lastKeyCode = evt.getKeyCode();
	}
}
