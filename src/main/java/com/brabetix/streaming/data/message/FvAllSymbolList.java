/*
 * Carries the same two string keys as FvActiveList, boardType and mainListName, as a separate
 * type. Jackson binds the two keys and keeps unrecognised keys in a side map for round trips.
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
    "boardType",
    "mainListName"
})
public class FvAllSymbolList {

    @JsonProperty("boardType")
    private String boardType;
    // Jackson calls the any-setter for each key other than boardType and mainListName, so a later
    // duplicate overwrites an earlier one. The any-getter returns this map live for serialization.
    @JsonIgnore private Map<String, Object> additionalProperties = new HashMap<>();
    @JsonProperty("mainListName")
    private String mainListName;

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("boardType")
    public String getBoardType() {
        return boardType;
    }

    @JsonProperty("mainListName")
    public String getMainListName() {
        return mainListName;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("boardType")
    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    @JsonProperty("mainListName")
    public void setMainListName(String mainListName) {
        this.mainListName = mainListName;
    }
}
