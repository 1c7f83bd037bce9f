/*
 * A Spring bean factory post-processor that resolves string values in every bean definition.
 * Values starting with "redis:" are replaced by a hash field fetched over HTTP from a Webdis
 * endpoint; other strings pass through unchanged. postProcessBeanFactory walks each definition
 * with a BeanDefinitionVisitor, which calls resolveStringValue for every string it finds. The base
 * URL and HTTP client are static and shared by every instance, so setWebdisUrl must have run
 * before resolution. Any resolution failure aborts bean factory processing.
 */
package com.norvaza.oms.gui.meta.redis;

import com.norvaza.oms.gui.OMSClient;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanDefinitionStoreException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanDefinitionVisitor;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.util.StringValueResolver;

public class WebdisPropertyPlaceholderConfigurer implements BeanFactoryPostProcessor, StringValueResolver {

    private static final String REDIS_PREFIX = "redis:";
    private static final String CLINIC_NAME_TOKEN = "CLINIC_NAME";
    private static Logger logger = Logger.getLogger(WebdisPropertyPlaceholderConfigurer.class);
    /**
     * One client shared by every instance and every lookup.
     */
    private static HttpClient client = new HttpClient();
    /**
     * Static, so setting it through any instance changes it for all. If it is never set, request
     * URLs begin with "null".
     */
    private static String webdisUrl;

    public void setWebdisUrl(String webdisUrl) {
        WebdisPropertyPlaceholderConfigurer.webdisUrl = webdisUrl;
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory factory) {


        String[] beanNames = factory.getBeanDefinitionNames();

        // The visitor passes each string it finds in the definition through resolveStringValue
        // here.
        BeanDefinitionVisitor visitor = new BeanDefinitionVisitor(this);
        for (String beanName : beanNames) {
            BeanDefinition bd = factory.getBeanDefinition(beanName);
            logger.debug("Visiting: "+beanName);
            try {
                visitor.visitBeanDefinition(bd);
            } catch (Exception ex) {
                // Only the cause's message is carried over, together with the bean name and
                // resource description.
                throw new BeanDefinitionStoreException(bd.getResourceDescription(), beanName, ex.getMessage());
            }
        }
    }

    @Override
    public String resolveStringValue(String rawValue) {

        String resolvedValue = rawValue;
        try {

            //Property is defined in Redis
            if (rawValue.startsWith(REDIS_PREFIX)) {

                // A prefixed value that is not found resolves to an empty string, not to the raw
                // text.
                resolvedValue = "";

                // Every occurrence of the token is replaced, not only one inside the hash name.
                rawValue = rawValue.replace(CLINIC_NAME_TOKEN, OMSClient.getPendingText());
                logger.info("Resolving: " + rawValue);
                String hashKeyParts = rawValue.replace(REDIS_PREFIX, "");

                // For example, "redis:settings/dbUrl" gives hash "settings" and key "dbUrl".
                // Anything after a second "/" is ignored.
                String[] parts = hashKeyParts.split("/");
                String hashName = parts[0];
                // A value with no "/" throws here. The catch below then fails the resolution.
                String hashKey = parts[1];

                logger.info("Hash name: "+hashName+", Hash key: "+hashKey);

                int httpCode;
                // The ".txt" suffix asks Webdis for the plain-text form of the HGET reply, so the
                // body is the field value itself.
                GetMethod method = new GetMethod(webdisUrl + "/HGET/" + hashName + "/" + hashKey + ".txt");
                try {
                    httpCode = client.executeMethod(method);

                    // Any other status keeps the empty string and only logs a warning, so
                    // resolution does not fail.
                    if (httpCode == 200) {
                        resolvedValue = method.getResponseBodyAsString();
                        // The resolved value may be a secret, so only the key is logged.
                        logger.info("Found value for: " + rawValue);
                    }
                    else logger.warn("Couldn't resolve property key: "+rawValue+", HTTP status code: "+httpCode);
                } finally {
                    // Runs on success and on failure, returning the connection to the shared
                    // client.
                    method.releaseConnection();
                }
            }
        }
        catch (Exception ex){
            // Any exception, including a null rawValue, fails the resolution, and so the bean factory.
            System.out.println("Unable to resolve propertyValue"+rawValue);
            logger.error( "Couldn't resolve property key: "+rawValue, ex);
            // Rethrown unchecked, so the visitor's caller above wraps it in a
            // BeanDefinitionStoreException.
            throw new IllegalStateException("Couldn't resolve property key: "+rawValue, ex);
        }

        // Unprefixed values come back exactly as given.
        return resolvedValue;
    }
}
