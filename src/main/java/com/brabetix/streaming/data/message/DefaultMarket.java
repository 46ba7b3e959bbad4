/*
 * Holds a default market and a default account as strings, together with a flag saying whether the
 * default account is enabled, mapped to and from JSON by Jackson. FvAttributeMap carries it under
 * its defaultMarket key. Keys other than the three declared ones survive a round trip through the
 * additional-properties map.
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
    "isEnableDefaultAccount",
    "defaultMarket",
    "defaultAccount"
})
public class DefaultMarket {

    @JsonProperty("defaultAccount")
    private String defaultAccount;
    @JsonProperty("defaultMarket")
    private String defaultMarket;
    @JsonIgnore private Map<String, Object> additionalProperties = new HashMap<>();
    // Wrapper Boolean, so there are three states: true, false, and null for a missing key.
    // NON_NULL drops null from the output, while false is still written.
    @JsonProperty("isEnableDefaultAccount")
    private Boolean isEnableDefaultAccount;

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("defaultAccount")
    public String getDefaultAccount() {
        return defaultAccount;
    }

    @JsonProperty("defaultMarket")
    public String getDefaultMarket() {
        return defaultMarket;
    }

    @JsonProperty("isEnableDefaultAccount")
    public Boolean getIsEnableDefaultAccount() {
        return isEnableDefaultAccount;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("defaultAccount")
    public void setDefaultAccount(String defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    @JsonProperty("defaultMarket")
    public void setDefaultMarket(String defaultMarket) {
        this.defaultMarket = defaultMarket;
    }

    @JsonProperty("isEnableDefaultAccount")
    public void setIsEnableDefaultAccount(Boolean isEnableDefaultAccount) {
        this.isEnableDefaultAccount = isEnableDefaultAccount;
    }
}
