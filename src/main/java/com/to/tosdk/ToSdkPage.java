package com.to.tosdk;

/**
 * Marks one of the SDK's own pages (the launch splash).
 */
public interface ToSdkPage extends SdkMarker {
}
