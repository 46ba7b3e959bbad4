/*
 * Models a whole turnover reply: a result, a trade number, optional error text, the account
 * entries as AccountTradeInfo objects and the grouped turnover entries as TurnoverGroup objects,
 * all mapped by Jackson. Unknown top-level keys are kept in a map and written back flat, and null
 * fields are left out when writing.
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
    "accountInfoList",
    "result",
    "tradeNo",
    "turnoverList",
    "errorMSG"
})
public class AccountTurnoverResponse {

    // Starts as an empty list, so a reply without this key gives an empty list rather than null.
    // An explicit JSON null goes through the setter and leaves the field null. An empty list is
    // not null, so NON_NULL still writes it as [].
    @JsonProperty("accountInfoList")
    private List<AccountTradeInfo> accountInfoList = new ArrayList<>();
    @JsonIgnore private Map<String, Object> additionalProperties = new HashMap<>();
    @JsonProperty("errorMSG")
    private String errorMSG;
    @JsonProperty("result")
    private String result;
    @JsonProperty("tradeNo")
    private String tradeNo;
    @JsonProperty("turnoverList")
    private List<TurnoverGroup> turnoverList = new ArrayList<>();

    @JsonProperty("accountInfoList")
    public List<AccountTradeInfo> getAccountInfoList() {
        return accountInfoList;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("errorMSG")
    public String getErrorMSG() {
        return errorMSG;
    }

    @JsonProperty("result")
    public String getResult() {
        return result;
    }

    @JsonProperty("tradeNo")
    public String getTradeNo() {
        return tradeNo;
    }

    @JsonProperty("turnoverList")
    public List<TurnoverGroup> getTurnoverList() {
        return turnoverList;
    }

    // Replaces the list reference outright; the caller's list object is kept as given.
    @JsonProperty("accountInfoList")
    public void setAccountInfoList(List<AccountTradeInfo> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("errorMSG")
    public void setErrorMSG(String errorMSG) {
        this.errorMSG = errorMSG;
    }

    @JsonProperty("result")
    public void setResult(String result) {
        this.result = result;
    }

    @JsonProperty("tradeNo")
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @JsonProperty("turnoverList")
    public void setTurnoverList(List<TurnoverGroup> turnoverList) {
        this.turnoverList = turnoverList;
    }
}
