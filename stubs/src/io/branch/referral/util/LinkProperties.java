// Stand-in for Branch's LinkProperties: how a link is tagged (channel, feature, campaign, stage)
// and the control parameters it carries.
package io.branch.referral.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkProperties {

    private String channel;
    private String feature;
    private String campaign;
    private String stage;
    private final Map<String, String> controlParams = new LinkedHashMap<>();

    public LinkProperties setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public LinkProperties setCampaign(String campaign) {
        this.campaign = campaign;
        return this;
    }

    public LinkProperties setStage(String stage) {
        this.stage = stage;
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public String getFeature() {
        return feature;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getStage() {
        return stage;
    }

    /** The control parameters in the order they were added. */
    public Map<String, String> getControlParams() {
        return controlParams;
    }
}
