/*
 * Plain holder of flags and uniform locations for directional and point lights; all fields are
 * public and mutable, and there is no logic.
 */
package material;

/**
 * Which light uniforms a material's shader declares, and their locations. Material fills it.
 */
public class LightLayout {

    public boolean hasDirLights, hasPointLights;

    /**
     * Ints default to 0, which is itself a valid uniform location, so the has flags, not these
     * values, tell whether a kind of light is present.
     */
    public int pointCountLocation, pointPosLocation, pointColLocation;

    public int dirCountLocation, dirPosLocation, dirColLocation, dirDirLocation;

}
