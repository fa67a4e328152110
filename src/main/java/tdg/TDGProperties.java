/*
 * Keeps a chart's look in a Hashtable and converts it to and from line-based UTF-8 text. save
 * walks the entries, renders each LookKeyObj attribute with valueToText and each entry of the
 * "DataLabel" table, sorts the lines and writes them. load passes each line to loadLine, which
 * maps names back to Attr constants found by reflection in attrsByName and rebuilds values with
 * textToValue. Java serialization goes a separate way: writeReplace wraps Image values in
 * ImageIcon and readResolve unwraps them.
 */
package tdg;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.ImageIcon;

import tdg.draw.IdentObj;
import tdg.model3d.Matrix3d;

/**
 * The look of a chart: attribute values keyed by LookKeyObj, plus the data labels under the key
 * "DataLabel" and texture images under their URL. It saves as text, one property per line:
 * <code>Name(object,series,group,misc)=Type:value</code>, for example
 * <code>FillColor(-3,0,-3,-3)=Color:0,0,255,255</code>. Texture images are not saved, only their URLs.
 */
public class TDGProperties extends Hashtable
{
	private static final String DATA_LABEL = "DataLabel";

	/**
	 * Maps the toString of each public static Attr constant of Attr and Perspective to that
	 * constant; built on the first load and shared by all instances.
	 */
	private static Hashtable s_attrByName;

	public TDGProperties(Perspective p)
	{
	}

	public void save(OutputStream out) throws IOException
	{
		save(out, null);
	}

	public void save(OutputStream out, String header) throws IOException
	{
		List lines = new ArrayList();
		for (Enumeration e = keys(); e.hasMoreElements();)
		{
			Object key = e.nextElement();
			Object value = get(key);
			if (key instanceof LookKeyObj)
			{
				LookKeyObj k = (LookKeyObj) key;
				// Values with no text form, images among them, give null and are left out of the
				// file.
				String text = valueToText(value);
				// The four numbers go into the parentheses as object, series, group, misc, the
				// order loadLine reads them back.
				IdentObj id = k.m_ident;
				if (text != null)
					lines.add(k.m_attr + "(" + id.getObjectID() + "," + id.getSeriesID() + "," + id.getGroupID() + ","
						+ id.getMiscID() + ")=" + text);
			}
			else if (DATA_LABEL.equals(key) && value instanceof Hashtable)
			{
				Hashtable labels = (Hashtable) value;
				for (Enumeration l = labels.keys(); l.hasMoreElements();)
				{
					Object cell = l.nextElement();
					// Cell keys are written by their toString and come back from loadLine as
					// Strings.
					lines.add(DATA_LABEL + "(" + cell + ")=" + valueToText(labels.get(cell)));
				}
			}
		}
		// Sorting removes the hash order, so saving the same look twice gives the same text.
		Collections.sort(lines);
		// The writer is only flushed, not closed, so the caller's stream stays open.
		PrintWriter w = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		if (header != null)
			w.print("# " + header + "\n");
		for (int i = 0; i < lines.size(); i++)
			w.print(lines.get(i) + "\n");
		w.flush();
	}

	/**
	 * Reads properties written by save over the present ones. Lines that cannot be read are
	 * skipped.
	 */
	public void load(InputStream in)
	{
		try
		{
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			while ((line = r.readLine()) != null)
			{
				try
				{
					// A number that fails to parse, a missing colon or an unknown type throws here
					// and loses only this line.
					loadLine(line.trim());
				}
				catch (RuntimeException e)
				{
					// a damaged line is skipped
				}
			}
		}
		catch (IOException e)
		{
			Perspective.getInstance("tdg.TDGProperties").error("Cannot read chart properties", e);
		}
	}

	public void releaseReferences()
	{
		clear();
	}

	/** Texture images travel as ImageIcons, which carry their pixels. */
	private Object writeReplace()
	{
		// The copy is serialized in place of this table; this table keeps its Image values.
		TDGProperties copy = new TDGProperties(null);
		for (Enumeration e = keys(); e.hasMoreElements();)
		{
			Object key = e.nextElement();
			Object value = get(key);
			copy.put(key, value instanceof Image ? new ImageIcon((Image) value) : value);
		}
		return copy;
	}

	private Object readResolve()
	{
		for (Enumeration e = keys(); e.hasMoreElements();)
		{
			Object key = e.nextElement();
			// Replacing the value under an existing key leaves the key set unchanged, so the
			// enumeration can go on.
			if (get(key) instanceof ImageIcon)
				put(key, ((ImageIcon) get(key)).getImage());
		}
		return this;
	}

	private void loadLine(String line)
	{
		int open = line.indexOf('(');
		int eq = line.indexOf(")=");
		// Skips blank lines, "#" lines such as the header save writes, and lines without "("
		// before the first ")=".
		if (line.length() == 0 || line.startsWith("#") || open < 0 || eq < open)
			return;
		String name = line.substring(0, open);
		String id = line.substring(open + 1, eq);
		Object value = textToValue(line.substring(eq + 2));
		if (DATA_LABEL.equals(name))
		{
			// Label lines merge into an existing label table rather than replacing it.
			Hashtable labels = (Hashtable) get(DATA_LABEL);
			if (labels == null)
			{
				labels = new Hashtable();
				put(DATA_LABEL, labels);
			}
			labels.put(id, value);
			return;
		}
		Attr attr = (Attr) attrsByName().get(name);
		String[] ids = id.split(",");
		// An unknown name or an id without exactly four numbers, such as "FillColor(-3,0,-3)",
		// drops the line.
		if (attr == null || ids.length != 4)
			return;
		IdentObj ident = new IdentObj(Integer.parseInt(ids[0]), Integer.parseInt(ids[1]), Integer.parseInt(ids[2]));
		// The misc number is set apart because the constructor takes only three.
		ident.setMiscID(Integer.parseInt(ids[3]));
		put(new LookKeyObj(attr, ident), value);
	}

	private static synchronized Hashtable attrsByName()
	{
		if (s_attrByName == null)
		{
			s_attrByName = new Hashtable();
			Class[] holders = { Attr.class, Perspective.class };
			for (int c = 0; c < holders.length; c++)
			{
				Field[] fields = holders[c].getFields();
				for (int i = 0; i < fields.length; i++)
				{
					// The name must match what save writes through m_attr, so both rely on the
					// constant's toString.
					if (fields[i].getType() != Attr.class || !Modifier.isStatic(fields[i].getModifiers()))
						continue;
					try
					{
						Object attr = fields[i].get(null);
						s_attrByName.put(attr.toString(), attr);
					}
					catch (IllegalAccessException e)
					{
						// public fields are always readable
					}
				}
			}
		}
		return s_attrByName;
	}

	private static String valueToText(Object value)
	{
		// For example Integer 5 becomes "Integer:5"; the simple class name is the type word
		// textToValue tests.
		if (value instanceof Boolean || value instanceof Integer || value instanceof Double)
			return value.getClass().getSimpleName() + ":" + value;
		if (value instanceof String)
		{
			// Backslashes are doubled first so the backslashes added for line breaks are not
			// doubled again; a two-line "a" and "b" becomes the single line a\nb.
			String s = ((String) value).replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
			return "String:" + s;
		}
		if (value instanceof Color)
		{
			Color c = (Color) value;
			return "Color:" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + "," + c.getAlpha();
		}
		if (value instanceof Rectangle)
		{
			Rectangle r = (Rectangle) value;
			return "Rectangle:" + r.x + "," + r.y + "," + r.width + "," + r.height;
		}
		if (value instanceof Matrix3d)
		{
			Matrix3d m = (Matrix3d) value;
			return "Matrix3d:" + m.m00 + "," + m.m01 + "," + m.m02 + "," + m.m10 + "," + m.m11 + "," + m.m12 + ","
				+ m.m20 + "," + m.m21 + "," + m.m22;
		}
		return null;
	}

	private static Object textToValue(String text)
	{
		int colon = text.indexOf(':');
		String type = text.substring(0, colon);
		String v = text.substring(colon + 1);
		if (type.equals("Boolean"))
			return Boolean.valueOf(v);
		if (type.equals("Integer"))
			return Integer.valueOf(v);
		if (type.equals("Double"))
			return Double.valueOf(v);
		if (type.equals("String"))
		{
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < v.length(); i++)
			{
				char c = v.charAt(i);
				// A lone backslash at the end is kept as it is.
				if (c == '\\' && i + 1 < v.length())
				{
					char n = v.charAt(++i);
					sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n);
				}
				else
					sb.append(c);
			}
			return sb.toString();
		}
		String[] parts = v.split(",");
		int[] n = new int[parts.length];
		if (type.equals("Matrix3d"))
		{
			double[] d = new double[9];
			for (int i = 0; i < 9; i++)
				d[i] = Double.parseDouble(parts[i]);
			// The nine numbers are in row order, as valueToText writes them.
			return new Matrix3d(d[0], d[1], d[2], d[3], d[4], d[5], d[6], d[7], d[8]);
		}
		for (int i = 0; i < parts.length; i++)
			n[i] = Integer.parseInt(parts[i]);
		if (type.equals("Color"))
			return new Color(n[0], n[1], n[2], n[3]);
		if (type.equals("Rectangle"))
			return new Rectangle(n[0], n[1], n[2], n[3]);
		// An unknown type throws, so load skips that line.
		throw new IllegalArgumentException(type);
	}
}
