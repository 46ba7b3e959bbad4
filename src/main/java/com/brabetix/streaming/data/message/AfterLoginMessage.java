/*
 * Holds the reply a client receives after logging in, as a Jackson data-binding bean: one private
 * field per JSON key, each paired with an annotated getter and setter, plus a catch-all map for
 * keys it does not declare. On reading, Jackson builds the object through the no-argument
 * constructor and then calls, for each key, the method whose @JsonProperty matches it. Any key
 * with no match goes to setAdditionalProperty. On writing, Jackson walks the annotated getters in
 * the declared property order, skips null values, and then writes the catch-all entries as extra
 * top-level keys. No method validates, converts or copies data; each accessor reads or writes
 * exactly one field.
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

/**
 * NON_NULL drops a key from the output only when its value is null. The list fields start as empty
 * ArrayLists, so they are still written as [] unless a setter has stored null in them, while unset
 * Boolean, Integer, String and nested-object fields are left out entirely rather than written as
 * false, 0 or "". The order list below only fixes the sequence of keys Jackson writes; on reading,
 * keys may arrive in any order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "fvInterestRateFuturesUnderlying",
    "fvNotificationURL",
    "fvAllSymbolList",
    "fvCanChangePassword",
    "fvDealDetailDerivativesURL",
    "fvDataProviderBinURL",
    "fvGetNewsURL",
    "isSuccess",
    "fvMaiIndustryList",
    "fvOrderEquityURL",
    "fvCanChangePIN",
    "fvWhiteListURL",
    "fvSettingEditURL",
    "fvGetAccountDetailURL",
    "fvLandingPageTitle",
    "fvPrimaryHost",
    "fvITPDRole",
    "fvRefreshRate",
    "fvMetalFuturesUnderlying",
    "fvRealtimeClientType",
    "fvResearchDataURL",
    "fvMarketList",
    "fvGetAccountNameURL",
    "fvStockValidationURL",
    "fvActiveList",
    "fvStockFuturesUnderlying",
    "fvMostActivesSeriesList",
    "fvStopOrderDetailDerivativesURL",
    "fvOptionsActiveList",
    "fvDealDetailEquityURL",
    "fvAgriculturalFuturesUnderlying",
    "fvAutoPositionSetting",
    "fvGetEquityAccountInfoURL",
    "fvAttributeMap",
    "fvHasButtonCloseLandingPage",
    "fvDwByUnderlyingList",
    "fvGenerateKeyURL",
    "fvDataProviderJsonURL",
    "fvSyncTimeURL",
    "fvIsShowLandingPage",
    "fvLogoutURL",
    "fvOrderPushStatusFIS",
    "errorMessage",
    "fvSectorFuturesUnderlying",
    "fvDisableClickMessage",
    "fvEnergyFuturesUnderlying",
    "fvNotificationMobileSetting",
    "fvIOSSettings",
    "fvAutoAddNotification",
    "fvSettingURL",
    "fvLandingPageURL",
    "fvVoiceRecognitionHost",
    "fvTfexActiveList",
    "fvOrderDataDerivativesURL",
    "fvSectorList",
    "fvOrderDerivativesURL",
    "fvSecurityTypeList",
    "fvSecondaryHost",
    "fvGetStaticDataURL",
    "fvOptionsUnderlying",
    "fvNewsSource",
    "fvOrderPushStatusDGW",
    "fvSubBroker",
    "fvSystemMarket",
    "fvUserCheckURL",
    "fvVoiceRecognitionURL",
    "fvSET50FuturesUnderlying",
    "fvCurrencyFuturesUnderlying",
    "fvCanUseNotification",
    "fvIndustryList",
    "fvITPRole",
    "fvNotificationErrorMessage",
    "fvGoldOnly",
    "fvOrderPushRegisterURL",
    "fvDataProviderStrURL",
    "fvIsShowSETApp",
    "fvIsShowOppDay",
    "fvIsChangePINWebView",
    "fvIsChangePasswordWebView",
    "fvChangePINWebViewURL",
    "fvChangePasswordWebViewURL"
})
public class AfterLoginMessage {

    // Has no default, so it stays null when the reply carries no errorMessage key, and NON_NULL
    // then leaves it out when the object is written back.
    @JsonProperty("errorMessage")
    private String errorMessage;
    // Starts as an empty list, so a reply without this key yields an empty list rather than null.
    // An explicit JSON null still reaches the setter and replaces the default with null.
    @JsonProperty("fvActiveList")
    private List<FvActiveList> fvActiveList = new ArrayList<FvActiveList>();
    // Elements are kept as raw strings exactly as received; no trimming, parsing or de-duplication
    // happens here, so a repeated entry in the JSON array appears twice.
    @JsonProperty("fvAgriculturalFuturesUnderlying")
    private List<String> fvAgriculturalFuturesUnderlying = new ArrayList<String>();
    // Jackson binds each array entry to one FvAllSymbolList; ArrayList keeps them in the order
    // they appear in the JSON array.
    @JsonProperty("fvAllSymbolList")
    private List<FvAllSymbolList> fvAllSymbolList = new ArrayList<FvAllSymbolList>();
    // Nested object with no default, so it is null whenever the key is missing and callers must
    // check before reading into it.
    @JsonProperty("fvAttributeMap")
    private FvAttributeMap fvAttributeMap;
    // A Boolean wrapper keeps three states: true, false, and null for a missing key. A primitive
    // boolean could not tell "absent" apart from false.
    @JsonProperty("fvAutoAddNotification")
    private Boolean fvAutoAddNotification;
    // Null until Jackson finds the key; when present it is built by Jackson from the matching JSON
    // object.
    @JsonProperty("fvAutoPositionSetting")
    private FvAutoPositionSetting fvAutoPositionSetting;
    // Wrapper type, so unboxing it directly into a boolean throws NullPointerException when the
    // reply omitted the key.
    @JsonProperty("fvCanChangePIN")
    private Boolean fvCanChangePIN;
    // Same three-state Boolean as the other flags; the key is left out of the output while it is
    // null.
    @JsonProperty("fvCanChangePassword")
    private Boolean fvCanChangePassword;
    // Stays null rather than false when absent, so a caller testing Boolean.TRUE.equals(...)
    // treats "missing" and false alike.
    @JsonProperty("fvCanUseNotification")
    private Boolean fvCanUseNotification;
    // Its accessors are spelled getfvChangePINWebViewURL and setfvChangePINWebViewURL with a
    // lowercase f; binding still works because both carry an explicit @JsonProperty naming this
    // key.
    @JsonProperty("fvChangePINWebViewURL")
    private String fvChangePINWebViewURL;
    // Its value enters through a one-argument method that reuses the getter name; Jackson selects
    // it as the mutator because it has a single parameter and carries the same @JsonProperty.
    @JsonProperty("fvChangePasswordWebViewURL")
    private String fvChangePasswordWebViewURL;
    // Empty by default; a reply that omits the key leaves it empty instead of null.
    @JsonProperty("fvCurrencyFuturesUnderlying")
    private List<String> fvCurrencyFuturesUnderlying = new ArrayList<String>();
    // Stored verbatim; nothing in this class checks that the string is a well-formed URL.
    @JsonProperty("fvDataProviderBinURL")
    private String fvDataProviderBinURL;
    // Independent of the other data-provider strings; setting one never touches the others.
    @JsonProperty("fvDataProviderJsonURL")
    private String fvDataProviderJsonURL;
    // Kept as received, including any empty string the server sends, which NON_NULL still writes
    // because it is not null.
    @JsonProperty("fvDataProviderStrURL")
    private String fvDataProviderStrURL;
    // Null when absent; no default address is filled in here.
    @JsonProperty("fvDealDetailDerivativesURL")
    private String fvDealDetailDerivativesURL;
    // Paired in naming with the derivatives variant, but the two fields are set and read
    // independently.
    @JsonProperty("fvDealDetailEquityURL")
    private String fvDealDetailEquityURL;
    // Plain text from the reply; null when the key is missing.
    @JsonProperty("fvDisableClickMessage")
    private String fvDisableClickMessage;
    // Nested object; left null unless the JSON carries this key with an object value.
    @JsonProperty("fvDwByUnderlyingList")
    private FvDwByUnderlyingList fvDwByUnderlyingList;
    // Same empty-list default as the other underlying lists, so iteration over it is safe on a
    // fresh object.
    @JsonProperty("fvEnergyFuturesUnderlying")
    private List<String> fvEnergyFuturesUnderlying = new ArrayList<String>();
    // Stored as received; not combined with either host field in this class.
    @JsonProperty("fvGenerateKeyURL")
    private String fvGenerateKeyURL;
    // Null when absent; no fallback is derived from other URL fields.
    @JsonProperty("fvGetAccountDetailURL")
    private String fvGetAccountDetailURL;
    // Set and read directly; nothing here caches or normalises it.
    @JsonProperty("fvGetAccountNameURL")
    private String fvGetAccountNameURL;
    // Kept as received; absent keys leave it null.
    @JsonProperty("fvGetEquityAccountInfoURL")
    private String fvGetEquityAccountInfoURL;
    // Null unless the reply provides it.
    @JsonProperty("fvGetNewsURL")
    private String fvGetNewsURL;
    // Stored verbatim; NON_NULL omits it on output while unset.
    @JsonProperty("fvGetStaticDataURL")
    private String fvGetStaticDataURL;
    // Three-state Boolean; null means the key was not in the reply.
    @JsonProperty("fvGoldOnly")
    private Boolean fvGoldOnly;
    // Null when absent, so the key is omitted on output rather than written as false.
    @JsonProperty("fvHasButtonCloseLandingPage")
    private Boolean fvHasButtonCloseLandingPage;
    // Nested object built by Jackson from the JSON object under this key; null if missing.
    @JsonProperty("fvIOSSettings")
    private FvIOSSettings fvIOSSettings;
    // Kept as an arbitrary string; no enumeration limits which values are accepted.
    @JsonProperty("fvITPDRole")
    private String fvITPDRole;
    // Stored as received and independent of fvITPDRole; neither field is derived from the other.
    @JsonProperty("fvITPRole")
    private String fvITPRole;
    // Nested object rather than a list, despite the name; Jackson binds it from a JSON object.
    @JsonProperty("fvIndustryList")
    private FvIndustryList fvIndustryList;
    // Starts empty and keeps the JSON array's element order.
    @JsonProperty("fvInterestRateFuturesUnderlying")
    private List<String> fvInterestRateFuturesUnderlying = new ArrayList<String>();
    // Wrapper Boolean; null when the reply leaves the key out.
    @JsonProperty("fvIsChangePINWebView")
    private Boolean fvIsChangePINWebView;
    // Null until set; unboxing it without a check throws NullPointerException.
    @JsonProperty("fvIsChangePasswordWebView")
    private Boolean fvIsChangePasswordWebView;
    // Three-state flag; nothing here combines it with the landing page URL or title.
    @JsonProperty("fvIsShowLandingPage")
    private Boolean fvIsShowLandingPage;
    // Declared as Boolean, but its setter takes a primitive boolean, so once set through the
    // setter it can no longer be put back to null.
    @JsonProperty("fvIsShowOppDay")
    private Boolean fvIsShowOppDay;
    // Same situation as fvIsShowOppDay: the field allows null, but its setter accepts only a
    // primitive.
    @JsonProperty("fvIsShowSETApp")
    private Boolean fvIsShowSETApp;
    // Plain string; null when absent.
    @JsonProperty("fvLandingPageTitle")
    private String fvLandingPageTitle;
    // Stored as received; no link to the landing-page flags is enforced here.
    @JsonProperty("fvLandingPageURL")
    private String fvLandingPageURL;
    // Null when the reply has no logout address.
    @JsonProperty("fvLogoutURL")
    private String fvLogoutURL;
    // Nested object with no default; null unless present in the JSON.
    @JsonProperty("fvMaiIndustryList")
    private FvMaiIndustryList fvMaiIndustryList;
    // Empty list by default; entries are strings in JSON array order.
    @JsonProperty("fvMarketList")
    private List<String> fvMarketList = new ArrayList<String>();
    // Starts empty; set wholesale by the setter, never merged.
    @JsonProperty("fvMetalFuturesUnderlying")
    private List<String> fvMetalFuturesUnderlying = new ArrayList<String>();
    // Raw strings in the order the server lists them.
    @JsonProperty("fvMostActivesSeriesList")
    private List<String> fvMostActivesSeriesList = new ArrayList<String>();
    // Each array entry is bound to an FvNewsSource; the list starts empty.
    @JsonProperty("fvNewsSource")
    private List<FvNewsSource> fvNewsSource = new ArrayList<FvNewsSource>();
    // Separate from errorMessage; the two are stored and read independently.
    @JsonProperty("fvNotificationErrorMessage")
    private String fvNotificationErrorMessage;
    // Nested object; null when absent.
    @JsonProperty("fvNotificationMobileSetting")
    private FvNotificationMobileSetting fvNotificationMobileSetting;
    // Kept verbatim; nothing here validates it.
    @JsonProperty("fvNotificationURL")
    private String fvNotificationURL;
    // Elements are FvOptionsActiveList objects; the list defaults to empty.
    @JsonProperty("fvOptionsActiveList")
    private List<FvOptionsActiveList> fvOptionsActiveList = new ArrayList<FvOptionsActiveList>();
    // Strings in JSON order; empty when the key is missing.
    @JsonProperty("fvOptionsUnderlying")
    private List<String> fvOptionsUnderlying = new ArrayList<String>();
    // Null unless provided; independent of fvOrderDerivativesURL.
    @JsonProperty("fvOrderDataDerivativesURL")
    private String fvOrderDataDerivativesURL;
    // Stored as received.
    @JsonProperty("fvOrderDerivativesURL")
    private String fvOrderDerivativesURL;
    // Null when absent; no default.
    @JsonProperty("fvOrderEquityURL")
    private String fvOrderEquityURL;
    // Kept verbatim; not tied to either push-status flag in this class.
    @JsonProperty("fvOrderPushRegisterURL")
    private String fvOrderPushRegisterURL;
    // Three-state Boolean; null when the key is missing.
    @JsonProperty("fvOrderPushStatusDGW")
    private Boolean fvOrderPushStatusDGW;
    // Set independently of fvOrderPushStatusDGW; both may be null, true or false in any
    // combination.
    @JsonProperty("fvOrderPushStatusFIS")
    private Boolean fvOrderPushStatusFIS;
    // Stored as received; this class never chooses between the primary and secondary host.
    @JsonProperty("fvPrimaryHost")
    private String fvPrimaryHost;
    // Arbitrary string; no enumeration restricts its values.
    @JsonProperty("fvRealtimeClientType")
    private String fvRealtimeClientType;
    // Integer wrapper, so an absent key leaves it null; unboxing it into an int without a check
    // throws NullPointerException. No range or unit is enforced here, so 0 or a negative number is
    // stored as given.
    @JsonProperty("fvRefreshRate")
    private Integer fvRefreshRate;
    // Null unless provided.
    @JsonProperty("fvResearchDataURL")
    private String fvResearchDataURL;
    // Empty by default; elements in JSON array order.
    @JsonProperty("fvSET50FuturesUnderlying")
    private List<String> fvSET50FuturesUnderlying = new ArrayList<String>();
    // Independent of fvPrimaryHost; either may be null while the other is set.
    @JsonProperty("fvSecondaryHost")
    private String fvSecondaryHost;
    // Starts as an empty list.
    @JsonProperty("fvSectorFuturesUnderlying")
    private List<String> fvSectorFuturesUnderlying = new ArrayList<String>();
    // Nested object, not a List; null when missing.
    @JsonProperty("fvSectorList")
    private FvSectorList fvSectorList;
    // Strings in JSON order; defaults to empty.
    @JsonProperty("fvSecurityTypeList")
    private List<String> fvSecurityTypeList = new ArrayList<String>();
    // Stored verbatim; separate from fvSettingURL.
    @JsonProperty("fvSettingEditURL")
    private String fvSettingEditURL;
    // Null when absent.
    @JsonProperty("fvSettingURL")
    private String fvSettingURL;
    // Empty by default.
    @JsonProperty("fvStockFuturesUnderlying")
    private List<String> fvStockFuturesUnderlying = new ArrayList<String>();
    // Kept as received; nothing here calls it.
    @JsonProperty("fvStockValidationURL")
    private String fvStockValidationURL;
    // Null unless present in the reply.
    @JsonProperty("fvStopOrderDetailDerivativesURL")
    private String fvStopOrderDetailDerivativesURL;
    // Three-state Boolean; null means not supplied.
    @JsonProperty("fvSubBroker")
    private Boolean fvSubBroker;
    // Stored verbatim.
    @JsonProperty("fvSyncTimeURL")
    private String fvSyncTimeURL;
    // Arbitrary string; nothing here checks it against fvMarketList.
    @JsonProperty("fvSystemMarket")
    private String fvSystemMarket;
    // Elements bound to FvTfexActiveList; starts empty.
    @JsonProperty("fvTfexActiveList")
    private List<FvTfexActiveList> fvTfexActiveList = new ArrayList<FvTfexActiveList>();
    // Null when absent.
    @JsonProperty("fvUserCheckURL")
    private String fvUserCheckURL;
    // Separate from fvVoiceRecognitionURL; neither is built from the other here.
    @JsonProperty("fvVoiceRecognitionHost")
    private String fvVoiceRecognitionHost;
    // Stored as received.
    @JsonProperty("fvVoiceRecognitionURL")
    private String fvVoiceRecognitionURL;
    // Null unless provided.
    @JsonProperty("fvWhiteListURL")
    private String fvWhiteListURL;
    // Named with an "is" prefix but typed as a wrapper; the explicit @JsonProperty fixes the key
    // as isSuccess, and null means the reply did not say.
    @JsonProperty("isSuccess")
    private Boolean isSuccess;
    // Collects each key that matches no @JsonProperty. @JsonIgnore stops the map itself from being
    // written under the name additionalProperties, since its contents are written through the
    // any-getter. Being a HashMap, it does not keep the order in which extra keys arrived.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public AfterLoginMessage() {
    }

    // Jackson calls this while serializing and writes each map entry as a top-level key after the
    // declared properties, so unknown keys read in are written out again on a round trip.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the field itself rather than a copy, so entries added or removed through the
        // result change what the next serialization writes.
        return this.additionalProperties;
    }

    /**
     * 
     * @return
     *     The errorMessage
     */
    @JsonProperty("errorMessage")
    public String getErrorMessage() {
        // Returns null when the reply carried no errorMessage key.
        return errorMessage;
    }

    /**
     * 
     * @param errorMessage
     *     The errorMessage
     */
    @JsonProperty("errorMessage")
    public void setErrorMessage(String errorMessage) {
        // Stores the argument as given; passing null makes NON_NULL omit the key on the next
        // write.
        this.errorMessage = errorMessage;
    }

    /**
     * 
     * @return
     *     The fvActiveList
     */
    @JsonProperty("fvActiveList")
    public List<FvActiveList> getFvActiveList() {
        // Returns the live list, so a caller's changes are visible in this object and in its next
        // serialization.
        return fvActiveList;
    }

    /**
     * 
     * @param fvActiveList
     *     The fvActiveList
     */
    @JsonProperty("fvActiveList")
    public void setFvActiveList(List<FvActiveList> fvActiveList) {
        // Keeps the caller's reference rather than copying it; passing null replaces the empty
        // default, and the getter then returns null.
        this.fvActiveList = fvActiveList;
    }

    /**
     * 
     * @return
     *     The fvAgriculturalFuturesUnderlying
     */
    @JsonProperty("fvAgriculturalFuturesUnderlying")
    public List<String> getFvAgriculturalFuturesUnderlying() {
        // Live list; empty rather than null if the key never arrived.
        return fvAgriculturalFuturesUnderlying;
    }

    /**
     * 
     * @param fvAgriculturalFuturesUnderlying
     *     The fvAgriculturalFuturesUnderlying
     */
    @JsonProperty("fvAgriculturalFuturesUnderlying")
    public void setFvAgriculturalFuturesUnderlying(List<String> fvAgriculturalFuturesUnderlying) {
        // Replaces the whole list; nothing is merged with the previous contents.
        this.fvAgriculturalFuturesUnderlying = fvAgriculturalFuturesUnderlying;
    }

    /**
     * 
     * @return
     *     The fvAllSymbolList
     */
    @JsonProperty("fvAllSymbolList")
    public List<FvAllSymbolList> getFvAllSymbolList() {
        // Returns the same list instance on every call.
        return fvAllSymbolList;
    }

    /**
     * 
     * @param fvAllSymbolList
     *     The fvAllSymbolList
     */
    @JsonProperty("fvAllSymbolList")
    public void setFvAllSymbolList(List<FvAllSymbolList> fvAllSymbolList) {
        // Stores the reference; later edits to the passed list show through here.
        this.fvAllSymbolList = fvAllSymbolList;
    }

    /**
     * 
     * @return
     *     The fvAttributeMap
     */
    @JsonProperty("fvAttributeMap")
    public FvAttributeMap getFvAttributeMap() {
        // Null when the key was absent.
        return fvAttributeMap;
    }

    /**
     * 
     * @param fvAttributeMap
     *     The fvAttributeMap
     */
    @JsonProperty("fvAttributeMap")
    public void setFvAttributeMap(FvAttributeMap fvAttributeMap) {
        // Stores the nested object by reference.
        this.fvAttributeMap = fvAttributeMap;
    }

    /**
     * 
     * @return
     *     The fvAutoAddNotification
     */
    @JsonProperty("fvAutoAddNotification")
    public Boolean getFvAutoAddNotification() {
        // May return null; unbox with care.
        return fvAutoAddNotification;
    }

    /**
     * 
     * @param fvAutoAddNotification
     *     The fvAutoAddNotification
     */
    @JsonProperty("fvAutoAddNotification")
    public void setFvAutoAddNotification(Boolean fvAutoAddNotification) {
        // Accepts null, which restores the "absent" state.
        this.fvAutoAddNotification = fvAutoAddNotification;
    }

    /**
     * 
     * @return
     *     The fvAutoPositionSetting
     */
    @JsonProperty("fvAutoPositionSetting")
    public FvAutoPositionSetting getFvAutoPositionSetting() {
        // Null when the key was missing.
        return fvAutoPositionSetting;
    }

    /**
     * 
     * @param fvAutoPositionSetting
     *     The fvAutoPositionSetting
     */
    @JsonProperty("fvAutoPositionSetting")
    public void setFvAutoPositionSetting(FvAutoPositionSetting fvAutoPositionSetting) {
        // Stores by reference; no copy is made.
        this.fvAutoPositionSetting = fvAutoPositionSetting;
    }

    /**
     * 
     * @return
     *     The fvCanChangePIN
     */
    @JsonProperty("fvCanChangePIN")
    public Boolean getFvCanChangePIN() {
        // Returns the wrapper; null means not supplied.
        return fvCanChangePIN;
    }

    /**
     * 
     * @param fvCanChangePIN
     *     The fvCanChangePIN
     */
    @JsonProperty("fvCanChangePIN")
    public void setFvCanChangePIN(Boolean fvCanChangePIN) {
        // Accepts null, true or false.
        this.fvCanChangePIN = fvCanChangePIN;
    }

    /**
     * 
     * @return
     *     The fvCanChangePassword
     */
    @JsonProperty("fvCanChangePassword")
    public Boolean getFvCanChangePassword() {
        // Null-capable result.
        return fvCanChangePassword;
    }

    /**
     * 
     * @param fvCanChangePassword
     *     The fvCanChangePassword
     */
    @JsonProperty("fvCanChangePassword")
    public void setFvCanChangePassword(Boolean fvCanChangePassword) {
        // Stores as given.
        this.fvCanChangePassword = fvCanChangePassword;
    }

    /**
     * 
     * @return
     *     The fvCanUseNotification
     */
    @JsonProperty("fvCanUseNotification")
    public Boolean getFvCanUseNotification() {
        // Returns null when the key was missing.
        return fvCanUseNotification;
    }

    /**
     * 
     * @param fvCanUseNotification
     *     The fvCanUseNotification
     */
    @JsonProperty("fvCanUseNotification")
    public void setFvCanUseNotification(Boolean fvCanUseNotification) {
        // Null is accepted and leads to the key being omitted on output.
        this.fvCanUseNotification = fvCanUseNotification;
    }

    /**
     * 
     * @return
     *     The fvChangePasswordWebViewURL
     */
    @JsonProperty("fvChangePasswordWebViewURL")
    public String getFvChangePasswordWebViewURL() {
        // Read side of the property; the write side is the one-argument method of the same name
        // below.
        return fvChangePasswordWebViewURL;
    }

    /**
     * Acts as the setter for fvChangePasswordWebViewURL.
     * 
     * @param fvChangePasswordWebViewURL
     *     The fvChangePasswordWebViewURL
     */
    @JsonProperty("fvChangePasswordWebViewURL")
    public void getFvChangePasswordWebViewURL(String fvChangePasswordWebViewURL) {
        // Stores the argument as given; null clears the value and the key is then omitted on
        // output.
        this.fvChangePasswordWebViewURL = fvChangePasswordWebViewURL;
    }

    /**
     * 
     * @return
     *     The fvCurrencyFuturesUnderlying
     */
    @JsonProperty("fvCurrencyFuturesUnderlying")
    public List<String> getFvCurrencyFuturesUnderlying() {
        // Live list; empty by default.
        return fvCurrencyFuturesUnderlying;
    }

    /**
     * 
     * @param fvCurrencyFuturesUnderlying
     *     The fvCurrencyFuturesUnderlying
     */
    @JsonProperty("fvCurrencyFuturesUnderlying")
    public void setFvCurrencyFuturesUnderlying(List<String> fvCurrencyFuturesUnderlying) {
        // Replaces the list reference.
        this.fvCurrencyFuturesUnderlying = fvCurrencyFuturesUnderlying;
    }

    /**
     * 
     * @return
     *     The fvDataProviderBinURL
     */
    @JsonProperty("fvDataProviderBinURL")
    public String getFvDataProviderBinURL() {
        // Null when absent.
        return fvDataProviderBinURL;
    }

    /**
     * 
     * @param fvDataProviderBinURL
     *     The fvDataProviderBinURL
     */
    @JsonProperty("fvDataProviderBinURL")
    public void setFvDataProviderBinURL(String fvDataProviderBinURL) {
        // Stores verbatim, with no URL check.
        this.fvDataProviderBinURL = fvDataProviderBinURL;
    }

    /**
     * 
     * @return
     *     The fvDataProviderJsonURL
     */
    @JsonProperty("fvDataProviderJsonURL")
    public String getFvDataProviderJsonURL() {
        // Null when absent.
        return fvDataProviderJsonURL;
    }

    /**
     * 
     * @param fvDataProviderJsonURL
     *     The fvDataProviderJsonURL
     */
    @JsonProperty("fvDataProviderJsonURL")
    public void setFvDataProviderJsonURL(String fvDataProviderJsonURL) {
        // Stores verbatim.
        this.fvDataProviderJsonURL = fvDataProviderJsonURL;
    }

    /**
     * 
     * @return
     *     The fvDataProviderStrURL
     */
    @JsonProperty("fvDataProviderStrURL")
    public String getFvDataProviderStrURL() {
        // Null when absent.
        return fvDataProviderStrURL;
    }

    /**
     * 
     * @param fvDataProviderStrURL
     *     The fvDataProviderStrURL
     */
    @JsonProperty("fvDataProviderStrURL")
    public void setFvDataProviderStrURL(String fvDataProviderStrURL) {
        // Stores verbatim.
        this.fvDataProviderStrURL = fvDataProviderStrURL;
    }

    /**
     * 
     * @return
     *     The fvDealDetailDerivativesURL
     */
    @JsonProperty("fvDealDetailDerivativesURL")
    public String getFvDealDetailDerivativesURL() {
        // Null unless set.
        return fvDealDetailDerivativesURL;
    }

    /**
     * 
     * @param fvDealDetailDerivativesURL
     *     The fvDealDetailDerivativesURL
     */
    @JsonProperty("fvDealDetailDerivativesURL")
    public void setFvDealDetailDerivativesURL(String fvDealDetailDerivativesURL) {
        // Stores as given.
        this.fvDealDetailDerivativesURL = fvDealDetailDerivativesURL;
    }

    /**
     * 
     * @return
     *     The fvDealDetailEquityURL
     */
    @JsonProperty("fvDealDetailEquityURL")
    public String getFvDealDetailEquityURL() {
        // Null unless set.
        return fvDealDetailEquityURL;
    }

    /**
     * 
     * @param fvDealDetailEquityURL
     *     The fvDealDetailEquityURL
     */
    @JsonProperty("fvDealDetailEquityURL")
    public void setFvDealDetailEquityURL(String fvDealDetailEquityURL) {
        // Stores as given.
        this.fvDealDetailEquityURL = fvDealDetailEquityURL;
    }

    /**
     * 
     * @return
     *     The fvDisableClickMessage
     */
    @JsonProperty("fvDisableClickMessage")
    public String getFvDisableClickMessage() {
        // Null when absent.
        return fvDisableClickMessage;
    }

    /**
     * 
     * @param fvDisableClickMessage
     *     The fvDisableClickMessage
     */
    @JsonProperty("fvDisableClickMessage")
    public void setFvDisableClickMessage(String fvDisableClickMessage) {
        // Stores as given.
        this.fvDisableClickMessage = fvDisableClickMessage;
    }

    /**
     * 
     * @return
     *     The fvDwByUnderlyingList
     */
    @JsonProperty("fvDwByUnderlyingList")
    public FvDwByUnderlyingList getFvDwByUnderlyingList() {
        // Null when the key was missing.
        return fvDwByUnderlyingList;
    }

    /**
     * 
     * @param fvDwByUnderlyingList
     *     The fvDwByUnderlyingList
     */
    @JsonProperty("fvDwByUnderlyingList")
    public void setFvDwByUnderlyingList(FvDwByUnderlyingList fvDwByUnderlyingList) {
        // Stores the reference.
        this.fvDwByUnderlyingList = fvDwByUnderlyingList;
    }

    /**
     * 
     * @return
     *     The fvEnergyFuturesUnderlying
     */
    @JsonProperty("fvEnergyFuturesUnderlying")
    public List<String> getFvEnergyFuturesUnderlying() {
        // Live list; empty by default.
        return fvEnergyFuturesUnderlying;
    }

    /**
     * 
     * @param fvEnergyFuturesUnderlying
     *     The fvEnergyFuturesUnderlying
     */
    @JsonProperty("fvEnergyFuturesUnderlying")
    public void setFvEnergyFuturesUnderlying(List<String> fvEnergyFuturesUnderlying) {
        // Replaces the list; null is allowed.
        this.fvEnergyFuturesUnderlying = fvEnergyFuturesUnderlying;
    }

    /**
     * 
     * @return
     *     The fvGenerateKeyURL
     */
    @JsonProperty("fvGenerateKeyURL")
    public String getFvGenerateKeyURL() {
        // Null when absent.
        return fvGenerateKeyURL;
    }

    /**
     * 
     * @param fvGenerateKeyURL
     *     The fvGenerateKeyURL
     */
    @JsonProperty("fvGenerateKeyURL")
    public void setFvGenerateKeyURL(String fvGenerateKeyURL) {
        // Stores verbatim.
        this.fvGenerateKeyURL = fvGenerateKeyURL;
    }

    /**
     * 
     * @return
     *     The fvGetAccountDetailURL
     */
    @JsonProperty("fvGetAccountDetailURL")
    public String getFvGetAccountDetailURL() {
        // Null when absent.
        return fvGetAccountDetailURL;
    }

    /**
     * 
     * @param fvGetAccountDetailURL
     *     The fvGetAccountDetailURL
     */
    @JsonProperty("fvGetAccountDetailURL")
    public void setFvGetAccountDetailURL(String fvGetAccountDetailURL) {
        // Stores verbatim.
        this.fvGetAccountDetailURL = fvGetAccountDetailURL;
    }

    /**
     * 
     * @return
     *     The fvGetAccountNameURL
     */
    @JsonProperty("fvGetAccountNameURL")
    public String getFvGetAccountNameURL() {
        // Null when absent.
        return fvGetAccountNameURL;
    }

    /**
     * 
     * @param fvGetAccountNameURL
     *     The fvGetAccountNameURL
     */
    @JsonProperty("fvGetAccountNameURL")
    public void setFvGetAccountNameURL(String fvGetAccountNameURL) {
        // Stores verbatim.
        this.fvGetAccountNameURL = fvGetAccountNameURL;
    }

    /**
     * 
     * @return
     *     The fvGetEquityAccountInfoURL
     */
    @JsonProperty("fvGetEquityAccountInfoURL")
    public String getFvGetEquityAccountInfoURL() {
        // Null when absent.
        return fvGetEquityAccountInfoURL;
    }

    /**
     * 
     * @param fvGetEquityAccountInfoURL
     *     The fvGetEquityAccountInfoURL
     */
    @JsonProperty("fvGetEquityAccountInfoURL")
    public void setFvGetEquityAccountInfoURL(String fvGetEquityAccountInfoURL) {
        // Stores verbatim.
        this.fvGetEquityAccountInfoURL = fvGetEquityAccountInfoURL;
    }

    /**
     * 
     * @return
     *     The fvGetNewsURL
     */
    @JsonProperty("fvGetNewsURL")
    public String getFvGetNewsURL() {
        // Null when absent.
        return fvGetNewsURL;
    }

    /**
     * 
     * @param fvGetNewsURL
     *     The fvGetNewsURL
     */
    @JsonProperty("fvGetNewsURL")
    public void setFvGetNewsURL(String fvGetNewsURL) {
        // Stores verbatim.
        this.fvGetNewsURL = fvGetNewsURL;
    }

    /**
     * 
     * @return
     *     The fvGetStaticDataURL
     */
    @JsonProperty("fvGetStaticDataURL")
    public String getFvGetStaticDataURL() {
        // Null when absent.
        return fvGetStaticDataURL;
    }

    /**
     * 
     * @param fvGetStaticDataURL
     *     The fvGetStaticDataURL
     */
    @JsonProperty("fvGetStaticDataURL")
    public void setFvGetStaticDataURL(String fvGetStaticDataURL) {
        // Stores verbatim.
        this.fvGetStaticDataURL = fvGetStaticDataURL;
    }

    /**
     * 
     * @return
     *     The fvGoldOnly
     */
    @JsonProperty("fvGoldOnly")
    public Boolean getFvGoldOnly() {
        // May be null.
        return fvGoldOnly;
    }

    /**
     * 
     * @param fvGoldOnly
     *     The fvGoldOnly
     */
    @JsonProperty("fvGoldOnly")
    public void setFvGoldOnly(Boolean fvGoldOnly) {
        // Accepts null to mark the flag as absent.
        this.fvGoldOnly = fvGoldOnly;
    }

    /**
     * 
     * @return
     *     The fvHasButtonCloseLandingPage
     */
    @JsonProperty("fvHasButtonCloseLandingPage")
    public Boolean getFvHasButtonCloseLandingPage() {
        // May be null.
        return fvHasButtonCloseLandingPage;
    }

    /**
     * 
     * @param fvHasButtonCloseLandingPage
     *     The fvHasButtonCloseLandingPage
     */
    @JsonProperty("fvHasButtonCloseLandingPage")
    public void setFvHasButtonCloseLandingPage(Boolean fvHasButtonCloseLandingPage) {
        // Accepts null.
        this.fvHasButtonCloseLandingPage = fvHasButtonCloseLandingPage;
    }

    /**
     * 
     * @return
     *     The fvIOSSettings
     */
    @JsonProperty("fvIOSSettings")
    public FvIOSSettings getFvIOSSettings() {
        // Null when the key was missing.
        return fvIOSSettings;
    }

    /**
     * 
     * @param fvIOSSettings
     *     The fvIOSSettings
     */
    @JsonProperty("fvIOSSettings")
    public void setFvIOSSettings(FvIOSSettings fvIOSSettings) {
        // Stores the reference.
        this.fvIOSSettings = fvIOSSettings;
    }

    /**
     * 
     * @return
     *     The fvITPDRole
     */
    @JsonProperty("fvITPDRole")
    public String getFvITPDRole() {
        // Returns the string exactly as received.
        return fvITPDRole;
    }

    /**
     * 
     * @param fvITPDRole
     *     The fvITPDRole
     */
    @JsonProperty("fvITPDRole")
    public void setFvITPDRole(String fvITPDRole) {
        // No validation of the value.
        this.fvITPDRole = fvITPDRole;
    }

    /**
     * 
     * @return
     *     The fvITPRole
     */
    @JsonProperty("fvITPRole")
    public String getFvITPRole() {
        // Returns the string exactly as received.
        return fvITPRole;
    }

    /**
     * 
     * @param fvITPRole
     *     The fvITPRole
     */
    @JsonProperty("fvITPRole")
    public void setFvITPRole(String fvITPRole) {
        // No validation of the value.
        this.fvITPRole = fvITPRole;
    }

    /**
     * 
     * @return
     *     The fvIndustryList
     */
    @JsonProperty("fvIndustryList")
    public FvIndustryList getFvIndustryList() {
        // Null when absent.
        return fvIndustryList;
    }

    /**
     * 
     * @param fvIndustryList
     *     The fvIndustryList
     */
    @JsonProperty("fvIndustryList")
    public void setFvIndustryList(FvIndustryList fvIndustryList) {
        // Stores the reference.
        this.fvIndustryList = fvIndustryList;
    }

    /**
     * 
     * @return
     *     The fvInterestRateFuturesUnderlying
     */
    @JsonProperty("fvInterestRateFuturesUnderlying")
    public List<String> getFvInterestRateFuturesUnderlying() {
        // Live list; empty by default.
        return fvInterestRateFuturesUnderlying;
    }

    /**
     * 
     * @param fvInterestRateFuturesUnderlying
     *     The fvInterestRateFuturesUnderlying
     */
    @JsonProperty("fvInterestRateFuturesUnderlying")
    public void setFvInterestRateFuturesUnderlying(List<String> fvInterestRateFuturesUnderlying) {
        // Replaces the list reference.
        this.fvInterestRateFuturesUnderlying = fvInterestRateFuturesUnderlying;
    }

    /**
     * 
     * @return
     *     The fvIsChangePINWebView
     */
    @JsonProperty("fvIsChangePINWebView")
    public Boolean getFvIsChangePINWebView() {
        // May be null.
        return fvIsChangePINWebView;
    }

    /**
     * 
     * @param fvIsChangePINWebView
     *     The fvIsChangePINWebView
     */
    @JsonProperty("fvIsChangePINWebView")
    public void setFvIsChangePINWebView(Boolean fvIsChangePINWebView) {
        // Accepts null.
        this.fvIsChangePINWebView = fvIsChangePINWebView;
    }

    /**
     * 
     * @return
     *     The fvIsChangePasswordWebView
     */
    @JsonProperty("fvIsChangePasswordWebView")
    public Boolean getFvIsChangePasswordWebView() {
        // May be null.
        return fvIsChangePasswordWebView;
    }

    /**
     * 
     * @param fvIsChangePasswordWebView
     *     The fvIsChangePasswordWebView
     */
    @JsonProperty("fvIsChangePasswordWebView")
    public void setFvIsChangePasswordWebView(Boolean fvIsChangePasswordWebView) {
        // Accepts null.
        this.fvIsChangePasswordWebView = fvIsChangePasswordWebView;
    }

    /**
     * 
     * @return
     *     The fvIsShowLandingPage
     */
    @JsonProperty("fvIsShowLandingPage")
    public Boolean getFvIsShowLandingPage() {
        // May be null.
        return fvIsShowLandingPage;
    }

    /**
     * 
     * @param fvIsShowLandingPage
     *     The fvIsShowLandingPage
     */
    @JsonProperty("fvIsShowLandingPage")
    public void setFvIsShowLandingPage(Boolean fvIsShowLandingPage) {
        // Accepts null.
        this.fvIsShowLandingPage = fvIsShowLandingPage;
    }

    /**
     * 
     * @return
     *     The fvIsShowOppDay
     */
    @JsonProperty("fvIsShowOppDay")
    public Boolean getFvIsShowOppDay() {
        // Can still return null if this setter was never called, because the field is a wrapper
        // with no default.
        return fvIsShowOppDay;
    }

    /**
     * 
     * @param fvIsShowOppDay
     *     The fvIsShowOppDay
     */
    @JsonProperty("fvIsShowOppDay")
    public void setFvIsShowOppDay(boolean fvIsShowOppDay) {
        // The primitive argument is autoboxed into the field. With Jackson's default settings, a
        // JSON null for this key is turned into false before this is called, so the field ends up
        // false rather than null.
        this.fvIsShowOppDay = fvIsShowOppDay;
    }

    /**
     * 
     * @return
     *     The fvIsShowSETApp
     */
    @JsonProperty("fvIsShowSETApp")
    public Boolean getFvIsShowSETApp() {
        // Null only when nothing has been set.
        return fvIsShowSETApp;
    }

    /**
     * 
     * @param fvIsShowSETApp
     *     The fvIsShowSETApp
     */
    @JsonProperty("fvIsShowSETApp")
    public void setFvIsShowSETApp(boolean fvIsShowSETApp) {
        // Autoboxes the primitive, as for fvIsShowOppDay; a JSON null is turned into false under
        // Jackson's defaults.
        this.fvIsShowSETApp = fvIsShowSETApp;
    }

    /**
     * 
     * @return
     *     The fvLandingPageTitle
     */
    @JsonProperty("fvLandingPageTitle")
    public String getFvLandingPageTitle() {
        // Null when absent.
        return fvLandingPageTitle;
    }

    /**
     * 
     * @param fvLandingPageTitle
     *     The fvLandingPageTitle
     */
    @JsonProperty("fvLandingPageTitle")
    public void setFvLandingPageTitle(String fvLandingPageTitle) {
        // Stores as given.
        this.fvLandingPageTitle = fvLandingPageTitle;
    }

    /**
     * 
     * @return
     *     The fvLandingPageURL
     */
    @JsonProperty("fvLandingPageURL")
    public String getFvLandingPageURL() {
        // Null when absent.
        return fvLandingPageURL;
    }

    /**
     * 
     * @param fvLandingPageURL
     *     The fvLandingPageURL
     */
    @JsonProperty("fvLandingPageURL")
    public void setFvLandingPageURL(String fvLandingPageURL) {
        // Stores as given.
        this.fvLandingPageURL = fvLandingPageURL;
    }

    /**
     * 
     * @return
     *     The fvLogoutURL
     */
    @JsonProperty("fvLogoutURL")
    public String getFvLogoutURL() {
        // Null when absent.
        return fvLogoutURL;
    }

    /**
     * 
     * @param fvLogoutURL
     *     The fvLogoutURL
     */
    @JsonProperty("fvLogoutURL")
    public void setFvLogoutURL(String fvLogoutURL) {
        // Stores as given.
        this.fvLogoutURL = fvLogoutURL;
    }

    /**
     * 
     * @return
     *     The fvMaiIndustryList
     */
    @JsonProperty("fvMaiIndustryList")
    public FvMaiIndustryList getFvMaiIndustryList() {
        // Null when the key was missing.
        return fvMaiIndustryList;
    }

    /**
     * 
     * @param fvMaiIndustryList
     *     The fvMaiIndustryList
     */
    @JsonProperty("fvMaiIndustryList")
    public void setFvMaiIndustryList(FvMaiIndustryList fvMaiIndustryList) {
        // Stores the reference.
        this.fvMaiIndustryList = fvMaiIndustryList;
    }

    /**
     * 
     * @return
     *     The fvMarketList
     */
    @JsonProperty("fvMarketList")
    public List<String> getFvMarketList() {
        // Live list; empty by default.
        return fvMarketList;
    }

    /**
     * 
     * @param fvMarketList
     *     The fvMarketList
     */
    @JsonProperty("fvMarketList")
    public void setFvMarketList(List<String> fvMarketList) {
        // Replaces the list; null is allowed.
        this.fvMarketList = fvMarketList;
    }

    /**
     * 
     * @return
     *     The fvMetalFuturesUnderlying
     */
    @JsonProperty("fvMetalFuturesUnderlying")
    public List<String> getFvMetalFuturesUnderlying() {
        // Live list.
        return fvMetalFuturesUnderlying;
    }

    /**
     * 
     * @param fvMetalFuturesUnderlying
     *     The fvMetalFuturesUnderlying
     */
    @JsonProperty("fvMetalFuturesUnderlying")
    public void setFvMetalFuturesUnderlying(List<String> fvMetalFuturesUnderlying) {
        // Replaces the list.
        this.fvMetalFuturesUnderlying = fvMetalFuturesUnderlying;
    }

    /**
     * 
     * @return
     *     The fvMostActivesSeriesList
     */
    @JsonProperty("fvMostActivesSeriesList")
    public List<String> getFvMostActivesSeriesList() {
        // Live list, in JSON order.
        return fvMostActivesSeriesList;
    }

    /**
     * 
     * @param fvMostActivesSeriesList
     *     The fvMostActivesSeriesList
     */
    @JsonProperty("fvMostActivesSeriesList")
    public void setFvMostActivesSeriesList(List<String> fvMostActivesSeriesList) {
        // Replaces the list.
        this.fvMostActivesSeriesList = fvMostActivesSeriesList;
    }

    /**
     * 
     * @return
     *     The fvNewsSource
     */
    @JsonProperty("fvNewsSource")
    public List<FvNewsSource> getFvNewsSource() {
        // Live list of bound objects.
        return fvNewsSource;
    }

    /**
     * 
     * @param fvNewsSource
     *     The fvNewsSource
     */
    @JsonProperty("fvNewsSource")
    public void setFvNewsSource(List<FvNewsSource> fvNewsSource) {
        // Replaces the list reference.
        this.fvNewsSource = fvNewsSource;
    }

    /**
     * 
     * @return
     *     The fvNotificationErrorMessage
     */
    @JsonProperty("fvNotificationErrorMessage")
    public String getFvNotificationErrorMessage() {
        // Null when absent.
        return fvNotificationErrorMessage;
    }

    /**
     * 
     * @param fvNotificationErrorMessage
     *     The fvNotificationErrorMessage
     */
    @JsonProperty("fvNotificationErrorMessage")
    public void setFvNotificationErrorMessage(String fvNotificationErrorMessage) {
        // Stores as given.
        this.fvNotificationErrorMessage = fvNotificationErrorMessage;
    }

    /**
     * 
     * @return
     *     The fvNotificationMobileSetting
     */
    @JsonProperty("fvNotificationMobileSetting")
    public FvNotificationMobileSetting getFvNotificationMobileSetting() {
        // Null when the key was missing.
        return fvNotificationMobileSetting;
    }

    /**
     * 
     * @param fvNotificationMobileSetting
     *     The fvNotificationMobileSetting
     */
    @JsonProperty("fvNotificationMobileSetting")
    public void setFvNotificationMobileSetting(FvNotificationMobileSetting fvNotificationMobileSetting) {
        // Stores the reference.
        this.fvNotificationMobileSetting = fvNotificationMobileSetting;
    }

    /**
     * 
     * @return
     *     The fvNotificationURL
     */
    @JsonProperty("fvNotificationURL")
    public String getFvNotificationURL() {
        // Null when absent.
        return fvNotificationURL;
    }

    /**
     * 
     * @param fvNotificationURL
     *     The fvNotificationURL
     */
    @JsonProperty("fvNotificationURL")
    public void setFvNotificationURL(String fvNotificationURL) {
        // Stores verbatim.
        this.fvNotificationURL = fvNotificationURL;
    }

    /**
     * 
     * @return
     *     The fvOptionsActiveList
     */
    @JsonProperty("fvOptionsActiveList")
    public List<FvOptionsActiveList> getFvOptionsActiveList() {
        // Live list; empty by default.
        return fvOptionsActiveList;
    }

    /**
     * 
     * @param fvOptionsActiveList
     *     The fvOptionsActiveList
     */
    @JsonProperty("fvOptionsActiveList")
    public void setFvOptionsActiveList(List<FvOptionsActiveList> fvOptionsActiveList) {
        // Replaces the list reference.
        this.fvOptionsActiveList = fvOptionsActiveList;
    }

    /**
     * 
     * @return
     *     The fvOptionsUnderlying
     */
    @JsonProperty("fvOptionsUnderlying")
    public List<String> getFvOptionsUnderlying() {
        // Live list.
        return fvOptionsUnderlying;
    }

    /**
     * 
     * @param fvOptionsUnderlying
     *     The fvOptionsUnderlying
     */
    @JsonProperty("fvOptionsUnderlying")
    public void setFvOptionsUnderlying(List<String> fvOptionsUnderlying) {
        // Replaces the list.
        this.fvOptionsUnderlying = fvOptionsUnderlying;
    }

    /**
     * 
     * @return
     *     The fvOrderDataDerivativesURL
     */
    @JsonProperty("fvOrderDataDerivativesURL")
    public String getFvOrderDataDerivativesURL() {
        // Null when absent.
        return fvOrderDataDerivativesURL;
    }

    /**
     * 
     * @param fvOrderDataDerivativesURL
     *     The fvOrderDataDerivativesURL
     */
    @JsonProperty("fvOrderDataDerivativesURL")
    public void setFvOrderDataDerivativesURL(String fvOrderDataDerivativesURL) {
        // Stores verbatim.
        this.fvOrderDataDerivativesURL = fvOrderDataDerivativesURL;
    }

    /**
     * 
     * @return
     *     The fvOrderDerivativesURL
     */
    @JsonProperty("fvOrderDerivativesURL")
    public String getFvOrderDerivativesURL() {
        // Null when absent.
        return fvOrderDerivativesURL;
    }

    /**
     * 
     * @param fvOrderDerivativesURL
     *     The fvOrderDerivativesURL
     */
    @JsonProperty("fvOrderDerivativesURL")
    public void setFvOrderDerivativesURL(String fvOrderDerivativesURL) {
        // Stores verbatim.
        this.fvOrderDerivativesURL = fvOrderDerivativesURL;
    }

    /**
     * 
     * @return
     *     The fvOrderEquityURL
     */
    @JsonProperty("fvOrderEquityURL")
    public String getFvOrderEquityURL() {
        // Null when absent.
        return fvOrderEquityURL;
    }

    /**
     * 
     * @param fvOrderEquityURL
     *     The fvOrderEquityURL
     */
    @JsonProperty("fvOrderEquityURL")
    public void setFvOrderEquityURL(String fvOrderEquityURL) {
        // Stores verbatim.
        this.fvOrderEquityURL = fvOrderEquityURL;
    }

    /**
     * 
     * @return
     *     The fvOrderPushRegisterURL
     */
    @JsonProperty("fvOrderPushRegisterURL")
    public String getFvOrderPushRegisterURL() {
        // Null when absent.
        return fvOrderPushRegisterURL;
    }

    /**
     * 
     * @param fvOrderPushRegisterURL
     *     The fvOrderPushRegisterURL
     */
    @JsonProperty("fvOrderPushRegisterURL")
    public void setFvOrderPushRegisterURL(String fvOrderPushRegisterURL) {
        // Stores verbatim.
        this.fvOrderPushRegisterURL = fvOrderPushRegisterURL;
    }

    /**
     * 
     * @return
     *     The fvOrderPushStatusDGW
     */
    @JsonProperty("fvOrderPushStatusDGW")
    public Boolean getFvOrderPushStatusDGW() {
        // May be null.
        return fvOrderPushStatusDGW;
    }

    /**
     * 
     * @param fvOrderPushStatusDGW
     *     The fvOrderPushStatusDGW
     */
    @JsonProperty("fvOrderPushStatusDGW")
    public void setFvOrderPushStatusDGW(Boolean fvOrderPushStatusDGW) {
        // Accepts null.
        this.fvOrderPushStatusDGW = fvOrderPushStatusDGW;
    }

    /**
     * 
     * @return
     *     The fvOrderPushStatusFIS
     */
    @JsonProperty("fvOrderPushStatusFIS")
    public Boolean getFvOrderPushStatusFIS() {
        // May be null.
        return fvOrderPushStatusFIS;
    }

    /**
     * 
     * @param fvOrderPushStatusFIS
     *     The fvOrderPushStatusFIS
     */
    @JsonProperty("fvOrderPushStatusFIS")
    public void setFvOrderPushStatusFIS(Boolean fvOrderPushStatusFIS) {
        // Accepts null.
        this.fvOrderPushStatusFIS = fvOrderPushStatusFIS;
    }

    /**
     * 
     * @return
     *     The fvPrimaryHost
     */
    @JsonProperty("fvPrimaryHost")
    public String getFvPrimaryHost() {
        // Null when absent.
        return fvPrimaryHost;
    }

    /**
     * 
     * @param fvPrimaryHost
     *     The fvPrimaryHost
     */
    @JsonProperty("fvPrimaryHost")
    public void setFvPrimaryHost(String fvPrimaryHost) {
        // Stores as given.
        this.fvPrimaryHost = fvPrimaryHost;
    }

    /**
     * 
     * @return
     *     The fvRealtimeClientType
     */
    @JsonProperty("fvRealtimeClientType")
    public String getFvRealtimeClientType() {
        // Returns the raw string.
        return fvRealtimeClientType;
    }

    /**
     * 
     * @param fvRealtimeClientType
     *     The fvRealtimeClientType
     */
    @JsonProperty("fvRealtimeClientType")
    public void setFvRealtimeClientType(String fvRealtimeClientType) {
        // No check against any set of allowed values.
        this.fvRealtimeClientType = fvRealtimeClientType;
    }

    /**
     * 
     * @return
     *     The fvRefreshRate
     */
    @JsonProperty("fvRefreshRate")
    public Integer getFvRefreshRate() {
        // May return null; check it before unboxing into an int.
        return fvRefreshRate;
    }

    /**
     * 
     * @param fvRefreshRate
     *     The fvRefreshRate
     */
    @JsonProperty("fvRefreshRate")
    public void setFvRefreshRate(Integer fvRefreshRate) {
        // Any Integer, including null, zero or a negative number, is stored unchanged.
        this.fvRefreshRate = fvRefreshRate;
    }

    /**
     * 
     * @return
     *     The fvResearchDataURL
     */
    @JsonProperty("fvResearchDataURL")
    public String getFvResearchDataURL() {
        // Null when absent.
        return fvResearchDataURL;
    }

    /**
     * 
     * @param fvResearchDataURL
     *     The fvResearchDataURL
     */
    @JsonProperty("fvResearchDataURL")
    public void setFvResearchDataURL(String fvResearchDataURL) {
        // Stores verbatim.
        this.fvResearchDataURL = fvResearchDataURL;
    }

    /**
     * 
     * @return
     *     The fvSET50FuturesUnderlying
     */
    @JsonProperty("fvSET50FuturesUnderlying")
    public List<String> getFvSET50FuturesUnderlying() {
        // Live list; empty by default.
        return fvSET50FuturesUnderlying;
    }

    /**
     * 
     * @param fvSET50FuturesUnderlying
     *     The fvSET50FuturesUnderlying
     */
    @JsonProperty("fvSET50FuturesUnderlying")
    public void setFvSET50FuturesUnderlying(List<String> fvSET50FuturesUnderlying) {
        // Replaces the list reference.
        this.fvSET50FuturesUnderlying = fvSET50FuturesUnderlying;
    }

    /**
     * 
     * @return
     *     The fvSecondaryHost
     */
    @JsonProperty("fvSecondaryHost")
    public String getFvSecondaryHost() {
        // Null when absent.
        return fvSecondaryHost;
    }

    /**
     * 
     * @param fvSecondaryHost
     *     The fvSecondaryHost
     */
    @JsonProperty("fvSecondaryHost")
    public void setFvSecondaryHost(String fvSecondaryHost) {
        // Stores as given.
        this.fvSecondaryHost = fvSecondaryHost;
    }

    /**
     * 
     * @return
     *     The fvSectorFuturesUnderlying
     */
    @JsonProperty("fvSectorFuturesUnderlying")
    public List<String> getFvSectorFuturesUnderlying() {
        // Live list.
        return fvSectorFuturesUnderlying;
    }

    /**
     * 
     * @param fvSectorFuturesUnderlying
     *     The fvSectorFuturesUnderlying
     */
    @JsonProperty("fvSectorFuturesUnderlying")
    public void setFvSectorFuturesUnderlying(List<String> fvSectorFuturesUnderlying) {
        // Replaces the list.
        this.fvSectorFuturesUnderlying = fvSectorFuturesUnderlying;
    }

    /**
     * 
     * @return
     *     The fvSectorList
     */
    @JsonProperty("fvSectorList")
    public FvSectorList getFvSectorList() {
        // Null when the key was missing.
        return fvSectorList;
    }

    /**
     * 
     * @param fvSectorList
     *     The fvSectorList
     */
    @JsonProperty("fvSectorList")
    public void setFvSectorList(FvSectorList fvSectorList) {
        // Stores the reference.
        this.fvSectorList = fvSectorList;
    }

    /**
     * 
     * @return
     *     The fvSecurityTypeList
     */
    @JsonProperty("fvSecurityTypeList")
    public List<String> getFvSecurityTypeList() {
        // Live list.
        return fvSecurityTypeList;
    }

    /**
     * 
     * @param fvSecurityTypeList
     *     The fvSecurityTypeList
     */
    @JsonProperty("fvSecurityTypeList")
    public void setFvSecurityTypeList(List<String> fvSecurityTypeList) {
        // Replaces the list.
        this.fvSecurityTypeList = fvSecurityTypeList;
    }

    /**
     * 
     * @return
     *     The fvSettingEditURL
     */
    @JsonProperty("fvSettingEditURL")
    public String getFvSettingEditURL() {
        // Null when absent.
        return fvSettingEditURL;
    }

    /**
     * 
     * @param fvSettingEditURL
     *     The fvSettingEditURL
     */
    @JsonProperty("fvSettingEditURL")
    public void setFvSettingEditURL(String fvSettingEditURL) {
        // Stores verbatim.
        this.fvSettingEditURL = fvSettingEditURL;
    }

    /**
     * 
     * @return
     *     The fvSettingURL
     */
    @JsonProperty("fvSettingURL")
    public String getFvSettingURL() {
        // Null when absent.
        return fvSettingURL;
    }

    /**
     * 
     * @param fvSettingURL
     *     The fvSettingURL
     */
    @JsonProperty("fvSettingURL")
    public void setFvSettingURL(String fvSettingURL) {
        // Stores verbatim.
        this.fvSettingURL = fvSettingURL;
    }

    /**
     * 
     * @return
     *     The fvStockFuturesUnderlying
     */
    @JsonProperty("fvStockFuturesUnderlying")
    public List<String> getFvStockFuturesUnderlying() {
        // Live list.
        return fvStockFuturesUnderlying;
    }

    /**
     * 
     * @param fvStockFuturesUnderlying
     *     The fvStockFuturesUnderlying
     */
    @JsonProperty("fvStockFuturesUnderlying")
    public void setFvStockFuturesUnderlying(List<String> fvStockFuturesUnderlying) {
        // Replaces the list.
        this.fvStockFuturesUnderlying = fvStockFuturesUnderlying;
    }

    /**
     * 
     * @return
     *     The fvStockValidationURL
     */
    @JsonProperty("fvStockValidationURL")
    public String getFvStockValidationURL() {
        // Null when absent.
        return fvStockValidationURL;
    }

    /**
     * 
     * @param fvStockValidationURL
     *     The fvStockValidationURL
     */
    @JsonProperty("fvStockValidationURL")
    public void setFvStockValidationURL(String fvStockValidationURL) {
        // Stores verbatim.
        this.fvStockValidationURL = fvStockValidationURL;
    }

    /**
     * 
     * @return
     *     The fvStopOrderDetailDerivativesURL
     */
    @JsonProperty("fvStopOrderDetailDerivativesURL")
    public String getFvStopOrderDetailDerivativesURL() {
        // Null when absent.
        return fvStopOrderDetailDerivativesURL;
    }

    /**
     * 
     * @param fvStopOrderDetailDerivativesURL
     *     The fvStopOrderDetailDerivativesURL
     */
    @JsonProperty("fvStopOrderDetailDerivativesURL")
    public void setFvStopOrderDetailDerivativesURL(String fvStopOrderDetailDerivativesURL) {
        // Stores verbatim.
        this.fvStopOrderDetailDerivativesURL = fvStopOrderDetailDerivativesURL;
    }

    /**
     * 
     * @return
     *     The fvSubBroker
     */
    @JsonProperty("fvSubBroker")
    public Boolean getFvSubBroker() {
        // May be null.
        return fvSubBroker;
    }

    /**
     * 
     * @param fvSubBroker
     *     The fvSubBroker
     */
    @JsonProperty("fvSubBroker")
    public void setFvSubBroker(Boolean fvSubBroker) {
        // Accepts null.
        this.fvSubBroker = fvSubBroker;
    }

    /**
     * 
     * @return
     *     The fvSyncTimeURL
     */
    @JsonProperty("fvSyncTimeURL")
    public String getFvSyncTimeURL() {
        // Null when absent.
        return fvSyncTimeURL;
    }

    /**
     * 
     * @param fvSyncTimeURL
     *     The fvSyncTimeURL
     */
    @JsonProperty("fvSyncTimeURL")
    public void setFvSyncTimeURL(String fvSyncTimeURL) {
        // Stores verbatim.
        this.fvSyncTimeURL = fvSyncTimeURL;
    }

    /**
     * 
     * @return
     *     The fvSystemMarket
     */
    @JsonProperty("fvSystemMarket")
    public String getFvSystemMarket() {
        // Returns the raw string.
        return fvSystemMarket;
    }

    /**
     * 
     * @param fvSystemMarket
     *     The fvSystemMarket
     */
    @JsonProperty("fvSystemMarket")
    public void setFvSystemMarket(String fvSystemMarket) {
        // Stores as given.
        this.fvSystemMarket = fvSystemMarket;
    }

    /**
     * 
     * @return
     *     The fvTfexActiveList
     */
    @JsonProperty("fvTfexActiveList")
    public List<FvTfexActiveList> getFvTfexActiveList() {
        // Live list of bound objects.
        return fvTfexActiveList;
    }

    /**
     * 
     * @param fvTfexActiveList
     *     The fvTfexActiveList
     */
    @JsonProperty("fvTfexActiveList")
    public void setFvTfexActiveList(List<FvTfexActiveList> fvTfexActiveList) {
        // Replaces the list reference.
        this.fvTfexActiveList = fvTfexActiveList;
    }

    /**
     * 
     * @return
     *     The fvUserCheckURL
     */
    @JsonProperty("fvUserCheckURL")
    public String getFvUserCheckURL() {
        // Null when absent.
        return fvUserCheckURL;
    }

    /**
     * 
     * @param fvUserCheckURL
     *     The fvUserCheckURL
     */
    @JsonProperty("fvUserCheckURL")
    public void setFvUserCheckURL(String fvUserCheckURL) {
        // Stores verbatim.
        this.fvUserCheckURL = fvUserCheckURL;
    }

    /**
     * 
     * @return
     *     The fvVoiceRecognitionHost
     */
    @JsonProperty("fvVoiceRecognitionHost")
    public String getFvVoiceRecognitionHost() {
        // Null when absent.
        return fvVoiceRecognitionHost;
    }

    /**
     * 
     * @param fvVoiceRecognitionHost
     *     The fvVoiceRecognitionHost
     */
    @JsonProperty("fvVoiceRecognitionHost")
    public void setFvVoiceRecognitionHost(String fvVoiceRecognitionHost) {
        // Stores verbatim.
        this.fvVoiceRecognitionHost = fvVoiceRecognitionHost;
    }

    /**
     * 
     * @return
     *     The fvVoiceRecognitionURL
     */
    @JsonProperty("fvVoiceRecognitionURL")
    public String getFvVoiceRecognitionURL() {
        // Null when absent.
        return fvVoiceRecognitionURL;
    }

    /**
     * 
     * @param fvVoiceRecognitionURL
     *     The fvVoiceRecognitionURL
     */
    @JsonProperty("fvVoiceRecognitionURL")
    public void setFvVoiceRecognitionURL(String fvVoiceRecognitionURL) {
        // Stores verbatim.
        this.fvVoiceRecognitionURL = fvVoiceRecognitionURL;
    }

    /**
     * 
     * @return
     *     The fvWhiteListURL
     */
    @JsonProperty("fvWhiteListURL")
    public String getFvWhiteListURL() {
        // Null when absent.
        return fvWhiteListURL;
    }

    /**
     * 
     * @param fvWhiteListURL
     *     The fvWhiteListURL
     */
    @JsonProperty("fvWhiteListURL")
    public void setFvWhiteListURL(String fvWhiteListURL) {
        // Stores verbatim.
        this.fvWhiteListURL = fvWhiteListURL;
    }

    /**
     * 
     * @return
     *     The isSuccess
     */
    @JsonProperty("isSuccess")
    public Boolean getIsSuccess() {
        // Null means the reply did not include isSuccess, which callers should not read as false
        // without checking.
        return isSuccess;
    }

    /**
     * 
     * @param isSuccess
     *     The isSuccess
     */
    @JsonProperty("isSuccess")
    public void setIsSuccess(Boolean isSuccess) {
        // Accepts null to clear the flag.
        this.isSuccess = isSuccess;
    }

    /**
     * 
     * @return
     *     The fvChangePINWebViewURL
     */
    @JsonProperty("fvChangePINWebViewURL")
    public String getfvChangePINWebViewURL() {
        // The lowercase-f method name has no effect on the JSON key, which comes from
        // @JsonProperty; Java callers must use this exact spelling.
        return fvChangePINWebViewURL;
    }

    /**
     * 
     * @param fvChangePINWebViewURL
     *     The fvChangePINWebViewURL
     */
    @JsonProperty("fvChangePINWebViewURL")
    public void setfvChangePINWebViewURL(String fvChangePINWebViewURL) {
        // Stores the argument as given; null makes NON_NULL omit the key on output.
        this.fvChangePINWebViewURL = fvChangePINWebViewURL;
    }

    // Jackson calls this once for each incoming key that matches no declared property, instead of
    // failing the whole read on it.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier entry, so the last occurrence wins. The value is
        // whatever Jackson built for that JSON node, such as a String, a Number, a Boolean, a
        // List, a Map or null.
        this.additionalProperties.put(name, value);
    }

}
