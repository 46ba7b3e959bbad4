/*
 * Stores the last selected account number and its market as two strings, mapped to JSON by
 * Jackson. Other keys are kept in a side map and written back flat. Either field is null until set
 * and is then left out of the output.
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

/**
 * The fields are declared market first, but output order follows this list: account number, then
 * market.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "lastSelectedAccountNo",
    "lastSelectedAccountMarket"
})
public class FvIOSSettings {

    @JsonProperty("lastSelectedAccountMarket")
    private String lastSelectedAccountMarket;
    @JsonProperty("lastSelectedAccountNo")
    private String lastSelectedAccountNo;
    // Starts empty and this class only adds to it, so unknown keys read once stay until a caller
    // removes them through the live map.
    @JsonIgnore private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("lastSelectedAccountMarket")
    public String getLastSelectedAccountMarket() {
        return lastSelectedAccountMarket;
    }

    @JsonProperty("lastSelectedAccountNo")
    public String getLastSelectedAccountNo() {
        return lastSelectedAccountNo;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("lastSelectedAccountMarket")
    public void setLastSelectedAccountMarket(String lastSelectedAccountMarket) {
        this.lastSelectedAccountMarket = lastSelectedAccountMarket;
    }

    @JsonProperty("lastSelectedAccountNo")
    public void setLastSelectedAccountNo(String lastSelectedAccountNo) {
        this.lastSelectedAccountNo = lastSelectedAccountNo;
    }
}
