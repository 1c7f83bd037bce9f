/*
 * Modal or modeless dialog that holds a signature crop panel, with its toolbar at the bottom and
 * the image in a scroll pane. The dialog is itself the crop panel's result callback. On success it
 * disposes itself and then forwards the payload to the caller's callback. On error it forwards the
 * error and stays open.
 */
package com.norvaza.oms.gui.common.signature;

import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.photo.CropPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.JScrollPane;

public class SignatureDialog extends OMSDialog implements ResultCallback {

	private ResultCallback		callback;

	/**
	 * Lets the crop panel's save reach this dialog as its callback through a field.
	 */
	final ResultCallback		self	= this;

	protected JScrollPane		scrollPane;

	public SignatureDialog(final BufferedImage signature, final long userId,
			final ResultCallback callback, final Window parent, String title, boolean modal) {
		super(parent, title, modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
		this.callback = callback;
		this.setTitle(title);
		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		scrollPane = new JScrollPane();

		final CropPanel cropPanel = new SignatureCropPanel(this, signature,
				300,
				100,
				null,
				4,
				this,
				userId);
		add(cropPanel.createToolbar(), BorderLayout.SOUTH);
		scrollPane.setViewportView(cropPanel);
		add(scrollPane);
		this.setPreferredSize(new Dimension(950, 950));
		pack();
	}

	// callback method
	@Override
	public void handleError() {
		callback.handleError();
	}

	@Override
	public void handleSuccess(Object payload) {
		this.dispose();
		callback.handleSuccess(payload);
	}

}
