package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This class is a version of {@link JFileChooser} that allows us to prompt the user before
 * approving a file selection when the "type" is "save" and the file exists. Otherwise, the
 * file name is checked before the selection is accepted.
 */
final class ConfirmingFileChooser extends JFileChooser {

    final ResourceBundle bundle;

    ConfirmingFileChooser(ResourceBundle bundle) {
	super();

	this.bundle = bundle;
    }

    @Override
    public void approveSelection() {
	File selectedFile = this.getSelectedFile();
	// Only an existing file in a save dialog prompts, and such a file skips the name check below.
	if (selectedFile.exists() && this.getDialogType() == JFileChooser.SAVE_DIALOG) {
	    int returnCode = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), bundle
		    .getString("FILE_EXISTS_PROMPT"), bundle
		    .getString("SAVE_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
		    JOptionPane.WARNING_MESSAGE);
	    // No and a closed prompt keep the chooser open for another choice, and Cancel closes it.
	    // Any other code falls through to the approval at the end.
	    switch (returnCode) {
	    case JOptionPane.CLOSED_OPTION:
		return;
	    case JOptionPane.YES_OPTION:
		super.approveSelection();
		return;
	    case JOptionPane.NO_OPTION:
		return;
	    case JOptionPane.CANCEL_OPTION:
		cancelSelection();
		return;
	    }
	} else {
	    // Open dialogs and new file names are validated. An invalid name shows an error and leaves
	    // the chooser open.
	    if (!GUIUtil.isFileNameValid(selectedFile)) {
		GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), OMSUtil
			.convertToHtml(bundle
				.getString("FILENAME_INVALID_PROMPT")),
			bundle.getString("UNEXPECTED_ERROR_TITLE"),
			JOptionPane.ERROR_MESSAGE);
		return;
	    }
	}
	super.approveSelection();
    }

}
