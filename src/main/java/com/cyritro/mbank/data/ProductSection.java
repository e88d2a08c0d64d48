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
    final ProductInfo owner;

    public ProductSection(ProductInfo productInfo) {
        this.owner = productInfo;
    }
}
