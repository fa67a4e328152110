package com.threedgraphics.png;

/**
 * Thrown when an image cannot be encoded or written as PNG.
 */
public class PNGException extends Exception
{
	public PNGException(String message)
	{
		super(message);
	}
}
