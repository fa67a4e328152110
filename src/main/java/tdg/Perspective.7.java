package tdg;
import com.threedgraphics.math.FP;
import java.awt.Color;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import tdg.draw.IdentObj;
import tdg.event.TDGErrorListener;
import tdg.event.TDGListener;
import tdg.net.FTPConnection;
import tdg.net.FTPProtocolException;
import tdg.net.ProtocolAuthorizationException;

/**
 * Chart perspective (view). Holds the chart data and the look attributes
 * used to display it.
 */
public class Perspective extends PerspectiveBase implements Serializable,
	MouseListener, MouseMotionListener, TDGListener, TDGErrorListener,
	ActionListener, KeyListener
{
    /* package */PFJEditor m_Editor = null; // editor supplying the editing images
	protected transient Image m_imageEditMinus = null;
	protected transient Image m_imageEditPlus = null;
	protected boolean m_bEditZoomState = true;
	protected boolean m_bEditChart = false;

	// graph data for each group and series
	protected DataStorage m_DataStorage; // main data storage object
	protected DataRange m_DataRange;

	// exceptional risers, keyed by themselves
	protected Hashtable m_ExceptionalRisers;
	
	// set once a valid data range has been assigned
	protected boolean m_bValidChart;

	protected MarkerTemplateArray m_markerTemplateArray = null;

	// ******************** public access functions *******************

	/**
	 * Downloads a chart file over FTP with the given user name and password
	 * and loads it. Errors are reported to the error listeners.
	 */
	public boolean getChartFromFTP(String server, String userName,
		String password, String directory, String dFile)
	{
		// Any exception from the transfer clears this flag; load() runs only when it is still
		// true.
		boolean noError = true;
		ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();

		FTPConnection ftpConnection =
			new FTPConnection(m_ErrorManager, server, directory);
		ftpConnection.setUserName(userName);
		ftpConnection.setPassword(password);

		try {
            // The whole file is buffered in memory and loaded only after the transfer has
            // finished.
            ftpConnection.getFile(dFile, byteOutStream, false);
		} catch (FTPProtocolException e) {
			e.printStackTrace();
			// All three failure paths report the same error code 0x0F82 and differ only in their
			// message text.
			m_ErrorManager.notifyErrorListener(this, 0x0F82,
				"FTP Protocol Error: " + e.toString()
					+ " Please check User Name and FTP Server Address.", null);
			noError = false;
		}
		catch (ProtocolAuthorizationException e) {
			e.printStackTrace();
			m_ErrorManager.notifyErrorListener(this, 0x0F82,
				"FTP Authorization Error: " + e.toString()
					+ " Please check User Password.", null);
			noError = false;
		} catch (Exception e) {
			e.printStackTrace();
			m_ErrorManager.notifyErrorListener(this, 0x0F82,
				"FTP Error: " + e.toString(), null);
			noError = false;
		}

		byte[] byteArray = null;
		if (noError) {
			byteArray = byteOutStream.toByteArray();
            ByteArrayInputStream byteInStream =
                new ByteArrayInputStream(byteArray);
            // This runs only after a successful transfer, so a failed download leaves the current
            // chart untouched.
            this.load(byteInStream, false);
		}
		return noError;

	}

	public void sendImageMapToStream(PrintWriter outStream,
		String serverPathName, String imageFileName, boolean doDebug)
	{

        Vector vList = getDetectiv().getVectorList();
        ImageMap imageMap = new ImageMap(this, vList);

		// The ImageMap is released after use, since it was built with a reference to this
		// perspective.
		imageMap.sendToStream(outStream, serverPathName, imageFileName, doDebug);
		imageMap.releaseReferences();
	}

	public TDGImageMap copyImageMap()
	{
		TDGImageMap imageMap = null;

        Vector vList = getDetectiv().getVectorList();
        ImageMap iMap = new ImageMap(this, vList);

		// The copy is taken before releaseReferences() so it does not depend on the released map.
		imageMap = iMap.copyToTDGImageMap();
		iMap.releaseReferences();
		return imageMap;
	}

	// ***************************************************
	// Embellishing general chart look elements...
	// ***************************************************

	// Border Color assignment.
	public void setBorderColor(Color c)
	{
		// Series-related IDs are rewritten to a key with object ID -3 and the group or series ID,
		// depending on isColorByGroup(). All risers that share a series or group then share one
		// border color.
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = new IdentObj(-3, colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setBorderColor(colorID, c);
			colorID = m_selList.nextElement();
		}
	}

	/**
	 * Set the border color for an object which may be a Primitive Id or a
	 * SeriesID or a GroupID
	 */
	public void setBorderColor(IdentObj colorID, Color c)
	{
		// A stripped ID keeps only its object ID, so the look entry applies to every instance of
		// that object.
		if (colorID.needsStripping())
			colorID = new IdentObj(colorID.getObjectID());

		// In cascade mode, setting a border color also clears any transparent border on the same
		// key.
		if (getCascade()) {
			setTransparentBorderColor(colorID, false);
		}

		m_look.put(new LookKeyObj(Attr.BorderColor, colorID), c);
		needRecalc();
	}

	// Line Width assignment.
	/**
	 * Changes the line width for all series to the specified width.
	 * 
	 * @param i
	 *            int
	 */
	public void setLineWidthAllSeries(int i)
	{
		for (int series = 0; series < getNumTotalSeries(); series++) {
			setLineWidth(getSeries(series), i);
		}
	}

	/**
	 * Changes the line width of the selected objects to the specified width.
	 * 
	 * @param i
	 *            int
	 */
	public void setLineWidth(int i)
	{
		IdentObj colorID;

		colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			setLineWidth(colorID, i);
			colorID = m_selList.nextElement();
		}
	}

	// Get the Linewidth for this IdentObj
	public int getLineWidth(IdentObj obj)
	{
		// A missing entry falls back to getSeriesLineWidthDefault() for series-related IDs and to
		// 0 otherwise. Both the Pareto and non-Pareto branches apply this rule.
		Integer width =
			(Integer) m_look.get(new LookKeyObj(Attr.LineWidth, obj));

		int w;
		if (obj.isParetoRelated()) {
			if (width == null) {
				if (obj.isSeriesRelated())
					w = getSeriesLineWidthDefault();
				else
					w = 0;
			} // if width == null
			else
				w = width.intValue();
		} // if obj.isParetoRelated()
		else {
			if (width == null) {
				if (obj.isSeriesRelated())
					w = getSeriesLineWidthDefault();
				else
					w = 0;
			} // if width == null
			else
				w = width.intValue();
		} // if non-Pareto
		return w;
	}

	public void setLineWidth(IdentObj colorID, int width)
	{
		// we must distinguish Pareto objects of the same ID from other
		// plotted objects.
		if (colorID.isParetoRelated()) {
			if (colorID.isSeriesRelated()) {
				colorID = new IdentObj(colorID.getObjectID(),
					getDisplayParetoSeries());
			} else if (colorID.needsStripping()) {
				colorID = new IdentObj(colorID.getObjectID());
			}
		}

		else {
			if (colorID.isSeriesRelated()) {
				// Unlike fill and border color, ordinary series line widths are always keyed by
				// series ID, even when coloring by group.
				colorID = new IdentObj(-3, colorID.getSeriesID());
			} else if (colorID.needsStripping()) {
				colorID = new IdentObj(colorID.getObjectID());
			}
		}

		m_look.put(new LookKeyObj(Attr.LineWidth, colorID), new Integer(width));

		needRecalc();
	}

	// Set line widths of the series in range start to stop inclusive
	// back to their default values
	public void removeLineWidths(int start, int stop)
	{
		// When start is greater than stop, nothing is removed and no repaint happens. Removing the
		// entry makes getLineWidth() return the default again.
		if (start <= stop) {
			for (int idx = start; idx <= stop; idx++) {
				IdentObj colorID = getSeries(idx);
				m_look.remove(new LookKeyObj(Attr.LineWidth, colorID));
			}
			if (!getManualRedraw()) {
				repaint();
			}
		}
	}

	// Data access methods - one value at a time

	public void setData(int col, int row, double val)
	{
		setData(col, row, val, true);
	}

	public void setData(int col, int row, double val, boolean doRecalc)
	{
		setData(col, row, new Double(val), doRecalc);
	}

	public void setData(int col, int row, Object val)
	{
		setData(col, row, val, true);
	}

	public void setData(int col, int row, Object val, boolean doRecalc)
	{
		// The work storage is reset on every change. Passing doRecalc false lets callers batch
		// many updates before a single recalculation.
		m_DataStorage.setData(col, row, val);
		resetWorkDataStorage();
		if (doRecalc) {
			needRecalc();
		}
	}

	public void setDataLabel(int col, int row, String label)
	{
		// All data labels share one Hashtable under the look key "DataLabel". It is put back each
		// time because it may have just been created.
		Hashtable dataLabels = (Hashtable) m_look.get("DataLabel");
		if (dataLabels == null) {
			dataLabels = new Hashtable();
		}

		// The key joins column and row, e.g. col 2, row 5 gives "2+5".
		String key = new String(col + "+" + row); //$NON-NLS-1$
		dataLabels.put(key, label);
		m_look.put("DataLabel", dataLabels);
	}

	public Rectangle getDataRange()
	{
		// Returns null until a range has been assigned. x is the start column, y the start row,
		// width the column count and height the row count.
		Rectangle r = null;
		if (m_DataRange != null)
			r = new Rectangle(m_DataRange.getColStart(),
				m_DataRange.getRowStart(), m_DataRange.getNumCols(),
				m_DataRange.getNumRows());
		return r;
	}

	public void setDataRange(int rows, int cols)
	{
		// The two values are passed as rowMax and colMax, with both minimums at 0.
		setDataRange(0, 0, rows, cols);
	}

	public void setDataRange(int rowMin, int colMin, int rowMax, int colMax)
	{
		m_DataRange = new DataRange(rowMin, colMin, rowMax, colMax);
		if (m_chart != null)
            m_chart.updateAccess();
		// The chart counts as valid only after a range has been set through this method.
		m_bValidChart = true;
		needRecalc();
	}

	public void setDataRangeToExtent()
	{
		setDataRange(m_DataStorage.getDataExtents().getRowStop(),
			m_DataStorage.getDataExtents().getColStop());
	}

	/**
	 * getDataExtents() Used to find the extents of the data contained by the
	 * current perspective.
	 * 
	 * @return java.awt.Rectangle = represents the extents of the chart data
	 */
	public Rectangle getDataExtents()
	{
		DataRange d = m_DataStorage.getDataExtents();
		return new Rectangle(d.getColStart(), d.getRowStart(), d.getNumCols(),
			d.getNumRows());
	}

	/**
	 * setDataValue() Assigns a general value to the data point of the given
	 * series and group.
	 * 
	 * @param colorID
	 *            IdentObj holding the series and group of the data point.
	 * @param val
	 *            double the new value of the data.
	 */
	public void setDataValue(IdentObj colorID, double val)
	{
		setDataValue(colorID, DataItem.DI_GENERAL, val);
	}

	/**
	 * setDataValue() Assigns a value to the given item of the specified data
	 * point.
	 * 
	 * @param colorID
	 *            IdentObj holding the series and group of the data point.
	 * @param element
	 *            DataItem the item to set.
	 * @param val
	 *            double the new value of the data.
	 */
	public void setDataValue(IdentObj colorID, DataItem element, double val)
	{
		// Without a chart or its access object, the value is dropped silently and no recalculation
		// happens.
		if (m_chart == null || m_chart.m_Access == null)
			return;

		m_chart.m_Access.setDataAsDouble(colorID.getSeriesID(),
			colorID.getGroupID(), element, val);

		needRecalc();
	}

	public void updateAccess()
	{
		JChart_Base chart = getGraphObject();

		if (chart != null) {
            chart.updateAccess();
			// Listeners are notified only when a chart object exists.
			m_EventManager.notifyPerspectiveListener(this,
				3977, null);
		}
	}

	// Shadow Attribute Access

	public Color getShadowColor(IdentObj colorID)
	{
		Color col =
			(Color) m_look.get(new LookKeyObj(Attr.DropShadowColor, colorID));

		// defaults to black when no shadow color is set
		if (col != null)
			return col;
		else
			return Color.black;
	}

	public void setShadowColor(IdentObj colorID, Color col)
	{
		m_look.put(new LookKeyObj(Attr.DropShadowColor, colorID), col);
		needRecalc();
	}

	// Edit

	public void setEditChart(PFJEditor e, boolean state)
	{
		m_Editor = e;
		m_bEditChart = state;
		// The editing images are loaded once, and only when editing is switched on.
		if (m_bEditChart && m_imageEditPlus == null)
			setEditingImages();
	}

	/**
	 * setEditChart() Turns chart editing on or off. Editing stays off while
	 * the editing images are not loaded.
	 * 
	 * @param b
	 *            boolean, When Editing is true.
	 */
	public void setEditChart(boolean b)
	{
        // Editing cannot be enabled while the plus image is missing. Because the images are
        // transient, this also applies after deserialization until they are loaded again.
        m_bEditChart = (m_imageEditPlus == null ? false : b);
	}

	protected void setEditingImages()
	{
		if (m_Editor != null) {
			// the left and right halves of the image hold the plus and minus
			// editing images
			Image temp = m_Editor.getTDGImage("Edit.gif"); //$NON-NLS-1$
			// Each image is a 13 x 18 crop. The minus image starts at x 13, so the source must be
			// at least 26 pixels wide. With no editor, both images stay null.
			m_imageEditPlus =
				this.createImage(new FilteredImageSource(temp.getSource(),
					new CropImageFilter(0, 0, 13, 18)));
			m_imageEditMinus =
				this.createImage(new FilteredImageSource(temp.getSource(),
					new CropImageFilter(13, 0, 13, 18)));
		}
	}

	/**
	 * setEditZoom() Sets the zoom state used while editing.
	 * 
	 * @param b
	 *            boolean, the new zoom state.
	 */
	public void setEditZoom(boolean b)
	{
		m_bEditZoomState = b;
	}

	/**
	 * getExceptionalRiser() Use this method to retrieve the exceptional riser
	 * with the specified seriesID, groupID.
	 * 
	 * @param seriesID
	 *            series ID
	 * @param groupID
	 *            group ID
	 * @return the exceptional riser, or null if none was found.
	 */
	public IdentObj getExceptionalRiser(int seriesID, int groupID)
	{
		// This is a linear scan over all values and returns the first riser whose series and group
		// match.
		Enumeration i = getExceptionalRisers().elements();
		IdentObj riser;

		while (i.hasMoreElements()) {
			riser = (IdentObj) i.nextElement();
			if (riser.getSeriesID() == seriesID
				&& riser.getGroupID() == groupID)
				return riser;
		}
		return null;
	}
	
	public Hashtable getExceptionalRisers()
	{
		// This returns the live table, so changes made through it bypass needRecalc().
		return m_ExceptionalRisers;
	}

	/*
	 * setExceptionalRiser() Sets an exceptional riser for the current
	 * selection. If the selection isn't series or group related, or there's no
	 * selection, just return.
	 */
	public void setExceptionalRiser()
	{
		IdentObj seriesGroup = getSelectionID();

		if (seriesGroup == null)
			return;
		if (!(seriesGroup.isSeriesRelated() || seriesGroup.isGroupRelated()))
			return;
		else if ((seriesGroup.isSERIES_NA()) || (seriesGroup.isGROUP_NA()))
			return;

		setExceptionalRiser(seriesGroup.getSeriesID(), seriesGroup.getGroupID());
	}

	/**
	 * setExceptionalRiser() Sets an exceptional riser for the given series and
	 * group.
	 * 
	 * @param seriesID
	 *            series ID
	 * @param groupID
	 *            group ID
	 */
	public void setExceptionalRiser(int seriesID, int groupID)
	{
		IdentObj riser = new IdentObj(ObjClassID.addExceptionalOffset(0),
			seriesID, groupID);

		// only add it if there is no exceptional riser for this point yet
		if (getExceptionalRiser(seriesID, groupID) == null) {
			// The riser is its own key. Duplicates are detected by series and group through
			// getExceptionalRiser(), and a recalculation happens only when something was added.
			m_ExceptionalRisers.put(riser, riser);
			needRecalc();
		}
	}

	/**
	 * setNoExceptionalRiser() This will clear the Hashtable holding all the
	 * exceptional risers
	 */
	public void setNoExceptionalRiser()
	{
		// A new table replaces the old one, so a table obtained earlier from
		// getExceptionalRisers() keeps its old entries.
		m_ExceptionalRisers = new Hashtable();
		needRecalc();
	}

	/**
	 * isExceptionalAllowed() returns true if exceptional risers are allowed
	 * for this type of chart.
	 */
	public boolean isExceptionalAllowed()
	{
		return getJGraphType().isExceptionalAllowed();
	}

	// ***************************************************
	// Embellishing color gradients...
	// ***************************************************

	/**
	 * This method changes the fill color of the selected objects. With color
	 * by height and a spectral legend, a gradient pin is set instead. We must
	 * distinguish Pareto objects from other plotted objects of the same ID.
	 */
	public void setFillColor(Color c)
	{
		IdentObj colorID = m_selList.firstElement();
		// nothing selected
		if (colorID == null)
			return;

		// Under color by height, only spectral legend markers (object ID 18) get a gradient pin.
		// Any other selection changes nothing, because the else branch is skipped.
		if (colorID.isColorByHeightRelated() && isColorByHeight() == true) {
			JChart_Base chart = getGraphObject();

			if (chart != null && chart.m_Legend != null
				&& chart.m_Legend.isSpectralLegend()) {
				IdentObj heightID = this.getColorByHeight();
				// the selected object is a marker of the spectral legend
				if (colorID.getObjectID() == 18) {
					insertGradientPin(heightID, chart.m_Legend
						.getMarkersLabels().getPinPosFromMarker(colorID), c, c);
				}
			}
		}
		else {
			colorID = m_selList.firstElement();

			while (m_selList.hasMoreElements()) {
				if (colorID.isSeriesRelated()) {
					if (isColorByGroup())
						colorID = new IdentObj(-3, colorID.getGroupID());
					else
						colorID =
							new IdentObj(-3, colorID.getSeriesID());
				} else if (colorID.isGroupRelated()) {
					// Group-related IDs use the three-argument form with -3 for both object and
					// series, which keeps them apart from the series-keyed entries.
					colorID = new IdentObj(-3, -3, colorID
						.getGroupID());
				} else if (colorID.isExceptional()) {
					// Exceptional risers are rewritten to the same offset-0 key that
					// setExceptionalRiser() stores, so the color attaches to that riser.
					colorID =
						new IdentObj(ObjClassID.addExceptionalOffset(0),
							colorID.getSeriesID(), colorID.getGroupID());
				} // NOTE Shapes and Text and Lines keep the same ID

				// These object IDs are redirected to the shared IDs returned by getDataText() and
				// the getParetoLineRiser methods, so the color lands on the key those objects use.
				if (colorID.getObjectID() == 260) {
					colorID = getDataText(); // use simple DataText
				}

				if (colorID.getObjectID() == 473) {
					colorID = getParetoLineRiser();
				}

				if (colorID.getObjectID() == 491) {
					colorID = getParetoLineRiser1();
				}

				if (colorID.getObjectID() == 492) {
					colorID = getParetoLineRiser2();
				}

				setFillColor(colorID, c);

				colorID = m_selList.nextElement();
			}
		}
	}

	/**
	 * setFillColor(IdentObj colorID, Color c) Set the fill color for an object
	 * which may be a Primitive Id or a SeriesID or a GroupID
	 */
	public void setFillColor(IdentObj colorID, Color c)
	{
		if (colorID.needsStripping())
			colorID = new IdentObj(colorID.getObjectID());

		if (getCascade()) {
			setTransparentFillColor(colorID, false);
            // In cascade mode, a fill color also clears transparency and resets the fill type. The
            // color is stored after both of these calls.
            setFillType(colorID, 1);      // solid, not gradient
		}

		m_look.put(new LookKeyObj(Attr.FillColor, colorID), c);
		needRecalc();
	}

	/**
	 * Sets the fill type of the selected objects.
	 */
	public void setFillType(int type)
	{
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = new IdentObj(-3, colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setFillType(colorID, type);
			colorID = m_selList.nextElement();
		}
	}

	/**
	 * Sets the fill type of an object.
	 * 
	 * @param colorID
	 *            IdentObj the object whose fill type is to be changed.
	 * @param type
	 *            int the fill type, 1 to 3.
	 */
	public void setFillType(IdentObj colorID, int type)
	{
		// Out-of-range types throw AssertionException and store nothing.
		if (type >= 1 && type <= 3) {
			if (getCascade()) {
				setTransparentFillColor(colorID, false);
			}

			m_look.put(new LookKeyObj(Attr.FillType, colorID), new Integer(type));
			needRecalc();
		} else {
			throw new AssertionException("setFillType", 1, 3, //$NON-NLS-1$
				type);
		}
	}

	public void setGradientDirection(int crossingway)
	{
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = new IdentObj(-3, colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setGradientDirection(colorID, crossingway);
			colorID = m_selList.nextElement();
		}
	}

	public void setGradientDirection(IdentObj colorID, int crossingway)
	{
		// Valid directions are 1 to 14. Anything else throws and leaves the look unchanged.
		if (crossingway >= 1 && crossingway <= 14) {
			if (getCascade()) {
				setTransparentFillColor(colorID, false);
			}
			m_look.put(new LookKeyObj(Attr.GradientDirection, colorID),
				new Integer(crossingway));
			needRecalc();
		} else {
			throw new AssertionException("setGradientDirection", 1, //$NON-NLS-1$
				14, crossingway);
		}
	}

	public void insertGradientPin(IdentObj colorID, double pos, Color leftColor,
		Color rightColor)
	{
		Assert.assert_((colorID != null) && (leftColor != null)
			&& (rightColor != null));
		Assert.assert_((pos >= 0.0)
			&& (pos <= 1.0));

		// The checks below clamp or default bad arguments, so the method still works after the
		// assertions: a null ID returns, pos is clamped to 0..1, and null colors become black.
		if (colorID == null)
			return;
		if (pos < 0.0)
			pos = 0.0;
		else if (pos > 1.0)
			pos = 1.0;
		if (leftColor == null)
			leftColor = Color.black;
		if (rightColor == null)
			rightColor = Color.black;

		int numPins = getGradientNumPins(colorID);
		Assert.assert_(numPins >= 2);
		int idx = 0;
		boolean foundPin = false;
		// idx ends at the first pin whose position matches pos (per FP.equal) or is greater. If
		// there is none, it equals numPins and the new pin is appended.
		for (idx = 0; (idx < numPins) && !foundPin; idx++) {
			double pos_i = getGradientPinPosition(colorID, idx);
			if (FP.equal(pos_i, pos)) {
				foundPin = true;
				break;
			} else if (pos_i > pos) {
				break;
			}
		}

		// Example: with pins at 0.0, 0.5 and 1.0, inserting 0.25 gives idx 1. The count becomes 4,
		// pin 2 is copied to 3, pin 1 to 2, and slot 1 gets the new pin.
		if (!foundPin) {
			// shift the pins from idx on up by one to make room
			numPins++;
			setGradientNumPins(colorID, numPins);
			// Copying runs from the top down, so no pin is overwritten before it has been moved.
			for (int i = numPins - 1; i >= idx; i--) {
				Color leftCol = getGradientPinLeftColor(colorID, i - 1);
				Color rightCol = getGradientPinRightColor(colorID, i - 1);
				double posn = getGradientPinPosition(colorID, i - 1);
				setGradientPinLeftColor(colorID, leftCol, i);
				setGradientPinRightColor(colorID, rightCol, i);
				setGradientPinPosition(colorID, posn, i);
			}
			// now at this point, the idx'th color pins and GradientPinPosition
			// are free to assign.
			setGradientPinLeftColor(colorID, leftColor, idx);
			setGradientPinRightColor(colorID, rightColor, idx);
			setGradientPinPosition(colorID, pos, idx);
		} else {
			// a pin already sits at this position, only its colors change
			setGradientPinLeftColor(colorID, leftColor, idx);
			setGradientPinRightColor(colorID, rightColor, idx);
		}
	}

	public void setGradientNumPins(int num)
	{
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = new IdentObj(-3, colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setGradientNumPins(colorID, num);
			colorID = m_selList.nextElement();
		}
	}

	public void setGradientNumPins(IdentObj colorID, int num)
	{
		// The count is stored without any range check, while insertGradientPin() asserts that it
		// is at least 2.
		m_look.put(new LookKeyObj(Attr.GradientNumPins, colorID), new Integer(
			num));
		needRecalc();
	}

	public void setGradientPinLeftColor(Color col, int idx)
	{
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = new IdentObj(-3, colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setGradientPinLeftColor(colorID, col, idx);
			colorID = m_selList.nextElement();
		}
	}

	public void setGradientPinLeftColor(IdentObj colorID, Color col,
		int idx)
	{
		// The pin index goes into the misc ID of a new IdentObj, so each pin of one object gets
		// its own look key.
		IdentObj gradPin = new IdentObj(colorID);
		gradPin.setMiscID(idx);
		m_look.put(new LookKeyObj(Attr.GradientPinLeftColor, gradPin), col);
		needRecalc();
	}

	public void setGradientPinPosition(double pos, int idx)
	{
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = new IdentObj(-3, colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setGradientPinPosition(colorID, pos, idx);
			colorID = m_selList.nextElement();
		}
	}

	public void setGradientPinPosition(IdentObj colorID, double pos,
		int idx)
	{
		IdentObj gradPin = new IdentObj(colorID);
		gradPin.setMiscID(idx);
		m_look.put(new LookKeyObj(Attr.GradientPinPosition, gradPin),
			new Double(pos));
		needRecalc();
	}

	public void setGradientPinRightColor(Color col, int idx)
	{
		IdentObj colorID = m_selList.firstElement();

		while (m_selList.hasMoreElements()) {
			if (colorID.isSeriesRelated()) {
				if (isColorByGroup())
					colorID = new IdentObj(-3, colorID.getGroupID());
				else
					colorID = new IdentObj(-3, colorID.getSeriesID());
			}
			setGradientPinRightColor(colorID, col, idx);
			colorID = m_selList.nextElement();
		}
	}

	public void setGradientPinRightColor(IdentObj colorID, Color col,
		int idx)
	{
		IdentObj gradPin = new IdentObj(colorID);
		gradPin.setMiscID(idx);
		m_look.put(new LookKeyObj(Attr.GradientPinRightColor, gradPin), col);
		needRecalc();
	}

	// MARKER TEMPLATE METHODS
	// These methods give access to the MarkerTemplateArray of this view

	public int getNextMarkerTemplateSlot()
	{
		return m_markerTemplateArray.findNextTemplateSlot();
	}

    /**
     * Registers a new marker template.
     * 
     * @param userShape
     *            the shape of the MarkerTemplate to be registered
     * @return slot index of the MarkerTemplate.
     */
	public int registerMarkerTemplate(Polygon userShape)
	{
		return registerMarkerTemplate(new MarkerTemplate(userShape));
	}

	public int registerMarkerTemplate(MarkerTemplate template)
	{
		return m_markerTemplateArray.registerMarkerTemplate(template);
	}

	public void setMarkerTemplate(int slotNumber, Polygon userShape)
	{
		setMarkerTemplate(slotNumber, new MarkerTemplate(userShape));
	}

	public void setMarkerTemplate(int slotNumber, MarkerTemplate template)
	{
		m_markerTemplateArray.setMarkerTemplate(slotNumber, template);
	}

	/**
	 * Sets the marker shape of the current selection.
	 * 
	 * @param shape
	 *            the new shape
	 */
	public void setMarkerShape(int shape)
	{
		setMarkerShape(getSelectionID(), shape);
	}

	public void setMarkerShape(IdentObj colorID, int shape)
	{
		// A null selection and IDs that are not series-related are ignored without notice.
		if (colorID != null) {
			if (colorID.isSeriesRelated()) {
				IdentObj lookID = null;

				// We must distinguish between the same ID of the Pareto line
				// series
				// and the default set of data series.
				if (colorID.isParetoRelated()) {
					// A Pareto series is keyed by its object ID plus either the group ID or
					// getDisplayParetoSeries(), so it stays distinct from ordinary series.
					if (isColorByGroup())
						lookID = new IdentObj(colorID.getObjectID(), colorID
							.getGroupID());
					else
						lookID =
							new IdentObj(colorID.getObjectID(),
								getDisplayParetoSeries());

				} else { // color by series or color by group
					if (isColorByGroup())
						lookID = new IdentObj(-3, colorID.getGroupID());
					else
						lookID = new IdentObj(-3, colorID.getSeriesID());
				} // if color by series

				putToLookAndRepaint(lookID, Attr.MarkerShape, new Integer(shape));

			} // if colorID.isSeriesRelated()
		} // if colorID is non-NULL
	}

	// LEGEND invoked methods

	public void setLegendRect(Rectangle rArg)
	{
		// The one-argument form always passes true as the second argument.
		setLegendRect(rArg, true);
	}

} // class Perspective
