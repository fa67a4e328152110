/*
 * Checked exception for a failed login, when USER is not answered 331 or PASS is not answered 230.
 */
package tdg.net;

public class ProtocolAuthorizationException extends Exception {
  	public ProtocolAuthorizationException () {
		super ();
	}
					
	public ProtocolAuthorizationException (String errorMessage) {
		super (errorMessage);
	}
  }
