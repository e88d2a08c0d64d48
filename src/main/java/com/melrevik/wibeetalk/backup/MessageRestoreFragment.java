/*
 * Full-screen fragment that restores one backup, identified by fileKey, and shows its progress.
 * onViewCreated binds the views, reads the key from the arguments and calls startRestore with no
 * password. That creates a BackupWorker and starts it with a RestoreProgressHandler. Later calls
 * to startRestore, for example once a password has been entered on the screen opened by
 * showRestorePasswordFragment through RestoreStepListener, reuse the same worker and only set its
 * password and a new handler. The cancel button pauses the worker before asking the user to
 * confirm.
 */
package com.melrevik.wibeetalk.backup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * 백업된 데이터를 복원하는 기능.
 *
 */
public class MessageRestoreFragment extends Fragment implements View.OnClickListener {
    
    ProgressBar progressBar = null;
    TextView progressText = null;
    int progressValue = 0;
    TextView messageText = null;
    View progressLayout = null;
    
    /**
     * Created on the first startRestore call and reused by every later call.
     */
    BackupWorker restoreTask = null;
    String fileKey = null;
    int stage = 0;
    /**
     * Set in onDetach; onClick checks it so taps after detachment are ignored.
     */
    boolean detached = false;
    
    /**
     * The framework needs an empty constructor to recreate the fragment; the key then comes from
     * the arguments.
     */
    public MessageRestoreFragment() {
    }
    
    public MessageRestoreFragment( String fileKey ) {
        this.fileKey = fileKey;
        // Kept in the arguments too, so a screen that the system rebuilds still has the key.
        Bundle arguments = new Bundle();
        arguments.putString( "fileKey", fileKey );
        this.setArguments( arguments );
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View r = inflater.inflate( R.layout.wibeetalk_backup_restore_progress, container, false );
        // Setting even a null listener makes the root view clickable, so touches stop here and do
        // not reach the activity screen underneath.
        r.setOnClickListener( null );
        return r;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Overwrites the constructor's field with the argument copy, so a fragment the system
        // rebuilt also has the key.
        this.fileKey = this.getArguments().getString( "fileKey" );
        
        this.progressBar = (ProgressBar)this.getView().findViewById( R.id.progress_wibeetalk_backup_restore_progressbar );
        this.progressBar.setProgress( 0 );
        this.progressText = (TextView)this.getView().findViewById( R.id.tv_wibeetalk_backup_restore_progress );
        this.progressText.setText( "0%" );
        this.messageText = (TextView)this.getView().findViewById( R.id.tv_wibeetalk_backup_restore_message );
        this.messageText.setText( R.string.wibeetalk_restore_message_downloading );
        this.progressLayout = this.getView().findViewById( R.id.pb_wibeetalk_backup_restore_progressbar );
        this.getView().findViewById( R.id.view_wibeetalk_backup_restore_image )
            .setBackgroundResource( R.drawable.more_bg_backup_download );
        this.getView().findViewById( R.id.tv_wibeetalk_backup_restore_progress_cancel ).setOnClickListener( this );
        
        // The first run uses a null password.
        this.startRestore( null );
    }

    @Override
    public void onDetach() {
        this.detached = true;
        super.onDetach();
    }
    
    @Override
    public void onClick( View v ) {
        if( detached ) {
            return;
        }
        if(!Global.canClick()) {
            return;
        }
        
        if( v.getId() == R.id.tv_wibeetalk_backup_restore_progress_cancel ) {
            // 백업 또는 복원 중지를 위한 처리.
            if( this.restoreTask != null ) {
                // 복원 작업을 중지한다.
                this.restoreTask.paused = true;
            }
            CustomAlertDialog alert = new CustomAlertDialog( this.getActivity());
            alert.showWithConfirmCancelButtons( getString( R.string.wibeetalk_restore_cancel_message ), null,
                    this.getString( R.string.common_popup_no_iphone ), this.getString( R.string.common_popup_yes_iphone ),
                    new RestoreDialogListener( this, alert) );
            alert.setOnDismissListener( new RestoreDismissListener( this ) );
            alert.show();
        }
    }
    
    
    /**
     * The password screen is added over android.R.id.content and on the back stack, and reports
     * back through RestoreStepListener.
     */
    final void showRestorePasswordFragment() {
        // Step 2: 복원/백업을 위한 암호 입력 구간.
        MessageRestorePasswordFragment frm = new MessageRestorePasswordFragment();
        frm.passwordListener = new RestoreStepListener( this );
        this.getFragmentManager().beginTransaction()
        .add(android.R.id.content, frm, "MessageRestorePasswordFragment")
        .addToBackStack("MessageRestorePasswordFragment")
        .commitAllowingStateLoss();
    }
    
    
    final void startRestore( String password ) {
        // 프로그래스바 레이아웃을 표시한다.
        this.progressLayout.setVisibility( View.VISIBLE );
        // Only the first call builds the worker from the activity and fileKey; later calls set the
        // password on the existing one.
        if( this.restoreTask == null ) {
            this.restoreTask = new BackupWorker( this.getActivity(), this.fileKey );
        } else {
            this.restoreTask.setPassword( password );
        }
        // Each call attaches a new handler that carries the password for that call, replacing the
        // previous handler.
        this.restoreTask.listener = new RestoreProgressHandler( this, password );
        this.restoreTask.start();
    }
    
}
