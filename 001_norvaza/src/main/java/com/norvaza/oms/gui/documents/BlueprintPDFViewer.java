/*
 * A PDF viewer that, when taken off screen, saves the active document's zoom mode into the current
 * user's configuration and then closes itself.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.MainWindowActions;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.faceless.pdf2.viewer2.PDFViewer;

public class BlueprintPDFViewer extends PDFViewer 
{
    protected MainWindowActions application;
    
    

    
    public BlueprintPDFViewer(final Collection docs, MainWindowActions app)
    {
        super(docs);
        application = app;
    }
    
    @Override
    public void removeNotify()
    {
        // With no logged-in user nothing is saved, but the viewer is still closed below.
        if(application.getCurrentUser() != null)
        {
            Map config = new HashMap();
            // The zoom mode is stored as a string under the key documentZoomMode.
            int zoom = super.getActiveDocumentPanel().getViewport().getZoomMode();
            config.put("documentZoomMode", Integer.toString(zoom));
            application.getCurrentUser().setConfiguration(config);
            application.saveConfiguration("user:", "-" + application.getCurrentUser().getUserId(), config, false, null);
        }
        super.close();
    } // END removeNotify

    
} // END class BlueprintPDFViewer
