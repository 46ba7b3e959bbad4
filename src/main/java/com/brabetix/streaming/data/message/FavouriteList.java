/*
 * Describes one named favourites list of symbol strings, carried in FvAttributeMap's favouriteList
 * array and mapped by Jackson. Unknown keys are kept aside and written back flat.
 */
package com.brabetix.streaming.data.message;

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
    "listName",
    "symbolList"
})
public class FavouriteList {

    @JsonProperty("listName")
    private String listName;
    @JsonIgnore private Map<String, Object> additionalProperties = new HashMap<>();
    // Starts empty, so a list object without symbolList still gives an empty list from the getter.
    // Symbols keep the order of the JSON array, and because this is a List, duplicates are kept.
    @JsonProperty("symbolList")
    private List<String> symbolList = new ArrayList<>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("listName")
    public String getListName() {
        return listName;
    }

    @JsonProperty("symbolList")
    public List<String> getSymbolList() {
        return symbolList;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("listName")
    public void setListName(String listName) {
        this.listName = listName;
    }

    @JsonProperty("symbolList")
    public void setSymbolList(List<String> symbolList) {
        this.symbolList = symbolList;
    }
}
