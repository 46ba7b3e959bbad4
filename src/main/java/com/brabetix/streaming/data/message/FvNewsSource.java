/*
 * Jackson binding for one source. name and type bind through their annotated fields and are
 * written through the getters, and null values are left out. Any other key goes through the
 * any-setter into additionalProperties and is written back flat by the any-getter, so unknown keys
 * survive a read and write instead of failing the parse.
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
 * One news source of the fvNewsSource array: a display name and the type sent with news requests.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "name",
    "type"
})
public class FvNewsSource {

    @JsonProperty("name")
    private String name;
    @JsonProperty("type")
    private String type;
    // Ignored as a property so the map is not written as a nested object; the any-getter flattens
    // its entries instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so callers' changes show up in later output.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
