/*
 * Holds one account's trading permissions and classification as a Jackson-mapped bean, with each
 * of seven JSON keys bound to a field through its getter and setter. Other keys are not dropped:
 * deserialization routes them into a side map, and serialization writes them back at the top level
 * beside the declared keys, so a read-then-write round trip keeps them. Null fields are left out
 * of the output, and declared keys are written in the listed order.
 */
package com.brabetix.streaming.data.account;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL works field by field, so a Boolean left null is left out of the JSON, while an explicit
 * false is still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "tradeType",
    "orderType",
    "canUseBasket",
    "accountNo",
    "sblFlag",
    "canTrade",
    "clientType"
})
public final class AccountTradeInfo {

    @JsonProperty("accountNo")
    private String accountNo;
    // Catch-all for unmapped keys. @JsonIgnore stops the map from also appearing as a nested
    // additionalProperties key, because the any-getter already flattens its entries. It starts
    // empty and is never reassigned, so it is never null.
    @JsonIgnore private Map<String, Object> additionalProperties = new HashMap<>();
    // Wrapper Boolean rather than boolean, so an absent key stays null and can be told apart from
    // false.
    @JsonProperty("canTrade")
    private Boolean canTrade;
    @JsonProperty("canUseBasket")
    private Boolean canUseBasket;
    @JsonProperty("clientType")
    private String clientType;
    @JsonProperty("orderType")
    private String orderType;
    @JsonProperty("sblFlag")
    private String sblFlag;
    @JsonProperty("tradeType")
    private String tradeType;

    @JsonProperty("accountNo")
    public final String getAccountNo() {
        return accountNo;
    }

    @JsonAnyGetter
    public final Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("canTrade")
    public final Boolean getCanTrade() {
        return canTrade;
    }

    @JsonProperty("canUseBasket")
    public final Boolean getCanUseBasket() {
        return canUseBasket;
    }

    @JsonProperty("clientType")
    public final String getClientType() {
        return clientType;
    }

    @JsonProperty("orderType")
    public final String getOrderType() {
        return orderType;
    }

    @JsonProperty("sblFlag")
    public final String getSblFlag() {
        return sblFlag;
    }

    @JsonProperty("tradeType")
    public final String getTradeType() {
        return tradeType;
    }

    @JsonProperty("accountNo")
    public final void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    @JsonAnySetter
    public final void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("canTrade")
    public final void setCanTrade(Boolean canTrade) {
        this.canTrade = canTrade;
    }

    @JsonProperty("canUseBasket")
    public final void setCanUseBasket(Boolean canUseBasket) {
        this.canUseBasket = canUseBasket;
    }

    @JsonProperty("clientType")
    public final void setClientType(String clientType) {
        this.clientType = clientType;
    }

    @JsonProperty("orderType")
    public final void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @JsonProperty("sblFlag")
    public final void setSblFlag(String sblFlag) {
        this.sblFlag = sblFlag;
    }

    @JsonProperty("tradeType")
    public final void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
