/*
 * API response that adds a list of backup entries to the common result fields.
 */
package com.melrevik.wibeetalk.domains;

import java.util.List;

public class BackupAPIResponseData extends DontalkAPIResponseBase {


	public List<BackupData> backupChatDataList;

}
