package sdk.core.ad.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the ad SDK's thread factory builder: threads named from a format with a counter.
 */
public class NamedThreadFactoryBuilder {

    private String nameFormat = "thread-%d";

    public NamedThreadFactoryBuilder setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        String format = nameFormat;
        AtomicInteger count = new AtomicInteger();
        return runnable -> new Thread(runnable, String.format(format, count.getAndIncrement()));
    }
}
