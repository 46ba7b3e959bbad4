/*
 * Jackson binding for one condition entry. symbol, condition, value and enable have setters, so
 * callers can build or edit an entry before writing it. type has no setter and is filled only by
 * Jackson through its field. Unset fields are left out on write, and keys not listed are kept in
 * additionalProperties and written back flat.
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
 * One entry of the priceVolConditionList array. enable is a boxed Boolean, so when it is absent it
 * stays null and is omitted on write; value is kept as the text given.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "symbol",
    "type",
    "condition",
    "value",
    "enable"
})
public class PriceVolConditionList {

    @JsonProperty("symbol")
    private String symbol;
    @JsonProperty("type")
    private String type;
    @JsonProperty("condition")
    private String condition;
    // No parsing or range check happens here; any numeric meaning is left to whoever reads it.
    @JsonProperty("value")
    private String value;
    @JsonProperty("enable")
    private Boolean enable;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("symbol")
    public String getSymbol() {
        return symbol;
    }

    @JsonProperty("symbol")
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    // Read-only to callers; after deserialization nothing here can change type.
    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("condition")
    public String getCondition() {
        return condition;
    }

    @JsonProperty("condition")
    public void setCondition(String condition) {
        this.condition = condition;
    }

    @JsonProperty("value")
    public String getValue() {
        return value;
    }

    @JsonProperty("value")
    public void setValue(String value) {
        this.value = value;
    }

    // Returns null when the key was absent, and unboxing that null in a boolean test throws
    // NullPointerException.
    @JsonProperty("enable")
    public Boolean getEnable() {
        return enable;
    }

    // Passing null drops the key from the written JSON.
    @JsonProperty("enable")
    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Catches every key not named above, including keys whose value is null.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
