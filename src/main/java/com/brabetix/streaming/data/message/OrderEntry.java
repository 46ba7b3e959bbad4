/*
 * Carries a single nullable nvdr flag for Jackson, plus a map that gathers any other keys when
 * reading and writes them back as top-level keys; under NON_NULL, a flag that was never set is
 * left out entirely.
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
    "nvdr"
})
public class OrderEntry {

  @JsonProperty("nvdr")
  private Boolean nvdr;
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();


  @JsonProperty("nvdr")
  public Boolean getNvdr() {
    return nvdr;
  }

  @JsonProperty("nvdr")
  public void setNvdr(Boolean nvdr) {
    this.nvdr = nvdr;
  }


  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  // A repeated unknown key replaces its earlier value in the map.
  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

}
