/*
 * Tracks one finger from press through moves to release, keeping its coordinates and timing and
 * forwarding each step to the handler TouchManager picked for it.
 */
package input.touch;

import app.math.vector.Vec2;

public class TouchPointer
{
    public Vec2 position;
    public int pointer;
    public long downTime;
    public long upTime;
    public long holdTime;
    public TouchHandler handler;
    public TouchState state;
    public float previousX;
    public float previousY;
    public float x;
    public float y;

    {
        this.downTime = -1L;
        this.upTime = -1L;
        this.holdTime = -1L;
        this.state = TouchState.up;
    }

    public void release()
    {
        this.upTime = System.currentTimeMillis();
        // Without a prior press downTime is still -1, so holdTime becomes upTime + 1 and no tap
        // fires.
        this.holdTime = this.upTime - this.downTime;
        this.downTime = -1L;
        this.state = TouchState.up;

        if(this.handler != null)
        {
            //touch muss berührbar gewesen sein,
            //um handler zuzuweisen. nun ist er freigegeben
            this.handler.onRelease(this);

            // A press at 1000 ms released at 1100 ms holds 100 ms, so the handler gets onRelease
            // and then onTap.
            if(this.holdTime < 125L)
            {
                this.handler.onTap(this);
            }

            //handler löschen
            this.handler = null;
        }

        //release dispatchen ebenso
        TouchManager.dispatchRelease(this);
    }

    public void move(float newX, float newY)
    {
        this.previousX = this.x;
        this.previousY = this.y;
        this.x = newX;
        this.y = newY;

        // An exclusive handler that stops keeping the touch is released here so the next check can
        // hand the pointer to a new one.
        if(this.handler != null && this.handler.isExclusive() && !this.handler.keepsTouch(this))
        {
            //ansonsten nicht freigeben, da es pressEvent war, und handler fehlte
            this.handler.onRelease(this);
            this.handler = null;
        }

        if(this.handler == null)
        {
            // dispatchMove always assigns a handler, so the one picked gets onPress and then
            // onDrag in this same move.
            TouchManager.dispatchMove(this);
        }

        if(this.handler != null)
        {
            this.handler.onDrag(this);
        }
    }

    public void press(int p, float x, float y)
    {
        // position is set only here; move updates x and y but leaves position at the press point.
        this.position = new Vec2(x, y);
        this.pointer = p;
        this.previousX = x;
        this.x = x;
        this.previousY = y;
        this.y = y;
        this.downTime = System.currentTimeMillis();
        this.upTime = -1L;
        this.holdTime = -1L;
        this.state = TouchState.down;
        TouchManager.dispatchPress(this);
    }

    public void press(int p, Vec2 v)
    {
        this.press(p, v.x, v.y);
    }

}
