package app.ui.layout;

import material.Material;
import app.graphics.texture.Texture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
Listing of elements. Used to construct scenes.
*/
public class ElementList {
	/** list of elements. */
	private final ArrayList elements = new ArrayList();

	/** find element */
	public Element findByName(String name) {
		Element elem= null;
		// Linear scan that returns the first element with a matching name, or null if there is
		// none.
		for (Iterator i = elements.iterator(); i.hasNext();) {
			elem = (Element)i.next();
			if (elem.getName().equals(name))
				return elem;
		}//for
		return null;
	}//findByName

	/** add element */
	public Element addElement(String name, Material mat, ElementLayout lyt, Texture texture) {
		Element elem = new Element(name, mat, lyt, texture);
		elements.add(elem);
		// The list is re-sorted on every insert by Element's natural ordering. This needs Element
		// to be Comparable and costs a full sort per add.
		Collections.sort(elements);
		return elem;
	}//addElement

	/** add text element */
	public TextLabel addTextElement(String name, Material mat, TextGrid layout) {
		TextLabel elem = new TextLabel(name, mat, layout);
		elements.add(elem);
		Collections.sort(elements);
		return elem;
	}//addTextElement
}//ElementList
