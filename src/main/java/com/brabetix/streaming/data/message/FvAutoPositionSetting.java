/*
 * Holds auto-position settings: an enable flag, a default position string and a disclaimer
 * setting, bound by Jackson, with unknown keys kept for output. Null fields are skipped when
 * writing, and keys are written in the order showAutoPositionDisclaimer, defaultPosition, enable.
 */
package com.brabetix.streaming.data.message;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "showAutoPositionDisclaimer",
    "defaultPosition",
    "enable"
})
public class FvAutoPositionSetting {

    @JsonProperty("defaultPosition")
    private String defaultPosition;
    // Wrapper Boolean: null means the key was absent and is left out of the output, which is
    // distinct from an explicit false.
    @JsonProperty("enable")
    private Boolean enable;
    @JsonIgnore private Map<String, Object> additionalProperties = new HashMap<>();
    // Stored as a String rather than a Boolean, so any check against it is a string comparison.
    @JsonProperty("showAutoPositionDisclaimer")
    private String showAutoPositionDisclaimer;

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("defaultPosition")
    public String getDefaultPosition() {
        return defaultPosition;
    }

    @JsonProperty("enable")
    public Boolean getEnable() {
        return enable;
    }

    @JsonProperty("showAutoPositionDisclaimer")
    public String getShowAutoPositionDisclaimer() {
        return showAutoPositionDisclaimer;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("defaultPosition")
    public void setDefaultPosition(String defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    @JsonProperty("enable")
    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    @JsonProperty("showAutoPositionDisclaimer")
    public void setShowAutoPositionDisclaimer(String showAutoPositionDisclaimer) {
        this.showAutoPositionDisclaimer = showAutoPositionDisclaimer;
    }
}
