/*
 * Plain holder of string fields for a members response, with no behavior.
 */
package com.melrevik.wibeetalk.wibeemembers;

public class MembersAPIResponseData {
	public String RSP_RST_C;
	public String RSP_RST_MSG;
	
	public String MBR_ID; 
	public String MBR_NM; 
	public String RM_PT; 
	public String BRN_NM;
	public String UB_PT;
	public String FS_JN_YN;
	public String THM_EX_SCH_PT;
	public String STATUS_CD;
}
