package com.norvaza.oms.gui.it.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.AddressTooltipRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * This panel displays the ASL details of an order: the ASL selection,
 * test and authorization numbers and their dates.
 */
public class ASLDetailsPanel extends OMSEntryPanel
{
    SimpleDateFormat dateFormat;
    private Calendar calendar;
    private Date currentTime;
    private TimeZone timeZone = TimeZone.getDefault();
    private boolean readOnly = false;
    private CalendarButton orderDateCalendar;
    CalendarButton testDateCalendar;
    CalendarButton authorizationDateCalendar;
    private JComboBox aslComboBox;
    private JLabel clientNameLabel;
    private JLabel testDateLabel;
    private JLabel authorizationDateLabel;
    private JLabel clientName;
    private JLabel orderDateLabel;
    private JLabel invoiceNumberLabel;
    private JLabel invoiceNumber;
    private JLabel aslLabel;
    private JLabel testNumberLabel;
    private JLabel authorizationNumberLabel;
    private JTextField testNumberField;
    private JTextField authorizationNumberField;
    private MaskedTextField orderDateField;
    MaskedTextField testDateField;
    MaskedTextField authorizationDateField;


    /**
     * Constructs the panel.
     */
    public ASLDetailsPanel ()
    {
        validProperty = "ASLDetailsPanel";
        if (settings != null)
        {
            // Without settings the JVM default zone stays. This zone reaches the calendar
            // buttons and dateFormat; calendar keeps the default zone used by the Date getters.
            timeZone = settings.getClinicTimeZone();
        }
        dateFormat = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));
        dateFormat.setTimeZone(timeZone);
        dateFormat.setLenient(false); // validation done on fly by listener
        calendar = new GregorianCalendar();
        calendar.setTimeZone(TimeZone.getDefault());
        // Captured once and reused for every parse, so all parsed dates carry this hour and
        // minute.
        currentTime = new Date();

        // Components must exist before the listeners are attached and before markEdited reads
        // them.
        initComponents();

        ASLDetailsDocumentListener documentListener = new ASLDetailsDocumentListener(this);
        testNumberField.getDocument().addDocumentListener(documentListener);
        authorizationNumberField.getDocument().addDocumentListener(documentListener);
        testDateField.getDocument().addDocumentListener(documentListener);
        authorizationDateField.getDocument().addDocumentListener(documentListener);
        // Each calendar's month view has its own listener, so a pick updates only its own date
        // field.
        testDateCalendar.getMonthView().addActionListener(new ASLDetailsTestDateListener(this));
        authorizationDateCalendar.getMonthView().addActionListener(new ASLDetailsAuthorizationDateListener(this));

        // Sets the initial valid state, since no listener has fired yet.
        markEdited();
    }

    /**
     * Shows the client.
     *
     * @param client The Client.
     */
    public void setClient(Client client)
    {
        // The client must not be null.
        clientName.setText(client.getName());
    }

    /**
     * If the order already has an invoice number, we display it.  Otherwise we hide
     * the invoice number label and value.
     *
     * @param order The ClientOrder.
     */
    public void setInvoiceNumber(ClientOrder order)
    {
        // The value is read twice, so it must not change between the calls.
        if (order.getInvoiceNumber() != null)
        {
            invoiceNumber.setText(order.getInvoiceNumber().toString());
        }
        else
        {
            // Nothing shown here makes these visible again, so a later call with a number sets the
            // text while both stay hidden.
            invoiceNumberLabel.setVisible(false);
            invoiceNumber.setVisible(false);
        }
    }

    /**
     * Sets the ASL choices in the editing combo box.  Selects the ASL ID
     * that was previously used.
     *
     * @param aslIDs List of ASL IDs.
     * @param selectedAslID The ASL ID for the preferred selection.
     * @param readOnly Whether the combo box should be read-only.
     */
    public void setAslChoices(Set<TargetedClientInformation> aslIDs,
        ClientID selectedAslID, boolean readOnly)
    {
        ArrayList<TargetedClientInformation> aslList = new ArrayList<TargetedClientInformation>(aslIDs);
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // Sorting needs TargetedClientInformation to be Comparable. The incoming set itself is
        // left unsorted and unchanged.
        Collections.sort(aslList);
        for (TargetedClientInformation aslID : aslList)
        {
            // Entries with another status are only listed when they are the current selection.
            if (aslID.getStatus().intValue() == 1
                || (selectedAslID != null && aslID.equals(selectedAslID)))
            {
                model.addElement(aslID);
            }
        }
        // The prompt is inserted after the entries so it always sits at index 0, which getAsl and
        // markEdited rely on. Inserting it does not move the selection the model gave the first
        // added entry.
        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        aslComboBox.setModel(model);
        if (selectedAslID != null)
        {
            // JComboBox matches with the ClientID's equals against each entry. If nothing matches,
            // the selection stays where the model left it.
            aslComboBox.setSelectedItem(selectedAslID);
        }
        else
        {
            aslComboBox.setSelectedIndex(0);
        }
        // This uses the parameter, not the field of the same name; the panel's readOnly state is
        // not changed here.
        aslComboBox.setEnabled(! readOnly);
    }

    /**
     * Checks the ASL selection and the entered dates and updates the
     * panel's valid state.
     */
    @Override
    public void markEdited()
    {
        boolean isCallOutValid = false;
        boolean isTestDateValid = false;
        boolean isAuthorizationDateValid = false;
        boolean validAslIdRequired = readOnly;

        // When readOnly is false the ASL check always passes. When it is true, a real entry is
        // required; index 0 is the prompt and -1 is no selection.
        if ((! validAslIdRequired) || (aslComboBox.getSelectedIndex() > 0))
        {
            isCallOutValid = true;
        }
        // With an ASL chosen the other fields are enabled. Without one they are disabled only when
        // readOnly is false. Passing true as the second argument leaves the combo box enabled, so
        // an ASL can still be picked.
        if (aslComboBox.getSelectedIndex() > 0)
        {
            setFieldsDisabled(false, true);
        }
        else if (! readOnly)
        {
            setFieldsDisabled(true, true);
        }

        // An empty mask means no test date was entered, which is allowed.
        if (testDateField.getText().equals("  /  /    "))
        {
            isTestDateValid = true;
        }
        else
        {
            Date checkDate;
            String dateString = OMSUtil.digitsOnly(testDateField.getText());
            try
            {
                // The parser gets the typed text plus the hour and minute of the moment the panel
                // was built, not of the moment of the check. A panel built at 14:05 with
                // "03/15/2024" typed parses "03/15/2024 14:5". Because dateFormat is not lenient,
                // an impossible day or month throws, and the catch below marks the date invalid.
                checkDate = (dateFormat.parse(testDateField.getText()
                    + " " + currentTime.getHours() + ":" + currentTime.getMinutes()));
                // Date.getYear() counts from 1900 and Calendar wants the full year, so 124 becomes
                // 2024; getMonth() is zero-based in both APIs. The calendar shares the default
                // zone of the Date getters, so the instant survives the round trip. Calendar.set leaves
                // the millisecond field as it was in this shared calendar.
                calendar.set(checkDate.getYear() + 1900, checkDate.getMonth(),
                    checkDate.getDate(), checkDate.getHours(), checkDate.getMinutes(),
                    checkDate.getSeconds());
                checkDate = calendar.getTime();
                isTestDateValid = true;

                // All eight digit places of the mask must be filled; a successful parse alone is
                // not treated as enough.
                if (dateString.length() != 8) // check for 8 digits
                {
                    isTestDateValid = false;
                }
                // A four-digit year such as 0099 parses without error, so years before 1900 are
                // rejected here.
                if ((checkDate.getYear() + 1900) < 1900)
                {
                    // Reject years before 1900.
                    isTestDateValid = false;
                }
            }
            catch (Exception exception)
            {
                isTestDateValid = false;
            }
        }

        // An empty mask means no authorization date was entered, which is allowed.
        if (authorizationDateField.getText().equals("  /  /    ") )
        {
            isAuthorizationDateValid = true;
        }
        else
        {
            Date checkDate;
            String dateString = OMSUtil.digitsOnly(authorizationDateField.getText());
            try
            {
                checkDate = (dateFormat.parse(authorizationDateField.getText()
                    + " " + currentTime.getHours() + ":" + currentTime.getMinutes()));
                calendar.set(checkDate.getYear()+1900, checkDate.getMonth(),
                  checkDate.getDate(), checkDate.getHours(), checkDate.getMinutes(),
                  checkDate.getSeconds());

                checkDate = calendar.getTime();

                isAuthorizationDateValid = true;
                if (dateString.length() != 8) // check for 8 digits
                {
                    isAuthorizationDateValid = false;
                }

                if ((checkDate.getYear()+1900) < 1900)
                {
                    // Reject years before 1900.
                    isAuthorizationDateValid = false;
                }
            }
            catch (Exception exception)
            {
                isAuthorizationDateValid = false;
            }
        }
        // The panel is valid only when the ASL rule and both date rules hold. The test and
        // authorization numbers are never checked.
        setValid(isCallOutValid && isTestDateValid && isAuthorizationDateValid);
    }

    /**
     * Initializes the components.
     */
    private void initComponents()
    {
        clientNameLabel = new JLabel();
        clientName = new JLabel();
        orderDateLabel = new JLabel();
        orderDateField = new MaskedTextField();
        invoiceNumberLabel = new JLabel();
        invoiceNumber = new JLabel();
        aslLabel = new JLabel();
        orderDateCalendar = new CalendarButton(new Date(), timeZone);
        aslComboBox = new JComboBox();
        testNumberLabel = new JLabel();
        testNumberField = new JTextField();
        authorizationNumberLabel = new JLabel();
        authorizationNumberField = new JTextField();
        testDateLabel = new JLabel();
        testDateField = new MaskedTextField();
        testDateCalendar = new CalendarButton(new Date(), timeZone);
        authorizationDateLabel = new JLabel();
        authorizationDateField = new MaskedTextField();
        authorizationDateCalendar = new CalendarButton(new Date(), timeZone);

        //======== this ========
        setMinimumSize(new Dimension(670, 120));
        setPreferredSize(new Dimension(670, 120));
        // The layout uses columns 0 to 5 and rows 0 to 3. The invoice number pair sits in row 0,
        // columns 3 and 4, and setInvoiceNumber may hide it.
        setLayout(new GridBagLayout());

        //---- clientNameLabel ----
        clientNameLabel.setText(labels.getString("CLIENT_NAME_LABEL"));
        GridBagConstraints gbcclientNameLabel = new GridBagConstraints();
        gbcclientNameLabel.gridx = 0;
        gbcclientNameLabel.gridy = 0;
        gbcclientNameLabel.anchor = GridBagConstraints.WEST;
        gbcclientNameLabel.insets = new Insets(0, 0, 10, 10);
        add(clientNameLabel, gbcclientNameLabel);

        //---- clientName ----
        clientName.setFont(new Font("Dialog", Font.PLAIN, 12));
        clientName.setMinimumSize(new Dimension(140, 16));
        clientName.setPreferredSize(new Dimension(140, 16));
        GridBagConstraints gbcclientName = new GridBagConstraints();
        gbcclientName.gridx = 1;
        gbcclientName.gridy = 0;
        gbcclientName.gridwidth = 2;
        gbcclientName.fill = GridBagConstraints.HORIZONTAL;
        gbcclientName.anchor = GridBagConstraints.WEST;
        gbcclientName.insets = new Insets(0, 0, 10, 20);
        add(clientName, gbcclientName);

        //---- orderDateLabel ----
        orderDateLabel.setText(labels.getString("ORDER_DATE_LABEL"));
        GridBagConstraints gbcorderDateLabel = new GridBagConstraints();
        gbcorderDateLabel.gridx = 0;
        gbcorderDateLabel.gridy = 1;
        gbcorderDateLabel.anchor = GridBagConstraints.WEST;
        gbcorderDateLabel.insets = new Insets(0, 0, 10, 10);
        add(orderDateLabel, gbcorderDateLabel);

        //---- orderDateField ----
        orderDateField.setEditable(false);
        orderDateField.setMargin(null);
        orderDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        orderDateField.setMinimumSize(new Dimension(100, 22));
        orderDateField.setPreferredSize(new Dimension(100, 22));
        orderDateField.addMouseListener(new ASLDetailsMouseListener(this));
        GridBagConstraints gbcorderDateField = new GridBagConstraints();
        gbcorderDateField.gridx = 1;
        gbcorderDateField.gridy = 1;
        gbcorderDateField.anchor = GridBagConstraints.WEST;
        gbcorderDateField.insets = new Insets(0, 0, 10, 10);
        add(orderDateField, gbcorderDateField);

        //---- invoiceNumberLabel ----
        invoiceNumberLabel.setText(labels.getString("CLIENT_INVOICE_NUMBER_LABEL"));
        invoiceNumberLabel.setMaximumSize(new Dimension(145, 14));
        invoiceNumberLabel.setMinimumSize(new Dimension(145, 14));
        invoiceNumberLabel.setName("");
        invoiceNumberLabel.setPreferredSize(new Dimension(145, 14));
        invoiceNumberLabel.setRequestFocusEnabled(false);
        GridBagConstraints gbcinvoiceNumberLabel = new GridBagConstraints();
        gbcinvoiceNumberLabel.gridx = 3;
        gbcinvoiceNumberLabel.gridy = 0;
        gbcinvoiceNumberLabel.anchor = GridBagConstraints.WEST;
        gbcinvoiceNumberLabel.insets = new Insets(0, 0, 10, 10);
        add(invoiceNumberLabel, gbcinvoiceNumberLabel);

        //---- invoiceNumber ----
        invoiceNumber.setFont(new Font("Dialog", Font.PLAIN, 12));
        invoiceNumber.setMaximumSize(new Dimension(100, 16));
        invoiceNumber.setMinimumSize(new Dimension(100, 16));
        invoiceNumber.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gbcinvoiceNumber = new GridBagConstraints();
        gbcinvoiceNumber.gridx = 4;
        gbcinvoiceNumber.gridy = 0;
        gbcinvoiceNumber.anchor = GridBagConstraints.WEST;
        gbcinvoiceNumber.insets = new Insets(0, 0, 10, 0);
        add(invoiceNumber, gbcinvoiceNumber);

        //---- aslLabel ----
        aslLabel.setText(labels.getString("ASL_LABEL"));
        aslLabel.setMaximumSize(new Dimension(130, 14));
        aslLabel.setMinimumSize(new Dimension(130, 14));
        aslLabel.setPreferredSize(new Dimension(130, 14));
        GridBagConstraints gbcaslLabel = new GridBagConstraints();
        gbcaslLabel.gridx = 3;
        gbcaslLabel.gridy = 1;
        gbcaslLabel.anchor = GridBagConstraints.WEST;
        gbcaslLabel.insets = new Insets(0, 0, 10, 10);
        add(aslLabel, gbcaslLabel);

        //---- orderDateCalendar ----
        GridBagConstraints gbcorderDateCalendar = new GridBagConstraints();
        gbcorderDateCalendar.gridx = 2;
        gbcorderDateCalendar.gridy = 1;
        gbcorderDateCalendar.anchor = GridBagConstraints.WEST;
        gbcorderDateCalendar.insets = new Insets(0, 0, 10, 0);
        add(orderDateCalendar, gbcorderDateCalendar);

        //---- aslComboBox ----
        aslComboBox.setRenderer(new AddressTooltipRenderer());
        aslComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        aslComboBox.addActionListener(new ASLDetailsActionListener(this));
        GridBagConstraints gbcaslComboBox = new GridBagConstraints();
        gbcaslComboBox.gridx = 4;
        gbcaslComboBox.gridy = 1;
        gbcaslComboBox.gridwidth = 2;
        gbcaslComboBox.anchor = GridBagConstraints.WEST;
        gbcaslComboBox.insets = new Insets(0, 0, 10, 0);
        add(aslComboBox, gbcaslComboBox);

        //---- testNumberLabel ----
        testNumberLabel.setText(labels.getString("TEST_NUMBER_LABEL"));
        GridBagConstraints gbctestNumberLabel = new GridBagConstraints();
        gbctestNumberLabel.gridx = 0;
        gbctestNumberLabel.gridy = 2;
        gbctestNumberLabel.anchor = GridBagConstraints.WEST;
        gbctestNumberLabel.insets = new Insets(0, 0, 10, 10);
        add(testNumberLabel, gbctestNumberLabel);

        //---- testNumberField ----
        testNumberField.setMinimumSize(new Dimension(100, 22));
        testNumberField.setPreferredSize(new Dimension(100, 22));
        GridBagConstraints gbctestNumberField = new GridBagConstraints();
        gbctestNumberField.gridx = 1;
        gbctestNumberField.gridy = 2;
        gbctestNumberField.anchor = GridBagConstraints.WEST;
        gbctestNumberField.insets = new Insets(0, 0, 10, 10);
        add(testNumberField, gbctestNumberField);

        //---- authorizationNumberLabel ----
        authorizationNumberLabel.setText(labels.getString("AUTHORIZATION_NUMBER_LABEL"));
        authorizationNumberLabel.setMaximumSize(new Dimension(135, 14));
        authorizationNumberLabel.setMinimumSize(new Dimension(135, 14));
        authorizationNumberLabel.setPreferredSize(new Dimension(135, 14));
        GridBagConstraints gbcauthorizationNumberLabel = new GridBagConstraints();
        gbcauthorizationNumberLabel.gridx = 3;
        gbcauthorizationNumberLabel.gridy = 2;
        gbcauthorizationNumberLabel.anchor = GridBagConstraints.WEST;
        gbcauthorizationNumberLabel.insets = new Insets(0, 0, 10, 10);
        add(authorizationNumberLabel, gbcauthorizationNumberLabel);

        //---- authorizationNumberField ----
        authorizationNumberField.setMinimumSize(new Dimension(100, 22));
        authorizationNumberField.setPreferredSize(new Dimension(100, 22));
        GridBagConstraints gbcauthorizationNumberField = new GridBagConstraints();
        gbcauthorizationNumberField.gridx = 4;
        gbcauthorizationNumberField.gridy = 2;
        gbcauthorizationNumberField.anchor = GridBagConstraints.WEST;
        gbcauthorizationNumberField.insets = new Insets(0, 0, 10, 0);
        add(authorizationNumberField, gbcauthorizationNumberField);

        //---- testDateLabel ----
        testDateLabel.setText(labels.getString("TEST_DATE_LABEL"));
        GridBagConstraints gbctestDateLabel = new GridBagConstraints();
        gbctestDateLabel.gridx = 0;
        gbctestDateLabel.gridy = 3;
        gbctestDateLabel.anchor = GridBagConstraints.WEST;
        gbctestDateLabel.insets = new Insets(0, 0, 0, 10);
        add(testDateLabel, gbctestDateLabel);

        //---- testDateField ----
        testDateField.setMargin(null);
        testDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        testDateField.setMinimumSize(new Dimension(100, 22));
        testDateField.setPreferredSize(new Dimension(100, 22));
        GridBagConstraints gbctestDateField = new GridBagConstraints();
        gbctestDateField.gridx = 1;
        gbctestDateField.gridy = 3;
        gbctestDateField.anchor = GridBagConstraints.WEST;
        gbctestDateField.insets = new Insets(0, 0, 0, 10);
        add(testDateField, gbctestDateField);

        //---- testDateCalendar ----
        GridBagConstraints gbctestDateCalendar = new GridBagConstraints();
        gbctestDateCalendar.gridx = 2;
        gbctestDateCalendar.gridy = 3;
        gbctestDateCalendar.anchor = GridBagConstraints.WEST;
        add(testDateCalendar, gbctestDateCalendar);

        //---- authorizationDateLabel ----
        authorizationDateLabel.setText(labels.getString("AUTHORIZATION_DATE_LABEL"));
        authorizationDateLabel.setMaximumSize(new Dimension(130, 14));
        authorizationDateLabel.setMinimumSize(new Dimension(130, 14));
        authorizationDateLabel.setPreferredSize(new Dimension(130, 14));
        GridBagConstraints gbcauthorizationDateLabel = new GridBagConstraints();
        gbcauthorizationDateLabel.gridx = 3;
        gbcauthorizationDateLabel.gridy = 3;
        gbcauthorizationDateLabel.anchor = GridBagConstraints.WEST;
        gbcauthorizationDateLabel.insets = new Insets(0, 0, 0, 10);
        add(authorizationDateLabel, gbcauthorizationDateLabel);

        //---- authorizationDateField ----
        authorizationDateField.setMargin(null);
        authorizationDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        authorizationDateField.setMinimumSize(new Dimension(100, 22));
        authorizationDateField.setPreferredSize(new Dimension(100, 22));
        GridBagConstraints gbcauthorizationDateField = new GridBagConstraints();
        gbcauthorizationDateField.gridx = 4;
        gbcauthorizationDateField.gridy = 3;
        gbcauthorizationDateField.anchor = GridBagConstraints.WEST;
        gbcauthorizationDateField.insets = new Insets(0, 0, 0, 10);
        add(authorizationDateField, gbcauthorizationDateField);

        //---- authorizationDateCalendar ----
        GridBagConstraints gbcauthorizationDateCalendar = new GridBagConstraints();
        gbcauthorizationDateCalendar.gridx = 5;
        gbcauthorizationDateCalendar.gridy = 3;
        gbcauthorizationDateCalendar.anchor = GridBagConstraints.WEST;
        add(authorizationDateCalendar, gbcauthorizationDateCalendar);
    }

    /**
     * Shows the date menu at a mouse event in the order date field.
     */
    void showDateMenu(MouseEvent e)
    {
        // The popup opens only while the order date button is enabled, so disabled fields offer no
        // date change.
        if (orderDateCalendar.isEnabled())
        {
            orderDateCalendar.getPopupMenu().show((Component)e.getSource(), e.getX(), e.getY());
        }
    }

    /**
     * Handles a change in an editable field value.
     *
     * @param e ActionEvent from field.
     */
    void onValuesChanged(ActionEvent e)
    {
        markEdited();
    }

    /**
     * Gets the order date.
     *
     * @return The order date.
     */
    public Date getOrderDate()
    {
        Calendar checkDate = new GregorianCalendar(timeZone);
        Calendar orderCalendar = new GregorianCalendar(timeZone);
        orderCalendar.setTime(orderDateCalendar.getSelectedDate());
        // Year, month and day come from the calendar button; hour, minute and second come from the
        // moment of the call, all in the clinic time zone.
        orderCalendar.set(orderCalendar.get(Calendar.YEAR),
          orderCalendar.get(Calendar.MONTH), orderCalendar.get(Calendar.DATE),
          checkDate.get(Calendar.HOUR_OF_DAY), checkDate.get(Calendar.MINUTE), checkDate.get(Calendar.SECOND));
        return orderCalendar.getTime();
    }

     /**
     * Sets the order date.
     *
     * @param date The Date that the order was placed.
     */
    public void setOrderDate(Date date)
    {
        orderDateCalendar.setSelectedDate(date);
        // The text is formatted from the button's stored date, so the field shows what the button
        // holds rather than the raw argument.
        orderDateField.setText(dateFormat.format(orderDateCalendar.getSelectedDate()));
    }

    /**
     * Gets the ASL chosen from the ASL combo box.
     *
     * @return The ASLID.
     */
    public TargetedClientInformation getAsl()
    {
        TargetedClientInformation asl = null;
        // Index 0 is the prompt string and -1 means nothing is selected; both give null. Any other
        // index holds a TargetedClientInformation.
        if (aslComboBox.getSelectedIndex() > 0)
        {
            asl = (TargetedClientInformation)aslComboBox.getSelectedItem();
        }
        return asl;
    }

    /**
     * Sets the ASL for editing.
     *
     * @param aslID The ASLID.
     */
    public void setAsl(ClientID aslID)
    {
        // Null keeps the current selection instead of resetting to the prompt.
        if (aslID != null)
        {
            aslComboBox.setSelectedItem(aslID);
        }
    }

    /**
     * Gets the date of the test.
     *
     * @return The date of the test.
     */
    public Date getTestDate()
    {
        // Returns null for a blank mask or text that does not parse. Only the parse is applied
        // here; the eight-digit and pre-1900 checks are done in markEdited.
        Date checkDate = null;
        if (! testDateField.getText().equals("  /  /    "))
        {
            try
            {
                checkDate = (dateFormat.parse(testDateField.getText()
                    + " " + currentTime.getHours() + ":" + currentTime.getMinutes()));
                calendar.set(checkDate.getYear()+1900, checkDate.getMonth(),
                  checkDate.getDate(), checkDate.getHours(), checkDate.getMinutes(),
                  checkDate.getSeconds());
                checkDate = calendar.getTime();
            }
            catch (Exception exception)
            {
                checkDate = null;
            }
        }
        return checkDate;
    }

    /**
     * Sets the date of test.
     *
     * @param date The Date of the test.
     */
    public void setTestDate(Date date)
    {
        // A null date leaves the field and calendar as they were; nothing is cleared.
        if (date != null)
        {
            testDateCalendar.setSelectedDate(date);
            testDateField.setText(dateFormat.format(testDateCalendar.getSelectedDate()));
        }
    }

    /**
     * Gets test number.
     *
     * @return The test number.
     */
    public String getTestNumber()
    {
        // Trimmed first, so whitespace-only input becomes null through nullIfBlank.
        return OMSUtil.nullIfBlank(testNumberField.getText().trim());
    }

    /**
     * Sets the test number.
     *
     * @param testNumber The test number.
     */
    public void setTestNumber(String testNumber)
    {
        testNumberField.setText(testNumber);
    }

    /**
     * Gets authorization date.
     *
     * @return The authorized date.
     */
    public Date getAuthorizationDate()
    {
        // Returns null for a blank mask or text that does not parse, the same way getTestDate
        // does.
        Date checkDate = null;
        if (! authorizationDateField.getText().equals("  /  /    "))
        {
            try
            {
                checkDate = (dateFormat.parse(authorizationDateField.getText()
                    + " " + currentTime.getHours() + ":" + currentTime.getMinutes()));
                calendar.set(checkDate.getYear()+1900, checkDate.getMonth(),
                  checkDate.getDate(), checkDate.getHours(), checkDate.getMinutes(),
                  checkDate.getSeconds());
                checkDate = calendar.getTime();
            }
            catch (Exception exception)
            {
                checkDate = null;
            }
        }
        return checkDate;
    }

    /**
     * Sets the authorization date.
     *
     * @param date The authorization date.
     */
    public void setAuthorizationDate(Date date)
    {
        // A null date leaves the field and calendar as they were; nothing is cleared.
        if (date != null)
        {
            authorizationDateCalendar.setSelectedDate(date);
            authorizationDateField.setText(dateFormat.format(authorizationDateCalendar.getSelectedDate()));
        }
    }

    /**
     * Gets a authorization number.
     *
     * @return The authorization number.
     */
    public String getAuthorizationNumber()
    {
        // Trimmed first, so whitespace-only input becomes null through nullIfBlank.
        return OMSUtil.nullIfBlank(authorizationNumberField.getText().trim());
    }

    /**
     * Sets the authorization number.
     *
     * @param authNumber The authorization number.
     */
    public void setAuthorizationNumber(String authNumber)
    {
        authorizationNumberField.setText(authNumber);
    }

    /**
     * Sets the field values for input or view-only state.
     *
     * @param disabled true if you wish to disable the fields, false otherwise.
     * @param validAslIdRequired true to leave the ASL combo box unchanged,
     *        false to enable or disable it with the other fields.
     */
    public void setFieldsDisabled(boolean disabled, boolean validAslIdRequired)
    {
        orderDateField.setEnabled(!disabled);
        orderDateCalendar.setEnabled(!disabled);
        // With validAslIdRequired true the combo box keeps its state, so markEdited can disable
        // the other fields without locking the ASL choice.
        if (!validAslIdRequired)
        {
            this.aslComboBox.setEnabled(!disabled);
        }
        testDateField.setEnabled(!disabled);
        testDateCalendar.setEnabled(!disabled);
        testNumberField.setEnabled(!disabled);
        authorizationDateField.setEnabled(!disabled);
        authorizationDateCalendar.setEnabled(!disabled);
        authorizationNumberField.setEnabled(!disabled);
    }

    /**
     * Sets the panel state. When the flag is true the fields are enabled
     * and an ASL selection is required for the panel to be valid; when
     * false the fields are disabled.
     *
     * @param readOnly the new panel state flag.
     */
    public void setReadOnly(boolean readOnly)
    {
        // The field must be stored before markEdited, which reads it. Passing !readOnly means true
        // enables the fields and false disables them, and the combo box is left as it is.
        this.readOnly = readOnly;
        setFieldsDisabled(! readOnly, true);
        markEdited();
    }
}
