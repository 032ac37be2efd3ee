/*
 * Places a camera on a sphere around a target node, using azimuth and elevation angles in radians
 * and a distance. The setters and rotate methods only clamp the stored angles and distance into
 * their limits. updateCamera then turns that state into the camera's position and orientation, so
 * it must be called after any change before the camera shows it.
 */
package app.camera;

import app.core.Spatial;
import math.MathUtils;
import app.math.vector.Vec3;

public class OrbitController {
    protected final Spatial camera;
    protected double azimuth;
    protected float baseDistance;
    protected Spatial target;
    protected float distance = 0.0f;
    protected float step = 1.0f;
    protected double elevation = 0.0d;
    /**
     * The angle limits start at plus or minus Float.MAX_VALUE, so angles are in effect unclamped
     * until a min or max setter is called.
     */
    private double minElevation = -Float.MAX_VALUE;
    private double maxElevation = Float.MAX_VALUE;
    private double minAzimuth = -Float.MAX_VALUE;
    private double maxAzimuth = Float.MAX_VALUE;
    protected float maxDistance = 1000000.0f;
    protected Vec3 offset = new Vec3(0.0f, 0.0f, 0.0f);

    /**
     * Example: baseDistance of 10 gives a minimum distance of 12.5, a start distance of 18.75 and
     * a step of 2. The start distance is not clamped.
     */
    public OrbitController(Spatial camera, Spatial target, float baseDistance) {
        this.camera = camera;
        this.target = target;
        this.baseDistance = baseDistance * 1.25f;
        this.step = baseDistance / 5.0f;
        this.distance = this.baseDistance * 1.5f;
    }

    public void updateCamera() {
        float sinAz = (float) StrictMath.sin(this.azimuth);
        float sinEl = (float) StrictMath.sin(this.elevation);
        float cosAz = (float) StrictMath.cos(this.azimuth);
        float cosEl = (float) StrictMath.cos(this.elevation);
        // These components form a unit vector, because their squares sum to cos squared of azimuth
        // plus sin squared of azimuth, which is 1. Direction copies this vector before position is
        // scaled.
        this.camera.position.set(sinEl * cosAz, sinAz, cosAz * cosEl);
        this.camera.right.set(-cosEl, 0.0f, sinEl);
        this.camera.direction.set(this.camera.position);
        this.camera.updateOrientation();
        // Place the camera on the orbit sphere around the target, then shift by the offset
        this.camera.position.scale(this.distance).add(this.target.position).add(this.offset);
    }

    /**
     * Re-clamps the current azimuth at once, so narrowing the range pulls an out-of-range angle
     * onto the new limit.
     */
    public void setMaxAzimuth(double maxRadians) {
        this.maxAzimuth = maxRadians;
        setAzimuth(this.azimuth);
    }

    /**
     * The lower limit is baseDistance, which is already 1.25 times the constructor value; with 10
     * passed in, setDistance(5) gives 12.5.
     */
    public void setDistance(float distance) {
        this.distance = MathUtils.clamp(distance, this.baseDistance, this.maxDistance);
    }

    public void setMinAzimuth(double minRadians) {
        this.minAzimuth = minRadians;
        setAzimuth(this.azimuth);
    }

    public void setElevation(double radians) {
        this.elevation = MathUtils.clamp((float) radians, this.minElevation, this.maxElevation);
    }

    public void rotateElevation(double delta) {
        this.elevation = MathUtils.clamp(this.elevation + delta, this.minElevation, this.maxElevation);
    }

    public void setAzimuth(double radians) {
        this.azimuth = MathUtils.clamp(radians, this.minAzimuth, this.maxAzimuth);
    }

    public void rotateAzimuth(double delta) {
        this.azimuth = MathUtils.clamp(this.azimuth + delta, this.minAzimuth, this.maxAzimuth);
    }
}
