/*
 * Background step of icon loading: it decrypts the item's bitmap from the given directory with the
 * item's symmetric key and posts the result to the owner's handler. There, an Apply task or
 * NotifyIconSkippedTask checks the view tag and reports to the callback. Type "2" decodes only
 * items named groupIconOn or groupIconOff and skips other type "2" items without decoding. Types
 * "1", "101" and "102" always decode.
 */
package com.melrevik.wibeetalk.store;

import android.graphics.Bitmap;
import android.view.View;

import com.melrevik.wibeetalk.domains.PackageItemInfo;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

final class LoadItemIconTask implements Runnable {
	final EmoticonStore owner;
	final PackageItemInfo itemInfo;
	/**
	 * The directory the encrypted file is read from, passed through to decryptSticonBitmap.
	 */
	final String directory;
	final View targetView;
	/**
	 * May be null; each posted task checks it before use.
	 */
	final IconLoadListener callback;
	
	LoadItemIconTask(EmoticonStore owner, PackageItemInfo item, String directoryName, View targetView, IconLoadListener callback) {
		this.owner = owner;
		this.itemInfo = item;
		this.directory = directoryName;
		this.targetView = targetView;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		// For any type other than the four listed, nothing is posted, so the callback is never
		// called.
		if ("2".equals(itemInfo.getItemType())) {
			if ("groupIconOn".equals(itemInfo.getItemName()) || "groupIconOff".equals(itemInfo.getItemName())) {
				Bitmap itemBitmap = null;
				// Any caught exception leaves the bitmap null. The null is still posted, so the
				// view is cleared rather than left as it was.
				try {
					itemBitmap = EmoticonStore.decryptSticonBitmap(directory, itemInfo.getItemFileName(), itemInfo.getSymmetricKey());
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (NoSuchPaddingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				this.owner.handler.post(new ApplyGroupIconTask(this, itemBitmap));
			} else {
				this.owner.handler.post(new NotifyIconSkippedTask(this));
			}
		} else if ("1".equals(itemInfo.getItemType()) || 
				"101".equals(itemInfo.getItemType()) || 
				"102".equals(itemInfo.getItemType())) {
			Bitmap itemBitmap = null;
			try {
				itemBitmap = EmoticonStore.decryptSticonBitmap(directory, itemInfo.getItemFileName(), itemInfo.getSymmetricKey());
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			this.owner.handler.post(new ApplyItemIconTask(this, itemBitmap));
		}
	}

}
