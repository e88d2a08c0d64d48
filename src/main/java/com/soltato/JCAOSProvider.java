/*
 * Registers a JCAOS X.509 CertificateFactory through the JCE-level provider class and can also
 * install that whole provider. Every overload ends in installProvider(boolean). When enabled is
 * true at the start of that call, ASN1Encodable.toggleFlag is flipped, so each such call flips it
 * again.
 */
package com.soltato;

import com.soltato.jcaos.asn1.ASN1Encodable;

/**
 * JCAOS Provider를 설치한다.
 */
public final class JCAOSProvider {
    
    public static boolean enabled = false;
   
    /**
    * CertificateFactory 구현만 등록한다.
    */
    public static void installProvider() {
        installProvider(false);
    }
    
    /**
    * name은 사용하지 않는다.
    */
    public static void installProvider(String name) {
        installProvider();

    }
    
    /**
    * CertificateFactory 구현을 등록하고, tryInstall이 참이면 JCE Provider도 설치한다.
    */
    public static void installProvider(boolean tryInstall) {
        boolean guarded = enabled;
    	
    	// The service keys and implementation class names are paired by index.
    	String providerClassNames[] = {"CertificateFactory.X.509"};
    	String providerFactoryNames[] = {"com.soltato.jcaos.factory.JCAOSCertificateFactory$a"};
        com.soltato.jcaos.jce.provider.JCAOSProvider.installProvider(providerClassNames, providerFactoryNames);
        
        if(tryInstall)
            com.soltato.jcaos.jce.provider.JCAOSProvider.installProvider(tryInstall);

        if (guarded)
            ASN1Encodable.toggleFlag ^= true;

    }

}
