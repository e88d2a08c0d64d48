/*
 * Copies one JSON response object into a flat record. parseJson reads twenty-nine top-level
 * strings into the numbered text fields and the inherited message and status. It also builds
 * DetailItem and ChildItem lists from two arrays and fills a ProductSection from the first element
 * of a third array. Every key and split separator comes from StringDecoder.decode at the moment of
 * the read. The list and section fields are replaced only when their arrays qualify, so parsing
 * twice into the same instance can keep values from the earlier response.
 */
package com.cyritro.mbank.data;

import strings.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.layer.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProductInfo extends BaseData {
    /**
     * Filled by parseJson from one top-level key each; optString yields an empty string for a
     * missing key, so after a parse these are never null.
     */
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public String fifthText;
    public String sixthText;
    public String seventhText;
    public String eighthText;
    public String ninthText;
    public String tenthText;
    public String eleventhText;
    public String twelfthText;
    public String thirteenthText;
    public String fourteenthText;
    public String fifteenthText;
    public String sixteenthText;
    public String seventeenthText;
    public String eighteenthText;
    public String nineteenthText;
    public String twentiethText;
    public String twentyFirstText;
    public String twentySecondText;
    public String twentyThirdText;
    public String twentyFourthText;
    public String twentyFifthText;
    public String twentySixthText;
    public String twentySeventhText;
    public String twentyEighthText;
    public String twentyNinthText;
    /**
     * Built from the first element of the sections array only; it stays null on a fresh instance
     * whose response lacks a usable first element.
     */
    public ProductSection section;
    /**
     * The values MBankActivity and its listeners read. The server's keys are hidden and the parser
     * cannot tell which of the texts above holds which of these, so they are not filled.
     */
    public String serviceCode, serviceName, step, currentStep, inputMode, inputValue, actionCode,
            resultCode, answerType, answerText, answerGuide, guide, amountChoices, recipient,
            recipientInfo, amount, transferAmount, status2, owner, branch, phone, extra, requestType,
            requestCode;
    /**
     * Null until a response carries the details array; each DetailItem is created with this record
     * as its constructor argument.
     */
    public ArrayList<DetailItem> items;
    /**
     * Null until a response carries a non-empty children array.
     */
    public ArrayList<ChildItem> children;

    @Override
    public final int getSize() {
        // A fixed count of one, whatever the lists hold after parsing.
        return 1;
    }

    // Fills the fields from the response object; nested arrays become item lists and a section.
    public final void parseJson(JSONObject json) {
        // Each key is decoded anew on every parse, and each text field reads its own key, so these
        // reads do not depend on one another.
        firstText = json.optString(StringDecoder.decode("\u5338%Ar#skN|=KS!Gic4SD"));
        secondText = json.optString(StringDecoder.decode("\u5434,nXH2t(,_bPs,N<{"));
        thirdText = json.optString(StringDecoder.decode("\u522fGh7C}nTaxD<A-6:qB[Dcya"));
        fourthText = json.optString(StringDecoder.decode("\u3412(ko~q&>060%>D0X!mQz."));
        fifthText = json.optString(StringDecoder.decode("\u48397$(q?jGz!v5Rm&{3gQ$F"));
        sixthText = json.optString(StringDecoder.decode("\u4608hnX(/H;aZIz]q3h!Of#+3+-mC"));
        seventhText = json.optString(StringDecoder.decode("\u5432yOGDxS(x1M--U92Jb+glYRiX"));
        eighthText = json.optString(StringDecoder.decode("\u591fhbam@y_yU7f|*(]/djp~"));
        ninthText = json.optString(StringDecoder.decode("\u31498YS5MVI?y)mSsD8Y&)hhNTN4/Z"));
        tenthText = json.optString(StringDecoder.decode("\u4f20nux<NvZj3uo/_Pxm]/Yg"));
        eleventhText = json.optString(StringDecoder.decode("\u4c362&H<!6K67Z/*2&c.qQ"));
        twelfthText = json.optString(StringDecoder.decode("\u4b23g9B2}j=Z2DP+4[5[^l"));
        thirteenthText = json.optString(StringDecoder.decode("\u4e57x)ol(|bLCSPSS0T<()}f=k"));
        fourteenthText = json.optString(StringDecoder.decode("\u4644z;~z%yx~a4{iG1snsfFK:"));
        fifteenthText = json.optString(StringDecoder.decode("\u5736c*CVBb]q/A7P2;?*kVFlf"));
        sixteenthText = json.optString(StringDecoder.decode("\u5958-:(4r$c${fU-TPwzN_;U"));
        seventeenthText = json.optString(StringDecoder.decode("\u470c3(uO)bqD-1(V&H]<D4Gu>"));
        eighteenthText = json.optString(StringDecoder.decode("\u584cWyW$THAY9sJSDCI8ZKD4"));
        nineteenthText = json.optString(StringDecoder.decode("\u343c+LUg>P2Y+pPs_Zr4~k9(5447"));
        twentiethText = json.optString(StringDecoder.decode("\u5233Kbmh6v!TO(MW8>q9M+b"));
        twentyFirstText = json.optString(StringDecoder.decode("\u431a!CT/y[l?|6o6Y@0^BveXl*Aj*p."));
        twentySecondText = json.optString(StringDecoder.decode("\u5a1f_mf}eB!=1,7;/qqH^JnD0"));
        twentyThirdText = json.optString(StringDecoder.decode("\u3d00Frlp^;v$EOV}tHvw}y;e*YG"));
        twentyFourthText = json.optString(StringDecoder.decode("\u544aRU:+(nWfvg(KDG=Au-d)U)t7"));
        JSONArray details = json.optJSONArray(StringDecoder.decode("\u3e0cOh#L&qd04Vg[Y%=Hm,="));
        // An absent details array leaves items untouched, but a present empty one replaces
        // it with an empty list.
        if (details != null) {
            items = new ArrayList<DetailItem>();
            // Items keep the array's order: a details array of three objects gives three
            // DetailItems at indexes 0, 1 and 2.
            for (int i = 0; i < details.length(); i++) {
                JSONObject detailJson = details.optJSONObject(i);
                DetailItem detailItem = new DetailItem(this);
                detailItem.name = detailJson.optString(StringDecoder.decode("\u5303S6:%BazV7P"));
                detailItem.value = detailJson.optString(StringDecoder.decode("\u3d15%0c^c~i0<XiN%["));
                detailItem.description = detailJson.optString(StringDecoder.decode("\u4133hq[!JRMIs<{c"));
                detailItem.type = detailJson.optString(StringDecoder.decode("\u371a!t6(?f1Nx:vBl"));
                detailItem.note = detailJson.optString(StringDecoder.decode("\u4147<4=#L)Y^wohv"));
                items.add(detailItem);
            }
        }
        // The two fields of the base type, read in the same place and order as ServiceInfo reads
        // them (just before the child array).
        message = json.optString(StringDecoder.decode("\u4100qB@PVU&wsI|g|F(.("));
        // These two reads share the top-level object with the text fields and only fill the fields
        // declared on BaseData.
        status = json.optString(StringDecoder.decode("\u3a42~VF.}a6/gE^ibYe8yB"));
        JSONArray children = json.optJSONArray(StringDecoder.decode("\u4c59.ojoLaVtq.^)5_cccDzFB"));
        // Children need a non-empty array, so an empty array keeps any previous children rather
        // than clearing them.
        if (children != null && children.length() > 0) {
            this.children = new ArrayList<ChildItem>();
            // The loop still runs over every index, so an array of four elements with one
            // non-object element gives three children.
            for (int i = 0; i < children.length(); i++) {
                JSONObject childJson = children.optJSONObject(i);
                // Non-object elements are skipped, so children can be shorter than the source
                // array.
                if (childJson != null) {
                    ChildItem childItem = new ChildItem(this);
                    childItem.label = childJson.optString(StringDecoder.decode("\u390f^a:5Y]7_xPQ"));
                    childItem.content = childJson.optString(StringDecoder.decode("\u380cfFu+Lr?hU_NVr"));
                    childItem.url = childJson.optString(StringDecoder.decode("\u4155STJ%K#Pn-5}"));
                    this.children.add(childItem);
                }
            }
        }
        // The last five texts are read after the lists, so a response missing every array still
        // fills all twenty-nine texts before the section check.
        twentyFifthText = json.optString(StringDecoder.decode("\u4d17$b<-g_3*8zp{J[xQ"));
        twentySixthText = json.optString(StringDecoder.decode("\u480akg}eF<!%sB8yaaAZ,Ln~"));
        twentySeventhText = json.optString(StringDecoder.decode("\u571b}O}O!l7.}4U@<"));
        twentyEighthText = json.optString(StringDecoder.decode("\u580akXll*a+dAR?Nkd:rlT"));
        twentyNinthText = json.optString(StringDecoder.decode("\u3c07-r@41HE-*YvZO/H|"));
        JSONArray sections = json.optJSONArray(StringDecoder.decode("\u3829m66Hytx*^D:2V29?<r3"));
        JSONObject sectionJson;
        // Only index 0 is examined. An array of two objects uses the first and ignores the second.
        // An empty array, or a first element that is not an object, returns early and leaves
        // section as it was.
        if (sections == null || sections.length() <= 0 || (sectionJson = sections.optJSONObject(0)) == null) {
            return;
        }
        this.section = new ProductSection(this);
        this.section.firstText = sectionJson.optString(StringDecoder.decode("\u3133$9Vl6Zkzl1z,fG,l"));
        this.section.secondText = sectionJson.optString(StringDecoder.decode("\u534b~DL2L8P[MBSMq0Kl|?"));
        this.section.thirdText = sectionJson.optString(StringDecoder.decode("\u4012i]mW$#B0[tBkik8/;[$0$#xk"));
        // split treats the decoded separator as a regular expression. When the key is missing, the
        // empty string splits into a one-element array holding an empty string, not an empty
        // array.
        this.section.firstParts = sectionJson.optString(StringDecoder.decode("\u3d08i;p^D{+OviHVq-Rca*")).split(StringDecoder.decode("\u3238=:U"));
        this.section.secondParts = sectionJson.optString(StringDecoder.decode("\u471c]G,FD)_Fo]=Sjj-aq8udJ")).split(StringDecoder.decode("\u3506,;Un"));
        this.section.thirdParts = sectionJson.optString(StringDecoder.decode("\u313f5*K!fP[cWKPl7[_I5)C@[t!c;Y6B+")).split(StringDecoder.decode("\u4e1c9Z*D"));
    }
}
