package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.google.gson.Gson;
import decoder.StringDecoder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class PayManager {
	static Gson gson;

	private String accountId, payload;
	String secretKey;
	boolean enabled;
	com.net.http.client.HttpClient httpClient;

    public final void verifyAccountPassword(Context context, String fieldValue, String accountPassword,
            PayResultCallback callback) {
        int step = 0xfffff07e | 0x3727;
        int step1 = step | 0xffffa27a;
        int step2 = step - 7870 & 0x2587;
        int step3 = step2 / 26437;
        int step4 = (step2 & 0xad4) / -30195;
        int step5 = step4 & 0x4cfd;
        if (step4 - 16434 == 0) {
            int step6 = 0x6cb9 & ~0x3915;
            int step7 = step6 & 0x1e8f;
            int step8 = step6 & 0x2036;
            int step9 = -27790 % -15693;
            int step10 = step9 % -2882;
            int step11 = step9 + 1733;
            int step12;
            do {
                int step13 = -1502 - 27385;
                int step14 = step13 % -10588;
                int step15 = step13 - 29951 - 24993;
                int step16 = step15 + 6221;
                int step17 = (step15 - 8228) % 22450;
                int step18 = step17 % 4470;
                int step19 = step17 - 26045;
                int step20 = 15257 - 4687;
                int step21 = step20 + 29522;
                int step22 = step20 & ~0x5847 & ~0x185;
                int step23 = step22 | 0x40d4;
                int step24 = step22 % 15030 % 24466;
                int step25 = step24 / -21321;
                if (step24 / 30252 == 0) {
                    int step26 = ~0x7379 & ~0x6c6a;
                    int step27 = step26 + 29049;
                    int step28 = step26 - 9788 | 0xffffdfce;
                    int step29 = step28 - 16157;
                    int step30 = step28 & 0x4f09;
                    int step31 = 14762 % 23174;
                    int step32 = step31 - 24573;
                    int step33 = step31 / 28340 & 0x1e53;
                    int step34 = step33 % -27842;
                    int step35 = step33 % -26933 & ~0x3ba4;
                    int step36 = step35 % 7957;
                    int step37 = step35 - 30470 & 0;
                }
                int step26 = -29629 + 2721;
                int step27 = step26 | 0x1a2f;
                int step28 = step26 / 3730;
                int step29 = -17095 - 20878;
                int step30 = step29 / 9095;
                step12 = step29 - 14272 & 0x5f30;
                int step31 = step12 / -24557;
            } while ((step12 / -20605 & 0) != 0);
            int step13 = -7495 % 7410;
            int step14 = step13 & ~0x5e02;
            int step15 = step13 - 2214;
            int step16 = 11471 % -1890;
            int step17 = step16 | 0xffffca50;
            int step18 = (step16 - 12884) / 19281;
            int step19 = step18 / 9681;
            int step20 = (step18 & 0x208) / -13481;
            int step21 = step20 | 0xffffdbd9;
            int step22 = step20 - 4728 & 0;
        }
        int step6 = 0x3e7a | 0xffff84ed;
        int step7 = step6 - 30996;
        int step8 = step6 - -4230 & 0x13cb;
        int step9 = step8 % 3769;
        int step10 = step8 / 10424;
        Map body = new HashMap<>();
        body.put(StringDecoder.decode("\u423dSkP~kP%<aP&;#M#~S%>"),
                getDeviceId(context));
        int step11 = 0x69c0 | 0xffffc910;
        int step12 = step11 + 31944;
        int step13 = step11 / 8846 - 17466;
        int step14 = step13 | 0xffffb79c;
        if ((step13 & ~0x1630) == 0) {
            int step15 = -32564 % -939;
            int step16 = step15 - 27350;
            int step17 = step15 / 12538 | 0xffff9b51;
            int step18 = step17 | 0x3f35;
            int step19 = step17 + 20209;
            int step20 = 2359 / 20807;
            int step21 = step20 & ~0x5ab4;
            int step22 = (step20 & ~0x1bed) % -20992;
            int step23 = step22 - 18586;
            int step24 = step22 / -27163 - 13746;
            int step25 = step24 & 0x291c;
            int step26 = step24 % -7818 & 0;
        }
        int step15 = -22930 % -12182;
        int step16 = step15 & 0x3489;
        int step17 = step15 & ~0x4a96 & 0x2674;
        int step18 = step17 % -22310;
        int step19 = (step17 - 13129) / -14639;
        int step20 = step19 + 9332;
        int step21 = step19 - -17576;
        body.put(StringDecoder.decode("\u492dP2z9UiH~mpNkZ/"),
                StringDecoder.decode("\u5000z*3Xy@1f{!4GjWH"));
        body.put(StringDecoder.decode("\u3510i;u1tB30(rM0yu"), accountId);
        body.put(StringDecoder.decode("\u4d2b7P@0G|?@;"), fieldValue);
        String encrypted = PayCrypto.encrypt(gson.toJson(body), secretKey);
        Map<String, Object> params = new HashMap<>();
        int step22 = 31023 + 25726;
        int step23 = step22 % -26720;
        if (step22 + 25748 == 0) {
            int step24 = ~0x2df7 & 0x55aa;
            int step25 = step24 | 0xffffce05;
            int step26 = step24 + 4857 & 0x1586;
            int step27 = step26 & 0x7ef6;
            int step28 = step26 & ~0x55b2 & 0x5a7f;
            int step29 = step28 | 0x63a5;
            int step30 = step28 & 0x415a;
            int step31 = 5741 / 26539;
            int step32 = step31 % 30618;
            int step33 = step31 + 21383 | 0x60cd;
            int step34 = step33 | 0x41b2;
            int step35 = step33 + 11930 & 0;
        }
        int step24 = 0x214f | 0xffff8cbe;
        int step25 = step24 | 0xffff8251;
        int step26 = (step24 - -25434) % -21293;
        int step27 = step26 | 0xffffca24;
        int step28 = (step26 & 0x7a1a) / 17787;
        int step29 = step28 - 20139;
        int step30 = step28 % -5041;
        params.put(StringDecoder.decode("\u501d_UX={F&~iL"),
                StringDecoder.decode("\u5a148hD]*iYjrG%|D"));
        int step31 = 0xffff86fb | 0x462;
        int step32 = step31 | 0x1c9e;
        int step33 = step31 / 29533 % -19704;
        int step34 = step33 % -1441;
        int step35 = (step33 + 11152) % 26883;
        int step36 = step35 % -16077;
        if (step35 % -32444 == 0) {
            int step37 = -27605 / 5782;
            int step38 = step37 | 0x5f5c;
            int step39 = step37 / -1121;
            int step40 = 0x27d5 | 0xffffeb5d;
            int step41 = step40 / -5539;
            int step42 = step40 - -22140 + 7280;
            int step43 = step42 + 18610;
            int step44 = step42 % 30483 & 0;
        }
        int step37 = ~0x5b94 & ~0x4b73;
        int step38 = step37 & ~0x6a79;
        int step39 = step37 % 193 & 0x7606;
        int step40 = step39 & 0x4d1c;
        int step41 = step39 / 27177;
        params.put(StringDecoder.decode("\u4156u*c7)q!"),
                StringDecoder.decode("\u584aL?!ZW7TRY="));
        params.put(StringDecoder.decode("\u4217(gPsPEE3&_eF"), encrypted);
        params.put("ACT_PW", accountPassword);
        Type type = new AccountPasswordResultType(this).getType();
        requestPayUrl(context, params, 1, new AccountPasswordResponseHandler(this, gson, type, context, callback));
    }

    public final void searchReceiveAccount(Context context, String fieldValue, String receiveAccountNo,
            String searchNo, PayResultCallback callback) {
        int step = 17038 % -10063;
        int step1 = step + 22384;
        int step2 = (step + 27857) / 2106;
        int step3 = step2 / 7744;
        int step4 = (step2 & ~0x5d96) % 7218;
        int step5 = step4 / 7213;
        if (step4 - -16983 == 0) {
            int step6 = -13479 / 604;
            int step7 = step6 / 15655;
            int step8 = (step6 & ~0x5544) - 28196;
            int step9 = step8 / 30063;
            int step10 = step8 - 10309;
            int step11 = 3107 + 8240;
            int step12 = step11 % -28782;
            int step13 = step11 / -8967 / -27675;
            int step14 = step13 & ~0x3314;
            int step15 = (step13 - 7895) / -30933;
            int step16 = step15 / 22873;
            int step17 = step15 % 23946;
            int step18;
            do {
                int step19 = 14607 % -16792;
                int step20 = step19 | 0x2f37;
                int step21 = step19 & 0x385f;
                int step22 = -29043 / -180;
                int step23 = step22 | 0x2fca;
                if ((step22 & 0x5703) == 0) {
                    int step24 = ~0x6d40 & ~0x684c;
                    int step25 = step24 | 0xffffded8;
                    int step26 = (step24 - 25162) % -18804;
                    int step27 = step26 % -15248;
                    int step28 = step26 / 6699 % 18569;
                    int step29 = step28 | 0x662;
                    int step30 = step28 - 20400;
                    int step31 = 7468 / 18010;
                    int step32 = step31 / -8202;
                    int step33 = step31 & 0x337c & 0;
                }
                int step24 = ~0x6ab & 0x65ad;
                int step25 = step24 & ~0x21b8;
                int step26 = step24 / -936 | 0xffffe3da;
                int step27 = step26 + 25267;
                int step28 = step26 / -16175 / -10218;
                int step29 = step28 % -5821;
                int step30 = step28 / 17244;
                int step31 = -29984 / -13621;
                int step32 = step31 & 0x73b4;
                int step33 = step31 / 20887 % -18375;
                int step34 = step33 % 8200;
                step18 = step33 / 7632 | 0x7528;
                int step35 = step18 | 0xffff8eeb;
            } while ((step18 - -27082 & 0) != 0);
            int step19 = 9017 - 5065;
            int step20 = step19 / 11157;
            int step21 = step19 - 26607;
            int step22 = 16194 / -27696;
            int step23 = step22 | 0x6bf3;
            int step24 = step22 + 29708 & 0;
        }
        int step6 = -24779 / -8142;
        int step7 = step6 & ~0x26a8;
        int step8 = step6 / -21405 % -21760;
        int step9 = step8 | 0x1d05;
        int step10 = step8 & 0x250c | 0xffff8a4d;
        int step11 = step10 / -5361;
        int step12 = step10 - 10683;
        Map body = new HashMap<>();
        body.put(StringDecoder.decode("\u5232vE|UlxyF!e?Ec1b1?O"),
                getDeviceId(context));
        int step13 = 0x210f | 0x61a1;
        int step14 = step13 - 16454;
        int step15 = (step13 + 32644) % 5566;
        int step16 = step15 & ~0x2bb;
        int step17 = step15 % -22661 % -8136;
        int step18 = step17 & 0x1b55;
        if (step17 - -28546 == 0) {
            int step19 = 0xffffda68 | 0xffff8368;
            int step20 = step19 % -30579;
            int step21 = step19 % -12238 % 22521;
            int step22 = step21 / 3884;
            int step23 = step21 - -31893 | 0xffffd762;
            int step24 = step23 % 19373;
            int step25 = step23 - 1801;
            int step26 = 6071 / -8724;
            int step27 = step26 % -31629;
            int step28 = step26 / 7175 | 0xffffbeef;
            int step29 = step28 & ~0x1daa;
            int step30 = step28 % -428 & 0;
        }
        int step19 = ~0x916 & ~0x1e9c;
        int step20 = step19 / 22106;
        int step21 = step19 - -25427;
        body.put(StringDecoder.decode("\u5333^Xx<o-jrXou:g@"),
                StringDecoder.decode("\u404a}6_%}e!rlTMFq^xW"));
        body.put(StringDecoder.decode("\u421bkYEX_,rm5vr|ImdC"), fieldValue);
        body.put("RCV_ACT_NO", receiveAccountNo);
        body.put("SRCH_NO", searchNo);
        String encrypted = PayCrypto.encrypt(gson.toJson(body), secretKey);
        Map<String, Object> params = new HashMap<>();
        params.put("withyou", StringDecoder.decode("\u372divv7PQ&fpZlfBI"));
        params.put("__ID", StringDecoder.decode("\u3c0a$k[L[W[LD{u"));
        params.put("WIBTALKR", encrypted);
        Type type = new ReceiveAccountResultType(this).getType();
        requestPayUrl(context, params, 1, new ReceiveAccountResponseHandler(this, gson, type, context, callback));
    }

    public final void requestRemittance(Context context, String fieldValue, String remitTransactionNo,
            String payDiv, String productDiv, PayResultCallback callback) {
        int step = 0x5174 | 0x1139;
        int step1 = step % 2005;
        int step2 = step & ~0x48b2 & ~0x204b;
        int step3 = step2 | 0x4fa7;
        int step4 = step2 - -32721 + 31354;
        int step5 = step4 & ~0x7071;
        if (step4 % 14625 == 0) {
            int step6 = -12335 / 15142;
            int step7 = step6 + 12081;
            int step8 = step6 - -20445 | 0xffffd6ed;
            int step9 = step8 | 0xffff83e0;
            int step10 = step8 % -15557;
            int step11 = -32356 % 28885;
            int step12 = step11 % 30417;
            int step13 = step11 & ~0x9ae;
            int step14;
            do {
                int step15 = 0xffffc4e6 | 0xffffedd8;
                int step16 = step15 % -21433;
                int step17 = step15 / 2309;
                int step18 = 0xffffc7d4 | 0x10d4;
                int step19 = step18 | 0x34be;
                int step20 = step18 & 0x1b38 & 0x2f57;
                int step21 = step20 - 28259;
                if (step20 % 1206 == 0) {
                    int step22 = 0x13c5 & ~0x595b;
                    int step23 = step22 | 0xffffd03d;
                    int step24 = step22 % -29222 | 0xffffd2d7;
                    int step25 = step24 & ~0x5767;
                    int step26 = step24 % 13015 / -25543;
                    int step27 = step26 % 11149;
                    int step28 = step26 % 30303;
                    int step29 = 0x379b & 0x445d;
                    int step30 = step29 & 0x2f40;
                    int step31 = step29 % 17986 & 0;
                }
                int step22 = 0xffff911d | 0xffffe6b1;
                int step23 = step22 - 2576;
                int step24 = step22 % 25365 % -7921;
                int step25 = step24 % 27371;
                int step26 = step24 + 25377;
                int step27 = 0xffffc60c | 0x35a2;
                int step28 = step27 % -433;
                int step29 = (step27 & 0x2b90) / -16192;
                int step30 = step29 & 0x41cf;
                step14 = step29 / 19758 % -6998;
                int step31 = step14 / -12318;
            } while ((step14 & ~0x29b0 & 0) != 0);
            int step15 = -23496 + 19762;
            int step16 = step15 | 0xffffdf51;
            int step17 = step15 % 8856;
            int step18 = ~0x2460 & ~0x3766;
            int step19 = step18 % 17557;
            int step20 = (step18 - 26849) / 31592;
            int step21 = step20 % -6932;
            int step22 = step20 / -5828 & 0;
        }
        int step6 = 0x7852 & ~0x54e0;
        int step7 = step6 / 25713;
        int step8 = (step6 - -32663) % -9791;
        int step9 = step8 % -19274;
        int step10 = step8 & ~0x6065 & 0x6068;
        int step11 = step10 & ~0x11b5;
        int step12 = step10 / 31556;
        Map body = new HashMap<>();
        body.put(StringDecoder.decode("\u3a2cX0Hy(hpI:p7;/0}h7:m"),
                getDeviceId(context));
        int step13 = 0x6659 | 0xffffbd2a;
        int step14 = step13 % -10442;
        if (step13 / -1953 == 0) {
            int step15 = 29037 % 6602;
            int step16 = step15 % -15414;
            int step17 = step15 % 22736 / -23606;
            int step18 = step17 | 0xffffde39;
            int step19 = step17 & 0xc8c;
            int step20 = 0x3303 | 0x38b5;
            int step21 = step20 / -26686;
            int step22 = step20 / 8150 & 0;
        }
        int step15 = 0x70ad | 0x7836;
        int step16 = step15 | 0xffff96d1;
        int step17 = step15 - 26215 - 16262;
        int step18 = step17 | 0x552e;
        int step19 = (step17 & ~0x63b9) % 28799;
        int step20 = step19 + 10097;
        int step21 = step19 - 24387;
        body.put(StringDecoder.decode("\u4840?u4hGOw>nBSn(8"),
                StringDecoder.decode("\u4146p&*MOOS|;fR9r@ax"));
        body.put(StringDecoder.decode("\u4e30[a;*yxXvwnDv)"), accountId);
        body.put(StringDecoder.decode("\u4f1a!~(bI0Jx?d/C"), fieldValue);
        body.put("RMT_TRNO", remitTransactionNo);
        body.put("PAY_DIV", payDiv);
        body.put("PRD_DIV", productDiv);
        String encrypted = PayCrypto.encrypt(gson.toJson(body), secretKey);
        Map<String, Object> params = new HashMap<>();
        params.put("withyou", "BRTLK0009");
        params.put("__ID", "YOUR_SERVICE_ID");
        params.put("WIBTALKI", encrypted);
        Type type = new RemittanceResultType(this).getType();
        requestPayUrl(context, params, 1, new RemittanceResponseHandler(this, gson, type, context, callback));
    }

    public final void setPayload(String value) {
        int step = ~0x66a1 & ~0x4896;
        int step1 = step | 0x755a;
        int step2 = (step + 25535) % -30570;
        int step3 = step2 - 21347;
        int step4 = (step2 & ~0x2c88) / -30418;
        int step5 = step4 + 21244;
        if (step4 - -4314 == 0) {
            int step6 = -6673 / 5398;
            int step7 = step6 + 18328;
            int step8 = step6 / -10;
            int step9 = -22265 % -18446;
            int step10 = step9 & ~0x66bd;
            int step11 = (step9 - 17828) % -6542;
            int step12 = step11 | 0xffffb8d5;
            int step13 = step11 + 12953;
            int step14;
            do {
                int step15 = 0x12cd | 0xffffc322;
                int step16 = step15 | 0x5a6e;
                int step17 = step15 % 18070 & ~0x1a53;
                int step18 = step17 | 0x6739;
                int step19 = step17 - -10737;
                int step20 = -22626 % -7423;
                int step21 = step20 % 31729;
                int step22 = step20 % -4650 - 9539;
                int step23 = step22 / 18209;
                int step24 = step22 / -3553 / 20539;
                int step25 = step24 & 0x29eb;
                if (step24 % 3873 == 0) {
                    int step26 = 13347 % 19648;
                    int step27 = step26 - 20229;
                    int step28 = step26 + 26748;
                    int step29 = 0x29d3 & ~0x1dd0;
                    int step30 = step29 - 25689;
                    int step31 = step29 / 14385 / 28877;
                    int step32 = step31 % 22809;
                    int step33 = (step31 & ~0x39f) + 24655;
                    int step34 = step33 / 16564;
                    int step35 = step33 - -12724 & 0;
                }
                int step26 = -29876 % 15190;
                int step27 = step26 % 22237;
                int step28 = step26 + 19553;
                step14 = 12997 + 32505;
                int step29 = step14 & 0x58e2;
            } while ((step14 + 8343 & 0) != 0);
            int step15 = 4881 + 7606;
            int step16 = step15 | 0x29b8;
            int step17 = step15 + 17438 & 0x1744;
            int step18 = step17 + 2418;
            int step19 = step17 / -25813;
            int step20 = -2256 % -22958;
            int step21 = step20 & 0x26df;
            int step22 = step20 & 0x22c4 & 0;
        }
        int step6 = 17397 % 30536;
        int step7 = step6 / -7148;
        int step8 = step6 - -25713;
        payload = value;
    }
}
