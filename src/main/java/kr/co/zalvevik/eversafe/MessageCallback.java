/*
 * Dispatches the engine's messages, which arrive through EversafeManager's Handler, by their what
 * code. Status codes are forwarded to the reporter, while threat, error, token, key and diagnosis
 * messages update the manager's fields. Messages 84 and 82 end monitoring: they clear the session
 * token, mark an error, unregister the engine and clear frozen before reporting. Messages 11 and
 * 12 do nothing inside the switch and are handled after it, where connectivity decides the server
 * mode. Every message is reported as handled by returning true.
 */
package kr.co.zalvevik.eversafe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import kr.co.zalvevik.eversafe.callback.StatusType;
import kr.co.zalvevik.eversafe.callback.notify.ThreatReporter;
import kr.co.zalvevik.eversafe.threat.LocalDetectionParser;
import kr.co.zalvevik.eversafe.threat.ThreatMessageProvider;
import kr.co.zalvevik.eversafe.threat.ThreatType;

import org.json.JSONArray;
import org.json.JSONException;

final class MessageCallback implements Handler.Callback
{
    final EversafeManager owner;

    MessageCallback(final EversafeManager owner) {
        this.owner = owner;
    }

    /**
     * The reporter calls assume owner.callback is set, which startMonitoring ensures before the
     * handler is registered.
     */
    @Override
    public final boolean handleMessage(final Message message) {
        switch (message.what) {
        default: {
            break;
        }
     
        case 0:
        {
            owner.setForceLocal(false);
            this.owner.callback.reportCode(StatusType.STARTED);
            
            break;
        }
        // Full stop: clears the threat id and token, hides the notification, unregisters at once
        // with -1 and clears frozen so later start and stop calls become no-ops.
        case 9: {
            this.owner.lastThreat = null;
            this.owner.sessionToken = null;
            this.owner.setForceLocal(false);
            if (this.owner.esNoti && null != this.owner.monitor) { 
                this.owner.monitor.cancelNotification();
            }
            EversafeManager.getInstance().engine.unregister(-1);
            EversafeManager.getInstance().frozen = false;
            this.owner.callback.reportCode(StatusType.STOPPED);
            
            break;
        }
        case 1: {
            this.owner.callback.reportCode(StatusType.CHECKING);
            
            break;
        }
        case 2: {
            this.owner.callback.reportCode(StatusType.CHECKED);            
            break;
        }
        case 3: {
            this.owner.callback.reportCode(StatusType.UPDATING);            
            break;
        }
        case 4: {
            this.owner.callback.reportCode(StatusType.UPDATED);            
            break;
        }
        case 5: {
            this.owner.setForceLocal(false);
            this.owner.callback.reportCode(StatusType.RESTARTED);
            break;
        }
        case 10: {
            this.owner.mode = ServerMode.NORMAL_MODE;
            break;
        }
        case 11:
        case 12:
            break;
        case 13: {
            this.owner.setForceLocal(true);
            break;
        }
        // stopMonitoring is called while frozen is still true, so it runs its normal path; frozen
        // is cleared only afterwards.
        case 84: {
            this.owner.sessionToken = null;
            this.owner.inError = true;
            new StringBuilder("notifi threat :").append(message.obj);
            EversafeManager.getInstance().stopMonitoring();
            EversafeManager.getInstance().engine.unregister(-1);
            EversafeManager.getInstance().frozen = false;
            this.owner.lastCode = 84;
            final ArrayList<DetectionResult> list = new ArrayList<DetectionResult>();
            // A null payload yields a single localized unknown entry. An empty JSON array yields a
            // fixed English unknown entry.
            if (message.obj == null) {
                final String localizedString = this.owner.localizer.getLocalizedString(ThreatType.ES_UNKOWN);
                list.add(new DetectionResult("unknown", localizedString));
            }
            else {
                try {
                    final JSONArray jsonArray = new JSONArray((String)message.obj);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); ++i)
                            list.add(new DetectionResult(jsonArray.getJSONObject(i)));
                    }
                    else {
                        list.add(new DetectionResult("unknown", "Unknown Threat Found."));
                    }
                    // A parse error is swallowed, so the reporter may receive a partial or empty
                    // list.
                    if (!this.owner.ver10Mode) {
                        this.owner.localizer.localizeDetections(list);
                    }
                }
                catch (JSONException ex) {}
            }
            this.owner.callback.reportThreats(list);
            this.owner.lastResult = list;
            break;
        }
        case 14: {
            this.owner.keyExchangeData = (String)message.obj;
            break; 
        }
        case 80: {
            this.owner.pendingThreat = (String)message.obj;
            break;
        }

        // Same shutdown as message 84, but the payload is a single error string rather than a
        // threat list.
        case 82: {
            this.owner.sessionToken = null;
            this.owner.inError = true;
            EversafeManager.getInstance().stopMonitoring();
            EversafeManager.getInstance().engine.unregister(-1);
            EversafeManager.getInstance().frozen = false;
            this.owner.lastCode = 82;
            final String s = (String)message.obj;
            String localizedString3;
            // Unless ver10Mode is on, a recognised threat type is replaced by its localized text;
            // otherwise the raw string is kept.
            if (!this.owner.ver10Mode) {
                final ThreatMessageProvider localizer = this.owner.localizer;
                final ThreatType identifyCode = LocalDetectionParser.identifyThreatType(s);
                if (identifyCode != null) {
                    localizedString3 = localizer.getLocalizedString(identifyCode);
                }
                else {
                    localizedString3 = s;
                }
            }
            else {
                localizedString3 = s;
            }
            // The built-in ThreatReporter gets only the text. Other reporters also get a category
            // taken from the three characters at index 4 to 6; for example, 900 maps to
            // BLACK-DEVICE and any unlisted code maps to INTERNAL.
            if (this.owner.callback instanceof ThreatReporter) {
                this.owner.callback.reportMessage(localizedString3);
            }
            else {
                final int int1 = Integer.parseInt(s.substring(4, 7));
                final String substring = s.substring(9);
                String s2;
                if (int1 == 401) {
                    s2 = "NON-REGISTERED";
                }
                else if (int1 == 901) {
                    s2 = "LOSS";
                }
                else if (int1 == 900) {
                    s2 = "BLACK-DEVICE";
                }
                else {
                    s2 = "INTERNAL";
                }
                this.owner.callback.reportDetail(s2, localizedString3);
            }
            this.owner.lastResult = message.obj;
            break;
        }
        // A new token is accepted when its level is above 1, or when no unexpired token of level 2
        // or more is held; so a level 1 token never replaces a valid higher one.
        case 81: {
            final ServerToken sessionToken = new ServerToken(this.owner, (String)message.obj);
            final boolean b = (sessionToken.getLevel() > 1 || this.owner.getSessionTokenAt(2) == null);
            if (b) {
                // On acceptance, the pending threat id becomes the current one.
                if (this.owner.lastThreat == null || !this.owner.lastThreat.equals(this.owner.pendingThreat)) {
                    this.owner.lastThreat = this.owner.pendingThreat;
                }
                this.owner.sessionToken = sessionToken;
            }
            break;
        }
            
        case 86: {
            final SpanInfo create = SpanInfo.create(message.arg1, message.arg2);
            new StringBuilder("Push Diagnosis : ").append(create).append(" : ").append(message.arg2);
            this.owner.threatLog.push(create);
            break;
        }
        // A null key forces end-to-end mode on; any key turns it off and is stored as e2eKey.
        case 85: {
            try {
                final String s3 = (String)message.obj;
                if (s3 == null) {
                    this.owner.forceE2e = true;
                }
                else {
                    this.owner.forceE2e = false;
                }
                new StringBuilder("isForceE2e").append(this.owner.forceE2e);
                EversafeManager.getInstance().e2eKey = s3;
            }
            catch (Exception ex2) {
                Log.d("dev-e2e", "MESSAGE_KEY_EXCHANGE JSONException");
            }
            break;
        }            
        }
                
        // With a connected network, 11 selects EMERGENCY_MODE and 12 selects
        // TIMEOUT_EMERGENCY_MODE. Without a connection, the mode becomes TRY_WAKEUP_MODE with one
        // wake-up attempt.
        if (message.what == 12 || message.what == 11) {
            final ConnectivityManager obj = (ConnectivityManager)EversafeManager.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetworkInfo = obj.getActiveNetworkInfo();            
            
            if(activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if(message.what == 11) {
                    this.owner.mode = ServerMode.EMERGENCY_MODE;  
                }
                else {
                    this.owner.mode = ServerMode.TIMEOUT_EMERGENCY_MODE;
                }
            }
            else {
                this.owner.mode = ServerMode.TRY_WAKEUP_MODE;
                this.owner.engine.setWakeupTryCount(1);
            }
        }
        
        return true;
    }
}
