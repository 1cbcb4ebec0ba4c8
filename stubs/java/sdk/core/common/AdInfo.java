package sdk.core.common;

/**
 * Stands in for the ad SDK's description of a splash ad: its slot.
 */
public class AdInfo {

    public final String slotId;

    public AdInfo(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String toString() {
        return "AdInfo{" + slotId + "}";
    }
}
