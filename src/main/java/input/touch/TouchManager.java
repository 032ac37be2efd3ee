/*
 * Holds the static, priority-ordered handler list and the pointer array, and routes each new touch
 * to the first handler that accepts it. TouchPointer calls dispatchPress on press, dispatchMove
 * when a move leaves it without a handler, and dispatchRelease on release; both dispatch methods
 * always leave the pointer with a handler because the null handler catches the rest.
 */
package input.touch;

import app.util.FileLogger;
import app.util.LinkedObjectList;
import app.util.ListNode;
import app.util.ObjectHandler;

import java.util.Iterator;

public class TouchManager
{
    public static final LinkedObjectList<TouchHandler> handlers;
    public static TouchPointer[] pointers;
    public static ObjectHandler pressListener;
    public static ObjectHandler releaseListener;
    private static NullTouchHandler defaultHandler;
    private static int pointerCount;

    /**
     * Runs once on first use of the class, so a single pointer exists before any explicit
     * initialize call.
     */
    static
    {
        handlers = new LinkedObjectList<>();
        TouchManager.defaultHandler = new NullTouchHandler();
        TouchManager.pointerCount = -1;
        initialize(1);
    }

    public TouchManager()
    {
        super();
    }

    public static void reset()
    {
        // Clears only the handlers; pointers and both listeners stay as they are.
        handlers.clear();
    }

    public static void initialize(int count)
    {
        // Clamped to 1..10; each call replaces the array with fresh pointers, dropping any handler
        // the old ones held.
        int i = Math.max(1, Math.min(count, 10));
        FileLogger.debug("Initialized TouchableCollection with pointers: " + i);
        TouchManager.pointerCount = i;
        TouchManager.pointers = new TouchPointer[i];
        int j = 0;
        while(j < i)
        {
            TouchManager.pointers[j] = new TouchPointer();
            ++j;
        }
    }

    public static void addHandler(TouchHandler handler)
    {
        // Keeps the list sorted highest priority first; a new handler goes before existing ones of
        // equal priority, so the newest is tried first among equals.
        if(handlers.getSize() == 0)
        {
            handlers.add(handler);
        }
        else
        {
            ListNode cur;
            for(cur = handlers.head.next; cur != handlers.tail; cur = cur.next)
            {
                TouchHandler current = (TouchHandler) cur.value;
                // With priorities 5, 2 and a new 3, the loop passes 5, then inserts before 2; a
                // new 1 reaches the last node and goes before the tail, at the end.
                if(handler.priority() >= current.priority())
                {
                    handlers.addBefore(handler, cur);
                    return;
                }

                if(cur.next != handlers.tail)
                {
                    continue;
                }

                handlers.addBefore(handler, cur.next);
                return;
            }
        }
    }

    public static void dispatchMove(TouchPointer pointer)
    {
        for(Iterator<TouchHandler> i = handlers.iterator(); i.hasNext();)
        {
            TouchHandler handler = i.next();
            // Unlike dispatchPress this also requires isEnabled, and the handler found still gets
            // onPress, not onDrag; move sends onDrag afterwards.
            if(handler.isTouchable() && handler.isEnabled() && handler.accepts(pointer))
            {
                pointer.handler = handler;
                handler.onPress(pointer);
                if(TouchManager.pressListener != null)
                {
                    TouchManager.pressListener.accept(pointer);
                }

                return;
            }
        }

        pointer.handler = TouchManager.defaultHandler;
        TouchManager.defaultHandler.onPress(pointer);
        if(TouchManager.pressListener != null)
        {
            TouchManager.pressListener.accept(pointer);
        }

    }

    public static void dispatchPress(TouchPointer pointer)
    {
        for(Iterator<TouchHandler> i = handlers.iterator(); i.hasNext();)
        {
            TouchHandler handler = i.next();
            // Stops at the first match in priority order; isEnabled is not checked here.
            if(handler.isTouchable() && handler.accepts(pointer))
            {
                pointer.handler = handler;
                handler.onPress(pointer);
                if(TouchManager.pressListener != null)
                {
                    TouchManager.pressListener.accept(pointer);
                }

                return;
            }
        }

        pointer.handler = TouchManager.defaultHandler;
        TouchManager.defaultHandler.onPress(pointer);
        if(TouchManager.pressListener != null)
        {
            TouchManager.pressListener.accept(pointer);
        }

    }

    public static void dispatchRelease(TouchPointer touch)
    {
        if(TouchManager.releaseListener != null)
        {
            TouchManager.releaseListener.accept(touch);
        }
    }
}
