package kr.co.zalvevik.eversafe.threat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local threat parser for Eversafe solution.
 *
 */
public final class LocalDetectionParser {
    /**
     * Marker prefix for local detection.
     */
    private final String markerPrefix;
    
    /**
     * Position pattern, e.g. "[0:1]".
     */
    private final Pattern positionPattern;
    
    /**
     * Constructor.
     */
    public LocalDetectionParser() {
        // SDK descriptions beginning with this prefix are treated as local detections.
        this.markerPrefix = "local_detected";                                  // marker of local detections among sdk messages
        // The single capture group includes the brackets, so a match yields text such as "[0:1]".
        this.positionPattern = Pattern.compile("(\\[\\d+:\\d+\\])");           // "[0:1]" style position marker
    }

    /**
     * Find the value of position marker on the local detection(bracket-inline).
     * 
     * @param sdkDesc
     *          A description(string) returned by SDK.
     *          
     * @return Marker's origin position on the local detection(bracket-inline).
     */
    public final String extractPosition(final String sdkDesc) {
        String origin = null;
        
        // Null input yields null instead of throwing.
        if (sdkDesc == null) {
            return origin;
        }

        // Find the first position marker, e.g. "[0:1]".
        Matcher matcher = this.positionPattern.matcher(sdkDesc);
        if (matcher.find()) {
            // The compiled pattern always has exactly one group, so this check cannot fail for the
            // fixed pattern.
            if (matcher.groupCount() == 0) {
                return origin;
            }

            // Only the first marker is returned. For "x [2:5] y [8:9]" the result is "[2:5]".
            origin = matcher.group(1);
        }
        
        return origin;
    }

    /**
     * Find the threat type one of whose aliases the description starts with.
     * 
     * @param sdkDesc
     *          A description(string) returned by SDK.
     *          
     * @return The matching threat type, or null if none matches.
     */
    public static ThreatType identifyThreatType(final String sdkDesc) {
        ThreatType type = null;
        
        if (sdkDesc == null) {
            return type;
        }
        
        // Find the enum type of local detection by returned-sdkDesc.
        for (ThreatType curType : ThreatType.values()) {
            if (curType.getAliases() != null) {
                for (String alias : curType.getAliases()) {
                    if (sdkDesc.startsWith(alias)) {
                        return curType;
                    }
                }
            }
        }

        // Returns null when no alias is a prefix of the description.
        return type;
    }
}
