/*
 * Checked exception for a failed FTP reply or transfer, optionally carrying the reply text.
 */
package tdg.net;

public class FTPProtocolException extends Exception {
   public FTPProtocolException () {
   	super ();
   }
   public FTPProtocolException (String ErrorMsg) {
   	super (ErrorMsg);
   }
}
