/*
 * Runs one detection round on an AsyncTask. onPreExecute registers a log receiver and starts a
 * RequestBuilder with registration, device, token and one-time-password entities. doInBackground
 * polls EversafeManager until a session result, an error state or a network verdict settles a
 * DetectionStatus. onPostExecute then unregisters the receiver and sends that status to the
 * ResultListener callbacks. All three phases share the request builder, and reportStatus adds the
 * status and session entities to it.
 */
package kr.co.zalvevik.eversafe;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Base64;

import java.util.Date;

import kr.co.zalvevik.eversafe.protocol.DetectionStatus;
import kr.co.zalvevik.eversafe.protocol.RequestBuilder;
import kr.co.zalvevik.eversafe.protocol.EntityFactory;
import kr.co.zalvevik.eversafe.protocol.TokenType;

import org.json.JSONObject;

abstract class DetectionTask extends AsyncTask implements ResultListener {
  private LogReceiver receiver;
  /**
   * Written in onPreExecute on the UI thread and read by the background loop, hence volatile. It
   * stays null when no Context is available.
   */
  private volatile RequestBuilder httpRequest;
  protected String payload;
  protected String signature;
  protected String errorMessage;
  /**
   * -1 means no time limit. setTimeout raises other values below 3000 to 3000.
   */
  protected int timeoutMillis;
  protected int intervalMillis;
  /**
   * Passed as the argument to getSessionTokenAt on every poll.
   */
  protected int retryCount;
  /**
   * Goes up by 1 for each offline poll and each failed probe round, and by 10 for each FAILED
   * ping. Above 50 the loop ends with TIMEOVER.
   */
  protected int elapsedScore;
  /**
   * Counts polls that saw no network. Once it passes 13, the next offline poll ends with
   * EMERGENCY.
   */
  protected int retryAttempts;
  /**
   * Counts polls where a probe host connected, plus each ping that ended neither CONNECTED nor
   * FAILED. Above 50 the loop ends with EMERGENCY.
   */
  protected int failureCount;

  DetectionTask() {
    this.timeoutMillis = 20000;
    this.intervalMillis = 180;
    this.retryCount = 2;
    this.elapsedScore = 0;
    this.retryAttempts = 0;
    this.failureCount = 0;
    this.receiver = new LogReceiver(this);
    this.httpRequest = null;
  }

  @Override
  protected void onProgressUpdate(Object[] progress) {

  }

  @Override
  protected void onCancelled(Object result) {
    // The request is created right after the receiver is registered. Testing it therefore tells
    // whether onPreExecute reached the registration.
    Context ctx = EversafeManager.getInstance().getContext();
    if (ctx != null && this.httpRequest != null) {
      ctx.unregisterReceiver(this.receiver);
    }
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return this.runDetection();
  }

  @Override
  protected void onPostExecute(Object result) {
    DetectionStatus status = (DetectionStatus)result;
    EversafeManager.getInstance().updateUserMeta("end_request_time", null);
    EversafeManager.getInstance().getContext().unregisterReceiver(this.receiver);

    JSONObject json = EversafeManager.getInstance().getSharedJson("UserMeta");
    // Token info from the shared UserMeta JSON is attached only when the manager flag is set and
    // that JSON exists.
    if (EversafeManager.getInstance().addTokenInfo && json != null) {
      this.httpRequest.add(json, status);
    }

    // Every status other than SUCCESS and BASIC gets an ErrorListReporter callback on the request.
    // That callback may add the manager's threat list when the request runs it.
    if (status != DetectionStatus.SUCCESS && status != DetectionStatus.BASIC) {
      RequestBuilder request = this.httpRequest;
      if (request != null) {
        request.setCallback(new ErrorListReporter(this, request));
      }
    }

    // UNSPECIFIED comes from a cancelled loop and triggers no callback. ERROR passes the stored
    // error text instead of the request text.
    switch(status) {
      case EMERGENCY:
        this.onEmergency(this.httpRequest.toText());
        return;
      case TERMINATED:
        this.onTerminated(this.httpRequest.toText());
        return;
      case TIMEOVER:
        this.onTimeover(this.httpRequest.toText());
        return;
      case BASIC:
      case SUCCESS:
        this.onSuccess(this.httpRequest.toText());
        return;
      case UNSPECIFIED:
        return;
      case ERROR:
        this.onTerminated(this.errorMessage);
        break;
      default:
        break;
    }

  }

  /**
   * Example: 1000 becomes 3000, 5000 stays, and -1 is kept as no limit. Other negative values pass
   * through, and runDetection then terminates at once.
   */
  public DetectionTask setTimeout(int timeoutInMilliSeconds) {
    if(timeoutInMilliSeconds != -1 && timeoutInMilliSeconds < 3000) {
      timeoutInMilliSeconds = 3000;
    }

    this.timeoutMillis = timeoutInMilliSeconds;
    return this;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    EversafeManager.getInstance().updateUserMeta("start_request_time", null);
    EversafeManager.getInstance().retryWakeup();
    Context ctx = EversafeManager.getInstance().getContext();
    if(ctx != null) {
      String action = ctx.getPackageName() + "/" + "EversafeHttpClientLog";
      // This registration pairs with the unregister calls in onPostExecute and onCancelled.
      ctx.registerReceiver(this.receiver, new IntentFilter(action));

      this.httpRequest = new RequestBuilder();
      if(EversafeManager.getInstance().requestClient != null) {
        // Base64 flag 10 is NO_WRAP | URL_SAFE, which gives a one-line URL-safe encoding of the
        // client payload. The Android ID serves as the device id.
        this.httpRequest.add(EntityFactory.registrationCode(Base64.encode(EversafeManager.getInstance().requestClient.getPayload(), 10))).add(EntityFactory.deviceId(Settings.Secure.getString(ctx.getContentResolver(), "android_id"))).add(TokenType.SECURE_TOKEN);
        if(EversafeManager.getInstance().keyExchangeData != null) {
          this.httpRequest.add(EntityFactory.keyExchange(EversafeManager.getInstance().keyExchangeData));
        }

        RequestBuilder request = this.httpRequest;
        // If building the OTP entities fails, the error is swallowed and the request goes out
        // without them.
        try {
          Date date = new Date();
          request.add(EntityFactory.otp(TotpGenerator.generate(date)));
          if(EversafeManager.getInstance().isOtpTime()) {
            // index of the current 30-second window
            request.add(EntityFactory.otpTime(date.getTime() / 30000L));
          }
        } catch (Exception e) {
          // silently ignore
        }
      }
    }
  }

  /**
   * Adds the final status, then the entities that back it up. EMERGENCY, TERMINATED, TIMEOVER and
   * BASIC get a package-digest entity built from the APK's sourceDir, plus any pending threat as
   * the session id. SUCCESS gets the threat id and session token found by the poll loop. ERROR and
   * UNSPECIFIED add only the status, and progress is then forced to 100.
   */
  private void reportStatus(DetectionStatus status) {
    this.httpRequest.add(EntityFactory.status(status));
    switch(status) {
      case EMERGENCY:
      case TERMINATED:
      case TIMEOVER:
      case BASIC:
        try {
          RequestBuilder request = this.httpRequest;
          Context ctx = EversafeManager.getInstance().getContext();
          request.add(EntityFactory.packageDigest(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).applicationInfo.sourceDir));
          String threat = EversafeManager.getInstance().getPendingThreat();
          if(threat != null) {
            this.httpRequest.add(EntityFactory.sessionId(threat));
          }
        } catch (Exception e) {
          // silently ignore
        }
        break;
      case SUCCESS:
        this.httpRequest.add(EntityFactory.sessionId(this.payload)).add(EntityFactory.sessionToken(this.signature));
        break;
      default:
        break;
    }

    this.publishProgress(Integer.valueOf(100));
  }

  /**
   * Settles the status before any polling. A manager already in error, an invalid timeout or
   * interval, or a manager that is not frozen or has no request client ends the round at once. A
   * frozen manager in the SECOND state, or with forceLocal set, gives BASIC. Only the remaining
   * case, with status null, enters the poll loop.
   */
  private DetectionStatus runDetection() {
    DetectionStatus finalStatus;
    try {
      long t0 = System.currentTimeMillis();
      EversafeManager manager = EversafeManager.getInstance();
      DetectionStatus status;
      if(manager.inError) {
        status = DetectionStatus.TERMINATED;
      } else if(this.timeoutMillis < 0 && this.timeoutMillis != -1 || this.intervalMillis <= 0) {
        status = DetectionStatus.TERMINATED;
      } else if(manager.frozen && manager.requestClient != null) {
        if(Flags.value != StateType.SECOND && !manager.forceLocal) {
          status = null;
        } else {
          status = DetectionStatus.BASIC;
        }
      } else {
        this.errorMessage = "SequeceInvalid";
        status = DetectionStatus.ERROR;
      }

      if(status != null) {
        this.reportStatus(status);
        finalStatus = status;
      } else {
        DetectionStatus status1;
        // Each pass sleeps 10 ms plus intervalMillis, about 190 ms with the defaults. The
        // 20-second default therefore allows at most about 105 passes, and fewer when the pings
        // wait out their 1200 ms connect timeout.
        do {
          Thread.sleep(10L);
          EversafeManager resolverTask = EversafeManager.getInstance();
          this.payload = resolverTask.getThreatId();
          this.signature = resolverTask.getSessionTokenAt(this.retryCount);
          // SUCCESS needs both the threat id and the session token. Having only one of them keeps
          // the loop polling.
          if(this.payload != null && this.signature != null) {
            status1 = DetectionStatus.SUCCESS;
          } else if(resolverTask.inError) {
            status1 = DetectionStatus.TERMINATED;
          } else if(resolverTask.mode == ServerMode.EMERGENCY_MODE) {
            status1 = DetectionStatus.EMERGENCY;
          } else {
            status1 = null;
            // In timeout-emergency mode, no network ends the round at once instead of counting
            // retries.
            if(resolverTask.mode == ServerMode.TIMEOUT_EMERGENCY_MODE && !EversafeManager.sTransport.isNetworkAvailable(resolverTask.getContext())) {
              status1 = DetectionStatus.EMERGENCY;
            } else if(!EversafeManager.sTransport.isNetworkAvailable(resolverTask.getContext())) {
              if(this.retryAttempts > 13) {
                status1 = DetectionStatus.EMERGENCY;
              } else {
                ++this.retryAttempts;
                ++this.elapsedScore;
              }
            }

            if (status1 == null) {
              // The first host is probed, and the second only when the first does not connect.
              // Example: both return FAILED, which adds 10 + 10 + 1 = 21 to elapsedScore. Starting
              // from 0, the third such pass reaches 63 and gives TIMEOVER.
              int hostResult = EversafeManager.sTransport.pingHost("www.aws.com");
              if (hostResult != PingResult.CONNECTED) {
                int ret2 = EversafeManager.sTransport.pingHost("www.naver.com");
                if (ret2 != PingResult.CONNECTED) {
                  if (hostResult != 0 && hostResult == PingResult.FAILED) {
                    this.elapsedScore += 10;
                  } else {
                    ++this.failureCount;
                  }

                  if (ret2 != 0 && ret2 == PingResult.FAILED) {
                    this.elapsedScore += 10;
                  } else {
                    ++this.failureCount;
                  }

                  ++this.elapsedScore;
                  if (this.elapsedScore > 50) {
                    status1 = DetectionStatus.TIMEOVER;
                  }
                } else {
                  ++this.failureCount;
                }
              } else {
                ++this.failureCount;
              }

              if (status1 == null) {
                if (this.failureCount > 50) {
                  status1 = DetectionStatus.EMERGENCY;
                } else if (this.isCancelled()) {
                  status1 = DetectionStatus.UNSPECIFIED;
                }
              }
            }
          }

          if (status1 != null) {
            // Leaving the loop with a verdict clears the exceptions the log receiver collected
            // during the round.
            this.receiver.clearExceptions();
            break;
          }

          Thread.sleep((long) this.intervalMillis);

          if (this.timeoutMillis != -1) {
            // Progress is elapsed time as a percentage of the timeout. With no limit (-1), no
            // progress is published between passes.
            this.publishProgress(new Integer[]{Integer.valueOf((int) ((float) (System.currentTimeMillis() - t0) / (float) this.timeoutMillis * 100))});
          }
        } while (this.timeoutMillis == -1 || System.currentTimeMillis() - t0 < (long) this.timeoutMillis);

        this.publishProgress(new Integer[]{Integer.valueOf(100)});
        // Running out of time without a verdict gives TIMEOVER, or TERMINATED if the manager fell
        // into error in the meantime.
        if (status1 == null) {
          if (EversafeManager.getInstance().inError) {
            status1 = DetectionStatus.TERMINATED;
          } else {
            status1 = DetectionStatus.TIMEOVER;
          }
        }

        this.reportStatus(status1);
        if (status1 == DetectionStatus.EMERGENCY || status1 == DetectionStatus.TIMEOVER) {
          String pendingThreat = EversafeManager.getInstance().getPendingThreat();
          if (pendingThreat != null) {
            this.httpRequest.add(EntityFactory.sessionId(pendingThreat));
          }

          // A true result turns the outcome into TERMINATED, while the request keeps the status
          // entity added earlier.
          if (EversafeManager.notifyDiagnosisThreat(EversafeManager.getInstance())) {
            status1 = DetectionStatus.TERMINATED;
          }
        }

        return status1;
      }
    } catch (Throwable e) {
      this.reportStatus(DetectionStatus.TERMINATED);
      finalStatus = DetectionStatus.TERMINATED;
    }
    return finalStatus;
  }
}
