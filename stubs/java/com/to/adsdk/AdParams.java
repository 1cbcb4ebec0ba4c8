package com.to.adsdk;

/**
 * Stands in for the ad SDK's ad parameters: the ad type, slot, size and description.
 */
public class AdParams {

    public final String type;
    String slotId;
    int width;
    int height;
    String desc;

    private AdParams(String type) {
        this.type = type;
    }

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String type) {
            params = new AdParams(type);
        }

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        public Builder setDesc(String desc) {
            params.desc = desc;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
