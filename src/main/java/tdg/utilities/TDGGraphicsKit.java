/*
 * Static AWT drawing helpers with no shared state. They draw one-segment lines and single pixels
 * through drawLine, fill a whole image with one colour, centre a string by its font metrics, and
 * fetch an image from a URL through the default toolkit.
 */
package tdg.utilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;

public class TDGGraphicsKit {

public static void drawHorizontal(Graphics graphics, int fromX, int toX,int Y) {graphics.drawLine(fromX, Y, toX, Y);}
public static void drawVertical(Graphics graphics, int fromY, int toY,int X) {graphics.drawLine(X, fromY, X, toY);}
/**
 * A line whose start and end points coincide covers exactly one pixel.
 */
public static void drawPixel(Graphics graphics, int X, int Y) {graphics.drawLine(X, Y, X, Y);}
/**
 * Gets its own Graphics from the image and disposes of it at the end. If the size is not known
 * yet, the Image getters return -1 and nothing is filled.
 */
public static void wipeImage(Image image, Color color, ImageObserver imageObserver) {Graphics graphics=image.getGraphics();
																					int imgWidth=image.getWidth(imageObserver);  
																					int imgHeight=image.getHeight(imageObserver);  
																					graphics.setColor(color);  
																					graphics.fillRect(0,0,imgWidth,imgHeight);  
																					graphics.dispose();}
public static void drawCenteredString(Graphics graphics, String string, int windowWidth, int windowHeight, FontMetrics metrics) {drawCenteredString(graphics,string,new Dimension(windowWidth,windowHeight),metrics);}
public static void drawCenteredString(Graphics graphics, String string, Dimension windowDimension, FontMetrics metrics) {
	int stringWidth=metrics.stringWidth(string);
	int stringHeight=metrics.getAscent();
	// x is half the window width minus half the text width, and y is the baseline lowered by half
	// the ascent. For example, 200x100 with text 60 wide and ascent 12 gives x=70, y=56. Descent
	// is ignored.
	graphics.drawString(string, windowDimension.width/2-stringWidth/2, windowDimension.height/2+stringHeight/2);
}
public static Image loadImage(URL url) throws Exception {
	// Toolkit.getImage returns at once and loads the pixels asynchronously.
	return(Toolkit.getDefaultToolkit().getImage(url));
}
}
