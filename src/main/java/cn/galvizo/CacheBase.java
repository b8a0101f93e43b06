package cn.galvizo;

/**
 * Base class of the caches.
 */
public abstract class CacheBase {
}
