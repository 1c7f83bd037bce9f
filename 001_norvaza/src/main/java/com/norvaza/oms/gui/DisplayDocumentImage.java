/*
 * Obtains a document's bytes, using the supplied array when it is non-null and otherwise fetching
 * the content from the OMS service for the current user. With displayDialog set, the bytes go to a
 * PdfImageLoader while a modal message dialog blocks the user; otherwise they are decoded with
 * ImageIO and the image goes to callback.handleSuccess. Errors are reported through the controller
 * only; callback.handleError is never called here.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

class DisplayDocumentImage extends BackgroundTask
{
	final byte[] imageBytes;
	final GenericDocument document;
	final boolean displayDialog;
	final GUIController controller;
	final ResultCallback callback;

	DisplayDocumentImage(GUIController controller, byte[] imageBytes, GenericDocument document, boolean displayDialog, ResultCallback callback)
	{
		this.controller = controller;
		this.imageBytes = imageBytes;
		this.document = document;
		this.displayDialog = displayDialog; 
		this.callback = callback;
	}

	@Override
	public Object compute()
	{
		try
		{
			// Pre-supplied bytes skip the service fetch, so document is read only when imageBytes
			// is null.
			if(imageBytes!=null)
			{
				return imageBytes;
			}
			else
			{
				return controller.omsService.retrieveDocumentContent(document, controller.currentUser.getUsername());
			}
		}
		catch (Exception x)
		{
			return x;
		}
	}

	@Override
	public void prepare()
	{
		controller.setInterfaceEnabled(true);
		Object result = getResult();
		if (result instanceof Exception)
		{
			controller.handleException((Exception)result);
		}
		else
		{
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			if(displayDialog)
			{
				byte [] imageBytes = (byte[])result;
				// message-only dialog without buttons; the loader closes it when done
				JDialog dialog = new JOptionPane(
						controller.labels.getString("CONVERTING_TO_IMAGE_MESSAGE"), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION,
						OMSClient.loadIcon("DIALOG_INFORMATION_ICON"), new Object[0]).createDialog(
								controller.labels.getString("CONVERTING_TO_IMAGE_DIALOG_TITLE"));
				dialog.setLocationRelativeTo(GUIUtil.getOMSParentFrame());
				// With DO_NOTHING_ON_CLOSE the user cannot dismiss the dialog from its title bar.
				dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
				dialog.setModal(true);
				// The loader has to start before setVisible(true), because showing a modal dialog
				// blocks this call until the dialog is closed.
				new PdfImageLoader(this, imageBytes, dialog).start2();
				dialog.setVisible(true);
			}
			else
			{
				InputStream in = new ByteArrayInputStream((byte[])result);
				try
				{
					// ImageIO.read returns null when no installed reader recognises the bytes, in
					// which case the callback receives null rather than an error.
					callback.handleSuccess(ImageIO.read(in));
				}
				catch (IOException x)
				{
					controller.handleException(x);
				}
			}
			
		}
	}

}
