/*
 * Builds request descriptions for the streaming backend without sending them: the target URL goes
 * in value, form parameters in attributes, and a label in name. Each builder first requires a
 * session config, then joins an https scheme, a host from SessionState's connection (setting,
 * equity or derivatives) and a path from the login message. Settings builders wrap their payload
 * as a JSON array holding one object with a service name and a data object, serialized into the
 * jsonData attribute. Portfolio and deal summary builders send plain attributes instead.
 */
package com.brabetix.streaming.util;

import android.content.Context;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.data.message.FvNotificationMobileSetting;
import com.brabetix.streaming.data.message.NewsList;
import com.brabetix.streaming.data.message.PriceVolConditionList;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.notification.receiver.NotificationMode;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method reads the GatewayImpl and SessionState singletons at call time, so each result
 * reflects the login current when it is built.
 */
public final class StreamingRequests {

    /**
     * Sends the checkMaxUserNotification service with an empty data object to the setting-edit
     * URL, so the service name is the only content.
     */
    public static PropertyBag checkMaxUserNotificationRequest() {
        // Throws IllegalStateException before SessionState is read whenever the gateway session
        // has no config, which the message treats as not logged in.
        if (GatewayImpl.getInstance().session.getConfig() == null) throw new IllegalStateException("Pls login!");

        final PropertyBag req = new PropertyBag();
        req.value = "https://" + SessionState.getInstance().connection.settingHost + SessionState
                .getInstance().loginMessage.getFvSettingEditURL();

        String jsonArrayAsString;
        try {
            JSONObject data = new JSONObject();

            JSONObject service = new JSONObject();
            service.put("service", "checkMaxUserNotification");
            service.put("data", data);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(service);
            jsonArrayAsString = jsonArray.toString();
        } catch (JSONException jsonException) {
            // JSONObject.put throws JSONException for a null key or a non-finite number;
            // rewrapping it as unchecked keeps checked exceptions out of the method signature.
            throw new IllegalArgumentException(jsonException);
        }
        req.attributes.put("jsonData", jsonArrayAsString);
        // A millisecond timestamp gives calls in different milliseconds different names, while two
        // calls in the same millisecond get the same name.
        req.name = "notiSetting." + System.currentTimeMillis();
        return req;
    }

    public static PropertyBag logoutRequest(Context context) {
        if (GatewayImpl.getInstance().session.getConfig() == null) throw new IllegalStateException("Pls login!");
        final PropertyBag req = new PropertyBag();
        // The scheme prefix comes from the url_https string resource rather than a literal, and
        // the host is the equity host, not the setting host.
        req.value = context.getString(R.string.url_https) + SessionState.getInstance().connection
                .equityHost + SessionState.getInstance().loginMessage.getFvLogoutURL();
        // The platform value comes from DeviceInfo with the caller's context.
        req.attributes.put("platform", DeviceInfo.getPlatform(context));
        req.name = "logout." + System.currentTimeMillis();
        return req;
    }

    /**
     * Creates the request for sending the push id and mode (registration or unregistration).
     *
     * @param context for getting platform info
     * @param apId    push id, sent as "apn"
     * @param noReg   mode flag, true for registration, or false for un-registration
     * @return the notification request
     */
    public static PropertyBag notificationRegistrationRequest(Context context, String apId,
                                                              boolean noReg) {
        if (GatewayImpl.getInstance().session.getConfig() == null) throw new IllegalStateException("Pls login!");
        // Example: noReg true sends NotificationMode.regist.toString() as mode, and false sends
        // unregist.
        final String mode = noReg ? NotificationMode.regist.toString() : NotificationMode
                .unregist.toString();

        PropertyBag req = new PropertyBag();
        req.value = "https://" + SessionState.getInstance().connection.settingHost + SessionState
                .getInstance().loginMessage.getFvNotificationURL();
        req.attributes.put("apn", apId);
        req.attributes.put("mode", mode);
        // appBrokerNo carries DeviceInfo's channel code, which needs no context.
        req.attributes.put("appBrokerNo", DeviceInfo.getChannelCode());
        req.attributes.put("platform", DeviceInfo.getPlatform(context));
        req.name = "noti." + System.currentTimeMillis();
        return req;
    }

    public static PropertyBag notificationSettingRequest(FvNotificationMobileSetting setting) {
        if (GatewayImpl.getInstance().session.getConfig() == null) throw new IllegalStateException("Pls login!");
        final PropertyBag req = new PropertyBag();
        req.value = "https://" + SessionState.getInstance().connection.settingHost + SessionState
                .getInstance().loginMessage.getFvSettingEditURL();

        String jsonArrayAsString;
        try {
            JSONObject data = new JSONObject();
            // Each getter's result is stored under the fixed key written here, spelling included,
            // so renaming a key changes the payload.
            data.put("notification", setting.getIsNotification());
            data.put("soundAlert", setting.getIsSoundAlert());
            data.put("priceVolAlert", setting.getIsPriceVolumeAlertPopup());
            data.put("priceVolumeShowInNotification", setting
                    .getIsPriceVolumeShowInNotification());
            data.put("orderShowInNotification", setting.getIsOrderShowInNotification());
            data.put("orderAlertPopup", setting.getIsOrderAlertPopup());
            data.put("marketSummaryAlert", setting.getIsMarketSummaryAlert());
            data.put("mostActiveValueAlert", setting.getIsMostActiveValueAlert());
            data.put("mostActiveVolumeAlert", setting.getIsMostActiveVolumeAlert());
            data.put("investorTypeAlert", setting.getIsInvestorTypeAlert());
            data.put("annoucement", setting.getIsBrokerAnnouncement());

            JSONObject service = new JSONObject();
            service.put("service", "iOSNotification");
            service.put("data", data);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(service);
            jsonArrayAsString = jsonArray.toString();
        } catch (JSONException jsonException) {
            throw new IllegalArgumentException(jsonException);
        }
        req.attributes.put("jsonData", jsonArrayAsString);

        req.name = "notiSetting." + System.currentTimeMillis();
        return req;
    }

    /**
     * Derivatives portfolio and deal summary share the derivatives order-data URL and Service
     * OrderInfo; only OrderMode (PortInfo or DealSummary) and the name prefix differ.
     */
    public static PropertyBag portfolioDerivativesRequest(AccountDerivativesInfo accountInfo) {
        if (GatewayImpl.getInstance().session.getConfig() == null) throw new IllegalStateException("Pls login!");

        final PropertyBag req = new PropertyBag();
        req.value = "https://" + SessionState.getInstance().connection.derivativesHost + SessionState
                .getInstance().loginMessage.getFvOrderDataDerivativesURL();
        req.attributes.put("Service", "OrderInfo");
        req.attributes.put("OrderMode", "PortInfo");
        req.attributes.put("accountNo", accountInfo.accountNo);
        req.attributes.put("NewMode", "Pull");
        req.attributes.put("APIVersion", "2");
        // The name depends only on the account number, so repeated calls for account A1 all
        // produce portfolio.dv.A1.
        req.name = "portfolio.dv." + accountInfo.accountNo;
        return req;
    }

    /**
     * Equity requests use txtAccountNo and txtAccountType form keys, and the Service value itself
     * picks the operation, unlike OrderMode for derivatives.
     */
    public static PropertyBag portfolioEquityRequest(AccountEquityInfo equityInfo) {
        if (GatewayImpl.getInstance().session.getConfig() == null) throw new IllegalStateException("Pls login!");

        final PropertyBag req = new PropertyBag();
        req.value = "https://" + SessionState.getInstance().connection.equityHost + SessionState
                .getInstance().loginMessage.getFvOrderEquityURL();
        req.attributes.put("Service", "Portfolio");
        req.attributes.put("txtAccountNo", equityInfo.accountNo);
        req.attributes.put("txtAccountType", equityInfo.accountType);
        req.attributes.put("APIVersion", "2");
        req.name = "portfolio.eq." + equityInfo.accountNo;
        return req;
    }

    // For saving last-selected-account preference
    public static PropertyBag settingRequest(String accountNo, String market) {
        if (GatewayImpl.getInstance().session.getConfig() == null) throw new IllegalStateException("Pls login!");

        final PropertyBag req = new PropertyBag();
        req.value = "https://" + SessionState.getInstance().connection.settingHost + SessionState
                .getInstance().loginMessage.getFvSettingEditURL();

        String jsonArrayAsString;
        try {
            JSONObject data = new JSONObject();
            // org.json's put drops the key when the value is null, so a null accountNo or market
            // is left out of data instead of being sent as null.
            data.put("lastSelectedAccountNo", accountNo);
            data.put("lastSelectedAccountMarket", market);

            JSONObject service = new JSONObject();
            service.put("service", "iOSSetting");
            service.put("data", data);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(service);
            jsonArrayAsString = jsonArray.toString();
        } catch (JSONException jsonException) {
            throw new IllegalArgumentException(jsonException);
        }
        req.attributes.put("jsonData", jsonArrayAsString);

        // Example: accountNo 12345 and market EQ give setting.12345.EQ; a null argument appears as
        // the text null in the name.
        req.name = "setting." + accountNo + "." + market;
        return req;
    }

    public static PropertyBag alertCriteriaRequest(List<PriceVolConditionList> priceVolList, List<NewsList> newsList) {
        if (GatewayImpl.getInstance().session.getConfig() == null) throw new IllegalStateException("Pls login!");
        final PropertyBag req = new PropertyBag();
        req.value = "https://" + SessionState.getInstance().connection.settingHost + SessionState
                .getInstance().loginMessage.getFvSettingEditURL();

        String jsonArrayAsString;
        try {
            JSONObject data = new JSONObject();

            JSONArray pvList = new JSONArray();
            JSONArray nList = new JSONArray();
            // The arrays are attached before they are filled; data keeps the array reference, so
            // entries added afterwards still appear in the serialized output.
            data.put("arrayPriceVolCondition", pvList);
            // A null list leaves its array empty; for example one price condition and null news
            // yields arrayNewsList as [].
            if (priceVolList != null) {
                for (PriceVolConditionList pv: priceVolList) {
                    JSONObject pvData = new JSONObject();
                    pvData.put("type", pv.getType());
                    pvData.put("condition", pv.getCondition());
                    pvData.put("enable", pv.getEnable());
                    pvData.put("symbol", pv.getSymbol());
                    pvData.put("value", pv.getValue());
                    pvList.put(pvData);
                }
            }
            data.put("arrayNewsList", nList);
            if (newsList != null) {
                for (NewsList n: newsList) {
                    JSONObject nData = new JSONObject();
                    nData.put("enable", n.getEnable());
                    nData.put("symbol", n.getSymbol());
                    nList.put(nData);

                }
            }

            JSONObject service = new JSONObject();
            service.put("service", "iOSNotificationAlertCriteria");
            service.put("data", data);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(service);
            jsonArrayAsString = jsonArray.toString();
        } catch (JSONException jsonException) {
            throw new IllegalArgumentException(jsonException);
        }
        req.attributes.put("jsonData", jsonArrayAsString);

        req.name = "notiAlertCriteriaSetting." + System.currentTimeMillis();
        return req;
    }

    /**
     * Same endpoint and attributes as portfolioDerivativesRequest except OrderMode DealSummary and
     * the dealsum.dv name prefix.
     */
    public static PropertyBag dealSummaryDerivativesRequest(AccountDerivativesInfo accountInfo) {
        if (GatewayImpl.getInstance().session.getConfig() == null) throw new IllegalStateException("Pls login!");

        final PropertyBag req = new PropertyBag();
        req.value = "https://" + SessionState.getInstance().connection.derivativesHost + SessionState
                .getInstance().loginMessage.getFvOrderDataDerivativesURL();
        req.attributes.put("Service", "OrderInfo");
        req.attributes.put("OrderMode", "DealSummary");
        req.attributes.put("accountNo", accountInfo.accountNo);
        req.attributes.put("NewMode", "Pull");
        req.attributes.put("APIVersion", "2");
        req.name = "dealsum.dv." + accountInfo.accountNo;
        return req;
    }

    /**
     * Equity deal summary sends no account type, unlike portfolioEquityRequest, and selects its
     * operation through Service DealSummary.
     */
    public static PropertyBag dealSummaryEquityRequest(AccountEquityInfo equityInfo) {
        if (GatewayImpl.getInstance().session.getConfig() == null) throw new IllegalStateException("Pls login!");

        final PropertyBag req = new PropertyBag();
        req.value = "https://" + SessionState.getInstance().connection.equityHost + SessionState.getInstance()
                .loginMessage.getFvOrderEquityURL();
        req.attributes.put("Service", "DealSummary");
        req.attributes.put("txtAccountNo", equityInfo.accountNo);
        req.attributes.put("APIVersion", "2");
        req.name = "dealsum.eq." + equityInfo.accountNo;
        return req;
    }
}
