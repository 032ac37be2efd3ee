/*
 * Keeps scene nodes in a doubly linked list between two sentinel nodes with index -1, so appending
 * needs no null or empty-list checks. Every appended node gets the same private root as its
 * parent.
 */
package app.scene2;

import app.entity.Entity;

public class NodeList {

    public final SceneNode head = new SceneNode(-1, null, null);
    public final SceneNode tail = new SceneNode(-1, null, null);
    private final SceneNode root = new SceneNode( 0, new Entity(), null);

    public NodeList() {
        this.tail.previous = this.head;
        this.head.next = this.tail;
    }

    public SceneNode append(Entity entity) {
        SceneNode n = new SceneNode(0, entity, this.root);

        // The old last node (head when the list is empty) is linked to n before tail.previous is
        // reassigned; doing it the other way round would lose that node.
        this.tail.previous.next = n;
        n.previous = this.tail.previous;

        this.tail.previous = n;
        n.next = this.tail;
        entity.node = n;
        return n;
    }
}
