package tdg;
import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Vector;

import tdg.data.in.TDGDataCallbackIF;
import tdg.draw.DetObj;
import tdg.draw.IdentObj;
import tdg.draw.ToolTips;
import tdg.event.TDGError;
import tdg.event.TDGErrorListener;
import tdg.event.TDGEvent;
import tdg.event.TDGListener;
import tdg.event.TDGSelectionColor;
import tdg.net.TDGRelativeURL;

public class Perspective extends PerspectiveBase 
   implements Serializable, MouseListener, MouseMotionListener, TDGListener, TDGErrorListener, ActionListener, KeyListener {

   static CategoryIF LOG;
   ToolTips m_ToolTipPanel = null;
   protected FontCache m_fontCache  = null; 
   protected VC m_VC;
   protected boolean m_bDisplayToolTip;
   public int        m_nToolTipMilliSecDelay;

   protected TDGDataCallbackIF m_TrueDataCallback = null;
   protected Vector m_ReferenceLines = null;
   protected Dimension m_dimContainerSize = null;

   // compares strings by the low byte of each character
   class Latin1Compare implements RadixCompare
   {
      /**
       * Returns the low byte of character i, 0 to 255, or 0 past the end or for null, so a string
       * sorts before any longer string it is a prefix of.
       */
      public final int getKeyByteAt(Object obj, int i)
      {
        if (obj == null) 
           return 0;
        String objStr = (String)obj;
        if (i >= objStr.length()) return 0;
        return (objStr.charAt(i) & 255);
      }
   }

   // ---------------------------------------------------------------
   // Quadrant Line Functions
   // ---------------------------------------------------------------

   public void setLegendRect(Rectangle rect, boolean recalc)
   {
      IdentObj o = new IdentObj(12);
      setRect(o, rect);
      if(recalc) needRecalc();
   }


   public void setQuadrantLineValueX(int nAt, double d) { 
      IdentObj o = new IdentObj(getQuadrantLine());
      o.setMiscID(nAt);
      m_look.put(new LookKeyObj(Attr.QuadrantLineValueX, o), new Double(d));
      needRecalc(); 
   }
   public void setQuadrantLineValueY(int nAt, double d) { 
      IdentObj o = new IdentObj(getQuadrantLine());
      o.setMiscID(nAt);
      m_look.put(new LookKeyObj(Attr.QuadrantLineValueY, o), new Double(d));
      needRecalc(); 
   }

   // ---------------------------------------------------------------
   // Series Color Functions
   // ---------------------------------------------------------------

   public Color getSeriesBorderColor(int nSeriesID) { return getBorderColor(new IdentObj(-3, nSeriesID, -3)); }
   public void setSeriesBorderColor(int nSeriesID, Color seriesBorderColor) { setBorderColor(new IdentObj(-3, nSeriesID, -3), seriesBorderColor); }
   public Color getSeriesFillColor(int nSeriesID) { return getFillColor(new IdentObj(-3, nSeriesID, -3)); }
   public void setSeriesFillColor(int nSeriesID, Color seriesFillColor) { setFillColor(new IdentObj(-3, nSeriesID, -3), seriesFillColor); }


   // ---------------------------------------------------------------
   // Chart Wide Functions
   // ---------------------------------------------------------------

   public boolean getSeriesAreRows() {
      return (Boolean)getFromLook(IdentObj.GLOBAL, Attr.SeriesAreRows);
   }
   public void setSeriesAreRows(boolean bRows) { setSeriesAreRows(bRows, true); }
   public void setSeriesAreRows(boolean bRows, boolean bSwapLabels) { 
      // Labels swap only when the orientation really changes, so setting the same value twice does
      // not swap them back; this check must run before the new value is stored.
      if (bSwapLabels && getSeriesAreRows() != bRows) {
         swapLabels();
      }
      putToLookAndRepaint(IdentObj.GLOBAL, Attr.SeriesAreRows, new Boolean(bRows));
   }

   /**
    * The O1 and O2 titles are always exchanged, but the series and group label vectors only when
    * no data callback is installed.
    */
   private void swapLabels() {
      String strO1 = getO1TitleString();
      setO1TitleString(getO2TitleString());
      setO2TitleString(strO1);
      if(m_TrueDataCallback == null)
	  {
        Vector v = m_seriesLabels;
        m_seriesLabels = m_groupLabels;
        m_groupLabels = v;
	  }
   }


   // ---------------------------------------------------------------
   // Texture Functions
   // ---------------------------------------------------------------

   public void setTextureDisplayMode(int mode) { 
      // Series-related selections are widened to a (-3, group) or (-3, series) key, so the setting
      // applies to the whole group or series, not one item; other selections are used as they are.
      for (IdentObj id = m_selList.firstElement(); m_selList.hasMoreElements(); id = m_selList.nextElement()) {
         if (id.isSeriesRelated()) {
            if(isColorByGroup() == true){
               id = new IdentObj(-3, id.getGroupID());
            }else{
               id = new IdentObj(-3, id.getSeriesID());
            }
         }
         setTextureDisplayMode(id, mode);
      }
   }

   public void setTextureDisplayMode(IdentObj o, int nMode) {
      m_look.put(new LookKeyObj(Attr.TextureDisplayMode, o), new Integer(nMode));
      needRecalc();
   }

   public void setTextureFlipMode(int nValue) { 
      for (IdentObj id = m_selList.firstElement(); m_selList.hasMoreElements(); id = m_selList.nextElement()) {
         if (id.isSeriesRelated()) {
            if(isColorByGroup() == true){
               id = new IdentObj(-3, id.getGroupID());
            }else{
               id = new IdentObj(-3, id.getSeriesID());
            }
         }
         setTextureFlipMode(id, nValue);
      }
   }
   public void setTextureFlipMode(IdentObj o, int nValue) {
      m_look.put(new LookKeyObj(Attr.TextureFlipMode, o), new Integer(nValue));
      needRecalc();
   }

   public void setTextureURL(String strURL) { 
      for (IdentObj id = m_selList.firstElement(); m_selList.hasMoreElements(); id = m_selList.nextElement()) {
         if (id.isSeriesRelated()){
            if(isColorByGroup() == true){
               id = new IdentObj(-3, id.getGroupID());
            }else{
               id = new IdentObj(-3, id.getSeriesID());
            }
         }
         setTextureURL(id, strURL);
      }
   }

   public void setTextureURL(IdentObj o, String strURL) {
      // The URL is stored before loading, so it stays set even when loading fails below.
      m_look.put(new LookKeyObj(Attr.TextureURL, o), strURL);
      Image imgTexture = getTexture(strURL);
      // Images are cached in m_look under the URL string itself; loading runs only when getTexture
      // returns nothing for this URL.
      if (null == imgTexture) {

         Component component = this;
         Image image = null;

         // load the texture image from the given URL
         try {
            java.net.URL url = new java.net.URL(strURL);
            image = component.getToolkit().getImage(url);
         } catch (MalformedURLException mue) {
            // A malformed URL reports error 3977 and returns without a recalc.
            m_ErrorManager.notifyErrorListener(this, 3977, "Error: setTexture provide an invalid URL. call ignored", null);
            LOG.warn("Error: setTexture provide an invalid URL. call ignored");


            return;
         }

         MediaTracker tracker = new MediaTracker(component);
         try {
            tracker.addImage(image, 0);
            // Blocks the calling thread until the image has finished loading; an interrupt is
            // ignored and the error check below still runs.
            tracker.waitForAll();
         } catch (InterruptedException e) {
         }
         try {
            if (tracker.isErrorAny())
               throw new AWTException("Error loading image " + image.toString());
         } catch (AWTException awte)
         {
            System.err.println("Error loading image " + image.toString());
            // A failed load is not cached and no recalc is done.
            return;
         }

         m_look.put(strURL, image);
      }

      needRecalc();
   }

   transient ByteArrayOutputStream m_streamInitPropertyState = null;
   public void setTextureURL(String strURL, Image imgTexture) {
      for (IdentObj id = m_selList.firstElement(); m_selList.hasMoreElements(); id = m_selList.nextElement()) {
         if (id.isSeriesRelated()){
           if(isColorByGroup() == true){
              id = new IdentObj(-3, id.getGroupID());
           }else{
              id = new IdentObj(-3, id.getSeriesID());
           }
         }
         setTextureURL(id, strURL, imgTexture);
      }
   }

   public void setTextureURL(IdentObj o, String strURL, Image imgTexture)
   {
      // Both the URL and the image are needed; otherwise nothing is stored, though a recalc still
      // runs.
      if (null != imgTexture && null != strURL)
      {
         m_look.put(new LookKeyObj(Attr.TextureURL, o), strURL);
         m_look.put(strURL, imgTexture);
      }
      needRecalc();
   }

   // ---------------------------------------------------------------
   // dynamic tool tip Functions
   // ---------------------------------------------------------------

   public void setDynamicToolTip(String sDynamicToolTip)
   {
      // A null or empty string turns the tooltip off. m_ToolTipPanel must already be set, since it
      // starts as null.
      if ( sDynamicToolTip!=null && sDynamicToolTip.length()>= 1)
      {
         m_bDisplayToolTip = true;
         m_ToolTipPanel.setDynamicToolTip(sDynamicToolTip);
         repaint();
      }
      else
         setToolTipOff();
   }
   public void setToolTipOff()
   {
      m_bDisplayToolTip = false;
      repaint();
   }
   public void setToolTipOn()
   {
      m_bDisplayToolTip = true;
      repaint();
   }

   public void setToolTipDelay(int nMilliSecDelay)
   {
      this.m_nToolTipMilliSecDelay = nMilliSecDelay;
   }


   // ---------------------------------------------------------------
   // User Tool Tip Functions
   // ---------------------------------------------------------------

   public void setUserToolTipDefault()
   {
      m_ToolTipPanel.setUserToolTipDefault();
   }
   public void setUserToolTip(String sUserToolTip)
   {
      m_ToolTipPanel.setUserToolTip(sUserToolTip);
   }

   // ---------------------------------------------------------------
   // Developer Tool Tip Functions
   // ---------------------------------------------------------------

   public void setDeveloperToolTipDefault()
   {
      m_ToolTipPanel.setDeveloperToolTipDefault();
   }
   public void setDeveloperToolTip(String sDeveloperToolTip)
   {
      m_ToolTipPanel.setDeveloperToolTip(sDeveloperToolTip);
   }


   // ---------------------------------------------------------------
   // Transparency Functions
   // ---------------------------------------------------------------

   public void setTransparentBorderColor(IdentObj o, boolean val)
   {
      // Keys that need stripping are reduced to their object ID, so the flag applies to the whole
      // object.
      if (o.needsStripping()) o = new IdentObj(o.getObjectID());
      // True is stored and false removes the key, so a missing key means not transparent and the
      // property set stays smaller.
      if(val == true){
         m_look.put(new LookKeyObj(Attr.TransparentBorderColor, o), new Boolean(val));
      }else{
         m_look.remove(new LookKeyObj(Attr.TransparentBorderColor, o));
      }
      needRecalc();
   }

   public void setTransparentBorderColor(boolean val)
   {
      for (IdentObj id = m_selList.firstElement(); m_selList.hasMoreElements(); id = m_selList.nextElement()) {
         if (id.isSeriesRelated()){
            if(isColorByGroup() == true){
               id = new IdentObj(-3, id.getGroupID());
            }else{
               id = new IdentObj(-3, id.getSeriesID());
            }
         }
         setTransparentBorderColor(id, val);
      }
   }

   public void setTransparentFillColor(IdentObj o, boolean val)
   {
      if (o.needsStripping())  o = new IdentObj(o.getObjectID());
      if(val == true){
         m_look.put(new LookKeyObj(Attr.TransparentFillColor, o), new Boolean(val));
      }else{
         m_look.remove(new LookKeyObj(Attr.TransparentFillColor, o));
      }
      needRecalc();
   }

   public void setTransparentFillColor(boolean val)
   {
      for (IdentObj id = m_selList.firstElement(); m_selList.hasMoreElements(); id = m_selList.nextElement()) {
         if (id.isSeriesRelated()){
            if(isColorByGroup() == true){
               id = new IdentObj(-3, id.getGroupID());
            }else{
               id = new IdentObj(-3, id.getSeriesID());
            }
         }
         setTransparentFillColor(id, val);
      }
   }

   // ---------------------------------------------------------------
   // Container Dimension Functions
   // ---------------------------------------------------------------

      public Dimension getMinimumSize() 
   {
            return new Dimension(100,100);
   }

      public Dimension getContainerSize() 
   {
      // When not sizing to the container, this returns the last size given to setSize, or null if
      // setSize was never called.
      if (getSizeToContainer() == false)
         return m_dimContainerSize;
      else return getSize();
   }
   public void setSize(Dimension d) 
   {
      // Stores a copy, so later changes to the caller's Dimension have no effect.
      m_dimContainerSize = new Dimension(d);
      setSize(d.width, d.height);
   }

   public void setSize(int w, int h)
   {
      m_dimContainerSize = new Dimension(w,h);
      super.setSize(w,h);

      doReshape();
      needRecalc();
   }

   public void setBounds(Rectangle r)
   {
      setBounds(r.x, r.y, r.width, r.height);
   }

   public void setBounds(int x, int y, int width, int height)
   {
      // Unlike setSize, this does not update m_dimContainerSize.
      super.setBounds(x,y,width, height);
       doReshape();
       needRecalc();
   }

   // ---------------------------------------------------------------
   // Parameter String Functions
   // ---------------------------------------------------------------

   public void inputParamString( String strParams )
   {
      // Null or empty input leaves every property unchanged.
      if (strParams==null || strParams.length()<1) return;


      byte[] buf = new byte[strParams.length()];
      buf = strParams.getBytes();
      ByteArrayInputStream bais = new ByteArrayInputStream(buf);

      m_look.load(bais);

      // Check to see if DataRangeRect is set
      Rectangle r = getDataRange();
      // A width or height of -1 means no data range was given, so it is filled from the data
      // extent unless sample data is in use.
      if (!getUseSampleData() && (r.width == -1 || r.height == -1))
      {
         setDataRangeToExtent();
      }
   }

   // resets all properties to their defaults
   public void restoreDefaults()
   {
      m_look.clear();
      // A new property set is created and then filled by initLook; reference lines are cleared and
      // sample data switched back on afterwards.
      m_look = new TDGProperties(this);
      initLook();

      m_ReferenceLines=null;
      setUseSampleData(true);
   }

   protected boolean m_bWantOutput;
   /**
    * Returns only the property lines that differ from the saved initial state, or "" when output
    * is not wanted. m_streamInitPropertyState must be set before this runs.
    */
   public String outputParamString()
   {
      if (!m_bWantOutput) return "";
      String strParams="";
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
         m_look.save(baos);
      }
      catch(IOException ioe)
      {
      }
      try
      {
         BufferedReader dis = null;
         {
            ByteArrayInputStream bais = new ByteArrayInputStream(m_streamInitPropertyState.toByteArray());
            dis = new BufferedReader(new InputStreamReader(bais));
         }

         // The mark limit covers the whole buffer, so reset can rewind after the line count has
         // been read to the end.
         dis.mark(m_streamInitPropertyState.size()+1); 
         int numberOfLines = 0; 
         while (dis.readLine() != null) 
         { 
            numberOfLines++; 
         } 
         String[] initStringProps = new String[numberOfLines];
         dis.reset();
         String s = "";
         int i = 0;

         // killStraglers ends as the length of the shortest kept line, never below kill. For kept
         // lines of length 12, 7 and 30 it becomes 7.
         int killStraglers=999, kill=5;
         while((s = dis.readLine()) != null)
         {
            // Lines shorter than 5 characters are dropped, so the array can end in null entries.
            if (s.length() < kill) continue; // skip short lines
            initStringProps[i] = s;
            if (initStringProps[i].length() < killStraglers)
               killStraglers = initStringProps[i].length() > kill ? initStringProps[i].length() : kill;
            i++;
         }
         RadixSort.sort(initStringProps, new Latin1Compare(), killStraglers);

         dis = null;
         {
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            dis = new BufferedReader(new InputStreamReader(bais));
         }

         dis.mark(baos.size() + 1);
         numberOfLines = 0; 
         while (dis.readLine() != null) 
         { 
            numberOfLines++;
         } 
         String[] streamStringProps = new String[numberOfLines];
         dis.reset();
         s = "";
         i = 0;

         killStraglers=999;
         kill=5;
         while((s = dis.readLine()) != null)
         {
            if (s.length() < kill) continue; // skip short lines
            streamStringProps[i] = s;
            if (streamStringProps[i].length() < killStraglers)
               killStraglers = streamStringProps[i].length() > kill ? streamStringProps[i].length() : kill; 
            i++;
         }
         RadixSort.sort(streamStringProps, new Latin1Compare(), killStraglers);

         // Both line sets are sorted the same way before the diff.
         String[] outArray = diffArrays(streamStringProps, initStringProps, kill); 
         ByteArrayOutputStream outStream = new ByteArrayOutputStream();
         for (i = 0; i < outArray.length; ++i)
         {
            if (outArray[i] != null && outArray[i].length() > kill)
            {
               outStream.write(outArray[i].getBytes());
              // Each changed line is written with the platform line separator.
              outStream.write(System.getProperty("line.separator").getBytes());
            }
         }
         strParams = new String(outStream.toByteArray());
      }
      catch(IOException ioe)
      {
         // On an IOException the result stays "".
         ioe.toString();
      }
      return strParams;
   }

   /**
    * Returns the entries of a, longer than kill, that have no equal entry in b, in a's order. The
    * result is as long as the longer input, with the used entries first and the rest null. Each
    * entry of a is compared with all of b.
    */
   String[] diffArrays(String[]a, String[]b, int kill) {
      int size = (a.length < b.length) ? b.length : a.length;
      String[] ret = new String[size];
      int ri = 0;
      for (int i = 0; i < a.length; ++i)
      {
         String ai = a[i];

         if (ai != null && ai.length() > kill)
         {
            boolean bSame = false;
            for (int j = 0; j < b.length; ++j)
            {
               String bj = b[j];
               boolean compare = ai.equals(bj);
               if (compare)
               {
                  bSame = true;
                  break;
               }
            }
            if (!bSame)
               ret[ri++] = a[i];
         }
      }
      return ret;
   }

   public void load(String strURL, boolean bPreserveProperties) throws IOException 
   {
      try {
         load(TDGRelativeURL.getURL(this, strURL).openStream(), bPreserveProperties);
      } catch (MalformedURLException e1) {
         // A malformed URL is logged and nothing is loaded; other IOExceptions reach the caller.
         LOG.error("Invalid URL when loading chart !");
      }
   }

   public void load(InputStream in, boolean bPreserveProperties)
   {
      // Without preservation, the stream is loaded over fresh defaults instead of over the current
      // properties.
      if(!bPreserveProperties)
      {
         m_look = new TDGProperties(this);
         initLook();
      }
      m_look.load(in);

      // The chart is rebuilt after loading so it matches the graph type the loaded properties
      // give.
      m_chart = createJChart(getJGraphType());
      needRecalc();
   }

   public void save( OutputStream out ) throws IOException {
      m_look.save( out );
   }
   public void save( OutputStream out, String header ) throws IOException {
      m_look.save( out, header );
   }

   public void perspectiveEvent(TDGEvent e) {
      switch (e.getID()) {
         // Selection color: the color and its transparency are set as fill or as border on the
         // current selection.
         case 3960:
            TDGSelectionColor color = (TDGSelectionColor)e.getDataObject();
            if (color.isFillColor()) {
               setFillColor(color.getColor());
               setTransparentFillColor(color.isTransparent());
            }
            else {
               setBorderColor(color.getColor());
               setTransparentBorderColor(color.isTransparent());
            }
            break;

         case 3976:
            // Sets the cursor type carried by the event; an invalid type or payload is ignored and
            // the cursor stays as it was.
            try {
               int cursor = ((Integer)e.getDataObject()).intValue();
               this.setCursor(new Cursor(cursor));
            } catch (Exception ex) {}
            break;
      }
   }

   public void errorEvent(TDGError err) {
      // Every error ID is ignored.
      switch (err.getID()) {
         default:
            return;
      }
   }

   public VC getVC() {
      return m_VC;
   }
   
   public FontCache getFontCache() {
      return m_fontCache;
   }
    protected int m_AxisTextSizeVC;
    int getMinimumAxisTextSizeVC() {
        return m_AxisTextSizeVC; 
    }
    void setMinimumAxisTextSizeVC(int x) {
        m_AxisTextSizeVC = x;
    }
    protected boolean m_TestLabelCalc;
    boolean getTestLabelCalc() {
        return m_TestLabelCalc; 
    }
    void setTestLabelCalc(boolean x) { 
        m_TestLabelCalc = x;
    }
    public boolean isChartDualY(){
       // A missing graph type makes this and each check below return false.
       JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isDualY(); 
    }
    public boolean isChartBipolar(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isBipolar(); 
    }
    public boolean isChartOrientHorz(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isOrientHorz(); 
    }
    public boolean isChart3DType(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.is3DType(); 
    }
    public boolean isChartPieType(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isPieType(); 
    }
    public boolean isChartBLAType(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isBLAType(); 
    }
    public boolean isChartStockType(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isStockType(); 
    }
    public boolean isChartScatter(){
	   JGraphType jgt = getJGraphType();
       if(jgt == null)
    	  return false; 
       return jgt.isScatter(); 
    }
    public boolean isO1AxisPresent()
    {
	  JGraphType jgt = getJGraphType();
      if(jgt == null)
    	   return false; 
      return jgt.getAxisDescriptor().hasO1();
    }
    public boolean isO2AxisPresent()
    {
	  JGraphType jgt = getJGraphType();
      if(jgt == null)
    	   return false; 
      return jgt.getAxisDescriptor().hasO2();
    }
     public boolean isX1AxisPresent()
     {
 	  JGraphType jgt = getJGraphType();
       if(jgt == null)
     	   return false; 
       return jgt.getAxisDescriptor().hasX1();
     }
    public boolean isY1AxisPresent()
    {
 	  JGraphType jgt = getJGraphType();
      if(jgt == null)
    	   return false; 
      return jgt.getAxisDescriptor().hasY1();
    }
    public boolean isY2AxisPresent()
    {
 	  JGraphType jgt = getJGraphType();
      if(jgt == null)
    	   return false; 
      return jgt.getAxisDescriptor().hasY2();
    }
    public boolean isZ1AxisPresent()
    {
 	  JGraphType jgt = getJGraphType();
      if(jgt == null)
    	   return false; 
      return jgt.getAxisDescriptor().hasZ1();
    }
    public boolean isSelection()
    {
       return m_selList.isEmpty() == false; 
    }
    public int getSelectionSize()
    {
       if (isSelection() == false) return 0; 
       return m_selList.size();
    }
    /**
     * This and the checks below look only at the first selected element.
     */
    public IdentObj getSelectionID()
    {
       if (isSelection() == false) return null; 
       return m_selList.firstElement();
    }
    public boolean isSelectionSeriesRelated()
    {
       if (isSelection() == false) return false; 
       return m_selList.firstElement().isSeriesRelated();
    }
    public boolean isSelectionText()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isText();
    }
    public boolean isSelectionLine()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isLine();
    }
    public boolean isSelectionRiser()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isRiser();
    }
    public boolean isSelectionDataLabel()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isDataLabel();
    }
    public boolean isSelectionGridLine()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isGridLine();
    }
    public boolean isSelectionCube()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isPartOf3DCube();
    }
    public boolean isSelectionLegend()
    {
       if (isSelection() == false) return false;
       return m_selList.firstElement().isLegend();
    }
    public boolean isSelectionFillColorTransparent() {
       // Reads the fill transparency of the first selected element, or false when there is none.
       DetObj detobj = m_selList.firstDetObjElement();
       if (detobj!=null)
          return detobj.getBlackBox().getTransparentFillColor();
      
       return false;
    }
  
}
