/*
 * Keeps, as one lazily created shared instance, the data of a request that arrived from another
 * app, and decides whether the item picked for it may go ahead. Callers set intentData and
 * selectedItem before calling isAllowed, and reset clears both and sets allowed back to true.
 * isAllowed returns true without any network call unless the request's source is
 * Source.externalApp. For such requests it fetches the broker's whitelist with a synchronous POST,
 * blocking the calling thread for the round trip, and allows the item when the list is empty or
 * contains it.
 */
package com.brabetix.streaming.customize;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.data.access.AccessData;
import com.brabetix.streaming.data.access.Source;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.AppContextHolder;
import com.brabetix.streaming.util.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ExternalIntentManager {
    private static ExternalIntentManager instance = null;
    public AccessData intentData = null;

    public String selectedItem;
    public boolean allowed = true;

    private ExternalIntentManager() {

    }

    public static ExternalIntentManager getInstance() {
        if (ExternalIntentManager.instance == null) {
            ExternalIntentManager.instance = new ExternalIntentManager();
        }
        return ExternalIntentManager.instance;
    }

    /**
     * Sends brokerId both as a form field and as a query parameter, together with the device
     * platform. A body such as "T^SET|TFEX" splits into the flag "T" and the items SET and TFEX.
     * Any other flag, a non-success status or an IOException gives an empty list, which isAllowed
     * treats as allow-all.
     */
    private static List<String> fetchWhitelist(OkHttpClient client, String domain, String brokerId) {
        // retrieve the whitelist for the broker

        Context context = AppContextHolder.getInstance().context;

        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder()
                .add("txtBrokerId", brokerId)
                .add("platform", DeviceInfo.getPlatform(context));

        RequestBody formBody = formEncodingBuilder.build();
        Request request = new Request.Builder()
                .url(context.getString(R.string.url_https) + domain + context.getResources().getString(R.string.intent_whitelist_url) + "?txtBrokerId=" + brokerId)
                .method("POST", formBody)
                .build();

        String log = "Start[" + context.getString(R.string.url_https) + domain + context.getResources().getString(R.string.intent_whitelist_url) + "?txtBrokerId=" + brokerId + "]";

        log = "Platform[" + DeviceInfo.getPlatform(context) + "]";

        try {
            Response formResponse = client.newCall(request).execute();
            if (formResponse.isSuccessful()) {
                String body = formResponse.body().string();

                // response is "<flag>^<item>|<item>|..."
                String[] responses = body.split("\\^");
                // Only the exact flag "T", after trimming, returns items. The items themselves are
                // not trimmed, so contains later needs an exact string match.
                boolean isPassCheckMarket = "T".equals(responses[0].trim());
                if (isPassCheckMarket) {
                    String[] markets = responses[1].split("\\|");
                    List<String> strings = new ArrayList<String>();
                    for (int i = 0; i < markets.length; i++) {
                        strings.add(markets[i]);
                    }
                    return strings;
                } else {
                    return new ArrayList<String>();
                }
            } else {
                // The body is closed here because string() is never called on this path.
                Util.closeQuietly(formResponse.body());
                String error = "Error[" + formResponse.code() + "]";
                return new ArrayList<String>();
            }
        } catch (IOException e) {
            return new ArrayList<String>();
        }
    }

    public boolean hasIntentData() {
        return this.intentData != null;
    }

    public void reset() {
        this.selectedItem = null;
        this.allowed = true;
        this.intentData = null;
    }

    public boolean isAllowed() {

        // A missing intentData, a null source or any source other than externalApp always allows
        // the request and sets allowed to true.
        if (this.intentData == null || this.intentData.source == null || this.intentData.source != Source.externalApp) {
            this.allowed = true;
            return this.allowed;
        }

        Gateway sessionManager = GatewayImpl.getInstance();
        OkHttpClient client = sessionManager.getClient();

        String domain = ((StreamingApplication) AppContextHolder.getInstance().context).defaultUrl;
        // The constructor is private and getInstance is the only creator, so this reads the same
        // instance's intentData.
        AccessData accessData = ExternalIntentManager.getInstance().intentData;
        List<String> whitelists = fetchWhitelist(client, domain, accessData.brokerId);

        // an empty whitelist allows everything
        this.allowed = whitelists.size() == 0 || whitelists.contains(this.selectedItem);
        return this.allowed;
    }

    @Override
    public String toString() {
        // Lists each request field. Without request data it prints a fixed null marker.
        if (this.intentData != null) {
            return "ExternalIntentManager{" + "accountNo='" + this.intentData.accountNo + '\'' + ", action='"
                    + this.intentData.action + '\'' + ", brokerId='" + this.intentData.brokerId + '\'' + ", username='"
                    + this.intentData.username + '\'' + ", market='" + this.intentData.market + '\'' + ", symbol='"
                    + this.intentData.symbol + '\'' + ", price='" + this.intentData.price + '\'' + ", volume='" + this.intentData.volume
                    + '\'' + ", position='" + this.intentData.position + '\'' + ", urlCallBack='" + this.intentData.urlCallBack + '\''
                    + ", isChangeAccountNo='" + this.intentData.isChangeAccountNo + '\'' + ", isCheckLoginData='"
                    + this.intentData.isCheckLoginData + '\'' + '}';
        } else {
            return "ExternalIntentManager{null}";
        }
    }
}
