package com.to.base.network2;

/**
 * One ad config from the SDK's server: the slot it serves.
 */
public class AdConfig {

    /**
     * Fixed when the config is made; there is no setter.
     */
    public final String slotId;

    public AdConfig(String slotId) {
        this.slotId = slotId;
    }
}
