/*
 * Jackson binding for a response carrying an error message, a result string and a list of Param
 * entries, written in that order with null fields left out. Keys that match none of these
 * properties are gathered by the any-setter and written back at the top level by the any-getter.
 */
package com.brabetix.streaming.customize.order.response;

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
        "errorMessage",
        "result",
        "param"
})
public class ApiResponse {

    @JsonProperty("errorMessage")
    private String errorMessage;

    @JsonProperty("result")
    private String result;

    @JsonProperty("param")
    private List<Param> param = new ArrayList<Param>();

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("errorMessage")
    public String getErrorMessage() {
        return errorMessage;
    }

    @JsonProperty("param")
    public List<Param> getParam() {
        return param;
    }

    @JsonProperty("result")
    public String getResult() {
        return result;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key replaces the earlier value, since the map keeps one entry per
        // name.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("errorMessage")
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @JsonProperty("param")
    public void setParam(List<Param> param) {
        this.param = param;
    }

    @JsonProperty("result")
    public void setResult(String result) {
        this.result = result;
    }
}
