package com.soltato.jcaos;

import com.soltato.jcaos.resources.Resource;

import java.security.NoSuchProviderException;
import java.util.Hashtable;

/**
 * 어플리케이션의 작업 환경설정 정보를 담고있다.
 */
public class Environment {
    static String jceProvider;
    
    static Hashtable mjcAlgorithms;
    static Hashtable mjcPaddings;
    

    Environment() {
    }

    static String path;
    public static int mode;

    /**
     * property 파일이 있는 디렉토리 경로를 리턴함
     * @return String
     */
    public static String getPath() {
        return path;
    }

    /**
     * 경로를 지정함
     * .lic 파일 경로가 아니고 '/' 또는 '\\'로 끝나지 않으면 '/'를 덧붙임
     * @param path property 파일이 있는 디렉토리 경로 또는 .lic 파일 경로
     */
    public static void setPath(String path) {
        int s = com.soltato.jcaos.Environment.mode;
        // This is the index of the last character. An empty path makes charAt throw
        // StringIndexOutOfBoundsException, and a null path throws NullPointerException.
        int len = path.length() - 1;
        if (!path.endsWith(".lic")) {
            // For example, "conf" is stored as "conf/", while "conf/" and "conf\\" are stored
            // unchanged.
            if (path.charAt(len) != '/' && path.charAt(len) != '\\') {
                com.soltato.jcaos.Environment.path = path + '/';
                if(s == 0)return;
            }
            com.soltato.jcaos.Environment.path = path;
            // With mode 0 the method returns here. With any other mode, the assignment below
            // overwrites the stored path with the raw argument, so no separator is added.
            if(s == 0)return;
        }
        // A path ending in ".lic" is always stored unchanged.
        com.soltato.jcaos.Environment.path = path;

    }

    // 지원되는 Cryptographic Provider를 리턴한다.
    // algorithm 정보를 인자로 전달하고, JCAOS와 MJC 중 리턴하도록 한다.
    public static String getJCEProvider(String algorithm) throws NoSuchProviderException {
        String jceProvider = com.soltato.jcaos.Environment.jceProvider;
        // A null provider name means the default, so "JCAOS" is returned without looking at the
        // algorithm.
        if(jceProvider == null || jceProvider.equals("JCAOS")) return "JCAOS";
        if (jceProvider.equals("MJC")) {
            // The lookup tables are built lazily on the first MJC request. Building is
            // synchronized, so concurrent first calls see only complete tables.
            synchronized (Environment.class) {
            if (mjcAlgorithms == null) {
                mjcAlgorithms = new Hashtable();
                mjcAlgorithms.put("SHA1", 1);
                mjcAlgorithms.put("SHA256", 1);
                mjcAlgorithms.put("HAS160", 1);
                mjcAlgorithms.put("RSA", 1);
                mjcAlgorithms.put("SEED", 1);
                mjcAlgorithms.put("ARIA", 1);
                mjcAlgorithms.put("SHA1WITHRSA", 1);
                mjcAlgorithms.put("SHA256WITHRSA", 1);
                mjcAlgorithms.put("SHA1WITHKCDSA", 1);
                mjcAlgorithms.put("SHA256WITHKCDSA", 1);
                
                mjcAlgorithms.put("HMACSHA1", 1);
                mjcAlgorithms.put("HMACSHA256", 1);

                
            }
            
            if (mjcPaddings == null) {
                mjcPaddings = new Hashtable();
                mjcPaddings.put("OAEPWITHSHA1ANDMGF1PADDING", 2);
                mjcPaddings.put("OAEP", 2);
            }
            }
            
            // The algorithm is split as name/mode/padding. Only the first part, and the padding
            // for RSA, is checked case-insensitively. For example, "RSA/ECB/OAEP" gives MJC and
            // "RSA/ECB/PKCS1Padding" gives JCAOS.
            String params[] = algorithm.split("/");
            // Algorithms that MJC does not list fall back to JCAOS instead of failing.
            if (mjcAlgorithms.get(params[0].toUpperCase()) == null)
                return "JCAOS";
            else if (params[0].toUpperCase().equals("RSA") && params.length == 3) {
                if (mjcPaddings.get(params[2].toUpperCase()) == null)
                    return "JCAOS";
                else
                    return "MJC";
            }

            // A listed algorithm with no third part, such as plain "RSA" or "SEED/CBC", is served
            // by MJC.
            return "MJC";

        }
        else{
            // Any configured name other than JCAOS or MJC is rejected here on every call.
            throw new NoSuchProviderException(Resource.getErrMsg_NotSupported(jceProvider));
        }
    }
    
    /**
     * The name is not validated here. An unknown name only fails later, in getJCEProvider.
     */
    public static void setJCEProvider(String name) {
        com.soltato.jcaos.Environment.jceProvider = name;
    }
}
