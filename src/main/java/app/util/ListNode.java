/*
 * Node of LinkedObjectList whose value is fixed, while the list rewires previous and next.
 */
package app.util;

public class ListNode
{
	public ListNode previous;
	public ListNode next;
	public final Object value;

	public ListNode(Object value)
	{
		this.value = value;
	}
}
