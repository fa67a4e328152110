package tdg.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import tdg.Perspective;
import tdg.utilities.FileUtilities;

public class TDGRelativeURL {


   /**
     *  Get the full URL for a possibly relative
     * URL from a specified perspective.
     *  @param p perspective to use to get document base
     * @return URL the url formed with a document base
    **/ 
    public static URL getURL (Perspective p, String nextUrl)
         throws MalformedURLException {
         URL nextURL;

      if ((System.getProperty("java.vendor").startsWith("Microsoft")) &&
         (nextUrl.indexOf('#') > -1))
      {
         // Microsoft VM: rework URLs that carry an anchor
         nextUrl = ieAnchorHack (nextUrl);
      }

      // Strings containing "//" and the empty string skip resolution. An empty string then makes
      // new URL throw MalformedURLException, since it has no protocol.
      if ((nextUrl.length() > 0)  &&
              (nextUrl.indexOf("//") == -1)) {
              // get document base, i.e. URL of HTML page where applet runs
              URL documentBase = p.getDocumentBase();
         if (nextUrl.indexOf("www.") == 0) {
            nextURL = new URL("http://" + nextUrl);
         }

         else if (documentBase != null) {
            nextURL = new URL(documentBase, nextUrl);
         } else {
            // no document base: resolve as a local file
            File nextURLFile =
                    FileUtilities.fromHere(new String[] { nextUrl });

            String nextURLAbsPath = nextURLFile.getAbsolutePath();
            // URL lowercases the protocol, so "FILE" parses as the file scheme.
            String nextURLStr = "FILE:///" + nextURLAbsPath;
            nextURL = new URL(nextURLStr);
         }
      } else {
         nextURL = new URL(nextUrl);
      }
      return nextURL;
   }

   /**
    * Doubles the last '#', so "page.html#top" becomes "page.html##top". A string with no '#' makes
    * substring throw, which is why the caller checks for one first.
    */
   private static String ieAnchorHack (String s)
   {
         int index = s.lastIndexOf('#');
         String file = s.substring(0,index);
         String result = file+"#";
         result += s.substring(s.lastIndexOf('#'));
         return result;
   }

}
