/*
 * Contract that TouchManager and TouchPointer use to rank handlers by priority, pick one for a
 * pointer and deliver press, drag, release and tap callbacks to it.
 */
package input.touch;

public interface TouchHandler
{
    public int priority();
    public void onPress(TouchPointer pointer);
    public void onDrag(TouchPointer pointer);
    public boolean isEnabled();
    public void onRelease(TouchPointer pointer);
    public boolean isExclusive();
    public void onTap(TouchPointer pointer);
    public boolean isTouchable();
    public boolean accepts(TouchPointer pointer);
    public boolean keepsTouch(TouchPointer pointer);
}
