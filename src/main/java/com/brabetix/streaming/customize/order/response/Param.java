package com.brabetix.streaming.customize.order.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One name/value pair of an ApiResponse, handed on as an extra to the app that is launched.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Param {

    @JsonProperty("name")
    private String name;

    @JsonProperty("value")
    private String value;

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("value")
    public String getValue() {
        return value;
    }
}
