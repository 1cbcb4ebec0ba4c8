/*
 * Holds the settings the app starts the SDK with, filled through the chained Builder; the fields
 * other than logEnabled and statement are package-private, visible only inside com.to.tosdk.
 */
package com.to.tosdk;

/**
 * What the app starts the SDK with: its keys, modes, the privacy statement it shows and the
 * channel it was published through.
 */
public class ToConfig {

    String appKey;
    boolean debug;
    /**
     * Read by ToLog, which logs nothing while it is false.
     */
    public boolean logEnabled;
    int mode;
    String appId;
    String appSecret;
    /**
     * The text AgreementManager's dialog shows as the privacy statement.
     */
    public String statement;
    String channel;
    String subChannel;

    public static class Builder {
        /**
         * Builder fills this one instance and build returns it as is, so setters called after
         * build still change it, and every build returns the same object.
         */
        private final ToConfig config = new ToConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            config.logEnabled = logEnabled;
            return this;
        }

        public Builder setMode(int mode) {
            config.mode = mode;
            return this;
        }

        public Builder setAppIdAndKey(String appId, String appSecret) {
            config.appId = appId;
            config.appSecret = appSecret;
            return this;
        }

        public Builder setStatement(String statement) {
            config.statement = statement;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setSubChannel(String subChannel) {
            config.subChannel = subChannel;
            return this;
        }

        public ToConfig build() {
            return config;
        }
    }
}
