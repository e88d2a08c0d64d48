package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.application.GJson;
import com.ellazo.android.fido.uaf.exception.InvalidException;
import com.ellazo.android.fido.uaf.util.ObjectCheck;
import com.ellazo.android.fido.uaf.util.UAFArray;

/**
 * The Class OperationHeader.
 */
public class OperationHeader implements UAFObject {

	/** The upv. */
	private Version upv;

	/** The op. */
	private String op;

	/** The app id. */
	private String appID;

	/** The server data. */
	private String serverData;

	/** The exts. */
	private Extension[] exts;

	/**
	 * These limits are applied through bufferMaxCheck in validate().
	 */
	private final int appIDSize = 512;	// in B
	private final int serverDataSize = 1536;	// in B

	/**
	 * Adds the extension.
	 *
	 * @param ext the ext
	 */
	public void addExtension( Extension ext) {
		// Starts a one-element array on first use and appends after that, so the earlier order is
		// kept.
		if ( this.exts == null) {
			this.exts = new Extension [1];
			this.exts[0] = ext;
		}
		else {
			this.exts = (Extension[]) UAFArray.addObject( ext, this.exts);
		}
	}

	/**
	 * Extensions are not copied from the parsed header, so any exts already on this object stay as
	 * they were.
	 */
	@Override
	public void fromJSON( String encoded) {
		OperationHeader header = GJson.gson.fromJson( encoded, this.getClass());

		this.upv = header.getVersion();
		this.op = header.getOp();
		this.appID = header.getAppID();
		this.serverData = header.getServerData();
	}

	/**
	 * Gets the app id.
	 *
	 * @return the app id
	 */
	public String getAppID() {
		return this.appID;
	}

	/**
	 * Gets the extensions.
	 *
	 * @return the extensions
	 */
	public Extension [] getExtensions() {
		return this.exts;
	}

	/**
	 * Gets the op.
	 *
	 * @return the op
	 */
	public String getOp() {
		return this.op;
	}

	/**
	 * Gets the server data.
	 *
	 * @return the server data
	 */
	public String getServerData() {
		return this.serverData;
	}

	/**
	 * Gets the version.
	 *
	 * @return the version
	 */
	public Version getVersion() {
		return this.upv;
	}

	/**
	 * Sets the app id.
	 *
	 * @param serverAddress the new app id
	 */
	public void setAppID( String serverAddress) {
		this.appID = serverAddress;
	}

	/**
	 * Sets the extensions.
	 *
	 * @param ext the new extensions
	 */
	public void setExtensions( Extension [] ext) {
		this.exts = ext;
	}

	/**
	 * Sets the op.
	 *
	 * @param op the new op
	 */
	public void setOp( String op) {
		this.op = op;
	}

	/**
	 * Sets the server data.
	 *
	 * @param serverData the new server data
	 */
	public void setServerData( String serverData) {
		this.serverData = serverData;
	}

	/**
	 * Sets the version.
	 *
	 * @param major the major
	 * @param minor the minor
	 */
	public void setVersion( int major, int minor) {
		upv = new Version( major, minor);
	}

	public void setVersion( Version upv) {
		this.upv = upv;
	}

	@Override
	public String toJSON() {
		return GJson.gson.toJson( this);
	}

	/**
	 * Check order matters. Each null check runs before the field is dereferenced, as with
	 * upv.validate() and appID.contains().
	 */
	@Override
	public void validate() throws InvalidException {
		ObjectCheck oc = new ObjectCheck( getClass().getName());

		// 'upv' can't be 'null'
		oc.setObject( upv);
		oc.nullCheck();
		upv.validate();

		// 'op' is required and can't be empty
		oc.setObject( op);
		oc.nullCheck();
		oc.emptyCheck();

		// 'appID' check
		oc.setObject( appID);
		oc.nullCheck();
		oc.bufferMaxCheck( appIDSize);

		// plain http is rejected.
		if ( appID.contains("http://")) {
			throw new InvalidException( -12, getClass().getName());
		}

		// 'serverData' length check
		oc.setObject( serverData);
        // serverData is optional; its size is checked only when it is present.
        if ( serverData != null)
            oc.bufferMaxCheck( serverDataSize);
	}

}
