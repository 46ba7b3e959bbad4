/*
 * Maps a small JSON object with two string fields, boardType and mainListName, for Jackson. Known
 * keys go through the annotated accessors; any other keys are gathered in a map and written back
 * as top-level keys, so they survive a read-then-write round trip.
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
public class FvOptionsActiveList {

  @JsonProperty("boardType")
  private String boardType;
  @JsonProperty("mainListName")
  private String mainListName;
  // Kept out of normal property handling, so its entries reach JSON only through the any-getter; a
  // string field left null is omitted from the output under NON_NULL.
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  @JsonProperty("boardType")
  public String getBoardType() {
    return boardType;
  }

  @JsonProperty("boardType")
  public void setBoardType(String boardType) {
    this.boardType = boardType;
  }

  @JsonProperty("mainListName")
  public String getMainListName() {
    return mainListName;
  }

  @JsonProperty("mainListName")
  public void setMainListName(String mainListName) {
    this.mainListName = mainListName;
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

}
