/*
 * Screen that shows the stored backup record and lets the user start a backup, start a restore, or
 * delete the backup. onCreate binds the views and asks ChatRoomManager for the backup list,
 * handing the reply to RestoreLookupCallback. The backupData field is the shared state: onClick
 * reads it to choose what each button does, and showBackupInfo renders it or falls back to
 * placeholders. A backup or restore runs in a fragment stacked over the activity content.
 * onBackPressed inspects those fragments so that back is ignored while work runs and only closes a
 * password screen when one is on top.
 */
package com.melrevik.wibeetalk.backup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.domains.BackupData;
import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 백업 및 복원에 대한 액티비티.
 *
 */
public class MessageBackupRestoreActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    /**
     * Set in onDestroy and checked first in onClick, so clicks that arrive after teardown do
     * nothing.
     */
    boolean destroyed = false;
    View progressBar = null;
    TextView backupDateText = null;
    TextView restoreDateText = null;
    TextView osText = null;
    TextView fileSizeText = null;
    View deleteButton = null;
    
    /**
     * A null value means no backup is known. In that case restore shows a "no data" message,
     * backup starts without asking to overwrite, delete does nothing, and showBackupInfo shows
     * placeholders.
     */
    BackupData backupData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // When ensureLoggedIn returns false, this returns before any layout is set or lookup
        // started, so none of the view fields are bound.
        if(!ensureLoggedIn()) {
            return;
        }
        
        this.setContentView( R.layout.wibeetalk_backup_restore_activity );
        //타이틀 영역
        TextView v_title = (TextView) this.findViewById(R.id.tv_dontalk_title_bar_text);
        v_title.setText( this.getString( R.string.wibeetalk_backup_restore ) );
        View v_back = this.findViewById( R.id.view_dontalk_title_bar_back );
        v_back.setVisibility( View.VISIBLE );
        v_back.setOnClickListener( new BackCloseClickListener( this ) );
        
        this.findViewById( R.id.tv_wibeetalk_restore_btn ).setOnClickListener( this );
        this.findViewById( R.id.tv_wibeetalk_backup_btn ).setOnClickListener( this );
        
        backupDateText = (TextView)this.findViewById( R.id.tv_wibeetalk_backup_date );
        restoreDateText = (TextView)this.findViewById( R.id.tv_wibeetalk_restore_available_date );
        osText = (TextView)this.findViewById( R.id.tv_wibeetalk_backup_os );
        fileSizeText = (TextView)this.findViewById( R.id.tv_wibeetalk_backup_file_size );
        deleteButton = this.findViewById( R.id.tv_wibeetalk_backup_delete_btn );
        deleteButton.setOnClickListener( this );
        
        progressBar = this.findViewById( R.id.pb_wibeetalk_backup_restore_activity_progressbar );
        // The progress bar is made visible before the backup list request is sent; this activity
        // is passed both as the caller and inside RestoreLookupCallback.
        this.progressBar.setVisibility( View.VISIBLE );
        ChatRoomManager.getInstance( this ).requestBackupList( this, new RestoreLookupCallback( this ));
    }

	@Override
	protected void onDestroy() {
        this.destroyed = true;
        super.onDestroy();
    }

    
    /**
     * 이전 버튼으로 종료할때 서브 프래그먼트가 구성되어 있으면 이전 프래그먼트로 이동한다.
     */
    @Override
    public void onBackPressed() {
        // 현재 구성되어 있는 프래그먼트 목록을 구분한다.
        
        List<Fragment> frms = this.getSupportFragmentManager().getFragments();
        if( frms != null && frms.size() > 0 ) {
            // Walks the fragments from last to first so the most recently added matching fragment
            // decides the outcome; the first match returns.
            for( int i=frms.size()-1 ; i>=0 ; --i ) {
                if( frms.size() > i ) {
                    Fragment frm = frms.get(i);
                    // While a backup or restore fragment is present, back is swallowed entirely
                    // and the activity stays open.
                    if( frm instanceof MessageBackupFragment ) {
                        // 백업을 진행중일 때는 백버튼을 동작하지 않는다. no-op
                        return;
                    } else if( frm instanceof MessageRestoreFragment ) {
                        // 복원을 진행중일 때는 백버튼을 동작하지 않는다. no-op
                        return;
                    } else if( frm instanceof MessageBackupPasswordFragment ) {
                        MessageBackupPasswordFragment frmPass = (MessageBackupPasswordFragment)frm;
                        Global.hideSoftKeyboard( frmPass.getActivity() );
                        frmPass.getFragmentManager().popBackStack();
                        return;
                    } else if( frm instanceof MessageRestorePasswordFragment ) {
                        MessageRestorePasswordFragment frmPass = (MessageRestorePasswordFragment)frm;
                        Global.hideSoftKeyboard( frmPass.getActivity() );
                        // The restore flow's listener hears onCancel before the screen is popped,
                        // so it learns that no password is coming.
                        if( frmPass.passwordListener != null ) {
                            frmPass.passwordListener.onCancel();
                        }
                        frmPass.getFragmentManager().popBackStack();
                        return;
                    }
                }
            }
        }
        // The default back behaviour runs only when none of the four fragment types is present.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if(destroyed) {
            return;
        }
        if(!Global.canClick()) {
            return;
        }
        
        // Backup and restore both require at least one chat room; a null or empty list shows a
        // "cannot run" message instead.
        ArrayList<RoomInfo> rooms = ChatRoomManager.getInstance( MessageBackupRestoreActivity.this ).getRooms();
        
        if( v.getId() == R.id.tv_wibeetalk_restore_btn ) {
            // 복원 기능 선택.
            if(rooms != null && rooms.size() != 0) {
                if( backupData == null ) {
                    // 복원할 데이터가 존재하지 않습니다.
                    CustomAlertDialog alert = new CustomAlertDialog( this);
                    alert.setMessageWithButtons( this.getString( R.string.wibeetalk_backup_data_not_exist ), null, this.getString( R.string.ok ) );
                    alert.show();
                } else if( GeneralUtils.getFreeStorageMb() < 20L ) {
                    // 20MB 이상의 여유 공간이 있어야 한다.
                    // 저장소 공간이 부족합니다.
                    CustomAlertDialog alert = new CustomAlertDialog( this);
                    alert.setMessageWithButtons( this.getString( R.string.wibeetalk_backup_not_enough_storage ), null, this.getString( R.string.ok ) );
                    alert.show();
                } else {
                    // The restore fragment receives the backup's fileKey and is placed over
                    // android.R.id.content and on the back stack. commitAllowingStateLoss lets the
                    // transaction commit even after the activity state has been saved.
                    MessageRestoreFragment frm = new MessageRestoreFragment( backupData.fileKey );
                    this.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, frm, "MessageRestoreFragment")
                    .addToBackStack("MessageRestoreFragment")
                    .commitAllowingStateLoss();                    
                }
            } else {
                // 현재 참여 중인 채팅방이 없으면 복원을 실행할 수 없습니다.
                CustomAlertDialog alert = new CustomAlertDialog( this);
                alert.setMessageWithButtons( this.getString( R.string.wibeetalk_restore_cannot_message ), null, this.getString( R.string.ok ) );
                alert.show();
            }
        } else if( v.getId() == R.id.tv_wibeetalk_backup_btn ) {
            // 백업 기능 선택.
            if(rooms != null && rooms.size() != 0) {
                // With an existing backup, the user must confirm in a two-button dialog.
                // RestoreConfirmListener receives the choice together with the dialog.
                if( backupData != null ) {
                    // 이미 백업 데이터가 존재한다. 이전 데이터는 삭제됩니다. 계속하겠습니까?
                    CustomAlertDialog alert = new CustomAlertDialog( this);
                    alert.showMessageWithTwoButtons( this.getString( R.string.wibeetalk_backup_already_exist ), null,
                            this.getString( R.string.cancel ), this.getString( R.string.ok ),
                            new RestoreConfirmListener( this, alert ) );
                    alert.show();
                } else {
                    this.startBackup();
                }
            } else {
                // 현재 참여 중인 채팅방이 없으면 백업을 실행할 수 없습니다.
                CustomAlertDialog alert = new CustomAlertDialog( this);
                alert.setMessageWithButtons( this.getString( R.string.wibeetalk_backup_cannot_message ), null, this.getString( R.string.ok ) );
                alert.show();
            }
        } else if( v.getId() == R.id.tv_wibeetalk_backup_delete_btn ) {
            // 백업 데이터 삭제.
            if( this.backupData == null ) {
                // Delete is a no-op when there is no backup record, so no confirmation is shown.
                return;
            }
            // 백업된 데이터를 삭제하시겠습니까?
            CustomAlertDialog alert = new CustomAlertDialog( this);
            alert.showMessageWithTwoButtons( this.getString( R.string.wibeetalk_backup_delete_message ), null,
                    this.getString( R.string.cancel ), this.getString( R.string.ok ),
                    new DeleteConfirmCallback( this, alert ) );
            alert.show();
        }
    }
    
    
    /**
     * Package-visible and final, so other classes in this package can start the backup flow. It
     * checks for at least 20 MB of free storage, then opens the password screen with
     * BackupPathListener as its listener.
     */
    final void startBackup() {
        // 20MB 이상의 여유 공간이 있어야 한다.
        if( GeneralUtils.getFreeStorageMb() < 20L ) {
            // 저장소 공간이 부족합니다.
            CustomAlertDialog alert2 = new CustomAlertDialog( MessageBackupRestoreActivity.this);
            alert2.setMessageWithButtons( getString( R.string.wibeetalk_backup_not_enough_storage ), null, getString( R.string.ok ) );
            alert2.show();
            return;
        }
        
        MessageBackupPasswordFragment frm = new MessageBackupPasswordFragment();
        frm.passwordListener = new BackupPathListener( this );
        getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, frm, "MessageBackupPasswordFragment")
        .addToBackStack("MessageBackupPasswordFragment")
        .commitAllowingStateLoss();
    }
    
    
    /**
     * Puts placeholders in every field and hides the delete button, so the screen never offers to
     * delete a missing backup.
     */
    final void resetBackupInfo() {
        this.backupDateText.setText( R.string.wibeetalk_pay_empty_text );
        this.restoreDateText.setText( "-" );
        this.osText.setText( "-" );
        this.fileSizeText.setText( "-" );
        this.deleteButton.setVisibility( View.GONE );
    }
    
    
    /**
     * Renders backupData, or resets the screen when it is null.
     */
    final void showBackupInfo() {
        if( this.backupData == null ) {
            resetBackupInfo();
            return;
        }
        
        // The created and expire strings must match "yyyy-MM-dd HH:mm:ss" and are read as
        // GMT+09:00 times. They are then reformatted with GeneralUtils.formatDate in style 3.
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.KOREA );
        sdf.setTimeZone( TimeZone.getTimeZone( "GMT+0900" ) );
        try {
            Date d1 = sdf.parse( this.backupData.created );
            Date d2 = sdf.parse( this.backupData.expire );
            String s1 = GeneralUtils.formatDate( this, d1, 3 );
            String s2 = GeneralUtils.formatDate( this, d2, 3 );
            this.backupDateText.setText( s1 );
            this.restoreDateText.setText( s2 );
        } catch( Exception e ) {
            e.printStackTrace();
        }
        
        // osType values 0 to 3 map to Android, iOS, Windows and Mac; any other value leaves osText
        // unchanged.
        switch( this.backupData.osType ) {
        case 0 :
            this.osText.setText( R.string.wibeetalk_backup_os_android );
            break;
        case 1 :
            this.osText.setText( R.string.wibeetalk_backup_os_ios );
            break;
        case 2 :
            this.osText.setText( R.string.wibeetalk_backup_os_windows );
            break;
        case 3 :
            this.osText.setText( R.string.wibeetalk_backup_os_mac );
            break;
        }
        
        this.deleteButton.setVisibility( View.VISIBLE );
        // fileSize is stored as a string, converted with Global.Long and formatted by
        // FileInfoManager for display.
        long fileSize = Global.Long( this.backupData.fileSize ); 
        String s = FileInfoManager.getInstance().formatFileSize( fileSize );
        this.fileSizeText.setText( s );
    }
    
}
