/*
 * Adapts the general GUI controller for IL clinics: it builds a currency format with no symbol,
 * prepares the PDF viewer (system properties, zoom and feature set), clones merged documents with
 * bidirectional field text, and sends order accounting, payments, deposits and aid receipt to IL
 * dialogs and panels. The viewer methods split the setup: configureViewerProperties writes
 * JVM-wide properties, createViewerFeatures builds the feature list per viewer, and applyZoomMode
 * acts on a viewer that already has an active document panel. Both payment entry points end in
 * receiveClientPayment. The labels bundle and the zoomModes array come from the superclass.
 */
package com.norvaza.oms.gui.il;

import com.aspose.words.Document;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.il.order.CreateSalesReceiptDialog_IL;
import com.norvaza.oms.gui.il.order.ReceiveClientAidPanel_IL;
import com.norvaza.oms.gui.il.order.ReceiveDepositDialog_IL;
import com.norvaza.oms.gui.il.order.ReceivePaymentDialog_IL;
import com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel;

import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import org.faceless.pdf2.viewer2.PDFViewer;
import org.faceless.pdf2.viewer2.feature.ContinuousPageView;
import org.faceless.pdf2.viewer2.feature.DragScroll;
import org.faceless.pdf2.viewer2.feature.DualPageView;
import org.faceless.pdf2.viewer2.feature.FormBlankSignatureWidgetFactory;
import org.faceless.pdf2.viewer2.feature.FormButtonWidgetFactory;
import org.faceless.pdf2.viewer2.feature.FormChoiceWidgetFactory;
import org.faceless.pdf2.viewer2.feature.FormRadioButtonWidgetFactory;
import org.faceless.pdf2.viewer2.feature.FormResetActionHandler;
import org.faceless.pdf2.viewer2.feature.FormTextWidgetFactory;
import org.faceless.pdf2.viewer2.feature.Info;
import org.faceless.pdf2.viewer2.feature.PDFExporter;
import org.faceless.pdf2.viewer2.feature.PDFImporter;
import org.faceless.pdf2.viewer2.feature.PageFirst;
import org.faceless.pdf2.viewer2.feature.PageLast;
import org.faceless.pdf2.viewer2.feature.PageNext;
import org.faceless.pdf2.viewer2.feature.PageNumber;
import org.faceless.pdf2.viewer2.feature.PagePrevious;
import org.faceless.pdf2.viewer2.feature.Print;
import org.faceless.pdf2.viewer2.feature.RotateAntiClockwise;
import org.faceless.pdf2.viewer2.feature.RotateClockwise;
import org.faceless.pdf2.viewer2.feature.Save;
import org.faceless.pdf2.viewer2.feature.SearchField;
import org.faceless.pdf2.viewer2.feature.SinglePageView;
import org.faceless.pdf2.viewer2.feature.TextTool;
import org.faceless.pdf2.viewer2.feature.ThumbnailDeleteAction;
import org.faceless.pdf2.viewer2.feature.ThumbnailPanel;
import org.faceless.pdf2.viewer2.feature.Toolbars;
import org.faceless.pdf2.viewer2.feature.TotalPages;
import org.faceless.pdf2.viewer2.feature.ZoomFit;
import org.faceless.pdf2.viewer2.feature.ZoomFitWidth;
import org.faceless.pdf2.viewer2.feature.ZoomIn;
import org.faceless.pdf2.viewer2.feature.ZoomLevel;
import org.faceless.pdf2.viewer2.feature.ZoomOut;

public class GUIController_IL extends GUIController
{
    /**
     * Default display zoom percentage
     */
    protected static final int DEFAULT_ZOOM = 100;

    /**
     * For IL the currency format has no symbol and zero to two fraction digits
     *
     * @return the currency format
     */
    protected NumberFormat createCurrencyFormat()
    {
        // Starting from the locale's currency instance keeps the locale's grouping and decimal
        // separators; only the symbol and fraction digits are changed below.
        NumberFormat nf = NumberFormat.getCurrencyInstance(labels.getLocale());
        // A value exactly halfway rounds away from zero, so 2.125 formats as 2.13, where the
        // default half-even would give 2.12.
        nf.setRoundingMode(RoundingMode.HALF_UP);

        // With zero to two fraction digits, 5.00 formats as "5", 5.5 as "5.5" and 5.257 as "5.26".
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(2);

        // make currency symbols empty
        Format f = nf;

        // The cast assumes getCurrencyInstance returned a DecimalFormat. getDecimalFormatSymbols
        // hands back a copy, so blanking the symbol has no effect until the symbols are set back
        // on the format below.
        DecimalFormatSymbols nfSymbols = ((DecimalFormat) f).getDecimalFormatSymbols();

        nfSymbols.setCurrencySymbol("");

        f = nf;
        ((DecimalFormat) f).setDecimalFormatSymbols(nfSymbols);

        return nf;
    }

    /**
     * Sets the PDF viewer system properties.
     */
    protected void configureViewerProperties()
    {
        // System properties are shared by the whole JVM, so these settings reach every viewer in
        // the process, not only the one being built.
        String toolbarKey = "org.faceless.pdf2.viewer2.feature.RotateAntiClockwise.button";
        Properties properties = System.getProperties();
        properties.put(toolbarKey, "true");

        toolbarKey = "org.faceless.pdf2.viewer2.feature.RotateClockwise.button";
        properties = System.getProperties();
        properties.put(toolbarKey, "true");


        // Requests that documents open with the thumbnail pane showing.
        properties.put("org.faceless.pdf2.viewer2.defaultPageMode", "UseThumbs");
    }

    /**
     * Sets the pdf zoom mode and level
     *
     * @param viewer   the pdf viewer
     * @param zoomMode index of the zoom mode
     */
    protected void applyZoomMode(PDFViewer viewer, Integer zoomMode)
    {
        // zoomMode indexes the inherited zoomModes array; a null Integer fails on unboxing and an
        // index outside the array throws.
        viewer.getActiveDocumentPanel().getViewport().setZoomMode(zoomModes[zoomMode]);

        // Only mode 0 also fixes the zoom, at DEFAULT_ZOOM (100 percent); the other modes leave
        // the level to the mode itself.
        if( zoomMode == 0 )
        {
            viewer.getActiveDocumentPanel().getViewport().setZoom(DEFAULT_ZOOM);
        }
    }

    /**
     * Create a document clone
     *
     * @param document the document to clone
     * @return the clone
     */
    protected Document cloneDocument(Document document)
    {
        // The deep clone copies the whole document, so the field option set on the next line
        // changes the clone and not the caller's document.
        Document clonedDoc = document.deepClone();

        // Turns on bidirectional text handling when fields are updated, so right-to-left text in
        // merged fields is laid out correctly.
        clonedDoc.getFieldOptions().isBidiTextSupportedOnUpdate(true);

        return clonedDoc;
    }

    /**
     * Returns a new collection on each call. The operator decides whether Print is offered, and
     * the editable flag decides whether pages can be deleted and the thumbnails edited.
     */
    protected Collection createViewerFeatures(ResultCallback operator, boolean editable)
    {
        Collection features = new ArrayList();

        // PDF doc import option for populating the viewer
        features.add(new PDFImporter());

        features.add(new PDFExporter());
        features.add(Toolbars.getInstance());

        features.add(new Info());

        // invoice doc viewers get no Print button
        if( operator instanceof MergedDocumentViewerPanel )
        {
            MergedDocumentViewerPanel docViewer = (MergedDocumentViewerPanel) operator;

            if( !docViewer.isInvoice() )
            {
                features.add(new Print());
            }
        }
        else
        {
            features.add(new Print());
        }


        features.add(new Save());

        // page navigation controls
        features.add(new PageFirst());
        features.add(new PagePrevious());
        features.add(new PageNumber());
        features.add(new TotalPages());
        features.add(new PageNext());
        features.add(new PageLast());

        // page zoom controls
        features.add(new SinglePageView());
        features.add(new ContinuousPageView());
        features.add(new DualPageView());

        features.add(new ZoomFitWidth());
        features.add(new ZoomFit());
        features.add(new ZoomOut());

        features.add(new ZoomLevel());

        features.add(new ZoomIn());

        // page rotation controls
        features.add(new RotateAntiClockwise());
        features.add(new RotateClockwise());

        features.add(new SearchField());

        // text selection / navigation controls
        features.add(new TextTool());
        features.add(new DragScroll());

        // Form-related features
        features.add(new FormTextWidgetFactory());
        features.add(new FormBlankSignatureWidgetFactory());
        features.add(new FormButtonWidgetFactory());
        features.add(new FormChoiceWidgetFactory());
        features.add(new FormRadioButtonWidgetFactory());

        features.add(new FormResetActionHandler());

        // document pages controls
        ThumbnailPanel panel = new ThumbnailPanel();

        // allow/restrict modifications to order of pages
        panel.setEditable(false);

        // The thumbnail panel starts read-only and becomes editable only together with
        // ThumbnailDeleteAction, so page deletion and thumbnail editing are switched on by the
        // same flag.
        if( editable )
        {
            // allows the user to delete pages
            features.add(new ThumbnailDeleteAction());
            panel.setEditable(true);
        }

        features.add(panel);

        return features;
    }

    /**
     * An Israeli clinic's sales receipt asks a cheque's bank branch and a card's instalments.
     */
    @Override
    public void showClientOrderAccounting(ClientOrder clientOrder, Client client, boolean updateable, ResultPanel resultPanel, boolean createable, List<InsurerID> insurersAvailableForUtilization, boolean insurerUtilization, boolean clientUtilization)
    {
        // Only client, clientOrder and resultPanel reach the dialog; the updateable, createable,
        // insurer and utilization arguments are not passed on.
        new CreateSalesReceiptDialog_IL(client, clientOrder, this, resultPanel, GUIUtil.getOMSParentFrame(), true).setVisible(true);
    }

    /**
     * A client's payment on an order, with the cheque's bank branch or the card's instalments.
     */
    @Override
    public void receiveClientPayment(Client client, Object descriptionText, BigDecimal amount, ClientOrder clientOrder, Object subtitleText, boolean showPaymentReceipt, boolean showInvoice, ResultCallback resultCallback)
    {
        // descriptionText and subtitleText are cast to String, so a value of any other type throws
        // ClassCastException before the dialog is built.
        ReceivePaymentDialog_IL dialog = new ReceivePaymentDialog_IL(client, (String) descriptionText, null, null, amount, (String) subtitleText, this, clientOrder, GUIUtil.getOMSParentFrame(), true, null);
        dialog.setShowPaymentReceipt(showPaymentReceipt);
        dialog.setShowInvoice(showInvoice);
        // The callback is registered only if it is also a PropertyChangeListener, and only before
        // the dialog is shown; a plain ResultCallback gets no notification from this dialog.
        if (resultCallback instanceof PropertyChangeListener)
        {
            dialog.addPropertyChangeListener((PropertyChangeListener) resultCallback);
        }
        dialog.setVisible(true);
    }

    @Override
    public void receivePayment(Client client, Object descriptionText, BigDecimal balance, ClientOrder clientOrder, Object subtitleText, boolean showInvoice, boolean showPaymentReceipt, ResultCallback resultCallback)
    {
        // receivePayment takes showInvoice before showPaymentReceipt, while receiveClientPayment
        // takes them the other way round; this call passes them by name, so each flag keeps its
        // meaning.
        receiveClientPayment(client, descriptionText, balance, clientOrder, subtitleText, showPaymentReceipt, showInvoice, resultCallback);
    }

    /**
     * A deposit on the account, with the cheque's bank branch or the card's instalments.
     */
    @Override
    public void showCreditReceiver(CreditReceiver creditReceiver, PropertyChangeListener propertyChangeListener, Long idKey)
    {
        // The listener is optional; when it is null the dialog opens with no listener.
        ReceiveDepositDialog_IL dialog = new ReceiveDepositDialog_IL(creditReceiver, this, idKey, GUIUtil.getOMSParentFrame(), false);
        if (propertyChangeListener != null)
        {
            dialog.addPropertyChangeListener(propertyChangeListener);
        }
        dialog.setVisible(true);
    }

    @Override
    public void showCreditReceiverOrder(CreditReceiver creditReceiver, com.norvaza.oms.gui.MainWindowActions mainWindowActions, ClientOrder clientOrder, java.awt.Frame useOrder, boolean canUseOrder, com.norvaza.oms.common.accounting.Payment payment)
    {
        // Unlike showCreditReceiver, no listener is attached; the Frame argument is passed to the
        // dialog as useOrder, unchanged.
        new ReceiveDepositDialog_IL(creditReceiver, this, clientOrder, useOrder, canUseOrder, payment).setVisible(true);
    }

    /**
     * An Israeli clinic receives an aid on a panel whose labels follow their fields.
     */
    @Override
    public void showClientOrder(Client client, ClientOrder order, ClientAid clientAid, AidStateTransition transition, ManufacturerBill bill, boolean isBillRequired, ResultCallback successCallback)
    {
        // When no transition is supplied, a default AidStateTransition(0, 2, labels) is built, so
        // the panel always receives one.
        AidStateTransition receiving = transition != null ? transition : new AidStateTransition(0, 2, labels);
        // successCallback is cast to ResultPanel, so any other kind of ResultCallback throws
        // ClassCastException; the panel opens as a tab titled from the labels bundle.
        openTab(labels.getString("RECEIVE_ITEM_PANEL_TITLE"), new ReceiveClientAidPanel_IL(this, client, order, clientAid, receiving, bill, isBillRequired, false, (ResultPanel) successCallback));
    }
}
