package app.ui.layout;

import graphics.Assets;
import app.math.vector.Vec2;

import java.util.ArrayList;

/**
Position information for a single element.<br>

*/
public class LayoutNode extends Position implements Comparable {
	/**
	 * Shared root with relative extent 1.0 by 1.0, so its origin is (1, 1). Top-level nodes point
	 * at it but are never added to its children list.
	 */
	private static final LayoutNode root = new LayoutNode(new ElementLayout(null, 1.0f, 1.0f, Unit.relative), true);
	/** extent of the element along the x- and y-axis. */
	protected final Vec2 origin = new Vec2();
	protected final Vec2 center = new Vec2();
	protected final ArrayList children = new ArrayList();
	/** parent's position */
	public final LayoutNode parent;
	/** depth of this node in the layout tree, -1 for the root. */
	public final int depth;
	/** link to variables that govern the position of this element */
	public final ElementLayout spec;
	/** absolute position in the ui space. */	
	protected final Vec2 absPosition;

	/** construct LayoutNode */
	public LayoutNode(ElementLayout spec) {
		this(spec, false);
	}//LayoutNode

	/** construct LayoutNode */
	LayoutNode(ElementLayout spec, boolean root) {
		super();
		if (root) {
			this.parent = null;
			this.depth = -1;
			this.spec = spec;
			// The root takes its extent straight from the spec values, with no parent to scale
			// against.
			this.origin.set(new Vec2(spec.x.value, spec.y.value));
			this.center.set(this.origin).scale(0.5f);
			this.absPosition = new Vec2(0.0f, 0.0f);
		} else {
			if (spec.parent == null) {
				// Parentless nodes get depth 0 and are not registered in root.children, so they
				// are relaid only through their own onChanged.
				this.parent = LayoutNode.root;
				this.depth = 0;
			} else {
				this.parent = spec.parent;
				// Registering with the parent lets the parent's onChanged reach this node.
				this.parent.children.add(this);
				this.depth = parent.depth + 1;
			}
			this.spec = spec;
			// Origin must be set before the absolute position, since computeWidth and
			// computeHeight read node.origin.
			updateOrigin(this);
			this.absPosition = computeAbsPosition(this);
		}
	}//LayoutNode

	/** recompute the positions of all descendants of the node */
	public static void layoutChildren(LayoutNode node) {
		// Depth-first: each child's origin is updated before its own children read it through
		// originX and originY.
		for (LayoutNode child : (ArrayList<LayoutNode>)node.children) {
			updateOrigin(child);
			child.absPosition.set(computeAbsPosition(child));
			layoutChildren(child);
		}
	}

	/** compute the horizontal offset relative to the parent */
	public static float computeWidth(final LayoutNode node) {
		float width = node.horizontal.value;
		// mm and px values are converted and doubled. Relative values scale by twice the parent's
		// origin.x, e.g. 0.25 with parent origin.x 1.0 gives 0.5.
		width = (node.horizontal.unit == Unit.mm ? Assets.display.mmToWidth((int)node.horizontal.value)*2.0f:
					(node.horizontal.unit == Unit.px ? Assets.display.pxToWidth(node.horizontal.value)*2.0f:
						width*(node.parent.origin.x*2.0f)));
		// Absolute offsets and the center border keep the raw width.
		if (node.horizontal.type != PositionType.absolute) {
			if (node.horizontal.border == BorderSide.leftBorder) {
				width += (-node.parent.origin.x + node.origin.x);
			} else if (node.horizontal.border == BorderSide.rightBorder) {
				width = (node.parent.origin.x - node.origin.x) - width;
			}
		}
		return width;
	}//computeWidth

	/** compute the vertical offset relative to the parent */
	public static float computeHeight(final LayoutNode node) {
		float height = node.vertical.value;
		height = (node.vertical.unit == Unit.mm ? Assets.display.mmToHeight((int)node.vertical.value)*2.0f:
					(node.vertical.unit == Unit.px ? Assets.display.pxToHeight(node.vertical.value)*2.0f:
						height*(node.parent.origin.y*2.0f)));
		if (node.vertical.type != PositionType.absolute) {
			if (node.vertical.border == BorderSide.topBorder) {
				height = (node.parent.origin.y - node.origin.y) - height;
			} else if (node.vertical.border == BorderSide.bottomBorder) {
				height += (-node.parent.origin.y + node.origin.y);
			}
		}
		return height;
	}//computeHeight

	/** update origin */
	private static void updateOrigin(LayoutNode child) {
		child.origin.set(new Vec2(originX(child), originY(child)));
		child.center.set(child.origin).scale(0.5f);
	}//updateOrigin

	/** compute the x-axis of origin */
	private static float originX(LayoutNode child) {
		// Relative values scale by the parent's origin, e.g. 0.5 with parent origin.x 2.0 gives
		// 1.0. Other values are used unchanged.
		return (child.spec.x.type != Unit.relative) ? child.spec.x.value:
											child.spec.x.value*child.parent.origin.x;
	}//originX

	/** compute the y-axis of origin */
	private static float originY(LayoutNode child) {
		return (child.spec.y.type != Unit.relative) ? child.spec.y.value: 
											child.spec.y.value*child.parent.origin.y;
	}//originY

	/** compute the absolute position */
	private static Vec2 computeAbsPosition(LayoutNode child) {
		Vec2 ret;
		// Depth-0 nodes are offset from (0, 0). Deeper nodes add their offset to a freshly
		// computed parent position, so the whole chain is walked on every call.
		if (child.depth == 0) {
			ret = new Vec2(computeWidth(child), computeHeight(child));
		} else {
			ret = computeAbsPosition(child.parent);
			ret.x += computeWidth(child);
			ret.y += computeHeight(child);
		}
		return ret;
	}//computeAbsPosition

	/** compare */
	@Override
	public int compareTo(Object other) {
		return compareDepth((LayoutNode)other);
	}//compareTo

	/** compare by depth */
	public int compareDepth(LayoutNode other) {
		// Shallower nodes sort first, which places parents before their children.
		return this.depth < other.depth ? -1: this.depth == other.depth ? 0: 1;
	}//compareDepth

	/** recompute this node and its children */
	@Override
	public void onChanged() {
		// Own origin first, then the absolute position, then descendants, because each step reads
		// the result of the one before.
		updateOrigin(this);
		this.absPosition.set(computeAbsPosition(this));
		layoutChildren(this);
	}//onChanged
}//LayoutNode
