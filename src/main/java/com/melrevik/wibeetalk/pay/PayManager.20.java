package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import strings.StringDecoder;

/**
 * Holds the account, app and key state used to build encrypted pay requests. The static gson is
 * shared by every instance and must be set before any request method runs, since both request
 * methods call it without a null check.
 */
public final class PayManager {
    static Gson gson;
    private String accountId;
    String payAmount;
    String payOrderId;
    String appId;
    String accountId2;
    boolean enabled;
    String secretKey;
    com.d.a.a.a_2 httpClient;

    /**
     * Sends a phone remittance request and reports the result through the callback. If the context
     * is null or either phone number is null or empty, the method returns without calling the
     * callback, so callers get no error signal for bad input.
     */
    public final void sendPhoneRemittance(Context context, String remitInfo, String remitDate, String customerPhone, String senderPhone, PayCallback callback) {
        int n = 0x398e | 0x16ea;
        int n1 = n - 15374;
        int n2 = n / 19907 + 19305;
        int n3 = n2 | 0x5645;
        int n4 = n2 / -14807 | 0x7ac0;
        int n5 = n4 % 32604;
        if ((n4 & 0x5aa6) == 0) {
            int n6 = ~0x302b & 0x38da;
            int n7 = n6 % 13047;
            int n8 = n6 - 6414;
            int n9 = 11182 / 23264;
            int n10 = n9 % -20304;
            int n11 = n9 % -22136 / 27356;
            int n12 = n11 | 0x653b;
            int n13 = n11 / -22312 | 0x52f7;
            int n14 = n13 / 18094;
            int n15 = n13 & ~0x5add;
            int n16;
            do {
                int n17 = 6773 / -24785;
                int n18 = n17 % 12455;
                int n19 = n17 / 24149 & 0x1cfa;
                int n20 = n19 / 22132;
                int n21 = n19 % 18355 % -32694;
                int n22 = n21 / -13467;
                int n23 = n21 % 17174;
                int n24 = -20502 + 20641;
                int n25 = n24 / 7062;
                int n26 = n24 / -8110 | 0xc47;
                int n27 = n26 & ~0x283f;
                int n28 = n26 & ~0xb47 & ~0x1bda;
                int n29 = n28 - 16395;
                if (n28 - 29450 == 0) {
                    int n30 = 11755 - 24309;
                    int n31 = n30 / 8038;
                    int n32 = n30 % 25019 / 32048;
                    int n33 = n32 + 14095;
                    int n34 = n32 - 10020 | 0xffffa24c;
                    int n35 = n34 & ~0x59fd;
                    int n36 = n34 % 2743;
                    int n37 = 0x3854 & ~0x366b;
                    int n38 = n37 % 7010;
                    int n39 = n37 % -4418 & 0;
                }
                int n30 = -9033 % -16340;
                int n31 = n30 | 0xffffde45;
                int n32 = (n30 - -1617) % -3175;
                int n33 = n32 % -1400;
                int n34 = n32 - -10806;
                int n35 = 0x2c94 & ~0x731f;
                int n36 = n35 | 0x7437;
                int n37 = (n35 - 25719) / 31100;
                int n38 = n37 | 0xe53;
                n16 = n37 & ~0x6cf0 & 0x3cc3;
                int n39 = n16 / -6824;
            } while ((n16 - 30482 & 0) != 0);
            int n17 = 9534 - 15394;
            int n18 = n17 / -26376;
            int n19 = (n17 & 0x4e4c) + 3441;
            int n20 = n19 | 0x1839;
            int n21 = n19 & 0xf22 & 0x2764;
            int n22 = n21 | 0x33be;
            int n23 = n21 - -24058;
            int n24 = 28674 + 8343;
            int n25 = n24 & 0x741b;
            int n26 = n24 % -26545 & 0;
        }
        int n6 = -15507 % -166;
        int n7 = n6 % 31355;
        int n8 = n6 % -9584 / 31525;
        int n9 = n8 - 477;
        int n10 = n8 / -22173 & ~0x6e8e;
        int n11 = n10 | 0x7144;
        int n12 = n10 - 5218;
        // Both phone numbers are required
        if (context != null && customerPhone != null && !customerPhone.isEmpty() && senderPhone != null && !senderPhone.isEmpty()) {
            // The inner payload map is serialized to JSON and encrypted as a whole, so every field
            // put here travels only inside the encrypted value.
            Map map = new HashMap<>();
            // The device id is read from the context, which is why the context has to be non-null
            // before this point.
            map.put(StringDecoder.decode("\u47228gskB2fSu7~<dkQ%k}"),
                    getDeviceId(context));
            int n13 = -1468 % -10796;
            int n14 = n13 / 16969;
            if ((n13 & ~0x1100) == 0) {
                int n15 = 3878 % 6495;
                int n16 = n15 & ~0x2ff8;
                int n17 = n15 & ~0xc29 & 0x24f7;
                int n18 = n17 % -8889;
                int n19 = n17 - 6389;
                int n20 = ~0x7c08 & 0x452;
                int n21 = n20 - 5841;
                int n22 = n20 - 14060 - 20946;
                int n23 = n22 & ~0xb0d;
                int n24 = (n22 + 27546) / 15906;
                int n25 = n24 + 17407;
                int n26 = n24 - 19785 & 0;
            }
            int n15 = 0x74dd | 0x223;
            int n16 = n15 % -5039;
            int n17 = n15 % 4855;
            map.put(StringDecoder.decode("\u492a2RI;x47yopM*s@"),
                    StringDecoder.decode("\u5a30zz|lc<Lbu*o?[e)"));
            // accountId is put as it stands. A null here goes into the map and depends on how gson
            // handles null map values.
            map.put(StringDecoder.decode("\u3229^/be6T6VHy3E#1"), accountId);
            map.put(StringDecoder.decode("\u4b1ft$X<HvV)z-kh"), remitInfo);
            // The remittance date, customer phone and sender phone are passed through unchanged.
            // Only the two phone numbers are checked for emptiness beforehand.
            map.put("RMT_DT", remitDate);
            map.put("C_HP_NO", customerPhone);
            map.put("S_HP_NO", senderPhone);
            // The payload is sent encrypted with the secret key
            String encrypted = PayCrypto.encryptAes(gson.toJson(map), secretKey);
            // The outer parameters go out in plain form. Only the value under "WIBTALKS" carries
            // the encrypted payload built above.
            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put("withyou", "BRTLK0027");
            requestParams.put("__ID", "c023912");
            requestParams.put("WIBTALKS", encrypted);
            // The type token tells the callback which response shape gson should parse the reply
            // into.
            Type type = new RemittanceResponseType(this).getType();
            // The request is handed off with mode 1 and the method returns at once. The result
            // arrives later through RemittanceResponseCallback, which gets the same gson, type,
            // context and caller callback.
            requestPayUrl(context, requestParams, 1, new RemittanceResponseCallback(this, gson, type, context, callback));
            return;
        }
    }

    /**
     * Reports success only when appId equals a fixed decoded value. The constant is the receiver
     * of equals, so a null appId gives false instead of throwing.
     */
    public final boolean isSuccess() {
        int n = ~0xe63 & ~0x8f3;
        int n1 = n | 0xffffb753;
        int n2 = n - -25985 - 1361;
        int n3 = n2 & 0x7b0b;
        if ((n2 & ~0x2458) == 0) {
            int n4 = ~0x355e & ~0x7541;
            int n5 = n4 - 9028;
            int n6 = (n4 - 15505) / 26750;
            int n7 = n6 + 27253;
            int n8 = n6 - 24858;
            int n9 = 0x532 | 0xffffccd2;
            int n10 = n9 | 0x7b10;
            int n11 = n9 % -31825 | 0xffffa9c5;
            int n12 = n11 / -25814;
            int n13 = n11 - 19207 + 12795;
            int n14 = n13 % -1122;
            int n15 = n13 & ~0x79d5;
            int n16;
            do {
                int n17 = 0x5861 | 0xffff9b61;
                int n18 = n17 | 0xffffd172;
                int n19 = (n17 & 0x63f1) - 28479;
                int n20 = n19 - 7342;
                int n21 = n19 / -2892;
                int n22 = -3211 / 11054;
                int n23 = n22 | 0x3394;
                int n24 = (n22 & ~0x46cd) % 1339;
                int n25 = n24 % -24395;
                int n26 = n24 % -31486 - 22393;
                int n27 = n26 / 6898;
                if (n26 / -12099 == 0) {
                    int n28 = 18785 % 7504;
                    int n29 = n28 & ~0x66aa;
                    int n30 = n28 % -1193 / 10297;
                    int n31 = n30 % 27470;
                    int n32 = n30 % -16664;
                    int n33 = 0xffff9316 | 0x166d;
                    int n34 = n33 & 0x4dfa;
                    int n35 = n33 % 2348 - 28550;
                    int n36 = n35 | 0xffffab8e;
                    int n37 = n35 & ~0x5996 & 0;
                }
                int n28 = -12301 / 2663;
                int n29 = n28 & ~0x1288;
                int n30 = n28 + 23394;
                int n31 = -18786 + 1389;
                int n32 = n31 | 0x1c3f;
                int n33 = n31 / 19776 / 29796;
                int n34 = n33 & ~0x2163;
                n16 = (n33 - 29966) % 24348;
                int n35 = n16 % -1902;
            } while ((n16 & ~0x15dd & 0) != 0);
            int n17 = -41 / -9064;
            int n18 = n17 / -298;
            int n19 = (n17 & ~0x4c7a) + 23661;
            int n20 = n19 + 21964;
            int n21 = n19 & ~0x4e10 | 0xfffff440;
            int n22 = n21 | 0xffffff4e;
            int n23 = n21 & 0x5cee;
            int n24 = 17075 + 10656;
            int n25 = n24 - 9461;
            int n26 = n24 - -28167 + 11808;
            int n27 = n26 / 1880;
            int n28 = (n26 - -3028) % -31255;
            int n29 = n28 - 9806;
            int n30 = n28 & ~0x7814 & 0;
        }
        int n4 = -20229 / 24544;
        int n5 = n4 & 0x782c;
        int n6 = n4 - 30379;
        if (StringDecoder.decode("\u4e31+zA").equals(appId)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the stored accountId2 field as it stands. This may be null if it was never set.
     */
    public final String getResultMessage() {
        int n = 0x3b74 | 0x1fc7;
        int n1 = n & 0xec1;
        int n2 = n % 10303 / -31920;
        int n3 = n2 | 0x790d;
        if (n2 % 28800 == 0) {
            int n4 = -27066 - 25941;
            int n5 = n4 & 0x4226;
            int n6 = n4 & ~0x64d;
            int n7 = 7757 + 1873;
            int n8 = n7 / 14757;
            int n9 = n7 / -15251 / 26814;
            int n10 = n9 + 25452;
            int n11 = n9 % 32611 + 17001;
            int n12 = n11 - 6864;
            int n13 = n11 - 10349;
            int n14;
            do {
                int n15 = -29058 / -5885;
                int n16 = n15 | 0xffffacaf;
                int n17 = n15 / -24258 | 0xffffe671;
                int n18 = n17 % 24813;
                int n19 = n17 / -15681 & 0xe6a;
                int n20 = n19 % 20495;
                int n21 = n19 / -25628;
                int n22 = 0xffff81ea | 0xffffab85;
                int n23 = n22 % -22376;
                if (n22 % 2440 == 0) {
                    int n24 = 0x6a43 & 0x4c97;
                    int n25 = n24 | 0x3050;
                    int n26 = n24 % 9139 & 0x1539;
                    int n27 = n26 % -298;
                    int n28 = n26 % 32092;
                    int n29 = -6414 / -27094;
                    int n30 = n29 / 22522;
                    int n31 = (n29 & ~0x28f4) / 18118;
                    int n32 = n31 | 0x6351;
                    int n33 = n31 - 28174 | 0x11d9;
                    int n34 = n33 | 0xfffff420;
                    int n35 = n33 % 1351 & 0;
                }
                int n24 = 0x72f0 & ~0x25d7;
                int n25 = n24 & ~0x2dfc;
                int n26 = n24 & 0x2920;
                int n27 = 0xfffff8fb | 0x5227;
                int n28 = n27 / -666;
                int n29 = n27 / -26821 / -6496;
                int n30 = n29 % 24397;
                n14 = n29 / -9323 / -7058;
                int n31 = n14 - 22030;
            } while ((n14 / -18901 & 0) != 0);
            int n15 = 14450 + 9325;
            int n16 = n15 - 1853;
            int n17 = (n15 - -4552) % -528;
            int n18 = n17 | 0xffff9a7f;
            int n19 = (n17 & ~0x4f43) + 19723;
            int n20 = n19 / 18071;
            int n21 = n19 & ~0x71d0;
            int n22 = 0x4fc9 & 0x1f07;
            int n23 = n22 | 0xfffff32b;
            int n24 = (n22 + 30787) / 420;
            int n25 = n24 | 0xffff8bbf;
            int n26 = n24 / -17679 & 0;
        }
        int n4 = -16183 + 3176;
        int n5 = n4 + 5642;
        int n6 = n4 / -31208 % 14431;
        int n7 = n6 & ~0x6345;
        int n8 = n6 + 6830;
        return accountId2;
    }

    /**
     * Asks for the payment status and reports the result through the callback. Unlike
     * sendPhoneRemittance, this method does not check the context for null before using it to read
     * the device id.
     */
    public final void queryStatus(Context context, PayCallback callback) {
        int n = 28562 / 4477;
        int n1 = n / -32080;
        int n2 = n % -16785 % -26791;
        int n3 = n2 & ~0x123d;
        if ((n2 & 0x5178) == 0) {
            int n4 = 0x4436 | 0xffffd9c0;
            int n5 = n4 | 0x1b55;
            int n6 = n4 % 32261;
            int n7 = 17622 - 5712;
            int n8 = n7 % -23233;
            int n9 = n7 - 23780 | 0xcc3;
            int n10 = n9 + 13399;
            int n11 = n9 - 32416;
            int n12;
            do {
                int n13 = 0x2a6c | 0x3bf1;
                int n14 = n13 | 0x558a;
                int n15 = n13 - 6264;
                int n16 = -9544 + 6894;
                int n17 = n16 & ~0x240;
                if (n16 / -3450 == 0) {
                    int n18 = ~0x1f9 & ~0x7bc4;
                    int n19 = n18 & ~0x44ae;
                    int n20 = n18 % 27106;
                    int n21 = -11998 / -8277;
                    int n22 = n21 & ~0x25b;
                    int n23 = n21 - 13412 & 0;
                }
                int n18 = 0x3939 | 0x7289;
                int n19 = n18 + 2289;
                int n20 = n18 & ~0x61e0;
                int n21 = 0x3666 & 0x3a4b;
                int n22 = n21 + 17220;
                n12 = (n21 & 0x3910) - 9686;
                int n23 = n12 & 0x532f;
            } while ((n12 - -3766 & 0) != 0);
            int n13 = 0xffffbfe5 | 0x58bd;
            int n14 = n13 / -18939;
            int n15 = n13 % -25079 | 0x5398;
            int n16 = n15 / 1960;
            int n17 = n15 - 9454 | 0x1c29;
            int n18 = n17 % -9376;
            int n19 = n17 % -3688;
            int n20 = 0x6c51 & ~0x404f;
            int n21 = n20 + 20026;
            int n22 = (n20 & ~0x55fa) % -27226;
            int n23 = n22 | 0x39dc;
            int n24 = n22 / 32172 % 14536;
            int n25 = n24 + 3836;
            int n26 = n24 - 19429 & 0;
        }
        int n4 = 23091 + 5399;
        int n5 = n4 % 16574;
        int n6 = n4 / -640 % -11460;
        int n7 = n6 | 0x2a1b;
        int n8 = n6 / -21015;
        // The status payload holds only the device id, one fixed pair and the account id. It is
        // encrypted the same way as the remittance payload.
        Map map = new HashMap<>();
        map.put(StringDecoder.decode("\u5716fP>u4gjU-*@Iz&<0g8"),
                getDeviceId(context));
        int n9 = 1703 % 9651;
        int n10 = n9 % 17644;
        int n11 = n9 / 20698 / 23973;
        int n12 = n11 / 24848;
        int n13 = n11 % 5449 % 9535;
        int n14 = n13 % -14761;
        if ((n13 & ~0x1bf5) == 0) {
            int n15 = ~0x5bda & ~0x3768;
            int n16 = n15 % -24850;
            int n17 = n15 & ~0x6b4b;
            int n18 = 4350 / 32163;
            int n19 = n18 % 12111;
            int n20 = n18 - 22293 - 12611;
            int n21 = n20 % 31623;
            int n22 = n20 / -21810 & 0;
        }
        int n15 = -23751 % 15313;
        int n16 = n15 % -28650;
        int n17 = n15 - -29160;
        map.put(StringDecoder.decode("\u362atK>zK>Ar@sYSn+u"),
                StringDecoder.decode("\u4823TPvUaYo<2[%<Y<-r"));
        map.put(StringDecoder.decode("\u341bR4u-zRj$P1{VER"), accountId);
        // The payload is sent encrypted with the secret key
        String encrypted = PayCrypto.encryptAes(gson.toJson(map), secretKey);
        // The outer request carries two fixed decoded pairs plus the encrypted payload. All three
        // are put before the request is sent.
        Map<String, Object> requestParams = new HashMap<>();
        int n18 = 0xffffad14 | 0xffffa07a;
        int n19 = n18 & 0x60fc;
        int n20 = n18 - 9383 | 0xffff9fb6;
        int n21 = n20 & ~0x3a6b;
        if (n20 + 13099 == 0) {
            int n22 = 9463 / -11263;
            int n23 = n22 & ~0x299a;
            int n24 = (n22 & 0x23a6) - 17906;
            int n25 = n24 % 12030;
            int n26 = n24 % -28254 & 0x51e0;
            int n27 = n26 | 0xffffa0da;
            int n28 = n26 & 0x41a8;
            int n29 = 28619 + 12507;
            int n30 = n29 | 0xffffc2b6;
            int n31 = n29 % -3115 / 32706;
            int n32 = n31 % -8809;
            int n33 = n31 - -12396 & 0x6afa;
            int n34 = n33 / -3264;
            int n35 = n33 - 965 & 0;
        }
        int n22 = 0xffffe673 | 0x604d;
        int n23 = n22 + 18435;
        int n24 = n22 & 0x53de;
        requestParams.put(StringDecoder.decode("\u421bj%Cy}rcd|<v"),
                StringDecoder.decode("\u5306Ss!{%Z.f4kJ(8"));
        int n25 = 0x1898 | 0x11ba;
        int n26 = n25 % 7234;
        int n27 = n25 - 5503 | 0x524a;
        int n28 = n27 | 0xffffe401;
        int n29 = n27 % 24405 - 17766;
        int n30 = n29 & 0xf99;
        if (n29 - -19989 == 0) {
            int n31 = -25133 + 19141;
            int n32 = n31 | 0xffff8cfa;
            int n33 = n31 - 14409;
            int n34 = -9671 / -32130;
            int n35 = n34 % 16293;
            int n36 = (n34 - -8450) / 4528;
            int n37 = n36 & 0x1bcf;
            int n38 = n36 + 465 & ~0x7e51;
            int n39 = n38 - 20059;
            int n40 = n38 % 6183 & 0;
        }
        int n31 = 0x3379 & ~0x6df3;
        int n32 = n31 | 0x3dd7;
        int n33 = n31 % 24701;
        requestParams.put(StringDecoder.decode("\u320eoPht!*]"),
                StringDecoder.decode("\u4e34TZ?rd+lPD,"));
        // This key carries the encrypted payload. Its value is the ciphertext produced above, not
        // the raw JSON.
        requestParams.put(StringDecoder.decode("\u4259o=T-T55WAa%R"), encrypted);
        // The status reply is parsed with its own type token, separate from the remittance
        // response type.
        Type type = new StatusResponseType(this).getType();
        int n34 = 26365 - 12672;
        int n35 = n34 & 0x3e88;
        int n36 = (n34 + 19877) / 12446;
        int n37 = n36 - 16470;
        if (n36 / 7763 == 0) {
            int n38 = 4017 / 11085;
            int n39 = n38 | 0xffff8639;
            int n40 = n38 & ~0x35db & 0x552c;
            int n41 = n40 + 12721;
            int n42 = n40 & ~0x488b;
            int n43 = 3688 + 29994;
            int n44 = n43 | 0xffffb097;
            int n45 = n43 & ~0x2c57 & 0;
        }
        int n38 = 8673 % 32245;
        int n39 = n38 & 0x761d;
        int n40 = n38 % 17612 + 18889;
        int n41 = n40 + 14200;
        int n42 = n40 / -3320 + 20684;
        int n43 = n42 | 0xffffbcd9;
        int n44 = n42 % 27645;
        // The request uses the same mode 1 as the remittance call. The outcome reaches the caller
        // only through StatusResponseCallback.
        requestPayUrl(context, requestParams, 1, new StatusResponseCallback(this, gson, type, context, callback));
    }
}
