/*
 * One entry in the newsList of FvNotificationMobileSetting, pairing a symbol string with a
 * nullable enable switch. Jackson fills it through the setters, puts unrecognized keys into the
 * extra-properties map and writes those back flat.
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
    "symbol",
    "enable"
})
public class NewsList {

  @JsonProperty("symbol")
  private String symbol;
  // Null rather than false when the key is missing; NON_NULL then leaves it out of the output, and
  // unboxing it to a boolean throws a NullPointerException.
  @JsonProperty("enable")
  private Boolean enable;
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  @JsonProperty("enable")
  public Boolean getEnable() {
    return enable;
  }

  @JsonProperty("symbol")
  public String getSymbol() {
    return symbol;
  }


  @JsonProperty("enable")
  public void setEnable(Boolean enable) {
    this.enable = enable;
  }

  @JsonProperty("symbol")
  public void setSymbol(String symbol) {
    this.symbol = symbol;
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
