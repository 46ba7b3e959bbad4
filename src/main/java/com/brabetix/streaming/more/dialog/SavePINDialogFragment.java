/*
 * Dialog that takes a PIN and a save duration and checks the PIN with the server before storing
 * it. Agree sends a CheckPin request with system and pin attributes through the gateway session,
 * behind a processing alert that outside taps don't close. A reply with "T" at both levels stores
 * the choice in SettingManager, shows a success alert on the main thread and calls
 * listener.onPinSaved. Every other outcome publishes an ErrorEvent. Disagree calls onPinCancelled
 * and closes.
 */
package com.brabetix.streaming.more.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Gateway;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.account2.CodeConstants;
import com.brabetix.streaming.account2.CopyableRecord;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.ks.R;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.json.JSONObject;

public class SavePINDialogFragment extends DialogFragment{

	/**
	 * Filled by ButterKnife.inject in onCreateDialog; they stay null before that call.
	 */
	@InjectView(R.id.input_pin) EditText pinInput;
	@InjectView(R.id.save_pin_duration) RadioGroup radioGroup;
	@InjectView(R.id.five_minutes) RadioButton radioButton1;
	@InjectView(R.id.until_logout) RadioButton radioButton2;
    @InjectView(R.id.agree_button) Button agreeButton;
    @InjectView(R.id.disagree_button) Button disagreeButton;
    
    /**
     * Must be assigned before agree or disagree is pressed, since both paths call it without a
     * null check.
     */
    public PinSaveListener listener;
    private static Logger log = org.slf4j.LoggerFactory.getLogger(SavePINDialogFragment.class);
    public SavePINDialogFragment() {
        super();
    }

    /**
     * Holds each request's bag.name while it is in flight; both callbacks remove it again.
     */
    Set<String> pendingRequests = new HashSet<String>();
    Gateway apiClient = GatewayImpl.getInstance();
    /**
     * Sent as the "service" attribute of every PIN check.
     */
    private final String serviceName = "CheckPin";
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());    	
    		LayoutInflater inflater = getActivity().getLayoutInflater();
            
    		View view = inflater.inflate(R.layout.dialog_save_pin, null);
    		// Must run before the listeners below, because it is what assigns the view fields they
    		// use.
    		ButterKnife.inject(this, view);
    		
    		builder.setView(view);    		
    		
    		// Unchecks every other child explicitly and casts each child to RadioButton, so the
    		// group must contain only radio buttons.
    		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    		    public void onCheckedChanged(RadioGroup group, int checkedId) {
    		        for (int iChild = 0; iChild < group.getChildCount(); iChild++) {
    		            RadioButton button = (RadioButton) group.getChildAt(iChild);
    		            button.setChecked(button.getId() == checkedId);
    		        }
    		    }
    		});

    		// This just needs to know it was clicked
    		radioButton1.setOnClickListener(new RadioButton.OnClickListener() {
    		    // checkSelfInGroup checks the button through its parent group, which fires the
    		    // change listener above.
    		    public void onClick(View v) {
    		        checkSelfInGroup(v);
    		    }
    		});
    		radioButton2.setOnClickListener(new RadioButton.OnClickListener() {
    		    public void onClick(View v) {
    		        checkSelfInGroup(v);
    		    }
    		});
    		agreeButton.setOnClickListener(new Button.OnClickListener() {
    		    public void onClick(View v) {
    		    	
    		    	// Read at click time and sent to the server as typed.
    		    	final String pin = pinInput.getText().toString();
    		    	
    		    	final PropertyBag bag = new PropertyBag();
    				SessionState sessionState = SessionState.getInstance();
    				// Request URL is the url_https string followed by the connection's equity host
    				// and the login message's provider path.
    				bag.value = getString(R.string.url_https) + SessionState.getInstance().connection.equityHost
    						+ sessionState.loginMessage.getFvDataProviderJsonURL();

    				
    				AccountInfo account = sessionState.getActiveAccount();
    				// Market comes from the active account, else from the login message; a null
    				// result is sent as an empty string.
    				String system =  null != account ? account.market : sessionState.loginMessage.getFvSystemMarket();
    				
    				if (null == system) {
    					system = "";
    				}

    				bag.attributes.put("service", serviceName);
    				bag.attributes.put("system", system);
    				bag.attributes.put("pin", pin);
    				
    				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
    				dialogBuilder.setTitle(getString(R.string.setting_save_pin_processing_title));
    				dialogBuilder.setMessage(getString(R.string.processing));
    				// Outside taps can't close this alert; it stays up until a callback dismisses
    				// it.
    				final AlertDialog dialog = dialogBuilder.show();
    				
    				TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
    				messageText.setGravity(Gravity.CENTER);
    				dialog.setCanceledOnTouchOutside(false);
    				dialog.show();

    				pendingRequests.add(bag.name);
    				// Replies are handled in the callbacks below; the success alert is posted to
    				// the main looper rather than built here.
    				apiClient.getSession().send(bag, new Callback() {
    					public void onResponse(Response response) {
    						// Cleanup comes first, so the pending entry and the processing alert
    						// are cleared whatever the outcome.
    						pendingRequests.remove(bag.name);

    						dialog.dismiss();
    						
    						/**
    						 * CheckPin
    						 */
    						if (!response.isSuccessful()) {
    							// The unused body is closed before the connection error is
    							// published.
    							Util.closeQuietly(response.body());
    							apiClient.getSession().subscribe(new ErrorEvent("Request to validation PIN is fail.\n(Connection Lost)"));
    						} else {
    							try {
    								// Success needs {"result":"T","data":{"result":"T"}};
    								// otherwise the outer "strMsg" text is published as the error.
    								String strData = response.body().string();
    								
    								JSONObject jsonObject = new JSONObject(strData);
    								String result = (String) jsonObject.get("result");
    								// A missing key or a non-string value throws here, and the
    								// catch below turns it into the generic error event.
    								if ("T".equals(result)) {
    									JSONObject resultJsonObject = (JSONObject) jsonObject.get("data");
    									Object resultT = resultJsonObject.get("result");

    									if ("T".equals(resultT)) {
    										SettingManager settingManager = SettingManager.getInstance();
    										settingManager.savePin = true;
    										CopyableRecord copyRecord = new CopyableRecord();
    										// Five minutes stores CODE_ONE with the pin and
    										// until-logout stores CODE_TWO with the pin. Neither
    										// checked stores CODE_ZERO with an empty name, and
    										// savePin is set true in all three cases.
    										if (radioButton1.isChecked()) {
    											copyRecord.value = CodeConstants.CODE_ONE;
    											copyRecord.name = pin;
    										} else if (radioButton2.isChecked()) {
    											copyRecord.value = CodeConstants.CODE_TWO;
    											copyRecord.name = pin;
    										} else {
    											copyRecord.value = CodeConstants.CODE_ZERO;
    											copyRecord.name = "";
    										}
    										settingManager.savePinOption = copyRecord;
    										
    										// The success alert and listener.onPinSaved run later
    										// on the main thread, after the dismiss call that
    										// follows.
    										new Handler(Looper.getMainLooper()).post( new Runnable() {
    											@Override
    											public void run() {
    												AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    												builder.setTitle(getString(R.string.alert_successful));
    												builder.setMessage("Save PIN successful!");
    			
    												builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
    													public void onClick(DialogInterface dialog, int which) {

    													}
    												});

    												AlertDialog dialog = builder.show();
    												TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
    												messageText.setGravity(Gravity.CENTER);
    												dialog.show();
    												
    												listener.onPinSaved();
    											}
    										});

    										dismiss();
    									} else {
    										/**
    										 * RESULT NG
    										 */
    										String strMsg = (String) jsonObject.get("strMsg");
    										apiClient.getSession().subscribe(new ErrorEvent(strMsg));
    									}
    								} else {
    									/**
    									 * RESULT NG
    									 */
    									String strMsg = (String) jsonObject.get("strMsg");
    									apiClient.getSession().subscribe(new ErrorEvent(strMsg));
                                        
    								}
    							} catch (Exception e) {
    								// Any failure while reading or parsing the reply ends here
    								// with the "[2]" error message.
    								e.printStackTrace();
    								dialog.dismiss();
    								apiClient.getSession().subscribe(new ErrorEvent("Request to validation PIN is fail.[2]\n(Connection Lost)"));
    							}
    		                	}
    					}

    					// Transport failure takes the same cleanup as an unsuccessful response and
    					// publishes the same message.
    					public void onFailure(Request failedRequest, IOException p1) {
    						pendingRequests.remove(bag.name);

    						dialog.dismiss();
    						apiClient.getSession().subscribe(new ErrorEvent("Request to validation PIN is fail.\n(Connection Lost)"));
    					}
    				});
    		    }
    		});
    		disagreeButton.setOnClickListener(new Button.OnClickListener() {
    		    public void onClick(View v) {
    		        // The listener is told before the fragment closes.
    		        listener.onPinCancelled();
    		        dismiss();
    		    }
    		});

            return builder.create();
    }
    
    /**
     * The clicked view's parent must be a RadioGroup, or the cast throws.
     */
    public static void checkSelfInGroup(View v) {
        RadioGroup radioGroup = ((RadioGroup) v.getParent());
        radioGroup.check(v.getId());
    }
}
