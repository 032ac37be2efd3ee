package app.ui.screen;

import app.assets.AssetKey;
import app.assets.AssetSource;
import app.scene.Node;
import graphics.Assets;
import app.graphics.texture.Texture;
import material.Material;
import app.ui.layout.ElementLayout;
import app.ui.layout.Element;
import app.ui.layout.ElementList;
import app.ui.layout.FontMetadata;
import app.ui.layout.TextGrid;
import app.ui.layout.TextLabel;
import app.scene.load.OverlayLoader;
import app.scene.load.OverlayGroup;
import app.scene.load.TextElement;
import app.scene.load.UiElement;
import app.util.ObjectHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
Screens provide methods to load the assets and construct the elements of a user interface.<br>
*/
public abstract class Screen extends FrameLoop {
	/** screen layout */
	protected final OverlayLoader assets = new OverlayLoader();
	/** listing of screen elements */
	protected final ElementList elements = new ElementList();
	/** root of the screen's scene nodes */
	protected final Node root = new Node();

	/** construct Screen */
	public Screen(ContextProvider provider) {
		// The provider is asked for its context here, and both are handed to FrameLoop.
		super(provider.getContext(), provider);
	}//Screen

	/** build an element from its overlay description and add it to the listing */
	public static Element buildElement(ElementList elements, UiElement item, ObjectHandler inputHandler) {
		// Every element gets its own Material instance.
		final Material mat = new Material(Assets.getShader(item.shaderName));
		// The parent must already be built to be found. A missing parent yields null, which makes
		// the element top-level.
		final Element parent = elements.findByName(item.dimension.parentName);
		// Only non-text elements use this layout. Text elements get a TextGrid below.
		final ElementLayout lyt =new ElementLayout(parent, item.dimension.xValue, item.dimension.yValue,
								item.dimension.xType, item.dimension.yType);
		Element elem;
		if (item instanceof TextElement) {
			final TextElement textElem = (TextElement)item;
			final FontMetadata glyphs = Assets.getFont(textElem.fontName);
			TextGrid textLyt = new TextGrid(parent, glyphs, textElem.fontSize, textElem.text);
			elem = elements.addTextElement(item.getName(), mat, textLyt);
			((TextLabel)elem).setColor(textElem.textColor.x, textElem.textColor.y, textElem.textColor.z);
			((TextLabel)elem).setText(textElem.text);
		} else {
			// The texture is optional and stays null when no name is given.
			final Texture texture = (item.textureName != null ? Assets.getTexture(item.textureName): null);
			elem =elements.addElement(item.getName(), mat, lyt, texture);
		}//if
		// An input handler is attached only when a style exists under the item's name.
		if (inputHandler != null)
			elem.accept(inputHandler);
		elem.setLevel(item.level);
		elem.copyFrom(item.position);
		return elem;
	}//buildElement

	/** build the elements of all the given overlays */
	public static void buildAll(OverlayLoader loader, ElementList elements, HashMap overlays, HashMap styles) {
		// build overlays
		for (String name : (Set<String>)overlays.keySet()) {
			// Each group is sorted in place by level before building, so lower indices are built
			// and listed first.
			OverlayGroup layout = (OverlayGroup)overlays.get(name);
			// corrige z index
			Collections.sort(layout, new DepthComparator());
			// add user interface elements
			for (UiElement item : layout) {
				buildElement(elements, item, (ObjectHandler)styles.get(item.name));
			}//for imgs
		}//for
	}//buildAll

	/** function update */
	@Override
	public void update() {
		final ArrayList names = new ArrayList();
		// With the default empty overlayNames, update loads and builds nothing.
		for (String name : (ArrayList<String>)overlayNames()) {
			names.add(new AssetKey("overlays", name, AssetSource.asset));
		}//for
		// Overlay assets are keyed under the "overlays" category.
		final HashMap overlays = assets.loadAll(names, true);
		buildAll(assets, elements, overlays, styles());
	}//update

	/** overlays name to be instantiated. */
	public ArrayList overlayNames() {
		// Subclasses override this method. The default returns a fresh empty list.
		return new ArrayList();
	}//overlayNames

	/** styles to be added to built overlays. */
	public HashMap styles() {
		return new HashMap();
	}//styles
}//Screen
