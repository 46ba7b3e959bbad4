/*
 * Pairs a type string with a list of string entries, forming one group inside a turnover reply.
 * Unknown keys are kept in a side map and written back flat by Jackson.
 */
package com.brabetix.streaming.data.account;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "list",
    "type"
})
public final class TurnoverGroup {

    @JsonIgnore private Map<String, Object> additionalProperties = new HashMap<>();
    @JsonProperty("list")
    private List<String> list = new ArrayList<>();
    @JsonProperty("type")
    private String type;

    @JsonAnyGetter
    public final Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("list")
    public final List<String> getList() {
        return list;
    }

    @JsonProperty("type")
    public final String getType() {
        return type;
    }

    @JsonAnySetter
    public final void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("list")
    public final void setList(List<String> list) {
        this.list = list;
    }

    @JsonProperty("type")
    public final void setType(String type) {
        this.type = type;
    }
}
