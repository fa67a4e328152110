package tdg;

import java.awt.Image;

/**
 * The editor that hosts the chart in edit mode; it supplies the edit icons.
 */
public interface PFJEditor
{
	public Image getTDGImage(String name);
}
