package tdg;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Utilities for reading version information from a Java package.
 */

public class VersionInfo
{
  /**
   * property key for build version
   */
  public final static String BUILD_VERSION = "ComponentBuildVersion";

  /**
   * property key for build mode
   */
  public final static String BUILD_MODE = "ComponentBuildMode";

  /**
   * property key for package name
   */
  public final static String PACKAGE_NAME = "RuntimePackageName";

  /**
   * property key for URL
   */
  public final static String SOURCE_URL = "RuntimeURL";

  /**
   * File in a Java package from which we read information.
   */
  private final static String VERSION_FILENAME = "version.txt";

  /**
   * Read properties associated with a class.
   * 
   * @param cls
   *          Class for which properties are read.
   * 
   * @return New properties instance describing the class.
   */
  public static Properties getProperties(
    Class cls )
  {
    return getProperties( cls.getName() );
  }

  /**
   * Read properties associated with an object.
   * 
   * @param obj
   *          Object for which properties are read.
   * 
   * @return New properties instance describing the object.
   */
  public static Properties getProperties(
    Object obj )
  {
    return getProperties( obj.getClass().getName() );
  }

  /**
   * Read properties associated with a class name.
   * 
   * @param className
   *          Fully qualified class name for which properties are read.
   *          Delimiters within may optionally be slashes.
   * 
   * @return New properties instance describing the class.
   */
  public static Properties getProperties(
    String className )
  {
    // Dots become slashes so the name reads as a resource path. For "tdg.draw.IdentObj" the search
    // tries /tdg/draw/IdentObj/version.txt, then /tdg/draw/version.txt, then /tdg/version.txt, and
    // stops at the first one found.
    return getProperties( className.replace( '.', '/' ), new Properties() );
  }

  /**
   * Read specific property associated with a class.
   * 
   * @param cls
   *          Class for which property is read.
   * @param key
   *          Property key.
   * 
   * @return Value of key in Properties instance describing the class.
   */
  public static String getProperty(
    Class cls,
    String key )
  {
    Hashtable props = getProperties( cls );
    // Null means no version.txt was found at any level of the name.
    if ( props != null )
    {
      return (String) props.get( key );
    }

    return null;
  }

  /**
   * Read specific property associated with an object.
   * 
   * @param obj
   *          Object for which property is read.
   * @param key
   *          Property key.
   * 
   * @return Value of key in Properties instance describing the object.
   */
  public static String getProperty(
    Object obj,
    String key )
  {
    Hashtable props = getProperties( obj );
    if ( props != null )
    {
      return (String) props.get( key );
    }

    return null;
  }

  /**
   * Read specific property associated with a class name.
   * 
   * @param className
   *          Fully qualified class name for which properties are read.
   *          Delimiters within may optionally be slashes.
   * @param key
   *          Property key.
   * 
   * @return Value of key in Properties instance describing the class.
   */
  public static String getProperty(
    String className,
    String key )
  {
    Hashtable props = getProperties( className.replace( '.', '/' ),
      new Properties() );
    if ( props != null )
    {
      return (String) props.get( key );
    }

    return null;
  }

  /**
   * Loads properties from a package version information file.
   * 
   * @param packageName
   *          Slash-delimited package or class name for which properties are read.
   * @param props
   *          Properties to fill.
   */
  private static Properties getProperties(
    String packageName,
    Properties props )
  {
    try
    {
      // The leading slash makes the lookup start at the classpath root instead of this class's
      // package.
      String resourceName = "/" + packageName + "/" + VERSION_FILENAME;

      InputStream is = VersionInfo.class.getResourceAsStream( resourceName );
      if ( is != null ) // Found package version info
      {
        try
        {
          props.load( is );
        }
        finally
        {
          is.close();
        }
        // Records the level where version.txt was found, in dotted form. This may be a parent of
        // the requested name.
        props.put( PACKAGE_NAME,packageName.replace( '/', '.' ) );
        URL u = VersionInfo.class.getResource( resourceName );
        props.put( SOURCE_URL, u.toString() );
        return props;
      }

      // Find last slash and truncate for search.
      int index = packageName.lastIndexOf( '/' );
      if ( index > 0 )
      {
        // The recursion goes through the public one-argument overload, so each parent level fills
        // a fresh Properties and the props passed in here are dropped. A name with no slash after
        // its first character ends the search with null.
        return getProperties( packageName.substring( 0, index ) );
      }
      else
      {
        return null;
      }
    }
    catch ( Exception exc ) // IOException, SecurityException
    {
      // This would be a security exception or IO problem reading the resource.
      // Move down the tree, but not necessarily fail.
      int index = packageName.lastIndexOf( '/' );
      // Any exception while reading moves the search to the parent level instead of failing.
      if ( index > 0 )
      {
        return getProperties( packageName.substring( 0, index ) );
      }
      else
      {
        return null;
      }
    }
  }
}
