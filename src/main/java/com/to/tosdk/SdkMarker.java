package com.to.tosdk;

/**
 * Marks a page that the SDK itself shows: no app ad is put over it.
 */
public interface SdkMarker {
}
