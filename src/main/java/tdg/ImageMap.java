package tdg;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * The HTML image map of the hit regions of the last calc.
 */
public class ImageMap
{
	public ImageMap(Perspective p, Vector detObjs)
	{
	}

	public void sendToStream(PrintWriter out, String serverPathName, String imageFileName, boolean bDebug)
	{
		throw new UnsupportedOperationException("job 14");
	}

	public TDGImageMap copyToTDGImageMap()
	{
		throw new UnsupportedOperationException("job 14");
	}

	public void releaseReferences()
	{
		throw new UnsupportedOperationException("job 14");
	}
}
