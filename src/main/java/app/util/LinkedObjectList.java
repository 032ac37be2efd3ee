/*
 * Doubly linked list whose real nodes always sit between two fixed sentinels, head and tail, each
 * with a null value. Because of the sentinels, insert and unlink need no end checks. Nodes are
 * exposed so callers can unlink or insert before one directly.
 */
package app.util;

import java.util.Iterator;

public class LinkedObjectList<T> implements Iterable<T>
{
	public final ListNode head;
	public final ListNode tail;
	protected int size;

	public LinkedObjectList()
	{
		head = new ListNode(null);
		tail = new ListNode(null);
		tail.previous = head;
		head.next = tail;
	}

	public int getSize()
	{
		return size;
	}

	/**
	 * Walks from the first real node, counting index down, and any out-of-range index, negative
	 * included, returns null.
	 */
	public T get(int index)
	{
		ListNode node = head;
		while (node.next != tail)
		{
			node = node.next;
			if (index == 0) return (T) node.value;
			index--;
		}
		return null;
	}

	/**
	 * The node must currently be linked in this list, because size drops without any check.
	 */
	public void unlink(ListNode node)
	{
		node.previous.next = node.next;
		node.next.previous = node.previous;
		size--;
	}

	public void add(T val)
	{
		ListNode node = new ListNode(val);
		tail.previous.next = node;
		node.previous = tail.previous;
		tail.previous = node;
		node.next = tail;
		size++;
	}

	public void addBefore(T val, ListNode before)
	{
		ListNode node = new ListNode(val);
		node.previous = before.previous;
		before.previous.next = node;
		node.next = before;
		before.previous = node;
		size++;
	}

	public void clear()
	{
		tail.previous = head;
		head.next = tail;
		size = 0;
	}

	/**
	 * Matches by reference, not equals, and removes only the first match.
	 */
	public void remove(Object object)
	{
		ListNode node = head.next;
		while (node != tail)
		{
			if (node.value == object)
			{
				// remove and break
				unlink(node);
				break;
			}
			node = node.next;
		}
	}

	@Override
	public Iterator<T> iterator()
	{
		LinkedObjectListIterator<T> iterator = new LinkedObjectListIterator<>(this);
		iterator.node = head;
		return iterator;
	}
}
