/*
 * A spatial that forms a tree: addChild links the child back to this node and appends it to the
 * children list.
 */
package app.scene;

import app.core.Spatial;

import java.util.ArrayList;

/**
 * A spatial that can hold child nodes.
 */
public class Node extends Spatial {
    public Node parent;
    public final ArrayList<Node> children = new ArrayList<>();

    public void addChild(Node child) {
        // No check is made for an earlier parent or a repeated add, and children keep insertion
        // order.
        child.parent = this;
        children.add(child);
    }
}
