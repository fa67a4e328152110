package tdg;
import com.threedgraphics.png.PNGEncoder;
import com.threedgraphics.png.PNGException;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import tdg.data.in.TDGDataGrid;
import tdg.draw.DetObj;
import tdg.draw.Detectiv;
import tdg.draw.GifEncoder;
import tdg.draw.JpegEncoder;
import tdg.draw.ToolTips;
import tdg.event.TDGErrorListener;
import tdg.event.TDGListener;
import tdg.net.FTPConnection;
import tdg.net.FTPProtocolException;
import tdg.net.ProtocolAuthorizationException;
import tdg.utilities.TDGTimer;

/**
 * A TDGD chart.
 */
public class Perspective extends PerspectiveBase implements Serializable,
    MouseListener, MouseMotionListener, TDGListener, TDGErrorListener,
    ActionListener, KeyListener {

    // when true, update/paint go through the superclass
    protected boolean LIGHTWEIGHT = true;


    static CategoryIF LOG;

    //------------- Data

    /**
     * Number of times painting is retried while the component size still
     * equals its minimum size.
     */
    int m_dimensionProtect=100;

    /**
     * The TDG mouse action -- used to detect click with or without drag.
     */
    int m_TDGMouseAction;

    /**
     * The offscreen image the chart is drawn into before it is copied to the
     * screen.
     */
    transient Image m_imageOffscreen = null;
    /**
     * The previous offscreen image, shown while a new one is drawn.
     */
    transient Image m_imageOldOffscreen = null;

    /**
     * A graphics context for drawing onto the offscreen image.
     *
     * @see #m_imageOffscreen
     */
    transient Graphics m_graphicsOffscreen = null;

    ToolTips m_ToolTipPanel = null;

    /**
     * Dead zone mouse location of the last tool tip update.
     */
    int m_nDeadZoneMouseLocation = 0;

    /**
     * Icons drawn at the top right corner in edit mode, depending on the
     * zoom state.
     */
    protected transient Image m_imageEditMinus = null;
    protected transient Image m_imageEditPlus = null;
    protected boolean m_bEditZoomState = true;

    protected boolean m_bEditChart = false;

    /**
     * Maps between screen and virtual coordinates.
     */
    protected VC m_VC;

    /**
     * Holds the drawn chart objects and finds the one under a given point.
     *
     * @see Detectiv
     */
    protected Detectiv m_Detectiv;

    /**
     * The Perspective's chart may be valid or invalid (the latter
     * indicating a bad dog).
     */
    protected boolean m_bValidChart;

    protected boolean m_bDisplayToolTip;
    protected boolean m_bMouseDidMove;

    protected int m_nOldCursor = 0;
    public int m_nToolTipMilliSecDelay;

    protected TDGTimer m_ToolTipTimer;
    protected DetObj m_detObjPrevToolTip = null;
    protected DetObj m_detObjCurrentToolTip = null;

    protected TDGDataGrid m_DataGrid = null;
    protected boolean m_bPrintingInProgress = false;

    void TDGMousePressed(MouseEvent m) {
        // Each press clears the drag flag. A drag sets it, and the release reports whether a drag
        // happened in between.
        m_TDGMouseAction = 0;
        DetObj detect = m_Detectiv.findNodeOf(m_VC.destToVirtX(m.getX()),
                                              m_VC.destToVirtY(m.getY()),m_VC);
        // notify PerspectiveEventListeners of mouse pressed event
        if (detect != null) {
          TDGMouseState mouseState;
          if (getDeadZonePercent() != 0) {
            mouseState = TDGUpdateDeadZoneToolTip(m,detect);
          }
          else {
            mouseState = new TDGMouseState(m,detect);
          }
          m_EventManager.notifyPerspectiveListener(this,
              3965,mouseState);
        }
    }

    void TDGMouseDragged(MouseEvent m) {
        m_TDGMouseAction = 1;
        DetObj detect = m_Detectiv.findNodeOf(
            m_VC.destToVirtX(m.getX()),m_VC.destToVirtY(m.getY()),m_VC);
        // notify PerspectiveEventListeners of mouse dragged event
        if (detect != null) {
          m_EventManager.notifyPerspectiveListener(this,
              3966,
              new TDGMouseState(m,detect));
        }
    }

    void TDGMouseReleased(MouseEvent m) {
        DetObj detect = m_Detectiv.findNodeOf(
            m_VC.destToVirtX(m.getX()),m_VC.destToVirtY(m.getY()),m_VC);
        // notify PerspectiveEventListeners of mouse released event
        if (detect != null) {
          TDGMouseState mouseState =
              new TDGMouseState(m,detect,m_TDGMouseAction == 1);

          m_EventManager.notifyPerspectiveListener(this,
              3967,mouseState);
        }
    }

    void TDGMouseMoved(MouseEvent m) {

        Point pt = new Point(m.getX(),m.getY());
        int nCursorType =
            m_selList.getResizeCursor(pt);
        // The cursor event fires only when the cursor type changes. Repeated moves over the same
        // handle send nothing.
        if (nCursorType != m_nOldCursor) {
          m_EventManager.notifyPerspectiveListener(this,
              3976,
              new Integer(nCursorType));
        }
        m_nOldCursor = nCursorType;

        DetObj detect = m_Detectiv.findNodeOf(
            m_VC.destToVirtX(m.getX()),m_VC.destToVirtY(m.getY()),m_VC);
        if (detect != null) {
          TDGMouseState mouseState = new TDGMouseState(m,detect);

          // notify PerspectiveListeners of mouse move event
          m_EventManager.notifyPerspectiveListener(this,
              3968,mouseState);

          JGraphType jGraphType = getJGraphType();
          boolean bIsDeadZoneObj = detect.getIdentID().isDeadZoneObj(jGraphType);

          boolean bDeadZoneLocationChanged;
          // Dead zone handling runs only with a nonzero dead zone percentage and an object that
          // counts as a dead zone object for this graph type.
          if ((getDeadZonePercent() != 0) && (bIsDeadZoneObj)) {
            // find DeadZoneMouseState for this mouse state
            mouseState = TDGUpdateDeadZoneToolTip(m,detect);

            // determine if mouse cursor has moved into another DeadZone
            m_selList.saveDeadZoneMouseState(mouseState);
            bDeadZoneLocationChanged = TDGDeadZoneMouseLocationChanged(
                mouseState);
          }
          else {
            mouseState = new TDGMouseState(m,detect);
            bDeadZoneLocationChanged = false;
          }

            // A tool tip display that has timed out is turned back on by any move over an object.
            if (getToolTipDisplayTimeOut()) {
                setToolTipDisplay(true);
            }
            if (getToolTipDisplay()) {
                TDGUpdateToolTips(mouseState,m,detect,bDeadZoneLocationChanged);
            }

        }
    }

    void TDGUpdateToolTips(TDGMouseState mouseState, MouseEvent m,
                           DetObj detect, boolean bDeadZoneLocationChanged) {

      m_detObjCurrentToolTip = detect;
      boolean bDetectObjChanged = true;

      // The timer restarts only when the pointer reaches a different object or a different dead
      // zone. Moves within the same object keep the pending tool tip.
      if (m_detObjPrevToolTip != null && m_detObjCurrentToolTip != null && m_detObjPrevToolTip.equals(m_detObjCurrentToolTip)){
         bDetectObjChanged = false;
      }

      if ((bDetectObjChanged) || (bDeadZoneLocationChanged)) {

        m_bMouseDidMove = true;
        m_detObjPrevToolTip = m_detObjCurrentToolTip;
        m_ToolTipPanel.setToolTip(mouseState, m_detObjCurrentToolTip);
        m_ToolTipTimer.start(m_nToolTipMilliSecDelay);

        // hide previous tool tip
        if (m_bDisplayToolTip) {
          m_bDisplayToolTip = false;
          repaint();
        }
      }
    }

    private TDGMouseState TDGUpdateDeadZoneToolTip(MouseEvent m, DetObj detect) {
      TDGMouseState mouseState;
      int nSeriesID = detect.getSeriesID();
      int nGroupID = detect.getGroupID();
      // A series or group id of -3 skips the dead zone search and gives a plain mouse state.
      if ((nSeriesID != -3) && (nGroupID != -3)) {
        mouseState = new TDGDeadZone(m_Detectiv,m_VC).findDeadZoneMouseState(
            getJGraphType(),m,detect,getDeadZonePercent());
      }
      else {
        mouseState = new TDGMouseState(m,detect);
      }
      return mouseState;
    }

    private boolean TDGDeadZoneMouseLocationChanged(TDGMouseState mouseState) {
      boolean bDeadZoneLocationChanged = false;
      int nDeadZoneMouseLocation = mouseState.getDeadZoneMouseLocation();
      // The location is recorded only when the tool tip callback is set. Without the callback,
      // this never reports a change.
      if ((m_nDeadZoneMouseLocation != nDeadZoneMouseLocation) && isToolTipCallBack()) {

        m_nDeadZoneMouseLocation = nDeadZoneMouseLocation;
        bDeadZoneLocationChanged = true;
      }
      return bDeadZoneLocationChanged;
    }

    void TDGKeyPressed(KeyEvent k) {

      m_EventManager.notifyPerspectiveListener(this,
          3969,new KeyState(k));
    }
    void TDGKeyTyped(KeyEvent k) {

      m_EventManager.notifyPerspectiveListener(this,
          3971,new KeyState(k));
    }
    void TDGKeyReleased(KeyEvent k) {

      m_EventManager.notifyPerspectiveListener(this,
          3970,new KeyState(k));
    }

    public synchronized boolean isChartReady() {
        return m_nChartState == 3;
    }

    public synchronized int getChartState() {
        return m_nChartState;
    }
    private synchronized void setChartState(int nState) {
        m_nChartState = nState;
    }

    public synchronized void beginDrawProcess() {
        setChartState(2);
        repaint();
    }

    public void chartCreationFailed(Exception e) {
        // The state is set to 3 rather than 0, so a failed calculation is not retried on every
        // repaint. Only needRecalc starts a new attempt.
        setChartState(3);
        System.err.println("Error in CalcPaint of Chart. Exception = " + e);
        e.printStackTrace();
    }

    public void needRecalc() {
        // State 0 makes the next paint take over data grid changes and recalculate.
        setChartState(0);
        repaint();
    }

    public void print(Graphics g) {
      // While this flag is set, the paint paths skip the selection highlight, so printed output
      // shows no selection markers.
      m_bPrintingInProgress = true;
      super.print(g);
      paintObjects(g);
      m_bPrintingInProgress = false;
    }

    public boolean getPrintingInProgress() {
      return m_bPrintingInProgress;
    }

    private void paintObjects(Graphics g) {

      // An invalid chart draws nothing through m_Detectiv. It is drawn by the bad dog callback if
      // one is set, and left blank if none is set.
      if (m_bValidChart) {
         m_Detectiv.paint(g,m_VC);
      }
      else {
        BadDogCallback badDogCallBack = getBadDogCallBack();
          if (badDogCallBack != null)
          {
              badDogCallBack.drawBadDog(g);
          }
      }
    }

    public void update(Graphics g) {
        if (LIGHTWEIGHT) {
            super.update(g);
        } else {
            paint(g);
        }
    }

    /**
     * Both paint entry points lock on this component, so a paint never overlaps state changes made
     * through the synchronized setters.
     */
    public synchronized void paintComponent(Graphics g) {
        _paint(g);
    }

    public synchronized void paint(Graphics g) {
        if (LIGHTWEIGHT) {
            super.paint(g);
        } else {
            _paint(g);
        }
    }

    /**
     * Paints the chart according to the chart state: states 0 and 1
     * recalculate and draw the chart, state 2 shows the freshly drawn chart,
     * state 3 shows the cached image. Edit icons, selection markers and
     * tool tips are drawn on top.
     */
    public synchronized void _paint(Graphics g) {

        Dimension size = getSize();
        JGraphType jGraphType = getJGraphType();

        // take over pending data grid changes before a recalc
        if (m_DataGrid != null && getChartState() == 0) {
           if (m_DataGrid.isDirty()) {
             setDataFromDataGrid(m_DataGrid);
           }
        }

        int state = getChartState();
        boolean useOffScreen = getUseOffScreen();
        // Only states 0 to 3 exist: 0 and 1 recalculate, 2 shows a fresh drawing, 3 shows the
        // cached image.
        Assert.assert_(state >= 0 && state <= 3);
        switch (state) {

            case 2: // drawing finished - display the new image
                long t1 = System.currentTimeMillis();
                // The state moves to 3 before anything is drawn, so every later repaint takes the
                // cached-image branch until needRecalc or a failed draw sets the state again.
                setChartState(3);
                if (useOffScreen) {
                    g.drawImage(m_imageOffscreen,0,0,this);
                }
                if (m_bEditChart) {
                  if (m_bEditZoomState) {
                    g.drawImage(m_imageEditPlus,size.width - 13,0,this);
                  }
                  else {
                    g.drawImage(m_imageEditMinus,size.width - 13,0,this);
                  }
                }
                if (!m_bPrintingInProgress) {
                  m_selList.hilite(g,m_VC);
                }

                if (m_bDisplayToolTip && getToolTipDisplay() && (jGraphType != null)) {
                  m_ToolTipPanel.update(g);
                }
                break;

            case 0:
            case 1: // recalc the chart
                long t = System.currentTimeMillis();

                newPlaceDefaultElements();

                if (useOffScreen) {
                    // The previous image is kept so that a lightweight component can show it while
                    // the new one is calculated. It is not shown when nothing has been drawn yet.
                    m_imageOldOffscreen = m_imageOffscreen;

                    // show the previous image while the new one is drawn
                    if (LIGHTWEIGHT && m_imageOldOffscreen != null) {
                        g.drawImage(m_imageOldOffscreen,0,0,this);
                    }
                }

                // A zero width is treated as the minimum size, so it also goes into the retry
                // branch below.
                if (size.width == 0) {
                    size = getMinimumSize();
                }

                // Layout may not have given the component its real size yet. While the size still
                // equals the minimum size, the draw is put off and retried, at most
                // m_dimensionProtect times (100 by default). After that the chart is drawn at the
                // minimum size.
                if ((size.equals(getMinimumSize())) && (m_dimensionProtect > 0)) {
                    // size not settled yet: retry with a later repaint
                    m_dimensionProtect--;
                    setChartState(0);
                    repaint();
                }
                else if (!getUseOffScreen()) { // direct paint
                    setGraphicsContext(g);
                    startPaint();
                }
                else {
                  m_imageOffscreen = createOffscreenImage(size.width,
                      size.height);

                  // If createOffscreenImage returns null, the image falls back to the component's
                  // own createImage.
                  if (m_imageOffscreen == null) {
                    m_imageOffscreen = createImage(size.width,size.height);
                  }

                    // The graphics of the replaced image is disposed before a context for the new
                    // image is taken.
                    if (m_graphicsOffscreen != null) {
                        m_graphicsOffscreen.dispose();
                    }
                    m_graphicsOffscreen = m_imageOffscreen.getGraphics();
                    setGraphicsContext(m_graphicsOffscreen);

                    startPaint();
                }
                t = System.currentTimeMillis();

                break;

      case 3: // display the cached image
                    if (useOffScreen) {
                      g.drawImage(m_imageOffscreen,0,0,this);

                    }
                    else {
                      paintObjects(g);
                    }

                    if (m_bValidChart) {
                      if (m_bEditChart) {
                        if (m_bEditZoomState) {
                          g.drawImage(m_imageEditPlus,size.width - 13,0,this);
                        }
                        else {
                          g.drawImage(m_imageEditMinus,size.width - 13,0,this);
                        }
                      }

                      if (!m_bPrintingInProgress)
                        m_selList.hilite(g,m_VC);
                    }

                    if (m_bDisplayToolTip && getToolTipDisplay() &&
                        (jGraphType != null)) {
                      m_ToolTipPanel.update(g);
                    }

                    break;

      default:
                    break;
        }
    }


    /**
     * Draws the chart into the current graphics context and moves the chart
     * state to drawing, or to bad dog on failure.
     *
     * @see #doPainting
     * @see #setGraphicsContext
     */
    protected void startPaint() {

        Object obj = null;

        Exception ex = doPainting(getGraphicsContext());
        if (ex == null) {
            beginDrawProcess();
        }
        else {
            chartCreationFailed(ex);
        }
    }


    /**
     * Calculates and paints the chart into the given graphics context. The
     * width comes from the offscreen image if one is used, otherwise from the
     * component size.
     *
     * @return the exception thrown while calculating or painting, or null
     */
    protected Exception doPainting(Graphics g) {

        // The size is taken from the offscreen image when there is one, so the edit icon sits 13
        // px from the image's right edge. For example, a 400 px wide image puts the icon at x =
        // 387.
        int width;
        int height;
        if (getUseOffScreen() && m_imageOffscreen != null) {
            width = m_imageOffscreen.getWidth(null);
            height = m_imageOffscreen.getHeight(null);

        }
        else {
            Dimension dim = getSize();
            width = dim.width;
            height = dim.height;
        }

        try {
            // The hit list is emptied before calc, so mouse lookups only find objects from this
            // drawing.
            m_Detectiv.resetList();

            calc();

            m_selList.calc();

            paintObjects(g);
        }
        catch (Exception ex) {
            return ex;
        }
        if (m_bEditChart) {

          int nMSG = 0;
          if (m_bEditZoomState) {
            g.drawImage(m_imageEditPlus,width - 13,0,this);
          }
          else {
            g.drawImage(m_imageEditMinus,width - 13,0,this);
          }
        }

        return null;
    }

    /**
     * Restores all detached and deleted slices in all series/groups for current chart
     */
    public void restoreAllSlices() {
      int numTotalSeries = getNumTotalSeries();
      int numTotalGroups = getNumTotalGroups();
      // Per-series, per-cell and series -1 per-group attributes are all removed. With zero series,
      // the loop body never runs, so not even the series -1 entries are removed.
      for (int i = 0; i < numTotalSeries; i++) {
        DeleteAttribute(i,Attr.PieSliceDetach);
        DeleteAttribute(i,Attr.PieSliceDelete);
        for (int j = 0; j < numTotalGroups; j++) {
          DeleteAttribute(i,j,Attr.PieSliceDetach);
          DeleteAttribute(i,j,Attr.PieSliceDelete);

          DeleteAttribute(-1,j,Attr.PieSliceDetach);
          DeleteAttribute(-1,j,Attr.PieSliceDelete);
        }
      }
    }

    public void sendGIFToFTP(String serverHost, String userName,
                             String userPassword,
                             String filePath, String fileName) {
      Image image = drawOffscreenImage("Couldn't save GIF of chart to FTP, error:");
        if (image != null) {
            try {
                // GIF Encode the image to a ByteArrayOutputStream
                ByteArrayOutputStream bais = new ByteArrayOutputStream();


                // Offscreen drawing is switched off while encoding and then restored from the
                // saved value.
                boolean prevUseZero = getUseOffScreen();
                setUseOffScreen(false);
                OutputStream os = bais;
                GifEncoder encoder = new GifEncoder(image, os);
                encoder.encode();

                byte dataBuffer[] = bais.toByteArray();

                // convert the ByteArrayOutputStream to a InputStream
                ByteArrayInputStream bais1 = new ByteArrayInputStream(
                        dataBuffer);
                FTPConnection ftpConnection = new FTPConnection(m_ErrorManager,
                                                                serverHost, filePath);
                ftpConnection.setUserName(userName);
                ftpConnection.setPassword(userPassword);
                // FTP failures are reported to error listeners with a message and are not passed
                // to the caller.
                try {
                    ftpConnection.putFile(fileName, bais1, true);
                }
                catch (FTPProtocolException ftpp) {
                    ftpp.printStackTrace();
                    m_ErrorManager.notifyErrorListener(this,
                            3970,
                            "FTP Protocol Error: " + ftpp.toString() +
                            " Please check User Name and FTP Server Address.",
                            null);
                }
                catch (ProtocolAuthorizationException paex) {
                    paex.printStackTrace();
                    m_ErrorManager.notifyErrorListener(this,
                            3970,
                            "FTP Authorization Error: " + paex.toString() +
                            " Please check User Password.", null);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    m_ErrorManager.notifyErrorListener(this,
                            3970, "FTP Error: " +
                                                             ex.toString(),
                            null);
                }

                // clean up
                bais = null;
                ftpConnection = null;
                setUseOffScreen(prevUseZero);
            }
            catch (Exception e) {
                LOG.error("Couldnt FTP GIF of chart: ",e);
                m_ErrorManager.notifyErrorListener(this,
                        3970,
                        "Error: " + e.toString(), null);
            }
        }
    }

    private Image drawOffscreenImage(String errorMsg) {
        // This local variable hides the field, so exporting never replaces the image shown on
        // screen.
        Image m_imageOffscreen = null;
        Rectangle bounds = getBounds();
        // Returns null for an empty bounds. Every caller then writes nothing and raises no error
        // event.
        if ((bounds.width == 0) || (bounds.height == 0)) {
          LOG.warn(errorMsg + "width and/or height is zero(0).");
        return m_imageOffscreen;
      }
        m_imageOffscreen = createOffscreenImage(bounds.width,bounds.height);
        Graphics g2d = m_imageOffscreen.getGraphics();
        setGraphicsContext(g2d);

        // m_VC and the hit list are rebuilt for the export bounds. They stay that way until the
        // next on-screen recalc.
        m_VC = new VC(bounds.width,bounds.height);
        m_Detectiv.resetList();

        //make sure that the datagrid has current data
        if (m_DataGrid != null) {
            if (m_DataGrid.isDirty()) {
                setDataFromDataGrid(m_DataGrid);
            }
        }

        newPlaceDefaultElements();

        calc();

        paintObjects(g2d);

        g2d.dispose();
        // The graphics context is cleared so that later paints never draw into the disposed export
        // graphics.
        setGraphicsContext(null);

        // State 1 forces the next on-screen paint to recalculate, because the layout now reflects
        // the export.
        setChartState(1);

        return m_imageOffscreen;
    }


    public void sendJPEGToStream(OutputStream out,int nCompressionLevel) {

        // first, re-draw the chart image
        Image img = drawOffscreenImage("Couldn't save JPEG of chart, error:");
        if (img != null) {
            try {
                // The image is encoded fully into memory before anything is written, so out
                // receives either the whole image or nothing. The byte count is then reported to
                // the error listeners.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                JpegEncoder encoder = new JpegEncoder(img,nCompressionLevel,
                    baos);
                encoder.Compress();

                byte[] encodeData = baos.toByteArray();

                out.write(encodeData);

                //Now notify client of file size
                m_ErrorManager.notifyErrorListener(this,
                                                   3975,
                                                   "JPEG size is " +
                                                   encodeData.length + " bytes.",
                                                   null);

            }
            catch (Exception ex) {
                LOG.error("Couldn't save JPEG of chart, error: ",ex);

            }
        }
    }

    /**
     * Writes the chart as a PNG image to the given file.
     */
    public void sendPNGToFile(File tempFile) {

        // first re-draw the chart image
        Image img = drawOffscreenImage("Couldn't save PNG file, error:");
        if (img != null) {
            try {
                PNGEncoder encoder = new PNGEncoder(img, tempFile, System.out);
                encoder.encode();

            }
            catch (PNGException pngE) {
                LOG.error("PNG encoding failed: ",pngE);
                m_ErrorManager.notifyErrorListener(this,
                    3976, pngE.getMessage(), null);

            }
        }
    }

    /**
     * Writes the chart as a PNG image to the given file, passing errors on.
     */
    public void sendPNGToFileExc(File tempFile)
    throws IOException, Exception, PNGException
    {
        // first re-draw the chart image
        Image img = drawOffscreenImage("Couldn't save PNG file, error:");
        if (img != null) {

            PNGEncoder encoder = new PNGEncoder(img, tempFile, System.out);
            encoder.encode();

        }
    }



    /**
     * Writes the chart as a PNG image to the given stream.
     */
    public void sendPNGToStream(OutputStream out) {


        // first re-draw the chart image
        Image img = drawOffscreenImage("Couldn't save PNG to stream, error:");
        if (img != null) {
            try {
                PNGEncoder encoder = new PNGEncoder(img, out, System.out);
                encoder.encode();

            }
            catch (PNGException pngE) {
                LOG.error("PNG encoding failed: ",pngE);
                m_ErrorManager.notifyErrorListener(this,
                    3976, pngE.getMessage(), null);

            }

        }

    }


    public void sendPNGToStreamExc(OutputStream out)
    throws IOException, Exception, PNGException
    {
        // first re-draw the chart image
        Image img = drawOffscreenImage("Couldn't save PNG to stream, error:");
        if (img != null)
        {
            PNGEncoder encoder = new PNGEncoder(img, out, System.out);
            encoder.encode();

        }

    }

    /**
     * Same as sendGIFToFile, which writes to any stream despite its name.
     */
    public void sendGIFToStream(OutputStream out)
    {
        sendGIFToFile(out);
    }


    /**
     * Unlike sendGIFToFile, this method passes encoding and write errors on to the caller.
     */
    public void sendGIFToFileExc(OutputStream out)
    throws IOException, Exception
    {
        // first re-draw the chart image
        Image img = drawOffscreenImage("Couldn't create GIF, error:");

        if (img != null)
        {
            // GIF Encode the image to a ByteArrayOutputStream
            ByteArrayOutputStream bais = new ByteArrayOutputStream();
            GifEncoder encoder = new GifEncoder(img,bais);
            encoder.encode();

            byte[] dataBuffer = bais.toByteArray();
            out.write(dataBuffer);

            //Now notify client of file size
            m_ErrorManager.notifyErrorListener(this,
                    3975,
                    "GIF size is " + dataBuffer.length + " bytes.",null);
        }

    }

    public void sendGIFToFile(OutputStream out)
    {

        // first re-draw the chart image
        Image img = drawOffscreenImage("Couldn't create GIF, error:");
        if (img != null)
        {
            try
            {
                // GIF Encode the image to a ByteArrayOutputStream
                ByteArrayOutputStream bais = new ByteArrayOutputStream();
                GifEncoder encoder = new GifEncoder(img,bais);
                encoder.encode();

                byte[] dataBuffer = bais.toByteArray();
                out.write(dataBuffer);

                //Now notify client of file size
                m_ErrorManager.notifyErrorListener(this,
                    3975,
                    "GIF size is " + dataBuffer.length + " bytes.",null);
            }
            catch (Exception ex)
            {
                LOG.error("Couldn't save GIF of chart, error: ",ex);

                m_ErrorManager.notifyErrorListener(this,
                    3970,
                    "Error: " + ex.toString(),null);
            }
        }

    }



    public boolean sendChartToFTP(String serverHost, String userName ,
            String userPassword, String filePath, String fileName) {
        try {
            ByteArrayOutputStream bais = new ByteArrayOutputStream();
            save(bais);
            byte[] dataBuffer = bais.toByteArray();

            // convert the ByteArrayOutputStream to a InputStream
            ByteArrayInputStream bais1 = new ByteArrayInputStream(dataBuffer);
            FTPConnection ftpConnection = new FTPConnection(m_ErrorManager,
                                                            serverHost, filePath);
            ftpConnection.setUserName(userName);
            ftpConnection.setPassword(userPassword);
            // Upload failures are reported to error listeners only. The method still returns true,
            // and false means only that save failed.
            try {
                ftpConnection.putFile(fileName, bais1, false);
            }
            catch (FTPProtocolException ftpp) {
                ftpp.printStackTrace();
                m_ErrorManager.notifyErrorListener(this,
                        3970,
                        "FTP Protocol Error: " + ftpp.toString() +
                        " Please check User Name and FTP Server Address.",
                        null);
            }
            catch (ProtocolAuthorizationException paex) {
                paex.printStackTrace();
                m_ErrorManager.notifyErrorListener(this,
                  3970,
                  "FTP Authorization Error: " + paex.toString() +
                  " Please check User Password.",null);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                m_ErrorManager.notifyErrorListener(this,
                    3970, "FTP Error: " +
                    ex.toString(), null);
            }

            // clean up
            bais = null;
            ftpConnection = null;

        }
        catch (IOException e) {
            LOG.error("Couldnt FTP chart, error: ",e);
            m_ErrorManager.notifyErrorListener(this,
                                               3970,
                                               "Error: " + e.toString(), null);
            return false;
        }
        return true;
    }


}
