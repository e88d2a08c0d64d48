package com.cyritro.smart.counseling.common.codec;

import com.cyritro.smart.counseling.common.util.Base64Codec;

/**
 * Base64Codec under the name the preference store uses.
 */
public class ValueCodec extends Base64Codec {
}
