/*
 * Groups several settings blocks into one JSON object: an OrderEntry, a list of FavouriteList
 * entries and a DefaultMarket, each deserialized by Jackson into its own type. The nested objects
 * stay null until their key appears, while the favourites list starts empty. Keys beyond these
 * three are kept in a map and written back flat, and null blocks are left out when writing.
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
    "orderEntry",
    "favouriteList",
    "defaultMarket"
})
public class FvAttributeMap {

    // Null when the defaultMarket key is absent, so callers reading its fields need a null check
    // first.
    @JsonProperty("defaultMarket")
    private DefaultMarket defaultMarket;
    // Empty by default, so a loop over getFavouriteList runs zero times for input that lacks the
    // key. An explicit JSON null still sets it to null.
    @JsonProperty("favouriteList")
    private List<FavouriteList> favouriteList = new ArrayList<>();
    @JsonIgnore private Map<String, Object> additionalProperties = new HashMap<>();
    @JsonProperty("orderEntry")
    private OrderEntry orderEntry;

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("defaultMarket")
    public DefaultMarket getDefaultMarket() {
        return defaultMarket;
    }

    @JsonProperty("favouriteList")
    public List<FavouriteList> getFavouriteList() {
        return favouriteList;
    }

    @JsonProperty("orderEntry")
    public OrderEntry getOrderEntry() {
        return orderEntry;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("defaultMarket")
    public void setDefaultMarket(DefaultMarket defaultMarket) {
        this.defaultMarket = defaultMarket;
    }

    @JsonProperty("favouriteList")
    public void setFavouriteList(List<FavouriteList> favouriteList) {
        this.favouriteList = favouriteList;
    }

    @JsonProperty("orderEntry")
    public void setOrderEntry(OrderEntry orderEntry) {
        this.orderEntry = orderEntry;
    }
}
