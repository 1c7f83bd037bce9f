/*
 * Extends the JasperReports viewer with the application's own save and zoom behaviour. The
 * constructor drops print-format save contributors and replaces every save-button listener with
 * one that calls onSave. It then applies the user's stored "documentZoomMode" before attaching the
 * zoom listeners, so restoring the mode does not immediately write it back. The fit-page,
 * fit-width and zoom-combo listeners call back into this viewer, which stores the new mode in the
 * current user's configuration. onSave picks a save contributor from the chooser's filter or the
 * chosen file, asks about raw data for Excel exports, and reports failures in a dialog.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.save.JRMultipleSheetsXlsSaveContributor;
import net.sf.jasperreports.view.save.JRPrintSaveContributor;
import net.sf.jasperreports.view.save.JRSingleSheetXlsSaveContributor;

public class ReportViewer extends JRViewer {

    /**
     * onSave and prepareExport export this print.
     */
    protected JasperPrint print;
    protected ResourceBundle bundle;
    /**
     * onSave sets this before calling prepareExport, which reads it to decide whether to show the
     * Excel prompt.
     */
    protected JRSaveContributor saveContributor;
    protected MainWindowActions client;
    
    public ReportViewer(JasperPrint jasperPrint, ResourceBundle bundle) {

        super(jasperPrint);
        
        this.print = jasperPrint;
        this.bundle = bundle;

        client = OMSClient.getGuiController();

        // remove the JRPrint save contributor
        for (int i = 0; i < getSaveContributors().length; ++i) {
            // Removing these keeps the print format out of the save chooser's filters, although
            // onSave can still create one as a last resort.
            if (getSaveContributors()[i] instanceof JRPrintSaveContributor) {
                removeSaveContributor(getSaveContributors()[i]);
            }
        }

        // remove any and all save button listeners
        ActionListener [] listeners = btnSave.getActionListeners();
        // This leaves only the custom listener added below, so a click reaches onSave alone.
        for (ActionListener listener : listeners) {
            btnSave.removeActionListener(listener);
        }

        // add custom save button listener
        btnSave.addActionListener(new SaveActionListener(this));
        
        // set zoom mode from saved user configuration, if any (1 = fit page, 2 = fit width, 0 = actual size)
        Integer zoomMode = client.getCurrentUser() != null? client.getCurrentUser().getConfigurationInteger("documentZoomMode", null) : null;
        // A null user, a missing setting or any other value, such as 3, leaves the superclass's
        // default zoom in place.
        if (zoomMode != null) {
            if (zoomMode == 1) {
                btnFitPage.setSelected(true);
            }
            else if (zoomMode == 2) {
                btnFitWidth.setSelected(true);
            }
            else if (zoomMode == 0) {
                cmbZoom.setSelectedIndex(defaultZoomIndex);
            }
        }

        btnFitPage.addActionListener(new FitPageActionListener(this));
        btnFitWidth.addActionListener(new FitWidthActionListener(this));
        cmbZoom.addItemListener(new ZoomChangeListener(this));
    }

    
    /* auto-zoom listeners */
    
    void onFitPageAction(ActionEvent evt) {
        // The toggle's state has already changed when the action fires, so selecting stores 1 and
        // deselecting stores 0.
        if (btnFitPage.isSelected()) {
            setZoomMode(1);
        }
        else {
            setZoomMode(0);
        }
    }

    final void onFitWidthAction(ActionEvent evt) {
        // Selecting stores 2; deselecting falls back to 0.
        if (btnFitWidth.isSelected()) {
            setZoomMode(2);
        }
        else {
            setZoomMode(0);
        }
    }

    void onZoomChanged(ItemEvent evt) {
            // Only SELECTED events are handled. The DESELECTED event for the previous item is
            // ignored, so one combo change saves only once.
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                    //deselect the toggles when choosing a percent zoom
                    btnActualSize.setSelected(false);
                    btnFitPage.setSelected(false);
                    btnFitWidth.setSelected(false);
                    // Any percent choice, including the default one, is stored as 0.
                    setZoomMode(0);
            }
    }
    
    /**
     * Does nothing without a current user. The mode is stored as a string, so fit width is saved as "2".
     */
    private void setZoomMode(int mode) {
        if (client.getCurrentUser() == null) {
            return;
        }
        
        // Only this one key is passed to both the in-memory user and the saved configuration.
        Map config = new HashMap();
        config.put("documentZoomMode", Integer.toString(mode));
        client.getCurrentUser().setConfiguration(config);
        
        // The second argument is "-" plus the user id; for user id 42 it is "-42".
        client.saveConfiguration("user:", "-" + client.getCurrentUser().getUserId(), config, false, null);
    }

    /* custom save listener */
    
    final void onSave(ActionEvent e) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setLocale(getLocale());
        fileChooser.updateUI();

        // Each remaining contributor is offered as a filter, so contributors removed in the
        // constructor never appear.
        for (int i = 0; i < saveContributors.size(); i++) {
            fileChooser.addChoosableFileFilter(saveContributors.get(i));
        }

        // The last contributor used is preselected if it is still registered; otherwise the first
        // one is. With none registered, the chooser keeps its default filter.
        if (saveContributors.contains(lastSaveContributor)) {
            fileChooser.setFileFilter(lastSaveContributor);
        } 
        else {
            if (saveContributors.size() > 0) {
                fileChooser.setFileFilter(saveContributors.get(0));
            }
        }

        if (lastFolder != null) {
            fileChooser.setCurrentDirectory(lastFolder);
        }

        if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {

            FileFilter selectedFilter = fileChooser.getFileFilter();
            File saveAsFile = fileChooser.getSelectedFile();

            // Remembered so the next save opens in the same folder. A file with no parent gives
            // null, which the check above then skips.
            lastFolder = saveAsFile.getParentFile();

            // Resolve the contributor which must be used to save the report.
            saveContributor = null;
            // A contributor chosen as the filter is used directly. With another filter, such as
            // All Files, the first contributor whose accept passes for the chosen file wins. For
            // example, with PDF then XLS registered and "report.xls" chosen, XLS wins if PDF's
            // accept rejects that file.
            if (selectedFilter instanceof JRSaveContributor) {
                saveContributor = (JRSaveContributor) selectedFilter;
            } 
            else {
                int contribIndex = 0;
                while (saveContributor == null && contribIndex < saveContributors.size()) {
                    saveContributor = saveContributors.get(contribIndex++);
                    if (!saveContributor.accept(saveAsFile)) {
                        saveContributor = null;
                    }
                }
                if (saveContributor == null) {
                    // When no contributor accepts the file, a print-format contributor is created
                    // here, even though the constructor removed it from the list.
                    saveContributor = new JRPrintSaveContributor(this.getLocale(), ResourceBundle.getBundle("net/sf/jasperreports/view/viewer", this.getLocale())); //fallback
                }
            }

            // Stored before saving, so even a failed save preselects this contributor next time.
            lastSaveContributor = saveContributor;

            try {
                // prepareExport must run first because it may set export properties on the print
                // that save then uses.
                prepareExport();
                saveContributor.save(print, saveAsFile);
            } catch (JRException ex) {
                String message;
                // A FileNotFoundException cause shows the invalid-filename message, and any other
                // JRException shows the viewer's generic error text. Exceptions of other types are
                // not caught here.
                if (ex.getCause() instanceof FileNotFoundException) {
                    message = bundle.getString("INVALID_FILENAME_MESSAGE");
                } else {
                    message = getBundleString("error.saving");
                }
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, bundle.getString("UNEXPECTED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void prepareExport() {

        // xls routines
        if (saveContributor instanceof JRSingleSheetXlsSaveContributor || saveContributor instanceof JRMultipleSheetsXlsSaveContributor) {

            // Yes means raw data only. No, or closing the dialog, gives false.
            boolean rawData = (
                GUIUtil.showOMSConfirmDialog(
                        GUIUtil.getOMSParentFrame(),
                        bundle.getString("RAW_DATA_ONLY_IN_EXCEL_EXPORT_PROMPT"),
                        bundle.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE
                ) == JOptionPane.YES_OPTION
            );

            // Only Excel contributors reach this call; prepareExport leaves the print unchanged
            // for every other format.
            GUIUtil.setJRPrintExportProperties(saveContributor, print, rawData);
        }
    }
}
