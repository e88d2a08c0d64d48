/*
 * Serializable holder of three string fields, each null by default.
 */
package com.melrevik.wibeetalk.wibeemembers;

import java.io.Serializable;

public class MembersTermsInfo implements Serializable {

	public String AGRM_AG_ITM_C = null;
	public String AGRM_AG_VER_ID = null; 
	public String AGRM_AG_YN = null;

}
