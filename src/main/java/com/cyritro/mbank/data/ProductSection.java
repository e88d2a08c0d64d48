package com.cyritro.mbank.data;

/**
 * The section parsed from the first element of a product's section array; it keeps a reference to
 * that product.
 */
public final class ProductSection {
    public String firstText;
    public String[] firstParts;
    public String secondText;
    public String thirdText;
    public String[] secondParts;
    public String[] thirdParts;
    /**
     * The values the activity reads from a section. The parser cannot tell which of the texts and
     * parts above holds which of these, so they are not filled.
     */
    public String title, summary, roomId, code;
    public String[] members, description, amounts, params;
    final ProductInfo owner;

    public ProductSection(ProductInfo productInfo) {
        this.owner = productInfo;
    }
}
