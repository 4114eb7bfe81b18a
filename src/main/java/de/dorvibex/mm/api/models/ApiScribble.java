/*
 * A drawn mark on a layer: path, border colour and width, point list, pin shape and style, and
 * relative anchor, scale and base-point values.
 */
package de.dorvibex.mm.api.models;

import java.util.List;

public class ApiScribble {

	public ApiScribble() {
	}

	/**
	 * Sets only the layer: new ApiScribble(8) builds a layer whose File metadata has id 8, while
	 * this scribble's Id and the layer's Id stay null.
	 */
	public ApiScribble(long id) {
		ScribbleLayer = new ApiScribbleLayer(id);
	}

	public Long Id;
	public String ScribblePath;
	public String BorderColorValue;
	public float BorderWidth;
	public List<List<Double>> ScribblePoints; // list of points, each given as [x, y]
	public ApiScribbleLayer ScribbleLayer;
	public Integer PinShape;
	public Integer PinStyle;
	public double RelativeAnchorToCanvasPositionX;
	public double RelativeAnchorToCanvasPositionY;
	public double RelativeScaleX;
	public double RelativeScaleY;
	public double RelativeBasePointToParentPositionX;
	public double RelativeBasePointToParentPositionY;

}
