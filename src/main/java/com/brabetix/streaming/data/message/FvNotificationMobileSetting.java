/*
 * Holds a mobile notification-settings message as Jackson maps it: nullable Boolean switches, two
 * lists of nested entries (PriceVolConditionList and NewsList), and a catch-all map. When JSON is
 * read, each known key goes through its annotated setter, and every other key lands in the map
 * through setAdditionalProperty. When JSON is written, the getters supply the known keys in the
 * order listed, and the map's entries follow as extra top-level keys. Under the NON_NULL rule, a
 * switch left null is dropped from the output instead of being written as null, so an absent
 * switch and false stay distinct.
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
    "isOrderAlertPopup",
    "priceVolConditionList",
    "isSoundAlert",
    "newsList",
    "isBrokerAnnouncement",
    "isMostActiveValueAlert",
    "isNotification",
    "isMarketSummaryAlert",
    "isPriceVolumeAlertPopup",
    "isPriceVolumeShowInNotification",
    "isOrderShowInNotification",
    "isMostActiveVolumeAlert",
    "isInvestorTypeAlert"
})
public class FvNotificationMobileSetting {

  // Each flag is a Boolean wrapper, not a boolean, so null means the key was absent or never set;
  // a caller who unboxes it, as in if (getIsSoundAlert()), gets a NullPointerException when it is
  // null.
  @JsonProperty("isOrderAlertPopup")
  private Boolean isOrderAlertPopup;
  // Starts as an empty list, so a message without a priceVolConditionList key still gives a list
  // that can be iterated; NON_NULL does not drop empty lists, so this one is written as [] rather
  // than left out.
  @JsonProperty("priceVolConditionList")
  private List<PriceVolConditionList> priceVolConditionList = new ArrayList<PriceVolConditionList>();
  @JsonProperty("isSoundAlert")
  private Boolean isSoundAlert;
  // Same empty-list default as priceVolConditionList, with the same [] output when nothing is
  // added.
  @JsonProperty("newsList")
  private List<NewsList> newsList = new ArrayList<NewsList>();
  @JsonProperty("isBrokerAnnouncement")
  private Boolean isBrokerAnnouncement;
  @JsonProperty("isMostActiveValueAlert")
  private Boolean isMostActiveValueAlert;
  @JsonProperty("isNotification")
  private Boolean isNotification;
  @JsonProperty("isMarketSummaryAlert")
  private Boolean isMarketSummaryAlert;
  @JsonProperty("isPriceVolumeAlertPopup")
  private Boolean isPriceVolumeAlertPopup;
  @JsonProperty("isPriceVolumeShowInNotification")
  private Boolean isPriceVolumeShowInNotification;
  @JsonProperty("isOrderShowInNotification")
  private Boolean isOrderShowInNotification;
  @JsonProperty("isMostActiveVolumeAlert")
  private Boolean isMostActiveVolumeAlert;
  @JsonProperty("isInvestorTypeAlert")
  private Boolean isInvestorTypeAlert;
  // Collects every JSON key that has no matching property; JsonIgnore stops the map from being
  // written as a nested additionalProperties object, because the any-getter writes its entries
  // flat.
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  @JsonProperty("isOrderAlertPopup")
  public Boolean getIsOrderAlertPopup() {
    return isOrderAlertPopup;
  }

  @JsonProperty("isOrderAlertPopup")
  public void setIsOrderAlertPopup(Boolean isOrderAlertPopup) {
    this.isOrderAlertPopup = isOrderAlertPopup;
  }

  @JsonProperty("priceVolConditionList")
  public List<PriceVolConditionList> getPriceVolConditionList() {
    return priceVolConditionList;
  }

  // Stores the given reference as is, so later changes to the caller's list show up here; passing
  // null makes the getter return null and drops the key from the output.
  @JsonProperty("priceVolConditionList")
  public void setPriceVolConditionList(List<PriceVolConditionList> priceVolConditionList) {
    this.priceVolConditionList = priceVolConditionList;
  }

  @JsonProperty("isSoundAlert")
  public Boolean getIsSoundAlert() {
    return isSoundAlert;
  }

  @JsonProperty("isSoundAlert")
  public void setIsSoundAlert(Boolean isSoundAlert) {
    this.isSoundAlert = isSoundAlert;
  }

  @JsonProperty("newsList")
  public List<NewsList> getNewsList() {
    return newsList;
  }

  @JsonProperty("newsList")
  public void setNewsList(List<NewsList> newsList) {
    this.newsList = newsList;
  }

  @JsonProperty("isBrokerAnnouncement")
  public Boolean getIsBrokerAnnouncement() {
    return isBrokerAnnouncement;
  }

  @JsonProperty("isBrokerAnnouncement")
  public void setIsBrokerAnnouncement(Boolean isBrokerAnnouncement) {
    this.isBrokerAnnouncement = isBrokerAnnouncement;
  }

  @JsonProperty("isMostActiveValueAlert")
  public Boolean getIsMostActiveValueAlert() {
    return isMostActiveValueAlert;
  }

  @JsonProperty("isMostActiveValueAlert")
  public void setIsMostActiveValueAlert(Boolean isMostActiveValueAlert) {
    this.isMostActiveValueAlert = isMostActiveValueAlert;
  }

  @JsonProperty("isNotification")
  public Boolean getIsNotification() {
    return isNotification;
  }

  @JsonProperty("isNotification")
  public void setIsNotification(Boolean isNotification) {
    this.isNotification = isNotification;
  }

  @JsonProperty("isMarketSummaryAlert")
  public Boolean getIsMarketSummaryAlert() {
    return isMarketSummaryAlert;
  }

  @JsonProperty("isMarketSummaryAlert")
  public void setIsMarketSummaryAlert(Boolean isMarketSummaryAlert) {
    this.isMarketSummaryAlert = isMarketSummaryAlert;
  }

  @JsonProperty("isPriceVolumeAlertPopup")
  public Boolean getIsPriceVolumeAlertPopup() {
    return isPriceVolumeAlertPopup;
  }

  @JsonProperty("isPriceVolumeAlertPopup")
  public void setIsPriceVolumeAlertPopup(Boolean isPriceVolumeAlertPopup) {
    this.isPriceVolumeAlertPopup = isPriceVolumeAlertPopup;
  }

  @JsonProperty("isPriceVolumeShowInNotification")
  public Boolean getIsPriceVolumeShowInNotification() {
    return isPriceVolumeShowInNotification;
  }

  @JsonProperty("isPriceVolumeShowInNotification")
  public void setIsPriceVolumeShowInNotification(Boolean isPriceVolumeShowInNotification) {
    this.isPriceVolumeShowInNotification = isPriceVolumeShowInNotification;
  }

  @JsonProperty("isOrderShowInNotification")
  public Boolean getIsOrderShowInNotification() {
    return isOrderShowInNotification;
  }

  @JsonProperty("isOrderShowInNotification")
  public void setIsOrderShowInNotification(Boolean isOrderShowInNotification) {
    this.isOrderShowInNotification = isOrderShowInNotification;
  }

  @JsonProperty("isMostActiveVolumeAlert")
  public Boolean getIsMostActiveVolumeAlert() {
    return isMostActiveVolumeAlert;
  }

  @JsonProperty("isMostActiveVolumeAlert")
  public void setIsMostActiveVolumeAlert(Boolean isMostActiveVolumeAlert) {
    this.isMostActiveVolumeAlert = isMostActiveVolumeAlert;
  }

  @JsonProperty("isInvestorTypeAlert")
  public Boolean getIsInvestorTypeAlert() {
    return isInvestorTypeAlert;
  }

  @JsonProperty("isInvestorTypeAlert")
  public void setIsInvestorTypeAlert(Boolean isInvestorTypeAlert) {
    this.isInvestorTypeAlert = isInvestorTypeAlert;
  }

  // Returns the live map, not a copy, so changes made through it are what the next serialization
  // writes.
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  // Jackson calls this for each unknown key; a key that appears twice overwrites the earlier
  // value, since the map keeps one entry per name.
  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }


  // Prints only four of the flags and leaves out both lists, the other switches and the extra
  // properties, so two instances can print alike and still differ.
  @Override
  public String toString() {
    return "FvNotificationMobileSetting{" + "isSoundAlert=" + isSoundAlert
        + ", isPriceVolumeAlertPopup=" + isPriceVolumeAlertPopup + ", isOrderAlertPopup="
        + isOrderAlertPopup + ", isNotification=" + isNotification + '}';
  }
}
