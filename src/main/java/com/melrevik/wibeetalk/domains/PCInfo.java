/*
 * Identifies one PC by its index string and its display name, as listed in the PC management
 * response.
 */
package com.melrevik.wibeetalk.domains;

public class PCInfo {

		String pcidx;
		String pcname;

		public String getPcname() {
			return pcname;
		}

		public void setPcname(String pcname) {
			this.pcname = pcname;
		}
		
		public String getPcidx() {
			return pcidx;
		}

		public void setPcidx(String pcidx) {
			this.pcidx = pcidx;
		}
}
