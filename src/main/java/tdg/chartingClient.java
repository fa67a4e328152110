package tdg;

/** -------------------------------------------------
 * chartingClient implementors receive callbacks
 * to the methods in this interface.
 * -------------------------------------------------
*/

interface chartingClient
{
   /**
    * Called when the draw process begins, before any data is drawn.
    */
   public void beginDrawProcess();

   /**
    * Called when the chart could not be created.
    */
   public void chartCreationFailed( Exception e );
}
