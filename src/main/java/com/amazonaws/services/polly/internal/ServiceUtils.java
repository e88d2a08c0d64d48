/*
 * Builds a full URL from an SDK request: the encoded resource path is joined to the endpoint, then
 * the query parameters are appended. Requests of the custom subclass can carry several values per
 * name, and those take the place of the plain single-valued map. A malformed result is rethrown as
 * the SDK's client exception.
 */
package com.amazonaws.services.polly.internal;

import com.amazonaws.AmazonClientException;
import com.amazonaws.Request;
import com.amazonaws.util.HttpUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServiceUtils
{
  public static URL convertRequestToUrl(Request<?> request, boolean removeLeadingSlash)
  {
    String resourcePath = request.getResourcePath();
    // Encodes in path mode, so slashes separating segments stay literal.
    resourcePath = HttpUtils.urlEncode(resourcePath, true);
    String path = resourcePath;
    if ((removeLeadingSlash) && (path.startsWith("/"))) {
      path = path.substring(1);
    }
    resourcePath = "/" + path;
    // A slash directly after another slash becomes %2F so empty segments survive; resource path
    // "//x" with removeLeadingSlash true becomes "/%2Fx", and with false becomes "/%2F%2Fx".
    resourcePath = resourcePath.replaceAll("(?<=/)/", "%2F");

    String urlString = request.getEndpoint() + resourcePath;
    Map parameters = request.getParameters();
    Map parametersWithList = null;
    if ((request instanceof AmazonPollyCustomRequest))
    {
      AmazonPollyCustomRequest customRequest = (AmazonPollyCustomRequest)request;
      parametersWithList = customRequest.getParametersWithList();
    }

    // Names come from the list map when there is one, otherwise from the single-valued map.
    Map keySource = parametersWithList == null ? parameters : parametersWithList;

    int first = 1;
    for (Object key : keySource.keySet())
    {
      String name = (String)key;
      if (first != 0)
      {
        first = 0;
        urlString = urlString + "?";
      }
      else
      {
        urlString = urlString + "&";
      }

      List values;
      Iterator iterator;
      if (parametersWithList != null)
      {
        values = (List)parametersWithList.get(name);
        // Sorts the request's own list in place, so values must be mutually comparable; values
        // "y","x" for name "a" give "a=x&a=y".
        Collections.sort(values);
        for (iterator = values.iterator(); iterator.hasNext(); )
        {
          Object value = iterator.next();
          urlString = urlString + name + "=" + HttpUtils.urlEncode(value.toString(), false);
          if (iterator.hasNext())
            urlString = urlString + "&";
        }
      }
      else
      {
        // Single-valued form: one name=value pair per key, with only the value encoded.
        urlString = urlString + name + "=" + HttpUtils.urlEncode(((String)parameters.get(name)).toString(), false);
      }

    }

    try
    {
      return new URL(urlString);
    }
    catch (MalformedURLException e)
    {
      throw new AmazonClientException("Unable to convert request to well formed URL: " + e.getMessage(), e);
    }
  }
}
