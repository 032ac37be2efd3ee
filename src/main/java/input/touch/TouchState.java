/*
 * Pointers start up, switch to down on press and back to up on release.
 */
package input.touch;

public enum TouchState
{
    down,
    up;

    private TouchState()
    {
    }

}
