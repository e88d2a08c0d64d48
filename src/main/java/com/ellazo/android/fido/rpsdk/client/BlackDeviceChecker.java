/*
 * Reports whether the device model matches any entry of a model list, which stays unset until
 * setBlackDevices is called.
 */
package com.ellazo.android.fido.rpsdk.client;

import android.os.Build;

import java.util.ArrayList;

public final class BlackDeviceChecker {
	
	private ArrayList blackDevices = null;
	
	public BlackDeviceChecker()
	{
		
	}
	
	protected final void setBlackDevices(ArrayList devices)
	{
		this.blackDevices = devices;
	}
	
	protected final boolean matchesBlackDevice()
	{
		if(this.blackDevices == null)
			return false;
		
		// A null or empty list blocks no device.
		if(this.blackDevices.size() <= 0)
			return false;
		
		// 현재 단말기 모델정보.
		String DevSN = (Build.MODEL).toLowerCase();
		
		// 모델명의 마지막 문자는 비교에서 제외한다.
		DevSN = DevSN.substring(0, DevSN.length()-1);
		
		for(int i=0; i<this.blackDevices.size(); i++)
		{
			String devModel = (String) this.blackDevices.get(i);
			
			// Containment is tested both ways, and the model has lost its last character:
			// "SM-G950N" becomes "sm-g950", which hits entry "SM-G9" here and entry "sm-g950n" in
			// the next check.
			if(DevSN.toLowerCase().contains(devModel.toLowerCase()))
				return true;
			
			if(devModel.toLowerCase().contains(DevSN.toLowerCase()))
				return true;
		}
		
		return false;
	}
}
