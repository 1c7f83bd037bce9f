/*
 * Builds a topic connection factory from a Properties object set beforehand through
 * setConfiguration, copying each entry's key and value as strings onto the factory.
 */
package com.norvaza.oms.messaging.imq;

import com.sun.messaging.TopicConnectionFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class MQTopicConnectionFactoryInitialiser
{
  private Properties configuration;

  public Properties getConfiguration()
  {
    return configuration;
  }

  public void setConfiguration(Properties configuration)
  {
    this.configuration = configuration;
  }

  public TopicConnectionFactory createConnectionFactory()
  {
    TopicConnectionFactory result = new TopicConnectionFactory();

    // setConfiguration must have been called first, because configuration is used here without a
    // null check.
    Set set = configuration.entrySet();
    try
    {
      Iterator i = set.iterator();
      Map.Entry entry;
      while(i.hasNext())
      {
        entry = (Map.Entry) i.next();
        result.setProperty(entry.getKey().toString(), entry.getValue().toString());
      }
    }
    catch(Exception exception)
    {
      // A failure stops the loop. It is printed and the partly configured factory is returned.
      exception.printStackTrace();
    }

    return result;
  }

}
