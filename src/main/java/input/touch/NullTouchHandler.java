/*
 * Fallback handler with no reactions: always touchable and enabled, accepts and keeps every
 * pointer, is never exclusive, and ranks at priority -1. TouchManager hands a pointer to it when
 * no registered handler accepts the touch.
 */
package input.touch;

public class NullTouchHandler implements TouchHandler
{
    @Override
    public int priority()
    {
        return -1;
    }

    @Override
    public void onPress(TouchPointer pointer)
    {
    }

    @Override
    public void onDrag(TouchPointer pointer)
    {
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public void onRelease(TouchPointer pointer)
    {
    }

    @Override
    public boolean isExclusive()
    {
        return false;
    }

    @Override
    public void onTap(TouchPointer pointer)
    {
    }

    @Override
    public boolean isTouchable()
    {
        return true;
    }

    @Override
    public boolean accepts(TouchPointer pointer)
    {
        return true;
    }

    @Override
    public boolean keepsTouch(TouchPointer pointer)
    {
        return true;
    }
}
