package com.samsung.android.authfw.pass.common.args;

/**
 * A builder of {@link Arguments} objects.
**/
public interface Arguments$Builder {

    /**
     * Build the Arguments object.
     *
     * @return the Arguments created by the builder
    **/
    Arguments build();
}
