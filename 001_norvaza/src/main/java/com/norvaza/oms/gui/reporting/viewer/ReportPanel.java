/*
 * Builds a Swing panel around a report viewer bean and fills a report document with in-memory
 * result sets for one of several reports: correspondence letters, client orders, return orders,
 * credits, and an order report whose payers are bound as manufacturers. Every populating
 * constructor first runs the no-argument constructor to create the viewer and the summary factory,
 * stores settings, bundle and trip id, opens the template through openReport, binds each result
 * set to a named report table, and starts the viewer. Only the client-order constructor keeps the
 * order and listens to it, so propertyChange rebuilds the order tables and refreshes the view, and
 * dispose detaches that listener and releases the viewer and document. exportPdf and savePdf
 * provide PDF export to memory or to a chosen file in place of the viewer's own export button.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.address.Province;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.TransactionTemplate;
import com.norvaza.oms.common.clientreporting.adapter.Payer;
import com.norvaza.oms.common.clientreporting.adapter.PayerFactory;
import com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceBody;
import com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceTemplate;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.it.address.Trip_IT;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.reporting.adapter.Order;
import com.norvaza.oms.gui.reporting.adapter.OrderSummary;
import com.norvaza.oms.gui.reporting.adapter.OrderSummaryFactory;
import com.norvaza.oms.gui.reporting.pojo.OMSPOJOResultSetFactory;
import com.businessobjects.samples.pojo.POJOResultSet;
import com.crystaldecisions.ReportViewer.ReportViewerBean;
import com.crystaldecisions.reports.sdk.DatabaseController;
import com.crystaldecisions.reports.sdk.ReportClientDocument;
import com.crystaldecisions.sdk.occa.report.exportoptions.ReportExportFormat;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.io.FileUtils;

/**
 * Report Viewer Panel
 */
public class ReportPanel extends JPanel implements PropertyChangeListener {                                   

    /**
     * Created in the no-argument constructor and added as the panel's only child; every populating
     * constructor configures and starts it, and dispose stops and destroys it.
     */
    protected ReportViewerBean reportViewer;
    /**
     * Set only by the client-order constructor; when non-null this panel is registered as its
     * listener, which is why dispose checks it before detaching.
     */
    protected ClientOrder order;
    /**
     * Also set only by the client-order constructor, because propertyChange needs it to rebuild
     * the order summaries; the other constructors use their client argument locally.
     */
    protected Client client;
    /**
     * Supplies provinces, countries, trips, users and trip logos; each populating constructor
     * assigns it before calling openReport, which reads the trip logo from it.
     */
    protected GlobalSettings settings;
    /**
     * Provides the report file prefix used by openReport and the localized labels written into
     * branch rows; like settings, it must be assigned before openReport runs.
     */
    protected ResourceBundle bundle;
    /**
     * Opened from a template by openReport and fed by the result sets; propertyChange, exportPdf
     * and dispose all work on this same document.
     */
    protected ReportClientDocument reportDocument;
    /**
     * Built reflectively in the no-argument constructor; only the createOrderSummaries and
     * createReturnOrderSummaries calls go through this instance, while the other summary builders
     * are called statically on the class.
     */
    protected OrderSummaryFactory orderSummaryFactory;
    /**
     * Read by openReport; it stays null in the correspondence constructor, so no logo file is
     * written for letters.
     */
    protected Long tripId = null; // need this for getting the logo
    
    /**
     * Prepares the viewer shared by every report; the populating constructors call this first so
     * the viewer and the summary factory exist before any result set is built.
     */
    public ReportPanel()
    {
        reportViewer = new ReportViewerBean();
        reportViewer.setHasRefreshButton(false);  // disable refresh button
        reportViewer.setShowReportTooltips(false);
        try {
            // If the bean vetoes the change, the warning is logged and construction carries on
            // with the export button left as the bean decides.
            reportViewer.setHasExportButton(false); // will implement own export button
        } catch (PropertyVetoException ex) {
            OMSClient.logWarnWithCause("Can't disable export buttton", ex);
        }
        try {
            Class things[] = { MainWindowActions.class, ClientID.class };
            // The class name comes from the ORDER_SUMMARY_FACTORY_CLASS general setting,
            // defaulting to OrderSummaryFactory itself, and is instantiated through an accessible
            // constructor with no arguments, so a subclass configured here must offer one. On any
            // failure the error is logged and the field stays null.
            orderSummaryFactory = (OrderSummaryFactory) ConstructorUtils.invokeExactConstructor(Class.forName(OMSClient.getGeneralSetting("ORDER_SUMMARY_FACTORY_CLASS", "com.norvaza.oms.gui.reporting.adapter.OrderSummaryFactory")), null);
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to instantiate OrderSummaryFactory", ex);
        }

        // The viewer is added without a constraint, which under BorderLayout places it in the
        // center so it fills the panel.
        setLayout(new java.awt.BorderLayout());
        add(reportViewer);
    }

    /**
     * Builds a correspondence letter from a template for one or more targeted clients, with an
     * optional third-party recipient and body text; provinces and countries are always bound,
     * while clients, trips and the recipient depend on the template's flags.
     */
    public ReportPanel(int reportType,
                       TargetedClientInformation info[],
                       Person recipient,
                       CorrespondenceTemplate template,
                       CorrespondenceBody body,
                       User user,
                       String campaignName,
                       GlobalSettings settings,
                       ResourceBundle bundle) {
        // this() must run first because the viewer configured at the end of this constructor is
        // created there.
        this();
        
        this.settings = settings;
        this.bundle = bundle;
        
        try {            
            // create the report document from the given template
            reportDocument = new ReportClientDocument();
            // openReport reads settings and bundle, which is why both are assigned just above this
            // call.
            openReport(reportDocument, template.getFilename());
            DatabaseController dbController = reportDocument.getDatabaseController();

            TargetedClientInformation rcpts[] = info;
            Person reps[] = { recipient };
            Object provs[];
            // The whole province and country lists are bound here, unlike the order reports, which
            // bind only the client's own province and country as one-row tables.
            provs = this.settings.getAllProvinces(true).toArray();
            
            Object ctries[];
            ctries = this.settings.getCountries().toArray();
            
            
            // create POJO resultSets
            POJOResultSet provResults =
                (new OMSPOJOResultSetFactory(Province.class))
                    .createResultSet(provs);

            POJOResultSet countryResults =
                (new OMSPOJOResultSetFactory(Country.class))
                    .createResultSet(ctries);
            
            // unless the template is a blank letter to a third party
            POJOResultSet rcptResults = null;
            // The client table is skipped only when the template is both addressed to a third
            // party and has a blank body; for every template not addressed to a third party
            // rcptResults is therefore set, which the group-tree check in the else branch below
            // relies on.
            if (!template.isToThirdParty() || !template.isBlankBody()) {
                rcptResults = 
                    (new OMSPOJOResultSetFactory(TargetedClientInformation.class))
                        .createResultSet(rcpts);
                dbController.setDataSource(rcptResults,"Client","Client");
            }

            // only if the template has a branch
            if (template.isHasBranch()){
                // The trips are copied into a typed array sized to the current trip count, giving
                // one Trip row per trip held in settings.
                Trip trips[];
                trips= new Trip[this.settings.getTrips().size()];
                this.settings.getTrips().toArray(trips);
                POJOResultSet tripResults = 
                    (new OMSPOJOResultSetFactory(Trip.class)).createResultSet(trips);
                dbController.setDataSource(tripResults, "Trip", "Trip");
            }

            // iff template.toThirdParty() == true
            POJOResultSet repResults = null;
            // For third-party templates the single recipient is bound and its row count decides
            // the group tree; otherwise the client count does, e.g. three targeted clients turn
            // the tree on and one leaves it off.
            if (template.isToThirdParty()) {
                repResults = 
                    (new OMSPOJOResultSetFactory(Person.class)).createResultSet(reps);
                dbController.setDataSource(repResults,"Recipient","Recipient");
                reportViewer.setHasGroupTree(repResults.rowCount() > 1);
            } else {
                reportViewer.setHasGroupTree(rcptResults.rowCount() > 1);
            }
            //  finish DatabaseController.setDataSource() calls, one at a time
            dbController.setDataSource(provResults,"Province","Province");
            dbController.setDataSource(countryResults,"Country","Country");

            // Also pass the message BODY as a parameter to the report

             //if there is no body, disregard
            if (body != null) {
                // When body is null this parameter is left untouched.
                reportDocument.getDataDefController()
                    .getParameterFieldController().setCurrentValue
                        ("", "bodyText", body.getBodyText());
            }
            
            //set the campaign name
            if (template.isRequiresCampaignName()){
                // The campaign name is passed exactly as given, null included, whenever the
                // template requires it.
                reportDocument.getDataDefController()
                    .getParameterFieldController().setCurrentValue
                        ("", "campaignName", campaignName);
            }
                
            //if the template is blank, DON'T change the signer info
            if (!template.isBlankBody()){
                // The signer line joins first and last name, appends ", " and the qualifications
                // only when they are non-null, then a <p> tag and the job title; e.g. first name
                // A, last name B, qualifications RN and title Manager give "A B, RN<p>Manager",
                // and without qualifications "A B<p>Manager".
                reportDocument.getDataDefController()
                    .getParameterFieldController().setCurrentValue
                        ("", "letterSigner", user.getFirstname()+" "+user.getLastname()
                        +((user.getQualifications()!=null)?", "+user.getQualifications():"")+"<p>"
                        +user.getJobTitle());
                // codeBase receives the code base URL as a string, or null when OMSClient has
                // none.
                reportDocument.getDataDefController()
                    .getParameterFieldController().setCurrentValue
                        ("", "codeBase",OMSClient.getCodeBase2()!=null?
                            OMSClient.getCodeBase2().toString():null);
                
            }
            // configure the reportViewer according to the template
            reportViewer.setPromptOnRefresh(false);
            // The viewer is pointed at the document only after all data sources and parameters are
            // set, then init and start bring it up; the same closing sequence ends every
            // populating constructor.
            reportViewer.setReportSource( reportDocument.getReportSource() );
            reportViewer.init();
            reportViewer.start();

        } catch (ReportSDKException ex) {
            // Failures are logged rather than thrown, so the constructor still completes and the
            // caller receives a panel even when the report could not be built.
            OMSClient.logErrorWithCause("Error displaying report",ex);
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Error displaying report",ex);
        }

    }
    
    /**
     * Generates a Report Panel
     *
     * @param reportType        type of report
     * @param order             which order to include in the report
     * @param client            which Client to include in the report
     * @param settings          Global settings object
     * @param template          Which template file to use
     */
    public ReportPanel(int reportType, ClientOrder order, Client client, GlobalSettings settings, ResourceBundle bundle, TransactionTemplate template, boolean isOriginal) {
        // this() runs first, then order, client, settings and bundle are stored; these fields must
        // be set before openReport, which reads tripId, settings and bundle, and before
        // propertyChange can fire.
        this();

        this.order = order;
        this.client = client;
        this.settings = settings;
        this.bundle = bundle;
        
        // The logo trip comes from the order when one is given, otherwise from the client; with
        // neither, tripId stays null and openReport writes no logo.
        if (order != null) {
            this.tripId = order.getTripId();
        } else if (client != null) {
            this.tripId = client.getTripId();
        }
        
        try {
            // Create the report document from the template file
            reportDocument = new ReportClientDocument();
            openReport(reportDocument, template.getFilename());
            DatabaseController dbController = reportDocument.getDatabaseController();

            // Generate JavaBeans/POJO ResultSets for each Objects to be added
            Client clnts[];
            Province provs[] = null;
            Country ctries[] = null;
            List ords;
            Order orders[];
            List cors;
            Branch brnchs[];

            // Every table except the order summaries and payers gets exactly one row here: the
            // client, the client's own province and country, one Order wrapper, one branch and one
            // template.
            clnts = new Client[] { client };
            provs = new Province[] { this.settings.getProvince(client.getCountryId(),
                                                               client.getProvinceId()) };
            ctries = new Country[] { this.settings.getCountry(client.getCountryId()) };
            // Summaries go through the configured factory instance, the same call propertyChange
            // repeats later, so both builds use one implementation.
            ords = orderSummaryFactory.createOrderSummaries(order,client,this.settings,this.bundle);
            orders = new Order[] { new Order(order,this.settings.getTrip(order.getTripId()),this.settings) };

            // The branch row comes from the order's trip in one of three ways: a Trip_IT is
            // re-packed into a fresh Trip_IT, the iw_IL locale gets the result of cloneTrip with
            // labels set on it, and any other trip is bound as it is.
            Trip trip = this.settings.getTrip(order.getTripId());
            if (trip instanceof Trip_IT) {
                // The company details of the Trip_IT are copied into the plain address setters of
                // a new Trip_IT, so the Branch table exposes company unit, street, city, province,
                // postal code and telephone under the ordinary address columns.
                Trip trip_IT = new Trip_IT();
                trip_IT.setActive(trip.isActive());
                trip_IT.setItemId(trip.getItemId());
                trip_IT.setCompanyName(trip.getCompanyName());
                trip_IT.setUnit(((Trip_IT) trip).getCompanyUnit());
                trip_IT.setStreetNo(((Trip_IT) trip).getCompanyStreetNo());
                trip_IT.setStreetName(((Trip_IT) trip).getCompanyStreetName());
                trip_IT.setCity(((Trip_IT) trip).getCompanyCity());
                trip_IT.setProvince(((Trip_IT) trip).getCompanyProvince());
                trip_IT.setPostalCode(((Trip_IT) trip).getCompanyPostalCode());
                trip_IT.setTelephoneNo(((Trip_IT) trip).getCompanyTelephoneNo());
                // The fax field is reused as a block of HTML lines: each present item adds one
                // line, then come two blank lines and the area-sale label with the trip
                // description. With fax 555 and a website but no email it becomes "Fax
                // 555<br>site<br><br><br>" followed by the label, ": " and the description.
                String faxNo = "";
                if (((Trip_IT) trip).getCompanyFaxNo() != null)
                {
                    faxNo += "Fax " + ((Trip_IT) trip).getCompanyFaxNo() + "<br>";
                }
                if (((Trip_IT) trip).getCompanyEmailAddress() != null)
                {
                    faxNo += "Email " + ((Trip_IT) trip).getCompanyEmailAddress() + "<br>";
                }
                if (((Trip_IT) trip).getCompanyWebsite() != null)
                {
                    faxNo += ((Trip_IT) trip).getCompanyWebsite() + "<br>";
                }
                trip_IT.setFaxNo(faxNo + "<br><br>" + this.bundle.getString("AREA_SALE_LABEL") + ": " + trip.getDescription());
                // The description column carries the banking information instead; the trip
                // description has already been placed at the end of the fax block.
                trip_IT.setDescription(((Trip_IT) trip).getBankingInformation());
                brnchs = new Branch[] { trip_IT };
            } else if (OMSClient.getClientLocale() != null && OMSClient.getClientLocale().equals(new Locale("iw", "IL"))) {
                // The fax and company name are set on the result of cloneTrip rather than on the
                // trip object returned by settings.
                trip = trip.cloneTrip();
                // The fax field carries the original or copy label chosen by isOriginal, and the
                // company name becomes the modifying user's text when the order records a
                // modifier.
                trip.setFaxNo(isOriginal
                        ? this.bundle.getString("ORIGINAL_LABEL")
                        : this.bundle.getString("COPY_LABEL"));
                if (order.getModifierId() != null) {
                    trip.setCompanyName(this.settings.getUser(order.getModifierId()).toString());
                }
                
                brnchs = new Branch[] { trip };
            } else {
                brnchs = new Branch[] { trip };
            }
            // PayerFactory builds the payer rows from the order and client; they are bound to the
            // Payer table below.
            cors = PayerFactory.createPayers(order, client,this.settings,this.bundle);

            POJOResultSet clntsResults = 
                (new OMSPOJOResultSetFactory(Client.class)).createResultSet(clnts);
            POJOResultSet ordHistResults = 
                (new OMSPOJOResultSetFactory(OrderSummary.class)).createResultSet(ords);
            POJOResultSet provsResults = 
                (new OMSPOJOResultSetFactory(Province.class)).createResultSet(provs);
            POJOResultSet ctriesResults = 
                (new OMSPOJOResultSetFactory(Country.class)).createResultSet(ctries);
            POJOResultSet brnchsResults = 
                (new OMSPOJOResultSetFactory(Branch.class)).createResultSet(brnchs);
            POJOResultSet corsResults = 
                (new OMSPOJOResultSetFactory(Payer.class)).createResultSet(cors);
            POJOResultSet orderResults = 
                (new OMSPOJOResultSetFactory(Order.class)).createResultSet(orders);
            
            // pass the client id to the template
            template.setClientId(this.client.getId());
            // setClientId just above changes the caller's template object itself, so the single
            // Template row carries this client's id.
            TransactionTemplate temps[] = new TransactionTemplate[] { template };
            POJOResultSet tempsResults = 
                (new OMSPOJOResultSetFactory(TransactionTemplate.class)).createResultSet(temps);

            // add DatabaseController POJO data sources into the report document
            dbController.setDataSource(clntsResults,"Client","Client");
            // The same name is passed twice to each setDataSource call, so every table keeps its
            // name while its data source is replaced by the matching result set.
            dbController.setDataSource(ordHistResults,"OrderSummary","OrderSummary");
            dbController.setDataSource(provsResults,"ClientProvince","ClientProvince");
            dbController.setDataSource(ctriesResults,"ClientCountry","ClientCountry");
            dbController.setDataSource(brnchsResults,"Branch","Branch");
            dbController.setDataSource(corsResults,"Payer","Payer");
            dbController.setDataSource(orderResults,"Order","Order");
            dbController.setDataSource(tempsResults,"Template","Template");

            reportViewer.setReportSource( reportDocument.getReportSource() );
            reportViewer.init();
            reportViewer.start();

        } catch (ReportSDKException ex) {
            OMSClient.logErrorWithCause("Error displaying report",ex);
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Error displaying report",ex);
        }

        // The listener is added after the try block, so it is registered even when building the
        // report failed; dispose removes it again.
        order.addPropertyChangeListener(this);

    }

    /*  No property change listener is registered for return orders,
     * and this.order stays null.
     */
    public ReportPanel(int reportType, String filename, ReturnOrder order, Client client, GlobalSettings settings, ResourceBundle bundle, boolean isOriginal) {
        // this() runs first; settings and bundle are then stored for openReport, while the return
        // order itself is only used locally and never stored in the order field.
        this();

        this.settings = settings;
        this.bundle = bundle;
        
        // tripId follows the same rule as for client orders: the order's trip first, then the
        // client's.
        if (order != null) {
            this.tripId = order.getTripId();
        } else if (client != null) {
            this.tripId = client.getTripId();
        }
        
        try {
            // Create the report document from the template file
            reportDocument = new ReportClientDocument();
            openReport(reportDocument, filename);
            DatabaseController dbController = reportDocument.getDatabaseController();

            // in the Hebrew locale the note carries the health card number
            if (OMSClient.getClientLocale() != null && 
                OMSClient.getClientLocale().equals(new Locale("iw","IL")) && 
                client.getHealthCardNo() != null && 
                !client.getHealthCardNo().isEmpty()) {
                // This sets the note on the passed client object itself, so the caller's Client
                // keeps the health card number as its note afterwards.
                client.setNote(client.getHealthCardNo());
            }

            // Generate JavaBeans/POJO ResultSets for each Objects to be added
            Client clnts[];
            Province provs[];
            Country ctries[];
            List ords;
            Order orders[];
            List reps;
            Branch brnchs[];

            // Report expects client(s) and manufacturer(s)
            clnts = new Client[] { client };
            // The province and country sets are built only for type 2, while the other result sets
            // are filled below for every type.
            POJOResultSet clntsResults = null;
            POJOResultSet provsResults = null;
            POJOResultSet ctriesResults = null;
            POJOResultSet ordHistResults = null;
            POJOResultSet brnchsResults = null;
            POJOResultSet corsResults = null;
            POJOResultSet orderResults = null;

            // vendor credit: the manufacturers are the payers
            if (4 == reportType) {
                // For type 4 the summaries come from a static factory method and the payers from
                // getMfrAsPayer; any other type uses the configured factory instance and creditors
                // built from order and client.
                ords = OrderSummaryFactory.createVendorCreditOrderSummaries(order,
                                                              client,
                                                              this.settings,
                                                              bundle );
                reps = PayerFactory.getMfrAsPayer(order, this.settings, this.bundle);
            } else {  
                ords = orderSummaryFactory.createReturnOrderSummaries(order,
                                                             client,
                                                             this.settings,
                                                             this.bundle );

                reps = PayerFactory.createCreditors(order, client,
                                                this.settings,
                                                this.bundle);
            }

            // Unlike the client-order report, the Order row and the branch take the client's trip,
            // even though tripId for the logo prefers the order's trip.
            orders = new Order[] { new Order(order,
                                             this.settings.getTrip(client.getTripId()),
                                             this.settings) };


            // Branch building follows the client-order constructor: a Trip_IT is re-packed, the
            // iw_IL locale gets the cloned trip with labels, anything else is bound directly.
            Trip trip = this.settings.getTrip(client.getTripId());
            Trip branch;
            if (trip instanceof Trip_IT) {
                Trip trip_IT = new Trip_IT();
                trip_IT.setActive(trip.isActive());
                trip_IT.setItemId(trip.getItemId());
                trip_IT.setCompanyName(trip.getCompanyName());
                trip_IT.setUnit(((Trip_IT) trip).getCompanyUnit());
                trip_IT.setStreetNo(((Trip_IT) trip).getCompanyStreetNo());
                trip_IT.setStreetName(((Trip_IT) trip).getCompanyStreetName());
                trip_IT.setCity(((Trip_IT) trip).getCompanyCity());
                trip_IT.setProvince(((Trip_IT) trip).getCompanyProvince());
                trip_IT.setPostalCode(((Trip_IT) trip).getCompanyPostalCode());
                trip_IT.setTelephoneNo(((Trip_IT) trip).getCompanyTelephoneNo());
                String faxNo = "";
                if (((Trip_IT) trip).getCompanyFaxNo() != null)
                {
                    faxNo += "Fax " + ((Trip_IT) trip).getCompanyFaxNo() + "<br>";
                }
                if (((Trip_IT) trip).getCompanyEmailAddress() != null)
                {
                    faxNo += "Email " + ((Trip_IT) trip).getCompanyEmailAddress() + "<br>";
                }
                if (((Trip_IT) trip).getCompanyWebsite() != null)
                {
                    faxNo += ((Trip_IT) trip).getCompanyWebsite() + "<br>";
                }
                trip_IT.setFaxNo(faxNo + "<br><br>" + this.bundle.getString("AREA_SALE_LABEL") + ": " + trip.getDescription());
                trip_IT.setDescription(((Trip_IT) trip).getBankingInformation());
                branch = trip_IT;
            } else if (OMSClient.getClientLocale() != null && OMSClient.getClientLocale().equals(new Locale("iw", "IL"))) {
                trip = trip.cloneTrip();
                trip.setFaxNo(isOriginal
                        ? this.bundle.getString("ORIGINAL_LABEL")
                        : this.bundle.getString("COPY_LABEL"));
                if (order.getModifierId() != null) {
                    trip.setCompanyName(this.settings.getUser(order.getModifierId()).toString());
                }
                branch = trip;
            } else {
                branch = trip;
            }

            brnchs = new Branch[] { branch };


            // Create POJO result sets
            clntsResults =
                (new OMSPOJOResultSetFactory(Client.class)).createResultSet(clnts);

            ordHistResults =
                (new OMSPOJOResultSetFactory(OrderSummary.class)).createResultSet(ords);

            brnchsResults =
                (new OMSPOJOResultSetFactory(Branch.class)).createResultSet(brnchs);

            corsResults =
                (new OMSPOJOResultSetFactory(Payer.class)).createResultSet(reps);

                // This Payer-typed result set is later bound either as Payer or as Manufacturer,
                // depending on the report type.
                orderResults =
                (new OMSPOJOResultSetFactory(Order.class)).createResultSet(orders);


            // add DatabaseController POJO data sources into the report document
            dbController.setDataSource(clntsResults,"Client","Client");
            dbController.setDataSource(ordHistResults,"OrderSummary","OrderSummary");
            dbController.setDataSource(brnchsResults,"Branch","Branch");
            dbController.setDataSource(orderResults,"Order","Order");

            // for credit reports provide separate province/country for the client
            if (2 == reportType) {
                // Type 2 binds the client's own province and country as one-row tables and the
                // payer list as Payer; every other type binds no province or country and binds the
                // list as Manufacturer.
                provs = new Province[] { this.settings.getProvince(client.getCountryId(),
                                                               client.getProvinceId()) };

                ctries = new Country[] { this.settings.getCountry(client.getCountryId()) };
                
                provsResults = (new OMSPOJOResultSetFactory(Province.class)).createResultSet(provs);
                ctriesResults = (new OMSPOJOResultSetFactory(Country.class)).createResultSet(ctries);
                dbController.setDataSource(provsResults,"ClientProvince","ClientProvince");
                dbController.setDataSource(ctriesResults,"ClientCountry","ClientCountry");
                dbController.setDataSource(corsResults,"Payer","Payer");

            } else {
                // otherwise the payers are passed as manufacturers
                dbController.setDataSource(corsResults,"Manufacturer","Manufacturer");
            }

            // The group tree is shown only for type 2; for type 4 or any other value it is hidden.
            reportViewer.setHasGroupTree(2 == reportType);
            reportViewer.setReportSource( reportDocument.getReportSource() );
            reportViewer.init();
            reportViewer.start();

        } catch (ReportSDKException ex) {
            OMSClient.logErrorWithCause("Error displaying report", ex);
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Error displaying report", ex);
        }

    }

    /**
     * Builds a credit report; the receiver is cast to Client for the client row, summaries and
     * creditors, while the address lookup further down accepts either a Client or an Insurer.
     */
    public ReportPanel(int reportType, String filename, Credit credit, CreditReceiver client,
            GlobalSettings settings, ResourceBundle bundle) {
        this();

        this.settings = settings;
        this.bundle = bundle;

        // Only the credit's trip sets tripId; with a null credit no logo is prepared.
        if (credit != null) {
            this.tripId = credit.getTripId();
        }

        try {
            // Create the report document from the template file
            reportDocument = new ReportClientDocument();
            openReport(reportDocument, filename);
            DatabaseController dbController = reportDocument.getDatabaseController();

            // Generate JavaBeans/POJO ResultSets for each Objects to be added
            Client clnts[];
            Province provs[];
            Country ctries[];
            List ords;
            Order orders[];
            List reps;
            Branch brnchs[];

            POJOResultSet clntsResults = null;
            POJOResultSet provsResults = null;
            POJOResultSet ctriesResults = null;
            POJOResultSet ordHistResults = null;
            POJOResultSet brnchsResults = null;
            POJOResultSet corsResults = null;
            POJOResultSet orderResults = null;

            // Report expects client(s)
            clnts = new Client[] { (Client) client };

            // Summaries and payers here come only from static factory methods, so the configured
            // factory instance plays no part in this report.
            ords = OrderSummaryFactory.createCreditSummaries(credit,
                                                              (Client) client,
                                                              this.settings,
                                                              bundle );
            // Find the payers for this credit
            reps = PayerFactory.createCreditors((Client) client, this.settings,this.bundle);

            // This Order wrapper is built from the credit, its trip and the receiver's id rather
            // than from an order.
            orders = new Order[] { new Order(credit,
                                             this.settings.getTrip(credit.getTripId()),
                                             client.getId(),
                                             this.settings) };

            // Only the Trip_IT case is re-packed here; other trips are bound unchanged in every
            // locale, so no original or copy label is added.
            Trip trip = this.settings.getTrip(credit.getTripId());
            Trip branch;
            if (trip instanceof Trip_IT) {
                Trip trip_IT = new Trip_IT();
                trip_IT.setActive(trip.isActive());
                trip_IT.setItemId(trip.getItemId());
                trip_IT.setCompanyName(trip.getCompanyName());
                trip_IT.setUnit(((Trip_IT) trip).getCompanyUnit());
                trip_IT.setStreetNo(((Trip_IT) trip).getCompanyStreetNo());
                trip_IT.setStreetName(((Trip_IT) trip).getCompanyStreetName());
                trip_IT.setCity(((Trip_IT) trip).getCompanyCity());
                trip_IT.setProvince(((Trip_IT) trip).getCompanyProvince());
                trip_IT.setPostalCode(((Trip_IT) trip).getCompanyPostalCode());
                trip_IT.setTelephoneNo(((Trip_IT) trip).getCompanyTelephoneNo());
                String faxNo = "";
                if (((Trip_IT) trip).getCompanyFaxNo() != null)
                {
                    faxNo += "Fax " + ((Trip_IT) trip).getCompanyFaxNo() + "<br>";
                }
                if (((Trip_IT) trip).getCompanyEmailAddress() != null)
                {
                    faxNo += "Email " + ((Trip_IT) trip).getCompanyEmailAddress() + "<br>";
                }
                if (((Trip_IT) trip).getCompanyWebsite() != null)
                {
                    faxNo += ((Trip_IT) trip).getCompanyWebsite() + "<br>";
                }
                trip_IT.setFaxNo(faxNo + "<br><br>" + this.bundle.getString("AREA_SALE_LABEL") + ": " + trip.getDescription());
                trip_IT.setDescription(((Trip_IT) trip).getBankingInformation());
                branch = trip_IT;
            } else {
                branch = trip;
            }

            brnchs = new Branch[] { branch };


            // Create POJO result sets
            clntsResults =
                (new OMSPOJOResultSetFactory(Client.class)).createResultSet(clnts);

            ordHistResults =
                (new OMSPOJOResultSetFactory(OrderSummary.class)).createResultSet(ords);

            brnchsResults =
                (new OMSPOJOResultSetFactory(Branch.class)).createResultSet(brnchs);

            corsResults =
                (new OMSPOJOResultSetFactory(Payer.class)).createResultSet(reps);

            orderResults =
                (new OMSPOJOResultSetFactory(Order.class)).createResultSet(orders);


            // add DatabaseController POJO data sources into the report document
            dbController.setDataSource(clntsResults,"Client","Client");
            dbController.setDataSource(ordHistResults,"OrderSummary","OrderSummary");
            dbController.setDataSource(brnchsResults,"Branch","Branch");
            dbController.setDataSource(orderResults,"Order","Order");

            // provide separate province/country for the receiver
            long countryId;
            long provinceId;
            
            // the receiver is either a Client or an Insurer
            countryId = (client instanceof Client) ? 
                                ((Client) client).getCountryId() :
                                ((Insurer) client).getCountryId();

            // Any receiver that is not a Client is read as an Insurer for both ids, and the ids
            // then select one province row and one country row.
            provinceId = (client instanceof Client) ?
                                ((Client) client).getProvinceId() :
                                ((Insurer) client).getProvinceId();

            provs = new Province[] { this.settings.getProvince(countryId, provinceId) };

            ctries = new Country[] { this.settings.getCountry(countryId) };
            
            provsResults = (new OMSPOJOResultSetFactory(Province.class)).createResultSet(provs);
            ctriesResults = (new OMSPOJOResultSetFactory(Country.class)).createResultSet(ctries);
            dbController.setDataSource(provsResults,"ClientProvince","ClientProvince");
            dbController.setDataSource(ctriesResults,"ClientCountry","ClientCountry");
            dbController.setDataSource(corsResults,"Payer","Payer");

            // The group tree is always shown for credit reports.
            reportViewer.setHasGroupTree(true);
            reportViewer.setReportSource( reportDocument.getReportSource() );
            reportViewer.init();
            reportViewer.start();

        } catch (ReportSDKException ex) {
            OMSClient.logErrorWithCause("Error displaying report", ex);
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Error displaying report", ex);
        }

    }

    /**
     * Builds an order report in which PayerFactory.getMfrAsPayer supplies the rows bound as
     * Manufacturer; summaries come from the static createVendorRepairOrderSummaries, and the
     * order's own trip supplies both the Order row and the branch.
     */
    public ReportPanel(int reportType, String fileName, ClientOrder order, Client client, GlobalSettings settings, ResourceBundle bundle)
    {
        this();

        this.settings = settings;
        this.bundle = bundle;

        if (order != null) {
            this.tripId = order.getTripId();
        } else if (client != null) {
            this.tripId = client.getTripId();
        }
        
        try {
            // Create the report document from the template file
            reportDocument = new ReportClientDocument();
            openReport(reportDocument, fileName);
            DatabaseController dbController = reportDocument.getDatabaseController();

            // Generate JavaBeans/POJO ResultSets for each Objects to be added
            Client clnts[];
            List ords;
            Order orders[];
            List reps;
            Branch brnchs[];

            POJOResultSet clntsResults = null;
            POJOResultSet ordHistResults = null;
            POJOResultSet brnchsResults = null;
            POJOResultSet corsResults = null;
            POJOResultSet orderResults = null;

            // Report expects client(s)
            clnts = new Client[] { client };

            ords = OrderSummaryFactory.createVendorRepairOrderSummaries(order, client, this.settings, this.bundle);
            reps = PayerFactory.getMfrAsPayer(order, this.settings, this.bundle);
            
            orders = new Order[] { new Order(order,
                                             this.settings.getTrip(order.getTripId()),
                                             this.settings) };

            // As in the credit report, only a Trip_IT is re-packed; no locale-specific labels are
            // applied.
            Trip trip = this.settings.getTrip(order.getTripId());
            Trip branch;
            if (trip instanceof Trip_IT) {
                Trip trip_IT = new Trip_IT();
                trip_IT.setActive(trip.isActive());
                trip_IT.setItemId(trip.getItemId());
                trip_IT.setCompanyName(trip.getCompanyName());
                trip_IT.setUnit(((Trip_IT) trip).getCompanyUnit());
                trip_IT.setStreetNo(((Trip_IT) trip).getCompanyStreetNo());
                trip_IT.setStreetName(((Trip_IT) trip).getCompanyStreetName());
                trip_IT.setCity(((Trip_IT) trip).getCompanyCity());
                trip_IT.setProvince(((Trip_IT) trip).getCompanyProvince());
                trip_IT.setPostalCode(((Trip_IT) trip).getCompanyPostalCode());
                trip_IT.setTelephoneNo(((Trip_IT) trip).getCompanyTelephoneNo());
                String faxNo = "";
                if (((Trip_IT) trip).getCompanyFaxNo() != null)
                {
                    faxNo += "Fax " + ((Trip_IT) trip).getCompanyFaxNo() + "<br>";
                }
                if (((Trip_IT) trip).getCompanyEmailAddress() != null)
                {
                    faxNo += "Email " + ((Trip_IT) trip).getCompanyEmailAddress() + "<br>";
                }
                if (((Trip_IT) trip).getCompanyWebsite() != null)
                {
                    faxNo += ((Trip_IT) trip).getCompanyWebsite() + "<br>";
                }
                trip_IT.setFaxNo(faxNo + "<br><br>" + this.bundle.getString("AREA_SALE_LABEL") + ": " + trip.getDescription());
                trip_IT.setDescription(((Trip_IT) trip).getBankingInformation());
                branch = trip_IT;
            } else {
                branch = trip;
            }

            brnchs = new Branch[] { branch };


            
            // Create POJO result sets
            clntsResults =
                (new OMSPOJOResultSetFactory(Client.class)).createResultSet(clnts);

            ordHistResults =
                (new OMSPOJOResultSetFactory(OrderSummary.class)).createResultSet(ords);

            brnchsResults =
                (new OMSPOJOResultSetFactory(Branch.class)).createResultSet(brnchs);

            corsResults =
                (new OMSPOJOResultSetFactory(Payer.class)).createResultSet(reps);

            orderResults =
                (new OMSPOJOResultSetFactory(Order.class)).createResultSet(orders);


            // add DatabaseController POJO data sources into the report document
            dbController.setDataSource(clntsResults,"Client","Client");
            dbController.setDataSource(ordHistResults,"OrderSummary","OrderSummary");
            dbController.setDataSource(brnchsResults,"Branch","Branch");
            dbController.setDataSource(orderResults,"Order","Order");
            // Five tables are bound in total; the payer list goes under Manufacturer, and no
            // Payer, province or country table is set for this report.
            dbController.setDataSource(corsResults,"Manufacturer","Manufacturer");

            reportViewer.setHasGroupTree(false);
            reportViewer.setReportSource( reportDocument.getReportSource() );
            reportViewer.init();
            reportViewer.start();

        } catch (ReportSDKException ex) {
            OMSClient.logErrorWithCause("Error displaying report", ex);
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Error displaying report", ex);
        }

    }
    
    /**
     * The order listener is removed first so later order changes no longer reach propertyChange;
     * then the viewer is stopped and destroyed before the document is closed.
     */
    public void dispose() {

        if (order != null) {
            order.removePropertyChangeListener(this);
        }
        reportViewer.stop();
        reportViewer.destroy();
        try {
            // Closing the document comes last, and a failure there only prints a stack trace, so
            // this step never throws out of dispose.
            reportDocument.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same bean this panel displays, so changes made through it affect this panel
     * directly.
     */
    public ReportViewerBean getReportViewer() {
        return reportViewer;
    }

    /**
     * If the order is changed, update the ReportSource
     *
     * @param evt PropertyChangeEvent
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Generate JavaBean/POJO ResultSets
        List ords = orderSummaryFactory.createOrderSummaries(order,client,settings,bundle);
        // Both the summaries and the Order row are rebuilt from the order's current state
        // regardless of which property changed, and the trip is looked up again, so a changed trip
        // id reaches the Order row.
        Order orders[] = new Order[] { new Order(order,settings.getTrip(order.getTripId()),settings) };
        // Only the OrderSummary and Order tables are replaced; client, branch, payer, province,
        // country and template tables keep the data bound at construction.
        POJOResultSet ordHistResults;
        POJOResultSet orderResults;

        // Create POJO result sets
        ordHistResults =
            (new OMSPOJOResultSetFactory(OrderSummary.class)).createResultSet(ords);

        orderResults =
            (new OMSPOJOResultSetFactory(Order.class)).createResultSet(orders);


        // add DatabaseController POJO data sources into the report document
        try {
            // If swapping a data source fails, the stack trace is printed and the refresh below
            // still runs.
            reportDocument.getDatabaseController().setDataSource(ordHistResults,"OrderSummary","OrderSummary");
            reportDocument.getDatabaseController().setDataSource(orderResults,"Order","Order");
        } catch (ReportSDKException ex) {
            ex.printStackTrace();
        }

        // configure the reportViewer for the new order
        reportViewer.refreshReport();
    }

    /**
     * Exports the current document to PDF in memory and copies the bytes into a new stream sized
     * to the exported length.
     */
    public ByteArrayOutputStream exportPdf()
    {
        ByteArrayOutputStream output = null;
        try {
            ReportExportFormat format = ReportExportFormat.PDF;
            ByteArrayInputStream data = (ByteArrayInputStream)
                reportDocument.getPrintOutputController().export(format);
            // Both the byte array and the output are sized from available(), which for a
            // ByteArrayInputStream is its remaining byte count; the number actually read is what
            // gets written.
            byte[] filedata = new byte[data.available()];
            output = new ByteArrayOutputStream(data.available());
            output.write(filedata, 0, data.read(filedata, 0, data.available()));
            data.close();
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves through rethrow unchanged and
            // undeclared; the throw keyword only satisfies the compiler, because rethrow never
            // returns normally.
            throw rethrow(thrown);
        }
        return output;
    }

    /**
     * Asks for a single target file, appends .pdf when needed, and writes the bytes from exportPdf
     * to it; a cancelled dialog does nothing.
     */
    public void savePdf()
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setFileFilter(new PdfFileFilter(this));
        int retVal = chooser.showSaveDialog(this);
        if (retVal == JFileChooser.APPROVE_OPTION) {
            try {
                File selected = chooser.getSelectedFile();
                // The extension check ignores case: "letter" becomes "letter.pdf" at the chosen
                // path, while "Letter.PDF" is kept as chosen.
                if (!selected.getName().toLowerCase().endsWith(".pdf")) {
                    selected = new File(selected.getAbsoluteFile() + ".pdf");
                }
                ByteArrayOutputStream output = exportPdf();
                FileOutputStream exportFile = new FileOutputStream(selected);
                // The finally block closes the file even when writing fails; the failure then
                // reaches the outer catch and is logged, as are exceptions from exportPdf.
                try {
                    output.writeTo(exportFile);
                    output.close();
                } finally {
                    exportFile.close();
                }
            } catch (Exception e) {
                OMSClient.logErrorWithCause("Error exporting PDF", e);
            }
        }
    }
    
    /**
     * Writes the trip logo file if there is one, then opens the template, trying the class path
     * first and then a copy in the temp directory; it reads tripId, settings and bundle, so
     * callers set those fields before calling it.
     */
    private void openReport(ReportClientDocument reportDocument, String fileName) throws ReportSDKException {
        /* Check for trip logo, and create a temporary file if it exists */
        if (tripId != null) {
            Logo tripLogo = settings.getTripLogo(tripId);
            if (tripLogo != null && tripLogo.isLogoImageAvailable()) {
                // The logo file name is built from the logo's item id, e.g. item 17 gives
                // temp_logo_17.png in the temp directory; any earlier file of that name is
                // deleted, then the stored image bytes are decoded and written again as PNG.
                String fn = OMSConstants.TEMP_DIRECTORY + "temp_logo_" + tripLogo.getItemId() + ".png";
                File tempLogoFile = new File(fn);
                try {
                    Files.deleteIfExists(tempLogoFile.toPath());
                    ImageIO.write(ImageIO.read(new ByteArrayInputStream(tripLogo.getLogoImage())), "png", new File(fn));
                } catch (IOException ex) {
                    // An IOException while writing the logo is logged and the report is still
                    // opened.
                    Logger.getLogger(ReportPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        
        /* First, try to open it directly from the class loader, in case it's in the JAR */
        if (this.getClass().getClassLoader().getResource(bundle.getString("REPORT_FILE_PREFIX") + fileName) != null) {
            // When the prefixed name resolves as a class path resource, the document is opened
            // from that same prefixed path with option value 0.
            reportDocument.open(bundle.getString("REPORT_FILE_PREFIX") + fileName, 0);
        } else {
            /* If that fails, we attempt to obtain it from the code base */
            int timeout = 5000;
            // Both timeouts are in milliseconds: five seconds to connect and five seconds to read.
            int io_timeout = 5000;
            String filePath = OMSConstants.TEMP_DIRECTORY + fileName;
            File f = new File(filePath);

            /* Download only if there is no existing file */
            try {
                // An existing temp file with this name is reused as is; only a missing file
                // triggers a download from the code base URL followed by the prefixed file name.
                if (!f.isFile()) {
                    FileUtils.copyURLToFile(new URL(OMSClient.getCodeBase2().toString() + bundle.getString("REPORT_FILE_PREFIX") + fileName), f, timeout, io_timeout);
                }
            } catch (Exception ex) {
                // Download errors are printed and not rethrown; the isFile check below then
                // decides whether anything is opened.
                ex.printStackTrace();
            }

            if (f.isFile()) {
                // An existing file is marked for deletion when the JVM exits and then opened; if
                // there is no file, open is not called and the document stays unopened.
                f.deleteOnExit();
                reportDocument.open(f.getPath(), 0);
            }
        }
    }

    /* Rethrows any throwable without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased at runtime, so the original
        // throwable is thrown unchanged; at the call site T is inferred as RuntimeException, which
        // lets callers throw checked exceptions without declaring them.
        throw (T) thrown;
    }
}
