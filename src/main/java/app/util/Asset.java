package app.util;

/**
 * Marks the objects the asset caches hold.
 */
public interface Asset {
}
