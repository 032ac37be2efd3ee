package app.util;

import java.util.Iterator;

public class LinkedObjectListIterator<T> implements Iterator<T>
{
	ListNode node;
	final LinkedObjectList list;

	public LinkedObjectListIterator(LinkedObjectList list)
	{
		this.list = list;
	}

	@Override
	public boolean hasNext()
	{
		// node starts at the head sentinel, so the first next returns the first value.
		return node.next != list.tail;
	}

	@Override
	public T next()
	{
		node = node.next;
		return (T) node.value;
	}

	/**
	 * Unlinks the node last returned by next, so next must have been called first. The iterator
	 * steps back to the node before it, so the following next returns the node after it.
	 */
	@Override
	public void remove()
	{
		if (node.next == list.tail)
		{
			node = node.previous;
			list.unlink(node.next);
		}
		else
		{
			node = node.previous;
			list.unlink(node.next);
		}
	}
}
