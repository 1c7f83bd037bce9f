/*
 * Turns method calls into form POSTs to a remote servlet and turns each reply back into a mapped
 * object, a plain string or a rethrown server exception. The constructor points one shared HTTP
 * client at the server's host and loads one Castor mapping. Each outgoing argument gets a fresh
 * Marshaller built on that mapping, and every XML reply goes through the one shared Unmarshaller.
 * Most request methods follow the same path: marshal the arguments, add form parameters, execute,
 * then branch on the status code. login stores the User that logoff later clears and that
 * createOrUpdateProductOrService reads, so login must succeed before that call.
 */
package com.norvaza.oms.controller;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GenericAddressable;
import com.norvaza.oms.common.GenericListItemSet;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientAidSet;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.client.ClientJournalEntrySet;
import com.norvaza.oms.common.client.TargetedClientInformationSet;
import com.norvaza.oms.common.exception.controller.ControllerDatabaseException;
import com.norvaza.oms.common.exception.controller.DatabaseConfigurationException;
import com.norvaza.oms.common.exception.controller.IncorrectPasswordException;
import com.norvaza.oms.common.exception.controller.InternalServerException;
import com.norvaza.oms.common.exception.controller.LoginAttemptLimitExceededException;
import com.norvaza.oms.common.exception.controller.ServerCommunicationException;
import com.norvaza.oms.common.exception.controller.UnknownException;
import com.norvaza.oms.common.exception.controller.XMLMappingException;
import com.norvaza.oms.common.exception.persistence.BillingConfirmationRequiredException;
import com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException;
import com.norvaza.oms.common.exception.persistence.ConcurrencyException;
import com.norvaza.oms.common.exception.persistence.ConcurrentCampaignExecutionException;
import com.norvaza.oms.common.exception.persistence.DuplicateClientException;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.common.exception.persistence.PersistenceDatabaseException;
import com.norvaza.oms.common.exception.persistence.PostalCodeNotFoundException;
import com.norvaza.oms.common.exception.persistence.UnderBillingException;
import com.norvaza.oms.common.exception.server.AccessControlException;
import com.norvaza.oms.common.exception.server.InvalidParameterException;
import com.norvaza.oms.common.exception.server.LoggedOnElsewhereException;
import com.norvaza.oms.common.exception.server.NotLoggedOnException;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.order.AidOrderInformationSet;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.DeliveredOrderSet;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.common.user.LoggedOnUsersSet;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.controller.transport.LabelledController;
import com.norvaza.oms.controller.transport.GzipRequestMethod;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.log4j.Logger;
import org.exolab.castor.core.exceptions.CastorException;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.InputSource;

/**
 * Internal controller implementation. This controller
 * handles http -> java object -> http communication.
 */
public class OMSControllerImpl implements OMSControllerInterface{
	/**
	 * Every request except printHTML is a POST to serverContext + "/servlet/OMSControllerServlet".
	 * Its "action" parameter names the server operation, and objects travel as XML strings made
	 * with the shared mapping. A 409 reply carries exactly one Java-serialized exception. It is
	 * read through openExceptionStream and rethrown when its class is in the method's list;
	 * otherwise it is passed to a new UnknownException. 200, and in most methods also 100, means
	 * success, with an XML or plain-text body. Any other status becomes InternalServerException.
	 * IOException becomes ServerCommunicationException, and Castor errors become
	 * XMLMappingException. No method here declares these exceptions, so all of them are unchecked.
	 * Methods marked synchronized serialise on this instance; the unmarked ones take that lock
	 * only while they use the shared unmarshaller.
	 */
	private static OMSControllerImpl instance;
	
	/**
	 * Holds the User built from the last successful login reply. logoff sends its username and
	 * then sets it back to null. createOrUpdateProductOrService reads its user id for every
	 * request, so that method needs a stored login on this side. login, logoff and that method are
	 * all synchronized, so none of them sees the field halfway through a change by another.
	 */
	private User loggedOnUser = null;
	/**
	 * One client carries all requests, built on a MultiThreadedHttpConnectionManager so the
	 * unsynchronized methods can run their HTTP round trips in parallel. Its host, port and
	 * protocol are set once in the constructor. The servlet methods name only a path relative to
	 * that host, while printHTML names a full URL of its own.
	 */
	private LabelledController httpclient;
	
	// requests are made to all sub pages of this context on the server side
	private String serverContext;
	private Logger logger;
	/**
	 * Last GlobalSettings fetched by getGlobalSettings, written under the instance lock and
	 * returned by that method. retrieveCachedGlobalSettings returns what it reads from disk
	 * without storing it here.
	 */
	private GlobalSettings gs;
	
	// xml mapping
	private Mapping mapping;
	/**
	 * Configured once in the constructor with the shared mapping and reused for every XML reply
	 * and for the cached settings file. If setup throws, it is reset to null just before the
	 * process exits. So any instance whose constructor returns holds a configured unmarshaller.
	 */
	private Unmarshaller unmarshaller;
	
	/**
	 * Builds a ready controller from the server URL without any network call. The host, port and
	 * protocol go to the HTTP client, and the path becomes serverContext. getPort() is -1 when the
	 * URL names no port, and that -1 is passed on unchanged to setHost.
	 */
	public OMSControllerImpl(URL serverURL){
		// initialize logger
		logger = Logger.getLogger(this.getClass());
		
		// initialize http connector
		MultiThreadedHttpConnectionManager params = new MultiThreadedHttpConnectionManager();
		
		// The connect timeout is 20000 ms and the socket read timeout is 10000 ms. A timeout of
		// either kind surfaces as an IOException inside a request method and reaches the caller as
		// ServerCommunicationException, the same as a refused connection. Form parameters are
		// encoded as UTF-8, so names, notes and other text with non-ASCII characters keep their
		// characters.
		httpclient = new LabelledController(params);
		
		// set the connection timeout in milliseconds
		httpclient.setConnectTimeout(20000);
		
		// set the socket read timeout to 10 seconds
		httpclient.setSocketTimeout(10000);

		// set it to use UTF-8 when encoding strings
		httpclient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		
		// set the target host
		httpclient.getHostConfiguration().setHost(serverURL.getHost(),
				serverURL.getPort(),
				serverURL.getProtocol());
		
		setServerContext(serverURL.getPath());

		// initialize xml mapping
		if(unmarshaller == null){
			logger.info("Initializing object to XML mapping");
			//setup xml mapping
			try {
				// mapping.xml is looked up at the root of this class's class loader. Both the
				// Mapping and the Unmarshaller below resolve mapped classes through that same
				// loader. So mapping.xml and every class it names must be visible to the loader
				// that loaded this controller, or setup fails and the process exits.
				InputSource inpsrc = 
					new InputSource(getClass().getClassLoader().getResourceAsStream("mapping.xml"));
				mapping = new Mapping(getClass().getClassLoader());
				mapping.loadMapping(inpsrc);
				
				// Validation is turned off, so the unmarshalled objects are not checked against
				// the mapping's constraints before they are returned. Whitespace inside text
				// content is preserved, so a value such as a note with leading or trailing spaces
				// comes back exactly as the server sent it.
				unmarshaller = new Unmarshaller();
				unmarshaller.setClassLoader(this.getClass().getClassLoader());
				unmarshaller.setMapping(mapping);
				unmarshaller.setValidation(false);
				unmarshaller.setWhitespacePreserve(true);
			} catch (Throwable e) {
				unmarshaller = null;
				logger.error("Unable to configure object to XML mapping", e);
				// Any Throwable during mapping setup ends the whole JVM with status 1 after
				// logging, so the constructor never returns to its caller in that case and no
				// other part of the program gets a chance to recover or report the failure itself.
				System.exit(1);
			}
		}
		logger.info("Finished initialization");
	}

	/**
	 * Repoints the shared client at another host, port and protocol. serverContext keeps its old
	 * value, so moving to a server that serves the application under a different path also needs
	 * setServerContext. Requests built after the change use the new host.
	 */
	private void setServerURL(URL serverURL){
		httpclient.getHostConfiguration().setHost(serverURL.getHost(),
				serverURL.getPort(),
				serverURL.getProtocol());
	}

	/**
	 * Logs on the user with the specified user name and password
	 * from the specified machine.
	 * @param username
	 * @param password
	 * @param workstation
	 * @return
	 */
	@Override
	public synchronized User login(String username, String password, String workstation){
		// Sends the user name, password and workstation name as form fields. On success it builds
		// a User from the XML reply and stores it in loggedOnUser. IncorrectPasswordException and
		// LoginAttemptLimitExceededException appear in no other method's list of rethrown types,
		// so only login reports those two by their own class.
		try{
			logger.debug("Post URL: "+getServerContext()+"/servlet/OMSControllerServlet");
			// send http login request to server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "login");
			post.addParameter("username", username);
			post.addParameter("password", password);
			post.addParameter("machineName", workstation);
			
			logger.info("sending login request to server");
			int statusCode = httpclient.execute(post);
			
			// check if we received an error (http error code 409)
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				// readObject returns the single object the filter lets through, and the cast
				// assumes it is an Exception. A non-Exception object raises ClassCastException,
				// which none of the catch blocks below handle, so it reaches the caller unwrapped.
				// The stream is closed before the class tests run, because the exception object is
				// complete once read.
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				// The test compares the exact class name, so a subclass of a listed exception does
				// not match and ends up wrapped in UnknownException. Most methods below use the
				// same name test. updateClientInvoiceTemplate, getReturnOrder and receivePayment
				// test with instanceof instead, and lookupPostalCode mixes the two.
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.IncorrectPasswordException"))
					throw (IncorrectPasswordException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.LoginAttemptLimitExceededException"))
					throw (LoginAttemptLimitExceededException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;

				// Anything not listed above is wrapped as the cause of a new UnknownException. For
				// login that includes types which other methods rethrow directly, such as
				// NotLoggedOnException and XMLMappingException.
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					// unmarshal the response body
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					try{
						// Assigned straight from the unmarshalled reply. A reply that maps to some
						// other class fails the cast with ClassCastException rather than
						// XMLMappingException, and loggedOnUser keeps its earlier value in that
						// case.
						loggedOnUser = (User)unmarshaller.unmarshal(inp);
						
						// A User whose XML carried no configuration gets an empty HashMap. Code
						// that reads loggedOnUser.getConfiguration() after a login therefore does
						// not have to handle null for that user.
						if(loggedOnUser.getConfiguration() == null){
							loggedOnUser.setConfiguration(new HashMap<>());
						}
					}finally{
						// The finally releases the connection whether unmarshalling succeeds or
						// throws a CastorException, which the outer catch then turns into
						// XMLMappingException.
						post.releaseConnection();
					}
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					if(post.getErrorMessage() != null)
						logger.warn("Error message: "+post.getErrorMessage());
					// The exception carries the request method's error message, which may be null,
					// as the check above shows. It is created before the connection is released.
					// Most other methods throw InternalServerException with no message at all.
					InternalServerException ise = new InternalServerException(post.getErrorMessage());
					post.releaseConnection();
					throw ise;
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		// Returns the field itself, so the caller holds the same User object that logoff later
		// drops. A later login replaces the field but not the caller's reference.
		return loggedOnUser;
	}

	/**
	 * Requests a set of logged on users from the server.
	 * @return
	 */
	@Override
	public LoggedOnUsersSet getLoggedOnUsers(){
		// Fetches the set of users the server reports as logged on. The method is not
		// synchronized, so its request can run while a synchronized method is busy with its own
		// round trip.
		try{
			// send http get logged on users request to server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "getLoggedOnUsers");
			
			logger.info("Sending get logged on users request to server");
			int statusCode = httpclient.execute(post);

			logger.info("Reading response stream");
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200){
					// unmarshal the response body
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					LoggedOnUsersSet loggedOnUsers;
					synchronized(this){
						loggedOnUsers = (LoggedOnUsersSet)unmarshaller.unmarshal(inp);
					}
					post.releaseConnection();
					
					return loggedOnUsers;
				}else{
					// Reached for every status other than 409 and 200, including 100, which most
					// other methods accept as success. The exception is created without a message.
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
	}

	/**
	 * Requests the client information from the server
	 * @param branch
	 * @return
	 */
	@Override
	public TargetedClientInformationSet getClientInformation(Branch branch){
		// Requests client summaries, optionally narrowed to one branch. Like getLoggedOnUsers it
		// is unsynchronized and treats only status 200 as success.
		try{
			// send http list clients request to server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "getClientInfo");
			
			// With a null branch no branch parameter is sent, so the server receives only the
			// action. With a branch, the whole Branch object goes as XML, and only its item id is
			// logged.
			if(branch != null){
				// marshal the branch object
				StringWriter marshalBuffer = new StringWriter();
				Marshaller marshaller = new Marshaller(marshalBuffer);
				marshaller.setMapping(mapping);
				marshaller.marshal(branch);
				
				// add the marshalled branch to the request parameters
				post.addParameter("branch", marshalBuffer.toString());
				
				logger.info("requesting client list for branch "+branch.getItemId());
			}else{
				logger.info("requesting client list");
			}
			int statusCode = httpclient.execute(post);

			logger.info("reading response stream");
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200){
					// unmarshal the response body
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					TargetedClientInformationSet cis;
					synchronized(this){
						cis = (TargetedClientInformationSet)unmarshaller.unmarshal(inp);
					}
					post.releaseConnection();
					
					return cis;
				}else{
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
	}

	/**
	 * Generic query method
	 * @param type type of query to perform
	 * @param passwd client identification
	 * @return
	 */
	@Override
	public synchronized ClientID findClient(String type, String passwd){
		// Looks up one client by phone number, serial number or health card number. The caller's
		// type string is both the action sent and the selector for the parameter name, and passwd
		// is the value searched for. A reply that unmarshals to DuplicateClientException is thrown
		// instead of returned.
		ClientID cid = null;
		String param = null;
		
		try{
			// Matching here ignores case, but the action sent below is type exactly as given. For
			// type "FINDCLIENTBYSERIAL" the parameter becomes serialNumber and the action stays
			// "FINDCLIENTBYSERIAL". A type outside the three names leaves param null. A null type
			// throws NullPointerException here, which no catch block handles.
			if(type.equalsIgnoreCase("findClientByTelephoneNumber"))
				param = "phoneNumber";
			else if(type.equalsIgnoreCase("findClientBySerial"))
				param = "serialNumber";
			else if(type.equalsIgnoreCase("findClientByHealthCard"))
				param = "healthCardNumber";

			// send http find client request to server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", type);
			post.addParameter(param, passwd);
			
			logger.info("Sending findClient request to server");
			int statusCode = httpclient.execute(post);

			logger.info("reading response stream");
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException"))
					throw (ClientIDNotFoundException)e;
				// InvalidParameterException is rethrown by no other method, which fits the caller
				// choosing both the action and the parameter name.
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.InvalidParameterException"))
					throw (InvalidParameterException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					// unmarshal the response body
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					// The shared unmarshaller is used directly, which the method's own lock
					// allows. The result is tested for the exception type before the cast to
					// ClientID, which would otherwise fail with ClassCastException.
					Object object = unmarshaller.unmarshal(inp);
					
					// the server returns a duplicate client exception if several clients match
					if(object instanceof DuplicateClientException){
						DuplicateClientException dce = (DuplicateClientException)object;
						throw dce;
					}
					cid = (ClientID)object;

					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		return cid;
	}

	/**
	 * Logs the user off.
	 */
	@Override
	public synchronized void logoff(String username){
		// Ends the session of the user stored in loggedOnUser. With no stored user it sends
		// nothing and returns at once. It does not rethrow: IOException, ClassNotFoundException
		// and server exceptions are only logged, so a failed logoff looks the same to the caller
		// as a successful one.
		if(loggedOnUser != null){
			try{
				// update user name in case a different user was logged on
				username = loggedOnUser.getUsername();
				
				// The username argument has already been overwritten with the stored user's name.
				// For example, logoff("b") while "a" is stored sends username=a.
				GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
				post.addParameter("action", "logoff");
				post.addParameter("username", username);
				
				// loggedOnUser is cleared before the request runs. The client therefore counts as
				// logged off even if the server call then fails or the server reports a conflict.
				loggedOnUser = null;
				logger.info("sending logoff request for: "+username);
				int statusCode = httpclient.execute(post);
				
				if(statusCode == 409){
					// 409 means an conflict has occurred
					// the server should have specified the conflict in the response
					ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
					// The exception object is read only so its class name can be logged, then
					// discarded.
					Exception e = (Exception)in.readObject();
					in.close();
					logger.warn("Exception received: "+e.getClass().getName());
				}else if (statusCode != 200){
					logger.warn("an internal server error occurred");
				}
				post.releaseConnection();
			}catch(IOException e){
				logger.warn("Communication error",e);
			}catch(ClassNotFoundException e){
				logger.error("Unexpected error",e);
			}
		}
	}
	
	/**
	 * Updates or creates a client.
	 * @param c the client to update or create
	 * @param checkForDuplicates if true the client entry is compared against
	 *  the unique identifiers to see if the client is already in the system
	 * @return the client returned by the server; if the server reports a
	 *  duplicate client a <code>DuplicateClientException</code> is thrown.
	 */
	@Override
	public synchronized Client createOrUpdateClient(Client c, boolean checkForDuplicates){
		// Sends the full Client as XML and returns the Client the server sends back, not the one
		// passed in. The duplicate check runs on the server and comes back inside a 200 reply
		// rather than as a 409.
		Client tmpc = null;
		
		try{
			// marshal the client object
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(c);

			// send http create or update client request to server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "createOrUpdateClient");
			post.addParameter("client", marshalBuffer.toString());

			// When checkForDuplicates is false the parameter is left out rather than sent as
			// "false".
			if(checkForDuplicates)
				post.addParameter("checkForDuplicateClients", "true");
			
			logger.info("sending create client request to server");
			int statusCode = httpclient.execute(post);
			
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException"))
					throw (ClientIDNotFoundException)e;
				// Among the rethrown types, ClientIDNotFoundException and ConcurrencyException are
				// added to the basic six for this method.
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.ConcurrencyException"))
					throw (ConcurrencyException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					// The body is read twice: first as a string for the debug log, then as a
					// stream for unmarshalling. The second read must see the same content, so this
					// order relies on the request method keeping the body after the first read.
					String res = post.getResponseBodyAsString();
					logger.debug("Received: "+res);

					// unmarshal the response body
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					Object object = unmarshaller.unmarshal(inp);
					
					// The connection is released before the duplicate is thrown, because the throw
					// skips the release further down.
					if(object instanceof DuplicateClientException){
						post.releaseConnection();
						DuplicateClientException dce = (DuplicateClientException)object;
						throw dce;
					}else{
						tmpc = (Client)object;
					}

					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch(CastorException e){
			logger.error("XML mapping error",e);
			throw new XMLMappingException();				
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		
		return tmpc;
	}
	
	@Override
	public GlobalSettings getGlobalSettings(){
		// Fetches the server's global settings, stores them in gs and returns them. Nothing is
		// written to local storage here, and retrieveCachedGlobalSettings reads only a file whose
		// path its caller supplies.
		try{
			// send http get global settings request to server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "getGlobalSettings");
			logger.info("retrieving global settings from server");
			int statusCode = httpclient.execute(post);

			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					// unmarshal the response body
					logger.info("Creating GlobalSettings object");
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					synchronized(this){
						gs = (GlobalSettings)unmarshaller.unmarshal(inp);
					}
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
			
		return gs;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#retrieveCachedGlobalSettings(java.lang.String)
	 */
	@Override
	public synchronized GlobalSettings retrieveCachedGlobalSettings(String path) throws IOException, CastorException{
		// Reads GlobalSettings from an XML file at path through the shared unmarshaller, without
		// any network call. Unlike the request methods it declares IOException and
		// CastorException, so a missing file or bad XML reaches the caller as a checked exception.
		logger.info("Retrieving cached GlobalSettings object");
		FileReader fr = null;
		try{
			fr = new FileReader(path);
			// FileReader decodes with the JVM's default charset rather than the UTF-8 set for
			// requests. The reader is closed in the finally even when unmarshalling throws.
			return (GlobalSettings)unmarshaller.unmarshal(fr);
		}finally{
			if(fr != null){
				fr.close();
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#getUndeliveredOrders()
	 */
	@Override
	public synchronized AidOrderInformationSet getUndeliveredOrders(){
		// Retrieves the AidOrderInformationSet returned for the getUndeliveredAidOrders action.
		// The action name differs from the method name, so a search for one will not find the
		// other.
		AidOrderInformationSet aidOrders = null;
		try{
			// send http get undelivered aid orders request to server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "getUndeliveredAidOrders");
			
			logger.info("retrieving undelivered aid orders from server");
			int statusCode = httpclient.execute(post);

			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					// unmarshal the response body
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					aidOrders = (AidOrderInformationSet)unmarshaller.unmarshal(inp);

					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		return aidOrders;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#getClientOrder(com.norvaza.oms.common.order.ClientOrderID)
	 */
	@Override
	public synchronized ClientOrder getClientOrder(ClientOrderID orderID){
		// Fetches one ClientOrder by its id. Both getClientOrder overloads send the same action
		// and differ only in which parameter carries the key: clientOrderID here, clientAidID in
		// the other. The raw reply is logged at debug before it is unmarshalled.
		ClientOrder order = null;

		try{
			// marshal the client order id object
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(orderID);
			
			// send the request to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "getClientOrder");
			post.addParameter("clientOrderID", marshalBuffer.toString());
			
			logger.info("retrieving client order from server");
			int statusCode = httpclient.execute(post);

			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					String res = post.getResponseBodyAsString();
					logger.debug("Received data: "+res);

					// unmarshal the response body
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					order = (ClientOrder)unmarshaller.unmarshal(inp);

					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		return order;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#getClientOrder(com.norvaza.oms.common.product.HearingAidID, boolean)
	 */
	@Override
	public synchronized ClientOrder getClientOrder(HearingAidID aidID, boolean isNewAidOrder){
		// Fetches the order linked to one aid id. On a 409 it rethrows the same six exception
		// types as the id-based overload, and it reads the reply in the same way.
		ClientOrder order = null;

		try{
			// marshal the aid id object
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(aidID);
			
			// send the request to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "getClientOrder");
			post.addParameter("clientAidID", marshalBuffer.toString());
			
			// The flag is sent as "true" when isNewAidOrder is true and left out when it is false.
			if(isNewAidOrder)
				post.addParameter("isNewAidOrder", "true");
			
			logger.info("retrieving client order from server");
			int statusCode = httpclient.execute(post);

			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					String res = post.getResponseBodyAsString();
					logger.debug("Received data: "+res);

					// unmarshal the response body
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					order = (ClientOrder)unmarshaller.unmarshal(inp);

					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		return order;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#cancelClientOrder(com.norvaza.oms.common.order.ClientOrder)
	 */
	@Override
	public synchronized void cancelClientOrder(ClientOrder order){
		// Cancels an order by sending its id and edit sequence as plain decimal strings rather
		// than XML. ConcurrencyException and AccessControlException are rethrown along with the
		// basic six. The success reply body is ignored.
		try{
			// send the cancel request to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "cancelClientOrder");
			// A null order throws NullPointerException here, before any request is sent, and no
			// catch block handles it. For an order with id 42 and edit sequence 7 the form carries
			// clientOrderID=42 and editSequence=7.
			post.addParameter("clientOrderID", Long.toString(order.getOrderId()));
			post.addParameter("editSequence", Long.toString(order.getEditSequence()));
			
			logger.info("sending cancel order request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.ConcurrencyException"))
					throw (ConcurrencyException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#updateAidOrderState(com.norvaza.oms.common.client.ClientID, com.norvaza.oms.common.client.ClientAid, com.norvaza.oms.common.order.AidStateTransition, java.lang.String, boolean, com.norvaza.oms.common.user.User)
	 */
	@Override
	public synchronized void updateAidOrderState(ClientID clientID, 
			ClientAid clientAid, 
			AidStateTransition transition,
			String description,
			boolean confirmationRequired,
			User deliveredBy){
		// The id, aid and transition are marshalled separately, each with a new Marshaller,
		// because a Marshaller writes into the one buffer it was built with. serialNumber is sent
		// only when it has non-blank text, so "   " counts as absent. user is sent only when
		// deliveredBy is given. confirmationRequired is sent only when confirmationRequired is true, and the
		// list below then includes BillingConfirmationRequiredException.
		try{
			// marshal client id
			StringWriter clientIDMarshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(clientIDMarshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(clientID);
			
			// marshal client aid
			StringWriter clientAidMarshalBuffer = new StringWriter();
			marshaller = new Marshaller(clientAidMarshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(clientAid);
	
			// marshal state transition
			StringWriter transitionMarshalBuffer = new StringWriter();
			marshaller = new Marshaller(transitionMarshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(transition);

			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "updateAidOrderState");
			post.addParameter("clientID", clientIDMarshalBuffer.toString());
			post.addParameter("clientAidID", clientAidMarshalBuffer.toString());
			post.addParameter("aidStateTransition", transitionMarshalBuffer.toString());
			post.addParameter("aidModelNameParam", description);
			// modifiedTime and editSequence are read from clientAid itself rather than passed as
			// separate arguments. They therefore describe the aid as the caller last loaded it.
			// description is sent under the name aidModelNameParam.
			post.addParameter("modifiedTime", clientAid.getModifiedTimeString());
			post.addParameter("editSequence", Long.toString(clientAid.getEditSequence()));
			
			// optionally specify serial number
			if(clientAid.getSerialNumber() != null && !clientAid.getSerialNumber().trim().isEmpty())
				post.addParameter("serialNumber", clientAid.getSerialNumber());
			
			// optionally specify user
			if(deliveredBy != null)
				post.addParameter("user", Long.toString(deliveredBy.getUserId()));
			
			// optionally tell the server that confirmation is required
			if(confirmationRequired)
				post.addParameter("confirmationRequired", "true");
				
			logger.info("sending update aid state request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.ConcurrencyException"))
					throw (ConcurrencyException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.BillingConfirmationRequiredException"))
					throw (BillingConfirmationRequiredException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#receiveAid(com.norvaza.oms.common.client.ClientID, com.norvaza.oms.common.client.ClientAid, com.norvaza.oms.common.order.AidStateTransition, java.lang.String, java.sql.Timestamp, java.lang.String, java.util.Date, java.util.Date, java.math.BigDecimal, int, boolean, java.lang.String, java.lang.String)
	 */
	@Override
	public synchronized void receiveAid(ClientID clientID, 
			ClientAid aid, 
			AidStateTransition transition,
			String description,
			Timestamp receivedTimestamp,
			String serialNumber,
			Date warrantyExpiryDate,
			Date lossAndDamagedExpiryDate,			
			BigDecimal mfrInvoiceAmount,
			int batterySizeID,
			boolean checkSellingPrice,
			String color,
			String notes){
		// The three objects go through marshal(Object), each into its own string.
		// checkSellingPrice is sent only when checkSellingPrice is true. UnderBillingException is
		// among the replies rethrown below; so is ConcurrencyException, which pairs with the edit
		// sequence taken from the aid.
		try{
			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			// Every value is added before the request runs. A failure while building them, such as
			// a null date or an amount with too many decimals, means nothing reaches the server.
			// serialNumber, color and notes are sent as given even when null or blank, unlike the
			// blank check in updateAidOrderState.
			post.addParameter("action", "receiveAid");
			post.addParameter("clientID", marshal(clientID));
			post.addParameter("clientAidID", marshal(aid));
			post.addParameter("aidStateTransition", marshal(transition));
			// setScale(2) without a rounding mode only pads or keeps exact values: 149.5 becomes
			// "149.50" and 149.500 becomes "149.50", but 149.505 throws ArithmeticException, which
			// no catch block handles. toPlainString keeps large or very small amounts out of E
			// notation. A null amount throws NullPointerException.
			post.addParameter("invoiceAmount", mfrInvoiceAmount.setScale(2).toPlainString());
			post.addParameter("aidModelNameParam", description);
			// Timestamp.toString gives the JDBC escape form yyyy-mm-dd hh:mm:ss.fffffffff in the
			// JVM's time zone. A time with no fraction ends in ".0".
			post.addParameter("modifiedTime", receivedTimestamp.toString());
			post.addParameter("serialNumber", serialNumber);
			post.addParameter("batterySizeId", Integer.toString(batterySizeID));
			post.addParameter("color", color);
			post.addParameter("notes", notes);
			post.addParameter("editSequence", Long.toString(aid.getEditSequence()));
			
			// optionally ask the server to check the selling price
			if(checkSellingPrice)
				post.addParameter("checkSellingPrice", "true");

			// Dates go as milliseconds since the epoch in decimal text, so the JVM's time zone
			// does not change them. warrantyExpiryDate is required and throws NullPointerException
			// when null. lossAndDamagedExpiryDate is optional, and its parameter is named
			// lossAndDamageWarrantyDate.
			post.addParameter("warrantyExpiryDate", Long.toString(warrantyExpiryDate.getTime()));
			if(lossAndDamagedExpiryDate != null)
				post.addParameter("lossAndDamageWarrantyDate", Long.toString(lossAndDamagedExpiryDate.getTime()));
			
			logger.info("sending receive aid state request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.ConcurrencyException"))
					throw (ConcurrencyException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.UnderBillingException"))
					throw (UnderBillingException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#getClientAids(com.norvaza.oms.common.client.ClientID)
	 */
	@Override
	public synchronized ClientAidSet getClientAids(ClientID clientID){
		// Returns the aids stored for one client. The raw XML is logged at debug before the same
		// body is unmarshalled, so, as in createOrUpdateClient, the body must stay readable after
		// the string read.
		ClientAidSet aids = null;

		try{
			// marshal the client id object
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(clientID);
			
			// send the request to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "getClientAids");
			post.addParameter("clientID", marshalBuffer.toString());
			
			logger.info("sending get client aids request to server");
			int statusCode = httpclient.execute(post);

			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					String res = post.getResponseBodyAsString();
					logger.debug("Received data: "+res);
					// unmarshal the response body
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					aids = (ClientAidSet)unmarshaller.unmarshal(inp);
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		return aids;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#updateClientNote(com.norvaza.oms.common.client.ClientID, java.lang.String)
	 */
	@Override
	public synchronized void updateClientNote(ClientID clientID, String note){
		// Sends one client's note: the id goes as XML and the note as plain text. Nothing is
		// returned, and the success reply body is ignored.
		try{
			// marshal client id
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(clientID);
			
			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "updateClientNote");
			post.addParameter("clientID", marshalBuffer.toString());
			// The note is passed as is. No trimming or length check happens on this side, and a
			// null note is handed to addParameter unchanged.
			post.addParameter("clientNote", note);
			
			logger.info("sending update client note request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
	}

	/**
	 * Produces an xml representation of the object as a string.
	 * @param object
	 * @return
	 */
	@Override
	public String marshal(Object object) throws IOException, MappingException, CastorException{
		// marshal the object
		StringWriter marshalBuffer = new StringWriter();
		// Each call builds its own Marshaller over a fresh StringWriter, so it keeps no state
		// between calls and takes no lock. receiveAid, addClientAid, getReturnOrder and
		// receivePayment build their XML parameters through it, while the other marshalling
		// methods repeat the same steps inline.
		Marshaller marshaller = new Marshaller(marshalBuffer);
		marshaller.setMapping(mapping);
		marshaller.marshal(object);
		return marshalBuffer.toString();
	}
	
	/**
	 * Writes an xml representation of the object to the writer.
	 * @param object
	 * @param writer
	 */
	protected void marshal(Object object, Writer writer) throws IOException, MappingException, CastorException{
		// marshal the object
		Marshaller marshaller = new Marshaller(writer);
		// The writer belongs to the caller. This method makes no flush or close call on it.
		marshaller.setMapping(mapping);
		marshaller.marshal(object);
	}
	
	/**
	 * Opens a stream for reading an exception sent by the server.
	 * Only exceptions, classes of this application and the basic
	 * value and collection classes of the platform are accepted.
	 * @param body
	 * @return
	 * @throws IOException
	 */
	private static ObjectInputStream openExceptionStream(InputStream body) throws IOException{
		// The ObjectInputStream constructor reads the serialization header at once. An empty or
		// non-serialized 409 body therefore fails here with an IOException and reaches the caller
		// as ServerCommunicationException before the filter ever runs.
		ObjectInputStream in = new ObjectInputStream(body);
		// Every class, array and object reference the stream meets passes through this filter. An
		// array is judged by its innermost component type, so Foo[][] passes or fails exactly as
		// Foo does. Primitives and every Throwable subclass pass whatever their package, so
		// exception causes from other libraries can still travel inside a server exception. Any
		// other class passes only when its name starts with "com.norvaza." or its package is
		// exactly java.lang, java.util, java.math or java.sql. Subpackages do not count:
		// java.util.concurrent.ConcurrentHashMap has the package "java.util.concurrent" and is
		// rejected. A rejection makes readObject throw InvalidClassException. That is an
		// IOException, so in every caller a rejected class reaches the user as
		// ServerCommunicationException, not as UnknownException.
		in.setObjectInputFilter(info -> {
			Class<?> type = info.serialClass();
			// Checks made only for depth, reference count or array length carry no class.
			// UNDECIDED gives no verdict on them, so this filter sets no limits of its own on the
			// size of the object graph.
			if(type == null)
				return ObjectInputFilter.Status.UNDECIDED;
			while(type.isArray())
				type = type.getComponentType();
			if(type.isPrimitive() || Throwable.class.isAssignableFrom(type))
				return ObjectInputFilter.Status.ALLOWED;
			String name = type.getName();
			int lastDot = name.lastIndexOf('.');
			// lastDot > 0 treats a name with no dot as having an empty package, so a class in the
			// default package is rejected. Nested classes keep their outer package because '$' is
			// not a dot: java.util.AbstractMap$SimpleEntry yields java.util and passes.
			String pkg = lastDot > 0 ? name.substring(0, lastDot) : "";
			if(name.startsWith("com.norvaza.") || pkg.equals("java.lang") || pkg.equals("java.util")
					|| pkg.equals("java.math") || pkg.equals("java.sql"))
				return ObjectInputFilter.Status.ALLOWED;
			return ObjectInputFilter.Status.REJECTED;
		});
		return in;
	}
	
	/**
	 * Sends the specified clientAid to the server so it is added to
	 * the specified client.
	 * @param clientID
	 * @param clientAid
	 */
	@Override
	public synchronized void addClientAid(ClientID clientID, ClientAid clientAid){
		// Attaches a new aid to a client. The aid goes as full XML under clientAid, whereas
		// updateAidOrderState and receiveAid send their marshalled aid under clientAidID. Only the
		// basic six exception types are rethrown, so an AccessControlException or
		// ConcurrencyException arrives wrapped in UnknownException.
		try{
			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "addClientAid");
			post.addParameter("clientID", marshal(clientID));
			post.addParameter("clientAid", marshal(clientAid));
			
			logger.info("sending add client aid request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
	}
	
	/**
	 * Sends the updated aid details to the server
	 * @param clientAid
	 */
	@Override
	public synchronized void updateAidDetails(ClientAid clientAid){
		// Sends the whole edited aid as XML and ignores the success reply body. Besides the basic
		// six, AccessControlException and ConcurrencyException are rethrown as themselves.
		try{
			// marshal clientAid
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(clientAid);
			
			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "updateAidDetails");
			post.addParameter("clientAid", marshalBuffer.toString());
			
			logger.info("Sending update aid details request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.ConcurrencyException"))
									throw (ConcurrencyException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
	}
	
	/**
	 * Returns the HTML version of the repair order.
	 * @param clientOrderID
	 * @return
	 */
	@Override
	public synchronized String getRepairOrderHTML(ClientOrderID clientOrderID){
		// Returns the server's reply body as a plain string without unmarshalling it. The whole
		// text is also logged at debug on success.
		String receivedData = null;
		try{
			// marshal clientOrder id
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(clientOrderID);
			
			// send the request to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			
			post.addParameter("action", "getRepairOrderHTML");
			
			// The XML comes from the same marshalling call either way; only the parameter name
			// changes. A full ClientOrder is sent as order, so the server receives the whole
			// order, and a bare id is sent as clientOrderID.
			if(clientOrderID instanceof ClientOrder){
				post.addParameter("order", marshalBuffer.toString());
			}else{
				post.addParameter("clientOrderID", marshalBuffer.toString());
			}
			
			logger.info("Sending get repair order HTML request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					// return the string representation of the html
					receivedData = post.getResponseBodyAsString();
					logger.debug("Received data: "+receivedData);
					
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		return receivedData;		
	}
	
	/**
	 * Sends the specified HTML string to the server which will send the 
	 * HTML to the printer.
	 * @param htmlString
	 */
	@Override
	public synchronized void printHTML(String htmlString){
		// Posts HTML text straight to a CGI script at /cgi-bin/print.cgi on the host that
		// httpclient.getHost() returns, over plain http, so serverContext plays no part. There is
		// no 409 branch, so a conflict reply lands in the InternalServerException branch, and
		// IOException is the only exception caught.
		try{
			// send the print request to the server
			GzipRequestMethod post = new GzipRequestMethod("http://"+httpclient.getHost()+"/cgi-bin/print.cgi");
			// The whole HTML goes as one form field, and the reply body is not read.
			post.addParameter("htmlString", htmlString);
			
			logger.info("Sending print request to server");
			int statusCode = httpclient.execute(post);

			// 200 is ok
			if (statusCode == 200 || statusCode == 100){
				post.releaseConnection();
			}else{
				logger.warn("Received status code "+statusCode+" from server");
				post.releaseConnection();
				throw new InternalServerException();
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}
	}
	
	/**
	 * Creates estimates for the specified client.
	 * @param clientID
	 * @param serviceID sent as the journal entry text
	 * @param aidID sent as the journal entry type
	 */
	@Override
	public synchronized void createEstimates(long clientID, String serviceID, Integer aidID) {

		// When either value is null the method returns normally without any request, so the caller
		// gets no sign that nothing was sent.
		try{
			// nothing is sent unless both values are given
			if(serviceID != null && aidID != null){
				// send the update info to the server
				GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
				
				post.addParameter("action", "createEstimates");
				post.addParameter("clientID", Long.toString(clientID));
				post.addParameter("journalEntryText", serviceID);
				// The ids go as decimal text: clientID 1001 with aidID 3 sends clientID=1001 and
				// journalEntryType=3. aidID is unboxed here, which is why the null check above
				// must come first.
				post.addParameter("journalEntryType", Integer.toString(aidID));
				
				logger.info("Sending create estimates request to server");
				int statusCode = httpclient.execute(post);
				if(statusCode == 409){
					// 409 means an conflict has occurred
					// the server should have specified the conflict in the response
					ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
					Exception e = (Exception)in.readObject();
					in.close();
					logger.warn("Exception received: "+e.getClass().getName());
					
					// re-throw any recognized exception
					if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
						throw (ControllerDatabaseException)e;
					if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
						throw (UnknownException)e;
					if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
						throw (DatabaseConfigurationException)e;
					if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
						throw (XMLMappingException)e;
					if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
						throw (NotLoggedOnException)e;
					if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
						throw (LoggedOnElsewhereException)e;
					if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
						throw (AccessControlException)e;
									
					throw new UnknownException(e);
				}else{
					// 200 is ok
					if (statusCode == 200 || statusCode == 100){
						post.releaseConnection();
					}else{
						logger.warn("Received status code "+statusCode+" from server");
						post.releaseConnection();
						throw new InternalServerException();
					}
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#updateClientInvoiceTemplate(com.norvaza.oms.common.client.ClientID, com.norvaza.oms.common.accounting.AccountingTemplate)
	 */
	@Override
	public synchronized void updateClientInvoiceTemplate(ClientID clientID, AccountingTemplate template){
		// Sends a client id and an optional accounting template. The action sent is
		// updateClientAccountingTemplate, which differs from the method's name.
		try{
			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
	
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(clientID);
			
			// add serialized form of accounting template if not null
			if(template != null){
				// This block runs only for a non-null template. With a null template the
				// accountingTemplate parameter is omitted, and only the action and client id are
				// sent.
				StringWriter marshalBuffer2 = new StringWriter();
				marshaller = new Marshaller(marshalBuffer2);
				marshaller.setMapping(mapping);
				marshaller.marshal(template);
				post.addParameter("accountingTemplate", marshalBuffer2.toString());
			}
			
			post.addParameter("action", "updateClientAccountingTemplate");
			post.addParameter("clientID", marshalBuffer.toString());
			logger.info("Sending update client invoice template request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				// From here the type tests use instanceof instead of class names, so a subclass of
				// a listed type is rethrown as itself rather than wrapped in UnknownException.
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e instanceof ControllerDatabaseException)
					throw (ControllerDatabaseException)e;
				if(e instanceof UnknownException)
					throw (UnknownException)e;
				if(e instanceof DatabaseConfigurationException)
					throw (DatabaseConfigurationException)e;
				if(e instanceof XMLMappingException)
					throw (XMLMappingException)e;
				if(e instanceof NotLoggedOnException)
					throw (NotLoggedOnException)e;
				if(e instanceof LoggedOnElsewhereException)
					throw (LoggedOnElsewhereException)e;
				if(e instanceof AccessControlException)
					throw (AccessControlException)e;
								
				throw new UnknownException(e);
			}else{
				// all ok if status code = 200
				if (statusCode == 200 || statusCode == 100){
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#createOrUpdateProductOrService(com.norvaza.oms.common.product.Saleable)
	 */
	@Override
	public synchronized Saleable createOrUpdateProductOrService(Saleable saleable){
		// Creates or updates a Saleable and returns the version unmarshalled from the server's
		// reply. Besides the object, it sends the id of the user stored by login.
		Saleable updatedSaleable = null;
		try{
			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(saleable);
			post.addParameter("action", "createOrUpdateProductOrService");
			post.addParameter("saleable", marshalBuffer.toString());
			// With loggedOnUser null, this lookup throws NullPointerException before any request
			// is sent, and no catch block handles it. The request therefore needs a successful
			// login on this side first.
			post.addParameter("userid", Long.toString(loggedOnUser.getUserId()));			
			logger.info("Sending update product or service request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
				// DuplicateItemException is rethrown by no other method here.
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.DuplicateItemException"))
					throw (DuplicateItemException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.ConcurrencyException"))
					throw (ConcurrencyException)e;

				throw new UnknownException(e);
			}else{
				// all ok if status code = 200
				if (statusCode == 200 || statusCode == 100){
					// unmarshal the interface response
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					updatedSaleable = (Saleable)unmarshaller.unmarshal(inp);
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		return updatedSaleable;
	}

	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#updateInsurerCoverage(com.norvaza.oms.common.product.Saleable, com.norvaza.oms.common.insurer.InsurerSaleableCoverage, java.lang.String)
	 */
	@Override
	public synchronized Saleable updateInsurerCoverage(Saleable saleable, InsurerSaleableCoverage coverage, String action){
		// Sends a Saleable and one InsurerSaleableCoverage, each marshalled with its own
		// Marshaller, and returns the Saleable unmarshalled from the reply. Because the caller
		// picks the action, this one method can drive several server operations.
		Saleable updatedSaleable = null;
		
		try{
			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(saleable);
			
			StringWriter marshalBuffer2 = new StringWriter();
			marshaller = new Marshaller(marshalBuffer2);
			marshaller.setMapping(mapping);
			marshaller.marshal(coverage);
			
			// The caller's action string is sent unchanged and also logged. A null action is
			// handed to addParameter as is.
			post.addParameter("action", action);
			post.addParameter("saleable", marshalBuffer.toString());
			post.addParameter("insurerSaleableCoverage", marshalBuffer2.toString());
			logger.info("Sending update insurer coverage request to server: "+action);
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.ConcurrencyException"))
					throw (ConcurrencyException)e;

				throw new UnknownException(e);
			}else{
				// all ok if status code = 200
				if (statusCode == 200 || statusCode == 100){
					String res = post.getResponseBodyAsString();
					// unmarshal the interface response
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					logger.debug("Received: "+res);
					updatedSaleable = (Saleable)unmarshaller.unmarshal(inp);
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		
		return updatedSaleable;
	}

	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#updateHearingAidModelOptions(com.norvaza.oms.common.product.HearingAidModel)
	 */
	@Override
	public synchronized HearingAidModel updateHearingAidModelOptions(HearingAidModel model){
		// Sends a HearingAidModel as XML under hearingAidModel and returns the model unmarshalled
		// from the reply. The body is logged at debug before the stream is unmarshalled.
		HearingAidModel updatedModel = null;
		
		try{
			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(model);
			
			post.addParameter("action", "updateHearingAidModelOptions");
			post.addParameter("hearingAidModel", marshalBuffer.toString());
			logger.info("Sending update model options request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.ConcurrencyException"))
					throw (ConcurrencyException)e;

				throw new UnknownException(e);
			}else{
				// all ok if status code = 200
				if (statusCode == 200 || statusCode == 100){
					String res = post.getResponseBodyAsString();
					// unmarshal the interface response
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					logger.debug("Received: "+res);
					updatedModel = (HearingAidModel)unmarshaller.unmarshal(inp);

					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		
		return updatedModel;
	}
	
	/**
	 * Creates or updates a listitem.
	 * @param listItem
	 * @return
	 */
	@Override
	public synchronized GenericListItem createOrUpdateListItem(GenericListItem listItem){
		// Sends one GenericListItem and returns the server's copy. Only the basic six types are
		// rethrown, so an AccessControlException, for example, arrives wrapped in
		// UnknownException.
		GenericListItem updatedItem = null;
		
		try{
			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(listItem);
			
			post.addParameter("action", "createOrUpdateListItem");
			post.addParameter("listItem", marshalBuffer.toString());
			logger.info("Sending create/update list item request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;

				throw new UnknownException(e);
			}else{
				// all ok if status code = 200
				if (statusCode == 200 || statusCode == 100){
					String res = post.getResponseBodyAsString();
					// unmarshal the interface response
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					logger.debug("Received: "+res);
					updatedItem = (GenericListItem)unmarshaller.unmarshal(inp);

					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		
		return updatedItem;
	}
	
	/**
	 * Deletes the list item.
	 * @param listItem
	 */
	@Override
	public synchronized void deleteListItem(GenericListItem listItem){
		// Deletes one list item. On success the reply body is read and logged at debug but not
		// unmarshalled, and nothing is returned.
		InputSource inp = null;
		try{
			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(listItem);
			
			post.addParameter("action", "deleteListItem");
			post.addParameter("listItem", marshalBuffer.toString());
			logger.info("Sending delete item request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;

				throw new UnknownException(e);
			}else{
				// all ok if status code = 200
				if (statusCode == 200 || statusCode == 100){
					String res = post.getResponseBodyAsString();

					// unmarshal the interface response
					inp = new InputSource(post.getResponseBodyAsStream());
					logger.debug("Received: "+res);

					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#getGroupOrCampaignClients(com.norvaza.common.GenericListItem)
	 */	
	@Override
	public synchronized TargetedClientInformationSet getGroupOrCampaignClients(GenericListItem listItem){
		// Returns the clients attached to a list item, sent as XML under listItem, the same
		// parameter name used by createOrUpdateListItem, deleteListItem and
		// updateGroupOrCampaignClients.
		TargetedClientInformationSet clients = null;
		try{
			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			
			// marshal list item
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(listItem);
			
			post.addParameter("action", "getGroupOrCampaignClients");
			post.addParameter("listItem", marshalBuffer.toString());
			
			logger.info("sending get group or campaign members request to server");
			int statusCode = httpclient.execute(post);

			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					// unmarshal the response body
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					clients = (TargetedClientInformationSet)unmarshaller.unmarshal(inp);
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		return clients;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#executeMarketingQuery(java.lang.String, com.norvaza.oms.common.marketing.MarketingCampaign, long)
	 */	
	@Override
	public synchronized void executeMarketingQuery(String sql, MarketingCampaign campaign, long userId){
		// Sends a query text, a campaign as XML and a user id as three separate fields. The
		// success reply body is ignored.
		try{
			// marshal campaign
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(campaign);
			
			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "executeMarketingQuery");
			// sql is passed unchanged as plain text.
			post.addParameter("marketingQuery", sql);
			post.addParameter("marketingCampaign", marshalBuffer.toString());
			// The user id comes from the argument, not from loggedOnUser, so this call does not
			// need a stored login on this side.
			post.addParameter("user", String.valueOf(userId));
			
			logger.info("sending execute marketing query request to server");
			int statusCode = httpclient.execute(post);

			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
				// ConcurrentCampaignExecutionException is rethrown by no other method here.
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.persistence.ConcurrentCampaignExecutionException"))
					throw (ConcurrentCampaignExecutionException)e;
				
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
	}
	
	/**
	 * Requests a list of a given type from the server.
	 * @param listID
	 */
	@Override
	public synchronized GenericListItemSet getListItems(int listID){
		// Maps a numeric list id to a server action and returns the GenericListItemSet
		// unmarshalled from the reply. Nothing is marshalled, so there is no MappingException
		// catch.
		GenericListItemSet listItems = null;
		
		try{
			String command = "";
			
			// Only 0, 1, 7 and 9 are mapped: getListItems(7), for example, sends action
			// getFamilyPhysicians. Any other id leaves command as the empty string, and the
			// request is still sent with that action.
			switch(listID){
				case 1:
					command = "getMarketingCampaigns";
				break;				
				case 0:
					command = "getClientGroups";
				break;
				case 7:
					command = "getFamilyPhysicians";
				break;
				case 9:
					command = "getInsurers";
				break;
			}
			
			// send the request to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", command);
			
			logger.info("sending get list items request to server");
			int statusCode = httpclient.execute(post);

			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					// unmarshal the response body
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					listItems = (GenericListItemSet)unmarshaller.unmarshal(inp);
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(CastorException e){
			logger.error("XML mapping error",e);
			throw new XMLMappingException();				
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		
		return listItems;
	}
	
	/**
	 * Updates the group or marketing campaign members.
	 * @param listItem
	 * @param clients
	 */
	@Override
	public synchronized void updateGroupOrCampaignClients(GenericListItem listItem, Set clients){		
		// Sends a list item and a set of clients as two XML fields. The raw Set is wrapped in a
		// TargetedClientInformationSet so that it goes through the mapping like the other objects.
		try{
			// marshall list item 
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(listItem);
			
			// marshall clients
			TargetedClientInformationSet set = new TargetedClientInformationSet(clients);

			StringWriter marshalBuffer2 = new StringWriter();
			Marshaller marshaller2 = new Marshaller(marshalBuffer2);
			marshaller2.setMapping(mapping);
			marshaller2.marshal(set);
			
			// send the update info to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "updateGroupOrCampaignClients");
			post.addParameter("listItem", marshalBuffer.toString());
			post.addParameter("targetedClientInformationSet", marshalBuffer2.toString());
			
			logger.info("sending update group/campaign members request to server");
			int statusCode = httpclient.execute(post);

			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#getReturnOrder(com.norvaza.oms.common.returns.ReturnOrderID)
	 */
	@Override
	public synchronized ReturnOrder getReturnOrder(ReturnOrderID returnOrderID){
		// Fetches a ReturnOrder by id. The request object is created before the try so the finally
		// can release its connection on every path, including a 409 and a successful return.
		ReturnOrder returnOrderResponse = null;
		// send the request to the server
		GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");

		try{
			post.addParameter("action", "getReturnOrder");
			
			// convert the return order id to xml
			post.addParameter("returnOrderID", marshal(returnOrderID));

			logger.info("Requesting return order from server");
			int statusCode = httpclient.execute(post);

			// check if the server responded with an exception
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e instanceof ControllerDatabaseException)
					throw (ControllerDatabaseException)e;
				// This list matches with instanceof and, unlike most methods here, has no
				// DatabaseConfigurationException entry.
				if(e instanceof UnknownException)
					throw (UnknownException)e;
				if(e instanceof XMLMappingException)
					throw (XMLMappingException)e;
				if(e instanceof NotLoggedOnException)
					throw (NotLoggedOnException)e;
				if(e instanceof LoggedOnElsewhereException)
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}

			if(statusCode == 200 || statusCode == 100){
				String response = post.getResponseBodyAsString();
				logger.debug("Received data: "+response);
				// The body is read as a string and unmarshalled through unmarshal(String), which
				// takes the instance lock again. Java monitors are reentrant, so the lock this
				// synchronized method already holds does not block it.
				returnOrderResponse = (ReturnOrder)unmarshal(response);
				return returnOrderResponse;
			}else{
				logger.warn("Received status code "+statusCode+" from server");
				post.releaseConnection();
				throw new InternalServerException();
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}finally{
			// Runs on every exit, including after the error branch's own release and after the
			// successful return value has been computed.
			post.releaseConnection();
		}
	}

	/**
	 * Returns the return order ID associated with the specified clientAID.
	 * @param clientAid
	 * @return
	 */
	@Override
	public synchronized ReturnOrderID getReturnOrderID(HearingAidID clientAid){
		// Looks up the return order id for an aid id, sent as XML under clientAidID, and returns
		// the unmarshalled ReturnOrderID.
		ReturnOrderID returnOrderID  = null;
		
		try{
			// marshal the aid id
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(clientAid);
			
			// send the request to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			
			post.addParameter("action", "getReturnOrderID");
			post.addParameter("clientAidID", marshalBuffer.toString());
			
			logger.info("Sending get return order ID request to server");
			int statusCode = httpclient.execute(post);
			
			// check if the server responded with an exception
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					// unmarshal the interface response
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					returnOrderID = (ReturnOrderID)unmarshaller.unmarshal(inp);

					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}

		return returnOrderID;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#getDeliveredOrders(com.norvaza.oms.common.client.ClientID)
	 */
	@Override
	public DeliveredOrderSet getDeliveredOrders(ClientID clientID){
		// Fetches the DeliveredOrderSet for one client. The client's numeric id is written to the
		// info log, so these requests can be traced per client.
		InputSource inp = null;
		DeliveredOrderSet deliveredOrderResponse = null;
		GzipRequestMethod post = null;
	
		try{
			// marshal client id
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(clientID);

			// send http get delivered orders request to server
			post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "getDeliveredOrders");
			post.addParameter("clientID", marshalBuffer.toString());
			
			logger.info("retrieving delivered orders for client_id: "+clientID.getId());
			int statusCode = httpclient.execute(post);

			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}else{

				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					// unmarshal the response body
					inp = new InputSource(post.getResponseBodyAsStream());
					synchronized(this){
						deliveredOrderResponse = (DeliveredOrderSet)unmarshaller.unmarshal(inp);
					}
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		return deliveredOrderResponse;
	}
	
	/**
	 * Requests the branch orders as an HTML string.
	 * @return
	 */
	@Override
	public String getBranchOrdersHTML(){
		// Returns the server's reply body as a plain string. The request carries only the action
		// and the unmarshaller is never used, so the method takes no lock.
		String stringData = null;
		GzipRequestMethod post = null;
	
		try{
			// prepare a marshaller
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);

			// send http get branch orders request to server
			post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "getBranchOrdersHTML");
			
			logger.info("Sending get branch orders HTML request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					stringData = post.getResponseBodyAsString();
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		return stringData;
	}
	
	/**
	 * Path prefix that every servlet request starts from, set from the server URL's path in the
	 * constructor.
	 */
	public String getServerContext() {
		return serverContext;
	}
	
	/**
	 * Changes the path for requests built after this call; a request already built keeps the old
	 * path. The value is neither synchronized nor checked: after setServerContext("/oms2") the
	 * next request goes to /oms2/servlet/OMSControllerServlet.
	 */
	public void setServerContext(String serverContext) {
		this.serverContext = serverContext;
	}

	/*
	 * (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#getClientJournalsHTML(com.norvaza.oms.common.client.ClientJournalEntrySet)
	 */
	@Override
	public String getClientJournalsHTML(ClientJournalEntrySet journalEntries){
		// Sends a set of journal entries as XML under journalEntry and returns the reply body as a
		// plain string.
		GzipRequestMethod post = null;
		String data = null;
		try{
			// send the request to the server
			post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			
			// marshal client journal entries
			StringWriter marshalBuffer = new StringWriter();
			Marshaller marshaller = new Marshaller(marshalBuffer);
			marshaller.setMapping(mapping);
			marshaller.marshal(journalEntries);
			
			post.addParameter("action", "getClientJournalsHTML");
			post.addParameter("journalEntry", marshalBuffer.toString());

			// The full marshalled XML is written at info level, not debug, so it appears in normal
			// logs.
			logger.info("journal string: "+marshalBuffer.toString());
			
			logger.info("Sending get client journals HTML request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					String res = post.getResponseBodyAsString();
					logger.debug("Received data: "+res);
					
					data = res;
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		
		return data;		
	}

	/**
	 * Requests the specified postal code from the server.
	 * @param postalCodeID
	 * @return
	 */
	@Override
	public GenericAddressable lookupPostalCode(String postalCodeID){
		// Looks up a postal code sent as plain text and returns the GenericAddressable
		// unmarshalled from the reply. Nothing is marshalled, so only CastorException guards the
		// XML step.
		GenericAddressable list = null;
		
		try{
			// send the request to the server
			GzipRequestMethod post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");
			post.addParameter("action", "lookupPostalCode");
			post.addParameter("postalCode", postalCodeID);
			
			logger.info("Looking up postal code: "+postalCodeID);
			int statusCode = httpclient.execute(post);

			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.ControllerDatabaseException"))
					throw (ControllerDatabaseException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.UnknownException"))
					throw (UnknownException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.DatabaseConfigurationException"))
					throw (DatabaseConfigurationException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.controller.XMLMappingException"))
					throw (XMLMappingException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.NotLoggedOnException"))
					throw (NotLoggedOnException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.LoggedOnElsewhereException"))
					throw (LoggedOnElsewhereException)e;
				if(e.getClass().getName().equalsIgnoreCase("com.norvaza.oms.common.exception.server.AccessControlException"))
					throw (AccessControlException)e;
				// This last test uses instanceof while the ones above compare names, so a subclass
				// of PostalCodeNotFoundException is rethrown as itself.
				if(e instanceof PostalCodeNotFoundException)
					throw (PostalCodeNotFoundException)e;
								
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					// unmarshal the response body
					InputSource inp = new InputSource(post.getResponseBodyAsStream());
					synchronized(this){
						list = (GenericAddressable)unmarshaller.unmarshal(inp);
					}
					post.releaseConnection();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(CastorException e){
			logger.error("XML mapping error",e);
			throw new XMLMappingException();				
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}
		
		return list;		
	}

	/**
	 * Unmarshals the specified xml to an object.
	 * @param xml
	 * @return
	 */
	@Override
	public Object unmarshal(String xml) throws CastorException{
		// This uses the shared unmarshaller under the instance lock. A null xml throws
		// NullPointerException from the StringReader constructor.
		synchronized(this){
			return unmarshaller.unmarshal(new StringReader(xml));
		}
	}
	
	/* (non-Javadoc)
	 * @see com.norvaza.oms.controller.OMSControllerInterface#receivePayment(com.norvaza.oms.common.client.ClientInformation, java.lang.String, java.math.BigDecimal, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String receivePayment(ClientInformation client,
			String accountingID,
			BigDecimal totalAmount,
			String paymentMethod,
			String memo,
			String transactionID){
		// Sends payment details and returns the reply body as plain text, not as an unmarshalled
		// object.
		GzipRequestMethod post = null;
		
		try{

			// send the payment info to the server
			post = new GzipRequestMethod(getServerContext()+"/servlet/OMSControllerServlet");

			post.addParameter("action", "receivePayment");
			
			// client, accountingID, totalAmount and transactionID are each optional: a null value
			// leaves its parameter out.
			if(client != null)
				post.addParameter("client", marshal(client));

			if(accountingID != null)
				post.addParameter("accountingID", accountingID);

			// BigDecimal.toString may use E notation, so new BigDecimal("1E+3") is sent as "1E+3",
			// whereas receiveAid sends its amount through toPlainString.
			if(totalAmount != null)
				post.addParameter("totalAmount", totalAmount.toString());

			// paymentMethod and memo are added even when null.
			post.addParameter("paymentMethod", paymentMethod);
			post.addParameter("memo", memo);

			if(transactionID != null)
				post.addParameter("transactionID", transactionID);
			
			logger.info("Sending receive payment request to server");
			int statusCode = httpclient.execute(post);
			if(statusCode == 409){
				// 409 means an conflict has occurred
				// the server should have specified the conflict in the response
				ObjectInputStream in = openExceptionStream(post.getResponseBodyAsStream());
				Exception e = (Exception)in.readObject();
				in.close();
				logger.warn("Exception received: "+e.getClass().getName());
				
				// re-throw any recognized exception
				if(e instanceof ControllerDatabaseException)
					throw (ControllerDatabaseException)e;
				// Matching uses instanceof. PersistenceDatabaseException and
				// ClientIDNotFoundException are rethrown here, but NotLoggedOnException and
				// LoggedOnElsewhereException are not listed, so they arrive wrapped in
				// UnknownException unless they subclass a listed type.
				if(e instanceof PersistenceDatabaseException)
					throw (PersistenceDatabaseException)e;
				if(e instanceof ClientIDNotFoundException)
					throw (ClientIDNotFoundException)e;
				if(e instanceof UnknownException)
					throw (UnknownException)e;
				if(e instanceof XMLMappingException)
					throw (XMLMappingException)e;
				
				throw new UnknownException(e);
			}else{
				// 200 is ok
				if (statusCode == 200 || statusCode == 100){
					// The body string is fully read before the finally runs, so releasing the
					// connection there does not cut the return value short.
					return post.getResponseBodyAsString();
				}else{
					logger.warn("Received status code "+statusCode+" from server");
					post.releaseConnection();
					throw new InternalServerException();
				}
			}
		}catch(IOException e){
			logger.warn("Communication error",e);
			throw new ServerCommunicationException();				
		}catch(MappingException e){
			logger.error("XML Mapping error",e);
			throw new XMLMappingException();				
		}catch (CastorException e) {
			logger.error("XML mapping error", e);
			throw new XMLMappingException();
		}catch(ClassNotFoundException e){
			logger.error("Unexpected error",e);
			throw new UnknownException(e);				
		}finally{
			// post is null only if creating it threw. Otherwise the connection is released on
			// every exit, which repeats the release already done in the error branch.
			if(post != null)
				post.releaseConnection();
		}
	}
}
