/*
 * Builds a queue connection factory from a Properties object set beforehand through
 * setConfiguration, copying each entry's key and value as strings onto the factory.
 */
package com.norvaza.oms.messaging.imq;

import com.sun.messaging.QueueConnectionFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class MQConnectionFactoryInitialiser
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

  public QueueConnectionFactory createConnectionFactory()
  {
    QueueConnectionFactory result = new QueueConnectionFactory();
    // With no configuration, the factory is returned unchanged.
    if(configuration != null)
    {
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
        // A failure stops the copy. The exception is printed and the factory is still returned
        // with the entries set so far.
        exception.printStackTrace();
      }
    }
    return result;
  }
}
