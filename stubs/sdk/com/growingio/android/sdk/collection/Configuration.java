// Stand-in for the GrowingIO SDK's Configuration: the project id and options GrowingIO starts
// with.
package com.growingio.android.sdk.collection;

/**
 * Holds GrowingIO's start options as fields, each setter returning this for chaining.
 */
public class Configuration {
    final String projectId;
    String urlScheme;
    boolean useId;
    String channel;
    boolean trackAllFragments;

    public Configuration(String projectId) {
        this.projectId = projectId;
    }

    public Configuration setURLScheme(String urlScheme) {
        this.urlScheme = urlScheme;
        return this;
    }

    public Configuration useID() {
        this.useId = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Configuration trackAllFragments() {
        this.trackAllFragments = true;
        return this;
    }
}
