package sdk.core.ad.config;

import com.to.base.network2.AdConfig;

import java.util.LinkedList;

/**
 * Stands in for the ad SDK's config store (its server can't be had): the configs are loaded, with
 * one config for each splash slot the launcher asks for.
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public LinkedList<AdConfig> getConfigs(String slotId) {
        if (!"159395a31551".equals(slotId) && !"5d538f9ad6d1".equals(slotId)) {
            return null;
        }
        LinkedList<AdConfig> configs = new LinkedList<>();
        configs.add(new AdConfig(slotId));
        return configs;
    }

    public boolean isConfigLoaded() {
        return true;
    }
}
