package kr.co.zalvevik.eversafe.threat;

import android.content.Context;

import java.util.List;
import java.util.Locale;

import kr.co.zalvevik.eversafe.DetectionResult;
import kr.co.zalvevik.eversafe.antivirus.DashboardState;

/**
 * Threat message provider of eversafe solution detections.<br/>
 * <br/>
 *
 */
public final class ThreatMessageProvider {

    /**
     * Resource key type(string).
     */
    private final String resourceType = "string";

    /**
     * Android platform context.
     */
    private Context context;
    
    /**
     * Whether detections without the local marker are localized too.
     */
    private boolean includeLocalDetections;
    
    /**
     * Local detection parser.
     */
    private LocalDetectionParser detectionParser;

    /**
     * Constructor.
     * 
     * @param context
     *          Android platform context.
     * 
     * @param localDetection
     *          Whether detections without the local marker are localized too.
     */
    public ThreatMessageProvider(final Context context, final boolean localDetection) {
        this.context = context;
        this.includeLocalDetections = localDetection;
        this.detectionParser = new LocalDetectionParser();
    }
    
    /**
     * Get the button label corresponding to the Anti-Virus dashboard state.<br/>
     * 
     * @param state
     *          An anti-virus dashboard status as dashboard state.
     * 
     * @return Button label corresponding to the state of dashboard.
     */
    public final String getButtonLabel(final DashboardState state) {
        // Only the virus and white dashboard states are mapped to a threat type.
        return this.getLocalizedString(state == DashboardState.e_virus ? ThreatType.ES_AV_DETECT_BTN : (state == DashboardState.e_white ? ThreatType.ES_AV_ALLOW_BTN : null));
    }
    
    /**
     * Get the description string corresponding to the Anti-Virus dashboard state.<br/>
     * 
     * @param state
     *          An anti-virus dashboard status as dashboard state.
     *          
     * @return Description label corresponding to the state of dashboard.
     */
    public final String getDescription(final DashboardState state) {
        return this.getLocalizedString(state == DashboardState.e_virus ? ThreatType.ES_AV_DETECT_DESC : (state == DashboardState.e_white ? ThreatType.ES_AV_ALLOW_DESC : null));
    }
    
    /**
     * Get the localized string of type as requested.<br/>
     * 
     * @param type
     *          Type of wanted resource.
     * 
     * @return Localized string of the requested type.
     */
    public final String getLocalizedString(final ThreatType type) {
        // getIdentifier returns 0 when the host package defines no string with this name.
        final int strRes = this.context.getResources().getIdentifier(type.getResourceKey(), this.resourceType, this.context.getPackageName());
        
        String value = null;
        
        // With no resource defined, the built-in Korean or English text is used.
        if (strRes == 0) {
            value = getLocaleText(type);
        } 
        else {
            value = this.context.getString(strRes);
        }
        
        return value;
    }

    /**
     * Get the message from String according to the locale.<br/>
     * 
     * @param value
     *          An enum of ThreatType.
     *          
     * @return String message according to the locale.
     */
    private static String getLocaleText(final ThreatType value) {
        // The default locale is read on every call, so a locale change takes effect immediately.
        final Locale locale = Locale.getDefault();
        String message;
        
        if (locale == null) {
            message = value.getEnglishMessage();
        }
        else if (locale.equals(Locale.KOREA) || locale.equals(Locale.KOREAN)) {
            message = value.getKoreanMessage();
        }
        else {
            message = value.getEnglishMessage();
        }

        return message;
    }

    /**
     * Get the message for supporting text replace.<br/>
     * 
     * @param view
     *          An enum of ThreatType.
     *          
     * @return Message string on the view type as requested.
     */
    public final String getFormattedMessage(final ThreatType view) {
        String strTitle = this.getLocalizedString(view);
        // This value replaces the {{VER}} placeholder in notification titles and tickers.
        final String version = "3.2.0";

        Context ctx = this.context;
        // The app label is loaded from the package manager and replaces {{APP}}.
        String name = (String) ctx.getApplicationInfo().loadLabel(ctx.getPackageManager());
        strTitle = strTitle.replace("{{VER}}", version);
        strTitle = strTitle.replace("{{APP}}", name);

        return strTitle;
    }
    
    /**
     * Replaces the descriptions of the given detections with localized messages.<br/>
     * Only detections whose description starts with <code>local_detected</code> are handled,<br/>
     * unless all detections are to be localized.
     * 
     * @param detects
     *          A list of detects(<code>DetectionResult</code>) that need to be localized.
     */
    public final void localizeDetections(final List<DetectionResult> detects) {
        // The list is changed in place. Only the descriptions of matching entries are replaced.
        for (final DetectionResult detect : detects) {
            // Get description from SDK.
            final String sdkDesc = detect.getDescription();
            
            // Check if SDK description is start with "local_detected".  
            final boolean localDetected = sdkDesc != null && sdkDesc.startsWith("local_detected");
            
            // When includeLocalDetections is set, detections without the marker prefix are
            // localized as well.
            if (localDetected || this.includeLocalDetections) {
                // Set local description basically, get a code.
                String localDesc = sdkDesc;
                String code = detect.getCode();

                // Find the type whose aliases contain the code.
                ThreatType type = null;
                // The code is compared against aliases only when a description exists. Otherwise
                // the description is left as it is.
                if (sdkDesc != null) {
                    search:
                    for (ThreatType curType : ThreatType.values()) {
                        if (curType.getAliases() != null) {
                            for (String alias : curType.getAliases()) {
                                // The detection code must equal an alias exactly. The first type
                                // in declaration order that has the alias wins.
                                if (code.equals(alias)) {
                                    type = curType;
                                    break search;
                                }
                            }
                        }
                    }
                }
                if (type != null) {
                    localDesc = this.getLocalizedString(type);
                    
                    switch (type) {
                    case ES_OS:
                    case ES_ADB:
                        // OS and ADB messages keep the "[n:m]" position marker from the SDK text.
                        // For example, "OS [3:7]" produces "<message> [3:7]".
                        String position = detectionParser.extractPosition(sdkDesc);
                        if (position != null) {
                            localDesc = String.format("%s %s", localDesc, position); 
                        }
                        break;
                    }
                }

                // Put localized description.
                if (!detect.getDescription().equals(localDesc)) {
                    detect.setDescription(localDesc);
                }
            }
        }
    }
}
