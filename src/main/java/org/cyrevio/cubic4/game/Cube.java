/*
 * Groups four board planes into the cube; fewer than four in the array throws
 * IllegalArgumentException, and any extras are ignored.
 */
package org.cyrevio.cubic4.game;

public class Cube {
    public final Plane firstPlane;
    public final Plane secondPlane;
    public final Plane thirdPlane;
    public final Plane fourthPlane;

    public Cube(Plane[] planes) {
        if (planes.length < 4) {
            throw new IllegalArgumentException("4 rows need to be given!");
        }

        this.firstPlane = planes[0];
        this.secondPlane = planes[1];
        this.thirdPlane = planes[2];
        this.fourthPlane = planes[3];
    }

}
