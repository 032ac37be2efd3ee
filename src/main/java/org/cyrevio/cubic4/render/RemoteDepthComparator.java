package org.cyrevio.cubic4.render;

import java.util.Comparator;

import app.mesh.Mesh;
import app.math.vector.Vec3;

/**
 * Orders meshes by descending distance of their column3 position from viewPosition.
 */
class RemoteDepthComparator implements Comparator<Mesh> {

    final RemoteScenePass pass;

    final Vec3 viewPosition;

    RemoteDepthComparator(RemoteScenePass pass, Vec3 viewPosition) {
        this.pass = pass;
        this.viewPosition = viewPosition;
    }

    public int compareDepth(Mesh r1, Mesh r2) {
        double d1 = r1.column3.distanceTo(viewPosition);
        double d2 = r2.column3.distanceTo(viewPosition);
        // Swapped arguments put the farther mesh first. With d1 = 3 and d2 = 5 the result is
        // positive, so r2 sorts before r1.
        return Double.compare(d2, d1);
    }

    /**
     * Compares two meshes by their distance from the view position; the farther one sorts first.
     */
    @Override
    public int compare(Mesh i, Mesh j) {
        return compareDepth(i, j);
    }

}
