package com.norvaza.oms.server;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpServer;

import org.apache.log4j.Logger;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

/**
 * Stands in for the clinic's OMS server, which is not part of the project: one program on
 * 127.0.0.1 serving the client's three ways in, all from one in-memory {@link Store}:
 * <ul>
 * <li>POST /servlet/OMSControllerServlet, the Castor XML actions of OMSControllerImpl;</li>
 * <li>/remoting/OMSService, the Spring HTTP invoker endpoint of the OMSService family;</li>
 * <li>GET /HGET/&lt;hash&gt;/&lt;key&gt;.txt, the Webdis reads of the redis: placeholders.</li>
 * </ul>
 * The port is the system property oms.server.port (default 8765).
 */
public class OMSServerStandIn {

	/**
	 * The service interfaces the one service object implements: OMSService first, then the regional
	 * ones that extend it and reach the same endpoint.
	 */
	static final String[] SERVICE_INTERFACES = {
		"com.norvaza.oms.service.OMSService",
		"com.norvaza.oms.service.us.OMSService_US",
		"com.norvaza.oms.service.us.OMSService_US_Insurance",
		"com.norvaza.oms.service.it.OMSService_IT",
		"com.norvaza.oms.service.luc.LUCService"
	};

	private static final Logger logger = Logger.getLogger(OMSServerStandIn.class);

	private final HttpServer server;
	private final Store store;

	public OMSServerStandIn(int port) throws Exception {
		store = new Store(port);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/servlet/OMSControllerServlet", new ServletHandler(store));
		OMSServiceImpl service = new OMSServiceImpl(store);
		server.createContext("/remoting/OMSService", invokerExporter(service));
		server.createContext("/HGET/", new WebdisHandler(store));
		server.createContext("/ai/chat/completions", new AiStandInHandler(store));
		server.createContext("/telnyx/v2/", new TelnyxStandInHandler(store, service.messaging));
		server.createContext("/shared/PDFReports/", OMSServerStandIn::sharedReport);
		server.setExecutor(Executors.newCachedThreadPool());
	}

	/**
	 * The clinic's shared PDF report forms (the HCFA claim form), which the client's PDF report
	 * engine reads from the server's code base; 404 for a form the server does not hold.
	 */
	private static void sharedReport(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
		try (java.io.InputStream form = OMSServerStandIn.class.getResourceAsStream(exchange.getRequestURI().getPath())) {
			byte[] body = form == null ? new byte[0] : form.readAllBytes();
			exchange.sendResponseHeaders(form == null ? 404 : 200, form == null ? -1 : body.length);
			exchange.getResponseBody().write(body);
		} finally {
			exchange.close();
		}
	}

	/**
	 * Spring's own exporter over the one object that implements every service interface found on
	 * the classpath. The exporter hands out that object itself rather than a proxy limited to its
	 * main interface, so calls of the narrower interfaces reach it too.
	 */
	private static SimpleHttpInvokerServiceExporter invokerExporter(OMSServiceImpl impl) throws Exception {
		List<Class<?>> interfaces = new ArrayList<>();
		for (String name : SERVICE_INTERFACES) {
			try {
				interfaces.add(Class.forName(name));
			} catch (ClassNotFoundException e) {
				logger.warn("Service interface not on the classpath: " + name);
			}
		}
		if (interfaces.isEmpty()) {
			throw new IllegalStateException("No OMSService interface on the classpath");
		}
		final Object service = impl.asService(interfaces.toArray(new Class<?>[0]));
		SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter() {
			@Override
			protected Object getProxyForService() {
				return service;
			}
		};
		exporter.setService(service);
		exporter.setServiceInterface(interfaces.get(0));
		exporter.afterPropertiesSet();
		return exporter;
	}

	public void start() {
		server.start();
		logger.info("OMS stand-in server listening on http://localhost:" + server.getAddress().getPort());
	}

	public void stop() {
		server.stop(0);
	}

	public Store getStore() {
		return store;
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.getInteger("oms.server.port", 8765);
		// The client's notifications, chat and report requests: SQS, SNS and S3 on this machine.
		com.norvaza.stub.aws.AwsStandIn aws = com.norvaza.stub.aws.AwsStandIn.start(Integer.getInteger("oms.sqs.port", 9324));
		OMSServerStandIn standIn = new OMSServerStandIn(port);
		// The store's changes reach the clients' notification queues through it.
		standIn.getStore().setMessaging(new com.norvaza.stub.aws.ClinicMessaging(aws.getEndpoint(), "us-east-1"));
		// The report service: answers the clients' report requests.
		Thread reportRequests = new Thread(standIn.getStore()::answerReportRequests, "report-requests");
		reportRequests.setDaemon(true);
		reportRequests.start();
		standIn.start();
	}
}
